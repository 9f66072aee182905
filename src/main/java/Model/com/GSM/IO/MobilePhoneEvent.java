/*
 * Carries the outcome of one reader command to a listener: either an exception or an array of
 * results, tagged with the command code that produced it.
 */
package Model.com.GSM.IO;

import java.util.EventObject;

public class MobilePhoneEvent extends EventObject {

	/** Creates a new instance of MobilePhoneEvent */
	public MobilePhoneEvent(Object source) {
		super(source);
	}
	/**
	 * Set when the command failed; the results then stay null.
	 */
	public void setMobilePhoneException(Exception mobilePhoneException){
		this.mobilePhoneException = mobilePhoneException;
	}
	public void setProcessCommand(int processCommand){
		this.processCommand = processCommand;
	}
	public void setResultObjects(Object[] resultObjects){
		this.resultObjects = resultObjects;
	}
	public Exception getMobilePhoneException(){
		return mobilePhoneException;
	}
	public int getProcessCommand(){
		return processCommand;
	}
	public Object[] getResultObjects(){
		return resultObjects;
	}
	private Exception mobilePhoneException;
	private int processCommand;
	private Object[] resultObjects;
}
