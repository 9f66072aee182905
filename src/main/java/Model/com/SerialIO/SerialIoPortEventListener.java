package Model.com.SerialIO;

/**
 * Comapility-Class for Porting Comm- Api Application to SerialIO 
 *
 */
public interface SerialIoPortEventListener {
    
    /**
     * Called on the reader thread with each collected block of bytes.
     */
    public void serialEvent(SerialIoPortEvent serialPortEvent);
}
