package View.GuiDruloControl.DruloInfo.ModemInfo;

import Model.Properties.ProgramProperties;
import Model.com.SerialParameters;
import Model.com.NewCon.DruloConnectionSecondGSM;

/**
 * Liest ueber die AT - Befehle die Informationen des GSM - Modems am
 * angegebenen Port aus (Hersteller, Modell, Version, Seriennummer,
 * Signalqualitaet, Netzstatus, PIN - Status, SMS - Zentrale) und gibt sie
 * als GSMModem an den Aufrufer zurueck.
 */
public class ModemInfoThread extends Thread {

    private SerialParameters parameters;
    private ModemInfoThreadEndInterface listener;

    public ModemInfoThread(SerialParameters parameters, ModemInfoThreadEndInterface listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void run() {
        GSMModem modem = null;
        DruloConnectionSecondGSM con = null;
        try {
            con = new DruloConnectionSecondGSM(parameters);
            con.initCommunication();
            if (query(con, "AT") != null) {
                modem = new GSMModem();
                modem.setProducer(answer(con, "AT+CGMI"));
                modem.setModel(answer(con, "AT+CGMM"));
                modem.setProducerInformation(answer(con, "ATI"));
                modem.setVersion(answer(con, "AT+CGMR"));
                modem.setSerialNumber(answer(con, "AT+CGSN"));
                // +CSQ: <rssi>,<ber>
                String csq = answer(con, "AT+CSQ");
                modem.setSignalQuality(number(csq, 0, 99));
                // +CREG: <n>,<stat>
                String creg = answer(con, "AT+CREG?");
                modem.setNetworkState(number(creg, 1, -1));
                modem.setPinState(value(answer(con, "AT+CPIN?")));
                // +CSCA: "<number>",<type>
                modem.setSmsc(value(answer(con, "AT+CSCA?")).split(",")[0].replace("\"", ""));
            }
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("ModemInfoThread run Methode", ex);
            modem = null;
        } finally {
            if (con != null) {
                con.endCommunication();
            }
        }
        listener.fireModemInfoThreadEnd(modem);
    }

    /** sendet einen AT - Befehl, gibt die Antwort bis "OK" zurueck oder null */
    private String query(DruloConnectionSecondGSM con, String command) throws Exception {
        byte[] buf = (command + "\r").getBytes("US-ASCII");
        con.writeData(buf);
        StringBuffer antwort = con.readData();
        if (antwort == null || antwort.toString().toUpperCase().indexOf("OK") < 0) {
            return null;
        }
        return antwort.toString();
    }

    /** die Antwortzeilen ohne Echo und "OK" */
    private String answer(DruloConnectionSecondGSM con, String command) throws Exception {
        String antwort = query(con, command);
        if (antwort == null) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        for (String line : antwort.split("[\r\n]+")) {
            line = line.trim();
            if (line.length() > 0 && !line.equalsIgnoreCase("OK") && !line.equalsIgnoreCase(command)) {
                result.append(result.length() > 0 ? " " : "").append(line);
            }
        }
        return result.toString();
    }

    /** der Teil nach "+XXX: " */
    private static String value(String line) {
        int p = line.indexOf(':');
        return p < 0 ? line : line.substring(p + 1).trim();
    }

    /** die Zahl an der Stelle index der durch Komma getrennten Werte */
    private static int number(String line, int index, int defaultValue) {
        try {
            return Integer.parseInt(value(line).split(",")[index].trim());
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }
}
