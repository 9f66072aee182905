// Stand-in for the Drulo pressure logger behind its serial/USB reading unit ("Ausleseeinheit"), as
// Model.com.NewCon.DruloConnectionSecond with DruloCommansSetOne (firmware <= 14) and DruloCommansSetTwo
// (firmware >= 20) talks to it; the logger's GSM unit is GsmUnit. Not a rebuilt device: it keeps its state in
// memory (clock, programs, alarm limits, language, system parameters, texts, measurements) and computes the
// samples of its measurements from a pressure formula. Start it on one end of a pty pair, the program on the other:
//   socat pty,raw,echo=0,link=/tmp/drulo-logger pty,raw,echo=0,link=/tmp/drulo-logger-dev &
//   java -cp target/classes standin.LoggerStandIn --port /tmp/drulo-logger-dev --firmware 20
// Options: --firmware n (default 20; <= 14 old command set), --serial n (4711), --gsm (the port is the GSM unit's
// own USB: reader version 6.2 instead of 1.4), and the GsmUnit options --pin, --brownout, --gsm-drift.
package standin;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoggerStandIn {
    static final int MEM = 477440, SLOTS = 40, SURGE = 600;

    final int firmware;
    final boolean v2, gsmUsb;
    final GsmUnit gsm;
    // reading unit
    private int portMask = 0x02, target = 1;
    private int slave, master;
    // system
    private int serial, range = 16000, calY = 24, calM = 5, calD = 17, battery = 3600, language;
    private long storable = MEM / 2;
    private final short[] cal = new short[11];
    private Duration clock = Duration.ZERO;
    private final byte[] infoText = new byte[2000], paramTexts = new byte[180];
    // programs, alarm, barometer
    private final byte[] program = new byte[63], ekm = new byte[20], alert = new byte[7];
    private LocalDateTime programSet, lastRun = Pty.Y2000, ekmSet, ekmNext, alertFrom, baroStart;
    private int ekmDone;
    // measurements: completed slots (oldest first, ring of 40) and the running one
    private final List<Slot> slots = new ArrayList<>();
    private Slot running;
    private int nextAddr;

    record Run(LocalDateTime start, int k) {}

    public static void main(String[] args) throws Exception {
        new LoggerStandIn(args).serve(new Pty(Pty.opt(args, "port", "/tmp/drulo-logger-dev")));
    }

    LoggerStandIn(String[] args) {
        firmware = Integer.parseInt(Pty.opt(args, "firmware", "20"));
        serial = Integer.parseInt(Pty.opt(args, "serial", "4711"));
        v2 = firmware > 14;
        gsmUsb = Arrays.asList(args).contains("--gsm");
        gsm = new GsmUnit(args, this);
        for (int i = 0; i < cal.length; i++) cal[i] = (short) (1000 + 37 * i);
        Arrays.fill(infoText, (byte) ' ');
        Arrays.fill(paramTexts, (byte) ' ');
        // stored measurements: a ZKM two days ago, an EKM (old firmware: a second ZKM) yesterday
        LocalDateTime now = now(), day = now.truncatedTo(ChronoUnit.DAYS);
        complete(slot(false, day.minusDays(2).plusHours(8), 10, 2000));
        if (v2) {
            Slot e = slot(true, day.minusDays(1).plusHours(11).plusSeconds(SURGE - 2), 0.1, 1000);
            e.min = 3000;
            e.max = 9000;
            e.trigger = 1;
            complete(e);
        } else {
            complete(slot(false, day.minusDays(1).plusHours(14), 60, 600));
        }
        // the program running since five minutes: one range, every 10 s, as long as a day program may be (GuiCalendar)
        LocalDateTime start = now.truncatedTo(ChronoUnit.MINUTES).minusMinutes(5);
        program[0] = 1;
        System.arraycopy(Pty.be(Pty.s2000(start), 4), 0, program, 3, 4);
        program[24] = 10;
        System.arraycopy(Pty.be(8639, 4), 0, program, 33, 4);
        program[53] = 1;
        programSet = start;
        alertFrom = now;
    }

    LocalDateTime now() {
        return LocalDateTime.now().plus(clock);
    }

    int serialNumber() {
        return serial;
    }

    void serve(Pty pty) throws Exception {
        System.out.println("logger stand-in (firmware " + firmware + ") on " + pty.path());
        while (true) {
            byte[] f = pty.read();
            byte[] r = handle(f);
            System.out.printf("%s -> %s%n", hex(f), r == null ? "-" : r.length + " bytes");
            if (r != null) pty.send(r, delay(f));
        }
    }

    /** reply delay (ms after the command): after the PC's post-write sleep of 200/300 ms (550 ms more for A5, 59) */
    static int delay(byte[] f) {
        int c = f.length > 2 ? f[2] & 0xFF : 0;
        return c == 0x46 || c == 0x44 ? 250 : c == 0x59 || c == 0xA5 ? 1000 : 350;
    }

    /** Handles one command of the reading unit, logger or GSM unit; returns the reply or null for none. */
    synchronized byte[] handle(byte[] f) {
        if (f.length < 3 || (f[0] & 0xFF) != 0xB2 || (f[1] & 0xFF) != 0xBC) return null;
        int c = f[2] & 0xFF;
        if (c == 0x46) return new byte[]{(byte) 0xD0, (byte) 0xDA, 0x10, (byte) slave, 0x20, (byte) master, 0x40, 0, (byte) 0x80, 0};
        slave = master = 0;
        try {
            LocalDateTime now = now();
            advance(now);
            if (GsmUnit.knows(c)) return gsm.handle(c, f);
            switch (c) {
                case 0x73: return new byte[]{(byte) portMask, (byte) target, 0};
                case 0x52: {
                    int p = param(Pty.v1(f))[0];
                    if (p >= 0 && p < 8 && (portMask >> p & 1) == 1) target = p; else master = 2;
                    return null;
                }
                case 0x56: return gsmUsb ? new byte[]{62, 10} : new byte[]{14, 11};
                case 0x53: return sysInfoV1();
                case 0x54: return v2 ? Pty.frame(c, Pty.ymdhms(now)) : Pty.ymdhms(now);
                case 0x5A: {
                    byte[] p = Pty.v1(f);
                    if (p == null && f.length == 13 && Pty.be(f, 9, 4) == 0) p = Pty.part(f, 3, 9);
                    clock = Duration.between(LocalDateTime.now(), Pty.ymdhms(param(p), 0));
                    return null;
                }
                case 0x59: return Pty.be(raw(pressure(Pty.s2000(now) + now.getNano() / 1e9)), 2);
            }
            byte[] r = v2 ? commandV2(c, f, now) : commandV1(c, f, now);
            if (r == UNKNOWN) slave = 3;
            return r == UNKNOWN ? null : r;
        } catch (RuntimeException ex) {
            slave = 2;      // checksum or parameter error
            return null;
        }
    }

    private static final byte[] UNKNOWN = new byte[0];

    private static byte[] param(byte[] p) {
        if (p == null) throw new IllegalArgumentException("checksum");
        return p;
    }

    // ---- old command set (firmware <= 14), raw replies ---------------------------------------------------------

    private byte[] commandV1(int c, byte[] f, LocalDateTime now) {
        switch (c) {
            case 'M': return measuredParameter(now);
            case 'Q': return Arrays.copyOf(program, 53);
            case 'W': setProgram(param(Pty.v1(f)), now); return null;
            case 'D': return memory((int) Pty.be(param(Pty.v1(f)), 0, 4));
            case 'P': setSystem(param(Pty.v1(f))); return null;
            case 'A': return actualValue(now);
            case 'I': return infoBlocks(0, now);
            case 'i': return infoBlocks(20, now);
            case 'l': reset(); return new byte[]{1};
            case 'L': return new byte[]{1};
            case 'm': return realtime(now);
            case 'u': System.arraycopy(param(Pty.v1(f)), 0, infoText, 0, 100); return null;
            case 'U': return Arrays.copyOf(infoText, 100);
            default: return UNKNOWN;
        }
    }

    // ---- new command set (firmware >= 20), replies C1 c data C4 x -------------------------------------------------

    private byte[] commandV2(int c, byte[] f, LocalDateTime now) {
        switch (c) {
            case 0xA7: return Pty.frame(c, sysInfoV2());
            case 0xB0: {
                int sub = f[3] & 0xFF;
                if (sub == 0x0B || sub == 0x0C) {       // barometer start/stop, raw reply
                    baroStart = sub == 0x0B ? now : null;
                    return new byte[]{1};
                }
                param(Pty.v2(f));
                if (sub == 0x03) running = null;                       // stop and delete the running measurement
                else if (sub == 0x04) { Arrays.fill(program, (byte) 0); Arrays.fill(ekm, (byte) 0); }   // delete the programs
                else if (sub == 0x05) alertFrom = now;                 // reset the alarm counter
                else if (sub == 0x06) reset();
                else if (sub != 0x01) return UNKNOWN;                  // 01: clear the transfer buffer
                return Pty.frame(c, new byte[]{1});
            }
            case 0xA5: return Pty.frame(c, actualValue(now));
            case 0xA6: return Pty.frame(c, alarm(now));
            case 0xC6: System.arraycopy(param(Pty.v2(f)), 0, alert, 0, 7); alertFrom = now; return null;
            case 0xA8: return Pty.frame(c, memory((int) Pty.be(param(Pty.v2(f)), 0, 4)));
            case 0xCB: return Pty.frame(c, paramTexts);
            case 0xAB: System.arraycopy(param(Pty.v2(f)), 0, paramTexts, 0, 180); return null;
            case 0xAC: return Pty.frame(c, slotTexts(param(Pty.v2(f))[0] * 20));
            case 0xAD: return Pty.frame(c, infoBlocks(0, now));
            case 0xCD: return Pty.frame(c, infoBlocks(20, now));
            case 0xB1: return Pty.frame(c, measuredParameter(now));
            case 0xB5: return Pty.frame(c, program);
            case 0xBB: setProgram(param(Pty.v2(f)), now); return null;
            case 0xD5: return Pty.frame(c, ekm);
            case 0xDB:
                System.arraycopy(param(Pty.v2(f)), 0, ekm, 0, 20);
                ekmSet = now;
                ekmNext = null;
                ekmDone = 0;
                return null;
            case 0xD1: return Pty.frame(c, realtime(now));
            case 0xB4: setSystem(param(Pty.v2(f))); return null;
            case 0xB9: {
                int part = param(Pty.v2(f))[0] * 1000;
                return Pty.frame(c, Arrays.copyOfRange(infoText, part, part + 1000));
            }
            case 0xD9: {
                byte[] p = param(Pty.v2(f));
                System.arraycopy(p, 1, infoText, p[0] * 1000, 1000);
                return null;
            }
            case 0xCE: {
                double t = Pty.s2000(now);
                return Pty.frame(c, Pty.cat(new byte[]{1}, Pty.be(Math.round(air(t) * 10), 2), Pty.be(Math.round(temp(t) * 10), 2)));
            }
            case 0xAE: return barometerDay(now);
            case 0xAF: language = param(Pty.v2(f))[0] & 0xFF; return null;
            case 0xCF: return Pty.frame(c, new byte[]{(byte) language});
            default: return UNKNOWN;
        }
    }

    // ---- system information ---------------------------------------------------------------------------------

    /** S: serial, firmware, range, calibration date, battery, flag, storable values BE32, 11 calibration values */
    private byte[] sysInfoV1() {
        byte[] calib = new byte[22];
        for (int i = 0; i < 11; i++) System.arraycopy(Pty.be(cal[i], 2), 0, calib, 2 * i, 2);
        return Pty.cat(Pty.be(serial, 2), new byte[]{(byte) firmware}, Pty.be(range, 2), new byte[]{(byte) calY, (byte) calM, (byte) calD},
                Pty.be(battery, 2), new byte[]{1}, Pty.be(storable, 4), calib);
    }

    /** A7: as S, with external battery, flag bits (bit 7 internal battery OK) and storable values BE64 */
    private byte[] sysInfoV2() {
        byte[] s = sysInfoV1();
        return Pty.cat(Pty.part(s, 0, 10), Pty.be(0, 2), new byte[]{(byte) 0x80}, Pty.be(storable, 8), Pty.part(s, 15, 37));
    }

    /** P / B4: validity LE16, serial, range, calibration y m d, 11 values LE16, storable values BE32 / BE64 */
    private void setSystem(byte[] p) {
        serial = (int) Pty.be(p, 2, 2);
        range = (int) Pty.be(p, 4, 2);
        calY = p[6];
        calM = p[7];
        calD = p[8];
        for (int i = 0; i < 11; i++) cal[i] = (short) ((p[9 + 2 * i] & 0xFF) | p[10 + 2 * i] << 8);
        storable = Pty.be(p, 31, p.length - 31);
    }

    private void reset() {
        slots.clear();
        running = null;
        nextAddr = 0;
        Arrays.fill(program, (byte) 0);
        Arrays.fill(ekm, (byte) 0);
    }

    // ---- programs ---------------------------------------------------------------------------------------------

    /** W / BB: ranges, period (0 day, 1 week), repetitions (100 = permanent), 5 starts, intervals, counts (+ V2 save, average) */
    private void setProgram(byte[] p, LocalDateTime now) {
        Arrays.fill(program, (byte) 0);
        System.arraycopy(p, 0, program, 0, p.length);
        if (p.length == 53) Arrays.fill(program, 53, 58, (byte) 1);
        programSet = now;
        lastRun = Pty.Y2000;
    }

    private int interval(int k) {
        return (int) Pty.be(program, 23 + 2 * k, 2);
    }

    private int count(int k) {
        return (int) Pty.be(program, 33 + 4 * k, 4);
    }

    /** the runs of the ZKM program starting in (after, until], in time order */
    private List<Run> runs(LocalDateTime after, LocalDateTime until) {
        List<Run> list = new ArrayList<>();
        int n = Math.min(program[0], 5), reps = program[2] & 0xFF;
        long period = program[1] == 1 ? 7 * 86400 : 86400;
        for (int r = 0; n > 0 && (reps >= 100 || r <= reps); r++) {
            boolean any = false;
            for (int k = 0; k < n; k++) {
                LocalDateTime t = Pty.s2000(Pty.be(program, 3 + 4 * k, 4) + r * period);
                if (t.isAfter(until)) continue;
                any = true;
                if (t.isAfter(after) && interval(k) > 0 && count(k) > 0
                        && !t.plusSeconds((long) interval(k) * (count(k) - 1)).isBefore(programSet)) list.add(new Run(t, k));
            }
            if (!any) break;
        }
        list.sort((a, b) -> a.start.compareTo(b.start));
        return list;
    }

    /** Lets the logger do what it did since the last command: finish, start and trigger measurements. */
    private void advance(LocalDateTime now) {
        if (running != null && !running.end().isAfter(now)) complete(running);
        for (Run r : runs(lastRun, now)) {
            if (running != null) complete(running);
            lastRun = r.start;
            running = slot(false, r.start, interval(r.k), count(r.k));
            running.save = program[53 + r.k];
            running.avg = program[58 + r.k] == 1;
            if (!running.end().isAfter(now)) complete(running);
        }
        // EKM: a trigger at each pressure surge in the window that leaves the limits, up to the trigger count
        long start = Pty.be(ekm, 0, 4), stop = Pty.be(ekm, 4, 4);
        if (stop == 0 || ekmSet == null) return;
        if (ekmNext == null) ekmNext = Pty.s2000((Math.max(start, Pty.s2000(ekmSet)) + SURGE - 1) / SURGE * SURGE);
        int min = (int) Pty.be(ekm, 16, 2), max = (int) Pty.be(ekm, 18, 2);
        for (; !ekmNext.isAfter(now) && Pty.s2000(ekmNext) <= stop && ekmDone < Math.max(1, ekm[8] & 0xFF); ekmNext = ekmNext.plusSeconds(SURGE)) {
            if (running != null && running.end().isAfter(ekmNext)) continue;
            if (running != null) complete(running);
            if (!outOfLimits(Pty.s2000(ekmNext), min, max)) continue;
            running = slot(true, ekmNext, Math.max(1, ekm[13] & 0xFF) / 10.0, (int) Pty.be(ekm, 9, 4));
            running.save = ekm[14];
            running.avg = ekm[15] == 1;
            running.min = min;
            running.max = max;
            running.trigger = ++ekmDone;
            if (!running.end().isAfter(now)) complete(running);
        }
    }

    private boolean programActive(LocalDateTime now) {
        return running != null || !runs(now, now.plusDays(400)).isEmpty() || ekmActive(now);
    }

    private boolean ekmActive(LocalDateTime now) {
        return Pty.s2000(now) < Pty.be(ekm, 4, 4) && ekmDone < Math.max(1, ekm[8] & 0xFF);
    }

    /** M / B1: program active, (V2: EKM mode), interval, count, start (and V2: save interval, average, trigger count,
     *  triggers so far) of the running measurement, else of the next ZKM run, else of the EKM program */
    private byte[] measuredParameter(LocalDateTime now) {
        Slot s = running;
        List<Run> next = runs(now, now.plusDays(400));
        boolean ekmMode = s != null ? s.ekm : next.isEmpty() && ekmActive(now);
        if (s == null && !next.isEmpty()) {
            int k = next.get(0).k;
            s = new Slot(false, next.get(0).start, interval(k), count(k), 0, 0);
            s.save = program[53 + k];
            s.avg = program[58 + k] == 1;
        } else if (s == null && ekmMode) {
            s = new Slot(true, Pty.s2000(Pty.be(ekm, 0, 4)), (ekm[13] & 0xFF) / 10.0, (int) Pty.be(ekm, 9, 4), 0, 0);
            s.save = ekm[14];
            s.avg = ekm[15] == 1;
        } else if (s == null) {
            s = new Slot(false, now, 0, 0, 0, 0);
        }
        int sec = (int) s.step, active = programActive(now) ? 1 : 0;
        byte[] hms = {(byte) (sec / 3600), (byte) (sec / 60 % 60), (byte) (sec % 60)};
        if (!v2) return Pty.cat(new byte[]{(byte) active, 0, 0, 0}, hms, Pty.be(s.count, 4), Pty.ymdhms(s.start), new byte[1]);
        return Pty.cat(new byte[]{(byte) active, (byte) (ekmMode ? 1 : 0), 0, 0, 0}, hms, new byte[]{(byte) Math.round(s.step * 10 % 10)},
                Pty.be(s.count, 4), Pty.ymdhms(s.start), new byte[]{(byte) s.save, (byte) (s.avg ? 1 : 0)},
                Pty.be(ekmMode ? ekm[8] & 0xFF : 0, 2), new byte[]{(byte) (ekmMode ? ekmDone : 0)});
    }

    // ---- measurements ------------------------------------------------------------------------------------------

    /** one measurement: ZKM (interval in s) or EKM (in 1/10 s); its samples are the pressure formula at its times */
    class Slot {
        final boolean ekm;
        final LocalDateTime start;
        final double step;
        final int count, addr, index;
        int save = 1, trigger, min, max;
        boolean avg;
        final byte[] text = Arrays.copyOf(paramTexts, 30);

        Slot(boolean ekm, LocalDateTime start, double step, int count, int addr, int index) {
            this.ekm = ekm;
            this.start = start;
            this.step = step;
            this.count = count;
            this.addr = addr;
            this.index = index;
        }

        LocalDateTime at(int i) {
            return start.plusNanos(Math.round(i * step * 1e9));
        }

        LocalDateTime end() {
            return at(count - 1);
        }

        int stored(LocalDateTime now) {
            if (this != running) return count;
            return (int) Math.max(0, Math.min(count, Math.floor(Duration.between(start, now).toMillis() / 1000.0 / step) + 1));
        }

        int sample(int i) {
            return raw(pressure(Pty.s2000(start) + start.getNano() / 1e9 + i * step));
        }

        int endAddr() {
            return (addr + 2 * count - 1) % MEM;
        }

        /** the 48-byte info block: old layout, or new layout of a ZKM (type 2) or EKM (type 1) */
        byte[] info() {
            byte[] b = new byte[48];
            int sec = (int) step;
            byte[] hms = {(byte) (sec / 3600), (byte) (sec / 60 % 60), (byte) (sec % 60)};
            double t0 = Pty.s2000(start), t1 = Pty.s2000(end());
            if (!v2) {
                put(b, 0, Pty.ymdhms(start), Pty.ymdhms(end()), hms, Pty.be(addr, 4), Pty.be(endAddr(), 4), Pty.be(count, 4),
                        Pty.be(battery, 2), Pty.be(Math.round(air(t0)), 2), Pty.be(Math.round(air(t1)), 2));
            } else if (!ekm) {
                put(b, 0, new byte[]{(byte) index, 2});
                put(b, 8, new byte[]{(byte) (avg ? 1 : 0), (byte) save}, Pty.ymdhms(start), Pty.ymdhms(end()), hms, Pty.be(addr, 4),
                        Pty.be(endAddr(), 4), Pty.be(count, 4), new byte[]{(byte) (battery / 100), 0}, Pty.be(Math.round(air(t0) * 10), 2),
                        Pty.be(Math.round(air(t1) * 10), 2), Pty.be(Math.round(temp(t0) * 10), 2), Pty.be(Math.round(temp(t1) * 10), 2));
            } else {
                put(b, 0, new byte[]{(byte) index, 1});
                put(b, 3, Pty.be((long) t0, 4), Pty.be((long) t1, 4), Pty.be((long) t0, 4), Pty.be((long) t1, 4), Pty.be(min, 2), Pty.be(max, 2),
                        new byte[]{(byte) (battery / 100), 0}, Pty.be(addr, 4), Pty.be(endAddr(), 4), Pty.be(count, 4),
                        new byte[]{(byte) Math.round(step * 10), (byte) save, (byte) trigger});
            }
            return b;
        }
    }

    private static void put(byte[] b, int off, byte[]... parts) {
        for (byte[] p : parts) {
            System.arraycopy(p, 0, b, off, p.length);
            off += p.length;
        }
    }

    private Slot slot(boolean ekm, LocalDateTime start, double step, int count) {
        Slot s = new Slot(ekm, start, step, count, nextAddr, slots.isEmpty() ? 0 : (slots.get(slots.size() - 1).index + 1) % SLOTS);
        nextAddr = (nextAddr + 2 * count) % MEM;
        return s;
    }

    private void complete(Slot s) {
        slots.add(s);
        if (slots.size() > SLOTS) slots.remove(0);
        if (running == s) running = null;
    }

    private Slot byIndex(int index) {
        if (running != null && running.index == index) return running;
        for (Slot s : slots) if (s.index == index) return s;
        return null;
    }

    /** I / i / AD / CD: start and stop index of the ring (99 = empty) and the 20 info blocks from base on */
    private byte[] infoBlocks(int base, LocalDateTime now) {
        byte[] b = new byte[2 + 20 * 48];
        b[0] = (byte) (slots.isEmpty() ? 99 : slots.get(0).index);
        b[1] = (byte) (slots.isEmpty() ? 99 : slots.get(slots.size() - 1).index);
        for (int j = 0; j < 20; j++) {
            Slot s = byIndex(base + j);
            if (s != null) System.arraycopy(s.info(), 0, b, 2 + 48 * j, 48);
        }
        return b;
    }

    /** AC 00/01: the 30-character text of each of 20 measurements */
    private byte[] slotTexts(int base) {
        byte[] b = new byte[600];
        Arrays.fill(b, (byte) ' ');
        for (int j = 0; j < 20; j++) {
            Slot s = byIndex(base + j);
            if (s != null) System.arraycopy(s.text, 0, b, 30 * j, 30);
        }
        return b;
    }

    /** D / A8: 1000 bytes of sample memory from addr (FF where nothing is stored) and their sum BE32 */
    private byte[] memory(int addr) {
        LocalDateTime now = now();
        byte[] b = new byte[1000];
        Arrays.fill(b, (byte) 0xFF);
        List<Slot> all = new ArrayList<>(slots);
        if (running != null) all.add(running);
        for (Slot s : all) {
            int n = s.stored(now);
            for (int j = 0; j < b.length; j++) {
                int off = ((addr + j - s.addr) % MEM + MEM) % MEM;
                if (off < 2 * n) b[j] = (byte) (off % 2 == 0 ? s.sample(off / 2) >> 8 : s.sample(off / 2));
            }
        }
        return Pty.cat(b, Pty.be(Pty.usum(b), 4));
    }

    /** m / D1: state (2 measuring, 1 waiting), (V2: type 1 = EKM), measurement index, values so far, last 10 newest first */
    private byte[] realtime(LocalDateTime now) {
        Slot s = running;
        int n = s == null ? 0 : s.stored(now);
        byte[] last = new byte[20];
        for (int j = 0; j < 10 && n - 1 - j >= 0; j++) System.arraycopy(Pty.be(s.sample(n - 1 - j), 2), 0, last, 2 * j, 2);
        byte state = (byte) (s != null ? 2 : programActive(now) ? 1 : 0);
        byte index = (byte) (s != null ? s.index : 0);
        return v2 ? Pty.cat(new byte[]{state, (byte) (s != null && s.ekm ? 1 : 0), index}, Pty.be(n, 4), last)
                  : Pty.cat(new byte[]{state, index}, Pty.be(n, 4), last);
    }

    /** A / A5: measuring?, (V2: type), actual, min and max of the running measurement, values so far, state * 8 */
    private byte[] actualValue(LocalDateTime now) {
        Slot s = running;
        int act = raw(pressure(Pty.s2000(now) + now.getNano() / 1e9)), min = act, max = act, n = s == null ? 0 : s.stored(now);
        for (int i = 0; i < n; i++) {
            min = Math.min(min, s.sample(i));
            max = Math.max(max, s.sample(i));
        }
        byte[] head = v2 ? new byte[]{(byte) (s != null ? 1 : 0), (byte) (s != null && s.ekm ? 1 : 0)} : new byte[]{(byte) (s != null ? 1 : 0)};
        return Pty.cat(head, Pty.be(act, 2), Pty.be(min, 2), Pty.be(max, 2), Pty.be(n, 4), new byte[]{(byte) ((s != null ? 2 : 0) * 8)});
    }

    // ---- alarm, barometer -------------------------------------------------------------------------------------

    /** A6: active, in progress, number, limits, interval, the last 5 alarms' start/stop times and min/max values,
     *  an alarm being a pressure surge since the limits were set (or the counter reset) that left the limits */
    private byte[] alarm(LocalDateTime now) {
        int min = (int) Pty.be(alert, 1, 2), max = (int) Pty.be(alert, 3, 2);
        boolean active = alert[0] == 1;
        List<long[]> events = new ArrayList<>();
        long t1 = Pty.s2000(now);
        for (long t = (Pty.s2000(alertFrom) / SURGE + 1) * SURGE; active && t <= t1; t += SURGE) {
            long stop = -1;
            int lo = Integer.MAX_VALUE, hi = 0;
            for (double dt = 0; dt < 150 && t + dt <= t1; dt += 0.5) {
                int v = raw(pressure(t + dt));
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
                if (v < min || v > max) stop = (long) (t + dt);
            }
            if (stop >= 0) events.add(new long[]{t, stop, lo, hi});
        }
        int v = raw(pressure(t1));
        byte[] b = Pty.cat(new byte[]{(byte) (active ? 1 : 0), (byte) (active && (v < min || v > max) ? 1 : 0)},
                Pty.be(events.size(), 2), Pty.part(alert, 1, 7), new byte[60]);
        for (int i = 0; i < 5 && i < events.size(); i++) {
            long[] e = events.get(events.size() - 1 - i);
            put(b, 10 + 4 * i, Pty.be(e[0], 4));
            put(b, 30 + 4 * i, Pty.be(e[1], 4));
            put(b, 50 + 2 * i, Pty.be(e[2], 2));
            put(b, 60 + 2 * i, Pty.be(e[3], 2));
        }
        return b;
    }

    private boolean outOfLimits(long t, int minMbar, int maxMbar) {
        for (double dt = 0; dt < 150; dt += 0.5) {
            double p = pressure(t + dt);
            if (p < minMbar || p > maxMbar) return true;
        }
        return false;
    }

    /** AE (raw): on, values so far (<= 48), every 30 min, next and start time, 48 air pressures and temperatures * 10 */
    private byte[] barometerDay(LocalDateTime now) {
        byte[] b = new byte[203];
        if (baroStart == null) return b;
        long t0 = Pty.s2000(baroStart), n = Math.min(48, (Pty.s2000(now) - t0) / 1800 + 1);
        put(b, 0, new byte[]{1, (byte) n, 30}, Pty.be(t0 + n * 1800, 4), Pty.be(t0, 4));
        for (int i = 0; i < n; i++) {
            put(b, 11 + 2 * i, Pty.be(Math.round(air(t0 + i * 1800) * 10), 2));
            put(b, 107 + 2 * i, Pty.be(Math.round(temp(t0 + i * 1800) * 10), 2));
        }
        return b;
    }

    // ---- the formulas -----------------------------------------------------------------------------------------

    /** line pressure (mbar) at t seconds since 2000: 6 bar with a slow swing and a decaying surge every 10 minutes */
    static double pressure(double t) {
        double dt = (t % SURGE + SURGE) % SURGE;
        double surge = dt < 150 ? 3500 * Math.exp(-dt / 25) * Math.cos(2 * Math.PI * dt / 6) : 0;
        return 6000 + 400 * Math.sin(2 * Math.PI * t / 3600) + surge;
    }

    /** air pressure (hPa) and temperature (degrees C) of the day */
    static double air(double t) {
        return 1013 + 6 * Math.sin(2 * Math.PI * t / 86400);
    }

    static double temp(double t) {
        return 12 + 6 * Math.sin(2 * Math.PI * (t - 32400) / 86400);
    }

    /** sample value 0..32767 for the sensor range */
    int raw(double mbar) {
        return (int) Math.max(0, Math.min(32767, Math.round(mbar * 32767 / range)));
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < b.length && i < 16; i++) s.append(String.format("%02x ", b[i]));
        return s.append(b.length > 16 ? "... (" + b.length + ")" : "").toString().trim();
    }
}
