package Model.com.Drulo.Connection;

/**
 * Diese Exception wird geworfen, wenn ein Fehlercode vom Drulo kommt.
 *
 */

public class DruloException extends Exception {

    /**
     * This is a checked exception for an error code sent by the device, so it must be caught or
     * declared along the call path.
     */
    public DruloException() {
        super();
    }

    public DruloException(String message) {
        super(message);
    }

    public DruloException(String message, Throwable cause) {
        super(message, cause);
    }

    public DruloException(Throwable cause) {
        super(cause);
    }
}
