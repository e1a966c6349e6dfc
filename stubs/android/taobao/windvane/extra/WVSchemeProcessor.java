package android.taobao.windvane.extra;

/** Stand-in for the WindVane SDK (not served): its default scheme rewriting, which keeps URLs. */
public class WVSchemeProcessor {
}
