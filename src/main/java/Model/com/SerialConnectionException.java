package Model.com;

/**
 * Fehler auf der seriellen Verbindung (Port fehlt, Oeffnen oder Schreiben fehlgeschlagen).
 */
public class SerialConnectionException extends Exception {

	public SerialConnectionException(String message) {
		super(message);
	}

}
