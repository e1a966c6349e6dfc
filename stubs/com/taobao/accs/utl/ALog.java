package com.taobao.accs.utl;

/** Stand-in for the ACCS channel SDK's log switch (not served). */
public class ALog {
    public static void setUseTlog(boolean useTlog) {
    }
}
