package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

import java.math.BigInteger;
import java.text.DateFormat;
import java.util.Date;

/**
 * DruloSystem ist unabhängig von der verwendeten Bluetooth-Strecke und beinhaltet
 * die wichtigsten Informationen über das Messgerät.
 * 
 *
 */
public abstract class DruloSystem {

	/**
	 * Seriennummer des Geräts
	 */
	private int serialNumber = -1;

	/**
	 * Maximale Druckfestigkeit des Geräts
	 */
	private int pressure = -1;

	/**
	 * Jahr des letzten Kalibriertages
	 */
	private int lastKaliYear = -1;

	/**
	 * Monat des letzten Kalibriertages
	 */
	private int lastKaliMonth = -1;

	/**
	 * Tag des letzten Kalibriertages
	 */
	private int lastKaliDay = -1;

	/**
	 * Kalibrierungswerte der Sensoren
	 */
	private short[] kaliValue = new short[11];

	/**
	 * Anzahl der Messwerte die das Gerät je nach Messintervallen selbst speichern kann.
	 */
	private BigInteger measurementValueCount;



	/**
	 * Konstruktor
	 * 
	 * @param serialNumber Seriennummer des DruloSystem-Objektes.
	 * @param pressure Druckfestigkeit des DruloSystem-Objektes.
	 * @param kaliDate Kalibrierdatum des DruloSystem-Objektes.
	 * @param kaliValue Array von Kalibrierwerten.
	 * @param measuredCount Anzahl der Messwerte, welche auf dem Geraet durchgefuehrt werden
	 * koennen.
	 */
	public DruloSystem(int serialNumber, int pressure, Date kaliDate, short[] kaliValue, int measuredCount){

		this.serialNumber = serialNumber;

		this.pressure = pressure;

		// Only an array of exactly 11 values is taken. Null or any other length keeps the default
		// of 11 zeros, which toByteArray uses to fill bytes 7 to 28.
		if(kaliValue != null && kaliValue.length == 11)
		{
			this.kaliValue = kaliValue;
		}


		// BigInteger reads the bytes as a signed two's-complement big-endian number.
		this.measurementValueCount = new BigInteger(DruloUtilities.intToByteArray(measuredCount));

		this.setDateFields(kaliDate);

	}
	
	/**
	 * Konstruktor
	 * 
	 * @param serialNumber Seriennummer des DruloSystem-Objektes.
	 * @param pressure Druckfestigkeit des DruloSystem-Objektes.
	 * @param kaliDate Kalibrierdatum des DruloSystem-Objektes.
	 * @param kaliValue Array von Kalibrierwerten.
	 * @param measuredCount Anzahl der Messwerte, welche auf dem Geraet durchgefuehrt werden
	 * koennen.
	 */
	public DruloSystem(int serialNumber, int pressure, Date kaliDate, short[] kaliValue, BigInteger measuredCount){

		this.serialNumber = serialNumber;

		this.pressure = pressure;

		if(kaliValue != null && kaliValue.length == 11)
		{
			this.kaliValue = kaliValue;
		}


		this.measurementValueCount = measuredCount;

		this.setDateFields(kaliDate);

	}

	/**
	 * Setzt die Seriennummer des des Messgeräts.
	 * 
	 * @param serialnumber Seriennummer
	 */
	public void setSerialnumber(int serialnumber){
		this.serialNumber = serialnumber;
	}

	/**
	 * Setzt die höchste Druckfestigkeit des Messgeräts.
	 * 
	 * @param pressure Druckfestigkeit
	 */
	public void setPressure(int pressure){
		this.pressure = pressure;
	}

	/**
	 * Setzt die Anzahl an speicherbaren Messwerten, welche das Gerät selbst speichern kann.
	 * 
	 * @param measurementValueCount Anzahl der speicherbaren Messwerte.
	 */
	public void setMeasurementValueCount(int measurementValueCount)
	{
		this.measurementValueCount = new BigInteger(DruloUtilities.intToByteArray(measurementValueCount));
	}

	/**
	 * Setzt die Kalibrierungswerte der Sensoren des Geräts.
	 * 
	 * @param kaliValue Kalibrierungswerte.
	 */
	public void setKaliValue(short[] kaliValue)
	{
		this.kaliValue = kaliValue;
	}

	/**
	 * Gibt die Seriennummer des Messgeräts zurück.
	 * 
	 * @return Seriennummer
	 */
	public int getSerialnumber()
	{
		return this.serialNumber;
	}

	/**
	 * Gibt die maximale Druckfestigkeit des Messgeräts zurück.
	 * 
	 * @return pressure Druckfestigkeit
	 */
	public int getPressure()
	{
		return this.pressure;
	}

	/**
	 * Gibt die max. Anzahl an Messwerten, welche das Gerät selbst speichern kann, zurück.
	 * 
	 * @return measurementValueCount
	 */
	public int getMeasurementValueCount()
	{
		// intValue keeps only the low 32 bits, so a count above Integer.MAX_VALUE given through
		// the BigInteger constructor comes back truncated.
		return this.measurementValueCount.intValue();
	}
	/**
	 * Gibt die max. Anzahl an Messwerten, welche das Gerät selbst speichern
	 * kann, als BigInteger zurück.
	 */
	public BigInteger getMeasurementValueCountAsBigInt()
	{
		return this.measurementValueCount;
	}

	/**
	 * Gibt die Kalibrierwerte der einzelnen Sensoren des Geräts zurück.
	 * 
	 * @return kaliValue
	 */
	public short[] getKaliValue()
	{
		return this.kaliValue;
	}

	/**
	 * Gibt das letzte Kalibrierungsdatum des Gerätes zurück.
	 * 
	 * @return kaliDate Letztes Kalibrierungsdatum
	 */
	public Date getKalibrationDate()
	{
		return DruloUtilities.parseIntToDate(this.lastKaliYear, this.lastKaliMonth, this.lastKaliDay, 0, 0, 0);
	}

	/**
	 * Splits the German short date form day.month.year. That form has a two-digit year, so
	 * lastKaliYear holds the year within its century and fits the single byte in toByteArray. A
	 * null date or any parse failure sets all three fields to -1.
	 */
	private void setDateFields(Date date)
	{
		try {
			DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, java.util.Locale.GERMANY);
			String s = formater.format(date);

			int p = s.indexOf(".");
			this.lastKaliDay = new Integer(s.substring(0, p));

			s = s.substring(p+1, s.length());
			p = s.indexOf(".");
			this.lastKaliMonth = new Integer(s.substring(0, p));

			s = s.substring(p+1, s.length());

			this.lastKaliYear = new Integer(s);

		} catch (Exception e) {
			this.lastKaliDay = -1;
			this.lastKaliMonth = -1;
			this.lastKaliYear = -1;
		}

	}

	/**
	 * Liefert ein Byte Array aus den Daten eines DruloSystemInfo Objektes.
	 * 
	 * Aufbau des Arrays:
	 * 0-1  Seriennummer
	 * 2-3  Druckfestigkeit
	 * 4    Letzes Kali Jahr
	 * 5    Letzter Kali Monat
	 * 6    Letzter Kali Tag
	 * 7-28 Kalibrierungswerte der Sensoren (jeweils 2 Byte)
	 * 29-32 Anzahl speicherbarer Messwerte
	 * 
	 */
	public byte[] toByteArray()
	{
		byte[] temp = new byte[33]; //29 type + 4 Byte measure count
		byte[] ser = DruloUtilities.intToByteArray(this.serialNumber);
		//Ints werden nur 2 Byte zugewiesen
		temp[0] = ser[2];
		temp[1] = ser[3];

		byte[] pres = DruloUtilities.intToByteArray(this.pressure);
		temp[2] = pres[2];
		temp[3] = pres[3];

		// Each date part keeps only its low byte, so -1 from a failed date is written as 255.
		temp[4] = (byte) (this.lastKaliYear & 255);
		temp[5] = (byte) (this.lastKaliMonth & 255);
		temp[6] = (byte) (this.lastKaliDay & 255);

		for(int i = 0; i < this.kaliValue.length; i++){
			// Calibration values go low byte first, the reverse of the byte order used for serial
			// number and pressure. Value 10 lands at bytes 27 and 28.
			temp[7+2*i] = (byte) (this.kaliValue[i] & 255);
			temp[8+2*i] = (byte) ((this.kaliValue[i] >>> 8) & 255);
		}

		byte[] count = DruloUtilities.intToByteArray(this.getMeasurementValueCount());
		// 25 + 4 = 29, so the count fills bytes 29 to 32, directly after the 11 calibration
		// values.
		temp[25+4] = count[0];
		temp[25+5] = count[1];
		temp[25+6] = count[2];
		temp[25+7] = count[3];


		return temp;
	}

	/**
	 * Liefert ein Byte Array aus den Daten eines DruloSystemInfo Objektes.
	 * 
	 * Aufbau des Arrays:
	 * 0-1  Seriennummer
	 * 2-3  Druckfestigkeit
	 * 4    Letzes Kali Jahr
	 * 5    Letzter Kali Monat
	 * 6    Letzter Kali Tag
	 * 7-28 Kalibrierungswerte der Sensoren (jeweils 2 Byte)
	 * 29-36 Anzahl der speicherbaren Messwerte als Long
	 * 
	 * 
	 */
	public byte[] toByteArray_V2()
	{
		// 37 bytes: the same first 29 bytes as toByteArray, then all eight bytes of the count at
		// positions 29 to 36.
		byte[] temp = new byte[33+4];//29 type + 8 Byte measure count
		byte[] ser = DruloUtilities.intToByteArray(this.serialNumber);
		//Ints werden nur 2 Byte zugewiesen
		temp[0] = ser[2];
		temp[1] = ser[3];

		byte[] pres = DruloUtilities.intToByteArray(this.pressure);
		temp[2] = pres[2];
		temp[3] = pres[3];

		temp[4] = (byte) (this.lastKaliYear & 255);
		temp[5] = (byte) (this.lastKaliMonth & 255);
		temp[6] = (byte) (this.lastKaliDay & 255);

		for(int i = 0; i < this.kaliValue.length; i++){
			temp[7+2*i] = (byte) (this.kaliValue[i] & 255);
			temp[8+2*i] = (byte) ((this.kaliValue[i] >>> 8) & 255);

		}

		byte[] count = DruloUtilities.longToByteArray(this.measurementValueCount.longValue());

		temp[25+4] = count[0];
		temp[25+5] = count[1];
		temp[25+6] = count[2];
		temp[25+7] = count[3];
		temp[25+8] = count[4];
		temp[25+9] = count[5];
		temp[25+10] = count[6];
		temp[25+11] = count[7];


		return temp;
	}

	public String toString()
	{
		StringBuffer temp = new StringBuffer();

		temp.append(this.serialNumber).append(",")
		.append(this.pressure).append(",")
		.append(DruloUtilities.parseIntToDate(this.lastKaliYear, this.lastKaliMonth, this.lastKaliDay, 0, 0, 0)).append(",");
		for(int i = 0; i < this.kaliValue.length; i++)
		{
			temp.append(this.kaliValue[i]).append(",");
		}
		temp.append(this.measurementValueCount);
		return temp.toString();
	}
}
