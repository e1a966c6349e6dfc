package com.taobao.orange;

/** Stand-in for the Orange SDK's targeting candidate (not served; minified names kept). */
public class d_2 {
    final String key;
    final String value;
    final b_2 comparator;

    public d_2(String key, String value, b_2 comparator) {
        this.key = key;
        this.value = value;
        this.comparator = comparator;
    }
}
