package com.taobao.orange;

/**
 * Stand-in for the Orange remote config SDK (not served): its settings, made by the builder b_2
 * (minified names kept).
 */
public class OConfig {

    String appKey;
    String appVersion;
    int env;

    public static class b_2 {
        private final OConfig config = new OConfig();

        public b_2 b(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public b_2 c(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public b_2 a(int env) {
            config.env = env;
            return this;
        }

        public b_2 c(int server) {
            return this;
        }

        public b_2 b(int updateMode) {
            return this;
        }

        public b_2 a(long time) {
            return this;
        }

        public OConfig a() {
            return config;
        }
    }
}
