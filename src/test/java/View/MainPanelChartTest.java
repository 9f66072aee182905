/*
 * Runs the chart tools through MainPanel as a user would: tool bar buttons found by action
 * command, clicks and markers drawn on the rendered ChartPanel with Charts, and the navigator
 * tree, the info panel and the database read afterwards. Each test builds its own main window, and
 * serial() gives each test its own logger serial, so the database records of one test do not mix
 * with another's. zkm makes sine-shaped measurements, 10 s apart from T plus an offset, whose
 * values the expected cuts are computed from. stored(...) reads back with a persistence manager
 * separate from the program's, so only what was committed is seen.
 */
package View;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.DruloMesurement;
import View.GuiCompare.GuiCompare;
import View.GuiDruloControl.DruloMeasurementInfo.ExportOverlayDruloMeasurment;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiInfoPanel.InfoPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Charts;
import testsupport.Database;
import testsupport.Fixtures;

/** The chart jobs as MainPanel joins them: its tool bar above JChartPanel and the chart's callbacks. */
class MainPanelChartTest {

    static final long T = 1700000000000L;

    @BeforeAll
    static void setUp() {
        Fixtures.freshHome();
        Database.ensure();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    void zoomAndSliderShowTheAbsoluteValuesOfTheVisibleRange() {
        DruloMesurement m = zkm(serial(), 0, 60);
        MainPanel mp = shown(m);
        JChartPanel chart = chart(mp);
        ValueAxis time = chart.getChart().getXYPlot().getDomainAxis();
        ValueAxis pressure = chart.getChart().getXYPlot().getRangeAxis();
        // The full time span and pressure height before any tool, for the later ratio checks.
        double whole = time.getRange().getLength();
        double height = pressure.getRange().getLength();
        // The pressure axis must contain the lowest value, given in bar like the axis.
        assertTrue(pressure.getRange().contains(extreme(m, time.getRange(), false)), "the pressure axis shows all values");

        tool(mp, MainPanel.CMD_ZOOM_IN_X);
        assertEquals(whole / 2, time.getRange().getLength(), 1);
        // The info panel's absolute maximum follows the visible range: it equals the highest
        // value, in bar, among the points inside the time axis range.
        assertEquals(extreme(m, time.getRange(), true), info(mp).getPreassureAddOn(m).getAbsoluteMaxPreassure(), 1e-6);
        tool(mp, MainPanel.CMD_ZOOM_OUT_Y);
        assertEquals(height * 2, pressure.getRange().getLength(), 1e-6);

        // Slider value 30 puts the lower bound at T + 300 s, the time of point 30.
        Fixtures.onEdt(() -> chart.getJSlider().setValue(30));
        assertEquals(T + 300000, time.getRange().getLowerBound(), 1);
        assertEquals(extreme(m, time.getRange(), true), info(mp).getPreassureAddOn(m).getAbsoluteMaxPreassure(), 1e-6);
        assertEquals(extreme(m, time.getRange(), false), info(mp).getPreassureAddOn(m).getAbsoluteMinPreassure(), 1e-6);

        tool(mp, MainPanel.CMD_ZOOM_AUTO);
        assertEquals(whole, time.getRange().getLength(), 1);
        assertEquals(extreme(m, time.getRange(), true), info(mp).getPreassureAddOn(m).getAbsoluteMaxPreassure(), 1e-6);
    }

    @Test
    void heightScaleIsStoredWithTheMeasurement() {
        DruloMesurement m = zkm(serial(), 0, 30);
        MainPanel mp = shown(m);
        ChartPanel cp = Charts.rendered(mp);
        // The second radio item of the chart's popup menu switches to the height scale.
        JRadioButtonMenuItem height = find(cp.getPopupMenu(), JRadioButtonMenuItem.class, 1);
        Fixtures.onEdt(height::doClick);

        // The scale mode is stored with the measurement, read through a separate persistence
        // manager.
        assertEquals(JChartPanel.CHART_SCALE_HEIGHT, stored(m.getDruloSerialNumber(),
                l -> l.get(0).getMeasuredStoreInfo().getChartScaleMode()).intValue());
        JChartPanel chart = chart(mp);
        assertEquals(LocationTransform.getInstance().getLangValue("JChartPanelRangeTextHeight", "Höhe ( Meter )"),
                chart.getChart().getXYPlot().getRangeAxis().getLabel());
        // metres of water: value (mbar) * 100 / (density * g)
        double metres = m.getMeasuredValues()[0] * 100 / (1000.0 * JChartPanel.ACCELERATION_OF_GRAVITY);
        assertEquals(metres, chart.getChart().getXYPlot().getDataset().getYValue(0, 0), 1e-3);
    }

    @Test
    void pressureDifferenceBetweenTwoMarkersIsStoredAndShown() {
        DruloMesurement m = zkm(serial(), 0, 60);
        MainPanel mp = shown(m);
        tool(mp, MainPanel.CMD_ZOOM_OUT_Y); // the absolute values of the view are shown
        ChartPanel cp = Charts.rendered(mp);
        Fixtures.onEdt(() -> info(mp).setSelectedMeasurementInfoPanelIndex(1)); // the tab the user chose
        // In computing mode, two markers give the start and end pressure.
        tool(mp, MainPanel.CMD_COMPUTING);
        // The marker from 15 to 45 s holds points 2 to 4, and the marker from 305 to 335 s holds
        // points 31 to 33.
        Charts.mark(cp, T + 15000, T + 45000);
        Charts.mark(cp, T + 305000, T + 335000);

        // the mean of the points inside each marker, the higher one is the start pressure
        float[] v = m.getMeasuredValues();
        double first = (v[2] + v[3] + v[4]) / 3.0;
        double second = (v[31] + v[32] + v[33]) / 3.0;
        assertEquals(first, m.getPressureStart(), 0.01);
        assertEquals(second, m.getPressureEnd(), 0.01);
        assertEquals(first - second, m.getPressureDelte(), 0.01);
        assertEquals(m.getPressureDelte(), stored(m.getDruloSerialNumber(), l -> l.get(0).getPressureDelte()), 0.001);
        // The difference is shown in bar with three decimals, mbar divided by 1000.
        assertTrue(labels(info(mp)).contains(new DecimalFormat("#0.000").format(m.getPressureDelte() / 1000f) + " Bar"));
        assertNotNull(info(mp).getPreassureAddOn(m), "the absolute values stay shown");
        assertEquals(1, (int) Charts.onEdt(info(mp)::getSelectedMeasurementInfoPanelIndex), "the tab stays");
        // After the second marker, computing mode ends by itself and its button is released.
        assertFalse(button(mp, MainPanel.CMD_COMPUTING).isSelected());
        assertFalse(chart(mp).isComputingMode());
    }

    @Test
    void subMeasurementsAtTheEditingMarkersGoToNavigatorAndDatabase() {
        DruloMesurement m = zkm(serial(), 0, 60);
        MainPanel mp = shown(m);
        ChartPanel cp = Charts.rendered(mp);
        // Editing mode on, two markers, editing mode off; leaving the mode makes the parts.
        tool(mp, MainPanel.CMD_EDITING);
        Charts.mark(cp, T + 15000, T + 45000);
        Charts.mark(cp, T + 205000, T + 255000);
        tool(mp, MainPanel.CMD_EDITING);

        // beside m under its logger: the points inside each marker, named after m
        List<DruloMesurement> shown = children(mp, m);
        assertEquals(3, shown.size());
        String prefix = m.getDruloSerialNumber() + "-1/Sub-";
        assertTrue(shown.get(1).getIdentifier().startsWith(prefix + "0: "), shown.get(1).getIdentifier());
        // The marker from 15 to 45 s gives points 2 to 4; the marker from 205 to 255 s gives
        // points 21 to 25, at 210 to 250 s.
        assertArrayEquals(Arrays.copyOfRange(m.getMeasuredValues(), 2, 5), shown.get(1).getMeasuredValues());
        assertTrue(shown.get(2).getIdentifier().startsWith(prefix + "1: "), shown.get(2).getIdentifier());
        assertArrayEquals(Arrays.copyOfRange(m.getMeasuredValues(), 21, 26), shown.get(2).getMeasuredValues());
        // The database holds m and its two parts for this serial.
        assertEquals(3, stored(m.getDruloSerialNumber(), List::size).intValue());

        // the markers are used up: editing again without new markers makes no more parts
        tool(mp, MainPanel.CMD_EDITING);
        tool(mp, MainPanel.CMD_EDITING);
        assertEquals(3, children(mp, m).size());
    }

    @Test
    void noteOnTheChartByDoubleClickAndByTheToolBar() {
        int serial = serial();
        DruloMesurement a = zkm(serial, 0, 30);
        DruloMesurement b = zkm(serial, 3600, 30);
        a.setPressureStart(1111f);
        b.setPressureStart(2222f);
        MainPanel mp = shown(a);
        // A double click at T + 105 s puts a note on the chart.
        Charts.click(Charts.rendered(mp), T + 105000, 2);
        assertTrue(note(mp).startsWith(LocationTransform.getInstance().getLangValue("JChartPanelDiscriptionText", "Messzeit: ")),
                note(mp));
        // The note shows the measurement's pressure start after "max p:".
        assertTrue(note(mp).contains("max p: 1111.0"), note(mp));

        show(mp, b);
        // Showing another measurement removes the note; the tool bar button then writes one for b.
        assertEquals(null, note(mp));
        tool(mp, MainPanel.CMD_DISCRIPTION);
        assertTrue(note(mp).contains("max p: 2222.0"), note(mp));
    }

    @Test
    void compareShowsTheChosenCurvesAndAlignsThemAtTheirChosenPoints() throws Exception {
        int serial = serial();
        DruloMesurement a = zkm(serial, 0, 60);
        DruloMesurement b = zkm(serial, 400, 50);
        MainPanel mp = shown(a);
        show(mp, b);
        // Ticks a and b without touching the table, then accepts.
        compare(mp, table -> { }, a, b);
        XYDataset curves = chart(mp).getChart().getXYPlot().getDataset();
        assertEquals(2, curves.getSeriesCount());
        // the tools for one measurement are off while comparing
        tool(mp, MainPanel.CMD_COMPUTING);
        tool(mp, MainPanel.CMD_EDITING);
        assertFalse(button(mp, MainPanel.CMD_COMPUTING).isSelected() || button(mp, MainPanel.CMD_EDITING).isSelected());
        tool(mp, MainPanel.CMD_DISCRIPTION);
        // In compare mode the note starts with the logger number.
        assertTrue(note(mp).startsWith("Drulo Nr. " + serial), note(mp));

        ChartPanel cp = Charts.rendered(mp);
        // Item 5 of series 1 chooses b, whose point count of 50 then appears in the info panel.
        Charts.clickItem(cp, 1, 5);
        assertTrue(labels(info(mp)).contains("50"), "the chosen curve b is shown in the info panel");
        Charts.click(cp, T + 200000, 1);
        assertEquals(0, info(mp).getComponentCount(), "a click beside the curves clears the choice");

        // a's point 40 lies at T + 400 s and b's point 5 at T + 450 s, so aligning moves b 50 s
        // earlier.
        Charts.clickItem(cp, 0, 40);
        Charts.clickItem(cp, 1, 5);
        tool(mp, MainPanel.CMD_ALIGN);
        // a stays, b is moved so that its point 5 lies on a's point 40
        assertEquals(xOf(curves, 60, 40), xOf(curves, 50, 5));
        assertEquals(T + 400000, xOf(curves, 60, 40));
    }

    @Test
    void compareShowsTheTickedCurveAfterTheTableIsSorted() throws Exception {
        int serial = serial();
        DruloMesurement a = zkm(serial, 0, 60);
        DruloMesurement b = zkm(serial, 400, 5);
        MainPanel mp = shown(a);
        show(mp, b);
        // b ends before a: sorted by the end, the two change places
        compare(mp, table -> {
            // A click inside the header of column 2 sorts the table after b has been ticked, and
            // the tick must stay with b.
            java.awt.Rectangle end = table.getTableHeader().getHeaderRect(2);
            table.getTableHeader().dispatchEvent(new java.awt.event.MouseEvent(table.getTableHeader(),
                    java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, end.x + 5, end.y + 5, 1, false));
        }, b);
        XYDataset curves = chart(mp).getChart().getXYPlot().getDataset();
        assertEquals(1, curves.getSeriesCount());
        // One curve with b's five points, so the tick followed b when the rows moved.
        assertEquals(5, curves.getItemCount(0));
    }

    @Test
    void exportWritesTheMarkedIntervalOfEachCurveWithItsOffset() throws Exception {
        int serial = serial();
        DruloMesurement a = zkm(serial, 0, 60);
        DruloMesurement b = zkm(serial, 400, 60);
        DruloMesurement c = zkm(serial, 800, 60);
        MainPanel mp = shown(a);
        tool(mp, MainPanel.CMD_EXPORTING);
        // With one measurement shown, the export button does not stay selected.
        assertFalse(button(mp, MainPanel.CMD_EXPORTING).isSelected(), "a single measurement has no export");

        Fixtures.onEdt(() -> mp.setChart(new DruloMesurement[] {a, b, c}));
        ChartPanel cp = Charts.rendered(mp);
        // Aligning puts b's point 5 on a's point 40 at T + 400 s; c at T + 800 s keeps its place.
        Charts.clickItem(cp, 0, 40);
        Charts.clickItem(cp, 1, 5);
        tool(mp, MainPanel.CMD_ALIGN);
        // The chart is rendered again after aligning, so the next marker uses the shifted axis.
        cp = Charts.rendered(mp);
        tool(mp, MainPanel.CMD_EXPORTING);
        assertFalse(button(mp, MainPanel.CMD_EXPORT).isEnabled());
        // From 395 to 425 s: a's points 40 to 42 at 400, 410 and 420 s, b's shifted points 5 to 7,
        // and none of c; the export button is enabled only now.
        Charts.mark(cp, T + 395000, T + 425000);
        assertTrue(button(mp, MainPanel.CMD_EXPORT).isEnabled());

        File dir = Files.createTempDirectory("export").toFile();
        // Posted, not awaited, because the click opens a modal file chooser that is answered
        // below.
        SwingUtilities.invokeLater(button(mp, MainPanel.CMD_EXPORT)::doClick);
        JDialog dialog = Fixtures.waitForWindow(JDialog.class, d -> MainPanelTest.find(d, JFileChooser.class) != null);
        Fixtures.onEdt(() -> {
            JFileChooser chooser = MainPanelTest.find(dialog, JFileChooser.class);
            chooser.setSelectedFile(dir);
            chooser.approveSelection();
        });
        // An empty job on the event thread returns only after the export started there has
        // finished.
        Fixtures.onEdt(() -> { });

        // c lies outside the interval: two files, each curve cut to the points inside, on the aligned time axis
        File[] files = dir.listFiles();
        assertEquals(2, files.length);
        Map<Integer, DruloMesurement> parts = new HashMap<Integer, DruloMesurement>();
        for (File f : files) {
            DruloMesurement part = MainPanel.readMeasurement(f, new HashMap<>());
            assertEquals(new Date(T + 400000), part.getMeasuredStoreInfo().getStartTime(), f.getName());
            assertEquals(new Date(T + 420000), part.getMeasuredStoreInfo().getEndTime(), f.getName());
            // The map key is the index each cut starts at, 40 for a and 5 for b.
            parts.put(part.getIdentifier().startsWith(a.getIdentifier()) ? 40 : 5, part);
        }
        assertArrayEquals(Arrays.copyOfRange(a.getMeasuredValues(), 40, 43), parts.get(40).getMeasuredValues());
        assertArrayEquals(Arrays.copyOfRange(b.getMeasuredValues(), 5, 8), parts.get(5).getMeasuredValues());
    }

    @Test
    void printsTheVisiblePageOfAnOpenedMeasurementOnThePdfPrinter() throws Exception {
        MainPanel mp = MainPanelTest.newMainPanel();
        File file = Files.createTempFile("measurement", ".txt").toFile();
        // The measurement's ASCII form plus a newline, the same form the export writes, opened
        // through the Open menu.
        Files.write(file.toPath(), (zkm(serial(), 0, 60).getAsciInfo() + "\n").getBytes(StandardCharsets.UTF_8));
        MainPanelTest.menuWithFile(mp, DruloMenueBar.ACTION_COMMAND_OPEN, file);
        Charts.rendered(mp);
        assertEquals(1, pdfPages(print(mp, MainPanel.CMD_PRINT_PAGE)));
    }

    @Test
    void printsTheWholeMeasurementPageByPage() throws Exception {
        MainPanel mp = shown(zkm(serial(), 0, 60));
        Charts.rendered(mp);
        // Two zooms leave a quarter of the time span visible, so printing the whole measurement
        // needs several pages.
        tool(mp, MainPanel.CMD_ZOOM_IN_X);
        tool(mp, MainPanel.CMD_ZOOM_IN_X);
        JChartPanel chart = chart(mp);
        ValueAxis time = chart.getChart().getXYPlot().getDomainAxis();
        Range view = time.getRange();
        int pages = DruloUtilities.getAnzPages(chart);
        assertTrue(pages > 1);
        Set<Range> printed = new LinkedHashSet<Range>();
        // Records each distinct range the time axis passes through while printing, in order.
        time.addChangeListener(e -> printed.add(time.getRange()));

        assertEquals(pages, pdfPages(print(mp, MainPanel.CMD_PRINT_ALL)));
        // page i shows the time from the start of the measurement on, as wide as the view
        List<Range> expected = new ArrayList<Range>();
        for (int i = 0; i < pages; i++) {
            // Page i shows T + i * L to T + (i + 1) * L, where L is the visible width.
            expected.add(new Range(T + i * view.getLength(), T + (i + 1) * view.getLength()));
        }
        // The view's own range is removed, since it is set back after the last page.
        printed.remove(view);
        assertEquals(expected, new ArrayList<Range>(printed));
        assertEquals(view, time.getRange(), "the view is back after printing");
    }

    // ---------------------------------------------------------------- rules

    @Test
    void exportWritesEachCutAsItIsAndSkipsCurvesWithoutOne() throws Exception {
        DruloMesurement p = zkm(1, 400, 3);
        DruloMesurement q = zkm(2, 400, 3);
        File dir = Files.createTempDirectory("export").toFile();
        File[] files = MainPanel.exportMeasurements(new ExportOverlayDruloMeasurment[] {
            new ExportOverlayDruloMeasurment(p, 0), null, new ExportOverlayDruloMeasurment(q, -650000) }, dir);
        assertEquals(2, files.length);
        assertEquals(p.getAsciInfo() + "\n", new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
        assertEquals(q.getAsciInfo() + "\n", new String(Files.readAllBytes(files[1].toPath()), StandardCharsets.UTF_8));
        // q's file name begins with 3_, its position in the array counted from 1, not the count of
        // files written.
        assertTrue(files[1].getName().startsWith("3_"));
    }

    // ---------------------------------------------------------------- helpers

    static int serials;

    /** a logger serial number of this run */
    static int serial() {
        // The seconds of the clock modulo 1,000,000, times 1000, plus 500 plus a counter: at
        // second 123456 it gives 123456500, then 123456501. The largest value stays below the int
        // limit.
        return (int) (System.currentTimeMillis() / 1000 % 1000000L) * 1000 + 500 + serials++;
    }

    /** a ZKM measurement of n values, 10 s apart, from T + offset seconds, between 1 and 3 bar, named as a reader names it */
    static DruloMesurement zkm(int serial, int offsetSeconds, int n) {
        Date start = new Date(T + offsetSeconds * 1000L);
        DruloMesurement m = Fixtures.zkm(serial, start, n);
        float[] v = m.getMeasuredValues();
        for (int i = 0; i < n; i++) {
            // Values run from 1000 to 3000 mbar; point 0 is 2000, and point 8 is about 2999.6,
            // since sin(1.6) is about 0.9996.
            v[i] = 2000f + 1000f * (float) Math.sin(i / 5.0);
        }
        m.setIdentifier(serial + "-1: " + start);
        return m;
    }

    /** a main window with m stored and shown, wide enough for the curves, so low that jfree draws the chart unscaled */
    static MainPanel shown(DruloMesurement m) {
        MainPanel mp = MainPanelTest.newMainPanel();
        // The window size is set before the measurement is shown, so the first render uses it.
        Fixtures.onEdt(() -> SwingUtilities.getWindowAncestor(mp).setSize(1280, 800));
        show(mp, m);
        return mp;
    }

    /** stores m as a reader does and selects it in the navigator */
    static void show(MainPanel mp, DruloMesurement m) {
        // Adds m as a reader's callback would, then selects its node and waits for the chart to
        // render.
        mp.actionPreformedAddMeasurement(m);
        Fixtures.onEdt(() -> {
            JTree tree = MainPanelTest.find(mp, JTree.class);
            tree.setSelectionPath(new TreePath(node(tree, m).getPath()));
        });
        Charts.rendered(mp);
    }

    /**
     * Depth-first search by identity, not equals; an absent measurement fails with an
     * AssertionError.
     */
    static DefaultMutableTreeNode node(JTree tree, DruloMesurement m) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration<TreeNode> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (n.getUserObject() == m) {
                return n;
            }
        }
        throw new AssertionError(m + " not in the navigator");
    }

    /** the measurements beside m under its logger in the navigator */
    static List<DruloMesurement> children(MainPanel mp, DruloMesurement m) {
        // Runs on the event thread; the list keeps the order of the logger node's children, m
        // included.
        return Charts.onEdt(() -> {
            TreeNode logger = node(MainPanelTest.find(mp, JTree.class), m).getParent();
            List<DruloMesurement> l = new ArrayList<DruloMesurement>();
            for (int i = 0; i < logger.getChildCount(); i++) {
                l.add((DruloMesurement) ((DefaultMutableTreeNode) logger.getChildAt(i)).getUserObject());
            }
            return l;
        });
    }

    /** opens Compare, ticks the rows of the given measurements, works on the table, then accepts */
    static void compare(MainPanel mp, java.util.function.Consumer<JTable> then, DruloMesurement... ticked)
            throws InterruptedException {
        // Posted, because the Compare window is waited for and filled in below.
        SwingUtilities.invokeLater(button(mp, MainPanel.CMD_COMPARE)::doClick);
        GuiCompare compare = Fixtures.waitForWindow(GuiCompare.class, d -> true);
        Fixtures.onEdt(() -> {
            JTable table = find(compare, JTable.class, 0);
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 4 holds the identifier, and column 0 is set to true for ticked
                // measurements and false for every other row.
                Object ident = table.getModel().getValueAt(row, 4);
                table.getModel().setValueAt(Arrays.stream(ticked).anyMatch(m -> ident.equals(m.getIdentifier())), row, 0);
            }
            then.accept(table);
            buttonWithText(compare, LocationTransform.getInstance().getLangValue("GuiCompareAcceptButton", "Übernehmen")).doClick();
        });
    }

    static JChartPanel chart(MainPanel mp) {
        return MainPanelTest.find(mp, JChartPanel.class);
    }

    static InfoPanel info(MainPanel mp) {
        return MainPanelTest.find(mp, InfoPanel.class);
    }

    static AbstractButton button(MainPanel mp, String command) {
        return Charts.onEdt(() -> {
            // The loop ends either with the matching button or with the AssertionError from find
            // once the index runs past the last button.
            for (int i = 0; ; i++) {
                AbstractButton b = find(mp, AbstractButton.class, i);
                if (command.equals(b.getActionCommand())) {
                    return b;
                }
            }
        });
    }

    /** a click on the tool bar button */
    static void tool(MainPanel mp, String command) {
        AbstractButton b = button(mp, command);
        Fixtures.onEdt(b::doClick);
    }

    static JButton buttonWithText(Container c, String text) {
        for (int i = 0; ; i++) {
            JButton b = find(c, JButton.class, i);
            if (text.equals(b.getText())) {
                return b;
            }
        }
    }

    /** the n-th component of a type, depth first */
    static <T> T find(Component c, Class<T> type, int n) {
        // Collects every match first, so n counts components depth first across the whole tree.
        List<T> all = new ArrayList<T>();
        collect(c, type, all);
        if (n >= all.size()) {
            throw new AssertionError("no " + type.getSimpleName() + " " + n);
        }
        return all.get(n);
    }

    static <T> void collect(Component c, Class<T> type, List<T> all) {
        if (type.isInstance(c)) {
            all.add(type.cast(c));
        }
        // A JMenu keeps its items in its popup menu, not among its children, so they are reached
        // through getMenuComponents.
        Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            collect(child, type, all);
        }
    }

    static List<String> labels(Container c) {
        List<JLabel> all = new ArrayList<JLabel>();
        // Collected on the event thread; the texts are read afterwards on the calling thread.
        Fixtures.onEdt(() -> collect(c, JLabel.class, all));
        List<String> texts = new ArrayList<String>();
        for (JLabel l : all) {
            texts.add(l.getText());
        }
        return texts;
    }

    /** the text note on the chart, null if none */
    static String note(MainPanel mp) {
        // Returns the text of the first annotation, assumed to be an XYTextAnnotation; no
        // annotation means null.
        for (Object a : chart(mp).getChart().getXYPlot().getAnnotations()) {
            return ((XYTextAnnotation) a).getText();
        }
        return null;
    }

    /** the highest (max) or lowest value in bar of m within the time range r */
    static double extreme(DruloMesurement m, Range r, boolean max) {
        // The maximum starts at 0 because all values are positive; the minimum starts at
        // Double.MAX_VALUE, which is returned when no point lies in r.
        double found = max ? 0 : Double.MAX_VALUE;
        for (int i = 0; i < m.getMeasuredValues().length; i++) {
            // Point i lies at the start plus i * 10 s, matching zkm, and its value is turned from
            // mbar into bar.
            if (r.contains(m.getMeasuredStoreInfo().getStartTime().getTime() + i * 10000L)) {
                float v = m.getMeasuredValues()[i] / 1000f;
                found = max ? Math.max(found, v) : Math.min(found, v);
            }
        }
        return found;
    }

    /** time of item of the curve with n points */
    static long xOf(XYDataset curves, int n, int item) {
        for (int s = 0; s < curves.getSeriesCount(); s++) {
            // The curve is identified by its point count, so the curves compared need different
            // counts, such as 60 and 50.
            if (curves.getItemCount(s) == n) {
                return (long) curves.getXValue(s, item);
            }
        }
        throw new AssertionError("no curve of " + n);
    }

    /** reads the measurements of a logger from the database with a manager of its own */
    static <R> R stored(int serial, Function<List<DruloMesurement>, R> read) {
        // A factory of its own from the program properties, closed in the finally block, so the
        // read sees only committed data.
        PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory(ProgramProperties.getInstance());
        try {
            Query q = pmf.getPersistenceManager().newQuery(DruloMesurement.class, "druloSerialNumber == s");
            q.declareParameters("int s");
            q.setOrdering("identifier ascending");
            List<DruloMesurement> l = new ArrayList<DruloMesurement>();
            for (Object o : (Collection<?>) q.execute(serial)) {
                l.add((DruloMesurement) o);
            }
            return read.apply(l);
        } finally {
            pmf.close();
        }
    }

    /** runs a print command, answers the print dialog and returns the PDF that CUPS-PDF writes */
    static File print(MainPanel mp, String command) throws Exception {
        // New PDFs are expected in the PDF folder of the home directory; the names already there
        // are noted first.
        File dir = new File(System.getenv("HOME"), "PDF");
        Set<String> before = new LinkedHashSet<String>(Arrays.asList(dir.list() == null ? new String[0] : dir.list()));
        SwingUtilities.invokeLater(button(mp, command)::doClick);
        JDialog dialog = Fixtures.waitForWindow(JDialog.class, d -> d.getClass().getName().equals("sun.print.ServiceDialog"));
        // The print dialog is confirmed with its default button, and the empty job waits for the
        // event thread to finish printing.
        Fixtures.onEdt(() -> dialog.getRootPane().getDefaultButton().doClick());
        Fixtures.onEdt(() -> { });
        // Polls up to 600 times 100 ms, one minute in all, for a new .pdf file that ends with
        // %%EOF, a completely written PDF.
        for (int i = 0; i < 600; i++) {
            for (String name : dir.list() == null ? new String[0] : dir.list()) {
                File f = new File(dir, name);
                if (!before.contains(name) && name.endsWith(".pdf")
                        && new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).trim().endsWith("%%EOF")) {
                    return f;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no PDF in " + dir);
    }

    static int pdfPages(File pdf) throws Exception {
        // Counts "/Type /Page" entries but not "/Type /Pages", the node of the page tree; the file
        // is deleted once read.
        Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(Files.readAllBytes(pdf.toPath()),
                StandardCharsets.ISO_8859_1));
        pdf.delete();
        int pages = 0;
        while (m.find()) {
            pages++;
        }
        return pages;
    }
}
