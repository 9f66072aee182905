package Model.com.NewCon;

import Model.Utilitie.DruloUtilities;

/**
 * <b>Error Code Class</b>
 * get the array of the 8 bytes and will interpreted
 * state  = <BR />
 * 00000000 <BR/>
 * 00000000 <BR/>
 * 00000000 <BR/>
 * 00000000 <BR/>
 *
 */
public class ErrorCode {

    /**
     * Status bytes in pairs: an even index names the source (slave, master, IrDA, USB) and the
     * following odd index holds its value.
     */
    private byte[] test=new byte[8];

    private boolean allOK=true;

    public ErrorCode(byte[] b)
    {
        if(b.length==8)
        {
            // An 8-byte array is kept as given, so later changes by the caller show here. Other
            // lengths go through DruloUtilities.coppyArray into the 8-byte default.
            this.test=b;
        }else{
            DruloUtilities.coppyArray(b, this.test);
        }
        this.countErrorState(this.test);
    }

    
    private void countErrorState(byte[] b)
    {
        for(int i=0;i<b.length;i++)
        {
            // Bytes are signed, so values 128..255 read as negative and count as errors, just like
            // values above 1.
            if(i%2==1&&(b[i]>1||b[i]<0))
            {
                this.allOK=false;
            }
        }
    }

    /**
     * everything is ok if every odd byte is 0 or 1
     * @return boolean allOK
     */
    public boolean isAllOK() {
        return allOK;
    }

    /**
     * 
     * @return String with the whole error bytes (binary)
     */
    public String getErrorByte()
    {
        StringBuffer temp=new StringBuffer();

        for(int i=0;i<test.length;i++)
        {
            temp.append(DruloUtilities.toBitString(this.test[i])).append(":");
        }

        return temp.toString();
    }


    /**
     * Converts the first faulty odd byte into an error text consisting of
     * the name of the preceding identifier byte and the error value
     * @return String Error code
     */
    public String getErrorCode()
    {
        for(int i=0;i<test.length;i++)
        {
           if(i%2==1&&(test[i]>1||test[i]<0))
           {
                int fehler=this.test[i];
                if(test[i]<0)
                {
                    // Turns the signed byte into 0..255. For example, -25 becomes 231.
                    fehler=256+test[i];
                }
                // The name comes from the even byte before the faulty one. For example, index 7
                // uses identifier 6.
                return getErrorIdentidier((i-1))+"-> "+fehler;
           }
        }

        return getErrorIdentidier(-1);
    }

    /**
     * Method forr returning the corresponding name of the identifier-byte
     * 
     * @param ident Identifier-byte for the error code
     * @return String Name of the identifier-byte
     */
    private String getErrorIdentidier(int ident){
        switch(ident)
        {
            case -1:return "All OK ";
            case 0:return "Identifier DRULO-Slave Error: ";
            case 2:return "Identifier DRULO-Master Error: ";
            case 4:return "Identifier DRULO-IrDA Error: ";
            case 6:return "Identifier DRULO-USB Error: ";
            default:return "Identifier not known ";
        }
    }

    /**
     * @return String of the error bytes as characters
     */
    public String getErrorString()
    {
        String s="";

        for(int i=0;i<test.length;i++)
        {
            s=s+((char)test[i]);
        }

        return s;
    }

    
}
