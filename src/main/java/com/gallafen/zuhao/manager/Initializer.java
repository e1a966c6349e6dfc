package com.gallafen.zuhao.manager;

import android.content.Context;

public class Initializer {
    public static void init(Context context) {
    }
}
