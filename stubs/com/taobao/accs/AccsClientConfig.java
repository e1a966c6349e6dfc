package com.taobao.accs;

/** Stand-in for the ACCS channel SDK (not served): a channel's settings. */
public class AccsClientConfig {

    String appKey;
    String tag;
    int env;

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setConfigEnv(int env) {
            config.env = env;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return config;
        }
    }
}
