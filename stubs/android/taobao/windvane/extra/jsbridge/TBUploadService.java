package android.taobao.windvane.extra.jsbridge;

/** Stand-in for the WindVane SDK (not served): its photo upload service. */
public class TBUploadService {
}
