/*
 * Collects the numeric codes of the Drulo command protocol as constants in one interface, so
 * callers can refer to them by name instead of repeating literals. The values fall into
 * transmission and data markers, a set of single-value commands typed as char, a second command
 * set typed as byte with names ending in V2, and a separate group for the GSM modem. Nothing here
 * holds state.
 */
package Model.com.Drulo.Connection;

/**
 * Diese Schnittstelle enthält alle wichtigen Befehle zum Drulo.
 *
 */

public interface DruloInstructions {

    /**
     * The two memory-bank selectors are 0 and 1; SET_GSM_MODEM_TIME below is also 0, so the
     * meaning of a zero byte depends on which group the caller is handling.
     */
    public static final byte INFO_TEXT_MEMORY_BANK_1 = 0x00;
    public static final byte INFO_TEXT_MEMORY_BANK_2 = 0x01;
    /**
     * Values above 0x7F need the (byte) cast to compile and are stored as negative numbers, e.g.
     * 0xB2 is held as -78, yet OutputStream.write(int) sends the low eight bits, 0xB2 again.
     */
    public static final byte BEGIN_TRANSMISSION_1 = (byte) 0xB2;
    public static final byte BEGIN_TRANSMISSION_2 = (byte) 0xBC;
    /**
     * As char these hold unsigned values: 0xD0 is 208, while a byte read as 0xD0 is -48, so an
     * incoming byte must be masked with 0xFF before it can equal this constant.
     */
    public static final char BEGIN_ERRORCODE_1 = (char) 0xD0;
    public static final char BEGIN_ERRORCODE_2 = (char) 0xDA;
    /**
     * Every char command from here to GET_INFO_FIELD is below 0x80, so casting it to byte keeps
     * the same number.
     */
    public static final char GET_MEASURED_PARAMETER = (char) 0x4D;
    public static final char SET_TIME = (char) 0x5A;
    public static final char GET_TIME = (char) 0x54;
    public static final char GET_MEASURED_PARAMETER_LIST = (char) 0x51;
    public static final char SET_MEASURED_PARAMETER_LIST = (char) 0x57;
    public static final char GET_MEASURED_DATA = (char) 0x44;
    public static final char GET_MEASURED_DATA_REALTIME = (char) 0x6D;
    public static final char DETECT_MEASURED_VALUE = (char) 0x59;
    public static final char GET_SYSTEM_INFO = (char) 0x53;
    public static final char SET_SYSTEM_PARAMETERS = (char) 0x50;
    public static final char GET_ACTUAL_MEASURED_VALUE = (char) 0x41;
    public static final char SET_PORT = (char) 0x52;
    public static final char GET_PORTS = (char) 0x73;
    public static final char GET_ERROR_CODE = (char) 0x46;
    public static final char GET_MEASURED_INFO1 = (char) 0x49;
    public static final char GET_MEASURED_INFO2 = (char) 0x69;
    public static final char CLEAR_MEMORY = (char) 0x6C;
    public static final char CLEAR_MEASURED_DATA_BUFFER = (char) 0x4C;
    public static final char GET_VERSION_USB_READER = (char) 0x56;
    public static final char SET_INFO_FIELD = (char) 0x75;
    public static final char GET_INFO_FIELD = (char) 0x55;
    public static final byte END_TRANSMISSION_1 = (byte) 0xBE;
    public static final byte BEGIN_TRANSMISSION_DATA = (byte) 0xC1;
    public static final byte END_TRANSMISSION_DATA = (byte) 0xC4;
    /**
     * Every V2 command lies between 0xA5 and 0xDD, above all of the char commands, so the two sets
     * never share a value.
     */
    public static final byte GET_SYSTEM_INFO_V2 = (byte) 0xA7;
    public static final byte GET_ACTUAL_MEASURED_VALUE_V2 = (byte) 0xA5;
    /**
     * Related V2 commands differ by 0x20: 0xA6 and 0xC6, 0xAB and 0xCB, 0xB9 and 0xD9, 0xBB and
     * 0xDB. Whether the lower value of a pair reads or writes is not the same across pairs.
     */
    public static final byte GET_ALERT_PARAMETER_LIST_V2 = (byte) 0xA6;
    public static final byte SET_ALERT_PARAMETER_LIST_V2 = (byte) 0xC6;
    /**
     * This has the same value, 0xA7, as GET_SYSTEM_INFO_V2, so both names send the same byte, and
     * a switch on received bytes can label 0xA7 only once.
     */
    public static final byte GET_SYSTEM_INFO_DRULO_V2 = (byte) 0xA7;
    public static final byte GET_MEASURED_DATA_V2 = (byte) 0xA8;
    public static final byte SET_MEASURED_PARAMETER_LIST_INFO_TEXT_V2 = (byte) 0xAB;
    public static final byte GET_MEASURED_PARAMETER_LIST_INFO_TEXT_V2 = (byte) 0xCB;
    public static final byte GET_MEASUREMENT_INFO_TEXT_V2 = (byte) 0xAC;
    public static final byte GET_MEASURED_INFO1_V2 = (byte) 0xAD;
    public static final byte GET_MEASURED_INFO2_V2 = (byte) 0xCD;
    public static final byte GET_BAROMETER_MEASUREMENT_V2 = (byte) 0xCE;
    public static final byte GET_BAROMETER_ONE_DAY_V2 = (byte) 0xAE;
    public static final byte RUN_BYTE_CODE_V2 = (byte) 0xB0;
    public static final byte GET_MEASURED_PARAMETER_V2 = (byte) 0xB1;
    public static final byte GET_MEASURED_DATA_REALTIME_V2 = (byte) 0xD1;
    public static final byte SET_SYSTEM_PARAMETERS_V2 = (byte) 0xB4;
    public static final byte GET_MEASURED_PARAMETER_LIST_V2 = (byte) 0xB5;
    public static final byte GET_MEASURED_PARAMETER_LIST_EKM_V2 = (byte) 0xD5;
    public static final byte GET_INFO_FIELD_V2 = (byte) 0xB9;
    public static final byte SET_INFO_FIELD_V2 = (byte) 0xD9;
    public static final byte SET_MEASURED_PARAMETER_LIST_V2 = (byte) 0xBB;
    public static final byte SET_MEASURED_PARAMETER_LIST_EKM_V2 = (byte) 0xDB;
    public static final byte GET_MEASURED_BUFFER_V2 = (byte) 0xDD;
    public static final byte SET_LANGUAGE_V2 = (byte) 0xAF;
    public static final byte GET_LANGUAGE_V2 = (byte) 0xCF;

    /**
     * GSM modem Instruction Konstanten
     */
    public static final byte SET_GSM_MODEM_TIME = 0x00;
    /**
     * In the GSM group each read code is its write code with bit 0x20 set: 0x00 becomes 0x20, 0x04
     * becomes 0x24, 0x06 becomes 0x26, and 0x12 becomes 0x32.
     */
    public static final byte GET_GSM_MODEM_TIME = 0x20;
    public static final byte RUN_GSM_MODEM_BYTE_CODE = 0x02;
    public static final byte SET_GSM_MODEM_SMS_ALERT_PARAMETR = 0x04;
    public static final byte GET_GSM_MODEM_SMS_ALERT_PARAMETR = 0x24;
    public static final byte SET_GSM_MODEM_ONLINE_TIME_PARAMETER = 0x06;
    public static final byte GET_GSM_MODEM_ONLINE_TIME_PARAMETER = 0x26;
    public static final byte GET_GSM_MODEM_GSM_ERROR = 0x28;
    public static final byte GET_GSM_MODEM_IO_ERROR = 0x2A;
    public static final byte SET_GSM_MODEM_TIME_CORRECTION = 0x0B;
    public static final byte GET_GSM_MODEM_TRACE_SPEICHER = 0x33;
    public static final byte GET_GSM_MODEM_BATTERY_STATE = 0x35;
    public static final byte SET_GSM_MODEM_IRDA_ON = 0x39;
    public static final byte GET_GSM_MODEM_SIM_PARAMETER = 0x32;
    public static final byte SET_GSM_MODEM_SIM_PARAMETER = 0x12;
    /**
     * Every GSM code is below 0x40 and differs from the other codes in this group, so a lookup
     * keyed on these bytes alone has no clashes.
     */
    public static final byte GET_GSM_MODEM_RESET_ERROR = 0x31;
}
