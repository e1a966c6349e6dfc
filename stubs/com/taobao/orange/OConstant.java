package com.taobao.orange;

/** Stand-in for the Orange remote config SDK (not served): its constants. */
public class OConstant {

    public enum ENV {
        ONLINE(0), PREPARE(1), TEST(2);

        private final int envMode;

        ENV(int envMode) {
            this.envMode = envMode;
        }

        public int getEnvMode() {
            return envMode;
        }
    }

    public enum SERVER {
        TAOBAO
    }

    public enum UPDMODE {
        O_XMD
    }
}
