/*
 * Checked exception with no fields of its own; the constructors only forward the optional message
 * and cause to Exception.
 */
package Model.com;

public class NoCarrierException extends Exception {

	public NoCarrierException() {
		super();
	}

	public NoCarrierException(String message) {
		super(message);
	}

	public NoCarrierException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoCarrierException(Throwable cause) {
		super(cause);
	}

}
