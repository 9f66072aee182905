// Stand-in for the GSM unit of the Drulo logger, as Model.com.NewCon.DruloConnectionSecondGSM (and through it
// MobilePhoneReader/Writer, DruloGsmReader) talks to it: over the USB reading unit on the logger's line, or after
// the modem's CONNECT (ModemStandIn). State in memory: clock, SIM/PIN, time slots, SMS alarm parameters, on/off,
// brown-out, battery, and the trace of its calls. Part of LoggerStandIn; options --pin n (PIN of the SIM card,
// default 1234 = the PIN stored in the unit), --brownout (a brown-out was detected), --gsm-drift s (clock error),
// --gsm-battery n (state of the internal battery: 3 OK (default), 2 to be changed, 1 empty).
package standin;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class GsmUnit {
    private final LoggerStandIn logger;
    private final LocalDateTime boot = LocalDateTime.now();
    boolean on = true;
    private boolean brownout;
    private final int batteryState;
    private Duration clock;
    private final String simPin, simSerial;
    private String pin = "1234";
    private boolean pinActive = true;
    private final byte[] sms = new byte[300], slots = new byte[43];
    private final List<Integer> resets = new ArrayList<>(List.of(1));       // reset sources, bit 0 power-on
    private final List<byte[]> trace = new ArrayList<>();                     // 16-byte records of the calls
    private final int[] callErrors = new int[10];
    private LocalDateTime callStart, lastCall;
    private long connectSeconds, offSeconds;
    private LocalDateTime offSince;

    GsmUnit(String[] args, LoggerStandIn logger) {
        this.logger = logger;
        simPin = Pty.opt(args, "pin", "1234");
        brownout = Arrays.asList(args).contains("--brownout");
        batteryState = Integer.parseInt(Pty.opt(args, "gsm-battery", "3"));
        clock = Duration.ofSeconds(Long.parseLong(Pty.opt(args, "gsm-drift", "0")));
        simSerial = "894902" + String.format("%012d", 100000000000L + Integer.parseInt(Pty.opt(args, "serial", "4711")));
        lastCall = boot;
        // the daily calls at 06:00 of the last three days
        for (int d = 3; d >= 1; d--) record(boot.truncatedTo(ChronoUnit.DAYS).minusDays(d).plusHours(6), signal(boot.minusDays(d)));
    }

    static boolean knows(int c) {
        return Arrays.asList(0x00, 0x02, 0x04, 0x06, 0x0B, 0x12, 0x20, 0x24, 0x26, 0x28, 0x2A, 0x31, 0x32, 0x33, 0x35, 0x39, 0x7A).contains(c);
    }

    LocalDateTime now() {
        return LocalDateTime.now().plus(clock);
    }

    byte[] handle(int c, byte[] f) {
        if (c == 0x39 || c == 0x7A) return null;                 // IrDA on, log-in: only the status follows
        byte[] p = Pty.v2(f);
        if (p == null) throw new IllegalArgumentException("checksum");
        switch (c) {
            case 0x00: clock = Duration.between(LocalDateTime.now(), Pty.ymdhms(p, 0)); return null;
            case 0x20: return Pty.frame(c, Pty.ymdhms(now()));
            case 0x0B: {
                long s = Pty.be(p, 1, 4);
                clock = clock.plusSeconds(p[0] == 1 ? -s : s);
                return Pty.frame(c, new byte[]{1});
            }
            case 0x02:
                if (p[0] == 0x01 || p[0] == 0x02) setOn(p[0] == 0x01);
                else if (p[0] == 0x0C) { brownout = false; resets.add(2); }   // reset after a brown-out: external reset
                else if (p[0] == 0x0A) return null;                  // hang up: the modem side ends the call
                else throw new IllegalArgumentException("sub-command");
                return Pty.frame(c, new byte[]{1});
            case 0x04: System.arraycopy(p, 0, sms, 0, 300); return null;
            case 0x24: return Pty.frame(c, smsParameter());
            case 0x06: System.arraycopy(p, 0, slots, 0, 43); return null;
            case 0x26: return Pty.frame(c, Pty.cat(slots, new byte[]{(byte) validSlots()}));
            case 0x12:
                pin = new String(p, 0, 4);
                pinActive = p[4] == 1;
                return null;
            case 0x32: return Pty.frame(c, sim());
            case 0x35: return Pty.frame(c, battery());
            case 0x33: return Pty.frame(c, traceMemory());
            case 0x31: {
                byte[] b = new byte[16];
                int n = Math.min(15, resets.size());
                b[0] = (byte) n;
                for (int i = 0; i < n; i++) b[1 + i] = (byte) (int) resets.get(resets.size() - n + i);
                return Pty.frame(c, b);
            }
            case 0x28: return Pty.frame(c, errors(lastCall, callErrors));
            case 0x2A: return Pty.frame(c, errors(boot, new int[10]));
            default: throw new IllegalArgumentException("command");
        }
    }

    private void setOn(boolean b) {
        if (on && !b) offSince = LocalDateTime.now();
        if (!on && b) offSeconds += Duration.between(offSince, LocalDateTime.now()).getSeconds();
        on = b;
    }

    /** 24: SMS alarm active (a user number is set), start/stop/interval, monitoring active (now in start..stop), rest */
    private byte[] smsParameter() {
        long t = Pty.s2000(now());
        boolean monitoring = Pty.be(sms, 0, 4) <= t && t < Pty.be(sms, 4, 4);
        return Pty.cat(new byte[]{(byte) (sms[11] != 0 ? 1 : 0)}, Pty.part(sms, 0, 10), new byte[]{(byte) (monitoring ? 1 : 0)}, Pty.part(sms, 10, 300));
    }

    private int validSlots() {
        int n = 0;
        for (int i = 0; i < 5; i++) if (Pty.be(slots, 4 * i, 4) > 0 && Pty.be(slots, 20 + 4 * i, 4) > Pty.be(slots, 4 * i, 4)) n++;
        return n;
    }

    /** 32: PIN, PIN active, SIM state and error, SIM serial (readable once the SIM is unlocked) */
    private byte[] sim() {
        int state, error;
        if (!on) { state = 2; error = 2; }                          // not checked
        else if (!pinActive) { state = 3; error = 11; }            // waiting for the PIN
        else if (!pin.equals(simPin)) { state = 0; error = 8; }    // PIN active, PIN wrong
        else { state = 1; error = 1; }
        byte[] serial = (state == 1 ? simSerial : " ".repeat(simSerial.length())).getBytes();
        return Pty.cat(pin.getBytes(), new byte[]{(byte) (pinActive ? 1 : 0), (byte) state, (byte) error}, serial);
    }

    /** 35: firmware, serial, internal and external voltage (mV), their states (3 = OK), mode (1 = external), brown-out */
    private byte[] battery() {
        int mV = new int[]{0, 3000, 3300, 3600}[batteryState];
        return Pty.cat(new byte[]{30}, Pty.be(logger.serialNumber(), 2), Pty.be(mV, 2), Pty.be(12300, 2), new byte[]{(byte) batteryState, 3, 1, (byte) (brownout ? 1 : 0)});
    }

    /** signal quality 0..31 of the unit's network, changing slowly */
    static int signal(LocalDateTime t) {
        return 17 + (int) Math.round(6 * Math.sin(Pty.s2000(t) / 900.0));
    }

    private void record(LocalDateTime t, int signal) {
        trace.add(Pty.cat(Pty.ymdhms(t), new byte[]{(byte) Math.min(31, signal + 2), (byte) (signal - 2), 1, 1, 0, 36, 123, 0, 0, 0}));
        if (trace.size() > 50) trace.remove(0);
    }

    /** a call came in through the modem (ModemStandIn) */
    void callStarted() {
        synchronized (logger) {
            callStart = now();
            record(callStart, signal(LocalDateTime.now()));
        }
    }

    /** the call ended; properly (hang-up command) or by losing the line */
    void callEnded(boolean properly) {
        synchronized (logger) {
            if (callStart == null) return;
            connectSeconds += Duration.between(callStart, now()).getSeconds();
            System.arraycopy(callErrors, 1, callErrors, 0, 9);
            callErrors[9] = properly ? 0 : 3;       // 3: line lost
            lastCall = now();
            callStart = null;
        }
    }

    /** 33: runtime, time switched off, time connected (s), serial, 2 spare, 50 records of 16 bytes, newest first */
    private byte[] traceMemory() {
        LocalDateTime n = LocalDateTime.now();
        long off = offSeconds + (on ? 0 : Duration.between(offSince, n).getSeconds());
        long conn = connectSeconds + (callStart == null ? 0 : Duration.between(callStart, now()).getSeconds());
        byte[] b = Pty.cat(Pty.be(Duration.between(boot, n).getSeconds(), 4), Pty.be(off, 4), Pty.be(conn, 4), Pty.be(logger.serialNumber(), 2), new byte[2 + 800]);
        for (int i = 0; i < trace.size(); i++) System.arraycopy(trace.get(trace.size() - 1 - i), 0, b, 16 + 16 * i, 16);
        return b;
    }

    /** 28 / 2A: date and the last 10 error codes */
    private static byte[] errors(LocalDateTime t, int[] codes) {
        byte[] b = Arrays.copyOf(Pty.ymdhms(t), 16);
        for (int i = 0; i < 10; i++) b[6 + i] = (byte) codes[i];
        return b;
    }
}
