/*
 * Backs up and restores the MySQL database from a dialog with three card pages. A backup writes a
 * zip that holds the program version, a mysqldump of the database and, if it exists, the
 * properties file from the working directory. A restore checks the zip's version against the
 * running program, pipes the dump into the mysql client and can reload the stored properties.
 * actionPerformed routes each button to a page switch, a file chooser or one of the two
 * operations. Any exception from these ends in showError. The message texts are read only when a
 * box is shown, so the setters must fill them before showDialog.
 */
package View;

import Model.Pfade;
import Model.Properties.ProgramProperties;

import interfaces.ChangeFilePathInterface;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Backup und Restore der Datenbank mit mysqldump und mysql.
 * Die Sicherung ist eine Zip Datei mit der Programmversion, dem SQL Dump und den Programmeinstellungen.
 */
public class GuiBackupDialog extends JDialog implements ActionListener
{
    /**
     * Names of the entries in the backup zip. backup writes these names and restore looks them up
     * by the same names, so renaming one makes restore reject or skip entries in zips written
     * under the other name.
     */
    private static final String VERSION_ENTRY = "version.txt";
    private static final String DUMP_ENTRY = "drulo.sql";
    private static final String PROPERTIES_ENTRY = "Drulo.properties";

    /**
     * These are fixed by the constructor. programVersion is written into each backup and compared
     * with the version entry on restore.
     */
    private String dbName, dbUser, dbPassword, programVersion;

    /**
     * Supplies and stores the chooser's start folder. When it is null, the chooser starts in
     * user.home and the chosen folder is not kept.
     */
    private ChangeFilePathInterface choosenPath;

    /**
     * Shows one of the pages that jbInit registers under the keys info, backup and restore.
     */
    private CardLayout cards = new CardLayout();
    private JPanel cardPanel = new JPanel(cards);

    private JButton abbrechenButton = new JButton("Abbrechen");
    private JButton backupButton = new JButton("Backup");
    private JButton restoreButton = new JButton("Restore");
    private JButton startBackupButton = new JButton("Start Backup");
    private JButton startRestoreButton = new JButton("Start Restore");
    /**
     * Both back buttons lead to the info page.
     */
    private JButton backupZurueckButton = new JButton("<");
    private JButton restoreZurueckButton = new JButton("<");
    private JButton backupFileButton = new JButton("...");
    private JButton restoreFileButton = new JButton("...");

    private JLabel infoLabel = new JLabel();
    private JLabel backupLabel = new JLabel();
    private JLabel restoreLabel = new JLabel();
    /**
     * The fields are not editable, so a path can only get here through chooseFile.
     */
    private JTextField backupFileField = new JTextField(30);
    private JTextField restoreFileField = new JTextField(30);

    /**
     * These are used as option pane titles: info for questions and success messages, attention for
     * warnings and errors.
     */
    private String info = "Information", attention = "Achtung !";
    /**
     * Each text stays empty until its setter is called, and an empty text still opens its box.
     */
    private String msgOverwriteFiles = "", msgSetBackupName = "", msgBackupErstellt = "",
            msgChooseBackupname = "", msgQuestionAzaProperties = "", msgRestoreFinish = "",
            messageBox3Unzip = "";

    public GuiBackupDialog(Dialog owner, boolean modal, String dbName, String dbUser,
                           String dbPassword, String programVersion)
    {
        super(owner, modal);
        this.dbName = dbName;
        this.dbUser = dbUser;
        this.dbPassword = dbPassword;
        this.programVersion = programVersion;
        // jbInit only builds the layout. The credentials are first used when a backup or restore
        // starts.
        jbInit();
    }

    private void jbInit()
    {
        backupFileField.setEditable(false);
        restoreFileField.setEditable(false);

        // The info page passes null for the field, so page adds only its label.
        cardPanel.add(page(infoLabel, null, null, null, null), "info");
        cardPanel.add(page(backupLabel, backupFileField, backupFileButton, startBackupButton,
                           backupZurueckButton), "backup");
        cardPanel.add(page(restoreLabel, restoreFileField, restoreFileButton, startRestoreButton,
                           restoreZurueckButton), "restore");

        //linke Navigationsleiste
        JPanel navigation = new JPanel(new GridLayout(2, 1, 5, 5));
        navigation.add(backupButton);
        navigation.add(restoreButton);
        JPanel west = new JPanel(new BorderLayout());
        west.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        west.add(navigation, BorderLayout.NORTH);

        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(abbrechenButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(west, BorderLayout.WEST);
        getContentPane().add(cardPanel, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);

        // actionPerformed tells these buttons apart by identity, so a new button has to be added
        // both here and there.
        JButton[] buttons = {abbrechenButton, backupButton, restoreButton, startBackupButton,
                startRestoreButton, backupZurueckButton, restoreZurueckButton, backupFileButton,
                restoreFileButton};
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].addActionListener(this);
        }
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Builds one card with the label on top. Only when field is non-null does it add a row with
     * the field and the chooser button, and a row with the back and start buttons; the three
     * buttons must then be non-null.
     */
    private JPanel page(JLabel text, JTextField field, JButton fileButton, JButton startButton,
                        JButton backButton)
    {
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(text, BorderLayout.NORTH);
        if (field != null)
        {
            JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            filePanel.add(field);
            filePanel.add(fileButton);
            panel.add(filePanel, BorderLayout.CENTER);
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            buttonPanel.add(backButton);
            buttonPanel.add(startButton);
            panel.add(buttonPanel, BorderLayout.SOUTH);
        }
        return panel;
    }

    /**
     * The dialog always opens on the info card, sized to its content and centred on the owner. If
     * the dialog is modal, setVisible blocks until dispose.
     */
    public void showDialog()
    {
        cards.show(cardPanel, "info");
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == abbrechenButton)
        {
            dispose();
        }
        else if (source == backupButton)
        {
            cards.show(cardPanel, "backup");
        }
        else if (source == restoreButton)
        {
            cards.show(cardPanel, "restore");
        }
        else if (source == backupZurueckButton || source == restoreZurueckButton)
        {
            cards.show(cardPanel, "info");
        }
        else if (source == backupFileButton)
        {
            chooseFile(backupFileField, true);
        }
        else if (source == restoreFileButton)
        {
            chooseFile(restoreFileField, false);
        }
        else if (source == startBackupButton)
        {
            // A blank path shows a warning and starts nothing.
            if (backupFileField.getText().trim().equals(""))
            {
                JOptionPane.showMessageDialog(this, msgSetBackupName, attention,
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            try
            {
                // The wait cursor stays on for the whole dump, because backup runs on the event
                // thread. If backup throws, showError resets the cursor instead.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                backup(new File(backupFileField.getText()));
                setCursor(Cursor.getDefaultCursor());
                JOptionPane.showMessageDialog(this, msgBackupErstellt, info,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
            catch (Exception ex)
            {
                showError(ex);
            }
        }
        else if (source == startRestoreButton)
        {
            if (restoreFileField.getText().trim().equals(""))
            {
                JOptionPane.showMessageDialog(this, msgChooseBackupname, attention,
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            try
            {
                // restore sets and resets the cursor itself, because it may return early after one
                // of its own questions.
                restore(new File(restoreFileField.getText()));
            }
            catch (Exception ex)
            {
                showError(ex);
            }
        }
    }

    /**
     * Resets a cursor left by a failed operation, logs the exception and shows its message as an
     * error.
     */
    private void showError(Exception ex)
    {
        setCursor(Cursor.getDefaultCursor());
        ProgramProperties.getInstance().loggException("GuiBackupDialog", ex);
        JOptionPane.showMessageDialog(this, ex.getMessage(), attention, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Opens a save or open chooser in the remembered folder. For saving, a name without .zip gets
     * the suffix, so /home/x/sicherung becomes /home/x/sicherung.zip, while SICHERUNG.ZIP is kept
     * as it is because the check ignores case.
     */
    private void chooseFile(JTextField field, boolean save)
    {
        JFileChooser fc = new JFileChooser(choosenPath == null ? System.getProperty("user.home") :
                                           choosenPath.getFileChooserPath());
        int returnVal = save ? fc.showSaveDialog(this) : fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String path = fc.getSelectedFile().getPath();
            if (save && !path.toLowerCase().endsWith(".zip"))
            {
                path = path + ".zip";
            }
            field.setText(path);
            if (choosenPath != null)
            {
                // The stored folder is the parent of the selected file, not of the possibly
                // extended path.
                choosenPath.setFileChooserPath(fc.getSelectedFile().getParent());
            }
        }
    }

    /**
     * Sichert Programmversion, Datenbank (mysqldump) und Programmeinstellungen in eine Zip Datei
     */
    private void backup(File target) throws IOException, InterruptedException
    {
        // Entries are written in the order version, dump, properties, and each putNextEntry closes
        // the entry before it.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target));
        try
        {
            zip.putNextEntry(new ZipEntry(VERSION_ENTRY));
            zip.write(programVersion.getBytes("UTF-8"));

            zip.putNextEntry(new ZipEntry(DUMP_ENTRY));
            // The --databases option makes the dump contain the CREATE DATABASE and USE
            // statements, which is why restoreDatabase can start mysql without naming a database.
            ProcessBuilder builder = new ProcessBuilder(tool("mysqldump"), "-u" + dbUser,
                    "--default-character-set=utf8mb4", "--databases", dbName);
            // The mysql client tools read the password from the MYSQL_PWD environment variable, so
            // the password does not appear among the arguments.
            builder.environment().put("MYSQL_PWD", dbPassword);
            // Errors go to this process's stderr. Only stdout is read, and it is copied straight
            // into the open zip entry.
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process process = builder.start();
            process.getInputStream().transferTo(zip);
            // A non-zero exit code throws after the output has been copied. The finally block
            // still closes the zip, and the user gets the error box instead of the success
            // message.
            waitFor(process, "mysqldump");

            File properties = new File(ProgramProperties.getInstance().getWorkingDirectory(),
                                       PROPERTIES_ENTRY);
            // If the properties file is missing, the backup holds only two entries. restore asks
            // about properties only when that entry exists.
            if (properties.exists())
            {
                zip.putNextEntry(new ZipEntry(PROPERTIES_ENTRY));
                InputStream in = new FileInputStream(properties);
                in.transferTo(zip);
                in.close();
            }
        }
        finally
        {
            zip.close();
        }
    }

    /**
     * Spielt eine Sicherung gleicher Programmversion in die Datenbank zurueck
     */
    private void restore(File source) throws IOException, InterruptedException
    {
        ZipFile zip = new ZipFile(source);
        try
        {
            ZipEntry versionEntry = zip.getEntry(VERSION_ENTRY);
            ZipEntry dumpEntry = zip.getEntry(DUMP_ENTRY);
            // readLine returns null for an empty entry. The check below treats null like a missing
            // entry, as an empty version.
            String version = "";
            if (versionEntry != null)
            {
                version = new BufferedReader(new InputStreamReader(zip.getInputStream(versionEntry),
                        "UTF-8")).readLine();
            }
            // The zip is rejected if the dump is missing or if the trimmed first line of the
            // version entry differs from programVersion. In that case the message is shown and the
            // database is left unchanged.
            if (dumpEntry == null || !programVersion.equals(version == null ? "" : version.trim()))
            {
                JOptionPane.showMessageDialog(this, messageBox3Unzip, attention,
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Nothing is written before the user picks OK. Cancel, or closing the box, returns
            // without any change.
            if (JOptionPane.showConfirmDialog(this, msgOverwriteFiles, attention,
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION)
            {
                return;
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The dump is streamed straight from the zip while the file is still open; the finally
            // block closes it only afterwards.
            restoreDatabase(zip.getInputStream(dumpEntry));
            setCursor(Cursor.getDefaultCursor());

            ZipEntry propertiesEntry = zip.getEntry(PROPERTIES_ENTRY);
            // The properties question comes only after the database import succeeded. An exception
            // from restoreDatabase skips it and reaches showError, which also resets the wait
            // cursor.
            if (propertiesEntry != null && JOptionPane.showConfirmDialog(this,
                    msgQuestionAzaProperties, info, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                // Loads the stored settings into the running ProgramProperties and then writes
                // them with saveProperties.
                ProgramProperties.getInstance().load(zip.getInputStream(propertiesEntry));
                ProgramProperties.getInstance().saveProperties();
            }
            JOptionPane.showMessageDialog(this, msgRestoreFinish, info,
                                          JOptionPane.INFORMATION_MESSAGE);
        }
        finally
        {
            zip.close();
        }
    }

    /**
     * Spielt den SQL Dump mit mysql ein
     */
    private void restoreDatabase(InputStream dump) throws IOException, InterruptedException
    {
        // No database is named here, because the dump's own statements select it.
        ProcessBuilder builder = new ProcessBuilder(tool("mysql"), "-u" + dbUser,
                "--default-character-set=utf8mb4");
        builder.environment().put("MYSQL_PWD", dbPassword);
        // The client's output and errors go to this process's console, so nothing builds up in
        // unread pipes.
        builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        Process process = builder.start();
        OutputStream in = process.getOutputStream();
        dump.transferTo(in);
        // Closing stdin marks the end of the input for mysql. Without it the client would keep
        // waiting for statements and waitFor would never return.
        in.close();
        waitFor(process, "mysql");
    }

    private String tool(String name)
    {
        // Builds the tool path from the configured server directory after removing all double
        // quotes. For example, "/opt/mysql/bin" with quotes gives /opt/mysql/bin/mysqldump.
        return new File(Pfade.getInstance().getsqlServerPfad().replace("\"", ""), name).getPath();
    }

    private void waitFor(Process process, String name) throws IOException, InterruptedException
    {
        // Blocks until the tool ends. Any exit code other than 0 becomes an IOException that names
        // the tool and the code, which showError then displays.
        if (process.waitFor() != 0)
        {
            throw new IOException(name + " exit code " + process.exitValue());
        }
    }

    public void setChoosenPath(ChangeFilePathInterface choosenPath)
    {
        this.choosenPath = choosenPath;
    }

    public void setAbbrechenButton(String text)
    {
        abbrechenButton.setText(text);
    }

    public void setbackuptext(String text)
    {
        backupLabel.setText(text);
    }

    public void setBackupButton(String text)
    {
        backupButton.setText(text);
    }

    public void setStartBackupButton(String text)
    {
        startBackupButton.setText(text);
    }

    public void setBackupZurueckButton(String text)
    {
        backupZurueckButton.setText(text);
    }

    public void setRestoretext(String text)
    {
        restoreLabel.setText(text);
    }

    public void setRestoreButton(String text)
    {
        restoreButton.setText(text);
    }

    public void setStartRestoreButton(String text)
    {
        startRestoreButton.setText(text);
    }

    public void setRestoreZurueckButton(String text)
    {
        restoreZurueckButton.setText(text);
    }

    /**
     * This text is the OK/Cancel question shown before the dump overwrites the database.
     */
    public void setmsgOverwriteFiles(String text)
    {
        msgOverwriteFiles = text;
    }

    public void setmsgSetBackupName(String text)
    {
        msgSetBackupName = text;
    }

    public void setmsgBackupErstellt(String text)
    {
        msgBackupErstellt = text;
    }

    public void setmsgChooseBackupname(String text)
    {
        msgChooseBackupname = text;
    }

    /**
     * The label is the only content of the start page.
     */
    public void setInfoLabel(String text)
    {
        infoLabel.setText(text);
    }

    public void setinfo(String text)
    {
        info = text;
        // The text is also the window title.
        setTitle(text);
    }

    public void setattention(String text)
    {
        attention = text;
    }

    /**
     * This is the yes/no question about loading the properties stored in the zip.
     */
    public void setMsgQuestionAzaProperties(String text)
    {
        msgQuestionAzaProperties = text;
    }

    public void setmsgRestoreFinish(String text)
    {
        msgRestoreFinish = text;
    }

    /**
     * This text is shown when the chosen zip has no dump or a different program version.
     */
    public void setMessageBox3Unzip(String text)
    {
        messageBox3Unzip = text;
    }
}
