/*
 * Collects measuring ranges as MeasuredParameterListItem entries together with three header
 * values: the set count, a DAY_PERIOD or WEEK_PERIOD code and periodRetry. The header count is
 * stored as given and is not checked against the list size. Items stay in insertion order in a
 * LinkedList, and their list index is also their slot in the fixed byte layout, which has room for
 * five items. toByteArray writes 53 bytes, toByteArray_V2 adds per-item save-interval and mitteln
 * bytes, and getLastMeasuredParameterListItem finds the range that ends latest.
 */
package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

import java.util.Iterator;
import java.util.LinkedList;

public class DruloMeasuredParameterList {

	public final static int DAY_PERIOD = 0;
	public final static int WEEK_PERIOD = 1;

	private int measurementParateterSets = 0;
	private int period = 0;
	private int periodRetry = 0;

	private LinkedList<MeasuredParameterListItem> parameterList = 
		new LinkedList<MeasuredParameterListItem>();

	/**
	* Standardkonstruktor
	*
	@param measurementParateterSets Anzahl der eingetragenen Messbereiche
	@param period Periode für die Messwerte (Tag/Woche)
	@param periodRetry
	*/
	public DruloMeasuredParameterList(
		int measurementParateterSets,
		int period,
		int periodRetry) {
		this.measurementParateterSets = measurementParateterSets;
		this.period = period;
		this.periodRetry = periodRetry;
	}

	/**
	* Metode: Anzahl der eingetragenen Messbereiche setzen
	*
	@param measurementParateterSets Anzahl der eingetragenen Messbereiche
	*/
	public void setMeasurementParateterSets(int measurementParateterSets) {
		this.measurementParateterSets = measurementParateterSets;
	}

	/**
	* Metode: set dauer eines Perioden (Tag/Woche)
	*
	@param period DAY_PERIOD oder WEEK_PERIOD
	*/
	public void setPeriod(int period) {
		this.period = period;
	}

	public void setPeriodRetry(int periodRetry) {
		this.periodRetry = periodRetry;
	}

	public int getMeasurementParateterSets() {
		return measurementParateterSets;
	}

	public int getPeriod() {
		return period;
	}

	public int getPeriodRetry() {
		return periodRetry;
	}
	/**
	* Metode: addMeasuredParameterListItem (Hinzufügen von Messbereichen)
	*
	@param item
	*/
	public void addMeasuredParameterListItem(MeasuredParameterListItem item) {
		this.parameterList.add(item);
	}

	public MeasuredParameterListItem getMeasuredParameterListItem(int index) {
		// The index runs from 0 to size-1; anything else throws IndexOutOfBoundsException.
		return this.parameterList.get(index);
	}

	public MeasuredParameterListItem removeMeasuredParameterListItem(int index) {
		// Later items move down one place, which also moves their slot in the byte arrays.
		return this.parameterList.remove(index);
	}

	public int getMeasuredParameterListSize() {
		return this.parameterList.size();
	}

	/**
	* Metode: getLastMeasuredParameterListItem
	* Liefert den Messbereich mit dem spätesten Ende
	* (Startzeit + Anzahl Messwerte * Intervall), oder null.
	*/
	public MeasuredParameterListItem getLastMeasuredParameterListItem() {
		MeasuredParameterListItem result = null;
		if (this.parameterList != null && !this.parameterList.isEmpty()) {
			Iterator<MeasuredParameterListItem> iter = 
				this.parameterList.iterator();
			// The end of a range is start + count * interval. For example, an item with start 100,
			// 10 values and interval 60 ends at 700, which beats one with start 600, 2 values and
			// interval 30, ending at 660. Only a strictly greater end replaces the result, so on a
			// tie the earlier item wins. An item whose end is 0 or less is never picked, so the
			// result can be null even for a non-empty list.
			int time = 0;
			while (iter.hasNext()) {
				MeasuredParameterListItem val = iter.next();
				int i = 
					val.getStartTime() 
					+ (val.getMeasuredValueCount() * val.getIntervalTime());

				if (i > time) {
					time = i;
					result = val;
				}
			}
		}
		return result;
	}
	
	/**
	 * Gibt die Liste als Byte - Array zurück.
	 * 
	 * @return byte[]
	 */
	public byte[] toByteArray() {

		// Layout: bytes 0-2 are the header, 3-22 the start times (4 bytes each), 23-32 the
		// intervals (2 bytes each) and 33-52 the value counts (4 bytes each). Item i lands at
		// 3+4i, 23+2i and 33+4i, so item 2 uses bytes 11-14, 27-28 and 41-44. A sixth item would
		// write count byte 53 and throw ArrayIndexOutOfBoundsException.
		byte[] temp = new byte[53];

		// The & 0xFF mask keeps only the low eight bits, so a header value of 300 is written as
		// 44.
		temp[0] = (byte) (this.measurementParateterSets & 0xFF);
		temp[1] = (byte) (this.period & 0xFF);
		temp[2] = (byte) (this.periodRetry & 0xFF);

		if (!this.parameterList.isEmpty()) {
			int size = this.parameterList.size();
			for (int i = 0; i < size; i++) {

				MeasuredParameterListItem item = 
					this.getMeasuredParameterListItem(i);
				
				
				byte[] start = 
					DruloUtilities.intToByteArray(item.getStartTime());
				// The four bytes are copied in the order DruloUtilities.intToByteArray returns
				// them.
				temp[3 + 4 * i] = start[0];
				temp[4 + 4 * i] = start[1];
				temp[5 + 4 * i] = start[2];
				temp[6 + 4 * i] = start[3];

				byte[] interval = 
					DruloUtilities.intToByteArray(item.getIntervalTime());
				// Only elements 2 and 3 of the converted interval are written; elements 0 and 1
				// are dropped.
				temp[23 + 2 * i] = interval[2];
				temp[24 + 2 * i] = interval[3];

				byte[] count = 
					DruloUtilities.intToByteArray(item.getMeasuredValueCount());
				temp[33 + 4 * i] = count[0];
				temp[34 + 4 * i] = count[1];
				temp[35 + 4 * i] = count[2];
				temp[36 + 4 * i] = count[3];
			}
		} else {
			// Java arrays start zeroed, so in the non-empty case the slots past the last item also
			// read 0.
			for (int i = 3; i < 53; i++) {
				temp[i] = 0;
			}
		}
		return temp;
	}
	
	/**
	 * Gibt die Liste als Byte - Array zurück,
	 * zusätzlich mit Speicherintervall und Mitteln je Messbereich.
	 * 
	 * @return byte[]
	 */
	public byte[] toByteArray_V2() {

		// Same layout as toByteArray, followed by two extra blocks. Bytes 53-57 hold the
		// intervallSave of items 0-4, cut to one byte, and bytes 58-62 hold 1 or 0 for each item's
		// mitteln flag. A sixth item overwrites earlier slots and then fails at byte 63 with
		// ArrayIndexOutOfBoundsException.
		byte[] temp = new byte[63];

		temp[0] = (byte) (this.measurementParateterSets & 0xFF);
		temp[1] = (byte) (this.period & 0xFF);
		temp[2] = (byte) (this.periodRetry & 0xFF);

		if (!this.parameterList.isEmpty()) {
			int size = this.parameterList.size();
			for (int i = 0; i < size; i++) {

				MeasuredParameterListItem item = 
					this.getMeasuredParameterListItem(i);
				
				
				byte[] start = 
					DruloUtilities.intToByteArray(item.getStartTime());
				temp[3 + 4 * i] = start[0];
				temp[4 + 4 * i] = start[1];
				temp[5 + 4 * i] = start[2];
				temp[6 + 4 * i] = start[3];

				byte[] interval = 
					DruloUtilities.intToByteArray(item.getIntervalTime());
				temp[23 + 2 * i] = interval[2];
				temp[24 + 2 * i] = interval[3];

				byte[] count = 
					DruloUtilities.intToByteArray(item.getMeasuredValueCount());
				temp[33 + 4 * i] = count[0];
				temp[34 + 4 * i] = count[1];
				temp[35 + 4 * i] = count[2];
				temp[36 + 4 * i] = count[3];
				
				

				temp[53 + 1 * i] = (byte) item.getIntervallSave();
				if(item.isMitteln()){
					temp[58 + 1 * i] = 1;
				}else{
					temp[58 + 1 *i] = 0;
				}
			}
		} else {
			for (int i = 3; i < 63; i++) {
				temp[i] = 0;
			}
		}
		return temp;
	}
	
	public String toString(){
		// The header is written as "sets;period;retry/", followed by each item's text and a "/".
		// An empty list gives only the header, for example "2;0;1/".
		StringBuffer temp=new StringBuffer();
		
		temp.append(this.measurementParateterSets).append(";").append(this.period).append(";").append(this.periodRetry).append("/");
		int size=this.parameterList.size();
		for(int i=0;i<size;i++){
			MeasuredParameterListItem item = this.getMeasuredParameterListItem(i);
			temp.append(item.toString()).append("/");
		}
		return temp.toString();
		}
}
