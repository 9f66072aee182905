package Model.com.GSM;

import java.util.Date;
import java.util.GregorianCalendar;

/**Speichert die Online-Error-Message.
 * 
 */
public class GsmOnlineErrors {

	private Date errorDate;
	/**
	 * After a string-based construction this array always has 10 entries. With the default
	 * constructor it stays null until set.
	 */
	private String errorMessages[];
	
	/**Konstruktor, mit dem sich eine Instanz dieser Klasse aufbauen lässt.
	 */
	public GsmOnlineErrors() {
		errorDate = null;
		errorMessages = null;
	}
	
	/** Konstruktor, mit dem sich eine Instanz dieser Klasse aufbauen lässt.
	 * Der Parameter wird der Parsingmethode parseInfoString übergeben.
	 * 
	 * @param parameterString String, mit dem die Parsingmethode parseInfoString arbeitet.
	 */
	public GsmOnlineErrors(String parameterString) {
		// A null string throws NullPointerException in the parser, because equals is called on it.
		parseInfoString(parameterString);
	}
	
	/**
	 * Auslesen des übergebenen Datums der Online Errorfehlermeldung.
	 * 
	 * @return Datum, bei dem das Offline gekommen ist.
	 */
	public Date getErrorDate() {
		return errorDate;
	}


	/** 10 Offline Fehlercodes werden dem Service zuerkannt.
	 * 
	 * @return fehlercode vom Druloclinet.
	 */
	public String[] getErrorMessages() {
		// The internal array itself is returned, so changes made by the caller show up in this
		// object.
		return errorMessages;
	}


	/**
	 * Setzt das Datum der Fehlermeldung.
	 * 
	 * @param errorDate Datum der Fehlermeldung.
	 */
	public void setErrorDate(Date errorDate) {
		this.errorDate = errorDate;
	}

	/** Speichert den Fehlercode in der String-Form ab.
	 * 
	 * @param errorMessages Fehlercodes als Strings.
	 */
	public void setErrorMessages(String[] errorMessages) {
		this.errorMessages = errorMessages;
	}

	/**
	 * Parst das Datum aus den ersten 6 Zeichen und die 10 Fehlercodes aus den Zeichen 6 bis 15.
	 * 
	 * @param infoString
	 */
	private void parseInfoString(String infoString){
		// At least 16 characters are needed (indices 0..15). Shorter input leaves errorDate null
		// and gives ten null codes, which toString prints as "null".
		if (infoString.equals("") || infoString.length() <= 15) {
			errorMessages = new String[10];
		} else {
			// The calendar starts at the current time in the default time zone. Every field up to
			// MILLISECOND is then overwritten, so the result does not depend on when parsing runs.
			GregorianCalendar cal = new GregorianCalendar();
			// The year is an offset from 2000: 24 gives 2024. The byte cast turns values 128..255
			// negative, so 200 gives 1944.
			cal.set(GregorianCalendar.YEAR, (2000 + (byte)infoString.charAt(0)));
			// Calendar months are 0-based and the wire month is 1..12. The default lenient
			// calendar rolls out-of-range values over, so month 13 becomes January of the next
			// year.
			cal.set(GregorianCalendar.MONTH, (byte)infoString.charAt(1) - 1);
			cal.set(GregorianCalendar.DAY_OF_MONTH, (byte)infoString.charAt(2));
			cal.set(GregorianCalendar.HOUR_OF_DAY, (byte)infoString.charAt(3));
			cal.set(GregorianCalendar.MINUTE, (byte)infoString.charAt(4));
			cal.set(GregorianCalendar.SECOND, (byte)infoString.charAt(5));
			cal.set(GregorianCalendar.MILLISECOND, 0);
			
			this.errorDate = cal.getTime();
			
			errorMessages = new String[10];
			
			// Indices 6 to 15 inclusive give exactly ten codes.
			for (int i=6; i<15+1; i++) {
				int errorChar = infoString.charAt(i);
				// Each code is stored as the decimal number of its character; character 0x2A
				// becomes "42".
				errorMessages[i-6] = String.valueOf(errorChar);
			}
		}
	}
	
	/**Alle Parameter dieser Klasse sind auslesbar.
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer(20);
		buf.append("###################\n");
		
		if (this.errorDate != null) {
			buf.append(this.errorDate);
			buf.append("\n");
			buf.append("-------------------\n");
		}
		
		// A null or zero-length array prints the empty text instead of numbered lines.
		if (this.errorMessages != null && this.errorMessages.length > 0) {
			for (int i = 0; i < this.errorMessages.length; i++) {
				buf.append("Error message ").append(i+1).append(": ").append(errorMessages[i]);
				buf.append("\n");
			}
		} else {
			buf.append("Error message are empty");
		}
		
		return buf.toString();
	}
}
