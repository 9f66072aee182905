// Stand-in helper, no real counterpart: the device end of a serial line (one end of a socat pty pair) for the
// device stand-ins LoggerStandIn and ModemStandIn, plus the byte, checksum and frame code they share.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

class Pty {
    /** silence (ms) that ends a command: the PC sends byte by byte, a few ms apart, then waits 200-300 ms */
    static final int GAP = 60;
    static final LocalDateTime Y2000 = LocalDateTime.of(2000, 1, 1, 0, 0);

    private final String path;
    private final FileInputStream in;
    private final FileOutputStream out;
    private long last;

    Pty(String path) throws IOException, InterruptedException {
        this.path = path;
        // raw line, no echo (socat's "raw,echo=0" does the same)
        new ProcessBuilder("stty", "-F", path, "raw", "-echo").inheritIO().start().waitFor();
        in = new FileInputStream(path);
        out = new FileOutputStream(path);
    }

    /** Waits for bytes and returns them once the line has been silent for GAP ms. */
    byte[] read() throws IOException, InterruptedException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        while (true) {
            int n = in.available();
            if (n > 0) {
                byte[] b = new byte[n];
                buf.write(b, 0, in.read(b));
                last = System.currentTimeMillis();
            } else if (buf.size() > 0 && System.currentTimeMillis() - last >= GAP) {
                return buf.toByteArray();
            } else {
                Thread.sleep(5);
            }
        }
    }

    /** Sends b in one write, delay ms after the last byte received (the PC reads only after its post-write sleep). */
    void send(byte[] b, int delay) throws IOException, InterruptedException {
        long wait = last + delay - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        out.write(b);
        out.flush();
    }

    String path() {
        return path;
    }

    /** value of option --name in args, or def */
    static String opt(String[] args, String name, String def) {
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--" + name)) return args[i + 1];
        return def;
    }

    // ---- bytes -------------------------------------------------------------------------------------------

    static byte[] be(long v, int n) {
        byte[] b = new byte[n];
        for (int i = n - 1; i >= 0; i--, v >>= 8) b[i] = (byte) v;
        return b;
    }

    static long be(byte[] b, int off, int n) {
        long v = 0;
        for (int i = 0; i < n; i++) v = (v << 8) | (b[off + i] & 0xFF);
        return v;
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) o.write(p, 0, p.length);
        return o.toByteArray();
    }

    static byte[] part(byte[] b, int from, int to) {
        byte[] r = new byte[Math.max(0, to - from)];
        System.arraycopy(b, from, r, 0, r.length);
        return r;
    }

    /** V2 reply frame C1 cmd data C4 x. The PC never checks x; C4 lets its reader deliver the frame at once. */
    static byte[] frame(int cmd, byte[] data) {
        return cat(new byte[]{(byte) 0xC1, (byte) cmd}, data, new byte[]{(byte) 0xC4, (byte) 0xC4});
    }

    /** V1 parameters of B2 BC c p.. s3 s2 s1 s0 (s = sum of the signed bytes), null if the sum is wrong */
    static byte[] v1(byte[] f) {
        if (f.length < 7) return null;
        byte[] p = part(f, 3, f.length - 4);
        int sum = 0;
        for (byte x : p) sum += x;
        return (int) be(f, f.length - 4, 4) == sum ? p : null;
    }

    /** V2 parameters of B2 BC c p.. x BE (x = XOR of c and p), null if x or BE is wrong */
    static byte[] v2(byte[] f) {
        if (f.length < 5 || (f[f.length - 1] & 0xFF) != 0xBE) return null;
        int x = 0;
        for (int i = 2; i < f.length - 2; i++) x ^= f[i];
        return (byte) x == f[f.length - 2] ? part(f, 3, f.length - 2) : null;
    }

    /** sum of the unsigned bytes, as the memory blocks carry it */
    static long usum(byte[] b) {
        long s = 0;
        for (byte x : b) s += x & 0xFF;
        return s;
    }

    // ---- device time: local wall clock, y m d h mi s bytes (yy = year - 2000) or seconds since 2000 ---------

    static byte[] ymdhms(LocalDateTime t) {
        return new byte[]{(byte) (t.getYear() - 2000), (byte) t.getMonthValue(), (byte) t.getDayOfMonth(),
                (byte) t.getHour(), (byte) t.getMinute(), (byte) t.getSecond()};
    }

    static LocalDateTime ymdhms(byte[] b, int off) {
        return LocalDateTime.of(2000 + b[off], b[off + 1], b[off + 2], b[off + 3], b[off + 4], b[off + 5]);
    }

    static long s2000(LocalDateTime t) {
        return ChronoUnit.SECONDS.between(Y2000, t);
    }

    static LocalDateTime s2000(long s) {
        return Y2000.plusSeconds(s);
    }
}
