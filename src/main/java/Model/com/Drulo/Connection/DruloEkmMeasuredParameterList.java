package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

import java.util.Date;

/**
 * Dieses Object speichert die EKM Set Parameter Werte
 *
 */

public class DruloEkmMeasuredParameterList {

    /**
     * EKM parameter set. In the no-argument constructor, -1 marks an int field as not yet set and
     * the dates stay null.
     */
    private Date startDate;
    private Date endingDate;
    private int measurementValuesCount;
    private int intervallTime;
    private int intervallSaveTime;
    private boolean averageMeasurement;
    private int quantityMeasurementValues;
    private int minLimit;
    private int maxLimit;

    /**
     * dieser Kontruktor erzeugt ein neues leeres EKM_MeasuredparameterList 
     * Objekt.
     */
    public DruloEkmMeasuredParameterList() {
        this.startDate = null;
        this.endingDate = null;
        this.measurementValuesCount = -1;
        this.intervallTime = -1;
        this.intervallSaveTime = -1;
        this.averageMeasurement = false;
        this.quantityMeasurementValues = -1;
        this.minLimit = -1;
        this.maxLimit = -1;
    }

    /**
     * Dieser Konstruktor ist dazu gedacht ein neues EKM_MeasuredParameterList 
     * Objekt zu erzeigen umd alle seine Attribute aus den übergebenen Werten
     * zu befüllen
     *
     * @param start Startdatum der Messung
     * @param end Enddatum der Messung
     * @param valCount die Anzahl der Messwerte die ein Zyklus hat
     * @param intervTime Intervallzeit
     * @param intervSave Speicherintervall
     * @param avarage Boolean der bestimmt ob es eine Durchschnittsmessung ist
     * oder nicht
     * @param quantiValues Anzahl Messwerte die gespeichert werden
     * @param min Unterer Physikalischer Limitwert für ein Messvalue
     * @param max Oberer Phisikalischer Limitwert für ein Messvalue
     */
    public DruloEkmMeasuredParameterList(Date start, Date end, int valCount,
            int intervTime, int intervSave, boolean avarage, int quantiValues,
            int min, int max) {
        this.startDate = start;
        this.endingDate = end;
        this.measurementValuesCount = valCount;
        this.intervallTime = intervTime;
        this.intervallSaveTime = intervSave;
        this.averageMeasurement = avarage;
        this.quantityMeasurementValues = quantiValues;
        this.minLimit = min;
        this.maxLimit = max;
    }

    /**
     * The two limits are left at -1 here, and toByteArray still writes that -1 into bytes 16 to
     * 19.
     */
    public DruloEkmMeasuredParameterList(Date start, Date end, int valCount,
            int intervTime, int intervSave, boolean avarage, int quantiValues) {
        this.startDate = start;
        this.endingDate = end;
        this.measurementValuesCount = valCount;
        this.intervallTime = intervTime;
        this.intervallSaveTime = intervSave;
        this.averageMeasurement = avarage;
        this.quantityMeasurementValues = quantiValues;
        this.minLimit = -1;
        this.maxLimit = -1;
    }

    /**
     * Diese Methode setzt das Startdatum der Messung
     *
     * @param startDate das neue Startdatum der Messung
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Diese Methode setzt das Enddatum der Messung
     *
     * @param endingDate das neue Enddatum der Messung
     */
    public void setEndingDate(Date endingDate) {
        this.endingDate = endingDate;
    }

    /**
     * Diese Methode setzt die Anzahl der Messwerte eines Zyklus.
     *
     * @param measurementValuesCount neue Anzahl der Messwerte
     */
    public void setMeasurementValuesCount(int measurementValuesCount) {
        this.measurementValuesCount = measurementValuesCount;
    }

    /**
     * Mit dieser Methode ist es möglich die intervallzeit des Drulos neu zu
     * setzen.
     *
     * @param intervallTime Neue Intervallzeit
     */
    public void setIntervallTime(int intervallTime) {
        this.intervallTime = intervallTime;
    }

    /**
     * Mit dieser Methode ist es möglich, die intervallspeicherzeit zu setzen.
     *
     * @param intervallSaveTime Die neue Intervallspeicherzeit
     */
    public void setIntervallSaveTime(int intervallSaveTime) {
        this.intervallSaveTime = intervallSaveTime;
    }

    /**
     * Mit dieser Methode ist es möglich ein neuee Durchschnittsmessung zu
     * setzen
     *
     * @param averageMeasurement boolean Flag ob eine Durchschnittsmessung 
     * vorliegt oder nicht.
     */
    public void setAverageMeasurement(boolean averageMeasurement) {
        this.averageMeasurement = averageMeasurement;
    }

    /**
     * Mit dieser Methode ist es möglich, die Anzahl an gemessenen Werten zu 
     * setzen.
     *
     * @param quantityMeasurementValues Anzahl der gesammten Messwerte die
     * gespeichert werden
     */
    public void setQuantityMeasurementValues(int quantityMeasurementValues) {
        this.quantityMeasurementValues = quantityMeasurementValues;
    }

    /**
     * Mit dieser Methode setzt man den Minimalen Physikalischen Limitwert
     *
     * @param minLimit Den minimalen Limitwert
     */
    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    /**
     * Mit dieser Methode setzt man den Maximalen Physikalischen Limitwert
     *
     * @param maxLimit Den maximalen Limitwert
     */
    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    /**
     * Mit dieser Methode kann man den Startdatum einer Messung jederzeit 
     * abrufen
     *
     * @return Das Startdatum der Messung als Date zurück
     */
    public Date getStartDate() {
        return this.startDate;
    }

    /**
     * Mit dieser Methode kann man den Enddatum einer Messung jederzeit abrufen
     *
     * @return Das Enddatum der Messung als Date zurück
     */
    public Date getEndingDate() {
        return this.endingDate;
    }

    /**
     * Mit dieser Methode ist es möglich, die Anzahl der Messwerte eines Zyklus
     * abzurufen
     *
     * @return Die Anzahl der Messwerte als int zurück
     */
    public int getMeasurementValuesCount() {
        return this.measurementValuesCount;
    }

    /**
     * Mit dieser Methode ist es möglich, die intervallzeit der Messung
     * abzurufen
     *
     * @return Die Intervallzeit des Messzyklus als int zurück
     */
    public int getIntervallTime() {
        return this.intervallTime;
    }

    /**
     * mit dieser methode ist es möglich die intervallSpeicherzeit abzurufen
     *
     * @return Die IntervallSpeicherzeit des Messzykus als int zurück
     */
    public int getIntervallSaveTime() {
        return this.intervallSaveTime;
    }

    /**
     * Mit diese methode wird festgestellt, ob es sich im einer
     * Durchschnittsmessung handelt
     *
     * @return die boolean variable die angibt, ober eine Durchschnittsmessung
     * vorliegt zurück
     */
    public boolean isAverageMeasurement() {
        return this.averageMeasurement;
    }

    /**
     * Mit dieser Methode wird die Anzahl an gespeicherten Messwerten abgerufen
     *
     * @return Die gesamtanzahl an gespeicherten Messwerte als int zurück
     */
    public int getQuantityMeasurementValues() {
        return this.quantityMeasurementValues;
    }

    /**
     * Diese Methode gibt den UnterenPhysikalischen Limitwert zurück
     *
     * @return der Unterer Physikalische Limitwert als int zurück
     */
    public int getMinLimit() {
        return this.minLimit;
    }

    /**
     * Diese Methode gibt den OberenPhysikalischen Limitwert zurück
     *
     * @return der Obere Physikalische Limitwert als int zurück
     */
    public int getMaxLimit() {
        return this.maxLimit;
    }

    /**
     * Diese Methode zerlegt alle Attribute des EKM Objectes und konvertiert es
     * in ein Byte-Array
     *
     * @return ein Byte-Array das die Attribute des Objekts in zerlegte Form
     * besitzt
     */
    public byte[] toByteArray() {
        // Layout of the 20 bytes: 0-3 start date, 4-7 end date, 8 quantity, 9-12 value count, 13
        // interval, 14 save interval, 15 average flag, 16-17 min limit, 18-19 max limit. Quantity
        // comes before the count, unlike the field order. Both dates must be set before calling,
        // since the no-argument constructor leaves them null.
        byte[] temp = new byte[20];
        // start Date to byte
        int start = DruloUtilities.getDruloTimeInSecondsFrom2000(this.startDate);
        //Ende Date to byte
        int ende = DruloUtilities.getDruloTimeInSecondsFrom2000(this.endingDate);
        byte[] tempStart = DruloUtilities.intToByteArray(start);
        byte[] tempEnde = DruloUtilities.intToByteArray(ende);
        temp[0] = tempStart[0];
        temp[1] = tempStart[1];
        temp[2] = tempStart[2];
        temp[3] = tempStart[3];
        temp[4] = tempEnde[0];
        temp[5] = tempEnde[1];
        temp[6] = tempEnde[2];
        temp[7] = tempEnde[3];
        // Only the low 8 bits are kept, so values above 255 wrap, e.g. 300 becomes 44 and -1
        // becomes 0xFF.
        temp[8] = (byte) (this.quantityMeasurementValues & 0xFF);
        byte[] anzMessw = DruloUtilities.intToByteArray(this.measurementValuesCount);
        temp[9] = anzMessw[0];
        temp[10] = anzMessw[1];
        temp[11] = anzMessw[2];
        temp[12] = anzMessw[3];
        // The interval and the save interval are also cut to one byte each, with the same wrap as
        // the quantity.
        temp[13] = (byte) (this.intervallTime & 0xFF);
        temp[14] = (byte) (this.intervallSaveTime & 0xFF);
        // The average flag is sent as exactly 1 or 0.
        if (this.averageMeasurement) {
            temp[15] = 1;
        } else {
            temp[15] = 0;
        }
        byte[] minLimit = DruloUtilities.intToByteArray(this.minLimit);
        // Only elements 2 and 3 of the four returned bytes are used, so each limit takes two bytes
        // while the count and the dates take four.
        temp[16] = minLimit[2];
        temp[17] = minLimit[3];
        byte[] maxLimit = DruloUtilities.intToByteArray(this.maxLimit);
        temp[18] = maxLimit[2];
        temp[19] = maxLimit[3];
        return temp;
    }

    @Override
    public String toString() {
        // Null dates are left out together with their comma, so the output has 7 or 9 fields and
        // positions are not fixed.
        StringBuffer temp = new StringBuffer();
        if (this.startDate != null) {
            temp.append(this.startDate).append(",");
        }
        if (this.endingDate != null) {
            temp.append(this.endingDate).append(",");
        }
        temp.append(this.measurementValuesCount).append(",");
        temp.append(this.intervallTime).append(",");
        temp.append(this.intervallSaveTime).append(",");
        temp.append(this.averageMeasurement).append(",");
        temp.append(this.quantityMeasurementValues).append(",");
        temp.append(this.minLimit).append(",");
        temp.append(this.maxLimit);
        return temp.toString();
    }
}
