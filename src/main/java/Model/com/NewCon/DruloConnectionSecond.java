/*
 * Drives a Drulo unit over a serial connection: a version number picks which of two command-set
 * objects each device request is forwarded to, while the class itself handles a few raw commands
 * (error-status query, port info, port selection) and the blocking read that these raw commands
 * and readData use. Reading works by a static wait flag: getBufferFromSerial raises it and polls
 * every 20 ms, and the connection clears it through onSerialDataAvailable, which the constructor
 * registers; after five seconds the read clears it itself. The version starts at 14 and is
 * replaced by the software version that getDruloInfo reports, so that call should come first for a
 * device using set two. initCommunication and communicationEnd bracket a session: the first blocks
 * while the connection is open, and the second closes it and wakes the blocked callers.
 */
package Model.com.NewCon;

import Model.Utilitie.AlertParameter;
import Model.Utilitie.BarometerMeasurement;
import Model.Utilitie.BarometerShorValue;
import Model.Utilitie.DruloUtilities;
import Model.Utilitie.MessparameterInfoTexte;
import Model.com.Drulo.Connection.DruloActuelValue;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloPortInfo;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.SerialConnectionException;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class DruloConnectionSecond implements  DruloConnectionSecondInterface
                                              ,SerialDataAvailable
                                              ,DruloCommandSetOneInterface
                                              ,DruloCommandSetTwoInterface
{
    /**
     * static wait flag, shared by all instances of this class
     */
    private static boolean waitProcessing=false;
    /**
     * Serial link to the device; when it is null at construction, neither command set is created
     * and every forwarding method returns its empty default.
     */
    protected SerialConnectionSecondInterface connection;

    /**
     * Both command sets receive this instance at construction; which one serves a request is
     * decided per call from druloVersion.
     */
    private DruloCommansSetOne commandSetOne;
    private DruloCommansSetTwo commandSetTwo;

    private int druloVersion;

    public DruloConnectionSecond(SerialConnectionSecondInterface connection)
    {
        this.connection=connection;
        // Selects set one until getDruloInfo or setDruloVersion supplies the real version.
        this.druloVersion=14;
        if(this.connection!=null)
        {
            // Registers this object as the callback the connection uses to report incoming data,
            // which is what lowers the wait flag polled in getBufferFromSerial.
            this.connection.setSerialDataAvailableObject(this);
            commandSetOne= new DruloCommansSetOne(this);
            commandSetTwo= new DruloCommansSetTwo(this);
        }
    }

    /**
     * set the wait flag
     *  - true, stop other thread until data are came in.
     *  - false, thread can handling data the captures inn
     * @param wert boolean value to indicate the procees
     */
    private synchronized void setWaitProcessing(boolean wert)
    {
        // Writes the static field, so a call on any instance affects every instance's pending
        // read; the method lock is per instance and does not order calls made on different
        // instances.
        DruloConnectionSecond.waitProcessing=wert;
    }

    /**
     * Setter to set the Drulo version
     * @param druloVersion
     */
    public void setDruloVersion(int druloVersion) {
        this.druloVersion = druloVersion;
    }


    /**
     * Give the state value of the waitProcessing flag
     * @return boolean  isWaitProcessing
     */
    public synchronized  boolean isWaitProcessing() {
        return DruloConnectionSecond.waitProcessing;
    }

    /**
     * @return the druloVersion
     */
    public int getDruloVersion() {
        return druloVersion;
    }

    /**
     * With help of this Object a string buffer from the connection is captured.
     * Waits until the wait flag is cleared or 5 seconds have passed.
     * 
     * @return StringBuffer Incomming data by Serial connection, or null if nothing was received
     * @throws SerialConnectionException
     *         Exception casing by the SerialCOnnection
     */
    protected StringBuffer getBufferFromSerial() throws SerialConnectionException
    {
        StringBuffer serialDataBuffer=null;

        /*
         *  set the wait flag to true, so we wait here as long as data are recived
         */
        long timeStamp=new Date().getTime();
        // Raising the flag marks this thread as waiting; only onSerialDataAvailable lowers it,
        // either from the connection callback or from the timeout branch below.
        this.setWaitProcessing(true);
        while(DruloConnectionSecond.waitProcessing)
        {
            // Waiting for data coming
            try {
                // Polls in 20 ms steps; an interrupt is swallowed and the loop simply continues,
                // so interrupting the thread does not end the wait.
                Thread.sleep(20);
                // Once more than 5000 ms have passed since entry, the method clears the flag
                // itself by passing an Exception as sender, so the loop ends and whatever the
                // connection has buffered, possibly nothing, is read.
                if((new Date().getTime()-timeStamp)>5000)
                {
                    this.onSerialDataAvailable(new Exception("Timeout Exception by GetBuffer()"), false);
                }
            } catch (InterruptedException ex) {

            }
        }

        // get the buffer from serial connection
        if(this.connection!=null)
        {
            // Takes whatever the connection has collected so far; no framing is done here, and
            // callers parse the text themselves.
            serialDataBuffer=this.connection.getDataBuffer();
        }

        // An empty buffer is mapped to null, so callers see null both for a timeout without data
        // and for a zero-length reply.
        if(serialDataBuffer!=null&&serialDataBuffer.length()>0)
        {
            return serialDataBuffer;
        }else{
            serialDataBuffer=null;
            return  serialDataBuffer;
        }
    }

    /**
     * set the timeout of the Connection
     * @param timeout
     */
    public synchronized void setTimeout(int timeout)
    {
        // Passes the value straight to the connection; getErrorCode uses this setter and its
        // getter to shorten the timeout around its retry loop.
        this.connection.setConnectionTimeout(timeout);
    }

    /**
     * Return the actual iset timeout
     * @return int Connection Timout
     */
    public synchronized int getTimeout()
    {
        return this.connection.getConnectionTimeout();
    }

    /**
     * init the communication on the Serial COnnection Object
     * @throws SerialConnectionException
     *         Serial Exception throw when the connection will open
     */
    public synchronized void initCommunication() throws SerialConnectionException
    {
        // Holds the instance lock and waits on this monitor while the link is open; wait releases
        // the lock so another thread can enter communicationEnd, whose notifyAll wakes this loop
        // to recheck isOpen and then open the link.
        while (this.connection.isOpen()) {
            try {
                wait();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        this.connection.openConnection();

    }

    /**
     * closes the connection if open and wakes up waiting threads
     */
    public synchronized void communicationEnd()
    {
        if (this.connection.isOpen()) {
            this.connection.closeConnection();
        }
        // Wakes every thread blocked in initCommunication, even when the link was already closed;
        // each one rechecks isOpen under the lock before opening.
        notifyAll();
    }

    /**
     * interface implements by this Class to get a thread jumps out of the
     * thread, however new input data by serial connection are came in
     */
    public void onSerialDataAvailable(Object sender, boolean wert)
    {

        // An Exception sender, such as the timeout in getBufferFromSerial, always ends the wait;
        // any other sender sets the flag to wert, so passing true keeps a reader waiting and false
        // releases it.
        if(sender instanceof Exception)
        {
            this.setWaitProcessing(false);
        }else{
            this.setWaitProcessing(wert);
        }


    }

    /** ***************************************************************************
     *  Specific methods of this class
     *
     */

    /**
     * Error state of the CommunicationStream between Drulo and PC,.
     * So you see incommings Data are ok or not ...
     * Method wait intervaly for data, and capture this.
     * Method wait 5 sec while getBuffer() interpreted the incomming data
     *
     * @return ErrorCode
     * @throws SerialConnectionException
     *         Connection exceptions with in serial connection casing
     */
    @Override
    public ErrorCode getErrorCode() throws SerialConnectionException
    {
        // The current timeout is saved so it can be restored afterwards, with values below 100
        // raised to 100; a saved 50, for example, comes back as 100.
        int oldTimeout=getTimeout();
        if(oldTimeout<100)
        {
            oldTimeout=100;
        }
        // A timeout of 250 applies to each status request inside the retry loop.
        this.setTimeout(250);

        StringBuffer temp= new StringBuffer();
        int loop=0;
        // set Hex Instruction to start command
        byte[] b=new byte[3];
        // Fixed three-byte status request; the other raw commands in this class use the same first
        // two bytes and differ only in the third.
        b[0]=(byte)0xB2;
        b[1]=(byte)0xBC;
        b[2]=(byte)0x46;

        byte[] tempb=null;
        String s="";

        int p1, p2;

        
        // Repeats request and read until eight status bytes are extracted; loop counts the
        // attempts, and the break fires once loop has passed 20, so at most 22 requests are sent.
        do{
             // A fresh zero-filled array for each attempt, so bytes from a failed attempt never
             // carry over.
             tempb=new byte[8];

            try {
                this.connection.writeData(b);
            } catch (IOException ex)
            {

                // The saved timeout is restored before the write error is reported.
                this.setTimeout(oldTimeout);
                throw new SerialConnectionException("Error on writing Data to serial connection");
            }

            temp=this.getBufferFromSerial();
            s=(temp!=null)?temp.toString():"";
            // Removing this text before the index search keeps filler of that form from shifting
            // the marker position.
            s=s.replaceAll("warte ", "");

            // The reply is located by a marker pair, char code 208 followed directly by 218;
            // indexOf gives -1 when a code is absent.
            p1=s.indexOf(208);
            p2=s.indexOf(218);

            // Markers found later in the text, for example at 3 and 4 after stray characters, are
            // moved to the front by cutting everything before p1, and p1 and p2 are then reset to
            // 0 and 1.
            if(p1>0&&p2==(p1+1))
            {
                s=s.substring(p1, s.length());
                p1=0;
                p2=1;
            }

            // Only a reply that starts with the marker pair and is at least nine characters long
            // is accepted; the eight characters after the two markers become the status bytes,
            // each masked to its low eight bits.
            if(p1==0&&p2==1&&p1!=-1&&p2!=-1&&s.length()>=9)
            {
                    s=s.substring(p2+1,s.length());
                    for(int i=0;i<8;i++)
                    {
                        tempb[i]=(byte)(s.charAt(i)&0xFF);
                    }

            }else{
                // Emptying s is what makes the while condition send the request again.
                s="";
            }

            if(loop>20)
            {
                // After the last attempt the eighth byte is forced to 0xE7, which is -25 as a Java
                // byte, so ErrorCode reports not OK; if bytes 1, 3 and 5 are 0 or 1, its text is
                // the identifier for index 6 followed by 231 (256 - 25).
                tempb[7]=(byte)0xE7;
                break;
            }else{
                loop++;
            }

        }while(s.length()==0);


        this.setTimeout(oldTimeout);

        // ErrorCode judges the eight bytes, and isAllOK holds only when every odd-index byte is 0
        // or 1.
        return(new ErrorCode(tempb));


    }

    /** *********************************************************************************
     *  DRULO COMMANDS BY SOFTWARE VERSION 1.x , e.x. 1.4
     *
     */
    public DruloPortInfo getPortInfo() throws SerialConnectionException, DruloException
    {
        StringBuffer temp=null;
        String s="";
        // Port-info request; unlike setPort, it reads the raw reply directly and does not query
        // the error status.
        byte[] b=new byte[3];
        b[0]=(byte)0xB2;
        b[1]=(byte)0xBC;
        b[2]=(byte)0x73;

        try {
            this.connection.writeData(b);
        } catch (IOException ex) {
            throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());
        }

        temp=this.getBufferFromSerial();
        if(temp!=null)
        {
            s=temp.toString();
            s=s.replaceAll("warte ", "");
            temp=null;
        }

        // At least three characters are needed: the first is expanded into its set bits by
        // DruloUtilities.getSetBits, and the next two are passed to DruloPortInfo as they are; a
        // shorter or missing reply, including a read timeout, becomes a DruloException.
        if(s.length()>2)
        {
            return new DruloPortInfo(DruloUtilities.getSetBits((byte)(s.charAt(0)&0xFF)), s.charAt(1),s.charAt(2));
        }else{
            throw new DruloException("could not connected");
        }

    }

    public void setPort(int port) throws SerialConnectionException, DruloException
    {
            byte[] b=new byte[3];
            b[0]=(byte)0xB2;
            b[1]=(byte)0xBC;
            b[2]=(byte)0x52;

            // The port number is cast to one byte, so only its low eight bits are sent; 258, for
            // instance, goes out as 2.
            byte[] por=new byte[1];
            por[0]=(byte)port;
            // The checksum covers the port byte only, not the three command bytes, and is appended
            // after it, giving a frame of command, port and checksum.
            byte[] check=DruloUtilities.countCheckSum(por, 0, por.length);

            b=DruloUtilities.connectArrays(b, por);
            b=DruloUtilities.connectArrays(b, check);
            try {
                this.connection.writeData(b);
            } catch (IOException ex) {
                throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());
            }

            // Success is judged by a separate status query; any odd status byte outside 0 to 1
            // becomes a DruloException carrying ErrorCode's text, an identifier name followed by
            // the byte value.
            ErrorCode error=this.getErrorCode();
            if(!error.isAllOK())
            {
                throw new DruloException(error.getErrorCode());
            }
    }

    @Override
    public boolean clearMeasurementBuffer() throws DruloException, SerialConnectionException {

        // The same three-way split recurs in each forwarding method below: 14 or lower goes to set
        // one, 20 or higher to set two, and 15 to 19 gets the default; a null command set, which
        // only happens when the constructor got no connection, also yields the default.
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.clearMeasurementBuffer();
            }else{
                return false;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.clearMeasurementBuffer();
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public DruloMeasuredStoreInfoEKM getActualMeasuredInfoEKM(int measurementId) throws DruloException, SerialConnectionException
    {
        if(this.druloVersion<=14)
        {
           // Set one has no EKM variant, so versions up to 14 always get null here.
           return null;
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getActualMeasuredInfoEKM(measurementId);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public DruloMeasuredStoreInfo getActualMeasuredInfo(int measurementId) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getActualMeasuredInfo(measurementId);
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getActualMeasuredInfo(measurementId);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public DruloActuelValue getActualMeasuredValue(int maxPreassure) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getActualMeasuredValue(maxPreassure);
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getActualMeasuredValue(maxPreassure);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public DruloSystemInfo getDruloInfo() throws DruloException, SerialConnectionException {


        // Unlike the other methods, this one always starts with set one whatever druloVersion
        // holds, because the reply is what supplies the version.
        if(this.commandSetOne!=null)
        {
            DruloSystemInfo info=null;
            try{
                // getting the systeminfo, retried once when the IrDA error 110 is reported
                info= this.commandSetOne.getDruloInfo();
            }catch(Exception e)
            {
                // A failure whose message is exactly the text ErrorCode.getErrorCode builds for
                // identifier byte 4 with value 110 is retried once; an exception from that retry
                // propagates as thrown.
                if(e.getMessage().equals("Identifier DRULO-IrDA Error: -> 110"))
                {
                    info= this.commandSetOne.getDruloInfo();
                }else{
                    // Other failures are rethrown as a new exception of the matching type that
                    // carries only the message, so the original cause and stack trace are not
                    // kept; any non-serial exception, including an unchecked one, becomes a
                    // DruloException.
                    if(e instanceof SerialConnectionException)
                    {
                        throw new SerialConnectionException(e.getMessage());
                    }else{
                        throw new DruloException(e.getMessage());
                    }
                }
            }

            if(info!=null)
            {
                // Storing the version here switches every later forwarding call to the matching
                // command set.
                this.druloVersion=info.getSoftwareVersion();

                // For 20 or higher the set-one answer is discarded and the info is read again
                // through set two; any lower version, including 15 to 19, gets the set-one answer,
                // whereas the other methods return the default for 15 to 19.
                if(this.druloVersion>=20)
                {
                    info=null;
                    if(this.commandSetTwo!=null)
                    {
                        return this.commandSetTwo.getDruloInfo();
                    }else{
                        return null;
                    }
                }else{
                    return info;
                }

            }else{
                return null;
            }



        }else{
            return null;
        }


    }

    @Override
    public Date getDruloTime() throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getDruloTime();
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getDruloTime();
            }else{
                return null;
            }
        } else{
            return null;
        }
    }

    @Override
    public String getInfoText() throws DruloException, SerialConnectionException
    {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getInfoText();
            }else{
                return "";
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getInfoText();
            }else{
                return "";
            }
        } else{
            return "";
        }
    }

    @Override
    public HashMap<Integer, Object> getMeasuredInfo() throws DruloException, SerialConnectionException
    {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getMeasuredInfo();
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMeasuredInfo();
            }else{
                return null;
            }
        } else{
            return null;
        }
    }

    @Override
    public DruloMeasuredParameter getMeasuredParameter() throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getMeasuredParameter();
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMeasuredParameter();
            }else{
                return null;
            }
        } else{
            return null;
        }
    }

    @Override
    public DruloMeasuredParameterList getMeasuredParameterList() throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getMeasuredParameterList();
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMeasuredParameterList();
            }else{
                return null;
            }
        } else{
            return null;
        }
    }

    @Override
    public float[] getMeasurement(int startPosition, int endPosition, int maxPreassure) throws DruloException, SerialConnectionException, DruloCheckSumException {
        // Positions and maxPreassure are passed on unchanged; this class does no range check, and
        // a DruloCheckSumException can only come from the command set.
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getMeasurement(startPosition, endPosition, maxPreassure);
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMeasurement(startPosition, endPosition, maxPreassure);
            }else{
                return null;
            }
        } else{
            return null;
        }
    }

    @Override
    public DruloRealtimeValues getMeasurementRealtimeData(int maxPreassure) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getMeasurementRealtimeData(maxPreassure);
            }else{
                return null;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMeasurementRealtimeData(maxPreassure);
            }else{
                return null;
            }
        } else{
            return null;
        }
    }

    @Override
    public String getReaderVersion() throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getReaderVersion();
            }else{
                return "";
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getReaderVersion();
            }else{
                return "";
            }
        } else{
            return "";
        }
    }

    @Override
    public float getTestMeasurement(int maxPreassure) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.getTestMeasurement(maxPreassure);
            }else{
                return 0;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getTestMeasurement(maxPreassure);
            }else{
                return 0;
            }
        } else{
            return 0;
        }
    }

    @Override
    public boolean resetDrulo() throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                return this.commandSetOne.resetDrulo();
            }else{
                return false;
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.resetDrulo();
            }else{
                return false;
            }
        } else{
            return false;
        }
    }

    /**
     * Setters return nothing, so a version from 15 to 19 or a missing command set makes them do
     * nothing, with no signal to the caller.
     */
    @Override
    public void setDruloParameter(DruloSystemParameter para) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                this.commandSetOne.setDruloParameter(para);
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setDruloParameter(para);
            }
        }

    }

    @Override
    public void setDruloTime(Date date) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                this.commandSetOne.setDruloTime(date);
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setDruloTime(date);
            }
        }
    }

    @Override
    public void setInfoText(String infoText) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                this.commandSetOne.setInfoText(infoText);
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setInfoText(infoText);
            }
        }
    }

    @Override
    public void setMeasuredParameterList(DruloMeasuredParameterList list) throws DruloException, SerialConnectionException {
        if(this.druloVersion<=14)
        {
            if(this.commandSetOne!=null)
            {
                this.commandSetOne.setMeasuredParameterList(list);
            }
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setMeasuredParameterList(list);
            }
        }
    }

    /**
     * return the incomming data from serial connection
     * @return StringBuffer Incomming data
     * @throws SerialConnectionException
     */
    @Override
    public StringBuffer readData() throws SerialConnectionException
    {
        // Same blocking read as the raw commands: it waits up to five seconds for the callback and
        // returns null if nothing arrived.
        return this.getBufferFromSerial();
    }

    /**
     * Sending of the data over the sconnection to drulo
     * @param buf  Data
     * @throws SerialConnectionException
     *         on IOException
     */
    @Override
    public void writeData(byte[] buf) throws SerialConnectionException {
        // When the connection is null or closed, the bytes are dropped without an exception; the
        // raw commands above call the connection's writeData directly and skip this check.
        if(this.connection!=null&&this.connection.isOpen())
        {
            try {
                this.connection.writeData(buf);
            } catch (IOException ex) {
                // The IOException's own message is not carried into the new exception.
                throw new SerialConnectionException("IO Error, no writing possible!");
            }
        }
    }

    /** ***************************************************************************************
     *  Commasns from Instruction Set 2
     * 
     */

    @Override
    public AlertParameter getAlertParameter(int preassureSensor) throws DruloException, SerialConnectionException {
        // From here on the commands exist only in set two, so every version below 20 gets the
        // default.
        if(this.druloVersion<=14)
        {
            return null;
        }else if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getAlertParameter(preassureSensor);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public void setAlertParameter(AlertParameter alertParams) throws DruloException, SerialConnectionException {
       // Like the other set-two setters below, this is skipped without notice for versions below
       // 20.
       if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setAlertParameter(alertParams);
            }
       }
    }

    @Override
    public boolean resetAlertCounter() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.resetAlertCounter();
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public MessparameterInfoTexte getMessParameterInfoTexte() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMessParameterInfoTexte();
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public void setMessParameterInfoTexte(MessparameterInfoTexte infoTexte) throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setMessParameterInfoTexte(infoTexte);
            }
       }
    }

    @Override
    public String[] getMeasurementInfoText() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getMeasurementInfoText();
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public BarometerShorValue actualBarometerValues() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.actualBarometerValues();
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public BarometerMeasurement getBarometerMeasurement() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getBarometerMeasurement();
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    

    @Override
    public boolean startBarometerMeasuring() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.startBarometerMeasuring();
            }else{
                return false;
            }
        }else{
            return false;
        }
    }


    @Override
    public boolean stopBarometerMeasuring() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.stopBarometerMeasuring();
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public void setEkmMeasuredParameterList(DruloMeasuredParameterListEKM list) throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setEkmMeasuredParameterList(list);
            }
       }
    }

    @Override
    public DruloMeasuredParameterListEKM getEkmMeasuredParameterList() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getEkmMeasuredParameterList();
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public void setLanguage(int languageCode) throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                this.commandSetTwo.setLanguage(languageCode);
            }
       }
    }

    @Override
    public int getLanguage() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.getLanguage();
            }else{
                // -1 is returned whenever set two is not in use, whether because the version is
                // below 20 or because no command set exists.
                return -1;
            }
        }else{
            return -1;
        }
    }

    @Override
    public boolean deleteMeasuredParameterList() throws DruloException, SerialConnectionException {
        // False is returned without contacting the device when set two is not in use, so false
        // alone does not show whether the device was asked.
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.deleteMeasuredParameterList();
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public boolean stopAndDeleteMeasurement() throws DruloException, SerialConnectionException {
        if(this.druloVersion>=20){
            if(this.commandSetTwo!=null)
            {
                return this.commandSetTwo.stopAndDeleteMeasurement();
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
