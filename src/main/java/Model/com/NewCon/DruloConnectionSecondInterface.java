package Model.com.NewCon;

import Model.com.Drulo.Connection.DruloInstructions;
import Model.com.SerialConnectionException;

/**
 * Adds raw reading, raw writing, timeout control and status reading to the Drulo instructions.
 */
public interface DruloConnectionSecondInterface extends DruloInstructions
{

    /**
     * Method for setting the timeout
     * @param timeout
     */
    public void setTimeout(int timeout);

    /**
     * Method for getting the Timeout
     * @return int timeout
     */
    public int getTimeout();

    /**
     * Reads the device's 8-byte status reply after a command.
     */
    public ErrorCode getErrorCode() throws SerialConnectionException;



    /**
     * Returns null when no data came in.
     */
    public StringBuffer readData() throws SerialConnectionException;

    public void writeData(byte[] buf) throws SerialConnectionException;


}
