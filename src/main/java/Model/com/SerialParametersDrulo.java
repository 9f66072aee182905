/*
 * Builds serial settings for the Drulo port from ProgramProperties. The no-argument constructor
 * reads the keys DruloCommPort, DruloBaud, DruloFlowControl, DruloParity, DruloDataBits and
 * DruloStopBits, and uses a default for each key that is missing. The defaults are a single-space
 * port name, 115200 baud, no flow control, no parity, 8 data bits and 1 stop bit. The other
 * constructor hands explicit values to SerialParameters without reading the properties.
 */
package Model.com;

import Model.Properties.ProgramProperties;

public class SerialParametersDrulo extends SerialParameters {
	
	public SerialParametersDrulo() {
		super();
		
		// Port Name
		if (!ProgramProperties.getInstance().containsKey("DruloCommPort"))
			super.setPortName(" ");
		else {
			super.setPortName(ProgramProperties.getInstance().get("DruloCommPort").toString());
		}
		
		// Baudrate
		if (!ProgramProperties.getInstance().containsKey("DruloBaud"))
			super.setBaudRate(115200);
		else {
			super.setBaudRate(ProgramProperties.getInstance().get("DruloBaud").toString());
		}
		
		// Flusskontrolle (0 = keine)
		if (!ProgramProperties.getInstance().containsKey("DruloFlowControl")) {
			super.setFlowControlIn(0);
			super.setFlowControlOut(0);
		}
		else {
			// DruloFlowControl is read twice and applied to both directions, so input and output
			// flow control cannot differ when the key exists.
			super.setFlowControlIn(ProgramProperties.getInstance().get("DruloFlowControl").toString());
			super.setFlowControlOut(ProgramProperties.getInstance().get("DruloFlowControl").toString());
		}
		
		// Paritaet (0 = keine)
		if (!ProgramProperties.getInstance().containsKey("DruloParity"))
			super.setParity(0);
		else {
			super.setParity(ProgramProperties.getInstance().get("DruloParity").toString());
		}
		
		// Data Bits
		if (!ProgramProperties.getInstance().containsKey("DruloDataBits"))
			super.setDatabits(8);
		else {
			super.setDatabits(ProgramProperties.getInstance().get("DruloDataBits").toString());
		}
		
		// Stop Bits
		if (!ProgramProperties.getInstance().containsKey("DruloStopBits"))
			super.setStopbits(1);
		else {
			super.setStopbits(ProgramProperties.getInstance().get("DruloStopBits").toString());
		}
		
	}

    public SerialParametersDrulo(String portName, int baudRate, int flowControlIn,
            int flowControlOut, int databits, int stopbits, int parity) {
		super(portName, baudRate, flowControlIn, flowControlOut, databits, stopbits, parity);
	}
}
