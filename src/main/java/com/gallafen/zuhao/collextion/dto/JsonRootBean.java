/*
 * Top-level response shape: a Data payload with a success flag, message and code.
 */
package com.gallafen.zuhao.collextion.dto;

import androidx.annotation.Keep;

@Keep
public class JsonRootBean {
    public Data data;
    public boolean success;
    public String message;
    public String code;

}
