/*
 * Pairs a code with a value, both null until set. The setters return this so they can be chained,
 * as in new GetWapJumpToAppInfoResult().setCode(c).setValue(v).
 */
package com.gallafen.zuhao.entity.jymcode;

public class GetWapJumpToAppInfoResult {
    private String code = null;
    private String value = null;

    public GetWapJumpToAppInfoResult() {
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public GetWapJumpToAppInfoResult setCode(String code) {
        this.code = code;
        return this;
    }

    public GetWapJumpToAppInfoResult setValue(String value) {
        this.value = value;
        return this;
    }
}
