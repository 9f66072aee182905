/*
 * Holds a device online schedule of five start/end time slots plus a period and a repetition
 * count, and converts it between the device's character layout and objects. The String constructor
 * or parsesParameterString decodes a received string into the slots, turning each four-character
 * seconds value into a Date through DruloUtilities and dropping dates that fail
 * validateTimeslotDate. toByteArray encodes the current state back into 43 bytes at the same
 * offsets. Setters let callers replace slots or numbers before encoding, and parsing is the only
 * path that sets the valid-slot count.
 */
package Model.com.GSM;

import Model.Utilitie.DruloUtilities;

import java.util.Date;
import java.util.GregorianCalendar;

/**Diese Klasse ist für die Parameter, wann das Klient
 * für eine ermittelte Zeitraum online sein muss.
 * 
 */
public class GsmOnlineTimeParameter {
	
	/**
	 * Slot n's start occupies offsets 4*(n-1) to 4*(n-1)+3 and its end the same plus 20, e.g. slot
	 * three uses 8-11 and 28-31; each stays null until set or parsed.
	 */
	private GsmTimeSlot timeSlotOne;
	private GsmTimeSlot timeSlotTwo;
	private GsmTimeSlot timeSlotThree;
	private GsmTimeSlot timeSlotFour;
	private GsmTimeSlot timeSlotFive;
	
	/**
	 * Period travels in two bytes at offsets 40 and 41; repetitions in one byte at offset 42.
	 */
	private int	periode			   	= 0;
	private int	wiederhollungen 	= 0;
	/**
	 * Read from offset 43 of a parsed string; toByteArray never writes it and no setter exists, so
	 * it stays 0 unless parsing ran.
	 */
	private int valideTimeSlots		= 0;
	
	/** Konstruktor, mit dem man eine Instanz dieser Klasse besommen kann. 
	 * Es werden hiermit die Initialwerte der Slotklasse gesetzt.
	 */
	public GsmOnlineTimeParameter() {
		// With every slot null, toByteArray leaves all forty slot bytes zero until a slot is set.
		timeSlotOne = null;
		timeSlotTwo = null;
		timeSlotThree = null;
		timeSlotFour = null;
		timeSlotFive = null;
	}
	
	/**
	 * Konstruktor, mit dem man eine Instanz der Klasse bekommt. Es rufen der Parser der Parsermethode auf.:
	 * 
	 * @param parameter
	 */
	public GsmOnlineTimeParameter (String parameter){
		timeSlotOne = null;
		timeSlotTwo = null;
		timeSlotThree = null;
		timeSlotFour = null;
		timeSlotFive = null;
		
		// A null string or one shorter than 44 characters leaves all slots null and the numbers at
		// 0.
		parsesParameterString(parameter);
	}
	
	/**
	 * Wandelt die Zeitslots, die Periode und die Wiederholungen in 43 Bytes um.
	 * 
	 * @return byte[]
	 */
	public byte[] toByteArray(){
		// Unfilled positions stay zero, so a slot that is null or lacks either date goes out as
		// eight zero bytes.
		byte[] data = new byte[43];
		byte[] timeBytes = new byte[4];
		
		int time = 0;
		
		// Start and end are written only together; a slot with just one date contributes nothing.
		if(this.timeSlotOne != null && this.timeSlotOne.getStartDate() != null && this.timeSlotOne.getEndDate() != null) {
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotOne.getStartDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[0] = timeBytes[0];
			data[1] = timeBytes[1];
			data[2] = timeBytes[2];
			data[3] = timeBytes[3];
				
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotOne.getEndDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[20] = timeBytes[0];
			data[21] = timeBytes[1];
			data[22] = timeBytes[2];
			data[23] = timeBytes[3];
		}
		if(this.timeSlotTwo != null && this.timeSlotTwo.getStartDate() != null && this.timeSlotTwo.getEndDate() != null) {
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotTwo.getStartDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[4] = timeBytes[0];
			data[5] = timeBytes[1];
			data[6] = timeBytes[2];
			data[7] = timeBytes[3];
			
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotTwo.getEndDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[24] = timeBytes[0];
			data[25] = timeBytes[1];
			data[26] = timeBytes[2];
			data[27] = timeBytes[3];
		}
		if(this.timeSlotThree != null && this.timeSlotThree.getStartDate() != null && this.timeSlotThree.getEndDate() != null) {
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotThree.getStartDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[8] = timeBytes[0];
			data[9] = timeBytes[1];
			data[10] = timeBytes[2];
			data[11] = timeBytes[3];
		
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotThree.getEndDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[28] = timeBytes[0];
			data[29] = timeBytes[1];
			data[30] = timeBytes[2];
			data[31] = timeBytes[3];
		}
		if(this.timeSlotFour != null && this.timeSlotFour.getStartDate() != null && this.timeSlotFour.getEndDate() != null) {
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotFour.getStartDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[12] = timeBytes[0];
			data[13] = timeBytes[1];
			data[14] = timeBytes[2];
			data[15] = timeBytes[3];
				
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotFour.getEndDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[32] = timeBytes[0];
			data[33] = timeBytes[1];
			data[34] = timeBytes[2];
			data[35] = timeBytes[3];
		}
		if(this.timeSlotFive != null && this.timeSlotFive.getStartDate() != null && this.timeSlotFive.getEndDate() != null) {
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotFive.getStartDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[16] = timeBytes[0];
			data[17] = timeBytes[1];
			data[18] = timeBytes[2];
			data[19] = timeBytes[3];
		
			time = DruloUtilities.getDruloTimeInSecondsFrom2000(this.timeSlotFive.getEndDate());
			timeBytes = DruloUtilities.intToByteArray(time);
			data[36] = timeBytes[0];
			data[37] = timeBytes[1];
			data[38] = timeBytes[2];
			data[39] = timeBytes[3];
		}
		
		// Only elements 2 and 3 of the four-byte conversion are sent, and parsing reads offset 40
		// as the high part times 256 plus offset 41, so the period must fit in those two bytes.
		timeBytes = DruloUtilities.intToByteArray(this.periode);
		data[40] = timeBytes[2];
		data[41] = timeBytes[3];
		// The cast keeps the low 8 bits, e.g. 300 goes out as 44.
		data[42] = (byte)this.wiederhollungen;
		
		return data;
	}
	
	/**
	 * Parst den übergebenen String parameter und setzt damit die entsprechenden 
	 * Attribute. Der String parameter muss mindestens 44 Zeichen groß sein.
	 * 
	 */
	public void parsesParameterString(String parameter){
		byte[] timeBytes = new byte[4];
		
		long timeValue = 0L;
		
		Date startDate = null;
		Date endDate = null;
		
		// Requires at least 44 characters, one more than toByteArray produces, because offset 43
		// carries the valid-slot count.
		if(parameter != null && parameter.length() > 43){
			String source = parameter;
			
			timeBytes = new byte[4];
			// Each character is cast to byte, keeping its low 8 bits, before the four bytes are
			// joined into a seconds value.
			timeBytes[0] = (byte)source.charAt(0);
			timeBytes[1] = (byte)source.charAt(1);
			timeBytes[2] = (byte)source.charAt(2);
			timeBytes[3] = (byte)source.charAt(3);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			startDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(20);
			timeBytes[1] = (byte)source.charAt(21);
			timeBytes[2] = (byte)source.charAt(22);
			timeBytes[3] = (byte)source.charAt(23);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			endDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			// Dates that fail validation become null, but the slot object is still created, so
			// after parsing every slot getter returns a GsmTimeSlot whose dates may be null.
			startDate = validateTimeslotDate(startDate);
			endDate = validateTimeslotDate(endDate);
			// The third argument is the slot position, 1 to 5, matching the field it is stored in
			// and its offsets.
			this.timeSlotOne = new GsmTimeSlot(startDate, endDate, 1, null);
			
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(4);
			timeBytes[1] = (byte)source.charAt(5);
			timeBytes[2] = (byte)source.charAt(6);
			timeBytes[3] = (byte)source.charAt(7);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			startDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(24);
			timeBytes[1] = (byte)source.charAt(25);
			timeBytes[2] = (byte)source.charAt(26);
			timeBytes[3] = (byte)source.charAt(27);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			endDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			startDate = validateTimeslotDate(startDate);
			endDate = validateTimeslotDate(endDate);
			this.timeSlotTwo = new GsmTimeSlot(startDate, endDate, 2, null);
			
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(8);
			timeBytes[1] = (byte)source.charAt(9);
			timeBytes[2] = (byte)source.charAt(10);
			timeBytes[3] = (byte)source.charAt(11);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			startDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(28);
			timeBytes[1] = (byte)source.charAt(29);
			timeBytes[2] = (byte)source.charAt(30);
			timeBytes[3] = (byte)source.charAt(31);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			endDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			startDate = validateTimeslotDate(startDate);
			endDate = validateTimeslotDate(endDate);
			this.timeSlotThree = new GsmTimeSlot(startDate, endDate, 3, null);
			
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(12);
			timeBytes[1] = (byte)source.charAt(13);
			timeBytes[2] = (byte)source.charAt(14);
			timeBytes[3] = (byte)source.charAt(15);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			startDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(32);
			timeBytes[1] = (byte)source.charAt(33);
			timeBytes[2] = (byte)source.charAt(34);
			timeBytes[3] = (byte)source.charAt(35);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			endDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			startDate = validateTimeslotDate(startDate);
			endDate = validateTimeslotDate(endDate);
			this.timeSlotFour = new GsmTimeSlot(startDate, endDate, 4, null);
			
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(16);
			timeBytes[1] = (byte)source.charAt(17);
			timeBytes[2] = (byte)source.charAt(18);
			timeBytes[3] = (byte)source.charAt(19);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			startDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			timeBytes = new byte[4];
			timeBytes[0] = (byte)source.charAt(36);
			timeBytes[1] = (byte)source.charAt(37);
			timeBytes[2] = (byte)source.charAt(38);
			timeBytes[3] = (byte)source.charAt(39);
			timeValue = DruloUtilities.byteArrayToInt(timeBytes);
			endDate = DruloUtilities.getRealTimeInSecondsFrom2000(timeValue);
			
			startDate = validateTimeslotDate(startDate);
			endDate = validateTimeslotDate(endDate);
			this.timeSlotFive = new GsmTimeSlot(startDate, endDate, 5, null);
			
		
			// These characters are used at full char value without a byte cast, e.g. characters 1
			// and 44 give 1*256+44 = 300.
			this.periode = source.charAt(40) * 256 + source.charAt(41);
			// The byte cast yields -128 to 127, so a character of 200 becomes -56.
			this.wiederhollungen = (byte)source.charAt(42);
			
			// Stored as read; nothing here checks it against how many slots actually hold dates.
			this.valideTimeSlots = (byte)source.charAt(43);
		}
	}
	
	/**
	 * Prüft, ob die übergebene Datum ungültig ist. Hier wird geprüft, ob dies nicht nach
	 * 01.01.2000 00:00:01 liegt.
	 * 
	 * @param date
	 * @return Date
	 */
	private Date validateTimeslotDate(Date date){
		// Months are zero-based in GregorianCalendar, so this is one second past midnight at the
		// start of 2000 in the default time zone.
		GregorianCalendar cal = new GregorianCalendar(2000, 0, 1, 0, 0, 1);
		
		// Null input returns null, as does any date equal to or before the cutoff, since after is
		// strict.
		if(date != null){
			if(date.after(cal.getTime())){
				return date;
			}else{
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Alle Parameter dieser Klasse sind auslesbar.
	 */
	public String toString(){
		// Null slots are skipped, so a parsed object lists all five while a fresh one lists none;
		// the last line reads period;repetitions; -> valid count.
		StringBuffer buf = new StringBuffer();
		
		if(timeSlotOne != null){
			buf.append(timeSlotOne.toString()).append("\n");
		}
		
		if(timeSlotTwo != null){
			buf.append(timeSlotTwo.toString()).append("\n");
		}
		
		if(timeSlotThree != null){
			buf.append(timeSlotThree.toString()).append("\n");
		}
		
		if(timeSlotFour != null){
			buf.append(timeSlotFour.toString()).append("\n");
		}
		
		if(timeSlotFive != null){
			buf.append(timeSlotFive.toString()).append("\n");
		}
		
		buf.append(periode).append(";");
		buf.append(wiederhollungen).append("; -> ");
		buf.append(valideTimeSlots);
		
		return buf.toString();
	}

	//**************************************************************************************************
	//************************ getter und setter Methoden *************************************************

	public void setTimeSlotOne(GsmTimeSlot timeSlotOne) {
		this.timeSlotOne = timeSlotOne;
	}

	public void setTimeSlotTwo(GsmTimeSlot timeSlotTwo) {
		this.timeSlotTwo = timeSlotTwo;
	}

	public void setTimeSlotThree(GsmTimeSlot timeSlotThree) {
		this.timeSlotThree = timeSlotThree;
	}

	public void setTimeSlotFour(GsmTimeSlot timeSlotFour) {
		this.timeSlotFour = timeSlotFour;
	}

	public void setTimeSlotFive(GsmTimeSlot timeSlotFive) {
		this.timeSlotFive = timeSlotFive;
	}

	/**
	 * Only what fits in the two sent bytes survives toByteArray.
	 */
	public void setPeriode(int periode) {
		this.periode = periode;
	}



	/**
	 * Only the low 8 bits are sent at offset 42.
	 */
	public void setWiederhollungen(int wiederhollungen) {
		this.wiederhollungen = wiederhollungen;
	}

	public GsmTimeSlot getTimeSlotOne() {
		return timeSlotOne;
	}

	public GsmTimeSlot getTimeSlotTwo() {
		return timeSlotTwo;
	}

	public GsmTimeSlot getTimeSlotThree() {
		return timeSlotThree;
	}

	public GsmTimeSlot getTimeSlotFour() {
		return timeSlotFour;
	}

	public GsmTimeSlot getTimeSlotFive() {
		return timeSlotFive;
	}

	public int getPeriode() {
		return periode;
	}

	public int getWiederhollungen() {
		return wiederhollungen;
	}

	/**
	 * Zero unless the object was built from or filled by a parsed string.
	 */
	public int getValideTimeSlots() {
		return valideTimeSlots;
	}
}
