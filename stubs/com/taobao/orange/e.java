package com.taobao.orange;

import java.util.Map;

/** Stand-in for the Orange SDK's config listener (not served; minified names kept). */
public interface e {
    void a(String namespace, Map<String, String> configs);
}
