/*
 * Converts a SerialParameterInterface into a Serialio SerialConfig, mapping each plain setting
 * (baud rate, data bits, stop bits, parity, outbound flow control) to the code value that
 * SerialConfig expects. The constructor and setSerialParameter both rebuild the held config
 * through wrappSerialParameter. setSerialConfig replaces it directly, and getSerialConfig returns
 * the held instance itself. Each mapping falls back to a fixed default for any value it does not
 * list, so an unsupported setting never fails and quietly becomes that default.
 */
package Model.com.SerialIO;

import Model.com.SerialParameterInterface;

import Serialio.SerialConfig;

/** SerialConfigWrapper is an class to give the used Interface a access to the
 * SerialIo SerialConfig in a simple way.
 */
public class SerialConfigWrapper {
    private SerialConfig serialConfig;
    /** Constructor with with SerialParameterInterface Parameter.
     */
    public SerialConfigWrapper(SerialParameterInterface parameters) {
        // A null parameters object leaves serialConfig null, because wrappSerialParameter returns
        // null in that case.
        this.serialConfig = this.wrappSerialParameter(parameters);
    }

    /** setSerialParameter(SerialParameterInterface Parameter).
     */
    public void setSerialParameter(SerialParameterInterface serialParameter) {
        this.serialConfig = this.wrappSerialParameter(serialParameter);
    }

    /** setSerialConfig(SerialConfig Parameter).
     */
    public void setSerialConfig(SerialConfig serialConfig) {
        this.serialConfig = serialConfig;
    }

    /** getSerialConfig() return a SerialConfig Object.
     */
    public SerialConfig getSerialConfig() {
        return serialConfig;
    }

    /** wrappSerialParameter() give back a SerialConfig object wich was get from a SerialParameterInterface Parameter.
     */
    public SerialConfig wrappSerialParameter(SerialParameterInterface parameters) {
        if(parameters != null) {
            String port = parameters.getPortName();
            // The port name is passed through unchanged. Each numeric getter result goes through
            // its mapping before the matching setter, so a baud rate of 115200 reaches setBitRate
            // as 11.
            SerialConfig conf = new SerialConfig(port);
            int baud = parameters.getBaudRate();
            baud = this.wrappBautrate(baud);
            conf.setBitRate(baud);
            int data = parameters.getDatabits();
            data = this.wrappDatabits(data);
            conf.setDataBits(data);
            int stop = parameters.getStopbits();
            stop = this.wrappStopbits(stop);
            conf.setStopBits(stop);
            int pari = parameters.getParity();
            pari = this.wrappParity(pari);
            conf.setParity(pari);
            // Only the outbound flow-control value feeds setHandshake.
            int flow = parameters.getFlowControlOut();
            flow = this.wrappFlowControl(flow);
            conf.setHandshake(flow);
            return conf;
        }
        return null;
    }

    /** Maps a baud rate to the SerialIo bit rate index, 9600 if unknown.
     */
    private int wrappBautrate(int baud) {
        // Example: 57600 becomes 10, and an unlisted rate such as 14400 becomes 7, the same code
        // as 9600.
        switch(baud){
        case 110:
            return 0;
        case 150:
            return 1;
        case 300:
            return 2;
        case 600:
            return 3;
        case 1200:
            return 4;
        case 2400:
            return 5;
        case 4800:
            return 6;
        case 9600:
            return 7;
        case 19200:
            return 8;
        case 38400:
            return 9;
        case 57600:
            return 10;
        case 115200:
            return 11;
        case 230400:
            return 12;
        case 460800:
            return 13;
        default:
            return 7;
        }
    }

    public int wrappDatabits(int dataBit) {
        // The values 5 to 8 map to the consecutive codes 0 to 3, and any other value, for example
        // 9, gets 3, the same code as 8.
        switch(dataBit){
        case 5:
            return 0;
        case 6:
            return 1;
        case 7:
            return 2;
        case 8:
            return 3;
        default:
            return 3;
        }
    }

    public int wrappStopbits(int stopBits) {
        // 1 maps to 0 and 2 maps to 1; every other value, 3 included, also maps to 0.
        switch(stopBits){
        case 1:
            return 0;
        case 2:
            return 1;
        case 3:
            return 0;
        default:
            return 0;
        }
    }

    public int wrappParity(int parity) {
        // 0, 1 and 2 pass through unchanged, and any other value becomes 0.
        switch(parity){
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        default:
            return 0;
        }
    }

    public int wrappFlowControl(int flowControl) {
        // Only the single values 1, 2, 4 and 8 map to 16, 32, 64 and 128. A combined value such as
        // 3 is not listed and becomes 0, the same as 0.
        switch(flowControl){
        case 0:
            return 0;
        case 1:
            return 16;
        case 2:
            return 32;
        case 4:
            return 64;
        case 8:
            return 128;
        default:
            return 0;
        }
    }

}
