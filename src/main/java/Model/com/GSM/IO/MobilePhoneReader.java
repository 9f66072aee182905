/*
 * Runs one device query on its own thread and reports the outcome to a listener as a
 * MobilePhoneEvent. The caller sets a command code with setActionCommand, a connection and a
 * listener, then starts the thread; run dispatches on the code, and the default of -1 does
 * nothing. Each query opens communication on the connection, reads what it needs and closes it
 * again, both on success and on the three caught exception types. Instead of throwing, each query
 * returns the exception as a value, which createMobilePhoneEventObject turns into an event.
 */
package Model.com.GSM.IO;

import Model.com.Drulo.Connection.DruloException;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmAlertParameter;
import Model.com.GSM.GsmOnlineTimeParameter;
import Model.com.GSM.GsmSimParameter;
import Model.com.NewCon.DruloConnectionSecondGSM;
import Model.com.SerialConnectionException;
import Model.com.SerialGsmConnectionException;

import java.util.Date;

public class MobilePhoneReader extends Thread{
	
	/**
	 * These are the command codes understood by run; any other value makes run return without a
	 * callback.
	 */
	public static final int MOB_PHON_COMMAND_CHECK_GSM_MODEM_AVALIBAL  		    			= 100;
	public static final int MOB_PHON_COMMAND_GET_GSM_CONNECTION_INFO  		    			= 101;
	public static final int MOB_PHON_COMMAND_GET_DRULO_GSM_CONNECTION_INFO_OVER_USB  		= 102;
	public static final int MOB_PHON_COMMAND_GET_GSM_MODEM_TIME  		    			    = 103;
	public static final int MOB_PHON_COMMAND_GET_GSM_MODEM_BAT_STATE  		    			= 104;
	public static final int MOB_PHON_COMMAND_GET_GSM_MODEM_TRACE_SPEICHER  		    		= 105;
	public static final int MOB_PHON_COMMAND_GET_TIME_SLOTS_OVER_USB 						= 106;
	public static final int MOB_PHON_COMMAND_GET_INFO_FROM_MODEM 							= 107;
	
	/** Creates a new instance of MobilePhoneReader */
	public MobilePhoneReader() {
		this.processCommand = -1;
	}
	public MobilePhoneReader(MobilePhoneEventsInterface mobilePhoneEventObject){
		this.mobilePhoneEventObject = mobilePhoneEventObject;
		this.processCommand = -1;
	}
	public MobilePhoneReader(DruloConnectionSecondGSM con){
		this.con = con;
		this.processCommand = -1;
	}
	public MobilePhoneReader(MobilePhoneEventsInterface mobilePhoneEventObject, DruloConnectionSecondGSM con){
		this.mobilePhoneEventObject = mobilePhoneEventObject;
		this.con = con;
		this.processCommand = -1;
	}
	@Override
	public void run(){
		Object result = null;
		MobilePhoneEvent event = null;
		
		if(processCommand == MOB_PHON_COMMAND_CHECK_GSM_MODEM_AVALIBAL){
			result = checkUsbDevice();
			event = createMobilePhoneEventObject(result);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}
		if(processCommand == MOB_PHON_COMMAND_GET_GSM_CONNECTION_INFO){
			result = getDruloGsmConnectionInfo();
			event = createMobilePhoneEventObject(result);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}	
		// This runs the same query as the previous code, so both produce identical events apart
		// from the command number.
		if(processCommand == MOB_PHON_COMMAND_GET_DRULO_GSM_CONNECTION_INFO_OVER_USB){
			result = getDruloGsmConnectionInfo();
			event = createMobilePhoneEventObject(result);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}
		if(processCommand == MOB_PHON_COMMAND_GET_GSM_MODEM_TIME){
			result = getDruloGsmTime();
			event = createMobilePhoneEventObject(result);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}
		if(processCommand == MOB_PHON_COMMAND_GET_GSM_MODEM_BAT_STATE){
			result = getBatteryState();
			event = createMobilePhoneEventObject(result);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}
		if(processCommand == MOB_PHON_COMMAND_GET_GSM_MODEM_TRACE_SPEICHER){
			// Declared as an array so that the array overload is chosen and the four trace results
			// are delivered unwrapped.
			Object[] resultArr = getTraceSpeicher();
			event = createMobilePhoneEventObject(resultArr);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}

		if(processCommand == MOB_PHON_COMMAND_GET_TIME_SLOTS_OVER_USB){
			result = getTimeSlots();
			event = createMobilePhoneEventObject(result);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}
		
		// The queries run in sequence and stop at the first failure. A SIM error yields an
		// exception event, a time error reports only the SIM result, and a battery error still
		// reports SIM and time. Each step opens and closes communication itself.
		if(processCommand == MOB_PHON_COMMAND_GET_INFO_FROM_MODEM){
			event = null;
			Object result1 = getModemInfo();
			Object result2 = null;
			Object result3 = null;
			// Null is not an Exception, so a step that returns null, as with no connection, does
			// not stop the chain, and its null ends up in the array.
			if(!(result1 instanceof Exception)){
				result2 = getDruloGsmTime();
				if(!(result2 instanceof Exception)){					
					Object[] objArr = {result1, result2};
					result3 =  getBatteryState();
					if(!(result3 instanceof Exception)){
						objArr = new Object[]{result1, result2, result3};
						event = createMobilePhoneEventObject(objArr);
					}
					else{
						event = createMobilePhoneEventObject(objArr);
					}
				}
				else event = createMobilePhoneEventObject(result1);
			}
			else event = createMobilePhoneEventObject(result1);
			if(mobilePhoneEventObject != null) mobilePhoneEventObject.mobilePhoneAction(event);
		}
	}
	/**
	 * Must be set before start(); run compares it against every command code.
	 */
	public void setActionCommand(int actionCommand){
		processCommand = actionCommand;
	}
	public void setMobilePhoneEventObject(MobilePhoneEventsInterface mobilePhoneEventObject){
		this.mobilePhoneEventObject = mobilePhoneEventObject;
	}
	public void setCon(DruloConnectionSecondGSM con) {
		this.con = con;
	}
	/**
	 * Used for single results, which are wrapped in a one-element array; an exception becomes the
	 * event's exception and null becomes a NullPointerException.
	 */
	private MobilePhoneEvent createMobilePhoneEventObject(Object resultObject){
		MobilePhoneEvent event = new MobilePhoneEvent(this);
		if(resultObject instanceof Exception){
			event.setMobilePhoneException((Exception)resultObject);
			event.setProcessCommand(processCommand);
		}
		else if(resultObject == null){
			event.setMobilePhoneException(new NullPointerException("No communication between PC and the GSM-Modem posibble!"));
			event.setProcessCommand(processCommand);
		}
		else{
			event.setProcessCommand(processCommand);
			event.setResultObjects(new Object[]{resultObject});
		}
		return event;
	}	
	/**
	 * Used for results already in an array. Only the first element is checked for an exception:
	 * {ex} from getTraceSpeicher reports ex, while an exception in a later slot is passed on as an
	 * ordinary result.
	 */
	private MobilePhoneEvent createMobilePhoneEventObject(Object[] resultObject){
		MobilePhoneEvent event = new MobilePhoneEvent(this);
		if(resultObject != null && resultObject.length > 0 && resultObject[0] instanceof Exception){
			event.setMobilePhoneException((Exception)resultObject[0]);
			event.setProcessCommand(processCommand);
			event.setResultObjects(null);
		}
		else if(resultObject == null){
			event.setMobilePhoneException(new NullPointerException("No communication between PC and the GSM-Modem posibble!"));
			event.setProcessCommand(processCommand);
			event.setResultObjects(null);
		}
		else{
			event.setMobilePhoneException(null);
			event.setProcessCommand(processCommand);
			event.setResultObjects(resultObject);
		}
		return event;
	}
	/**
	 * Reads the online time parameters only as a probe. It returns true when they come back, and
	 * false when they are null or no connection is set.
	 */
	private Object checkUsbDevice(){
		GsmOnlineTimeParameter param = null;
		if(con != null){
			try{
				con.initCommunication();
				param = con.getGsmOnlineTimeParameter();
				con.endCommunication();
				if(param != null) return new Boolean(true);
				else return new Boolean(false);
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(DruloException ex){
				con.endCommunication();
				return ex;
			}
		}
		return new Boolean(false);
	}
	private Object getDruloGsmConnectionInfo(){
		DruloGsmConnectionInfo resultInfo = null;
		GsmOnlineTimeParameter param = null;
		GsmAlertParameter smsAlertParam = null;
		GsmSimParameter gsmSimParameter = null;
		if(con != null){
			try{
				con.initCommunication();
				param = con.getGsmOnlineTimeParameter();
				smsAlertParam = con.getSmsAlarmParameter();
				gsmSimParameter = con.getSimParameter();
                                // If the SIM serial number has not been read yet, a successful SIM
                                // card check is followed by a second read of the SIM parameters.
                                if(gsmSimParameter == null || !gsmSimParameter.isSimSerialNumberReaded()) 
                                    if(con.checkSimCard())
                                        gsmSimParameter = con.getSimParameter();
				con.endCommunication();
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(DruloException ex){
				con.endCommunication();
				return ex;
			}
		}
		// A missing part gives null, which the event factory reports as a NullPointerException.
		if(param != null && smsAlertParam != null && gsmSimParameter != null){
			resultInfo = new DruloGsmConnectionInfo();
			// The five slots are stored at indexes 0 to 4 in slot order.
			resultInfo.setTimeSlot(param.getTimeSlotOne(), 0);
			resultInfo.setTimeSlot(param.getTimeSlotTwo(), 1);
			resultInfo.setTimeSlot(param.getTimeSlotThree(), 2);
			resultInfo.setTimeSlot(param.getTimeSlotFour(), 3);
			resultInfo.setTimeSlot(param.getTimeSlotFive(), 4);
			resultInfo.setPeriodenAnzahl(param.getWiederhollungen());
			resultInfo.setPeriodenDauer(param.getPeriode());
			resultInfo.setGsmSimParameter(gsmSimParameter);
			resultInfo.setSmsAlertParameter(smsAlertParam);
		}
		return resultInfo;
	}
	private Object getDruloGsmTime(){
		Date date;
		if(con != null){
			try{				
				con.initCommunication();
				date = con.getGsmTime();
				con.endCommunication();
				return date;
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(DruloException ex){
				con.endCommunication();
				return ex;
			}
		}
		return null;
	}
	private Object getBatteryState(){
		if(con != null){
			try{
				con.initCommunication();
				Object batState = con.getGsmBatteryStateInfo();
				con.endCommunication();
				return batState;
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(DruloException ex){
				con.endCommunication();
				return ex;
			}
		}
		return null;
	}
	/**
	 * Returns the trace block, reset source, online errors and IO error in that order. On failure
	 * it returns a one-element array holding the exception, and without a connection it returns
	 * null.
	 */
	private Object[] getTraceSpeicher(){
		if(con != null){
			try{
				con.initCommunication();				
				Object[] traceSpeicher = new Object[4];
				traceSpeicher[0] = con.getGsmTraceSpeicher();
				traceSpeicher[1] = con.getGsmResetSource();
				traceSpeicher[2] = con.getGsmOnlineErrors();
				traceSpeicher[3] = con.getGsmIoError();
				con.endCommunication();
				return traceSpeicher;
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return new Object[]{ex};
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return new Object[]{ex};
			}
			catch(DruloException ex){
				con.endCommunication();
				return new Object[]{ex};
			}
		}
		return null;
	}
	
	private Object getTimeSlots(){
		GsmOnlineTimeParameter param = null;
		if(con != null){
			try{
				con.initCommunication();
				param = con.getGsmOnlineTimeParameter();
				con.endCommunication();
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(DruloException ex){
				con.endCommunication();
				return ex;
			}
		}
		// Null when no connection is set, which becomes a NullPointerException event.
		return param;
	}
	
	private Object getModemInfo(){
		GsmSimParameter gsmSimParameter = null;
		if(con != null){
			try{
				con.initCommunication();
				// A device whose reader version does not identify as a GSM modem is rejected with
				// a SerialConnectionException. The catch below closes communication and returns
				// that exception.
				boolean flag = isGsmModem(con.getReaderVersion());
				if(!flag) throw new SerialConnectionException("Connection Exception! Port can not be opend. null");
				gsmSimParameter = con.getSimParameter();
                                if(gsmSimParameter == null || !gsmSimParameter.isSimSerialNumberReaded()) 
                                    if(con.checkSimCard())
                                        gsmSimParameter = con.getSimParameter();
				con.endCommunication();
			}
			catch(SerialGsmConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(SerialConnectionException ex){
				con.endCommunication();
				return ex;
			}
			catch(DruloException ex){
				con.endCommunication();
				return ex;
			}
		}
		return gsmSimParameter;
	}
	
	// the first two characters of the reader version identify the device; 60 and above is a GSM modem
	private boolean isGsmModem(String idString){
		// Version strings of five characters or fewer are rejected. Integer.decode reads a leading
		// 0 as octal, so a version starting with "09" fails to decode and yields false, while one
		// starting with "61" gives 61 and true.
		if(idString != null && idString.length() > 4){
			try{
				String ver = idString.substring(0, 2);
				int intVer = Integer.decode(ver).intValue();
				if(intVer < 60) return false;
				return true;
			}
			catch(Exception ex){
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Without a connection, every query returns null or false without touching a device.
	 */
	private DruloConnectionSecondGSM con;
	private MobilePhoneEventsInterface mobilePhoneEventObject;
	private int processCommand;
}
