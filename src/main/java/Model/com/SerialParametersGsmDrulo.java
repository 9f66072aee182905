/*
 * Serial settings for the GSM connection of the Drulo, taken from ProgramProperties keys that
 * carry the DruloGSM prefix. For each setting, the no-argument constructor checks containsKey
 * first. If the key exists, its toString text goes to the String setter; if not, a default
 * applies: a single-space port name, 115200 baud, flow control 0, parity 0, 8 data bits and 1 stop
 * bit. The seven-argument constructor skips the properties entirely.
 */
package Model.com;

import Model.Properties.ProgramProperties;

public class SerialParametersGsmDrulo extends SerialParameters {

	public SerialParametersGsmDrulo() {
		super();
		
		// Port Name
		if (!ProgramProperties.getInstance().containsKey("DruloGSMCommPort"))
			super.setPortName(" ");
		else {
			super.setPortName(ProgramProperties.getInstance().get("DruloGSMCommPort").toString());
		}
		
		// Baudrate
		if (!ProgramProperties.getInstance().containsKey("DruloGSMBaud"))
			super.setBaudRate(115200);
		else {
			// A present DruloGSMBaud value is passed as text, so its conversion is left to the
			// String overload of setBaudRate.
			super.setBaudRate(ProgramProperties.getInstance().get("DruloGSMBaud").toString());
		}
		
		// Flusskontrolle (0 = keine)
		if (!ProgramProperties.getInstance().containsKey("DruloGSMFlowControl")) {
			super.setFlowControlIn(0);
			super.setFlowControlOut(0);
		}
		else {
			// The same DruloGSMFlowControl value sets both input and output flow control.
			super.setFlowControlIn(ProgramProperties.getInstance().get("DruloGSMFlowControl").toString());
			super.setFlowControlOut(ProgramProperties.getInstance().get("DruloGSMFlowControl").toString());
		}
		
		// Paritaet (0 = keine)
		if (!ProgramProperties.getInstance().containsKey("DruloGSMParity"))
			super.setParity(0);
		else {
			super.setParity(ProgramProperties.getInstance().get("DruloGSMParity").toString());
		}
		
		// Data Bits
		if (!ProgramProperties.getInstance().containsKey("DruloGSMDataBits"))
			super.setDatabits(8);
		else {
			super.setDatabits(ProgramProperties.getInstance().get("DruloGSMDataBits").toString());
		}
		
		// Stop Bits
		if (!ProgramProperties.getInstance().containsKey("DruloGSMStopBits"))
			super.setStopbits(1);
		else {
			super.setStopbits(ProgramProperties.getInstance().get("DruloGSMStopBits").toString());
		}
	}
	
	public SerialParametersGsmDrulo(String portName, int baudRate, int flowControlIn,
            int flowControlOut, int databits, int stopbits, int parity) {
		super(portName, baudRate, flowControlIn, flowControlOut, databits, stopbits, parity);
	}
}
