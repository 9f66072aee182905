/*
 * Drives the GSM numbers window from end to end. Each test calls openNumbers, which starts a
 * ModemStandIns modem for a fresh serial and opens GuiNumberView from a new MainPanel. The test
 * then steps through its dialogs with the GsmJobsTest helpers. stored(number) reads the entered
 * numbers back from the database, and modem.state(...) reads what the GSM unit received. The
 * static serial grows by two on each openNumbers call, so every test gets its own number, SIM and
 * location name. openNumbers sets the fields modem, view and number, and every helper and tearDown
 * reads them, so openNumbers must come first in each test.
 */
package View;

import static View.GsmJobsTest.answer;
import static View.GsmJobsTest.field;
import static View.GsmJobsTest.message;
import static View.GsmJobsTest.popup;
import static View.GsmJobsTest.press;
import static View.GsmJobsTest.stored;
import static View.GsmJobsTest.text;
import static View.GsmJobsTest.waitUntil;
import static View.GsmJobsTest.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Properties.ProgramProperties;
import Model.com.GSM.DruloGsmConnectionInfo;
import View.GuiGsm.GuiDruloGsmTimeSetting;
import View.GuiGsm.GuiDruloGsmTraceSpeicher;
import View.GuiGsm.GuiEditTimeSlots;
import View.GuiGsm.GuiGsmPinQuestion;
import View.GuiGsm.GuiMobNummerInput;
import View.GuiGsm.GuiNumberView;
import View.GuiGsm.GuiSmsParameter;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Collection;

import javax.jdo.PersistenceManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Charts;
import testsupport.Database;
import testsupport.Fixtures;
import testsupport.ModemStandIns;

/**
 * Settings -> GSM numbers (serial mode): GuiNumberView with MainPanel as its error view, talking to the logger's GSM
 * unit on its USB line (DruloCommPort), the numbers kept in the database.
 */
class GsmNumbersTest {

    /** serial number of the logger of a test: its SIM ID and GSM number follow from it */
    static int serial = 1000 + (int) (System.currentTimeMillis() / 1000 % 30000) * 2;

    /**
     * Started by openNumbers for each test; tearDown closes it only after the view's reader and
     * writer threads are gone.
     */
    ModemStandIns modem;
    GuiNumberView view;
    /**
     * The GSM number of the current test: "0172", the serial, then "00"; serial 1234 gives
     * "0172123400".
     */
    String number;

    /**
     * Runs once for the class: a fresh program home, the German default locale set before any
     * window exists, and the database made ready.
     */
    @BeforeAll
    static void setUp() {
        Fixtures.freshHome();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        Database.ensure();
    }

    @AfterEach
    void tearDown() throws Exception {
        // The finally block closes the modem even when waiting for the threads or disposing the
        // windows fails.
        try {
            // the view's reader and writer threads end before the stand-in goes
            if (view != null) {
                // Both thread fields are read by reflection through field0, which turns checked
                // exceptions into IllegalStateException so the condition lambda may call it.
                waitUntil(() -> field0(view, "mobilePhoneReader") == null && field0(view, "mobilePhoneWriter") == null, "GSM unit idle");
            }
            // Disposing every window, each on the event thread, keeps this test's dialogs from
            // being found by the window lookups of the next test.
            for (Window w : Window.getWindows()) {
                Fixtures.onEdt(w::dispose);
            }
        } finally {
            modem.close();
        }
    }

    @Test
    void newNumbersInAnEmptyDirectoryGetTheSimOfTheModemAreListedAndDeletedAgain() throws Exception {
        emptyDirectory(); // the first number changes the table's structure
        openNumbers();
        // addNumber presses Neu, confirms reading the SIM ID and enters the number and location,
        // then returns the stored record.
        DruloGsmConnectionInfo info = addNumber();
        // The SIM serial kept with the number must be the one the modem reports as its
        // gsm.simSerial state.
        assertEquals(modem.state("gsm.simSerial"), info.getGsmSimParameter().getSimSerialNumber());
        assertEquals("Pumpwerk " + serial, info.getLocationName());
        // Waits until the event thread has worked off everything queued before this point, so the
        // table update after storing is done.
        answers();
        String first = number;
        // Replaces the trailing "00" with "01": "0172123400" becomes "0172123401", a second number
        // for the same serial and SIM.
        number = number.substring(0, number.length() - 2) + "01";
        enterNumber(); // the same unit: its SIM is the first number's, only one number may have it
        // The question that mentions the card number is answered with No, and the second number is
        // stored even so.
        answer(text("GuiMobNummerInputMessageOne", "Kartennummer"), text("MainPanelResetDruloNo", "Nein"));
        waitUntil(() -> stored(number) != null, "second number stored");
        answers();
        JTable table = (JTable) field(view, "mobileNumberTable");
        // row() scans column 0 of the table, so both numbers must appear there as they were typed.
        waitUntil(() -> row(table, first) >= 0 && row(table, number) >= 0, "both numbers listed");

        select(number, 1);
        // The click is posted, not awaited, because it opens a confirmation dialog that
        // answer(...) has to reply to while it is showing.
        javax.swing.SwingUtilities.invokeLater(((JButton) field0(view, "clearTableButton"))::doClick);
        answer(text("GuiNumberViewDeleteModemInformation", "gelöscht"), text("MainPanelResetDruloYes", "Ja"));
        // The deletion counts as done once stored(number) no longer finds the record.
        waitUntil(() -> stored(number) == null, "number deleted");
    }

    @Test
    void timeSlotIsSentToTheModemAndCheckedThere() throws Exception {
        openNumbers();
        addNumber();
        select(number, 1);
        // Selects the first row of the time slot table, then double-clicks it, which opens
        // GuiEditTimeSlots.
        JTable slots = (JTable) field(view, "timeSlotTable");
        Fixtures.onEdt(() -> slots.setRowSelectionInterval(0, 0));
        click(slots, 2);
        GuiEditTimeSlots edit = window(GuiEditTimeSlots.class);
        press(edit, text("GuiEditTimeSlotsPcTimeButton", "PC-Zeit"));
        press(edit, text("GuiEditTimeSlotsSaveButton", "Speicher"));
        // Saving either closes the editor or shows an option pane, depending on whether the PC
        // time lies before the current time of the slot.
        waitUntil(() -> !edit.isShowing() || optionShowing(), "time slot saved");
        // Only when the editor is still open: a warning about a time before the current time is
        // confirmed with Yes, and the editor closes after that.
        if (edit.isShowing()) {
            answer(text("GuiEditTimeSlotsTimeSlotError", "vor der aktuellen Uhrzeit"), text("MainPanelResetDruloYes", "Ja"));
        }
        waitUntil(() -> !edit.isShowing(), "time slot saved");
        Fixtures.onEdt(() -> ((JButton) field0(view, "sendTimeSlotsButton")).doClick());
        // The message dialog is found by the part of the localized template after its %d
        // placeholder, because the number filled in before it varies; the template must contain %d
        // for the split to give a second part.
        JDialog done = message(text("GuiNumberViewOnlineTimeSave", "gültige Empfangszeiten").split("%d")[1].trim());
        String shown = String.valueOf(GsmJobsTest.find(done, JOptionPane.class, p -> true).getMessage());
        // The count filled into the message is 1, the one slot saved above.
        assertTrue(shown.contains(" 1 "), shown);
        press(done, "OK");
        // What the GSM unit now holds for its slots; the check asks only that index 0 or 3 is no
        // longer zero.
        byte[] inModem = (byte[]) modem.state("gsm.slots");
        assertTrue(inModem[0] != 0 || inModem[3] != 0, "slot start written");
    }

    @Test
    void smsAlarmParametersAreSent() throws Exception {
        openNumbers();
        addNumber();
        select(number, 1);
        // A double click on the SMS panel opens GuiSmsParameter for the selected number.
        click((Component) field(view, "smsPanelCenter"), 2);
        GuiSmsParameter sms = window(GuiSmsParameter.class);
        Fixtures.onEdt(() -> ((JTextField) field0(sms, "userTelTextField")).setText("01719876543"));
        press(sms, text("GuiSmsParameterSaveButton", "Speichern"));
        waitUntil(() -> !sms.isShowing(), "SMS parameters saved");
        // Saving the dialog already writes the telephone number to the database, before anything
        // is sent.
        assertEquals("01719876543", stored(number).getSmsAlertParameter().getUserTelNumber());
        Fixtures.onEdt(() -> ((JButton) field0(view, "sendSmsParameterButton")).doClick());
        // The received bytes are decoded as ISO-8859-1, one character per byte, so the digits can
        // be searched for whatever the other bytes hold.
        waitUntil(() -> new String((byte[]) state("gsm.sms"), java.nio.charset.StandardCharsets.ISO_8859_1).contains("01719876543"),
                "SMS parameters in the GSM unit");
    }

    @Test
    void modemClockBatteryAndTraceAreShown() throws Exception {
        // The modem starts with its clock drifted, so taking over the PC time makes a visible
        // difference.
        openNumbers("--gsm-drift", "-3600");
        tip("GuiNumberViewGsmTimeButtonToolTip");
        GuiDruloGsmTimeSetting clock = window(GuiDruloGsmTimeSetting.class);
        press(clock, text("GuiDruloSettingsSetPcTime", "PC Zeit übernehmen"));
        press(clock, text("GuiDruloSettingsOkButton", "Speichern"));
        // gsmNow reads the modem's own clock by reflection, and the clock must lie within 60
        // seconds of the PC time.
        waitUntil(() -> Math.abs(Duration.between(LocalDateTime.now(), gsmNow()).getSeconds()) < 60, "GSM clock set");

        tip("GuiNumberViewGsmBatteryStateToolTip");
        // The battery state comes as a message dialog, found by its voltage text.
        JDialog battery = message("12.3 V");
        press(battery, "OK");

        tip("GuiNumberViewTraceSpeicherToolTip");
        GuiDruloGsmTraceSpeicher trace = window(GuiDruloGsmTraceSpeicher.class);
        // the unit dates its error lists with the start of the call and its own start, both minutes ago
        String shown = Charts.onEdt(() -> MainPanelTest.find(trace, javax.swing.JTextArea.class).getText());
        // Each list heading is followed by a line of '#' signs and then a date in Date.toString
        // form, parsed in the US locale; the date must lie within two hours, 7,200,000 ms, before
        // or after now.
        for (String list : new String[] {"GSM Errors", "IO Errors"}) {
            String date = shown.split(list + "\n#+\n")[1].split("\n")[0];
            long age = System.currentTimeMillis()
                    - new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", java.util.Locale.US).parse(date).getTime();
            assertTrue(age > -7200000L && age < 7200000L, list + " dated " + date);
        }
        press(trace, text("GuiDruloGsmTraceSpeicherCloseButton", "Schließen"));
    }

    // ---------------------------------------------------------------- errors

    @Test
    void wrongPinIsAskedForAndSent() throws Exception {
        // The modem here expects PIN 4321, while the dialog proposes 1234 at first.
        openNumbers("--pin", "4321");
        tip("GuiNumberViewCheckModemToolTip");
        GuiGsmPinQuestion question = window(GuiGsmPinQuestion.class);
        JTextField pin = (JTextField) field(question, "pinTextfield");
        assertEquals("1234", pin.getText());
        Fixtures.onEdt(() -> pin.setText("4321"));
        press(question, text("GuiGsmPinQuestionCommitButton", "Übernehmen"));
        // Done once the modem has received 4321 and the view's writer thread has ended.
        waitUntil(() -> "4321".equals(state("gsm.pin")) && field0(view, "mobilePhoneWriter") == null, "PIN sent to the GSM unit");
        // checked again, the SIM is open: its ID is offered for a new number
        tip("GuiNumberViewCheckModemToolTip");
        answer(text("GuiNumberViewNoSimInTable", "Sim-ID"), text("MainPanelResetDruloNo", "Nein"));
    }

    // ---------------------------------------------------------------- helpers

    void openNumbers(String... options) throws Exception {
        // Two per call keeps the serials of this run even and distinct.
        serial += 2;
        number = "0172" + serial + "00";
        // Serial 1236 with options "--pin", "4321" gives the arguments --gsm, --serial, 1236,
        // --pin, 4321.
        String[] args = new String[options.length + 3];
        args[0] = "--gsm";
        args[1] = "--serial";
        args[2] = String.valueOf(serial);
        System.arraycopy(options, 0, args, 3, options.length);
        // The modem is started and put to use in the program before MainPanel is built.
        modem = ModemStandIns.start(args).useInProgram();
        Database.ensure();
        MainPanel mp = MainPanelTest.newMainPanel();
        popup(mp, DruloMenueBar.ACTION_COMMAND_GSM_NUMBERS);
        view = window(GuiNumberView.class);
        // An identity check: the view must report its errors to this main panel.
        assertTrue(field(view, "errorView") == mp);
    }

    /** Neu: the modem is found, its SIM ID read and the number entered for it */
    DruloGsmConnectionInfo addNumber() throws Exception {
        enterNumber();
        // Entering the number is asynchronous, so the record is polled for before it is read.
        waitUntil(() -> stored(number) != null, "number stored");
        DruloGsmConnectionInfo info = stored(number);
        assertNotNull(info.getGsmSimParameter());
        return info;
    }

    void enterNumber() throws Exception {
        press(view, text("GuiNumberViewNewButton", "Neu"));
        // The question about reading the SIM ID is answered Yes, so the modem is queried before
        // the number dialog appears.
        answer(text("GuiNumberViewGetSimID", "SIM-ID"), text("MainPanelResetDruloYes", "Ja"));
        GuiMobNummerInput input = window(GuiMobNummerInput.class);
        // Both fields are filled in one event-thread job, before the dialog is confirmed.
        Fixtures.onEdt(() -> {
            ((JTextField) field0(input, "tfHandyNummer")).setText(number);
            ((JTextField) field0(input, "tfLocationName")).setText("Pumpwerk " + serial);
        });
        press(input, text("GuiMobNummerInputOkButton", "Übernehmen"));
        // Either the input dialog closes or a question follows, such as the card number question
        // in the first test; the caller handles that question.
        waitUntil(() -> !input.isShowing() || optionShowing(), "number entered");
    }

    /** deletes every number as the view does (through the program's persistence manager, which keeps them) */
    static void emptyDirectory() {
        // Works in one transaction on the program's own persistence manager, so the view sees the
        // empty table.
        PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
        pm.currentTransaction().begin();
        pm.deletePersistentAll((Collection<?>) pm.newQuery(DruloGsmConnectionInfo.class).execute());
        pm.currentTransaction().commit();
    }

    /** the event thread answers (it was blocked when the reader thread changed the number table) */
    static void answers() throws InterruptedException {
        // A task posted to the event thread runs only after all events queued before it, so the
        // countdown shows the thread is free again; after 10 seconds the assertion fails.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        javax.swing.SwingUtilities.invokeLater(done::countDown);
        assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS), "the program answers");
    }

    /** selects the row of the number and clicks it */
    void select(String mobile, int clicks) throws Exception {
        JTable table = (JTable) field(view, "mobileNumberTable");
        waitUntil(() -> row(table, mobile) >= 0, "number listed");
        // Runs on the event thread; the row is looked up again there, and the first matching row
        // is selected.
        Fixtures.onEdt(() -> table.setRowSelectionInterval(row(table, mobile), row(table, mobile)));
        click(table, clicks);
    }

    /**
     * Linear search of column 0 using equals; returns the first match, or -1 when the number is
     * not listed.
     */
    static int row(JTable table, String mobile) {
        for (int r = 0; r < table.getRowCount(); r++) {
            if (mobile.equals(table.getValueAt(r, 0))) {
                return r;
            }
        }
        return -1;
    }

    void click(Component c, int clicks) {
        // The event goes straight to the view's mouseClicked with c as its source and the given
        // click count. It is posted rather than awaited, so a modal window opened by the click
        // does not block the caller.
        javax.swing.SwingUtilities.invokeLater(() -> view.mouseClicked(
                new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, clicks, false, MouseEvent.BUTTON1)));
    }

    /** presses the icon button of the view with this tool tip */
    void tip(String key) {
        // The tool tip is the localized text of the key; the first button whose tool tip equals it
        // is clicked, posted for the same reason as in click.
        String tip = text(key, "");
        JButton b = GsmJobsTest.find(view, JButton.class, x -> tip.equals(x.getToolTipText()));
        assertNotNull(b, key);
        javax.swing.SwingUtilities.invokeLater(b::doClick);
    }

    /**
     * True when any showing window contains a JOptionPane, such as a question or message box.
     */
    static boolean optionShowing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && GsmJobsTest.find(w, JOptionPane.class, p -> true) != null) {
                return true;
            }
        }
        return false;
    }

    LocalDateTime gsmNow() {
        try {
            // Calls a declared method now() on the object that state("gsm") returns, made
            // accessible first; any failure becomes IllegalStateException.
            java.lang.reflect.Method m = state("gsm").getClass().getDeclaredMethod("now");
            m.setAccessible(true);
            return (LocalDateTime) m.invoke(state("gsm"));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Wraps checked exceptions so the method can be called from inside waitUntil conditions.
     */
    Object state(String name) {
        try {
            return modem.state(name);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Like field from GsmJobsTest, but without checked exceptions, so lambdas can use it.
     */
    static Object field0(Object owner, String name) {
        try {
            return field(owner, name);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
