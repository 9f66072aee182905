package Model.com.NewCon;

import Model.Utilitie.AlertParameter;
import Model.Utilitie.BarometerMeasurement;
import Model.Utilitie.BarometerShorValue;
import Model.Utilitie.DruloUtilities;
import Model.Utilitie.MessparameterInfoTexte;
import Model.com.Drulo.Connection.DruloActuelValue;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.GSM.DruloGsmCommandSetInterface;
import Model.com.GSM.GsmAlertParameter;
import Model.com.GSM.GsmBatteryStateInfo;
import Model.com.GSM.GsmIoErrors;
import Model.com.GSM.GsmOnlineErrors;
import Model.com.GSM.GsmOnlineTimeParameter;
import Model.com.GSM.GsmResetSource;
import Model.com.GSM.GsmSimParameter;
import Model.com.GSM.GsmTraceSpeicher;
import Model.com.ModemResponseException;
import Model.com.NoCarrierException;
import Model.com.SerialConnectionException;
import Model.com.SerialGsmConnectionException;
import Model.com.SerialIO.SerialIOConnection;
import Model.com.SerialParameters;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * 
 * Diese Klasse ist die zentrale Kommunikationszentrale zu eimen angeschlossenen
 * Drulo - System. Über eine Schnittstelle (GSM - Modem), 
 * (eine Serielle Schnittstelle wird gekapselt) ruft diese Klasse einen Drulo - Logger an
 * und führt verschiedene Kommandos auf diesem Logger aus. 

 *
 */
public class DruloConnectionSecondGSM implements
		DruloConnectionSecondInterface, SerialDataAvailable,
		DruloCommandSetOneInterface, DruloCommandSetTwoInterface, DruloGsmCommandSetInterface {

	/**
	 * Set while a caller holds the connection through lockConnection. It is read and written only
	 * inside methods synchronized on this object.
	 */
	private boolean lockConnectionFlack;
	/**
	 * Dieser boolische Wert gibt an, ob auf Daten von der seriellen Schnittstell gewartet wird.
	 */
	private static boolean waitProcessing;
	/**
	 * Dieses Objekt enthält die Verbindung zum Serielen Port
	 * Darüber wird vom Drulo-System gelesen und geschrieben.
	 */
	private SerialConnectionSecondInterface connection;
	/**
	 * Dieses Objekt enthält die Implementierung einiger Kommandos 
	 * für die Kommunikation mit Drulo-Systemen bis Softwareversion 14
	 */
	private DruloCommansSetOne commandSetOne;
	/**
	 * Dieses Objekt enthält die Implementierung einiger Kommandos 
	 * für die Kommunikation mit Drulo-Systemen ab Softwareversion 20
	 */
	private DruloCommansSetTwo commandSetTwo;
	/**
	 * Die aktuell verwendete Softwareversion
	 */
	private int druloVersion;
	/**
	 * Ein Flag ob aktuell eine Verbindung zu einem Drulo ab läuft
	 * oder nicht 
	 */
	private boolean lineActive;
	/**
	 * Enthält alle Drulo Daten von einem Verbundenen Drulo
	 */
	private DruloSystemInfo connectedDruloSystem;
	/**
	 * Konstante für den Modem-Reset String
	 */
	public static final String MODEM_INIT = "AT&F";
	public static final String MODEM_INIT_0 = "ATE0";
	/**
	 * Konstante für den Modem-Init-String für Data mit abnehmender Bandbreite
	 */
	public static final String MODEM_INIT_1 = "AT+CBST=7,0,1";
	public static final String MODEM_INIT_1_2 = "AT+MS=32,0,9600,9600";
	/**
	 * Konstante für den Modem-Init-String Number Unknown MT communication deactivated
	 */
	public static final String MODEM_INIT_2 = "AT+CSNS=4";
	/**
	 * Konstante für den Modem-Init-String Set GSM profil
	 */
	public static final String MODEM_INIT_3 = "AT+FCLASS=0";
	/**
	 * Konstante für den Modem-Init-String Set Automatic answers
	 */
	public static final String MODEM_INIT_4 = "ATS0=2";
	/**
	 * Konstante für den Modem - Init-String Set Modem result codes modus
	 */
	public static final String MODEM_INIT_5 = "ATX3";
	/**
	 * Konstante für den Modem - Init-String speichern alle Änderungen im Modem
	 */
	public static final String MODEM_INIT_6 = "AT&W";
	/**
	 * Konstante Error Bidirektional Verbindung wird unterbrochen
	 */
	public static final String MODEM_ERROR_NO_CARRIER = "NO CARRIER";
	/**
	 * Konstante Successmessage für Modem
	 */
	public static final String MODEM_ERROR_OK = "OK";
	
	/**
	 * Konstruktor für DruloConnectionSecondGSM
	 * @param param SerialParameters mit den Serialen 
	 * Verbindungsinformationen
	 * @throws SerialGsmConnectionException Dieses Exception wird im Fehlerfall 
	 * des Schnittstelle geworfen.
	 */
	public DruloConnectionSecondGSM(SerialParameters param) throws
	SerialGsmConnectionException
	{
		this.connection = new SerialIOConnection(param);
		// Until getDruloInfo reads the real version, commands are routed to command set one.
		this.druloVersion = 14;
		this.commandSetOne = new DruloCommansSetOne(this);
		this.commandSetTwo = new DruloCommansSetTwo(this);
		if(this.connection != null)
			this.connection.setSerialDataAvailableObject(this);
		this.lineActive = false;
		this.connectedDruloSystem = null;
	}

	private synchronized void setWaitProcessing(boolean wert)
	{
		waitProcessing = wert;
	}
	
	/**
	 * Sezt ein Drulo-System, das derzeit mit diesem Modem verbunden ist
	 * @param connectedDruloSystem Informationen zum verbundenen Drulo-System
	 */
	public void setConnectedDruloSystem(DruloSystemInfo connectedDruloSystem)
	{
		this.connectedDruloSystem = connectedDruloSystem;
	}
	
	/**
	 * Auf eine Datenübertragung warten
	 * @return boolision Wert ob auf Daten gewartet wird oder nicht
	 */
	public synchronized boolean isWaitProcessing(){return waitProcessing;};
	
	/**
	 * Gibt zurück, ob eine Verbindung zum Drulo-System besteht
	 * @return boolische verbindung ja/Nein
	 */
	public boolean isLineActive()
	{
		return this.lineActive;
	}
	
	/**
	 * Gibt das Drulosystem zurück, das derzeit mit dem Equipment 
	 * verbunden ist, zurück.
	 * @return DruloSystemInfo Enthält die Drulo - Daten vom Drulo
	 */
	public DruloSystemInfo getConnectedDruloSystem()
	{
		return this.connectedDruloSystem;
	}
	
	/**
	 * Auf Daten von seriellen Schnittstelle warten(bis Timeout erreicht!)
	 * @param timeout Wartezeit in ms, mindestens 100ms
	 * @return StringBuffer aus dem Buffer, der mit Daten gefüllt ist, 
	 * oder null wenn keine Daten vorhanden sind
	 */
	protected StringBuffer getBufferFromSerial(int timeout){
	 	// Timeouts below 100 ms are raised to 100 ms. The loop sleeps in 50 ms steps until
	 	// onSerialDataAvailable clears the flag, either from the serial side or from the timeout
	 	// branch below. A 5000 ms timeout therefore ends after roughly 100 sleeps at most.
	 	// waitProcessing is static, so it is shared by all instances of this class.
	 	if(timeout < 100)
	 		timeout = 100;
		StringBuffer serialDataBuffer = null;
		long timeStamp = new Date().getTime();
		//Warten bis Daten da sind oder das Timeout abgelaufen ist
		setWaitProcessing(true);
		while(waitProcessing)
		{
	    	try {
				Thread.sleep(50);
				//Prüfen, ob bereits das Timeout aufgetreten ist,
				//dann wird das Warten beendet
				if(new Date().getTime() - timeStamp > timeout)
				{
					// The timeout ends the wait through the same listener path as incoming data.
					onSerialDataAvailable(new Exception("Timeout Exception by GetBuffer()"), false);
				}
			} catch (InterruptedException e) {
				//Nothing to do
			}
  		} //Ende wait
		if (this.connection != null){
			//Um einen Nebenläufigkeitsproblem vorzubeugen wird die Ausgabe 
			//in einen String gespeichert
			serialDataBuffer = this.connection.getDataBuffer();
		    // A buffer holding only whitespace is not copied but is still returned, since its
		    // length is above zero. Only an empty or missing buffer yields null.
		    String tmp = serialDataBuffer.toString();
		    if(tmp != null && !tmp.trim().equals(""))
		    	serialDataBuffer = new StringBuffer(tmp);
		}
		if(serialDataBuffer == null || serialDataBuffer.length() <= 0)
			// kein Buffer vorhanden
			serialDataBuffer = null;
		return serialDataBuffer;
	}
	
	/**
	 * Setzt eine Zeitspanne mit der eine Verbindung zu einem Drulo-System aufgebaut werden kann.
	 * Nach dieser Zeitspanne wird ein Timeout erzeugt!
	 * @param timeout
	 */
	public synchronized void setTimeout(int timeout){
		if(this.connection != null)
			this.connection.setConnectionTimeout(timeout);
	}
	
	/**
	 * Returns -1 when there is no connection.
	 */
	public synchronized int getTimeout(){
		if(this.connection != null)
			return this.connection.getConnectionTimeout();
		else
			return -1;
	}
	
	/**
	 * Verbindung zum Drulo - System aufbauen
	 * @throws SerialGsmConnectionException Beim Verbindungsaufbau ist ein Fehler aufgetreten
	 */
	public synchronized void initCommunication() throws SerialGsmConnectionException
	{
		// Connection Open prüfen!
		while(this.connection.isOpen())
		{
			//Hier muss gewartet werden bis die Connecion wieder zur Verfügung steht
			try 
			{
				//Einen Moment warten!
				wait();
			}
			catch (InterruptedException ex) 
			{
				// An interrupt only prints the trace. The loop then checks isOpen again, so the
				// method keeps waiting until endCommunication has closed the port and called
				// notifyAll.
				ex.printStackTrace();
			}
		}
		//Jetzt ist der Port wieder frei
		try {
			this.connection.openConnection();
		} 
		catch (SerialConnectionException ex2) 
		{
			throw new SerialGsmConnectionException("Connection Exception! Port can not be opend. " + ex2.getMessage());
		}
		// The opened port is given 600 ms before any data is written. An interrupt here leaves the
		// port open and is reported as SerialGsmConnectionException.
		try
		{
			//Wartezeit nach dem Öffnen des Ports
			Thread.sleep(600);
		}
		catch (InterruptedException ex1)
		{
			throw new SerialGsmConnectionException("Interrupt Exception! " + ex1.getMessage());
		}
	}

	/**
	 * Verbindung zum Drulo - System abbauen
	 */
	public synchronized void endCommunication()
	{
		if(this.connection.isOpen())
		{
			this.connection.closeConnection();
		}
		// lineActive and the connected system are cleared even when the port was already closed.
		// notifyAll also wakes lockConnection waiters, since both use this object's monitor, and
		// each re-checks its own condition.
		this.lineActive = false;
		this.connectedDruloSystem = null;
		//Hier muss benachrichtigt werden, dass die Connecion wieder zur 
		//der Verfügung steht
		notifyAll();
	}

	/**
	 * Each init text is sent with a trailing CR. If the reply holds no OK within 5000 ms, it is
	 * sent once more. The result is true only when every command got OK on its first or second
	 * try: the first command sets the flag, and each later retry can only clear it. With the port
	 * closed, nothing is sent and false is returned.
	 */
	public boolean initModem(boolean amtvonTelAn) throws SerialGsmConnectionException{
		if(this.connection != null)
		{
			try 
			{
				//Zunächst Init - Sequenz übertragen
				byte[] buff;
				ModemInitParameter tempParameter = new ModemInitParameter();
				boolean success = false;
				if(connection.isOpen())
				{
					buff = stringToByteArray(tempParameter.getInitText1());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
							success = true;
						else
							success = false;
					}
					else 
						success = true;
					buff = stringToByteArray(tempParameter.getInitText2());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
							success = true;
						else
							success = false;
					}
					buff = stringToByteArray(tempParameter.getInitText3());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
							success = true;
						else
							success = false;
					}
					buff = stringToByteArray(tempParameter.getInitText4());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
							success = true;
						else
							success = false;
					}
					buff = stringToByteArray(tempParameter.getInitText5());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
							success = true;
						else
							success = false;
					}
					buff = stringToByteArray(tempParameter.getInitText6());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
							success = true;
						else
							success = false;
					}
					// Text 7 is sent only when isCallZeroBefore is set, and text 8 always comes
					// last.
					if(tempParameter != null && tempParameter.isCallZeroBefore())
					{
						buff = stringToByteArray(tempParameter.getInitText7());
						this.connection.writeData(buff);
						if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
						{
							this.connection.writeData(buff);
							if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
								success = true;
							else
								success = false;
						}
					}
					buff = stringToByteArray(tempParameter.getInitText8());
					this.connection.writeData(buff);
					if(!isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK))
					{
						this.connection.writeData(buff);
						if(isCommandSuccess(getBufferFromSerial(5000), MODEM_ERROR_OK) && success)
							success = true;
						else
							success = false;
					}
				}
				return success;
			} 
			catch (IOException ex) 
			{
				throw new SerialGsmConnectionException("IO - Error no sending possible! \n" + ex.getMessage());
			}
		}
		return false;
	}
	
	/**
	 * Only the reply is upper-cased, so the expected text must be given in upper case. A null,
	 * empty or whitespace-only reply counts as failure.
	 */
	private boolean isCommandSuccess(StringBuffer antwort, String command)
	{
		if (antwort != null)
		{
			String anws = antwort.toString();
			anws = anws.trim();
			if (!anws.equals(""))
			{
				anws = anws.toUpperCase();
				return anws.contains(command);
			}
			else
				return false;
		}
		else 
			return false;
	}
	
	/**
	 * Listener, der die Wartezeit, auf Daten von der seriellen Schnittstelle beendet
	 * vom Serial Port wird Aufgerufen, sobald Daten bei dem Port zum auslesen bereit sind.
	 * Jetzt wird das Warte-Flag gesetzt und somit
	 * wird die Schleife in der GetBufferFromSerial(int) beendet
	 * @param sender Auslöser, bei einer Exception wird das Warten beendet
	 * @param wert Gibt an, ob weiter gewartet werden soll
	 */
	public void onSerialDataAvailable(Object sender, boolean wert)
	{
		// Any Exception as sender ends the wait. Otherwise wert is taken as is, so passing true
		// keeps getBufferFromSerial waiting.
		if(sender instanceof Exception)
		{
			setWaitProcessing(false);
			//Keine Daten da zum auslesen da
			//Die Exception wurde nicht direkt geworfen, da sie innerhalb
			//des Listeners verschwinden würde
		}
		else
			setWaitProcessing(wert);
	}	
	
	/**
	 * Konvertiert einen String in ein Byte - Array
	 * @param values Je Character wird ein Byte erzeugt! (ASCII)
	 * @return byte[] Der Parameter String wurde in ein byte Array konvetiert
	 */
	private byte[] stringToByteArray(String values){
		// The input is trimmed, each char is cast to its low eight bits, and a CR (13) is
		// appended, so "AT&F" becomes five bytes. A blank string yields null.
		values = values.trim();
		byte[] tmpbuff = null;
		if(!values.equals(""))
		{
			//+1, um ein \r 
			//als Zeilenende hinzufügen zu können, da sonst die Eingabe fehlt.
			tmpbuff = new byte[values.length()+1];
			for (int i = 0; i < values.length(); i++) 
			{
				tmpbuff[i] = (byte) values.charAt(i);
			}
			//13 = \r
			tmpbuff[values.length()] = 13;
		}
		else
			tmpbuff = null;
		return tmpbuff;
	}
	
	/**
	 * Runs only with an open port and an active line. A NO CARRIER reply raises
	 * NoCarrierException. Otherwise the error code is read, and its value is not checked.
	 */
	public void checkLine() throws SerialConnectionException, NoCarrierException{
		if(this.connection.isOpen())
		{
			if(isLineActive())
			{
				StringBuffer temp = null;
				byte[] buff = new byte[5];
				buff[0] = (byte)0xb2;
				buff[1] = (byte)0xbc;
				buff[2] = 0x20;
				buff[3] = 0x20;
				buff[4] = (byte)0xbe;
				writeData(buff);
				temp = readData();
				if(isCommandSuccess(temp, MODEM_ERROR_NO_CARRIER))
					//Auf dem Modem wurde NO Carrier gemelet, Verbindung 
					//muss geschlossen werden, da sie nicht mehr offen sein kann
					throw new NoCarrierException("The modem gets no carrier!");
				else
				{
					this.getErrorCode();
				}
				
			}
		}
	}
	
	/**
	 * Dials with "atd" plus the number and waits up to timeout ms for a reply containing CONNECT,
	 * and only then sets lineActive. A NO CARRIER reply raises NoCarrierException, and any other
	 * text or no reply raises ModemResponseException. Both clear lineActive and the connected
	 * system. With the port closed, false is returned and the state is left as it was.
	 */
	public boolean callNumber(String telNumber, int timeout) throws
	ModemResponseException, NoCarrierException
	{
		if(this.connection != null)
		{
			try 
			{
				boolean result = false;
				if(this.connection.isOpen())
				{
					byte[] buff = stringToByteArray("atd" + telNumber);
					this.connection.writeData(buff);
					StringBuffer tmp = this.getBufferFromSerial(timeout);
					result = isCommandSuccess(tmp, "CONNECT");
					if(!result)
					{
						this.lineActive = false;
						this.connectedDruloSystem = null;
						if(tmp != null)
						{
							this.lineActive = false;
							this.connectedDruloSystem = null;
							if(isCommandSuccess(tmp, MODEM_ERROR_NO_CARRIER))
								//Auf dem Modem wurde NO Carrier gemelet, Verbindung 
								//muss geschlossen werden, da sie nicht mehr offen sein kann
								throw new NoCarrierException("The modem gets no carrier!");
							else
								throw new ModemResponseException("No response from Modem, get Error: " + tmp.toString().trim());
						}
						else
						{
							this.lineActive = false;
							this.connectedDruloSystem = null;
							throw new ModemResponseException("Connection - Error: No response from Modem!!"); 
						}
					}
					//Ohne Fehler Response gesetzt ==> connect
					this.lineActive = true;
				}
				return result;
			} 
			catch (IOException ex) 
			{
				this.lineActive = false;
				this.connectedDruloSystem = null;
				throw new ModemResponseException(ex.getMessage());
			}
		}
		this.lineActive = false;
		this.connectedDruloSystem = null;
		return false;
	}
	
	/**
	 * Liest den Statuscode vom GSMModem 
	 * @return ErrorCode
	 */
	public ErrorCode getErrorCode() throws SerialConnectionException
	{		
		// The error code is fetched in a loop of at most 22 requests. A pass ends the loop when a
		// framed reply is parsed, when the text holds NO CARRIER or OK, or once loop has passed
		// 20. Each pass waits up to 5000 ms in getBufferFromSerial, so the worst case is about 110
		// seconds. The 250 ms value only changes the connection's own timeout, and the old value
		// is put back before returning and before a write failure is rethrown.
		int oldTimeout = this.getTimeout();
		// A stored timeout under 100 ms is put back as 100 ms.
		if(oldTimeout < 100)
			oldTimeout = 100;
		this.setTimeout(250);
		StringBuffer temp = new StringBuffer();
		int loop = 0;
		String s;
		byte[] b = new byte[3];
		//b[0] = <STX> = 0xb2;
		b[0] = (byte)0xb2;
		//b[1] = <GS> = 0xbc;
		b[1] = (byte)0xbc;
		//b[2] = -- "F" = 0x46;
		b[2] = (byte)0x46;
		byte[] tempb;
		do
		{
			tempb = new byte[8];
			//Command 0xb2 0xbc 0x46
			try {
				this.connection.writeData(b);
			} catch (IOException ex) {
				//Timeout zurücksetzen
				this.setTimeout(oldTimeout); 
				SerialConnectionException myExep = new SerialConnectionException("Error on writing Data to serial connection");
				throw myExep;
			}
			temp = getBufferFromSerial(5000);
			//Jetzt muss geprüft werden, ob die Daten richtig und 
			//erkennbar sind: zwei Steuerzeichen (208, 218) gefolgt 
			//von 8 Datenbytes
			if (temp != null)
				s = temp.toString();
			else
				s = "";
			// Any "warte " text is removed first so it cannot shift the marker positions.
			s = s.replaceAll("warte ", "");
			int p1 = s.indexOf(208);
			int p2 = s.indexOf(218);
			String test;
			String test2;
			// A reply whose markers 208 and 218 appear later in the text is cut to start at them.
			// p1 must be above zero here, since markers already at position zero need no cut.
			if(p1 > 0 && p2 == (p1 +1))
			{
				//Nachrichtenanfang vorhanden, die Nachricht muss nochmal ab diesem Zeichen zerlegt werden
				s = s.substring(p1, s.length());
				p1 = 0;
				p2 = 1;
			}
			// Only when the two markers lead the text are they removed. The next eight characters
			// then become the code bytes, keeping the low eight bits of each.
			if((p1 == 0) && (p2 == 1) && (p1 != -1) && (p2 != -1) && (s.length() >= 9))
			{
				// Steuerzeichen entfernen
				s = s.substring(p2 + 1, s.length());
				for (int i = 0; i < 8; i++) 
				{
					tempb[i] = (byte)(s.charAt(i) & 255);
				}
			}
			else
			{
				// Check if it a GSM error
				test  = s;
				test = test.toLowerCase().trim();
				test2=MODEM_ERROR_NO_CARRIER;
				test2 = test2.toLowerCase().trim();
				if (test.contains(test2)) {
					//No carrier, tempb[7] is the important value of tempb when 
					//it gives as the result 
					tempb[7] = (byte)0xe7;
					break;
				}
				test2=MODEM_ERROR_OK;
				test2 = test2.toLowerCase().trim();
				if (test.contains(test2)) {
					//Modem answered OK, tempb[7] is the important value of tempb when 
					//it gives as the result 
					tempb[7] = (byte)0xe7;
					break;
				}
				// Clearing s makes the while condition send the request again.
				s = "";
			}
			//Nach mehr als 20 Schleifenduchgaengen bricht
			//die Schleife ab!
			if(loop > 20)
			{
				tempb[7] = (byte)0xe7;
				break;
			}
			loop++;
		}while(s.length() == 0);//do..while end
		//Timeout zurücksetzen
		this.setTimeout(oldTimeout); 
				
		return new ErrorCode(tempb);
	}
	
	/**
	 * Getter - Methode um die Daten, 
	 * die am Serial Port bereit stehen auszulesen
	 * @return Die Daten, die am Sereial Port anliegen
	 */
	public StringBuffer readData() throws SerialConnectionException
	{
		return getBufferFromSerial(5000);
	}

	/**
	 * Schreibt Daten auf die Hauptverbindung
	 * @param buf die zu schreibenden Bytes
	 */
	public void writeData(byte[] buf) throws SerialConnectionException
	{
		// With no connection or a closed port, nothing is written and no error is raised, so a
		// following read simply times out.
		if(this.connection != null)
		{
			if(this.connection.isOpen())
			{
				try 
				{
					this.connection.writeData(buf);
				} catch (IOException ex) 
				{
					SerialConnectionException myException = new SerialConnectionException("IO Error, no writing possible!");
					throw myException;
				}
			}
		}
	}
	
	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public boolean clearMeasurementBuffer() throws DruloException, SerialConnectionException {
		// Versions 15 to 19 match neither branch. Such calls return false here, and the other
		// routed methods likewise return null, an empty string, 0 or -1, or do nothing.
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.clearMeasurementBuffer();
			else
				return false;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.clearMeasurementBuffer();
			else
				return false;
		}
		return false;
	}

	/**
	 * @see	Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public DruloMeasuredStoreInfoEKM getActualMeasuredInfoEKM(
			int measurementId) throws DruloException,
			SerialConnectionException {
		if(this.druloVersion <= 14)
			return null;
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getActualMeasuredInfoEKM(measurementId);
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public DruloMeasuredStoreInfo getActualMeasuredInfo(int measurementId) throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getActualMeasuredInfo(measurementId);
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getActualMeasuredInfo(measurementId);
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public DruloActuelValue getActualMeasuredValue(int maxPreassure) throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getActualMeasuredValue(maxPreassure);
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getActualMeasuredValue(maxPreassure);
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface(Softwareversion speichern)
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public DruloSystemInfo getDruloInfo() throws DruloException, SerialConnectionException {
		// The version is unknown before this call, so the info is always read with command set one
		// first. The version stored here drives all later routing. At 20 or above, the info is
		// read again with command set two and that result is returned.
		if(this.commandSetOne != null)
		{
			//Hier wird zunächst auch over commandSetOne gearbeitet
			DruloSystemInfo info = this.commandSetOne.getDruloInfo();
			if(info != null)
			{
				this.druloVersion = info.getSoftwareVersion();
				if(this.druloVersion >= 20)
				{
					info = null;
					if(this.commandSetTwo != null)
						return this.commandSetTwo.getDruloInfo();
					else
						return null;
				}
				else
					//Verwende den Info - Rückgabewert
					return info;
			}
			return null;
		}
		else
			return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public Date getDruloTime() throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getDruloTime();
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getDruloTime();
			else
				return null;
		}
		return null;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public MessparameterInfoTexte getMessParameterInfoTexte()
			throws DruloException, SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMessParameterInfoTexte();
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public String getInfoText() throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getInfoText();
			else
				return "";
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getInfoText();
			else
				return "";
		}
		return "";
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public HashMap<Integer, Object> getMeasuredInfo() throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getMeasuredInfo();
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMeasuredInfo();
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public DruloMeasuredParameter getMeasuredParameter() throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getMeasuredParameter();
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMeasuredParameter();
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public DruloMeasuredParameterList getMeasuredParameterList()
			throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getMeasuredParameterList();
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMeasuredParameterList();
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public float[] getMeasurement(int startPosition, int endPosition, int maxPreassure) throws DruloException, SerialConnectionException, DruloCheckSumException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getMeasurement(startPosition, endPosition, maxPreassure);
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMeasurement(startPosition, endPosition, maxPreassure);
			else
				return null;
		}
		return null;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public String[] getMeasurementInfoText() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMeasurementInfoText();
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public DruloRealtimeValues getMeasurementRealtimeData(int maxPreassure)
			throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getMeasurementRealtimeData(maxPreassure);
			else
				return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getMeasurementRealtimeData(maxPreassure);
			else
				return null;
		}
		return null;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public String getReaderVersion() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getReaderVersion();
			else
				return "";
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getReaderVersion();
			else
				return "";
		}
		return "";
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public float getTestMeasurement(int maxPreassure) throws DruloException,
			SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.getTestMeasurement(maxPreassure);
			else
				return 0;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getTestMeasurement(maxPreassure);
			else
				return 0;
		}
		return 0;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public boolean resetDrulo() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				return this.commandSetOne.resetDrulo();
			else
				return false;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.resetDrulo();
			else
				return false;
		}
		return false;
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public void setDruloParameter(DruloSystemParameter para)
			throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			//Hier wird als CommandSetOne Befehle übermittelt
			if(this.commandSetOne != null)
				this.commandSetOne.setDruloParameter(para);
		}
		else if(this.druloVersion >= 20)
		{
			//Hier wird als CommansSetTwo Befehle übermittelt
			if(this.commandSetTwo != null)
				this.commandSetTwo.setDruloParameter(para);
		}
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public void setDruloTime(Date date) throws DruloException,
			SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				this.commandSetOne.setDruloTime(date);
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setDruloTime(date);
		}
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public void setInfoText(String infoText) throws DruloException,
			SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				this.commandSetOne.setInfoText(infoText);
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setInfoText(infoText);
			
		}
	}

	/**
	 * Abbildung über Command - Interface
	 * @see Model.com.NewCon.DruloCommandSetOneInterface
	 */
	public void setMeasuredParameterList(DruloMeasuredParameterList list)
			throws DruloException, SerialConnectionException {
		if(this.druloVersion <= 14)
		{
			if(this.commandSetOne != null)
				this.commandSetOne.setMeasuredParameterList(list);
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setMeasuredParameterList(list);
		}
	}

	//Ab hier GSM - Modems spezifische Parameter interface
	
	/**
	 * Initialisiere das GSM-Modem (Text - Modus: 'z')
	 * @throws SerialGsmConnectionException Bei der 
	 * Initialisierung ist ein Fehler aufgetreten
	 */
	public void initGsmModem() throws SerialGsmConnectionException, DruloException{
		// The "z" request is sent without a checksum or end byte. After 400 ms the error code must
		// be OK, otherwise DruloException carries the code. With the port closed, nothing is sent
		// and no error is raised.
		byte[] buff = new byte[3];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//z = 0x7a
		buff[2] = (byte)0x7a;
		if(this.connection != null)
		{
			if(this.connection.isOpen())
			{
				try 
				{
					this.connection.writeData(buff);
					try {
						//Dem Drulo Zeit zum Einloggen geben
						Thread.sleep(400);
					} 
					catch (InterruptedException ex) 
					{
						ex.printStackTrace();
					}
					//Anschliessend muss geschaut werden, ob ein Errorcode 0 zurückkommt
					ErrorCode error = getErrorCode();
					if(!error.isAllOK())
						{
							throw new DruloException(error.getErrorCode());
						}
				}
				catch (IOException ex) 
				{
					throw new SerialGsmConnectionException(ex.getMessage());
				}
				catch (SerialConnectionException ex) 
				{
					throw new SerialGsmConnectionException(ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * Beenden des GSM-Modems
	 * @return immer true
	 * @throws SerialGsmConnectionException Beim 
	 * Verbindungsabbau ist ein Fehler aufgetreten
	 */
	public boolean endGsmModem() throws SerialGsmConnectionException, SerialConnectionException, DruloException{
		byte[] buff = new byte[2];
		byte[] data = new byte[2];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Kommando 0x02
		data[0] = 0x02;
		//Unterkommando 0x0a
		data[1] = 0x0a;
		
		// The checksum covers only the command and sub-command bytes, not the 0xb2 0xbc header.
		// The frame sent is 0xb2 0xbc 0x02 0x0a, checksum, 0xbe.
		byte check = DruloUtilities.countCheckSum_V2(data, 0, data.length);
		
		buff = DruloUtilities.connectArrays(buff, data);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);
		
		writeData(buff);
		
		try {
			//Dem Drulo Zeit zum Ausklinken geben
			Thread.sleep(1500);
		} 
		catch (InterruptedException ex) 
		{
			ex.printStackTrace();
		}
		
		// Only the line state is cleared here; the serial port stays open.
		this.lineActive = false;
		this.connectedDruloSystem = null;
		
		return true;
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#setGsmTime(java.util.Date)
	 */
	public void setGsmTime(Date dateTime) throws DruloException, SerialConnectionException {
		
		byte[] time = DruloUtilities.parseDateToByteArray(dateTime);
		byte[] buff = new byte[2];
		byte[] data = new byte[1];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		
		//Set RTC Command (= 0x00)
		data[0] = 0x00;
		// The command byte 0x00 is placed before the time bytes so that the checksum covers both.
		time = DruloUtilities.connectArrays(data, time);

		byte check = DruloUtilities.countCheckSum_V2(time, 0, time.length);
		
		buff = DruloUtilities.connectArrays(buff, time);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);
		
		writeData(buff);
		//Fehlercode prüfen, sonst Exception
		ErrorCode error = getErrorCode();
		if(!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#getGsmTime()
	 */
	public Date getGsmTime() throws DruloException, SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		// Read requests use a fixed five-byte frame: header, the command byte twice in place of a
		// computed checksum, and 0xbe. checkLine sends this same frame.
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get RTC Command (= 0x20)
		buff[2] = 0x20;
		//additional parameter (= 0x20)
		buff[3] = 0x20;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;
		writeData(buff);
		temp = readData();
		s = getProtokallParesedString((byte) 0x20, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		// The error code is always fetched after the read. A reply is accepted only when that code
		// is OK and at least six payload characters arrived.
		if((error.isAllOK()) && (s.length() > 5))
		{
			//Parsen des Empfangenen Strings
			GregorianCalendar cal = new GregorianCalendar();
			int tmpInt = (int)(s.charAt(0));
			cal.set(GregorianCalendar.YEAR, tmpInt + 2000);
			tmpInt = (int)(s.charAt(1));
			cal.set(GregorianCalendar.MONTH, tmpInt - 1);
			tmpInt = (int)(s.charAt(2));
			cal.set(GregorianCalendar.DAY_OF_MONTH, tmpInt);
			tmpInt = (int)(s.charAt(3));
			cal.set(GregorianCalendar.HOUR_OF_DAY, tmpInt);
			tmpInt = (int)(s.charAt(4));
			cal.set(GregorianCalendar.MINUTE, tmpInt);
			tmpInt = (int)(s.charAt(5));
			cal.set(GregorianCalendar.SECOND, tmpInt);
			cal.set(GregorianCalendar.MILLISECOND, 0);
			
			return cal.getTime();
		}
		else if(s.length() < 6)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#setGsmModulON()
	 */
	public boolean setGsmModulON() throws DruloException,
			SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[2];
		byte[] data = new byte[2];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		
		//Set GSM Modul ON (= 0x01)
		data[0] = 0x02;
		data[1] = 0x01;
		
		byte check = DruloUtilities.countCheckSum_V2(data, 0, data.length);
		
		buff = DruloUtilities.connectArrays(buff, data);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);
	
		writeData(buff);
		//Parsed result is 1 byte
		temp = readData();
		s = getProtokallParesedString((byte) 0x02, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 0))
		{
			//Parsen des Empfangenen Strings
			if(s.charAt(0) == 0x01)
				return true;
			else
				return false;
		}
		else if(s.length() < 1)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#setGsmModulOFF()
	 */
	public boolean setGsmModulOFF() throws DruloException,
			SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[2];
		byte[] data = new byte[2];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		
		//Set GSM Modul OFF (= 0x02)
		data[0] = 0x02;
		data[1] = 0x02;
		
		byte check = DruloUtilities.countCheckSum_V2(data, 0, data.length);
		
		buff = DruloUtilities.connectArrays(buff, data);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);

		writeData(buff);
		//Parsed result is 1 byte
		temp = readData();
		s = getProtokallParesedString((byte) 0x02, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 0))
		{
			//Parsen des Empfangenen Strings
			if(s.charAt(0) == 0x01)
				return true;
			else
				return false;
		}
		else if(s.length() < 1)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}


	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#setSmsAlarmParameter(Model.com.GSM.GsmAlertParameter)
	 */
	public void setSmsAlarmParameter(GsmAlertParameter alertParameter)
			throws DruloException, SerialConnectionException {
		byte[] parameter = alertParameter.toByteArray();
		byte[] buff = new byte[2];
		byte[] data = new byte[1];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		
		//Set GSM Alarmparameter Command (= 0x04)
		data[0] = 0x04;
		parameter = DruloUtilities.connectArrays(data, parameter);
		
		byte check = DruloUtilities.countCheckSum_V2(parameter, 0, parameter.length);
		
		buff = DruloUtilities.connectArrays(buff, parameter);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);

		writeData(buff);
		//Fehlercode prüfen, sonst Exception
		ErrorCode error = getErrorCode();
		if(!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#getSmsAlarmParameter()
	 */
	public GsmAlertParameter getSmsAlarmParameter() throws DruloException,
			SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get GSM Alarmparameter Command (= 0x24)
		buff[2] = 0x24;
		//additional parameter (= 0x24)
		buff[3] = 0x24;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		
		temp = readData();
		s = getProtokallParesedString((byte) 0x24, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		// A reply is accepted only with an OK error code and more than 270 payload characters.
		if((error.isAllOK()) && (s.length() > 270))
		{
			return new GsmAlertParameter(s);
		}
		else if(s.length() < 302)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}
	
	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#setGsmOnlineTimeParameter(Model.com.GSM.GsmOnlineTimeParameter)
	 */
	public void setGsmOnlineTimeParameter(
			GsmOnlineTimeParameter onlineTimeParameter)
			throws DruloException, SerialConnectionException {
		byte[] parameter = onlineTimeParameter.toByteArray();
		byte[] buff = new byte[2];
		byte[] data = new byte[1];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		
		//Set Online Time
		data[0] = 0x06;
		parameter = DruloUtilities.connectArrays(data, parameter);
		
		byte check = DruloUtilities.countCheckSum_V2(parameter, 0, parameter.length);
		
		buff = DruloUtilities.connectArrays(buff, parameter);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);

		writeData(buff);
		//Fehlercode prüfen, sonst Exception
		ErrorCode error = getErrorCode();
		if(!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#getGsmOnlineTimeParameter()
	 */
	public GsmOnlineTimeParameter getGsmOnlineTimeParameter()
			throws DruloException, SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get GSM Online Time Command (= 0x26)
		buff[2] = 0x26;
		//additional parameter (= 0x26)
		buff[3] = 0x26;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		temp = readData();
		s = getProtokallParesedString((byte) 0x26, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 43))
		{
			return new GsmOnlineTimeParameter(s);
		}
		else if(s.length() < 44)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#getGsmTraceSpeicher()
	 */
	public GsmTraceSpeicher getGsmTraceSpeicher() throws DruloException,
			SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get GSM Trace Speicher Command (= 0x33)
		buff[2] = 0x33;
		//additional parameter (= 0x33)
		buff[3] = 0x33;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		temp = readData();
		s = getProtokallParesedString((byte) 0x33, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 815))
		{
			return new GsmTraceSpeicher(s);
		}
		else if(s.length() < 816)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public boolean setTimeCorrection(int seconds)
	throws DruloException, SerialConnectionException
	{
		byte vorzeichen = 0;
		// The magnitude and a separate sign byte are sent, with 1 meaning negative: -30 goes out
		// as sign 1 and 30. For Integer.MIN_VALUE the negation overflows and the value stays
		// negative.
		if(seconds < 0)
		{
			vorzeichen = 1; // negativ
			seconds = seconds *-1;
		}
		byte[] sec = DruloUtilities.intToByteArray(seconds);
		
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[2];
		byte[] data = new byte[2];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;

		//Set Time Correction Command (= 0x0B)
		data[0] = 0x0B;
		data[1] = vorzeichen;
		// The checksum covers 0x0B, the sign byte and the bytes from intToByteArray.
		data = DruloUtilities.connectArrays(data, sec);

		byte check = DruloUtilities.countCheckSum_V2(data, 0, data.length);
		
		buff = DruloUtilities.connectArrays(buff, data);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);

		writeData(buff);
		temp = readData();
		s = getProtokallParesedString((byte) 0x0B, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 0))
		{
			//Parsen des Empfangenen Strings
			if(s.charAt(0) == 0x01)
				return true;
			else
				return false;
		}
		else if(s.length() < 1)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public void setGsmIrdaModulON() throws DruloException, SerialConnectionException {
		// Neither error code read here is checked, so only transport failures raise an exception.
		// The request 0xb2 0xbc 0x39 carries no checksum or end byte.
		ErrorCode error = getErrorCode();
		
		byte[] buff = new byte[3];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Set IRda ON (= 0x39)
		buff[2] = 0x39;
		writeData(buff);

		error = getErrorCode();
	}

	public GsmSimParameter getSimParameter() throws DruloException, SerialConnectionException {
		String s = "";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//get SIM parameter
		buff[2] = 0x32;
		//additional parameter (= 0x32)
		buff[3] = 0x32;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		temp = readData();
		s = getProtokallParesedString((byte) 0x32, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 21))
		{
			return new GsmSimParameter(s);
		}
		else if(s.length() < 22)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public void setSimParameter(GsmSimParameter simParameter) throws DruloException,
			SerialConnectionException {
		byte[] time = simParameter.toByteArray();
		byte[] buff = new byte[2];
		byte[] data = new byte[1];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		
		//Set SimParameter Command (= 0x12)
		data[0] = 0x12;
		time = DruloUtilities.connectArrays(data, time);

		byte check = DruloUtilities.countCheckSum_V2(time, 0, time.length);
		
		buff = DruloUtilities.connectArrays(buff, time);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);
		
		writeData(buff);
		//Fehlercode prüfen, sonst Exception
		ErrorCode error = getErrorCode();
		if(!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	/**
	 * Liest die SIM-Parameter neu und prueft, ob die SIM-Karte erkannt wurde.
	 * @return true, wenn der SIM-Status SIM_STATE_OK ist
	 */
	public boolean checkSimCard() throws SerialConnectionException, DruloException {
		// Any failure in getSimParameter is thrown on rather than turned into false.
		return getSimParameter().getSimState() == GsmSimParameter.SIM_STATE_OK;
	}

	/**
	 * Entfernt die Steuerzeichen einer Antwort des Drulo
	 * @param steuerCode Kommando-Byte, das am Anfang der Antwort entfernt wird
	 * @param buffer die empfangenen Daten
	 * @return die Nutzdaten der Antwort oder ein leerer String
	 */
	private String getProtokallParesedString(
			byte steuerCode, StringBuffer buffer) {
		// The reply framing is stripped in three independent steps: a leading 0xC1, then a leading
		// byte equal to steuerCode, then the last two characters when the second last is 0xC4.
		// Each comparison uses the low eight bits of the char. Example: 0xC1, 0x24, payload, 0xC4,
		// x gives the payload alone when steuerCode is 0x24. A null reply or one shorter than two
		// characters gives an empty string.
		if(buffer != null)
		{
			String s = buffer.toString();
			s = s.replaceAll("warte ", "");
			if(s.length() > 1)
			{
				byte dataCode = (byte)s.charAt(0);
				//Check if the firt byte is the DLE (0xC1)
				if((byte)0xC1 == dataCode)
			    {
				    //Remove the first byte !!!
			        s = s.substring(1, s.length());
			    }
			    dataCode= (byte)s.charAt(0);
				//Check if the first byte is the parameter we are looking for
				if(steuerCode == dataCode)
                {
                    //Remove the first byte which indicates the parameter !!!
                    s = s.substring(1, s.length());
                }
			    // The length guard covers a reply left with one character or none after the first
			    // two steps.
			    dataCode = s.length() > 1 ? (byte)s.charAt(s.length()-2) : 0;
				//Check if the second last byte is the DLE (= 0xC4)
				if((byte)0xC4 == dataCode)
			    {
				    //Remove the last two bytes !!!
			        s = s.substring(0, s.length()-2);
			    }
				return s;
			}
			else
				return "";
		}
		return "";
	}

	public GsmBatteryStateInfo getGsmBatteryStateInfo()
			throws DruloException, SerialConnectionException {
		String s = "";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//get gsm battery state info
		buff[2] = 0x35;
		//additional parameter (= 0x35)
		buff[3] = 0x35;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		
		temp = readData();
		s = temp != null ? temp.toString() : "";
		s = getProtokallParesedString((byte) 0x35, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 9))
		{
			return new GsmBatteryStateInfo(s);
		}
		else if(s.length() < 9)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public GsmResetSource getGsmResetSource() throws DruloException, SerialConnectionException {
		String s = "";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get parameter reset source
		buff[2] = 0x31;
		//additional parameter (= 0x31)
		buff[3] = 0x31;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		//Parsed result is 16 byte 
		temp = readData();
		s = getProtokallParesedString((byte) 0x31, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 15))
		{
			return new GsmResetSource(s);
		}
		else if(s.length() < 16)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public GsmOnlineErrors getGsmOnlineErrors() throws DruloException,
			SerialConnectionException {
		String s = "";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get gsm online error 
		buff[2] = 0x28;
		//additional parameter (= 0x28)
		buff[3] = 0x28;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		//Parsed result is 16 byte 
		temp = readData();
		s = getProtokallParesedString((byte) 0x28, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 15))
		{
			return new GsmOnlineErrors(s);
		}
		else if(s.length() < 16)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public GsmIoErrors getGsmIoError() throws DruloException, SerialConnectionException {
		String s = "";
		StringBuffer temp = null;
		byte[] buff = new byte[5];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Get gsm io error 
		buff[2] = 0x2A;
		//additional parameter (= 0x2A)
		buff[3] = 0x2A;
		//carriage return (= 0xbe)
		buff[4] = (byte)0xbe;

		writeData(buff);
		//Parsed result is 16 byte 
		temp = readData();
		s = getProtokallParesedString((byte) 0x2A, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 15))
		{
			return new GsmIoErrors(s);
		}
		else if(s.length() < 16)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	public AlertParameter getAlertParameter(int preassureSensor)
			throws DruloException, SerialConnectionException {

		// Versions up to 14 have no alert parameters and get null.
		if(this.druloVersion <= 14)
		{
			return null;
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getAlertParameter(preassureSensor);
			else
				return null;
		}
		return null;
	}

	public void setAlertParameter(AlertParameter alertParams)
			throws DruloException, SerialConnectionException {

		if(this.druloVersion <= 14)
		{
			//Diese Option geht schlichtweg nicht am Drulo 1.x
		}
		else if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setAlertParameter(alertParams);
		}
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public boolean resetAlertCounter() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.resetAlertCounter();
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public void setMessParameterInfoTexte(MessparameterInfoTexte infoTexte)
			throws DruloException, SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setMessParameterInfoTexte(infoTexte);
		}
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public BarometerShorValue actualBarometerValues() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.actualBarometerValues();
			else
				return null;
		}
		return null;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public BarometerMeasurement getBarometerMeasurement() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getBarometerMeasurement();
			else
				return null;
		}
		return null;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public boolean startBarometerMeasuring() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.startBarometerMeasuring();
			else
				return false;
		}
		return false;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public boolean stopBarometerMeasuring() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.stopBarometerMeasuring();
			else
				return false;
		}
		return false;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public void setEkmMeasuredParameterList(DruloMeasuredParameterListEKM list)
			throws DruloException, SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setEkmMeasuredParameterList(list);
		}
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public DruloMeasuredParameterListEKM getEkmMeasuredParameterList()
			throws DruloException, SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getEkmMeasuredParameterList();
			else
				return null;
		}
		return null;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public void setLanguage(int languageCode) throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				this.commandSetTwo.setLanguage(languageCode);
		}
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public int getLanguage() throws DruloException, SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.getLanguage();
			else
				return -1;
		}
		return -1;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public boolean deleteMeasuredParameterList() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.deleteMeasuredParameterList();
			else
				return false;
		}
		return false;
	}

	/**
	 * @see Model.com.NewCon.DruloCommandSetTwoInterface
	 */
	public boolean stopAndDeleteMeasurement() throws DruloException,
			SerialConnectionException {
		if(this.druloVersion >= 20)
		{
			if(this.commandSetTwo != null)
				return this.commandSetTwo.stopAndDeleteMeasurement();
			else
				return false;
		}
		return false;
	}

	/**
	 * Diese Methode wartet bis die Verbindung wieder zu Verfügung steht
	 * und reserviert diese anschließen für eine Kommunikation
	 * (Aktiviert Mutex(Semaphore))
	 */
	public synchronized void lockConnection()
	{
		//Hier muss gewartet werden bis die Connecion wieder zur Verfügung steht
		//!!Keine Nebenläufigkeit erlaubt!!
		while(this.lockConnectionFlack)
		{
			// This flag lock is not reentrant: a second lockConnection from the holder waits until
			// another thread calls unlockConnection. An interrupt is printed and the wait goes on.
			try 
			{
				//Einen Moment warten!
				wait();
			}
			catch (InterruptedException ex) 
			{
				ex.printStackTrace();
			}
		}
		//Jetzt ist der Port wieder für mich verfügbar
		this.lockConnectionFlack = true;
	}
	
	/**
	 * Diese Methode benachrichtigt jeden aktiven Thread 
	 * (ObjektID -> lock), dass die Verbindung wieder für jeden anderen
	 * zur Verfügung steht
	 * (Entsperrt Mutex(Semaphore))
	 */
	public synchronized void unlockConnection()
	{
		// The flag is cleared whatever thread calls this, with no owner check. notifyAll also
		// wakes threads waiting in initCommunication, which share the monitor.
		if(this.lockConnectionFlack)
		{
			this.lockConnectionFlack = false;
		}
		//Hier muss benachrichtigt werden, dass die Verbindung wieder zur 
		//der Verfügung steht
		notifyAll();
	}

	/* (non-Javadoc)
	 * @see Model.com.GSM.DruloGsmCommandSetInterface#setGsmBrownoutReset()
	 */
	public boolean setGsmBrownoutReset() throws DruloException,
			SerialConnectionException {
		String s="";
		StringBuffer temp = null;
		byte[] buff = new byte[2];
		byte[] data = new byte[2];
		buff[0] = (byte)0xb2;
		buff[1] = (byte)0xbc;
		//Set Brownout Reset Command (= 0xc)
		data[0] = 0x02;
		data[1] = 0x0C;
		byte check = DruloUtilities.countCheckSum_V2(data, 0, data.length);
		buff = DruloUtilities.connectArrays(buff, data);
		data = new byte[2];
		data[0] = check;
		data[1] = (byte) 0xbe;
		buff = DruloUtilities.connectArrays(buff, data);

		writeData(buff);
		//Parsed result is 1 byte
		temp = readData();
		s = getProtokallParesedString((byte) 0x02, temp);
		//Ab hier alles freischaufeln
		temp = null;
		ErrorCode error = getErrorCode();
		if((error.isAllOK()) && (s.length() > 0))
		{
			//Parsen des Empfangenen Strings
			if(s.charAt(0) == 0x01)
				return true;
			else
				return false;
		}
		else if(s.length() < 1)
			throw new DruloException("Received result is not valid ! " + error.getErrorCode());
		else
			throw new DruloException(error.getErrorCode());
	}

	/**
	 * Prüft mit "AT", "ATE1" und "ATE0", ob das Modem antwortet
	 * @return true, wenn die letzte Antwort OK enthält
	 */
	public boolean isModemConneced() throws SerialConnectionException
	{
		String s="";
		StringBuffer temp = null;
		// A missing reply to AT or ATE1 does not fail the check; only a reply without OK does. The
		// reply to the final ATE0 alone decides the result, and echo is left switched off.
		byte[] buff = new byte[3];
		buff[0] = (byte)0x41;
		buff[1] = (byte)0x54;
		buff[2] = 13;

			writeData(buff);
			temp = readData();
			if (temp != null)
			{
				s = temp.toString();
				s = s.trim();
				s = s.toUpperCase();
				//Parsen des Empfangenen Strings
				if(!s.contains("OK"))
					return false;
			}
			buff = new byte[5];
			buff[0] = (byte)0x41;
			buff[1] = (byte)0x54;
			buff[2] = (byte)0x45;
			buff[3] = (byte)0x31;
			buff[4] = 13;
			writeData(buff);
			temp = readData();
			if (temp != null)
			{
				s = temp.toString();
				s = s.trim();
				s = s.toUpperCase();
				//Parsen des Empfangenen Strings
				if(!s.contains("OK"))
					return false;
			}
			buff = new byte[5];
			buff[0] = (byte)0x41;
			buff[1] = (byte)0x54;
			buff[2] = (byte)0x45;
			buff[3] = (byte)0x30;
			buff[4] = 13;
			writeData(buff);
			temp = readData();
			if (temp != null)
			{
				s = temp.toString();
				s = s.trim();
				s = s.toUpperCase();
				//Parsen des Empfangenen Strings
				if(s.contains("OK"))
				{
					return true;
				}
				else
					return false;
			}
			else 
				return false;
	}

	
}
