package Model.com.GSM;

/**Diese Klasse repräsentiert die Informationen der aktuellen Batteriezustänen
 * des angeschlossenen Druloclienten. Diese Zustandsinformation quantifiziert der 
 * Druloclient durch feststellen der internen Spannung der Batterie.
 */
public class GsmBatteryStateInfo {
	
	/**
	 * Es ist kein Batteriezustand erkannt worden, wobei es sich nicht sagen lässt,  
	 * ob die Batterie angeschlossen ist oder nicht. Wenn der Wert mehr sal 3V, dann 
	 * wird ermittelt, ob die Batterie angeschlossen ist.
	 */
	public static final short BATTERY_NOT_CONNECTED = 0;
	
	/**
	 * Der Druloclient hat festellt, dass die Batterie leer ist. Jedoch wird trotzdem nur 
	 * eine Warnung gesendet.
	 */
	public static final short BATTERY_IS_EMPTY = 1;
	
	/**
	 * Der Druloclient hat erkannt, dass die Batterie ausgetauscht werden muss.
	 */
	public static final short BATTERY_IS_CHANGE = 2;
	
	/**
	 * Batterie ist voll. Sie benötigt keinen Austauschwechsel.
	 */
	public static final short BATTERY_IS_OK = 3;
	
	/**
	 * serialNumber and both voltages are 16-bit values built from two characters. A character is
	 * expected to hold one byte (0..255); a larger char value would push the result past 16 bits.
	 */
	private int serialNumber;
	private boolean internalMode;
	private int softwareVersion;
	/**
	 * Voltages are stored exactly as received, with no scaling or unit conversion.
	 */
	private int internalBatterieVoltage;
	private int externalBatterieVoltage;
	/**
	 * The states are copied without checking them against the four constants, so a value outside
	 * 0..3 is kept as is.
	 */
	private short internalBatteryState;
	private short externalBatteryState;
	/**
	 * mobileNumber and druloSerialNumber are never filled by parsing. They are set only through
	 * their setters and are left out of toString.
	 */
	private String mobileNumber;
	private String druloSerialNumber;
	private boolean brownoutDetected;
	
	
	/**
	 * Default constructor placed here to instantiate the 
	 * GsmBatteryStateInfo object without parsing string.
	 * 
	 */
	public GsmBatteryStateInfo() {
		
	}
	
	
	/**
	 * A convenience constructor, with one parameter. The parameter is the parsing-string parameter and pass this 
	 * parameter to the attributes of this class. 
	 * 
	 * @param parameterString The parsing string pass the attributes of this class.
	 */
	public GsmBatteryStateInfo(String parameterString) {
		// A null string throws NullPointerException inside the parser, because it calls trim()
		// without a null check.
		parseParameterString(parameterString);
	}


	/**
	* Parst den übergebenen String parameterString und setzt damit die entsprechenden 
	* Attribute. Der String parameterString muss folgenden Inhalt haben und in der Reihenfolge sein:
	* <ol>
	* <ol type=\"I\">
	* <li> Software-Version des Druloclienten ist im ersten Byte drin   
	* <li> Serialnummer des Druloclienten ist im zweiten (higth Byte) und drittem (low Byte) Byte drin   
	* <li> interne Batteriespannung ist im vierten (higth Byte) und fünftem (low Byte) 
	*      Byte drin   
	* <li> externe Batteriespannung ist im sechsten (higth Byte) und siebetem (low Byte) 
	*      Byte drin   
	* <li> interne Batteriestatus eine der defineirte CONSTATNEN BATTERY_IS_OK, 
	*      BATTERY_IS_CHANGE oder BATTERY_IS_EMPTY BATTERY_NOT_CONNECTED ist im acht Byte drin   
	* <li> externe Batteriestatus eine der defineirte CONSTATNEN BATTERY_IS_OK, 
	*      BATTERY_IS_CHANGE oder BATTERY_IS_EMPTY BATTERY_NOT_CONNECTED ist im neunten Byte drin   
	* <li> Modus-Flag. Wenn im zehnten Byte steht eine 0, handelt esn sich um interner Modus-Flag.
	*      Ansonten ist es nur externen FLag.  
	* <li> Brownout-Flag. Wenn im elften Byte eine 1 steht, wurde ein Brownout erkannt.
	* </ol>
	* </ol>
	* @param parameterString
	*/
	private void parseParameterString(String parameterString) {
		short modeFlag, brownoutFlag;
		
		// At least 11 characters (indices 0..10) are needed. A blank or shorter string leaves
		// every field at its default: 0, false or null. Both states then read as
		// BATTERY_NOT_CONNECTED (0).
		if (parameterString.trim().equals("") || parameterString.length() <= 10) {
			return;
		} else {
			String info = parameterString;
			
			softwareVersion 	 	    = (int)info.charAt(0);
			// High byte times 256 plus low byte. For example, characters 0x01 and 0x2C give
			// 1*256+44 = 300.
			serialNumber 	 	        = (int)(info.charAt(1) * 256 + info.charAt(2));
			internalBatterieVoltage     = (int)(info.charAt(3) * 256 + info.charAt(4));
			externalBatterieVoltage     = (int)(info.charAt(5) * 256 + info.charAt(6));
			internalBatteryState        = (short)(info.charAt(7));
			externalBatteryState        = (short)(info.charAt(8));
			modeFlag                    = (short)(info.charAt(9));
			
			// Only 0 means internal mode; every other value means external.
			if (modeFlag == 0) {
				internalMode = true;
			} else {
				internalMode = false;
			}
			brownoutFlag = (short)(info.charAt(10));
			// Only exactly 1 counts as a brownout; 2 or 255 give false.
			if (brownoutFlag == 1) {
				brownoutDetected = true;
			} else {
				brownoutDetected = false;
			}
		}
	}
	
	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}


	public void setInternalMode(boolean internalMode) {
		this.internalMode = internalMode;
	}


	public void setSoftwareVersion(int softwareVersion) {
		this.softwareVersion = softwareVersion;
	}


	public void setInternalBatterieVoltage(int internalBatterieVoltage) {
		this.internalBatterieVoltage = internalBatterieVoltage;
	}


	public void setExternalBatterieVoltage(int externalBatterieVoltage) {
		this.externalBatterieVoltage = externalBatterieVoltage;
	}


	public void setInternalBatteryState(short internalBatteryState) {
		this.internalBatteryState = internalBatteryState;
	}


	public void setExternalBatteryState(short externalBatteryState) {
		this.externalBatteryState = externalBatteryState;
	}



	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}


	public void setDruloSerialNumber(String druloSerialNumber) {
		this.druloSerialNumber = druloSerialNumber;
	}


	public void setBrownoutDetected(boolean brownoutDetected) {
		this.brownoutDetected = brownoutDetected;
	}


	/** Serial-Nummer, die im abgeschickten Paket enthalten ist
	 * 
	 * @return int
	 */
	public int getSerialNumber() {
		return serialNumber;
	}


	/** Interne Betriebmodus, wenn die interne Batterie benutzt wird.
	 * 
	 * @return boolean
	 */
	public boolean isInternalMode() {
		return internalMode;
	}


	/** Tatsächliche Software-Version des Druloclients
	 * 
	 * @return int
	 */
	public int getSoftwareVersion() {
		return softwareVersion;
	}


	/** Interne Batteriespannung
	 * 
	 * @return int
	 */
	public int getInternalBatterieVoltage() {
		return internalBatterieVoltage;
	}


	/** Extern Batteriespannung
	 * 
	 * @return int
	 */
	public int getExternalBatterieVoltage() {
		return externalBatterieVoltage;
	}


	/** Interne Batteriezustand. Welche eingestellte bzw. auszuwählende Wert sind in dieser 
	 * Klasse als globale Variable übergeben
	 * 
	 * @return short
	 */
	public short getInternalBatteryState() {
		return internalBatteryState;
	}


	/** Externe Batteriezustand. Welche eingestellte bzw. auszuwählende Wert sind in dieser 
	 * Klasse als globale Variable übergeben
	 * 
	 * @return short
	 */
	public short getExternalBatteryState() {
		return externalBatteryState;
	}



	/**Mobile Nummer des Druloclients.
	 * 
	 * @return String
	 */
	public String getMobileNumber() {
		return mobileNumber;
	}


	/** Die Mutternummer(Seriennummer) des Druloklienten.
	 * 
	 * @return String
	 */
	public String getDruloSerialNumber() {
		return druloSerialNumber;
	}


	/**Wenn es einen Brownout vorher festgestellt wurde, dann ist hier zurückgegeben.
	 * 
	 * @return boolean
	 */
	public boolean isBrownoutDetected() {
		return brownoutDetected;
	}


	/** Die Ausgabe der Battrieinformation in einem String. 
	 * 
	 * @return Information der Batterie im String
	 */
	public String toString(){
		// Fields appear in wire order, separated by "; ". The mode and brownout flags are printed
		// as the decoded booleans, not the raw bytes.
		StringBuffer buf = new StringBuffer();
		
		buf.append(softwareVersion).append("; ");
		buf.append(serialNumber).append("; ");
		buf.append(internalBatterieVoltage).append("; ");
		buf.append(externalBatterieVoltage).append("; ");
		buf.append(internalBatteryState).append("; ");
		buf.append(externalBatteryState).append("; ");
		buf.append(internalMode).append("; ");
		buf.append(brownoutDetected);
		
		return buf.toString();
	}
}
