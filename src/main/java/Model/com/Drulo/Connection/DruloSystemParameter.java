package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

import java.util.Date;

/**
 * A DruloSystem whose byte arrays are preceded by a two-byte paraValit prefix.
 */
public class DruloSystemParameter extends DruloSystem {
	
	private int paraValit;
	
	/**
	 * Konstruktor für DruloSystemParameter (Alte Ausführung Version 1)
	 * @param paraVal Hauptparametervalidierung
	 * @param serialNumber Seriennummer
	 * @param pressure Druckfestigkeit des Gerätes
	 * @param kaliDate Datum der letzten Kalibrierung
	 * @param kaliValue Kalibrierwerte
	 * @param measuredCount Anzahl der speicherbaren Messdatensätze
	 */
	public DruloSystemParameter(int paraVal, int serialNumber, int pressure,
			Date kaliDate, short[] kaliValue, int measuredCount) {
		
		super(serialNumber, pressure, kaliDate, kaliValue, measuredCount);
		this.paraValit = paraVal;
	}
	
	public byte[] toByteArray()
	{
		// The prefix order is the reverse of the serial number order: the last byte of
		// intToByteArray goes first. With 2 + 33 bytes, the result is 35 bytes long.
		byte[] temp = new byte[2];//je nach Anzahl der Kanaele
		byte[] cal = DruloUtilities.intToByteArray(this.paraValit);
		temp[1] = cal[2];
		temp[0] = cal[3];
		
		byte[] supTemp = super.toByteArray();
		
		temp = DruloUtilities.connectArrays(temp, supTemp);
		
		return temp;
	}
	
	
	/**
	 * Liefert ein Byte Array aus den Daten eines DruloSystemParameter Objektes.
	 * 
	 * Aufbau des Arrays:
	 * 0 Konfiguration
	 * 1 Kanal
	 * 2-3 Seriennummer
	 * 4-5 Druckfestigkeit
	 * 6 Letzes Kali Jahr
	 * 7 Letzter Kali Monat
	 * 8 Letzter Kali Tag
	 * 9-30 Kalibrierungswerte der Sensoren (jeweils 2 Byte)
	 * 31-38 Anzahl der speicherbaren Messwerte
	 * 
	 */
	public byte[] toByteArray_V2()
	{
		// 2 + 37 gives 39 bytes, matching the layout above.
		byte[] temp = new byte[2];//je nach Anzahl der Kanaele
		byte[] cal = DruloUtilities.intToByteArray(this.paraValit);
		temp[1] = cal[2];
		temp[0] = cal[3];
		
		byte[] supTemp = super.toByteArray_V2();
		
		temp = DruloUtilities.connectArrays(temp, supTemp);
		
		return temp;
	}
	
	
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(this.paraValit).append(";");
		buff.append(super.toString());
		
		return buff.toString();
	}
}
