package Model.com.NewCon;

import Model.Utilitie.AlertParameter;
import Model.Utilitie.BarometerMeasurement;
import Model.Utilitie.BarometerShorValue;
import Model.Utilitie.MessparameterInfoTexte;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.SerialConnectionException;

/**
 * Beschreibt die erweiterten Kommandos für den Umgang mit dem Drulo 4, zusätzlich zu den
 * grundlegenden Kommandos aus {@link DruloCommandSetOneInterface}.
 */
public interface DruloCommandSetTwoInterface
    extends DruloCommandSetOneInterface {

	/**
	 * Liest die Alarmparameter mit der angegebenen Nummer aus dem Drulo 4 Logger aus.
	 * 
	 * @param alarmParameterNumber die Nummer des Alarmparameters
	 * @return die Alarmparameter
	 * @throws SerialConnectionException bei Problemen mit der Verbindung
	 * @throws DruloException bei Errors des Drulo Loggers
	 */
    AlertParameter getAlertParameter(int alarmParameterNumber) throws SerialConnectionException, DruloException;

    /**
     * Schreibt im Drulo 4 Logger eine neue Alarmparameterkombination.
     *
     * @param alarm AlertParameter
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei schlechten Parameterdaten für den Drulo 4 Logger
     */
    void setAlertParameter(AlertParameter alarm) throws SerialConnectionException, DruloException;

    /**
     * Resetet im Drulo 4 Logger den Alarmzähler.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return boolean
     */
    boolean resetAlertCounter() throws SerialConnectionException, DruloException;

    /**
     * Ließt die Messparameter-Informationstexte des Drulo 4 Loggers aus.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return MessparameterInfoTexte
     */
    MessparameterInfoTexte getMessParameterInfoTexte() throws SerialConnectionException, DruloException;

    /**
     * Setzt Messparameter-Informationstexte in den Drulo 4 Logger.
     *
     * @param infoTexte MessparameterInfoTexte
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     */
    void setMessParameterInfoTexte(MessparameterInfoTexte infoTexte) throws SerialConnectionException, DruloException;

    /**
     * Ließt die gesetzten Info Texte der Messparameter des Drulo Logger aus.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return String[]
     */
    String[] getMeasurementInfoText() throws SerialConnectionException, DruloException;

    /**
     * Ließt die aktuellen Barometerwerte des Drulo Loggers aus.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return BarometerShorValue
     */
    BarometerShorValue actualBarometerValues() throws SerialConnectionException, DruloException;

    /**
     * Ließt Informationen über Barometer Werte des Drulo Loggers aus.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return BarometerMeasurement
     */
    BarometerMeasurement getBarometerMeasurement() throws SerialConnectionException, DruloException;

    /**
     * Startet die Barometer Messung eines Drulo Loggers.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return boolean
     */
    boolean startBarometerMeasuring() throws SerialConnectionException, DruloException;

    /**
     * Stoppt die Barometer Messung eines Drulo Loggers.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return boolean
     */
    boolean stopBarometerMeasuring() throws SerialConnectionException, DruloException;

    /**
     * Setzt eine DruloMeasuredParameterListEKM im Drulo 4 Logger.
     *
     * @param parameterList DruloMeasuredParameterListEKM
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     */
    void setEkmMeasuredParameterList(DruloMeasuredParameterListEKM parameterList) throws
        SerialConnectionException, DruloException;

    /**
     * Ließt eine DruloMeasuredParameterListEKM aus dem Drulo 4 Logger aus.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return DruloMeasuredParameterListEKM
     */
    DruloMeasuredParameterListEKM getEkmMeasuredParameterList() throws SerialConnectionException,
        DruloException;

    /**
     * Set-Methode für das Attribut <CODE>language</CODE>.
     *
     * @param language int
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     */
    void setLanguage(int language) throws SerialConnectionException, DruloException;

    /**
     * Get-Methode für das Attribut <CODE>language</CODE>
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return int
     */
    int getLanguage() throws SerialConnectionException, DruloException;

    /**
     * Entfernt die Messparameterliste des Drulo 4 Loggers.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return boolean
     */
    boolean deleteMeasuredParameterList() throws SerialConnectionException, DruloException;

    /**
     * Stopped im Drulo 4 Logger die Aufzeichnung und löscht den Messspeicher des Drulo Loggers.
     *
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return boolean
     */
    boolean stopAndDeleteMeasurement() throws SerialConnectionException, DruloException;

    /**
     * Ließt Informationen zum aktuellen Messparameter aus dem Logger.
     *
     * @param measuredParameterIndex int
     * @throws SerialConnectionException bei Problemen mit der Verbindung
     * @throws DruloException bei Errors des Drulo Loggers
     * @return DruloMeasuredStoreInfoEKM
     */
    DruloMeasuredStoreInfoEKM getActualMeasuredInfoEKM(int measuredParameterIndex) throws
        SerialConnectionException, DruloException;

}
