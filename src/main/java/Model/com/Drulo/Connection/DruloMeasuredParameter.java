/*
 * Plain value holder for one measurement setting: an interval time, a count of measured values, a
 * measuring Date and an info code, plus the storage settings typeOfMeasurement, intervallSave,
 * mitteln, triggerAlert, savedTrigger and zehntelSek. State comes from one of two constructors and
 * is then read or replaced through one getter and one setter per field, with no value checked or
 * converted.
 */
package Model.com.Drulo.Connection;

import java.util.Date;

public class DruloMeasuredParameter {

	private DruloIntervalTime intervalTime = null;
	
	private int measuredValuesCount = 0;
	
	private Date measuredTime = null;
	
	/**
	 * Both constructors overwrite this -1 default.
	 */
	private int measuredInfo = -1;
	
	private int typeOfMeasurement;
	
	private int intervallSave;
	
	private boolean mitteln;

	private int triggerAlert;
	
	private int savedTrigger;
	
	private int zehntelSek;
	/*Messwertarten in welche Speicherbereich wird der Gemessenene Wett gelehgt*/
	public static final int NO_MEASUREMENT=0; 
	public static final int WAITING_FOR_MEASUREMENT=1;
	public static final int MEASUREMENT_IS_RUNING=2;
	
	/**
	 * Values for typeOfMeasurement. ZKM_MEASURMENT_VALUE shares the number 0 with NO_MEASUREMENT,
	 * so the number alone cannot tell them apart.
	 */
	public static final int ZKM_MEASURMENT_VALUE=0;
	public static final int EKM_MEASURMENT_VALUE=1;
	
	/**
	 * Standardkonstruktor
	 *
	 * @param measuredValuesCount
	 * @param measuredInfo
	 * @param measuredTime
	 * @param intervalTime
	 */
	public DruloMeasuredParameter(
		int measuredValuesCount,
		int measuredInfo,
		Date measuredTime,
		DruloIntervalTime intervalTime) {
		this.measuredValuesCount = measuredValuesCount;
		this.measuredInfo = measuredInfo;
		this.measuredTime = measuredTime;
		this.intervalTime = intervalTime;
		
		// The short form fills the storage settings with fixed defaults: type ZKM, save interval
		// 1, mitteln false, and triggers and zehntelSek 0.
		this.typeOfMeasurement=ZKM_MEASURMENT_VALUE;
		this.intervallSave=1;
		this.mitteln=false;
		this.triggerAlert=0;
		this.savedTrigger=0;
		this.zehntelSek=0;	
		
	}
	
	public DruloMeasuredParameter(
			int measuredValuesCount,
			int measuredInfo,
			Date measuredTime,
			DruloIntervalTime intervalTime,
			int typeOfMeasurement,
			int intervallSave, 
			boolean mitteln,
			int triggerAlert,
			int savedTrigger,
			int zehntelSek) {
			// Every argument is stored as given. The Date and the DruloIntervalTime are kept by
			// reference, so later changes to those objects show through here.
			this.measuredValuesCount = measuredValuesCount;
			this.measuredInfo = measuredInfo;
			this.measuredTime = measuredTime;
			this.intervalTime = intervalTime;
			
			this.typeOfMeasurement=typeOfMeasurement;
			this.intervallSave=intervallSave;
			this.mitteln=mitteln;
			this.triggerAlert=triggerAlert;
			this.savedTrigger=savedTrigger;
			this.zehntelSek=zehntelSek;	
			
	}
	
	public void setIntervalTime(DruloIntervalTime intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setMeasuredValuesCount(int measuredValuesCount) {
		this.measuredValuesCount = measuredValuesCount;
	}

	public void setMeasuredTime(Date feld1measuredTime) {
		this.measuredTime=feld1measuredTime;
	}

	public void setMeasuredInfo(int measuredInfo) {
		this.measuredInfo = measuredInfo;
	}

	public void setTypeOfMeasurement(int typeOfMeasurement) {
		this.typeOfMeasurement = typeOfMeasurement;
	}

	/**
	 * setIntervallZeit and getIntervallZeit both work on the intervallSave field.
	 */
	public void setIntervallZeit(int intervallZeit) {
		this.intervallSave = intervallZeit;
	}

	public void setMitteln(boolean mitteln) {
		this.mitteln = mitteln;
	}

	public void setTriggerAlert(int triggerAlert) {
		this.triggerAlert = triggerAlert;
	}

	public void setSavedTrigger(int savedTrigger) {
		this.savedTrigger = savedTrigger;
	}

	public void setZehntelSek(int zehntelSek) {
		this.zehntelSek = zehntelSek;
	}

	public DruloIntervalTime getIntervalTime() {
		return intervalTime;
	}

	public int getMeasuredValuesCount() {
		return measuredValuesCount;
	}

	public Date getMeasuredTime() {
		return measuredTime;
	}

	public int getMeasuredInfo() {
		return measuredInfo;
	}

	public int getTypeOfMeasurement() {
		return typeOfMeasurement;
	}

	public int getIntervallZeit() {
		return intervallSave;
	}

	public boolean isMitteln() {
		return mitteln;
	}

	public int getTriggerAlert() {
		return triggerAlert;
	}

	public int getSavedTrigger() {
		return savedTrigger;
	}

	public int getZehntelSek() {
		return zehntelSek;
	}

	public String toString(){
		// Fields are joined with ";" in this order: intervalTime, count, measuredTime,
		// measuredInfo, then the six settings. A null intervalTime or measuredTime throws
		// NullPointerException, and the Date text depends on the default time zone.
		return intervalTime.toString()+";"+
				measuredValuesCount+";"+
				measuredTime.toString()+";"+
				measuredInfo+";"+
				typeOfMeasurement+";" +
				intervallSave+";" +
				mitteln+";"+
				triggerAlert+";"+
				savedTrigger+";"+
				zehntelSek;
	}
}
