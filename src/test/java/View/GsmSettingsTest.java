/*
 * Covers two settings dialogs against a modem started with ModemStandIns. The first test picks the
 * modem's port in GuiComm, opens the modem information from there, checks the values shown and
 * saves the port to the program properties. The second test edits the GSM init commands in
 * GuiModemInit and reads them back from the saved properties file. It then makes a call through
 * GsmJobsTest to see the commands reach the modem. Every window is disposed after each test.
 */
package View;

import static View.GsmJobsTest.find;
import static View.GsmJobsTest.idle;
import static View.GsmJobsTest.popup;
import static View.GsmJobsTest.press;
import static View.GsmJobsTest.text;
import static View.GsmJobsTest.waitUntil;
import static View.GsmJobsTest.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Properties.ProgramProperties;
import View.GuiComm.GuiComm;
import View.GuiDruloControl.DruloInfo.ModemInfo.GuiModem;
import View.GuiGsm.GuiModemInit;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Database;
import testsupport.Fixtures;
import testsupport.ModemStandIns;

/** Settings -> Communication -> GSM (GuiComm with the modem information) and Modem settings (GuiModemInit). */
class GsmSettingsTest {

    /**
     * The fresh program home from setUp; the second test reads the saved properties file below it.
     */
    static File home;
    ModemStandIns modem;

    @BeforeAll
    static void setUp() {
        home = Fixtures.freshHome();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        Database.ensure();
    }

    @AfterEach
    void tearDown() throws Exception {
        for (Window w : Window.getWindows()) {
            Fixtures.onEdt(w::dispose);
        }
        // modem is null when a test has cleared it, as the second test does after jobs.tearDown.
        if (modem != null) {
            modem.close();
        }
    }

    @Test
    void gsmPortIsChosenWithTheModemInformation() throws Exception {
        modem = ModemStandIns.start().useInProgram();
        // A different port is preset, so the final check shows that saving really stored the
        // chosen port.
        ProgramProperties.getInstance().setProperty("DruloGSMCommPort", "/dev/null");
        MainPanel mp = MainPanelTest.newMainPanel();
        popup(mp, DruloMenueBar.ACTION_COMMAND_GSM);
        GuiComm comm = Fixtures.waitForWindow(GuiComm.class, d -> true);
        @SuppressWarnings("unchecked")
        JComboBox<Object> port = find(comm, JComboBox.class, b -> ((javax.swing.DefaultComboBoxModel<?>) b.getModel()).getIndexOf(modem.port) >= 0);
        Fixtures.onEdt(() -> port.setSelectedItem(modem.port));
        // The first button with an icon in GuiComm opens GuiModem with what the modem reports.
        Fixtures.onEdt(() -> find(comm, JButton.class, b -> b.getIcon() != null).doClick());
        GuiModem info = window(GuiModem.class);
        List<String> shown = new ArrayList<String>();
        // all() collects the text fields depth first, so index 0 is the first field in layout
        // order.
        for (JTextField f : all(info)) {
            shown.add(f.getText());
        }
        assertEquals("STANDIN", shown.get(0));
        assertTrue(shown.contains("READY") && shown.contains("+491710760000") && shown.contains("1"), shown.toString());
        // One field must hold 15 digits, the length of an IMEI.
        assertTrue(shown.stream().anyMatch(t -> t.matches("\\d{15}")), "IMEI " + shown);
        press(info, text("GuiCreateDatabaseCloseButton", "Schließen"));
        waitUntil(() -> !info.isShowing(), "modem information closed");
        press(comm, text("GuiCommSaveButton", "Speichern"));
        waitUntil(() -> !comm.isShowing(), "settings saved");
        assertEquals(modem.port, ProgramProperties.getInstance().getProperty("DruloGSMCommPort"));
    }

    @Test
    void modemSettingsAreStoredAndSentBeforeTheCall() throws Exception {
        modem = ModemStandIns.start().useInProgram();
        MainPanel mp = MainPanelTest.newMainPanel();
        popup(mp, DruloMenueBar.ACTION_COMMAND_MODEM_INIT);
        GuiModemInit init = Fixtures.waitForWindow(GuiModemInit.class, d -> true);
        // Switches the dialog to its GSM init commands before they are edited.
        press(init, text("GuiModemInitSettingsGsmButton", "GSM"));
        Fixtures.onEdt(() -> {
            for (JTextField f : all(init)) {
                // Only the field that holds "AT&W" is rewritten, and the first check box is
                // ticked.
                if (f.getText().equals("AT&W")) {
                    f.setText("AT+CSCA=\"+491720000000\"");
                }
            }
            find(init, JCheckBox.class, c -> true).setSelected(true);
        });
        press(init, text("GuiModemInitSaveButton", "Speichern"));
        waitUntil(() -> !init.isShowing(), "modem settings saved");
        Properties stored = new Properties();
        // Reads the file on disk directly, to prove the dialog wrote it and did not just keep the
        // values in memory.
        stored.load(new FileInputStream(new File(home, "ExampleCompany/Drulo/Drulo.properties")));
        // An untouched preset stays at index 3, the rewritten command lands at index 8, and the
        // ticked box is stored as "1".
        assertEquals("AT+CBST=7,0,1", stored.getProperty("GsmModemInitText3"));
        assertEquals("AT+CSCA=\"+491720000000\"", stored.getProperty("GsmModemInitText8"));
        assertEquals("1", stored.getProperty("GsmModemInitZeroCall"));

        // the next call sends them to the modem
        GsmJobsTest jobs = new GsmJobsTest();
        // Reuses the GsmJobsTest setup for a main panel with a GSM panel on this modem, then
        // connects and waits for it to be idle.
        jobs.gsmPanel(modem, ModemStandIns.NUMBER);
        popup(jobs.mp, MainPanel.CMD_CONNECT);
        idle(jobs.mp);
        // The SMSC number from the rewritten command has reached the modem before the call.
        assertEquals("+491720000000", modem.state("modem.smsc"));
        assertTrue((Boolean) modem.state("modem.online"));
        jobs.tearDown();
        modem = null;
    }

    /**
     * Recursive depth-first search that does not descend into the text fields it collects.
     */
    static List<JTextField> all(java.awt.Container c) {
        List<JTextField> all = new ArrayList<JTextField>();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                all.add((JTextField) child);
            } else if (child instanceof java.awt.Container) {
                all.addAll(all((java.awt.Container) child));
            }
        }
        return all;
    }
}
