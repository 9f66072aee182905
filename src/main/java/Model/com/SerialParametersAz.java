/*
 * Serial port settings that the no-argument constructor fills from the ProgramProperties
 * singleton. Port name, baud rate, flow control, parity, data bits and stop bits each use their
 * property key when it is present and a fixed default otherwise. Present values go through the
 * String setters of SerialParameters, while missing ones use the int setters; the port name, which
 * is always a String, is the exception. The second constructor ignores the properties and passes
 * all seven values to the superclass.
 */
package Model.com;

import Model.Properties.ProgramProperties;

public class SerialParametersAz extends SerialParameters {

	public SerialParametersAz() {
		super();
		
		// Port Name
		if (!ProgramProperties.getInstance().containsKey("CommPort"))
			super.setPortName(" ");
		else {
			// Without a CommPort key, the port name becomes a single space rather than an empty
			// string.
			super.setPortName(ProgramProperties.getInstance().get("CommPort").toString());
		}
		
		// Baudrate
		if (!ProgramProperties.getInstance().containsKey("Baud"))
			super.setBaudRate(9600);
		else {
			super.setBaudRate(ProgramProperties.getInstance().get("Baud").toString());
		}
		
		// Flusskontrolle (0 = keine)
		if (!ProgramProperties.getInstance().containsKey("FlowControl")) {
			super.setFlowControlIn(0);
			super.setFlowControlOut(0);
		}
		else {
			// One FlowControl key drives both input and output flow control, so the two directions
			// always match on this path.
			super.setFlowControlIn(ProgramProperties.getInstance().get("FlowControl").toString());
			super.setFlowControlOut(ProgramProperties.getInstance().get("FlowControl").toString());
		}
		
		// Paritaet (0 = keine)
		if (!ProgramProperties.getInstance().containsKey("Parity"))
			super.setParity(0);
		else {
			super.setParity(ProgramProperties.getInstance().get("Parity").toString());
		}
		
		// Data Bits
		if (!ProgramProperties.getInstance().containsKey("DataBits"))
			super.setDatabits(8);
		else {
			super.setDatabits(ProgramProperties.getInstance().get("DataBits").toString());
		}
		
		// Stop Bits
		if (!ProgramProperties.getInstance().containsKey("StopBits"))
			super.setStopbits(1);
		else {
			super.setStopbits(ProgramProperties.getInstance().get("StopBits").toString());
		}
		
	}
	
	public SerialParametersAz(String portName, int baudRate, int flowControlIn,
            int flowControlOut, int databits, int stopbits, int parity) {
		super(portName, baudRate, flowControlIn, flowControlOut, databits, stopbits, parity);
	}
}
