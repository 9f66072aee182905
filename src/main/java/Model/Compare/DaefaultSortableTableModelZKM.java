/*
 * Table model listing measurements with a checkbox column, used by CompareTable. Rows are held in
 * two parallel vectors, the measurements and their check flags, which must keep the same length
 * and order, and every method that moves rows moves both. Header clicks reach sort through
 * SortTableActionListener. Callers read the checked or unchecked measurements back with
 * getSelectedItems and getUnSelectedItems.
 */
package Model.Compare;

import Model.com.Drulo.DruloMesurement;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DaefaultSortableTableModelZKM extends AbstractTableModel{

	private Vector<DruloMesurement> data;
	private Object[] headerData;
	private Vector<Boolean> boolData;

	public DaefaultSortableTableModelZKM(Object[] colHeads, Vector<DruloMesurement> data){
		this.headerData = colHeads;
		
		//wenn im vector MesInfos sind die nich vorhanden sind (keine gemessenen Daten)
		//werden sie hier an der stelle nich hinzugefuegt
		this.data = new Vector<DruloMesurement>(data.size());
		// Each kept measurement starts unchecked, and the flag vector grows in step with the data
		// vector.
		boolData = new Vector<Boolean>(data.size());
		
		Enumeration<DruloMesurement> enumer = data.elements();
		Object obj;
		
		while( enumer.hasMoreElements() ){
			obj = enumer.nextElement();
			if((obj instanceof DruloMesurement) && (((DruloMesurement)obj).getMeasuredStoreInfo() != null)  ){
				this.data.add((DruloMesurement)obj);
				this.boolData.add(new Boolean(false));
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
	 * Columns 1 and 2 are the start and end times formatted as day.month.year hours:minutes,
	 * column 3 is the interval object and column 4 the identifier. Any other column yields an
	 * empty string, and a new formatter is created on each call.
	 */
	public Object getValueAt(int rowIndex, int columnIndex){
		 SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		 switch(columnIndex){
			//Auswahl
			case 0: return boolData.get(rowIndex);
			//Starttime
			case 1:return(form.format(data.get(rowIndex).getMeasuredStoreInfo().getStartTime()));
			case 2:return(form.format(data.get(rowIndex).getMeasuredStoreInfo().getEndTime()));
			case 3:return(data.get(rowIndex).getMeasuredStoreInfo().getIntervallTime());
			case 4:return(data.get(rowIndex).getIdentifier());
		 }
		 return "";
	}//end getValueAt
	
	
	/**
	 * Only column 0 is stored, and the value must be a Boolean; writes to other columns are
	 * ignored. The flag is replaced at the same index, so row order is unchanged.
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
	 * Returns the measurements whose flag is set, in the current display order; getUnSelectedItems
	 * returns the rest.
	 */
	public Vector<DruloMesurement> getSelectedItems(){
		int rows = this.getRowCount();
		Vector<DruloMesurement> items = new Vector<DruloMesurement>(rows);
		Boolean bool;
		for( int i = 0; i < rows; i++){
			bool = (Boolean)getValueAt(i, 0);
			if(bool.booleanValue() == true){
				items.add(data.get(i));
			}//end if bool true
		}
		return items;
	}
	
	
	public Vector<DruloMesurement> getUnSelectedItems(){
		int rows = this.getRowCount();
		Vector<DruloMesurement> items = new Vector<DruloMesurement>(rows);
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
	 * Sorts a list of row indices with RowComparator, then rebuilds both vectors from it so each
	 * flag stays with its measurement. For example, rows [B, A] with flags [true, false] sorted by
	 * identifier give order [1, 0], then rows [A, B] and flags [false, true]. Collections.sort is
	 * stable, so for column 0 or any unknown column every compare returns 0 and the order stays as
	 * it was.
	 */
	public void sort(int spalte){
        final RowComparator comp = new RowComparator(spalte);
        Vector<Integer> order = new Vector<Integer>(data.size());
        for(int i = 0; i < data.size(); i++)
        	order.add(Integer.valueOf(i));
        Collections.sort(order, new Comparator<Integer>(){
        	public int compare(Integer a, Integer b){
        		return comp.compare(data.get(a.intValue()), data.get(b.intValue()));
        	}
        });
        Vector<DruloMesurement> newData = new Vector<DruloMesurement>(data.size());
        Vector<Boolean> newBool = new Vector<Boolean>(boolData.size());
        for(int i = 0; i < order.size(); i++){
        	newData.add(data.get(order.get(i).intValue()));
        	newBool.add(boolData.get(order.get(i).intValue()));
        }
        data = newData;
        boolData = newBool;
    }
	
	 private class RowComparator implements Comparator<Object> {
	        private final int spalte;
	        
	        public RowComparator(final int spalte){
	            this.spalte=spalte;
	        }
	        /**
	         * A null first argument sorts after the other, and pairs that are not both
	         * measurements return 1. Column 3 compares intervals by their length in seconds.
	         */
	        public int compare(Object o1, Object o2){
	        	if((o1 == null) && (o2 == null))
	        		return 0;
	        	if(o1==null)
	        		return 1;
	        	if((o1 instanceof DruloMesurement) && (o2 instanceof DruloMesurement))
	        	{
	        		switch(spalte){
	        		case 1:return(((DruloMesurement)o1).getMeasuredStoreInfo().getStartTime().compareTo(((DruloMesurement)o2).getMeasuredStoreInfo().getStartTime())); 
	        		case 2:return((((DruloMesurement)o1).getMeasuredStoreInfo().getEndTime().compareTo(((DruloMesurement)o2).getMeasuredStoreInfo().getEndTime()))); 
	        		case 3:return((new Integer(((DruloMesurement)o1).getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds())).compareTo(new Integer(((DruloMesurement)o2).getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds())));
	        		case 4:return((((DruloMesurement)o1).getIdentifier().compareTo(((DruloMesurement)o2).getIdentifier())));
	        		}
	        		return 0;
	        	}
	        	return 1;//end if o1 instanceof...
	        }//end compare
	 }//end RowComparator
}
