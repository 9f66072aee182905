/*
 * A mutable holder for alert settings: on and active flags, an alert number, a min and max limit,
 * an interval, and parallel arrays of min and max measured values with start and end dates. The
 * array setters keep the caller's array object and the getters hand back that same object, so
 * later changes to the array show through both sides. toString covers the scalar fields and the
 * two value arrays, but not the date arrays.
 */
package Model.com.Drulo.Connection;

import java.util.Date;

/**
 * Speichert die Alarmparameter eines Drulos.
 */

public class DruloAlertParameter {

    private boolean alertOn = false;
    private boolean alertActive = false;
    private int alertNumber = 0;
    private float minValue = 0;
    private float maxValue = 0;
    private int intervall = 0;
    /**
     * Null until a setter runs. toString skips a null array instead of failing.
     */
    private float[] minMeasurementValues = null;
    private float[] maxMeasurementValues = null;
    /**
     * The date arrays are stored and returned but never read by toString.
     */
    private Date[] startDate = null;
    private Date[] endDate = null;

    public void setAlertOn(boolean alertOn) {
        this.alertOn = alertOn;
    }

    public void setAlertActive(boolean alertActive) {
        this.alertActive = alertActive;
    }

    public void setAlertNumber(int alertNumber) {
        this.alertNumber = alertNumber;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setIntervall(int intervall) {
        this.intervall = intervall;
    }

    public void setMinMeasurementValues(float[] minMeasurementValues) {
        this.minMeasurementValues = minMeasurementValues;
    }

    public void setMaxMeasurementValues(float[] maxMeasurementValues) {
        this.maxMeasurementValues = maxMeasurementValues;
    }

    public void setStartDate(Date[] startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date[] endDate) {
        this.endDate = endDate;
    }

    public boolean isAlertOn() {
        return this.alertOn;
    }

    public boolean isAlertActive() {
        return this.alertActive;
    }

    public int getAlertNumber() {
        return this.alertNumber;
    }

    public float getMinValue() {
        return this.minValue;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public int getIntervall() {
        return this.intervall;
    }

    public float[] getMinMeasurementValues() {
        return this.minMeasurementValues;
    }

    public float[] getMaxMeasurementValues() {
        return this.maxMeasurementValues;
    }

    public Date[] getStartDate() {
        return this.startDate;
    }

    public Date[] getEndDate() {
        return this.endDate;
    }

    @Override
    public String toString() {
        StringBuffer temp = new StringBuffer();
        temp.append(this.alertOn).append(",").append(this.alertActive).append(",");
        temp.append(this.alertNumber).append(",").append(this.minValue).append(",");
        temp.append(this.maxValue).append(",").append(this.intervall);
        // The min and max elements are appended one after another with the same comma separator
        // and no marker between them. The split can only be found if the array lengths are known.
        // For example, alertOn true, active false, number 3, min 1.0, max 5.0, interval 10, min
        // array {0.5} and a null max array give "true,false,3,1.0,5.0,10,0.5".
        if (minMeasurementValues != null) {
            for (int i = 0; i < minMeasurementValues.length; i++) {
                temp.append(",").append(minMeasurementValues[i]);
            }
        }
        if (maxMeasurementValues != null) {
            for (int i = 0; i < maxMeasurementValues.length; i++) {
                temp.append(",").append(maxMeasurementValues[i]);
            }
        }
        return temp.toString();
    }
}
