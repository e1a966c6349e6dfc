package mtopsdk.mtop.common;

/** Stand-in for the gateway SDK (not served): a cache hit; this client keeps no cache. */
public class MtopCacheEvent {
}
