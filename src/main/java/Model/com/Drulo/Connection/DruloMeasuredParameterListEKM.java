package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

/**
 * Datencontainer der alle Messparameter eines Messprogramms kapselt.
 * 
 *
 */
public class DruloMeasuredParameterListEKM
{

	/**
	 * Startzeit der Messung als Unix-Timestamp.
	 * L&auml;nge 4 Bytes
	 */
	private long startzeit = 0;
	/**
	 * Endzeit der Messung als Unix-Timestamp.
	 * L&auml;nge 4 Bytes
	 */
	private long stopzeit = 0;
	/**
	 * Dauer und Wiederholungen des Triggers.
	 * L&auml;nge 1 Byte
	 */
	private short triggerAnzahl = 0;
	/**
	 * Anzahl der Messwerte innerhalb des Triggers.
	 * L&auml;nge 4 Bytes
	 */
	private long messwertAnzahl = 0;
	/**
	 * Intervall zwischen den Messungen (Messrate).
	 * L&auml;nge 1 Byte
	 */
	private short messIntervall = 0;
	/**
	 * Intervall in dem die Messungen auf dem Ger&auml;t gespeichert werden.
	 * L&auml;nge 1 Byte
	 */
	private short speicherIntervall = 0;
	/**
	 * Mittelung der Daten.
	 * L&auml;nge 1 Byte
	 */
	private boolean mitteln = false;
	/**
	 * Maximaler Messwert.
	 * L&auml;nge 2 Bytes
	 */
	private int maximum = 0;//H&ouml;chster Messwert
	/**
	 * Minimaler Messwert.
	 * L&auml;nge 2 Bytes
	 */
	private int minimum = 0;//Niedrigster Messwert
	
	
	/**
	 * Leerer DruloMeasuredParameterListItem.
	 */
	public DruloMeasuredParameterListEKM()
	{
		
	}
	
	/**
	 * Konstruktor bei dem die Eigenschaften des DruloMeasuredParameterListItem direkt aus
	 * den dem String entnommen werden. (Interne Verwendung).
	 * 
	 * @param parsingString Ist der String der geparst werden soll.
	 */
	public DruloMeasuredParameterListEKM(String parsingString)
	{
		// A string shorter than 20 characters leaves every field at zero, so isValide() then
		// returns false.
		parseString(parsingString);
	}
	
	
	/**
	 * Gibt an, ob das DruloMeasuredParameterListItem-Objekt g&uuml;ltig ist.
	 * Dies kann unter anderem bei Fehlern in der Verbindung geschehen, in denen dann das Objekt 
	 * nicht mit Daten gef&uuml;llt sein kann.
	 * 
	 * @return <code>true</code> wenn das Objekt g&uuml;ltig ist oder <code>false</code> wenn
	 * nicht.
	 */
	public boolean isValide()
	{
		// Only the six timing and count fields decide validity. mitteln, minimum and maximum are
		// ignored, so an object with only a minimum or maximum set still counts as invalid.
		if(this.startzeit != 0 || this.stopzeit != 0 ||
				this.triggerAnzahl != 0 || 	this.messwertAnzahl != 0 ||
				this.messIntervall != 0 ||	this.speicherIntervall != 0)
				return true;
		
		return false;
	}
	
	// ---- SET METHODEN
	/**
	 * Setzt die Startzeit der Messung als Unix-Timestamp.
	 * L&auml;nge 4 Bytes
	 * 
	 * @param startzeit Startzeit der Messung als Unix-Timestamp.
	 */
	public void setStartzeit(long startzeit)
	{
		this.startzeit = startzeit;
	}
	
	/**
	 * Setzt die Endzeit der Messung als Unix-Timestamp.
	 * L&auml;nge 4 Bytes
	 * 
	 * @param stopzeit Endzeit der Messung als Unix-Timestamp.
	 */
	public void setStopzeit(long stopzeit)
	{
		this.stopzeit = stopzeit;
	}
	
	/**
	 * Setzt die Dauer und Wiederholungen des Triggers.
	 * L&auml;nge 1 Byte
	 * 
	 * @param triggerAnzahl Dauer und Wiederholungen des Triggers.
	 */
	public void setTriggerAnzahl(short triggerAnzahl)
	{
		this.triggerAnzahl = triggerAnzahl;
	}
	
	/**
	 * Setzt die Anzahl der Messwerte innerhalb des Triggers.
	 * L&auml;nge 4 Bytes
	 * 
	 * @param messwertAnzahl Anzahl der Messwerte innerhalb des Triggers.
	 */
	public void setMesswertAnzahl(long messwertAnzahl)
	{
		this.messwertAnzahl = messwertAnzahl;
	}
	
	/**
	 * Setzt das Intervall zwischen den Messungen (Messrate).
	 * L&auml;nge 1 Byte
	 * 
	 * @param messIntervall Intervall zwischen den Messungen (Messrate).
	 */
	public void setMessIntervall(short messIntervall)
	{
		this.messIntervall = messIntervall;
	}
	
	/**
	 * Setzt das Intervall in dem die Messungen auf dem Ger&auml;t auseinandergestellen 
	 * dem DruloData Container gespeichert werden.
	 * L&auml;nge 1 Byte
	 * 
	 * @param speicherIntervall Intervall in dem die Messungen auf dem Ger&auml;t auseinandergestellen 
	 * dem DruloData Container gespeichert werden
	 */
	public void setSpeicherIntervall(short speicherIntervall)
	{
		this.speicherIntervall = speicherIntervall;
	}
	
	/**
	 * Setzt die Mittelung der Daten.
	 * L&auml;nge 1 Byte
	 * 
	 * @param mitteln Mittelung der Daten.
	 */
	public void setMitteln(boolean mitteln)
	{
		this.mitteln = mitteln;
	}
	
	/**
	 * Setzt den maximalen Messwert. 
	 * L&auml;nge 2 Bytes
	 * 
	 * @param maximum der maximale Messwert des DruloMeasuredParmeterListItems
	 */
	public void setMaximum(int maximum)
	{
		this.maximum = maximum;
	}
	
	/**
	 * Setzt den minimalen Messwert.
	 * L&auml;nge 2 Bytes
	 * 
	 * @param minimum der minimale Messwert des DruloMeasuredParmeterListItems
	 */
	public void setMinimum(int minimum)
	{
		this.minimum = minimum;
	}
	
	
	
	// ---- GET METODEN
	/**
	 * Gibt die Startzeit der Messung als Unix-Timestamp zur&uuml;ck.
	 * L&auml;nge 4 Bytes
	 * 
	 * @return Startzeit der Messung als Unix-Timestamp.
	 */
	public long getStartzeit()
	{
		return this.startzeit;
	}
	
	/**
	 * Gibt die Endzeit der Messung als Unix-Timestamp zur&uuml;ck.
	 * L&auml;nge 4 Bytes
	 * 
	 * @return stopzeit Endzeit der Messung als Unix-Timestamp.
	 */
	public long getStopzeit()
	{
		return this.stopzeit;
	}
	
	/**
	 * Gibt die Dauer und Wiederholungen des Triggers zur&uuml;ck.
	 * L&auml;nge 1 Byte
	 * 
	 * @return triggerAnzahl Dauer und Wiederholungen des Triggers.
	 */
	public short getTriggerAnzahl()
	{
		return this.triggerAnzahl;
	}
	
	/**
	 * Gibt die Anzahl der Messwerte innerhalb des Triggers zur&uuml;ck.
	 * L&auml;nge 4 Bytes
	 * 
	 * @return messwertAnzahl Anzahl der Messwerte innerhalb des Triggers.
	 */
	public long getMesswertAnzahl()
	{
		return this.messwertAnzahl;
	}
	
	/**
	 * Gibt das Intervall zwischen den Messungen (Messrate) zur&uuml;ck.
	 * L&auml;nge 1 Byte
	 * 
	 * @return messIntervall Intervall zwischen den Messungen (Messrate).
	 */
	public short getMessIntervall()
	{
		return this.messIntervall;
	}
	
	/**
	 * Gibt das Intervall in dem die Messungen auf dem Ger&auml;t auseinandergestellen 
	 * dem DruloData Container gespeichert werden zur&uuml;ck.
	 * L&auml;nge 1 Byte
	 * 
	 * @return speicherIntervall Intervall in dem die Messungen auf dem Ger&auml;t auseinandergestellen 
	 * dem DruloData Container gespeichert werden
	 */
	public short getSpeicherIntervall()
	{
		return this.speicherIntervall;
	}
	
	/**
	 * Gibt die Mittelung der Daten zur&uuml;ck.
	 * L&auml;nge 1 Byte
	 * 
	 * @return mitteln die Mittelung der Daten.
	 */
	public boolean isMitteln()
	{
		return this.mitteln;
	}
	
	/**
	 * Gibt den maximalen Messwert zur&uuml;ck. 
	 * L&auml;nge 2 Bytes
	 * 
	 * @return maximum der maximale Messwert des DruloMeasuredParmeterListItems
	 */
	public int getMaximum()
	{
		return this.maximum;
	}
	
	/**
	 * Gibt den minimalen Messwert zur&uuml;ck.
	 * L&auml;nge 2 Bytes
	 * 
	 * @return minimum der minimale Messwert des DruloMeasuredParmeterListItems
	 */
	public int getMinimum()
	{
		return this.minimum;
	}
	
	
	/**
	 * Parst einen String und setzt alle relevanten Variablen des DruloMeasuredParameterListItems
	 * entsprechend den Daten.
	 * 
	 * @param s Zu parsender String.
	 */
	public void parseString(String s)
	{
		// Needs at least 20 characters, one byte per character, in the order
		// getDataArrayForSending writes them: 0-3 start, 4-7 stop, 8 trigger, 9-12 value count, 13
		// measuring interval, 14 storage interval, 15 averaging, 16-17 minimum, 18-19 maximum.
		// Extra characters are ignored, and a null string throws NullPointerException.
		if(s.length() > 19)
		{
			byte[] longByte = new byte[4];
			// Casting a char to byte keeps only its low 8 bits.
			longByte[0] = (byte)s.charAt(0);
			longByte[1] = (byte)s.charAt(1);
			longByte[2] = (byte)s.charAt(2);
			longByte[3] = (byte)s.charAt(3);
			this.startzeit = DruloUtilities.byteArrayToInt(longByte);
			
			longByte[0] = (byte)s.charAt(4);
			longByte[1] = (byte)s.charAt(5);
			longByte[2] = (byte)s.charAt(6);
			longByte[3] = (byte)s.charAt(7);
			this.stopzeit = DruloUtilities.byteArrayToInt(longByte);
			// The byte cast sign-extends, so a character above 127 becomes negative; for example,
			// 200 gives -56.
			this.triggerAnzahl = (short)(byte)s.charAt(8);
			
			longByte[0] = (byte)s.charAt(9);
			longByte[1] = (byte)s.charAt(10);
			longByte[2] = (byte)s.charAt(11);
			longByte[3] = (byte)s.charAt(12);
			this.messwertAnzahl = DruloUtilities.byteArrayToInt(longByte);
			
			this.messIntervall = (short)(byte)s.charAt(13);
			this.speicherIntervall = (short)(byte)s.charAt(14);
			
			// Only the exact value 1 switches averaging on; any other byte switches it off.
			if((byte)s.charAt(15) == 1)
			{
				this.mitteln = true;
			}
			else
			{
				this.mitteln = false;
			}
			
			// The first character is the high byte, so characters 1 and 44 give 256 + 44 = 300.
			// The minimum comes before the maximum in the data.
			this.minimum = (s.charAt(16)<<8)  + (s.charAt(17) & 255);
			this.maximum = (s.charAt(18)<<8)  + (s.charAt(19) & 255); 
				
		}
	}
	
	/**
	 * Erstellt aus allen relevanten Daten ein Byte-Array, welches zum Senden der Daten
	 * an das Ger&auml;t ben&ouml;tigt wird.
	 * 
	 * @return Array der Daten des DruloMeasuredParameterListItems die
	 * versendet werden sollen.
	 */
	public byte[] getDataArrayForSending()
	{
		// Always 20 bytes, in the layout that parseString reads back.
		byte[] result = new byte[20];
		byte[] tmp = DruloUtilities.longToByteArray(this.startzeit);
		// Only the last four bytes of the array from longToByteArray are sent, so any higher bytes
		// of the value are dropped.
		result[0] = tmp[4];
		result[1] = tmp[5];
		result[2] = tmp[6];
		result[3] = tmp[7];
		
		tmp = DruloUtilities.longToByteArray(this.stopzeit);
		result[4] = tmp[4];
		result[5] = tmp[5];
		result[6] = tmp[6];
		result[7] = tmp[7];
		
		// Casting to byte keeps the low 8 bits, so values above 255 wrap.
		result[8] = (byte)this.triggerAnzahl;
		
		tmp = DruloUtilities.longToByteArray(this.messwertAnzahl);
		result[9] = tmp[4];
		result[10] = tmp[5];
		result[11] = tmp[6];
		result[12] = tmp[7];
		
		result[13] = (byte)this.messIntervall;
		result[14] = (byte)this.speicherIntervall;
		
		if(this.mitteln)
		{
			result[15] = 1;
		}
		else
		{
			result[15] = 0;
		}
		
		// Minimum and maximum each take the last two of the four bytes from intToByteArray.
		tmp = DruloUtilities.intToByteArray(this.minimum);
		result[16] = tmp[2];
		result[17] = tmp[3];
		
		tmp = DruloUtilities.intToByteArray(this.maximum);
		result[18] = tmp[2];
		result[19] = tmp[3];
		
		return result;
	}
	
	
	/**
	 * Fields are separated by ';' with a trailing ';', and the minimum is written before the
	 * maximum.
	 */
	public String toString()
	{
		StringBuffer tmp = new StringBuffer();
		
		tmp.append(this.startzeit).append(";");
		tmp.append(this.stopzeit).append(";");
		tmp.append(this.triggerAnzahl).append(";");
		tmp.append(this.messwertAnzahl).append(";");
		tmp.append(this.messIntervall).append(";");
		tmp.append(this.speicherIntervall).append(";");
		tmp.append(this.mitteln).append(";");
		tmp.append(this.minimum).append(";");
		tmp.append(this.maximum).append(";");
		
		return tmp.toString();
	}
}
