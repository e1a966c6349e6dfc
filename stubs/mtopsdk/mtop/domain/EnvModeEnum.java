package mtopsdk.mtop.domain;

/** Stand-in for the gateway SDK (not served): the server environment. */
public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
