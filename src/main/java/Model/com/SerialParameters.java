/*
 * Holds the settings of one serial port as ints, and converts each setting to and from the strings
 * shown in selection boxes. Numeric settings use Integer.parseInt and Integer.toString. Parity and
 * flow control map names to codes through switches and two shared helpers. Flow control in and out
 * use different codes for the same name, so each direction passes its own pair of codes to the
 * helpers.
 */
package Model.com;

/**
 * Einstellungen einer seriellen Schnittstelle. Die int-Werte folgen javax.comm
 * (Paritaet 0 keine, 1 odd, 2 even; Flusskontrolle 0 keine, 1/2 RTS/CTS in/out,
 * 4/8 Xon/Xoff in/out), die String-Werte denen der Auswahlboxen in GuiComm.
 */
public class SerialParameters implements SerialParameterInterface {

	private String portName;
	private int baudRate;
	private int flowControlIn;
	private int flowControlOut;
	private int databits;
	private int stopbits;
	private int parity;

	public SerialParameters() {
		// Defaults are an empty port name, 9600 baud, no flow control, 8 data bits, 1 stop bit and
		// no parity.
		this("", 9600, 0, 0, 8, 1, 0);
	}

	public SerialParameters(String portName, int baudRate, int flowControlIn,
			int flowControlOut, int databits, int stopbits, int parity) {
		this.portName = portName;
		this.baudRate = baudRate;
		this.flowControlIn = flowControlIn;
		this.flowControlOut = flowControlOut;
		this.databits = databits;
		this.stopbits = stopbits;
		this.parity = parity;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getPortName() {
		return portName;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}

	public void setBaudRate(String baudRate) {
		// Non-numeric text such as "" or "9600 baud" throws NumberFormatException, and the old
		// value stays unchanged.
		this.baudRate = Integer.parseInt(baudRate);
	}

	public int getBaudRate() {
		return baudRate;
	}

	public String getBaudRateString() {
		return Integer.toString(baudRate);
	}

	public void setFlowControlIn(int flowControlIn) {
		this.flowControlIn = flowControlIn;
	}

	public void setFlowControlIn(String flowControlIn) {
		// For the in direction, "Hardware" becomes 1 and "Xon / Xoff" becomes 4.
		this.flowControlIn = stringToFlow(flowControlIn, 1, 4);
	}

	public int getFlowControlIn() {
		return flowControlIn;
	}

	public String getFlowControlInString() {
		return flowToString(flowControlIn, 1, 4);
	}

	public void setFlowControlOut(int flowControlOut) {
		this.flowControlOut = flowControlOut;
	}

	public void setFlowControlOut(String flowControlOut) {
		// For the out direction, "Hardware" becomes 2 and "Xon / Xoff" becomes 8.
		this.flowControlOut = stringToFlow(flowControlOut, 2, 8);
	}

	public int getFlowControlOut() {
		return flowControlOut;
	}

	public String getFlowControlOutString() {
		return flowToString(flowControlOut, 2, 8);
	}

	public void setDatabits(int databits) {
		this.databits = databits;
	}

	public void setDatabits(String databits) {
		this.databits = Integer.parseInt(databits);
	}

	public int getDatabits() {
		return databits;
	}

	public String getDatabitsString() {
		return Integer.toString(databits);
	}

	public void setStopbits(int stopbits) {
		this.stopbits = stopbits;
	}

	public void setStopbits(String stopbits) {
		this.stopbits = Integer.parseInt(stopbits);
	}

	public int getStopbits() {
		return stopbits;
	}

	public String getStopbitsString() {
		return Integer.toString(stopbits);
	}

	public void setParity(int parity) {
		this.parity = parity;
	}

	/** "none", "odd" oder "even" */
	public void setParity(String parity) {
		// Matching is exact and case-sensitive, so "Odd" or "none" gives 0. A null argument throws
		// NullPointerException.
		if (parity.equals("odd"))
			this.parity = 1;
		else if (parity.equals("even"))
			this.parity = 2;
		else
			this.parity = 0;
	}

	public int getParity() {
		return parity;
	}

	public String getParityString() {
		// Any stored value other than 1 or 2 reads back as "none", so 5 becomes 0 after
		// setParity(getParityString()).
		switch (parity) {
		case 1:
			return "odd";
		case 2:
			return "even";
		default:
			return "none";
		}
	}

	/** "none", "Hardware" (RTS/CTS) oder "Xon / Xoff" */
	private static int stringToFlow(String flow, int rtsCts, int xonXoff) {
		// Any text that is neither name, including "none", gives 0.
		if (flow.equals("Hardware"))
			return rtsCts;
		if (flow.equals("Xon / Xoff"))
			return xonXoff;
		return 0;
	}

	private static String flowToString(int flow, int rtsCts, int xonXoff) {
		// A combined value such as 5 (1 plus 4) matches neither code and is shown as "none".
		if (flow == rtsCts)
			return "Hardware";
		if (flow == xonXoff)
			return "Xon / Xoff";
		return "none";
	}
}
