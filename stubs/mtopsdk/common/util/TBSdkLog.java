package mtopsdk.common.util;

/**
 * Stand-in for the gateway SDK's log switches (not served); the client logs through
 * android.util.Log when printing is on.
 */
public class TBSdkLog {

    public enum LogEnable {
        DebugEnable
    }

    private static boolean printLog;

    public static void setTLogEnabled(boolean enabled) {
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setLogEnable(LogEnable level) {
    }
}
