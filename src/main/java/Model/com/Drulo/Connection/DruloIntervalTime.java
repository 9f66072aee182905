/*
 * Holds a time of day as separate hour, minute and second ints and converts it to and from a
 * seconds count, a Date and an "h:m:s" string, while implementing the JDO PersistenceCapable
 * contract so a JDO runtime can store it. Every public getter and setter goes through the private
 * static jdoGet/jdoSet accessors. These use the fields directly until the instance has a non-zero
 * jdoFlags and a StateManager, and after that route through that StateManager. The static block
 * registers the field metadata and a prototype instance, and the runtime then exchanges values
 * through the field-number switches, where 0, 1 and 2 mean hour, minute and second.
 */
package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

import java.util.Date;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;

public class DruloIntervalTime implements javax.jdo.spi.PersistenceCapable {

	/**
	 * Field number 0 in jdoFieldNames and in every field-number switch below; minute is 1 and
	 * second is 2, so the order here, in the metadata arrays and in the switches must stay in
	 * step.
	 */
	private int hour;

	private int minute;

	private int second;

	
	
	/**
	 * Also used for the registered prototype and by jdoNewInstance. Each field is first set to 0,
	 * so every "greater than" test is false and the else branch runs: the result is always 1:1:1,
	 * not 0:0:0.
	 */
	public DruloIntervalTime() {
		jdoSethour(this, 0);
		jdoSetminute(this, 0);
		jdoSetsecond(this, 0);

		if (jdoGethour(this) > 24) {
			jdoSethour(this, 24);
		} else {
			jdoSethour(this, 1);
		}

		if (jdoGetminute(this) > 60) {
			jdoSetminute(this, 60);
		} else {
			jdoSetminute(this, 1);
		}

		if (jdoGetsecond(this) > 60) {
			jdoSetsecond(this, 60);
		} else {
			jdoSetsecond(this, 1);
		}
	}

	public DruloIntervalTime(int hour, int minute, int second) {
		jdoSethour(this, 0);
		jdoSetminute(this, 0);
		jdoSetsecond(this, 0);

		
		
		// Values are capped only from above: hour at 23, minute and second at 60. Negative values
		// are stored as given. Example: (25, 61, 5) gives 23:60:5, and (-1, 0, 0) keeps -1 as the
		// hour.
		if(hour>23){
			jdoSethour(this, 23);
		}else{
			jdoSethour(this, hour);
		}
		
		if(minute>60){
			jdoSetminute(this, 60);
		}else{
			jdoSetminute(this, minute);
		}
		
		if(second>60){
			jdoSetsecond(this, 60);
		}else{
			jdoSetsecond(this, second);
		}
		
	}

	public DruloIntervalTime(int timeInSeconds) {
		jdoSethour(this, 0);
		jdoSetminute(this, 0);
		jdoSetsecond(this, 0);
		// Whole days are dropped by setTime, so 90061 seconds becomes 1:1:1.
		this.setTime(timeInSeconds);

	}

	/**
	 * The setters store the value unchecked, unlike the three-int constructor, so a minute of 99
	 * is kept as 99.
	 */
	public void setHour(int i) {
		jdoSethour(this, i);
	}

	public void setMinute(int i) {
		jdoSetminute(this, i);
	}

	public void setSecond(int i) {
		jdoSetsecond(this, i);
	}

	public int getHour() {
		return jdoGethour(this);
	}

	public int getMinute() {
		return jdoGetminute(this);
	}

	public int getSecond() {
		return jdoGetsecond(this);
	}

	public int getTimeInSeconds() {
		// Inverse of setTime for in-range fields: 1:1:1 gives 3600 + 60 + 1 = 3661. Out-of-range
		// fields are summed as they are, so 0:90:0 gives 5400.
		return (jdoGethour(this) * 3600) + (jdoGetminute(this) * 60) + (jdoGetsecond(this));
	}

	public Date getTime() {
		// Zeros go into the first three arguments of DruloUtilities.parseIntToDate, and hour,
		// minute and second into the last three.
		return DruloUtilities.parseIntToDate(0, 0, 0, jdoGethour(this), jdoGetminute(this),
				jdoGetsecond(this));
	}

	public void setTime(int timeInSeconds) {
		// Unit sizes in seconds are 1, 60, 3600 and 86400. Each field is the remainder by the next
		// larger unit divided by its own unit. For 90061: 90061 % 86400 = 3661, and 3661 / 3600 =
		// 1 hour; 90061 % 3600 = 61, and 61 / 60 = 1 minute; 90061 % 60 = 1 second. A negative
		// input gives negative fields, because Java's % keeps the sign of the dividend.
		int sek = 1;
		int min = 60 * sek;
		int std = 60 * min;
		int tag = 24 * std;
		jdoSethour(this, (int) (timeInSeconds % tag / std));
		jdoSetminute(this, (int) (timeInSeconds % std / min));
		jdoSetsecond(this, (int) (timeInSeconds % min / sek));
	}

	public String toString() {
		// There is no zero padding, so the text is 1:5:9 rather than 01:05:09.
		return jdoGethour(this) + ":" + jdoGetminute(this) + ":" + jdoGetsecond(this);
	}

	public boolean equals(Object obj) {

		// Objects are equal only when hour, minute and second all match; null or any
		// non-DruloIntervalTime is unequal.
		if (this == obj) {
			return true;
		} else if (!(obj instanceof DruloIntervalTime)) {
			return false;
		}

		DruloIntervalTime info = (DruloIntervalTime) obj;
		if (jdoGethour(this) != info.getHour()) {
			return false;
		}
		if (jdoGetminute(this) != info.getMinute()) {
			return false;
		}
		if (jdoGetsecond(this) != info.getSecond()) {
			return false;
		}
		return true;
	}

	/**
	 * JDO metadata indexed by field number: the names, the types and one flag byte per managed
	 * field. These must be declared above the static block, because static initializers run in
	 * text order.
	 */
	private static String[] jdoFieldNames = { "hour", "minute", "second" };
	private static Class[] jdoFieldTypes = { int.class, int.class, int.class };
	private static byte[] jdoFieldFlags = { 21, 21, 21 };
	private static Class jdoPersistenceCapableSuperclass = null;
	/**
	 * Null while unmanaged. In that case the accessors fall back to the raw fields, the jdoIs*
	 * queries answer false and the id, version and manager getters return null.
	 */
	protected transient javax.jdo.spi.StateManager jdoStateManager = null;
	/**
	 * Zero for plain instances. jdoNewInstance sets it to 1, which makes the accessors consult the
	 * StateManager, and jdoReplaceFlags lets the StateManager change it.
	 */
	protected transient byte jdoFlags = 0;

	static Class intervalTimeClass;

	static {
		// Registers the class (looked up once through class$ and cached), the metadata, a null
		// persistence-capable superclass and a prototype built by the no-argument constructor.
		JDOImplHelper.registerClass(
				((intervalTimeClass != null) ? intervalTimeClass : (intervalTimeClass = class$("Model.com.Drulo.Connection.DruloIntervalTime"))),
				jdoFieldNames, jdoFieldTypes, jdoFieldFlags,
				jdoPersistenceCapableSuperclass, new DruloIntervalTime());
	}

	/**
	 * Must match the length of the three metadata arrays and the cases of the field switches.
	 */
	protected static int jdoGetManagedFieldCount() {
		return 3;
	}

	protected void jdoCopyField(DruloIntervalTime other, int field) {
		// Relative numbers 0 to 2 select hour, minute and second. Anything else throws
		// IllegalArgumentException.
		int relativeField = field - jdoInheritedFieldCount;
		if (relativeField < 0) {
			throw new IllegalArgumentException();
		}

		switch (relativeField) {
		case 0:
			this.hour = other.hour;
			break;
		case 1:
			this.minute = other.minute;
			break;
		case 2:
			this.second = other.second;
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void jdoCopyFields(Object other, int[] fieldNumbers) {
		// Both instances must share the same non-null StateManager, otherwise an exception is
		// thrown before any field is copied. Values are copied into the raw fields without going
		// through the accessors.
		DruloIntervalTime o = (DruloIntervalTime) other;
		if (o.jdoStateManager != this.jdoStateManager)
			throw new IllegalArgumentException();

		if (this.jdoStateManager == null) {
			throw new IllegalStateException();
		}

		for (int i = 0; i < fieldNumbers.length; i++)
			jdoCopyField(o, fieldNumbers[i]);
	}

	public PersistenceManager jdoGetPersistenceManager() {
		if (this.jdoStateManager == null) {
			return null;
		}

		return this.jdoStateManager.getPersistenceManager(this);
	}

	public Object jdoGetObjectId() {
		if (this.jdoStateManager == null) {
			return null;
		}

		return this.jdoStateManager.getObjectId(this);
	}

	public Object jdoGetTransactionalObjectId() {
		if (this.jdoStateManager == null) {
			return null;
		}

		return this.jdoStateManager.getTransactionalObjectId(this);
	}

	public boolean jdoIsDeleted() {
		if (this.jdoStateManager == null) {
			return false;
		}
		return this.jdoStateManager.isDeleted(this);
	}

	public boolean jdoIsDirty() {
		if (this.jdoStateManager == null) {
			return false;
		}
		return this.jdoStateManager.isDirty(this);
	}

	public boolean jdoIsNew() {
		if (this.jdoStateManager == null) {
			return false;
		}
		return this.jdoStateManager.isNew(this);
	}

	public boolean jdoIsPersistent() {
		if (this.jdoStateManager == null) {
			return false;
		}
		return this.jdoStateManager.isPersistent(this);
	}

	public boolean jdoIsTransactional() {
		if (this.jdoStateManager == null) {
			return false;
		}
		return this.jdoStateManager.isTransactional(this);
	}

	public void jdoPreSerialize() {
		if (this.jdoStateManager == null) {
			return;
		}
		this.jdoStateManager.preSerialize(this);
	}

	public void jdoMakeDirty(String fieldName) {
		if (this.jdoStateManager == null) {
			return;
		}
		this.jdoStateManager.makeDirty(this, fieldName);
	}

	public void jdoReplaceFlags() {
		if (this.jdoStateManager == null) {
			return;
		}
		this.jdoFlags = this.jdoStateManager.replacingFlags(this);

	}

	public synchronized void jdoReplaceStateManager(
			javax.jdo.spi.StateManager sm) throws SecurityException {
		// If a manager is already attached, that manager decides through replacingStateManager
		// which one is kept. The first attachment instead needs JDOPermission.SET_STATE_MANAGER
		// when a SecurityManager is installed. The method is synchronized on the instance, so
		// concurrent calls are serialized.
		if (this.jdoStateManager != null) {
			this.jdoStateManager = this.jdoStateManager.replacingStateManager(
					this, sm);
		} else {
			SecurityManager sec = System.getSecurityManager();
			if (sec != null) {
				sec.checkPermission(JDOPermission.SET_STATE_MANAGER);
			}
			this.jdoStateManager = sm;
		}
	}

	public void jdoReplaceField(int fieldNumber) {
		// Pulls a value from the StateManager into the raw field, passing the absolute field
		// number back again. An attached StateManager is required, otherwise the call throws
		// NullPointerException.
		fieldNumber -= jdoInheritedFieldCount;
		if (fieldNumber < 0) {
			throw new IllegalArgumentException();
		}

		switch (fieldNumber) {
		case 0:
			this.hour = this.jdoStateManager.replacingIntField(this,
					fieldNumber + jdoInheritedFieldCount);
			break;
		case 1:
			this.minute = this.jdoStateManager.replacingIntField(this,
					fieldNumber + jdoInheritedFieldCount);
			break;
		case 2:
			this.second = this.jdoStateManager.replacingIntField(this,
					fieldNumber + jdoInheritedFieldCount);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void jdoReplaceFields(int[] fieldNumbers) {
		for (int i = 0; i < fieldNumbers.length; i++)
			jdoReplaceField(fieldNumbers[i]);
	}

	public void jdoProvideField(int fieldNumber) {
		// Mirror of jdoReplaceField: pushes the current raw field value out to the StateManager.
		fieldNumber -= jdoInheritedFieldCount;
		if (fieldNumber < 0) {
			throw new IllegalArgumentException();
		}

		switch (fieldNumber) {
		case 0:
			this.jdoStateManager.providedIntField(this, fieldNumber
					+ jdoInheritedFieldCount, this.hour);
			break;
		case 1:
			this.jdoStateManager.providedIntField(this, fieldNumber
					+ jdoInheritedFieldCount, this.minute);
			break;
		case 2:
			this.jdoStateManager.providedIntField(this, fieldNumber
					+ jdoInheritedFieldCount, this.second);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void jdoProvideFields(int[] fieldNumbers) {
		for (int i = 0; i < fieldNumbers.length; i++)
			jdoProvideField(fieldNumbers[i]);
	}

	// Field accessors: read and write through the StateManager once the instance is managed
	private static final int jdoGethour(DruloIntervalTime obj) {
		// The field is read directly when unmanaged (flags 0 or below), when no manager is
		// attached, or when the manager reports the field as loaded. Otherwise the StateManager
		// supplies the value and is given the cached one.
		if (obj.jdoFlags <= 0) {
			return obj.hour;
		}
		if (obj.jdoStateManager == null) {
			return obj.hour;
		}
		int relativeFieldNo = 0 + jdoInheritedFieldCount;
		if (obj.jdoStateManager.isLoaded(obj, relativeFieldNo)) {
			return obj.hour;
		}
		return obj.jdoStateManager.getIntField(obj, relativeFieldNo, obj.hour);
	}

	private static final void jdoSethour(DruloIntervalTime obj, int val) {
		// The setter bypasses the manager only when jdoFlags is exactly 0 or no manager is
		// attached. When managed, the field is not assigned here; the old and new values are both
		// passed to setIntField.
		if (obj.jdoFlags == 0) {
			obj.hour = val;
			return;
		}
		if (obj.jdoStateManager == null) {
			obj.hour = val;
			return;
		}
		obj.jdoStateManager.setIntField(obj, 0 + jdoInheritedFieldCount,
				obj.hour, val);
	}

	private static final int jdoGetminute(DruloIntervalTime obj) {
		// Same pattern as the hour accessors with field number 1; the second accessors below use
		// 2.
		if (obj.jdoFlags <= 0) {
			return obj.minute;
		}
		if (obj.jdoStateManager == null) {
			return obj.minute;
		}
		int relativeFieldNo = 1 + jdoInheritedFieldCount;
		if (obj.jdoStateManager.isLoaded(obj, relativeFieldNo)) {
			return obj.minute;
		}
		return obj.jdoStateManager.getIntField(obj, relativeFieldNo, obj.minute);
	}

	private static final void jdoSetminute(DruloIntervalTime obj, int val) {
		if (obj.jdoFlags == 0) {
			obj.minute = val;
			return;
		}
		if (obj.jdoStateManager == null) {
			obj.minute = val;
			return;
		}
		obj.jdoStateManager.setIntField(obj, 1 + jdoInheritedFieldCount,
				obj.minute, val);
	}

	private static final int jdoGetsecond(DruloIntervalTime obj) {
		if (obj.jdoFlags <= 0) {
			return obj.second;
		}
		if (obj.jdoStateManager == null) {
			return obj.second;
		}
		int relativeFieldNo = 2 + jdoInheritedFieldCount;
		if (obj.jdoStateManager.isLoaded(obj, relativeFieldNo)) {
			return obj.second;
		}
		return obj.jdoStateManager.getIntField(obj, relativeFieldNo, obj.second);
	}

	private static final void jdoSetsecond(DruloIntervalTime obj, int val) {
		if (obj.jdoFlags == 0) {
			obj.second = val;
			return;
		}
		if (obj.jdoStateManager == null) {
			obj.second = val;
			return;
		}
		obj.jdoStateManager.setIntField(obj, 2 + jdoInheritedFieldCount,
				obj.second, val);
	}

	/**
	 * Never assigned in this class, so it stays 0 and relative field numbers equal absolute ones.
	 */
	private static int jdoInheritedFieldCount;

	static Class class$(String s) {
		// Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lookup can
		// run inside the static initializer.
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * The class declares no key fields, so the key-copy methods do nothing and both object-id
	 * factories return null.
	 */
	public void jdoCopyKeyFieldsToObjectId(Object oid) {
	}

	public void jdoCopyKeyFieldsToObjectId(ObjectIdFieldSupplier fm, Object oid) {
	}

	public void jdoCopyKeyFieldsFromObjectId(
			ObjectIdFieldConsumer fm, Object oid) {
	}

	public void jdoCopyKeyFieldsFromObjectId(Object oid) {
	}

	public Object jdoNewObjectIdInstance() {
		return null;
	}

	public Object jdoNewObjectIdInstance(Object oid) {
		return null;
	}
	public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
	public boolean jdoIsDetached() { return false; }

	public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm) {
		// The instance is built while still unmanaged, so its fields start at 1:1:1. The manager
		// is attached and jdoFlags set to 1 afterwards, so later accessor calls go through it.
		DruloIntervalTime result = new DruloIntervalTime();
		result.jdoStateManager = sm;
		result.jdoFlags = 1;
		return result;
	}

	public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm, Object oid) {
		DruloIntervalTime result = new DruloIntervalTime();
		result.jdoStateManager = sm;
		result.jdoFlags = 1;
		result.jdoCopyKeyFieldsFromObjectId(oid);
		return result;
	}

}
