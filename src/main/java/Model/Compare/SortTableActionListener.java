/*
 * Handles CompareTableHeader clicks: the action command holds the clicked model column index,
 * which selects the sort column of whichever model the table uses, and the table UI is then
 * refreshed. For the phone-number model, column 0 toggles all checkboxes through
 * CompareTable.checkAllRows instead of sorting, while the measurement model sorts for every
 * column.
 */
package Model.Compare;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

public class SortTableActionListener implements ActionListener {
	private final JTable tabelle;
	
	public SortTableActionListener(JTable tabelle){
		this.tabelle = tabelle;
	}
	
	public void actionPerformed(ActionEvent e){
		if(tabelle.getModel() instanceof DaefaultSortableTableModelZKM) {
			((DaefaultSortableTableModelZKM)tabelle.getModel()).sort(Integer.parseInt(e.getActionCommand()));
			tabelle.updateUI();
		}else if( tabelle.getModel() instanceof MobilePhoneNumberTableModel ){
			int tmpInt = Integer.parseInt(e.getActionCommand());
			if( tmpInt > 0){
				((MobilePhoneNumberTableModel)tabelle.getModel()).sort(tmpInt);
				tabelle.updateUI();
			}else if((tabelle != null) && ( tabelle instanceof CompareTable)){
				((CompareTable)tabelle).checkAllRows();
			}
		}//end if tabelle model instanceof MobilePhoneNumberTableModel 
	}//end actionPerformed
}//end class
