package Model.com.Drulo.Connection;

import java.math.BigInteger;
import java.util.Date;

/**
 * Extends DruloSystem with the firmware version, the level and state of the own and external
 * battery, and the relay mode. The two constructors match the old and the version 2 device data.
 */
public class DruloSystemInfo extends DruloSystem
{
	/**
	 * Softwareversion
	 */
	private int softwareVersion = -1;
	
	/**
	 * Ladezustand des eigenen Akkus
	 */
	private int battery = -1;
	
	/**
	 * Status des eigenen Akkus
	 */
	private int batteryState = 0;
	
	
	/**
	 * Ladezustand des externen Akkus
	 */
	private int externalBattery = -1;	
	
	/**
	 * Status des externen Akkus
	 */
	private int externalBatteryState = 0;		
	
	
	/**
	 * Existiert ein externer Akku
	 */
	private boolean existExternalBatt = false;
	
	/**
	 * Schaltrelais wird normal extern oder intern betrieben?
	 */
	private boolean relaiExternal = false;
	
	/**
	 * Battery  (State)
	 */
	public static final int BATT_OK = 1;
	/**
	 * Values for batteryState and externalBatteryState. The default state 0 matches none of them.
	 */
	public static final int BATT_EMPTY = 2;
	public static final int BATT_ATTENTION =3;
	


	
	/**
	 * Konstruktor fr DruloSystemInfo (Alte Ausf&uuml;hrung)
	 * @param serialNumber Seriennummer des Dru.loSys
	 * @param pressure Druckfestigkeit
	 * @param kaliDate Letztes Kalibrierungsdatum
	 * @param kaliValue Kalibrierungswerte der Sensoren
	 * @param measuredCount Anzahl der messbaren Datens&auml;tze
	 * @param softwareVersion Version der Firmware des Dru.loSys
	 * @param battery Ladezustand  des Dru.loSys-Akkus
	 * @param batteryState Kritikalit&auml; des Akkuzustands
	 */
	public DruloSystemInfo(int serialNumber, int pressure, Date kaliDate, short[] kaliValue, 
			int measuredCount, int softwareVersion, int battery, int batteryState){
		
		// The old form carries no external battery data, so its level is set to 0 and its state to
		// 2, the value of BATT_EMPTY. existExternalBatt stays false.
		super(serialNumber, pressure, kaliDate, kaliValue, measuredCount);
		this.softwareVersion = softwareVersion;
		this.battery = battery;
		this.batteryState = batteryState;
		this.relaiExternal = false;
		this.externalBattery = 0;
		this.externalBatteryState = 2;
		
	}
	
	/**
	 * Konstruktor fr DruloSystemInfo (neue Ausführung, Version 2)
	 * @param serialNumber Seriennummer des Dru.loSys
	 * @param pressure Druckfestigkeit
	 * @param kaliDate Letztes Kalibrierungsdatum
	 * @param kaliValue Kalibrierungswerte der Sensoren
	 * @param measuredCount Anzahl der messbaren Datens&auml;tze
	 * @param softwareVersion Version der Firmware des Dru.loSys
	 * @param battery Ladezustand  des Dru.loSys-Akkus
	 * @param batteryState Kritikalit&auml;t des Akkuzustands
	 * @param externalBattery Ladezustand des Leih-Akkus
	 * @param externalBatteryState Kritikalit&auml; des Leih-Akku-Zustands
	 * @param existExternalBatt existiert der Leih-Akku
	 * @param relaiExternal wird das Relais extern oder intern betrieben?
	 */
	public DruloSystemInfo(int serialNumber, int pressure, Date kaliDate, short[] kaliValue, 
			BigInteger measuredCount, int softwareVersion, int battery, int batteryState,
			int externalBattery, int externalBatteryState, boolean existExternalBatt, boolean relaiExternal){
		
		// The count is taken as a BigInteger, so values beyond the int range are kept in full, and
		// toByteArray_V2 sends eight bytes of it.
		super(serialNumber, pressure, kaliDate, kaliValue, measuredCount);
		this.softwareVersion = softwareVersion;
		this.battery = battery;
		this.batteryState = batteryState;
		this.relaiExternal = relaiExternal;
		this.externalBattery = externalBattery;
		this.existExternalBatt = existExternalBatt;
		this.externalBatteryState = externalBatteryState;
		
	}
	
	/**
	 * Setzt die Softwareversion des Drulogerätes
	 * @param softwareVersion die Version der Firmware des Dru.loSys
	 */
	public void setSoftwareVersion(int softwareVersion){
		this.softwareVersion = softwareVersion;
	}
	
	/**
	 * Setzt den Füllstand des Akkus im Dru.loSys
	 * @param battery Ladezustand  des Dru.loSys-Akkus
	 */
	public void setBattery(int battery){
		this.battery = battery;
	}
	
	/**
	 * Setzt den Status des Akkus im Dru.loSys (Battery ist OK, ein wenig leerer oder komplett leer
	 * @param batteryState Kritikalit&auml; des Akkuzustands
	 */
	public void setBatteryState(int batteryState){
		this.batteryState = batteryState;
	}

	public void setExternalBattery(int externalBattery){
		this.externalBattery = externalBattery;
	}
	
	public void setExternalBatteryState(int externalBatteryState){
		this.externalBatteryState = externalBatteryState;
	}
	
	public void setRelaiExternal(boolean relaiExternal){
		this.relaiExternal = relaiExternal;
	}
	
	public void setExistExternalBatt(boolean existExternalBatt){
		this.existExternalBatt = existExternalBatt;
	}
	
	/**
	 * Liefert die Softwareversion des Dru.loSys zur&uuml;ck
	 * @return Softwareversion
	 */
	public int getSoftwareVersion(){
		return this.softwareVersion;
	}
	
	/**
	 * Liefert den Ladezustand  des Akkus im Dru.loSys zur&uuml;ck
	 * @return Ladezustand des Akkus im Dru.loSys
	 */
	public int getBattery(){
		return this.battery;
	}
	
	/**
	 * Liefert die Kritikalit&auml; des Akkuzustands des Dru.loSys zur&uuml;ck
	 * @return Kritikalit&auml;t des Akkuzustands
	 */
	public int getBatteryState(){
		return this.batteryState;
	}
	
	public int getExternalBattery(){
		return this.externalBattery;
	}
	
	public int getExternalBatteryState(){
		return this.externalBatteryState;
	}
	
	public boolean isRelaiExternal(){
		return this.relaiExternal;
	}
	
	public boolean isExistExternalBatt(){
		return this.existExternalBatt;
	}
	

	
	public String toString()
	{
		String temp = super.toString();
		
		
		// Own fields come first and the DruloSystem string last, all joined by ','.
		return new StringBuffer().append(this.softwareVersion).append(",")
		.append(this.battery).append(",")
		.append(this.batteryState).append(",")
		.append(this.externalBattery).append(",")
		.append(this.externalBatteryState).append(",")
		.append(this.existExternalBatt).append(",")
		.append(this.relaiExternal).append(",")
		.append(temp).toString();
	}
	


}
