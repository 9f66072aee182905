// Stand-in for the PC's GSM data modem (Hayes AT commands) as Model.com.NewCon.DruloConnectionSecondGSM drives it
// (isModemConneced: AT, ATE1, ATE0; initModem: the ModemInitParameter / GuiModemInit strings; callNumber: atd<number>)
// and as ModemInfoThread queries it (AT+CGMI, AT+CGMM, ATI, AT+CGMR, AT+CGSN, AT+CSQ, AT+CREG?, AT+CPIN?, AT+CSCA?).
// Dialling the logger's number gives CONNECT 9600; the bytes then go to a LoggerStandIn, whose GSM unit answers,
// until its hang-up command B2 BC 02 0A (or "+++" and ATH, or an AT command: the PC closed the line and starts
// anew; a pty shows no DTR drop). Other numbers, or a switched-off GSM unit: NO CARRIER. With --no-network the modem
// is not logged into a network: AT+CREG? 0,0, and a call gets NO DIALTONE.
//   socat pty,raw,echo=0,link=/tmp/drulo-modem pty,raw,echo=0,link=/tmp/drulo-modem-dev &
//   java -cp target/classes standin.ModemStandIn --port /tmp/drulo-modem-dev --number 01701234567 --firmware 20
// The LoggerStandIn options apply to the logger called. With --logger-port <pty> the same logger also answers on
// that line, as behind the USB reading unit.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

public class ModemStandIn {
    private final LoggerStandIn logger;
    private final String number, imei;
    private final boolean network;
    private boolean echo = true, call, online;
    private String smsc = "+491710760000";

    public static void main(String[] args) throws Exception {
        LoggerStandIn logger = new LoggerStandIn(args);
        String usb = Pty.opt(args, "logger-port", null);
        if (usb != null) {
            Pty line = new Pty(usb);
            new Thread(() -> {
                try {
                    logger.serve(line);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
        }
        new ModemStandIn(args, logger).serve(new Pty(Pty.opt(args, "port", "/tmp/drulo-modem-dev")));
    }

    ModemStandIn(String[] args, LoggerStandIn logger) {
        this.logger = logger;
        number = Pty.opt(args, "number", "01701234567").replaceAll("[^0-9]", "");
        network = !java.util.Arrays.asList(args).contains("--no-network");
        String base = "35486100471100";
        int sum = 0;        // Luhn check digit of the IMEI
        for (int i = 0; i < 14; i++) {
            int d = (base.charAt(i) - '0') * (i % 2 == 1 ? 2 : 1);
            sum += d / 10 + d % 10;
        }
        imei = base + (10 - sum % 10) % 10;
    }

    void serve(Pty pty) throws Exception {
        System.out.println("modem stand-in on " + pty.path() + ", logger number " + number);
        while (true) {
            byte[] b = pty.read();
            String text = new String(b, StandardCharsets.ISO_8859_1);
            if (online) {
                if (text.equals("+++")) {
                    online = false;
                    pty.send(bytes("\r\nOK\r\n"), 1000);
                    continue;
                }
                if (!text.toUpperCase().startsWith("AT")) {
                    byte[] r = logger.handle(b);
                    System.out.printf("data %s -> %s%n", LoggerStandIn.hex(b), r == null ? "-" : r.length + " bytes");
                    if (r != null) pty.send(r, LoggerStandIn.delay(b));
                    boolean hangUp = b.length > 3 && b[2] == 0x02 && b[3] == 0x0A;
                    if (hangUp || !logger.gsm.on) {
                        end(hangUp);
                        pty.send(bytes("\r\nNO CARRIER\r\n"), 1000);
                    }
                    continue;
                }
                end(false);
            }
            StringBuilder out = new StringBuilder(echo ? text : "");
            int delay = 350;
            for (String line : text.split("[\r\n]+")) {
                String c = line.trim().toUpperCase();
                if (c.startsWith("ATD") && !online) {
                    String dialled = c.substring(3).replaceAll("[^0-9]", "");
                    if (call) end(false);
                    if (!network) {
                        out.append("\r\nNO DIALTONE\r\n");
                    } else if (logger.gsm.on && !dialled.isEmpty() && dialled.endsWith(number)) {
                        call = online = true;
                        logger.gsm.callStarted();
                        out.append("\r\nCONNECT 9600\r\n");
                        delay = 1000;
                    } else {
                        out.append("\r\nNO CARRIER\r\n");
                        delay = 2000;
                    }
                } else if (!online) {
                    out.append(at(c));
                }
            }
            System.out.printf("%s -> %s%n", text.trim(), out.toString().trim().replaceAll("\\s+", " "));
            if (out.length() > 0) pty.send(bytes(out.toString()), delay);
        }
    }

    private void end(boolean properly) {
        if (call) logger.gsm.callEnded(properly);
        call = online = false;
    }

    /** the reply to one AT command line (not ATD) */
    private String at(String c) {
        if (c.isEmpty()) return "";
        if (!c.startsWith("AT")) return "\r\nERROR\r\n";
        String a = c.substring(2), info = null;
        if (a.equals("&F") || a.startsWith("Z")) echo = true;
        else if (a.startsWith("E")) echo = a.startsWith("E1");
        else if (a.startsWith("H")) end(true);
        else if (a.equals("O")) {
            if (!call) return "\r\nNO CARRIER\r\n";
            online = true;
            return "\r\nCONNECT 9600\r\n";
        } else if (a.equals("I")) info = "STANDIN GSM DATA MODEM 900/1800";
        else if (a.equals("+CGMI")) info = "STANDIN";
        else if (a.equals("+CGMM")) info = "GSM DATA MODEM 900/1800";
        else if (a.equals("+CGMR")) info = "REVISION 01.00";
        else if (a.equals("+CGSN") || a.equals("+GSN")) info = imei;
        else if (a.equals("+CSQ")) info = "+CSQ: " + (network ? GsmUnit.signal(LocalDateTime.now().plusHours(1)) + 2 : 99) + ",99";
        else if (a.equals("+CREG?")) info = "+CREG: 0," + (network ? 1 : 0);
        else if (a.equals("+CPIN?")) info = "+CPIN: READY";
        else if (a.equals("+CSCA?")) info = "+CSCA: \"" + smsc + "\",145";
        else if (a.startsWith("+CSCA=")) smsc = a.substring(6).split(",")[0].replace("\"", "");
        return (info == null ? "" : "\r\n" + info + "\r\n") + "\r\nOK\r\n";
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
