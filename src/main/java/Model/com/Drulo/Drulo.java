package Model.com.Drulo;

import Model.com.Drulo.Connection.DruloSystemInfo;

import java.util.HashMap;

/**
 * Diese Klasse repräsentiert einen Drulo Sensor. Mit ihm ist es möglich
 * sowohl die Systeminfo als auch die Messwerte zu speichern und abzurufen.
 *
 */

public class Drulo {

    private DruloSystemInfo druloInfo;
    /**
     * This is null after the no-argument constructor and an empty map after the two-argument one,
     * so callers of getMeasurements must handle null.
     */
    private HashMap<String ,DruloMesurement> measurements;
    /**
     * -1 means that no port has been assigned yet.
     */
    private int port = -1;
    /**
     * The value count is a long summed by addNumberOfMeasurementValues, while the cycle count is a
     * plain int.
     */
    private long numberOfMeasurementValues = 0;
    private int numberOfMeasurements = 0;
    /**
     * Erzeugt ein neues Drulo Objekt. Dabei sind alle wichtigen Attribute, wie
     * die Messwerte und die Systeminfo noch nicht vorhanden.
     *
     */
    public Drulo() {
        this.druloInfo = null;
        this.measurements = null;
        this.port = -1;
        this.numberOfMeasurements = 0;
        this.numberOfMeasurementValues = 0;
    }

    /**
     * Mit diesem Kontruktor ist es möglich, die wichtigsten Elemente des Drulo
     * Objektes gleich bei der Erzeugung zu setzen
     *
     * @param druloInfo Diesem Objket enthält nun die Systeminfo
     * @param port Diese Attribut enthält nun den Port on dem der Drulo sich befindet.
     */
    public Drulo(DruloSystemInfo druloInfo, int port) {
        // druloInfo is stored without a null check.
        this.druloInfo = druloInfo;
        this.port = port;
        this.measurements = new HashMap<String ,DruloMesurement>();
        this.numberOfMeasurements = 0;
        this.numberOfMeasurementValues = 0;
    }

    /**
     * Mit dieser Methode ist es jederzeit möglich, neue Informationen über den Drulo
     * zu speichern.
     *
     * @param druloInfo Diese Atrribut enthält die aktualisierten Infos zum Drulo
     */
    public void setDruloInfo(DruloSystemInfo druloInfo) {
        this.druloInfo = druloInfo;
    }

    /**
     * Mit diese Methode ist es möglich, die Messwerte zu speichern. Dabei werden
     * die alten Messwerte überschrieben.
     *
     * @param measurements Diese Attribut enthält die neuen Messwerte
     */
    public void setMeasurements(HashMap<String ,DruloMesurement> measurements) {
        // The caller's map itself is stored, null included, so later changes the caller makes to
        // it show up here.
        this.measurements = measurements;
    }

    /**
     * Mit dieser Methode ist es möglich, festzuhalten, an welchen Port der Drulo
     * angeschlossen ist.
     *
     * @param port Nummer des Ports an dem der Drulo hängt
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Mit dieser Methode ist es Möglich jederzeit die Anzahl aller bereits gemessenen
     * Messwerte neu zu setzen oder zu überschreiben.
     *
     * @param numberOfMeasurement Dieses Attribut enthält die Gesamtanzahl sämtlicher
     * bereits gemessener Messwerte
     */
    public void setNumberOfMeasurementValues(long numberOfMeasurement) {
        this.numberOfMeasurementValues = numberOfMeasurement;
    }

    /**
     * Mit dieser Methode ist es Möglich jederzeit die Anzahl an Messzyklen von 
     * diesem Drulo neu zu setzen.
     *
     * @param numberOfMeasurements Dieses Attribut enthält die Gesamtanzahl der
     * Messzyklen für diesen Drulo.
     */

    public void setNumberOfMeasurements(int numberOfMeasurements) {
        this.numberOfMeasurements = numberOfMeasurements;
    }

    /**
     * Diese Methode inkrementiert die Anzahl an Messzyklen dieses Drulos.
     */

    public void incrementNumberOfMeasurements() {
        // There is no overflow check, so after Integer.MAX_VALUE the count wraps to a negative
        // value.
        this.numberOfMeasurements++;
    }

    /**
     * Mit dieser Methode ist es möglich, die Anzahl an gemessenen Werten zu 
     * den bereits gemessenen Werten zu adieren.
     * 
     * @param numberOfMeasurement Dieses Attribut enthält die neue Anzahl an
     * Messwerten, die dem Drulo die bereits vorhandenen Messwerten dazu addiert.
     */
    public void addNumberOfMeasurementValues(long numberOfMeasurement) {
        // The argument is not checked, so a negative number lowers the total.
        this.numberOfMeasurementValues += numberOfMeasurement;
    }

    /**
     * Diese Methode gibt dem Benutzer die Informationen des Drulo wieder zurück
     *
     * @return Die Systeminfos als DruloSystemInfo zurück.
     */
    public DruloSystemInfo getDruloInfo() {
        return this.druloInfo;
    }

    /**
     * Diese Methode gibt dem Benutzer alle bereits gespeicherten Messwerte wieder
     * zurück.
     *
     * @return Alle gespeicherten Messwerte als Map<String, DruloMessurement>
     * zurück
     */
    public HashMap<String, DruloMesurement> getMeasurements() {
        // This returns the internal map, not a copy, so changes made by the caller alter this
        // object.
        return this.measurements;
    }

    /**
     * Diese Methode gibt den Port zurück, an dem der Drulo sich befindet.
     *
     * @return Die Portnummer als Integer zurück.
     */
    public int getPort() {
        return this.port;
    }

    /**
     * Mit dieser Methode ist es möglich, die Anzahl an gemessenen Messwerten abzurufen
     *
     * @return Die Anzahl der gemessenen Werte als long zurück
     */
    public long getNumberOfMeasurementValues() {
        return this.numberOfMeasurementValues;
    }

    /**
     * Mit dieser Methode ist es möglich, die Anzahl der Messzyklen dieses Drulos
     * abzurufen
     *
     * @return Die Anzahl der Messzyklen als int zurück
     */
    public int getNumberOfMeasurements() {
        return this.numberOfMeasurements;
    }
}
