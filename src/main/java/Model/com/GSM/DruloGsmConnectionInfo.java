/*
 * Holds the settings for reaching one GSM pressure logger: mobile number, location, read-out flag,
 * linked logger serial, last connection date, alert and SIM parameters, period count and length,
 * and five numbered time slots. It also makes these settings storable through the JDO
 * PersistenceCapable contract. Every public getter and setter goes through a private static
 * jdoGet/jdoSet accessor. That accessor reads or writes the field directly while no StateManager
 * is attached, and otherwise lets the StateManager load the value or record the change. The
 * StateManager drives jdoReplaceField, jdoProvideField and jdoCopyField by field number, which is
 * the index of the name in the alphabetical jdoFieldNames array.
 */
package Model.com.GSM;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer;
import javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier;
import javax.jdo.spi.StateManager;

/**
 * Diese Klasse spiegelt alle wichtigen daten wieder die für ein erstelle einer
 * Verbindung zu eine GSM Logger notwendig sind.
 */

public class DruloGsmConnectionInfo implements PersistenceCapable {

	private String mobileNumber;
	private String locationName;
	private boolean auslesen;
	/**
	 * Owns the time slots; both constructors fill it with slots numbered 0 to 4, which
	 * getTimeSlots uses as array positions.
	 */
	private Set<GsmTimeSlot> timeSlots;
	/**
	 * Set to -1 by the no-arg constructor but left at the int default 0 by the three-argument
	 * constructor.
	 */
	private int connectedPreassureLoggerSerialNumber;
	private Date lastConnectedDate;
	/**
	 * Once adopted, this object keeps a back-reference to this owner, and later assignments only
	 * copy values into it.
	 */
	private GsmAlertParameter smsAlertParameter;
	private GsmSimParameter gsmSimParameter;
	private int periodenAnzahl;
	private int periodenDauer;

	/**
	 * On a fresh object jdoFlags is 0 and no StateManager is attached, so each jdoSet call is a
	 * plain assignment. The static block also runs this constructor to build the instance it
	 * registers with JDOImplHelper.
	 */
	public DruloGsmConnectionInfo() {

		jdoSetmobileNumber(this, "");
		jdoSetlocationName(this, "");
		jdoSetauslesen(this, false);
		jdoSetconnectedPreassureLoggerSerialNumber(this, -1);
		jdoSetlastConnectedDate(this, null);
		jdoSetsmsAlertParameter(this, null);
		jdoSetgsmSimParameter(this, null);
		// The set must exist before the loop below, which adds to it through jdoGettimeSlots.
		jdoSettimeSlots(this, new HashSet<GsmTimeSlot>(5));
		
		// Each slot is built with this object as its owner and numbered by i, giving numbers 0 to
		// 4 that getTimeSlots and setTimeSlot match on.
		for (int i = 0; i < 5; i++) {
			GsmTimeSlot tmpTimeSlot = new GsmTimeSlot(this);
			tmpTimeSlot.setTimeSoltNumber(i);
			jdoGettimeSlots(this)
					.add(tmpTimeSlot);
		}
		jdoSetperiodenAnzahl(this, 0);
		jdoSetperiodenDauer(this, 0);
	}

	/**
	 * Unlike the no-arg constructor, this one never sets connectedPreassureLoggerSerialNumber or
	 * lastConnectedDate, so they keep the defaults 0 and null.
	 */
	public DruloGsmConnectionInfo(String handyNummer, String standOrt,
			boolean auslesen) {

		jdoSetmobileNumber(this, handyNummer);
		jdoSetlocationName(this, standOrt);
		jdoSetauslesen(this, auslesen);
		jdoSetsmsAlertParameter(this, null);
		jdoSetgsmSimParameter(this, null);
		jdoSettimeSlots(this, new HashSet<GsmTimeSlot>(5));

		for (int i = 0; i < 5; i++) {
			GsmTimeSlot tmpTimeSlot = new GsmTimeSlot(this);
			tmpTimeSlot.setTimeSoltNumber(i);
			jdoGettimeSlots(this)
					.add(tmpTimeSlot);
		}
		jdoSetperiodenAnzahl(this, 0);
		jdoSetperiodenDauer(this, 0);
	}

	public void setMobileNumber(String mobileNumber) {
		jdoSetmobileNumber(this, mobileNumber);
	}

	public void setLocationName(String locationName) {
		jdoSetlocationName(this, locationName);
	}

	public void setAuslesen(boolean auslesen) {
		jdoSetauslesen(this, auslesen);
	}

	public void setconnectedPreassureLoggerSerialNumber(
			int connectedPreassureLoggerSerialNumber) {
		jdoSetconnectedPreassureLoggerSerialNumber(this,
				connectedPreassureLoggerSerialNumber);
	}

	public void setLastConnectedDate(Date lastConnectedDate) {
		jdoSetlastConnectedDate(this, lastConnectedDate);
	}

	/**
	 * A null argument is ignored, so the alert parameter cannot be cleared through this method.
	 */
	public void setSmsAlertParameter(GsmAlertParameter smsAlertParameter) {
		if (smsAlertParameter != null) {
			// The first call adopts the given object and points its owner at this. Any later call
			// keeps the stored instance and copies every value into it one by one. This keeps
			// identity stable, which matters because equals compares alert parameters by
			// reference.
			if (jdoGetsmsAlertParameter(this) == null) {
				jdoSetsmsAlertParameter(this, smsAlertParameter);
				jdoGetsmsAlertParameter(this)
						.setAlertParameterOwner(this);
			} else {

				jdoGetsmsAlertParameter(this)
						.setEmailTelNumber(
								smsAlertParameter
										.getEmailTelNumber());
				jdoGetsmsAlertParameter(this)
						.setEmailText(
								smsAlertParameter.getEmailText());
				jdoGetsmsAlertParameter(this)
						.setIntervallTime(
								smsAlertParameter
										.getIntervallTime());
				jdoGetsmsAlertParameter(this)
						.setIoErrorItervall(
								smsAlertParameter
										.getIoErrorItervall());
				jdoGetsmsAlertParameter(this)
						.setLimitMax(
								smsAlertParameter.getLimitMax());
				jdoGetsmsAlertParameter(this)
						.setLimitMin(
								smsAlertParameter.getLimitMin());
				jdoGetsmsAlertParameter(this)
						.setMonitoringAktive(
								smsAlertParameter
										.isMonitoringAktive());
				jdoGetsmsAlertParameter(this)
						.setPcTelNumber(
								smsAlertParameter.getPcTelNumber());
				jdoGetsmsAlertParameter(this)
						.setSmsAlarmAktive(
								smsAlertParameter
										.isSmsAlarmAktive());
				jdoGetsmsAlertParameter(this)
						.setStartTime(
								smsAlertParameter.getStartTime());
				jdoGetsmsAlertParameter(this)
						.setStopTime(
								smsAlertParameter.getStopTime());
				jdoGetsmsAlertParameter(this)
						.setUserTelNumber(
								smsAlertParameter
										.getUserTelNumber());
				jdoGetsmsAlertParameter(this)
						.setUserTextAlarm(
								smsAlertParameter.getUserTextAlarm());
				jdoGetsmsAlertParameter(this)
						.setUserTextAlarmEnde(
								smsAlertParameter
										.getUserTextAlarmEnde());
				jdoGetsmsAlertParameter(this)
						.setUserTextAlarmNumber(
								smsAlertParameter
										.getUserTextAlarmNumber());
				jdoGetsmsAlertParameter(this)
						.setUserTextDatum(
								smsAlertParameter.getUserTextDatum());
				jdoGetsmsAlertParameter(this)
						.setUserTextDruck(
								smsAlertParameter.getUserTextDruck());
				jdoGetsmsAlertParameter(this)
						.setUserTextIoError(
								smsAlertParameter
										.getUserTextIoError());
				jdoGetsmsAlertParameter(this)
						.setUserTextZeit(
								smsAlertParameter.getUserTextZeit());

			}
		}
	}

	/**
	 * Same pattern as setSmsAlertParameter: null is ignored, the first object is adopted with its
	 * owner set to this, and later calls copy pin, pin state, error, serial number and state into
	 * the stored instance.
	 */
	public void setGsmSimParameter(GsmSimParameter gsmSimParameter) {
		if (gsmSimParameter != null) {
			if (jdoGetgsmSimParameter(this) == null) {
				jdoSetgsmSimParameter(this, gsmSimParameter);
				jdoGetgsmSimParameter(this)
						.setSimParameterOwner(this);
			} else {

				jdoGetgsmSimParameter(this)
						.setPin(gsmSimParameter.getPin());
				jdoGetgsmSimParameter(this)
						.setPinActive(
								gsmSimParameter.isPinActive());
				jdoGetgsmSimParameter(this)
						.setSimError(
								gsmSimParameter.getSimError());
				jdoGetgsmSimParameter(this)
						.setSimSerialNumber(
								gsmSimParameter
										.getSimSerialNumber());
				jdoGetgsmSimParameter(this)
						.setSimState(
								gsmSimParameter.getSimState());

			}
		}
	}

	public void setPeriodenAnzahl(int periodenAnzahl) {
		jdoSetperiodenAnzahl(this, periodenAnzahl);
	}

	public void setPeriodenDauer(int periodenDauer) {
		jdoSetperiodenDauer(this, periodenDauer);
	}

	public String getMobileNumber() {
		return jdoGetmobileNumber(this);
	}

	public String getLocationName() {
		return jdoGetlocationName(this);
	}

	public boolean isAuslesen() {
		return jdoGetauslesen(this);
	}

	public int getConnectedPreassureLogger() {
		return jdoGetconnectedPreassureLoggerSerialNumber(this);
	}

	public Date getLastConnectedDate() {
		return jdoGetlastConnectedDate(this);
	}

	public GsmAlertParameter getSmsAlertParameter() {
		return jdoGetsmsAlertParameter(this);
	}

	public GsmSimParameter getGsmSimParameter() {
		return jdoGetgsmSimParameter(this);
	}

	public int getPeriodenAnzahl() {
		return jdoGetperiodenAnzahl(this);
	}

	public int getPeriodenDauer() {
		return jdoGetperiodenDauer(this);
	}

	/**
	 * Ein array in denen die Timeslots enthalten sind. Diese werden für die
	 * Zeitspanen der Messwertabfrage vom GSM Logger verwendet.
	 * 
	 * @return Ein Array das die {@link GsmTimeSlot} nach ihrer Nummer
	 *         geordnet enthält.
	 */
	public GsmTimeSlot[] getTimeSlots() {
		// The array length is the set size and each slot lands at the index given by its own
		// number, so set iteration order does not matter. For example, five slots numbered 0 to 4
		// fill result[0] to result[4]. A number outside 0 to size-1 raises
		// ArrayIndexOutOfBoundsException, and two slots with the same number leave the later one
		// iterated in place and an empty null entry elsewhere.
		Object[] tmp = jdoGettimeSlots(this).toArray();
		GsmTimeSlot[] result = new GsmTimeSlot[tmp.length];
		if (tmp != null) {
			for (int i = 0; i < tmp.length; i++) {
				int slot = ((GsmTimeSlot) tmp[i])
						.getTimeSoltNumber();
				result[slot] = (GsmTimeSlot) tmp[i];
			}
		}
		return result;

	}

	/**
	 * @param timeSlot
	 *            {@link GsmTimeSlot} der für das Array gesetzt wird.
	 * @param index
	 *            Index des {@link GsmTimeSlot} im Array der Timeslots.
	 */
	public void setTimeSlot(GsmTimeSlot timeSlot, int index) {
		// Indices outside 0 to 4 and a null timeSlot are silently ignored.
		if (index > -1 && index < 5 && timeSlot != null) {
			Object[] tmp = jdoGettimeSlots(this).toArray();
			if (tmp == null) {
				// no Slots available
			} else {
				for (int i = 0; i < tmp.length; i++) {
					GsmTimeSlot slot = (GsmTimeSlot) tmp[i];
					// The existing slot object is kept and only its start and end dates are
					// overwritten. For example, index 2 copies the dates onto the stored slot
					// numbered 2; the passed object is not stored and its own number is ignored.
					if (slot != null
							&& slot.getTimeSoltNumber() == index) {
						slot.setStartDate(timeSlot.getStartDate());
						slot.setEndDate(timeSlot.getEndDate());
					}
				}
			}
		}
	}

	/**
	 * Gleicht die werte dieser Klasse ab. Setzt vorraus das die Objekte
	 * gleich:
	 * <ul>
	 * <li>mobileNumber</li>
	 * <li>locationName</li>
	 * <li>auslesen</li>
	 * <li>connectedPreassureLoggerSerialNumber</li>
	 * <li>lastConnectedDate</li>
	 * <li>smsAlertParameter</li>
	 * <li>gsmSimParameter</li>
	 * <li>periodenAnzahl</li>
	 * <li>periodenDauer</li>
	 * </ul>
	 * sein müssen. Mit einem NULL Object wird immer false zurückgegeben.
	 * 
	 * @param obj
	 *            Object das verglichen werden soll.
	 * @return true wenn objekt gleich oder false wenn Objekte ungleich.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof DruloGsmConnectionInfo))
			return false;

		DruloGsmConnectionInfo slot = (DruloGsmConnectionInfo) obj;
		// This side's mobileNumber and locationName must be non-null, or this throws
		// NullPointerException; the other side's values may be null.
		if (!(jdoGetmobileNumber(this).equals(slot.getMobileNumber()))) {
			return false;
		}
		if (!(jdoGetlocationName(this).equals(slot.getLocationName()))) {
			return false;
		}
		if (jdoGetauslesen(this) != slot.isAuslesen()) {
			return false;
		}
		if (jdoGetconnectedPreassureLoggerSerialNumber(this) != slot
				.getConnectedPreassureLogger()) {
			return false;
		}
		if (jdoGetlastConnectedDate(this) == null ? slot.getLastConnectedDate() != null
				: !jdoGetlastConnectedDate(this).equals(slot.getLastConnectedDate())) {
			return false;
		}
		// Alert and SIM parameters are compared by reference, so two infos holding equal but
		// distinct parameter objects are unequal. Time slots are not compared at all.
		if (jdoGetsmsAlertParameter(this) != slot
				.getSmsAlertParameter()) {
			return false;
		}
		if (jdoGetgsmSimParameter(this) != slot.getGsmSimParameter()) {
			return false;
		}
		if (jdoGetperiodenAnzahl(this) != slot.getPeriodenAnzahl()) {
			return false;
		}
		if (jdoGetperiodenDauer(this) != slot.getPeriodenDauer()) {
			return false;
		}

		return true;
	}

	/**
	 * Produces semicolon-separated values in the order number, location, read-out flag, serial,
	 * alert parameter, date, SIM parameter, each followed by ';'. Periods and time slots are
	 * omitted, and null objects print as "null". For example, the three-argument constructor with
	 * "A", "B", true gives "A;B;true;0;null;null;null;".
	 */
	public String toString() {
		StringBuffer tmp = new StringBuffer();
		tmp.append(jdoGetmobileNumber(this)).append(";");
		tmp.append(jdoGetlocationName(this)).append(";");
		tmp.append(jdoGetauslesen(this)).append(";");
		tmp.append(
				jdoGetconnectedPreassureLoggerSerialNumber(this))
				.append(";");

		if (jdoGetsmsAlertParameter(this) != null) {
			tmp.append(
					jdoGetsmsAlertParameter(this).toString())
					.append(";");
		} else {
			tmp.append("null").append(";");
		}
		if (jdoGetlastConnectedDate(this) != null) {
			tmp.append(
					jdoGetlastConnectedDate(this).toString())
					.append(";");
		} else {
			tmp.append("null").append(";");
		}
		if (jdoGetgsmSimParameter(this) != null) {
			tmp.append(
					jdoGetgsmSimParameter(this).toString())
					.append(";");
		} else {
			tmp.append("null").append(";");
		}
		return tmp.toString();
	}

	/**
	 * Never assigned here, so it stays 0 and absolute field numbers equal the local indices 0 to
	 * 9.
	 */
	private static int jdoInheritedFieldCount;
	/**
	 * Defines the field numbering: each name's index is the number used by the switches and the
	 * accessors, so order and length must stay aligned with jdoFieldTypes, jdoFieldFlags and
	 * jdoGetManagedFieldCount.
	 */
	private static String[] jdoFieldNames = new String[] { "auslesen",
			"connectedPreassureLoggerSerialNumber", "gsmSimParameter",
			"lastConnectedDate", "locationName", "mobileNumber",
			"periodenAnzahl", "periodenDauer", "smsAlertParameter",
			"timeSlots" };
	/**
	 * Class caches filled lazily by the ternaries below, so each name is looked up at most once
	 * during static initialisation.
	 */
	static Class gsmSimParameterClass;
	static Class dateClass;
	static Class stringClass;
	static Class gsmAlertParameterClass;
	static Class setClass;
	static Class druloGsmConnectionInfoClass;
	/**
	 * One entry per name in jdoFieldNames at the same index; primitive fields use the TYPE
	 * constants, and object fields are resolved through loadClass.
	 */
	private static Class[] jdoFieldTypes = new Class[] {
			Boolean.TYPE,
			Integer.TYPE,
			gsmSimParameterClass != null ? gsmSimParameterClass
					: (gsmSimParameterClass = loadClass("Model.com.GSM.GsmSimParameter")),
			dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")),
			stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
			stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
			Integer.TYPE,
			Integer.TYPE,
			gsmAlertParameterClass != null ? gsmAlertParameterClass
					: (gsmAlertParameterClass = loadClass("Model.com.GSM.GsmAlertParameter")),
			setClass != null ? setClass : (setClass = loadClass("java.util.Set")) };
	/**
	 * Parallel to jdoFieldNames. The three entries of 10 belong to gsmSimParameter,
	 * smsAlertParameter and timeSlots, whose accessors skip the jdoFlags check; all other fields
	 * have 21.
	 */
	private static byte[] jdoFieldFlags = new byte[] { 21, 21, 10, 21,
			21, 21, 21, 21, 10, 10 };
	/**
	 * Left null, which tells JDOImplHelper that no persistent superclass contributes fields.
	 */
	private static Class jdoPersistenceCapableSuperclass;

	static {
		// Runs after the static arrays above are initialised, registering this class's metadata
		// and a template instance so the JDO implementation can create instances through
		// jdoNewInstance.
		JDOImplHelper.registerClass(druloGsmConnectionInfoClass != null
				? druloGsmConnectionInfoClass
				: (druloGsmConnectionInfoClass = loadClass("Model.com.GSM.DruloGsmConnectionInfo")),
				jdoFieldNames, jdoFieldTypes, jdoFieldFlags,
				jdoPersistenceCapableSuperclass,
				new DruloGsmConnectionInfo());
	}

	/**
	 * Turns a checked ClassNotFoundException into an error, because static initialisers cannot
	 * throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Builds a fully defaulted object, attaches the StateManager and sets jdoFlags to 1. Because
	 * the flags are no longer 0, the accessors of flag-checked fields consult the StateManager
	 * until it replaces the flags. The key-copy call does nothing, since this class defines no key
	 * fields.
	 */
	public PersistenceCapable jdoNewInstance(StateManager sm, Object objectId) {
		DruloGsmConnectionInfo result = new DruloGsmConnectionInfo();
		result.jdoStateManager = sm;
		result.jdoFlags = 1;
		result.jdoCopyKeyFieldsFromObjectId(objectId);
		return result;
	}

	public PersistenceCapable jdoNewInstance(StateManager sm) {
		DruloGsmConnectionInfo result = new DruloGsmConnectionInfo();
		result.jdoStateManager = sm;
		result.jdoFlags = 1;
		return result;
	}

	/**
	 * Must equal the length of jdoFieldNames (10).
	 */
	protected static int jdoGetManagedFieldCount() {
		return 10;
	}

	/**
	 * Receives an absolute field number, converts it to a local index and adds the offset back
	 * when asking the StateManager, which works with absolute numbers. Negative or unknown numbers
	 * throw IllegalArgumentException.
	 */
	public void jdoReplaceField(int fieldNumber) {
		fieldNumber -= jdoInheritedFieldCount;
		if (fieldNumber < 0) {
			throw new IllegalArgumentException();
		}
		switch (fieldNumber) {
		default:
			throw new IllegalArgumentException();
		case 9:
			this.timeSlots = (Set) this.jdoStateManager
					.replacingObjectField(this, fieldNumber
							+ jdoInheritedFieldCount);
			return;
		case 8:
			this.smsAlertParameter = (GsmAlertParameter) this.jdoStateManager
					.replacingObjectField(this, fieldNumber
							+ jdoInheritedFieldCount);
			return;
		case 7:
			this.periodenDauer = this.jdoStateManager.replacingIntField(this,
					fieldNumber + jdoInheritedFieldCount);
			return;
		case 6:
			this.periodenAnzahl = this.jdoStateManager.replacingIntField(this,
					fieldNumber + jdoInheritedFieldCount);
			return;
		case 5:
			this.mobileNumber = this.jdoStateManager.replacingStringField(this,
					fieldNumber + jdoInheritedFieldCount);
			return;
		case 4:
			this.locationName = this.jdoStateManager.replacingStringField(this,
					fieldNumber + jdoInheritedFieldCount);
			return;
		case 3:
			this.lastConnectedDate = (Date) this.jdoStateManager
					.replacingObjectField(this, fieldNumber + jdoInheritedFieldCount);
			return;
		case 2:
			this.gsmSimParameter = (GsmSimParameter) this.jdoStateManager
					.replacingObjectField(this, fieldNumber
							+ jdoInheritedFieldCount);
			return;
		case 1:
			this.connectedPreassureLoggerSerialNumber = this.jdoStateManager
					.replacingIntField(this, fieldNumber + jdoInheritedFieldCount);
			return;
		// Case 0 falls out of the switch into the auslesen assignment below, while every other
		// case returns early.
		case 0:
		}
		this.auslesen = this.jdoStateManager.replacingBooleanField(this,
				fieldNumber + jdoInheritedFieldCount);
	}

	/**
	 * Applies jdoReplaceField to each number in order; the first invalid number throws and leaves
	 * earlier fields already replaced.
	 */
	public void jdoReplaceFields(int[] fieldNumbers) {
		for (int i = 0; i < fieldNumbers.length; i++) {
			jdoReplaceField(fieldNumbers[i]);
		}
	}

	/**
	 * Mirror of jdoReplaceField: hands the current raw field value to the StateManager instead of
	 * taking one from it, using the same numbering and the same case-0 fall-through.
	 */
	public void jdoProvideField(int fieldNumber) {
		fieldNumber -= jdoInheritedFieldCount;
		if (fieldNumber < 0) {
			throw new IllegalArgumentException();
		}
		switch (fieldNumber) {
		default:
			throw new IllegalArgumentException();
		case 9:
			this.jdoStateManager.providedObjectField(this, fieldNumber
					+ jdoInheritedFieldCount, this.timeSlots);
			return;
		case 8:
			this.jdoStateManager.providedObjectField(this, fieldNumber
					+ jdoInheritedFieldCount, this.smsAlertParameter);
			return;
		case 7:
			this.jdoStateManager.providedIntField(this, fieldNumber
					+ jdoInheritedFieldCount, this.periodenDauer);
			return;
		case 6:
			this.jdoStateManager.providedIntField(this, fieldNumber
					+ jdoInheritedFieldCount, this.periodenAnzahl);
			return;
		case 5:
			this.jdoStateManager.providedStringField(this, fieldNumber
					+ jdoInheritedFieldCount, this.mobileNumber);
			return;
		case 4:
			this.jdoStateManager.providedStringField(this, fieldNumber
					+ jdoInheritedFieldCount, this.locationName);
			return;
		case 3:
			this.jdoStateManager.providedObjectField(this, fieldNumber
					+ jdoInheritedFieldCount, this.lastConnectedDate);
			return;
		case 2:
			this.jdoStateManager.providedObjectField(this, fieldNumber
					+ jdoInheritedFieldCount, this.gsmSimParameter);
			return;
		case 1:
			this.jdoStateManager.providedIntField(this, fieldNumber
					+ jdoInheritedFieldCount,
					this.connectedPreassureLoggerSerialNumber);
			return;
		case 0:
		}
		this.jdoStateManager.providedBooleanField(this, fieldNumber
				+ jdoInheritedFieldCount, this.auslesen);
	}

	public void jdoProvideFields(int[] fieldNumbers) {
		for (int i = 0; i < fieldNumbers.length; i++) {
			jdoProvideField(fieldNumbers[i]);
		}
	}

	/**
	 * Copies raw field values with no StateManager involvement; object fields such as timeSlots
	 * are assigned by reference, so both instances then share the same set.
	 */
	protected void jdoCopyField(DruloGsmConnectionInfo info,
			int fieldNumber) {
		fieldNumber -= jdoInheritedFieldCount;
		if (fieldNumber < 0) {
			throw new IllegalArgumentException();
		}
		switch (fieldNumber) {
		default:
			throw new IllegalArgumentException();
		case 9:
			this.timeSlots = info.timeSlots;
			return;
		case 8:
			this.smsAlertParameter = info.smsAlertParameter;
			return;
		case 7:
			this.periodenDauer = info.periodenDauer;
			return;
		case 6:
			this.periodenAnzahl = info.periodenAnzahl;
			return;
		case 5:
			this.mobileNumber = info.mobileNumber;
			return;
		case 4:
			this.locationName = info.locationName;
			return;
		case 3:
			this.lastConnectedDate = info.lastConnectedDate;
			return;
		case 2:
			this.gsmSimParameter = info.gsmSimParameter;
			return;
		case 1:
			this.connectedPreassureLoggerSerialNumber = info.connectedPreassureLoggerSerialNumber;
			return;
		case 0:
		}
		this.auslesen = info.auslesen;
	}

	/**
	 * Both instances must be managed by the same non-null StateManager; a mismatch throws
	 * IllegalArgumentException and a shared null throws IllegalStateException. A source of another
	 * type fails with ClassCastException.
	 */
	public void jdoCopyFields(Object source, int[] fieldNumbers) {
		DruloGsmConnectionInfo other = (DruloGsmConnectionInfo) source;
		if (other.jdoStateManager != this.jdoStateManager) {
			throw new IllegalArgumentException();
		}
		if (this.jdoStateManager == null) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < fieldNumbers.length; i++) {
			jdoCopyField(other, fieldNumbers[i]);
		}
	}

	/**
	 * All lifecycle queries below answer from the StateManager when one is attached and otherwise
	 * return null or false, which describes a plain transient object.
	 */
	public PersistenceManager jdoGetPersistenceManager() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.getPersistenceManager(this) : null;
	}

	public Object jdoGetObjectId() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.getObjectId(this) : null;
	}

	public Object jdoGetTransactionalObjectId() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.getTransactionalObjectId(this) : null;
	}

	public boolean jdoIsDeleted() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.isDeleted(this) : false;
	}

	public boolean jdoIsDirty() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.isDirty(this) : false;
	}

	public boolean jdoIsNew() {
		return this.jdoStateManager != null ? this.jdoStateManager.isNew(this)
				: false;
	}

	public boolean jdoIsPersistent() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.isPersistent(this) : false;
	}

	public boolean jdoIsTransactional() {
		return this.jdoStateManager != null ? this.jdoStateManager
				.isTransactional(this) : false;
	}

	public void jdoPreSerialize() {
		if (this.jdoStateManager != null)
			this.jdoStateManager.preSerialize(this);
	}

	public void jdoMakeDirty(String fieldName) {
		if (this.jdoStateManager != null)
			this.jdoStateManager.makeDirty(this, fieldName);
	}

	public void jdoReplaceFlags() {
		if (this.jdoStateManager != null)
			this.jdoFlags = this.jdoStateManager.replacingFlags(this);
	}

	/**
	 * With a StateManager already attached, that manager decides what the replacement becomes.
	 * Only a first attachment is checked against an installed SecurityManager for
	 * JDOPermission.SET_STATE_MANAGER.
	 */
	public synchronized void jdoReplaceStateManager(StateManager stateManager)
			throws SecurityException {
		if (this.jdoStateManager != null) {
			this.jdoStateManager = this.jdoStateManager.replacingStateManager(
					this, stateManager);
			return;
		}
		SecurityManager securityManager = System.getSecurityManager();
		if (securityManager != null) {
			securityManager.checkPermission(JDOPermission.SET_STATE_MANAGER);
		}
		this.jdoStateManager = stateManager;
	}

	/**
	 * This class has no key fields, so the four key-copy methods do nothing and both
	 * jdoNewObjectIdInstance variants return null.
	 */
	public void jdoCopyKeyFieldsToObjectId(ObjectIdFieldSupplier ofs,
			Object objectId) {
		return;
	}

	public void jdoCopyKeyFieldsToObjectId(Object objectId) {
		return;
	}

	public void jdoCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer consumer,
			Object objectId) {
		return;
	}

	public void jdoCopyKeyFieldsFromObjectId(Object objectId) {
		return;
	}

	public Object jdoNewObjectIdInstance() {
		return null;
	}

	public Object jdoNewObjectIdInstance(Object key) {
		return null;
	}
	public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
	/**
	 * Instances are never reported as detached.
	 */
	public boolean jdoIsDetached() { return false; }

	/**
	 * Read pattern shared by the flag-checked getters: with jdoFlags at 0 or below, no
	 * StateManager, or the field already loaded, the raw field is returned. Otherwise the
	 * StateManager supplies the value, given the current raw value and the absolute field number.
	 */
	private static final boolean jdoGetauslesen(DruloGsmConnectionInfo info) {
		if (info.jdoFlags <= 0)
			return info.auslesen;
		if (info.jdoStateManager == null)
			return info.auslesen;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 0))
			return info.auslesen;
		return info.jdoStateManager.getBooleanField(
				info, jdoInheritedFieldCount + 0,
				info.auslesen);
	}

	/**
	 * Write pattern shared by the flag-checked setters: with jdoFlags exactly 0 or no
	 * StateManager, the field is assigned directly. Otherwise the StateManager receives both the
	 * old and the new value and performs the write.
	 */
	private static final void jdoSetauslesen(
			DruloGsmConnectionInfo druloGsmConnectionInfo,
			boolean auslesen) {
		if (druloGsmConnectionInfo.jdoFlags == 0) {
			druloGsmConnectionInfo.auslesen = auslesen;
			return;
		}
		if (druloGsmConnectionInfo.jdoStateManager == null) {
			druloGsmConnectionInfo.auslesen = auslesen;
			return;
		}
		druloGsmConnectionInfo.jdoStateManager.setBooleanField(
				druloGsmConnectionInfo, jdoInheritedFieldCount + 0,
				druloGsmConnectionInfo.auslesen, auslesen);
	}

	private static final int jdoGetconnectedPreassureLoggerSerialNumber(
			DruloGsmConnectionInfo druloGsmConnectionInfo) {
		if (druloGsmConnectionInfo.jdoFlags <= 0)
			return druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber;
		if (druloGsmConnectionInfo.jdoStateManager == null)
			return druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber;
		if (druloGsmConnectionInfo.jdoStateManager.isLoaded(
				druloGsmConnectionInfo, jdoInheritedFieldCount + 1))
			return druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber;
		return druloGsmConnectionInfo.jdoStateManager
				.getIntField(druloGsmConnectionInfo,
						jdoInheritedFieldCount + 1,
						druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber);
	}

	private static final void jdoSetconnectedPreassureLoggerSerialNumber(
			DruloGsmConnectionInfo druloGsmConnectionInfo,
			int serialNumber) {
		if (druloGsmConnectionInfo.jdoFlags == 0) {
			druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber = serialNumber;
			return;
		}
		if (druloGsmConnectionInfo.jdoStateManager == null) {
			druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber = serialNumber;
			return;
		}
		druloGsmConnectionInfo.jdoStateManager.setIntField(
				druloGsmConnectionInfo, jdoInheritedFieldCount + 1,
				druloGsmConnectionInfo.connectedPreassureLoggerSerialNumber,
				serialNumber);
	}

	/**
	 * The three object-field accessors (SIM parameter, alert parameter, time slots) ignore
	 * jdoFlags and consult any attached StateManager.
	 */
	private static final GsmSimParameter jdoGetgsmSimParameter(
			DruloGsmConnectionInfo druloGsmConnectionInfo) {
		if (druloGsmConnectionInfo.jdoStateManager == null)
			return druloGsmConnectionInfo.gsmSimParameter;
		if (druloGsmConnectionInfo.jdoStateManager.isLoaded(
				druloGsmConnectionInfo, jdoInheritedFieldCount + 2))
			return druloGsmConnectionInfo.gsmSimParameter;
		return (GsmSimParameter) druloGsmConnectionInfo.jdoStateManager
				.getObjectField(druloGsmConnectionInfo,
						jdoInheritedFieldCount + 2,
						druloGsmConnectionInfo.gsmSimParameter);
	}

	/**
	 * Without a StateManager this is a plain assignment; with one, the manager gets the old and
	 * new value and performs the write.
	 */
	private static final void jdoSetgsmSimParameter(
			DruloGsmConnectionInfo info,
			GsmSimParameter gsmSimParameter) {
		if (info.jdoStateManager == null) {
			info.gsmSimParameter = gsmSimParameter;
			return;
		}
		info.jdoStateManager.setObjectField(
				info, jdoInheritedFieldCount + 2,
				info.gsmSimParameter, gsmSimParameter);
	}

	private static final Date jdoGetlastConnectedDate(
			DruloGsmConnectionInfo info) {
		if (info.jdoFlags <= 0)
			return info.lastConnectedDate;
		if (info.jdoStateManager == null)
			return info.lastConnectedDate;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 3))
			return info.lastConnectedDate;
		return (Date) info.jdoStateManager.getObjectField(
				info, jdoInheritedFieldCount + 3,
				info.lastConnectedDate);
	}

	private static final void jdoSetlastConnectedDate(
			DruloGsmConnectionInfo info, Date lastConnectedDate) {
		if (info.jdoFlags == 0) {
			info.lastConnectedDate = lastConnectedDate;
			return;
		}
		if (info.jdoStateManager == null) {
			info.lastConnectedDate = lastConnectedDate;
			return;
		}
		info.jdoStateManager.setObjectField(
				info, jdoInheritedFieldCount + 3,
				info.lastConnectedDate, lastConnectedDate);
	}

	private static final String jdoGetlocationName(
			DruloGsmConnectionInfo info) {
		if (info.jdoFlags <= 0)
			return info.locationName;
		if (info.jdoStateManager == null)
			return info.locationName;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 4))
			return info.locationName;
		return info.jdoStateManager.getStringField(
				info, jdoInheritedFieldCount + 4,
				info.locationName);
	}

	private static final void jdoSetlocationName(
			DruloGsmConnectionInfo info, String locationName) {
		if (info.jdoFlags == 0) {
			info.locationName = locationName;
			return;
		}
		if (info.jdoStateManager == null) {
			info.locationName = locationName;
			return;
		}
		info.jdoStateManager.setStringField(
				info, jdoInheritedFieldCount + 4,
				info.locationName, locationName);
	}

	private static final String jdoGetmobileNumber(
			DruloGsmConnectionInfo info) {
		if (info.jdoFlags <= 0)
			return info.mobileNumber;
		if (info.jdoStateManager == null)
			return info.mobileNumber;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 5))
			return info.mobileNumber;
		return info.jdoStateManager.getStringField(
				info, jdoInheritedFieldCount + 5,
				info.mobileNumber);
	}

	private static final void jdoSetmobileNumber(
			DruloGsmConnectionInfo info, String mobileNumber) {
		if (info.jdoFlags == 0) {
			info.mobileNumber = mobileNumber;
			return;
		}
		if (info.jdoStateManager == null) {
			info.mobileNumber = mobileNumber;
			return;
		}
		info.jdoStateManager.setStringField(
				info, jdoInheritedFieldCount + 5,
				info.mobileNumber, mobileNumber);
	}

	private static final int jdoGetperiodenAnzahl(
			DruloGsmConnectionInfo info) {
		if (info.jdoFlags <= 0)
			return info.periodenAnzahl;
		if (info.jdoStateManager == null)
			return info.periodenAnzahl;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 6))
			return info.periodenAnzahl;
		return info.jdoStateManager.getIntField(
				info, jdoInheritedFieldCount + 6,
				info.periodenAnzahl);
	}

	private static final void jdoSetperiodenAnzahl(
			DruloGsmConnectionInfo info, int periodenAnzahl) {
		if (info.jdoFlags == 0) {
			info.periodenAnzahl = periodenAnzahl;
			return;
		}
		if (info.jdoStateManager == null) {
			info.periodenAnzahl = periodenAnzahl;
			return;
		}
		info.jdoStateManager.setIntField(
				info, jdoInheritedFieldCount + 6,
				info.periodenAnzahl, periodenAnzahl);
	}

	private static final int jdoGetperiodenDauer(
			DruloGsmConnectionInfo info) {
		if (info.jdoFlags <= 0)
			return info.periodenDauer;
		if (info.jdoStateManager == null)
			return info.periodenDauer;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 7))
			return info.periodenDauer;
		return info.jdoStateManager.getIntField(
				info, jdoInheritedFieldCount + 7,
				info.periodenDauer);
	}

	private static final void jdoSetperiodenDauer(
			DruloGsmConnectionInfo info, int periodenDauer) {
		if (info.jdoFlags == 0) {
			info.periodenDauer = periodenDauer;
			return;
		}
		if (info.jdoStateManager == null) {
			info.periodenDauer = periodenDauer;
			return;
		}
		info.jdoStateManager.setIntField(
				info, jdoInheritedFieldCount + 7,
				info.periodenDauer, periodenDauer);
	}

	private static final GsmAlertParameter jdoGetsmsAlertParameter(
			DruloGsmConnectionInfo info) {
		if (info.jdoStateManager == null)
			return info.smsAlertParameter;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 8))
			return info.smsAlertParameter;
		return (GsmAlertParameter) info.jdoStateManager
				.getObjectField(info,
						jdoInheritedFieldCount + 8,
						info.smsAlertParameter);
	}

	private static final void jdoSetsmsAlertParameter(
			DruloGsmConnectionInfo info,
			GsmAlertParameter smsAlertParameter) {
		if (info.jdoStateManager == null) {
			info.smsAlertParameter = smsAlertParameter;
			return;
		}
		info.jdoStateManager.setObjectField(
				info, jdoInheritedFieldCount + 8,
				info.smsAlertParameter, smsAlertParameter);
	}

	/**
	 * Whatever set this returns is the one the constructors, getTimeSlots and setTimeSlot operate
	 * on, so with a StateManager attached it can be a set that the manager supplies.
	 */
	private static final Set jdoGettimeSlots(DruloGsmConnectionInfo info) {
		if (info.jdoStateManager == null)
			return info.timeSlots;
		if (info.jdoStateManager.isLoaded(info,
				jdoInheritedFieldCount + 9))
			return info.timeSlots;
		return (Set) info.jdoStateManager.getObjectField(
				info, jdoInheritedFieldCount + 9,
				info.timeSlots);
	}

	private static final void jdoSettimeSlots(
			DruloGsmConnectionInfo druloGsmConnectionInfo,
			Set timeSlots) {
		if (druloGsmConnectionInfo.jdoStateManager == null) {
			druloGsmConnectionInfo.timeSlots = timeSlots;
			return;
		}
		druloGsmConnectionInfo.jdoStateManager.setObjectField(
				druloGsmConnectionInfo, jdoInheritedFieldCount + 9,
				druloGsmConnectionInfo.timeSlots, timeSlots);
	}

	/**
	 * Transient, so standard Java serialization never writes the StateManager or the flags; a
	 * deserialized copy starts with null and 0 and behaves like a new transient object.
	 */
	protected transient StateManager jdoStateManager;
	protected transient byte jdoFlags;
}
