/*
 * Keeps the arrays as passed, uncopied, and is keyed by its names.
 */
package cn.belrador.genericframework.module.operation;

import android.os.Bundle;

import java.util.Arrays;

/**
 * Several pages launched together: their names, arguments and launcher modes.
 */
public class ControlOperation extends ModuleOperation {
    public final String[] name;
    public final Bundle[] bundle;
    public final int[] listener;

    public ControlOperation(String[] name, Bundle[] bundle, int[] listener) {
        this.name = name;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public String getKey() {
        // Gives a key such as "[a, b]": the same names in the same order share a key, and a null
        // array gives "null".
        return Arrays.toString(name);
    }
}
