/*
 * Holds one set of alert settings and converts it to and from fixed-position forms, while
 * implementing the JDO PersistenceCapable contract so a JDO runtime can store it. The settings are
 * two times, two integer intervals, fourteen strings, two on/off switches and an owning
 * DruloGsmConnectionInfo. The constructors, the public getters and setters and the converters
 * reach these persistent fields only through private static jdoGet/jdoSet helpers. Those helpers
 * touch the field directly when no StateManager is attached, and otherwise let the StateManager
 * intercept. toByteArray builds a 300-byte block, parsesParameterString reads a text of at least
 * 302 characters with its own character offsets, and toString gives a semicolon-separated dump.
 * The static block registers the field names, types and flags with JDOImplHelper, and the
 * switch-based jdoReplaceField, jdoProvideField and jdoCopyField must use the same field numbering
 * as those arrays.
 */
package Model.com.GSM;

import Model.Utilitie.DruloUtilities;

import java.util.Date;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Each instance carries twenty-one persistent fields, and jdoStateManager and jdoFlags decide
 * whether an access is a plain read or write or is handed to a StateManager. After any public
 * constructor no StateManager is attached and jdoFlags is 0, so the object behaves as a plain
 * bean.
 */
public class GsmAlertParameter implements PersistenceCapable
{
    /**
     * Lazily filled Class caches: each stays null until the first expression that needs it calls
     * classForName, and later expressions in jdoFieldTypes and the static block reuse the stored
     * Class.
     */
    static Class class$Ljava$lang$String; // Class java.lang.String
    static Class class$Ljava$util$Date;
    static Class class$LModel$com$GSM$GsmAlertParameter;
    static Class class$LModel$com$GSM$DruloGsmConnectionInfo;
    /**
     * Both times start null in every constructor and must be set for istObjectValid to pass and
     * for toByteArray to encode anything beyond zeros.
     */
    private Date startTime;
    private Date stopTime;
    /**
     * Defaults to 1. toByteArray keeps only the last two of the four bytes from intToByteArray,
     * and parsesParameterString rebuilds it from two characters with the upper two bytes zeroed,
     * so only 16 bits travel through either form.
     */
    private int intervallTime;
    /**
     * Defaults to 10. toByteArray writes only the last of its four bytes, while
     * parsesParameterString takes the full char code at position 12 without a byte cast.
     */
    private int IoErrorItervall;
    /**
     * All fourteen String fields start as the empty string; each has a fixed width in toByteArray
     * and a fixed slot in parsesParameterString.
     */
    private String userTelNumber;
    private String pcTelNumber;
    private String EmailTelNumber;
    private String userTextAlarm;
    private String userTextAlarmEnde;
    private String userTextAlarmNumber;
    private String userTextDruck;
    private String limitMin;
    private String limitMax;
    private String userTextDatum;
    private String userTextZeit;
    private String userTextIoError;
    private String emailText;
    private String emailAdresse;
    /**
     * Both switches start false and are set by parsesParameterString from a character whose low
     * byte equals 1, but neither is written by toByteArray or shown by toString.
     */
    private boolean SmsAlarmAktive;
    private boolean monitoringAktive;
    /**
     * Must be non-null for istObjectValid. Unlike the other fields, its jdoGet/jdoSet helpers
     * ignore jdoFlags and test only whether a StateManager is attached.
     */
    private DruloGsmConnectionInfo AlertParameterOwner;
    /**
     * Never assigned in this class, so it stays 0 and each absolute field number equals its local
     * index, 0 to 20; the switch methods reject any number that would make the difference
     * negative.
     */
    private static int jdoInheritedFieldCount;
    /**
     * The index order here is the field numbering used everywhere else: position 0 is
     * AlertParameterOwner and position 20 is userTextZeit. It matches the case labels of
     * jdoReplaceField, jdoProvideField and jdoCopyField and the constant added in each
     * jdoGet/jdoSet helper. Adding or reordering a field means changing all of these together,
     * plus jdoFieldTypes, jdoFieldFlags and jdoGetManagedFieldCount.
     */
    private static String[] jdoFieldNames = {"AlertParameterOwner", "EmailTelNumber", "IoErrorItervall", "SmsAlarmAktive", "emailAdresse", "emailText", "intervallTime", "limitMax", "limitMin", "monitoringAktive", "pcTelNumber", "startTime", "stopTime", "userTelNumber", "userTextAlarm", "userTextAlarmEnde", "userTextAlarmNumber", "userTextDatum", "userTextDruck", "userTextIoError", "userTextZeit"};
    /**
     * One Class per entry of jdoFieldNames in the same order; for example, index 2
     * (IoErrorItervall) is Integer.TYPE and index 11 (startTime) is Date. Each reference type is
     * looked up once and then taken from its class$ cache.
     */
    private static Class[] jdoFieldTypes = {class$LModel$com$GSM$DruloGsmConnectionInfo != null ? class$LModel$com$GSM$DruloGsmConnectionInfo : (class$LModel$com$GSM$DruloGsmConnectionInfo = classForName("Model.com.GSM.DruloGsmConnectionInfo")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), Integer.TYPE, Boolean.TYPE, class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), Integer.TYPE, class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), Boolean.TYPE, class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$util$Date != null ? class$Ljava$util$Date : (class$Ljava$util$Date = classForName("java.util.Date")), class$Ljava$util$Date != null ? class$Ljava$util$Date : (class$Ljava$util$Date = classForName("java.util.Date")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String")), class$Ljava$lang$String != null ? class$Ljava$lang$String : (class$Ljava$lang$String = classForName("java.lang.String"))};
    /**
     * One flag byte per field, in the same order as jdoFieldNames; the first field,
     * AlertParameterOwner, uses a different value from the other twenty.
     */
    private static byte[] jdoFieldFlags = {10, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21};
    /**
     * Left null, so the static block registers the class with no persistence-capable superclass.
     */
    private static Class jdoPersistenceCapableSuperclass;
    /**
     * Null while the object is unmanaged, and every jdo status query and accessor helper checks it
     * first. Marked transient, so Java serialization does not carry it.
     */
    protected transient StateManager jdoStateManager;
    /**
     * Starts at 0, which lets the setters write fields directly; jdoNewInstance sets it to 1, and
     * jdoReplaceFlags takes later values from the StateManager. Getters read directly for any
     * value up to 0, but setters only for exactly 0.
     */
    protected transient byte jdoFlags;

    /**
     * Sets the defaults through the setter helpers; with no StateManager yet and jdoFlags at 0,
     * each call is a plain field write. jdoNewInstance and the static registration block also
     * build instances through this constructor.
     */
    public GsmAlertParameter() {
        jdoSetstartTime(this, null);
        jdoSetstopTime(this, null);
        jdoSetintervallTime(this, 1);
        jdoSetIoErrorItervall(this, 10);
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTextAlarm(this, "");
        jdoSetuserTextAlarmEnde(this, "");
        jdoSetuserTextAlarmNumber(this, "");
        jdoSetuserTextDruck(this, "");
        jdoSetlimitMin(this, "");
        jdoSetlimitMax(this, "");
        jdoSetuserTextDatum(this, "");
        jdoSetuserTextZeit(this, "");
        jdoSetuserTextIoError(this, "");
        jdoSetemailText(this, "");
        jdoSetemailAdresse(this, "");
        jdoSetSmsAlarmAktive(this, false);
        jdoSetmonitoringAktive(this, false);
        jdoSetAlertParameterOwner(this, null);
    }

    /**
     * Same defaults as the no-argument constructor, with the owner taken from the argument; a null
     * argument leaves the object failing istObjectValid.
     */
    public GsmAlertParameter(DruloGsmConnectionInfo iAlertParameterOwner) {
        jdoSetstartTime(this, null);
        jdoSetstopTime(this, null);
        jdoSetintervallTime(this, 1);
        jdoSetIoErrorItervall(this, 10);
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTextAlarm(this, "");
        jdoSetuserTextAlarmEnde(this, "");
        jdoSetuserTextAlarmNumber(this, "");
        jdoSetuserTextDruck(this, "");
        jdoSetlimitMin(this, "");
        jdoSetlimitMax(this, "");
        jdoSetuserTextDatum(this, "");
        jdoSetuserTextZeit(this, "");
        jdoSetuserTextIoError(this, "");
        jdoSetemailText(this, "");
        jdoSetemailAdresse(this, "");
        jdoSetSmsAlarmAktive(this, false);
        jdoSetmonitoringAktive(this, false);
        jdoSetAlertParameterOwner(this, iAlertParameterOwner);
    }

    /**
     * Applies the defaults first and then overlays them with parsesParameterString. A null or
     * too-short string therefore yields an object with default values only and a null owner, which
     * istObjectValid rejects.
     */
    public GsmAlertParameter(String iParameterString) {
        jdoSetstartTime(this, null);
        jdoSetstopTime(this, null);
        jdoSetintervallTime(this, 1);
        jdoSetIoErrorItervall(this, 10);
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTextAlarm(this, "");
        jdoSetuserTextAlarmEnde(this, "");
        jdoSetuserTextAlarmNumber(this, "");
        jdoSetuserTextDruck(this, "");
        jdoSetlimitMin(this, "");
        jdoSetlimitMax(this, "");
        jdoSetuserTextDatum(this, "");
        jdoSetuserTextZeit(this, "");
        jdoSetuserTextIoError(this, "");
        jdoSetemailText(this, "");
        jdoSetemailAdresse(this, "");
        jdoSetSmsAlarmAktive(this, false);
        jdoSetmonitoringAktive(this, false);
        jdoSetAlertParameterOwner(this, null);
        parsesParameterString(iParameterString);
    }

    /**
     * Like the single-string constructor, but the owner is stored before parsing; parsing never
     * touches the owner, so the argument survives whatever the string contains.
     */
    public GsmAlertParameter(String iParameterString, DruloGsmConnectionInfo iAlertParameterOwner) {
        jdoSetstartTime(this, null);
        jdoSetstopTime(this, null);
        jdoSetintervallTime(this, 1);
        jdoSetIoErrorItervall(this, 10);
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTelNumber(this, "");
        jdoSetpcTelNumber(this, "");
        jdoSetEmailTelNumber(this, "");
        jdoSetuserTextAlarm(this, "");
        jdoSetuserTextAlarmEnde(this, "");
        jdoSetuserTextAlarmNumber(this, "");
        jdoSetuserTextDruck(this, "");
        jdoSetlimitMin(this, "");
        jdoSetlimitMax(this, "");
        jdoSetuserTextDatum(this, "");
        jdoSetuserTextZeit(this, "");
        jdoSetuserTextIoError(this, "");
        jdoSetemailText(this, "");
        jdoSetemailAdresse(this, "");
        jdoSetSmsAlarmAktive(this, false);
        jdoSetmonitoringAktive(this, false);
        jdoSetAlertParameterOwner(this, iAlertParameterOwner);
        parsesParameterString(iParameterString);
    }

    /**
     * Checks only for nulls: returns false if startTime, stopTime or the owner is missing, and
     * true otherwise, without comparing the two times or looking at any string.
     */
    public boolean istObjectValid() {
        if (jdoGetstartTime(this) == null)
            return false;
        if (jdoGetstopTime(this) == null)
            return false;
        if (jdoGetAlertParameterOwner(this) == null)
            return false;
        return true;
    }

    /**
     * The public setters store values without validation and pass through the jdoSet helpers, so
     * on a managed instance the StateManager sees each change.
     */
    public void setStartTime(Date iStartTime) {
        jdoSetstartTime(this, iStartTime);
    }

    public void setStopTime(Date iStopTime) {
        jdoSetstopTime(this, iStopTime);
    }

    public void setIntervallTime(int iIntervallTime) {
        jdoSetintervallTime(this, iIntervallTime);
    }

    public void setUserTelNumber(String iUserTelNumber) {
        jdoSetuserTelNumber(this, iUserTelNumber);
    }

    public void setPcTelNumber(String iPcTelNumber) {
        jdoSetpcTelNumber(this, iPcTelNumber);
    }

    public void setUserTextAlarm(String iUserTextAlarm) {
        jdoSetuserTextAlarm(this, iUserTextAlarm);
    }

    public void setUserTextAlarmEnde(String iUserTextAlarmEnde) {
        jdoSetuserTextAlarmEnde(this, iUserTextAlarmEnde);
    }

    public void setUserTextAlarmNumber(String iUserTextAlarmNumber) {
        jdoSetuserTextAlarmNumber(this, iUserTextAlarmNumber);
    }

    public void setUserTextDruck(String iUserTextDruck) {
        jdoSetuserTextDruck(this, iUserTextDruck);
    }

    public void setLimitMin(String ilimitMin) {
        jdoSetlimitMin(this, ilimitMin);
    }

    public void setLimitMax(String ilimitMax) {
        jdoSetlimitMax(this, ilimitMax);
    }

    public void setUserTextZeit(String iUserTextZeit) {
        jdoSetuserTextZeit(this, iUserTextZeit);
    }

    public void setUserTextIoError(String iUserTextIoError) {
        jdoSetuserTextIoError(this, iUserTextIoError);
    }

    public void setEmailText(String iEmailText) {
        jdoSetemailText(this, iEmailText);
    }

    public void setUserTextDatum(String iUserTextDatum) {
        jdoSetuserTextDatum(this, iUserTextDatum);
    }

    public void setMonitoringAktive(boolean iMonitoringAktive) {
        jdoSetmonitoringAktive(this, iMonitoringAktive);
    }

    public void setEmailAdresse(String iEmailAdresse) {
        jdoSetemailAdresse(this, iEmailAdresse);
    }

    public void setAlertParameterOwner(DruloGsmConnectionInfo iAlertParameterOwner) {
        jdoSetAlertParameterOwner(this, iAlertParameterOwner);
    }

    public void setSmsAlarmAktive(boolean iSmsAlarmAktive) {
        jdoSetSmsAlarmAktive(this, iSmsAlarmAktive);
    }

    public void setEmailTelNumber(String iEmailTelNumber) {
        jdoSetEmailTelNumber(this, iEmailTelNumber);
    }

    public void setIoErrorItervall(int iIoErrorItervall) {
        jdoSetIoErrorItervall(this, iIoErrorItervall);
    }

    /**
     * Each getter goes through its jdoGet helper, so on a managed instance a read can make the
     * StateManager load a field that is not yet loaded.
     */
    public Date getStartTime() {
        return jdoGetstartTime(this);
    }

    public Date getStopTime() {
        return jdoGetstopTime(this);
    }

    public int getIntervallTime() {
        return jdoGetintervallTime(this);
    }

    public String getUserTelNumber() {
        return jdoGetuserTelNumber(this);
    }

    public String getPcTelNumber() {
        return jdoGetpcTelNumber(this);
    }

    public String getUserTextAlarm() {
        return jdoGetuserTextAlarm(this);
    }

    public String getUserTextAlarmEnde() {
        return jdoGetuserTextAlarmEnde(this);
    }

    public String getUserTextAlarmNumber() {
        return jdoGetuserTextAlarmNumber(this);
    }

    public String getUserTextDruck() {
        return jdoGetuserTextDruck(this);
    }

    public String getLimitMin() {
        return jdoGetlimitMin(this);
    }

    public String getLimitMax() {
        return jdoGetlimitMax(this);
    }

    public String getUserTextZeit() {
        return jdoGetuserTextZeit(this);
    }

    public String getUserTextIoError() {
        return jdoGetuserTextIoError(this);
    }

    public String getEmailText() {
        return jdoGetemailText(this);
    }

    public String getUserTextDatum() {
        return jdoGetuserTextDatum(this);
    }

    public boolean isMonitoringAktive() {
        return jdoGetmonitoringAktive(this);
    }

    public String getEmailAdresse() {
        return jdoGetemailAdresse(this);
    }

    public DruloGsmConnectionInfo getAlertParameterOwner() {
        return jdoGetAlertParameterOwner(this);
    }

    public boolean isSmsAlarmAktive() {
        return jdoGetSmsAlarmAktive(this);
    }

    public String getEmailTelNumber() {
        return jdoGetEmailTelNumber(this);
    }

    public int getIoErrorItervall() {
        return jdoGetIoErrorItervall(this);
    }

    /**
     * Builds a fixed 300-byte block: bytes 0-3 hold the start time, 4-7 the stop time, 8-9 the
     * interval and 10 the I/O error interval, then fourteen strings follow back to back from
     * offset 11. Each string's offset is the previous offset plus the previous width; for example,
     * userTextAlarm at 59 with width 31 ends at 89, so userTextAlarmEnde starts at 90. Bytes not
     * written by a field stay zero.
     */
    public byte[] toByteArray() {
        byte[] data = new byte[300];
        // If either time is missing, the block is returned all zero and no string is written.
        if (jdoGetstartTime(this) == null || jdoGetstopTime(this) == null) {
            return data;
        }
        // The Date becomes the seconds value from getDruloTimeInSecondsFrom2000, stored as the
        // four bytes intToByteArray returns, in that order.
        int startTime = DruloUtilities.getDruloTimeInSecondsFrom2000(jdoGetstartTime(this));

        byte[] intBuff = DruloUtilities.intToByteArray(startTime);
        data[0] = intBuff[0];
        data[1] = intBuff[1];
        data[2] = intBuff[2];
        data[3] = intBuff[3];

        // Reads through the public getter, which uses the same jdoGetstopTime helper as the null
        // check above.
        int stopTime = DruloUtilities.getDruloTimeInSecondsFrom2000(getStopTime());
        intBuff = DruloUtilities.intToByteArray(stopTime);
        data[4] = intBuff[0];
        data[5] = intBuff[1];
        data[6] = intBuff[2];
        data[7] = intBuff[3];

        // Only intBuff[2] and intBuff[3] are kept, so a value that needs more than two bytes loses
        // its upper part.
        intBuff = DruloUtilities.intToByteArray(jdoGetintervallTime(this));
        data[8] = intBuff[2];
        data[9] = intBuff[3];

        // Only intBuff[3] is kept, so a single byte carries this interval.
        intBuff = DruloUtilities.intToByteArray(jdoGetIoErrorItervall(this));
        data[10] = intBuff[3];

        // userTelNumber
        byte[] stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTelNumber(this), 16);
        // The loop copies stringBuff.length bytes, not the width passed in, so the layout holds
        // only if the helper returns exactly 16 bytes here; a longer result would write into the
        // next field's offsets.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 11] = stringBuff[i];
        }
        // pcTelNumber
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetpcTelNumber(this), 16);
        // pcTelNumber occupies bytes 27-42, directly after userTelNumber at 11-26.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 27] = stringBuff[i];
        }
        // EmailTelNumber
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetEmailTelNumber(this), 16);
        // EmailTelNumber occupies bytes 43-58, and the first 31-byte text starts right after it.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 43] = stringBuff[i];
        }
        // userTextAlarm
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextAlarm(this), 31);
        // userTextAlarm occupies bytes 59-89.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 59] = stringBuff[i];
        }
        // userTextAlarmEnde
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextAlarmEnde(this), 31);
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 90] = stringBuff[i];
        }
        // userTextAlarmNumber
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextAlarmNumber(this), 16);
        // Back to width 16: userTextAlarmNumber occupies bytes 121-136, followed by userTextDruck
        // at 137-152, limitMin at 153-168 and limitMax at 169-184.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 121] = stringBuff[i];
        }
        // userTextDruck
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextDruck(this), 16);
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 137] = stringBuff[i];
        }
        // limitMin
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetlimitMin(this), 16);
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 153] = stringBuff[i];
        }
        // limitMax
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetlimitMax(this), 16);
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 169] = stringBuff[i];
        }
        // userTextDatum
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextDatum(this), 11);
        // Width 11: userTextDatum fills bytes 185-195 and userTextZeit 196-206.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 185] = stringBuff[i];
        }
        // userTextZeit
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextZeit(this), 11);
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 196] = stringBuff[i];
        }
        // userTextIoError
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetuserTextIoError(this), 31);
        // userTextIoError occupies bytes 207-237 and emailText 238-268, both width 31.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 207] = stringBuff[i];
        }
        // emailText
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetemailText(this), 31);
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 238] = stringBuff[i];
        }
        // emailAdresse
        stringBuff = DruloUtilities.parseStringToRiehleGsmByteArray(jdoGetemailAdresse(this), 31);
        // emailAdresse ends at index 299, the last byte of the 300-byte block, so no further field
        // fits without enlarging the array.
        for (int i = 0; i < stringBuff.length; i++) {
            data[i + 269] = stringBuff[i];
        }
        return data;
    }

    /**
     * Reads a text laid out by character position: position 0 is the SMS switch, 1-4 and 5-8 the
     * start and stop times, 9-10 the interval, 11 the monitoring switch, 12 the I/O error
     * interval, and the strings start at 13. Nothing changes when the text is null or shorter than
     * 302 characters, and the owner is never touched.
     */
    public void parsesParameterString(String iParameter) {
        // Requires a length of at least 302 characters; the last substring reads up to index 300.
        if (iParameter != null && iParameter.length() > 301) {
            String text = iParameter;
            // The (byte) cast keeps only the low 8 bits of the char, so any character whose low
            // byte is 1, such as code 1 or code 257, switches the SMS alarm on.
            if ((byte) text.charAt(0) == 1)
                jdoSetSmsAlarmAktive(this, true);
            else
                jdoSetSmsAlarmAktive(this, false);

            // Four characters become four bytes, each cut to its low 8 bits (char 0x00FF becomes
            // byte -1), before byteArrayToInt assembles them.
            byte[] tmpInt = new byte[4];
            tmpInt[0] = (byte)text.charAt(1);
            tmpInt[1] = (byte)text.charAt(2);
            tmpInt[2] = (byte)text.charAt(3);
            tmpInt[3] = (byte)text.charAt(4);

            // The int is widened to long and turned into a Date by getRealTimeInSecondsFrom2000.
            long tmpLong = DruloUtilities.byteArrayToInt(tmpInt);
            jdoSetstartTime(this, DruloUtilities.getRealTimeInSecondsFrom2000(tmpLong));

            tmpInt = new byte[4];
            tmpInt[0] = (byte)text.charAt(5);
            tmpInt[1] = (byte)text.charAt(6);
            tmpInt[2] = (byte)text.charAt(7);
            tmpInt[3] = (byte)text.charAt(8);
            tmpLong = DruloUtilities.byteArrayToInt(tmpInt);
            jdoSetstopTime(this, DruloUtilities.getRealTimeInSecondsFrom2000(tmpLong));

            // The upper two bytes are forced to zero, so only characters 9 and 10 form the
            // interval.
            tmpInt = new byte[4];
            tmpInt[0] = 0;
            tmpInt[1] = 0;
            tmpInt[2] = (byte)text.charAt(9);
            tmpInt[3] = (byte)text.charAt(10);
            jdoSetintervallTime(this, DruloUtilities.byteArrayToInt(tmpInt));

            // Same low-byte test as the SMS switch at position 0.
            if ((byte)text.charAt(11) == 1)
                jdoSetmonitoringAktive(this, true);
            else
                jdoSetmonitoringAktive(this,false);

            // No byte cast here, so the whole char code is used; for example, 'A' gives 65.
            jdoSetIoErrorItervall(this, (int)text.charAt(12));

            // substring end indices are exclusive, so (13, 28) yields the 15 characters at 13-27.
            // The next slot starts one position later, so the characters at 28, 44, 60, 91 and so
            // on are never read. trim strips leading and trailing characters up to U+0020, which
            // removes space and NUL padding.
            jdoSetuserTelNumber(this, text.substring(13, 28).trim());
            jdoSetpcTelNumber(this, text.substring(29, 44).trim());
            jdoSetEmailTelNumber(this, text.substring(45, 60).trim());
            // The alarm, I/O error and e-mail texts use 30-character slots, the numbers and limits
            // 15, and userTextDatum and userTextZeit 10.
            jdoSetuserTextAlarm(this, text.substring(61, 91).trim());
            jdoSetuserTextAlarmEnde(this, text.substring(92, 122).trim());
            jdoSetuserTextAlarmNumber(this, text.substring(123, 138).trim());
            jdoSetuserTextDruck(this, text.substring(139, 154).trim());
            jdoSetlimitMin(this, text.substring(155, 170).trim());
            jdoSetlimitMax(this, text.substring(171, 186).trim());
            jdoSetuserTextDatum(this, text.substring(187, 197).trim());
            jdoSetuserTextZeit(this, text.substring(198, 208).trim());
            jdoSetuserTextIoError(this, text.substring(209, 239).trim());
            jdoSetemailText(this, text.substring(240, 270).trim());
            // This slot ends at index 300, which the length check at the top guarantees exists.
            jdoSetemailAdresse(this, text.substring(271, 301).trim());
        }
    }

    /**
     * Joins the two times (written as "null" when missing), both intervals and the fourteen
     * strings, with a semicolon after every value including the last. The SMS and monitoring
     * switches and the owner are left out. Dates are rendered with Date.toString, so the text
     * depends on the default time zone.
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        if (jdoGetstartTime(this) != null)
            tmp.append(jdoGetstartTime(this)).append(";");
        else
            tmp.append("null").append(";");
        if (jdoGetstopTime(this) != null)
            tmp.append(jdoGetstopTime(this)).append(";");
        else
            tmp.append("null").append(";");
        tmp.append(jdoGetintervallTime(this)).append(";");
        tmp.append(jdoGetIoErrorItervall(this)).append(";");
        tmp.append(jdoGetuserTelNumber(this)).append(";");
        tmp.append(jdoGetpcTelNumber(this)).append(";");
        tmp.append(jdoGetEmailTelNumber(this)).append(";");
        tmp.append(jdoGetuserTextAlarm(this)).append(";");
        tmp.append(jdoGetuserTextAlarmEnde(this)).append(";");
        tmp.append(jdoGetuserTextAlarmNumber(this)).append(";");
        tmp.append(jdoGetuserTextDruck(this)).append(";");
        tmp.append(jdoGetlimitMin(this)).append(";");
        tmp.append(jdoGetlimitMax(this)).append(";");
        tmp.append(jdoGetuserTextDatum(this)).append(";");
        tmp.append(jdoGetuserTextZeit(this)).append(";");
        tmp.append(jdoGetuserTextIoError(this)).append(";");
        tmp.append(jdoGetemailText(this)).append(";");
        tmp.append(jdoGetemailAdresse(this)).append(";");

        return tmp.toString();
    }



    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
     * only the message, so it can be called from static field initializers, which cannot throw
     * checked exceptions.
     */
    static Class classForName(String iClassName) {
        try {
            return Class.forName(iClassName);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }

    /**
     * Builds a blank instance through the no-argument constructor, so the defaults are written
     * directly before the StateManager is attached and are not reported to it. Setting jdoFlags to
     * 1 then routes the getters and setters through the StateManager. jdoCopyKeyFieldsFromObjectId
     * has an empty body, so the given id leaves the new instance unchanged.
     */
    public PersistenceCapable jdoNewInstance(StateManager iStateManager, Object iObjectId) {
        GsmAlertParameter locPC = new GsmAlertParameter();
        locPC.jdoStateManager = iStateManager;
        locPC.jdoFlags = 1;
        locPC.jdoCopyKeyFieldsFromObjectId(iObjectId);
        return locPC;
    }

    /**
     * Same as the two-argument form, without the object-id step.
     */
    public PersistenceCapable jdoNewInstance(StateManager iStateManager) {
        GsmAlertParameter locPC = new GsmAlertParameter();
        locPC.jdoStateManager = iStateManager;
        locPC.jdoFlags = 1;
        return locPC;
    }

    /**
     * Must equal the length of jdoFieldNames and the number of cases in the switch methods.
     */
    protected static int jdoGetManagedFieldCount()
    {
      return 21;
    }

    /**
     * Asks the StateManager for a new value of one field and stores it straight into the field,
     * bypassing the jdoSet helpers, so the StateManager is not told of the change as a
     * modification. It needs a non-null jdoStateManager, and a number that gives a negative local
     * index or one above 20 throws IllegalArgumentException.
     */
    public void jdoReplaceField(int fieldNumber)
    {
      int localFieldNumber = fieldNumber - jdoInheritedFieldCount;
      if (localFieldNumber < 0) {
        throw new IllegalArgumentException();
      }
      // Case labels follow the order of jdoFieldNames; for example, case 11 casts the returned
      // object to Date and stores it in startTime.
      switch (localFieldNumber) {
      case 0:
        this.AlertParameterOwner = ((DruloGsmConnectionInfo)this.jdoStateManager.replacingObjectField(this, fieldNumber));
        return;
      case 1:
        this.EmailTelNumber = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 2:
        this.IoErrorItervall = this.jdoStateManager.replacingIntField(this, fieldNumber);
        return;
      case 3:
        this.SmsAlarmAktive = this.jdoStateManager.replacingBooleanField(this, fieldNumber);
        return;
      case 4:
        this.emailAdresse = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 5:
        this.emailText = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 6:
        this.intervallTime = this.jdoStateManager.replacingIntField(this, fieldNumber);
        return;
      case 7:
        this.limitMax = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 8:
        this.limitMin = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 9:
        this.monitoringAktive = this.jdoStateManager.replacingBooleanField(this, fieldNumber);
        return;
      case 10:
        this.pcTelNumber = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 11:
        // Object-typed fields come back as Object and are cast, so a value of another type throws
        // ClassCastException here.
        this.startTime = ((Date)this.jdoStateManager.replacingObjectField(this, fieldNumber));
        return;
      case 12:
        this.stopTime = ((Date)this.jdoStateManager.replacingObjectField(this, fieldNumber));
        return;
      case 13:
        this.userTelNumber = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 14:
        this.userTextAlarm = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 15:
        this.userTextAlarmEnde = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 16:
        this.userTextAlarmNumber = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 17:
        this.userTextDatum = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 18:
        this.userTextDruck = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 19:
        this.userTextIoError = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      case 20:
        this.userTextZeit = this.jdoStateManager.replacingStringField(this, fieldNumber);
        return;
      }
      // Reached only for local numbers above 20.
      throw new IllegalArgumentException();
    }

    /**
     * Applies jdoReplaceField in array order and stops at the first invalid number, leaving the
     * earlier fields already replaced.
     */
    public void jdoReplaceFields(int[] fieldNumbers)
    {
      for (int i = 0; i < fieldNumbers.length; i++)
        jdoReplaceField(fieldNumbers[i]);
    }

    /**
     * The reverse of jdoReplaceField: it hands the raw current value of one field to the
     * StateManager without using the jdoGet helpers, so no lazy load is triggered.
     */
    public void jdoProvideField(int fieldNumber)
    {
      int localFieldNumber = fieldNumber - jdoInheritedFieldCount;
      if (localFieldNumber < 0) {
        throw new IllegalArgumentException();
      }
      switch (localFieldNumber) {
      case 0:
        // Object fields use providedObjectField and strings providedStringField, while ints and
        // booleans use their own variants, matching jdoFieldTypes.
        this.jdoStateManager.providedObjectField(this, fieldNumber, this.AlertParameterOwner);
        return;
      case 1:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.EmailTelNumber);
        return;
      case 2:
        this.jdoStateManager.providedIntField(this, fieldNumber, this.IoErrorItervall);
        return;
      case 3:
        this.jdoStateManager.providedBooleanField(this, fieldNumber, this.SmsAlarmAktive);
        return;
      case 4:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.emailAdresse);
        return;
      case 5:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.emailText);
        return;
      case 6:
        this.jdoStateManager.providedIntField(this, fieldNumber, this.intervallTime);
        return;
      case 7:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.limitMax);
        return;
      case 8:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.limitMin);
        return;
      case 9:
        this.jdoStateManager.providedBooleanField(this, fieldNumber, this.monitoringAktive);
        return;
      case 10:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.pcTelNumber);
        return;
      case 11:
        this.jdoStateManager.providedObjectField(this, fieldNumber, this.startTime);
        return;
      case 12:
        this.jdoStateManager.providedObjectField(this, fieldNumber, this.stopTime);
        return;
      case 13:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTelNumber);
        return;
      case 14:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextAlarm);
        return;
      case 15:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextAlarmEnde);
        return;
      case 16:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextAlarmNumber);
        return;
      case 17:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextDatum);
        return;
      case 18:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextDruck);
        return;
      case 19:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextIoError);
        return;
      case 20:
        this.jdoStateManager.providedStringField(this, fieldNumber, this.userTextZeit);
        return;
      }
      throw new IllegalArgumentException();
    }

    /**
     * Like jdoReplaceFields, it stops at the first invalid number after the earlier fields have
     * been provided.
     */
    public void jdoProvideFields(int[] fieldNumbers)
    {
      for (int i = 0; i < fieldNumbers.length; i++)
        jdoProvideField(fieldNumbers[i]);
    }

    /**
     * Copies one field's value from another instance into this one; the Date and owner references
     * are shared, not cloned.
     */
    protected void jdoCopyField(GsmAlertParameter obj, int fieldNumber)
    {
      int localFieldNumber = fieldNumber - jdoInheritedFieldCount;
      if (localFieldNumber < 0) {
        throw new IllegalArgumentException();
      }
      switch (localFieldNumber) {
      case 0:
        this.AlertParameterOwner = obj.AlertParameterOwner;
        return;
      case 1:
        this.EmailTelNumber = obj.EmailTelNumber;
        return;
      case 2:
        this.IoErrorItervall = obj.IoErrorItervall;
        return;
      case 3:
        this.SmsAlarmAktive = obj.SmsAlarmAktive;
        return;
      case 4:
        this.emailAdresse = obj.emailAdresse;
        return;
      case 5:
        this.emailText = obj.emailText;
        return;
      case 6:
        this.intervallTime = obj.intervallTime;
        return;
      case 7:
        this.limitMax = obj.limitMax;
        return;
      case 8:
        this.limitMin = obj.limitMin;
        return;
      case 9:
        this.monitoringAktive = obj.monitoringAktive;
        return;
      case 10:
        this.pcTelNumber = obj.pcTelNumber;
        return;
      case 11:
        this.startTime = obj.startTime;
        return;
      case 12:
        this.stopTime = obj.stopTime;
        return;
      case 13:
        this.userTelNumber = obj.userTelNumber;
        return;
      case 14:
        this.userTextAlarm = obj.userTextAlarm;
        return;
      case 15:
        this.userTextAlarmEnde = obj.userTextAlarmEnde;
        return;
      case 16:
        this.userTextAlarmNumber = obj.userTextAlarmNumber;
        return;
      case 17:
        this.userTextDatum = obj.userTextDatum;
        return;
      case 18:
        this.userTextDruck = obj.userTextDruck;
        return;
      case 19:
        this.userTextIoError = obj.userTextIoError;
        return;
      case 20:
        this.userTextZeit = obj.userTextZeit;
        return;
      }
      throw new IllegalArgumentException();
    }

    /**
     * Both instances must share the same StateManager, or IllegalArgumentException is thrown; if
     * both have none, the second check throws IllegalStateException instead. An argument of
     * another type fails the cast with ClassCastException.
     */
    public void jdoCopyFields(Object obj, int[] fieldNumbers)
    {
      GsmAlertParameter testPC = (GsmAlertParameter)obj;
      if (testPC.jdoStateManager != this.jdoStateManager)
        throw new IllegalArgumentException();
      if (this.jdoStateManager == null)
        throw new IllegalStateException();
      for (int i = 0; i < fieldNumbers.length; i++)
        jdoCopyField(testPC, fieldNumbers[i]);
    }

    /**
     * This and the status queries below answer null or false for an unmanaged instance and
     * otherwise ask the StateManager.
     */
    public PersistenceManager jdoGetPersistenceManager()
    {
      return this.jdoStateManager == null ? null : this.jdoStateManager.getPersistenceManager(this);
    }

    public Object jdoGetObjectId()
    {
      return this.jdoStateManager == null ? null : this.jdoStateManager.getObjectId(this);
    }

    public Object jdoGetTransactionalObjectId()
    {
      return this.jdoStateManager == null ? null : this.jdoStateManager.getTransactionalObjectId(this);
    }

    public boolean jdoIsDeleted()
    {
      return this.jdoStateManager == null ? false : this.jdoStateManager.isDeleted(this);
    }

    public boolean jdoIsDirty()
    {
      return this.jdoStateManager == null ? false : this.jdoStateManager.isDirty(this);
    }

    public boolean jdoIsNew()
    {
      return this.jdoStateManager == null ? false : this.jdoStateManager.isNew(this);
    }

    public boolean jdoIsPersistent()
    {
      return this.jdoStateManager == null ? false : this.jdoStateManager.isPersistent(this);
    }

    public boolean jdoIsTransactional()
    {
      return this.jdoStateManager == null ? false : this.jdoStateManager.isTransactional(this);
    }

    /**
     * Does nothing without a StateManager.
     */
    public void jdoPreSerialize()
    {
      if (this.jdoStateManager == null) {
        return;
      }
      this.jdoStateManager.preSerialize(this);
    }

    /**
     * Passes the field name to the StateManager without checking it against jdoFieldNames.
     */
    public void jdoMakeDirty(String fieldName)
    {
      if (this.jdoStateManager == null) {
        return;
      }
      this.jdoStateManager.makeDirty(this, fieldName);
    }

    /**
     * Leaves jdoFlags unchanged when unmanaged; otherwise the StateManager supplies the value,
     * which changes how the jdoGet/jdoSet helpers route calls.
     */
    public void jdoReplaceFlags()
    {
      if (this.jdoStateManager == null) {
        return;
      }
      this.jdoFlags = this.jdoStateManager.replacingFlags(this);
    }

    /**
     * Synchronized so that replacements on one instance run one at a time. An existing
     * StateManager decides what replaces it, and only a first attachment goes through the
     * permission check.
     */
    public synchronized void jdoReplaceStateManager(StateManager sm)
      throws SecurityException
    {
      if (this.jdoStateManager != null) {
        this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, sm);
      }
      else {
        // The check runs only if a SecurityManager is installed; it throws SecurityException when
        // SET_STATE_MANAGER is not granted.
        SecurityManager manager = System.getSecurityManager();
        if (manager != null) manager.checkPermission(JDOPermission.SET_STATE_MANAGER);
        this.jdoStateManager = sm;
      }
    }

    /**
     * The four object-id copy methods have empty bodies and both jdoNewObjectIdInstance forms
     * return null, so no field of this class takes part in an object id.
     */
    public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.ObjectIdFieldSupplier fm, Object oid)
    {
    }
    public void jdoCopyKeyFieldsToObjectId(Object oid) {
    }
    public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.ObjectIdFieldConsumer fm, Object oid) {
    }
    public void jdoCopyKeyFieldsFromObjectId(Object oid) {
    }
    public Object jdoNewObjectIdInstance() { return null; }
    public Object jdoNewObjectIdInstance(Object oid) {
      return null;
    }
    /**
     * jdoGetVersion follows the same null-StateManager rule as the status queries, and
     * jdoIsDetached always returns false.
     */
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    public boolean jdoIsDetached() { return false; }

    /**
     * Owner getter: it has no jdoFlags test, so a managed instance always asks isLoaded and, when
     * the field is not loaded, calls getObjectField.
     */
    private static final DruloGsmConnectionInfo jdoGetAlertParameterOwner(GsmAlertParameter objPC)
    {
      if (objPC.jdoStateManager == null) {
        return objPC.AlertParameterOwner;
      }

      int fieldNumber = jdoInheritedFieldCount + 0;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.AlertParameterOwner;
      return (DruloGsmConnectionInfo)objPC.jdoStateManager.getObjectField(objPC, fieldNumber, objPC.AlertParameterOwner);
    }

    /**
     * Owner setter: with a StateManager attached, setObjectField receives the old and new values,
     * and the field is not written here.
     */
    private static final void jdoSetAlertParameterOwner(GsmAlertParameter objPC, DruloGsmConnectionInfo val)
    {
      if (objPC.jdoStateManager == null) {
        objPC.AlertParameterOwner = val;
        return;
      }

      objPC.jdoStateManager.setObjectField(objPC, jdoInheritedFieldCount + 0, objPC.AlertParameterOwner, val);
    }

    /**
     * Pattern shared by the getters below: a jdoFlags value of 0 or less, or no StateManager,
     * reads the field directly. Otherwise a loaded field is read directly, and an unloaded one is
     * fetched with getStringField, which is passed the current value.
     */
    private static final String jdoGetEmailTelNumber(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.EmailTelNumber;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.EmailTelNumber;
      }

      int fieldNumber = jdoInheritedFieldCount + 1;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.EmailTelNumber;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.EmailTelNumber);
    }

    /**
     * Pattern shared by the setters below: only a jdoFlags value of exactly 0, or no StateManager,
     * writes the field here. Any other flag value, including a negative one that lets the getters
     * read directly, hands the old and new values to setStringField.
     */
    private static final void jdoSetEmailTelNumber(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.EmailTelNumber = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.EmailTelNumber = val;
        return;
      }

      // The constant 1 is this field's index in jdoFieldNames.
      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 1, objPC.EmailTelNumber, val);
    }

    /**
     * Index 2 in jdoFieldNames; uses the int variants of the StateManager calls.
     */
    private static final int jdoGetIoErrorItervall(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.IoErrorItervall;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.IoErrorItervall;
      }

      int fieldNumber = jdoInheritedFieldCount + 2;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.IoErrorItervall;
      return objPC.jdoStateManager.getIntField(objPC, fieldNumber, objPC.IoErrorItervall);
    }

    private static final void jdoSetIoErrorItervall(GsmAlertParameter objPC, int val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.IoErrorItervall = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.IoErrorItervall = val;
        return;
      }

      objPC.jdoStateManager.setIntField(objPC, jdoInheritedFieldCount + 2, objPC.IoErrorItervall, val);
    }

    /**
     * Index 3; uses the boolean variants.
     */
    private static final boolean jdoGetSmsAlarmAktive(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.SmsAlarmAktive;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.SmsAlarmAktive;
      }

      int fieldNumber = jdoInheritedFieldCount + 3;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.SmsAlarmAktive;
      return objPC.jdoStateManager.getBooleanField(objPC, fieldNumber, objPC.SmsAlarmAktive);
    }

    private static final void jdoSetSmsAlarmAktive(GsmAlertParameter objPC, boolean val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.SmsAlarmAktive = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.SmsAlarmAktive = val;
        return;
      }

      objPC.jdoStateManager.setBooleanField(objPC, jdoInheritedFieldCount + 3, objPC.SmsAlarmAktive, val);
    }

    /**
     * Index 4, emailAdresse.
     */
    private static final String jdoGetemailAdresse(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.emailAdresse;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.emailAdresse;
      }

      int fieldNumber = jdoInheritedFieldCount + 4;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.emailAdresse;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.emailAdresse);
    }

    private static final void jdoSetemailAdresse(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.emailAdresse = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.emailAdresse = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 4, objPC.emailAdresse, val);
    }

    /**
     * Index 5, emailText.
     */
    private static final String jdoGetemailText(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.emailText;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.emailText;
      }

      int fieldNumber = jdoInheritedFieldCount + 5;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.emailText;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.emailText);
    }

    private static final void jdoSetemailText(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.emailText = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.emailText = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 5, objPC.emailText, val);
    }

    /**
     * Index 6; the int getter for intervallTime.
     */
    private static final int jdoGetintervallTime(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.intervallTime;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.intervallTime;
      }

      int fieldNumber = jdoInheritedFieldCount + 6;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.intervallTime;
      return objPC.jdoStateManager.getIntField(objPC, fieldNumber, objPC.intervallTime);
    }

    private static final void jdoSetintervallTime(GsmAlertParameter objPC, int val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.intervallTime = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.intervallTime = val;
        return;
      }

      objPC.jdoStateManager.setIntField(objPC, jdoInheritedFieldCount + 6, objPC.intervallTime, val);
    }

    /**
     * Index 7, limitMax, which comes before limitMin because the names are in alphabetical order.
     */
    private static final String jdoGetlimitMax(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.limitMax;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.limitMax;
      }

      int fieldNumber = jdoInheritedFieldCount + 7;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.limitMax;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.limitMax);
    }

    private static final void jdoSetlimitMax(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.limitMax = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.limitMax = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 7, objPC.limitMax, val);
    }

    private static final String jdoGetlimitMin(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.limitMin;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.limitMin;
      }

      int fieldNumber = jdoInheritedFieldCount + 8;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.limitMin;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.limitMin);
    }

    private static final void jdoSetlimitMin(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.limitMin = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.limitMin = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 8, objPC.limitMin, val);
    }

    /**
     * Index 9; the boolean getter for monitoringAktive.
     */
    private static final boolean jdoGetmonitoringAktive(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.monitoringAktive;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.monitoringAktive;
      }

      int fieldNumber = jdoInheritedFieldCount + 9;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.monitoringAktive;
      return objPC.jdoStateManager.getBooleanField(objPC, fieldNumber, objPC.monitoringAktive);
    }

    private static final void jdoSetmonitoringAktive(GsmAlertParameter objPC, boolean val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.monitoringAktive = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.monitoringAktive = val;
        return;
      }

      objPC.jdoStateManager.setBooleanField(objPC, jdoInheritedFieldCount + 9, objPC.monitoringAktive, val);
    }

    /**
     * Index 10, pcTelNumber.
     */
    private static final String jdoGetpcTelNumber(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.pcTelNumber;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.pcTelNumber;
      }

      int fieldNumber = jdoInheritedFieldCount + 10;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.pcTelNumber;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.pcTelNumber);
    }

    private static final void jdoSetpcTelNumber(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.pcTelNumber = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.pcTelNumber = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 10, objPC.pcTelNumber, val);
    }

    /**
     * Index 11; Date is an object field, so the StateManager's result is cast back to Date.
     */
    private static final Date jdoGetstartTime(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.startTime;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.startTime;
      }

      int fieldNumber = jdoInheritedFieldCount + 11;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.startTime;
      return (Date)objPC.jdoStateManager.getObjectField(objPC, fieldNumber, objPC.startTime);
    }

    private static final void jdoSetstartTime(GsmAlertParameter objPC, Date val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.startTime = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.startTime = val;
        return;
      }

      objPC.jdoStateManager.setObjectField(objPC, jdoInheritedFieldCount + 11, objPC.startTime, val);
    }

    /**
     * Index 12, stopTime, handled like startTime.
     */
    private static final Date jdoGetstopTime(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.stopTime;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.stopTime;
      }

      int fieldNumber = jdoInheritedFieldCount + 12;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.stopTime;
      return (Date)objPC.jdoStateManager.getObjectField(objPC, fieldNumber, objPC.stopTime);
    }

    private static final void jdoSetstopTime(GsmAlertParameter objPC, Date val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.stopTime = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.stopTime = val;
        return;
      }

      objPC.jdoStateManager.setObjectField(objPC, jdoInheritedFieldCount + 12, objPC.stopTime, val);
    }

    /**
     * Index 13, userTelNumber.
     */
    private static final String jdoGetuserTelNumber(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTelNumber;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTelNumber;
      }

      int fieldNumber = jdoInheritedFieldCount + 13;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTelNumber;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTelNumber);
    }

    private static final void jdoSetuserTelNumber(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTelNumber = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTelNumber = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 13, objPC.userTelNumber, val);
    }

    private static final String jdoGetuserTextAlarm(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextAlarm;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextAlarm;
      }

      int fieldNumber = jdoInheritedFieldCount + 14;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextAlarm;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextAlarm);
    }

    private static final void jdoSetuserTextAlarm(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextAlarm = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextAlarm = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 14, objPC.userTextAlarm, val);
    }

    /**
     * Index 15, userTextAlarmEnde.
     */
    private static final String jdoGetuserTextAlarmEnde(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextAlarmEnde;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextAlarmEnde;
      }

      int fieldNumber = jdoInheritedFieldCount + 15;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextAlarmEnde;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextAlarmEnde);
    }

    private static final void jdoSetuserTextAlarmEnde(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextAlarmEnde = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextAlarmEnde = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 15, objPC.userTextAlarmEnde, val);
    }

    private static final String jdoGetuserTextAlarmNumber(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextAlarmNumber;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextAlarmNumber;
      }

      int fieldNumber = jdoInheritedFieldCount + 16;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextAlarmNumber;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextAlarmNumber);
    }

    private static final void jdoSetuserTextAlarmNumber(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextAlarmNumber = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextAlarmNumber = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 16, objPC.userTextAlarmNumber, val);
    }

    /**
     * Index 17, userTextDatum, which comes before userTextDruck in the name order.
     */
    private static final String jdoGetuserTextDatum(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextDatum;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextDatum;
      }

      int fieldNumber = jdoInheritedFieldCount + 17;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextDatum;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextDatum);
    }

    private static final void jdoSetuserTextDatum(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextDatum = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextDatum = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 17, objPC.userTextDatum, val);
    }

    private static final String jdoGetuserTextDruck(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextDruck;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextDruck;
      }

      int fieldNumber = jdoInheritedFieldCount + 18;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextDruck;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextDruck);
    }

    private static final void jdoSetuserTextDruck(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextDruck = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextDruck = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 18, objPC.userTextDruck, val);
    }

    /**
     * Index 19, userTextIoError.
     */
    private static final String jdoGetuserTextIoError(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextIoError;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextIoError;
      }

      int fieldNumber = jdoInheritedFieldCount + 19;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextIoError;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextIoError);
    }

    private static final void jdoSetuserTextIoError(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextIoError = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextIoError = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 19, objPC.userTextIoError, val);
    }

    /**
     * Index 20, the last entry of jdoFieldNames.
     */
    private static final String jdoGetuserTextZeit(GsmAlertParameter objPC)
    {
      if (objPC.jdoFlags <= 0) {
        return objPC.userTextZeit;
      }
      if (objPC.jdoStateManager == null) {
        return objPC.userTextZeit;
      }

      int fieldNumber = jdoInheritedFieldCount + 20;
      if (objPC.jdoStateManager.isLoaded(objPC, fieldNumber))
        return objPC.userTextZeit;
      return objPC.jdoStateManager.getStringField(objPC, fieldNumber, objPC.userTextZeit);
    }

    private static final void jdoSetuserTextZeit(GsmAlertParameter objPC, String val)
    {
      if (objPC.jdoFlags == 0) {
        objPC.userTextZeit = val;
        return;
      }
      if (objPC.jdoStateManager == null) {
        objPC.userTextZeit = val;
        return;
      }

      objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 20, objPC.userTextZeit, val);
    }

    /**
     * Runs after the static field initializers above it, so jdoFieldNames, jdoFieldTypes and
     * jdoFieldFlags are already filled when passed in. It registers the class with JDOImplHelper
     * together with a new instance built by the no-argument constructor, whose jdoNewInstance
     * methods can create further instances.
     */
    static
    {
      JDOImplHelper.registerClass(class$LModel$com$GSM$GsmAlertParameter != null ? class$LModel$com$GSM$GsmAlertParameter : (class$LModel$com$GSM$GsmAlertParameter = classForName("Model.com.GSM.GsmAlertParameter")), jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new GsmAlertParameter());
    }
}
