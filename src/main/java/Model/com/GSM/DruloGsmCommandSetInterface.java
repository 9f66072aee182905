package Model.com.GSM;

import Model.com.Drulo.Connection.DruloException;
import Model.com.SerialConnectionException;

import java.util.Date;

/**
 * Command set for a Drulo device on a serial link. Every operation except isModemConneced can fail
 * in two ways: SerialConnectionException for I/O problems, or DruloException when the device
 * answers with an error code. isModemConneced declares only SerialConnectionException.
 * setTimeCorrection accepts both positive and negative values. Several value classes in this
 * package take a raw string in a constructor: GsmBatteryStateInfo, GsmOnlineErrors, GsmIoErrors,
 * GsmResetSource and GsmOnlineTimeParameter. Each keeps its default field values when that string
 * is too short.
 */
public interface DruloGsmCommandSetInterface {
	
	// ########### public methods ###############
	
	/**
	 * Setzt die Uhrzeit der Druloeinheit<br>
	 * Set time information of the connected Drulodevice  
	 * @param date in deviceTime
	 * @exception SerialConnectionException if an I/O error occurs.
	 * @exception DruloException if the Drulo Server sent an error code.
	 */
	public void setGsmTime(Date date) throws SerialConnectionException, DruloException;

	/**
	 * Ausliesen der Uhrzeit vom Drulo<BR>
	 * Get time information of the connected Drulodevice
	 * @return Date
	 * @exception SerialConnectionException if an I/O error occurs.
	 * @exception DruloException if the Drulo Server sent an error code.
	 */
	public Date getGsmTime() throws SerialConnectionException, DruloException;

	/**
	 * Einschalten des Kommunikationsmodul<BR>
	 * Power-up GSM/GPRS module
	 * @return boolean 
	 * @throws SerialConnectionException
	 * @throws DruloException 
	 */
	public boolean setGsmModulON() throws SerialConnectionException, DruloException;

	/**
	 * Ausschalten des Kommunikationsmodul
	 * @return boolean
	 * @throws SerialConnectionException
	 * @throws DruloException 
	 */
	public boolean setGsmModulOFF() throws SerialConnectionException, DruloException;
	
	/**
	 * Set the SMS alert parameter of the connected Drulodevice.
	 * 
	 * @param gsmParameter
	 * @throws SerialConnectionException
	 * @throws DruloException
	 */
	public void setSmsAlarmParameter(GsmAlertParameter gsmParameter) throws SerialConnectionException, DruloException;

	/**
	 * Return the SMS alert parameter of the connected Drulodevice.
	 * 
	 * @return  GsmAlertParameter
	 * @throws SerialConnectionException 
	 * @throws DruloException
	 */
	public GsmAlertParameter getSmsAlarmParameter() throws SerialConnectionException, DruloException;
	
	/**
	 * Set the GSM online time parameter of the connect Drulodevice.
	 * 
	 * @param onlineParameter
	 * @throws SerialConnectionException
	 * @throws DruloException
	 */
	public void setGsmOnlineTimeParameter(GsmOnlineTimeParameter onlineParameter) throws SerialConnectionException, DruloException;
	
	/**
	 * Returns the time GSM online parameter of the connect Drulodevice.
	 * 
	 * @throws SerialConnectionException 
	 * @throws DruloException
	 */
	public GsmOnlineTimeParameter getGsmOnlineTimeParameter()throws SerialConnectionException, DruloException;
	
	/**
	 * Return the GSM trace memory of the connected Drulodevice.
	 * 
	 * @throws SerialConnectionException
	 * @throws DruloException
	 */
	public GsmTraceSpeicher getGsmTraceSpeicher() throws SerialConnectionException, DruloException;
	
	/**
	 * Korrektur der Uhrzeit<br>
	 * Correct time of the connected Drulodevice.<br>
	 * @param timeCorrection positive and negative value possibly
	 * @throws SerialConnectionException
	 * @throws DruloException
	 */
	public boolean setTimeCorrection(int timeCorrection) throws SerialConnectionException, DruloException;
	
	/**
	 * Einschalten des IR-Moduls der einzelnen Drulos
	 * 
	 * @throws SerialConnectionException
	 * @throws DruloException
	 */
	public void setGsmIrdaModulON() throws SerialConnectionException, DruloException;
	
    /**
     * Returnt die SIM-Kartenparameter der GSM-Karte bzw. des angeschlossenen Druloclients.
     * 
     * @return GsmSimParameter
     * @throws SerialConnectionException
     * @throws DruloException
     */
    public GsmSimParameter getSimParameter() throws SerialConnectionException, DruloException;
    
    /**
     * Setzt die SIM-Kartenparameter der GSM-Karte bzw. des angeschlossenen Druloclients.
     * 
     * @param simParametar
     * @throws SerialConnectionException
     * @throws DruloException
     */
    public void setSimParameter(GsmSimParameter simParametar) throws SerialConnectionException, DruloException;
    
    /**
     * Prüft die Verbindung zum Modem und um die SIM-Karte ob Verbindung erkannt wurde oder nicht.
     * 
     * @return boolean true/wenn SIM-Karte erkannt wurde; false/wenn SIM-Karte nicht erkannt wurde. 
     * @throws SerialConnectionException
     * @throws DruloException
     */
    public boolean checkSimCard() throws SerialConnectionException, DruloException;
    
    /**
     * Holt die Infos über die Batteriezustände vom angeschlossenen Druloclienten
     * 
     * @throws SerialConnectionException
     * @throws DruloException
     */
    public GsmBatteryStateInfo getGsmBatteryStateInfo() throws SerialConnectionException, DruloException;
    
    /**
     * Rückgabe des Resetsources. D.h. die Quellen, die zum Resetzustand gehört hat.
     * 
     * @return GsmResetSource
     * @throws SerialConnectionException
     * @throws DruloException
     */
    public GsmResetSource getGsmResetSource() throws SerialConnectionException, DruloException;
    
    /**
     * Gibt die online Error-Message aus einem Arbeitszyklus.
     * 
     * @return GsmOnlineErrors
     * @throws DruloException
     */
    public GsmOnlineErrors getGsmOnlineErrors() throws SerialConnectionException, DruloException;
    
    /**Wie die Online Error-Message.
	 * 
	 * @return GsmIoErrors
	 * @throws DruloException
	 */
	public GsmIoErrors getGsmIoError() throws SerialConnectionException, DruloException;
	
	/**
	 * Einschalten des Brownoutdetectors für voll funktionelle Client.
	 * 
	 * @return boolean
	 */
	public boolean setGsmBrownoutReset() throws SerialConnectionException, DruloException;
    
    /**
     * Prüft Verbindung zum Modem.
     * 
     * @return boolean
     * @throws SerialConnectionException
     */
    public boolean isModemConneced() throws SerialConnectionException;
}
