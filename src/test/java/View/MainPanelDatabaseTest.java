/*
 * Drives a MainPanel against a real database, prepared once for the class, and checks what reaches
 * the database through the panel. Measurements added through the panel must come back from a
 * separate JDO query and in a freshly built panel. Add-on info edited in its dialog must be
 * persisted and written out on save. The Settings -> Database dialog is driven through the UTF-8
 * check, backup/restore and database initialization. Helpers poll Swing from the test thread and
 * post clicks to the EDT later, so modal dialogs never block the test. Tests share the home
 * directory, the ProgramProperties singleton and the database, so each one picks its own logger
 * numbers through serial().
 */
package View;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMeasurementProgrammInfo;
import Model.com.Drulo.DruloMesurement;
import View.GuiAddOnInfo.GuiAddOnInfoDialog;
import View.GuiCreateDatabase.GuiCreateDatabase;
import View.GuiCreateDatabase.GuiGetRootUser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Database;
import testsupport.Fixtures;

/** The database jobs as MainPanel joins them: stored measurements, add-on info, Settings -> Database. */
class MainPanelDatabaseTest {

    /**
     * Scratch directory for input, output and backup files, made once and shared by all tests of
     * the class.
     */
    static File home;

    /**
     * Runs once before any test, so every test sees the same home and the same database and must
     * find its own rows by serial number.
     */
    @BeforeAll
    static void setUp() {
        home = Fixtures.freshHome();
        Database.ensure();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    void measurementFromAReaderIsStoredAndFoundAgain() throws Exception {
        MainPanel mp = MainPanelTest.newMainPanel();
        // Truncated to whole seconds, so the start time handed to the panel can be matched exactly
        // when it is looked up again later.
        Date start = now();
        int serial = serial();
        DruloMesurement zkm = Fixtures.zkm(serial, start, 40);
        // The EKM starts 3600000 ms, one hour, after the ZKM of the same logger.
        DruloMesurement ekm = Fixtures.ekm(serial, new Date(start.getTime() + 3600000L), 20);
        mp.actionPreformedAddMeasurement(zkm);
        mp.actionPreformedAddMeasurement(ekm);
        // An empty EDT task gives the tree updates posted by the two adds a chance to run before
        // the navigator is counted.
        Fixtures.onEdt(() -> { });
        assertEquals(2, measurementsIn(mp, serial));

        // A factory of its own, apart from the panel, reads what was really stored rather than
        // what the panel holds in memory.
        PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory(ProgramProperties.getInstance());
        try {
            PersistenceManager pm = pmf.getPersistenceManager();
            Query q = pm.newQuery(DruloMesurement.class, "druloSerialNumber == s");
            q.declareParameters("int s");
            // The assertions below expect the ZKM at index 0 and the EKM at index 1 under this
            // ordering.
            q.setOrdering("identifier descending");
            List<?> found = new ArrayList<Object>((Collection<?>) q.execute(serial));
            assertEquals(2, found.size());
            assertSameMeasurement(zkm, (DruloMesurement) found.get(0));
            assertSameMeasurement(ekm, (DruloMesurement) found.get(1));
        } finally {
            // Closed in finally so a failed assertion does not leave the extra factory open.
            pmf.close();
        }
        // A new panel builds its navigator from the database, so both stored measurements must
        // show up there too.
        assertEquals(2, measurementsIn(MainPanelTest.newMainPanel(), serial));

        // Lookup is by start time and serial; one second later, or the next serial, must find
        // nothing.
        assertTrue(mp.isDruloMesurementPersistent(start, serial));
        assertTrue(mp.isDruloMesurementPersistent(ekm.getMeasuredStoreInfoEKM().getStartTime(), serial));
        assertFalse(mp.isDruloMesurementPersistent(new Date(start.getTime() + 1000), serial));
        assertFalse(mp.isDruloMesurementPersistent(start, serial + 1));
    }

    @Test
    void addOnInfoIsStoredReadBackAndSavedWithTheMeasurement() throws Exception {
        MainPanel mp = MainPanelTest.newMainPanel();
        // The input file holds the measurement line followed by its info line, the same two-line
        // form that saving writes.
        DruloMesurement m = Fixtures.zkm(serial(), now(), 30);
        DruloMeasurementProgrammInfo fromFile = new DruloMeasurementProgrammInfo(m);
        fromFile.setCustomer("Stadtwerke");
        fromFile.setDate(now());
        File in = new File(home, "addon-in.txt");
        Files.write(in.toPath(), (m.getAsciInfo() + "\n" + fromFile.getAsciInfo() + "\n").getBytes(StandardCharsets.UTF_8));
        MainPanelTest.menuWithFile(mp, DruloMenueBar.ACTION_COMMAND_OPEN, in);
        DruloMesurement opened = mp.getSelectedMeasurement();

        // Posted later because the dialog is modal; calling actionPerformed directly would block
        // the test until it closed.
        SwingUtilities.invokeLater(() -> mp.actionPerformed(
                new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, DruloMenueBar.ACTION_COMMAND_ADD_ON_INFORMATION)));
        GuiAddOnInfoDialog dialog = Fixtures.waitForWindow(GuiAddOnInfoDialog.class, d -> true);
        List<JTextField> fields = all(dialog, JTextField.class);
        // The first text field shows the customer read from the file; the second one, by the check
        // on the stored district below, is the district.
        assertEquals("Stadtwerke", fields.get(0).getText());
        Fixtures.onEdt(() -> fields.get(1).setText("Nordstadt"));
        click(dialog, text("GuiAddOnInfoDialogAcceptButton", "Übernehmen"));
        until(() -> !dialog.isShowing(), 10);

        PersistenceManagerFactory pmf = JDOHelper.getPersistenceManagerFactory(ProgramProperties.getInstance());
        String stored;
        try {
            // The info row is found through its measurement's identifier; exactly one must exist,
            // so accepting must not add a second row.
            Query q = pmf.getPersistenceManager().newQuery(DruloMeasurementProgrammInfo.class,
                    "measurement.identifier == i");
            q.declareParameters("String i");
            Collection<?> c = (Collection<?>) q.execute(opened.getIdentifier());
            assertEquals(1, c.size());
            DruloMeasurementProgrammInfo info = (DruloMeasurementProgrammInfo) c.iterator().next();
            assertEquals("Stadtwerke", info.getCustomer());
            assertEquals("Nordstadt", info.getDistrict());
            // Kept to compare against the second line of the saved file.
            stored = info.getAsciInfo();
        } finally {
            pmf.close();
        }

        File out = new File(home, "addon-out.txt");
        // Saving writes the measurement line first and the stored info line second.
        MainPanelTest.menuWithFile(mp, DruloMenueBar.ACTION_COMMAND_SAVE, out);
        List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
        assertEquals(opened.getAsciInfo(), lines.get(0));
        assertEquals(stored, lines.get(1));
    }

    @Test
    void databaseSettingsWithFreshSettingsCheckUtf8WithTheAccountEnteredOnce() throws Exception {
        MainPanel mp = MainPanelTest.newMainPanel();
        // Removing the flag makes the dialog run its UTF-8 check as on a first start; the server
        // path points to the MySQL tools.
        ProgramProperties.getInstance().remove("Utf8DatabaseInitalization");
        ProgramProperties.getInstance().setProperty("MySQLServerPath", "/usr/bin");
        GuiCreateDatabase dialog = openDatabaseDialog(mp);
        answer(text("GuiMessageUtf8Change1", "Message text are empty."), text("OkButton", "OK"));
        Thread.sleep(21_000); // a user who reads first: the account is applied over 20 s after the message came
        logIn(Fixtures.waitForWindow(GuiGetRootUser.class, d -> true), Database.ADMIN, Database.ADMIN_PASSWORD);
        // the database is in UTF-8 already: no conversion, the property is set and the program goes on
        answer(text("GuiMessageUtf8Change6", "Message text are empty."), null);
        until(() -> !dialog.isShowing(), 10);
        // The check records the finished conversion as the string "true".
        assertEquals("true", ProgramProperties.getInstance().getProperty("Utf8DatabaseInitalization"));
    }

    @Test
    void backupThenRestoreBringsBackTheDatabase() throws Exception {
        ProgramProperties.getInstance().setProperty("MySQLServerPath", "/usr/bin");
        MainPanel mp = MainPanelTest.newMainPanel();
        DruloMesurement kept = Fixtures.zkm(serial(), now(), 20);
        mp.actionPreformedAddMeasurement(kept);
        GuiCreateDatabase dialog = openDatabaseDialog(mp);
        click(dialog, text("GuiCreateDatabaseUserButton", "User"));
        logIn(Fixtures.waitForWindow(GuiGetRootUser.class, d -> true), Database.ADMIN, Database.ADMIN_PASSWORD);
        click(dialog, text("GuiCreateDatabaseBackupButton", "Backup / Restore"));
        GuiBackupDialog backup = Fixtures.waitForWindow(GuiBackupDialog.class, d -> true);

        File zip = new File(home, "drulo-backup.zip");
        // A backup is chosen, its target is picked through the "..." file chooser, it is started,
        // and its confirmation is answered.
        click(backup, text("GuiCreDatabBackupBackupButton", "Backup"));
        click(backup, "...");
        chooseFile(zip);
        click(backup, text("GuiCreDatabBackupStartBackupButton", "Start Backup"));
        answer(text("GuiCreDatabBackupMsgBackupErstellt", ""), null);
        assertTrue(zip.length() > 0);

        // Added after the backup, so a working restore must remove it again.
        Date laterStart = new Date(now().getTime() + 60000);
        mp.actionPreformedAddMeasurement(Fixtures.zkm(kept.getDruloSerialNumber(), laterStart, 20));
        assertTrue(mp.isDruloMesurementPersistent(laterStart, kept.getDruloSerialNumber()));

        click(backup, text("GuiCreDatabBackupRestButton", "Restore"));
        click(backup, "...");
        chooseFile(zip);
        click(backup, text("GuiCreDatabBackupStartRestButton", "Start Restore"));
        answer(text("GuiCreDatabBackupMsgOverwriteFiles", ""), null);
        // The label comes from UIManager so it matches the localized No button of the option pane.
        answer(text("GuiCreDatabBackupQuestionAzaProperties", ""), UIManager.getString("OptionPane.noButtonText"));
        answer(text("GuiCreDatabBackupInfoRestoreBeendet", ""), null);

        // The measurement from before the backup survives the restore, while the later one is
        // gone.
        assertTrue(mp.isDruloMesurementPersistent(kept.getMeasuredStoreInfo().getStartTime(), kept.getDruloSerialNumber()));
        assertFalse(mp.isDruloMesurementPersistent(laterStart, kept.getDruloSerialNumber()));
        Fixtures.onEdt(backup::dispose);
        Fixtures.onEdt(dialog::dispose);
    }

    // ---------------------------------------------------------------- error paths of creating the database

    @Test
    void wrongRootPasswordIsReportedAndChangesNothing() throws Exception {
        MainPanel mp = MainPanelTest.newMainPanel();
        DruloMesurement m = Fixtures.zkm(serial(), now(), 10);
        mp.actionPreformedAddMeasurement(m);
        GuiCreateDatabase dialog = openDatabaseDialog(mp);
        click(dialog, text("GuiCreateDatabaseUserButton", "User"));
        // The wrong password is only used once initialization starts, which must then report the
        // failure.
        logIn(Fixtures.waitForWindow(GuiGetRootUser.class, d -> true), Database.ADMIN, "wrong");
        click(dialog, text("GuiCreateDatabaseInitDatabaseButton", "initDatabase"));
        answer(text("GuiCreateDatabaseDatabaseFailMessage", ""), null);

        // A failed initialization leaves the database and its stored measurement in place.
        assertTrue(Database.isThere());
        assertTrue(mp.isDruloMesurementPersistent(m.getMeasuredStoreInfo().getStartTime(), m.getDruloSerialNumber()));
        Fixtures.onEdt(dialog::dispose);
    }

    @Test
    void presentDatabaseIsReplacedOnlyAfterTheWarning() throws Exception {
        MainPanel mp = MainPanelTest.newMainPanel();
        DruloMesurement m = Fixtures.zkm(serial(), now(), 10);
        mp.actionPreformedAddMeasurement(m);
        Date start = m.getMeasuredStoreInfo().getStartTime();
        GuiCreateDatabase dialog = openDatabaseDialog(mp);
        JTextArea out = MainPanelTest.find(dialog, JTextArea.class);
        click(dialog, text("GuiCreateDatabaseUserButton", "User"));
        logIn(Fixtures.waitForWindow(GuiGetRootUser.class, d -> true), Database.ADMIN, Database.ADMIN_PASSWORD);

        String init = text("GuiCreateDatabaseInitDatabaseButton", "initDatabase");
        String warning = text("GuiCreateDatabaseProceedWarningText", "Attention!");
        click(dialog, init);
        // Cancelling the warning aborts initialization, and the dialog's log text says so.
        answer(warning, text("ChancelButton", "Chancel"));
        until(() -> out.getText().contains("Database initalization aborted"), 10);
        assertTrue(mp.isDruloMesurementPersistent(start, m.getDruloSerialNumber()));

        click(dialog, init);
        // Confirming the warning replaces the database, so the measurement stored before is no
        // longer found.
        answer(warning, text("OkButton", "OK"));
        until(() -> out.getText().contains("end Database initalization"), 30);
        assertTrue(Database.isThere());
        assertFalse(mp.isDruloMesurementPersistent(start, m.getDruloSerialNumber()));
        click(dialog, text("GuiCreateDatabaseCloseButton", "Schlie\u00dfen"));
        // After the dialog is closed the navigator no longer shows any measurement of this logger.
        assertEquals(0, measurementsIn(mp, m.getDruloSerialNumber()));
    }

    // ---------------------------------------------------------------- helpers

    /** same text form; the three pressures are FLOAT columns, which MariaDB returns with 6 significant digits */
    static void assertSameMeasurement(DruloMesurement expected, DruloMesurement actual) {
        // Both texts are split at '|' and compared field by field; only the three pressure fields
        // are compared as floats within 1e-4.
        String[] e = expected.getAsciInfo().split("\\|");
        String[] a = actual.getAsciInfo().split("\\|");
        assertEquals(e.length, a.length);
        // The pressures start two fields after the identifier: with the identifier at index 3,
        // fields 5, 6 and 7 are compared as floats; if the identifier is absent, indexOf gives -1
        // and fields 1 to 3 are compared as floats.
        int pressures = java.util.Arrays.asList(e).indexOf(expected.getIdentifier()) + 2;
        for (int i = 0; i < e.length; i++) {
            if (i >= pressures && i < pressures + 3) {
                assertEquals(Float.parseFloat(e[i]), Float.parseFloat(a[i]), 1e-4f);
            } else {
                assertEquals(e[i], a[i]);
            }
        }
    }

    static Date now() {
        // Drops the milliseconds, so 1700000000123 ms becomes 1700000000000 ms.
        return new Date(System.currentTimeMillis() / 1000 * 1000);
    }

    /** a logger serial number of this run, so that runs against the same database don't meet */
    static int serial() {
        // Seconds modulo 10^7 times 100 plus a running counter: at 1234567 s the first call gives
        // 123456700, the next 123456701; the largest base, 999999900, still fits in an int.
        return (int) (System.currentTimeMillis() / 1000 % 10000000L) * 100 + serials++;
    }

    /**
     * Incremented on every serial() call and never reset, so calls within the same second get
     * different numbers.
     */
    static int serials;

    /**
     * The localized text of the key, as the dialogs show it, so buttons and messages can be
     * matched by their labels.
     */
    static String text(String key, String defaultValue) {
        return LocationTransform.getInstance().getLangValue(key, defaultValue);
    }

    static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Turns a timeout into a test failure.
        if (!within(condition, seconds)) {
            throw new AssertionError("timed out");
        }
    }

    static boolean within(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Polls every 50 ms until the deadline; the condition is checked at least once, even for
        // zero seconds.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    /**
     * Recursive depth-first walk that includes c itself and follows component order, so index 0 is
     * the first matching component in layout order.
     */
    static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** presses the showing button with this label once it is enabled (later on the EDT: it may open a modal dialog) */
    static void click(Container c, String label) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found button out, since lambdas can
        // only capture effectively final locals.
        JButton[] button = new JButton[1];
        until(() -> {
            for (JButton b : all(c, JButton.class)) {
                // A null label takes the first showing, enabled button.
                if (b.isShowing() && b.isEnabled() && (label == null || label.equals(b.getText()))) {
                    button[0] = b;
                    return true;
                }
            }
            return false;
        }, 10);
        SwingUtilities.invokeLater(button[0]::doClick);
        // If the click opens a modal dialog, Swing keeps dispatching events inside it, so this
        // empty task still runs and returns after the click has been handled.
        Fixtures.onEdt(() -> { });
    }

    /** waits for the message whose text contains part and presses its button with this label (null: the first) */
    static void answer(String part, String button) throws InterruptedException {
        // Matches any dialog whose option pane message, turned into a string, contains part;
        // String.valueOf also copes with a null or non-string message.
        JDialog d = Fixtures.waitForWindow(JDialog.class, w -> {
            JOptionPane p = MainPanelTest.find(w, JOptionPane.class);
            return p != null && String.valueOf(p.getMessage()).contains(part);
        });
        click(d, button);
        // Waiting for the close keeps the next step from finding the same message again.
        until(() -> !d.isShowing(), 10);
    }

    /** types the account into GuiGetRootUser and applies it */
    static void logIn(GuiGetRootUser dialog, String user, String password) throws InterruptedException {
        Fixtures.onEdt(() -> {
            for (JTextField f : all(dialog, JTextField.class)) {
                // JPasswordField is a JTextField too, so each plain field gets the user name and
                // each password field gets the password.
                f.setText(f instanceof JPasswordField ? password : user);
            }
        });
        click(dialog, text("GuiGetRootUserCommitButton", "Übernehmen"));
        until(() -> !dialog.isShowing(), 10);
    }

    static void chooseFile(File file) throws InterruptedException {
        // Waits for whichever dialog holds a JFileChooser; approveSelection then accepts the set
        // file as if the user had confirmed it.
        JDialog d = Fixtures.waitForWindow(JDialog.class, w -> MainPanelTest.find(w, JFileChooser.class) != null);
        JFileChooser chooser = MainPanelTest.find(d, JFileChooser.class);
        Fixtures.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Settings -> Database */
    static GuiCreateDatabase openDatabaseDialog(MainPanel mp) throws InterruptedException {
        // Posted later because the database dialog is modal and would block the test thread.
        SwingUtilities.invokeLater(() -> mp.actionPerformed(
                new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, DruloMenueBar.ACTION_COMMAND_CREATE_DATABASE)));
        return Fixtures.waitForWindow(GuiCreateDatabase.class, d -> true);
    }

    /** measurements of this logger in the navigator */
    static int measurementsIn(MainPanel mp, int serial) {
        int count = 0;
        // Walks every node of the navigator tree depth-first, the root included, and counts the
        // measurements with this serial.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) MainPanelTest.find(mp, JTree.class).getModel().getRoot();
        for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (o instanceof DruloMesurement && ((DruloMesurement) o).getDruloSerialNumber() == serial) {
                count++;
            }
        }
        return count;
    }
}
