package Model.com.SerialIO;

/** ComPortIdentifiereSerialIo is a Class to simulate the
 * "CommPortIdentifiere"- Class of the CommApi for the "SerialIo"- Package.
 * Since there is only one interpretation of the found identifiere,
 * there will be only one String properties "Name".
 * @see SerialIOConnection
 */
public class ComPortIdentifiereSerialIo {
    private String comPortIdentifiere;
    
    /**
     * The name is stored as given and is not checked against the ports that exist.
     */
    public ComPortIdentifiereSerialIo(String comPortIdentifiere) {
        this.comPortIdentifiere = comPortIdentifiere;
    }
    
    /**
     * Replaces the name that was passed to the constructor.
     */
    public void setName(String comPortIdentifiere) {
        this.comPortIdentifiere = comPortIdentifiere;
    }
    
    public String getName() {
        return comPortIdentifiere;
    }
    
}
