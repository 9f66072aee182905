/*
 * Plain checked exception: the four constructors cover every combination of message and cause and
 * forward each unchanged to Exception.
 */
package Model.com;

public class NoModemConnectedException extends Exception {

	public NoModemConnectedException() {
		super();
	}

	public NoModemConnectedException(String message) {
		super(message);
	}

	public NoModemConnectedException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoModemConnectedException(Throwable cause) {
		super(cause);
	}

}
