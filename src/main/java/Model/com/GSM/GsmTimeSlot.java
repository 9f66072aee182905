/*
 * GsmTimeSlot holds one availability window: a start and an end date kept to whole seconds, a
 * running number and an owning DruloGsmConnectionInfo, and it makes that window storable through
 * JDO. Constructors and date setters strip milliseconds before storing, so equals, compareTo and
 * isOnline work at second granularity. The domain methods read and write the four persistent
 * fields only through the static jdoGet/jdoSet accessors, which use the field directly while no
 * StateManager is attached or the flags allow it, and route through the StateManager otherwise.
 * Field numbers follow the order endDate, startDate, timeSlotOwner, timeSoltNumber, shared by
 * jdoFieldNames, jdoFieldTypes, jdoFieldFlags, every switch and the accessor offsets, so all of
 * them must change together.
 */
package Model.com.GSM;

import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Diese Klasse repräsentiert eine Verfügbarkeit die ein User angibt. Dabei reichen die Angaben nur aus Start und Ende und einem Intervall,
 * in dem die Buchungen wiederholt werden.<br>
 * Es kann jeder User mehrere GsmTimeSlots besitzen (Connection to DruloGsmConnectionInfo (also it is Owner))<br>
 * -> erhöht die Auswahl der Daten
 *
 */
public class GsmTimeSlot implements Comparable<Object>, PersistenceCapable {

    /**
     * Enthält das Startdatum des Zeitslots
     */
    private java.util.Date startDate;

    /**
     * Enthält das Enddatum des Zeitslots
     */
    private java.util.Date endDate;

    /**
     * Enthält die Laufnummer des GsmTimeSlots
     */
    private int timeSoltNumber;

    /**
     * Enthält den Verweis auf den DruloGsmConnectionInfo-Besitzer
     */
    private DruloGsmConnectionInfo timeSlotOwner;

    /**
     * Standart-Konstruktor (für das JDO notwendig)
     */
    public GsmTimeSlot() {
        // Goes through the accessor rather than the field; with no StateManager attached yet, this
        // just writes null straight into the field.
        jdoSettimeSlotOwner(this, null);
    }

    /**
     * Nimmt den Besitzer entgegen
     * @param owner
     */
    public GsmTimeSlot(DruloGsmConnectionInfo owner) {
        jdoSettimeSlotOwner(this, owner);
    }

    /**
     * Übernimmt Laufnummer und Besitzer
     * @param number
     * @param owner
     */
    public GsmTimeSlot(int number, DruloGsmConnectionInfo owner) {
        // Both dates stay null here, so isOnline returns false and compareTo sorts this slot after
        // dated slots until the setters fill them in.
        jdoSettimeSoltNumber(this, number);
        jdoSettimeSlotOwner(this, owner);
    }

    /**
     * Standart-Konstruktor
     * @param startDate
     * @param endDate
     * @param number
     * @param owner
     */
    public GsmTimeSlot(java.util.Date startDate, java.util.Date endDate, int number, DruloGsmConnectionInfo owner) {
        // Dates are trimmed to whole seconds, as in the setters; for example 10:15:30.999 is
        // stored as 10:15:30.000.
        jdoSetstartDate(this, this.reduceMilliseconds(startDate));
        jdoSetendDate(this, this.reduceMilliseconds(endDate));
        jdoSettimeSoltNumber(this, number);
        jdoSettimeSlotOwner(this, owner);
    }

    /**
     * Setzt das Startdatum dieses Zeitslots
     * @param startDate
     */
    public void setStartDate(java.util.Date startDate) {
        // For a non-null argument the trimmed value is a new Date built by the calendar, so later
        // changes to the caller's Date object do not reach the stored field.
        startDate = this.reduceMilliseconds(startDate);
        this.jdoSetstartDate(this, startDate);

    }

    /**
     * Setzt das Enddatum dieses Zeitslots
     * @param endDate
     */
    public void setEndDate(java.util.Date endDate) {
        endDate = this.reduceMilliseconds(endDate);
        this.jdoSetendDate(this, endDate);
    }

    /**
     * Setzt die Laufnummer bei mehreren Einträgen
     * @param slotNumber
     */
    public void setTimeSoltNumber(int slotNumber) {
        // Unlike the date setters, the number is stored without any normalisation.
        this.jdoSettimeSoltNumber(this, slotNumber);
    }

    /**
     * Gibt das Startdatum dieses Zeitslots zurück
     * @return java.util.date
     */
    public java.util.Date getStartDate() {
        // With a StateManager attached and the field not loaded, this read is served through the
        // StateManager rather than the raw field.
        return this.jdoGetstartDate(this);
    }

    /**
     * Gibt das End-datum dieses Zeitslots zurück
     * @return java.util.date
     */
    public java.util.Date getEndDate() {
        return this.jdoGetendDate(this);
    }

    /**
     * Gibt die Führungs-Nummer zurück
     * @return int
     */
    public int getTimeSoltNumber() {
        return this.jdoGettimeSoltNumber(this);
    }

    /**
     * Vergleicht zwei Objekte auf Gleichheit
     * @param obj
     * @return true wenn die Objekte gleich sind, sonst false
     */
    public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj instanceof GsmTimeSlot) {
            GsmTimeSlot test = (GsmTimeSlot) obj;
            // Owners are compared by reference, not with equals, so two slots whose owners are
            // equal but distinct objects count as different.
            if(!(this.jdoGettimeSlotOwner(this) == this.jdoGettimeSlotOwner(test))) {
                return false;
            }
            // Null-safe comparison: two null dates count as equal, while one null and one set date
            // count as different.
            if(!(this.jdoGetstartDate(this) == null ? this.jdoGetstartDate(test) == null
                    : this.jdoGetstartDate(this).equals(this.jdoGetstartDate(test)))) {
                return false;
            }
            if(!(this.jdoGetendDate(this) == null ? this.jdoGetendDate(test) == null
                    : this.jdoGetendDate(this).equals(this.jdoGetendDate(test)))) {
                return false;
            }
            if(!(this.jdoGettimeSoltNumber(this) == this.jdoGettimeSoltNumber(test))) {
                return false;
            }

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Gibt die wichtigsten Daten im GsmTimeSlot als String zurück
     * @return String
     */
    public String toString() {
        // Null dates and a null owner are skipped without a placeholder, so positions shift; for
        // example number 3 with no dates and no owner yields "3;".
        StringBuffer toString = new StringBuffer();
        toString.append(this.jdoGettimeSoltNumber(this)).append(";");
        if(this.jdoGetstartDate(this) != null) {
            toString.append(this.jdoGetstartDate(this)).append(";");
        }
        if(this.jdoGetendDate(this) != null) {
            toString.append(this.jdoGetendDate(this)).append(";");
        }
        if(this.jdoGettimeSlotOwner(this) != null) {
            toString.append(this.jdoGettimeSlotOwner(this).toString()).append(";");
        }
        return toString.toString();
    }

    /**
     * Implements Compareable.compareTo(Object) to enable the use of java.util.Arrays.sort() or other sort method
     */
    public int compareTo(Object toCompare) {
        // Any argument that is not a GsmTimeSlot, including null, yields -1.
        if(toCompare instanceof GsmTimeSlot) {
            GsmTimeSlot compare = (GsmTimeSlot) toCompare;
            // Start dates decide first and end dates only break ties; a null date sorts after any
            // real date, so a slot without a start comes after one that starts yesterday.
            int result = DATE_ORDER.compare(this.jdoGetstartDate(this), compare.getStartDate());
            if(result == 0) {
                result = DATE_ORDER.compare(this.jdoGetendDate(this), compare.getEndDate());
            }
            return result;
        }
        else
            return -1;
    }

    /** Datum aufsteigend, ein fehlendes Datum zuletzt */
    private static final Comparator<Date> DATE_ORDER = Comparator.nullsLast(Comparator.<Date>naturalOrder());

    /**
     * Prüft ob dieser Besitzer, zum übergebenen Datum, online ist
     * @param input Datum zu den geprüft werden soll
     * @return true, wenn der Besitzer zu diesem Start-Datum online ist, sonst false
     */
    public boolean isOnline(java.util.Date input, int periodenAnzahl, long periodenDauer) {
        // Trimming the input matches it to the stored dates, which hold no milliseconds either.
        input = this.reduceMilliseconds(input);
        // Truncating integer division by 60 and then by 24; for example 10080 gives 7, while any
        // value from 0 to 1439 gives 0 and selects the single-window check below.
        int tmpPerDauer = (int) (periodenDauer / 60 / 24);
        boolean back = false;

        // If the start, the end or the input is missing, the result stays false.
        if(this.jdoGetstartDate(this) != null && this.jdoGetendDate(this) != null && input != null) {

            // Without repetition only the stored window itself counts, with both bounds inclusive.
            if(tmpPerDauer == 0) {

                if(this.jdoGetstartDate(this).getTime() <= input.getTime() &&
                        this.jdoGetendDate(this).getTime() >= input.getTime()) {

                    back = true;
                }
            }
            else {
                // The shifts work on separate calendar copies, so the stored start and end dates
                // are never moved.
                GregorianCalendar gregIn_slot = new GregorianCalendar();
                gregIn_slot.setTime(this.jdoGetstartDate(this));

                GregorianCalendar gregOut_slot = new GregorianCalendar();
                gregOut_slot.setTime(this.jdoGetendDate(this));

                // The loop tests periodenAnzahl + 1 windows, the original and periodenAnzahl
                // repeats; for example a Monday 08:00 to 10:00 slot with a step of 7 and
                // periodenAnzahl 2 checks that window on three consecutive Mondays.
                for(int i = 0; i < (periodenAnzahl + 1); i++) {

                    if(i > 0) {
                        // Adding to DAY_OF_WEEK moves the calendar by whole days and rolls over
                        // into later weeks and months; both ends move by the same step, so every
                        // window keeps the same calendar length.
                        gregIn_slot.add(GregorianCalendar.DAY_OF_WEEK, tmpPerDauer);
                        gregOut_slot.add(GregorianCalendar.DAY_OF_WEEK, tmpPerDauer);
                    }

                    if(gregIn_slot.getTimeInMillis() <= input.getTime() &&
                            gregOut_slot.getTimeInMillis() >= input.getTime()) {

                        back = true;
                        break;
                    }
                    // With a positive day step the windows only move later, so once a window ends
                    // after the input without containing it, the input lies before its start and
                    // no later window can contain it.
                    if(gregOut_slot.getTimeInMillis() > input.getTime()) {
                        break;
                    }
                }
            }

        }

        return back;
    }

    /**
     * Diese Funktionen holt Laufzeit-Informationen >java.util.date<  und bereitet sie in verwertbarer Form auf. Ziel ist es Millisekunden
     * aus der Rechnung verschwinden zu lassen, damit kein Fehler bei der Vergleichbarkeit entsteht.
     * @param toReduce      zu reduzierendes Datum
     */
    private java.util.Date reduceMilliseconds(java.util.Date toReduce) {
        // A null date passes through unchanged, so the setters can also clear a date.
        if(toReduce != null) {
            // The calendar uses the default time zone; only the millisecond field is zeroed, so
            // the instant moves back by at most 999 ms.
            GregorianCalendar tmp = new GregorianCalendar();
            tmp.setTime(toReduce);
            tmp.set(GregorianCalendar.MILLISECOND, 0);
            toReduce = tmp.getTime();
        }
        else
            toReduce = null;
        return toReduce;
    }

    /**
     * Lädt eine Java-Class und gibt diese zurück
     * @return Class
     */
    static Class loadClass(String className) {

        try {
            return Class.forName(className);

        }
        catch(ClassNotFoundException cnfe) {
            // The checked exception becomes an Error, which lets this helper be called from static
            // field initializers and the static block without a try statement.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }

    }

    /**
     * Class for JDO
     */
    static Class dateClass;

    static Class druloGsmConnectionInfoClass;

    /**
     * These caches are filled lazily by the ternaries in jdoFieldTypes and the static block, so
     * each class is looked up by name at most once.
     */
    static Class gsmTimeSlotClass;

    /**
     * Class-array fuer JDO
     */
    private static Class[] jdoFieldTypes = {
        dateClass != null ? dateClass : (dateClass = loadClass(
        "java.util.Date")), dateClass != null ? dateClass : (dateClass = loadClass(
        "java.util.Date")),
        druloGsmConnectionInfoClass != null ? druloGsmConnectionInfoClass
            : (druloGsmConnectionInfoClass = loadClass(
        "Model.com.GSM.DruloGsmConnectionInfo")), Integer.TYPE
    };

    /**
     * Setting the flags to 1 makes the date and number accessors consult the StateManager instead
     * of reading fields directly; copying key fields from oid does nothing here because that
     * method body is empty.
     */
    public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
        GsmTimeSlot result = new GsmTimeSlot();
        result.jdoFlags = 1;
        result.jdoStateManager = sm;
        result.jdoCopyKeyFieldsFromObjectId(oid);
        return result;

    }

    public PersistenceCapable jdoNewInstance(StateManager sm) {
        GsmTimeSlot result = new GsmTimeSlot();
        result.jdoFlags = 1;
        result.jdoStateManager = sm;
        return result;

    }

    protected static int jdoGetManagedFieldCount() {
        // Must equal the length of jdoFieldNames, jdoFieldTypes and jdoFieldFlags and the number
        // of cases in each switch.
        return 4;

    }

    public void jdoReplaceField(int index) {
        // jdoInheritedFieldCount is never assigned and stays 0, so absolute and local field
        // numbers coincide; a negative local number is rejected.
        int i = index - this.jdoInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
        case 0:
            // Case numbers follow jdoFieldNames, where endDate is 0 and startDate is 1, the
            // reverse of the declaration order.
            this.endDate = ((Date) this.jdoStateManager.replacingObjectField(
                this, index));
            break;
        case 1:
            this.startDate = ((Date) this.jdoStateManager.replacingObjectField(
                this, index));
            break;
        case 2:
            this.timeSlotOwner = ((DruloGsmConnectionInfo) this.jdoStateManager.
                                  replacingObjectField(this, index));
            break;
        case 3:
            this.timeSoltNumber = this.jdoStateManager.replacingIntField(this,
                index);
            break;
        default:
            {
                throw new IllegalArgumentException();
            }
        }

    }

    public void jdoReplaceFields(int[] fieldNumbers) {
        // Numbers are handled in array order; an invalid one throws midway and leaves earlier
        // replacements in place.
        for (int i = 0; i < fieldNumbers.length; i++) {
            this.jdoReplaceField(fieldNumbers[i]);
        }

    }

    public void jdoProvideField(int index) {
        int i = index - this.jdoInheritedFieldCount;

        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
        case 0:
            // Hands the raw field value to the StateManager without going through the accessors.
            this.jdoStateManager.providedObjectField(this, index, this.endDate);
            break;
        case 1:

            this.jdoStateManager.providedObjectField(this, index,
                this.startDate);
            break;
        case 2:
            this.jdoStateManager.providedObjectField(this, index,
                this.timeSlotOwner);
            break;
        case 3:
            this.jdoStateManager.providedIntField(this, index,
                this.timeSoltNumber);
            break;
        default:
            throw new IllegalArgumentException();
        }

    }

    public void jdoProvideFields(int[] fieldNumbers) {
        for (int i = 0; i < fieldNumbers.length; i++) {
            this.jdoProvideField(fieldNumbers[i]);
        }
    }

    /**
     * Copies raw fields directly, bypassing both the accessors and the StateManager.
     */
    protected void jdoCopyField(GsmTimeSlot from, int index) {
        int i = index - this.jdoInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
        case 0:
            this.endDate = from.endDate;
            break;
        case 1:
            this.startDate = from.startDate;
            break;
        case 2:
            this.timeSlotOwner = from.timeSlotOwner;
            break;
        case 3:
            this.timeSoltNumber = from.timeSoltNumber;
            break;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void jdoCopyFields(Object obj, int[] fieldNumbers) {
        GsmTimeSlot other = (GsmTimeSlot) obj;
        // The mismatch check comes first, so two unmanaged instances pass it and then fail the
        // null check with IllegalStateException.
        if (other.jdoStateManager != this.jdoStateManager) {
            throw new IllegalArgumentException();
        }
        if (this.jdoStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fieldNumbers.length; i++) {
            this.jdoCopyField(other, fieldNumbers[i]);
        }
    }

    public PersistenceManager jdoGetPersistenceManager() {
        // Without a StateManager this and the following status queries answer null or false
        // instead of asking it.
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
        // The StateManager decides the new flag value, which in turn decides whether the accessors
        // read fields directly.
        this.jdoFlags = this.jdoStateManager.replacingFlags(this);
    }

    public synchronized void jdoReplaceStateManager(StateManager sm) throws SecurityException {
        // An attached StateManager decides its own replacement; only the first attachment needs
        // the SET_STATE_MANAGER permission, and only when a SecurityManager is installed.
        if (this.jdoStateManager != null) {
            this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, sm);
            return;
        }
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager != null) {
            securityManager.checkPermission(JDOPermission.SET_STATE_MANAGER);
        }
        this.jdoStateManager = sm;
    }

    private static final java.util.Date jdoGetendDate(GsmTimeSlot pc) {
        // Flags of 0 or below let reads use the field directly; a positive value such as the 1 set
        // by jdoNewInstance defers to the StateManager unless the field is already loaded.
        if (pc.jdoFlags <= 0) {
            return pc.endDate;
        }
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            return pc.endDate;
        }
        if (sm.isLoaded(pc, jdoInheritedFieldCount + 0)) {
            return pc.endDate;
        }
        // The current field value is passed along and the StateManager returns the value to use.
        return ((Date) sm.getObjectField(pc, jdoInheritedFieldCount + 0,
                                         pc.endDate));

    }

    private static final void jdoSetendDate(GsmTimeSlot pc,
                                            java.util.Date endDate) {
        // Writes bypass the StateManager only when the flags are exactly 0; a negative value still
        // routes through it if one is attached.
        if (pc.jdoFlags == 0) {
            pc.endDate = endDate;
            return;
        }
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            pc.endDate = endDate;
            return;
        }
        // Both the old and the new value go to the StateManager rather than being stored here.
        sm.setObjectField(pc, jdoInheritedFieldCount + 0, pc.endDate, endDate);

    }

    private static final java.util.Date jdoGetstartDate(GsmTimeSlot pc) {
        if (pc.jdoFlags <= 0) {
            return pc.startDate;
        }
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            return pc.startDate;
        }
        if (sm.isLoaded(pc, jdoInheritedFieldCount + 1)) {
            return pc.startDate;
        }
        return ((Date) sm.getObjectField(pc, jdoInheritedFieldCount + 1,
                                         pc.startDate));

    }

    private static final void jdoSetstartDate(GsmTimeSlot pc,
                                              java.util.Date startDate) {
        if (pc.jdoFlags == 0) {
            pc.startDate = startDate;
            return;
        }
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            pc.startDate = startDate;
            return;
        }
        sm.setObjectField(pc, jdoInheritedFieldCount + 1, pc.startDate,
                          startDate);

    }

    private static final DruloGsmConnectionInfo jdoGettimeSlotOwner(GsmTimeSlot
            pc) {
        // Unlike the other accessors, the owner getter ignores jdoFlags and consults any attached
        // StateManager whenever the field is not loaded.
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            return pc.timeSlotOwner;
        }
        if (sm.isLoaded(pc, jdoInheritedFieldCount + 2)) {
            return pc.timeSlotOwner;
        }

        return ((DruloGsmConnectionInfo) sm.getObjectField(pc,
                jdoInheritedFieldCount + 2,
                pc.timeSlotOwner));

    }

    private static final void jdoSettimeSlotOwner(GsmTimeSlot pc,
                                                  DruloGsmConnectionInfo
                                                  timeSlotOwner) {
        // The owner setter likewise ignores jdoFlags and routes every write through an attached
        // StateManager.
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            pc.timeSlotOwner = timeSlotOwner;
            return;
        }
        sm.setObjectField(pc, jdoInheritedFieldCount + 2, pc.timeSlotOwner,
                          timeSlotOwner);

    }

    private static final int jdoGettimeSoltNumber(GsmTimeSlot pc) {
        if (pc.jdoFlags <= 0) {
            return pc.timeSoltNumber;

        }
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            return pc.timeSoltNumber;
        }
        if (sm.isLoaded(pc, jdoInheritedFieldCount + 3)) {
            return pc.timeSoltNumber;
        }
        // The current number is passed along and the StateManager returns the value to use.
        return sm.getIntField(pc, jdoInheritedFieldCount + 3,
                              pc.timeSoltNumber);

    }

    private static final void jdoSettimeSoltNumber(GsmTimeSlot pc,
                                                   int timeSoltNumber) {
        if (pc.jdoFlags == 0) {
            pc.timeSoltNumber = timeSoltNumber;
            return;
        }
        StateManager sm = pc.jdoStateManager;
        if (sm == null) {
            pc.timeSoltNumber = timeSoltNumber;
            return;
        }
        // Both the old and the new number go to the StateManager rather than being stored here.
        sm.setIntField(pc, jdoInheritedFieldCount + 3, pc.timeSoltNumber,
                       timeSoltNumber);
    }

    public Object jdoNewObjectIdInstance() {
        // Both variants return null instead of creating an id object.
        return null;

    }

    public Object jdoNewObjectIdInstance(Object key) {
        return null;

    }
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    /**
     * Reports false in every case.
     */
    public boolean jdoIsDetached() { return false; }

    /**
     * One entry per managed field, in jdoFieldNames order.
     */
    private static byte[] jdoFieldFlags = {
        21, 21, 10, 21
    };

    /**
     * Never assigned, so the class is registered without a persistence-capable superclass.
     */
    private static Class jdoPersistenceCapableSuperclass;

    private static int jdoInheritedFieldCount;

    /**
     * This order defines field numbers 0 to 3 used by every switch and accessor offset.
     */
    private static String[] jdoFieldNames = {
        "endDate","startDate", "timeSlotOwner", "timeSoltNumber"
    };

    static {
        // The static block comes after the array declarations, so registration sees them already
        // filled; the instance created here serves JDOImplHelper as the prototype for
        // jdoNewInstance.
        JDOImplHelper.registerClass((gsmTimeSlotClass != null ? gsmTimeSlotClass :
                                     (gsmTimeSlotClass = loadClass(
            "Model.com.GSM.GsmTimeSlot"))),
                                    jdoFieldNames, jdoFieldTypes, jdoFieldFlags,
                                    jdoPersistenceCapableSuperclass,
                                    new GsmTimeSlot());
    }

    /**
     * Transient, so the StateManager link and the flags are not serialized with the object.
     */
    protected transient StateManager jdoStateManager;

    protected transient byte jdoFlags;

    /**
     * The body is empty, so nothing is copied into the object id.
     */
    public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.
                                           ObjectIdFieldSupplier fieldSupplier,
                                           Object oid) {
    }

    public void jdoCopyKeyFieldsToObjectId(Object oid) {
    }

    /**
     * The body is empty, so nothing is read back from the object id.
     */
    public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.
                                             ObjectIdFieldConsumer
                                             fieldConsumer, Object oid) {
    }

    public void jdoCopyKeyFieldsFromObjectId(Object oid) {
    }
}
