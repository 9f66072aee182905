/*
 * Runs one GSM-modem job against pressure loggers on its own thread. A caller sets an action
 * command and an Object[] of inputs, then starts the thread. run() locks the shared
 * DruloConnectionSecondGSM, dispatches to the matching process_ method and hands a
 * DruloReaderEvent with the packed results to the registered DruloReaderEventInterface. The
 * process_ methods drive the connection in fixed sequences (open the modem, dial, query or write,
 * hang up) and report progress text, dialogs and logger errors through FireDruloEventsInterface.
 * Reading a call list also stores connection facts through JDO, offers unread measurements to the
 * user and corrects modem clock drift, while GsmLineListeners hear each time the line goes up or
 * down.
 */
package Model.com.GSM.IO;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.FloatTransferArray;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;
import Model.com.DruloReaderEvent;
import Model.com.DruloReaderEventInterface;
import Model.com.DruloReaderInterface;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmBatteryStateInfo;
import Model.com.GSM.LineListener.GsmLineEvent;
import Model.com.GSM.LineListener.GsmLineListener;
import Model.com.ModemResponseException;
import Model.com.NewCon.DruloConnectionSecondGSM;
import Model.com.NewCon.ModemInitParameter;
import Model.com.NoCarrierException;
import Model.com.NoModemConnectedException;
import Model.com.SerialConnectionException;
import Model.com.SerialGsmConnectionException;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.jdo.PersistenceManager;
import javax.swing.JOptionPane;

/**
 * <p>Title: DruloGsmReader</p>
 * <p>Description: process all commands send by an user of the client for accessing the pressure logger thru the GSM-Modem</p>
 */
public class DruloGsmReader extends Thread implements DruloReaderInterface {

    /**
     * The main program controller interface for display errors on the GUI.
     */
    private FireDruloEventsInterface viewErrors = null;
    /**
     * The current instance of the DruloConnectionSecondGSM for access the serial ports.
     */
    private DruloConnectionSecondGSM gsmConnection = null;
    /**
     * A HashMap<String,DruloGsmConnectionInfo> for the end devices (GSM-Number<->Serial)
     */
    private HashMap<String, DruloGsmConnectionInfo> phoneNumberObjectList = null;
    /**
     * The current action command
     */
    private int actionCommand = -1;
    /**
     * The interface to the worker class, he is call on after the method run() in this class is ends
     */
    private DruloReaderEventInterface eventInterface = null;
    /**
     * The transfer object for the thread
     */
    private Object[] transferObjects = null;
    /**
     * GsmLineInterface list.
     */
    private Vector<GsmLineListener> gsmLineListener = null;

    /**
     * Create a new DruloGsmReader class.
     */
    public DruloGsmReader() {
    }

    /**
     * Create a new DruloGsmReader class.
     *
     * @param fireDruloEvents the main program controller interface for display errors on the GUI
     */
    public DruloGsmReader(FireDruloEventsInterface fireDruloEvents) {
        this.viewErrors = fireDruloEvents;
    }

    /**
     * Create a new DruloGsmReader class.
     *
     * @param gsmConnection the current instance of the DruloConnectionSecondGSM for access the serial ports
     */
    public DruloGsmReader(DruloConnectionSecondGSM gsmConnection) {
        this.gsmConnection = gsmConnection;
    }

    /**
     * Create a new DruloGsmReader class.
     *
     * @param fireDruloEvents the main program controller interface for display errors on the GUI
     * @param gsmConnection the current instance of the DruloConnectionSecondGSM for access the serial ports
     */
    public DruloGsmReader(FireDruloEventsInterface fireDruloEvents, DruloConnectionSecondGSM gsmConnection) {
        this.viewErrors = fireDruloEvents;
        this.gsmConnection = gsmConnection;
    }

    /**
     * Create a new DruloGsmReader class.
     *
     * @param fireDruloEvents the main program controller interface for display errors on the GUI
     * @param gsmConnection the current instance of the DruloConnectionSecondGSM for access the serial ports
     * @param phoneNumberObjectList a HashMap<String,DruloGsmConnectionInfo> for the end devices (GSM-Number<->Serial)
     */
    public DruloGsmReader(FireDruloEventsInterface fireDruloEvents, DruloConnectionSecondGSM gsmConnection, HashMap<String, DruloGsmConnectionInfo> phoneNumberObjectList) {
        this.viewErrors = fireDruloEvents;
        this.gsmConnection = gsmConnection;
        this.phoneNumberObjectList = phoneNumberObjectList;
    }

    /**
     * Create a new DruloGsmReader class.
     *
     * @param fireDruloEvents the main program controller interface for display errors on the GUI
     * @param gsmConnection the current instance of the DruloConnectionSecondGSM for access the serial ports
     * @param phoneNumberObjectList a HashMap<String,DruloGsmConnectionInfo> for the end devices (GSM-Number<->Serial)
     * @param workingCommand the working command for this thread
     */
    public DruloGsmReader(FireDruloEventsInterface fireDruloEvents, DruloConnectionSecondGSM gsmConnection, HashMap<String, DruloGsmConnectionInfo> phoneNumberObjectList, int workingCommand) {
        this.viewErrors = fireDruloEvents;
        this.gsmConnection = gsmConnection;
        this.phoneNumberObjectList = phoneNumberObjectList;
        // Only this constructor sets the command. With the others actionCommand stays -1, which
        // matches none of the branches in run(), so setActionCommand must be called before start()
        // or the thread just delivers an empty end event.
        this.actionCommand = workingCommand;
    }

    /**
     * If an object implements the interface Runnable, then the run method is called in that separately executing thread. The general contract of the method run is that it may take any action whatsoever.
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        if (gsmConnection != null) {
            // The lock is taken before anything else and released in the finally block, so the
            // connection stays held for the whole job whichever branch runs or fails.
            gsmConnection.lockConnection();  //---> schnittstelle wird gesperrt, wird sofort aktiv
        }
        // The event is created up front so the finally block can deliver it even when a branch
        // throws. A command with no matching branch reaches the observer with no result objects
        // set here.
        DruloReaderEvent e = new DruloReaderEvent(this);
        // ---------------------------------------------
        try {
            // Thread Commands
            if (actionCommand == 1000) {
                // Command 1000 works through the whole call list. Its results reach the GUI while
                // it runs, so the event carries null.
                process_ReadDrulo();
                e.setResultObjects(null);
            }
            // Thread Commands
            if (actionCommand == 1100) {
                // Command 1100 dials a single logger and returns the caller's transferObjects
                // unchanged as the result.
                process_ConnectToDrulo();
                e.setResultObjects(transferObjects);
            }
            // Thread Commands
            if (actionCommand == 1200) {
                // Command 1200 returns {caller's first object, logger date}. For example, an input
                // of {panel} gives {panel, date}, and a null or empty input gives {null, date}. If
                // the time read fails the date is null, and transferObjects goes back exactly as
                // passed in.
                Date druloDate = process_GetTimeFromDrulo();
                if (druloDate != null) {
                    Object[] tmpObj = new Object[2];
                    if (transferObjects != null && transferObjects.length > 0) {
                        tmpObj[0] = transferObjects[0];
                        tmpObj[1] = druloDate;
                        transferObjects = tmpObj;
                    } else {
                        tmpObj[0] = null;
                        tmpObj[1] = druloDate;
                        transferObjects = tmpObj;
                    }
                }
                e.setResultObjects(transferObjects);
            }
            // Thread Commands
            if (actionCommand == 1210) {
                // Commands 1210, 1310, 1320, 1700, 1800, 1900 and 2200 each first check that the
                // first input has the expected type. On an empty array or a type mismatch the
                // result is null and nothing is sent to the logger.
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof Date)) {
                    Date druloDate = (Date) transferObjects[0];
                    process_SetTimeToDrulo(druloDate);
                    // {true} only means the write was attempted. process_SetTimeToDrulo reports a
                    // DruloException to the GUI itself and returns normally, so a failed write
                    // still gives {true}. The same holds for commands 1310, 1320 and 1800.
                    Object[] resObj = new Object[]{new Boolean(true)};
                    e.setResultObjects(resObj);
                } else {
                    e.setResultObjects(null);
                }
            }
            // Thread Commands
            if (actionCommand == 1300) {
                // Result layout is {caller's first object, logger time, measured parameter list,
                // EKM list or null}. Slot 0 is filled whether or not the read worked. Slots 1 to 3
                // stay null when process_GetCalendarInfoFromDrulo returns null after an error or
                // without a connection.
                Object[] tmpObj = new Object[4];
                Object[] res = process_GetCalendarInfoFromDrulo();
                if (transferObjects != null && transferObjects.length > 0) {
                    tmpObj[0] = transferObjects[0];
                }
                // A non-null array from process_GetCalendarInfoFromDrulo always has exactly three
                // entries, so reading res[2] stays in bounds.
                if (res != null && res.length > 1) {
                    tmpObj[1] = res[0];
                    tmpObj[2] = res[1];
                    tmpObj[3] = res[2];
                }
                e.setResultObjects(tmpObj);
            }
            // Thread Commands
            if (actionCommand == 1310) {
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof DruloMeasuredParameterList)) {
                    DruloMeasuredParameterList paraList = (DruloMeasuredParameterList) transferObjects[0];
                    process_SetCalendarInfoZkmToDrulo(paraList);
                    Object[] resObj = new Object[]{new Boolean(true)};
                    e.setResultObjects(resObj);
                } else {
                    e.setResultObjects(null);
                }
            }
            // Thread Commands
            if (actionCommand == 1320) {
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof DruloMeasuredParameterListEKM)) {
                    DruloMeasuredParameterListEKM paraList = (DruloMeasuredParameterListEKM) transferObjects[0];
                    process_SetCalendarInfoEkmToDrulo(paraList);
                    Object[] resObj = new Object[]{new Boolean(true)};
                    e.setResultObjects(resObj);
                } else {
                    e.setResultObjects(null);
                }
            }
            // Thread Commands
            if (actionCommand == 1400) {
                // Commands 1400, 2100 and 2000 need no input and return a single Boolean. It is
                // false when the connection is missing or the logger reported an error.
                Object[] resObj = new Object[]{process_ResetDrulo()};
                e.setResultObjects(resObj);
            }
            // Thread Commands
            if (actionCommand == 1700) {
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof DruloMesurement)) {
                    DruloMesurement mesure = (DruloMesurement) transferObjects[0];
                    // mess is null when the read fails or there is no connection. It is wrapped in
                    // FloatTransferArray as it is, so the receiver gets the measurement back
                    // paired with whatever array came back, null included.
                    float[] mess = process_GetMeasurementValues(mesure);
                    Object[] resObj = new Object[]{mesure, new FloatTransferArray(mess)};
                    e.setResultObjects(resObj);
                } else {
                    e.setResultObjects(null);
                }
            }
            // Thread Commands
            if (actionCommand == 1800) {
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof AlertParameter)) {
                    AlertParameter alert = (AlertParameter) transferObjects[0];
                    process_SetAlertParameter(alert);
                    Object[] resObj = new Object[]{new Boolean(true)};
                    e.setResultObjects(resObj);
                } else {
                    e.setResultObjects(null);
                }
            }
            // Thread Commands
            if (actionCommand == 1900) {
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof Drulo)) {
                    Drulo drulo = (Drulo) transferObjects[0];
                    // The Drulo goes back together with the alert parameters. Those are null when
                    // the read failed.
                    AlertParameter alert = process_GetAlertParameter(drulo);
                    Object[] resObj = new Object[]{drulo, alert};
                    e.setResultObjects(resObj);
                } else {
                    e.setResultObjects(null);
                }
            }
            // Thread Commands
            if (actionCommand == 2100) {
                Object[] resObj = new Object[]{process_DeleteAllMeasurements()};
                e.setResultObjects(resObj);
            }
            // Thread Commands
            if (actionCommand == 2000) {
                Object[] resObj = new Object[]{process_ResetAlertCounter()};
                e.setResultObjects(resObj);
            }
            // Thread Commands
            if (actionCommand == 2200) {
                if (transferObjects != null && transferObjects.length > 0 && (transferObjects[0] instanceof DruloSystemParameter)) {
                    DruloSystemParameter sysParam = (DruloSystemParameter) transferObjects[0];
                    Boolean flag = SetDruloSystemParameter(sysParam);
                    Object[] resObj = new Object[]{flag};
                    e.setResultObjects(resObj);
                    // After a system parameter write, the modem communication is ended at once.
                    // This happens only on the path where the input passed the type check.
                    if (gsmConnection != null) {
                        gsmConnection.endCommunication();
                    }
                } else {
                    e.setResultObjects(null);
                }
            }
        } catch (SerialConnectionException ex) {
            if (gsmConnection != null) {
                gsmConnection.unlockConnection();
            }
            if (gsmConnection != null) {
                gsmConnection.endCommunication();
            }
            if (viewErrors != null) {
                viewErrors.actionPreformedStopProcessBar();
                viewErrors.fireSerialConnectionException(ex);
            }
            fireGsmLineStateChange(false);
            return;
        } catch (NoModemConnectedException ex) {
            if (gsmConnection != null) {
                gsmConnection.unlockConnection();
            }
            if (gsmConnection != null) {
                gsmConnection.endCommunication();
            }
            if (viewErrors != null) {
                viewErrors.actionPreformedStopProcessBar();
                viewErrors.fireNoModemConnectedException(ex);
            }
            fireGsmLineStateChange(false);
            return;
        } catch (NoCarrierException ex) {
            if (gsmConnection != null) {
                gsmConnection.unlockConnection();
            }
            if (gsmConnection != null) {
                gsmConnection.endCommunication();
            }
            if (viewErrors != null) {
                viewErrors.actionPreformedStopProcessBar();
                viewErrors.fireNoCarrierException(ex);
            }
            fireGsmLineStateChange(false);
            return;
        } catch (ModemResponseException ex) {
            if (gsmConnection != null) {
                gsmConnection.unlockConnection();
            }
            if (gsmConnection != null) {
                gsmConnection.endCommunication();
            }
            if (viewErrors != null) {
                viewErrors.actionPreformedStopProcessBar();
                viewErrors.fireModemResponseException(ex);
            }
            fireGsmLineStateChange(false);
            return;
        } finally {
            // This block runs on every exit, unchecked exceptions included, so a registered
            // observer hears that the job ended even after a failure.
            if (viewErrors != null) {
                viewErrors.actionPreformedStopProcessBar();
            }
            if (gsmConnection != null) {
                gsmConnection.unlockConnection();
            }
            // The event goes out after the lock is released, so the observer may start the next
            // job on the same connection.
            callThreadEndEvent(e);
        }
    }

    /**
     * Set the main program controller interface.
     * For sending errors to the GUI.
     *
     * @param viewErrors the fireErrors interface
     */
    @Override
    public void setViewErrors(FireDruloEventsInterface viewErrors) {
        this.viewErrors = viewErrors;
    }

    /**
     * Set the current instance of the DruloConnectionSecondGSM.
     *
     * @param gsmConnection the current gsm for access the logger/modem
     */
    public void setGsmConnection(DruloConnectionSecondGSM gsmConnection) {
        this.gsmConnection = gsmConnection;
    }

    /**
     * Set the accessable loggers list, on wich the user or the program logic wants to work.
     *
     * @param phoneNumberObjectList the accessable loggers list
     */
    public void setPhoneNumberObjectList(HashMap<String, DruloGsmConnectionInfo> phoneNumberObjectList) {
        this.phoneNumberObjectList = phoneNumberObjectList;
    }

    /**
     * Set the actual action command for the Thread process
     *
     * @param actionCommand the action command
     */
    @Override
    public void setActionCommand(int actionCommand) {
        this.actionCommand = actionCommand;
    }

    /**
     * Set the Actual running Thread observer
     *
     * @param eventInterface the Observer
     */
    @Override
    public void setEventInterface(DruloReaderEventInterface eventInterface) {
        this.eventInterface = eventInterface;
    }

    /**
     * Add a GSM LineInterface class as a GSM LineInterface manager.
     *
     * @param gsmLineInterface the GsmLineListener to be added
     */
    public void addGsmLineListener(GsmLineListener gsmLineInterface) {
        // The list is created on first use. A listener that is already present (by equals) is not
        // added again, so it gets one event per state change.
        if (gsmLineListener == null) {
            gsmLineListener = new Vector<GsmLineListener>(1);
            gsmLineListener.add(gsmLineInterface);
        } else if (!gsmLineListener.contains(gsmLineInterface)) {
            gsmLineListener.add(gsmLineInterface);
        }
    }

    /**
     * Set the Transfare Object for data transfere inout the class
     *
     * @param transferObject the Object[] for data transfere
     */
    @Override
    public void setTransferObject(Object[] transferObject) {
        this.transferObjects = transferObject;
    }

    /**
     * Return the actual ActionCommand for the Thread process
     *
     * @return the ActionCommand
     */
    @Override
    public int getActionCommand() {
        return actionCommand;
    }

    /**
     * Return the actual running Thread observer
     *
     * @return the Observer
     */
    @Override
    public DruloReaderEventInterface getEventInterface() {
        return eventInterface;
    }

    /**
     * Remove a GSM LineInterface class as a GSM LineInterface manager.
     *
     * @param gsmLineInterface the GsmLineListener to be removed
     */
    public void removeGsmLineInterface(GsmLineListener gsmLineInterface) {
        // Removing a listener that was never added, or removing before any listener exists, does
        // nothing.
        if (gsmLineListener != null && gsmLineListener.contains(gsmLineInterface)) {
            gsmLineListener.remove(gsmLineInterface);
        }
    }

    /**
     * Return the Transfare Object for data transfere inout the class
     *
     * @return the Object[] for data transfere
     */
    @Override
    public Object[] getTransferObject() {
        return transferObjects;
    }

    // ########################################################
    // private methodes for process the input commands
    private void callThreadEndEvent(DruloReaderEvent e) {
        // The command is written into the event just before delivery, so the observer can tell
        // which job finished even when the event carries no results.
        if (eventInterface != null && e != null) {
            e.setActionCommand(actionCommand);
            eventInterface.druloReaderEndsEvent(e);
        }
    }

    /**
     * Writes the system parameters in one call. A DruloException is reported to the GUI after
     * checkLine and becomes false, while serial and carrier failures propagate to run().
     */
    private Boolean SetDruloSystemParameter(DruloSystemParameter param) throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = "schreibe die Systemparameter in den Drucklogger";
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                this.gsmConnection.setDruloParameter(param);
                return (new Boolean(true));
            } catch (DruloException ex) {
                // checkLine runs before the GUI is told. Every process_ method uses this order
                // after a logger error.
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (new Boolean(false));
            }
        }
        return (new Boolean(false));
    }

    /**
     * Reads the logger info, then stops and deletes all measurements. The Boolean mirrors the
     * result of stopAndDeleteMeasurement, or is false after a logger error or without a
     * connection.
     */
    private Boolean process_DeleteAllMeasurements() throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarStopAndDelete", "stop and delete all measurements");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                gsmConnection.getDruloInfo();
                boolean flag = gsmConnection.stopAndDeleteMeasurement();
                return (new Boolean(flag));
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (new Boolean(false));
            }
        }
        return (new Boolean(false));
    }

    /**
     * Same pattern as the delete command: read the logger info, then reset the alert counter,
     * passing its Boolean through. Logger errors become false after checkLine and a GUI notice.
     */
    private Boolean process_ResetAlertCounter() throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarResetAlertCounter", "reset the alarm counter");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                gsmConnection.getDruloInfo();
                boolean flag = gsmConnection.resetAlertCounter();
                return (new Boolean(flag));
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (new Boolean(false));
            }
        }
        return (new Boolean(false));
    }

    /**
     * Needs both a connection and a Drulo. The pressure value from the Drulo's stored info is the
     * argument to getAlertParameter. Returns null after a logger error or when either input is
     * missing.
     */
    private AlertParameter process_GetAlertParameter(Drulo drulo) throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null && drulo != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetAlertParams", "read the alert parameter from the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                gsmConnection.getDruloInfo();
                return (gsmConnection.getAlertParameter(drulo.getDruloInfo().getPressure()));
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (null);
            }
        }
        return (null);
    }

    /**
     * Errors are reported but not returned. The caller cannot tell a completed write from one that
     * ended in a reported DruloException.
     */
    private void process_SetAlertParameter(AlertParameter alert) throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarSetAlertParams", "write the alert parameter to preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                gsmConnection.setAlertParameter(alert);
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
            }
        }
    }

    /**
     * Takes the memory address range from the classic store info if present, otherwise from the
     * EKM store info. With neither, both addresses stay 0 and the range 0 to 0 is requested. The
     * measurement's pressure sensor goes along with the range.
     */
    private float[] process_GetMeasurementValues(DruloMesurement druloValue) throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null && druloValue != null) {
            int startAdresse = 0;
            int endAdresse = 0;
            if (druloValue.getMeasuredStoreInfo() != null) {
                startAdresse = druloValue.getMeasuredStoreInfo().getStartPointerAddress();
                endAdresse = druloValue.getMeasuredStoreInfo().getEndPointerAddress();
            } else if (druloValue.getMeasuredStoreInfoEKM() != null) {
                startAdresse = druloValue.getMeasuredStoreInfoEKM().getStartPointerAddress();
                endAdresse = druloValue.getMeasuredStoreInfoEKM().getEndPointerAddress();
            }
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetMeasValues", "read measurement values from the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                return (gsmConnection.getMeasurement(startAdresse, endAdresse, druloValue.getPressureSensor()));
            } catch (DruloCheckSumException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloCheckSumException(ex);
                }
                return (null);
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (null);
            }
        }
        return (null);
    }

    /**
     * Clears the logger through resetDrulo and passes its Boolean through. Logger errors become
     * false after checkLine and a GUI notice.
     */
    private Boolean process_ResetDrulo() throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarResetDrulo", "clear the preasure logger memory");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                boolean flag = gsmConnection.resetDrulo();
                return (new Boolean(flag));
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (new Boolean(false));
            }
        }
        return (new Boolean(false));
    }

    /**
     * Writing EKM parameters follows a fixed order. First the logger info is read and the stored
     * parameter list deleted. When getMeasuredInfo() returns 1, the measurement is also stopped
     * and deleted. Only then is the new list written. A DruloException at any step skips the
     * remaining steps.
     */
    private void process_SetCalendarInfoEkmToDrulo(DruloMeasuredParameterListEKM parameterList) throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarSetEkmInfo", "write the EKM parameters to the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                gsmConnection.getDruloInfo();
                boolean flag = gsmConnection.deleteMeasuredParameterList();
                DruloMeasuredParameter param = this.gsmConnection.getMeasuredParameter();
                if (param != null && param.getMeasuredInfo() == 1) {
                    flag = gsmConnection.stopAndDeleteMeasurement();
                }
                this.gsmConnection.setEkmMeasuredParameterList(parameterList);
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
            }
        }
    }

    /**
     * Same sequence as the EKM variant above, ending with setMeasuredParameterList for the classic
     * list type.
     */
    private void process_SetCalendarInfoZkmToDrulo(DruloMeasuredParameterList parameterList) throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarSetZkmInfo", "write the ZKM parameters to the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                gsmConnection.getDruloInfo();
                boolean flag = gsmConnection.deleteMeasuredParameterList();
                DruloMeasuredParameter param = this.gsmConnection.getMeasuredParameter();
                if (param != null && param.getMeasuredInfo() == 1) {
                    flag = gsmConnection.stopAndDeleteMeasurement();
                }
                this.gsmConnection.setMeasuredParameterList(parameterList);
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
            }
        }
    }

    /**
     * Builds {logger time, measured parameter list, EKM list}. The EKM list is fetched only when
     * both getTypeOfMeasurement() and getMeasuredInfo() return 1; otherwise slot 2 stays null. A
     * DruloException in any of these reads discards the partial array and returns null.
     */
    private Object[] process_GetCalendarInfoFromDrulo() throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetCalenderInfo", "read the measurement parameter list from the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                Object[] tmp = new Object[3];
                tmp[0] = gsmConnection.getDruloTime();
                tmp[1] = gsmConnection.getMeasuredParameterList();
                tmp[2] = null;
                DruloMeasuredParameter param = this.gsmConnection.getMeasuredParameter();
                if (param != null && param.getTypeOfMeasurement() == 1 && param.getMeasuredInfo() == 1) {
                    tmp[2] = this.gsmConnection.getEkmMeasuredParameterList();
                }
                return (tmp);
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (null);
            }
        }
        return (null);
    }

    /**
     * Does nothing when the date is null. run() already rules that out with its instanceof check.
     */
    private void process_SetTimeToDrulo(Date druloDate) throws SerialConnectionException, NoCarrierException {
        if (druloDate != null && gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarSetTime", "set date and time in the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                this.gsmConnection.setDruloTime(druloDate);
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
            }
        }
    }

    /**
     * Returns the logger clock, or null after a logger error (reported after checkLine) or without
     * a connection.
     */
    private Date process_GetTimeFromDrulo() throws SerialConnectionException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetTime", "get date and time from the preasure logger");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                return (gsmConnection.getDruloTime());
            } catch (DruloException ex) {
                gsmConnection.checkLine();
                if (viewErrors != null) {
                    viewErrors.fireDruloException(ex);
                }
                return (null);
            }
        }
        return (null);
    }

    /**
     * Opens the modem and dials just one logger, leaving the call up. Unlike callLogger, it
     * neither reads measurements nor hangs up. On success it sets the logger's info as the
     * connected system for the commands that follow.
     */
    private void process_ConnectToDrulo() throws SerialConnectionException, NoModemConnectedException, ModemResponseException, NoCarrierException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarConToDruo", "initialize the connection to the GSM-Modem");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            try {
                // initCommunication must come before isModemConneced and initModem(false). A
                // SerialGsmConnectionException from these steps is rethrown as
                // SerialConnectionException, which run() handles.
                gsmConnection.initCommunication();
                boolean tempBool = gsmConnection.isModemConneced();
                if (!tempBool) {
                    throw (new NoModemConnectedException("No modem was found on the Computer!"));
                } else {
                    gsmConnection.initModem(false);
                }
            } catch (SerialGsmConnectionException ex1) {
                throw (new SerialConnectionException(ex1.getMessage()));
            }

            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarProcCallList", "process the calling list");
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            // start the calling of the loggers
            if (phoneNumberObjectList != null && !phoneNumberObjectList.isEmpty()) {
                // Only keys[0] is dialled. HashMap iteration order is not defined, so with several
                // entries it is not fixed which logger gets called.
                Object[] keys = phoneNumberObjectList.keySet().toArray();
                if (keys != null && keys.length > 0) {
                    Object value = phoneNumberObjectList.get(keys[0]);
                    if (value != null && value instanceof DruloGsmConnectionInfo) {
                        // variabel initialisation
                        DruloGsmConnectionInfo tmpGsm = (DruloGsmConnectionInfo) value;
                        if (tmpGsm != null) {
                            String mobNum = tmpGsm.getMobileNumber();
                            if (viewErrors != null) {
                                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarCallLogger", "calling the logger on mobile number: ");
                                viewErrors.actionPreformedSetSatusText(tmp + mobNum);
                            }
                            String tel = tmpGsm.getMobileNumber();
                            ModemInitParameter tempParameter = new ModemInitParameter();
                            // When the modem parameters ask for it, the property
                            // GsmModemInitAmtsVorwahl (default "0") is trimmed and put in front of
                            // the number; for example 123 becomes 0123. tempParameter cannot be
                            // null right after new, so only isCallZeroBefore decides.
                            if (tempParameter != null && tempParameter.isCallZeroBefore()) {
                                String amt = ProgramProperties.getInstance().getProperty("GsmModemInitAmtsVorwahl", "0");
                                tel = amt.trim() + tel;
                            }
                            try {
                                // A blank number skips dialling and falls into the not-connected
                                // branch. callNumber receives the trimmed number and 50000 as its
                                // second argument.
                                if (!tel.trim().equals("") && (gsmConnection.callNumber(tel.trim(), 50000) == true)) {
                                    this.fireGsmLineStateChange(true);
                                    if (viewErrors != null) {
                                        String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetSwVersion", "read the Softwareversion of the logger, from the mobile number: ");
                                        viewErrors.actionPreformedSetSatusText(tmp + mobNum);
                                    }
                                    try {
                                        // A DruloException during modem init or info reading is
                                        // shown but not rethrown. The line stays reported as up,
                                        // and the connected system is left as it was.
                                        gsmConnection.initGsmModem();
                                        System.out.println("init.....");
                                        DruloSystemInfo sysInfo = gsmConnection.getDruloInfo();
                                        System.out.println("get info.....");
                                        gsmConnection.setConnectedDruloSystem(sysInfo);
                                        System.out.println("set info.....");
                                    } catch (DruloException ex2) {
                                        if (viewErrors != null) {
                                            viewErrors.fireDruloException(ex2);
                                        }
                                    }
                                    if (viewErrors != null) {
                                        String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetSwVersion", "read the Softwareversion of the logger, from the mobile number: ");
                                        viewErrors.actionPreformedSetSatusText(tmp + mobNum);
                                    }
                                } else {
                                    // A failed or skipped call clears the connected system, and
                                    // only a status text warns the user. No exception is raised.
                                    gsmConnection.setConnectedDruloSystem(null);
                                    if (viewErrors != null) {
                                        String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarConnError1", "Attention!! - not connected to the logger over mobile number: ");
                                        viewErrors.actionPreformedSetSatusText(tmp + mobNum);
                                    }
                                }
                            } catch (SerialGsmConnectionException ex) {
                                gsmConnection.setConnectedDruloSystem(null);
                                throw (new SerialConnectionException(ex.getMessage()));
                            } catch (NoCarrierException ex) {
                                gsmConnection.setConnectedDruloSystem(null);
                                throw (new NoCarrierException(ex.getMessage()));
                            } catch (ModemResponseException ex) {
                                gsmConnection.setConnectedDruloSystem(null);
                                throw (new ModemResponseException(ex.getMessage()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls callLogger for every entry of the call list. Serial, logger and checksum errors
     * concern one logger: they reset the line and move on to the next number. Modem-response,
     * no-modem and no-carrier errors reset the line, end communication and stop the whole list.
     */
    private void process_ReadDrulo() throws SerialConnectionException {
        if (gsmConnection != null) {
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarConToDruo", "initialize the connection to the GSM-Modem");
                viewErrors.actionPreformedStartProcessBar();
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            if (viewErrors != null) {
                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarProcCallList", "process the calling list");
                viewErrors.actionPreformedSetSatusText(tmp);
            }
            // start the reading from the loggers
            if (phoneNumberObjectList != null && !phoneNumberObjectList.isEmpty()) {
                // Only values of type DruloGsmConnectionInfo are dialled. Null keys and other
                // values are passed over without a notice.
                Iterator<String> iter = phoneNumberObjectList.keySet().iterator();
                while (iter.hasNext()) {
                    Object key = iter.next();
                    if (key != null) {
                        Object value = phoneNumberObjectList.get(key);
                        if (value != null && value instanceof DruloGsmConnectionInfo) {
                            // variabel initialisation
                            DruloGsmConnectionInfo tmpGsm = (DruloGsmConnectionInfo) value;
                            if (tmpGsm != null) {
                                String mobNum = tmpGsm.getMobileNumber();
                                if (viewErrors != null) {
                                    String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarCallLogger", "calling the logger on mobile number: ");
                                    viewErrors.actionPreformedSetSatusText(tmp + mobNum);
                                }
                                try {
                                    callLogger(tmpGsm);
                                } catch (SerialGsmConnectionException ex) {
                                    // resetConnection hangs up the GSM side and sends a line-down
                                    // event, then endCommunication closes the modem communication.
                                    // For logger and checksum errors only resetConnection runs,
                                    // and the next entry's callLogger starts again with
                                    // initCommunication.
                                    this.resetConnection();
                                    gsmConnection.endCommunication();
                                    if (viewErrors != null) {
                                        viewErrors.fireSerialConnectionException(new SerialConnectionException(ex.getMessage()));
                                    }
                                } catch (DruloException ex) {
                                    this.resetConnection();
                                    if (viewErrors != null) {
                                        viewErrors.fireDruloException(ex);
                                    }
                                } catch (DruloCheckSumException ex) {
                                    this.resetConnection();
                                    if (viewErrors != null) {
                                        viewErrors.fireDruloCheckSumException(ex);
                                    }
                                } catch (ModemResponseException ex) {
                                    this.resetConnection();
                                    gsmConnection.endCommunication();
                                    if (viewErrors != null) {
                                        viewErrors.fireModemResponseException(ex);
                                    }
                                    return;
                                } catch (NoModemConnectedException ex) {
                                    this.resetConnection();
                                    gsmConnection.endCommunication();
                                    if (viewErrors != null) {
                                        viewErrors.fireNoModemConnectedException(ex);
                                    }
                                    return;
                                } catch (NoCarrierException ex) {
                                    this.resetConnection();
                                    gsmConnection.endCommunication();
                                    if (viewErrors != null) {
                                        viewErrors.fireNoCarrierException(ex);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                // An empty or missing call list is reported to the GUI as a DruloException, and no
                // dialling happens.
                if (viewErrors != null) {
                    viewErrors.fireDruloException(new DruloException("The calling list contain no Logger!"));
                }
            }
        }
    }

    /**
     * Reset the current connection.
     */
    private void resetConnection() {
        // The three checked failures of endGsmModem are swallowed so they cannot stop the
        // line-down event below.
        if (gsmConnection != null) {
            try {
                gsmConnection.endGsmModem();
            } catch (DruloException ex) {
            } catch (SerialConnectionException ex) {
            } catch (SerialGsmConnectionException ex) {
            }
        }
        fireGsmLineStateChange(false);
    }

    /**
     * A full visit to one logger: build the number, open the modem, dial, init the GSM modem,
     * report battery state, read logger and measurement info, record the connection, add the
     * logger to the GUI, offer and read unread measurements, correct the modem clock, then hang
     * up. A normal return ends with a line-down event, endCommunication and clearing the connected
     * system. An exception skips that tail and leaves cleanup to process_ReadDrulo.
     */
    private void callLogger(DruloGsmConnectionInfo connectionInfo) throws SerialConnectionException, DruloException, SerialGsmConnectionException, DruloCheckSumException, ModemResponseException, NoModemConnectedException, NoCarrierException {
        if (connectionInfo != null) {
            // init the connection from the computer to the modem
            String tel = connectionInfo.getMobileNumber();
            ModemInitParameter tempParameter = new ModemInitParameter();
            if (tempParameter != null && tempParameter.isCallZeroBefore()) {
                String amt = ProgramProperties.getInstance().getProperty("GsmModemInitAmtsVorwahl", "0");
                tel = amt.trim() + tel;
            }
            try {
                // Same modem opening as in process_ConnectToDrulo. It runs again for every logger
                // in the list.
                gsmConnection.initCommunication();
                boolean tempBool = gsmConnection.isModemConneced();
                if (!tempBool) {
                    throw (new NoModemConnectedException("No modem was found on the Computer!"));
                } else {
                    gsmConnection.initModem(false);
                }
            } catch (SerialGsmConnectionException ex1) {
                throw (new SerialConnectionException(ex1.getMessage()));
            }
            // When dialling fails or the number is blank, the whole logger block is skipped and
            // only the closing tail below runs.
            if (!tel.trim().equals("") && (gsmConnection.callNumber(tel.trim(), 50000) == true)) {
                this.fireGsmLineStateChange(true);
                if (viewErrors != null) {
                    String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarInitCommand", "send initalization command to the logger");
                    viewErrors.actionPreformedSetSatusText(tmp);
                }
                gsmConnection.initGsmModem();
                // go on with the battery check
                if (viewErrors != null) {
                    String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarChaeckBat", "check the battery state of the GSM-Modem");
                    viewErrors.actionPreformedSetSatusText(tmp);
                }
                // Before it is shown, the battery info is tagged with the dialled number (prefix
                // included) and with the logger serial from the connection info.
                GsmBatteryStateInfo batState = gsmConnection.getGsmBatteryStateInfo();
                if (batState != null) {
                    batState.setMobileNumber(tel.trim());
                    int ser = connectionInfo.getConnectedPreassureLogger();
                    batState.setDruloSerialNumber(new Integer(ser).toString());
                    // Traced reporting rule: with an external state other than 0, the info is
                    // reported only when the internal state is not 3 (external 2 with internal 1
                    // reports; with internal 3 it does not). With external 0 the second test is
                    // met because 0 differs from 3, so the info is reported whatever the internal
                    // state.
                    if (batState.getExternalBatteryState() != 0) {
                        if (batState.getInternalBatteryState() != 3) {
                            if (viewErrors != null) {
                                viewErrors.actionPreformedGsmBatteryStateInfo(batState);
                            }
                        }
                    } else if (batState.getInternalBatteryState() != 3 || batState.getExternalBatteryState() != 3) {
                        if (viewErrors != null) {
                            viewErrors.actionPreformedGsmBatteryStateInfo(batState);
                        }
                    }

                }
                // get the needed information from the logger
                if (viewErrors != null) {
                    String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarGetModemInfo", "receiving data of the preasure logger");
                    viewErrors.actionPreformedSetSatusText(tmp);
                }
                DruloSystemInfo druloInfo = null;
                HashMap<Integer, Object> map = null;
                try {
                    // One retry is allowed: any exception from the first getDruloInfo triggers a
                    // second call, and a failure there propagates out of callLogger. The
                    // measured-info read below follows the same pattern and is skipped when no
                    // logger info came back.
                    druloInfo = gsmConnection.getDruloInfo();
                } catch (Exception ex) {
                    // second try
                    druloInfo = gsmConnection.getDruloInfo();
                }
                // The info is stored even when it is null, which clears the connected system.
                gsmConnection.setConnectedDruloSystem(druloInfo);
                if (druloInfo != null) {
                    try {
                        map = gsmConnection.getMeasuredInfo();
                    } catch (Exception ex) {
                        // second try
                        map = gsmConnection.getMeasuredInfo();
                    }
                }
                // With logger info present, the connection record gets the current date and the
                // serial the logger reported before the logger is added to the GUI.
                if (druloInfo != null) {
                    // write the connected informations
                    this.setReadedDruloInfoToDatabase(connectionInfo, druloInfo.getSerialnumber());
                    // now add and find for the new items and add it to the gui and read the values
                    if (viewErrors != null) {
                        String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarAddDataToGui", "adding logger data to the GUI");
                        viewErrors.actionPreformedSetSatusText(tmp);
                    }
                    // The Drulo is built with 0 as second argument and handed to the GUI before
                    // its measurements are filled in. readMeasurementValues later adds to this
                    // same object.
                    Drulo druTest = new Drulo(druloInfo, 0);
                    if (viewErrors != null) {
                        viewErrors.actionPreformedAddDruloObject(druTest);
                    }
                    // check if new measurements exist on the logger
                    if (isNewItemOnLogger(map, druTest.getDruloInfo().getSerialnumber())) {
                        // new items no the logger, so ask the user, if he want to read them
                        if (shouldReading() == true) {

                            // Reading is offered only when isNewItemOnLogger finds a measurement
                            // the GUI does not report as persistent. It runs only if the user
                            // picks the first dialog option.
                            readMeasurementValues(map, druTest);

                        }
                    }

                }
                // check the time of the modem
                if (viewErrors != null) {
                    String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarCheckTime", "check time of the GSM-Modem");
                    viewErrors.actionPreformedSetSatusText(tmp);
                }
                Date date = gsmConnection.getGsmTime();
                Date systemTime = new Date();
                // Drift is computer time minus modem time in whole seconds, truncated toward zero.
                // For example, 12:10:00 against 12:00:00 gives 600, which reaches the 300 limit
                // and is passed to setTimeCorrection. A modem 4 minutes ahead gives -240 and is
                // left alone.
                long timeDrift = (systemTime.getTime() - date.getTime()) / 1000;
                if (Math.abs(timeDrift) >= 300) {
                    if (viewErrors != null) {
                        String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarSetTime", "set the time of the modem to the time of the computer");
                        viewErrors.actionPreformedSetSatusText(tmp);
                    }
                    gsmConnection.setTimeCorrection(((int) timeDrift));
                }
                if (viewErrors != null) {
                    String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarModemTimeOK", "the modem time is OK, reset the connection");
                    viewErrors.actionPreformedSetSatusText(tmp);
                }
                // The call ends here on the connected path. The tail below then runs for both the
                // connected and the failed path.
                this.resetConnection();

            }
            // Closing tail of every normal return: tell listeners the line is down, end
            // communication and forget the connected logger.
            this.fireGsmLineStateChange(false);
            this.gsmConnection.endCommunication();
            gsmConnection.setConnectedDruloSystem(null);
        }
    }

    /**
     * Skips the update for a serial of -1 or lower. The setters run between begin and commit of
     * the persistence manager's current transaction, so the new date and serial are written with
     * it. refreshAll then refreshes the manager's instances from the datastore.
     */
    private void setReadedDruloInfoToDatabase(DruloGsmConnectionInfo con_Info, int serialNumber) {
        if (serialNumber > -1) {
            PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
            pm.currentTransaction().begin();
            con_Info.setLastConnectedDate(new Date());
            con_Info.setconnectedPreassureLoggerSerialNumber(serialNumber);
            pm.currentTransaction().commit();
            pm.refreshAll();
        }
    }

    /**
     * Returns true at the first entry, in ascending key order, whose start time is set and that
     * the GUI does not report as persistent. A null map or no such entry gives false. Without a
     * GUI, classic entries keep isPesrsistant at true and EKM entries fail the GUI check, so
     * nothing counts as new. Entries of other types are ignored.
     */
    private boolean isNewItemOnLogger(HashMap<Integer, Object> map, int druloSerialnumber) {
        if (map != null) {
            boolean isNew = false;
            boolean isPesrsistant = true;
            // Sorting the keys makes the entries be checked from the lowest key up, because
            // HashMap order is not defined.
            ArrayList<Integer> keys = new ArrayList<Integer>(map.keySet());
            Collections.sort(keys);
            Iterator<Integer> it = keys.iterator();
            Integer key = null;
            while (it.hasNext()) {
                key = it.next();
                if (map.get(key) instanceof DruloMeasuredStoreInfo) {
                    DruloMeasuredStoreInfo tempInfo = (DruloMeasuredStoreInfo) map.get(key);
                    DruloMesurement info = new DruloMesurement(tempInfo);
                    Date startDate = info.getMeasuredStoreInfo().getStartTime();
                    if (viewErrors != null) {
                        isPesrsistant = viewErrors.isDruloMesurementPersistent(startDate, druloSerialnumber);
                    }
                    if (startDate != null && !isPesrsistant) {
                        isNew = true;
                        break;

                    }
                } else if (map.get(key) instanceof DruloMeasuredStoreInfoEKM) {
                    DruloMeasuredStoreInfoEKM tempInfo = (DruloMeasuredStoreInfoEKM) map.get(key);
                    DruloMesurement info = new DruloMesurement(tempInfo);
                    Date startDate = info.getMeasuredStoreInfoEKM().getStartTriggerTime();
                    if (startDate != null && viewErrors != null && viewErrors.isDruloMesurementPersistent(startDate, druloSerialnumber) == false) {
                        isNew = true;
                        break;

                    }
                }
            }
            return (isNew);
        }
        return (false);
    }

    /**
     * Shows a modal dialog with the second option preselected, blocking this worker thread until
     * answered. Only the first option returns true. The second option, or closing the dialog,
     * which gives CLOSED_OPTION (-1), returns false.
     */
    private boolean shouldReading() {
        String tempYes = LocationTransform.getInstance().getLangKey("MainPanelResetDruloYes");
        String tempNo = LocationTransform.getInstance().getLangKey("MainPanelResetDruloNo");
        String tempFrameText = LocationTransform.getInstance().getLangKey("DruloReaderInfoFrame1");
        String tempInfo1 = LocationTransform.getInstance().getLangKey("DruloReaderInfoMessage1");
        Object[] options = new Object[]{tempYes, tempNo};
        if (JOptionPane.showOptionDialog(null, tempInfo1, tempFrameText, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps one store entry as a measurement, with identifier, logger serial and pressure sensor
     * taken from the Drulo. Returns null when the entry has no start time, which makes
     * readMeasurementValues skip it. The EKM overload below does the same with the start trigger
     * time.
     */
    private DruloMesurement getDruloMesurement(Drulo drulo, int mapKey, DruloMeasuredStoreInfo meaStoreInfo) {
        DruloMesurement info = new DruloMesurement(meaStoreInfo);
        Date startDate = info.getMeasuredStoreInfo().getStartTime();
        if (startDate != null) {
            int serNr = drulo.getDruloInfo().getSerialnumber();
            String identi = generateIdentifyer(serNr, mapKey, startDate);
            info.setIdentifier(identi);
            info.setDruloSerialNumber(drulo.getDruloInfo().getSerialnumber());
            info.setPressureSensor(drulo.getDruloInfo().getPressure());
        } else {
            info = null;
        }
        return (info);
    }

    private DruloMesurement getDruloMesurement(Drulo drulo, int mapKey, DruloMeasuredStoreInfoEKM meaStoreInfoEKM) {
        DruloMesurement info = new DruloMesurement(meaStoreInfoEKM);
        Date startDate = info.getMeasuredStoreInfoEKM().getStartTriggerTime();
        if (startDate != null) {
            int serNr = drulo.getDruloInfo().getSerialnumber();
            String identi = generateIdentifyer(serNr, mapKey, startDate);
            info.setIdentifier(identi);
            info.setDruloSerialNumber(drulo.getDruloInfo().getSerialnumber());
            info.setPressureSensor(drulo.getDruloInfo().getPressure());
        } else {
            info = null;
        }
        return (info);
    }

    /**
     * The identifier is the serial, a dash, the map key, then ": " and the start time in the
     * default locale's medium date-time format. For serial 1234 and key 3 it reads "1234-3: "
     * followed by the formatted date. Without a start time, or if formatting throws, an error text
     * and a random float follow the key instead.
     */
    private String generateIdentifyer(int serialNumberDrulo, int mapKey, Date startDate) {
        StringBuffer temp = new StringBuffer();
        temp.append(serialNumberDrulo).append("-").append(mapKey);
        if (startDate != null) {
            DateFormat formDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
            try {
                temp.append(": ").append(formDate.format(startDate));
            } catch (Exception e) {
                temp.append(": Error no start time set - ").append(new Random().nextFloat());
            }
        } else {
            temp.append(": Error no start time set - ").append(new Random().nextFloat());
        }
        return (temp.toString());
    }

    /**
     * Sets the connection timeout to 100, then reads the address range of whichever store info
     * type is present. Returns null when there is no connection or neither info is set.
     */
    private float[] processNewLoggerItems(DruloMesurement info) throws DruloCheckSumException, SerialConnectionException, DruloException {
        if (gsmConnection != null) {
            gsmConnection.setTimeout(100);
            if (info.getMeasuredStoreInfo() != null) {
                return (gsmConnection.getMeasurement(info.getMeasuredStoreInfo().getStartPointerAddress(), info.getMeasuredStoreInfo().getEndPointerAddress(), info.getPressureSensor()));
            } else if (info.getMeasuredStoreInfoEKM() != null) {
                return (gsmConnection.getMeasurement(info.getMeasuredStoreInfoEKM().getStartPointerAddress(), info.getMeasuredStoreInfoEKM().getEndPointerAddress(), info.getPressureSensor()));
            }
        }
        return (null);
    }

    /**
     * Goes through the keys in ascending order. Each entry is built as a measurement and skipped
     * when it has no start time or the GUI reports it as persistent. Otherwise it is registered on
     * the Drulo (map entry by identifier, value count, measurement count), its values are read,
     * and it is handed to the GUI.
     */
    private void readMeasurementValues(HashMap<Integer, Object> measurements, Drulo drulo) throws SerialConnectionException {
        if (measurements != null && drulo != null) {
            ArrayList<Integer> keys = new ArrayList<Integer>(measurements.keySet());
            Collections.sort(keys);
            Iterator<Integer> it = keys.iterator();
            Integer key = null;
            boolean isPesrsistant = true;
            while (it.hasNext()) {
                key = it.next();
                DruloMesurement measure = null;
                Object tempInfo = measurements.get(key);
                if (tempInfo instanceof DruloMeasuredStoreInfo) {
                    measure = getDruloMesurement(drulo, key.intValue(), (DruloMeasuredStoreInfo) tempInfo);
                } else if (tempInfo instanceof DruloMeasuredStoreInfoEKM) {
                    measure = getDruloMesurement(drulo, key.intValue(), (DruloMeasuredStoreInfoEKM) tempInfo);
                }
                // Reset for each entry, so a measurement counts as persistent, and is skipped,
                // whenever no GUI is there to ask.
                isPesrsistant = true;
                if (measure != null) {
                    Date start = null;
                    if (tempInfo instanceof DruloMeasuredStoreInfo) {
                        start = measure.getMeasuredStoreInfo().getStartTime();
                    } else {
                        start = measure.getMeasuredStoreInfoEKM().getStartTriggerTime();
                    }
                    if (viewErrors != null) {
                        isPesrsistant = viewErrors.isDruloMesurementPersistent(start, measure.getDruloSerialNumber());
                    }
                    if (start != null && !isPesrsistant) {
                        // The measurement is put on the Drulo and counted before its values are
                        // read. When the read fails and the loop continues, it stays registered
                        // and counted but is not handed to the GUI.
                        drulo.getMeasurements().put(measure.getIdentifier(), measure);
                        if (measure.getMeasuredStoreInfo() != null) {
                            drulo.addNumberOfMeasurementValues(measure.getMeasuredStoreInfo().getMeasuredValueCount());
                        } else if (measure.getMeasuredStoreInfoEKM() != null) {
                            drulo.addNumberOfMeasurementValues(measure.getMeasuredStoreInfoEKM().getMeasuredValueCount());
                        }
                        drulo.incrementNumberOfMeasurements();
                        if (viewErrors != null) {
                            String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarReadMeaValues", "read the values for the measurement: ");
                            viewErrors.actionPreformedSetSatusText(tmp + measure.getIdentifier());
                        }
                        float[] mess = null;
                        try {
                            // Logger and checksum errors are reported and skip to the next key. A
                            // SerialConnectionException ends the loop and propagates to
                            // callLogger.
                            mess = this.processNewLoggerItems(measure);
                        } catch (DruloException ex) {
                            mess = null;
                            if (viewErrors != null) {
                                viewErrors.fireDruloException(ex);
                            }
                            continue;
                        } catch (DruloCheckSumException ex) {
                            mess = null;
                            if (viewErrors != null) {
                                viewErrors.fireDruloCheckSumException(ex);
                            }
                            continue;
                        }
                        // When the values come back null, the measurement is still sent to the
                        // GUI, just without values.
                        if (mess != null) {
                            if (viewErrors != null) {
                                String tmp = LocationTransform.getInstance().getLangValue("DruloGsmReaderProcessBarAddMeaValues", "add values to the measurement: ");
                                viewErrors.actionPreformedSetSatusText(tmp + measure.getIdentifier());
                            }
                            measure.setMeasuredValues(mess);
                        }
                        if (viewErrors != null) {
                            viewErrors.actionPreformedSetSatusText("added " + measure.getIdentifier() + " to GUI");
                            viewErrors.actionPreformedAddMeasurement(measure);
                        }
                    } // else measurement is persistent and not readded from the database

                }
            }
        }
    }

    /**
     * Fire the GSM LineInterface connection change.
     *
     * @param lineActive the information, if the line is active
     */
    private void fireGsmLineStateChange(boolean lineActive) {
        // Each listener gets its own GsmLineEvent with this reader as source. Nothing is sent
        // before the first listener is added.
        if (gsmLineListener != null && !gsmLineListener.isEmpty()) {
            Enumeration<GsmLineListener> enu = gsmLineListener.elements();
            while (enu.hasMoreElements()) {
                GsmLineListener obj = enu.nextElement();
                if (obj != null) {
                    obj.gsmLineEvent(new GsmLineEvent(this, lineActive));
                }
            }
        }
    }
}
