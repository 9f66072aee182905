/*
 * Runs a single write to the GSM part of the logger on its own thread, then reports the outcome to
 * a listener as a MobilePhoneEvent. The caller sets the connection, the listener, the command code
 * and the matching payload object, and then calls start(). run() sends the command to one of the
 * write methods. Each of these opens communication on the connection, performs its writes and ends
 * communication again, including after a caught exception. The result is returned as an Object
 * that is either a Boolean, a caught exception or null. createMobilePhoneEventObject turns that
 * value into an event that carries either an exception or the result, together with the command
 * code.
 */
package Model.com.GSM.IO;

import Model.com.Drulo.Connection.DruloException;
import Model.com.GSM.GsmAlertParameter;
import Model.com.GSM.GsmOnlineTimeParameter;
import Model.com.GSM.GsmSimParameter;
import Model.com.NewCon.DruloConnectionSecondGSM;
import Model.com.SerialConnectionException;
import Model.com.SerialGsmConnectionException;

import java.util.Date;

/**
 * Ein Objekt, welches den Arbeiter für ein GSM-Modul darstellt. Der Arbeiter ist ein Thread, der über die
 * Drulo-Verbindung Daten an das GSM-Modul schreibt und das Ergebnis als Event meldet.
 */
public class MobilePhoneWriter extends Thread {

    /**
     * Kommando zum Schreiben von Alarmparametern an den GSM-Teil.
     */
    public static final int MOB_PHON_COMMAND_WRITE_SMS_ALERT_PARAMETER = 300;

    /**
     * Kommando zum Schreiben einer Zeitschlitzinformation an den GSM-Teil.
     */
    public static final int MOB_PHON_COMMAND_WRITE_TIME_SLOT_PARAMETER = 301;

    /**
     * Kommando zum Schreiben einer Zeitinformation an das GSM-Modul.
     */
    public static final int MOB_PHON_COMMAND_WRITE_GSM_MODEM_TIME = 302;

    /**
     * Kommando zum Schreiben des Pin-Codes an das GSM-Modul.
     */
    public static final int MOB_PHON_COMMAND_WRITE_PIN_CODE = 303;

    /**
     * Kommando zum reset der Brownout Funktion im Drulo und der Übertragung der aktuellen Zeit an den Drulo.
     */
    public static final int MOB_PHON_COMMAND_WRITE_RESET_BROWNOUT = 304;

    /**
     * Receiver of the finished event; when it is null, run() still performs the write but reports
     * nothing.
     */
    private MobilePhoneEventsInterface mobilePhoneEventObject;
    private DruloConnectionSecondGSM con;
    /**
     * Holds one of the MOB_PHON_COMMAND_* codes; the constructors start it at -1, which matches no
     * code, so run() does nothing until setActionCommand is called.
     */
    private int processCommand;
    /**
     * Payload for the current command; each write method checks for its own type
     * (GsmAlertParameter, GsmOnlineTimeParameter, Date or GsmSimParameter) and returns null on a
     * mismatch, which is then reported as a failure.
     */
    private Object transferObject;

    /**
     * Standard-Konstruktor.
     */
    public MobilePhoneWriter() {
        this.processCommand = -1;
    }

    /**
     * Konstruktor zum Anlegen eines Objektes.
     *
     * @param mobilePhoneEventObject MobilePhoneEventsInterface
     */
    public MobilePhoneWriter(MobilePhoneEventsInterface mobilePhoneEventObject) {
        this.mobilePhoneEventObject = mobilePhoneEventObject;
        this.processCommand = -1;
    }

    /**
     * Konstruktor zum Anlegen eines Objektes.
     *
     * @param con DruloConnectionSecondGSM
     */
    public MobilePhoneWriter(DruloConnectionSecondGSM con) {
        this.con = con;
        this.processCommand = -1;
    }

    /**
     * Konstruktor zum Anlegen eines Objektes.
     *
     * @param mobilePhoneEventObject MobilePhoneEventsInterface
     * @param con DruloConnectionSecondGSM
     */
    public MobilePhoneWriter(MobilePhoneEventsInterface mobilePhoneEventObject,
                             DruloConnectionSecondGSM con) {
        this.mobilePhoneEventObject = mobilePhoneEventObject;
        this.con = con;
        this.processCommand = -1;
    }


    /**
     * Überschriebene run-Methode.
     */
    public void run() {
        // The five checks are independent, but the codes 300 to 304 are distinct, so at most one
        // branch runs; any other value produces no event at all.
        if (this.processCommand == MOB_PHON_COMMAND_WRITE_SMS_ALERT_PARAMETER) {
            Object result = this.writeGsmAlertParameterOverUSB();
            MobilePhoneEvent event = this.createMobilePhoneEventObject(result);
            if (this.mobilePhoneEventObject != null) {
                this.mobilePhoneEventObject.mobilePhoneAction(event);
            }
        }
        if (this.processCommand == MOB_PHON_COMMAND_WRITE_TIME_SLOT_PARAMETER) {
            Object result = this.writeTimeSlotInfoOverUSB();
            MobilePhoneEvent event = this.createMobilePhoneEventObject(result);
            if (this.mobilePhoneEventObject != null) {
                this.mobilePhoneEventObject.mobilePhoneAction(event);
            }
        }
        if (this.processCommand == MOB_PHON_COMMAND_WRITE_GSM_MODEM_TIME) {
            Object result = this.writeGsmModemTime();
            MobilePhoneEvent event = this.createMobilePhoneEventObject(result);
            if (this.mobilePhoneEventObject != null) {
                this.mobilePhoneEventObject.mobilePhoneAction(event);
            }
        }
        if (this.processCommand == MOB_PHON_COMMAND_WRITE_PIN_CODE) {
            Object result = this.writePinCode();
            MobilePhoneEvent event = this.createMobilePhoneEventObject(result);
            if (this.mobilePhoneEventObject != null) {
                this.mobilePhoneEventObject.mobilePhoneAction(event);
            }
        }
        if (this.processCommand == MOB_PHON_COMMAND_WRITE_RESET_BROWNOUT) {
            Object result = this.resetBrownOut();
            MobilePhoneEvent event = this.createMobilePhoneEventObject(result);
            if (this.mobilePhoneEventObject != null) {
                this.mobilePhoneEventObject.mobilePhoneAction(event);
            }
        }
    }

    /**
     * Set-Methode für das Attribut <CODE>mobilePhoneEventObject</CODE>.
     *
     * @param mobilePhoneEventObject MobilePhoneEventsInterface
     */
    public void setMobilePhoneEventObject(MobilePhoneEventsInterface mobilePhoneEventObject) {
        this.mobilePhoneEventObject = mobilePhoneEventObject;
    }

    /**
     * Set-Methode für die Verbindung zum Drulo.
     *
     * @param con DruloConnectionSecondGSM
     */
    public void setCon(DruloConnectionSecondGSM con) {
        this.con = con;
    }

    /**
     * Set-Methode für das Attribut <CODE>processCommand</CODE>.
     *
     * @param actionCommand int
     */
    public void setActionCommand(int actionCommand) {
        // Must be called before start(), because run() reads the command only when the thread
        // runs.
        this.processCommand = actionCommand;
    }

    /**
     * Set-Methode für das Attribut <CODE>transferObject</CODE>.
     *
     * @param transferObject Object
     */
    public void setTransferObject(Object transferObject) {
        this.transferObject = transferObject;
    }

    /**
     * Erzeugt in Master-Klassen genutzte Event-objekte.
     *
     * @param resultObject Object
     * @return MobilePhoneEvent
     */
    private MobilePhoneEvent createMobilePhoneEventObject(Object resultObject) {
        // All write methods return Object, so this overload builds their events; the event's
        // source is this writer.
        MobilePhoneEvent event = new MobilePhoneEvent(this);
        // Covers the three exception types that the write methods catch and return instead of
        // throwing.
        if (resultObject instanceof Exception) {
            event.setMobilePhoneException((Exception) resultObject);
            event.setProcessCommand(this.processCommand);
        }
        else if (resultObject == null) {
            event.setMobilePhoneException(new NullPointerException(
                    "No communication between PC and the GSM-Modem posibble!"));
            event.setProcessCommand(this.processCommand);
        }
        else {
            event.setProcessCommand(this.processCommand);
            // On success the single result is wrapped, e.g. Boolean true becomes resultObjects of
            // length 1 holding that Boolean.
            event.setResultObjects(new Object[]{resultObject});
        }
        return event;
    }

    /**
     * Erzeugt in Master-Klassen genutzte Event-objekte.
     *
     * @param resultObject Object
     * @return MobilePhoneEvent
     */
    private MobilePhoneEvent createMobilePhoneEventObject(Object[] resultObject) {
        // Array variant: only element 0 is tested for an exception, and any other non-null array,
        // even an empty one, is wrapped whole as one element, e.g. new Object[0] gives
        // resultObjects {new Object[0]} and no exception.
        MobilePhoneEvent event = new MobilePhoneEvent(this);
        if ( (resultObject != null) && (resultObject.length > 0)
            && (resultObject[0] instanceof Exception)) {
            event.setMobilePhoneException( (Exception) resultObject[0]);
            event.setProcessCommand(this.processCommand);
        }
        else if (resultObject == null) {
            event.setMobilePhoneException(new NullPointerException(
                    "No communication between PC and the GSM-Modem posibble!"));
            event.setProcessCommand(this.processCommand);
        }
        else {
            event.setProcessCommand(this.processCommand);
            event.setResultObjects(new Object[]{resultObject});
        }
        return event;
    }

    /**
     * Schreibt die Alarmparameter für den GSM-Teil an den Drulo.
     *
     * @return Object
     */
    private Object writeGsmAlertParameterOverUSB() {
        // instanceof is false for null, so a missing payload also ends in the else branch and
        // returns null.
        if (this.transferObject instanceof GsmAlertParameter) {
            GsmAlertParameter smsParameter = (GsmAlertParameter) this.transferObject;
            if ( (this.con == null) || (smsParameter == null)) {
                return null;
            }
            else {
                try {
                    // Communication must be opened before the write and ended after it; every path
                    // inside the try ends it exactly once.
                    this.con.initCommunication();

                    this.con.setSmsAlarmParameter(smsParameter);

                    this.con.endCommunication();
                    // A fixed true means the write call returned without an exception;
                    // setSmsAlarmParameter itself yields no value here.
                    return new Boolean(true);
                }
                catch (SerialGsmConnectionException ex) {
                    // Ending communication before returning the exception leaves the connection
                    // closed after a failure; the exception is returned, not thrown, so run() can
                    // forward it in the event.
                    this.con.endCommunication();
                    return ex;
                }
                catch (SerialConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (DruloException ex) {
                    this.con.endCommunication();
                    return ex;
                }
            }
        }
        else {
            return null;
        }
    }

    /**
     * Schreibt eine Zeitschlitzinformation an den Drulo.
     *
     * @return Object
     */
    private Object writeTimeSlotInfoOverUSB() {
        // The instanceof test also rules out a null payload, so only the connection is checked for
        // null.
        if (this.transferObject instanceof GsmOnlineTimeParameter) {

            if (this.con == null) {
                return null;
            }
            else {
                try {
                    this.con.initCommunication();

                    //schreiben der Zeitinformation
                    this.con.setGsmOnlineTimeParameter( (GsmOnlineTimeParameter) this.
                                                       transferObject);

                    this.con.endCommunication();
                    return new Boolean(true);
                }
                catch (SerialGsmConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (SerialConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (DruloException ex) {
                    this.con.endCommunication();
                    return ex;
                }
            }
        }
        else {
            return null;
        }
    }

    /**
     * Schreibt die übergebene Modem-Zeit in den Drulo.
     *
     * @return Object
     */
    private Object writeGsmModemTime() {
        // The payload must be a Date; it is passed unchanged to setGsmTime.
        if (this.transferObject instanceof Date) {
            Date date = (Date) this.transferObject;
            if ( (this.con == null) || (date == null)) {
                return null;
            }
            else {
                try {
                    this.con.initCommunication();
                    this.con.setGsmTime(date);
                    this.con.endCommunication();
                    return new Boolean(true);
                }
                catch (SerialGsmConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (SerialConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (DruloException ex) {
                    this.con.endCommunication();
                    return ex;
                }
            }
        }
        else {
            return null;
        }
    }

    /**
     * Schreibt den PIN-Code in den Drulo für die SIM-Karte.
     *
     * @return Object
     */
    private Object writePinCode() {
        if (this.transferObject instanceof GsmSimParameter) {
            GsmSimParameter simParam = (GsmSimParameter) this.transferObject;
            // A null connection gives a null result and is reported as a failure event.
            if (this.con == null) {
                return null;
            }
            else {
                try {
                    boolean checkFlag;
                    this.con.initCommunication();
                    this.con.setSimParameter(simParam);
                    // The SIM check runs after the parameters are written and in the same session,
                    // so its outcome reflects the new PIN data.
                    checkFlag = this.con.checkSimCard();
                    this.con.endCommunication();
                    // Unlike the other writes, the result is the check outcome, so Boolean false
                    // can arrive with no exception after a completed transfer.
                    return new Boolean(checkFlag);
                }
                catch (SerialGsmConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (SerialConnectionException ex) {
                    this.con.endCommunication();
                    return ex;
                }
                catch (DruloException ex) {
                    this.con.endCommunication();
                    return ex;
                }
            }
        }
        else {
            return null;
        }
    }

    /**
     * Resetet die Brown Out Funktion im Drulo und überträgt die aktuelle Zeit.
     *
     * @return Object
     */
    private Object resetBrownOut(){
        // This command uses no payload; a missing connection gives Boolean false instead of null,
        // so the event carries result false and no exception.
        if (this.con == null) {
            return new Boolean(false);
        }
        else {
            try {
                this.con.initCommunication();
                // The reset runs first, and its flag becomes the result; the following time write
                // adds nothing to it.
                boolean flag=this.con.setGsmBrownoutReset();
                // Writes the PC's current time; if this call throws, the reset flag is dropped and
                // the exception is returned instead.
                this.con.setGsmTime(new Date());
                this.con.endCommunication();
                return new Boolean(flag);
            }
            catch (SerialGsmConnectionException ex) {
                this.con.endCommunication();
                return ex;
            }
            catch (SerialConnectionException ex) {
                this.con.endCommunication();
                return ex;
            }
            catch (DruloException ex) {
                this.con.endCommunication();
                return ex;
            }
        }
    }

}
