/*
 * Drops the database and builds MainPanel on the event thread, then walks the first start through
 * its dialogs. The init message is acknowledged, the administrator logs in through GuiGetRootUser
 * after a pause, and the test waits for GuiCreateDatabase's output to report the end of
 * initialization. It then checks that the database exists, that the Utf8DatabaseInitalization
 * property is "true", and that a measurement added through the new panel is found persistent.
 */
package View;

import static View.MainPanelDatabaseTest.answer;
import static View.MainPanelDatabaseTest.click;
import static View.MainPanelDatabaseTest.logIn;
import static View.MainPanelDatabaseTest.text;
import static View.MainPanelDatabaseTest.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Properties.ProgramProperties;
import View.GuiCreateDatabase.GuiCreateDatabase;
import View.GuiCreateDatabase.GuiGetRootUser;

import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Database;
import testsupport.Fixtures;

/** The first start on an empty MariaDB: MainPanel finds no database and GuiCreateDatabase creates it. */
class MainPanelFirstStartTest {

    @BeforeAll
    static void setUp() {
        Fixtures.freshHome();
    }

    @Test
    void firstStartOnAnEmptyServerCreatesTheDatabase() throws Exception {
        // Dropping first makes MainPanel's start find no database, which is what raises the init
        // message answered below.
        Database.drop();
        MainPanel[] mp = new MainPanel[1];
        // invokeLater rather than a waiting call, because the constructor leads to modal dialogs
        // that this test thread must answer; the one-element array carries the panel out of the
        // lambda.
        SwingUtilities.invokeLater(() -> {
            JFrame fr = new JFrame();
            mp[0] = new MainPanel(fr);
            fr.getContentPane().add(mp[0]);
            fr.setVisible(true);
        });

        answer(text("GuiMessageInitDb1", "Message text are empty."), text("OkButton", "OK"));
        Thread.sleep(21_000); // a user who reads first: the account is applied over 20 s after the message came
        logIn(Fixtures.waitForWindow(GuiGetRootUser.class, d -> true), Database.ADMIN, Database.ADMIN_PASSWORD);
        GuiCreateDatabase dialog = Fixtures.waitForWindow(GuiCreateDatabase.class, d -> true);
        JTextArea out = MainPanelTest.find(dialog, JTextArea.class);
        until(() -> out.getText().contains("end Database initalization"), 30);
        assertTrue(Database.isThere());
        assertEquals("true", ProgramProperties.getInstance().getProperty("Utf8DatabaseInitalization"));

        click(dialog, text("GuiCreateDatabaseCloseButton", "Schlie\u00dfen"));
        // The panel is assigned inside the queued lambda, so the test waits for it before using
        // it.
        until(() -> mp[0] != null, 10);
        // the program works with the database it made (drulouser as setKeys.sql creates it)
        Date start = new Date(1700000000000L);
        // Serial 4711 and this fixed start are looked up again by isDruloMesurementPersistent, so
        // both calls must use the same pair.
        mp[0].actionPreformedAddMeasurement(Fixtures.zkm(4711, start, 10));
        assertTrue(mp[0].isDruloMesurementPersistent(start, 4711));
    }
}
