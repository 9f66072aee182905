/*
 * Checks that a measurement written to a file by MainPanel.writeMeasurement comes back from
 * MainPanel.readMeasurement with the same data. Each test writes a sample from Fixtures into its
 * own temp file under a shared fresh home, reads it back, then compares fields. ZKM and EKM
 * samples each come back with only their own store-info kind. Add-on info comes back through the
 * map that is passed in. Cut, foreign or altered text must raise DruloSetAsciException.
 */
package View;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import Model.com.Drulo.DruloMeasurementProgrammInfo;
import Model.com.Drulo.DruloMesurement;
import Model.com.Drulo.DruloSetAsciException;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Fixtures;

/** The program's own measurement text form, as File -> Open and Save read and write it. */
class MeasurementFileTest {

    /**
     * Shared by all tests and set once in setUp; every written or hand-made file lives here.
     */
    static File home;

    @BeforeAll
    static void setUp() {
        // Fixtures.freshHome points user.home at a new temp directory, which has to happen before
        // ProgramProperties is loaded.
        home = Fixtures.freshHome();
    }

    /**
     * A new temp file per call keeps tests apart; readMeasurement fills addOns with any add-on
     * info it finds, keyed by the measurement it returns.
     */
    private DruloMesurement roundTrip(DruloMesurement m, DruloMeasurementProgrammInfo addOn,
            Map<DruloMesurement, DruloMeasurementProgrammInfo> addOns) throws Exception {
        File f = File.createTempFile("measurement", ".txt", home);
        MainPanel.writeMeasurement(f, m, addOn);
        return MainPanel.readMeasurement(f, addOns);
    }

    @Test
    void zkmMeasurementIsReadBackFieldByField() throws Exception {
        // 25 values at a 10 s interval give an end time 24 × 10000 ms after the start, and
        // pointers 16 to 16 + 2 × 25 = 66.
        DruloMesurement m = Fixtures.zkm(1234, new Date(1700000000000L), 25);
        m.getMeasuredStoreInfo().setChartScaleMode(101);
        m.getMeasuredStoreInfo().setLiquidTight(998.5);
        Map<DruloMesurement, DruloMeasurementProgrammInfo> addOns = new HashMap<>();
        DruloMesurement r = roundTrip(m, null, addOns);

        // The reader tags the identifier with a suffix, so the value read back is not the one
        // written.
        assertEquals(m.getIdentifier() + "-File loaded", r.getIdentifier());
        assertEquals(1234, r.getDruloSerialNumber());
        assertEquals(m.getPressureStart(), r.getPressureStart());
        assertEquals(m.getPressureEnd(), r.getPressureEnd());
        assertEquals(m.getPressureDelte(), r.getPressureDelte());
        // "Leitung A" and sensor 16 are fixed by Fixtures.zkm for every ZKM sample.
        assertEquals("Leitung A", r.getInfo());
        assertEquals(16, r.getPressureSensor());
        assertArrayEquals(m.getMeasuredValues(), r.getMeasuredValues());
        DruloMeasuredStoreInfo a = m.getMeasuredStoreInfo(), b = r.getMeasuredStoreInfo();
        // A ZKM file must not produce EKM store info.
        assertNull(r.getMeasuredStoreInfoEKM());
        assertEquals(a.getStartTime(), b.getStartTime());
        assertEquals(a.getEndTime(), b.getEndTime());
        // Comes from DruloIntervalTime(0, 0, 10) in the fixture, so 10 seconds.
        assertEquals(10, b.getIntervallTime().getTimeInSeconds());
        assertEquals(a.getStartPointerAddress(), b.getStartPointerAddress());
        assertEquals(a.getEndPointerAddress(), b.getEndPointerAddress());
        assertEquals(25, b.getMeasuredValueCount());
        assertEquals(a.getBatteryVoltage(), b.getBatteryVoltage());
        assertEquals(a.getAirPressureStart(), b.getAirPressureStart());
        assertEquals(a.getAirPressureStop(), b.getAirPressureStop());
        assertEquals(a.getTemperatureStart(), b.getTemperatureStart());
        assertEquals(a.getTemperatureStop(), b.getTemperatureStop());
        assertEquals(a.isAverage(), b.isAverage());
        assertEquals(a.getIntervallSaveCount(), b.getIntervallSaveCount());
        assertEquals(998.5, b.getLiquidTight());
        assertEquals(101, b.getChartScaleMode());
        // With no add-on written, the reader puts nothing in the map.
        assertEquals(0, addOns.size());
    }

    @Test
    void ekmMeasurementIsReadBackFieldByField() throws Exception {
        // Fixtures.ekm gives 30 values 6 + i % 7 and an end 30 × 1000 ms after the start.
        DruloMesurement m = Fixtures.ekm(77, new Date(1700000000000L), 30);
        DruloMesurement r = roundTrip(m, null, new HashMap<>());
        // The EKM case mirrors the ZKM one: no ZKM store info may appear.
        assertNull(r.getMeasuredStoreInfo());
        DruloMeasuredStoreInfoEKM a = m.getMeasuredStoreInfoEKM(), b = r.getMeasuredStoreInfoEKM();
        assertEquals(a.getStartTime(), b.getStartTime());
        assertEquals(a.getEndTime(), b.getEndTime());
        assertEquals(a.getStartTriggerTime(), b.getStartTriggerTime());
        assertEquals(a.getEndTriggerTime(), b.getEndTriggerTime());
        assertEquals(a.getLimitMin(), b.getLimitMin());
        assertEquals(a.getLimitMax(), b.getLimitMax());
        assertEquals(a.getIntervallMess(), b.getIntervallMess());
        assertEquals(a.getIntervallSave(), b.getIntervallSave());
        assertEquals(a.getLfdTriggerNr(), b.getLfdTriggerNr());
        assertEquals(30, b.getMeasuredValueCount());
        assertEquals(77, r.getDruloSerialNumber());
        assertArrayEquals(m.getMeasuredValues(), r.getMeasuredValues());
    }

    @Test
    void addOnInfoTravelsWithTheMeasurement() throws Exception {
        DruloMesurement m = Fixtures.zkm(5, new Date(1700000000000L), 21);
        DruloMeasurementProgrammInfo addOn = new DruloMeasurementProgrammInfo(m);
        addOn.setDistrict("Nord");
        addOn.setLocation("Hauptstraße 3");
        addOn.setInfo("Abnahme");
        addOn.setCustomer("Stadtwerke");
        addOn.setOrderNumber("A-17");
        addOn.setPreasureTestNumber("P9");
        addOn.setMaterial("PE");
        addOn.setNominalSize("DN100");
        // A date differing from the measurement's start shows that the add-on keeps its own date.
        addOn.setDate(new Date(1690000000000L));
        Map<DruloMesurement, DruloMeasurementProgrammInfo> addOns = new HashMap<>();
        DruloMesurement r = roundTrip(m, addOn, addOns);
        // The lookup uses the measurement returned by the reader, and getMeasurement must point to
        // it rather than to m.
        DruloMeasurementProgrammInfo b = addOns.get(r);
        assertEquals(r, b.getMeasurement());
        assertEquals("Nord", b.getDistrict());
        assertEquals("Hauptstraße 3", b.getLocation());
        assertEquals("Abnahme", b.getInfo());
        assertEquals("Stadtwerke", b.getCustomer());
        assertEquals("A-17", b.getOrderNumber());
        assertEquals("P9", b.getPreasureTestNumber());
        assertEquals("PE", b.getMaterial());
        assertEquals("DN100", b.getNominalSize());
        assertEquals(new Date(1690000000000L), b.getDate());
    }

    @Test
    void damagedFilesAreRefused() throws Exception {
        String good = Fixtures.zkm(5, new Date(1700000000000L), 21).getAsciInfo();
        File cut = new File(home, "cut.txt");
        // Keeps everything up to 10 characters past the first "|#|" separator, so the record ends
        // early.
        Files.write(cut.toPath(), good.substring(0, good.indexOf("|#|") + 10).getBytes(StandardCharsets.UTF_8));
        assertThrows(DruloSetAsciException.class, () -> MainPanel.readMeasurement(cut, new HashMap<>()));
        File text = new File(home, "text.txt");
        // One line with no separators at all.
        Files.write(text.toPath(), "kein Messwert\n".getBytes(StandardCharsets.UTF_8));
        assertThrows(DruloSetAsciException.class, () -> MainPanel.readMeasurement(text, new HashMap<>()));
        File badValue = new File(home, "bad.txt");
        // Replaces the field after the first separator with ZKM and glues x onto the start of the
        // next field, so the structure stays but a value starts with x.
        Files.write(badValue.toPath(), good.replaceFirst("\\|#\\|([^|]*)\\|", "|#|x|").replace("|#|x|", "|#|ZKM|x")
                .getBytes(StandardCharsets.UTF_8));
        assertThrows(DruloSetAsciException.class, () -> MainPanel.readMeasurement(badValue, new HashMap<>()));
    }
}
