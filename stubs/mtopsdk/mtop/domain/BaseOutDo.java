package mtopsdk.mtop.domain;

/**
 * Stand-in for the gateway SDK (not served): a response, whose data the subclass types.
 */
public abstract class BaseOutDo implements IMTOPDataObject {
    public abstract Object getData();
}
