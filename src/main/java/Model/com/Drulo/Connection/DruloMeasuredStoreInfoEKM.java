/*
 * Holds the summary of one measurement read from a device as an object that JDO can persist: four
 * timestamps, limits, two battery voltages, buffer pointers, a value count, two intervals, a
 * trigger number and two display settings. Every public getter and setter goes through a private
 * static jdoGet or jdoSet helper, which uses the raw field while the object is unmanaged and
 * otherwise consults the attached StateManager. getAsciInfo and setAsciInfo turn the state into
 * pipe-separated text and back, and equals and toString read the same sixteen fields through the
 * same helpers. The jdo-prefixed members implement PersistenceCapable, and a single field
 * numbering ties the switch methods, the helpers and the registered metadata together: 0 to 15,
 * alphabetical by field name.
 */
package Model.com.Drulo.Connection;

import Model.com.Drulo.DruloSetAsciException;

import java.util.Date;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Diese Klasse dient als Informationscontainer über Auslesen und Speicherung von Messdaten
 * für EKM-Geräte
 */
public class DruloMeasuredStoreInfoEKM implements PersistenceCapable {

    /** Id für die FileVersion */
    public static final String FILE_VERSION_ID_V2 = "EKM File version 1.0";

    /* Messtartzeitpunkt (UTC im RecordTime-Format) */
    private java.util.Date startTime;
    /* Messendzeitpunkt (UTC im RecordTime-Format) */
    private java.util.Date endTime;
    /* Messtartzeitpunkt Trigger (UTC im RecordTime-Format) */
    private java.util.Date startTriggerTime;
    /* Messendzeitpunkt Trigger (UTC im RecordTime-Format) */
    private java.util.Date endTriggerTime;
    /* Gemessene untere Grenze */
    private int limitMin;
    /* Gemessene obere Grenze */
    private int limitMax;
    /* Gemessene Batteriespannung (mV) */
    private int batteryVoltage;
    /** Startadresse der Messdaten im DataLoggerBuffer */
    private int startPointerAddress;
    /** Endadresse der Messdaten im DataLoggerBuffer */
    private int endPointerAddress;
    /** Anzahl der Messdaten im DataLoggerBuffer */
    private int measuredValueCount;
    /* LfdTriggerNr je nach Gerätetyp */
    private int lfdTriggerNr;
    /* Eingestellte Aufnahmeinterval */
    private byte intervallMess;
    /* Eingestellte Speicherinterval */
    private byte intervallSave;
    /* Gemessene externe BatterieSpannung */
    private int externalBatteryVoltage;
    /** Gibt den Wert von LiquidTight wieder (Standard 1000) */
    private double liquidTight;
    /** Gibt den ScaleMode wieder, z.B. 100 für 100% oder einen Sonderwert */
    private int chartScaleMode;

    /**
     * Constructor DruloMeasuredStoreInfoEKM.
     */
    public DruloMeasuredStoreInfoEKM() {
        // Fields are assigned directly, not through the jdoSet helpers, because a fresh object has
        // no state manager and jdoFlags is 0. The static initializer also calls this constructor
        // to build the instance it registers.
        super();
        startTime = null;
        endTime = null;
        startTriggerTime = null;
        endTriggerTime = null;
        // -1 marks a value not yet read for the limits, both voltages, both intervals and the
        // trigger number, while the pointers and the count start at 0. getAsciInfo writes these
        // markers out as they are, e.g. limitMin -1 becomes the text -1.
        limitMax = -1;
        limitMin = -1;
        batteryVoltage = -1;
        startPointerAddress = 0;
        endPointerAddress = 0;
        measuredValueCount = 0;
        intervallMess = -1;
        intervallSave = -1;
        lfdTriggerNr = -1;
        externalBatteryVoltage = -1;
        // Neither constructor takes liquidTight or chartScaleMode, so 1000 and 100 hold until a
        // setter or setAsciInfo changes them.
        liquidTight = 1000;
        chartScaleMode=100;
    }

    /**
     * Constructor DruloMeasuredStoreInfoEKM.
     * @param startTime  						Start der Messung
     * @param endTime							Ende der Messung
     * @param startTriggerTime
     * @param endTriggerTime
     * @param limitMin							unterer Grenzwert der Messung
     * @param limitMax							oberer Grenzwert der Messung
     * @param batteryVoltage
     * @param startPointerAdress
     * @param endPointerAdress
     * @param measurementValueCount
     * @param intervallMess						Messaufnahmeinterval
     * @param intervallSave						Speicherungsinterval
     * @param lfdTriggerNr
     * @param externalBatteryVoltage
     */
    public DruloMeasuredStoreInfoEKM(java.util.Date startTime, java.util.Date endTime, java.util.Date startTriggerTime, java.util.Date endTriggerTime, int limitMin, int limitMax,int batteryVoltage,
                                     int startPointerAdress, int endPointerAdress, int measurementValueCount, byte intervallMess, byte intervallSave, int lfdTriggerNr, int externalBatteryVoltage) {
        // limitMin comes before limitMax in the parameter list. The Date arguments are stored as
        // references, so later changes to the caller's Date objects show through the getters.
        super();
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTriggerTime = startTriggerTime;
        this.endTriggerTime = endTriggerTime;
        this.limitMax = limitMax;
        this.limitMin = limitMin;
        this.batteryVoltage = batteryVoltage;
        this.startPointerAddress = startPointerAdress;
        this.endPointerAddress = endPointerAdress;
        this.measuredValueCount = measurementValueCount;
        this.intervallMess = intervallMess;
        this.intervallSave = intervallSave;
        this.lfdTriggerNr = lfdTriggerNr;
        this.externalBatteryVoltage = externalBatteryVoltage;
        // Even this full constructor resets liquidTight to 1000 and chartScaleMode to 100, since
        // it has no parameters for them.
        this.liquidTight = 1000;
        this.chartScaleMode=100;
    }

    /**
     * Method setStartTime.
     * @param startTime
     */
    public void setStartTime(java.util.Date startTime) {
        // Each public setter delegates to its jdoSet helper, so that once the object is managed
        // the state manager receives both the old and the new value. Assigning the field directly
        // would bypass that tracking.
        jdoSetstartTime(this, startTime);
    }

    /**
     * Method setEndTime.
     * @param endTime
     */
    public void setEndTime(java.util.Date endTime) {
        jdoSetendTime(this, endTime);
    }

    /**
     * Method setStartTriggerTime
     * Messtartzeitpunkt Trigger (UTC im RecordTime-Format)
     * @param startTriggerTime
     */
    public void setStartTriggerTime(java.util.Date startTriggerTime) {
        // null is accepted and stored. getAsciInfo then writes an empty field, and setAsciInfo
        // reads an empty field back as null, so a null time survives a text round trip.
        jdoSetstartTriggerTime(this, startTriggerTime);
    }

    /**
     * Method setEndTriggerTime
     * Messendzeitpunkt Trigger (UTC im RecordTime-Format)
     * @param endTriggerTime
     */
    public void setEndTriggerTime(java.util.Date endTriggerTime) {
        jdoSetendTriggerTime(this, endTriggerTime);
    }

    /**
     * Method setLimitMin
     * Gemessene untere Grenze
     * @param limitMin untere Grenze
     */
    public void setLimitMin(int limitMin) {
        // setLimitMin does not compare the value with limitMax; any int is stored, including
        // values above the current maximum.
        jdoSetlimitMin(this, limitMin);
    }

    /**
     * Method setLimitMax
     * Gemessene obere Grenze
     * @param limitMax obere Grenze
     */
    public void setLimitMax(int limitMax) {
        jdoSetlimitMax(this, limitMax);
    }

    /**
     * Method setBatteryVoltage
     * Gemessene Batteriespannung (mV)
     * @param batteryVoltage
     */
    public void setBatteryVoltage(int batteryVoltage) {
        jdoSetbatteryVoltage(this, batteryVoltage);
    }

    /**
     * Method setStartPointerAddress
     * Startadresse der Messdaten im DataLoggerBuffer
     * @param startPointerAddress
     */
    public void setStartPointerAddress(int startPointerAddress) {
        jdoSetstartPointerAddress(this, startPointerAddress);
    }

    /**
     * Method setEndPointerAddress
     * Endadresse der Messdaten im DataLoggerBuffer
     * @param endPointerAddress
     */
    public void setEndPointerAddress(int endPointerAddress) {
        jdoSetendPointerAddress(this, endPointerAddress);
    }

    /**
     * Method setMeasuredValueCount
     * Anzahl der Messdaten im DataLoggerBuffer
     * @param measuredValueCount
     */
    public void setMeasuredValueCount(int measuredValueCount) {
        jdoSetmeasuredValueCount(this, measuredValueCount);
    }

    /**
     * Method setLfdTriggerNr
     * LfdTriggerNr je nach Gerätetyp
     * @param lfdTriggerNr
     */
    public void setLfdTriggerNr(int lfdTriggerNr) {
        jdoSetlfdTriggerNr(this, lfdTriggerNr);
    }

    /**
     * Method setIntervallMess
     * Eingestellte Aufnahmeinterval
     * @param intervalMess
     */
    public void setIntervallMess(byte intervalMess) {
        // The interval is a byte, so only -128 to 127 fit. In text form setAsciInfo rejects
        // anything outside that range through Byte.parseByte.
        jdoSetintervallMess(this, intervalMess);
    }

    /**
     * Method setIntervallSave
     * Eingestellte Speicherinterval
     * @param intervalSave
     */
    public void setIntervallSave(byte intervalSave) {
        jdoSetintervallSave(this, intervalSave);
    }

    /**
     * Method setLiquidTight
     * @param liquidTight
     */
    public void setLiquidTight(double liquidTight) {
        // Stored as a double. getAsciInfo writes it in Java's double format, e.g. 1000 becomes
        // 1000.0, which Double.parseDouble reads back unchanged.
        jdoSetliquidTight(this, liquidTight);
    }

    /**
     * Method setChartScaleMode
     * @param chartScaleMode  z.B. 100 für 100% oder ein Sonderwert
     */
    public void setChartScaleMode(int chartScaleMode) {
        jdoSetchartScaleMode(this, chartScaleMode);
    }

    /**
     * Method setExternalBatteryVoltage
     * Gemessene externe BatterieSpannung
     * @param externalBatteryVoltage
     */
    public void setExternalBatteryVoltage(int externalBatteryVoltage) {
        jdoSetexternalBatteryVoltage(this, externalBatteryVoltage);
    }

    /**
     * Method getStartTime
     * Messtartzeitpunkt (UTC im RecordTime-Format)
     * @return Messstartzeitpunkt
     */
    public java.util.Date getStartTime() {
        // Each public getter reads through its jdoGet helper. When the object is managed and the
        // field is not loaded, the helper asks the state manager for the value before returning
        // it.
        return jdoGetstartTime(this);
    }

    /**
     * Method getEndTime
     * Messendzeitpunkt (UTC im RecordTime-Format)
     * @return Messendzeitpunkt
     */
    public java.util.Date getEndTime() {
        return jdoGetendTime(this);
    }

    /**
     * Method getStartTriggerTime
     * Messtartzeitpunkt Trigger (UTC im RecordTime-Format)
     * @return Messstartzeitpunkt
     */
    public java.util.Date getStartTriggerTime() {
        return jdoGetstartTriggerTime(this);
    }

    /**
     * Method getEndTriggerTime
     * Messendzeitpunkt Trigger (UTC im RecordTime-Format)
     * @return Messendzeitpunkt
     */
    public java.util.Date getEndTriggerTime() {
        return jdoGetendTriggerTime(this);
    }

    /**
     * Method getLimitMin
     * Untere Grenze
     * @return untere Grenze
     */
    public int getLimitMin() {
        return jdoGetlimitMin(this);
    }

    /**
     * Method getLimitMax
     * obere Grenze
     * @return obere Grenze
     */
    public int getLimitMax() {
        return jdoGetlimitMax(this);
    }

    /**
     * Method getBatteryVoltage
     * Gemessene Batteriespannung
     * @return Batteriespannung (mV)
     */
    public int getBatteryVoltage() {
        return jdoGetbatteryVoltage(this);
    }

    /**
     * Method getStartPointerAddress
     * Startadresse der Messdaten im DataLoggerBuffer
     * @return Startadresse
     */
    public int getStartPointerAddress() {
        return jdoGetstartPointerAddress(this);
    }

    /**
     * Method getEndPointerAddress
     * Endadresse der Messdaten im DataLoggerBuffer
     * @return Endadresse
     */
    public int getEndPointerAddress() {
        return jdoGetendPointerAddress(this);
    }

    /**
     * Method getMeasuredValueCount
     * Anzahl der Messdaten im DataLoggerBuffer
     * @return Anzahl der Messdaten
     */
    public int getMeasuredValueCount() {
        return jdoGetmeasuredValueCount(this);
    }

    /**
     * Method getLfdTriggerNr
     * LfdTriggerNr je nach Gerätetyp
     * @return Lfd. Trigger Nr
     */
    public int getLfdTriggerNr() {
        return jdoGetlfdTriggerNr(this);
    }

    /**
     * Method getIntervallMess
     * Messaufnahmeinterval
     * @return Messaufnahmeinterval
     */
    public byte getIntervallMess() {
        return jdoGetintervallMess(this);
    }

    /**
     * Method getIntervallSave
     * Speicherinterval
     * @return Speicherinterval
     */
    public byte getIntervallSave() {
        return jdoGetintervallSave(this);
    }

    /**
     * Follows the same managed read path as the other getters and returns 1000 until a setter or
     * setAsciInfo sets another value.
     */
    public double getLiquidTight() {
        return jdoGetliquidTight(this);
    }

    /**
     * Method getChartScaleMode
     * @return chartScaleMode
     */
    public int getChartScaleMode() {
        return jdoGetchartScaleMode(this);
    }

    /**
     * Method getExternalBatteryVoltage
     * Externe Batteriespannung
     * @return Batteriespannung
     */
    public int getExternalBatteryVoltage() {
        return jdoGetexternalBatteryVoltage(this);
    }

    /**
     * Method getAsciInfo.
     * Diese Methode erzeugt einen String des gesamten Objektzustands
     * @return String des Objektes
     */
     public String getAsciInfo() {
        // Builds one line of seventeen pipe-terminated fields followed by a closing #| marker: the
        // version text, the four times, then twelve numbers in the order setAsciInfo reads them.
        // For a default object the result is EKM File version
        // 1.0|||||-1|-1|-1|0|0|0|-1|-1|-1|-1|1000.0|100|#|.
        StringBuffer temp = new StringBuffer();
        // setAsciInfo starts parsing at the start time and reads its last field up to the end of
        // the string. It therefore accepts this line only once the leading version text and the
        // trailing separator and # marker are removed.
        temp.append(FILE_VERSION_ID_V2).append("|");
        // Times are written as milliseconds since the epoch via Date.getTime(), so the text does
        // not depend on a time zone. A null time leaves an empty field between two separators.
        if(jdoGetstartTime(this) != null) temp.append(jdoGetstartTime(this).getTime()).append("|");   // Messstartzeit
        else temp.append("").append("|");
        if(jdoGetendTime(this) != null) temp.append(jdoGetendTime(this).getTime()).append("|");       // Messendzeit
        else temp.append("").append("|");
        if(jdoGetstartTriggerTime(this) != null) temp.append(jdoGetstartTriggerTime(this).getTime()).append("|");   // Messstartzeit Trigger
        else temp.append("").append("|");
        if(jdoGetendTriggerTime(this) != null) temp.append(jdoGetendTriggerTime(this).getTime()).append("|");       // Messendzeit Trigger
        else temp.append("").append("|");
        // The numeric fields must stay in the same order that setAsciInfo reads them. Reordering
        // one side alone shifts every later field into the wrong member.
        temp.append(jdoGetlimitMin(this)).append("|");
        temp.append(jdoGetlimitMax(this)).append("|");
        temp.append(jdoGetbatteryVoltage(this)).append("|");                              // Batteriespannung
        temp.append(jdoGetstartPointerAddress(this)).append("|");                         // Messwertbegin
        temp.append(jdoGetendPointerAddress(this)).append("|");                           // Messwertende
        temp.append(jdoGetmeasuredValueCount(this)).append("|");           // Anzahl der Messdaten
        temp.append(jdoGetintervallMess(this)).append("|");                            // Messaufnahmeinterval
        temp.append(jdoGetintervallSave(this)).append("|");                            // Messdatenspeicherinterval
        temp.append(jdoGetlfdTriggerNr(this)).append("|");
        temp.append(jdoGetexternalBatteryVoltage(this)).append("|");
        temp.append(jdoGetliquidTight(this)).append("|");
        temp.append(jdoGetchartScaleMode(this)).append("|");
        // The # marker closes the record after the separator of the last value.
        temp.append("#").append("|");
        return temp.toString();
    }


    /**
     * Method setAsciInfo.
     * Diese Methode setzt das Objekt aus einer ASCI Zeichenkette um.
     * @param parsString Zeichenkette mit den durch "|" getrennten Werten ab der Startzeit
     * @throws DruloSetAsciException
     */
    public void setAsciInfo(String parsString) throws DruloSetAsciException
    {
      // The whole parse sits in one try block, so any failure is rethrown as
      // DruloSetAsciException. This covers a missing separator, an unparsable number, a byte out
      // of range and a null argument. Fields assigned before the failure keep their new values.
      try{
        // Surrounding whitespace is trimmed first. An empty or blank string makes the check below
        // false and leaves the object unchanged without any error.
        String s = parsString.trim();
        if(! s.equals("") && s.length() > 0){
          // Each step takes the text up to the next |, stores it, then drops it together with its
          // separator. If no | remains, indexOf gives -1, substring(0,-1) throws, and the parse
          // ends.
          int p = s.indexOf("|");
          String temp = s.substring(0,p);
          // An empty field becomes null; otherwise the text is read as epoch milliseconds,
          // matching what getAsciInfo writes. For example, 0 gives the epoch instant and an empty
          // field gives null.
          jdoSetstartTime(this, temp.length() == 0 ? null : new Date(new Long(temp).longValue()));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetendTime(this, temp.length() == 0 ? null : new Date(new Long(temp).longValue()));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetstartTriggerTime(this, temp.length() == 0 ? null : new Date(new Long(temp).longValue()));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetendTriggerTime(this, temp.length() == 0 ? null : new Date(new Long(temp).longValue()));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          // Numeric fields have no empty case: an empty field fails Integer.parseInt and aborts
          // the parse.
          jdoSetlimitMin(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetlimitMax(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetbatteryVoltage(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetstartPointerAddress(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetendPointerAddress(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetmeasuredValueCount(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          // Byte.parseByte accepts only -128 to 127, so an interval text such as 200 aborts the
          // parse.
          jdoSetintervallMess(this, Byte.parseByte(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetintervallSave(this, Byte.parseByte(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetlfdTriggerNr(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          jdoSetexternalBatteryVoltage(this, Integer.parseInt(temp));
          s = s.substring(p+1,s.length());
          p = s.indexOf("|");
          temp = s.substring(0,p);
          // Parsed as a double, so both 1000 and 1000.0 are accepted.
          jdoSetliquidTight(this, Double.parseDouble(temp));
          s = s.substring(p+1,s.length());
          // The last field has no separator after it, so the whole remainder becomes
          // chartScaleMode, and text such as 100|#| fails Integer.parseInt. A valid input is
          // 0||||5|9|3000|0|10|10|1|1|-1|-1|1000.0|100, which gives startTime at the epoch, three
          // null times, limitMin 5, limitMax 9 and chartScaleMode 100.
          temp = s.substring(0,s.length());
          jdoSetchartScaleMode(this, Integer.parseInt(temp));
       }
      }catch(Exception ex){
          // Only ex.getMessage() is passed on, so the new exception carries the text but not the
          // original exception. For some failures, such as a null argument, that message may be
          // null.
          throw new DruloSetAsciException(ex.getMessage());
      }
    }

    /**
     * Method equals.
     * Objektgleichheitsprüfung
     * Diese Methode vergleicht dieses Objekt mit einem anderen
     * @param obj
     * @return true, falls die Objekte den selben Zustand haben.
     */
    @Override
    public boolean equals(Object obj){
        // Compares all sixteen persistent fields through the jdoGet helpers, so a managed object
        // may have fields loaded by its state manager during the comparison. The identity check
        // answers first without touching any field.
        if(this == obj)return true;
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if(obj instanceof DruloMeasuredStoreInfoEKM == false) return false;
        DruloMeasuredStoreInfoEKM ds = (DruloMeasuredStoreInfoEKM)obj;
        // Times are compared null-safely: two nulls match, exactly one null does not, and
        // otherwise Date.equals compares the millisecond values.
        if(jdoGetstartTime(this) == null ? jdoGetstartTime(ds) != null : !jdoGetstartTime(this).equals(jdoGetstartTime(ds)))return false;
        if(jdoGetendTime(this) == null ? jdoGetendTime(ds) != null : !jdoGetendTime(this).equals(jdoGetendTime(ds)))return false;
        if(jdoGetstartTriggerTime(this) == null ? jdoGetstartTriggerTime(ds) != null : !jdoGetstartTriggerTime(this).equals(jdoGetstartTriggerTime(ds)))return false;
        if(jdoGetendTriggerTime(this) == null ? jdoGetendTriggerTime(ds) != null : !jdoGetendTriggerTime(this).equals(jdoGetendTriggerTime(ds)))return false;
        if(jdoGetlimitMin(this) != jdoGetlimitMin(ds))return false;
        if(jdoGetlimitMax(this) != jdoGetlimitMax(ds))return false;
        if(jdoGetbatteryVoltage(this) != jdoGetbatteryVoltage(ds))return false;
        if(jdoGetstartPointerAddress(this) != jdoGetstartPointerAddress(ds))return false;
        if(jdoGetendPointerAddress(this) != jdoGetendPointerAddress(ds))return false;
        if(jdoGetmeasuredValueCount(this) != jdoGetmeasuredValueCount(ds))return false;
        if(jdoGetintervallMess(this) != jdoGetintervallMess(ds))return false;
        if(jdoGetintervallSave(this) != jdoGetintervallSave(ds))return false;
        if(jdoGetlfdTriggerNr(this) != jdoGetlfdTriggerNr(ds))return false;
        if(jdoGetexternalBatteryVoltage(this) != jdoGetexternalBatteryVoltage(ds))return false;
        // liquidTight is compared with !=, so a NaN value never equals itself and 0.0 equals -0.0.
        if(jdoGetliquidTight(this) != jdoGetliquidTight(ds))return false;
        if(jdoGetchartScaleMode(this) != jdoGetchartScaleMode(ds))return false;
        return true;
    }

     /**
     * Method toString.
     * Diese Methode erzeugt einen String des gesamten Objektzustands
     * @return String des Objektes
     */
    @Override
    public String toString() {
        // Joins the same sixteen values with ; instead of |, with no version prefix and no end
        // marker. Dates appear in Date.toString form and null times as the text null. setAsciInfo
        // cannot read this output.
        StringBuffer temp = new StringBuffer();
        temp.append(jdoGetstartTime(this)).append(";");   // Messstartzeit
        temp.append(jdoGetendTime(this)).append(";");       // Messendzeit
        temp.append(jdoGetstartTriggerTime(this)).append(";");  // TriggerStartzeit
        temp.append(jdoGetendTriggerTime(this)).append(";");    // Triggerendzeit
        temp.append(jdoGetlimitMin(this)).append(";");
        temp.append(jdoGetlimitMax(this)).append(";");
        temp.append(jdoGetbatteryVoltage(this)).append(";");                              // Batteriespannung
        temp.append(jdoGetstartPointerAddress(this)).append(";");                         // Messwertbegin
        temp.append(jdoGetendPointerAddress(this)).append(";");                           // Messwertende
        temp.append(jdoGetmeasuredValueCount(this)).append(";");           // Anzahl der Messdaten
        temp.append(jdoGetintervallMess(this)).append(";");                            // Messaufnahmeinterval
        temp.append(jdoGetintervallSave(this)).append(";");                            // Messdatenspeicherinterval
        temp.append(jdoGetlfdTriggerNr(this)).append(";");
        temp.append(jdoGetexternalBatteryVoltage(this)).append(";");  // externe Batteriespannung
        temp.append(jdoGetliquidTight(this)).append(";");
        temp.append(jdoGetchartScaleMode(this));
        return temp.toString();
    }


// JDO Classes
   protected transient byte jdoFlags;
   /**
    * Never assigned, so it stays null and the class is registered with no persistent superclass,
    * consistent with jdoInheritedFieldCount being 0.
    */
   private static Class jdoPersistenceCapableSuperclass;
   /**
    * The name, type and flag arrays are filled in the static initializer and share one index.
    * Position i describes the field whose number is jdoInheritedFieldCount + i.
    */
   private static Class jdoFieldTypes[];
   private static String jdoFieldNames[];
   private static byte jdoFieldFlags[];
   /**
    * Set to 0 in the static initializer, so absolute field numbers equal the switch indexes 0 to
    * 15 used throughout.
    */
   private static int jdoInheritedFieldCount;
   /**
    * Transient like jdoFlags, so neither is written by Java serialization. It is null while the
    * object is unmanaged, which every jdo method treats as direct field access or a neutral
    * answer.
    */
   protected transient StateManager jdoStateManager;

    /**
     * Creates a new instance bound to the given state manager. Flags set to 1 make every jdoGet
     * helper consult the manager instead of returning the raw field. The key-copy call has an
     * empty body, so oid does not change the new object.
     */
    public PersistenceCapable jdoNewInstance( StateManager sm, Object oid )
    {
      DruloMeasuredStoreInfoEKM result = new DruloMeasuredStoreInfoEKM();
      result.jdoStateManager = sm;
      result.jdoFlags = 1;
      result.jdoCopyKeyFieldsFromObjectId( oid );
      return result;
    }

    /**
     * Same as the two-argument form, minus the object id step.
     */
    public PersistenceCapable jdoNewInstance( StateManager sm )
    {
      DruloMeasuredStoreInfoEKM result = new DruloMeasuredStoreInfoEKM();
      result.jdoStateManager = sm;
      result.jdoFlags = 1;
      return result;
    }

    /**
     * 16 must match the number of entries in jdoFieldNames and the cases 0 to 15 in the replace,
     * provide and copy switches. Adding a persistent field means updating all of them, the
     * accessor offsets and the static arrays together.
     */
    protected static int jdoGetManagedFieldCount()
    {
      return 16;
    }

    /**
     * Pulls one field's value from the state manager into the raw field, choosing the
     * replacingXField call that matches the field's type. The numbering is alphabetical by name,
     * e.g. 3 is endTime and 11 is liquidTight.
     */
    public void jdoReplaceField( int fieldNumber )
    {
      // Subtracting the inherited count turns the absolute field number into this class's index. A
      // number below the count throws here, and one above 15 throws in the default case.
      int index = fieldNumber - jdoInheritedFieldCount;
      if ( index < 0 )
      {
        throw new IllegalArgumentException();
      }
      switch ( index )
      {
        case 0:
          batteryVoltage = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 1:
          chartScaleMode = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 2:
          endPointerAddress = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 3:
          // replacingObjectField returns Object, so the value is cast to Date. Anything other than
          // a Date or null would throw ClassCastException.
          endTime = (java.util.Date) jdoStateManager.replacingObjectField( this, fieldNumber );
          return;
        case 4:
          endTriggerTime = (java.util.Date) jdoStateManager.replacingObjectField( this, fieldNumber );
          return;
        case 5:
          externalBatteryVoltage = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 6:
          intervallMess = jdoStateManager.replacingByteField( this, fieldNumber );
          return;
        case 7:
          intervallSave = jdoStateManager.replacingByteField( this, fieldNumber );
          return;
        case 8:
          lfdTriggerNr = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 9:
          limitMax = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 10:
          limitMin = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 11:
          liquidTight = jdoStateManager.replacingDoubleField( this, fieldNumber );
          return;
        case 12:
          measuredValueCount = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 13:
          startPointerAddress = jdoStateManager.replacingIntField( this, fieldNumber );
          return;
        case 14:
          startTime = (java.util.Date) jdoStateManager.replacingObjectField( this, fieldNumber );
          return;
        case 15:
          startTriggerTime = (java.util.Date) jdoStateManager.replacingObjectField( this, fieldNumber );
          return;
        default:
          throw new IllegalArgumentException();
      }
    }

    public void jdoReplaceFields( int fieldNumbers[] )
    {
      // Fields are replaced in array order. An invalid number stops the loop with an exception,
      // and fields before it are already replaced.
      for ( int i = 0; i < fieldNumbers.length; i++ )
      {
        jdoReplaceField( fieldNumbers[i] );
      }
    }

    /**
     * The mirror of jdoReplaceField with the same numbering: it hands the raw field value to the
     * state manager without going through the jdoGet helpers, so no load is triggered.
     */
    public void jdoProvideField( int fieldNumber )
    {
      int index = fieldNumber - jdoInheritedFieldCount;
      if ( index < 0 )
      {
        throw new IllegalArgumentException();
      }
      switch ( index )
      {
        case 0:
          jdoStateManager.providedIntField( this, fieldNumber, batteryVoltage );
          return;
        case 1:
          jdoStateManager.providedIntField( this, fieldNumber, chartScaleMode );
          return;
        case 2:
          jdoStateManager.providedIntField( this, fieldNumber, endPointerAddress );
          return;
        case 3:
          jdoStateManager.providedObjectField( this, fieldNumber, endTime );
          return;
        case 4:
          jdoStateManager.providedObjectField( this, fieldNumber, endTriggerTime );
          return;
        case 5:
          jdoStateManager.providedIntField( this, fieldNumber, externalBatteryVoltage );
          return;
        case 6:
          jdoStateManager.providedByteField( this, fieldNumber, intervallMess );
          return;
        case 7:
          jdoStateManager.providedByteField( this, fieldNumber, intervallSave );
          return;
        case 8:
          jdoStateManager.providedIntField( this, fieldNumber, lfdTriggerNr );
          return;
        case 9:
          jdoStateManager.providedIntField( this, fieldNumber, limitMax );
          return;
        case 10:
          jdoStateManager.providedIntField( this, fieldNumber, limitMin );
          return;
        case 11:
          jdoStateManager.providedDoubleField( this, fieldNumber, liquidTight );
          return;
        case 12:
          jdoStateManager.providedIntField( this, fieldNumber, measuredValueCount );
          return;
        case 13:
          jdoStateManager.providedIntField( this, fieldNumber, startPointerAddress );
          return;
        case 14:
          jdoStateManager.providedObjectField( this, fieldNumber, startTime );
          return;
        case 15:
          jdoStateManager.providedObjectField( this, fieldNumber, startTriggerTime );
          return;
        default:
          throw new IllegalArgumentException();
      }
    }

    public void jdoProvideFields( int fieldNumbers[] )
    {
      // Provides fields in array order. An invalid number throws part way, after the earlier
      // fields were already handed over.
      for ( int i = 0; i < fieldNumbers.length; i++ )
      {
        jdoProvideField( fieldNumbers[i] );
      }
    }

    /**
     * Copies one raw field from another instance of this class. Date fields copy the reference, so
     * both objects then share the same Date.
     */
    protected void jdoCopyField( DruloMeasuredStoreInfoEKM objPC, int fieldNumber )
    {
      int index = fieldNumber - jdoInheritedFieldCount;
      if ( index < 0 )
      {
        throw new IllegalArgumentException();
      }
      switch ( index )
      {
        case 0:
          batteryVoltage = objPC.batteryVoltage;
          return;
        case 1:
          chartScaleMode = objPC.chartScaleMode;
          return;
        case 2:
          endPointerAddress = objPC.endPointerAddress;
          return;
        case 3:
          endTime = objPC.endTime;
          return;
        case 4:
          endTriggerTime = objPC.endTriggerTime;
          return;
        case 5:
          externalBatteryVoltage = objPC.externalBatteryVoltage;
          return;
        case 6:
          intervallMess = objPC.intervallMess;
          return;
        case 7:
          intervallSave = objPC.intervallSave;
          return;
        case 8:
          lfdTriggerNr = objPC.lfdTriggerNr;
          return;
        case 9:
          limitMax = objPC.limitMax;
          return;
        case 10:
          limitMin = objPC.limitMin;
          return;
        case 11:
          liquidTight = objPC.liquidTight;
          return;
        case 12:
          measuredValueCount = objPC.measuredValueCount;
          return;
        case 13:
          startPointerAddress = objPC.startPointerAddress;
          return;
        case 14:
          startTime = objPC.startTime;
          return;
        case 15:
          startTriggerTime = objPC.startTriggerTime;
          return;
        default:
          throw new IllegalArgumentException();
      }
    }

    /**
     * Copies only between instances bound to the same non-null state manager. A different manager
     * throws IllegalArgumentException and a missing one throws IllegalStateException. An object of
     * another class fails the cast with ClassCastException first.
     */
    public void jdoCopyFields( Object other, int fieldNumbers[] )
    {
      DruloMeasuredStoreInfoEKM objPC = (DruloMeasuredStoreInfoEKM)other;
      if (objPC.jdoStateManager != jdoStateManager)
      {
        throw new IllegalArgumentException();
      }
      if (jdoStateManager == null)
      {
        throw new IllegalStateException();
      }
      for ( int i = 0; i < fieldNumbers.length; i++ )
      {
        jdoCopyField( objPC, fieldNumbers[i] );
      }
    }

    /**
     * Returns null while no state manager is attached; otherwise the state manager supplies the
     * persistence manager.
     */
    public PersistenceManager jdoGetPersistenceManager()
    {
      if (jdoStateManager == null)
      {
        return null;
      }
      return jdoStateManager.getPersistenceManager(this);
    }

    /**
     * Returns null while unmanaged. Otherwise the id comes only from the state manager, since
     * jdoNewObjectIdInstance builds no id object here.
     */
    public Object jdoGetObjectId()
    {
      if (jdoStateManager == null)
      {
        return null;
      }
      return jdoStateManager.getObjectId(this);
    }

    /**
     * Same pattern as jdoGetObjectId, but asks for the id as seen within the current transaction.
     */
    public Object jdoGetTransactionalObjectId()
    {
      if (jdoStateManager == null)
      {
        return null;
      }
      return jdoStateManager.getTransactionalObjectId(this);
    }

    /**
     * This lifecycle query and the four after it answer false while unmanaged and otherwise
     * forward to the matching StateManager method.
     */
    public boolean jdoIsDeleted()
    {
      if (jdoStateManager == null)
      {
        return false;
      }
      return jdoStateManager.isDeleted(this);
    }

    public boolean jdoIsDirty()
    {
      if (jdoStateManager == null)
      {
        return false;
      }
      return jdoStateManager.isDirty(this);
    }

    public boolean jdoIsNew()
    {
      if (jdoStateManager == null)
      {
        return false;
      }
      return jdoStateManager.isNew(this);
    }

    public boolean jdoIsPersistent()
    {
      if (jdoStateManager == null)
      {
        return false;
      }
      return jdoStateManager.isPersistent(this);
    }

    public boolean jdoIsTransactional()
    {
      if (jdoStateManager == null)
      {
        return false;
      }
      return jdoStateManager.isTransactional(this);
    }

    /**
     * Does nothing while unmanaged; otherwise it hands the instance to the state manager's
     * preSerialize before Java serialization writes it.
     */
    public void jdoPreSerialize()
    {
      if (jdoStateManager == null)
      {
        return;
      }
      jdoStateManager.preSerialize(this);
    }

    /**
     * Marks the named field as changed only for a managed object. For an unmanaged one the call is
     * ignored without error.
     */
    public void jdoMakeDirty( String fieldName )
    {
      if (jdoStateManager == null)
      {
        return;
      }
      jdoStateManager.makeDirty(this,fieldName);
    }

    /**
     * Synchronized so that two threads cannot install managers at the same time. An existing
     * manager decides what replaces it. The first install checks JDOPermission.SET_STATE_MANAGER,
     * but only when a SecurityManager is present.
     */
    public synchronized void jdoReplaceStateManager( StateManager sm )
      throws SecurityException
    {
      if ( jdoStateManager != null )
      {
        jdoStateManager = jdoStateManager.replacingStateManager( this, sm );
      }
      else
      {
        java.lang.SecurityManager sec = System.getSecurityManager();
        if ( sec != null )
        {
          sec.checkPermission( javax.jdo.spi.JDOPermission.SET_STATE_MANAGER );
        }
        jdoStateManager = sm;
      }
    }

    /**
     * Refreshes jdoFlags from the state manager. These flags decide whether the jdoGet and jdoSet
     * helpers use the raw fields directly.
     */
    public void jdoReplaceFlags()
    {
      if (jdoStateManager == null)
      {
        return;
      }
      jdoFlags = jdoStateManager.replacingFlags( this );
    }

    /**
     * The four key-copy methods have empty bodies, so no field of this class takes part in an
     * object id, and jdoNewInstance with an oid copies nothing.
     */
    public void jdoCopyKeyFieldsToObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier fm, Object oid)
    {
    }

    public void jdoCopyKeyFieldsToObjectId(Object oid)
    {
    }

    public void jdoCopyKeyFieldsFromObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer fm, Object oid)
    {
    }

    public void jdoCopyKeyFieldsFromObjectId(Object oid)
    {
    }

    /**
     * Both forms return null, so this class never builds an object id itself.
     */
    public Object jdoNewObjectIdInstance()
    {
      return null;
    }

    public Object jdoNewObjectIdInstance( Object str )
    {
      return null;
    }
    /**
     * Like the object id, the version is known only while a state manager is attached; otherwise
     * it is null.
     */
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    /**
     * Always reports the object as not detached, whatever its state.
     */
    public boolean jdoIsDetached() { return false; }

    /**
     * Runs once when the class loads. It sets the inherited count and the field metadata, then
     * registers the class with JDOImplHelper together with a fresh instance built by the
     * no-argument constructor.
     */
    static
    {
      jdoInheritedFieldCount = 0;
      // The names are listed alphabetically, and this order defines the field numbers: 0 is
      // batteryVoltage and 15 is startTriggerTime. The types on the next line follow the same
      // order, e.g. Byte.TYPE at 6 and 7 for the two intervals.
      jdoFieldNames = new String[] {"batteryVoltage","chartScaleMode","endPointerAddress","endTime","endTriggerTime","externalBatteryVoltage","intervallMess","intervallSave","lfdTriggerNr","limitMax","limitMin","liquidTight","measuredValueCount","startPointerAddress","startTime","startTriggerTime"};
      jdoFieldTypes = new Class[] {Integer.TYPE,Integer.TYPE,Integer.TYPE,java.util.Date.class,java.util.Date.class,Integer.TYPE,Byte.TYPE,Byte.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Double.TYPE,Integer.TYPE,Integer.TYPE,java.util.Date.class,java.util.Date.class};
      // All sixteen fields get the same flag value.
      byte[] jdoFieldFlags0 = new byte[] {21,21,21,21,21,21,21,21,21,21,21,21,21,21,21,21};
      jdoFieldFlags = jdoFieldFlags0;
      // Passes the null superclass and the arrays built above; a change to any array's order
      // without the matching switch cases would misassign values.
      javax.jdo.spi.JDOImplHelper.registerClass( DruloMeasuredStoreInfoEKM.class, jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new DruloMeasuredStoreInfoEKM() );
    }

    /**
     * Read path shared by all sixteen jdoGet helpers. With jdoFlags at 0 or below, or with no
     * state manager, the raw field is returned. Otherwise a loaded field is returned as is, and an
     * unloaded one is fetched through getIntField, which gets the current raw value as fallback.
     * batteryVoltage is field number 0.
     */
    private static final int jdoGetbatteryVoltage( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.batteryVoltage;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.batteryVoltage;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 0 ) )
      {
        return objPC.batteryVoltage;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 0, objPC.batteryVoltage );
    }

    /**
     * Write path shared by all jdoSet helpers. Only jdoFlags exactly 0, or a missing state
     * manager, writes the field directly. A negative flag therefore still allows direct reads
     * while sending writes to the manager with the field number, old value and new value. The
     * field is left untouched here, so the manager decides when the new value lands.
     */
    private static final void jdoSetbatteryVoltage( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.batteryVoltage = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.batteryVoltage = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 0, objPC.batteryVoltage, val );
    }

    /**
     * Same int read path for chartScaleMode, at field number 1.
     */
    private static final int jdoGetchartScaleMode( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.chartScaleMode;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.chartScaleMode;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 1 ) )
      {
        return objPC.chartScaleMode;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 1, objPC.chartScaleMode );
    }

    private static final void jdoSetchartScaleMode( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.chartScaleMode = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.chartScaleMode = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 1, objPC.chartScaleMode, val );
    }

    /**
     * Same int read path for endPointerAddress, at field number 2.
     */
    private static final int jdoGetendPointerAddress( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.endPointerAddress;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.endPointerAddress;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 2 ) )
      {
        return objPC.endPointerAddress;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 2, objPC.endPointerAddress );
    }

    private static final void jdoSetendPointerAddress( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.endPointerAddress = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.endPointerAddress = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 2, objPC.endPointerAddress, val );
    }

    /**
     * Date variant at field number 3: getObjectField returns Object, hence the cast. On the direct
     * paths the stored Date itself is returned, so a caller that changes it changes this object.
     */
    private static final java.util.Date jdoGetendTime( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.endTime;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.endTime;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 3 ) )
      {
        return objPC.endTime;
      }
      return (java.util.Date) sm.getObjectField( objPC, inheritedFieldCount + 3, objPC.endTime );
    }

    /**
     * Passes the old and the new reference to setObjectField; either may be null.
     */
    private static final void jdoSetendTime( DruloMeasuredStoreInfoEKM objPC, java.util.Date val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.endTime = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.endTime = val;
        return;
      }
      sm.setObjectField( objPC, jdoInheritedFieldCount + 3, objPC.endTime, val );
    }

    /**
     * Date read path for endTriggerTime, at field number 4.
     */
    private static final java.util.Date jdoGetendTriggerTime( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.endTriggerTime;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.endTriggerTime;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 4 ) )
      {
        return objPC.endTriggerTime;
      }
      return (java.util.Date) sm.getObjectField( objPC, inheritedFieldCount + 4, objPC.endTriggerTime );
    }

    private static final void jdoSetendTriggerTime( DruloMeasuredStoreInfoEKM objPC, java.util.Date val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.endTriggerTime = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.endTriggerTime = val;
        return;
      }
      sm.setObjectField( objPC, jdoInheritedFieldCount + 4, objPC.endTriggerTime, val );
    }

    /**
     * Int read path for externalBatteryVoltage, at field number 5.
     */
    private static final int jdoGetexternalBatteryVoltage( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.externalBatteryVoltage;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.externalBatteryVoltage;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 5 ) )
      {
        return objPC.externalBatteryVoltage;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 5, objPC.externalBatteryVoltage );
    }

    private static final void jdoSetexternalBatteryVoltage( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.externalBatteryVoltage = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.externalBatteryVoltage = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 5, objPC.externalBatteryVoltage, val );
    }

    /**
     * Byte variant at field number 6, using getByteField here and setByteField in the matching
     * setter.
     */
    private static final byte jdoGetintervallMess( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.intervallMess;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.intervallMess;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 6 ) )
      {
        return objPC.intervallMess;
      }
      return sm.getByteField( objPC, inheritedFieldCount + 6, objPC.intervallMess );
    }

    private static final void jdoSetintervallMess( DruloMeasuredStoreInfoEKM objPC, byte val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.intervallMess = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.intervallMess = val;
        return;
      }
      sm.setByteField( objPC, jdoInheritedFieldCount + 6, objPC.intervallMess, val );
    }

    /**
     * Byte read path for intervallSave, at field number 7.
     */
    private static final byte jdoGetintervallSave( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.intervallSave;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.intervallSave;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 7 ) )
      {
        return objPC.intervallSave;
      }
      return sm.getByteField( objPC, inheritedFieldCount + 7, objPC.intervallSave );
    }

    private static final void jdoSetintervallSave( DruloMeasuredStoreInfoEKM objPC, byte val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.intervallSave = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.intervallSave = val;
        return;
      }
      sm.setByteField( objPC, jdoInheritedFieldCount + 7, objPC.intervallSave, val );
    }

    /**
     * Int read path for lfdTriggerNr, at field number 8.
     */
    private static final int jdoGetlfdTriggerNr( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.lfdTriggerNr;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.lfdTriggerNr;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 8 ) )
      {
        return objPC.lfdTriggerNr;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 8, objPC.lfdTriggerNr );
    }

    private static final void jdoSetlfdTriggerNr( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.lfdTriggerNr = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.lfdTriggerNr = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 8, objPC.lfdTriggerNr, val );
    }

    /**
     * limitMax is field number 9, one before limitMin, because the numbering is alphabetical, not
     * in declaration order.
     */
    private static final int jdoGetlimitMax( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.limitMax;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.limitMax;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 9 ) )
      {
        return objPC.limitMax;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 9, objPC.limitMax );
    }

    private static final void jdoSetlimitMax( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.limitMax = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.limitMax = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 9, objPC.limitMax, val );
    }

    /**
     * Int read path for limitMin, at field number 10.
     */
    private static final int jdoGetlimitMin( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.limitMin;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.limitMin;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 10 ) )
      {
        return objPC.limitMin;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 10, objPC.limitMin );
    }

    private static final void jdoSetlimitMin( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.limitMin = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.limitMin = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 10, objPC.limitMin, val );
    }

    /**
     * Double variant at field number 11, through getDoubleField and setDoubleField.
     */
    private static final double jdoGetliquidTight( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.liquidTight;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.liquidTight;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 11 ) )
      {
        return objPC.liquidTight;
      }
      return sm.getDoubleField( objPC, inheritedFieldCount + 11, objPC.liquidTight );
    }

    private static final void jdoSetliquidTight( DruloMeasuredStoreInfoEKM objPC, double val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.liquidTight = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.liquidTight = val;
        return;
      }
      sm.setDoubleField( objPC, jdoInheritedFieldCount + 11, objPC.liquidTight, val );
    }

    /**
     * Int read path for measuredValueCount, at field number 12.
     */
    private static final int jdoGetmeasuredValueCount( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.measuredValueCount;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.measuredValueCount;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 12 ) )
      {
        return objPC.measuredValueCount;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 12, objPC.measuredValueCount );
    }

    private static final void jdoSetmeasuredValueCount( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.measuredValueCount = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.measuredValueCount = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 12, objPC.measuredValueCount, val );
    }

    /**
     * Int read path for startPointerAddress, at field number 13.
     */
    private static final int jdoGetstartPointerAddress( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.startPointerAddress;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.startPointerAddress;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 13 ) )
      {
        return objPC.startPointerAddress;
      }
      return sm.getIntField( objPC, inheritedFieldCount + 13, objPC.startPointerAddress );
    }

    private static final void jdoSetstartPointerAddress( DruloMeasuredStoreInfoEKM objPC, int val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.startPointerAddress = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.startPointerAddress = val;
        return;
      }
      sm.setIntField( objPC, jdoInheritedFieldCount + 13, objPC.startPointerAddress, val );
    }

    /**
     * Date read path for startTime, at field number 14. getAsciInfo and equals call it more than
     * once per use, so a managed object may consult its state manager on each call.
     */
    private static final java.util.Date jdoGetstartTime( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.startTime;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.startTime;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 14 ) )
      {
        return objPC.startTime;
      }
      return (java.util.Date) sm.getObjectField( objPC, inheritedFieldCount + 14, objPC.startTime );
    }

    private static final void jdoSetstartTime( DruloMeasuredStoreInfoEKM objPC, java.util.Date val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.startTime = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.startTime = val;
        return;
      }
      sm.setObjectField( objPC, jdoInheritedFieldCount + 14, objPC.startTime, val );
    }

    /**
     * Date read path for startTriggerTime, at field number 15, the last index of the numbering.
     */
    private static final java.util.Date jdoGetstartTriggerTime( DruloMeasuredStoreInfoEKM objPC )
    {
      if ( objPC.jdoFlags <= 0 )
      {
        return objPC.startTriggerTime;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        return objPC.startTriggerTime;
      }
      int inheritedFieldCount = DruloMeasuredStoreInfoEKM.jdoInheritedFieldCount;
      if ( sm.isLoaded( objPC, inheritedFieldCount + 15 ) )
      {
        return objPC.startTriggerTime;
      }
      return (java.util.Date) sm.getObjectField( objPC, inheritedFieldCount + 15, objPC.startTriggerTime );
    }

    /**
     * Last setter of the numbering. Like the others, it writes directly only when unmanaged or
     * when jdoFlags is 0.
     */
    private static final void jdoSetstartTriggerTime( DruloMeasuredStoreInfoEKM objPC, java.util.Date val )
    {
      if ( objPC.jdoFlags == 0 )
      {
        objPC.startTriggerTime = val;
        return;
      }
      StateManager sm = objPC.jdoStateManager;
      if ( sm == null )
      {
        objPC.startTriggerTime = val;
        return;
      }
      sm.setObjectField( objPC, jdoInheritedFieldCount + 15, objPC.startTriggerTime, val );
    }
 }
