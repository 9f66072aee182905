/*
 * Table model listing GSM connection entries with a checkbox column, built from parallel vectors
 * of entries and check flags kept in the same order. Cells show the mobile number, location, SIM
 * serial number and last connection time, and missing SIM data or a missing date is shown as empty
 * text. sort reorders the entries in place and then realigns the flags. A header click on column 0
 * is handled by toggling all checkboxes instead of sorting.
 */
package Model.Compare;

import Model.com.GSM.DruloGsmConnectionInfo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MobilePhoneNumberTableModel extends AbstractTableModel {
	private Vector<DruloGsmConnectionInfo> data;
	private Object[] headerData;
	private Vector<Boolean> boolData;
	
	
	public MobilePhoneNumberTableModel(Object[] colHeads, Vector<DruloGsmConnectionInfo> data){
		this.headerData = colHeads;
	
		this.data = new Vector<DruloGsmConnectionInfo>(data.size());
		boolData = new Vector<Boolean>(data.size());
		
		Enumeration<DruloGsmConnectionInfo> enumer = data.elements();
		Object obj;
		
		while( enumer.hasMoreElements() ){
			obj = enumer.nextElement();
			// Entries with an empty mobile number are skipped, and every kept entry starts
			// checked.
			if((obj instanceof DruloGsmConnectionInfo) && (!((DruloGsmConnectionInfo)obj).getMobileNumber().equals(""))  ){
				this.data.add((DruloGsmConnectionInfo)obj);
				this.boolData.add(new Boolean(true));
			}
		}
	}//end constructor
	

	public boolean isCellEditable(int rowIndex, int columnIndex){
		if(columnIndex == 0 )
			return true;
		return false;
	}//end isCellEditable
	
	public String getColumnName(int columnIndex){
		if(columnIndex < headerData.length)
			return headerData[columnIndex].toString();
		return super.getColumnName(columnIndex);
	}//end getColumnName
	
	public int getRowCount(){
		return data.size();
	}//end getRowCount
	
	public int getColumnCount(){
		return headerData.length;
	}//end getColumnCount
	
	
	/**
	 * Columns 3 and 4 go through helpers that return an empty string when the entry has no SIM
	 * parameter or no last connection date. Any other column outside 0 to 4 also gives an empty
	 * string.
	 */
	public Object getValueAt(int rowIndex, int columnIndex){
		 switch(columnIndex){
			//Auswahl
			case 0: return boolData.get(rowIndex);
			case 1: return(data.get(rowIndex).getMobileNumber());
			case 2: return(data.get(rowIndex).getLocationName());
			case 3:return(getSimSerialNumber(data.get(rowIndex)));
			case 4: return(getLastConnectedDate(data.get(rowIndex)));
		 }
		 return "";
	}//end getValueAt
	
	private String getSimSerialNumber(DruloGsmConnectionInfo obj){
		if((obj != null) && (obj.getGsmSimParameter() != null))
			return obj.getGsmSimParameter().getSimSerialNumber();
		return "";
	}
	
	private String getLastConnectedDate(DruloGsmConnectionInfo obj){
		if((obj != null) && (obj.getLastConnectedDate() != null)){
			SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			return form.format(obj.getLastConnectedDate());
		}
		return "";
	}
	
	
	/**
	 * Only column 0 is stored, and the value must be a Boolean; the flag is replaced at the same
	 * index.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex){
		if(columnIndex == 0 ){
			Boolean bol;
			Boolean obj = boolData.remove(rowIndex); 
			if(((Boolean)aValue).booleanValue() == true)
				bol = new Boolean(true);
			else
				bol = new Boolean(false);
			 boolData.add(rowIndex, bol);
		}//end if columnIndex == 0
	}//end setValueAt
	
	
	/**
	 * Returns the entries whose flag is set, in the current display order; getUnSelectedItems
	 * returns the rest.
	 */
	public Vector<DruloGsmConnectionInfo> getSelectedItems(){
		int rows = this.getRowCount();
		Vector<DruloGsmConnectionInfo> items = new Vector<DruloGsmConnectionInfo>(rows);
		Boolean bool;
		for( int i = 0; i < rows; i++){
			bool = (Boolean)getValueAt(i, 0);
			if(bool.booleanValue() == true){
				items.add(data.get(i));
			}//end if bool true
		}
		return items;
	}
	
	public Vector<DruloGsmConnectionInfo> getUnSelectedItems(){
		int rows = this.getRowCount();
		Vector<DruloGsmConnectionInfo> items = new Vector<DruloGsmConnectionInfo>(rows);
		Boolean bool;
		for( int i = 0; i < rows; i++){
			bool = (Boolean)getValueAt(i, 0);
			if(bool.booleanValue() == false){
				items.add(data.get(i));
			}//end if bool false
		}
		return items;
	}
	
	/**
	 * The entries are sorted in place, so the flags are matched again afterwards. For each new
	 * position, the first unused old position holding the same object (by reference) supplies the
	 * flag. For example, old [X, Y] with flags [true, false] sorted to [Y, X] gives flags [false,
	 * true]. The used array keeps an object that appears twice from taking the same old flag
	 * twice, and matching is quadratic in the row count.
	 */
	public void sort(int spalte){
        Vector<DruloGsmConnectionInfo> oldData = new Vector<DruloGsmConnectionInfo>(data);
        Vector<Boolean> oldBool = new Vector<Boolean>(boolData);
        Collections.sort(data, new RowComparator(spalte));
        boolean[] used = new boolean[oldData.size()];
        for(int i = 0; i < data.size(); i++){
            for(int j = 0; j < oldData.size(); j++){
                if(!used[j] && (oldData.get(j) == data.get(i))){
                    used[j] = true;
                    boolData.set(i, oldBool.get(j));
                    break;
                }
            }
        }
    }
	
	/**
	 * Missing dates sort after present ones, and two missing dates compare equal.
	 */
	private int compareLastConnectedDate(DruloGsmConnectionInfo a, DruloGsmConnectionInfo b){
		return Comparator.nullsLast(Comparator.<Date>naturalOrder()).compare(a.getLastConnectedDate(), b.getLastConnectedDate());
	}
	
	
	 private class RowComparator implements Comparator<Object> {
	        private final int spalte;
	        
	        public RowComparator(final int spalte){
	            this.spalte=spalte;
	        }
	        
	        /**
	         * Column 3 compares serial numbers as text, so entries without SIM data (empty string)
	         * come first. A null first argument sorts last, and pairs of other types return 1.
	         */
	        public int compare(Object o1, Object o2){
	        	if((o1 == null) && (o2 == null))
	        		return 0;
	        	if(o1==null)
	        		return 1;
	        	if((o1 instanceof DruloGsmConnectionInfo) && (o2 instanceof DruloGsmConnectionInfo)) {
	        		switch(spalte){
	        		case 1:return(((DruloGsmConnectionInfo)o1).getMobileNumber().compareTo(((DruloGsmConnectionInfo)o2).getMobileNumber())); 
	        		case 2:return(((DruloGsmConnectionInfo)o1).getLocationName().compareTo(((DruloGsmConnectionInfo)o2).getLocationName())); 
	        		case 3:return(getSimSerialNumber((DruloGsmConnectionInfo)o1).compareTo(getSimSerialNumber((DruloGsmConnectionInfo)o2)));
	        		case 4:return(compareLastConnectedDate((DruloGsmConnectionInfo)o1, (DruloGsmConnectionInfo)o2));
	        		}
	        		return 0;
	        	}
	        	return 1;//end if o1 instanceof...
	        }//end compare
	 }//end class RowComparator
}
