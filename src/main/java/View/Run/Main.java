/*
 * Starts the Swing desktop application: it applies the platform look and feel, reads the program
 * name from a classpath properties file and builds a maximized main frame around a MainPanel. The
 * static helpers serve only main, which calls them once at startup.
 */
package View.Run;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import View.MainPanel;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Main {

    /**
     * Only static members exist, so no instances are made.
     */
    private Main() {
    }

    private static Properties loadAdressProperties() {
        Properties adressProperties = new Properties();
        try {
            ClassLoader cl = Main.class.getClassLoader();
            URL url = cl.getResource("View/GuiInfoPanel/CompanyAdress.properties");
            URLConnection connection;
            connection = url.openConnection();
            InputStream stream = connection.getInputStream();
            adressProperties.load(stream);
            return adressProperties;

        } catch (IOException ex) {
            // Null tells getAdressField to fall back to its default value.
            return null;
        }
    }

    private static String getAdressField(String key, String defaultValue) {
        // The file is read again on each call; a failed read, a missing key or a blank value all
        // yield defaultValue.
        Properties adressProperties = loadAdressProperties();
        if (adressProperties != null && adressProperties.containsKey(key)) {
            String tempValue = adressProperties.getProperty(key);
            if (tempValue.trim().equals("")) {
                return defaultValue;
            }
            return tempValue;
        }
        return defaultValue;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // on failure the default look and feel stays
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException ex) {
        } catch (IllegalAccessException ex) {
        } catch (InstantiationException ex) {
        } catch (ClassNotFoundException ex) {
        }

        JFrame fr = new JFrame();
        String name = getAdressField("MainUnitProgramName","Drulo Control");
        fr.setTitle(name + " " + "2.0.4.47");
        MainPanel mp = new MainPanel(fr);
        // The returned instances are discarded; these calls only obtain each one after the panel
        // exists and before the frame is shown.
        LocationTransform.getInstance();
        ProgramProperties.getInstance();

        fr.getContentPane().add(mp);
        fr.setJMenuBar(mp.getMenueBar());
        // Each coordinate is half the screen size minus itself, so it is always zero; a 1920x1080
        // screen gives (960-960, 540-540) = (0, 0).
        fr.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2)
                - (Toolkit.getDefaultToolkit().getScreenSize().width / 2),
                (Toolkit.getDefaultToolkit().getScreenSize().height / 2)
                - (Toolkit.getDefaultToolkit().getScreenSize().height / 2));
        // This sets the window's normal size, which the maximized state below overrides while it
        // lasts.
        fr.setSize(780, 550);

        fr.setExtendedState(JFrame.MAXIMIZED_BOTH);
        fr.setVisible(true);
    }
}
