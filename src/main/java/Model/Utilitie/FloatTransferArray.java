package Model.Utilitie;

/**
 * Description of FloatTransferArray.
 */
public class FloatTransferArray {
	/**
	 * This is the caller's array itself, not a copy. A change made through it shows up in every
	 * holder of it.
	 */
	private float[] measurementValues;

    /**
     * Constructor.
     */
	public FloatTransferArray(){
		measurementValues = null;
	}
	
	    public FloatTransferArray(float[] measurementValues){
		this.measurementValues = measurementValues;
	}
	
    /**
     * Setter of the property <tt>measurementValues</tt>
     */
    public void setMeasurementValues( float[] measurementValues) {
        this.measurementValues= measurementValues;
    }

    /**
     * Getter of the property <tt>measurementValues</tt>
     * @return Returns the measurementValues.
     */
    public float[] getMeasurementValues() {
		return measurementValues ;
    }

} // end of FloatTransferArray
