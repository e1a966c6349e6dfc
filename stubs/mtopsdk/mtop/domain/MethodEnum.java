package mtopsdk.mtop.domain;

/** Stand-in for the gateway SDK (not served): how a request is sent. */
public enum MethodEnum {
    GET, POST
}
