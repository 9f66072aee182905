package Model.com.NewCon;

import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.DruloActuelValue;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.Drulo.Connection.MeasuredParameterListItem;
import Model.com.SerialConnectionException;

import java.util.Date;
import java.util.HashMap;

/**
 * DruloCommansSetOne realize all commands wich the Drulo
 * will need for receive new values, settings etc..
 */
class DruloCommansSetOne implements DruloCommandSetOneInterface {

    /**
     * The Connection to the Drulo.
     */
    private DruloConnectionSecondInterface druloSecondConnection;

    /**
     * Constructs a new DruloCommansSetOne.
     *
     * @param druloSecondConnection  for the connection to the drulo.
     */
    public DruloCommansSetOne(DruloConnectionSecondInterface druloSecondConnection){

        this.druloSecondConnection =  druloSecondConnection;
  }

  /**
   * The last measured infomrations will started that position.
   * For first: 99.
   */
  private int measuredInfoStart = 99;
  /**
   * The last measured infomrations will stoped that position.
   * For first: 99.
   */
  private int measuredInfoStop = 99;

    /**
     * Wake up the DRULO! Get the Type from the DRULO and the attached pressure sensor.
     *
     * @return Informations about the Measured Parameter.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
	@Override
	public DruloMeasuredParameter getMeasuredParameter()throws SerialConnectionException, DruloException{

		// Each request is two fixed bytes followed by one command letter, here 'M'. The reply is
		// read before the error code is checked. A short reply with an OK error code still ends in
		// a DruloException carrying that code's text.
		StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'M';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();

        if(temp != null){
            s = temp.toString();
            // Every "warte " in the reply is removed before any length check, so all offsets below
            // count in the cleaned reply.
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // Reply layout: 0 info byte, 4..6 interval h/m/s, 7..10 a 4-byte value, 11..16 the
            // measure date. At least 18 chars are needed.
            if(s.length() > 17){

                try{
                    int mciiInfo = (int)(s.charAt(0));

                    int intervallHour = (int)(s.charAt(4));
                    int intervallMin = (int)(s.charAt(5));
                    int intervallSek = (int)(s.charAt(6));

                    b = new byte[4];
                    b[0] = (byte)(s.charAt(7));
                    b[1] = (byte)(s.charAt(8));
                    b[2] = (byte)(s.charAt(9));
                    b[3] = (byte)(s.charAt(10));

                    int measuYear = (int)(s.charAt(11));
                    int measuMonth = (int)(s.charAt(12));
                    int measuDay = (int)(s.charAt(13));
                    int measuHour = (int)(s.charAt(14));
                    int measuMin = (int)(s.charAt(15));
                    int measuSek = (int)(s.charAt(16));
                    Date measDate = DruloUtilities.parseIntToDate(measuYear,measuMonth,measuDay,measuHour,measuMin,measuSek);
                    // A date that parseIntToDate cannot build gives null to the caller rather than
                    // an exception.
                    if(measDate == null){return null;}

                    return new DruloMeasuredParameter( DruloUtilities.byteArrayToInt(b), mciiInfo, measDate,
                                                       new DruloIntervalTime(intervallHour, intervallMin, intervallSek));
                }catch(Exception ex){   //Exception while read the real data.
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }

            }else{throw new DruloException(error.getErrorCode());}

        }else{
            throw new DruloException(error.getErrorCode());
        }
	}

    /**
     * Set the time of the DRULO. Used to calculate
     * the time for the intervall measuring function.
     *
     * @param date for setting the DRULO time.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
	@Override
	public void setDruloTime(Date date)throws SerialConnectionException, DruloException{

        byte[] time = DruloUtilities.parseDateToByteArray(date);
        if(time != null){

            byte[] b = new byte[3];
            b[0] = (byte)0xb2;
            b[1] = (byte)0xbc;
            b[2] = (byte)'Z';

            // The checksum covers only the time bytes, not the three command bytes. The frame is
            // sent as command, payload, checksum in that order.
            byte[] check = DruloUtilities.countCheckSum(time,0,time.length);
            b = DruloUtilities.connectArrays(b,time);
            b = DruloUtilities.connectArrays(b,check);

            try{
                druloSecondConnection.writeData(b);
            }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

            // No reply is read for this command. Success rests only on the connection's error code
            // after the write.
            ErrorCode error = druloSecondConnection.getErrorCode();
            if(error.isAllOK()){
                return ;
            }else{
                throw new DruloException(error.getErrorCode());
            }

        }else{
            // Thrown when parseDateToByteArray returns null, before anything is sent.
            throw new NullPointerException("The given Time was null!");
        }

	}

    /**
     * Read the time of the DRULO. Used to calculate
     * the time for the intervall measuring function.
     *
     * @return The currently Time of the Drulo.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
        @Override
        public Date getDruloTime()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'T';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();

        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // Reply: year, month, day, hour, minute and second in chars 0..5, so at least 6 chars
            // are needed. Whatever parseIntToDate returns, including null, is passed on.
            if(s.length() > 5){
                try{
                    int measuYear = (int)(s.charAt(0));
                    int measuMonth = (int)(s.charAt(1));
                    int measuDay = (int)(s.charAt(2));
                    int measuHour = (int)(s.charAt(3));
                    int measuMin = (int)(s.charAt(4));
                    int measuSek = (int)(s.charAt(5));
                    return DruloUtilities.parseIntToDate(measuYear,measuMonth,measuDay,
                                                        measuHour,measuMin,measuSek);
                }catch(Exception ex){   //Exception while read the real data.
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }//try .:. catch

            }else{throw new DruloException(error.getErrorCode());}

        }else{
            throw new DruloException(error.getErrorCode());
        }

	}

    /**
     * Get the current settings from the DRULO for the autostart
     * measure function.
     *
     * @return The current settings as DruloMeasuredParameterList.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
    @Override
    public DruloMeasuredParameterList getMeasuredParameterList()throws
       SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";

        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'Q';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();

        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // Reply: 3 single bytes followed by a 50-byte block, so at least 53 chars are needed.
            if(s.length() > 52){
                try{
                    int anzPs = (int)(s.charAt(0)) & 0xff;
                    int period = (int)(s.charAt(1)) & 0xff;
                    int periodAnz = (int)(s.charAt(2)) & 0xff;
                    DruloMeasuredParameterList list = new DruloMeasuredParameterList(anzPs,period,periodAnz);

                    // Block layout for five items: 4-byte start values at 0..19, 2-byte intervals
                    // at 20..29, and 4-byte counts at 30..49.
                    byte[] longWert = new byte[50];
                    for(int i=0;i<longWert.length;i++){
                            longWert[i] = (byte)((int)(s.charAt(i+3)) & 0xff);
                    }

                    // i is the start offset 0, 4, 8, 12 or 16, giving one item per pass and five
                    // items in all.
                    for(int i=0;i<20;i+=4){
                        byte[] start = new byte[4];
                        start[0] = (byte)longWert[i];
                        start[1] = (byte)longWert[i+1];
                        start[2] = (byte)longWert[i+2];
                        start[3] = (byte)longWert[i+3];

                        byte[] intervall = new byte[4];
                        // Both branches read the interval at 20+i/2: i 0 reads 20,21; i 8 reads
                        // 24,25; i 16 reads 28,29. The two leading zero bytes keep the value
                        // within 16 bits.
                        if(i==0){
                            intervall[0] = (byte)0;
                            intervall[1] = (byte)0;
                            intervall[2] = (byte)longWert[i+20];
                            intervall[3] = (byte)longWert[i+21];
                        }else{
                            intervall[0] = (byte)0;
                            intervall[1] = (byte)0;
                            intervall[2] = (byte)longWert[i-(i/2)+20];
                            intervall[3] = (byte)longWert[i-(i/2)+21];
                        }

                        byte[] count = new byte[4];
                        // The count of the item at offset i sits 30 bytes further on; for i 16
                        // that is 46..49, the last four bytes of the block.
                        count[0] = (byte)longWert[i+30];
                        count[1] = (byte)longWert[i+31];
                        count[2] = (byte)longWert[i+32];
                        count[3] = (byte)longWert[i+33];

                        list.addMeasuredParameterListItem(
                        new MeasuredParameterListItem(
                                                        DruloUtilities.byteArrayToInt(start),
                                                        DruloUtilities.byteArrayToInt(intervall),
                                                        DruloUtilities.byteArrayToInt(count)
                                                    )
                        );
                    }
                    return list;
                }catch(Exception ex){   //Exception while read the real data.
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }//try .:. catch
            }else{throw new DruloException(error.getErrorCode());}
        }else{
            throw new DruloException(error.getErrorCode());
        }

    }

    /**
     * Set the current settings from the DRULO for the autostart
     * measure function.
     *
     * @param list The new settings as DruloMeasuredParameterList, to set the Drulo.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
    @Override
    public void setMeasuredParameterList(DruloMeasuredParameterList list)throws
      SerialConnectionException, DruloException{

        // The list's own byte form is the payload, and the checksum covers that payload alone.
        byte[] array = list.toByteArray();

        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'W';

        byte[] check = DruloUtilities.countCheckSum(array,0,array.length);

        b = DruloUtilities.connectArrays(b,array);
        b = DruloUtilities.connectArrays(b,check);
        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

        // No reply is read; only the error code after the write decides success.
        ErrorCode error = druloSecondConnection.getErrorCode();
        if(!error.isAllOK()){
            throw new DruloException(error.getErrorCode());
        }

    }


    /**
     * Read the last measured values from the DRULO.
     *
     * @param startPosition Representing the position in the Flash memory.
     * @param endPosition Representing the last position in the Flash memory.
     * @param maxPreassure The max. value of the measured parameter.
     * @return The last measured pressure values inside a float array.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloCheckSumException The checksum of a read package is not correct.
     */
    @Override
    public float[] getMeasurement(int startPosition, int endPosition, int maxPreassure) throws
            DruloCheckSumException, DruloException, SerialConnectionException{

        float[] result = null;
        int iterationCount = startPosition;
        // Positions per request: 1000 normally, and 200 while a chunk would cross one of the
        // borders in isBankBorderInside, plus four more chunks after that.
        int loopStep = 1000;
        // Counts the extra 200-step chunks still owed after leaving a border. It is armed to 4
        // only when it is 0, so staying on a border does not restart it.
        int borderSemaphore = 0;

        // Worked example: at 57000 the 1000-position window 57000..57999 holds 57344, so only
        // 57000..57199 is read. The window 57200..57399 still holds it. From 57400 the window no
        // longer does, yet four more 200-position chunks follow before the step goes back to 1000.
        // The border test uses the step left from the previous pass, so after a switch to 200 only
        // a 200-position window is checked.
        do{
                try{
                //Bank border check.
                if(isBankBorderInside(iterationCount,iterationCount+(loopStep-1))){
                    loopStep = 200;
                    if(borderSemaphore == 0){borderSemaphore = 4;}
                }else{
                    if( borderSemaphore > 0){
                         loopStep = 200;
                         borderSemaphore--;
                    }else{   //The bordersemaphore are expire...
                        loopStep = 1000;
                        borderSemaphore = 0;
                    }
                }//else bank check

                if(result == null){
                    int tempEnd = 0;
                    // A chunk ends at iterationCount+loopStep-1, or at endPosition for the last,
                    // shorter chunk. For example, iterationCount 0, endPosition 2499 and step 1000
                    // give 0..999, 1000..1999 and then 2000..2499.
                    if(endPosition-iterationCount >= loopStep){
                        tempEnd = iterationCount+loopStep-1;
                    }else{
                        tempEnd = endPosition;
                    }
                    result = getSaveMeasurement(iterationCount,tempEnd,loopStep,maxPreassure);
                    // Each successful chunk sets the timeout to 180 for the next request. A
                    // tolerated error raises it to 260, and the end of the loop sets it to 100.
                    druloSecondConnection.setTimeout(180);
                }else{
                    float[] temp = null;
                    int tempEnd = 0;
                    if(endPosition-iterationCount >= loopStep){
                        tempEnd = iterationCount+loopStep-1;
                    }else{
                        tempEnd = endPosition;
                    }
                    temp = getSaveMeasurement(iterationCount,tempEnd,loopStep,maxPreassure);
                    // Chunks are appended in reading order, so result holds the samples of
                    // startPosition..endPosition in sequence, two positions per sample.
                    result = DruloUtilities.connectArrays(result,temp,0,temp.length);
                    druloSecondConnection.setTimeout(180);
                }//if result==null .:. else
            }catch(DruloException e){
                druloSecondConnection.setTimeout(260);
                // Reset so the border test for the retried position starts again from a
                // 1000-position window.
                loopStep = 1000;
                // Only the texts ending in "-> 92" from either identifier and the "All OK " text
                // are retried. Every other DruloException leaves the method wrapped in a new
                // DruloException. That includes a checksum mismatch, which getMeasuredValues
                // delivers as a DruloException starting with "Connection error!". A
                // SerialConnectionException is not caught here and passes straight through.
                if( (! e.getMessage().equalsIgnoreCase("Identifier DRULO-IrDA Error: -> 92")) &
                    (! e.getMessage().equalsIgnoreCase("Identifier DRULO-Slave Error: -> 92")) &
                    (! e.getMessage().equalsIgnoreCase("All OK "))
                  ){throw new DruloException(e);}
                //Retry the same position.
                continue;
            }
            // Reached only after a successful chunk. The catch leaves through continue, which in a
            // do-while jumps to the while test, so iterationCount stays on the failed position.
            iterationCount+=loopStep;
        }while(iterationCount < endPosition);
        druloSecondConnection.setTimeout(100);
        return result;

    }

    /**
     * Read the autostart measurement values.
     *
     * @param maxPreassure The max. value of the measured parameter.
     * @return The last measured pressure value.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
    @Override
    public float getTestMeasurement(int maxPreassure)throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'Y';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        // Waits half a second between the command and the read. An interrupt ends the wait early
        // and is ignored.
        try{Thread.sleep(500);}catch(InterruptedException ex){}
        temp = druloSecondConnection.readData();

        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            if(s.length() > 0){

                try{
                    // Chars 0 and 1 form one raw value, high char first, scaled as in
                    // getMeasuredValues; for example, raw 32767 gives maxPreassure.
                    int resultInt = (int)((s.charAt(0) << 8) + ((int)(s.charAt(1)) & 0xff));
                    float resultfloat = ((float)maxPreassure/(float)32767)*(float)resultInt;
                    return resultfloat;
                }catch(Exception ex){   //Exception while read the real data.
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }//try .:. catch

            }else{throw new DruloException(error.getErrorCode());}

        }else{
            throw new DruloException(error.getErrorCode());
        }

    }

    /**
     * Read the most settings from the DRULO.
     *
     * @return  The most informations about the DRULO.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public DruloSystemInfo getDruloInfo()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'S';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // Reply layout: 0..1 ser, 2 softStand, 3..4 dru, 5..7 date, 8..9 bat, 10 batFlag,
            // 11..14 lfd, then 15..36 eleven 2-byte calibration values. At least 37 chars are
            // needed.
            if(s.length() > 36){
                try{
                    byte[] ser = new byte[4];
                    ser[0] =  (byte)0;
                    ser[1] =  (byte)0;
                    ser[2] =  (byte)s.charAt(0);
                    ser[3] =  (byte)s.charAt(1);

                    int softStand = (int)(s.charAt(2)) & 0xff;

                    byte[] dru = new byte[4];   //Drulo File old size.
                    dru[0] =  (byte)0;
                    dru[1] =  (byte)0;
                    dru[2] =  (byte)s.charAt(3);
                    dru[3] =  (byte)s.charAt(4);

                    // The date has no time part; hour, minute and second are passed as 0.
                    int year = (int)(s.charAt(5));
                    int month = (int)(s.charAt(6));
                    int day = (int)(s.charAt(7));

                    byte[] bat = new byte[4];
                    bat[0] =  (byte)0;
                    bat[1] =  (byte)0;
                    bat[2] =  (byte)s.charAt(8);
                    bat[3] =  (byte)s.charAt(9);

                    int batFlag = (int)(s.charAt(10)) & 0xff;

                    byte[] lfd = new byte[4];
                    lfd[0] =  (byte)s.charAt(11);
                    lfd[1] =  (byte)s.charAt(12);
                    lfd[2] =  (byte)s.charAt(13);
                    lfd[3] =  (byte)s.charAt(14);


                    short[] kaliwerte = new short[11];
                    byte[] kal = new byte[4];
                    for(int i = 0;i<kaliwerte.length;i++){
                        kal[0] =  (byte)0;
                        kal[1] =  (byte)0;
                        // Value i sits at 15+2i and 16+2i, so the last one (i 10) is at 35 and 36.
                        // The cast to short keeps the low 16 bits, so a result above 32767 from
                        // byteArrayToInt becomes negative.
                        kal[2] =  (byte)s.charAt(15+2*i);
                        kal[3] =  (byte)s.charAt(16+2*i);
                        kaliwerte[i] = (short)DruloUtilities.byteArrayToInt(kal);
                    }
                    return new DruloSystemInfo(DruloUtilities.byteArrayToInt(ser), DruloUtilities.byteArrayToInt(dru),
                                            DruloUtilities.parseIntToDate(year,month,day,0,0,0),
                                            kaliwerte,
                                            DruloUtilities.byteArrayToInt(lfd), softStand, DruloUtilities.byteArrayToInt(bat), batFlag);
                }catch(Exception ex){   //Exception while read the real data.
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }//try .:. catch
            }else{throw new DruloException(error.getErrorCode());}
        }else{
            throw new DruloException(error.getErrorCode());
        }

   }

    /**
     * Set the parameter of the DRULO for all settings.
     *
     * @param para  The parameter objet with the new settings for the DRULO.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public void setDruloParameter(DruloSystemParameter para)throws SerialConnectionException, DruloException{

        byte[] array = para.toByteArray();

        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'P';

        byte[] check = DruloUtilities.countCheckSum(array,0,array.length);

        b = DruloUtilities.connectArrays(b,array);
        b = DruloUtilities.connectArrays(b,check);
        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(!error.isAllOK()){
            throw new DruloException(error.getErrorCode());
        }

   }

    /**
     * Read the last measured value of the DRULO.
     *
     * @param maxPreassure  For calculation the last measured value of the drulo.
     * @return The last measureted value of the DRULO as DruloActuelValue objekt.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public DruloActuelValue getActualMeasuredValue(int maxPreassure)throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'A';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();

        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        // The 550 ms wait comes after the read and before the error code is taken. An interrupt
        // ends it early and is ignored.
        try{Thread.sleep(550);}catch(InterruptedException ex){}
        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // Reply: 0 messInfo; 1..2, 3..4 and 5..6 actual, min and max, each scaled by
            // maxPreassure/32767; 7..10 lfdMeas; 11 the state byte. At least 12 chars are needed.
            if(s.length() > 11){

                int messInfo = (int)(s.charAt(0)) & 0xff;
                float actualMeas = ((float)maxPreassure/(float)32767)*(float)((s.charAt(1) << 8) + ((int)(s.charAt(2)) & 0xff));
                float minMeas = ((float)maxPreassure/(float)32767)*(float)((s.charAt(3) << 8) + ((int)(s.charAt(4)) & 0xff));
                float maxMeas = ((float)maxPreassure/(float)32767)*(float)((s.charAt(5) << 8) + ((int)(s.charAt(6)) & 0xff));

                byte[] messwert = new byte[4];
                messwert[0] =  (byte)((int)(s.charAt(7)) & 0xff);
                messwert[1] =  (byte)((int)(s.charAt(8)) & 0xff);
                messwert[2] =  (byte)((int)(s.charAt(9)) & 0xff);
                messwert[3] =  (byte)((int)(s.charAt(10)) & 0xff);
                int lfdMeas = DruloUtilities.byteArrayToInt(messwert);

                // Integer division by 8 keeps the top five bits of the state byte; for example,
                // 0x2B (43) gives 5.
                int mwState = ((int)(s.charAt(11)) & 0xff)/8;

                return new DruloActuelValue(messInfo,
                                            lfdMeas, actualMeas, minMeas, maxMeas,
                                            mwState);

            }else{throw new DruloException(error.getErrorCode());}
        }else{
            throw new DruloException(error.getErrorCode());
        }

   }

    /**
     * The last measured informations (start time, end time,
     * time intervall) will be readed and returned here.
     *
     * @return The informations about the last 40 measurements inside a HashMap.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public HashMap<Integer, Object> getMeasuredInfo()throws SerialConnectionException, DruloException{

        // getMeasuredInfo1 runs first because it refreshes measuredInfoStart and measuredInfoStop
        // from the device. The decision below reads those fresh values.
        try{
            HashMap<Integer, Object> result = getMeasuredInfo1();
            // 99 in both fields means the device holds no measurement, and null is returned here
            // rather than an empty map. The fields also start at 99 before any read.
            if((measuredInfoStart==99) && ((measuredInfoStop==99) )){return null;}
            // Only the first set is used when start <= stop and they are less than 20 apart, e.g.
            // start 3 and stop 10. A wrapped pair such as start 15 and stop 4, or a stop of 20 or
            // more, also merges the second set's entries, which are keyed from 20.
            if(((measuredInfoStop - measuredInfoStart) < 20) & (measuredInfoStart <= measuredInfoStop)){
                //only first!
                return result;
            }else{
                //check also second Info.
                result.putAll(getMeasuredInfo2());
                return result;
            }
        }catch(Exception ex){
            // Any failure from either read, including a SerialConnectionException, leaves as a
            // DruloException with the cause's message appended.
            throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
        }

   }

    /**
     * The informations about the last measurement (start time, end time,
     * time intervall) will be readed and returned here.
     *
     * @param measurementId The Id/Number of the wanted Measurement.
     * @return The informations about the wanted measurement.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public DruloMeasuredStoreInfo getActualMeasuredInfo(int measurementId) throws SerialConnectionException, DruloException{

       // Ids below 20 are read from the 'I' block and ids from 20 upward from the 'i' block. 99
       // means no measurement and gives null without sending any request.
       try{
            if(measurementId == 99){return null;}   //there is no measuring..
            if(measurementId < 20){   //Measurement is from the first set...
                return getActualMeasuredInfo1(measurementId);
            }else{   //check also the second Info-Set.
                return getActualMeasuredInfo2(measurementId);
            }
        }catch(Exception ex){
            // Any failure, including a SerialConnectionException, is rewrapped as a
            // DruloException.
            throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
        }
   }

    /**
     * Reset the connected DRULO.
     *
     * @return true on success.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public boolean resetDrulo()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'l';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            if(s.length() > 0){
                try{
                    // Only a first char of 0x01 means success; any other value returns false,
                    // while an empty reply throws.
                    if(s.charAt(0) == 0x01){
                        return true;
                    }else{
                        return false;
                    }
                }catch(Exception ex){   //Exception while read the real data.
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }//try .:. catch
            }else{throw new DruloException(error.getErrorCode());}
        }else{
            throw new DruloException(error.getErrorCode());
        }

   }

    /**
     * Returns the Version of the attached Reader.
     *
     * @return The Reader Version.
     * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
     * @exception DruloException An exception with the connect to the Drulo or the received data.
     */
   @Override
   public String getReaderVersion()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'V';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // The version is the two char codes in decimal joined by "|"; for example, codes 2 and
            // 15 give "2|15". Fewer than 2 chars gives "" rather than an exception.
            if(s.length() > 1){
                temp = new StringBuffer(3);
                temp.append((int)(s.charAt(0))).append("|").append((int)(s.charAt(1)));
                return temp.toString();
            }else{return "";}
        }else{
            throw new DruloException(error.getErrorCode());
        }

   }

 /**
  * Reset the measurement buffer from the DRULO.
  * Clean every stored measurement data.
  *
  * @return true on success.
  * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
  * @exception DruloException An exception with the connect to the Drulo or the received data.
  */
  @Override
  public boolean clearMeasurementBuffer()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'L';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
                s = temp.toString();
                s = s.replaceAll("warte ","");
                temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            if(s.length() > 0){
                // Only a first char of 0x01 means success; any other value returns false, while an
                // empty reply throws.
                if(s.charAt(0) == 0x01){
                    return true;
                }else{
                    return false;
                }
            }else{throw new DruloException(error.getErrorCode());}
        }else{throw new DruloException(error.getErrorCode());}
  }

  /**
   * The realtime values while measurement will be readed here.
   *
   * @param   maxPreassure    For the correct conversion from bin to preassure value.
   * @return The realtime values objekt.
   * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
   * @exception DruloException An exception with the connect to the Drulo or the received data.
   */
  @Override
  public DruloRealtimeValues getMeasurementRealtimeData(int maxPreassure) throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'m';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            try{
                // Needs at least 26 chars: chars 0 and 1 are passed as they are, 2..5 hold measId,
                // and ten 2-byte samples follow at 6..25. A shorter reply gives null instead of an
                // exception.
                if(s.length() > 25){

                    byte[] messwert = new byte[4];
                    messwert[0] =  (byte)((int)(s.charAt(2)) & 0xff);
                    messwert[1] =  (byte)((int)(s.charAt(3)) & 0xff);
                    messwert[2] =  (byte)((int)(s.charAt(4)) & 0xff);
                    messwert[3] =  (byte)((int)(s.charAt(5)) & 0xff);
                    
                    int measId= DruloUtilities.byteArrayToInt(messwert);
                    float[] b2 = new float[10];
                    b2[0] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(6) << 8) + ((int)(s.charAt(7)) & 0xff));
                    b2[1] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(8) << 8) + ((int)(s.charAt(9)) & 0xff));
                    b2[2] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(10) << 8) + ((int)(s.charAt(11)) & 0xff));
                    b2[3] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(12) << 8) + ((int)(s.charAt(13)) & 0xff));
                    b2[4] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(14) << 8) + ((int)(s.charAt(15)) & 0xff));
                    b2[5] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(16) << 8) + ((int)(s.charAt(17)) & 0xff));
                    b2[6] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(18) << 8) + ((int)(s.charAt(19)) & 0xff));
                    b2[7] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(20) << 8) + ((int)(s.charAt(21)) & 0xff));
                    b2[8] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(22) << 8) + ((int)(s.charAt(23)) & 0xff));
                    b2[9] = ((float)maxPreassure/(float)32767)*(float)((s.charAt(24) << 8) + ((int)(s.charAt(25)) & 0xff));
                    
                    DruloRealtimeValues val  = new DruloRealtimeValues(s.charAt(0), (short)s.charAt(1),
                                                                       measId, b2);
                    return val;

                }else{ //No Data receive!!
                    return null;
                }

            }catch(Exception ex){   //Exception while read the real data.
                // Unlike the other methods, this message does not carry the cause's text.
                throw new DruloException("Connection error! Try it again.");
            }//try .:. catch
        }else{
            throw new DruloException(error.getErrorCode());
        }

  }

  /**
   * Here you can send a simple short text msg to the DRULO.
   *
   * @param   infoText    The text msg.
   * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
   * @exception DruloException An exception with the connect to the Drulo or the received data.
   */
  @Override
  public void setInfoText(String infoText)throws SerialConnectionException, DruloException{

        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'u';

            if(infoText != ""){
                // Fixed 100-byte field: longer text is cut at 100 chars, shorter text leaves the
                // remaining bytes 0, and each char keeps only its low 8 bits.
                byte[] array = new byte[100];
                for(int i = 0;i<100;i++){
                    if(i<infoText.length()){
                        array[i] = (byte)infoText.charAt(i);
                    }
                }

                // The checksum covers all 100 bytes, padding included.
                byte[] check = DruloUtilities.countCheckSum(array,0,array.length);

                b = DruloUtilities.connectArrays(b,array);
                b = DruloUtilities.connectArrays(b,check);

                try{
                    druloSecondConnection.writeData(b);
                }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

                ErrorCode error = druloSecondConnection.getErrorCode();
                if(!error.isAllOK()){
                    throw new DruloException(error.getErrorCode());
                }
            }//if

  }

 /**
  * Here you can get the simple short text msg from the DRULO.
  *
  * @return The text msg from the Drulo.
  * @exception SerialConnectionException Problems with th read or write operation on the serial connection.
  * @exception DruloException An exception with the connect to the Drulo or the received data.
  */
  @Override
  public String getInfoText()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'U';

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();

        if(error.isAllOK()){
            try{
                // At least 100 chars are needed, otherwise "" is returned. The whole cleaned reply
                // is copied, and trim() removes the zero padding setInfoText leaves, since it
                // drops leading and trailing chars up to U+0020.
                if(s.length() >= 100){
                    temp = new StringBuffer(100);
                    for(int i=0;i<s.length();i++){
                        temp.append(s.charAt(i));
                    }
                    return temp.toString().trim();
                }else{
                    return "";
                }
            }catch(Exception ex){   //Exception while read the real data.
                throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
            }//try .:. catch
        }else{
            throw new DruloException(error.getErrorCode());
        }

   }


    //private help functions
    /**
     * Reads the last measurement informations.
     * One of the first twenty measurements
     * will be returned inside a DruloMeasuredStoreInfo Object.
     *
     * @param measurementId The Id/Number of the wanted Measurement.
     * @return The informations about the wanted measurement.
     * @throws Model.com.SerialConnectionException
     * @throws DruloException
     */
    private DruloMeasuredStoreInfo getActualMeasuredInfo1(int measurementId)throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'I';
        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }
        ErrorCode error = druloSecondConnection.getErrorCode();

        if(error.isAllOK()){

            // Reply: a start index, a stop index, then 20 records of 48 bytes (960 bytes), so at
            // least 962 chars are needed.
            if(s.length() > 961){
                DruloMeasuredStoreInfo info = null;
                int start = (int)(s.charAt(0)) & 0xff;
                int stop = (int)(s.charAt(1)) & 0xff;
                // These fields feed getMeasuredInfo, and every 'I' or 'i' read overwrites them.
                this.measuredInfoStart = start;
                this.measuredInfoStop = stop;

                // A record is returned when both indices are set. Record 0 is always returned,
                // even when the indices are 99.
                if(((start != 99) && (stop != 99)) || (measurementId == 0)){

                    // Drops the two index chars so that record n starts at offset 48*n.
                    s = s.substring(2,s.length());
                    if(stop > 19){stop = 19;}
                    byte[] infoFiles = new byte[960];// [ 20 * 48];
                    for(int i = 0;i < infoFiles.length;i++){
                        infoFiles[i] = (byte)((int)(s.charAt(i)) & 0xff);
                    }

                    // Runs exactly once, over the 48 bytes of record measurementId; for example,
                    // id 3 covers 144..191.
                    for(int i = 48*measurementId;i < 48*(measurementId+1) ;i+=48){
                        // Fields not set below keep the values passed to this constructor;
                        // temperatures are not set in this method.
                        info = new DruloMeasuredStoreInfo(null,null,null,-1,-1,0,-1,-1,-1);

                        // Record layout: 0..5 start date, 6..11 end date, 12..14 interval h/m/s,
                        // 15..18 start pointer, 19..22 end pointer, 23..26 value count, 27..28
                        // battery, 29..30 and 31..32 air pressure at start and stop. Only the year
                        // byte is masked to 0..255.
                        int year = (int)(infoFiles[i]) & 0xff;
                        int month = (int)(infoFiles[i+1]);
                        int day = (int)(infoFiles[i+2]);
                        int hour = (int)(infoFiles[i+3]);
                        int min = (int)(infoFiles[i+4]);
                        int sec = (int)(infoFiles[i+5]);
                        info.setStartTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                        year = (int)(infoFiles[i+6]) & 0xff;
                        month = (int)(infoFiles[i+7]);
                        day = (int)(infoFiles[i+8]);
                        hour = (int)(infoFiles[i+9]);
                        min = (int)(infoFiles[i+10]);
                        sec = (int)(infoFiles[i+11]);
                        info.setEndTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                        hour = (int)(infoFiles[i+12]);
                        min = (int)(infoFiles[i+13]);
                        sec = (int)(infoFiles[i+14]);
                        info.setIntervallTime(new DruloIntervalTime(hour, min, sec));

                        byte[] longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+15];
                        longByte[1] = (byte)infoFiles[i+16];
                        longByte[2] = (byte)infoFiles[i+17];
                        longByte[3] = (byte)infoFiles[i+18];
                        info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+19];
                        longByte[1] = (byte)infoFiles[i+20];
                        longByte[2] = (byte)infoFiles[i+21];
                        longByte[3] = (byte)infoFiles[i+22];
                        info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+23];
                        longByte[1] = (byte)infoFiles[i+24];
                        longByte[2] = (byte)infoFiles[i+25];
                        longByte[3] = (byte)infoFiles[i+26];
                        info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+27];
                        longByte[3] = (byte)infoFiles[i+28];
                        info.setBatteryVoltage(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+29];
                        longByte[3] = (byte)infoFiles[i+30];
                        info.setAirPressureStart(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+31];
                        longByte[3] = (byte)infoFiles[i+32];
                        info.setAirPressureStop(DruloUtilities.byteArrayToInt(longByte));

                    }//for

                    return info;
                }else{   //No measured value inside (first or second set?).
                     return null;
                }
            }else{
                throw new DruloException(error.getErrorCode());
            }

        }else{
            throw new DruloException(error.getErrorCode());
        }

    }//getActualMeasuredInfo1()

    /**
     * Reads the last measurement informations.
     * One of the twenty-first to the last measurements
     * will be returned inside a DruloMeasuredStoreInfo Object.
     *
     * @param measurementId The Id/Number of the wanted Measurement.
     * @return The informations about the wanted measurement.
     * @throws Model.com.SerialConnectionException
     * @throws DruloException
     */
    private DruloMeasuredStoreInfo getActualMeasuredInfo2(int measurementId)throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'i';
        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}
        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            if(s.length() > 961){
                DruloMeasuredStoreInfo info = null;
                int start = (int)(s.charAt(0)) & 0xff;
                int stop = (int)(s.charAt(1)) & 0xff;
                this.measuredInfoStart = start;
                this.measuredInfoStop = stop;
                // The 'i' block holds entries only when stop is above 19, meaning more than 20
                // measurements are indexed.
                if((start != 99) && (stop != 99) && (stop > 19)){
                    start = 0;
                    stop = stop - 20;
                    s = s.substring(2,s.length());
                    byte[] infoFiles = new byte[960];// [ 20 * 48];
                    for(int i = 0;i < infoFiles.length;i++){
                        infoFiles[i] = (byte)((int)(s.charAt(i)) & 0xff);
                    }

                    //The second set starts with the measurement Id 20.
                    for(int i = 48*(measurementId-20);i < 48*(measurementId-20+1) ;i+=48){
                        // Id 20 maps to offset 0 in this block, and id 25 maps to offset 240.
                        info = new DruloMeasuredStoreInfo(null,null,null,-1,-1,0,-1,-1,-1);

                        int year = (int)(infoFiles[i]) & 0xff;
                        int month = (int)(infoFiles[i+1]);
                        int day = (int)(infoFiles[i+2]);
                        int hour = (int)(infoFiles[i+3]);
                        int min = (int)(infoFiles[i+4]);
                        int sec = (int)(infoFiles[i+5]);
                        info.setStartTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                        year = (int)(infoFiles[i+6]) & 0xff;
                        month = (int)(infoFiles[i+7]);
                        day = (int)(infoFiles[i+8]);
                        hour = (int)(infoFiles[i+9]);
                        min = (int)(infoFiles[i+10]);
                        sec = (int)(infoFiles[i+11]);
                        info.setEndTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                        hour = (int)(infoFiles[i+12]);
                        min = (int)(infoFiles[i+13]);
                        sec = (int)(infoFiles[i+14]);
                        info.setIntervallTime(new DruloIntervalTime(hour, min, sec));
                        
                        byte[] longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+15];
                        longByte[1] = (byte)infoFiles[i+16];
                        longByte[2] = (byte)infoFiles[i+17];
                        longByte[3] = (byte)infoFiles[i+18];
                        info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+19];
                        longByte[1] = (byte)infoFiles[i+20];
                        longByte[2] = (byte)infoFiles[i+21];
                        longByte[3] = (byte)infoFiles[i+22];
                        info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+23];
                        longByte[1] = (byte)infoFiles[i+24];
                        longByte[2] = (byte)infoFiles[i+25];
                        longByte[3] = (byte)infoFiles[i+26];
                        info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+27];
                        longByte[3] = (byte)infoFiles[i+28];
                        info.setBatteryVoltage(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+29];
                        longByte[3] = (byte)infoFiles[i+30];
                        info.setAirPressureStart(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+31];
                        longByte[3] = (byte)infoFiles[i+32];
                        info.setAirPressureStop(DruloUtilities.byteArrayToInt(longByte));

                    }//for
                    return info;
                }else{   //No measured value inside (first or second set?).
                    return null;
                }
            }else{
                throw new DruloException(error.getErrorCode());
            }
        }else{
            throw new DruloException(error.getErrorCode());
        }

    }//getActualMeasuredInfo2()

    /**
     * Reads the last measurement informations.
     * Up to the maximal first twenty measurements
     * will be returned inside a HashMap Object.
     *
     * @return The found measurement informations, keyed by their Id.
     * @throws Model.com.SerialConnectionException
     * @throws DruloException
     */
    private HashMap<Integer, Object> getMeasuredInfo1()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        // Keys are record numbers 0..19. Only records whose start time is before their end time
        // are added, so the keys can have gaps.
        HashMap<Integer, Object> result = new HashMap<Integer, Object>(20);
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'I';
        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

        temp = druloSecondConnection.readData();
        if(temp != null) {
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){

            if(s.length() > 961){
                int start = (int)(s.charAt(0)) & 0xff;
                int stop = (int)(s.charAt(1)) & 0xff;
                int tempStop = 0;
                this.measuredInfoStart = start;
                this.measuredInfoStop = stop;
                if((start != 99) && (stop != 99)){
                       s = s.substring(2,s.length());
                       // Stop below start means the indices have wrapped, so all 20 records are
                       // scanned. Otherwise start..stop is scanned with stop capped at 19; for
                       // example, start 2 and stop 25 scans 2..19.
                       if(stop < start){
                            start = 0;
                            tempStop = 19;
                        }else{
                            if(stop > 19){tempStop = 19;}
                            else{tempStop = stop;}
                        }
                        byte[] infoFiles = new byte[960];// [ 20 * 48];
                        for(int i = 0;i < infoFiles.length;i++){
                            infoFiles[i] = (byte)((int)(s.charAt(i)) & 0xff);
                        }

                        // i steps through record offsets, and i/48 is the record number used as
                        // the key.
                        for(int i = 48*start;i < 48*(tempStop+1) ;i+=48){
                            DruloMeasuredStoreInfo info = new DruloMeasuredStoreInfo(null,null,null,-1,-1,0,-1,-1,-1);

                            int year = (int)(infoFiles[i]) & 0xff;
                            int month = (int)(infoFiles[i+1]);
                            int day = (int)(infoFiles[i+2]);
                            int hour = (int)(infoFiles[i+3]);
                            int min = (int)(infoFiles[i+4]);
                            int sec = (int)(infoFiles[i+5]);
                            info.setStartTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                            year = (int)(infoFiles[i+6]) & 0xff;
                            month = (int)(infoFiles[i+7]);
                            day = (int)(infoFiles[i+8]);
                            hour = (int)(infoFiles[i+9]);
                            min = (int)(infoFiles[i+10]);
                            sec = (int)(infoFiles[i+11]);
                            info.setEndTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                            hour = (int)(infoFiles[i+12]);
                            min = (int)(infoFiles[i+13]);
                            sec = (int)(infoFiles[i+14]);
                            info.setIntervallTime(new DruloIntervalTime(hour, min, sec));

                            byte[] longByte = new byte[4];
                            longByte[0] = (byte)infoFiles[i+15];
                            longByte[1] = (byte)infoFiles[i+16];
                            longByte[2] = (byte)infoFiles[i+17];
                            longByte[3] = (byte)infoFiles[i+18];
                            info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                            longByte = new byte[4];
                            longByte[0] = (byte)infoFiles[i+19];
                            longByte[1] = (byte)infoFiles[i+20];
                            longByte[2] = (byte)infoFiles[i+21];
                            longByte[3] = (byte)infoFiles[i+22];
                            info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                            longByte = new byte[4];
                            longByte[0] = (byte)infoFiles[i+23];
                            longByte[1] = (byte)infoFiles[i+24];
                            longByte[2] = (byte)infoFiles[i+25];
                            longByte[3] = (byte)infoFiles[i+26];
                            info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));

                            longByte = new byte[4];
                            longByte[0] = 0; //Only the hight-2byte rest 0.
                            longByte[1] = 0;
                            longByte[2] = (byte)infoFiles[i+27];
                            longByte[3] = (byte)infoFiles[i+28];
                            info.setBatteryVoltage(DruloUtilities.byteArrayToInt(longByte));

                            longByte = new byte[4];
                            longByte[0] = 0; //Only the hight-2byte rest 0.
                            longByte[1] = 0;
                            longByte[2] = (byte)infoFiles[i+29];
                            longByte[3] = (byte)infoFiles[i+30];
                            // First-set entries always report air pressure -1 and temperatures
                            // -999999, whatever bytes 29..32 hold.
                            info.setAirPressureStart(-1);  //Only for the second set.

                            longByte = new byte[4];
                            longByte[0] = 0; //Only the hight-2byte rest 0.
                            longByte[1] = 0;
                            longByte[2] = (byte)infoFiles[i+31];
                            longByte[3] = (byte)infoFiles[i+32];
                            info.setAirPressureStop(-1); //Only for the second set.

                            info.setTemperatureStart(-999999); //Only for the second set.
                            info.setTemperatureStop(-999999);  //Only for the second set.

                            if(i == 0){
                                // The start time must be strictly before the end time, so a record
                                // with equal times is not added.
                                if(info.getStartTime().before(info.getEndTime())){
                                    result.put(new Integer(0),info);
                                }
                            }else{
                                if(info.getStartTime().before(info.getEndTime())){
                                    result.put(new Integer(i/48),info);
                                }
                            }

                        }//for
                        return result;

                    }else{   //No measured value inside (first set).
                        // With no measurement (99) an empty map is returned, not null.
                        return result;
                    }

            }else{
                throw new DruloException(error.getErrorCode());
            }

        }else{
            throw new DruloException(error.getErrorCode());
        }

    }//getMeasuredInfo1()

    /**
     * Reads the last measurement informations.
     * From the twenty-first to the last measurements
     * will be returned inside a HashMap Object.
     *
     * @return The found measurement informations, keyed by their Id.
     * @throws Model.com.SerialConnectionException
     * @throws DruloException
     */
    private HashMap<Integer, Object> getMeasuredInfo2()throws SerialConnectionException, DruloException{

        StringBuffer temp = null;
        String s = "";
        HashMap<Integer, Object> result = new HashMap<Integer, Object>(20);
        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'i';
        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

        temp = druloSecondConnection.readData();
        if(temp != null) {
            s = temp.toString();
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){

            if(s.length() > 961){
                int start = (int)(s.charAt(0)) & 0xff;
                int stop = (int)(s.charAt(1)) & 0xff;
                this.measuredInfoStart = start;
                this.measuredInfoStop = stop;
                if((start != 99) && (stop != 99)){
                    // Same wrap rule as the first set: start above stop scans all 20 records. A
                    // stop above 19 scans records 0..stop-20, e.g. stop 23 gives 0..3. Otherwise
                    // start..stop is used as given.
                    if(start > stop){
                        start = 0;
                        stop = 19;
                    }else{
                        if(stop > 19){
                            start = 0;
                            stop = stop - 20;
                        }
                    }
                    
                    s = s.substring(2,s.length());
                    byte[] infoFiles = new byte[960];// [ 20 * 48];
                    for(int i = 0;i < infoFiles.length;i++){
                        infoFiles[i] = (byte)((int)(s.charAt(i)) & 0xff);
                    }

                    for(int i = 48*start;i < 48*(stop+1) ;i+=48){
                        DruloMeasuredStoreInfo info = new DruloMeasuredStoreInfo(null,null,null,-1,-1,0,-1,-1,-1);

                        // Unlike the first set, the year byte is not masked here and the air
                        // pressure values are stored.
                        int year = (int)(infoFiles[i]);
                        int month = (int)(infoFiles[i+1]);
                        int day = (int)(infoFiles[i+2]);
                        int hour = (int)(infoFiles[i+3]);
                        int min = (int)(infoFiles[i+4]);
                        int sec = (int)(infoFiles[i+5]);
                        info.setStartTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                        year = (int)(infoFiles[i+6]);
                        month = (int)(infoFiles[i+7]);
                        day = (int)(infoFiles[i+8]);
                        hour = (int)(infoFiles[i+9]);
                        min = (int)(infoFiles[i+10]);
                        sec = (int)(infoFiles[i+11]);
                        info.setEndTime(DruloUtilities.parseIntToDate(year,month,day,hour,min,sec));

                        hour = (int)(infoFiles[i+12]);
                        min = (int)(infoFiles[i+13]);
                        sec = (int)(infoFiles[i+14]);
                        info.setIntervallTime(new DruloIntervalTime(hour, min, sec));

                        byte[] longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+15];
                        longByte[1] = (byte)infoFiles[i+16];
                        longByte[2] = (byte)infoFiles[i+17];
                        longByte[3] = (byte)infoFiles[i+18];
                        info.setStartPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+19];
                        longByte[1] = (byte)infoFiles[i+20];
                        longByte[2] = (byte)infoFiles[i+21];
                        longByte[3] = (byte)infoFiles[i+22];
                        info.setEndPointerAddress(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = (byte)infoFiles[i+23];
                        longByte[1] = (byte)infoFiles[i+24];
                        longByte[2] = (byte)infoFiles[i+25];
                        longByte[3] = (byte)infoFiles[i+26];
                        info.setMeasuredValueCount(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+27];
                        longByte[3] = (byte)infoFiles[i+28];
                        info.setBatteryVoltage(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+29];
                        longByte[3] = (byte)infoFiles[i+30];
                        info.setAirPressureStart(DruloUtilities.byteArrayToInt(longByte));

                        longByte = new byte[4];
                        longByte[0] = 0; //Only the hight-2byte rest 0.
                        longByte[1] = 0;
                        longByte[2] = (byte)infoFiles[i+31];
                        longByte[3] = (byte)infoFiles[i+32];
                        info.setAirPressureStop(DruloUtilities.byteArrayToInt(longByte));

                       if(i == 0){
                            if(info.getStartTime().before(info.getEndTime())){
                                result.put(new Integer(20),info);
                            }
                        }else{
                            if(info.getStartTime().before(info.getEndTime())){
                                // Keys are shifted by 20, so record 0 of this block is measurement
                                // 20. This lets getMeasuredInfo merge both maps without key
                                // clashes.
                                result.put(new Integer((i/48)+20),info);
                            }
                        }

                    }//for
                    return result;

                }else{   //No measured value inside (second set).
                    // With no measurement (99) an empty map is returned, not null.
                    return result;
                }

            }else{
                throw new DruloException(error.getErrorCode());
            }

        }else{
            throw new DruloException(error.getErrorCode());
        }

    }//getMeasuredInfo2()

    /**
     * The last measured values in the given range
     * will returned here.
     *
     * @param startPosition Representing the position in the Flash memory.
     * @param endPosition Representing the last position in the Flash memory.
     * @param maxPreassure The max. value of the measured parameter.
     * @return The measured pressure values inside a float array.
     * @throws Model.com.SerialConnectionException
     * @throws DruloException
     * @throws Model.com.Drulo.Connection.DruloCheckSumException
     */
    private float[] getMeasuredValues(int startPosition, int endPosition, int maxPreassure) throws
        SerialConnectionException, DruloException, DruloCheckSumException{

        StringBuffer temp = null;
        String s = "";
        // Only startPosition is sent as the 4-byte payload. endPosition only decides how many
        // samples are taken from the fixed-size reply.
        byte[] array = DruloUtilities.intToByteArray(startPosition);

        byte[] b = new byte[3];
        b[0] = (byte)0xb2;
        b[1] = (byte)0xbc;
        b[2] = (byte)'D';

        byte[] check = DruloUtilities.countCheckSum(array,0,array.length);

        b = DruloUtilities.connectArrays(b,array);
        b = DruloUtilities.connectArrays(b,check);

        try{
            druloSecondConnection.writeData(b);
        }catch(SerialConnectionException ex){throw new SerialConnectionException("Error on writing Data to serial connection - \n"+ex.getMessage());}

        temp = druloSecondConnection.readData();
        if(temp != null){
            s = temp.toString(); //Convert all to String
            s = s.replaceAll("warte ","");
            temp = null;
        }

        ErrorCode error = druloSecondConnection.getErrorCode();
        if(error.isAllOK()){
            // Reply layout: 1000 data chars at 0..999, then the 4 checksum bytes at 1000..1003, so
            // at least 1004 chars are needed.
            if(s.length() > 1003){
                try{
                    // Two positions per sample: 0..999 gives (999+1-0)/2 = 500 samples. A
                    // 200-position chunk gives 100 samples and uses only the first 200 data chars.
                    float[] vec = new float[(int)(endPosition+1-startPosition)/2];
                    b = new byte[4];
                    b[0] = (byte)s.charAt(1000);
                    b[1] = (byte)s.charAt(1001);
                    b[2] = (byte)s.charAt(1002);
                    b[3] = (byte)s.charAt(1003);
                    // The checksum always covers all 1000 data chars, even when fewer of them are
                    // turned into samples.
                    boolean checkFlag = DruloUtilities.testCheckSum(s.substring(0,1000),
                                                                      DruloUtilities.byteArrayToInt(b));
                    int p = 0;
                    if(checkFlag){   //Wenn die Prüfsumme stimmt..
                        for(int i = 0;i<endPosition+1-startPosition;i+=2){
                            // The high char is shifted by 8 and the low char is masked to 8 bits;
                            // for example, chars 0x40 and 0x00 give 16384.
                            int resultInt = (int)((s.charAt(i) << 8) + ((int)(s.charAt(i+1)) & 0xff));
                            // Linear scale where 32767 maps to maxPreassure; for example, raw
                            // 16384 with maxPreassure 10 gives about 5.0.
                            float resultfloat = ((float)maxPreassure/(float)32767)*(float)resultInt;
                            vec[p]=resultfloat;
                            p++;
                        }//for

                    }else{   //Fehler: Checksum is not correct!!!
                        // Thrown inside the try, so the catch below turns it into a DruloException
                        // with "Checksum is not correct!" in its message. Callers never receive a
                        // DruloCheckSumException from this method.
                        throw new DruloCheckSumException("Checksum is not correct!");
                    }
                    return vec;

                }catch(Exception ex){
                    throw new DruloException("Connection error! Try it again. - \n"+ex.getMessage());
                }

            }else{
                // Also reached when the error code is OK but the reply is shorter than 1004 chars.
                // The exception then carries the OK code's text.
                throw new DruloException(error.getErrorCode());
            }
        }else{
            throw new DruloException(error.getErrorCode());
        }

    }

    /**
     * Checks the bufferpossition with the DRULO
     * and handle a save measurement.
     *
     * @param startPosition Representing the position in the Flash memory.
     * @param endPosition Representing the last position in the Flash memory.
     * @param loopStep The maximal count of positions to read at once.
     * @param maxPreassure The max. value of the measured parameter.
     * @return The measured pressure values inside a float array.
     * @throws Model.com.Drulo.Connection.DruloCheckSumException
     * @throws DruloException
     * @throws Model.com.SerialConnectionException
     */
    private float[] getSaveMeasurement(int startPosition, int endPosition, int loopStep, int maxPreassure) throws
          DruloCheckSumException, DruloException, SerialConnectionException{

            // Limits a request to at most loopStep positions, start inclusive; for example,
            // 0..1500 with step 1000 reads 0..999.
            if((endPosition-startPosition) >= loopStep){
                return getMeasuredValues(startPosition,startPosition+(loopStep-1),maxPreassure);
            }else{
                return getMeasuredValues(startPosition,endPosition,maxPreassure);
            }

    }

    /**
     * Checks the border ranges inside the measurement buffer.
     * @param startPosition The first position of the range.
     * @param endPosition The last position of the range.
     * @return true if already in a bankborder-range.
     */
    private boolean isBankBorderInside(int startPosition, int endPosition){

        //1. range check. -57344-
        if(( (57344 > startPosition) & (57344 < endPosition) )){return true;}

        //2. range check. -118784-
        if(( (118784 > startPosition) & (118784 < endPosition) )){return true;}

        //3. range check. -180224-
        if(( (180224 > startPosition) & (180224 < endPosition) )){return true;}

        //4. range check. -241664-
        if(( (241664 > startPosition) & (241664 < endPosition) )){return true;}

        //5. range check. -303104-
        if(( (303104 > startPosition) & (303104 < endPosition) )){return true;}

        //6. range check. -364544-
        if(( (364544 > startPosition) & (364544 < endPosition) )){return true;}

        //7. range check. -425984-
        if(( (425984 > startPosition) & (425984 < endPosition) )){return true;}

        // The borders are the seven values tested above, 61440 apart from 57344 to 425984. A
        // border counts only when it lies strictly between the two positions: 57000..57999 gives
        // true, while 57344..58343 gives false.
        return false;
    }

}
