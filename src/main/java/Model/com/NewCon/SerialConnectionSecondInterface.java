/*
 * Contract for a byte-oriented serial link: it can be opened and closed, it writes raw bytes, it
 * exposes received text as a StringBuffer, and it accepts a SerialDataAvailable callback for
 * arrivals.
 */
package Model.com.NewCon;

import Model.com.SerialConnectionException;

import java.io.IOException;

public interface SerialConnectionSecondInterface {
	
    public void writeData(byte[] buffer)throws IOException;
    
    public StringBuffer getDataBuffer();
    
    public void setSerialDataAvailableObject(SerialDataAvailable serialDataAvailableObject);
    
    public void setConnectionTimeout(int conToutValueMiliSeconds);
    
    public int getConnectionTimeout();
    
    public void openConnection()throws SerialConnectionException;
    
    public boolean isOpen();
    
    public void closeConnection();
}
