/*
 * Polls a SerialPortLocal through a SerInputStream and collects the available bytes in
 * sendingBuffer. It hands the batch to the listener once no new bytes have arrived for loopTimeout
 * milliseconds, 500 by default. Each poll runs inside synchronized(mutex), and writers can take
 * the same lock through getMutex to keep the thread from reading during a write. While the port is
 * missing or closed, the loop sleeps 200 ms per pass. The loop ends when setStopThread(true) is
 * called or when the input stream cannot be created.
 */
package Model.com.SerialIO;

import Model.Utilitie.DruloUtilities;

import Serialio.SerInputStream;
import Serialio.SerialPortLocal;

import java.io.IOException;
import java.util.Date;

/**
 * SerialIoReaderThread is used to read asynchron from a SerialIO Port.
 * serialEvent must defined to get the Data.
 * If the serialPort has no Data to read for the loop timeout the
 * sendingBuffer with the collected Data will be sent to the
 * SerialIoPortEventListener.
 * setStopThread(true) indicate that the thread should be stopped.
 * @see SerialIoPortEvent
 * @see SerialIoPortEventListener
 */
public class SerialIoReaderThread extends Thread {
    
    private SerialPortLocal sPort;
    private SerialIoPortEventListener eventListener;
    private SerInputStream in;
    private Integer mutex;
    
    private boolean stopThread;
    private byte[] sendingBuffer;
    private int loopTimeout;
    
    public SerialIoReaderThread(SerialPortLocal sPort) {
        this.sPort = sPort;
        this.stopThread = false;
        mutex = new Integer(0);
        loopTimeout = 500;
    }
    
    public SerialIoReaderThread(SerialPortLocal sPort,
            SerialIoPortEventListener eventListener) {
        this.sPort = sPort;
        this.stopThread = false;
        this.eventListener = eventListener;
        mutex = new Integer(0);
        loopTimeout = 500;
    }
    
    @Override
    public void run() {
        long timeStart = 0;
        int tmpCount = 0;
        try {
            in = new SerInputStream(this.sPort);
        } catch (IOException ex2) {
            this.stopThread = true;
        }
        while(!this.stopThread) {
            if((sPort != null) && (sPort.isOpen())) {
                try {
                    synchronized(mutex) {
                            tmpCount = in.available();
                            if(tmpCount > 0) {
                            	// The first chunk of a batch allocates the buffer. Later chunks
                            	// are combined with the existing buffer through
                            	// DruloUtilities.connectArrays.
                            	if(this.sendingBuffer==null) {
                            		this.sendingBuffer = new byte[tmpCount];
                            		in.read(this.sendingBuffer);
                            	}
                            	else {
                            		byte[] tmpBuf = new byte[tmpCount];
                            		in.read(tmpBuf);
                            		this.sendingBuffer = DruloUtilities.connectArrays(this.sendingBuffer, tmpBuf);
                            	}
                            	// Every arrival restarts the quiet-period clock. Example: with
                            	// chunks at 1000 ms and 1300 ms and a loopTimeout of 500, the
                            	// batch is dispatched on the first empty poll after 1800 ms.
                            	timeStart = new Date().getTime();
                            	// complete frames are delivered without waiting for the loop timeout
                            	if((this.sendingBuffer[0]==-63)&&(this.sendingBuffer[this.sendingBuffer.length-1]==-60)) {
                                    // Moving timeStart back by loopTimeout makes the elapsed time
                                    // already equal loopTimeout. Because the check uses a strict
                                    // greater-than, the batch goes out on the first empty poll at
                                    // least 1 ms later.
                                    timeStart =timeStart-loopTimeout;
                            	}
                            	else if((this.sendingBuffer.length==10)&&(this.sendingBuffer[0]==-48)&&(this.sendingBuffer[1]==-38)) {
                            	    timeStart =timeStart-loopTimeout;
                            	}
                            }
                            else if(((new Date().getTime()-timeStart)>loopTimeout)&&(eventListener!=null)&&(this.sendingBuffer!=null)) {
                                tmpCount = 0;
                                eventListener.serialEvent(new SerialIoPortEvent(this,this.sendingBuffer.length,this.sendingBuffer));
                                this.sendingBuffer = null;
                            }
                }
                }
                catch(IOException ex) {
                    // A read error throws away the pending bytes, and polling continues.
                    this.sendingBuffer = null;
                    tmpCount = 0;
                }
            }
            else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex1) {
                    // An interruption during the idle sleep throws away the pending bytes but does
                    // not stop the thread.
                    this.sendingBuffer = null;
                    tmpCount = 0;
                }
            }
        }
    }
    
    public void setStopThread(boolean stopThread) {
        this.stopThread = stopThread;
    }
    
    public void setEventListener(SerialIoPortEventListener eventListener) {
        this.eventListener = eventListener;
    }
    
    /**
     * The new value applies from the next check, both as the quiet period and as the amount used
     * to move timeStart back for complete frames.
     */
    public void setLoopTimeout(int milliSeconds) {
        this.loopTimeout = milliSeconds;
    }
    
    public boolean isStopThread() {
        return stopThread;
    }
    
    public SerialIoPortEventListener getEventListener() {
        return eventListener;
    }
    
    public Integer getMutex() {
        return mutex;
    }
    
    public int getLoopTimeout() {
        return loopTimeout;
    }
}
