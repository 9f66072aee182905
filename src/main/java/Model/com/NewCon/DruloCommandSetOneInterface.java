package Model.com.NewCon;

import Model.com.Drulo.Connection.DruloActuelValue;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.SerialConnectionException;

import java.util.Date;
import java.util.HashMap;

/**
 * Beschreibt die grundlegenden Kommandos für den Umgang mit dem Drulo 4.
 */
public interface DruloCommandSetOneInterface {

    /**
     * Ließt die Systeminformationen des Drulo 4 Logger ein.
     *
     * @throws DruloException bei Errors
     * @throws SerialConnectionException bei Fehlern in der Verbindung
     * @return DruloSystemInfo
     */
    public DruloSystemInfo getDruloInfo() throws DruloException, SerialConnectionException;

    /**
     * Ließt Messwerte aus dem Speicher des Drulo Loggers.
     *
     * @param measuredParameterIndex int
     * @param index1 int
     * @param index2 int
     * @throws DruloCheckSumException bei Prüfsummenfehlern
     * @throws DruloException bei Errors des Drulo 4 Loggers
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @return float[]
     */
    public float[] getMeasurement(int measuredParameterIndex, int index1, int index2) throws
        DruloCheckSumException, DruloException, SerialConnectionException;

    /**
     * Ließt einmal direkt gemessenen Werte der Sensors des Drulo Loggers ein.
     *
     * @param channel int
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo 4 Loggers
     * @return float
     */
    public float getTestMeasurement(int channel) throws SerialConnectionException, DruloException;

    /**
     * Ließt diverse Detaillierte Informationen zum aktuellen Messwert aus dem Logger.
     *
     * @param measuredValueIndex int
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Problemen der Loggers
     * @return DruloActuelValue
     */
    public DruloActuelValue getActualMeasuredValue(int measuredValueIndex) throws
        SerialConnectionException,
        DruloException;

    /**
     * Ließt diverse Informationen zum aktuellen Messparameter aus dem Logger.
     *
     * @param measuredParameterIndex int
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Problemen des Logger
     * @return DruloMeasuredStoreInfo
     */
    public DruloMeasuredStoreInfo getActualMeasuredInfo(int measuredParameterIndex) throws
        SerialConnectionException, DruloException;

    /**
     * Ließt diverse Informationen zum aktuell gesetzten Messparameter ein.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Problemen des Logger
     * @return DruloMeasuredParameter
     */
    public DruloMeasuredParameter getMeasuredParameter() throws SerialConnectionException,
        DruloException;

    /**
     * Ließt Informationen zur aktuell gesetzten Messparameterliste des Drulo Loggers ein.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Problemen des Logger
     * @return DruloMeasuredParameterList
     */
    public DruloMeasuredParameterList getMeasuredParameterList() throws SerialConnectionException,
        DruloException;

    /**
     * Schreibt eine Messparameterliste in den Drulo 4 Logger.
     *
     * @param parameterList DruloMeasuredParameterList
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Errors des Logger
     */
    public void setMeasuredParameterList(DruloMeasuredParameterList parameterList) throws
        SerialConnectionException,
        DruloException;

    /**
     * Setzt die Drulo 4 System Parameter.
     *
     * @param sysParam DruloSystemParameter
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Fehlfunktion des Geräts
     */
    public void setDruloParameter(DruloSystemParameter sysParam) throws SerialConnectionException,
        DruloException;

    /**
     * Ließt den Infotext des Drulo Loggers ein.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Problemen des Loggers
     * @return String
     */
    public String getInfoText() throws SerialConnectionException, DruloException;

    /**
     * Überträgt den Infotext zum Drulo Logger.
     *
     * @param s String
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei problemen des Loggers
     */
    public void setInfoText(String s) throws SerialConnectionException, DruloException;

    /**
     * Übergibt die Drulo Zeit in ein Date Objekt.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Problemen des Loggers
     * @return Date
     */
    public Date getDruloTime() throws SerialConnectionException, DruloException;

    /**
     * Setzt die Zeit des Drulo Loggers.
     *
     * @param date Date
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Loggerproblemen
     */
    public void setDruloTime(Date date) throws SerialConnectionException, DruloException;

    /**
     * Löscht den Messspeicher des Drulo 4 Loggers.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Fehlverhalten des Loggers
     * @return boolean
     */
    public boolean clearMeasurementBuffer() throws SerialConnectionException, DruloException;

    /**
     * Resetet den Drulo 4 Logger.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Fehlverhalten des Loggers
     * @return boolean
     */
    public boolean resetDrulo() throws SerialConnectionException, DruloException;

    /**
     * Ließt die Drulo Software Version aus.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Problemen des Loggers
     * @return String
     */
    public String getReaderVersion() throws SerialConnectionException, DruloException;

    /**
     * Ließt Messwertinformationen aus dem Drulo 4 Logger.
     *
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Problemen des Loggers
     * @return HashMap
     */
    public HashMap<Integer,Object> getMeasuredInfo() throws SerialConnectionException, DruloException;

    /**
     * Ließt Echtzeitdaten zu einem Messparameter aus dem Logger aus.
     *
     * @param measuredParameterIndex int
     * @throws SerialConnectionException bei Problemen der Verbindung
     * @throws DruloException bei Fehlern des Loggers
     * @return DruloRealtimeValues
     */
    public DruloRealtimeValues getMeasurementRealtimeData(int measuredParameterIndex) throws
        SerialConnectionException,
        DruloException;

}
