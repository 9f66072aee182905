/*
 * Listener contract with a single method that takes a DruloReaderEvent.
 */
package Model.com;

public interface DruloReaderEventInterface {

	public void druloReaderEndsEvent(DruloReaderEvent evt);
}
