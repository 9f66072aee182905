/*
 * Searches the system's serial ports for an attached device that answers a fixed three-byte query
 * with a marker followed by a fixed byte pattern. run walks the ports listed by SerialPortLocal
 * and opens a SerialIOConnection on each with the configured baud rate, 8 data bits, 1 stop bit,
 * and parity and flow control set to 0. It reports each answering port, the lack of ports or of
 * any answering device, errors and the end of the scan to a ComPortWizzardEventInterface listener.
 * testCommPort does the same check for one named port and returns the reading. Both share the con
 * field and the waitProcessing flag, which the connection clears through onSerialDataAvailable, so
 * only one check may run at a time.
 */
package Model.Utilitie.ComPortWizzard;

import Model.com.NewCon.SerialConnectionSecondInterface;
import Model.com.NewCon.SerialDataAvailable;
import Model.com.SerialConnectionException;
import Model.com.SerialIO.ComPortIdentifiereSerialIo;
import Model.com.SerialIO.SerialIOConnection;

import Serialio.SerialPortLocal;

import java.io.IOException;
import java.util.Date;

/**
 * Runs as a thread for the full scan and also receives the data-available callbacks of the
 * connection it opens.
 */
public class ComPortWizzard extends Thread implements SerialDataAvailable
{

    public static final int BAUDRADE_9600 = 9600;
    public static final int BAUDRADE_115200 = 115200;
    /**
     * Set true before each wait and cleared either by onSerialDataAvailable or by the 1250 ms
     * timeout in getBufferFromSerial.
     */
    private boolean waitProcessing;
    /**
     * The connection currently under test; replaced for each port and set to null once that port
     * is done.
     */
    private SerialConnectionSecondInterface con;
    private int firstBaudItem;
    private int firstDataBitsItem;
    private int firstStopItem;
    private int firstParityItem;
    private int firstFlowControlItem;
    /**
     * Read before each port in run; setting it stops the scan after the port being tested.
     */
    private boolean suspendThread = false;
    private ComPortWizzardEventInterface fireEvents;

    /**
     * Konstruktor setzt die Standardparameter
     *
     */
    public ComPortWizzard(int baudrade)
    {
        // A baud rate of 0 selects 115200; any other value is used as given, even one that matches
        // neither constant.
        if (baudrade == 0)
        {
            this.firstBaudItem = ComPortWizzard.BAUDRADE_115200;
        }
        else
        {
            this.firstBaudItem = baudrade;
        }
        this.firstDataBitsItem = 8;
        this.firstStopItem = 1;
        this.firstParityItem = 0;
        this.firstFlowControlItem = 0;

    }

    /**
     * Pruefe alle SerialIO Schnittstellen des Systems
     */
    @Override
    public void run()
    {

        // A null array, which comes from a failure while listing, is handled like an empty list
        // below.
        ComPortIdentifiereSerialIo[] portIdent = this.getSystemCommPorts();
        long test1;
        long test2;
        long test3;

        if ((portIdent != null) && (portIdent.length > 0))
        {

            SerialParametersWizzard serParam = new SerialParametersWizzard();
            serParam.setBaudRate(this.firstBaudItem);
            serParam.setDatabits(this.firstDataBitsItem);
            serParam.setStopbits(this.firstStopItem);
            serParam.setParity(this.firstParityItem);
            serParam.setFlowControlIn(this.firstFlowControlItem);
            serParam.setFlowControlOut(this.firstFlowControlItem);
            // Counts down once for each port that answered; if it still equals the port count
            // after the loop, no device was found.
            int portTested = portIdent.length;

            for (int i = 0; (i < portIdent.length) && !this.suspendThread; i++)
            {
                // Ports are tried from the end of the list: with ports A, B, C the order is C, B,
                // A.
                ComPortIdentifiereSerialIo ident = portIdent[portIdent.length - 1 - i];

                if (ident != null)
                {
                    serParam.setPortName(ident.getName());
                    this.con = new SerialIOConnection(serParam);
                    // Registers this object so that incoming data can end the wait in
                    // getBufferFromSerial.
                    this.con.setSerialDataAvailableObject(this);

                    if (this.con != null)
                    {
                        try
                        {
                            this.con.openConnection();
                            this.con.setConnectionTimeout(300);

                            // Two queries that return the same positive reading accept the port at
                            // once.
                            test1 = this.testComport();
                            test2 = this.testComport();

                            if (test1 == test2 && test1 > 0)
                            {
                                this.closeTheConnectionSave();
                                portTested--;

                                if (this.fireEvents != null)
                                {
                                    this.fireEvents.actionPerformedAddCommPortIdentifier(ident);
                                }
                            }
                            else
                            {
                                // If both readings are non-negative but differ, a third query
                                // decides, and the port is accepted when it matches one of the
                                // first two with a positive value; a -1 from either of the first
                                // two queries rejects the port without a third try.
                                if (test1 >= 0 && test2 >= 0)
                                {
                                    test3 = this.testComport();
                                    this.closeTheConnectionSave();
                                    if ((test1 == test2 && test1 > 0) || (test2 == test3 && test2 > 0) || (test1 == test3 && test1 > 0))
                                    {
                                        portTested--;

                                        if (this.fireEvents != null)
                                        {
                                            this.fireEvents.actionPerformedAddCommPortIdentifier(ident);
                                        }
                                    }
                                }
                                else
                                {
                                    this.closeTheConnectionSave();
                                }
                            }
                            this.con = null;
                            ident = null;
                        }
                        catch (SerialConnectionException ex)
                        {
                            // A connection error on one port is reported, and the scan goes on
                            // with the next port.
                            this.closeTheConnectionSave();
                            this.con = null;
                            ident = null;

                            if (this.fireEvents != null)
                            {
                                this.fireEvents.fireSerialConnectionException(ex);
                            }
                        }
                        catch (IOException ex)
                        {
                            // An IOException is reported and ends the scan with break, leaving the
                            // remaining ports untested; the no-device check and the finished event
                            // below still run.
                            this.closeTheConnectionSave();
                            this.con = null;
                            ident = null;
                            if (this.fireEvents != null)
                            {
                                this.fireEvents.fireIOException(ex);
                            }
                            break;
                        }
                        catch (Exception ex)
                        {
                            // Any other exception is wrapped as a SerialConnectionException for
                            // the listener and also ends the scan.
                            this.closeTheConnectionSave();
                            this.con = null;
                            ident = null;
                            if (this.fireEvents != null)
                            {
                                this.fireEvents.fireSerialConnectionException(new SerialConnectionException(ex.toString()));
                            }
                            break;
                        }
                    }
                }
            }

            // Also true when the scan was suspended or broken off before any port answered.
            if (portTested == portIdent.length)
            {
                if (this.fireEvents != null)
                {
                    this.fireEvents.actionPerformedNoReadingUnitFound();
                }
            }
        }
        else
        {
            if (this.fireEvents != null)
            {
                this.fireEvents.actionPerformedNoCommPortIdentifierFound();
            }
        }

        if (this.fireEvents != null)
        {
            // Sent last, after either branch.
            this.fireEvents.actionPerformedComPortWizzardFinished();
        }
    }

    /**
     * Ermittle alle Serial IO Schnittstellen
     * @return ComPortIdentifiereSerialIo[] port
     */
    public ComPortIdentifiereSerialIo[] getSystemCommPorts()
    {
        try
        {
            // Any failure while listing ports gives null instead of an exception.
            String[] ports = SerialPortLocal.getPortList();

            ComPortIdentifiereSerialIo[] por = new ComPortIdentifiereSerialIo[ports.length];
            for (int i = 0; i < ports.length; i++)
            {
                por[i] = new ComPortIdentifiereSerialIo(ports[i]);
            }

            return por;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public void setFireEvents(ComPortWizzardEventInterface fireEvents)
    {
        this.fireEvents = fireEvents;
    }

    public ComPortWizzardEventInterface getFireEvents()
    {
        return this.fireEvents;
    }

    public synchronized boolean isSuspendThread()
    {
        return this.suspendThread;
    }

    @Override
    public synchronized void onSerialDataAvailable(Object sender, boolean wert)
    {
        // Called by the connection: false ends the polling loop in getBufferFromSerial, while true
        // keeps it waiting.
        this.setWaitProcessing(wert);
    }

    /**
     * Runs the same two-or-three-query check as run on one named port and returns the agreed
     * reading. It returns -1 when the name is null or blank, when no two readings agree or when an
     * error occurs, and it uses and then clears the shared con field.
     */
    public long testCommPort(String comPortName)
    {
        if (comPortName == null || comPortName.trim().equals(""))
        {
            return -1;
        }

        long test1;
        long test2;
        long test3;

        SerialParametersWizzard serParam = new SerialParametersWizzard();
        serParam.setBaudRate(this.firstBaudItem);
        serParam.setDatabits(this.firstDataBitsItem);
        serParam.setStopbits(this.firstStopItem);
        serParam.setParity(this.firstParityItem);
        serParam.setFlowControlIn(this.firstFlowControlItem);
        serParam.setFlowControlOut(this.firstFlowControlItem);
        serParam.setPortName(comPortName);

        ComPortIdentifiereSerialIo ident = new ComPortIdentifiereSerialIo(comPortName);
        this.con = new SerialIOConnection(serParam);
        this.con.setSerialDataAvailableObject(this);

        if (this.con != null && ident != null)
        {
            try
            {
                this.con.openConnection();
                this.con.setConnectionTimeout(300);

                test1 = this.testComport();
                test2 = this.testComport();

                if (test1 == test2 && test1 > 0)
                {

                    this.con.closeConnection();
                    this.con = null;
                    ident = null;

                    return test1;
                }
                else
                {
                    if (test1 < 0 || test2 < 0)
                    {
                        this.con.closeConnection();
                        this.con = null;
                        ident = null;

                        return -1;
                    }
                    else
                    {
                        test3 = this.testComport();
                        this.con.closeConnection();
                        this.con = null;
                        ident = null;

                        // Returns the positive reading that two of the three queries agree on, or
                        // -1 if no such pair exists.
                        if ((test1 == test2 && test1 > 0) || (test2 == test3 && test2 > 0) || (test1 == test3 && test1 > 0))
                        {
                            if (test1 == test2)
                            {
                                return test1;
                            }
                            else
                            {
                                if (test2 == test3)
                                {
                                    return test2;
                                }
                                else
                                {
                                    if (test1 == test3)
                                    {
                                        return test1;
                                    }
                                    else
                                    {
                                        return -1;
                                    }
                                }
                            }
                        }
                        else
                        {
                            return -1;
                        }
                    }
                }
            }
            catch (SerialConnectionException ex)
            {
                // Errors while opening or querying give -1 instead of an exception, after the
                // connection has been closed.
                this.con.closeConnection();
                this.con = null;
                ident = null;

                return -1;
            }
            catch (IOException ex)
            {
                this.con.closeConnection();
                this.con = null;
                ident = null;

                return -1;
            }
        }
        else
        {
            return -1;
        }
    }

    private void setWaitProcessing(boolean wert)
    {
        this.waitProcessing = wert;
    }

    public synchronized void setSuspendThread(boolean suspendThread)
    {
        this.suspendThread = suspendThread;
    }

    private StringBuffer getBufferFromSerial() throws SerialConnectionException
    {
        StringBuffer serialDataBuffer = null;
        long timeStamp = new Date().getTime();

        // Set before polling; the callback or the timeout clears it.
        this.waitProcessing = true;

        while (this.waitProcessing)
        {
            try
            {
                // An interrupt during the sleep is swallowed, and polling goes on.
                Thread.sleep(50);
                // Checks every 50 ms and gives up once more than 1250 ms have passed since the
                // start, so a silent port costs about 1.3 seconds per query.
                if (new Date().getTime() - timeStamp > 1250)
                {
                    this.waitProcessing = false;
                }
            }
            catch (InterruptedException e)
            {
            }
        }

        if (this.con != null)
        {
            serialDataBuffer = this.con.getDataBuffer();
        }

        // An empty buffer is turned into null, so callers only need to test for null.
        if (serialDataBuffer != null && serialDataBuffer.length() > 0)
        {
            return serialDataBuffer;
        }
        else
        {
            serialDataBuffer = null;
            return serialDataBuffer;
        }
    }

    /**
     * Sende Testbefehl an Geraet und zeihe dessen Geraeteseriennummer
     * @return long geraeteseriennummer
     */
    private long testComport() throws IOException, SerialConnectionException
    {
        char one = 208; //Ð
        char two = 218; //Ú
        String tmp = "";
        StringBuffer buf = null;
        // The three query bytes are sent as they are; the reply is then searched for the
        // two-character marker built from one and two.
        byte[] b = new byte[3];
        b[0] = -78;
        b[1] = -68;
        b[2] = 70; //F

        if (this.con != null && this.con.isOpen())
        {
            this.con.writeData(b);

            buf = this.getBufferFromSerial();

            if (buf != null)
            {
                tmp = buf.toString();
                tmp = tmp.replaceAll("warte", "");

                buf = new StringBuffer(2);
                buf.append(one).append(two); //ÐÚ

                int p1 = tmp.indexOf(buf.toString());
                if (p1 > -1)
                {
                    // Keeps only the text after the two marker characters.
                    tmp = tmp.substring(p1 + 2, tmp.length());

                    byte[] tempb = new byte[8];

                    // Each of the first eight characters after the marker is stored as its low 8
                    // bits, and further characters are not used; a reply shorter than eight leaves
                    // the remaining tempb entries at 0, which fails the check below.
                    for (int g = 0; g < tmp.length(); g++)
                    {
                        if (g < tempb.length)
                        {
                            tempb[g] = (byte) (tmp.charAt(g) & 0xff);
                        }
                        else
                        {
                            one = tmp.charAt(g);
                        }

                    }

                    // Bytes 0, 2, 4 and 6 must equal 16, 32, 64 and -128; bytes 1, 3, 5 and 7 are
                    // not checked.
                    if ((tempb[0] == 16) && (tempb[2] == 32) && (tempb[4] == 64) && (tempb[6] == -128))
                    {
                        // Because the check fixes those four bytes, the sum is always 16 + 32 + 64
                        // + 128 = 240, where the -1 factor turns the signed -128 into 128 in int
                        // arithmetic.
                        return tempb[0] + tempb[2] + tempb[4] + -1 * tempb[6];
                    }
                    else
                    {
                        return -1;
                    }
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return -1;
            }
        }
        else
        {
            return -1;
        }
    }

     /**
      * Any close failure is caught and reported to the listener, so the catch blocks in run can
      * call this without raising a second exception.
      */
     private synchronized void closeTheConnectionSave()
    {
        try
        {
            if (this.con != null && this.con.isOpen())
            {
                this.con.closeConnection();
            }
        }
        catch (Exception ex)
        {
            if (this.fireEvents != null)
            {
                this.fireEvents.fireSerialConnectionException(new SerialConnectionException(ex.toString()));
            }
        }

    }
    
    
}
