// Stand-in for Serialio.SerInputStream of the commercial Serialio "SerialPort" library (not available).
// Reads from an open SerialPortLocal through jSerialComm. available() waits 1 ms when nothing is
// there, so a polling reader (SerialIoReaderThread) does not keep a core busy.
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.io.InputStream;

public class SerInputStream extends InputStream {
    private final SerialPortLocal sPort;

    public SerInputStream(SerialPortLocal sPort) throws IOException {
        if (sPort == null || !sPort.isOpen()) throw new IOException("Port not open");
        this.sPort = sPort;
    }

    @Override
    public int available() throws IOException {
        SerialPort p = sPort.openPort();
        int n = p.bytesAvailable();
        if (n <= 0) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                // the reader thread is stopped by its flag, not by interrupts
            }
            n = p.bytesAvailable();
        }
        if (n < 0) throw new IOException("Read failed (error " + p.getLastErrorCode() + ")");
        return n;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) == 1 ? (b[0] & 0xFF) : -1;
    }

    /** Reads up to len bytes; stops early only when the read timeout passes without data. */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        SerialPort p = sPort.openPort();
        int count = 0;
        while (count < len) {
            int n = p.readBytes(b, len - count, off + count);
            if (n < 0) throw new IOException("Read failed (error " + p.getLastErrorCode() + ")");
            if (n == 0) break;
            count += n;
        }
        return count;
    }
}
