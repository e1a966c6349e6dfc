/*
 * Filters pAnparam-prefixed text, number or boolean entries from one Bundle into another, storing
 * them as strings.
 */
package com.gallafen.zuhao.anchor;

import android.os.Bundle;

import java.util.Set;

public class AnchorParams {

    /**
     * Writes matching entries of b into src and returns src. For example, b holding pAnparamId=42
     * as an int puts the string "42" into src. If either argument is null, src is returned
     * unchanged.
     */
    public static Bundle copyParams(Bundle src, Bundle b){
        if(null == src || null == b){
            return src;
        }

        Set<String> keys = b.keySet();

        for (String k: keys) {
            Object v = b.get(k);
            if(k.startsWith("pAnparam") && (v instanceof CharSequence || v instanceof Number || v instanceof Boolean)){
                putValue(src, k, v);
            }
        }

        return src;
    }

    private static void putValue(Bundle bundle, String k,  Object v){
        if(null == bundle || null==v){
            return;
        }

        if(v instanceof CharSequence || v instanceof Number || v instanceof Boolean){
            bundle.putString(k, v.toString());
        }
    }
}
