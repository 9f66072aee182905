/*
 * Static helpers for talking to the measuring devices. They turn numbers into big-endian byte
 * arrays and back, split bytes into bit positions or flags, and convert between dates and the
 * devices' six-byte or seconds-since-2000 time forms. They also compute additive and XOR
 * checksums, join and copy arrays, decode a 47-character store-info reply into a
 * DruloMeasuredStoreInfo, pad text into fixed-length byte blocks and count chart pages. The class
 * keeps no state, so its methods can be called in any order. Several reuse one another: getSetBits
 * relies on coppyArray, countCheckSum on intToByteArray, and parseDruloMeasuredStoreInfoV2 on
 * parseIntToDate and byteArrayToInt.
 */
package Model.Utilitie;

import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;

import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.jfree.chart.axis.DateAxis;

/**
 * Description of DruloUtilities.
 */
public abstract class DruloUtilities {

	//**************************************************************
	/**
	 *
	 * @param b {@link byte} Wert der in einen String von Bits gewandelt werden soll
	 *	z.B. für die Flags von Messzyklen
	 */
	public static String toBitString(byte b) {
	    // Bit i of b is tested with mask 1 << i and written to position 7 - i, so the highest bit
	    // comes first; b = 5 gives "00000101" and b = -1 gives "11111111".
	    char[] bits = new char[8];
	    int mask = 1;
	    for (int i = 0; i < 8; i++) {
	        bits[7 - i] = (b & mask) != 0 ? '1' : '0';
	         mask <<= 1;
	    }
	    return new String(bits);
	}

	//**************************************************************
	/**
	 *
	 * @param b
	 * @return int[]
	 * leeres array = keine Bits gesetzt
	 * sonst array mit Positionen der gesetzen Bits
	 */
	public static int[] getSetBits(byte b) {
		// Positions are counted from the lowest bit and collected in ascending order into an
		// 8-slot scratch array, then only the used part is copied into an exactly sized result; b
		// = 5 yields {0, 2} and b = -128 yields {7}.
		int[] result;
		int[] tmp = new int[8];
	    int mask = 1;
	    int arrayIndex = 0;
	    for (int i = 0; i < 8; i++) {
	        if ((b & mask) != 0)
	          {
	        	tmp[arrayIndex] = i;
	        	arrayIndex++;
	        	}
			mask <<= 1;
	    }
	    result = new int[arrayIndex];
	    // coppyArray copies result.length elements, which is exactly the number of positions
	    // found.
	    DruloUtilities.coppyArray(tmp, result);
	    return result;
	} // end of getSetBits

	//**************************************************************

	public static int byteArrayToInt(byte[] b) {
	    // Big-endian: b[0] is the high byte and is left unmasked, so its sign carries into the
	    // result, while the other three are masked to 0..255. {0x01, 0x02, 0x03, 0x04} gives
	    // 0x01020304 and four 0xFF bytes give -1. Needs at least four elements; any beyond index 3
	    // are ignored.
	    return   b[0] << 24
	            | (b[1] & 0xFF) << 16
	            | (b[2] & 0xFF) << 8
	            | (b[3] & 0xFF);
	}
	//**************************************************************
	public static long byteArrayToLong(byte[] b) {
	    // Same big-endian layout as byteArrayToInt, but every byte is masked and widened to long
	    // before shifting, so the value is unsigned in 0..4294967295; four 0xFF bytes give
	    // 4294967295 instead of -1.
	    return   (long) (b[0] & 0xFF) << 24
	            | (long) (b[1] & 0xFF) << 16
	            | (long) (b[2] & 0xFF) << 8
	            | (long) (b[3] & 0xFF);
	}
	
	//**************************************************************
	public static byte[] shortToByteArray(short s) {
		// Writes the high byte first: offset is 8 for index 0 and 0 for index 1, so 0x1234 becomes
		// {0x12, 0x34}; the 0xFF mask keeps only 8 bits after the shift of the sign-extended
		// value.
		byte[] b = new byte[2];
	    for (short i = 0; i < 2; i++) {
	        int offset = (b.length - 1 - i) * 8;
	        b[i] = (byte) ((s >>> offset) & 0xFF);
	    }
	    return b;
	}
	//**************************************************************
	
	/**
	 * 
	 * @param v
	 * @return byte[]
	 * 	Laenge 4, big-endian (Highest Byte first)
	 */
	public static byte[] intToByteArray(int v) {
		// offset runs 24, 16, 8, 0, so 0x01020304 becomes {1, 2, 3, 4}; byteArrayToInt reads this
		// layout back to the same int.
		byte[] b = new byte[4];
	    for (int i = 0; i < 4; i++) {
	        int offset = (b.length - 1 - i) * 8;
	        b[i] = (byte) ((v >>> offset) & 0xFF);
	    }
	    return b;
	}
	
	
	//**************************************************************
	
	
	public static byte[] longToByteArray(long l) {
		// Eight bytes with offsets 56 down to 0, high byte first, so 1L becomes seven zero bytes
		// followed by 1.
		byte[] b = new byte[8];
	    for (int i = 0; i < 8; i++) {
	        int offset = (b.length - 1 - i) * 8;
	        b[i] = (byte) ((l >>> offset) & 0xFF);
	    }
	    return b;
	}
	
	//**************************************************************
	
	/**
	 * Konvertiert ein Datum im byteformat das von den Messgeräten 
	 * verwendet wird über einen String im Format yyyy-MM-dd:HH:mm:ss
	 * zu einem Date
	 * 
	 * @param year
	 *      Jahreszahl 
	 * 		2 Stellig
	 * @param month
	 * 		Monat
	 * @param day
	 * 
	 * @param std
	 * 
	 * @param min
	 *      Minuten
	 * @param sek
	 * 
	 * @return Date - das Datum, null wenn es nicht geparst werden kann
	 */
	public static Date parseIntToDate(int year, int month, int day, int std, int min, int sek){
		// Builds text in the pattern parsed below, zero-padding one-digit fields; the year gets a
		// prefix, so 7 becomes 2007, 15 becomes 2015 and a three-digit value such as 123 becomes
		// 2123. A colon follows every field, including the seconds, and parse(String) leaves that
		// trailing colon unread because it only needs a match from the start of the text.
		StringBuffer dateString = new StringBuffer();
		if(year <= 9){
			dateString.append("200").append(year).append("-");
		} else if(year <= 99){
			dateString.append("20").append(year).append("-");
		} else {
			dateString.append("2").append(year).append("-");
		}
		if(month <= 9){
			dateString.append("0").append(month).append("-");
		} else {
			dateString.append(month).append("-");
		}
		if(day <= 9){
			dateString.append("0").append(day).append(":");
		} else {
			dateString.append(day).append(":");
		}
		if(std <= 9){
			dateString.append("0").append(std).append(":");
		} else {
			dateString.append(std).append(":");
		}
		if(min <= 9){
			dateString.append("0").append(min).append(":");
		} else {
			dateString.append(min).append(":");
		}
		if(sek <= 9){
			dateString.append("0").append(sek).append(":");
		} else {
			dateString.append(sek).append(":");
		}
		
		// Parsing uses the default time zone, so the same six numbers map to different instants on
		// machines set to different zones.
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
		Date drulo;
		try {
			drulo = form.parse(dateString.toString());
			return drulo;
		} catch (ParseException ex) {
			return null;
		}
	}
	
	//**************************************************************
	
	public static byte[] parseDateToByteArray(Date date){
		// Reads the fields through a German-locale Gregorian calendar in the default zone, joins
		// them as text such as "2015:2:7:14:5:9" (month still zero-based), then splits that text
		// again field by field.
		Calendar dateCal = new GregorianCalendar(Locale.GERMANY);
		dateCal.setTime(date);
		StringBuffer parsTime = new StringBuffer();
		byte[] time = new byte[6];
		parsTime.append(dateCal.get(Calendar.YEAR)); // YEAR
		parsTime.append(":");
		parsTime.append(dateCal.get(Calendar.MONTH)); // MONTH
		parsTime.append(":");
		parsTime.append(dateCal.get(Calendar.DATE)); // DATE
		parsTime.append(":");
		parsTime.append(dateCal.get(Calendar.HOUR_OF_DAY)); // HOUR_OF_DAY
		parsTime.append(":");
		parsTime.append(dateCal.get(Calendar.MINUTE)); // MINUTE
		parsTime.append(":");
		parsTime.append(dateCal.get(Calendar.SECOND)); // SECOND
		
		// Result layout is {two-digit year, month 1..12, day, hour, minute, second}; 7 March 2015
		// 14:05:09 gives {15, 3, 7, 14, 5, 9}. Any exception while splitting returns null.
		try {
			String s = parsTime.toString();
			int p = s.indexOf(":");
			Integer value;
			int month;
			// substring(2, p) drops the first two year digits, which assumes a four-digit year.
			value = new Integer(s.substring(2, p)); // YEAR
			time[0] = value.byteValue(); 
			s = s.substring(p + 1, s.length());
			
			p = s.indexOf(":");
			value = new Integer(s.substring(0, p)); // MONTH
			// Calendar months start at 0, so one is added to give 1 for January.
			month = value.intValue() + 1;
			time[1] = (byte) month; 
			s = s.substring(p + 1, s.length());
			
			p = s.indexOf(":");
			value = new Integer(s.substring(0, p)); // DATE
			time[2] = value.byteValue();
			s = s.substring(p + 1, s.length());
			
			p = s.indexOf(":");
			value = new Integer(s.substring(0, p)); // HOUR_OF_DAY
			time[3] = value.byteValue();
			s = s.substring(p + 1, s.length());
			
			p = s.indexOf(":");
			value = new Integer(s.substring(0, p)); // MINUTE
			time[4] = value.byteValue();
			s = s.substring(p + 1, s.length());
			
			p = s.indexOf(":");
			value = new Integer(s); // SECOND
			time[5] = value.byteValue();
			

			return time;
		} catch (Exception e) {
			return null;
		}
	} // end of parseDateToByteArray
	
	//**************************************************************

	// DRULO TIME METHODEN
	/**
	 * Zeitpunkt 1. Januar 2000 in Millisekunden seit 1970
	 * @return long
	 */
	public static long getTimeInMillisFrom2000(){
		// Midnight at the start of 1 January 2000 in the default time zone. The milliseconds are
		// cleared separately because a new calendar starts at the current time and set(...) leaves
		// that field untouched.
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(2000, 0, 1, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	
	/** 
	 * Sekunden seit dem 1. Januar 2000 als integer;
	 * bei Zeitzonen-Offset +0200 wird eine Stunde addiert
	 * @return int
	 */
	public static int getDruloTimeInSecondsFrom2000(Date dateDrulo){
		// The same local reference instant as getTimeInMillisFrom2000, built again here.
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(2000, 0, 1, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date siro = cal.getTime();
		
		GregorianCalendar cal2 = new GregorianCalendar();
		cal2.setTime(dateDrulo);
		cal2.set(Calendar.MILLISECOND, 0);
		// Formatting with "ZZ" gives the default zone's offset on that date, such as "+0100" or
		// "+0200". Only the exact text "+0200" triggers the shift, so in a zone that uses +0100 in
		// winter and +0200 in summer, only summer times get 60 minutes added before counting.
		SimpleDateFormat form = new SimpleDateFormat("ZZ");
		if(form.format(dateDrulo).equals("+0200")){
			cal2.add(Calendar.MINUTE, 60);
			dateDrulo = cal2.getTime(); 
		}
		
		// Integer division drops the milliseconds, and the count is cast to int; one hour after
		// the reference on a +0100 day gives 3600.
		long time = ((dateDrulo.getTime() - siro.getTime()) / 1000);
		
		return (int) time;
	}
	
	
	//**************************************************************
	// DRULO TIME METHODEN
	/**
	 * Wandelt Sekunden seit dem 1. Januar 2000 in ein reales Datum;
	 * bei Zeitzonen-Offset +0200 wird eine Stunde abgezogen
	 * @return Date
	 */
	public static Date getRealTimeInSecondsFrom2000(long time){
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(2000, 0, 1, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The count is applied as whole minutes plus the remaining seconds; 3661 gives 61 minutes
		// and 1 second, i.e. 01:01:01 on 1 January 2000, local time.
		int tmp = (int)(time / 60);
		cal.add(Calendar.MINUTE, tmp);
		int seconds = (int) (time % 60); 
		cal.add(Calendar.SECOND, seconds);
		
		SimpleDateFormat form = new SimpleDateFormat("ZZ");
		// Mirrors getDruloTimeInSecondsFrom2000: when the resulting instant falls on a +0200
		// offset, one hour is taken off, undoing the hour added there.
		if(form.format(cal.getTime()).equals("+0200")){
			cal.add(Calendar.MINUTE, -60);
		}
		return cal.getTime();
	}

	//******************************************************************************
	/**
	 * Methode die eine neues array mit länge 4 
	 * mit dem Checksummen Bytes zurückgibt
	 * @param byteArray
	 * @param startByteArray
	 * @param stopByteArray
	 * @return byte[] checkSumme als Array länge 4
	 */
	public static byte[] countCheckSum(byte[] byteArray, int startByteArray, int stopByteArray){
		// A start beyond the array length falls back to 0 and a stop beyond it is clamped to the
		// length; if start is not below stop, the sum stays 0.
		if(startByteArray > byteArray.length){
			startByteArray = 0;
		}
		if(stopByteArray > byteArray.length){
			stopByteArray = byteArray.length;
		}
		int checksum = 0;
		for(int i = startByteArray; i < stopByteArray; i++){
			// Bytes are added as signed values, so 0xFF counts as -1: {0x01, 0xFF} sums to 0 and
			// gives {0, 0, 0, 0}, while {0x01, 0x02} gives {0, 0, 0, 3}.
			checksum += byteArray[i];
		}

		// The int sum is returned as four big-endian bytes.
		return DruloUtilities.intToByteArray(checksum);
	} // end of countCheckSum
	
	public static byte countCheckSum_V2(byte[] byteArray, int startByteArray, int stopByteArray){
		// Same range clamping as countCheckSum.
		if(startByteArray > byteArray.length){
			startByteArray = 0;
		}
		if(stopByteArray > byteArray.length){
			stopByteArray = byteArray.length;
		}
		int checksum = 0;
		for(int i = startByteArray; i < stopByteArray; i++){
			// XOR instead of a sum; only the low 8 bits survive the byte cast, e.g. {0x12, 0x34}
			// gives 0x26, and an empty range gives 0.
			checksum ^= byteArray[i];
		}

		return (byte) checksum;
	} // end of countCheckSum_V2
	
	//**************************************************************
	/**
	 * 
	 * @param testString
	 * @param checkSum
	 * @return boolean 
	 * true: String entspricht der checksumme
	 * false: String stimmt nicht mit der checksumme überein
	 */
	public static boolean testCheckSum(String testString, int checkSum){
		// Each character adds only its low 8 bits, read as unsigned, so "AB" sums to 65 + 66 = 131
		// and an empty string matches only a checksum of 0; this differs from the signed byte sum
		// in countCheckSum.
		int check = 0;
		for(int i = 0; i < testString.length(); i++){
			check += testString.charAt(i) & 0xFF;
		}
		if(check == checkSum){
			return true;
		}
		return false;
	} // end of testCheckSum
	
	//**************************************************************
	/**
	 * 
	 * @param array1
	 * @param array2
	 * @param start
	 * @param length
	 * @return float[]: Array der Länge array1.length + length
	 * mit den Werten von array1 gefolgt von length Werten aus array2 ab start
	 */
	public static float[] connectArrays(float[] array1, float[] array2, int start, int length) {
		// System.arraycopy throws IndexOutOfBoundsException if start + length runs past array2 or
		// either value is negative; start = 1 and length = 2 with array2 {7, 8, 9} appends 8 and
		// 9.
		float[] result = new float[array1.length + length];
		System.arraycopy(array1, 0, result, 0, array1.length);
	    System.arraycopy(array2, start, result, array1.length, length);
	    return result;
	}
	
	public static byte[] connectArrays(byte[] array1, byte[] array2, int start, int length) {
		byte[] result = new byte[array1.length + length];
		System.arraycopy(array1, 0, result, 0, array1.length);
	    System.arraycopy(array2, start, result, array1.length, length);
	    return result;
	}
	//**************************************************************
	
	/**
	 * Array Concat
	 * @param a
	 * @param b
	 * @return
	 */
	public static float[] connectArrays(float[] a, float[] b) {
		// The result holds all of a followed by all of b; an empty input just contributes nothing.
		float[] result = new float[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
	
	/**
	 * Array Concat
	 * @param a
	 * @param b
	 * @return
	 */
	
	public static byte[] connectArrays(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result,a.length, b.length);
		return result;
	}
	
	public static String[] connectArrays(String[] a, String[] b){
		String[] result = new String[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result,a.length, b.length);
		return result;
	}
	
	public static void coppyArray(byte[] sourceArray, byte[] destinationArray) {
		// Copies as many elements as destinationArray holds, from index 0 of the source, so the
		// source must be at least that long; getSetBits uses this to trim its scratch array.
		System.arraycopy(sourceArray, 0, destinationArray, 0, destinationArray.length);
	}
	
	public static void coppyArray(int[] sourceArray, int[] destinationArray) {
		System.arraycopy(sourceArray, 0, destinationArray, 0, destinationArray.length);
	}
	
	public static void coppyArray(float[] sourceArray, float[] destinationArray) {
		System.arraycopy(sourceArray, 0, destinationArray, 0, destinationArray.length);
	}
	
	public static void coppyArray(float[] sourceArray, float[] destinationArray, int start) {
		// Reads from source index start, so start + destinationArray.length must not exceed the
		// source length.
		System.arraycopy(sourceArray, start, destinationArray, 0, destinationArray.length);
	}
	
	public static boolean[] getSeededBits(int integer, int bitCount){
		// Setting bit bitCount puts a leading 1 in front, so toBinaryString yields bitCount + 1
		// digits for 0 <= integer < 2^bitCount. substring(1) removes that 1 and keeps the leading
		// zeros. For integer 5 and bitCount 4, 5 | 16 = 21 gives "10101", then "0101", and the
		// result is {false, true, false, true}. Element 0 is the highest bit, the reverse of
		// getSetBits' order.
		String binary = Integer.toBinaryString(integer | (1 << bitCount)).substring(1);
		int tempInt = 0;
		boolean[] b = new boolean[bitCount];
		for(int i=0; i<bitCount; i++){
			if(i < binary.length()){
				tempInt = Integer.parseInt(binary.substring(i, i+1));
			}else{
				tempInt = 0;
			}
			b[i] = (tempInt==1);
		}
		return b;
	}
 
//***************************************************************************
	/**
	 * V2
	 * Parst einen String von 47 Stellen
	 * zu einem Objekt DruloMeasuredStoreInfo
	 * @param infoString
	 * @return
	 */
	public static DruloMeasuredStoreInfo parseDruloMeasuredStoreInfoV2(String infoString){
		// Shorter input yields null. Characters 0 to 7 are not read; every other character is
		// taken as one byte value.
		if(infoString.length() >= 47){
			DruloMeasuredStoreInfo info = new DruloMeasuredStoreInfo(null, null, null, -1, -1, 0, -1, -1, -1);
			// The flag is set only when character 8 has the code 1, not the digit '1'.
			if(infoString.charAt(8) == 1){
				info.setAverage(true);
			}else{
				info.setAverage(false);
			}
			info.setIntervallSaveCount(infoString.charAt(9));
			// Characters 10-15 and 16-21 carry the start and end time as year, month, day, hour,
			// minute and second numbers, in the form parseIntToDate expects; either time becomes
			// null if that parse fails.
			int year = infoString.charAt(10);
			int month = infoString.charAt(11);
			int day = infoString.charAt(12);
			int hour = infoString.charAt(13);
			int min = infoString.charAt(14);
			int sec = infoString.charAt(15);
			info.setStartTime(parseIntToDate(year, month, day, hour, min, sec));
			year = infoString.charAt(16);
			month = infoString.charAt(17);
			day = infoString.charAt(18);
			hour = infoString.charAt(19);
			min = infoString.charAt(20);
			sec = infoString.charAt(21);
			info.setEndTime(parseIntToDate(year, month, day, hour, min, sec));
			// Characters 22-24 give the interval as hours, minutes and seconds.
			hour = infoString.charAt(22);
			min = infoString.charAt(23);
			sec = infoString.charAt(24);
			info.setIntervallTime(new DruloIntervalTime(hour, min, sec));
			
			// Three 4-byte big-endian values follow at 25-28, 29-32 and 33-36. Each character is
			// masked to its low byte before byteArrayToInt combines them, so the high byte's sign
			// carries into the int.
			byte[] longByte = new byte[4];
			longByte[0] = (byte)(infoString.charAt(25) & 0xFF);
			longByte[1] = (byte)(infoString.charAt(26) & 0xFF);
			longByte[2] = (byte)(infoString.charAt(27) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(28) & 0xFF);
			info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));
			
			longByte = new byte[4];
			longByte[0] = (byte)(infoString.charAt(29) & 0xFF);
			longByte[1] = (byte)(infoString.charAt(30) & 0xFF);
			longByte[2] = (byte)(infoString.charAt(31) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(32) & 0xFF);
			info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));
			
			longByte = new byte[4];
			longByte[0] = (byte)(infoString.charAt(33) & 0xFF);
			longByte[1] = (byte)(infoString.charAt(34) & 0xFF);
			longByte[2] = (byte)(infoString.charAt(35) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(36) & 0xFF);
			info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));
			
			// The last five values take two characters each, from 37-38 up to 45-46. The two upper
			// bytes are zero, so each comes out unsigned in 0..65535; characters 0x01 and 0x2C
			// give 300.
			longByte = new byte[4];
			longByte[0] = (byte)0;
			longByte[1] = (byte)0;
			longByte[2] = (byte)(infoString.charAt(37) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(38) & 0xFF);
			info.setBatteryVoltage(DruloUtilities.byteArrayToInt(longByte));
			
			longByte = new byte[4];
			longByte[0] = (byte)0;
			longByte[1] = (byte)0;
			longByte[2] = (byte)(infoString.charAt(39) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(40) & 0xFF);
			info.setAirPressureStart(DruloUtilities.byteArrayToInt(longByte));
			
			longByte = new byte[4];
			longByte[0] = (byte)0;
			longByte[1] = (byte)0;
			longByte[2] = (byte)(infoString.charAt(41) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(42) & 0xFF);
			info.setAirPressureStop(DruloUtilities.byteArrayToInt(longByte));
			
			longByte = new byte[4];
			longByte[0] = (byte)0;
			longByte[1] = (byte)0;
			longByte[2] = (byte)(infoString.charAt(43) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(44) & 0xFF);
			info.setTemperatureStart(DruloUtilities.byteArrayToInt(longByte));
			
			longByte = new byte[4];
			longByte[0] = (byte)0;
			longByte[1] = (byte)0;
			longByte[2] = (byte)(infoString.charAt(45) & 0xFF);
			longByte[3] = (byte)(infoString.charAt(46) & 0xFF);
			info.setTemperatureStop(DruloUtilities.byteArrayToInt(longByte));
			
			return info;
		}
		return null;
	} // end of parseDruloMeasuredStoreInfoV2
	
//***************************************************************************
	/**
	 * Liefert einen byte array der Laenge laenge - 1 zurück mit den Zeichen
	 * von werte, mit Leerzeichen aufgefüllt
	 * @param werte
	 * @param laenge
	 * @return byte[]
	 */
	public static byte[] parseStringToByteArray(String werte, int laenge){
		// Text longer than the array is cut, and each character keeps only its low 8 bits; "AB"
		// with laenge 5 gives {'A', 'B', ' ', ' '}.
		byte[] data = new byte[laenge - 1];
		for(int i = 0; i < data.length; i++){
			if(i < werte.length()){
				data[i] = (byte)werte.charAt(i);
			} else {
				data[i] = 0x20;
			}
		}
		return data;
		
	}
	
	/**
	 * Liefert einen byte array in Laenge laenge zurück in dem der Wert An stelle 
	 * 0 die länge des Datensegmentes beinhaltet.
	 * @param werte
	 * @param laenge 
	 * @return
	 */
	public static byte[] parseStringToRiehleGsmByteArray(String werte, int laenge){
		// Byte 0 holds the length of the trimmed text, or 0 when it is blank. From byte 1 on, the
		// text is copied untrimmed and padded with spaces, so "AB" with laenge 5 gives {2, 'A',
		// 'B', ' ', ' '}.
		String tmp = werte.trim();
		byte[] data = new byte[laenge];
		if(tmp.trim().equals("")){
			data[0] = 0;
		} else {
			data[0] = (byte)tmp.length();
		}
		
		for(int i = 1; i < data.length; i++){
			if(i-1 < werte.length()){
				data[i] = (byte)werte.charAt(i-1);
			} else {
				data[i] = 0x20;
			}
		}
		return data;
		
	}
	
	public static int getAnzPages(JChartPanel chartPanel){
		// The result stays 1 unless both measurement dates exist and the chart's domain axis is a
		// DateAxis.
		int anzPages = 1;
		Date startMessung = chartPanel.getMessungStartDate();
		Date stopMessung = chartPanel.getMessungStopDate();
		if(startMessung != null && stopMessung != null){
			if(chartPanel.getChart().getXYPlot().getDomainAxis() instanceof DateAxis){
				DateAxis dataVal = (DateAxis)chartPanel.getChart().getXYPlot().getDomainAxis();
				Date lowerDate = dataVal.getMinimumDate();
				Date upperDate = dataVal.getMaximumDate();
				// Pages are the full measurement span divided by the visible span, rounded up: 10
				// hours viewed 3 hours at a time gives 3.33, so 4 pages; a visible span wider than
				// the whole gives 1.
				long diffCurrentView = upperDate.getTime() - lowerDate.getTime();
				long diffCompleteView = stopMessung.getTime() - startMessung.getTime();
				if(diffCurrentView > diffCompleteView){
					return 1;
				}else{
					double anzPage = (double)diffCompleteView / (double)diffCurrentView;
					anzPages = (int)Math.ceil(anzPage);
				}
			}
		}
		return anzPages;
	}

} // end of DruloUtilities
