/*
 * Runs one logger command on a background thread over a serial connection and reports the outcome
 * to a listener. A caller stores a numeric action code and an Object array of inputs, then starts
 * the thread. run() initialises the connection, fetches the port information once and dispatches
 * to the private process_ method that matches the code. Each of those methods switches to the
 * requested port only when it differs from the current target port, reads the logger's system
 * information, performs its command and hands any failure to the error view instead of throwing
 * it. In every case run() then ends communication, stops the progress bar and fires an end event
 * carrying the action code and a result array.
 */
package Model.com.Drulo;

import Model.Language.LocationTransform;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.FloatTransferArray;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloPortInfo;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.DruloReaderEvent;
import Model.com.DruloReaderEventInterface;
import Model.com.DruloReaderInterface;
import Model.com.NewCon.DruloConnectionSecond;
import Model.com.SerialConnectionException;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * One instance carries one command. A Java Thread can be started only once, so a new reader is
 * needed for each run. The action code and transfer array must be set before start().
 */
public class DruloReader extends Thread implements DruloReaderInterface{
	
	/**
	 * Connection used by every process_ method. On failure each command path ends it at once, and
	 * run() ends it again in its finally block.
	 */
	private DruloConnectionSecond con;
	/**
	 * Receives status texts, progress bar start and stop, found loggers and measurements, and the
	 * exceptions the process_ methods catch. It is also asked whether a measurement with a given
	 * start time and serial number is already persisted.
	 */
	private FireDruloEventsInterface viewErrors;
	/**
	 * Numeric command selector that run() compares against each known code. A code that matches no
	 * block runs no command, but the finally block still ends communication and fires the end
	 * event.
	 */
	private int actionCommand;
	/**
	 * Listener told when run() finishes. When it is null the end event is dropped.
	 */
	private DruloReaderEventInterface eventInterface;
	/**
	 * Inputs for the command. The array shape depends on the code, for example {Date, Integer
	 * port} for 5210 or {Drulo} for 5900. For 5200 run() replaces it with a result array.
	 */
	private Object[] transferObjects;
	
	/**
	 * The action code starts at 0, which matches no command, so setActionCommand must be called
	 * before start().
	 */
	public DruloReader(FireDruloEventsInterface exceptionViewer, DruloConnectionSecond connection){
		con = connection;
		viewErrors = exceptionViewer;
	}
	
	/**
	 * Each command block is a separate if on the same field, so at most one block runs. A block
	 * whose inputs have the wrong types or length sets a null result instead of contacting the
	 * logger.
	 */
	public void run(){
		// Created before the try so the finally block can always fire it, even if a command throws
		// an unchecked exception.
		DruloReaderEvent e = new DruloReaderEvent(this);
		
		try{
			// This is null when initialisation failed; every process_ method checks it and skips
			// the logger work, so the command yields its null or false default.
			DruloPortInfo infoPorts = getDruloPortInfo();
			
			//read all connected loggers
			if(actionCommand == 5000){
				// While scanning, loggers and measurements are pushed to the GUI through
				// viewErrors, so the event carries no result objects.
				process_ReadDrulo(infoPorts);
				
				//no result objects
				e.setResultObjects(null);
			}
			
			//get logger time
			if(actionCommand == 5200){
				// Reads the time of the logger given as the Drulo in transferObjects[0]; null when
				// that input is missing or the read failed.
				Date druloDate = process_GetTimeFromDrulo(infoPorts);
				
				// When a time was read, the result becomes {original first input or null, logger
				// Date}. When it is null, the input array is passed back unchanged as the result.
				if(druloDate != null){
					Object[] tmpObj = new Object[2];
					
					if(transferObjects != null && transferObjects.length > 0){
						tmpObj[0] = transferObjects[0];
						tmpObj[1] = druloDate;
						
						transferObjects = tmpObj;
					}else{
						tmpObj[0] = null;
						tmpObj[1] = druloDate;
						
						transferObjects = tmpObj;
					}
				}
				
				e.setResultObjects(transferObjects);
			}
			
			//set logger time
			if(actionCommand == 5210){
				// Expects {Date, Integer port}. Write failures are reported through viewErrors, so
				// TRUE here only means the inputs were well formed and the call returned.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof Date && transferObjects[1] instanceof Integer){
					Date druloDate = (Date)transferObjects[0];
					int setedPort = ((Integer)transferObjects[1]).intValue();  
					
					process_SetTimeToDrulo(druloDate, setedPort, infoPorts);
					
					//set returned object to true because are executed without problems
					Object[] resObj = {new Boolean(true)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//get calendar information
			if(actionCommand == 5300){
				// The result layout is {Drulo from input or null, logger Date, parameter list, EKM
				// parameter list}. Slots 1 to 3 stay null when nothing could be read.
				Object[] tmpObj = new Object[4];
				Object[] res = process_GetCalendarInfoFromDrulo(infoPorts);
				
				if(transferObjects != null && transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
					tmpObj[0] = transferObjects[0];
				}
				
				// process_GetCalendarInfoFromDrulo returns either null or an array of exactly
				// three entries, so a non-null result fills slots 1 to 3 in order.
				if(res != null && res.length > 1){
					tmpObj[1] = res[0];
					tmpObj[2] = res[1];
					tmpObj[3] = res[2];
				}
				
				e.setResultObjects(tmpObj);
			}
			
			//set calendar information
			if(actionCommand == 5310){
				// Expects {DruloMeasuredParameterList, Integer port}. The single result entry is
				// the Boolean from writing the list, FALSE if any step failed.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof DruloMeasuredParameterList && transferObjects[1] instanceof Integer){
					DruloMeasuredParameterList paraList = (DruloMeasuredParameterList)transferObjects[0];
					int actualPort = ((Integer)transferObjects[1]).intValue();
					
					//set returned object
					Object[] resObj = {process_SetCalendarInfoZkmToDrulo(infoPorts, paraList, actualPort)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//reset logger
			if(actionCommand == 5400){
				//set returned object
				Object[] resObj = {process_ResetDrulo(infoPorts)};
				
				// Wraps the Boolean from process_ResetDrulo. It is FALSE when the Drulo input was
				// missing, infoPorts was null or the reset failed.
				e.setResultObjects(resObj);
			}
			
			//get display language
			if(actionCommand == 5500){
				// Holds -1 when no code could be read. The result pairs the input Drulo with that
				// code, so the receiver knows which logger it belongs to.
				Integer res = process_GetDisplayLang(infoPorts);
				
				if(transferObjects != null && transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
					Drulo info = (Drulo)transferObjects[0];
					
					//set returned object
					Object[] resObj = {info, res};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
				
			}
			
			//set display language
			if(actionCommand == 5600){
				// Expects {Integer language code, Integer port}. The Boolean is TRUE only when the
				// logger reports back the code that was written.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof Integer && transferObjects[1] instanceof Integer){
					int lanCode = ((Integer)transferObjects[0]).intValue();
					int actualPort = ((Integer)transferObjects[1]).intValue();
					
					//set returned object
					Object[] resObj = {process_SetDisplayLang(infoPorts, lanCode, actualPort)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//set calendar information for EKM mode
			if(actionCommand == 5320){
				// Same shape as 5310 but with an EKM list. process_SetCalendarInfoEkmToDrulo
				// returns nothing, so TRUE only means the inputs were valid and the call returned.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof DruloMeasuredParameterListEKM && transferObjects[1] instanceof Integer){
					DruloMeasuredParameterListEKM paraList = (DruloMeasuredParameterListEKM)transferObjects[0];
					int actualPort = ((Integer)transferObjects[1]).intValue();
					
					process_SetCalendarInfoEkmToDrulo(infoPorts, paraList, actualPort);
					
					//set returned object to true because are executed without problems
					Object[] resObj = {new Boolean(true)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//get measurement values
			if(actionCommand == 5700){
				// Expects {DruloMesurement, Integer port}. The values are wrapped in a
				// FloatTransferArray next to the measurement. The wrapped array may be null for an
				// empty store range or a failed read.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof DruloMesurement && transferObjects[1] instanceof Integer){
					DruloMesurement mesure = (DruloMesurement)transferObjects[0];
					int actualPort = ((Integer)transferObjects[1]).intValue();
					
					float[] mess = process_GetMeasurementValues(infoPorts, mesure, actualPort);
					
					//set returned object
					Object[] resObj = {mesure, new FloatTransferArray(mess)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//set alert parameter
			if(actionCommand == 5800){
				// Expects {AlertParameter, Integer port}. Write failures go to viewErrors, not
				// into the Boolean.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof AlertParameter && transferObjects[1] instanceof Integer){
					AlertParameter alert = (AlertParameter)transferObjects[0];
					int actualPort = ((Integer)transferObjects[1]).intValue();
					
					process_SetAlertParameter(infoPorts, alert, actualPort);
					
					//set returned object
					Object[] resObj = {new Boolean(true)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//get alert parameter
			if(actionCommand == 5900){
				// Reads with the Drulo found in transferObjects[0]. The result is {Drulo,
				// AlertParameter or null}, or null when that input is not a Drulo.
				AlertParameter alert = process_GetAlertParameter(infoPorts);
				
				if(transferObjects != null && transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
					Drulo info = (Drulo)transferObjects[0];
					
					//set returned object
					Object[] resObj = {info, alert};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//delete all measurements
			if(actionCommand == 6100){
				// Expects {Integer port}. The Boolean is the value returned by
				// stopAndDeleteMeasurement, or FALSE on any failure.
				if(transferObjects != null && transferObjects.length > 0 && transferObjects[0] instanceof Integer){
					int actualPort = ((Integer)transferObjects[0]).intValue();
					
					boolean flag = process_DeleteAllMeasurements(infoPorts, actualPort);
					
					//set returned object
					Object[] resObj = {new Boolean(flag)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//reset alert counter
			if(actionCommand == 6000){
				// Expects {Integer port}. The Boolean is the logger's answer from
				// resetAlertCounter, or FALSE on any failure.
				if(transferObjects != null && transferObjects.length > 0 && transferObjects[0] instanceof Integer){
					int actualPort = ((Integer)transferObjects[0]).intValue();
					
					boolean flag = process_ResetAlertCounter(infoPorts, actualPort);
					
					//set returned object
					Object[] resObj = {new Boolean(flag)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			//set system parameter
			if(actionCommand == 6200){
				// Expects {DruloSystemParameter, Integer port}. TRUE means setDruloParameter
				// returned without an exception.
				if(transferObjects != null && transferObjects.length > 1 && transferObjects[0] instanceof DruloSystemParameter && transferObjects[1] instanceof Integer){
					DruloSystemParameter param = (DruloSystemParameter)transferObjects[0];
					int actualPort = ((Integer)transferObjects[1]).intValue();
					
					boolean flag = process_SetDruloSystemParameter(infoPorts, param, actualPort);
					
					//set returned object
					Object[] resObj = {new Boolean(flag)};
					
					e.setResultObjects(resObj);
				}else{
					//was an error
					e.setResultObjects(null);
				}
			}
			
			
		}finally{
			//Drulo Com close
			con.communicationEnd();
			
			//stop ProcessBar
			if(viewErrors != null){
				// This runs after every command and for unknown codes. Communication is ended
				// first, then the bar is stopped, then the end event is fired, so the listener is
				// notified only after the connection was closed.
				viewErrors.actionPreformedStopProcessBar();
			}
			
			//fire
			callThreadEndEvent(e);
		}
	}
	
	public void setViewErrors(FireDruloEventsInterface viewErrors) {
		this.viewErrors = viewErrors;
	}
	
	/**
	 * Must be called before start(). run() compares this value against each handled code.
	 */
	public void setActionCommand(int actionCommand) {
		this.actionCommand = actionCommand;
	}
	
	public int getActionCommand() {
		return actionCommand;
	}

	/**
	 * Stores the given array reference, not a copy. run() reads it on the worker thread and
	 * replaces the field for code 5200.
	 */
	public void setTransferObject(Object[] transferObject) {
		this.transferObjects = transferObject;
	}
	
	/**
	 * After a 5200 run that read a time, this returns the rebuilt {first input, Date} array
	 * instead of the one passed in.
	 */
	public Object[] getTransferObject() {
		return transferObjects;
	}

	/**
	 * Set before start() so the end event has a receiver.
	 */
	public void setEventInterface(DruloReaderEventInterface eventInterface) {
		this.eventInterface = eventInterface;
	}

	public DruloReaderEventInterface getEventInterface() {
		return eventInterface;
	}
	
	/**
	 * Stamps the action code into the event so one listener can tell finished commands apart.
	 * Without a listener the event is discarded.
	 */
	private void callThreadEndEvent(DruloReaderEvent e){
		if(eventInterface != null && e != null){
			e.setActionCommand(actionCommand);
			eventInterface.druloReaderEndsEvent(e);
		}
	}
	
	/**
	 * Writes system parameters to the logger on actualPort. Returns true only when
	 * setDruloParameter completed. A null input or a negative port returns false without
	 * contacting the logger. Both branches run the same steps; only the second calls setPort
	 * first, because the connection is not yet on the requested port.
	 */
	private boolean process_SetDruloSystemParameter(DruloPortInfo infoPorts, DruloSystemParameter param, int actualPort){
		if(infoPorts != null && param != null && actualPort > -1){
			if(actualPort == infoPorts.getTargetPort()){		
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					// The second argument is the fallback text passed to LocationTransform
					// together with the key.
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					// The returned system info is not used here; only the exchange with the logger
					// precedes the write.
					con.getDruloInfo();
					con.setDruloParameter(param);
					
					return true;
					
				} catch (SerialConnectionException ex) {
					// Communication is ended as soon as the write fails; run() ends it once more
					// in its finally block.
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return false;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return false;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					// Switching ports can itself throw DruloException, which lands in the same
					// catch as a failed write.
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					con.setDruloParameter(param);
					
					return true;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return false;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return false;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Resets the logger's alert counter on actualPort. It returns the connection's own boolean, or
	 * false when infoPorts is null, the port is negative or an exception was caught.
	 */
	private boolean process_ResetAlertCounter(DruloPortInfo infoPorts, int actualPort){
		if(infoPorts != null && actualPort > -1){
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					// The result of resetAlertCounter becomes the method result directly; no
					// read-back check is made.
					return con.resetAlertCounter();
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return false;
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return false;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					
					return con.resetAlertCounter();
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return false;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return false;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Stops and deletes all stored measurements on actualPort, following the same port-switch
	 * pattern as the other commands.
	 */
	private boolean process_DeleteAllMeasurements(DruloPortInfo infoPorts, int actualPort){
		if(infoPorts != null && actualPort > -1){
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					// Stopping a running measurement and deleting the stored ones happen in one
					// call; its boolean is returned as is.
					return con.stopAndDeleteMeasurement();
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return false;
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return false;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					
					return con.stopAndDeleteMeasurement();
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return false;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return false;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Takes the logger from transferObjects[0] rather than from a port argument. Returns null when
	 * that entry is not a Drulo, when infoPorts is null, or when the read fails.
	 */
	private AlertParameter process_GetAlertParameter(DruloPortInfo infoPorts){
		AlertParameter alert = null;
		Drulo info = null;
		
		if(transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
			info = (Drulo)transferObjects[0];
		}
		
		if(infoPorts != null && info != null){
			// The port comes from the Drulo object built during scanning, not from the caller.
			if(info.getPort() == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					// The pressure value from the logger's stored system info is passed to
					// getAlertParameter along with the request.
					alert = con.getAlertParameter(info.getDruloInfo().getPressure());
					
					return alert;
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return alert;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return alert;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(info.getPort());
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					alert = con.getAlertParameter(info.getDruloInfo().getPressure());
					
					return alert;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return alert;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return alert;
				}
			}
		}
		
		return alert;
	}
	
	/**
	 * Writes alert settings to the logger on actualPort. It returns nothing, so callers learn
	 * about failures only through viewErrors.
	 */
	private void process_SetAlertParameter(DruloPortInfo infoPorts, AlertParameter alert, int actualPort){
		if(infoPorts != null && alert != null && actualPort > -1){
			if(actualPort == infoPorts.getTargetPort()){		
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					con.setAlertParameter(alert);
					
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					
					con.setAlertParameter(alert);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
				}
			}
		}
	}
	
	/**
	 * Reads the stored values of one measurement over its start and end pointer addresses. Returns
	 * null for invalid input, an empty range or any caught failure, including checksum errors.
	 */
	private float[] process_GetMeasurementValues(DruloPortInfo infoPorts, DruloMesurement druloValue, int actualPort){
		float[] mess = null;
		
		if(infoPorts != null && druloValue != null && actualPort > -1){
			int startAdresse = 0;
			int endAdresse = 0;
			
			// Standard store info takes precedence when both kinds are present. With neither, both
			// addresses stay 0 and the equality check below returns null.
			if(druloValue.getMeasuredStoreInfo() != null){
				startAdresse = druloValue.getMeasuredStoreInfo().getStartPointerAddress();
				endAdresse = druloValue.getMeasuredStoreInfo().getEndPointerAddress();
			}else if(druloValue.getMeasuredStoreInfoEKM() != null){
				startAdresse = druloValue.getMeasuredStoreInfoEKM().getStartPointerAddress();
				endAdresse = druloValue.getMeasuredStoreInfoEKM().getEndPointerAddress();
			}
			
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					// Equal pointers mean an empty range, for example start 120 and end 120, so
					// null is returned without any transfer.
					if(startAdresse == endAdresse){
						return null;
					}
					
					con.getDruloInfo();
					
					// The pressure sensor value stored on the measurement is passed along. A
					// mismatching checksum surfaces as DruloCheckSumException, handled in its own
					// catch.
					mess = con.getMeasurement(startAdresse, endAdresse, druloValue.getPressureSensor());
					
					return mess;
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return null;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return null;
				} catch (DruloCheckSumException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloCheckSumException(ex);
					}
					
					return null;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					//read values
					if(startAdresse == endAdresse){
						return null;
					}
					
					con.getDruloInfo();
					
					mess = con.getMeasurement(startAdresse, endAdresse, druloValue.getPressureSensor());
					
					return mess;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return null;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return null;
				} catch (DruloCheckSumException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloCheckSumException(ex);
					}
					
					return null;
				}
			}
		}
		
		return mess;
	}
	
	/**
	 * Writes a display language and verifies it by reading the code back. A language code of -1 is
	 * treated as no request and returns FALSE without contacting the logger.
	 */
	private Boolean process_SetDisplayLang(DruloPortInfo infoPorts, int languageCode, int actualPort){
		boolean success = false;
		
		if(infoPorts != null && languageCode != -1){
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					con.setLanguage(languageCode);
					
					//get new language code
					int newLangCode = con.getLanguage();
					
					// Read-back check: writing 2 and reading 2 gives TRUE; reading any other
					// value, such as 0, gives FALSE.
					if(languageCode == newLangCode){
						return new Boolean(true);
					}else{
						return new Boolean(false);
					}
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					// success is never set to true in this method, so every failure path returns
					// FALSE.
					return new Boolean(success);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return new Boolean(success);
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					//read info
					con.getDruloInfo();
					
					//set language code
					con.setLanguage(languageCode);
					
					//get new language code
					int newLangCode = con.getLanguage();
					
					if(languageCode == newLangCode){
						return new Boolean(true);
					}else{
						return new Boolean(false);
					}
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return new Boolean(success);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return new Boolean(success);
				} 
				
				
			}
		}
		
		return new Boolean(success);
	}
	
	/**
	 * Reads the display language of the logger given in transferObjects[0]. It returns -1 when the
	 * input is missing, infoPorts is null or the read fails.
	 */
	private Integer process_GetDisplayLang(DruloPortInfo infoPorts){
		int langCode = -1;
		Drulo info = null;
		
		if(transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
			info = (Drulo)transferObjects[0];
		}
		
		if(infoPorts != null && info != null){
			if(info.getPort() == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					langCode = con.getLanguage();
					
					return new Integer(langCode);
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return new Integer(langCode);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return new Integer(langCode);
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(info.getPort());
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					langCode = con.getLanguage();
					
					return new Integer(langCode);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return new Integer(langCode);
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return new Integer(langCode);
				}
			}
		}
		
		return new Integer(langCode);
	}
	
	/**
	 * Sends a reset to the logger given in transferObjects[0]. The result is the connection's
	 * boolean, or FALSE when the input is missing or a failure was caught.
	 */
	private Boolean process_ResetDrulo(DruloPortInfo infoPorts){
		boolean success = false;
		Drulo info = null;
		
		if(transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
			info = (Drulo)transferObjects[0];
		}
		
		if(infoPorts != null && info != null){
			if(info.getPort() == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					// success is assigned only here, so both catch blocks return the FALSE it
					// started with.
					success = con.resetDrulo();
					
					return new Boolean(success);
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return new Boolean(success);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return new Boolean(success);
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(info.getPort());
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					con.getDruloInfo();
					
					success = con.resetDrulo();
					
					return new Boolean(success);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return new Boolean(success);
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return new Boolean(success);
				}
			}
		}
		
		return new Boolean(success);
	}
	
	/**
	 * Replaces the logger's EKM measurement parameters on actualPort. The stored list is deleted
	 * first. A measurement that is running is then stopped and deleted. Only after that is the new
	 * list written, and nothing is returned.
	 */
	private void process_SetCalendarInfoEkmToDrulo(DruloPortInfo infoPorts, DruloMeasuredParameterListEKM paraList, int actualPort){
		if(infoPorts != null && paraList != null){
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					boolean flag = false;
					
					con.getDruloInfo();
					
					// The flag values from these calls do not affect what happens next; only
					// exceptions interrupt the sequence.
					flag = con.deleteMeasuredParameterList();
					
					DruloMeasuredParameter param = con.getMeasuredParameter();
					if(param != null){
						// Measured info 1 is the only value that triggers stopAndDeleteMeasurement
						// before the new list is written.
						if(param.getMeasuredInfo() == 1){
							//Drulo was running
							flag = con.stopAndDeleteMeasurement();
						}
					}
					
					// If an earlier step throws, the new list is never written and the error goes
					// to viewErrors.
					con.setEkmMeasuredParameterList(paraList);
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					boolean flag = false;
					
					con.getDruloInfo();
					
					flag = con.deleteMeasuredParameterList();
					
					DruloMeasuredParameter param = con.getMeasuredParameter();
					if(param != null){
						if(param.getMeasuredInfo() == 1){
							//Drulo was running
							flag = con.stopAndDeleteMeasurement();
						}
					}
					
					con.setEkmMeasuredParameterList(paraList);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
				}
			}
		}
	}
	
	/**
	 * Same delete, stop and write sequence as the EKM variant, but for the standard parameter
	 * list, and it reports success as a boolean.
	 */
	private boolean process_SetCalendarInfoZkmToDrulo(DruloPortInfo infoPorts, DruloMeasuredParameterList paraList, int actualPort){
		boolean retValue = false;
		
		if(infoPorts != null && paraList != null){
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					boolean flag = false;
					
					con.getDruloInfo();
					
					flag = con.deleteMeasuredParameterList();
					
					DruloMeasuredParameter param = con.getMeasuredParameter();
					if(param != null){
						if(param.getMeasuredInfo() == 1){
							//Drulo was running
							flag = con.stopAndDeleteMeasurement();
						}
					}
					
					con.setMeasuredParameterList(paraList);
					
					// retValue becomes true only after setMeasuredParameterList returns; an
					// exception at any earlier step leaves it false.
					retValue = true;
					
					return retValue;
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return retValue;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return retValue;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					boolean flag = false;
					
					con.getDruloInfo();
					
					flag = con.deleteMeasuredParameterList();
					
					DruloMeasuredParameter param = con.getMeasuredParameter();
					if(param != null){
						if(param.getMeasuredInfo() == 1){
							//Drulo was running
							flag = con.stopAndDeleteMeasurement();
						}
					}
					
					con.setMeasuredParameterList(paraList);
					
					retValue = true;
					return retValue;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return retValue;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return retValue;
				}
			}
		}
		
		return retValue;
	}
	
	/**
	 * Reads the logger time together with its parameter lists for the logger given in
	 * transferObjects[0], and returns them as {Date, parameter list, EKM parameter list}.
	 */
	private Object[] process_GetCalendarInfoFromDrulo(DruloPortInfo infoPorts){
		Drulo info = null;
		
		if(transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
			info = (Drulo)transferObjects[0];
		}
		
		if(infoPorts != null && info != null){
			DruloMeasuredParameterList paraList = null;
			DruloMeasuredParameterListEKM paraListEkm = null;
			Date aktDate = null;
			
			if(info.getPort() == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					// The standard parameter list is always requested; the EKM list only under the
					// condition below.
					paraList = con.getMeasuredParameterList();
					
					DruloMeasuredParameter tempParam = con.getMeasuredParameter();
					if(tempParam != null){
						// The EKM list is fetched only when both the measurement type and the
						// measured info equal 1; otherwise its slot stays null.
						if(tempParam.getTypeOfMeasurement() == 1){
							//Drulo is working in EKM
							if(tempParam.getMeasuredInfo() == 1){
								//get time value for EKM mode parameters
								paraListEkm = con.getEkmMeasuredParameterList();
							}
						}
					}
					
					// The time is read last, so a failure in the list requests leaves the date
					// null.
					aktDate = con.getDruloTime();
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				}
				
				// Returned even after a caught failure and carries whatever was read before it,
				// for example a parameter list with a null date.
				return new Object[] {aktDate, paraList, paraListEkm};
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(info.getPort());
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					//Werte holen
					con.getDruloInfo();
					
					//read values from Drulo
					paraList = con.getMeasuredParameterList();
					
					DruloMeasuredParameter tempParam = con.getMeasuredParameter();
					if(tempParam != null){
						if(tempParam.getTypeOfMeasurement() == 1){
							//Drulo is working in EKM
							if(tempParam.getMeasuredInfo() == 1){
								//get time value for EKM mode parameters
								paraListEkm = con.getEkmMeasuredParameterList();
							}
						}
					}
					
					aktDate = con.getDruloTime();
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
				}
				
				return new Object[] {aktDate, paraList, paraListEkm};
			}
		}
		
		// null only when infoPorts or the Drulo input is missing; the caller then leaves slots 1
		// to 3 empty.
		return null;
	}
	
	/**
	 * Reads the current clock of the logger given in transferObjects[0], switching to its port
	 * first when needed. Returns null when the input is missing or the read fails.
	 */
	private Date process_GetTimeFromDrulo(DruloPortInfo infoPorts){
		Date aktDate = null;
		
		Drulo info = null;
		
		if(transferObjects.length > 0 && transferObjects[0] instanceof Drulo){
			info = (Drulo)transferObjects[0];
		}
		
		if(infoPorts != null && info != null){
			if(info.getPort() == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					aktDate = con.getDruloTime();
					
					return aktDate;
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return aktDate;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return aktDate;
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(info.getPort());
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					//Werte holen
					con.getDruloInfo();
					
					//read values from Drulo
					aktDate = con.getDruloTime();
					
					return aktDate;
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					return aktDate;
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					return aktDate;
				}
			}
		}
		
		return aktDate;
	}
	
	/**
	 * Writes a clock value to the logger on actualPort. A null date or null infoPorts is reported
	 * to the view as a NullPointerException instead of being thrown.
	 */
	private void process_SetTimeToDrulo(Date druloDate, int actualPort, DruloPortInfo infoPorts){
		if(infoPorts != null && druloDate != null){
			
			if(actualPort == infoPorts.getTargetPort()){
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.getDruloInfo();
					
					con.setDruloTime(druloDate);
					
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors !=null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				}
				
			}else{
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarSetPort", "setze richtige Schnittstelle");
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				try {
					con.setPort(actualPort);
					
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBargetData", "Schnittstelle gesetzt hole Daten");
						viewErrors.actionPreformedSetSatusText(tmp);
					}
					
					//Werte holen
					con.getDruloInfo();
					
					//write Drulo time
					con.setDruloTime(druloDate);
					
				} catch (DruloException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
				} catch (SerialConnectionException ex) {
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
				}
			}
		}else{
			//null Pointer im Parameter
			if(viewErrors != null){
				// The exception is created and handed over, never thrown, so run() continues
				// normally to its finally block.
				viewErrors.fireNullPointerException(new NullPointerException("Parameter are empty or wrong!"));
			}
		}
	}
	
	/**
	 * Scans every available port for a logger and adds each logger found to the GUI. If a logger
	 * holds measurements that are not yet persisted and the user agrees, it reads their values and
	 * adds them too. A port that refuses setPort with a DruloException is skipped. Any serial
	 * failure, and any failure while reading a logger, ends the whole scan.
	 */
	private void process_ReadDrulo(DruloPortInfo druloPortInfo){
		if(druloPortInfo != null){
			//Array with possible Com Ports
			int[] ports = druloPortInfo.getAvailablePorts();
			
			//boolean to controlie if port was available
			boolean exFlag = true;
			
			//iterate over all Ports and look for a connected Drulo
			for(int i = 0; i < ports.length; i++){
				//system information of the logger
				DruloSystemInfo druloInfo = null;
				
				//HashMap init
				HashMap<Integer, Object> map = null;
				
				// The timeout is set to 150 before probing each port, to shorten the search;
				// processNewLoggerItems later sets 100 for reading values.
				try {
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessLookDrulo", "looking for pressur logger on Port: ");
						viewErrors.actionPreformedSetSatusText(tmp + ports[i]);
					}
					
					//set timeout to new value to reduce seraching time
					con.setTimeout(150);
					
					//Connections set Port and try connection
					con.setPort(ports[i]);
					
					//set exFlag
					exFlag = true;
					
				} catch (DruloException ex) {
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						// A DruloException while switching means no logger answered on this port;
						// the scan continues with the next one.
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessNoDruloCon", "no pressur logger are connected on Port: ");
						viewErrors.actionPreformedSetSatusText(tmp + ports[i]);
					}
					
					exFlag = false;
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireDruloException(ex);
					}
					
					// The loop moves on; a later port can still be read even after this error was
					// shown.
					continue;
					
				} catch (SerialConnectionException ex) {
					exFlag = false;
					
					//Drulo Com close
					con.communicationEnd();
					
					if(viewErrors != null){
						viewErrors.actionPreformedStopProcessBar();
						viewErrors.fireSerialConnectionException(ex);
					}
					
					// A serial failure aborts the scan at this port, so later ports are not tried.
					return;
				}
				
				// Both failing paths above leave the iteration, so this branch runs for every port
				// that accepted setPort.
				if(exFlag == true){
					//fire ProcessBar set Status Text
					if(viewErrors != null){
						String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessReadData", "read data of the preasure logger on Port: ");
						viewErrors.actionPreformedSetSatusText(tmp + ports[i]);
					}
					
					try {
						//read System Information
						druloInfo = con.getDruloInfo();
						
						// The map is requested only when system info arrived. Its keys are store
						// indexes; each value is either a DruloMeasuredStoreInfo or a
						// DruloMeasuredStoreInfoEKM.
						if(druloInfo != null){
							//read available data
							map = con.getMeasuredInfo();
						}
						
						if(druloInfo != null){
							//fire ProcessBar set Status Text
							if(viewErrors != null){
								String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessAddToGui", "add logger information to the GUI");
								viewErrors.actionPreformedSetSatusText(tmp);
							}
							
							//Drulo information
							Drulo druTest = new Drulo(druloInfo, ports[i]);
							
							//get all information
							if(viewErrors != null){
								// The logger is shown in the GUI even when it has no new
								// measurements or the user declines reading.
								viewErrors.actionPreformedAddDruloObject(druTest);
							}
							
							//see if new items are on the logger
							if(isNewItemOnLogger(map, druTest.getDruloInfo().getSerialnumber()) == true){
								//ask and decide if reading is wanted
								if(shouldReading()){
									//read data
									
									//check if measuring are stored on the logger
									if(map != null){
										//Array with the different keys
										ArrayList<Integer> keys = new ArrayList<Integer>(map.keySet());
								    	// Sorting makes measurements get read and added in
								    	// ascending key order, for example key 1 before key 3.
								    	Collections.sort(keys);
								    	
								    	Iterator<Integer> it = keys.iterator();
								    	while (it.hasNext()) {
								    		Integer key = it.next();
								    		
								    		DruloMesurement measure = null;
								    		
								    		//get the measurement information, Object dependence on Version
											Object tempInfo = map.get(key);
											
											// An entry of any other type leaves measure null and
											// is skipped.
											if(tempInfo instanceof DruloMeasuredStoreInfo){
												measure = getDruloMesurement(druTest, key.intValue(), (DruloMeasuredStoreInfo)tempInfo);
											}else if(tempInfo instanceof  DruloMeasuredStoreInfoEKM){
												measure = getDruloMesurement(druTest, key.intValue(), (DruloMeasuredStoreInfoEKM)tempInfo);
											}
											
											//get the start date
											if(measure != null){
												Date start = null;
												
												// measure is non-null here, so its info type matches
												// the one it was built from.
												if(tempInfo instanceof DruloMeasuredStoreInfo){
													start = measure.getMeasuredStoreInfo().getStartTime();
												}else{
													start = measure.getMeasuredStoreInfoEKM().getStartTriggerTime();
												}
												
												//check if the measurements are in the persistent Data or if the error-package is coming
												if(start != null && (viewErrors.isDruloMesurementPersistent(start, measure.getDruloSerialNumber()) == false)){
													//set informations in object
													druTest.getMeasurements().put(measure.getIdentifier(), measure);
													
													if(measure.getMeasuredStoreInfo() != null){
														// Value counts are added to the logger totals before
														// the values themselves are read.
														druTest.addNumberOfMeasurementValues(measure.getMeasuredStoreInfo().getMeasuredValueCount());
													}else if(measure.getMeasuredStoreInfoEKM() != null){
														druTest.addNumberOfMeasurementValues(measure.getMeasuredStoreInfoEKM().getMeasuredValueCount());
													}
													
													//increment number of measurements
													druTest.incrementNumberOfMeasurements();
													
													//fire ProcessBar set Status Text
													if(viewErrors != null){
														String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessReadMeaValues", "read the values for the measurement: ");
														viewErrors.actionPreformedSetSatusText(tmp + measure.getIdentifier());
													}
													
													//create array for measured values
													float[] mess = null;
													
													//read the data depending on the logger software version
													if(druloInfo.getSoftwareVersion() <= 14){
														// Software version 14 or lower, and version 20 or
														// higher, both read values; for versions 15 to 19
														// mess stays null, but the measurement is still
														// added to the GUI without values.
														mess = processNewLoggerItems(measure, 14);
														
													}else if(druloInfo.getSoftwareVersion() >= 20){
														mess = processNewLoggerItems(measure, 20);
														
													}else{
														mess = null;
													}
													
													//set array with values to measurement object
													if(mess != null){
														//fire ProcessBar set Status Text
														if(viewErrors != null){
															String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessAddMeaValues", "add values to the measurement: ");
															viewErrors.actionPreformedSetSatusText(tmp + measure.getIdentifier());
														}
														
														//set measured values in the object
														measure.setMeasuredValues(mess);
													}
													
													//add new items to gui 
													if(viewErrors != null){
														viewErrors.actionPreformedSetSatusText("added " + measure.getIdentifier() + " to GUI");
														// Each new measurement is added as soon as it is
														// processed, not after the whole logger is done.
														viewErrors.actionPreformedAddMeasurement(measure);
													}
											}
										}
								    	}
									}
								}
							}//end see if new items
						}//end check if druloInfo are vailabel
						
					} catch (DruloException ex) {
						// Any failure while reading a logger ends the scan; loggers on later ports
						// are not visited.
						con.communicationEnd();
						
						//fire ProcessBar set Status Text
						if(viewErrors != null){
							String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessGetInfoFail", "getting Information, from the logger, is failed!");
							viewErrors.actionPreformedSetSatusText(tmp);
						}
						
						exFlag = false;
						
						if(viewErrors != null){
							viewErrors.actionPreformedStopProcessBar();
							viewErrors.fireDruloException(ex);
						}
						
						return;
					} catch (SerialConnectionException ex) {
						con.communicationEnd();
						
						exFlag = false;
						
						if(viewErrors != null){
							viewErrors.actionPreformedStopProcessBar();
							viewErrors.fireSerialConnectionException(ex);
						}
						
						return;
					} 
				}
			
			}
		}
	}
	
	/**
	 * Synchronized on this reader. It initialises communication, starts the progress bar and
	 * returns the port information. It returns null after either caught failure; communication has
	 * already been ended in that case.
	 */
	private synchronized DruloPortInfo getDruloPortInfo(){
		if(con != null){
			try {
				con.initCommunication();
				
				//fire ProcessBar set Status Text
				if(viewErrors != null){
					String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessBarInit", "initalisiere Ausleseplatine");
					// The bar is started only after initCommunication succeeded, so a failed start
					// never shows it.
					viewErrors.actionPreformedStartProcessBar();
					viewErrors.actionPreformedSetSatusText(tmp);
				}
				
				return con.getPortInfo();
			} catch (DruloException ex) {
				//Drulo Com close
				con.communicationEnd();
				
				if(viewErrors != null){
					viewErrors.actionPreformedStopProcessBar();
					viewErrors.fireDruloException(ex);
				}
				
				return null;
			} catch (SerialConnectionException ex) {
				//Drulo Com close
				con.communicationEnd();
				
				if(viewErrors != null){
					viewErrors.actionPreformedStopProcessBar();
					viewErrors.fireSerialConnectionException(ex);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Wraps a standard store entry into a measurement with an identifier, the logger serial number
	 * and the pressure value. Returns null when the entry has no start time, and the caller then
	 * skips it.
	 */
	private DruloMesurement getDruloMesurement(Drulo drulo, int mapKey, DruloMeasuredStoreInfo meaStoreInfo){
		//measurement information
		DruloMesurement info = new DruloMesurement(meaStoreInfo);
		
		//get the start information
		Date startDate = info.getMeasuredStoreInfo().getStartTime();
		
		if(startDate != null){
			//set rest of information
			int serNr = drulo.getDruloInfo().getSerialnumber();
			// For serial 4711 and key 3 the identifier is "4711-3: " followed by the start time in
			// the locale's medium date-time format.
			String identi = generateIdentifyer(serNr, mapKey, startDate);
			info.setIdentifier(identi);
			info.setDruloSerialNumber(drulo.getDruloInfo().getSerialnumber());
			
			//set arraay with max press value
			info.setPressureSensor(drulo.getDruloInfo().getPressure());
		}else{
			//there was no start value so give it back as null
			info = null;
		}
		
		return info;
	}
	
	/**
	 * EKM counterpart of the previous method; it uses the start trigger time as the measurement
	 * start.
	 */
	private DruloMesurement getDruloMesurement(Drulo drulo, int mapKey, DruloMeasuredStoreInfoEKM meaStoreInfoEKM){
		//measurement information
		DruloMesurement info = new DruloMesurement(meaStoreInfoEKM);
		
		//get the start information
		Date startDate = info.getMeasuredStoreInfoEKM().getStartTriggerTime();
		
		if(startDate != null){
			//set rest of information
			int serNr = drulo.getDruloInfo().getSerialnumber();
			String identi = generateIdentifyer(serNr, mapKey, startDate);
			info.setIdentifier(identi);
			info.setDruloSerialNumber(drulo.getDruloInfo().getSerialnumber());
			
			//set arraay with max press value
			info.setPressureSensor(drulo.getDruloInfo().getPressure());
		}else{
			//there was no start value so give it back as null
			info = null;
		}
		
		return info;
	}
	
	/**
	 * processNewLoggerItems
	 * Method to read the measured values of a measurement from the logger
	 * 
	 * @param info - Measurement information for the reading of the data
	 * @param softwareVersion - software Version of the Logger
	 * 
	 * @return float[] with the measured values
	 */
	private float[] processNewLoggerItems(DruloMesurement info, int softwareVersion){
		//declare Array
        float[] mess = null;
        
        // Reads all values of one measurement over its pointer range and returns null after any
        // caught failure. These catch blocks call viewErrors without a null check. They also do
        // not end communication, and the scan continues with the next measurement.
        try {
        	//set timeout for reading the values
			con.setTimeout(100);
        	
			if(info.getMeasuredStoreInfo() != null){
        		mess = con.getMeasurement(info.getMeasuredStoreInfo().getStartPointerAddress(), info.getMeasuredStoreInfo().getEndPointerAddress(), info.getPressureSensor());
        	}else if(info.getMeasuredStoreInfoEKM() != null){
        		mess = con.getMeasurement(info.getMeasuredStoreInfoEKM().getStartPointerAddress(), info.getMeasuredStoreInfoEKM().getEndPointerAddress(), info.getPressureSensor());
        	}else{
        		// Thrown inside the try, so the DruloException catch below handles it and the
        		// result stays null.
        		throw new DruloException("No information processible!");
        	}
        	
		} catch (SerialConnectionException ex) {
			//fire ProcessBar set Status Text
			String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessGetInfoFail", "getting Information, from the logger, is failed!");
			viewErrors.actionPreformedSetSatusText(tmp);
			viewErrors.fireSerialConnectionException(ex);
		} catch (DruloException ex) {
			//fire ProcessBar set Status Text
			String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessGetInfoFail", "getting Information, from the logger, is failed!");
			viewErrors.actionPreformedSetSatusText(tmp);
			viewErrors.fireDruloException(ex);
		} catch (DruloCheckSumException ex) {
			//fire ProcessBar set Status Text
			String tmp = LocationTransform.getInstance().getLangValue("GuiDruloReaderProcessGetInfoFail", "getting Information, from the logger, is failed!");
			viewErrors.actionPreformedSetSatusText(tmp);
			viewErrors.fireDruloCheckSumException(ex);
		}
        
        // null after any failure; the caller then leaves the measurement without values.
        return mess;
	}
	
	/**
	 * generateIdentifyer
	 * 
	 * @param serialNumberDrulo
	 * @param mapKey
	 * @param startTime
	 * @return identifier built from serial number, key and start time
	 */
	private String generateIdentifyer(int serialNumberDrulo, int mapKey, Date startTime){
		//returnObject
		StringBuffer temp = new StringBuffer();
		
		// The identifier starts with serial number and key joined by a dash, so entries on one
		// logger differ by key.
		temp.append(serialNumberDrulo).append("-").append(mapKey);
		
		DateFormat formDate = null;
    	
    	// A missing or unformattable start time gets a random float appended, which makes two such
    	// identifiers unlikely to collide.
    	if(startTime != null){
    		//Date formater
    		formDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    			
    		try{
    			temp.append(": " + formDate.format(startTime));
    		}catch(Exception ex){
    			// Formatting failures are caught as any Exception and handled like a missing start
    			// time.
    			temp.append(": Error no start time set - " + (new Random().nextFloat()));
    		}
    	}else{
    		temp.append(": Error no start time set - " + (new Random().nextFloat()));
    	}
		
		return temp.toString();
	}
	
	/**
	 * isNewItemOnLogger
	 * Method to see if new items are on the logger
	 * 
	 * @param map - HashMap with the information
	 * @return - true if new items are on the Logger
	 */
	private boolean isNewItemOnLogger(HashMap<Integer, Object> map, int druloSerialnumber){
		// Returns true as soon as one entry has a start time that the view does not report as
		// persisted. A null map, or one where every entry lacks a start time or is already
		// persisted, returns false.
		if(map != null){
			//boolean to see if there are new items on the logger
			boolean isNew = false;
			
			//Array with the different keys
			ArrayList<Integer> keys = new ArrayList<Integer>(map.keySet());
	    	// Keys are checked in ascending order, so the search stops at the lowest new key.
	    	Collections.sort(keys);
	    	
	    	Iterator<Integer> it = keys.iterator();
	    	
	    	while (it.hasNext()) {
	    		Integer key = it.next();
	    		
	    		// Entries of other types are ignored and can never make the result true.
	    		if(map.get(key) instanceof DruloMeasuredStoreInfo){
	    			//meassurement info object
	    			DruloMeasuredStoreInfo tempInfo = (DruloMeasuredStoreInfo)map.get(key);
	    			
	    			DruloMesurement info = new DruloMesurement(tempInfo);
	    			
	    			//get the measurement start time
					Date startDate = info.getMeasuredStoreInfo().getStartTime();
					
					if(startDate != null){
						//check if the measurements are in the persistent Data or if the error-package is coming
						if((viewErrors.isDruloMesurementPersistent(startDate, druloSerialnumber) == false)){
							//there are new items on the logger
							isNew = true;
							
							// One new entry is enough, so the remaining keys are not checked.
							break;
						}
					}
	    		}else if(map.get(key) instanceof DruloMeasuredStoreInfoEKM){
	    			//meassurement info object
	    			DruloMeasuredStoreInfoEKM tempInfo = (DruloMeasuredStoreInfoEKM)map.get(key);
	    			
	    			DruloMesurement info = new DruloMesurement(tempInfo);
	    			
	    			//get the measurement start time
	    			Date startDate = info.getMeasuredStoreInfoEKM().getStartTriggerTime();
					
					if(startDate != null){
						//check if the measurements are in the persistent Data or if the error-package is coming
						if((viewErrors.isDruloMesurementPersistent(startDate, druloSerialnumber) == false)){
							//there are new items on the logger
							isNew = true;
							
							break;
						}
					}
	    		}
			}
	    	
	    	return isNew;
		}
		
		return false;
	}
	
	/**
	 * shouldReading
	 * Method to ask the User if the measurements should be read
	 * 
	 * @return boolean - true for reading, false for not reading
	 */
	private boolean shouldReading(){
		//dialog texts
		String tempYes = LocationTransform.getInstance().getLangKey("MainPanelResetDruloYes");
		// The dialog texts come from LocationTransform.getLangKey with fixed keys, and the yes and
		// no labels are the ones used for the reset dialog.
		String tempNo = LocationTransform.getInstance().getLangKey("MainPanelResetDruloNo");
		String tempFrameText = LocationTransform.getInstance().getLangKey("DruloReaderInfoFrame1");
		String tempInfo1 = LocationTransform.getInstance().getLangKey("DruloReaderInfoMessage1");
		
		// Option 0 is yes and option 1 is no; option 1 is passed as the initial value, so no is
		// preselected.
		Object[] options = {tempYes, tempNo};
		
		//info dialog
		int n = JOptionPane.showOptionDialog(null, tempInfo1, tempFrameText, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		
		// YES_OPTION equals 0, the index of the first option. Choosing no or closing the dialog,
		// which returns CLOSED_OPTION, gives false.
		if(n == JOptionPane.YES_OPTION){
			//reading is needed
			return true;
		}
		
		return false;
	}
	
}
