/*
 * Sends commands to a measuring device over the serial link held in druloSecondConnection and
 * turns its replies into model objects. Each request is a byte frame that starts with 0xB2 0xBC.
 * Longer frames add a command byte, data, a checksum from DruloUtilities.countCheckSum_V2 over
 * command and data, and a closing 0xBE. Replies go through getProtokallParesedString, which strips
 * framing bytes, and are then decoded at fixed offsets; raw pressure counts are scaled by
 * maxPreassure / 32767. After each exchange the connection's ErrorCode decides the outcome, and
 * several methods raise the connection timeout for one exchange and then restore it. The
 * stored-measurement index comes in two replies of twenty 48-byte slots, read by getMeasuredInfo1
 * and getMeasuredInfo2, which also record the last start and stop slot in fields that
 * getMeasuredInfo reads afterwards.
 */
package Model.com.NewCon;

import Model.Utilitie.AlertParameter;
import Model.Utilitie.BarometerMeasurement;
import Model.Utilitie.BarometerShorValue;
import Model.Utilitie.DruloRamIndexCheck;
import Model.Utilitie.DruloUtilities;
import Model.Utilitie.MessparameterInfoTexte;
import Model.com.Drulo.Connection.DruloActuelValue;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.Drulo.Connection.MeasuredParameterListItem;
import Model.com.SerialConnectionException;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

/**
 * 
 * This class is a part of the NewCon Package.
 * 
 */
class DruloCommansSetTwo implements DruloCommandSetTwoInterface {

	/**
	 * Connection shared by every command on this instance. Its timeout is changed by several
	 * methods and its error code is read after each write or read, so concurrent calls on one
	 * instance would share that timeout and error state.
	 */
	private DruloConnectionSecondInterface druloSecondConnection;
	/**
	 * Start and stop slot indexes copied from the latest index reply by getMeasuredInfo1 or
	 * getMeasuredInfo2. 99 is the value those methods treat as "no measurement exists", and the
	 * fields start out holding it.
	 */
	private int measuredInfoStart = 99, measuredInfoStop = 99;

	/**
	 * 
	 * Constructor, stores the connection used for all commands.
	 * 
	 * @param druloSecondConnection
	 *            the connection used to talk to the device.
	 */
	public DruloCommansSetTwo(DruloConnectionSecondInterface druloSecondConnection) {
		// Every command method uses this connection, so it has to be set before any call.
		this.druloSecondConnection = druloSecondConnection;
	}

	/*--------------------------------------------------------------------------*/
	// public commands
	/*--------------------------------------------------------------------------*/
	@Override
	public boolean clearMeasurementBuffer() throws DruloException, SerialConnectionException {
		// The saved timeout is raised to at least 100 before it is restored, so a saved value of
		// 50 comes back as 100.
		int oldTimeout = druloSecondConnection.getTimeout();
		if (oldTimeout < 100)
			oldTimeout = 100;
		// A fixed 500 is used for this single exchange and replaced by the saved value once the
		// reply has been read.
		druloSecondConnection.setTimeout(500);
		StringBuffer temp = null;
		String reply = "";
		// The finished frame is B2 BC B0 01 <check> BE: a prefix, the command and sub-code, the
		// checksum, and the closing byte.
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB0;
		payload[1] = (byte) 0x01;
		// The checksum covers only the command and sub-code bytes, not the 0xB2 0xBC prefix.
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			druloSecondConnection.setTimeout(oldTimeout);
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		// 0xB0 is passed so the parser removes the echoed command byte and only the status byte
		// remains.
		reply = getProtokallParesedString((byte) 0xB0, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// The timeout is restored before the result is judged, so both the true and the false
		// return leave it restored.
		druloSecondConnection.setTimeout(oldTimeout);
		// An error or an empty reply gives false here, whereas resetDrulo and the other 0xB0
		// commands throw a DruloException in the same case.
		if (!error.isAllOK() || reply.length() <= 0)
			return false;
		else
			try {
				// A first data byte of 1 means success; any other value gives false.
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public DruloMeasuredStoreInfoEKM getActualMeasuredInfoEKM(int measurementId) throws DruloException,
			SerialConnectionException {
		try {
			// 99 is treated as "no measurement" and gives null without any device traffic. Ids 0
			// to 19 are found in the first index reply and ids from 20 upward in the second, where
			// getMeasuredInfo2 stores its keys offset by 20.
			if (measurementId == 99)
				return null;
			else if (measurementId < 20) {
				Object obj = getActualMeasuredInfoPartOne(measurementId);
				// A slot that holds a DruloMeasuredStoreInfo rather than an EKM block also gives
				// null, not an exception.
				if (!(obj instanceof DruloMeasuredStoreInfoEKM))
					return null;
				DruloMeasuredStoreInfoEKM info = (DruloMeasuredStoreInfoEKM) obj;
				return info;
			} else {
				Object obj = getActualMeasuredInfoPartTwo(measurementId);
				if (!(obj instanceof DruloMeasuredStoreInfoEKM))
					return null;
				DruloMeasuredStoreInfoEKM info = (DruloMeasuredStoreInfoEKM) obj;
				return info;
			}
		} catch (Exception ex) {
			// Every exception, including SerialConnectionException from the helpers, leaves this
			// method wrapped as a DruloException.
			throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
		}
	}

	@Override
	public DruloMeasuredStoreInfo getActualMeasuredInfo(int measurementId) throws DruloException,
			SerialConnectionException {
		try {
			// Uses the same id split as getActualMeasuredInfoEKM, but accepts only the non-EKM
			// block type.
			if (measurementId == 99)
				return null;
			else if (measurementId < 20) {
				Object obj = getActualMeasuredInfoPartOne(measurementId);
				if (!(obj instanceof DruloMeasuredStoreInfo))
					return null;
				return (DruloMeasuredStoreInfo) obj;
			} else {
				Object obj = getActualMeasuredInfoPartTwo(measurementId);
				if (!(obj instanceof DruloMeasuredStoreInfo))
					return null;
				return (DruloMeasuredStoreInfo) obj;
			}
		} catch (Exception ex) {
			throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
		}
	}

	/**
	 * Returns the current value of a running measurement, scaled from raw counts with
	 * maxPreassure.
	 */
	@Override
	public DruloActuelValue getActualMeasuredValue(int maxPreassure) throws DruloException, SerialConnectionException {
		int oldTimeout = druloSecondConnection.getTimeout();
		// The timeout is raised to 1000 before the saved value is clamped to at least 100, so the
		// restore further down uses the clamped value.
		druloSecondConnection.setTimeout(1000);
		if (oldTimeout < 100)
			oldTimeout = 100;
		StringBuffer temp = null;
		String reply = "";
		// This short request has no checksum or closing byte, only the prefix and the command byte
		// 0xA5.
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xA5;
		try {
			druloSecondConnection.writeData(frame);
			// The thread waits 550 ms after writing before it reads the reply.
			Thread.sleep(550);
		} catch (SerialConnectionException ex) {
			druloSecondConnection.setTimeout(oldTimeout);
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		} catch (InterruptedException ex) {
			druloSecondConnection.setTimeout(oldTimeout);
			throw new SerialConnectionException("Interrupted-Error on writing Data to serial connection - \n"
					+ ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xA5, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		druloSecondConnection.setTimeout(oldTimeout);
		// At least 13 data characters are required, because index 12 is the last one decoded.
		if (!error.isAllOK() || !(reply.length() > 12))
			throw new DruloException(error.getErrorCode());
		else {
			int messInfo = reply.charAt(0) & 0xFF;
			int typeOfMeasure = reply.charAt(1) & 0xFF;

			// Each value is a 16-bit count built from a high and a low character and scaled
			// linearly; with maxPreassure 10 a count of 16384 gives 10 / 32767 * 16384, about 5.0.
			float actualMeas = maxPreassure / 32767f * ((reply.charAt(2) << 8) + (reply.charAt(3) & 0xFF));
			float minMeas = maxPreassure / 32767f * ((reply.charAt(4) << 8) + (reply.charAt(5) & 0xFF));
			float maxMeas = maxPreassure / 32767f * ((reply.charAt(6) << 8) + (reply.charAt(7) & 0xFF));

			byte[] messwert = new byte[4];
			messwert[0] = (byte) (reply.charAt(8) & 0xFF);
			messwert[1] = (byte) (reply.charAt(9) & 0xFF);
			messwert[2] = (byte) (reply.charAt(10) & 0xFF);
			messwert[3] = (byte) (reply.charAt(11) & 0xFF);
			// Characters 8 to 11 form a four-byte running number of the measurement.
			int lfdMeas = DruloUtilities.byteArrayToInt(messwert);
			// Integer division by 8 drops the low three bits; a byte of 40 gives a state of 5.
			int mwState = (reply.charAt(12) & 0xFF) / 8;

			return new DruloActuelValue(messInfo, lfdMeas, actualMeas, minMeas, maxMeas, mwState, typeOfMeasure);
		}
	}

	/**
	 * Unlike most queries here, an error or a short reply gives null instead of a DruloException,
	 * and the timeout is left unchanged.
	 */
	@Override
	public DruloSystemInfo getDruloInfo() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xA7;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xA7, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// At least 43 characters are required: the calibration loop reads up to index 22 + 20 =
		// 42.
		if (error.isAllOK() && reply.length() > 42) {
			// Two-byte fields are padded with two zero high bytes so that byteArrayToInt can read
			// them as four-byte values.
			byte[] ser = new byte[4];
			ser[0] = 0;
			ser[1] = 0;
			ser[2] = (byte) reply.charAt(0);
			ser[3] = (byte) reply.charAt(1);
			int softStand = reply.charAt(2) & 0xFF;

			byte[] dru = new byte[4];
			dru[0] = 0;
			dru[1] = 0;
			dru[2] = (byte) reply.charAt(3);
			dru[3] = (byte) reply.charAt(4);
			// The date parts are taken as raw character codes and passed to parseIntToDate without
			// masking.
			int year = reply.charAt(5);
			int month = reply.charAt(6);
			int day = reply.charAt(7);

			byte[] batInt = new byte[4];
			batInt[0] = 0;
			batInt[1] = 0;
			batInt[2] = (byte) reply.charAt(8);
			batInt[3] = (byte) reply.charAt(9);
			byte[] batEx = new byte[4];
			batEx[0] = 0;
			batEx[1] = 0;
			batEx[2] = (byte) reply.charAt(10);
			batEx[3] = (byte) reply.charAt(11);

			int bits = reply.charAt(12);
			// If getSeededBits returns null, all eight flags count as false, so the state defaults
			// below apply.
			boolean[] seededBits = DruloUtilities.getSeededBits(bits, 8);
			if (seededBits == null)
				seededBits = new boolean[8];
			// Bits 0, 1 and 2 are checked in that order and map to 1, 3 and 2; if none is set the
			// result is -1. With bits 0 and 2 both set, bit 0 wins and the state is 1.
			int internalBattState = -1;
			if (seededBits[0])
				internalBattState = 1;
			else if (seededBits[1])
				internalBattState = 3;
			else if (seededBits[2])
				internalBattState = 2;

			boolean extBatt = seededBits[3];

			// The external state uses the same order on bits 4, 5 and 6 but defaults to 2 rather
			// than -1 when none is set.
			int externalBattState = 2;
			if (seededBits[4])
				externalBattState = 1;
			else if (seededBits[5])
				externalBattState = 3;
			else if (seededBits[6])
				externalBattState = 2;
			boolean relaiFlaeg = seededBits[7];

			byte[] lfd = new byte[8];
			lfd[0] = (byte) reply.charAt(13);
			lfd[1] = (byte) reply.charAt(14);
			lfd[2] = (byte) reply.charAt(15);
			lfd[3] = (byte) reply.charAt(16);
			lfd[4] = (byte) reply.charAt(17);
			lfd[5] = (byte) reply.charAt(18);
			lfd[6] = (byte) reply.charAt(19);
			lfd[7] = (byte) reply.charAt(20);
			// BigInteger(byte[]) reads big-endian two's complement, so a set top bit in character
			// 13 gives a negative count.
			BigInteger measuredCount = new BigInteger(lfd);

			short[] kaliwerte = new short[11];
			byte[] kal = new byte[4];
			int kalIndex = 0;
			// The loop runs eleven times (i = 0, 2, ..., 20) and reads the character pairs 21/22
			// through 41/42.
			for (int i = 0; i <= 20; i = i + 2) {
				kal[0] = 0;
				kal[1] = 0;
				kal[2] = (byte) reply.charAt(21 + i);
				kal[3] = (byte) reply.charAt(22 + i);
				// The cast keeps the low 16 bits as a signed short, so a pair that gives 65535 is
				// stored as -1.
				kaliwerte[kalIndex] = (short) DruloUtilities.byteArrayToInt(kal);
				kalIndex++;
			}
			DruloSystemInfo sysInfo = new DruloSystemInfo(DruloUtilities.byteArrayToInt(ser),
					DruloUtilities.byteArrayToInt(dru), DruloUtilities.parseIntToDate(year, month, day, 0, 0, 0),
					kaliwerte, measuredCount, softStand, DruloUtilities.byteArrayToInt(batInt), internalBattState,
					DruloUtilities.byteArrayToInt(batEx), externalBattState, extBatt, relaiFlaeg);
			return sysInfo;
		} else
			return null;
	}

	@Override
	public Date getDruloTime() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0x54;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0x54, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// Six characters (year, month, day, hour, minute, second) are needed. A shorter reply
		// throws even if the error code is fine.
		if (!error.isAllOK() || !(reply.length() > 5))
			throw new DruloException(error.getErrorCode());
		else
			try {
				int measuYear = reply.charAt(0);
				int measuMonth = reply.charAt(1);
				int measuDay = reply.charAt(2);
				int measuHour = reply.charAt(3);
				int measuMin = reply.charAt(4);
				int measuSek = reply.charAt(5);
				// Any exception while the date is built, for example from parseIntToDate, comes
				// out as a DruloException.
				return DruloUtilities.parseIntToDate(measuYear, measuMonth, measuDay, measuHour, measuMin, measuSek);
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public String getInfoText() throws DruloException, SerialConnectionException {
		// Two separate device requests are made, one for each 1000-byte half of the stored text.
		String first = getInfoTextPartOne();
		String second = getInfoTextPartTwo();
		// Each half is trimmed before they are joined, so a space standing exactly at the
		// 1000-character boundary is lost.
		first = first.trim() + second.trim();
		first = first.trim();
		return first;
	}

	@Override
	public HashMap<Integer, Object> getMeasuredInfo() throws DruloException, SerialConnectionException {
		try {
			// getMeasuredInfo1 also stores the start and stop slot in the fields tested next, so
			// it has to run before the check.
			HashMap<Integer, Object> result = getMeasuredInfo1(false);
			// The second index reply is fetched only when the range may reach past slot 19: a span
			// of 20 or more, a wrapped range (start after stop), or a stop above 19. Example:
			// start 3 and stop 25 fetch both replies, and their keys 3 to 19 and 20 to 25 are
			// merged into one map.
			if (measuredInfoStart == 99 && measuredInfoStop == 99)
				return null;
			else if (measuredInfoStop - measuredInfoStart >= 20 || measuredInfoStart > measuredInfoStop
					|| measuredInfoStop > 19)
				result.putAll(getMeasuredInfo2(false));
			return result;
		} catch (Exception ex) {
			throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
		}
	}

	@Override
	public DruloMeasuredParameter getMeasuredParameter() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xB1;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB1, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// At least 24 characters are required, because index 23 (the save trigger) is the last one
		// read.
		if (!error.isAllOK() || !(reply.length() > 23))
			throw new DruloException(error.getErrorCode());
		else
			try {
				int mciiInfo = reply.charAt(0);
				int messMode = reply.charAt(1);
				// Any mode byte other than 0x01 is stored as 0.
				if (messMode == 0x01)
					messMode = 1;
				else
					messMode = 0;
				int intervalCommand1 = reply.charAt(2);
				int intervalCommand2 = reply.charAt(3);
				int intervalCommand3 = reply.charAt(4);
				int intervallHour = reply.charAt(5);
				int intervallMin = reply.charAt(6);
				int intervallSek = reply.charAt(7);
				int intervallSekZehntel = reply.charAt(8);
				// The frame array is reused as a four-byte buffer for characters 9 to 12; the
				// request frame is no longer needed at this point.
				frame = new byte[4];
				frame[0] = (byte) reply.charAt(9);
				frame[1] = (byte) reply.charAt(10);
				frame[2] = (byte) reply.charAt(11);
				frame[3] = (byte) reply.charAt(12);
				int measuYear = reply.charAt(13);
				int measuMonth = reply.charAt(14);
				int measuDay = reply.charAt(15);
				int measuHour = reply.charAt(16);
				int measuMin = reply.charAt(17);
				int measuSek = reply.charAt(18);
				int intervallSave = reply.charAt(19);
				boolean mitteln = false;
				if (reply.charAt(20) == 1) // if == 0x00 => not
					// calculate middle and save every
					// results
					mitteln = true;
				// Characters 21 and 22 are widened to an int with two zero high bytes.
				byte[] extraBytes = new byte[4];
				extraBytes[0] = 0;
				extraBytes[1] = 0;
				extraBytes[2] = (byte) reply.charAt(21);
				extraBytes[3] = (byte) reply.charAt(22);
				int saveTrigger = reply.charAt(23);

				Date measDate = DruloUtilities.parseIntToDate(measuYear, measuMonth, measuDay, measuHour, measuMin,
						measuSek);
				DruloIntervalTime tempTime = new DruloIntervalTime(intervallHour, intervallMin, intervallSek);
				// A date that cannot be built gives null, even though every other field was
				// decoded.
				if (measDate == null)
					return null;
				return new DruloMeasuredParameter(DruloUtilities.byteArrayToInt(frame), mciiInfo, measDate, tempTime,
						messMode, intervallSave, mitteln, DruloUtilities.byteArrayToInt(extraBytes), saveTrigger,
						intervallSekZehntel);
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public DruloMeasuredParameterList getMeasuredParameterList() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xB5;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB5, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// At least 63 characters are needed: 3 header bytes (count, period, period count) followed
		// by a 60-byte table.
		if (!error.isAllOK() || !(reply.length() > 62))
			throw new DruloException(error.getErrorCode());
		else
			try {
				int anzPs = reply.charAt(0) & 0xFF;
				int period = reply.charAt(1) & 0xFF;
				int periodAnz = reply.charAt(2) & 0xFF;
				DruloMeasuredParameterList list = new DruloMeasuredParameterList(anzPs, period, periodAnz);
				// The table is copied without the three header characters, so longWert index 0 is
				// reply character 3.
				byte[] longWert = new byte[60];
				for (int i = 0; i < longWert.length; i++)
					longWert[i] = (byte) (reply.charAt(i + 3) & 0xFF);
				// i takes the values 0, 4, 8, 12 and 16, so exactly five items are built. Their
				// start values sit four bytes apart in table bytes 0 to 19.
				for (int i = 0; i < 20; i = i + 4) {
					byte[] start = new byte[4];
					start[0] = longWert[i];
					start[1] = longWert[i + 1];
					start[2] = longWert[i + 2];
					start[3] = longWert[i + 3];
					byte[] intervall = new byte[4];
					// Both branches give offset 20 + i/2; for i = 8 that is 8 - 4 + 20 = 24. So
					// the five two-byte intervals sit in table bytes 20 to 29.
					if (i == 0) {
						intervall[0] = 0;
						intervall[1] = 0;
						intervall[2] = longWert[i + 20];
						intervall[3] = longWert[i + 21];
					} else {
						intervall[0] = 0;
						intervall[1] = 0;
						intervall[2] = longWert[i - (i / 2) + 20];
						intervall[3] = longWert[i - (i / 2) + 21];
					}
					byte[] count = new byte[4];
					// The counts are four bytes each, in table bytes 30 to 49 (i + 30).
					count[0] = longWert[i + 30];
					count[1] = longWert[i + 31];
					count[2] = longWert[i + 32];
					count[3] = longWert[i + 33];
					// The save intervals are one byte per item at table bytes 50 to 54 (i/4 + 50).
					// The byte is sign-extended, so 0xFF gives -1.
					int interSave = 1;
					if (i == 0)
						interSave = longWert[i + 50];
					else
						interSave = longWert[(i / 4) + 50];
					// The averaging flags are one byte per item at table bytes 55 to 59 (i/4 +
					// 55), and only 0x01 counts as true.
					boolean mittlungen = false;
					if (i == 0) {
						if (longWert[i + 55] == (byte) 0x01)
							mittlungen = true;
						else
							mittlungen = false;
					} else {
						if (longWert[(i / 4) + 55] == (byte) 0x01)
							mittlungen = true;
						else
							mittlungen = false;
					}
					MeasuredParameterListItem item = new MeasuredParameterListItem(DruloUtilities.byteArrayToInt(start),
							DruloUtilities.byteArrayToInt(intervall), DruloUtilities.byteArrayToInt(count),
							interSave, mittlungen);
					// Every item gets the same repetition count, taken from header byte 2.
					item.setRepetings(periodAnz);
					list.addMeasuredParameterListItem(item);
				}
				return list;
			} catch (Exception ex) {
				// The stack trace is printed before the exception is wrapped, so the original
				// error also appears on standard error.
				ex.printStackTrace();
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public float[] getMeasurement(int startPosition, int endPosition, int maxPreassure) throws DruloException,
			SerialConnectionException, DruloCheckSumException {
		float[] result = null;
		float[] temp = null;
		// loopStep is the largest number of positions asked for in one block request.
		int iterationCount = startPosition, loopStep = 1000;
		// 477439 is the last position before reading wraps back to 0. iterationEndPosition is
		// where the loop stops and changes once a wrap has happened.
		int endBorderAdress = 477439, iterationEndPosition = endPosition;
		boolean switshBorder = true;
		// This is a do-while, so at least one block is read even when startPosition is not below
		// the stop position.
		do {
			try {
				// Only endPosition greater than startPosition takes the straight path. Equal
				// positions take the wrap path and read from start up to the border and then from
				// 0 back to the same position.
				if (endPosition > startPosition) { // normal direction
					if (result == null) {
						int tempEnd;
						// Example for start 0 and end 2500: the blocks are 0-999, 1000-1999 and
						// 2000-2500, and the loop ends when iterationCount reaches 3000.
						if (endPosition - iterationCount >= loopStep)
							tempEnd = iterationCount + loopStep - 1;
						else
							tempEnd = endPosition;
						result = getSaveMeasurement(iterationCount, tempEnd, loopStep, maxPreassure);
						// After the first block the timeout is set to 180 for the remaining
						// blocks.
						druloSecondConnection.setTimeout(180);
					} else {
						int tempEnd;
						if (endPosition - iterationCount >= loopStep)
							tempEnd = iterationCount + loopStep - 1;
						else
							tempEnd = endPosition;
						temp = getSaveMeasurement(iterationCount, tempEnd, loopStep, maxPreassure);
						// Each new block is appended after the values already collected, so the
						// result keeps position order.
						result = DruloUtilities.connectArrays(result, temp, 0, temp.length);
						druloSecondConnection.setTimeout(180);
					}
				} else { // wraps around at the end border, continues from 0
					int tempEnd;
					if (result == null) {
						// On the first wrap pass the loop runs up to the border, not up to
						// endPosition.
						iterationEndPosition = endBorderAdress;
						if (endBorderAdress - iterationCount >= loopStep)
							tempEnd = iterationCount + loopStep - 1;
						else
							tempEnd = endBorderAdress;
						result = getSaveMeasurement(iterationCount, tempEnd, loopStep, maxPreassure);
						druloSecondConnection.setTimeout(180);
					} else {
						if (endBorderAdress - iterationCount >= loopStep)
							tempEnd = iterationCount + loopStep - 1;
						else
							tempEnd = endBorderAdress;
						temp = getSaveMeasurement(iterationCount, tempEnd, loopStep, maxPreassure);
						result = DruloUtilities.connectArrays(result, temp, 0, temp.length);
						druloSecondConnection.setTimeout(180);
					}
					// Once a block ends exactly at the border the position resets to 0. Example:
					// start 477000 and end 500 read 477000-477439, then 0-500.
					if (tempEnd == endBorderAdress && switshBorder) {
						// -1000 plus the loopStep added at the end of this pass gives 0 for the
						// next block. switshBorder makes this reset happen only once.
						iterationCount = -1000;
						endBorderAdress = endPosition;
						iterationEndPosition = endPosition;
						switshBorder = false;
					}
				}
			} catch (DruloException e) {
				e.printStackTrace();
				// After a failed block the timeout becomes 260 for the retry.
				druloSecondConnection.setTimeout(260);
				loopStep = 1000;
				// For these exact messages the block is retried. continue in a do-while skips the
				// position step below, so the same block is requested again. Any other message,
				// including the wrapped checksum failure from getMeasuredValues, is rethrown.
				if (e.getMessage().equalsIgnoreCase("Identifier DRULO-IrDA Error: -> 92")
						|| e.getMessage().equalsIgnoreCase("Identifier DRULO-Slave Error: -> 92")
						|| e.getMessage().equalsIgnoreCase("All OK ")
						|| e.getMessage().equalsIgnoreCase("Identifier DRULO-IrDA Error: -> 199")) {
					// retry the same block
					continue;
				} else {
					throw new DruloException(e);
				}
			}
			// Moves to the next block start. The loop ends once this reaches iterationEndPosition.
			iterationCount += loopStep;
		} while (iterationCount < iterationEndPosition);
		// The timeout is set to a fixed 100 at the end, not back to the value it had before the
		// call.
		druloSecondConnection.setTimeout(100);
		return result;
	}

	@Override
	public DruloRealtimeValues getMeasurementRealtimeData(int maxPreassure) throws DruloException,
			SerialConnectionException {
		int oldTimeout = druloSecondConnection.getTimeout();
		if (oldTimeout < 100)
			oldTimeout = 100;
		// The timeout is raised to 500 for this exchange and restored right after the read, before
		// any parsing.
		druloSecondConnection.setTimeout(500);
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xD1;
		try {
			druloSecondConnection.writeData(frame);

		} catch (SerialConnectionException ex) {
			druloSecondConnection.setTimeout(oldTimeout);
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xD1, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		druloSecondConnection.setTimeout(oldTimeout);
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else {
			try {
				// A short reply gives null rather than an exception, but only when the error code
				// is fine. At least 27 characters are needed, and index 26 is the last one read.
				if (!(reply.length() > 26))
					return null;
				byte[] messwert = new byte[4];
				// Characters 3 to 6 form the four-byte measurement id.
				messwert[0] = (byte) (reply.charAt(3) & 0xFF);
				messwert[1] = (byte) (reply.charAt(4) & 0xFF);
				messwert[2] = (byte) (reply.charAt(5) & 0xFF);
				messwert[3] = (byte) (reply.charAt(6) & 0xFF);
				int measId = DruloUtilities.byteArrayToInt(messwert);

				float[] pressures = new float[10];

				// Ten 16-bit counts fill characters 7 to 26, two characters each, and are scaled
				// as in getActualMeasuredValue.
				pressures[0] = maxPreassure / 32767f * ((reply.charAt(7) << 8) + (reply.charAt(8) & 0xFF));
				pressures[1] = maxPreassure / 32767f * ((reply.charAt(9) << 8) + (reply.charAt(10) & 0xFF));
				pressures[2] = maxPreassure / 32767f * ((reply.charAt(11) << 8) + (reply.charAt(12) & 0xFF));
				pressures[3] = maxPreassure / 32767f * ((reply.charAt(13) << 8) + (reply.charAt(14) & 0xFF));
				pressures[4] = maxPreassure / 32767f * ((reply.charAt(15) << 8) + (reply.charAt(16) & 0xFF));
				pressures[5] = maxPreassure / 32767f * ((reply.charAt(17) << 8) + (reply.charAt(18) & 0xFF));
				pressures[6] = maxPreassure / 32767f * ((reply.charAt(19) << 8) + (reply.charAt(20) & 0xFF));
				pressures[7] = maxPreassure / 32767f * ((reply.charAt(21) << 8) + (reply.charAt(22) & 0xFF));
				pressures[8] = maxPreassure / 32767f * ((reply.charAt(23) << 8) + (reply.charAt(24) & 0xFF));
				pressures[9] = maxPreassure / 32767f * ((reply.charAt(25) << 8) + (reply.charAt(26) & 0xFF));

				// Character 0 and character 2, the second cast to short, go into the constructor.
				// Character 1 is checked separately below.
				DruloRealtimeValues val = new DruloRealtimeValues(reply.charAt(0), (short) reply.charAt(2), measId,
						pressures);
				// The measurement type is set only when it is 1; other values leave whatever
				// default DruloRealtimeValues has.
				int meaType = reply.charAt(1);
				if (meaType == 1)
					val.setMeasurementType(1);
				return val;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - " + ex.getMessage());
			}
		}
	}

	@Override
	public String getReaderVersion() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0x56;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		// This reply is not passed through getProtokallParesedString; only the "warte " text is
		// removed, so framing bytes would stay in.
		temp = druloSecondConnection.readData();
		if (temp != null) {
			reply = temp.toString();
			reply = reply.replaceAll("warte ", "");
			temp = null;
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else {
			if (reply.length() > 1) {
				temp = new StringBuffer(3);
				// The first two character codes are written as decimal numbers joined by "|";
				// codes 3 and 12 give "3|12".
				temp.append((int) reply.charAt(0)).append("|").append((int) reply.charAt(1));
				return temp.toString();
			} else
				return "";
		}
	}

	@Override
	public float getTestMeasurement(int maxPreassure) throws DruloException, SerialConnectionException {
		int oldTimeout = druloSecondConnection.getTimeout();
		// As in getActualMeasuredValue, the timeout becomes 1000 and the saved value is clamped to
		// at least 100 for the restore.
		druloSecondConnection.setTimeout(1000);
		if (oldTimeout < 100)
			oldTimeout = 100;
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0x59;
		try {
			druloSecondConnection.writeData(frame);
			Thread.sleep(550);
		} catch (SerialConnectionException ex) {
			druloSecondConnection.setTimeout(oldTimeout);
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		} catch (InterruptedException ex) {
			druloSecondConnection.setTimeout(oldTimeout);
			throw new SerialConnectionException("Interrupted-Error on writing Data to serial connection - \n"
					+ ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		// Only the "warte " text is removed here, so the first two characters of the raw reply are
		// read as the count.
		if (temp != null) {
			reply = temp.toString();
			reply = reply.replaceAll("warte ", "");
			temp = null;
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		druloSecondConnection.setTimeout(oldTimeout);
		if (!error.isAllOK() || !(reply.length() > 1))
			throw new DruloException(error.getErrorCode());
		else
			try {
				// A high and a low character form the count, which is scaled like the other
				// pressures: with maxPreassure 10, a count of 32767 gives 10.0.
				int resultInt = (reply.charAt(0) << 8) + (reply.charAt(1) & 0xFF);
				float resultfloat = maxPreassure / 32767f * resultInt;
				return resultfloat;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public boolean resetDrulo() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB0;
		// Same 0xB0 command family as clearMeasurementBuffer, here with sub-code 0x06.
		payload[1] = (byte) 0x06;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB0, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// An error or an empty reply throws here, while a status byte other than 1 returns false.
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public void setDruloParameter(DruloSystemParameter para) throws DruloException, SerialConnectionException {
		// The parameter object supplies the data bytes; the command byte 0xB4 is put in front of
		// them next.
		byte[] array = para.toByteArray_V2();
		byte[] frame = new byte[2], payload = new byte[1];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB4;
		array = DruloUtilities.connectArrays(payload, array);
		// The checksum is computed over the command byte plus data, after they are joined and
		// before the prefix is added.
		byte check = DruloUtilities.countCheckSum_V2(array, 0, array.length);
		frame = DruloUtilities.connectArrays(frame, array);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
			// No reply is read; the thread waits 500 ms and then only the connection error code is
			// checked.
			Thread.sleep(500);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		} catch (InterruptedException ex) {
			throw new SerialConnectionException("Interrupted-Error on writing Data to serial connection - \n"
					+ ex.getMessage());
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	@Override
	public void setDruloTime(Date date) throws DruloException, SerialConnectionException {
		// A date that parseDateToByteArray cannot turn into bytes ends in the NullPointerException
		// at the bottom.
		byte[] time = DruloUtilities.parseDateToByteArray(date);
		if (time != null) {
			byte[] frame = new byte[3];
			frame[0] = (byte) 0xB2;
			frame[1] = (byte) 0xBC;
			frame[2] = (byte) 0x5A;
			byte[] check = new byte[4];
			// The frame is B2 BC 5A, then the time bytes, then four zero bytes. No reply is read,
			// only the error code.
			frame = DruloUtilities.connectArrays(frame, time);
			frame = DruloUtilities.connectArrays(frame, check);
			try {
				druloSecondConnection.writeData(frame);
			} catch (SerialConnectionException ex) {
				throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
			}
			ErrorCode error = druloSecondConnection.getErrorCode();
			if (!error.isAllOK())
				throw new DruloException(error.getErrorCode());
		} else
			throw new NullPointerException("The given Time was null!");
	}

	@Override
	public void setInfoText(String infoText) throws DruloException, SerialConnectionException {
		// The text is sent as two fixed 1000-byte blocks, padded with 0x20 (space).
		byte[] valuesOne = new byte[1000], valuesTwo = new byte[1000];
		// Up to 1000 characters fit into the first block, and the second block is sent as all
		// spaces.
		if (infoText.length() < 1001) {
			for (int i = 0; i < valuesOne.length; i++) {
				if (i < infoText.length())
					valuesOne[i] = (byte) infoText.charAt(i);
				else
					valuesOne[i] = (byte) 0x20;
				// The second block is filled with spaces on the same pass.
				valuesTwo[i] = (byte) 0x20;
			}
		} else {
			for (int i = 0; i < valuesOne.length; i++) {
				if (i < infoText.length())
					valuesOne[i] = (byte) infoText.charAt(i);
				else
					valuesOne[i] = (byte) 0x20;
			}
			// i runs from 1000 to 1999, so characters after index 1999 are not sent. A
			// 1200-character text fills the second block with characters 1000-1199 and then 800
			// spaces. The (byte) cast keeps only the low 8 bits of each character.
			for (int i = 1000; (i - 1000) < valuesTwo.length; i++) {
				if (i < infoText.length())
					valuesTwo[i - 1000] = (byte) infoText.charAt(i);
				else
					valuesTwo[i - 1000] = (byte) 0x20;
			}
		}
		int oldTimeout = druloSecondConnection.getTimeout();
		if (oldTimeout < 100)
			oldTimeout = 100;
		// Both writes run with a timeout of 300, and the saved value (at least 100) is restored
		// after the second write.
		druloSecondConnection.setTimeout(300);
		setInfoTextPartOne(valuesOne);
		setInfoTextPartTwo(valuesTwo);
		druloSecondConnection.setTimeout(oldTimeout);
	}

	@Override
	public void setMeasuredParameterList(DruloMeasuredParameterList list) throws DruloException,
			SerialConnectionException {
		byte[] array = list.toByteArray_V2();
		byte[] frame = new byte[2], payload = new byte[1];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// Same frame layout as setDruloParameter, with command byte 0xBB. No reply is read, only
		// the error code.
		payload[0] = (byte) 0xBB;
		array = DruloUtilities.connectArrays(payload, array);
		byte check = DruloUtilities.countCheckSum_V2(array, 0, array.length);
		frame = DruloUtilities.connectArrays(frame, array);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	/*--------------------------------------------------------------------------*/
	// private methods
	/*--------------------------------------------------------------------------*/
	private HashMap<Integer, Object> getMeasuredInfo1(boolean readAllMeasurements) throws SerialConnectionException,
			DruloException {
		StringBuffer temp = null;
		String reply = "";
		// The map holds at most 20 entries, keyed by slot index 0 to 19.
		HashMap<Integer, Object> result = new HashMap<Integer, Object>(20);
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xAD;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xAD, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// At least 962 characters are needed: 2 index bytes and 20 slots of 48 bytes.
		if (error.isAllOK() && reply.length() > 961) {
			int start = reply.charAt(0) & 0xFF;
			int stop = reply.charAt(1) & 0xFF;
			int tempStop = 0;
			int tempExtend = 1;
			// The index check is built for 40 slots. With readAllMeasurements it is built again
			// with its last flag true; tempExtend 2 adds one extra slot when isRealtimeIndexOnZero
			// is false.
			DruloRamIndexCheck ramCheck = new DruloRamIndexCheck(40, start, stop, false);
			if (readAllMeasurements) {
				ramCheck = new DruloRamIndexCheck(40, start, stop, true);
				if (!ramCheck.isRealtimeIndexOnZero())
					tempExtend = 2;
			}
			// The fields are written before any early return, so getMeasuredInfo sees this reply's
			// indexes even when no slot is parsed.
			measuredInfoStart = start;
			measuredInfoStop = stop;
			// When either index is 99 and readAllMeasurements is false, an empty map comes back
			// and no slots are read.
			if ((start == 99 || stop == 99) && !readAllMeasurements) { // no measuring exists
				return result;
			} else {
				// The two index characters are removed, so slot n starts at character 48 * n.
				reply = reply.substring(2, reply.length());
				// Start und Stopp liegen nicht hintereinander
				if (stop < start) {
					start = 0;
					tempStop = 19;
				} else if (stop > 19) { // ein Wert über dem möglichen Bereich
					tempStop = 19;
				} else {
					tempStop = stop;
				}
				// With readAllMeasurements and both indexes at 99, only slot 0 is examined:
				// tempStop 1 with tempExtend 0 gives a loop bound of 48.
				if (start == 99 && stop == 99 && readAllMeasurements) {
					start = 0;
					tempExtend = 0;
					tempStop = 1;
				}
				// All 960 slot bytes are copied even when only some slots are parsed.
				byte[] infoFiles = new byte[960];
				for (int i = 0; i < infoFiles.length; i++)
					infoFiles[i] = (byte) (reply.charAt(i) & 0xFF);
				// every info block is 48 bytes long
				for (int i = 48 * start; i < ((48 * (tempStop + tempExtend))); i = i + 48) {
					int index = 0;
					if (i > 0)
						index = i / 48;
					// i < infoFiles.length stops the extra slot that tempExtend 2 can add (i =
					// 960) from reading past the array. Slots that the index check rejects are
					// skipped.
					if (ramCheck != null && ramCheck.isIndexValid(index) && i < infoFiles.length) {
						DruloMeasuredStoreInfo info = null;
						DruloMeasuredStoreInfoEKM infoEKM = null;
						// The byte at offset 1 of a slot selects its layout: 0x02 is parsed with
						// parseMeasuredInfoZKM and 0x01 with parseMeasuredInfoEKM. Other values
						// are ignored.
						if (infoFiles[i + 1] == 0x02) { // normal info-array attached
							info = parseMeasuredInfoZKM(infoFiles, i);
							if (info != null) {
								if (i == 0) {
									// A slot is kept only if its start time is before its end
									// time, unless readAllMeasurements is set. A parse failure
									// returns null, and that slot is skipped.
									if (info.getStartTime().before(info.getEndTime()) || readAllMeasurements)
										result.put(new Integer(0), info);
								} else {
									if (info.getStartTime().before(info.getEndTime()) || readAllMeasurements)
										result.put(new Integer(i / 48), info);
								}
							}
						} else if (infoFiles[i + 1] == 0x01) { // EKM info-array attached
							infoEKM = parseMeasuredInfoEKM(infoFiles, i);
							if (infoEKM != null) {
								if (i == 0) {
									if (infoEKM.getStartTime().before(infoEKM.getEndTime()) || readAllMeasurements)
										result.put(new Integer(0), infoEKM);
								} else {
									if (infoEKM.getStartTime().before(infoEKM.getEndTime()) || readAllMeasurements)
										result.put(new Integer(i / 48), infoEKM);
								}
							}
						}
					}
				}
				return result;
			}
		} else
			throw new DruloException(error.getErrorCode());
	}

	private HashMap<Integer, Object> getMeasuredInfo2(boolean readAllMeasurements) throws SerialConnectionException,
			DruloException {
		StringBuffer temp = null;
		String reply = "";
		HashMap<Integer, Object> result = new HashMap<Integer, Object>(20);
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xCD;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xCD, temp);
		temp = null;

		ErrorCode error = druloSecondConnection.getErrorCode();
		if (error.isAllOK() && reply.length() > 961) {
			int start = reply.charAt(0) & 0xFF;
			int stop = reply.charAt(1) & 0xFF;
			int tempExtend = 1;
			DruloRamIndexCheck ramCheck = new DruloRamIndexCheck(40, start, stop, false);
			if (readAllMeasurements) {
				ramCheck = new DruloRamIndexCheck(40, start, stop, true);
				if (!ramCheck.isRealtimeIndexOnZero())
					tempExtend = 2;
			}
			measuredInfoStart = start;
			measuredInfoStop = stop;
			// Unlike getMeasuredInfo1, an index of 99 gives an empty map here even with
			// readAllMeasurements.
			if (start == 99 || stop == 99) { // no measuring exists
				return result;
			} else {
				// A wrapped range reads all 20 slots of this reply.
				if (start > stop) { // Start und Stopp liegen nicht hintereinander
					start = 0;
					stop = 19;
				} else if (stop > 19) { // ein Wert über dem möglichen Bereich
					start = 0;
					stop = stop - 20;
				}
				reply = reply.substring(2, reply.length());
				byte[] infoFiles = new byte[960];
				for (int i = 0; i < infoFiles.length; i++)
					infoFiles[i] = (byte) (reply.charAt(i) & 0xFF);
				for (int i = 48 * start; i < ((48 * (stop + tempExtend))); i = i + 48) {
					// The key for the validity check and the map is the local slot plus 20.
					int index = 20;
					if (i > 0)
						index = (i / 48) + 20;
					if (ramCheck != null && ramCheck.isIndexValid(index) && i < infoFiles.length) {
						DruloMeasuredStoreInfo info = null;
						DruloMeasuredStoreInfoEKM infoEKM = null;
						if (infoFiles[i + 1] == 0x02) { // normal info-array attached
							info = parseMeasuredInfoZKM(infoFiles, i);
							if (info != null) {
								if (i == 0) {
									if (info.getStartTime().before(info.getEndTime()) || readAllMeasurements)
										result.put(new Integer(20), info);
								} else {
									if (info.getStartTime().before(info.getEndTime()) || readAllMeasurements)
										result.put(new Integer((i / 48) + 20), info);
								}
							}
						} else if (infoFiles[i + 1] == 0x01) { // EKM info-array attached
							infoEKM = parseMeasuredInfoEKM(infoFiles, i);
							if (infoEKM != null) {
								if (i == 0) {
									if (infoEKM.getStartTime().before(infoEKM.getEndTime()) || readAllMeasurements)
										result.put(new Integer(20), infoEKM);
								} else {
									if (infoEKM.getStartTime().before(infoEKM.getEndTime()) || readAllMeasurements)
										result.put(new Integer((i / 48) + 20), infoEKM);
								}
							}
						} else { // unknown for debugging
							try {
								info = parseMeasuredInfoZKM(infoFiles, i);
							} catch (Exception ex) {
							}
						}
					}
				}
				return result;
			}
		} else
			throw new DruloException(error.getErrorCode());
	}

	/*****************************************************************************************************************
	 * get the measured values from drulo, at most loopStep positions per request
	 *****************************************************************************************************************/
	private float[] getSaveMeasurement(int startPosition, int endPosition, int loopStep, int maxPreassure)
			throws DruloCheckSumException, DruloException, SerialConnectionException {
		// The end is capped at startPosition + loopStep - 1; start 3000 with end 5000 and step
		// 1000 asks for 3000-3999.
		int j = startPosition;
		if (endPosition - startPosition >= loopStep)
			j += loopStep - 1;
		else
			j = endPosition;
		return getMeasuredValues(startPosition, j, maxPreassure);
	}

	/*****************************************************************************************************************
	 * requests one block of measurements from drulo and checks its checksum.
	 *****************************************************************************************************************/
	private float[] getMeasuredValues(int startPosition, int endPosition, int maxPreassure)
			throws SerialConnectionException, DruloException, DruloCheckSumException {
		StringBuffer temp = null;
		String reply = "";
		// Only the start position goes into the request. The end position is used locally to size
		// the result.
		byte[] positionBytes = DruloUtilities.intToByteArray(startPosition);
		byte[] prefix = new byte[1];
		prefix[0] = (byte) 1;
		// The four position bytes are followed by a 1, and the command byte 0xA8 is put in front
		// of them further down.
		byte[] array = DruloUtilities.connectArrays(positionBytes, prefix);
		byte[] frame = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		prefix[0] = (byte) 0xA8;
		// The frame becomes B2 BC A8 <position bytes> 01 <check> BE, with the checksum taken over
		// A8, the position and the 01.
		array = DruloUtilities.connectArrays(prefix, array);
		byte check = DruloUtilities.countCheckSum_V2(array, 0, array.length);
		frame = DruloUtilities.connectArrays(frame, array);
		array = new byte[2];
		array[0] = check;
		array[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, array);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xA8, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// At least 1004 characters are needed: 1000 data characters and a four-byte checksum at
		// 1000 to 1003.
		if (!error.isAllOK() || !(reply.length() > 1003))
			throw new DruloException(error.getErrorCode());
		else
			try {
				// Each value takes two characters, so positions 0 to 999 give 500 floats. An odd
				// span drops its last position because of integer division.
				float[] vec = new float[(endPosition + 1 - startPosition) / 2];
				frame = new byte[4];
				frame[0] = (byte) reply.charAt(1000);
				frame[1] = (byte) reply.charAt(1001);
				frame[2] = (byte) reply.charAt(1002);
				frame[3] = (byte) reply.charAt(1003);
				// The checksum is tested over the first 1000 characters against the four bytes
				// that follow them.
				boolean checkFlag = DruloUtilities.testCheckSum(reply.substring(0, 1000),
						DruloUtilities.byteArrayToInt(frame));
				int p = 0;
				// This exception is caught by the catch below and leaves the method as a
				// DruloException whose message ends with its text.
				if (!checkFlag)
					throw new DruloCheckSumException("Checksum is not correct!");
				// Only the requested span is decoded; for a short final block the unused rest of
				// the 1000 characters is ignored.
				for (int i = 0; i < (endPosition + 1 - startPosition); i = i + 2) {
					int resultInt = (reply.charAt(i) << 8) + (reply.charAt(i + 1) & 0xFF);
					float resultfloat = maxPreassure / 32767f * resultInt;
					// This guard keeps an odd span from writing one value past the end of vec.
					if (p < vec.length)
						vec[p] = resultfloat;
					p++;
				}
				return vec;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	/**
	 * 
	 * internal method to bring the stored datas into a readable object.
	 * 
	 * @param files
	 * @param index
	 * 
	 * @return the readable object.
	 */
	private DruloMeasuredStoreInfo parseMeasuredInfoZKM(byte[] files, int index) {
		try {
			// The constructor gets null and -1 placeholders; the setters below fill the fields
			// from the 48-byte slot starting at index.
			DruloMeasuredStoreInfo info = new DruloMeasuredStoreInfo(null, null, null, -1, -1, 0, -1, -1, -1, -1, -1,
					false, -1, -1);
			// Offset 8 is the averaging flag; only 0x01 counts as true.
			if (files[index + 8] == (byte) 0x01)
				info.setAverage(true);
			else
				info.setAverage(false);
			info.setIntervallSaveCount(files[index + 9]);
			// Only the year byte is masked to 0 to 255. Month, day and time bytes are used
			// sign-extended.
			int year = files[index + 10] & 0xFF;
			int month = files[index + 11];
			int day = files[index + 12];
			int hour = files[index + 13];
			int min = files[index + 14];
			int sec = files[index + 15];
			info.setStartTime(DruloUtilities.parseIntToDate(year, month, day, hour, min, sec));
			year = files[index + 16] & 0xFF;
			month = files[index + 17];
			day = files[index + 18];
			hour = files[index + 19];
			min = files[index + 20];
			sec = files[index + 21];
			info.setEndTime(DruloUtilities.parseIntToDate(year, month, day, hour, min, sec));
			// Offsets 22 to 24 hold the interval as hours, minutes and seconds.
			hour = files[index + 22];
			min = files[index + 23];
			sec = files[index + 24];
			info.setIntervallTime(new DruloIntervalTime(hour, min, sec));
			byte[] longByte = new byte[4];
			longByte[0] = files[index + 25];
			longByte[1] = files[index + 26];
			longByte[2] = files[index + 27];
			longByte[3] = files[index + 28];
			// Offsets 25 to 36 hold three four-byte values: start pointer, end pointer and value
			// count.
			info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));
			longByte = new byte[4];
			longByte[0] = files[index + 29];
			longByte[1] = files[index + 30];
			longByte[2] = files[index + 31];
			longByte[3] = files[index + 32];
			info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));
			longByte = new byte[4];
			longByte[0] = files[index + 33];
			longByte[1] = files[index + 34];
			longByte[2] = files[index + 35];
			longByte[3] = files[index + 36];
			info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));
			int batTemp = files[index + 37];
			// The battery byte is multiplied by 100, so a byte of 36 gives 3600. The byte is
			// signed, so values above 127 come out negative.
			batTemp = (batTemp * 100);
			info.setBatteryVoltage(batTemp);
			batTemp = files[index + 38];
			batTemp = (batTemp * 100);
			info.setExternalBatteryVoltage(batTemp);
			longByte = new byte[4];
			longByte[0] = 0;
			longByte[1] = 0;
			longByte[2] = files[index + 39];
			longByte[3] = files[index + 40];
			int tmpAir = DruloUtilities.byteArrayToInt(longByte);
			// 65535 in the two-byte field is stored as -1. Other values are divided by 10 with
			// integer division, so 10132 gives 1013.
			if (tmpAir != 65535)
				info.setAirPressureStart(tmpAir / 10);
			else
				info.setAirPressureStart(-1);
			longByte = new byte[4];
			longByte[0] = 0;
			longByte[1] = 0;
			longByte[2] = files[index + 41];
			longByte[3] = files[index + 42];
			tmpAir = DruloUtilities.byteArrayToInt(longByte);
			if (tmpAir != 65535)
				info.setAirPressureStop(tmpAir / 10);
			else
				info.setAirPressureStop(-1);
			longByte = new byte[4];
			longByte[0] = 0;
			longByte[1] = 0;
			longByte[2] = files[index + 43];
			longByte[3] = files[index + 44];
			// The cast to short keeps two's complement, so a two-byte value of 65526 becomes -10.
			short shortByte = (short) DruloUtilities.byteArrayToInt(longByte);
			info.setTemperatureStart(shortByte);
			longByte = new byte[4];
			longByte[0] = 0;
			longByte[1] = 0;
			longByte[2] = files[index + 45];
			longByte[3] = files[index + 46];
			shortByte = (short) DruloUtilities.byteArrayToInt(longByte);
			info.setTemperatureStop(shortByte);
			return info;
		} catch (Exception e) {
			// Any failure, such as a slot too close to the array end, gives null, and the callers
			// skip that slot.
			return null;
		}
	}

	/**
	 * internal method to bring a stored EKM info block into a readable object.
	 * 
	 * @param files
	 * @param index
	 * @return the readable object, or null if it could not be parsed.
	 */
	private DruloMeasuredStoreInfoEKM parseMeasuredInfoEKM(byte[] files, int index) {
		try {
			DruloMeasuredStoreInfoEKM info = new DruloMeasuredStoreInfoEKM();
			byte[] longByte = new byte[4];
			// The four time values at offsets 3 to 18 are second counts that
			// getRealTimeInSecondsFrom2000 turns into times.
			longByte[0] = files[index + 3];
			longByte[1] = files[index + 4];
			longByte[2] = files[index + 5];
			longByte[3] = files[index + 6];

			info.setStartTime(DruloUtilities.getRealTimeInSecondsFrom2000(DruloUtilities.byteArrayToInt(longByte)));
			longByte = new byte[4];
			longByte[0] = files[index + 7];
			longByte[1] = files[index + 8];
			longByte[2] = files[index + 9];
			longByte[3] = files[index + 10];
			info.setEndTime(DruloUtilities.getRealTimeInSecondsFrom2000(DruloUtilities.byteArrayToInt(longByte)));
			longByte = new byte[4];
			longByte[0] = files[index + 11];
			longByte[1] = files[index + 12];
			longByte[2] = files[index + 13];
			longByte[3] = files[index + 14];
			info.setStartTriggerTime(DruloUtilities.getRealTimeInSecondsFrom2000(DruloUtilities.byteArrayToInt(longByte)));
			longByte = new byte[4];
			longByte[0] = files[index + 15];
			longByte[1] = files[index + 16];
			longByte[2] = files[index + 17];
			longByte[3] = files[index + 18];
			info.setEndTriggerTime(DruloUtilities.getRealTimeInSecondsFrom2000(DruloUtilities.byteArrayToInt(longByte)));
			longByte = new byte[4];
			longByte[0] = 0;
			longByte[1] = 0;
			longByte[2] = files[index + 19];
			longByte[3] = files[index + 20];
			// Offsets 19 to 22 hold the two-byte lower and upper limits, widened without sign.
			info.setLimitMin(DruloUtilities.byteArrayToInt(longByte));
			longByte = new byte[4];
			longByte[0] = 0;
			longByte[1] = 0;
			longByte[2] = files[index + 21];
			longByte[3] = files[index + 22];
			info.setLimitMax(DruloUtilities.byteArrayToInt(longByte));
			// The battery bytes at 23 and 24 are scaled by 100, as in the ZKM layout.
			int batTemp = files[index + 23];
			batTemp = (batTemp * 100);
			info.setBatteryVoltage(batTemp);
			batTemp = files[index + 24];
			batTemp = (batTemp * 100);
			info.setExternalBatteryVoltage(batTemp);
			longByte = new byte[4];
			longByte[0] = files[index + 25];
			longByte[1] = files[index + 26];
			longByte[2] = files[index + 27];
			longByte[3] = files[index + 28];
			// Offsets 25 to 36 match the ZKM layout: start pointer, end pointer and value count.
			info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));
			longByte = new byte[4];
			longByte[0] = files[index + 29];
			longByte[1] = files[index + 30];
			longByte[2] = files[index + 31];
			longByte[3] = files[index + 32];
			info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));
			longByte = new byte[4];
			longByte[0] = files[index + 33];
			longByte[1] = files[index + 34];
			longByte[2] = files[index + 35];
			longByte[3] = files[index + 36];
			info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));
			// Offsets 37 to 39 are passed on as signed single bytes.
			info.setIntervallMess(files[index + 37]);
			info.setIntervallSave(files[index + 38]);
			info.setLfdTriggerNr(files[index + 39]);
			return info;
		} catch (Exception e) {
			// A parse failure gives null, so the callers leave this slot out of their map.
			return null;
		}
	}

	/**********************************************************************************************************************************************
	 * for parsing an given 1000byte-String
	 * 
	 * @return the parsed String (String)
	 * @throws SerialConnectionException
	 * @throws DruloException
	 *********************************************************************************************************************************************/
	private String getInfoTextPartOne() throws SerialConnectionException, DruloException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// Sub-code 0x00 selects the first 1000-byte half of the text; getInfoTextPartTwo sends
		// 0x01.
		payload[0] = (byte) 0xB9;
		payload[1] = (byte) 0x00;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB9, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else
			try {
				// A reply shorter than 1000 characters counts as no text and gives "", not an
				// exception.
				if (!(reply.length() > 999))
					return "";
				temp = new StringBuffer(1000);
				// All characters are copied, even past 1000, and then surrounding whitespace is
				// trimmed.
				for (int i = 0; i < reply.length(); i++)
					temp.append(reply.charAt(i));
				return temp.toString().trim();
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	/**********************************************************************************************************************************************
	 * for parsing an given 1000byte-String
	 * 
	 * @return the parsed String (String)
	 * @throws SerialConnectionException
	 * @throws DruloException
	 *********************************************************************************************************************************************/
	private String getInfoTextPartTwo() throws SerialConnectionException, DruloException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB9;
		// Only the sub-code differs from part one; the echo byte removed by the parser is still
		// 0xB9.
		payload[1] = (byte) 0x01;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB9, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (!(reply.length() > 999))
					return "";
				temp = new StringBuffer(1000);
				for (int i = 0; i < reply.length(); i++)
					temp.append(reply.charAt(i));
				return temp.toString().trim();
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	/**
	 * Saves a 1000byte-array.
	 * 
	 * @param werte
	 *            the bytes to send as the first part of the info text.
	 */
	private void setInfoTextPartOne(byte[] werte) throws SerialConnectionException, DruloException {
		byte[] payload = werte;
		// null gives a SerialConnectionException, not a NullPointerException.
		if (payload != null) {
			byte[] controlHeader = new byte[2];
			byte[] frame = new byte[2];
			frame[0] = (byte) 0xB2;
			frame[1] = (byte) 0xBC;
			controlHeader[0] = (byte) 0xD9;
			// 0xD9 with sub-code 0x00 writes the first half; the checksum covers these two bytes
			// and all 1000 data bytes.
			controlHeader[1] = (byte) 0x00;
			payload = DruloUtilities.connectArrays(controlHeader, payload); // connect the control and the data to one
			// array
			byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
			frame = DruloUtilities.connectArrays(frame, payload);
			payload = new byte[2];
			payload[0] = check;
			payload[1] = (byte) 0xBE;
			frame = DruloUtilities.connectArrays(frame, payload);
			try {
				druloSecondConnection.writeData(frame);
				// No reply is read; the thread waits 500 ms and then only the connection error
				// code is checked.
				Thread.sleep(500);
			} catch (SerialConnectionException ex) {
				throw new SerialConnectionException("IO-Error on writing Data to serial connection - \n"
						+ ex.getMessage());
			} catch (InterruptedException ex) {
				throw new SerialConnectionException("Interrupted-Error on writing Data to serial connection - \n"
						+ ex.getMessage());
			}
			ErrorCode error = druloSecondConnection.getErrorCode();
			if (!error.isAllOK())
				throw new DruloException(error.getErrorCode());
		} else
			throw new SerialConnectionException("The given String was null!");
	}

	/**
	 * Saves a 1000byte-array.
	 * 
	 * @param werte
	 *            the bytes to send as the second part of the info text.
	 */
	private void setInfoTextPartTwo(byte[] werte) throws SerialConnectionException, DruloException {
		byte[] payload = werte;
		if (payload != null) {
			byte[] controlHeader = new byte[2];
			byte[] frame = new byte[2];
			frame[0] = (byte) 0xB2;
			frame[1] = (byte) 0xBC;
			controlHeader[0] = (byte) 0xD9;
			// Sub-code 0x01 writes the second half; apart from that, the frame and the wait match
			// part one.
			controlHeader[1] = (byte) 0x01;
			payload = DruloUtilities.connectArrays(controlHeader, payload); // connect the control and the data to one
			// array
			byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
			frame = DruloUtilities.connectArrays(frame, payload);
			payload = new byte[2];
			payload[0] = check;
			payload[1] = (byte) 0xBE;
			frame = DruloUtilities.connectArrays(frame, payload);
			try {
				druloSecondConnection.writeData(frame);
				Thread.sleep(500);
			} catch (SerialConnectionException ex) {
				throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
			} catch (InterruptedException ex) {
				throw new SerialConnectionException("Interrupted-Error on writing Data to serial connection - \n"
						+ ex.getMessage());
			}
			ErrorCode error = druloSecondConnection.getErrorCode();
			if (!error.isAllOK())
				throw new DruloException(error.getErrorCode());
		} else
			throw new SerialConnectionException("The given String was null!");
	}

	private Object getActualMeasuredInfoPartOne(int measurementId) throws DruloException, SerialConnectionException {
		int oldTimeout = druloSecondConnection.getTimeout();
		if (oldTimeout < 100)
			oldTimeout = 100;
		// The timeout is set to 500 for the index read and restored (at least 100) right after it.
		druloSecondConnection.setTimeout(500);
		// readAllMeasurements is true, so slots are kept even when their start time is not before
		// their end time.
		HashMap<Integer, Object> storeInfo = getMeasuredInfo1(true);
		druloSecondConnection.setTimeout(oldTimeout);
		// The key is the slot index as stored by getMeasuredInfo1, 0 to 19.
		Integer key = new Integer(measurementId);
		if (storeInfo == null)
			return null;
		else {
			if (storeInfo.containsKey(key))
				return storeInfo.get(key);
			else
				return null;
		}
	}

	private Object getActualMeasuredInfoPartTwo(int measurementId) throws DruloException, SerialConnectionException {
		int oldTimeout = druloSecondConnection.getTimeout();
		if (oldTimeout < 100)
			oldTimeout = 100;
		druloSecondConnection.setTimeout(500);
		// getMeasuredInfo2 stores keys from 20 up, so measurementId is used directly as the key.
		HashMap<Integer, Object> storeInfo = getMeasuredInfo2(true);
		druloSecondConnection.setTimeout(oldTimeout);
		Integer key = new Integer(measurementId);
		if (storeInfo == null)
			return null;
		else {
			if (storeInfo.containsKey(key))
				return storeInfo.get(key);
			else
				return null;
		}
	}

	private String getProtokallParesedString(byte steuerCode, StringBuffer buffer) {
		if (buffer != null) {
			String reply = buffer.toString();
			// Every occurrence of the literal "warte " is removed before any byte is examined.
			reply = reply.replaceAll("warte ", "");
			// Replies of 3 characters or fewer give "".
			if (reply.length() > 3) {
				byte dataCode = (byte) reply.charAt(0);
				// The prefix and echo are each removed only if present. Example: C1 B0 01 C4 xx
				// with steuerCode B0 leaves just the 01 character.
				if ((byte) 0xC1 == dataCode)
					reply = reply.substring(1, reply.length());
				dataCode = (byte) reply.charAt(0);
				// The echo check runs after the C1 check, so a reply that starts directly with the
				// echoed command is handled too.
				if (steuerCode == dataCode)
					reply = reply.substring(1, reply.length());
				dataCode = (byte) reply.charAt(reply.length() - 2);
				// If the second-to-last character is C4, the last two characters are dropped.
				if ((byte) 0xC4 == dataCode)
					reply = reply.substring(0, reply.length() - 2);
				return reply;
			} else
				return "";
		} else
			return "";
	}

	@Override
	public AlertParameter getAlertParameter(int preassureSensor) throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[5];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xA6;
		// The command byte is sent twice and followed by 0xBE, with no checksum computed here.
		frame[3] = (byte) 0xA6;
		frame[4] = (byte) 0xBE;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xA6, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// An error throws, while a reply of fewer than 70 characters gives null.
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else if (!(reply.length() > 69))
			return null;
		else
			return new AlertParameter(reply, preassureSensor);
	}

	@Override
	public void setAlertParameter(AlertParameter alertParams) throws DruloException, SerialConnectionException {
		byte[] array = alertParams.getDataArrayForSending();
		byte[] controlCode = new byte[1];
		byte[] frame = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// Same frame layout as the other set commands, with command byte 0xC6. No reply is read.
		controlCode[0] = (byte) 0xC6;
		array = DruloUtilities.connectArrays(controlCode, array);
		byte check = DruloUtilities.countCheckSum_V2(array, 0, array.length);
		frame = DruloUtilities.connectArrays(frame, array);
		array = new byte[2];
		array[0] = check;
		array[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, array);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	@Override
	public boolean resetAlertCounter() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB0;
		// 0xB0 with sub-code 0x05. An empty reply or an error throws; a status other than 1 gives
		// false.
		payload[1] = (byte) 0x05;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB0, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public MessparameterInfoTexte getMessParameterInfoTexte() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[5];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// 0xCB is sent twice and followed by 0xBE, with no checksum computed here.
		frame[2] = (byte) 0xCB;
		frame[3] = (byte) 0xCB;
		frame[4] = (byte) 0xBE;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xCB, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// A reply of fewer than 180 characters gives null rather than an exception.
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else if (!(reply.length() > 179))
			return null;
		else
			return new MessparameterInfoTexte(reply);
	}

	@Override
	public void setMessParameterInfoTexte(MessparameterInfoTexte infoTexte) throws DruloException,
			SerialConnectionException {
		byte[] array = infoTexte.getDataArrayForSending();
		byte[] controlCode = new byte[1];
		byte[] frame = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		controlCode[0] = (byte) 0xAB;
		array = DruloUtilities.connectArrays(controlCode, array);
		byte check = DruloUtilities.countCheckSum_V2(array, 0, array.length);
		frame = DruloUtilities.connectArrays(frame, array);
		array = new byte[2];
		array[0] = check;
		array[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, array);
		try {
			druloSecondConnection.writeData(frame);
			// No reply is read; the thread waits 1000 ms before checking the error code.
			Thread.sleep(1000);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		} catch (InterruptedException ex) {
			throw new SerialConnectionException("Interrupted Exception; Error on writing Data to serial connection - \n"
					+ ex.getMessage());
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	@Override
	public String[] getMeasurementInfoText() throws DruloException, SerialConnectionException {
		try {
			// The two halves are requested one after the other, and null from either one makes the
			// whole result null.
			String[] partOne = getMeasurementInfoText_PartOne();
			if (partOne == null)
				return null;
			String[] partTwo = getMeasurementInfoText_PartTwo();
			if (partTwo == null)
				return null;
			// Each half has 30 slots, so the joined array has 60 entries, with null in any unused
			// slot.
			String[] result = DruloUtilities.connectArrays(partOne, partTwo);
			partOne = null;
			partTwo = null;
			return result;
		} catch (Exception ex) {
			throw new DruloException("Error on processing and parsing data sets. \n" + ex.getMessage());
		}
	}

	@Override
	public BarometerShorValue actualBarometerValues() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[5];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// 0xCE is sent twice and followed by 0xBE.
		frame[2] = (byte) 0xCE;
		frame[3] = (byte) 0xCE;
		frame[4] = (byte) 0xBE;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xCE, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// Fewer than 5 characters give null.
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else if (!(reply.length() > 4))
			return null;
		else
			return new BarometerShorValue(reply);
	}

	@Override
	public BarometerMeasurement getBarometerMeasurement() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xAE;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		// This reply is not passed through getProtokallParesedString; only "warte " is removed,
		// and the raw text of more than 202 characters goes to BarometerMeasurement.
		if (temp != null) {
			reply = temp.toString();
			reply = reply.replaceAll("warte ", "");
			temp = null;
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else if (!(reply.length() > 202))
			return null;
		else
			return new BarometerMeasurement(reply);
	}

	@Override
	public boolean startBarometerMeasuring() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3], payload = new byte[1];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xB0;
		// The frame is B2 BC B0 0B followed by four zero bytes, with no checksum computed here.
		payload[0] = (byte) 0x0B;
		byte[] check = new byte[4];
		frame = DruloUtilities.connectArrays(frame, payload);
		frame = DruloUtilities.connectArrays(frame, check);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		if (temp != null) {
			reply = temp.toString();
			reply = reply.replaceAll("warte ", "");
			temp = null;
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				// The first character of the unparsed reply has to be 1 for true.
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public boolean stopBarometerMeasuring() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[3], payload = new byte[1];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xB0;
		// Same as startBarometerMeasuring, with sub-code 0x0C.
		payload[0] = (byte) 0x0C;
		byte[] check = new byte[4];
		frame = DruloUtilities.connectArrays(frame, payload);
		frame = DruloUtilities.connectArrays(frame, check);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		if (temp != null) {
			reply = temp.toString();
			reply = reply.replaceAll("warte ", "");
			temp = null;
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public void setEkmMeasuredParameterList(DruloMeasuredParameterListEKM list) throws DruloException,
			SerialConnectionException {
		byte[] array = list.getDataArrayForSending();
		byte[] frame = new byte[2], payload = new byte[1];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// Command byte 0xDB is put in front of the list data, and the checksum covers both.
		payload[0] = (byte) 0xDB;
		payload = DruloUtilities.connectArrays(payload, array);
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
	}

	@Override
	public DruloMeasuredParameterListEKM getEkmMeasuredParameterList() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[5];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// 0xD5 is sent twice and followed by 0xBE.
		frame[2] = (byte) 0xD5;
		frame[3] = (byte) 0xD5;
		frame[4] = (byte) 0xBE;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xD5, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// Fewer than 20 characters give null.
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else if (!(reply.length() > 19))
			return null;
		else
			return new DruloMeasuredParameterListEKM(reply);
	}

	@Override
	public void setLanguage(int languageCode) throws DruloException, SerialConnectionException {
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xAF;
		// The cast keeps only the low 8 bits of languageCode, so 256 is sent as 0.
		payload[1] = (byte) languageCode;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		ErrorCode error = druloSecondConnection.getErrorCode();
		// The error code is not put into the message here, unlike the other commands.
		if (!error.isAllOK())
			throw new DruloException("Connection error! Try it again. - \n");
	}

	@Override
	public int getLanguage() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[5];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		frame[2] = (byte) 0xCF;
		frame[3] = (byte) 0xCF;
		frame[4] = (byte) 0xBE;
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xCF, temp);
		temp = null;
		// The first data character is returned as its numeric code; an empty reply gives -1.
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK())
			throw new DruloException(error.getErrorCode());
		else
			{ if (reply.length() > 0)
				return reply.charAt(0);
				else return -1; }
	}

	@Override
	public boolean deleteMeasuredParameterList() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB0;
		// 0xB0 with sub-code 0x04, with the same status handling as resetDrulo.
		payload[1] = (byte) 0x04;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB0, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	@Override
	public boolean stopAndDeleteMeasurement() throws DruloException, SerialConnectionException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xB0;
		// 0xB0 with sub-code 0x03, with the same status handling as resetDrulo.
		payload[1] = (byte) 0x03;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xB0, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (reply.charAt(0) != 1)
					return false;
				else
					return true;
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	/*--------------------------------------------------------------------------------------------*/
	// Zusatz Daten
	/*--------------------------------------------------------------------------------------------*/
	/**********************************************************************************************************************************************
	 * reads the first part of the measurement info texts
	 * 
	 * @return the parsed texts, or null if the reply is too short
	 * @throws SerialConnectionException
	 * @throws DruloException
	 *********************************************************************************************************************************************/
	private String[] getMeasurementInfoText_PartOne() throws SerialConnectionException, DruloException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		// Sub-code 0x00 asks for the first half; part two sends 0x01 with the same command byte
		// 0xAC.
		payload[0] = (byte) 0xAC;
		payload[1] = (byte) 0x00;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xAC, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		// An empty reply throws, while a reply of 1 to 599 characters gives null below.
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				// At least 600 characters are needed, which makes 20 pieces of 30.
				if (!(reply.length() > 599))
					return null;
				return getParesedMeasurementInfoText(reply);
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	/**********************************************************************************************************************************************
	 * reads the second part of the measurement info texts
	 * 
	 * @return the parsed texts, or null if the reply is too short
	 * @throws SerialConnectionException
	 * @throws DruloException
	 *********************************************************************************************************************************************/
	private String[] getMeasurementInfoText_PartTwo() throws SerialConnectionException, DruloException {
		StringBuffer temp = null;
		String reply = "";
		byte[] frame = new byte[2], payload = new byte[2];
		frame[0] = (byte) 0xB2;
		frame[1] = (byte) 0xBC;
		payload[0] = (byte) 0xAC;
		// Only the sub-code differs from part one.
		payload[1] = (byte) 0x01;
		byte check = DruloUtilities.countCheckSum_V2(payload, 0, payload.length);
		frame = DruloUtilities.connectArrays(frame, payload);
		payload = new byte[2];
		payload[0] = check;
		payload[1] = (byte) 0xBE;
		frame = DruloUtilities.connectArrays(frame, payload);
		try {
			druloSecondConnection.writeData(frame);
		} catch (SerialConnectionException ex) {
			throw new SerialConnectionException("Error on writing Data to serial connection - \n" + ex.getMessage());
		}
		temp = druloSecondConnection.readData();
		reply = getProtokallParesedString((byte) 0xAC, temp);
		temp = null;
		ErrorCode error = druloSecondConnection.getErrorCode();
		if (!error.isAllOK() || !(reply.length() > 0))
			throw new DruloException(error.getErrorCode());
		else
			try {
				if (!(reply.length() > 599))
					return null;
				return getParesedMeasurementInfoText(reply);
			} catch (Exception ex) {
				throw new DruloException("Connection error! Try it again. - \n" + ex.getMessage());
			}
	}

	/**
	 * splits the given text into parts of 30 characters.
	 * 
	 * @param text
	 * @return the parts, or null if the text is blank
	 */
	private String[] getParesedMeasurementInfoText(String text) {
		// Text that is blank after trimming gives null.
		if (!text.trim().equals("")) {
			int r = 0;
			// The array has room for 30 pieces of 30 characters, 900 in all. A 600-character reply
			// fills slots 0 to 19 and leaves 20 to 29 null.
			String[] tmp = new String[30];
			for (int i = 0; i < text.length(); i = i + 30) {
				// The last piece is shortened when the length is not a multiple of 30.
				tmp[r] = text.substring(i, Math.min(i + 30, text.length()));
				r++;
			}
			return tmp;
		} else
			return null;
	}
}
