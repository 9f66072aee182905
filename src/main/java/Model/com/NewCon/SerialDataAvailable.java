/*
 * Callback that receives the source object and a boolean flag on arrival.
 */
package Model.com.NewCon;

public interface SerialDataAvailable {
	public void onSerialDataAvailable(Object source,boolean ok);
}
