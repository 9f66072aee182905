package Model.com.Drulo.Connection;

/**
 * DruloPortInfo beinhaltet alle zur Verf&uuml;gung stehenden Schnittstellen, welche
 * von der Treiberfassade bereitgestellt werden und ihre Ziel-Schnittstelle inklusive
 * Identifizierer.
 *  
 *
 */
public class DruloPortInfo 
{
	
	/**
	 * Verf&uuml;gbaren Portnummern.
	 */
	private int[] availablePorts;
	
	/**
	 * Gew&auml;hlte Portnummer.
	 */
	private int targetPort = -1;
	
	/**
	 * Gew&auml;hlter Identifizierer.
	 */
	private int identifier = -1;
	

	
	/**
	 * Erzeugt eine Port-Informations-Klasse.
	 * 
	 * @param ports Firebird-Schnittstellen-Nummern, welche zur Verf&uuml;gung stehen.
	 * @param targetPort Ziel-Schnittstelle.
	 * @param identifier Identifizierer auf die eine Verbindung beim erstmaligen Verbinden erastellt wird.
	 */
	public DruloPortInfo (int[] ports, int targetPort, int identifier)
	{
		// The array is kept by reference, so later changes by the caller show up here and in
		// getAvailablePorts(). This is the only constructor, so the -1 defaults are always
		// overwritten.
		this.availablePorts = ports;
		this.targetPort = targetPort;
		this.identifier = identifier;
	}
	
	/**
	 * Setzt die Liste der verf&uuml;gbaren Ports.
	 * 
	 * @param availableports Firebird-Schnittstellen-Nummern, welche zur Verf&uuml;gung stehen.
	 */
	public void setAvailablePorts(int[] availableports)
	{
		this.availablePorts = availableports;
	}
	
	/**
	 * Setzt die gew&uuml;nschte Zielschnittstelle.
	 * 
	 * @param targetPort Ziel-Schnittstelle.
	 */
	public void setTargetPort(int targetPort)
	{
		this.targetPort = targetPort;
	}
	
	/**
	 * Setzt den gew&uuml;nschten Identifikator fr das Ger&auml;t.
	 * 
	 * @param identifier Identifizierer auf die eine Verbindung beim erstmaligen Verbinden erastellt wird.
	 */
	public void setIdentifier(int identifier)
	{
		this.identifier = identifier;
	}
	
	
	/**
	 * Bestimmt alle Ports, welche zur Verf&uuml;gung stehen.
	 * 
	 * @return die Firebird-Schnittstellen-Nummern, welche zur Verf&uuml;gung stehen.
	 */
	public int[] getAvailablePorts()
	{
		return this.availablePorts;
	}
	
	/**
	 * Bestimmt die Port-Nummer der Ger&auml;teschnittstelle.
	 * @return Die Port-Nummer in Firebird
	 */
	public int getTargetPort()
	{
		return this.targetPort;
	}
	
	/**
	 * Bestimmt den Identifier mit der die Bluetooth-Verbindung zum Ger&auml;t erstellt wird.
	 * @return Der Identifier
	 */
	public int getIdentifier()
	{
		return this.identifier;
	}
	
	/**
	 * Den String, der alle Informationen beinhaltet.
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		
		// Each port is followed by ':', then come '/', the target, ':' and the identifier. Ports
		// {3, 5}, target 5 and identifier 2 give "3:5:/5:2". Throws NullPointerException when no
		// port array is set.
		for(int i = 0; i < this.availablePorts.length; i++)
		{
			result.append(this.availablePorts[i]).append(":");
		}
		result.append("/").append(this.targetPort).append(":").append(this.identifier);
		return result.toString();
	}
}
