/*
 * Collects key-value extras into one Bundle through chained calls: each put method stores into the
 * same instance and returns the builder, and getBundle hands that Bundle out at the end.
 */
package com.gallafen.base.utils;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * [Bundle建造者]
 */

public class BundleBuilder {

    private Bundle bundle = new Bundle();

    /**
     * Returns the builder's own Bundle, so puts made after this call still show up in it.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Entries of the given Bundle replace any entries with the same keys already stored here.
     */
    public BundleBuilder putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putStringArray(String key, String[] value) {
        bundle.putStringArray(key, value);
        return this;
    }

    public BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

}
