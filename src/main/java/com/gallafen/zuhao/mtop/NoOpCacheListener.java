/*
 * Abstract base implementing a_2 and b_2, giving the MtopCacheEvent callback an empty body so
 * subclasses handle network results only.
 */
package com.gallafen.zuhao.mtop;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;

import c.k.h.a.a_2;
import c.k.h.a.b_2;

public abstract class NoOpCacheListener implements a_2, b_2 {
    // cache events are ignored
    @Override
    public void a(MtopCacheEvent event, BaseOutDo outData, Object context) {
    }
}
