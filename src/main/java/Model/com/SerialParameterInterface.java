package Model.com;

/**
 * Every setting has an int and a String form of both getter and setter. The subclasses here pass
 * property text to the String setters and numeric defaults to the int setters.
 */
public interface SerialParameterInterface {
	
	public int getBaudRate();

	public String getBaudRateString();

	public int getDatabits();

	public String getDatabitsString();

	public int getFlowControlIn();

	public String getFlowControlInString();

	public int getFlowControlOut();
	
	public String getFlowControlOutString();

	public int getParity();

	public String getParityString();

	public int getStopbits();

	public String getStopbitsString();

	public String getPortName();
	
	/**
	 * Setzt die Baudrate der seriellen Schnittstelle
	 * 
	 * @param baudrate
	 */
	public void setBaudRate(int baudrate);
	
	public void setBaudRate(String baudrate);

	/**
	 * Setzte die Anzahl der <i>Data Bits</i> der seriellen Schnittstelle
	 * 
	 * @param databits
	 */
	public void setDatabits(int databits);

	public void setDatabits(String databits);

	/**
	 * Flow control is split into in and out directions; the subclasses here always set both to the
	 * same value.
	 */
	public void setFlowControlIn(int flowControlIn);
	
	public void setFlowControlIn(String flowControlIn);
	
	public void setFlowControlOut(int flowControlOut);
	
	public void setFlowControlOut(String flowControlOut);
	
	/**
	 * Setzt die Schnittstellen-Paritaet
	 * 
	 * @param parity
	 */
	public void setParity(int parity);
	
	public void setParity(String parity);

	/**
	 * Setzt den Namen, beziehungsweise eindeutigen Bezeichner der seriellen
	 * Schnittstelle
	 * 
	 * @param portName
	 */
	public void setPortName(String portName);

	/**
	 * Setzte die Anzahl der <i>Stop Bits</i> der seriellen Schnittstelle
	 * 
	 * @param stopbits
	 */
	public void setStopbits(int stopbits);
	
	public void setStopbits(String stopbits);
}
