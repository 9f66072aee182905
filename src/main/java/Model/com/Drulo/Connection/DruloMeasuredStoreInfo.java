/*
 * Holds the values that describe one measured sequence and converts them to and from a
 * pipe-separated text line. The values are start and end time, sampling interval, pointer range,
 * sample count, battery and external battery voltage, air pressure and temperature at start and
 * stop, averaging settings, liquidTight and chartScaleMode. getAsciInfo always writes the version
 * 3 layout, while setAsciInfo, setAsciInfo_V2 and setAsciInfo_V3 each read one layout and fill the
 * fields an older layout lacks with fixed defaults. The class also implements the JDO
 * PersistenceCapable contract: every public getter and setter goes through a static jdoGet or
 * jdoSet helper, which uses the field directly when no state manager is attached and otherwise
 * lets the StateManager mediate. Field numbers 0 to 15 follow the alphabetical order of
 * jdoFieldNames and must stay in step with jdoFieldTypes, jdoFieldFlags, the accessor indexes, the
 * switch statements and the registration in the last static block.
 */
package Model.com.Drulo.Connection;

import Model.com.Drulo.DruloSetAsciException;

import java.util.Date;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 *
 * Container class for the information of a measured sequence
 */
public class DruloMeasuredStoreInfo implements PersistenceCapable {

    //Technical Constants
    public static final String FILE_VERSION_ID_V2 = "File version 2.0";
    /**
     * getAsciInfo writes this identifier as the first pipe-separated field, but all three parsers
     * start reading at the start-time field, so the identifier has to be removed before a line is
     * passed to them.
     */
    public static final String FILE_VERSION_ID_V3 = "File version 3.0";

    /**
     * A null time is allowed; getAsciInfo then writes an empty field, and only setAsciInfo_V3
     * reads an empty field back as null.
     */
    private Date startTime = null;         //Start Time
    private Date endTime = null;           //End Time
    /**
     * May be null; it is handled like the times in getAsciInfo, setAsciInfo_V3 and equals.
     */
    private DruloIntervalTime intervallTime = null; //Interval time in Object DruloIntervalTime
    /**
     * The declaration values below remain only on instances made by the no-argument constructor,
     * including those made by jdoNewInstance, until a setter or the state manager replaces them;
     * the other constructors set every field.
     */
    private int startPointerAddress = -1; //Start Pointer Address
    private int endPointerAddress = -1;   //End Pointer Address
    private int measuredValueCount = 0;  //Count of the measured samples
    private int batteryVoltage = 0;      //Internal battery Voltage
    private int airPressureStart = -1;    //Start air pressure value
    private int airPressureStop = -1;     //Stop air pressure value
    private int temperatureStart = -1;    //Start temperature
    private int temperatureStop = -1;     //Stop temperature
    private boolean average = false;         //Memory the info the samples of took average
    private int intervallSaveCount = -1;  //Number of samples took average
    private int externalBatteryVoltage = -1; //Last external battery voltage measured
    /**
     * Starts at 0.0 for a no-argument instance, while both other constructors and the version 1
     * and version 2 parsers set 1000.0; only setAsciInfo_V3 reads it from text.
     */
    private double liquidTight;
    /**
     * Starts at 0 for a no-argument instance, while both other constructors and the version 1 and
     * version 2 parsers set 100; only setAsciInfo_V3 reads it from text.
     */
    private int chartScaleMode;

    /**
     * Sets the nine given values and fills the remaining seven with fixed defaults. Because
     * jdoFlags is still 0 during construction, each setter writes its field directly without a
     * state manager.
     */
    public DruloMeasuredStoreInfo(Date startTime, Date endTime, DruloIntervalTime intervallTime, int startPointerAdress, int endPointerAdress, int measuredValueCount, int batteryVoltage, int airPressureStart, int airPressureStop) {
        this.setStartTime(startTime);
        this.setEndTime(endTime);
        this.setIntervallTime(intervallTime);
        this.setStartPointerAddress(startPointerAdress);
        this.setEndPointerAddress(endPointerAdress);
        this.setMeasuredValueCount(measuredValueCount);
        this.setBatteryVoltage(batteryVoltage);
        this.setAirPressureStart(airPressureStart);
        this.setAirPressureStop(airPressureStop);
        // The temperature default here is -999999, whereas setAsciInfo uses 0 for the same two
        // fields, so instances built these two ways with the same other values are not equal under
        // equals.
        this.setTemperatureStart(-999999);
        this.setTemperatureStop(-999999);
        this.setAverage(false);
        this.setIntervallSaveCount(1);
        this.setExternalBatteryVoltage(0);
        this.setLiquidTight(1000.0);
        this.setChartScaleMode(100);
    }//end constructor


    /**
     * Takes every value except liquidTight and chartScaleMode, which get 1000.0 and 100 exactly as
     * in the shorter constructor.
     */
    public DruloMeasuredStoreInfo(Date startTime, Date endTime, DruloIntervalTime intervallTime, int startPointerAdress, int endPointerAdress, int measuredValueCount, int batteryVoltage, int airPressureStart, int airPressureStop, int temperatureStart, int temperatureStop, boolean average, int intervallSaveCount, int externalBatteryVoltage) {
        this.setStartTime(startTime);
        this.setEndTime(endTime);
        this.setIntervallTime(intervallTime);
        this.setStartPointerAddress(startPointerAdress);
        this.setEndPointerAddress(endPointerAdress);
        this.setMeasuredValueCount(measuredValueCount);
        this.setBatteryVoltage(batteryVoltage);
        this.setAirPressureStart(airPressureStart);
        this.setAirPressureStop(airPressureStop);
        this.setTemperatureStart(temperatureStart);
        this.setTemperatureStop(temperatureStop);
        this.setAverage(average);
        this.setIntervallSaveCount(intervallSaveCount);
        this.setExternalBatteryVoltage(externalBatteryVoltage);
        this.setLiquidTight(1000.0);
        this.setChartScaleMode(100);
    }//end constructor


    /**
     * Leaves every field at its declaration value; jdoNewInstance and the registration block
     * create instances through this constructor, so anything added here also runs for them.
     */
    public DruloMeasuredStoreInfo() {
    }//end constructor

    /**
     *
     * @return string, that represent measured sequence info
     */
    public String getAsciInfo() {
        // Builds the version 3 line: the identifier, then sixteen values in a fixed order each
        // followed by '|', then the end marker '#|'. For a no-argument instance the result is File
        // version 3.0||||-1|-1|0|0|-1|-1|-1|-1|false|-1|-1|0.0|0|#|.
        StringBuffer temp = new StringBuffer();
        temp.append(FILE_VERSION_ID_V3).append("|");
        if (getStartTime() != null) {
            // Times are written as milliseconds since the epoch from Date.getTime, so a start at
            // 1000 ms writes 1000|.
            temp.append(getStartTime().getTime()).append("|");
        } else {
            // A null value becomes an empty field, which keeps every later value at its position
            // in the line.
            temp.append("").append("|");
        }
        if (getEndTime() != null) {
            temp.append(getEndTime().getTime()).append("|");
        } else {
            temp.append("").append("|");
        }
        if (getIntervallTime() != null) {
            // The interval is written as its second count, which the parsers pass back to the
            // DruloIntervalTime constructor.
            temp.append(getIntervallTime().getTimeInSeconds()).append("|");
        } else {
            temp.append("").append("|");
        }
        temp.append(getStartPointerAddress()).append("|");
        temp.append(getEndPointerAddress()).append("|");
        temp.append(getMeasuredValueCount()).append("|");
        temp.append(getBatteryVoltage()).append("|");
        temp.append(getAirPressureStart()).append("|");
        temp.append(getAirPressureStop()).append("|");
        temp.append(getTemperatureStart()).append("|");
        temp.append(getTemperatureStop()).append("|");
        // The flag is written as true or false, the text that new Boolean in the parsers turns
        // back into the same value.
        temp.append(isAverage()).append("|");
        temp.append(getIntervallSaveCount()).append("|");
        temp.append(getExternalBatteryVoltage()).append("|");
        // Written in Double's string form, for example 1000.0, which Double.parseDouble in
        // setAsciInfo_V3 reads back.
        temp.append(getLiquidTight()).append("|");
        temp.append(getChartScaleMode()).append("|");
        // The '#|' tail follows the chart scale mode; setAsciInfo_V3 parses everything after the
        // liquidTight separator as one int, so this tail has to be cut off before the line is
        // parsed.
        temp.append("#");
        temp.append("|");

        return temp.toString();
    }//end


    /**
     *
     * @param infoString, set file version 1.0!!!
     * @throws Model.com.Drulo.DruloSetAsciException
     */
    public void setAsciInfo(String infoString) throws DruloSetAsciException {
        // Reads the oldest layout: nine pipe-separated values from start time to air pressure
        // stop, with no identifier, then sets the other seven fields to defaults. Each step finds
        // the next '|', converts the text before it and drops that text with its separator, so
        // values must appear in exactly this order. Any failure, including a missing separator,
        // non-numeric text or a null argument, is rethrown as DruloSetAsciException; fields set
        // before the failing step keep their new values.
        try {
            // Surrounding whitespace is removed first, so a line of only blanks counts as empty
            // and leaves the object unchanged.
            String s = infoString.trim();
            if ((s.equals("") == false) && s.length() > 0) {
                int p = s.indexOf("|");
                // When no '|' remains, indexOf gives -1 and substring throws, which the catch
                // turns into DruloSetAsciException.
                String temp = s.substring(0, p);
                // Empty text fails here as well, since new Long rejects it, so this layout cannot
                // express a missing start time.
                this.setStartTime(new Date(new Long(temp).longValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setEndTime(new Date(new Long(temp).longValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                // The number is taken as seconds and wrapped in a new DruloIntervalTime.
                this.setIntervallTime(new DruloIntervalTime(new Integer(temp).intValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setStartPointerAddress(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setEndPointerAddress(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setMeasuredValueCount(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setBatteryVoltage(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setAirPressureStart(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                // The last value has no separator after it, so the whole remainder is parsed; a
                // line ending in |1013|1012 leaves 1012 here after eight values are consumed,
                // while a trailing '|' would make this parse fail.
                temp = s.substring(0, s.length());
                this.setAirPressureStop(new Integer(temp).intValue());

                //Set default values -> File with version 1.0
                this.setTemperatureStart(0);
                this.setTemperatureStop(0);
                this.setAverage(false);
                this.setIntervallSaveCount(1);
                this.setExternalBatteryVoltage(0);
                this.setLiquidTight(1000.0);
                this.setChartScaleMode(100);
            }//end if
        } catch (Exception ex) {
            // Only the message is passed on, and it can be null, for example when the argument
            // itself was null.
            throw new DruloSetAsciException(ex.getMessage());
        }//end try
    }//end



    /**
     *
     * @param infoString, set file version 2.0!!!
     * @throws Model.com.Drulo.DruloSetAsciException
     */
    public void setAsciInfo_V2(String infoString) throws DruloSetAsciException {
        // Reads the middle layout: the nine values of setAsciInfo followed by temperature start,
        // temperature stop, the averaging flag, the save count and the external battery voltage,
        // fourteen values in all and again without an identifier. Failures are wrapped, and
        // partial updates remain, as in setAsciInfo.
        try {
            String s = infoString.trim();
            if ((s.equals("") == false) && s.length() > 0) {
                int p = s.indexOf("|");
                String temp = s.substring(0, p);
                this.setStartTime(new Date(new Long(temp).longValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setEndTime(new Date(new Long(temp).longValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setIntervallTime(new DruloIntervalTime(new Integer(temp).intValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setStartPointerAddress(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setEndPointerAddress(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setMeasuredValueCount(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setBatteryVoltage(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setAirPressureStart(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                // Unlike the oldest layout, air pressure stop must now be followed by a separator,
                // so a version 1 line passed here fails at this step with DruloSetAsciException.
                this.setAirPressureStop(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setTemperatureStart(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setTemperatureStop(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                // new Boolean yields true only for the text true in any letter case; any other
                // text, including an empty value, gives false rather than an error.
                this.setAverage(new Boolean(temp).booleanValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setIntervallSaveCount(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                // The external battery voltage is the last value in this layout and is read from
                // the whole remainder.
                temp = s.substring(0, s.length());
                this.setExternalBatteryVoltage(new Integer(temp).intValue());

                // Neither value exists in this layout, so both are reset even if the object held
                // other values before the call.
                this.setLiquidTight(1000.0);
                this.setChartScaleMode(100);

            }//end if
        } catch (Exception ex) {
            throw new DruloSetAsciException(ex.getMessage());
        }//end try
    }//end


    /**
     *
     * @param infoString, set file version 3.0!!!
     * @throws Model.com.Drulo.DruloSetAsciException
     */
    public void setAsciInfo_V3(String infoString) throws DruloSetAsciException {
        // Reads the layout getAsciInfo writes, without its leading identifier and without the
        // trailing '#|': sixteen values ending with chartScaleMode. Empty start time, end time and
        // interval values become null, so unset values survive a round trip. For a no-argument
        // instance the text to pass is |||-1|-1|0|0|-1|-1|-1|-1|false|-1|-1|0.0|0.
        try {
            String s = infoString.trim();
            if ((s.equals("") == false) && s.length() > 0) {
                int p = s.indexOf("|");
                String temp = s.substring(0, p);
                // An empty value means null, matching what getAsciInfo writes for a missing time.
                this.setStartTime(temp.length() == 0 ? null : new Date(new Long(temp).longValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setEndTime(temp.length() == 0 ? null : new Date(new Long(temp).longValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setIntervallTime(temp.length() == 0 ? null : new DruloIntervalTime(new Integer(temp).intValue()));
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                // The pointer addresses and the integer values after them have no empty case; an
                // empty value raises NumberFormatException, which the catch wraps.
                this.setStartPointerAddress(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setEndPointerAddress(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setMeasuredValueCount(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setBatteryVoltage(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setAirPressureStart(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setAirPressureStop(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setTemperatureStart(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setTemperatureStop(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setAverage(new Boolean(temp).booleanValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setIntervallSaveCount(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                this.setExternalBatteryVoltage(new Integer(temp).intValue());
                s = s.substring(p + 1, s.length());

                p = s.indexOf("|");
                temp = s.substring(0, p);
                // Double.parseDouble accepts forms such as 1000.0 or 1000, and also NaN or
                // Infinity.
                this.setLiquidTight(Double.parseDouble(temp));
                s = s.substring(p + 1, s.length());

                // The remainder must be the chart scale mode alone; with '#|' still attached,
                // parseInt fails and the call throws after all fifteen other fields have already
                // been set.
                temp = s.substring(0, s.length());
                this.setChartScaleMode(Integer.parseInt(temp));

            }//end if
        } catch (Exception ex) {
            throw new DruloSetAsciException(ex.getMessage());
        }//end try
    }//end


    /**
     * Like each setter below, this forwards to its static jdoSet helper, so on a managed instance
     * the state manager is told of the old and new value instead of the field only being
     * overwritten.
     */
    public void setStartTime(Date startTime) {
        jdoSetstartTime(this, startTime);
    }

    public void setEndTime(Date endTime) {
        jdoSetendTime(this, endTime);
    }

    /**
     * The interval helper checks only for a state manager and ignores jdoFlags.
     */
    public void setIntervallTime(DruloIntervalTime intervallTime) {
        jdoSetintervallTime(this, intervallTime);
    }

    public void setStartPointerAddress(int startPointerAddress) {
        jdoSetstartPointerAddress(this, startPointerAddress);
    }

    public void setEndPointerAddress(int endPointerAddress) {
        jdoSetendPointerAddress(this, endPointerAddress);
    }

    public void setMeasuredValueCount(int measuredValueCount) {
        jdoSetmeasuredValueCount(this, measuredValueCount);
    }

    public void setBatteryVoltage(int batteryVoltage) {
        jdoSetbatteryVoltage(this, batteryVoltage);
    }

    public void setAirPressureStart(int airPressureStart) {
        jdoSetairPressureStart(this, airPressureStart);
    }

    public void setAirPressureStop(int airPressureStop) {
        jdoSetairPressureStop(this, airPressureStop);
    }

    public void setTemperatureStart(int temperatureStart) {
        jdoSettemperatureStart(this, temperatureStart);
    }

    public void setTemperatureStop(int temperatureStop) {
        jdoSettemperatureStop(this, temperatureStop);
    }

    public void setAverage(boolean average) {
        jdoSetaverage(this, average);
    }

    public void setIntervallSaveCount(int intervallSaveCount) {
        jdoSetintervallSaveCount(this, intervallSaveCount);
    }

    public void setExternalBatteryVoltage(int externalBatteryVoltage) {
        jdoSetexternalBatteryVoltage(this, externalBatteryVoltage);
    }

    public void setLiquidTight(double liquidTight) {
        jdoSetliquidTight(this, liquidTight);
    }

    public void setChartScaleMode(int chartScaleMode) {
        jdoSetchartScaleMode(this, chartScaleMode);
    }


    /**
     * Get the value of startTime
     *
     * @return the value of startTime
     */
    public Date getStartTime() {
        // Reads through jdoGetstartTime, which on a managed instance with the value not yet loaded
        // asks the state manager for it.
        return jdoGetstartTime(this);
    }

    /**
     * Get the value of endTime
     *
     * @return the value of endTime
     */
    public Date getEndTime() {
        return jdoGetendTime(this);
    }

    /**
     * Get the value of intervallTime
     *
     * @return the value of intervallTime
     */
    public DruloIntervalTime getIntervallTime() {
        // Unlike the other getters, the interval helper does not test jdoFlags, so with a state
        // manager attached it always asks isLoaded first.
        return jdoGetintervallTime(this);
    }

    /**
     * Get the value of startPointerAddress
     *
     * @return the value of startPointerAddress
     */
    public int getStartPointerAddress() {
        return jdoGetstartPointerAddress(this);
    }

    /**
     * Get the value of endPointerAddress
     *
     * @return the value of endPointerAddress
     */
    public int getEndPointerAddress() {
        return jdoGetendPointerAddress(this);
    }

    /**
     * Get the value of measuredValueCount
     *
     * @return the value of measuredValueCount
     */
    public int getMeasuredValueCount() {
        return jdoGetmeasuredValueCount(this);
    }

    /**
     * Get the value of batteryVoltage
     *
     * @return the value of batteryVoltage
     */
    public int getBatteryVoltage() {
        return jdoGetbatteryVoltage(this);
    }

    /**
     * Get the value of airPressureStart
     *
     * @return the value of airPressureStart
     */
    public int getAirPressureStart() {
        return jdoGetairPressureStart(this);
    }

    /**
     * Get the value of airPressureStop
     *
     * @return the value of airPressureStop
     */
    public int getAirPressureStop() {
        return jdoGetairPressureStop(this);
    }

    /**
     * Get the value of temperatureStart
     *
     * @return the value of temperatureStart
     */
    public int getTemperatureStart() {
        return jdoGettemperatureStart(this);
    }

    /**
     * Get the value of temperatureStop
     *
     * @return the value of temperatureStop
     */
    public int getTemperatureStop() {
        return jdoGettemperatureStop(this);
    }

    /**
     * Get the value of average
     *
     * @return the value of average
     */
    public boolean isAverage() {
        return jdoGetaverage(this);
    }

    /**
     * Get the value of intervallSaveCount
     *
     * @return the value of intervallSaveCount
     */
    public int getIntervallSaveCount() {
        return jdoGetintervallSaveCount(this);
    }

    /**
     * Get the value of externalBatteryVoltage
     *
     * @return the value of externalBatteryVoltage
     */
    public int getExternalBatteryVoltage() {
        return jdoGetexternalBatteryVoltage(this);
    }

    /**
     * Get the value of liquidTight
     *
     * @return the value of liquidTight
     */
    public double getLiquidTight() {
        return jdoGetliquidTight(this);
    }

    /**
     * Get the value of chartScaleMode
     *
     * @return the value of chartScaleMode
     */
    public int getChartScaleMode() {
        return jdoGetchartScaleMode(this);
    }


    /**
     * Joins the sixteen values with ';' in the same order as getAsciInfo, using each object's own
     * string form, so a null time or interval appears as null; there is no identifier or end
     * marker, and none of the parsers reads this form.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(this.getStartTime()).append(";").append(this.getEndTime()).append(";");
        buf.append(this.getIntervallTime()).append(";").append(this.getStartPointerAddress());
        buf.append(";").append(this.getEndPointerAddress()).append(";");
        buf.append(this.getMeasuredValueCount()).append(";").append(this.getBatteryVoltage());
        buf.append(";").append(this.getAirPressureStart()).append(";");
        buf.append(this.getAirPressureStop()).append(";").append(this.getTemperatureStart());
        buf.append(";").append(this.getTemperatureStop()).append(";");
        buf.append(this.isAverage()).append(";").append(this.getIntervallSaveCount()).append(";");
        buf.append(this.getExternalBatteryVoltage()).append(";");
        buf.append(this.getLiquidTight()).append(";");
        buf.append(this.getChartScaleMode());
        return buf.toString();
    }//end

    /**
     * Compares all sixteen values, each through its getter so that a managed instance loads them
     * first. Instances are equal when their times match to the millisecond or are both null, their
     * intervals have the same second count or are both null, and every number and the flag match
     * exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DruloMeasuredStoreInfo)) {
            return false;
        }

        DruloMeasuredStoreInfo info = (DruloMeasuredStoreInfo) obj;

        // Evaluate all instance variables.
        DruloIntervalTime thisInterval = this.getIntervallTime();
        DruloIntervalTime otherInterval = info.getIntervallTime();
        // Identical references, including two nulls, pass; one null, or different second counts,
        // makes the instances unequal.
        if (thisInterval != otherInterval && (thisInterval == null || otherInterval == null
                || thisInterval.getTimeInSeconds() != otherInterval.getTimeInSeconds())) {
            return false;
        }
        if (this.getAirPressureStart() != info.getAirPressureStart()) {
            return false;
        }
        if (this.getAirPressureStop() != info.getAirPressureStop()) {
            return false;
        }
        if (this.getBatteryVoltage() != info.getBatteryVoltage()) {
            return false;
        }
        if (this.getEndPointerAddress() != info.getEndPointerAddress()) {
            return false;
        }
        if (!sameTime(this.getEndTime(), info.getEndTime())) {
            return false;
        }
        if (this.getMeasuredValueCount() != info.getMeasuredValueCount()) {
            return false;
        }
        if (this.getStartPointerAddress() != info.getStartPointerAddress()) {
            return false;
        }
        if (!sameTime(this.getStartTime(), info.getStartTime())) {
            return false;
        }
        if (this.getTemperatureStart() != info.getTemperatureStart()) {
            return false;
        }
        if (this.getTemperatureStop() != info.getTemperatureStop()) {
            return false;
        }
        if (this.isAverage() != info.isAverage()) {
            return false;
        }
        if (this.getIntervallSaveCount() != info.getIntervallSaveCount()) {
            return false;
        }
        if (this.getExternalBatteryVoltage() != info.getExternalBatteryVoltage()) {
            return false;
        }
        // Doubles are compared with !=, so 1000.0 equals 1000.0, but two distinct instances both
        // holding NaN compare unequal; an instance still equals itself through the reference check
        // at the top.
        if (this.getLiquidTight() != info.getLiquidTight()) {
            return false;
        }
        if (this.getChartScaleMode() != info.getChartScaleMode()) {
            return false;
        }
        return true;
    }//end

    /**
     * Compares millisecond values instead of calling Date.equals; two nulls count as the same, one
     * null as different, so null against a Date at 0 ms gives false.
     */
    private static boolean sameTime(Date a, Date b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getTime() == b.getTime();
    }


//GENERATED
    private static Class dateClass = null;
    /**
     * These cache Class objects found by name in the static blocks; the first Date lookup fills
     * dateClass and the second Date entry reuses it.
     */
    private static Class intervalTimeClass = null;
    private static Class measuredStoreInfoClass = null;
    /**
     * Set to 0 in the last static block because no persistent superclass adds fields; each field
     * number used by the helpers and switches is this count plus a local index.
     */
    private static int jdoInheritedFieldCount;
    /**
     * Managed field names in alphabetical order; a name's position is its local field number, so
     * average is 2 and temperatureStop is 15, and every other table, accessor index and switch
     * case must use the same numbering.
     */
    private static String[] jdoFieldNames = {"airPressureStart", "airPressureStop", "average", "batteryVoltage", "chartScaleMode", "endPointerAddress", "endTime", "externalBatteryVoltage", "intervallSaveCount", "intervallTime", "liquidTight", "measuredValueCount", "startPointerAddress", "startTime", "temperatureStart", "temperatureStop"};
    /**
     * Holds each field's type at the same position as its name in jdoFieldNames and is filled by
     * the first static block.
     */
    private static Class[] jdoFieldTypes;

    /**
     * Loads a class by its full name and turns a missing class into NoClassDefFoundError, so a
     * wrong name here makes initialisation of this class fail.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static {
        // Positions 6 and 13 are Date, 9 is DruloIntervalTime, 10 is double, 2 is boolean and the
        // rest are int, matching jdoFieldNames; this block runs after the names array is set and
        // before registration.
        jdoFieldTypes = (new Class[]{
                    Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, dateClass != null ? dateClass : (dateClass = class$("java.util.Date")), Integer.TYPE, Integer.TYPE, intervalTimeClass != null ? intervalTimeClass : (intervalTimeClass = class$("Model.com.Drulo.Connection.DruloIntervalTime")), Double.TYPE, Integer.TYPE, Integer.TYPE, dateClass != null ? dateClass : (dateClass = class$("java.util.Date")), Integer.TYPE, Integer.TYPE
                });
    }

    /**
     * Reads field 0 directly when jdoFlags is zero or negative, when no state manager is attached,
     * or when the manager reports the field loaded; only otherwise does getIntField supply the
     * value, receiving the current field value too.
     */
    private static int jdoGetairPressureStart(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.airPressureStart;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.airPressureStart;
        }
        int i = jdoInheritedFieldCount + 0;
        if (statemanager.isLoaded(info, i)) {
            return info.airPressureStart;
        } else {
            return statemanager.getIntField(info, i, info.airPressureStart);
        }
    }

    /**
     * Writes directly only when jdoFlags is exactly 0 or no state manager is attached; a negative
     * flag, which still allows direct reads, sends writes through setIntField with the old and new
     * value.
     */
    private static void jdoSetairPressureStart(DruloMeasuredStoreInfo info, int airPressureStart) {
        if (info.jdoFlags == 0) {
            info.airPressureStart = airPressureStart;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.airPressureStart = airPressureStart;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 0, info.airPressureStart, airPressureStart);
        }
    }

    /**
     * Same read pattern as field 0, for local field 1.
     */
    private static int jdoGetairPressureStop(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.airPressureStop;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.airPressureStop;
        }
        int i = jdoInheritedFieldCount + 1;
        if (statemanager.isLoaded(info, i)) {
            return info.airPressureStop;
        } else {
            return statemanager.getIntField(info, i, info.airPressureStop);
        }
    }

    private static void jdoSetairPressureStop(DruloMeasuredStoreInfo info, int airPressureStop) {
        if (info.jdoFlags == 0) {
            info.airPressureStop = airPressureStop;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.airPressureStop = airPressureStop;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 1, info.airPressureStop, airPressureStop);
        }
    }

    /**
     * Boolean variant of the same pattern, using getBooleanField and setBooleanField for local
     * field 2.
     */
    private static boolean jdoGetaverage(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.average;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.average;
        }
        int i = jdoInheritedFieldCount + 2;
        if (statemanager.isLoaded(info, i)) {
            return info.average;
        } else {
            return statemanager.getBooleanField(info, i, info.average);
        }
    }

    private static void jdoSetaverage(DruloMeasuredStoreInfo info, boolean average) {
        if (info.jdoFlags == 0) {
            info.average = average;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.average = average;
        } else {
            statemanager.setBooleanField(info, jdoInheritedFieldCount + 2, info.average, average);
        }
    }

    private static int jdoGetbatteryVoltage(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.batteryVoltage;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.batteryVoltage;
        }
        int i = jdoInheritedFieldCount + 3;
        if (statemanager.isLoaded(info, i)) {
            return info.batteryVoltage;
        } else {
            return statemanager.getIntField(info, i, info.batteryVoltage);
        }
    }

    private static void jdoSetbatteryVoltage(DruloMeasuredStoreInfo info, int batteryVoltage) {
        if (info.jdoFlags == 0) {
            info.batteryVoltage = batteryVoltage;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.batteryVoltage = batteryVoltage;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 3, info.batteryVoltage, batteryVoltage);
        }
    }

    private static int jdoGetchartScaleMode(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.chartScaleMode;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.chartScaleMode;
        }
        int i = jdoInheritedFieldCount + 4;
        if (statemanager.isLoaded(info, i)) {
            return info.chartScaleMode;
        } else {
            return statemanager.getIntField(info, i, info.chartScaleMode);
        }
    }

    private static void jdoSetchartScaleMode(DruloMeasuredStoreInfo info, int chartScaleMode) {
        if (info.jdoFlags == 0) {
            info.chartScaleMode = chartScaleMode;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.chartScaleMode = chartScaleMode;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 4, info.chartScaleMode, chartScaleMode);
        }
    }

    private static int jdoGetendPointerAddress(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.endPointerAddress;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.endPointerAddress;
        }
        int i = jdoInheritedFieldCount + 5;
        if (statemanager.isLoaded(info, i)) {
            return info.endPointerAddress;
        } else {
            return statemanager.getIntField(info, i, info.endPointerAddress);
        }
    }

    private static void jdoSetendPointerAddress(DruloMeasuredStoreInfo info, int endPointerAddress) {
        if (info.jdoFlags == 0) {
            info.endPointerAddress = endPointerAddress;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.endPointerAddress = endPointerAddress;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 5, info.endPointerAddress, endPointerAddress);
        }
    }

    /**
     * Object variant for local field 6; the manager's answer is cast back to Date.
     */
    private static Date jdoGetendTime(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.endTime;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.endTime;
        }
        int i = jdoInheritedFieldCount + 6;
        if (statemanager.isLoaded(info, i)) {
            return info.endTime;
        } else {
            // getObjectField returns Object, so a manager supplying another type would cause
            // ClassCastException here.
            return (Date) statemanager.getObjectField(info, i, info.endTime);
        }
    }

    private static void jdoSetendTime(DruloMeasuredStoreInfo info, Date endTime) {
        if (info.jdoFlags == 0) {
            info.endTime = endTime;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.endTime = endTime;
        } else {
            statemanager.setObjectField(info, jdoInheritedFieldCount + 6, info.endTime, endTime);
        }
    }

    private static int jdoGetexternalBatteryVoltage(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.externalBatteryVoltage;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.externalBatteryVoltage;
        }
        int i = jdoInheritedFieldCount + 7;
        if (statemanager.isLoaded(info, i)) {
            return info.externalBatteryVoltage;
        } else {
            return statemanager.getIntField(info, i, info.externalBatteryVoltage);
        }
    }

    private static void jdoSetexternalBatteryVoltage(DruloMeasuredStoreInfo info, int externalBatteryVoltage) {
        if (info.jdoFlags == 0) {
            info.externalBatteryVoltage = externalBatteryVoltage;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.externalBatteryVoltage = externalBatteryVoltage;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 7, info.externalBatteryVoltage, externalBatteryVoltage);
        }
    }

    private static int jdoGetintervallSaveCount(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.intervallSaveCount;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.intervallSaveCount;
        }
        int i = jdoInheritedFieldCount + 8;
        if (statemanager.isLoaded(info, i)) {
            return info.intervallSaveCount;
        } else {
            return statemanager.getIntField(info, i, info.intervallSaveCount);
        }
    }

    private static void jdoSetintervallSaveCount(DruloMeasuredStoreInfo info, int intervallSaveCount) {
        if (info.jdoFlags == 0) {
            info.intervallSaveCount = intervallSaveCount;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.intervallSaveCount = intervallSaveCount;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 8, info.intervallSaveCount, intervallSaveCount);
        }
    }

    /**
     * With no state manager the field is returned directly whatever jdoFlags holds.
     */
    private static DruloIntervalTime jdoGetintervallTime(DruloMeasuredStoreInfo info) {
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.intervallTime;
        }
        int i = jdoInheritedFieldCount + 9;
        if (statemanager.isLoaded(info, i)) {
            return info.intervallTime;
        } else {
            return (DruloIntervalTime) statemanager.getObjectField(info, i, info.intervallTime);
        }
    }

    /**
     * Every write goes through setObjectField whenever a state manager is attached, even when
     * jdoFlags is 0.
     */
    private static void jdoSetintervallTime(DruloMeasuredStoreInfo info, DruloIntervalTime druloIntervalTime) {
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.intervallTime = druloIntervalTime;
        } else {
            statemanager.setObjectField(info, jdoInheritedFieldCount + 9, info.intervallTime, druloIntervalTime);
        }
    }

    /**
     * Double variant of the same pattern, using getDoubleField and setDoubleField for local field
     * 10.
     */
    private static double jdoGetliquidTight(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.liquidTight;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.liquidTight;
        }
        int i = jdoInheritedFieldCount + 10;
        if (statemanager.isLoaded(info, i)) {
            return info.liquidTight;
        } else {
            return statemanager.getDoubleField(info, i, info.liquidTight);
        }
    }

    private static void jdoSetliquidTight(DruloMeasuredStoreInfo info, double liquidTight) {
        if (info.jdoFlags == 0) {
            info.liquidTight = liquidTight;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.liquidTight = liquidTight;
        } else {
            statemanager.setDoubleField(info, jdoInheritedFieldCount + 10, info.liquidTight, liquidTight);
        }
    }

    /**
     * Int pattern again for local field 11; the remaining helpers follow the same pattern for
     * fields 12 to 15.
     */
    private static int jdoGetmeasuredValueCount(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.measuredValueCount;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.measuredValueCount;
        }
        int i = jdoInheritedFieldCount + 11;
        if (statemanager.isLoaded(info, i)) {
            return info.measuredValueCount;
        } else {
            return statemanager.getIntField(info, i, info.measuredValueCount);
        }
    }

    private static void jdoSetmeasuredValueCount(DruloMeasuredStoreInfo info, int measuredValueCount) {
        if (info.jdoFlags == 0) {
            info.measuredValueCount = measuredValueCount;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.measuredValueCount = measuredValueCount;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 11, info.measuredValueCount, measuredValueCount);
        }
    }

    private static int jdoGetstartPointerAddress(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.startPointerAddress;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.startPointerAddress;
        }
        int i = jdoInheritedFieldCount + 12;
        if (statemanager.isLoaded(info, i)) {
            return info.startPointerAddress;
        } else {
            return statemanager.getIntField(info, i, info.startPointerAddress);
        }
    }

    private static void jdoSetstartPointerAddress(DruloMeasuredStoreInfo info, int startPointerAddress) {
        if (info.jdoFlags == 0) {
            info.startPointerAddress = startPointerAddress;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.startPointerAddress = startPointerAddress;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 12, info.startPointerAddress, startPointerAddress);
        }
    }

    /**
     * Object variant for local field 13 with a cast to Date, like the end time helper.
     */
    private static Date jdoGetstartTime(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.startTime;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.startTime;
        }
        int i = jdoInheritedFieldCount + 13;
        if (statemanager.isLoaded(info, i)) {
            return info.startTime;
        } else {
            return (Date) statemanager.getObjectField(info, i, info.startTime);
        }
    }

    private static void jdoSetstartTime(DruloMeasuredStoreInfo info, Date startTime) {
        if (info.jdoFlags == 0) {
            info.startTime = startTime;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.startTime = startTime;
        } else {
            statemanager.setObjectField(info, jdoInheritedFieldCount + 13, info.startTime, startTime);
        }
    }

    private static int jdoGettemperatureStart(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.temperatureStart;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.temperatureStart;
        }
        int i = jdoInheritedFieldCount + 14;
        if (statemanager.isLoaded(info, i)) {
            return info.temperatureStart;
        } else {
            return statemanager.getIntField(info, i, info.temperatureStart);
        }
    }

    private static void jdoSettemperatureStart(DruloMeasuredStoreInfo info, int temperatureStart) {
        if (info.jdoFlags == 0) {
            info.temperatureStart = temperatureStart;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.temperatureStart = temperatureStart;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 14, info.temperatureStart, temperatureStart);
        }
    }

    /**
     * Last int helper, local field 15, the highest number the switches accept.
     */
    private static int jdoGettemperatureStop(DruloMeasuredStoreInfo info) {
        if (info.jdoFlags <= 0) {
            return info.temperatureStop;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            return info.temperatureStop;
        }
        int i = jdoInheritedFieldCount + 15;
        if (statemanager.isLoaded(info, i)) {
            return info.temperatureStop;
        } else {
            return statemanager.getIntField(info, i, info.temperatureStop);
        }
    }

    private static void jdoSettemperatureStop(DruloMeasuredStoreInfo info, int temperatureStop) {
        if (info.jdoFlags == 0) {
            info.temperatureStop = temperatureStop;
            return;
        }
        StateManager statemanager = info.jdoStateManager;
        if (statemanager == null) {
            info.temperatureStop = temperatureStop;
        } else {
            statemanager.setIntField(info, jdoInheritedFieldCount + 15, info.temperatureStop, temperatureStop);
        }
    }

    public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.ObjectIdFieldSupplier objectIdFieldSupplier, Object obj) {
    }

    public void jdoCopyKeyFieldsToObjectId(Object obj) {
    }

    public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.ObjectIdFieldConsumer objectIdFieldConsumer, Object obj) {
    }

    public void jdoCopyKeyFieldsFromObjectId(Object obj) {
    }

    /**
     * Both variants return null, so this class supplies no object-id instance of its own.
     */
    public Object jdoNewObjectIdInstance() {
        return null;
    }

    public Object jdoNewObjectIdInstance(Object s) {
        return null;
    }
    /**
     * Asks the state manager for the version, or gives null for an unmanaged instance.
     */
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    /**
     * Always reports the instance as not detached.
     */
    public boolean jdoIsDetached() { return false; }

    /**
     * Set by jdoNewInstance and jdoReplaceStateManager and transient, so it is not serialised with
     * the data; while it is null, every accessor works on the fields directly.
     */
    protected transient StateManager jdoStateManager;
    /**
     * Decides which accessors may skip the state manager: 0 allows direct reads and writes, a
     * negative value direct reads only, a positive value neither. Only jdoNewInstance and
     * jdoReplaceFlags change it.
     */
    protected transient byte jdoFlags;
    /**
     * Stays null because the class extends no persistent class; it is passed as such to
     * registerClass.
     */
    private static Class jdoPersistenceCapableSuperclass;
    /**
     * One flag byte per managed field in jdoFieldNames order, handed to
     * JDOImplHelper.registerClass; position 9, the interval, differs from the other fifteen.
     */
    private static byte jdoFieldFlags[] = {
        21, 21, 21, 21, 21, 21, 21, 21, 21, 10,
        21, 21, 21, 21, 21, 21
    };

    /**
     * Creates a managed instance bound to the given state manager with jdoFlags 1, so its
     * accessors consult the manager until jdoReplaceFlags sets other flags.
     */
    public PersistenceCapable jdoNewInstance(StateManager statemanager) {
        DruloMeasuredStoreInfo druloMeasuredStoreInfo = new DruloMeasuredStoreInfo();
        druloMeasuredStoreInfo.jdoStateManager = statemanager;
        druloMeasuredStoreInfo.jdoFlags = 1;
        return druloMeasuredStoreInfo;
    }

    /**
     * Same as the other variant; the id is then handed to jdoCopyKeyFieldsFromObjectId, which sets
     * no fields.
     */
    public PersistenceCapable jdoNewInstance(StateManager statemanager, Object obj) {
        DruloMeasuredStoreInfo druloMeasuredStoreInfo = new DruloMeasuredStoreInfo();
        druloMeasuredStoreInfo.jdoStateManager = statemanager;
        druloMeasuredStoreInfo.jdoFlags = 1;
        druloMeasuredStoreInfo.jdoCopyKeyFieldsFromObjectId(obj);
        return druloMeasuredStoreInfo;
    }

    /**
     * Must equal the length of jdoFieldNames and the number of switch cases below, sixteen.
     */
    protected static int jdoGetManagedFieldCount() {
        return 16;
    }

    /**
     * Takes an absolute field number, subtracts the inherited count and asks the state manager for
     * that field's new value, writing it straight into the field without the jdoSet helpers. A
     * number below the inherited count or a local number above 15 throws IllegalArgumentException,
     * and with no state manager the call throws NullPointerException.
     */
    public void jdoReplaceField(int i) {
        i -= jdoInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
            case 0:
                airPressureStart = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 0);
                return;

            case 1:
                airPressureStop = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 1);
                return;

            case 2:
                average = jdoStateManager.replacingBooleanField(this, jdoInheritedFieldCount + 2);
                return;

            case 3:
                batteryVoltage = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 3);
                return;

            case 4:
                chartScaleMode = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 4);
                return;

            case 5:
                endPointerAddress = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 5);
                return;

            case 6:
                endTime = (Date) jdoStateManager.replacingObjectField(this, jdoInheritedFieldCount + 6);
                return;

            case 7:
                externalBatteryVoltage = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 7);
                return;

            case 8:
                intervallSaveCount = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 8);
                return;

            case 9:
                intervallTime = (DruloIntervalTime) jdoStateManager.replacingObjectField(this, jdoInheritedFieldCount + 9);
                return;

            case 10:
                liquidTight = jdoStateManager.replacingDoubleField(this, jdoInheritedFieldCount + 10);
                return;

            case 11:
                measuredValueCount = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 11);
                return;

            case 12:
                startPointerAddress = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 12);
                return;

            case 13:
                startTime = (Date) jdoStateManager.replacingObjectField(this, jdoInheritedFieldCount + 13);
                return;

            case 14:
                temperatureStart = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 14);
                return;

            case 15:
                temperatureStop = jdoStateManager.replacingIntField(this, jdoInheritedFieldCount + 15);
                return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Replaces the listed fields in array order; a bad number stops the loop with the earlier
     * fields already replaced.
     */
    public void jdoReplaceFields(int fieldNumbers[]) {
        for (int i = 0; i < fieldNumbers.length; i++) {
            jdoReplaceField(fieldNumbers[i]);
        }
    }

    /**
     * The reverse of jdoReplaceField: hands the raw field value to the state manager, with the
     * same numbering and range checks.
     */
    public void jdoProvideField(int i) {
        i -= jdoInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
            case 0:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 0, airPressureStart);
                return;

            case 1:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 1, airPressureStop);
                return;

            case 2:
                jdoStateManager.providedBooleanField(this, jdoInheritedFieldCount + 2, average);
                return;

            case 3:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 3, batteryVoltage);
                return;

            case 4:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 4, chartScaleMode);
                return;

            case 5:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 5, endPointerAddress);
                return;

            case 6:
                jdoStateManager.providedObjectField(this, jdoInheritedFieldCount + 6, endTime);
                return;

            case 7:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 7, externalBatteryVoltage);
                return;

            case 8:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 8, intervallSaveCount);
                return;

            case 9:
                jdoStateManager.providedObjectField(this, jdoInheritedFieldCount + 9, intervallTime);
                return;

            case 10:
                jdoStateManager.providedDoubleField(this, jdoInheritedFieldCount + 10, liquidTight);
                return;

            case 11:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 11, measuredValueCount);
                return;

            case 12:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 12, startPointerAddress);
                return;

            case 13:
                jdoStateManager.providedObjectField(this, jdoInheritedFieldCount + 13, startTime);
                return;

            case 14:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 14, temperatureStart);
                return;

            case 15:
                jdoStateManager.providedIntField(this, jdoInheritedFieldCount + 15, temperatureStop);
                return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Provides the listed fields in array order; a bad number stops the loop after the earlier
     * ones.
     */
    public void jdoProvideFields(int fieldNumbers[]) {
        for (int i = 0; i < fieldNumbers.length; i++) {
            jdoProvideField(fieldNumbers[i]);
        }
    }

    /**
     * Copies one raw field from another instance of this class without calling the state manager;
     * Date and DruloIntervalTime references are shared, not cloned. Numbering and range checks
     * match jdoReplaceField.
     */
    protected void jdoCopyField(DruloMeasuredStoreInfo druloMeasuredStoreInfo, int i) {
        i -= jdoInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
            case 0:
                airPressureStart = druloMeasuredStoreInfo.airPressureStart;
                return;

            case 1:
                airPressureStop = druloMeasuredStoreInfo.airPressureStop;
                return;

            case 2:
                average = druloMeasuredStoreInfo.average;
                return;

            case 3:
                batteryVoltage = druloMeasuredStoreInfo.batteryVoltage;
                return;

            case 4:
                chartScaleMode = druloMeasuredStoreInfo.chartScaleMode;
                return;

            case 5:
                endPointerAddress = druloMeasuredStoreInfo.endPointerAddress;
                return;

            case 6:
                endTime = druloMeasuredStoreInfo.endTime;
                return;

            case 7:
                externalBatteryVoltage = druloMeasuredStoreInfo.externalBatteryVoltage;
                return;

            case 8:
                intervallSaveCount = druloMeasuredStoreInfo.intervallSaveCount;
                return;

            case 9:
                intervallTime = druloMeasuredStoreInfo.intervallTime;
                return;

            case 10:
                liquidTight = druloMeasuredStoreInfo.liquidTight;
                return;

            case 11:
                measuredValueCount = druloMeasuredStoreInfo.measuredValueCount;
                return;

            case 12:
                startPointerAddress = druloMeasuredStoreInfo.startPointerAddress;
                return;

            case 13:
                startTime = druloMeasuredStoreInfo.startTime;
                return;

            case 14:
                temperatureStart = druloMeasuredStoreInfo.temperatureStart;
                return;

            case 15:
                temperatureStop = druloMeasuredStoreInfo.temperatureStop;
                return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Checks run in order: the cast throws ClassCastException for another type, a different state
     * manager gives IllegalArgumentException, and a null one IllegalStateException. For two
     * unmanaged instances the first check passes, since both managers are null, and the second
     * throws.
     */
    public void jdoCopyFields(Object obj, int fieldNumbers[]) {
        DruloMeasuredStoreInfo druloMeasuredStoreInfo = (DruloMeasuredStoreInfo) obj;
        if (druloMeasuredStoreInfo.jdoStateManager != jdoStateManager) {
            throw new IllegalArgumentException();
        }
        if (jdoStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fieldNumbers.length; i++) {
            jdoCopyField(druloMeasuredStoreInfo, fieldNumbers[i]);
        }
    }

    /**
     * This and the following state queries answer from the state manager when one is attached, and
     * otherwise give null or false.
     */
    public PersistenceManager jdoGetPersistenceManager() {
        if (jdoStateManager == null) {
            return null;
        } else {
            return jdoStateManager.getPersistenceManager(this);
        }
    }

    public Object jdoGetObjectId() {
        if (jdoStateManager == null) {
            return null;
        } else {
            return jdoStateManager.getObjectId(this);
        }
    }

    public Object jdoGetTransactionalObjectId() {
        if (jdoStateManager == null) {
            return null;
        } else {
            return jdoStateManager.getTransactionalObjectId(this);
        }
    }

    public boolean jdoIsDeleted() {
        if (jdoStateManager == null) {
            return false;
        } else {
            return jdoStateManager.isDeleted(this);
        }
    }

    public boolean jdoIsDirty() {
        if (jdoStateManager == null) {
            return false;
        } else {
            return jdoStateManager.isDirty(this);
        }
    }

    public boolean jdoIsNew() {
        if (jdoStateManager == null) {
            return false;
        } else {
            return jdoStateManager.isNew(this);
        }
    }

    public boolean jdoIsPersistent() {
        if (jdoStateManager == null) {
            return false;
        } else {
            return jdoStateManager.isPersistent(this);
        }
    }

    public boolean jdoIsTransactional() {
        if (jdoStateManager == null) {
            return false;
        } else {
            return jdoStateManager.isTransactional(this);
        }
    }

    /**
     * Lets the state manager prepare the instance before serialisation; without a manager it does
     * nothing.
     */
    public void jdoPreSerialize() {
        if (jdoStateManager == null) {
            return;
        } else {
            jdoStateManager.preSerialize(this);
            return;
        }
    }

    /**
     * Marks the named field dirty through the state manager; ignored when no manager is attached.
     */
    public void jdoMakeDirty(String s) {
        if (jdoStateManager == null) {
            return;
        } else {
            jdoStateManager.makeDirty(this, s);
            return;
        }
    }

    /**
     * Pulls new flags from the state manager, which changes which accessors bypass it; without a
     * manager the flags keep their value.
     */
    public void jdoReplaceFlags() {
        if (jdoStateManager == null) {
            return;
        } else {
            jdoFlags = jdoStateManager.replacingFlags(this);
            return;
        }
    }

    /**
     * Synchronized so that two replacements cannot interleave. With a manager already attached,
     * that manager decides the replacement and its answer is stored; only the first assignment is
     * checked against JDOPermission.SET_STATE_MANAGER, and only when a SecurityManager is
     * installed.
     */
    public synchronized void jdoReplaceStateManager(StateManager statemanager)
            throws SecurityException {
        if (jdoStateManager != null) {
            jdoStateManager = jdoStateManager.replacingStateManager(this, statemanager);
            return;
        }
        SecurityManager securitymanager = System.getSecurityManager();
        if (securitymanager != null) {
            securitymanager.checkPermission(JDOPermission.SET_STATE_MANAGER);
        }
        jdoStateManager = statemanager;
    }


    static {
        // Static initialisers run in textual order, so by this point the names, types and flags
        // arrays above are all filled; moving this block above them would register null arrays.
        jdoInheritedFieldCount = 0;
        jdoPersistenceCapableSuperclass = null;
        Class storeInfoClass = measuredStoreInfoClass != null ? measuredStoreInfoClass : (measuredStoreInfoClass = class$("Model.com.Drulo.Connection.DruloMeasuredStoreInfo"));
        // Registers the field metadata with JDO together with a no-argument instance, through
        // which JDOImplHelper can create further instances via jdoNewInstance.
        JDOImplHelper.registerClass(storeInfoClass, jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new DruloMeasuredStoreInfo());
    }
}//end class
