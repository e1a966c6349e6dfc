package mtopsdk.mtop.domain;

import java.io.Serializable;

/**
 * Stand-in for the gateway SDK (mtopsdk, not served): a request or response data object.
 */
public interface IMTOPDataObject extends Serializable {
}
