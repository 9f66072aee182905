/*
 * Table header that turns mouse clicks on a column heading into ActionEvents for registered
 * listeners. A click is mapped from its view column to the model index through the owning table's
 * column model, and that index is sent as the action command text. The header therefore needs
 * getTable() set, which JTable.setTableHeader does, before a click arrives.
 */
package Model.Compare;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class CompareTableHeader extends JTableHeader implements MouseListener {

	private ArrayList<ActionListener> listener;
	
	public CompareTableHeader(){
		super();
		this.listener = new ArrayList<ActionListener>();
		addMouseListener(this);
	}//end contructor
	
	public CompareTableHeader(TableColumnModel cm){
		super(cm);
		this.listener = new ArrayList<ActionListener>();
		addMouseListener(this);
	}//end constructor
	
	/**
	 * Duplicates are kept, so a listener added twice is notified twice.
	 */
	public void addActionListener(ActionListener listener){
		this.listener.add(listener);
	}//end addActionListener
	
	public void removeActionListener(ActionListener listener){
		this.listener.remove(listener);
	}//end removeActionListener
	
	protected void fireActionEvent(int column, long when, int modifiers){
		//rausfinden welche spalte im Model angeklickt wurde
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "" + getTable().getColumnModel().getColumn(column).getModelIndex(), when, modifiers);
		fireActionEvent(e);
	}//end fireActionEvent
	
	/**
	 * Listeners are called in the order they were added, and all receive the same event.
	 */
	protected void fireActionEvent(ActionEvent e){
		for(int i=0; i < listener.size(); i++)
			listener.get(i).actionPerformed(e);
	}//end fireActionEvent
	
	public void mouseClicked(MouseEvent e){
		int column = columnAtPoint(e.getPoint());
		// Klick neben allen Spalten ignorieren
		if(column >= 0)
			fireActionEvent(column, e.getWhen(), e.getModifiers());
	}//end mouseClicked
	
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){} 
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	
}//end class
