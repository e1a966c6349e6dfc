package android.taobao.windvane.file;

/** Stand-in for the WindVane SDK (not served): the FileProvider authority it shares files by. */
public class WVFileUtils {
    private static String authority;

    public static void setAuthority(String fileProviderAuthority) {
        authority = fileProviderAuthority;
    }
}
