/*
 * A checked exception built from either a message or a cause.
 */
package cn.belrador.genericframework.exception;

public class LoadContextException extends Exception {

    public LoadContextException(String message) {
        super(message);
    }

    public LoadContextException(Throwable cause) {
        super(cause);
    }
}
