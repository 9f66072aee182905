// Stand-in for Serialio.SerialPortLocal of the commercial Serialio "SerialPort" library (not available).
// Does the port work through jSerialComm. getPortList() also offers the ports named in the system
// property SERIAL_PORT_LIST (separated by ';' or ':'), e.g. a socat pty such as /tmp/drulo-pty.
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class SerialPortLocal {
    private SerialConfig config;
    SerialPort port;
    private int timeoutRx;
    private int timeoutTx;

    public SerialPortLocal() {
    }

    /** Names of the ports jSerialComm finds, followed by those of the property SERIAL_PORT_LIST. */
    public static String[] getPortList() throws IOException {
        Set<String> names = new LinkedHashSet<String>();
        try {
            for (SerialPort p : SerialPort.getCommPorts()) {
                String path = p.getSystemPortPath();
                // Windows: offer "COM3" rather than "\\.\COM3"
                names.add(path.startsWith("\\\\.\\") ? p.getSystemPortName() : path);
            }
        } catch (RuntimeException | LinkageError ex) {
            throw new IOException("Serial ports cannot be listed: " + ex, ex);
        }
        String extra = System.getProperty("SERIAL_PORT_LIST");
        if (extra != null) {
            for (String name : extra.split("[;:]")) {
                if (name.trim().length() > 0) names.add(name.trim());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    public void setConfig(SerialConfig config) {
        this.config = config;
    }

    public boolean isOpen() {
        return port != null && port.isOpen();
    }

    /** Opens the port named in the SerialConfig with its settings (reopens if already open). */
    public void open() throws IOException {
        if (config == null || config.getPortName() == null) {
            throw new IOException("No SerialConfig / port name set");
        }
        close();
        SerialPort p;
        try {
            p = SerialPort.getCommPort(config.getPortName().trim());
        } catch (RuntimeException ex) {
            throw new IOException("Invalid port " + config.getPortName() + ": " + ex.getMessage(), ex);
        }
        p.setComPortParameters(config.baudRate(), config.numDataBits(), config.numStopBits(), config.parityMode());
        p.setFlowControl(config.flowControl());
        if (!p.openPort()) {
            throw new IOException("Cannot open port " + config.getPortName() + " (error " + p.getLastErrorCode() + ")");
        }
        port = p;
        try {
            applyTimeouts(); // openPort() does not report rejected settings, this does
        } catch (IOException ex) {
            close();
            throw ex;
        }
    }

    public void close() throws IOException {
        SerialPort p = port;
        port = null;
        if (p != null && p.isOpen() && !p.closePort()) {
            throw new IOException("Cannot close port " + p.getSystemPortPath());
        }
    }

    /** Sets DTR; a port without modem lines (e.g. a pty) refuses it, which is ignored. */
    public void setDTR(boolean on) throws IOException {
        SerialPort p = openPort();
        try {
            if (on) p.setDTR(); else p.clearDTR();
        } catch (RuntimeException ex) {
            // no modem lines
        }
    }

    /** Waits until the output has left the driver's buffer. */
    public void txDrain() throws IOException {
        SerialPort p = openPort();
        int pending = p.bytesAwaitingWrite();
        long deadline = System.currentTimeMillis() + 1000 + pending * 11000L / Math.max(p.getBaudRate(), 1);
        while (pending > 0) {
            if (System.currentTimeMillis() > deadline) throw new IOException("txDrain timed out");
            sleep(1);
            pending = p.bytesAwaitingWrite();
        }
        if (pending < 0) throw new IOException("txDrain failed (error " + p.getLastErrorCode() + ")");
    }

    /** Discards the input received so far. */
    public void rxFlush() throws IOException {
        SerialPort p = openPort();
        byte[] buf = new byte[1024];
        int n = p.bytesAvailable();
        while (n > 0) {
            if (p.readBytes(buf, Math.min(n, buf.length)) <= 0) break;
            n = p.bytesAvailable();
        }
        if (n < 0) throw new IOException("rxFlush failed (error " + p.getLastErrorCode() + ")");
    }

    /** Discards output not yet sent; jSerialComm can only flush both directions at once. */
    public void txFlush() throws IOException {
        SerialPort p = openPort();
        if (p.bytesAwaitingWrite() > 0 && !p.flushIOBuffers()) {
            throw new IOException("txFlush failed (error " + p.getLastErrorCode() + ")");
        }
    }

    /** Read timeout in ms (read returns what arrived by then). */
    public void setTimeoutRx(int millis) throws IOException {
        timeoutRx = millis;
        applyTimeouts();
    }

    /** Write timeout in ms. */
    public void setTimeoutTx(int millis) throws IOException {
        timeoutTx = millis;
        applyTimeouts();
    }

    public void putByte(byte b) throws IOException {
        putData(new byte[] {b});
    }

    public void putData(byte[] data) throws IOException {
        int n = openPort().writeBytes(data, data.length);
        if (n != data.length) {
            throw new IOException("Write failed: " + n + " of " + data.length + " bytes");
        }
    }

    private void applyTimeouts() throws IOException {
        if (port != null && !port.setComPortTimeouts(
                SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, timeoutRx, timeoutTx)) {
            throw new IOException("Port settings not accepted (error " + port.getLastErrorCode() + ")");
        }
    }

    SerialPort openPort() throws IOException {
        SerialPort p = port;
        if (p == null || !p.isOpen()) throw new IOException("Port not open");
        return p;
    }

    static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted");
        }
    }
}
