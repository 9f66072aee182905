/*
 * Holds one reading reported by a device: an info code, a sequence number, the current value, the
 * minimum and maximum, a state code and a measurement type. Both constructors fill every field, so
 * the field initializers below are always overwritten on construction. The setters and getters
 * read and write those fields with no checks. toString writes them out as one semicolon-separated
 * line.
 */
package Model.com.Drulo.Connection;

/**
 * Diese Klasse enthält den aktuellsten Messwert.
 *
 */

public class DruloActuelValue {

    private int measurementInfo = 0;
    private float actualMeasureValue = 0;
    private float minMeasuredValue = 0;
    private float maxMeasuredValue = 0;
    /**
     * The -1 initial value is replaced by both constructors, so a new object never keeps it.
     */
    private int state = -1;
    private int sequentialNumber = 0;
    /**
     * Meant to hold ZKM_MEASURMENT_VALUE or EKM_MEASURMENT_VALUE, but the seven-argument
     * constructor and setTypeOfMeasurement accept any int without checking.
     */
    private int typeOfMeasurement;
    /**
     * The class never compares measurementInfo against these three codes. They exist only as named
     * values for callers.
     */
    public static final int NO_MEASUREMENT_INFO = 0;
    public static final int WAIT_MEASUREMENT_INFO = 1;
    public static final int RUNING_MEASUREMENT_INFO = 2;
    /**
     * Der Typ des Messvalues ist ZKM
     */
    public static final int ZKM_MEASURMENT_VALUE = 0;
    /**
     * Der Typ des Messvalues ist EKM
     */
    public static final int EKM_MEASURMENT_VALUE = 1;

    /**
     * Dieser Konstruktor erzeugt ein aktuelles Messvalue vom Typ ZKM.
     *
     * @param measurementInfo enthält die Daten über die Messdaten
     * @param sequentialNumber Enthält die Reihenfolgennummer
     * @param actualMeasureValue enthält den Messwert
     * @param minMeasuredValue Enthält den Minimalwert eines vollen Messzykklus
     * @param maxMeasuredValue Enthält den Maximalwert eines vollen Messzyklus
     * @param state Enthält den Zustand
     */
    public DruloActuelValue(int measurementInfo, int sequentialNumber, float actualMeasureValue, float minMeasuredValue, float maxMeasuredValue, int state) {
        this.measurementInfo = measurementInfo;
        this.actualMeasureValue = actualMeasureValue;
        this.minMeasuredValue = minMeasuredValue;
        this.maxMeasuredValue = maxMeasuredValue;
        this.state = state;
        this.sequentialNumber = sequentialNumber;
        // The six-argument constructor always fixes the type to ZKM. An EKM reading needs the
        // seven-argument constructor or a later setTypeOfMeasurement call.
        this.typeOfMeasurement = DruloActuelValue.ZKM_MEASURMENT_VALUE;
    }

    public DruloActuelValue(int measurementInfo, int sequentialNumber, float actualMeasureValue, float minMeasuredValue, float maxMeasuredValue, int state, int typeOfMeasurement) {
        this.measurementInfo = measurementInfo;
        this.actualMeasureValue = actualMeasureValue;
        this.minMeasuredValue = minMeasuredValue;
        this.maxMeasuredValue = maxMeasuredValue;
        this.state = state;
        this.sequentialNumber = sequentialNumber;
        this.typeOfMeasurement = typeOfMeasurement;
    }

    public void setMeasurementInfo(int measurementInfo) {
        this.measurementInfo = measurementInfo;
    }

    public void setActualMeasureValue(float actualMeasureValue) {
        this.actualMeasureValue = actualMeasureValue;
    }

    public void setMinMeasuredValue(float minMeasuredValue) {
        this.minMeasuredValue = minMeasuredValue;
    }

    public void setMaxMeasuredValue(float maxMeasuredValue) {
        this.maxMeasuredValue = maxMeasuredValue;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSequentialNumber(int sequentialNumber) {
        this.sequentialNumber = sequentialNumber;
    }

    public void setTypeOfMeasurement(int typeOfMeasurement) {
        this.typeOfMeasurement = typeOfMeasurement;
    }

    public int getMeasurementInfo() {
        return this.measurementInfo;
    }

    public float getActualMeasureValue() {
        return this.actualMeasureValue;
    }

    public float getMinMeasuredValue() {
        return this.minMeasuredValue;
    }

    public float getMaxMeasuredValue() {
        return this.maxMeasuredValue;
    }

    public int getState() {
        return this.state;
    }

    public int getSequentialNumber() {
        return this.sequentialNumber;
    }

    public int getTypeOfMeasurement() {
        return this.typeOfMeasurement;
    }

    @Override
    public String toString() {
        // Fields come out in constructor-parameter order with no escaping. For example, new
        // DruloActuelValue(2, 5, 1.5f, 1.0f, 2.0f, 0) yields "2;5;1.5;1.0;2.0;0;0", where the last
        // 0 is the ZKM type set by that constructor.
        return new StringBuffer().append(this.measurementInfo).append(";").
                append(this.sequentialNumber).append(";").
                append(this.actualMeasureValue).append(";").
                append(this.minMeasuredValue).append(";").
                append(this.maxMeasuredValue).append(";").
                append(this.state).append(";").
                append(this.typeOfMeasurement).toString();
    }
}
