/*
 * A checked exception whose four constructors only pass a message and cause through to Exception,
 * so callers must catch or declare it.
 */
package Model.com.Drulo.Connection;

/**
 * Diese Exception wird geworfen, wenn die Checksum nicht stimmt.
 */

public class DruloCheckSumException extends Exception {

    public DruloCheckSumException() {
        super();
    }

    public DruloCheckSumException(String message) {
        super(message);
    }

    public DruloCheckSumException(String message, Throwable cause) {
        super(message, cause);
    }

    public DruloCheckSumException(Throwable cause) {
        super(cause);
    }
}
