package Model.com;

/**
 * Set the port parameters before calling openConnection. Later changes reach an open port only
 * through setConnectionParameters, which may throw. All timeouts here are in milliseconds.
 */
public interface SerialConnectionInterface {

	/**
	 * Methode um die aktuelle Verbindung zur seriellen Schnittstelle des
	 * Computers wieder freizugeben
	 */
	public void closeConnection();
	
	/**
	 * Abfrage des Schnittstellenstatus
	 * 
	 * @return <strong>true</strong> wenn eine Verbindung besteht, ansonsten <strong>false</strong>
	 * 
	 */
	public boolean isOpen();
	
	/**
	 * Methode um eine Verbindung mit den zuvor gesetzten Parametern aufzubauen
	 * 
	 * @throws SerialConnectionException
	 */
	public void openConnection() throws SerialConnectionException;
	
	/**
	 * Setzt die Zeit in Millisekunden, wie lange auf eine Antwort gewartet wird,
	 * bevor der Versuch mit einem Fehler abgebrochen wird
	 * 
	 * @param connectionTimeout Zeit in <strong>Milisekunden</strong>
	 */
	public void setConnectionTimeout(int connectionTimeout);
	
	/**
	 * Liesst ein Elemt aus eine String Buffer und gibt den gefundenen Teil
	 * zurueck
	 * 
	 * @param element          StringBuffer aus dem gelesen werden soll
	 * @param startDelimiter   die Zeichenkette mit der das zu findende Element beginnt
	 * @param endDelimiter     die Zeichenkette mit der das zu findende Element endet
	 * @param timeout          die zeit in <strong>Miliseckunden</strong> die bis zu einem
	 * 						   Abbruch gewartet wird
	 * 
	 * @return der gefundene Abschnitt als String
	 */
	public String read(StringBuffer element, String startDelimiter, String endDelimiter, int timeout);

	
	/**
	 * Unlike the String read above, these overloads take single characters as delimiters and
	 * return an int rather than the found text.
	 */
	public int read(StringBuffer element, char startDelimiter, char endDelimiter, char QuoteDelimiter);
	
	public int read(char startDelimiter, char endDelimiter, char QuoteDelimiter);
	
	public int read(char delimiter);
	
	public int readTest(StringBuffer buf);
	
	public int readTest2(StringBuffer input, int inputLines);
	
	/**
	 * Methode um eine an diesem Objekt vorgenommene Parameteraenderung an eine
	 * bestehende Verbindung zu uebergeben. Es kann vorkommen, dass es sich hierbei
	 * als nicht moeglich erweist. Dann wird eine Ausnahme geworfen.
	 * 
	 * @throws SerialConnectionException
	 */
	public void setConnectionParameters() throws SerialConnectionException;
	
	/**
	 * Schreibt den &uuml;ber <code>text</code> &uuml;bergeben text auf die Schnittstelle.
	 * 
	 * Der text wird bei jedem Zeichen abgefangen und &uuml;ber einen Puffer in Byte
	 * zerlegt, um ihn anschlie&szlig;end &uuml;ber die Schnittstelle zu schreiben.
	 * 
	 * Zeichen, die nicht encoded werden k&ouml;nnen, werden ignoriert, die anderen geschrieben.
	 * 
	 * @param text     der zu schreibende text
	 * @param timeout  die zeit in Millisekunden, nachdem, das versuch abgebrochen wird
	 */
	public void write(String text, int timeout);

	/**
	 * Only the two-argument byte[] form and the String forms take a timeout; the other writes have
	 * none.
	 */
	public void write(byte[] line);
	
	public void write(byte[] line, int timeout);
	
	public void write(char cmd);
	
	/**
	 * Java picks the overload by static type: write('A') calls write(char), while write(65) calls
	 * write(int). Casting changes which method runs.
	 */
	public void write(int cmd);
	
	/**
	 * This takes the same millisecond timeout as write(String, int).
	 */
	public void writeln(String text, int timeout);
}
