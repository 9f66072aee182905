/*
 * Drives the logger jobs of MainPanel against a LoggerStandIns process and checks the logger's
 * reported state afterwards, such as its schedule bytes, alarm limits, clock, slots and the
 * command bytes it received. One panel and one logger are shared by all tests: setUp starts them
 * and finds the logger once without importing, freshLogger restarts the logger before each test,
 * and noErrorShown fails a test that leaves any message dialog open. Tests 1 to 3 run first in
 * that order, because later ones rely on the imported measurements. The firmware 14 test runs
 * last, since it restarts the logger with old firmware. Most waits go through idle, which drains
 * the event queue and MainPanel's job queue.
 */
package View;

import static View.MainPanelDatabaseTest.all;
import static View.MainPanelDatabaseTest.answer;
import static View.MainPanelDatabaseTest.click;
import static View.MainPanelDatabaseTest.measurementsIn;
import static View.MainPanelDatabaseTest.text;
import static View.MainPanelDatabaseTest.until;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Properties.ProgramProperties;
import Model.Threads.RealTimeReadingThread;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.DruloMesurement;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.MeasuredParameterListItem;
import View.Calendar.GuiCalendar;
import View.GuiComm.GuiComm;
import View.GuiDruloControl.DruloInfo.GuiDruloTimeSetting;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiInfoPanel.GuiPlatinenInfo;
import View.Language.GuiDruloLanguage;
import View.Utillitis.GuiDruloSystemParameter;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import testsupport.Database;
import testsupport.Fixtures;
import testsupport.LoggerStandIns;

/**
 * The logger jobs of the navigator's pop-up menu and of Help/Settings, run through MainPanel, DruloReader,
 * DruloConnectionSecond, SerialIOConnection and the Serialio replacement against the logger stand-in (firmware 20).
 * Each test starts on a fresh stand-in; the logger was found once (its measurements not imported) before.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(120)
class MainPanelLoggerTest {

    /**
     * Logger start arguments; index 3 holds the serial as text, which serial() parses and the last
     * test reuses.
     */
    static String[] args;
    static LoggerStandIns logger;
    /**
     * The single panel every test drives; its frame is the one window noErrorShown keeps open.
     */
    static MainPanel mp;

    @BeforeAll
    static void setUp() throws Exception {
        Fixtures.freshHome();
        // the program reads the calibration date in the German short form (DruloSystem.setDateFields)
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        Database.ensure();
        // The remainder can be negative, so adding 60000 and taking the remainder again keeps it
        // in 0..59999. For example -5 becomes 59995, giving serial 60995; the range is
        // 1000..60999.
        int serial = 1000 + (int) (System.nanoTime() % 60000 + 60000) % 60000;
        args = new String[] {"--firmware", "20", "--serial", String.valueOf(serial)};
        logger = LoggerStandIns.start(MainPanelLoggerTest.class, args);
        mp = MainPanelTest.newMainPanel();
        // Searching once here without importing leaves the logger in the navigator, so
        // selectLogger works in every test. findLoggersAndImportTheirMeasurements is the first
        // test to import.
        findLogger(mp, false);
    }

    @AfterAll
    static void tearDown() throws Exception {
        logger.close();
    }

    @BeforeEach
    void freshLogger() throws Exception {
        // Same arguments each time, so the serial the tests select by never changes between tests.
        logger.startLogger(args);
    }

    @AfterEach
    void noErrorShown() throws Exception {
        // Waits for the last job's results before looking for dialogs, so a late error message is
        // still caught.
        idle(mp);
        List<String> messages = new ArrayList<String>();
        Fixtures.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                JOptionPane p = w.isShowing() ? MainPanelTest.find(w, JOptionPane.class) : null;
                if (p != null) {
                    messages.add(String.valueOf(p.getMessage()));
                }
                // Every other showing window is disposed even when the assertion then fails, so
                // the next test starts with only the main frame.
                if (w.isShowing() && w != SwingUtilities.getWindowAncestor(mp)) {
                    w.dispose();
                }
            }
        });
        // Any message shown by a job counts as a failure; tests that expect a question answer it
        // themselves before this runs.
        assertEquals(List.of(), messages);
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    @Order(1)
    void findLoggersAndImportTheirMeasurements() throws Exception {
        // The serial is read before the search, and the import is then answered with yes.
        int serial = serial();
        findLogger(mp, true);
        // The logger holds two measurements, so the count reaching 2 means both are stored for
        // this serial.
        until(() -> measurementsIn(mp, serial) == 2, 60);
        idle(mp);
        List<?> slots = (List<?>) logger.state("slots");
        for (DruloMesurement m : measurements(mp)) {
            // Both lists are in the same order: measurements() sorts by start time, and the slot
            // is picked by that same index.
            Object slot = slots.get(measurements(mp).indexOf(m));
            // Each measurement must carry exactly as many values as its slot's private count
            // field.
            assertEquals(field(slot, "count"), m.getMeasuredValues().length);
            assertTrue(mp.isDruloMesurementPersistent(start(m), serial), m.getIdentifier() + " stored");
        }
        // read again: nothing new, no question, nothing doubled
        menu(MainPanel.CMD_READ);
        idle(mp);
        assertEquals(2, measurementsIn(mp, serial));
    }

    /**
     * Depends on test 1: measurement 0 exists only after the import.
     */
    @Test
    @Order(2)
    void readValuesAgain() throws Exception {
        DruloMesurement m = measurements(mp).get(0);
        float[] read = m.getMeasuredValues();
        select(m);
        // Emptying the values makes the assertion below prove they were read from the logger
        // again, not left in memory.
        m.setMeasuredValues(new float[0]);
        menu(MainPanel.CMD_READ_VALUES);
        idle(mp);
        assertArrayEquals(read, m.getMeasuredValues());
    }

    @Test
    @Order(3)
    void liveViewStartsAndStops() throws Exception {
        // The chart must be empty before the job starts, so isChartSet turning true shows that
        // live data arrived.
        selectLogger();
        JChartPanel chart = MainPanelTest.find(mp, JChartPanel.class);
        assertFalse(chart.isChartSet());
        menu(MainPanel.CMD_REAL_TIME);
        until(() -> chart.isChartSet(), 20);
        // Captured while running; if no RealTimeReadingThread is alive this is null and the next
        // wait throws.
        Thread live = liveThread();
        // The same command toggles the live view off; the captured thread must then end.
        menu(MainPanel.CMD_REAL_TIME);
        until(() -> !live.isAlive(), 15);
        assertTrue(commandsUsed().contains(0xD1));
    }

    @Test
    void clockIsReadAndSetForOneAndForAllLoggers() throws Exception {
        selectLogger();
        menu(MainPanel.CMD_TIME);
        GuiDruloTimeSetting dialog = Fixtures.waitForWindow(GuiDruloTimeSetting.class, d -> true);
        LocalDateTime shown = LocalDateTime.now();
        Fixtures.onEdt(() -> {
            for (JSpinner s : all(dialog, JSpinner.class)) {
                // The hour spinner is found as the one whose maximum is 23. Its value is moved two
                // hours ahead and wraps at midnight, for example 23 becomes 1.
                if (Integer.valueOf(23).equals(((javax.swing.SpinnerNumberModel) s.getModel()).getMaximum())) {
                    s.setValue((LocalDateTime.now().getHour() + 2) % 24);
                }
            }
        });
        // The expected time keeps today's date and the time of day, with only the hour replaced as
        // in the spinner, so it matches what the dialog sends.
        LocalDateTime set = LocalDateTime.of(shown.toLocalDate(), shown.toLocalTime().withHour((shown.getHour() + 2) % 24));
        click(dialog, text("GuiDruloSettingsOkButton", "Speichern"));
        idle(mp);
        // The logger's clock must be within 5 s of the expected time, which allows for the time
        // spent between reading now and the save.
        assertClose(set, (LocalDateTime) logger.call("now"), 5);

        // The second call skips the dialog and passes a time three days back, with nanoseconds
        // dropped, to actionPreformedSetDruloTime.
        LocalDateTime all = LocalDateTime.now().minusDays(3).withNano(0);
        mp.actionPreformedSetDruloTime(date(all), 1, 20, true);
        idle(mp);
        assertClose(all, (LocalDateTime) logger.call("now"), 3);
    }

    @Test
    void scheduleIsShownAndProgrammedWithAlarmLimits() throws Exception {
        GuiCalendar calendar = openCalendar();
        // the program running on the logger is shown
        byte[] program = (byte[]) logger.state("program");
        // Bytes 3..6 of the program are the big-endian start in seconds since 2000, converted back
        // to a Date to compare with the table's first cell.
        Date running = DruloUtilities.getRealTimeInSecondsFrom2000(be(program, 3, 4));
        JTable table = valueTable(calendar);
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy - HH:mm:ss").format(running), table.getValueAt(0, 0));

        // a second range the day after tomorrow, alarm limits 2 - 8 bar
        LocalDateTime second = LocalDate.now().plusDays(2).atTime(8, 0);
        // The start in seconds since 2000; the same number must appear at bytes 7..10 of the
        // written program.
        int start = DruloUtilities.getDruloTimeInSecondsFrom2000(date(second));
        Fixtures.onEdt(() -> calendar.actionPerformedAddParameterListItem(new MeasuredParameterListItem(start, 60, 100), date(second)));
        // clickTip queues the click, because the alarm dialog it opens is modal and the test must
        // still fill it in.
        clickTip(calendar, "GuiCalendarToolTipAlertButton");
        JDialog alarm = Fixtures.waitForWindow(JDialog.class, d -> d.getOwner() == calendar);
        Fixtures.onEdt(() -> {
            List<JSpinner> spinners = all(alarm, JSpinner.class);
            spinners.get(1).setValue(8);
            spinners.get(0).setValue(2);
            // The upper limit is set before the lower one, and the third spinner, 5, reappears at
            // bytes 5..6 of the alert state.
            spinners.get(2).setValue(5);
            all(alarm, javax.swing.JRadioButton.class).get(0).setSelected(true);
        });
        click(alarm, text("GuiMeasureParameterListItemAcceptButton", "Übernehmen"));
        until(() -> !alarm.isShowing(), 5);
        click(calendar, text("GuiCalendarCommitButton", "Übertragen"));
        // The test waits for the first alert byte to become 1, a sign the commit has reached the
        // alarm settings.
        until(() -> state("alert")[0] == 1, 20);
        program = (byte[]) logger.state("program");
        // The first program byte goes from 1 to 2 with the added range, and the offsets below hold
        // its start (7), the 60 (25..26) and the 100 (37..40).
        assertEquals(2, program[0]);
        assertEquals(start, be(program, 7, 4));
        assertEquals(60, be(program, 25, 2));
        assertEquals(100, be(program, 37, 4));
        // limits in sensor steps of the 16 bar range
        byte[] limits = state("alert");
        // 2 bar as 2000 of 16000 over 32768 steps: 32768 / 16000 * 2000 = 4096. Likewise 8 bar
        // gives 16384.
        assertEquals(Math.round(32768f / 16000 * 2000), be(limits, 1, 2));
        assertEquals(Math.round(32768f / 16000 * 8000), be(limits, 3, 2));
        assertEquals(5, be(limits, 5, 2));
        Fixtures.onEdt(calendar::dispose);
    }

    @Test
    void anEkmProgramReplacesTheSchedule() throws Exception {
        GuiCalendar calendar = openCalendar();
        JTable table = valueTable(calendar);
        // Removing the only row leaves either an empty table or one empty first cell, which the
        // wait below accepts.
        Fixtures.onEdt(() -> table.setRowSelectionInterval(0, 0));
        clickTip(calendar, "GuiCalendarToolTipRemoveButton");
        until(() -> table.getRowCount() == 0 || "".equals(table.getValueAt(0, 0)), 5);

        LocalDateTime from = LocalDate.now().plusDays(1).atTime(6, 0);
        DruloMeasuredParameterListEKM ekm = new DruloMeasuredParameterListEKM();
        ekm.setStartzeit(DruloUtilities.getDruloTimeInSecondsFrom2000(date(from)));
        ekm.setStopzeit(DruloUtilities.getDruloTimeInSecondsFrom2000(date(from.plusDays(7))));
        ekm.setTriggerAnzahl((short) 3);
        ekm.setMesswertAnzahl(500);
        ekm.setMessIntervall((short) 2);
        ekm.setSpeicherIntervall((short) 1);
        ekm.setMinimum(3000);
        ekm.setMaximum(9000);
        Fixtures.onEdt(() -> calendar.actionPerformedAddParameterListItem(ekm, date(from)));
        click(calendar, text("GuiCalendarCommitButton", "Übertragen"));
        // The stop time at bytes 4..7 is zero until the EKM block is written, so a non-zero value
        // marks the end of the commit.
        until(() -> be(state("ekm"), 4, 4) != 0, 20);
        byte[] stored = state("ekm");
        // Layout checked: start 0..3, stop 4..7, trigger count byte 8, value count 9..12, minimum
        // 16..17, maximum 18..19.
        assertEquals(ekm.getStartzeit(), be(stored, 0, 4));
        assertEquals(ekm.getStopzeit(), be(stored, 4, 4));
        assertEquals(3, stored[8]);
        assertEquals(500, be(stored, 9, 4));
        assertEquals(3000, be(stored, 16, 2));
        assertEquals(9000, be(stored, 18, 2));
        Fixtures.onEdt(calendar::dispose);
    }

    @Test
    void theScheduleIsKeptWhenCommittedWhileADayWithoutEntriesIsShown() throws Exception {
        GuiCalendar calendar = openCalendar();
        byte[] program = state("program");
        // Day 1 or 2 is picked so the shown day is never today, and therefore has no schedule
        // entries.
        String otherDay = String.valueOf(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1);
        Fixtures.onEdt(() -> {
            calendar.actionPreformedSelectTabel(0, 0, otherDay);
            for (javax.swing.JCheckBox box : all(calendar, javax.swing.JCheckBox.class)) {
                if (box.getText().equals(text("GuiCalendarCheckBoxButton", ""))) {
                    box.doClick();
                }
            }
        });
        assertEquals("", valueTable(calendar).getValueAt(0, 0));
        click(calendar, text("GuiCalendarCommitButton", "Übertragen"));
        // The test waits for command 0xBB in the logger's log, then for the job to finish before
        // the program is read.
        until(() -> commandsUsed().contains(0xBB), 20);
        idle(mp);
        // The count stays 1 and the start bytes are unchanged, so committing from an empty day
        // rewrote nothing.
        assertEquals(1, state("program")[0]);
        assertEquals(be(program, 3, 4), be(state("program"), 3, 4));
        Fixtures.onEdt(calendar::dispose);
    }

    @Test
    void displayLanguageIsShownAndSet() throws Exception {
        selectLogger();
        menu(MainPanel.CMD_DISPLAY_LANGUAGE);
        GuiDruloLanguage dialog = Fixtures.waitForWindow(GuiDruloLanguage.class, d -> true);
        JComboBox<?> box = MainPanelTest.find(dialog, JComboBox.class);
        // A fresh logger reports language 0; choosing index 2 must reach the logger as 2.
        assertEquals(0, box.getSelectedIndex());
        Fixtures.onEdt(() -> box.setSelectedIndex(2));
        click(dialog, text("GuiDruloLanguageSaveButton", "Speichern"));
        idle(mp);
        assertEquals(2, logger.state("language"));
    }

    @Test
    void resetClearsTheLogger() throws Exception {
        selectLogger();
        // Queued, not run through menu, because the yes/no question is modal and answer must click
        // it from the test thread.
        SwingUtilities.invokeLater(() -> action(MainPanel.CMD_RESET));
        answer(text("MainPanelResetQuestion", "Soll der Drulo wirklich zurückgesetzt werden?"), text("MainPanelResetDruloYes", "Ja"));
        idle(mp);
        assertTrue(((List<?>) logger.state("slots")).isEmpty());
        // After reset both the slot list and the program count are empty.
        assertEquals(0, ((byte[]) logger.state("program"))[0]);
    }

    @Test
    void alarmCounterIsReset() throws Exception {
        selectLogger();
        LocalDateTime before = (LocalDateTime) logger.state("alertFrom");
        menu(MainPanel.CMD_RESET_ALERT);
        idle(mp);
        // Only the time the alarm count restarted from is compared; it must move later.
        assertTrue(((LocalDateTime) logger.state("alertFrom")).isAfter(before));
    }

    @Test
    void runningMeasurementIsStoppedAndDeleted() throws Exception {
        selectLogger();
        int stored = ((List<?>) logger.state("slots")).size();
        SwingUtilities.invokeLater(() -> action(MainPanel.CMD_DELETE));
        answer(text("MainPanelDeleteQuestion", "Soll die laufende Messung wirklich gestoppt und gelöscht werden?"),
                text("MainPanelResetDruloYes", "Ja"));
        idle(mp);
        assertNull(logger.state("running"));
        // The running measurement is gone, but the number of stored slots must not change.
        assertEquals(stored, ((List<?>) logger.state("slots")).size());
    }

    @Test
    void serviceWritesSerialNumberAndCalibration() throws Exception {
        selectLogger();
        int serial = serial();
        SwingUtilities.invokeLater(() -> action(MainPanel.CMD_SERVICE));
        GuiDruloSystemParameter dialog = Fixtures.waitForWindow(GuiDruloSystemParameter.class, d -> true);
        Fixtures.onEdt(() -> {
            for (JTextField f : all(dialog, JTextField.class)) {
                // The field showing the current serial is raised by one, and a field showing
                // "1000" becomes "1234"; the logger must then report both.
                if (f.getText().equals(String.valueOf(serial))) {
                    f.setText(String.valueOf(serial + 1));
                } else if (f.getText().equals("1000")) {
                    f.setText("1234");
                }
            }
        });
        // The button is found by its literal text, not through text().
        click(dialog, "Programmieren");
        idle(mp);
        assertEquals(serial + 1, logger.state("serial"));
        assertEquals((short) 1234, ((short[]) logger.state("cal"))[0]);
    }

    @Test
    void readerVersionIsShown() throws Exception {
        menu(DruloMenueBar.ACTION_COMMAND_PLATIN_VERSION);
        GuiPlatinenInfo dialog = Fixtures.waitForWindow(GuiPlatinenInfo.class, d -> true);
        List<String> labels = new ArrayList<String>();
        for (JLabel l : all(dialog, JLabel.class)) {
            labels.add(l.getText());
        }
        // Both labels must be present; the list is printed on failure.
        assertTrue(labels.contains("1.4") && labels.contains("1.1"), labels.toString());
        click(dialog, "OK");
    }

    @Test
    void serialSettingsStoreThePortTheWizardFinds() throws Exception {
        // A useless port makes the saved value below prove that the wizard found the logger's
        // port.
        ProgramProperties.getInstance().setProperty("DruloCommPort", "/dev/null");
        SwingUtilities.invokeLater(() -> action(DruloMenueBar.ACTION_COMMAND_SERIALL));
        GuiComm comm = Fixtures.waitForWindow(GuiComm.class, d -> true);
        Fixtures.onEdt(() -> {
            for (javax.swing.JButton b : all(comm, javax.swing.JButton.class)) {
                // Each button that carries an icon is pressed.
                if (b.getIcon() != null) {
                    b.doClick();
                }
            }
        });
        // Answering no to the continue question ends the search at the first reader found; the
        // finish message is then only dismissed.
        answer(text("GuiCommWizzardContinueMess", "Es wurde eine Ausleseeinheit gefunden"), text("MainPanelResetDruloNo", "Nein"));
        answer(text("GuiCommWizzardFinMess", "beendet"), null);
        click(comm, text("GuiCommSaveButton", "Speichern"));
        until(() -> !comm.isShowing(), 10);
        assertEquals(logger.port(), ProgramProperties.getInstance().getProperty("DruloCommPort"));
        // the next job uses the new port
        readerVersionIsShown();
    }

    @Test
    void aSilentLoggerIsReported() throws Exception {
        // Stopping the logger means no job can get a reply; freshLogger restarts it for the next
        // test.
        logger.stopLogger();
        SwingUtilities.invokeLater(() -> action(MainPanel.CMD_READ));
        // no reply: 5 s per command, the reader parses what it has (the last reply of the last job) and gives up
        String error = text("MainPanelDruloErrorMessage", "Der Drulo meldet einen Fehler!");
        until(() -> messageShown(error), 60);
        // Dismissed here, so noErrorShown finds no open message.
        answer(error, null);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void oldFirmwareScheduleIsProgrammedWithoutAlarmLimits() throws Exception {
        // Keeps the same serial (args[3]), so the navigator entry and selectLogger still match.
        String[] old = {"--firmware", "14", "--serial", args[3]};
        logger.startLogger(old);
        findLogger(mp, false);
        // Restarted again after the search, as freshLogger does before each test, so the calendar
        // opens on a fresh firmware 14 logger.
        logger.startLogger(old);
        GuiCalendar calendar = openCalendar();
        // With firmware 14, opening the calendar must not send 0xA6.
        assertFalse(commandsUsed().contains(0xA6));
        LocalDateTime second = LocalDate.now().plusDays(2).atTime(8, 0);
        int start = DruloUtilities.getDruloTimeInSecondsFrom2000(date(second));
        Fixtures.onEdt(() -> calendar.actionPerformedAddParameterListItem(new MeasuredParameterListItem(start, 60, 100), date(second)));
        click(calendar, text("GuiCalendarCommitButton", "Übertragen"));
        until(() -> state("program")[0] == 2, 20);
        byte[] program = state("program");
        assertEquals(start, be(program, 7, 4));
        assertEquals(100, be(program, 37, 4));
        // The program must go out with 'W' and never with 0xC6.
        assertTrue(commandsUsed().contains((int) 'W'));
        assertFalse(commandsUsed().contains(0xC6));
        Fixtures.onEdt(calendar::dispose);
    }

    // ---------------------------------------------------------------- helpers

    /** Drulos auslesen: the logger appears in the navigator; its new measurements are imported or not */
    static void findLogger(MainPanel mp, boolean importThem) throws Exception {
        // Queued, because DruloReader asks a modal question about new measurements that answer
        // must handle.
        SwingUtilities.invokeLater(() -> mp.actionPerformed(new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, MainPanel.CMD_READ)));
        answer(text("DruloReaderInfoMessage1", "neue Messungen"),
                importThem ? text("MainPanelResetDruloYes", "Ja") : text("MainPanelResetDruloNo", "Nein"));
        idle(mp);
    }

    /** waits until the queued jobs and their results are done */
    static void idle(MainPanel mp) throws Exception {
        // The empty run on the event thread lets events already queued, including ones that submit
        // jobs, run first.
        Fixtures.onEdt(() -> { });
        Field f = MainPanel.class.getDeclaredField("readerQueue");
        f.setAccessible(true);
        ((ExecutorService) f.get(mp)).submit(() -> { }).get(60, TimeUnit.SECONDS);
        // A second round trip lets results that jobs posted to the event thread be handled.
        Fixtures.onEdt(() -> { });
    }

    static int serial() {
        return Integer.parseInt(args[3]);
    }

    void menu(String command) {
        // menu waits on the event thread; commands that open a modal dialog use invokeLater with
        // action instead, so the test can answer it.
        Fixtures.onEdt(() -> action(command));
    }

    void action(String command) {
        mp.actionPerformed(new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, command));
    }

    static List<DruloMesurement> measurements(MainPanel mp) {
        List<DruloMesurement> list = new ArrayList<DruloMesurement>();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) MainPanelTest.find(mp, JTree.class).getModel().getRoot();
        // Depth-first over every node, keeping only measurements of this serial, since the tree
        // may hold others.
        for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (o instanceof DruloMesurement && ((DruloMesurement) o).getDruloSerialNumber() == serial()) {
                list.add((DruloMesurement) o);
            }
        }
        // Sorted by start time, so index 0 is the oldest and lines up with the logger's first
        // slot.
        list.sort((a, b) -> start(a).compareTo(start(b)));
        return list;
    }

    static Date start(DruloMesurement m) {
        // A measurement has either a store info or an EKM store info, and the start comes from
        // whichever is set.
        return m.getMeasuredStoreInfo() != null ? m.getMeasuredStoreInfo().getStartTime() : m.getMeasuredStoreInfoEKM().getStartTriggerTime();
    }

    void select(Object userObject) {
        JTree tree = MainPanelTest.find(mp, JTree.class);
        Fixtures.onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                // Matches either the same object or a node whose text equals the given string, as
                // with "Drulo " plus the serial; if several match, the last one stays selected.
                if (n.getUserObject() == userObject || String.valueOf(n.getUserObject()).equals(userObject)) {
                    tree.setSelectionPath(new TreePath(n.getPath()));
                }
            }
        });
    }

    void selectLogger() {
        select("Drulo " + serial());
    }

    GuiCalendar openCalendar() throws Exception {
        selectLogger();
        menu(MainPanel.CMD_CALENDAR);
        GuiCalendar calendar = Fixtures.waitForWindow(GuiCalendar.class, d -> true);
        // The calendar reads the logger while opening, so the test waits for that job before
        // tables are read.
        idle(mp);
        return calendar;
    }

    static JTable valueTable(JDialog calendar) {
        return MainPanelTest.find(calendar, View.Calendar.ValueMeasureTable.class);
    }

    /** presses the icon button with this tool tip */
    static void clickTip(JDialog dialog, String tipKey) {
        for (javax.swing.JButton b : all(dialog, javax.swing.JButton.class)) {
            // Every button whose tool tip equals the translated key is clicked through the event
            // queue, without waiting.
            if (text(tipKey, "").equals(b.getToolTipText())) {
                SwingUtilities.invokeLater(b::doClick);
            }
        }
    }

    static Thread liveThread() {
        // Searches all live threads of the JVM and returns the first RealTimeReadingThread, or
        // null.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof RealTimeReadingThread && t.isAlive()) {
                return t;
            }
        }
        return null;
    }

    byte[] state(String name) {
        try {
            // The copy keeps a snapshot that later changes on the logger cannot alter; the checked
            // exception is wrapped, so this works inside until lambdas.
            return ((byte[]) logger.state(name)).clone();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    static boolean messageShown(String part) {
        for (Window w : Window.getWindows()) {
            JOptionPane p = w.isShowing() ? MainPanelTest.find(w, JOptionPane.class) : null;
            // Matches on a part of the message, so surrounding text around the key does not
            // matter.
            if (p != null && String.valueOf(p.getMessage()).contains(part)) {
                return true;
            }
        }
        return false;
    }

    static List<Integer> commandsUsed() {
        List<Integer> used = new ArrayList<Integer>();
        for (byte[] f : logger.commands()) {
            // Byte 2 of each frame is the command, masked so 0xD1 compares as 209 rather than as
            // the negative byte -47.
            used.add(f[2] & 0xFF);
        }
        return used;
    }

    static Object field(Object o, String name) throws Exception {
        // Reads a private field of the logger's objects without a getter.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static long be(byte[] b, int off, int n) {
        long v = 0;
        for (int i = 0; i < n; i++) {
            // Big-endian: {0x01, 0x02} gives (1 << 8) | 2 = 258. The mask stops a byte such as
            // 0xFF from sign-extending to -1.
            v = (v << 8) | (b[off + i] & 0xFF);
        }
        return v;
    }

    static Date date(LocalDateTime t) {
        // Uses the system default zone, the same one used where LocalDateTime.now is compared with
        // the logger's clock.
        return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
    }

    static void assertClose(LocalDateTime expected, LocalDateTime actual, int seconds) {
        // Compares whole seconds in either direction, so 5 allows a difference of up to 5 s early
        // or late.
        assertTrue(Math.abs(Duration.between(expected, actual).getSeconds()) <= seconds, expected + " ~ " + actual);
    }
}
