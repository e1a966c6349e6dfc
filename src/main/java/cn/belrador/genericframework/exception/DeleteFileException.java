/*
 * A checked exception that carries only a message string.
 */
package cn.belrador.genericframework.exception;

public class DeleteFileException extends Exception {

    public DeleteFileException(String message) {
        super(message);
    }
}
