package testsupport;

import Model.com.Drulo.DruloMesurement;
import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/** Shared test set-up: a fresh user.home per test JVM, sample measurements, window lookup. */
public final class Fixtures {

    private Fixtures() {
    }

    /** Gives this test JVM its own user.home; call before ProgramProperties is loaded. */
    public static File freshHome() {
        try {
            // Each call makes a new directory, so nothing written under an earlier home is seen.
            File home = Files.createTempDirectory("drulo-home").toFile();
            // Sets the property for the whole JVM. Code that read user.home before this keeps the
            // old value.
            System.setProperty("user.home", home.getAbsolutePath());
            return home;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** A ZKM measurement of n values, 10 s interval, starting at start. */
    public static DruloMesurement zkm(int serial, Date start, int n) {
        // n must be at least 1, since values[n - 1] is read below. n values 10 s apart span (n -
        // 1) * 10 s, e.g. n = 4 ends 30000 ms after start. The long literal keeps the product from
        // overflowing int.
        Date end = new Date(start.getTime() + (n - 1) * 10000L);
        DruloMeasuredStoreInfo info = new DruloMeasuredStoreInfo(start, end, new DruloIntervalTime(0, 0, 10),
                16, 16 + 2 * n, n, 36, 1013, 1012, 21, 22, false, 1, 0);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            // Values rise and fall smoothly between 9 and 11, starting at 10 for i = 0.
            values[i] = 10f + (float) Math.sin(i / 5.0);
        }
        DruloMesurement m = new DruloMesurement(info, values);
        m.setDruloSerialNumber(serial);
        m.setIdentifier("ZKM " + serial + " " + start.getTime());
        m.setPressureStart(values[0]);
        m.setPressureEnd(values[n - 1]);
        m.setPressureDelte(values[n - 1] - values[0]);
        m.setInfo("Leitung A");
        m.setPressureSensor(16);
        return m;
    }

    /** An EKM measurement of n values. */
    public static DruloMesurement ekm(int serial, Date start, int n) {
        // Unlike zkm, the end is n seconds after start (n = 5 gives 5000 ms), and n = 0 is
        // accepted.
        Date end = new Date(start.getTime() + n * 1000L);
        DruloMeasuredStoreInfoEKM info = new DruloMeasuredStoreInfoEKM(start, end, start, end, 2, 14, 36,
                100, 100 + 2 * n, n, (byte) 10, (byte) 1, 3, 0);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            // The values cycle through 6..12, repeating every 7 values.
            values[i] = 6f + i % 7;
        }
        DruloMesurement m = new DruloMesurement(info, values);
        m.setDruloSerialNumber(serial);
        m.setIdentifier("EKM " + serial);
        m.setInfo("");
        m.setPressureSensor(16);
        return m;
    }

    /** Waits up to 10 s for a showing window that matches. */
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> match) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit; settled() then adds at least 200 ms more.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
                    // The first match in Window.getWindows() order is returned.
                    return settled(type.cast(w));
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " appeared");
    }

    /**
     * A window shown from a worker thread is showing before its COMPONENT_SHOWN event is handled, and JOptionPane
     * resets its answer in that event: a button pressed earlier would be lost. Waits until the event is handled.
     */
    public static <T extends Window> T settled(T window) throws InterruptedException {
        // The sleep lets the COMPONENT_SHOWN event be queued first. The empty task then returns
        // only after the events queued ahead of it have run.
        Thread.sleep(200);
        onEdt(() -> { });
        return window;
    }

    public static void onEdt(Runnable r) {
        try {
            // Must not be called on the event thread: invokeAndWait throws an Error there, which
            // passes through this catch. An exception thrown by r arrives wrapped twice, as
            // IllegalStateException around InvocationTargetException.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
