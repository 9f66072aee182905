/*
 * Builds MainPanel in a JFrame with its menu bar and runs menu commands that need no logger or
 * network host, checking the resulting components and stored settings. newMainPanel, menu,
 * menuWithFile and the recursive find are also used by MainPanelLoggerTest and
 * MainPanelFirstStartTest. setUp prepares a fresh home directory and a database once, and every
 * test builds its own panel in it. Commands that open modal windows (file chooser, info panel,
 * phone list) are queued with invokeLater so the test thread can reach the window and close or
 * answer it.
 */
package View;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.GuiInfoPanel.InfoPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Fixtures;

/** The menu jobs of the main window that need no host, run as Main builds the window. */
class MainPanelTest {

    /**
     * The fresh home directory; properties and measurement files are written there.
     */
    static File home;

    @BeforeAll
    static void setUp() {
        home = Fixtures.freshHome();
        testsupport.Database.ensure();
    }

    static MainPanel newMainPanel() {
        MainPanel[] mp = new MainPanel[1];
        // The panel is built on the event thread and handed out through the array; the frame gets
        // the menu bar so the menu commands work as in Main.
        Fixtures.onEdt(() -> {
            JFrame fr = new JFrame();
            mp[0] = new MainPanel(fr);
            fr.getContentPane().add(mp[0]);
            fr.setJMenuBar(mp[0].getMenueBar());
            fr.setSize(900, 600);
            fr.setVisible(true);
        });
        return mp[0];
    }

    static void menu(MainPanel mp, String command) {
        Fixtures.onEdt(() -> mp.actionPerformed(new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** runs a menu command that opens a file chooser and answers it with the file */
    static void menuWithFile(MainPanel mp, String command, File file) throws Exception {
        // Queued, because the command blocks in a modal chooser; the dialog holding a JFileChooser
        // is then found and approved.
        SwingUtilities.invokeLater(() -> mp.actionPerformed(new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, command)));
        JDialog dialog = Fixtures.waitForWindow(JDialog.class, d -> find(d, JFileChooser.class) != null);
        JFileChooser chooser = find(dialog, JFileChooser.class);
        Fixtures.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // After approval the command continues on the event thread; this empty round trip waits
        // for it to finish.
        Fixtures.onEdt(() -> { });
    }

    static <T> T find(Component c, Class<T> type) {
        // Pre-order search that checks the component itself before its children; the first match
        // found wins, and it returns null if there is none.
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void startsWithMenuNavigatorChartInfoAndStatusBar() {
        MainPanel mp = newMainPanel();
        assertTrue(mp.getMenueBar() instanceof DruloMenueBar);
        // The menu bar must have four menus.
        assertEquals(4, mp.getMenueBar().getMenuCount());
        assertNotNull(find(mp, JTree.class));
        assertNotNull(find(mp, JChartPanel.class));
        assertNotNull(find(mp, InfoPanel.class));
        assertNotNull(find(mp, View.Utillitis.StatusBar2.class));
    }

    @Test
    void languageChoiceIsStoredAndRestored() throws Exception {
        MainPanel mp = newMainPanel();
        menu(mp, DruloMenueBar.ACTION_COMMAND_LANGUAGE_ENGLISH);
        assertEquals("en", LocationTransform.getInstance().getCurrentLocal().getLanguage());
        Properties stored = new Properties();
        // The choice must already be written to the properties file under the fresh home, with
        // English stored as "1".
        stored.load(new FileInputStream(new File(home, "ExampleCompany/Drulo/Drulo.properties")));
        assertEquals("1", stored.getProperty("Language"));

        // French comes from the XML bundle
        menu(mp, DruloMenueBar.ACTION_COMMAND_LANGUAGE_FRENCH);
        assertEquals(Locale.FRANCE, LocationTransform.getInstance().getCurrentLocal());
        assertNotNull(LocationTransform.getInstance().getLangKey("GuiCalendarCommitButton"));

        menu(mp, DruloMenueBar.ACTION_COMMAND_LANGUAGE_ENGLISH);
        menu(mp, DruloMenueBar.ACTION_COMMAND_LANGUAGE_GERMAN);
        menu(mp, DruloMenueBar.ACTION_COMMAND_LANGUAGE_ENGLISH);
        // A second panel must read the stored choice back, so English is restored after the
        // switches.
        newMainPanel();
        assertEquals("en", LocationTransform.getInstance().getCurrentLocal().getLanguage());
        assertEquals("1", ProgramProperties.getInstance().getProperty("Language"));
    }

    @Test
    void infoOpensTheProgramInfo() throws Exception {
        MainPanel mp = newMainPanel();
        SwingUtilities.invokeLater(() -> mp.actionPerformed(
                new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, DruloMenueBar.ACTION_COMMAND_INFO)));
        GuiProgrammInfoPanel info = Fixtures.waitForWindow(GuiProgrammInfoPanel.class, d -> true);
        Fixtures.onEdt(info::dispose);
    }

    @Test
    void openedMeasurementIsShownAndSavedBack() throws Exception {
        MainPanel mp = newMainPanel();
        DruloMesurement original = Fixtures.zkm(4711, new Date(1700000000000L), 60);
        File in = new File(home, "in.txt");
        Files.write(in.toPath(), (original.getAsciInfo() + "\n").getBytes(StandardCharsets.UTF_8));

        menuWithFile(mp, DruloMenueBar.ACTION_COMMAND_OPEN, in);
        DruloMesurement opened = mp.getSelectedMeasurement();
        assertNotNull(opened);
        assertEquals(4711, opened.getDruloSerialNumber());
        assertTrue(find(mp, JChartPanel.class).isChartSet());
        assertTrue(find(mp, InfoPanel.class).getComponentCount() > 0);

        File out = new File(home, "out.txt");
        menuWithFile(mp, DruloMenueBar.ACTION_COMMAND_SAVE, out);
        String saved = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim();
        assertEquals(opened.getAsciInfo(), saved);
    }

    @Test
    void atTheScreenWidthEveryToolButtonAndTheMeasurementValuesCanBeSeen() throws Exception {
        // the program's default language, German (the tool bar's toggle buttons take the language they are made in)
        ProgramProperties.getInstance().setProperty("Language", "0");
        // German is stored as "0" and set before the panel is built, because the tool bar's
        // buttons take the language in force when they are made.
        LocationTransform.getInstance().setCurrentLocal(LocationTransform.GERMAN);
        MainPanel mp = newMainPanel();
        JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(mp);
        Fixtures.onEdt(() -> frame.setSize(1280, 1000));
        File in = new File(home, "wide.txt");
        Files.write(in.toPath(), (Fixtures.zkm(4712, new Date(1700000000000L), 60).getAsciInfo() + "\n").getBytes(
                StandardCharsets.UTF_8));
        menuWithFile(mp, DruloMenueBar.ACTION_COMMAND_OPEN, in);
        Fixtures.onEdt(frame::validate);

        Fixtures.onEdt(() -> {
            for (Component b : find(mp, JToolBar.class).getComponents()) {
                // Each tool bar component's bounds are moved into content-pane coordinates and
                // must lie between 0 and the content pane's width.
                Rectangle r = SwingUtilities.convertRectangle(b.getParent(), b.getBounds(), frame.getContentPane());
                assertTrue(r.x >= 0 && r.x + r.width <= frame.getContentPane().getWidth(), b + " lies outside");
            }
            JTabbedPane tabs = find(find(mp, InfoPanel.class), JTabbedPane.class);
            assertEquals(0, tabs.getSelectedIndex());
            for (JLabel label : MainPanelDatabaseTest.all(tabs.getSelectedComponent(), JLabel.class)) {
                // On the first info tab, a label narrower than its preferred width would show cut
                // text.
                assertTrue(label.getWidth() >= label.getPreferredSize().width, label.getText() + " is cut");
            }
        });
    }

    @Test
    void diagramSwitchesReachTheChart() {
        MainPanel mp = newMainPanel();
        JChartPanel chart = find(mp, JChartPanel.class);
        menu(mp, DruloMenueBar.ACTION_COMMAND_SHAPES_OFF);
        // Each switch must reach the chart's Messpunkte setting.
        assertFalse(chart.isMesspunkte());
        menu(mp, DruloMenueBar.ACTION_COMMAND_SHAPES_ON);
        assertTrue(chart.isMesspunkte());
    }

    @Test
    void modeIsKeptForTheLoggerJobs() throws Exception {
        MainPanel mp = newMainPanel();
        // GSM mode first asks for the loggers to call
        SwingUtilities.invokeLater(() -> mp.actionPerformed(
                new ActionEvent(mp, ActionEvent.ACTION_PERFORMED, DruloMenueBar.ACTION_COMMAND_MODUS_GSM)));
        // The phone list opened for GSM mode is closed without choosing, and the mode must still
        // stay GSM.
        View.Utillitis.GuiMobilePhoneList list = Fixtures.waitForWindow(View.Utillitis.GuiMobilePhoneList.class, d -> true);
        Fixtures.onEdt(list::dispose);
        Fixtures.onEdt(() -> { });
        assertEquals(DruloMenueBar.COMMUNICATION_MODE_GSM, mp.getCommunicationMode());
        menu(mp, DruloMenueBar.ACTION_COMMAND_MODUS_SERIALL_USB);
        assertEquals(DruloMenueBar.COMMUNICATION_MODE_SERIAL, mp.getCommunicationMode());
    }
}
