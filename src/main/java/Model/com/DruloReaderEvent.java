/*
 * Event object that carries an int action command, which stays -1 until set, and an Object array
 * of results, which stays null until set, together with the event source.
 */
package Model.com;

import java.util.EventObject;

public class DruloReaderEvent extends EventObject {

	private int actionCommand = -1;
	
	private Object[] resultObjects = null;
	
	public DruloReaderEvent(Object source) {
		super(source);
	}
	
	public void setActionCommand(int actionCommand) {
		this.actionCommand = actionCommand;
	}
	
	public void setResultObjects(Object[] resultObjects) {
		this.resultObjects = resultObjects;
	}
	
	public int getActionCommand() {
		return actionCommand;
	}
	
	public Object[] getResultObjects() {
		return resultObjects;
	}
}
