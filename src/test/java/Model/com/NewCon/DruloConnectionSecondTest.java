/*
 * Runs DruloConnectionSecond over a SerialIOConnection against the logger started by
 * LoggerStandIns, whose recorded command frames and state the tests read back. connect() is the
 * first step of every test: initCommunication, then getPortInfo, and only then getDruloInfo. end()
 * calls communicationEnd after each test so that the next test can open the port. The first test
 * loops over firmware 14 and 20 and restarts the logger for each; the other two install a fault
 * function that rewrites replies before they are sent.
 */
package Model.com.NewCon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.com.SerialParametersDrulo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.SerialIO.SerialIOConnection;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import testsupport.Fixtures;
import testsupport.LoggerStandIns;

/**
 * The rules the logger jobs rest on, through DruloConnectionSecond, SerialIOConnection and the Serialio replacement
 * against the logger stand-in: the old (firmware 14) and the new (20) command set, the checksum of the memory blocks
 * and a busy logger.
 */
@Timeout(60)
class DruloConnectionSecondTest {

    /**
     * Shared by all tests of the class; started once with firmware 20, and each test restarts it
     * with the firmware it needs.
     */
    static LoggerStandIns logger;
    DruloConnectionSecond con;

    @BeforeAll
    static void setUp() throws Exception {
        Fixtures.freshHome();
        logger = LoggerStandIns.start(DruloConnectionSecondTest.class, "--firmware", "20");
    }

    @AfterAll
    static void tearDown() throws Exception {
        logger.close();
    }

    @AfterEach
    void end() {
        // Null when a test failed before connect() ran.
        if (con != null) {
            con.communicationEnd();
        }
    }

    /** opens the port and reads the logger's system information, as each DruloReader job begins */
    DruloSystemInfo connect() throws Exception {
        con = new DruloConnectionSecond(new SerialIOConnection(new SerialParametersDrulo()));
        con.initCommunication();
        con.getPortInfo();
        return con.getDruloInfo();
    }

    @Test
    void oldAndNewCommandSetReadTheMeasurementsAndSetTheClock() throws Exception {
        for (int firmware : new int[] {14, 20}) {
            // Restarts the logger with this firmware before connecting.
            logger.startLogger("--firmware", String.valueOf(firmware));
            DruloSystemInfo info = connect();
            assertEquals(firmware, info.getSoftwareVersion());
            HashMap<Integer, Object> stored = con.getMeasuredInfo();
            List<?> slots = (List<?>) logger.state("slots");
            // One entry per stored measurement, keyed 0, 1, … in the logger's slot order. Each
            // entry is either a DruloMeasuredStoreInfo or a DruloMeasuredStoreInfoEKM, which share
            // no type, hence the casts.
            assertEquals(slots.size(), stored.size());
            for (int i = 0; i < slots.size(); i++) {
                Object s = stored.get(i);
                int from = s instanceof DruloMeasuredStoreInfo ? ((DruloMeasuredStoreInfo) s).getStartPointerAddress()
                        : ((DruloMeasuredStoreInfoEKM) s).getStartPointerAddress();
                int to = s instanceof DruloMeasuredStoreInfo ? ((DruloMeasuredStoreInfo) s).getEndPointerAddress()
                        : ((DruloMeasuredStoreInfoEKM) s).getEndPointerAddress();
                // The values read between the start and end address must equal the logger's own
                // samples scaled to the pressure range, within 0.001.
                assertArrayEquals(samples(slots.get(i), info.getPressure()), con.getMeasurement(from, to, info.getPressure()), 1e-3f);
            }
            // the clock set is the clock read
            LocalDateTime set = LocalDateTime.now().minusDays(40).withNano(0);
            con.setDruloTime(Date.from(set.atZone(ZoneId.systemDefault()).toInstant()));
            LocalDateTime read = LocalDateTime.ofInstant(con.getDruloTime().toInstant(), ZoneId.systemDefault());
            // The time is forty days back and cut to whole seconds, so it is clearly not the
            // logger's running clock; up to 2 s of drift is allowed for the exchanges.
            assertTrue(Math.abs(Duration.between(set, read).getSeconds()) <= 2, set + " ~ " + read);
            // The logger's own clock is checked as well, not only the value reported back.
            assertTrue(Math.abs(Duration.between(set, (LocalDateTime) logger.call("now")).getSeconds()) <= 2);
            con.communicationEnd();
            // system information, stored measurements and memory through the command set of the firmware
            List<Integer> used = commandsUsed();
            // Firmware up to 14 uses the letter commands 'S', 'I', 'D'; later firmware uses 0xA7,
            // 0xAD, 0xA8.
            int[] expected = firmware <= 14 ? new int[] {'S', 'I', 'D'} : new int[] {0xA7, 0xAD, 0xA8};
            for (int c : expected) {
                assertTrue(used.contains(c), firmware + ": " + Integer.toHexString(c));
            }
            // The two sets must not mix: firmware 14 never sends 0xA8 and firmware 20 never sends
            // 'D'.
            assertTrue(firmware <= 14 ? !used.contains(0xA8) : !used.contains((int) 'D'), String.valueOf(firmware));
        }
    }

    @Test
    void aWrongChecksumOfAMemoryBlockIsAnError() throws Exception {
        logger.startLogger("--firmware", "20");
        DruloSystemInfo info = connect();
        DruloMeasuredStoreInfo first = (DruloMeasuredStoreInfo) con.getMeasuredInfo().get(0);
        // The fault function gets each command frame f and its reply r and returns the reply to
        // send; byte 2 of a frame is the command code, as commandsUsed reads it.
        logger.setFault((f, r) -> {
            if ((f[2] & 0xFF) == 0xA8) {
                // Every reply to a 0xA8 request gets byte 12 incremented, which getMeasurement
                // must report with a message containing Checksum.
                r[2 + 10]++;
            }
            return r;
        });
        Exception ex = assertThrows(Exception.class,
                () -> con.getMeasurement(first.getStartPointerAddress(), first.getEndPointerAddress(), info.getPressure()));
        assertTrue(ex.getMessage().contains("Checksum"), ex.getMessage());
    }

    @Test
    void aBusyLoggerIsAskedAgainForTheBlock() throws Exception {
        logger.startLogger("--firmware", "20");
        DruloSystemInfo info = connect();
        DruloMeasuredStoreInfo first = (DruloMeasuredStoreInfo) con.getMeasuredInfo().get(0);
        boolean[] busy = {true};
        byte[][] last = new byte[1][];
        logger.setFault((f, r) -> {
            // Only once, on the first 0x46 frame that directly follows a 0xA8 request, byte 3 of
            // the reply becomes 92; last holds the previous frame for that check.
            if ((f[2] & 0xFF) == 0x46 && busy[0] && last[0] != null && (last[0][2] & 0xFF) == 0xA8) {
                busy[0] = false;
                r[3] = 92;
            }
            last[0] = f;
            return r;
        });
        // Despite that reply, the values must come out complete.
        float[] values = con.getMeasurement(first.getStartPointerAddress(), first.getEndPointerAddress(), info.getPressure());
        assertArrayEquals(samples(((List<?>) logger.state("slots")).get(0), info.getPressure()), values, 1e-3f);
        List<Integer> used = commandsUsed();
        long blocks = used.stream().filter(c -> c == 0xA8).count();
        // The number of 0xA8 requests the test expects: for addresses 0 to 2499, (2499 - 0 + 1) /
        // 1000 + 1 = 3.
        assertEquals((first.getEndPointerAddress() - first.getStartPointerAddress() + 1) / 1000 + 1, blocks);
    }

    /** the stand-in's samples of a stored measurement in mbar */
    static float[] samples(Object slot, int range) throws Exception {
        // sample and count are read by reflection from the slot object's own class.
        Method sample = slot.getClass().getDeclaredMethod("sample", int.class);
        sample.setAccessible(true);
        int n = (Integer) field(slot, "count");
        float[] v = new float[n];
        for (int i = 0; i < n; i++) {
            // Scales a raw sample to the pressure range: with range 10000, a sample of 32767 gives
            // 10000 mbar and 16384 gives about 5000.15.
            v[i] = range / 32767f * (Integer) sample.invoke(slot, i);
        }
        return v;
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Byte 2 of every frame the logger recorded, as an unsigned command code.
     */
    static List<Integer> commandsUsed() {
        List<Integer> used = new ArrayList<Integer>();
        for (byte[] f : logger.commands()) {
            used.add(f[2] & 0xFF);
        }
        return used;
    }
}
