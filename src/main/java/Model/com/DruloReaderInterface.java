package Model.com;

import View.GuiDruloControl.FireDruloEventsInterface;

/**
 * Interface fields are implicitly public static final, so these codes are constants shared by
 * every reader. GSM codes lie in 1000..2200, and each USB code is the GSM code plus 4000 (1310
 * becomes 5310). A new action should keep that offset so the two ranges never overlap.
 */
public interface DruloReaderInterface {
	
	/**
	 * Die Konstante <code>GSM_READER_READ_DRULO</code> schaltet die Funktionen
	 * zum Lesen der Drulomessung ein.
	 */
	public int GSM_READER_READ_DRULO = 1000;
	
	/**
	 * Die Konstante <code>GSM_READER_CONNECT_DRULO</code> schaltet die Funktionen
	 * zum Verbinden mit dem Drulo ein. Wenn der Drulo Aktiv ist wird der Controller
	 * geladen.
	 */
	public int GSM_READER_CONNECT_DRULO = 1100;
	
	/**
	 * Die Konstante <code>GSM_READER_GET_DRULO_TIME</code> schaltet die Lade-
	 * funktion der Zeit des Drulos ein
	 */
	public int GSM_READER_GET_DRULO_TIME = 1200;
	
	/**
	 * Die Konstante <code>GSM_READER_SET_DRULO_TIME</code> schaltet die Funktion zum
	 * Setzen der Drulozeit ein
	 */
	public int GSM_READER_SET_DRULO_TIME = 1210;
	
	/**
	 * Die Konstante <code>GSM_READER_GET_CALENDAR_INFO</code> schaltet die Funktionen
	 * zum Laden der Kalenderinformationen ein
	 */
	public int GSM_READER_GET_CALENDAR_INFO = 1300;
	
	/**
	 * Die Konstante <code>GSM_READER_SET_CALENDAR_INFO_ZKM</code> schaltet die Funktion
	 * zum Setzen der ZKM-Zyklusinformationen ein
	 */
	public int GSM_READER_SET_CALENDAR_INFO_ZKM = 1310;
	
	/**
	 * Die Konstante <code>GSM_READER_SET_CALENDAR_INFO_EKM</code> schaltet die Funktion
	 * zum Setzen der EKM-Zyklusinformationen ein
	 */
	public int GSM_READER_SET_CALENDAR_INFO_EKM = 1320;
	
	/**
	 * Die Konstante <code>GSM_READER_RESET_DRULO</code> schaltet die Funktion zum
	 * Ruecksetzen des Drulos ein
	 */
	public int GSM_READER_RESET_DRULO = 1400;
	
	/**
	 * These codes follow the same scheme: each action steps by 100, and a sub-action adds 10 to
	 * its base (1200, 1210).
	 */
	public int GSM_READER_GET_DRULO_DISPLAY_LANG = 1500;
	
	public int GSM_READER_SET_DRULO_DISPLAY_LANG = 1600;
	
	public int GSM_READER_GET_MEASUREMENT_VALUES = 1700;
	
	public int GSM_READER_SET_ALERT_PARAMETER = 1800;
	
	public int GSM_READER_GET_ALERT_PARAMETER = 1900;
	
	public int GSM_READER_RESET_ALERT_COUNTER = 2000;
	
	public int GSM_READER_DELETE_MEASUR_IN_PROGRESS = 2100;
	
	public int GSM_READER_SET_DRULO_PARAMETER = 2200;
	
	
	
	
	
	/**
	 * Die Konstante <code>USB_READER_READ_DRULO</code> schaltet die Funktionen
	 * zum Lesen der Drulomessung ein.
	 */
	public int USB_READER_READ_DRULO = 5000;
	
	/**
	 * Die Konstante <code>USB_READER_CONNECT_DRULO</code> schaltet die Funktionen
	 * zum Verbinden mit dem Drulo ein. Wenn der Drulo Aktiv ist wird der Controller
	 * geladen.
	 */
	public int USB_READER_CONNECT_DRULO = 5100;
	
	/**
	 * Die Konstante <code>USB_READER_GET_DRULO_TIME</code> schaltet die Lade-
	 * funktion der Zeit des Drulos ein
	 */
	public int USB_READER_GET_DRULO_TIME = 5200;
	
	/**
	 * Die Konstante <code>USB_READER_SET_DRULO_TIME</code> schaltet die Funktion zum
	 * Setzen der Drulozeit ein
	 */
	public int USB_READER_SET_DRULO_TIME = 5210;
	
	/**
	 * Die Konstante <code>USB_READER_GET_CALENDAR_INFO</code> schaltet die Funktionen
	 * zum Laden der Kalenderinformationen ein
	 */
	public int USB_READER_GET_CALENDAR_INFO = 5300;
	
	/**
	 * Die Konstante <code>USB_READER_SET_CALENDAR_INFO_ZKM</code> schaltet die Funktion
	 * zum Setzen der ZKM-Zyklusinformationen ein
	 */
	public int USB_READER_SET_CALENDAR_INFO_ZKM = 5310;
	
	/**
	 * Die Konstante <code>USB_READER_SET_CALENDAR_INFO_EKM</code> schaltet die Funktion
	 * zum Setzen der EKM-Zyklusinformationen ein
	 */
	public int USB_READER_SET_CALENDAR_INFO_EKM = 5320;
	
	/**
	 * Die Konstante <code>USB_READER_RESET_DRULO</code> schaltet die Funktion zum
	 * Ruecksetzen des Drulos ein
	 */
	public int USB_READER_RESET_DRULO = 5400;
	
	public int USB_READER_GET_DRULO_DISPLAY_LANG = 5500;
	
	public int USB_READER_SET_DRULO_DISPLAY_LANG = 5600;
	
	public int USB_READER_GET_MEASUREMENT_VALUES = 5700;
	
	public int USB_READER_SET_ALERT_PARAMETER = 5800;
	
	public int USB_READER_GET_ALERT_PARAMETER = 5900;
	
	public int USB_READER_RESET_ALERT_COUNTER = 6000;
	
	public int USB_READER_DELETE_MEASUR_IN_PROGRESS = 6100;
	
	/**
	 * This code keeps the same +4000 offset from its GSM counterpart, so 2200 becomes 6200.
	 */
	public int USM_READER_SET_DRULO_PARAMETER = 6200;

	
	public void setViewErrors(FireDruloEventsInterface viewErrors);
	
	/**
	 * Takes one of the codes above to choose which function the reader switches on.
	 */
	public void setActionCommand(int action);
	
	public int getActionCommand();
	
	/**
	 * The meaning of these objects depends on the chosen action code, so set the code and the
	 * objects together.
	 */
	public void setTransferObject(Object[] transferObjects);
	
	public Object[] getTransferObject();
	
	/**
	 * This listener is handed a DruloReaderEvent through druloReaderEndsEvent.
	 */
	public void setEventInterface(DruloReaderEventInterface evt);
	
	public DruloReaderEventInterface getEventInterface();
}
