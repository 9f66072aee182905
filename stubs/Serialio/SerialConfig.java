// Stand-in for Serialio.SerialConfig of the commercial Serialio "SerialPort" library (not available).
// Holds the port name and the Serialio index values that SerialConfigWrapper produces, and maps
// them back to real values for jSerialComm (used by SerialPortLocal.open()).
package Serialio;

import com.fazecast.jSerialComm.SerialPort;

public class SerialConfig {
    private static final int[] BIT_RATES = {110, 150, 300, 600, 1200, 2400, 4800, 9600,
            19200, 38400, 57600, 115200, 230400, 460800};

    private String portName;
    private int bitRate = 7;   // 9600
    private int dataBits = 3;  // 8
    private int stopBits = 0;  // 1
    private int parity = 0;    // none
    private int handshake = 0; // none

    public SerialConfig(String portName) {
        this.portName = portName;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setHandshake(int handshake) {
        this.handshake = handshake;
    }

    String getPortName() {
        return portName;
    }

    /** bit rate index 0..13 -> baud, 9600 if unknown */
    int baudRate() {
        return (bitRate >= 0 && bitRate < BIT_RATES.length) ? BIT_RATES[bitRate] : 9600;
    }

    /** data bits index 0..3 -> 5..8, 8 if unknown */
    int numDataBits() {
        return (dataBits >= 0 && dataBits <= 3) ? dataBits + 5 : 8;
    }

    /** stop bits index 0 -> 1, 1 -> 2 */
    int numStopBits() {
        return stopBits == 1 ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT;
    }

    /** parity 0 none, 1 odd, 2 even */
    int parityMode() {
        return parity == 1 ? SerialPort.ODD_PARITY : parity == 2 ? SerialPort.EVEN_PARITY : SerialPort.NO_PARITY;
    }

    /** handshake mask: 16 RTS/CTS in, 32 RTS/CTS out, 64 XON/XOFF in, 128 XON/XOFF out */
    int flowControl() {
        int flow = SerialPort.FLOW_CONTROL_DISABLED;
        if ((handshake & 16) != 0) flow |= SerialPort.FLOW_CONTROL_RTS_ENABLED;
        if ((handshake & 32) != 0) flow |= SerialPort.FLOW_CONTROL_CTS_ENABLED;
        if ((handshake & 64) != 0) flow |= SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
        if ((handshake & 128) != 0) flow |= SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
        return flow;
    }
}
