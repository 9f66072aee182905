/*
 * Declares the callbacks that workers and dialogs use to report to the main window. They fall into
 * four groups: status text and progress bar, one fire method per exception type, results read from
 * a Drulo (logger objects, measurements, GSM battery state), and requests to program a Drulo on a
 * numbered port. getDruloConnection and isDruloMesurementPersistent are the only methods that
 * return something, so a caller can get the shared connection, or skip a measurement that is
 * already stored.
 */
package View.GuiDruloControl;

import Model.Utilitie.AlertParameter;
import Model.com.ModemResponseException;
import Model.com.NoCarrierException;
import Model.com.NoModemConnectedException;
import Model.com.SerialConnectionException;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.GSM.GsmBatteryStateInfo;
import Model.com.NewCon.DruloConnectionSecond;

import java.util.Date;

/**
 * Rueckmeldungen der Threads, Reader und Dialoge an das Hauptfenster:
 * Statustext und Fortschrittsbalken, Fehlermeldungen, gelesene Drulos und
 * Messungen sowie die Programmierauftraege an den Drulo am angegebenen Port.
 */
public interface FireDruloEventsInterface {

	public void actionPreformedSetSatusText(String text);

	public void actionPreformedStartProcessBar();

	public void actionPreformedStopProcessBar();

	/** Der Arbeits-Thread t ist beendet. */
	public void actionPreformedThreadEnds(Thread t);

	/** Die gemeinsame Verbindung zum Drulo. */
	public DruloConnectionSecond getDruloConnection();

	/**
	 * Each failure type has its own method, so an implementer can word and handle each kind
	 * separately instead of checking instanceof.
	 */
	public void fireDruloException(DruloException e);

	public void fireDruloCheckSumException(DruloCheckSumException e);

	public void fireSerialConnectionException(SerialConnectionException e);

	public void fireNullPointerException(NullPointerException e);

	public void fireModemResponseException(ModemResponseException e);

	public void fireNoCarrierException(NoCarrierException e);

	public void fireNoModemConnectedException(NoModemConnectedException e);

	public void actionPreformedAddDruloObject(Drulo drulo);

	public void actionPreformedAddMeasurement(DruloMesurement measurement);

	/** Ist die Messung (Startzeit, Seriennummer) schon in der Datenbank? */
	public boolean isDruloMesurementPersistent(Date start, int druloSerialNumber);

	public void actionPreformedGsmBatteryStateInfo(GsmBatteryStateInfo info);

	/**
	 * Each programming request passes the port number with its data, so the implementer knows
	 * which connected Drulo it targets.
	 */
	public void actionPreformedSetMeasuredParameterList(DruloMeasuredParameterList list, int port);

	public void actionPreformedSetMeasuredParameterListEKM(DruloMeasuredParameterListEKM list, int port);

	public void actionPreformedSetAlertParameter(AlertParameter alertParameter, int port);

	/** (-1, -1) = abgebrochen */
	public void actionPreformedSetLanguageOnDrulo(int languageIndex, int port);

	/**
	 * Besides the port, this also carries the Drulo software version and a flag for all loggers.
	 */
	public void actionPreformedSetDruloTime(Date time, int port, int druloSoftwareVersion, boolean allLoggers);

	public void actionPreformedSetDruloSystemParameter(DruloSystemParameter systemParameter, int port);
}
