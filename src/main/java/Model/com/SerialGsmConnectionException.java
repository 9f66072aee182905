/*
 * Checked exception that defines no behaviour of its own; it only forwards the message, the cause,
 * both or neither to the Exception constructors.
 */
package Model.com;

public class SerialGsmConnectionException extends Exception {

	public SerialGsmConnectionException() {
		super();
	}

	public SerialGsmConnectionException(String message) {
		super(message);
	}

	public SerialGsmConnectionException(String message, Throwable cause) {
		super(message, cause);
	}

	public SerialGsmConnectionException(Throwable cause) {
		super(cause);
	}

}
