/*
 * Callback that receives each finished reader command as an event.
 */
package Model.com.GSM.IO;

public interface MobilePhoneEventsInterface {
	
	
	public void mobilePhoneAction(MobilePhoneEvent mobilePhoneEvent);
}
