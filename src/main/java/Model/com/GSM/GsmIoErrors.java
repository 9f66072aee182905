package Model.com.GSM;

/**Mit dieser Klasse können die IO-Errorinformationen abgespeichert werden.
 * 
 * @see Model.com.GSM.GsmOnlineErrors 
 */
public class GsmIoErrors extends GsmOnlineErrors{

	/**Konstruktor, mit dem sich eine Instanz dieser Klasse aufbauen lässt.
	 */
	public GsmIoErrors() {
		// Parsing and fields are inherited unchanged from GsmOnlineErrors.
		super();
	}

	/**Konstruktor, mit dem sich eine Instanz dieser Klasse aufbauen lässt. Der Parameter Parse-String wird
	 * der Parsingmethode parseInfoString der voriger Klasse übergeben.
	 * 
	 * @param parameterString String, mit dem die Method parseInfoString gearbeitet hat.
	 */
	public GsmIoErrors(String parameterString) {
		// Same layout as GsmOnlineErrors: six date characters followed by ten error codes.
		super(parameterString);
	}
}
