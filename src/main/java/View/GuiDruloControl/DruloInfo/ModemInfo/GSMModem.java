/*
 * Holds the details of one GSM modem as plain mutable fields. They are filled either all at once
 * through the nine-argument constructor or one by one through the setters, and read back through
 * the getters. GuiModem reads them to fill its read-only text fields. No value is checked or
 * converted on the way in or out.
 */
package View.GuiDruloControl.DruloInfo.ModemInfo;

/**
 * Speichert die ModemDaten
 */

public class GSMModem {

    /**
     * The String fields start as empty strings rather than null, so a default instance shows blank
     * text fields in GuiModem.
     */
    private String producer                = "";
    private String model                   = "";
    private String producerInformation     = "";
    private String version                 = "";
    private String serialNumber            = "";
    /**
     * These defaults stay until the constructor or a setter replaces them, and GuiModem prints
     * them as they are: a default instance shows 99 and -1.
     */
    private int    signalQuality           = 99;
    private int    networkState            = -1;
    private String pinState                = "";
    private String  smsc                   = "";
    
    /**
     * Keeps every field default, so the setters are needed to fill it.
     */
    public GSMModem(){}

    /**
     * Speicher die Infos eines Modems
     */

    public GSMModem(String producer, String model, String producerInformation, String version, String serialNumber,
                    int signalQuality, int networkStat, String pinState, String smsc)
    {
        this.producer              = producer;
        this.model                 = model;
        this.producerInformation   = producerInformation;
        this.version               = version;
        this.serialNumber          = serialNumber;
        this.signalQuality         = signalQuality;
        this.networkState          = networkStat;
        this.pinState              = pinState;
        this.smsc                  = smsc;
    }

    /**
     * Getter & Setter Methoden
     */

    public void setProducer(String producer){
        this.producer = producer;
    }

    public void setModel(String model){
        this.model = model;
    }

    public void setProducerInformation(String producerInformation){
        this.producerInformation = producerInformation;
    }

    public void setVersion(String version){
        this.version = version;
    }

    public void setSerialNumber(String number){
        this.serialNumber = number;
    }

    public void setSignalQuality(int signalQuality){
        this.signalQuality = signalQuality;
    }

    public void setNetworkState(int networkState){
        this.networkState = networkState;
    }
    
    public void setPinState(String pinstate){
        this.pinState = pinstate;
    }
    
    public void setSmsc(String smsc){
        this.smsc = smsc;
    }

    public String getProducer(){
        return producer;
    }

    public String getModel(){
        return model;
    }

    public String getProducerInformation(){
        return producerInformation;
    }

    public String getVersion(){
        return version;
    }

    public String getSerialNumber(){
        return serialNumber;
    }

    public int getSignalQuality(){
        return signalQuality;
    }
    
    public int getNetworkState(){
        return networkState;
    }
    
    public String getPinState(){
        return pinState;
    }
    
    public String getSmsc(){
        return smsc;
    }
}
