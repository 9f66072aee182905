/*
 * Checks the cutting rules of JChartPanel on its own, shown in a plain frame with a Recorder as
 * its listener. Markers are drawn with Charts.mark on the rendered ChartPanel. The editing and
 * exporting modes decide what a marker does: in editing mode, leaving the mode reports the cut
 * parts to the Recorder. In exporting mode, getExportIntervallMeasurement returns one part per
 * curve, or null. Every ZKM measurement here has points 10 s apart from its start, which the
 * numbers in the assertions follow.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Utilitie.PreassureAddOnInfo;
import Model.com.Drulo.DruloMesurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Charts;
import testsupport.Database;
import testsupport.Fixtures;

/** The rules the chart jobs rest on: the cut at the editing markers, the export interval and the offsets of aligned curves. */
class JChartPanelTest {

    /**
     * A fixed base time in epoch milliseconds; all start times and marker bounds are offsets from
     * it.
     */
    static final long T = 1700000000000L;

    @BeforeAll
    static void setUp() {
        Fixtures.freshHome();
        Database.ensure();
    }

    /** what the chart reports to the main window */
    static class Recorder implements FireChartPanellEditingMarkerInterface {
        final List<DruloMesurement[]> parts = new ArrayList<DruloMesurement[]>();
        final List<DruloMesurement> curves = new ArrayList<DruloMesurement>();

        public void actionPreformedAddPreassureComputingResult(DruloMesurement m) {
        }

        public void actionPreformedAddAbsolutePreassureComputingResult(DruloMesurement m, PreassureAddOnInfo info) {
        }

        public void actionPreformedDoubleClickChart(DruloMesurement m) {
        }

        public void actionPreformedGetEditingMarker(DruloMesurement[] m) {
            parts.add(m);
        }

        public void actionPreformedSelectMultChartGradient(DruloMesurement m) {
            curves.add(m);
        }

        public void actionPreformedSetExportEnabled(boolean enabled) {
        }
    }

    static JChartPanel shown(Recorder r) {
        // A one-element array carries the panel out of the lambda, which cannot assign a local
        // variable.
        JChartPanel[] chart = new JChartPanel[1];
        Fixtures.onEdt(() -> {
            JFrame fr = new JFrame();
            chart[0] = new JChartPanel(null, r);
            fr.getContentPane().add(chart[0]);
            fr.setSize(900, 600);
            // The frame must be visible at a real size so the chart is rendered and marks can hit
            // it.
            fr.setVisible(true);
        });
        return chart[0];
    }

    static DruloMesurement zkm(Date start, int n) {
        DruloMesurement m = Fixtures.zkm(4711, start, n);
        // The cut parts take their identifiers from this one, with "/Sub-n" added after "4711-1".
        m.setIdentifier("4711-1: " + start);
        return m;
    }

    @Test
    void zkmIsCutAtTheEditingMarkers() {
        Recorder r = new Recorder();
        DruloMesurement m = zkm(new Date(T), 60);
        JChartPanel chart = shown(r);
        Fixtures.onEdt(() -> chart.setChart(m, r));
        // Setting a chart reports once, and with no markers the last report is null.
        assertNull(r.parts.get(r.parts.size() - 1), "no markers, no parts");

        ChartPanel cp = Charts.rendered(chart);
        Fixtures.onEdt(() -> chart.setEditingMode(true));
        // Worked case: points sit at T + 0, 10, 20, ... s. The marker from 105 to 135 s holds the
        // points at 110, 120 and 130 s (indexes 11 to 13). The marker from 15 to 45 s holds the
        // points at 20, 30 and 40 s (indexes 2 to 4). The marker from 52 to 58 s holds no point.
        Charts.mark(cp, T + 105000, T + 135000);
        Charts.mark(cp, T + 15000, T + 45000);
        Charts.mark(cp, T + 52000, T + 58000);
        Fixtures.onEdt(() -> chart.setEditingMode(false));

        DruloMesurement[] parts = r.parts.get(r.parts.size() - 1);
        assertEquals(3, parts.length);
        assertNull(parts[2], "a marker between two points cuts nothing");
        // in the order they were marked, the points strictly inside each marker
        assertArrayEquals(Arrays.copyOfRange(m.getMeasuredValues(), 11, 14), parts[0].getMeasuredValues());
        assertEquals(new Date(T + 110000), parts[0].getMeasuredStoreInfo().getStartTime());
        assertEquals(new Date(T + 130000), parts[0].getMeasuredStoreInfo().getEndTime());
        assertArrayEquals(Arrays.copyOfRange(m.getMeasuredValues(), 2, 5), parts[1].getMeasuredValues());
        assertEquals(new Date(T + 20000), parts[1].getMeasuredStoreInfo().getStartTime());
        assertEquals(3, parts[1].getMeasuredStoreInfo().getMeasuredValueCount());
        assertEquals(10, parts[1].getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds());
        assertEquals(m.getDruloSerialNumber(), parts[1].getDruloSerialNumber());
        // Sub-0 goes to the first marker drawn and Sub-1 to the second, whatever their place in
        // time.
        assertTrue(parts[0].getIdentifier().startsWith("4711-1/Sub-0: "), parts[0].getIdentifier());
        assertTrue(parts[1].getIdentifier().startsWith("4711-1/Sub-1: "), parts[1].getIdentifier());
    }

    @Test
    void ekmIsCutFromTheChartValues() {
        Recorder r = new Recorder();
        DruloMesurement m = Fixtures.ekm(4712, new Date(T), 520);
        m.setIdentifier("4712-2: ekm");
        JChartPanel chart = shown(r);
        Fixtures.onEdt(() -> chart.setChart(m, r));
        ChartPanel cp = Charts.rendered(chart);
        Fixtures.onEdt(() -> chart.setEditingMode(true));
        // 1 s interval; the values from the trigger on (index 500..) start at T
        Charts.mark(cp, T + 2500, T + 6500);
        Fixtures.onEdt(() -> chart.setEditingMode(false));

        DruloMesurement part = r.parts.get(r.parts.size() - 1)[0];
        assertArrayEquals(Arrays.copyOfRange(m.getMeasuredValues(), 503, 507), part.getMeasuredValues(), 0.001f);
        assertEquals(new Date(T + 3000), part.getMeasuredStoreInfoEKM().getStartTriggerTime());
        assertEquals(new Date(T + 6000), part.getMeasuredStoreInfoEKM().getEndTriggerTime());
        // The part is flagged as a cut EKM measurement through its pressure sensor field.
        assertEquals(JChartPanel.CUTED_EKM_MEASUREMENT, part.getPressureSensor());
        assertEquals(4, part.getMeasuredStoreInfoEKM().getMeasuredValueCount());
    }

    @Test
    void exportCutsEachCurveToTheMarkedInterval() {
        Recorder r = new Recorder();
        DruloMesurement a = zkm(new Date(T), 60);
        DruloMesurement b = zkm(new Date(T + 3600000L), 60);
        JChartPanel chart = shown(r);
        // The true flag shows several curves at once; b starts an hour after a.
        Fixtures.onEdt(() -> chart.setChart(new DruloMesurement[] {a, b}, r, true));
        ChartPanel cp = Charts.rendered(chart);
        // Outside exporting mode a marker leaves no export interval.
        Charts.mark(cp, T + 55000, T + 145000);
        assertNull(chart.getExportIntervallMeasurement(), "only in exporting mode");

        Fixtures.onEdt(() -> chart.setExportingMode(true));
        // From 55 to 145 s, a's points at 60 to 140 s fall inside (indexes 6 to 14, nine values);
        // b has none there, so its entry is null.
        Charts.mark(cp, T + 55000, T + 145000);
        ExportOverlayDruloMeasurment[] parts = chart.getExportIntervallMeasurement();
        assertEquals(2, parts.length);
        DruloMesurement part = parts[0].getDruloMeasurement();
        assertArrayEquals(Arrays.copyOfRange(a.getMeasuredValues(), 6, 15), part.getMeasuredValues());
        assertEquals(new Date(T + 60000), part.getMeasuredStoreInfo().getStartTime());
        assertEquals(new Date(T + 140000), part.getMeasuredStoreInfo().getEndTime());
        assertEquals(a.getIdentifier(), part.getIdentifier());
        assertEquals(0.0, parts[0].getTimeOffset());
        assertNull(parts[1], "the curve outside the interval gives no part");
    }

    @Test
    void alignedCurvesCarryTheirTimeOffset() {
        Recorder r = new Recorder();
        DruloMesurement a = zkm(new Date(T), 60);
        DruloMesurement b = zkm(new Date(T + 100000L), 60);
        DruloMesurement c = zkm(new Date(T + 1000000L), 60);
        JChartPanel chart = shown(r);
        Fixtures.onEdt(() -> chart.setChart(new DruloMesurement[] {a, b, c}, r, true));
        ChartPanel cp = Charts.rendered(chart);
        // series in start order: a, b, c; a point on each, a's is the reference
        Charts.clickItem(cp, 0, 40);
        Charts.clickItem(cp, 1, 5);
        Charts.clickItem(cp, 2, 20);
        assertEquals(Arrays.asList(a, b, c), r.curves);
        Fixtures.onEdt(chart::overlayChartpoints);

        Charts.rendered(chart);
        Fixtures.onEdt(() -> chart.setExportingMode(true));
        // A 10 s marker around T + 400 s holds exactly the one aligned point of each curve.
        Charts.mark(cp, T + 395000, T + 405000);
        ExportOverlayDruloMeasurment[] parts = chart.getExportIntervallMeasurement();
        long[] offsets = new long[3];
        for (ExportOverlayDruloMeasurment p : parts) {
            assertNotNull(p);
            DruloMesurement m = p.getDruloMeasurement();
            // each curve's chosen point lies at a's point (T + 400 s)
            assertEquals(new Date(T + 400000), m.getMeasuredStoreInfo().getStartTime());
            assertEquals(1, m.getMeasuredValues().length);
            // The value tells which curve a part came from, since the parts' order is not relied
            // on.
            int i = m.getMeasuredValues()[0] == a.getMeasuredValues()[40] ? 0
                    : m.getMeasuredValues()[0] == b.getMeasuredValues()[5] ? 1 : 2;
            offsets[i] = (long) p.getTimeOffset();
        }
        // offset = shown start - measured start: b moved later by 250 s, c earlier by 800 s
        assertArrayEquals(new long[] {0, 250000, -800000}, offsets);
    }
}
