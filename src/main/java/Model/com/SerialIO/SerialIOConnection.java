/*
 * Implements the serial-connection contract on a Serialio SerialPortLocal, pairing the port with a
 * SerialIoReaderThread that collects incoming bytes. openConnection applies the stored
 * SerialConfig, opens the port and starts a fresh reader that has this object as its listener. The
 * reader calls serialEvent, which turns the bytes into dataBuffer and then notifies the registered
 * SerialDataAvailable. writeData holds the reader's mutex while sending, so the reader cannot poll
 * the port in the middle of a write. closeConnection stops the reader before it drains and closes
 * the port.
 */
package Model.com.SerialIO;

import Model.com.NewCon.SerialConnectionSecondInterface;
import Model.com.NewCon.SerialDataAvailable;
import Model.com.SerialConnectionException;
import Model.com.SerialParameterInterface;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import java.io.IOException;

public class SerialIOConnection implements SerialConnectionSecondInterface, SerialIoPortEventListener{
    
    private SerialConfig serCfg;
    private SerialPortLocal sPort;
    private StringBuffer dataBuffer;
    private SerialIoReaderThread bufferReader;
    private SerialDataAvailable serialDataAvailableObject;
    /**
     * Lock that serializes the replacement and clearing of dataBuffer in parseBuffer and
     * serialEvent.
     */
    private Object bufferMutex;
    
    public SerialIOConnection(String comPortName) {
        String devName = comPortName;
        serCfg = new SerialConfig(devName);
        // 9600 baud, 8 data bits, 1 stop bit, no parity, no handshake
        serCfg.setBitRate(7);
        serCfg.setDataBits(3);
        serCfg.setStopBits(0);
        serCfg.setParity(0);
        serCfg.setHandshake(0);
        
        sPort = new SerialPortLocal();
        dataBuffer = new StringBuffer();
        bufferMutex = new Object();
    }
    
    public SerialIOConnection(SerialConfig portConfig) {
    	// The config is stored as given, and a null value makes openConnection throw "No parameter
    	// available".
    	this.serCfg = portConfig;
    	sPort = new SerialPortLocal();
		dataBuffer = new StringBuffer();
		bufferMutex = new Object();
	}
    
    public SerialIOConnection(SerialParameterInterface parameters) {
		// The wrapper returns null for null parameters, so serCfg can be null here, and
		// openConnection then throws.
		serCfg = new SerialConfigWrapper(parameters).getSerialConfig();
		sPort = new SerialPortLocal();
		dataBuffer = new StringBuffer();
		bufferMutex = new Object();
	}


	@Override
	public void closeConnection() {        
	        // The reader is stopped first, and join waits at most 500 ms; the reference is cleared
	        // after the wait whether or not the thread has ended. If the join is interrupted, the
	        // reference is kept.
	        if((bufferReader != null)&&(bufferReader.isAlive())) {
	            bufferReader.setStopThread(true);
	            try {
	            	bufferReader.join(500);
	                bufferReader = null;
	            } catch (InterruptedException ex) {
	                
	            }
	        }
	        if((sPort != null)&&(sPort.isOpen())) {
	            try {
	                // txDrain runs before close so that queued output is sent. IOExceptions from
	                // these calls are ignored.
	                sPort.txDrain();
	                sPort.close();
	            } catch (IOException ex) {
	                
	            }
	        }
	}

	@Override
	public boolean isOpen() {
		if(sPort != null) {
            return sPort.isOpen();
        }
        else {
            return false;
        }
	}

	@Override
	public void openConnection() throws SerialConnectionException {
		if(sPort != null) {
            if(serCfg != null) {
                // A still-running reader from an earlier open is stopped first, so that two
                // readers never poll the same port.
                if((bufferReader != null)&&(bufferReader.isAlive())) {
                    bufferReader.setStopThread(true);
                    try {
                    	bufferReader.join(500);
                        bufferReader = null;
                    } catch (InterruptedException ex) {
                        
                    }
                }
                // The reader is created before the port opens but is started only after every
                // setup step succeeds. On an IOException, closeConnection finds the new reader not
                // alive and only closes the port.
                bufferReader = new SerialIoReaderThread(sPort, this);
                sPort.setConfig(serCfg);
                try {
                    sPort.open();
                    // After opening, DTR is raised, pending output is drained, and both directions
                    // are flushed so that stale bytes are not reported as new data.
                    sPort.setDTR(true);
                    sPort.txDrain();
                    sPort.rxFlush();
                    sPort.txFlush();
                    sPort.setTimeoutRx(40);
                    sPort.setTimeoutTx(10);
                    bufferReader.start();
                }
                catch(IOException ex) {
                    closeConnection();
                    throw new SerialConnectionException("Settings fail on SerialPort!");
                }
            }
            else {
                closeConnection();
                throw new SerialConnectionException("No parameter available for the SerialPort!");
            }
        }
        else {
            throw new SerialConnectionException("No SerialPort-Object available!");
        }
	}

	@Override
	public synchronized void setConnectionTimeout(int conToutValueMiliSeconds) {
		
	}

	@Override
	public synchronized int getConnectionTimeout() {
		return 0;
	}

	@Override
	public void serialEvent(SerialIoPortEvent serialPortEvent) {
		// A null buffer clears dataBuffer to null, so getDataBuffer can return null until the next
		// batch arrives.
		if(serialPortEvent.getBuffer()!=null) {
			this.parseBuffer(serialPortEvent.getBuffer());
        }
        else {
            synchronized(bufferMutex) {
            	dataBuffer = null;
            }
        }
	}

	@Override
	public void writeData(byte[] buf) throws IOException {
		// If the port is missing or closed, writeData returns without sending anything or
		// throwing.
		if(sPort != null) {
            if (sPort.isOpen()) {
                // With a live reader, bytes go out one at a time under the reader's mutex, with a
                // 2 ms pause before each byte, so the reader cannot pick up partial replies in
                // between.
                if((bufferReader != null) && (bufferReader.isAlive())) {
                    synchronized(bufferReader.getMutex()) {
                        try {
                            sPort.rxFlush();
                            sPort.txFlush();
                            for(int i = 0;i<buf.length;i++) {
                                Thread.sleep(2);
                                // up to three attempts per byte
                                try {
                                    sPort.putByte(buf[i]);
                                    sPort.txDrain();
                                }
                                catch(Exception ex) {
                                    try {
                                        sPort.putByte(buf[i]);
                                        sPort.txDrain();
                                    } catch(Exception ex2) {
                                        sPort.putByte(buf[i]);
                                        sPort.txDrain();
                                    }
                                }
                            }
                            // The pause after sending is chosen from the first bytes. It is 200 ms
                            // when the buffer starts -78, -68 followed by 70 and is exactly three
                            // bytes long, or followed by 68 at any length; it is 300 ms otherwise.
                            // Example: {-78,-68,70,5} has four bytes, so it matches neither case
                            // and waits 300 ms.
                            if((buf[0]==-78)&&(buf[1]==-68)&&(buf[2]==70)&&(buf.length==3)) {
                                Thread.sleep(200);
                            }
                            else if((buf[0]==-78)&&(buf[1]==-68)&&(buf[2]==68)) {
                                Thread.sleep(200);
                            }
                            else {
                                Thread.sleep(300);
                            }
                        } catch (Exception ex) {
                            // Any failure, including an interrupted sleep or a third failed
                            // putByte, is rethrown as an IOException that carries only the
                            // message.
                            throw new IOException(ex.getMessage());
                        }
                    }
                }
                else {
                    // Without a live reader, the whole buffer goes out in one putData call, with
                    // no pacing and no pause afterwards.
                    sPort.rxFlush();
                    sPort.txFlush();
                    sPort.putData(buf);
                    sPort.txDrain();
                }
            }
        }
	}

	@Override
	public StringBuffer getDataBuffer() {
		return dataBuffer;
	}

	@Override
	public void setSerialDataAvailableObject(
			SerialDataAvailable serialDataAvailableObject) {
		this.serialDataAvailableObject = serialDataAvailableObject;
	}
	
	private void parseBuffer(byte[] buffer) {
        synchronized(bufferMutex) {
            // Each byte is masked with 0xFF so that the char keeps the unsigned byte value; for
            // example, byte -63 becomes char 193. The buffer is replaced rather than appended to,
            // so it holds only the latest batch.
            char[] tmp = new char[buffer.length];
            for(int i = 0;i<buffer.length;i++) {
                tmp[i] = (char)(buffer[i] & 0x00FF);
            }
            if(dataBuffer == null) {
                dataBuffer = new StringBuffer(new String(tmp));
            }
            else {
                dataBuffer.delete(0, dataBuffer.length());
                dataBuffer.append(new String(tmp));
            }
	    }
	    
	    // The callback runs outside bufferMutex, on the reader thread, and the flag passed is
	    // always false.
	    if(serialDataAvailableObject != null) {
	    	serialDataAvailableObject.onSerialDataAvailable(this,false);
	    }
	}

}
