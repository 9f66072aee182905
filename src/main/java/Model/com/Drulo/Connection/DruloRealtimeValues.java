package Model.com.Drulo.Connection;

/**
 * Echtzeitdaten fr Drulo Ger&auml;te
 * 
 *
 */
public class DruloRealtimeValues
{
	
	/**
	 * Kl&auml;rung, wie die Echtzeitdaten kommen sollen.
	 */
	public static final int ZKM_MEASUREMENT = 0;
	/**
	 * Values for measurementType. Both constructors start with ZKM_MEASUREMENT, and only
	 * setMeasurementType changes it.
	 */
	public static final int EKM_MEASUREMENT = 1;
	
	
	/**
	 * Status der Messung.
	 */
	private int measureState = 0;
	
	/**
	 * MessID die aktuell gefahren wird.
	 */
	private short measurementID = 0;
	
	/**
	 * Aktueller Messwert als Int.
	 */
	private int measurementValueID = 0;
	
	/**
	 * Messergebnisse als Float Werte.
	 */
	private float[] measurementValues;
	
	private int measurementType;
	
	/**
	 * Leerer Konstruktor mit allen Standardwerten.
	 */
	public DruloRealtimeValues()
	{
		// Holds ten zero values until setMeasurementValues replaces the array.
		this.measurementValues = new float[10];
		this.measurementType = ZKM_MEASUREMENT;
	}
	
	
	/**
	 * Konstruktor mit allen Eigenschaften
	 * 
	 * @param measureState Status der aktuellen Messung.
	 * @param measurementID MessID die aktuell gefahren wird.
	 * @param measurementValueID aktuelle Matwert als Int
	 * @param measurementValues Messergebnisse als Float Werte. Die Anzahl kann stark schwanken je nach Messung.
	 */
	public DruloRealtimeValues(int measureState, short measurementID, int measurementValueID, float[] measurementValues)
	{
		this.measureState = measureState;
		this.measurementID = measurementID;
		this.measurementValueID = measurementValueID;
		// The array is stored by reference, not copied, and its length is whatever the caller
		// passes.
		this.measurementValues = measurementValues;
		this.measurementType = ZKM_MEASUREMENT;
	}
	
	
	/**
	 * Setzt den Messstatus.
	 * 
	 * @param measureState Status der aktuellen Messung
	 */
	public void setMeasureState(int measureState)
	{
		this.measureState = measureState;
	}
	
	/**
	 * Setzt die aktuelle MessID.
	 * 
	 * @param measurementID MessID die aktuell gefahren wird
	 */
	public void setMeasurementID(short measurementID)
	{
		this.measurementID = measurementID;
	}
	
	/**
	 * Setzt den aktuellen Messwert.
	 * 
	 * @param measurementValueID aktueller Messwert als Int
	 */
	public void setMeasurementValueID(int measurementValueID)
	{
		this.measurementValueID = measurementValueID;
	}
	
	/**
	 * Setzt die Messwerte.
	 * 
	 * @param measurementValues Matwerte als Float Werte. Die Anzahl kann stark schwanken je nach Messung.
	 */
	public void setMeasurementValues(float[] measurementValues)
	{
		this.measurementValues = measurementValues;
	}
	
	public void setMeasurementType(int measurementType)
	{
		this.measurementType = measurementType;
	}
	
	/**
	 * Status der Messung.
	 * 
	 * @return Aktueller Status der Messung.
	 */
	public int getMeasureState()
	{
		return this.measureState;
	}
	
	/**
	 * Laufende MessID.
	 * 
	 * @return Laufende MessID.
	 */
	public short getMeasurementID()
	{
		return this.measurementID;
	}
	
	/**
	 * Aktueller Messwert.
	 * 
	 * @return Aktuelle Messwert als Int.
	 */
	public int getMeasurementValueID()
	{
		return this.measurementValueID;
	}
	
	/**
	 * Messwerte.
	 * 
	 * @return Messwerte als Float Werte. Die Anzahl kann stark schwanken je nach Messung.
	 */
	public float[] getMeasurementValues()
	{
		return this.measurementValues;
	}
	
	public int getMeasurementType()
	{
		return this.measurementType;
	}
	
	/**
	 * Darstellung als String.
	 * 
	 * <b>Aufbau des Strings:</b><br>
	 * measurementState|meeasurementID|measurementValueID|measurementValue0;measurementValue1;...
	 */
	public String toString()
	{
		// 13 is only the initial capacity; the buffer grows as needed. Each value ends with ';',
		// including the last, and measurementType is not included. measurementValues must not be
		// null here.
		StringBuffer temp = new StringBuffer(13);
		
		temp.append(this.measureState).append("|");
		temp.append(this.measurementID).append("|");
		temp.append(this.measurementValueID).append("|");
		
		for(int i = 0; i < this.measurementValues.length; i++){
			temp.append(this.measurementValues[i]).append(";");
		}
		
		
		return temp.toString();
	}
}
