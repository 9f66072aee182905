/*
 * Decodes a device trace block into running totals, a serial number and up to fifty connection
 * records, and renders each usable record as text. The block is held as a string in which each
 * character carries one byte. parseParameterString reads the header at fixed offsets, then walks
 * the records, overwriting the same per-record fields each time and appending toString() output to
 * paresdData after each record whose date is in range. After a parse the getters therefore
 * describe the last accepted record, while getParesdDataAsString returns the text of all accepted
 * ones. nextDate and overNextDate are filled only through their setters.
 */
package Model.com.GSM;

import Model.Utilitie.DruloUtilities;

import java.util.Date;
import java.util.GregorianCalendar;

public class GsmTraceSpeicher {
	
	/** Creates a new instance of GsmTraceSpeicher */
	public GsmTraceSpeicher() {
		// Starts empty, so getParesdDataAsString returns an empty string until a parse accepts a
		// record.
		paresdData = new StringBuffer();
	} 
	public GsmTraceSpeicher(String parameterString) {
		paresdData = new StringBuffer();
		parseParameterString(parameterString);
	}
	/**
	 * Input shorter than 816 characters is ignored entirely, leaving the fields and paresdData as
	 * they were. 816 is a 16-byte header plus 50 records of 16 bytes, and the last character
	 * actually read is at 29 + 16 * 49 = 813.
	 */
	public void parseParameterString(String parameterString){
		if (parameterString == null || parameterString.length() <= 815)
			return;
		// Reset here so that parsing a second block does not append to the text of the first.
		paresdData = new StringBuffer();
		String s = parameterString;
		byte[] tmpInt = new byte[4];
		int ya;
		int dy;
		int mo;
		int ho;
		int min;
		int sec;
		
		// Each character is cut to its low eight bits before the four are packed for conversion.
		tmpInt[0] = (byte)s.charAt(0);
		tmpInt[1] = (byte)s.charAt(1);
		tmpInt[2] = (byte)s.charAt(2);
		tmpInt[3] = (byte)s.charAt(3);
		totalRuntime = DruloUtilities.byteArrayToInt(tmpInt);
			
		tmpInt = new byte[4];
		tmpInt[0] = (byte)s.charAt(4);
		tmpInt[1] = (byte)s.charAt(5);
		tmpInt[2] = (byte)s.charAt(6);
		tmpInt[3] = (byte)s.charAt(7);
		totalGsmLockTime = DruloUtilities.byteArrayToInt(tmpInt);	
			
		tmpInt = new byte[4];
		tmpInt[0] = (byte)s.charAt(8);
		tmpInt[1] = (byte)s.charAt(9);
		tmpInt[2] = (byte)s.charAt(10);
		tmpInt[3] = (byte)s.charAt(11);
		totalConnectTime = DruloUtilities.byteArrayToInt(tmpInt);
			
		// The two characters combine high byte first, e.g. 0x01 and 0x02 give 1 * 256 + 2 = 258.
		serialnumber = s.charAt(12) * 256 + s.charAt(13);
		
		// These are the bounds for accepted record dates. A record dated exactly on either bound
		// is kept, since only strictly earlier or later dates are rejected.
		GregorianCalendar cal2 = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
		GregorianCalendar cal3 = new GregorianCalendar(2150, 0, 1, 0, 0, 0);
		
		// 50 history records of 16 bytes each, starting at offset 16
		for(int i=0; i < 50; i++){
			 ya = s.charAt(16 + 16 * i);
			 mo = s.charAt(17 + 16 * i);
			 dy = s.charAt(18 + 16 * i);
			 ho = s.charAt(19 + 16 * i);
			 min = s.charAt(20 + 16 * i);
			 sec = s.charAt(21 + 16 * i);
			// The year is stored as an offset from 2000 and the month as 1 to 12. The calendar is
			// lenient, so out-of-range parts roll over instead of failing: a blank record with
			// year 0 and month 0 becomes December 1999 and is then dropped by the lower bound.
			GregorianCalendar cal = new GregorianCalendar(2000+ya,mo-1,dy,ho,min,sec);
			cal.set(GregorianCalendar.MILLISECOND, 0);
			
			// skip records with an implausible date
			if(cal.before(cal2) ) continue;
			if(cal.after(cal3)) continue;
			
			// The fields below are overwritten for every accepted record, so only the last one
			// remains visible through the getters.
			connectionDateTime = cal.getTime();
			
			bestSignalQuality = s.charAt(22 + 16 * i);
			worstSignalQuality = s.charAt(23 + 16 * i);
			connectionTryNumber = s.charAt(24 + 16 * i);
			connectNumbers = s.charAt(25 + 16 * i);
			firstError = s.charAt(26 + 16 * i);
			internalBatLevel = s.charAt(27 + 16 * i);
			externalBatLevel = s.charAt(28 + 16 * i);
			
			// Cast to byte so that toString can test its low bits with isBitSet.
			bateryStateFlag = (byte)s.charAt(29 + 16 * i);
			
			paresdData.append("#####################################\n");
			// Each block repeats the header totals and serial number, because toString prints them
			// alongside the record.
			paresdData.append(toString());
		}
	
		
	}
	public void setTotalRuntime(long totalRuntime) {
		this.totalRuntime = totalRuntime;
	}
	public void setTotalGsmLockTime(long totalGsmLockTime) {
		this.totalGsmLockTime = totalGsmLockTime;
	}
	public void setTotalConnectTime(long totalConnectTime) {
		this.totalConnectTime = totalConnectTime;
	}
	public void setConnectionDateTime(Date connectionDateTime) {
		this.connectionDateTime = connectionDateTime;
	}
	public void setBestSignalQuality(int bestSignalQuality) {
		this.bestSignalQuality = bestSignalQuality;
	}
	public void setWorstSignalQuality(int worstSignalQuality) {
		this.worstSignalQuality = worstSignalQuality;
	}
	public void setConnectionTryNumber(int connectionTryNumber) {
		this.connectionTryNumber = connectionTryNumber;
	}
	public void setConnectNumbers(int connectNumbers) {
		this.connectNumbers = connectNumbers;
	}
	public void setFirstError(int firstError) {
		this.firstError = firstError;
	}
	public void setInternalBatLevel(int internalBatLevel) {
		this.internalBatLevel = internalBatLevel;
	}
	public void setExternalBatLevel(int externalBatLevel) {
		this.externalBatLevel = externalBatLevel;
	}
	public void setSerialnumber(int serialnumber) {
		this.serialnumber = serialnumber;
	}
	public void setBateryStateFlag(byte bateryStateFlag) {
		this.bateryStateFlag = bateryStateFlag;
	}
	public void setNextDate(Date nextDate) {
		this.nextDate = nextDate;
	}
	public void setOverNextDate(Date overNextDate) {
		this.overNextDate = overNextDate;
	}
	public long getTotalRuntime() {
		return totalRuntime;
	}
	public long getTotalGsmLockTime() {
		return totalGsmLockTime;
	}
	public long getTotalConnectTime() {
		return totalConnectTime;
	}
	public Date getConnectionDateTime() {
		return connectionDateTime;
	}
	public int getBestSignalQuality() {
		return bestSignalQuality;
	}
	public int getWorstSignalQuality() {
		return worstSignalQuality;
	}
	public int getConnectionTryNumber() {
		return connectionTryNumber;
	}
	public int getConnectNumbers() {
		return connectNumbers;
	}
	public int getFirstError() {
		return firstError;
	}
	public int getInternalBatLevel() {
		return internalBatLevel;
	}
	public int getExternalBatLevel() {
		return externalBatLevel;
	}
	public int getSerialnumber() {
		return serialnumber;
	}
	public byte getBateryStateFlag() {
		return bateryStateFlag;
	}
	public Date getNextDate() {
		return nextDate;
	}
	public Date getOverNextDate() {
		return overNextDate;
	}
	public String getParesdDataAsString(){
		return paresdData.toString();
	}
	/**
	 * True when the given bit of Number is 1, e.g. Number 5 with Bit 2 gives 5 & 4 = 4, so true.
	 */
	public boolean isBitSet(int Number, int Bit) {
		return (Number & (1 << Bit)) > 0;
	}
	@Override
	public String toString(){
		StringBuffer tmp = new StringBuffer();
		tmp.append("Total run time : ").append(totalRuntime).append("\n");
		tmp.append("Total receive time: ").append(totalGsmLockTime).append("\n");
		tmp.append("Total conncetion time: ").append(totalConnectTime).append("\n");
		tmp.append("Serial number: ").append(serialnumber).append("\n");
		tmp.append("-------------------------------------").append("\n");
		tmp.append("Connection date: ").append(connectionDateTime).append("\n");
		tmp.append("Best signal: ").append(bestSignalQuality).append("\n");
		tmp.append("Worst signal: ").append(worstSignalQuality).append("\n");
		tmp.append("Connection trys: ").append(connectionTryNumber).append("\n");
		tmp.append("Connections: ").append(connectNumbers).append("\n");
		tmp.append("First error: ").append(firstError).append("\n");
		// Integer division drops the remainder, so a raw level of 127 prints as 12V.
		tmp.append("Inter. Bat.: ").append(internalBatLevel / 10).append("V").append("\n");
		tmp.append("Exter. Bat.: ").append(externalBatLevel / 10).append("V").append("\n");
		
		// Bits 0 to 2 of the flag choose battery source, mode and whether all SMS are sent; a
		// clear bit prints the second alternative.
		if (isBitSet(bateryStateFlag, 0))
			tmp.append("Bat. state flag: ").append("EXTERNAL").append("\n");
		else
			tmp.append("Bat. state flag: ").append("INTERNAL").append("\n");
			
		if (isBitSet(bateryStateFlag, 1))
			tmp.append("Mode: ").append("SMS").append("\n");
		else
			tmp.append("Mode: ").append("ONLINE").append("\n");
		
		if (isBitSet(bateryStateFlag, 2))
			tmp.append("Send all SMS: ").append("NO").append("\n");
		else
			tmp.append("Send all SMS: ").append("YES").append("\n");
		
		if(nextDate != null)
			tmp.append("next Conn.-Date: ").append(nextDate).append("\n");
		if(overNextDate != null)
			tmp.append("over next Conn.-Date: ").append(overNextDate).append("\n");
		return tmp.toString();
	}
	/**
	 * The totals and serial number share this set of fields with the values of the most recently
	 * accepted record.
	 */
	private long totalRuntime;
	private long totalGsmLockTime;
	private long totalConnectTime;
	private Date connectionDateTime;
	private int bestSignalQuality;
	private int worstSignalQuality;
	private int connectionTryNumber;
	private int connectNumbers;
	private int firstError;
	private int internalBatLevel;
	private int externalBatLevel;
	private int serialnumber;
	private byte bateryStateFlag;
	private Date nextDate;
	private Date overNextDate;
	private StringBuffer paresdData;
}
