/*
 * Drives a MainPanel the way a user does in GSM mode. It stores the dialled number in the
 * database, ticks it in the GuiMobilePhoneList that the mode command opens, posts navigator
 * commands with popup, answers the dialogs they open and checks the modem and logger state
 * reported by ModemStandIns. Commands run on the event thread and queue their line jobs on
 * MainPanel's readerQueue, so each step is followed by idle before anything is checked. gsmPanel
 * must come first in each test. tearDown then waits for the queue, ends the GSM connection,
 * disposes every window and closes the modem.
 */
package View;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.NewCon.DruloConnectionSecondGSM;
import View.Calendar.GuiCalendar;
import View.GuiDruloControl.DruloInfo.GuiDruloTimeSetting;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.Utillitis.GuiDruloSystemParameter;
import View.Utillitis.GuiMobilePhoneList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.jdo.PersistenceManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Database;
import testsupport.Fixtures;
import testsupport.ModemStandIns;

/**
 * Mode -> GSM and the logger jobs over a dialled GSM line as MainPanel joins them (call list from GuiMobilePhoneList,
 * DruloGsmReader, GsmRealTimeReadingThread), against the modem and logger stand-ins; then the errors of the line.
 */
class GsmJobsTest {

    /** a serial number of this run, so that the logger's measurements are new to the shared database */
    static final int SERIAL = 1000 + (int) (System.currentTimeMillis() / 1000 % 30000) * 2;
    /**
     * A number the modem does not know, so dialling it ends in NO CARRIER.
     */
    static final String UNKNOWN_NUMBER = "01709999999";

    /**
     * The modem of the running test, closed in tearDown even when the test failed.
     */
    ModemStandIns modem;
    MainPanel mp;

    @BeforeAll
    static void setUp() {
        Fixtures.freshHome();
        // the program reads the calibration date in the German short form (DruloSystem.setDateFields)
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        Database.ensure();
    }

    @AfterEach
    void tearDown() throws Exception {
        try {
            if (mp != null) {
                // Drains the queued jobs first, so no job still uses the line when it is ended.
                idle(mp);
                Object con = field(mp, "gsmConnection");
                if (con != null) {
                    ((DruloConnectionSecondGSM) con).endCommunication();
                }
            }
            // Every window, including modal dialogs left open by a failed test, is disposed on the
            // event thread.
            for (Window w : Window.getWindows()) {
                Fixtures.onEdt(w::dispose);
            }
        } finally {
            // In finally, so the modem is closed even if ending the line or disposing a window
            // failed.
            if (modem != null) {
                modem.close();
            }
        }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    void gsmModeCallsTheChosenLoggerAndConnectsAgain() throws Exception {
        connectedPanel();
        assertEquals("Drulo " + SERIAL, selectedNode(mp));
        // The start time of the current call, kept to tell a new call from this one.
        Object firstCall = modem.state("gsm.callStart");
        assertNotNull(firstCall);
        // a second connect ends the call and dials anew
        popup(mp, MainPanel.CMD_CONNECT);
        idle(mp);
        assertTrue(((LocalDateTime) modem.state("gsm.callStart")).isAfter((LocalDateTime) firstCall));
        noMessage();
    }

    @Test
    void readingTheCallListImportsNewMeasurementsAndHangsUp() throws Exception {
        gsmPanel(ModemStandIns.start("--serial", String.valueOf(SERIAL)), ModemStandIns.NUMBER);
        // The question about new measurements is answered with the yes button.
        popup(mp, MainPanel.CMD_READ);
        answer(text("DruloReaderInfoMessage1", "neue Messungen"), text("MainPanelResetDruloYes", "Ja"));
        idle(mp);
        List<DruloMesurement> read = measurements(mp, SERIAL);
        // There must be one measurement in the navigator for each slot the logger holds, each with
        // values and each found persistent by its start time.
        assertEquals(((List<?>) modem.state("slots")).size(), read.size());
        for (DruloMesurement m : read) {
            assertTrue(m.getMeasuredValues().length > 0);
            // A measurement carries either a DruloMeasuredStoreInfo or an EKM one, so the start
            // time comes from whichever is set.
            assertTrue(mp.isDruloMesurementPersistent(m.getMeasuredStoreInfo() != null
                    ? m.getMeasuredStoreInfo().getStartTime() : m.getMeasuredStoreInfoEKM().getStartTriggerTime(), SERIAL));
        }
        // The stored call-list entry now records which logger answered this number.
        assertEquals(SERIAL, stored(ModemStandIns.NUMBER).getConnectedPreassureLogger());
        assertNull(modem.state("gsm.callStart"), "hung up");
        noMessage();
    }

    @Test
    void clockIsReadAndSet() throws Exception {
        connectedPanel();
        popup(mp, MainPanel.CMD_TIME);
        GuiDruloTimeSetting dialog = window(GuiDruloTimeSetting.class);
        // The spinner the test takes is the one whose maximum is 23.
        JSpinner hour = find(dialog, JSpinner.class, s -> Integer.valueOf(23).equals(((javax.swing.SpinnerNumberModel) s.getModel()).getMaximum()));
        int h = (Integer) hour.getValue();
        // Only the hour wraps past midnight: h = 23 gives 1, and the date is left alone.
        Fixtures.onEdt(() -> hour.setValue((h + 2) % 24));
        press(dialog, text("GuiDruloSettingsOkButton", "Speichern"));
        idle(mp);
        // Expected shift in minutes: h = 10 gives 120, and h = 23 gives (1 - 23) * 60 = -1320; the
        // check allows 1 minute either way.
        long shift = ((h + 2) % 24 - h) * 60;
        assertEquals(shift, Duration.between(LocalDateTime.now(), modem.loggerTime()).toMinutes(), 1);
        noMessage();
    }

    @Test
    void scheduleAndAlarmLimitsAreReadAndProgrammed() throws Exception {
        connectedPanel();
        popup(mp, MainPanel.CMD_CALENDAR);
        GuiCalendar calendar = window(GuiCalendar.class);
        idle(mp);
        // Cloned, so that the comparison below is against the bytes held before the commit.
        byte[] program = ((byte[]) modem.state("program")).clone();
        press(calendar, text("GuiCalendarCommitButton", "Übertragen"));
        idle(mp);
        // The commit button is enabled again once the job has answered.
        assertTrue(button(calendar, text("GuiCalendarCommitButton", "Übertragen")).isEnabled(), "the result came back");
        // the program read over the line is written back unchanged, and the alarm limits with it
        assertEquals(java.util.Arrays.toString(java.util.Arrays.copyOf(program, 53)),
                java.util.Arrays.toString(java.util.Arrays.copyOf((byte[]) modem.state("program"), 53)));
        // The alarm limits count as written when the logger's alertFrom lies within the last 30 s.
        assertTrue(((LocalDateTime) modem.state("alertFrom")).isAfter(LocalDateTime.now().minusSeconds(30)));
        noMessage();
    }

    @Test
    void resetClearsTheLogger() throws Exception {
        connectedPanel();
        popup(mp, MainPanel.CMD_RESET);
        answer(text("MainPanelResetQuestion", "zurückgesetzt"), text("MainPanelResetDruloYes", "Ja"));
        idle(mp);
        // The reset leaves the logger with no stored measurements.
        assertTrue(((List<?>) modem.state("slots")).isEmpty());
        noMessage();
    }

    @Test
    void valuesOfAMeasurementAreReadAgain() throws Exception {
        // SERIAL + 1 is odd while every run's SERIAL is even, so these measurements are new to the
        // shared database.
        gsmPanel(ModemStandIns.start("--serial", String.valueOf(SERIAL + 1)), ModemStandIns.NUMBER);
        popup(mp, MainPanel.CMD_READ);
        answer(text("DruloReaderInfoMessage1", "neue Messungen"), text("MainPanelResetDruloYes", "Ja"));
        idle(mp);
        DruloMesurement m = measurements(mp, SERIAL + 1).get(0);
        int count = m.getMeasuredValues().length;
        // Selects the measurement and empties its values, so only the next read can bring back
        // count values.
        select(mp, m);
        m.setMeasuredValues(new float[0]);
        // Connects again before reading the values of the selected measurement.
        popup(mp, MainPanel.CMD_CONNECT);
        popup(mp, MainPanel.CMD_READ_VALUES);
        idle(mp);
        assertEquals(count, m.getMeasuredValues().length);
        noMessage();
    }

    @Test
    void alarmCounterIsReset() throws Exception {
        connectedPanel();
        LocalDateTime before = (LocalDateTime) modem.state("alertFrom");
        popup(mp, MainPanel.CMD_RESET_ALERT);
        idle(mp);
        // A reset alarm counter shows as a later alertFrom.
        assertTrue(((LocalDateTime) modem.state("alertFrom")).isAfter(before));
        noMessage();
    }

    @Test
    void runningMeasurementIsStoppedAndDeleted() throws Exception {
        connectedPanel();
        // Waits up to a minute for the logger to report a running measurement before deleting it.
        waitUntil(() -> state("running") != null, "a measurement is running");
        popup(mp, MainPanel.CMD_DELETE);
        answer(text("MainPanelDeleteQuestion", "gestoppt und gelöscht"), text("MainPanelResetDruloYes", "Ja"));
        idle(mp);
        assertNull(modem.state("running"));
        noMessage();
    }

    @Test
    void serviceWritesTheSystemParameters() throws Exception {
        connectedPanel();
        popup(mp, MainPanel.CMD_SERVICE);
        GuiDruloSystemParameter dialog = window(GuiDruloSystemParameter.class);
        // The serial number field is the text field that shows SERIAL.
        Fixtures.onEdt(() -> find(dialog, JTextField.class, f -> f.getText().equals(String.valueOf(SERIAL))).setText("4712"));
        // This button text is used literally, not looked up through text().
        press(dialog, "Programmieren");
        idle(mp);
        assertEquals(4712, modem.state("serial"));
        noMessage();
    }

    @Test
    void liveViewShowsTheRunningMeasurement() throws Exception {
        connectedPanel();
        waitUntil(() -> state("running") != null, "a measurement is running");
        // The main window's chart, the first JChartPanel found in its component tree.
        JChartPanel chart = find(mp, JChartPanel.class, c -> true);
        // CMD_REAL_TIME toggles: this first call starts the live view, and the second one below
        // stops it.
        popup(mp, MainPanel.CMD_REAL_TIME);
        waitUntil(chart::isChartSet, "live chart");
        int shown = values(chart);
        assertTrue(shown > 0);
        // Waits until the live reading has added values beyond those first shown.
        waitUntil(() -> values(chart) > shown, "new values appear");
        // The thread is taken before stopping and joined for up to 30 s to show that it ends.
        Thread live = (Thread) field(mp, "realTimeThread");
        popup(mp, MainPanel.CMD_REAL_TIME);
        live.join(30000);
        assertFalse(live.isAlive());
        noMessage();
    }

    @Test
    void lowGsmBatteryIsReportedWhileCalling() throws Exception {
        // With --gsm-battery 1 the warning must come up while calling, naming the number and
        // showing 3.0 V.
        gsmPanel(ModemStandIns.start("--serial", String.valueOf(SERIAL + 2), "--gsm-battery", "1"), ModemStandIns.NUMBER);
        popup(mp, MainPanel.CMD_READ);
        JDialog warning = message(text("MainPanelGsmBatteryMessage", "Batteriezustand"));
        String text = String.valueOf(find(warning, JOptionPane.class, p -> true).getMessage());
        assertTrue(text.contains(ModemStandIns.NUMBER) && text.contains("3.0 V"), text);
        // The warning is closed first; the question about new measurements that follows is
        // answered with no.
        press(warning, "OK");
        answer(text("DruloReaderInfoMessage1", "neue Messungen"), text("MainPanelResetDruloNo", "Nein"));
        idle(mp);
    }

    // ---------------------------------------------------------------- errors of the line

    @Test
    void noModemAnsweringIsReported() throws Exception {
        // A modem that never answers: the panel must report it and leave the tree without a
        // selection.
        gsmPanel(ModemStandIns.silent(), ModemStandIns.NUMBER);
        popup(mp, MainPanel.CMD_CONNECT);
        message(text("MainPanelNoModemMessage", "kein Modem"));
        idle(mp);
        assertTrue(tree(mp).getSelectionPath() == null);
    }

    @Test
    void unknownNumberGetsNoCarrier() throws Exception {
        gsmPanel(ModemStandIns.start("--serial", String.valueOf(SERIAL)), UNKNOWN_NUMBER);
        popup(mp, MainPanel.CMD_CONNECT);
        message(text("MainPanelNoCarrierMessage", "NO CARRIER"));
        idle(mp);
        // No call was started.
        assertNull(modem.state("gsm.callStart"));
    }

    @Test
    void modemErrorReplyIsReported() throws Exception {
        // With --no-network, the modem's NO DIALTONE reply must appear in the error message.
        gsmPanel(ModemStandIns.start("--serial", String.valueOf(SERIAL), "--no-network"), ModemStandIns.NUMBER);
        popup(mp, MainPanel.CMD_CONNECT);
        JDialog error = message(text("MainPanelModemErrorMessage", "Das Modem antwortet nicht richtig!"));
        assertTrue(String.valueOf(find(error, JOptionPane.class, p -> true).getMessage()).contains("NO DIALTONE"));
        idle(mp);
    }

    // ---------------------------------------------------------------- helpers

    static void storeNumber(String number) {
        // Stores the entry only once, so repeated runs against the shared database keep one entry
        // per number; the name uses the number from index 7 on, the last four digits of an
        // eleven-digit number.
        if (stored(number) == null) {
            PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
            pm.currentTransaction().begin();
            pm.makePersistent(new DruloGsmConnectionInfo(number, "Hochbehälter " + number.substring(7), true));
            pm.currentTransaction().commit();
        }
    }

    /**
     * The test's own persistence manager, created by stored on first use.
     */
    static PersistenceManager checks;

    /** the stored entry of the number, read with a manager of the test's own (the program's is used on the EDT) */
    static DruloGsmConnectionInfo stored(String number) {
        if (checks == null) {
            checks = javax.jdo.JDOHelper.getPersistenceManagerFactory(ProgramProperties.getInstance()).getPersistenceManager();
        }
        PersistenceManager pm = checks;
        // Evicts cached objects, so the query sees what the program has committed since the last
        // check.
        pm.evictAll();
        for (Object o : (Collection<?>) pm.newQuery(DruloGsmConnectionInfo.class).execute()) {
            if (((DruloGsmConnectionInfo) o).getMobileNumber().equals(number)) {
                return (DruloGsmConnectionInfo) o;
            }
        }
        return null;
    }

    /** main window in GSM mode with the modem, the call list chosen as a user does it: only this number ticked */
    void gsmPanel(ModemStandIns m, String number) throws Exception {
        // The modem is set up and the number stored before the main window exists, so the call
        // list shown by GSM mode contains the number.
        modem = m.useInProgram();
        Database.ensure();
        storeNumber(number);
        mp = MainPanelTest.newMainPanel();
        // GSM mode opens GuiMobilePhoneList, which the test waits for.
        popup(mp, DruloMenueBar.ACTION_COMMAND_MODUS_GSM);
        GuiMobilePhoneList list = Fixtures.waitForWindow(GuiMobilePhoneList.class, d -> true);
        JTable table = find(list, JTable.class, t -> true);
        Fixtures.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 is the tick and column 1 the number: the row of this number is ticked
                // and every other row is cleared.
                table.setValueAt(number.equals(table.getValueAt(row, 1)), row, 0);
            }
        });
        press(list, text("GuiMobilePhoneListAcceptButton", "Wählen"));
        // The list closes once the choice is accepted.
        waitUntil(() -> !list.isShowing(), "call list chosen");
    }

    void connectedPanel() throws Exception {
        gsmPanel(ModemStandIns.start("--serial", String.valueOf(SERIAL)), ModemStandIns.NUMBER);
        popup(mp, MainPanel.CMD_CONNECT);
        idle(mp);
        // The connect is done when the node of this logger, Drulo plus the serial, is selected.
        waitUntil(() -> selectedNode(mp).equals("Drulo " + SERIAL), "connected logger selected");
    }

    static int values(JChartPanel chart) {
        // Number of values in the first series of the chart's first dataset, which grows during
        // the live view.
        return ((org.jfree.data.time.TimeSeriesCollection) chart.getChart().getXYPlot().getDataset(0)).getSeries(0).getItemCount();
    }

    Object state(String name) {
        // Wraps the checked exception so that state can be called inside a BooleanSupplier.
        try {
            return modem.state(name);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    static String text(String key, String def) {
        // The second argument is the German text passed to getLangValue as its default.
        return LocationTransform.getInstance().getLangValue(key, def);
    }

    static JTree tree(MainPanel mp) {
        return find(mp, JTree.class, t -> true);
    }

    static String selectedNode(MainPanel mp) {
        TreePath p = tree(mp).getSelectionPath();
        // Returns an empty string when nothing is selected, so callers can compare without a null
        // check.
        return p == null ? "" : String.valueOf(p.getLastPathComponent());
    }

    /** the measurements of the logger in the navigator */
    static List<DruloMesurement> measurements(MainPanel mp, int serial) {
        List<DruloMesurement> all = new ArrayList<DruloMesurement>();
        // A depth-first walk over every node of the navigator that keeps the measurements of this
        // serial.
        java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree(mp).getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (o instanceof DruloMesurement && ((DruloMesurement) o).getDruloSerialNumber() == serial) {
                all.add((DruloMesurement) o);
            }
        }
        return all;
    }

    static void select(MainPanel mp, DruloMesurement m) {
        Fixtures.onEdt(() -> {
            java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree(mp).getModel().getRoot()).depthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                // Matched by identity, so the very object the test changes is the one selected.
                if (n.getUserObject() == m) {
                    tree(mp).setSelectionPath(new TreePath(n.getPath()));
                }
            }
        });
    }

    /** a command of the navigator's pop-up menu (later, on the EDT: it may open a modal dialog) */
    static void popup(MainPanel mp, String command) {
        // Posted with invokeLater rather than run and awaited, so a modal dialog opened by the
        // command does not block the test thread.
        SwingUtilities.invokeLater(() -> mp.actionPerformed(new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** clicks the button with this text (later, on the EDT: it may open a modal dialog) */
    static void press(Container c, String text) {
        AbstractButton b = button(c, text);
        // Fails on the test thread when the button is missing, before anything is posted.
        assertNotNull(b, "button " + text);
        SwingUtilities.invokeLater(b::doClick);
    }

    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static <T> T find(Component c, Class<T> type, Predicate<T> match) {
        // The component itself is tested before its children, and the first match of the
        // depth-first walk is returned; the result is null when nothing matches.
        if (type.isInstance(c) && match.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the showing window of this type, waiting up to a minute (the modem line is slow) */
    static <T extends Window> T window(Class<T> type) throws Exception {
        List<T> found = new ArrayList<T>();
        // Polls the open windows for up to a minute; the first showing window of the type is
        // returned.
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.add(type.cast(w));
                }
            }
            return !found.isEmpty();
        }, type.getSimpleName());
        return Fixtures.settled(found.get(0));
    }

    /** the message or question dialog that shows text */
    static JDialog message(String text) throws Exception {
        JDialog[] found = new JDialog[1];
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched for an option pane; a later match replaces an
                // earlier one.
                JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, x -> true) : null;
                if (p != null && String.valueOf(p.getMessage()).contains(text)) {
                    found[0] = (JDialog) w;
                }
            }
            return found[0] != null;
        }, "message " + text);
        return Fixtures.settled(found[0]);
    }

    /** answers the question that shows text with the option */
    static void answer(String text, String option) throws Exception {
        press(message(text), option);
    }

    /** no message dialog is showing */
    static void noMessage() {
        // An empty task on the event thread first lets pending events show any dialog they open.
        Fixtures.onEdt(() -> { });
        for (Window w : Window.getWindows()) {
            JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, x -> true) : null;
            // Asserting on the message rather than on the pane puts the message text into the
            // failure report.
            assertNull(p == null ? null : String.valueOf(p.getMessage()));
        }
    }

    /** waits until the jobs queued so far have ended */
    static void idle(MainPanel mp) throws Exception {
        // The first flush lets a command posted with invokeLater queue its job before the empty
        // marker task is submitted; the future of that task is then awaited for up to 120 s.
        Fixtures.onEdt(() -> { });
        ((ExecutorService) field(mp, "readerQueue")).submit(() -> { }).get(120, TimeUnit.SECONDS);
        // A last flush lets results the job posted to the event thread take effect before the test
        // checks them.
        Fixtures.onEdt(() -> { });
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void waitUntil(BooleanSupplier done, String what) throws Exception {
        // At most 1200 polls of 50 ms, about one minute.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checked once more, so a condition met at the last moment passes and a timeout fails with
        // the text in what.
        assertTrue(done.getAsBoolean(), what);
    }
}
