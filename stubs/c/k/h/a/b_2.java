package c.k.h.a;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Stand-in for the gateway SDK's cache listener (not served; the minified name is kept). This
 * client keeps no cache, so it is never called.
 */
public interface b_2 {
    void a(MtopCacheEvent event, BaseOutDo outDo, Object context);
}
