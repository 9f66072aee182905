/*
 * Holds one entry of a measurement plan: start time, end time, sampling interval, value count,
 * repetitions, save interval and an averaging flag. Two constructors take the end time from the
 * caller. The other two derive it from start, interval and count through
 * DruloUtilities.getRealTimeInSecondsFrom2000. The setters change only their own field, so nothing
 * ties endTime to the other values after construction. toString joins the fields with semicolons
 * for text output.
 */
package Model.com.Drulo.Connection;

import Model.Utilitie.DruloUtilities;

import java.util.Date;

public class MeasuredParameterListItem 
{
	private int startTime = 0;
	private Date endTime = null;
	private int intervalTime = 0;
	private int measuredValueCount = 0;
	/**
	 * No constructor sets repetings, so it stays 0 until setRepetings is called.
	 */
	private int repetings = 0;
	/**
	 * Has no initializer, but every constructor assigns it, and the constructors without this
	 * parameter use 1.
	 */
	private int intervallSave;
	private boolean mitteln;
	
	public MeasuredParameterListItem (int startTime, Date endTime, int intervallTime, int measuredCount)
	{
		this.startTime = startTime;
		this.endTime = endTime;
		this.intervalTime = intervallTime;
		this.measuredValueCount = measuredCount;
		this.intervallSave = 1;
		this.mitteln = false;
		
	}
	
	public MeasuredParameterListItem(int startTime, int intervallTime, int measuredCount)
	{
		this.startTime = startTime;
		this.intervalTime = intervallTime;
		this.measuredValueCount = measuredCount;
		
		// The end time is the time of the last sample, start plus (count - 1) intervals. Example:
		// start 100, interval 10, count 5 gives 100 + 10 * 4 = 140. A count of 0 gives a time one
		// interval before the start.
		long temp = this.startTime;
		temp += this.intervalTime*(this.measuredValueCount-1);
		
		this.endTime = DruloUtilities.getRealTimeInSecondsFrom2000(temp); 
				
		this.intervallSave = 1;
		this.mitteln = false;
	}
	
	/**
	 * 
	 * @param startTime
	 * @param endTime
	 * @param intervallTime
	 * @param measuredCount
	 * @param intervallSave
	 * @param mitteln shall the device average every value as described. Not relevant
	 * if intervallSave = 1
	 */
	public MeasuredParameterListItem (int startTime, Date endTime, int intervallTime, 
					int measuredCount, int intervallSave, boolean mitteln)
	{
		this.startTime = startTime;
		this.endTime = endTime;
		this.intervalTime = intervallTime;
		this.measuredValueCount = measuredCount;
		this.intervallSave = intervallSave;
		this.mitteln = mitteln;
		
	}
	
	/**
	 * 
	 * @param startTime
	 * @param intervallTime
	 * @param measuredCount
	 * @param intervallSave
	 * @param mitteln
	 * 
	 * @see MeasuredParameterListItem#MeasuredParameterListItem(int, Date, int, int, int, boolean)
	 */
	public MeasuredParameterListItem(int startTime, int intervallTime, 
					int measuredCount, int intervallSave, boolean mitteln)
	{
		this.startTime = startTime;
		
		this.intervalTime = intervallTime;
		this.measuredValueCount = measuredCount;
		
		// Uses the same end-time formula as the three-argument constructor.
		long temp = this.startTime;
		temp += this.intervalTime*(this.measuredValueCount-1);

		this.endTime = DruloUtilities.getRealTimeInSecondsFrom2000(temp); 
		
		this.intervallSave = intervallSave;
		this.mitteln = mitteln;
	}
	
	
	/**
	 * Changing start, interval or count here does not recompute endTime.
	 */
	public void setStartTime(int startTime)
	{
		this.startTime = startTime;
	}
	
	public void setIntervalTime(int intervalTime)
	{
		this.intervalTime = intervalTime;
	}
	
	public void setMeasuredValueCount(int measuredValueCount)
	{
		this.measuredValueCount = measuredValueCount;
	}
	
	public void setRepetings( int repetings)
	{
		this.repetings = repetings;
	}
	
	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}
	
	

	public void setIntervallSave(int intervallSave) {
		this.intervallSave = intervallSave;
	}
	
	
	public void setMitteln(boolean mitteln) {
		this.mitteln = mitteln;
	}

	/**
	 * <b>ACHTUNG:</b><br>
	 * Zeitwert als Integer in Sekunden seit 01.01.2000 00:00:00
	 * 
	 * @return
	 */
	public int getStartTime()
	{
		return this.startTime;
	}
	
	public int getIntervalTime()
	{
		return this.intervalTime;
	}
	
	public int getMeasuredValueCount()
	{
		return this.measuredValueCount;
	}
	
	
	public int getRepetings()
	{
		return this.repetings;
	}
	
	public Date getEndTime()
	{
		return this.endTime;
	}
	
	
	public int getIntervallSave() {
		return this.intervallSave;
	}
	
	

	public boolean isMitteln() {
		return this.mitteln;
	}



	/**
	 * endTime is not part of this text, so two items that differ only in end time print the same.
	 */
	public String toString()
	{
		return new StringBuffer().append(this.startTime).append(";")
		.append(this.intervalTime).append(";")
		.append(this.measuredValueCount).append(";")
		.append(this.repetings).append(";")
		.append(this.intervallSave).append(";")
		.append(this.mitteln).toString();
				
	}
	
}
