/*
 * Event that carries one batch of received bytes from SerialIoReaderThread to its listener,
 * together with a count that the reader sets to the batch length.
 */
package Model.com.SerialIO;

import java.util.EventObject;

/**
 * Compatibility-Class for Porting Comm- Api Application to SerialIO Api
 * 
 */
public class SerialIoPortEvent extends EventObject {
    
    private int readedByte;
    private byte[] buffer;
    
    public SerialIoPortEvent(Object source, int readedByte, byte[] buffer) {
        super(source);
        this.readedByte = readedByte;
        this.buffer = buffer;
    }
    
    public int getReadedByte() {
        return this.readedByte;
    }
    
    public byte[] getBuffer() {
        return this.buffer;
    }
}
