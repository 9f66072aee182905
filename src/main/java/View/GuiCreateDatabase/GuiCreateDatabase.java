/*
 * Builds and runs a Swing dialog that initializes, updates and backs up a MySQL database from SQL
 * scripts under the working directory, mirroring script output in a text area. Construction lays
 * out the dialog, shows it, and starts a background check. If the database is not initialized,
 * that check asks for a root account and then runs the init scripts. Otherwise it may hand a
 * latin1 schema to ChangeDatabase for conversion. The root account arrives only through the
 * SubWindowStatesDatabase listener when a GuiGetRootUser dialog closes, and that listener also
 * clears the two flags the background checks poll for up to 20 seconds. Long jobs run on new
 * threads with System.out redirected by CaptureOutputStream, and settings persist through the
 * ProgramProperties singleton.
 */
package View.GuiCreateDatabase;

import Model.Language.LocationTransform;
import Model.Pfade;
import Model.Properties.ProgramProperties;
import Model.Utilitie.ChangeDb.ChangeDatabase;
import Model.Utilitie.ChangeDb.ChangeDbErrorInterface;

import View.GuiBackupDialog;
import View.Utillitis.ProcessingBar;

import interfaces.ChangeFilePathInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Is its own listener for all six buttons, the path provider handed to the backup assistant, and
 * the result sink for ChangeDatabase. Every fire* callback except a successful
 * fireChangeDbCompleted ends the whole program with System.exit(0), so a failure during the UTF-8
 * conversion never returns to this dialog.
 */
public class GuiCreateDatabase extends JDialog implements ActionListener,
        ChangeFilePathInterface, ChangeDbErrorInterface
{
    //X-Groesse
    private int sizex = 610;

    //Y-Groesse
    private int sizey = 420;

    //textmodul zur Anzeige der Statusinformatinen beim Datenbaking
    private JTextArea textOutput;

    //bettigen führt zum Dialog zum setsen des Root Users
    private JButton userAccountButton;

    //start des Datenbankerstellens
    private JButton startInitDatabaseButton;

    //frame schliessen
    private JButton closeFrameButton;

    //update der Datenbank starten
    private JButton updateButton;

    /**
     * Starts disabled and is enabled by the window listener once a root account arrives. The click
     * handler additionally requires a non-blank user and password and a stored server path before
     * opening the assistant.
     */
    private JButton backupButton;

    //hält die Grafische darstellung der Statemens
    private JPanel leftPanel;

    //halten die Buttons
    private JPanel rightPanelSouth, rightPanelNorth;

    //hält die UserAccount Daten
    private UserAccount userAccount = null;

    //hält den Zustand der Subdialoge
    private SubWindowStatesDatabase winListen = null;

    /**
     * Opens a file chooser for the mysqldump executable; the folder it was picked from becomes the
     * MySQLServerPath property.
     */
    private JButton dbServerButton;

    /**
     * Shows the stored MySQLServerPath, or "-----" when the key is missing or its value is blank.
     */
    private JLabel serverPathLable;

    /**
     * Wait flag for checkUtf8ConformableDatabase: set true just before the root-user dialog opens
     * and cleared by the window listener or by the 20-second timeout, which ends the polling loop.
     */
    private boolean utf8UpdateFlag;

    /**
     * Progress indicator for the schema conversion; a previous one is stopped before a new one
     * replaces it, and fireChangeDbCompleted stops the current one.
     */
    private ProcessingBar processBar;

    /**
     * Wait flag with the same role as utf8UpdateFlag, but polled by checkIfDatabaseInit.
     */
    private boolean isDbInit;

    /**
     * Optional callback notified after a successful initialization run; when null the notification
     * is skipped.
     */
    private DatabaseReinitializedIf initalizationEndEvent;

    /**
     * Konstruktor zum Erstellen der Datenbank
     *
     * @throws HeadlessException HeadlessException
     */
    public GuiCreateDatabase(DatabaseReinitializedIf initalizationEndEvent)
            throws HeadlessException
    {
        // The callback is stored before jbInit because jbInit starts the background check, which
        // can trigger an initialization that reads it. Any exception from jbInit is only logged,
        // so the caller may get a partly built dialog.
        try
        {
            this.initalizationEndEvent = initalizationEndEvent;
            // jbInit ends with setVisible(true), so constructing the object already displays it;
            // this constructor passes no owner and uses the default modeless JDialog.
            jbInit();
        }
        catch (Exception ex)
        {
            ProgramProperties.getInstance().loggException(
                    "GuiCreateDatabase GuiCreateDatabase Methode", ex);
        }
    }

    /**
     * Dio Konstruktor zum Erstellen der Datenbank
     *
     * @param owner Frame
     * @param modal boolean
     */
    public GuiCreateDatabase(Frame owner, boolean modal,
                             DatabaseReinitializedIf initalizationEndEvent)
    {
        // Owner and modality go to JDialog first; with modal true the constructor blocks at the
        // setVisible call in jbInit until the dialog is hidden or disposed.
        super(owner, modal);
        try
        {
            this.initalizationEndEvent = initalizationEndEvent;
            jbInit();
        }
        catch (Exception ex)
        {
            ProgramProperties.getInstance().loggException(
                    "GuiCreateDatabase GuiCreateDatabase Methode", ex);
        }
    }

    /**
     *
     * @param owner Frame
     * @param title String
     * @param modal boolean
     * @throws HeadlessException HeadlessException
     */
    public GuiCreateDatabase(Frame owner, String title, boolean modal,
                             DatabaseReinitializedIf initalizationEndEvent)
            throws HeadlessException
    {
        // The title given here is replaced by the localized title that jbInit sets.
        super(owner, title, modal);
        try
        {
            this.initalizationEndEvent = initalizationEndEvent;
            jbInit();
        }
        catch (Exception ex)
        {
            ProgramProperties.getInstance().loggException(
                    "GuiCreateDatabase GuiCreateDatabase Methode", ex);
        }
    }

    /**
     * Methode erstellt das Grafische User Interfase
     *
     * @throws Exception Exception
     */
    private void jbInit() throws Exception
    {
        String titel = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseFrameTitel", "Titel");
        // Overrides any title passed to a constructor.
        setTitle(titel);
        //Listener der das Schliessen der Subdialoge behandelt
        winListen = new SubWindowStatesDatabase();

        //****************Grafische darstellung der Statemens **************//

        //Panel mit einem Gridbaglayout
        leftPanel = new JPanel(new GridBagLayout());

        //String zur Umwandlung auslesen
        String tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseLeftBorder", "Statemens");

        //Border wird gesetzt
        TitledBorder leftBodrder = BorderFactory.createTitledBorder(tmp);
        leftPanel.setBorder(leftBodrder);

        //Constrainsarray wird angelegt
        GridBagConstraints gbc = new GridBagConstraints();

        //Spachen zu den anderen Modulen
        gbc.insets = new Insets(5, 5, 5, 5);
        // weightx 1.0 with fill BOTH lets the scroll pane take all spare space of the left panel.
        gbc.weightx = 1.0;

        gbc.gridheight = 1;

        //Element ist Endelement
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;

        //textOutput wird angelegt
        textOutput = new JTextArea(20, 38);
        // Read-only because the area is written only by the output capture and by the status lines
        // appended in the worker threads.
        textOutput.setEditable(false);
        // Style value 0 is Font.PLAIN.
        textOutput.setFont(new Font("Arial", 0, 12));

        //****************Scroll pane wird erstellt
        JScrollPane scrlPan = new JScrollPane();
        scrlPan.setViewportView(textOutput);
        // The text area sits inside the scroll pane so long script output can be scrolled.
        leftPanel.add(scrlPan, gbc);

        //*****************Rechte Seite wird angelegt***********************//

        //Rechtes Panel mit Grid Bagl ayout wird erstellt
        rightPanelNorth = new JPanel(new GridBagLayout());

        //****button Texte werden vorbereitet
        //UserAccountButton
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseUserButton", "User");
        userAccountButton = new JButton(tmp);
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseToolTipUserButton",
                "entering of the data base user (root)");
        userAccountButton.setToolTipText(tmp);

        //****button Texte werden vorbereitet
        //initDatabase
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseInitDatabaseButton", "initDatabase");
        startInitDatabaseButton = new JButton(tmp);
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseToolTipInitDatabaseButton",
                "run the database initializiation");
        startInitDatabaseButton.setToolTipText(tmp);

        //update Datenbank
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseUpdateButton", "updateDatabase");
        updateButton = new JButton(tmp);
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseToolTipUpdateButton", "update database");
        updateButton.setToolTipText(tmp);

        //BackUp Assistent Starten
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseBackupButton", "Backup / Restore");
        backupButton = new JButton(tmp);
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseToolTipBackupButton",
                "start Backup and Restor assistant");
        backupButton.setToolTipText(tmp);

        //*********Buttons wird angelegt ****************

        //*************GridbagLayout wird angelegt
        gbc = new GridBagConstraints();

        //-------------Buttons im nortlichen Bereich--------------
        //Abstende zu den anderen Controls
        gbc.insets = new Insets(10, 15, 10, 15);
        // Each button spans REMAINDER width, so the four stack one per row in the order added:
        // user, backup, init, update.
        gbc.weightx = 1.0;

        gbc.gridheight = 1;

        //Element ist Endelement
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;

        //Dem Panel wird der Button hinzugefügt
        rightPanelNorth.add(userAccountButton, gbc);

        //Abstende zu den anderen Controls
        gbc.insets = new Insets(10, 15, 15, 15);
        gbc.weightx = 1.0;

        gbc.gridheight = 1;

        //Element ist Endelement
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;

        //BackUp Button hinzufügen
        rightPanelNorth.add(backupButton, gbc);

        //Abstende zu den anderen Controls
        gbc.insets = new Insets(10, 15, 15, 15);
        gbc.weightx = 1.0;

        gbc.gridheight = 1;

        //Element ist Endelement
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;

        //Dem Panel wird der Button hinzugefügt
        rightPanelNorth.add(startInitDatabaseButton, gbc);

        //Abstende zu den anderen Controls
        gbc.insets = new Insets(10, 15, 15, 15);
        gbc.weightx = 1.0;

        gbc.gridheight = 1;

        //Element ist Endelement
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;

        //Dem Panel wird der Button hinzugefügt
        rightPanelNorth.add(updateButton, gbc);

        //--------------Button im Sudlichen Bereich -------------//
        //Rechtes Panel mit Grid Bagl ayout wird erstellt
        rightPanelSouth = new JPanel(new GridBagLayout());

        //close Button
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseCloseButton", "Schlie\u00dfen");
        closeFrameButton = new JButton(tmp);

        // Fresh constraints for the lower button panel, so the settings of the upper group don't
        // carry over.
        gbc = new GridBagConstraints();

        //Abstende zu den anderen Controls
        gbc.insets = new Insets(50, 15, 3, 15);
        // The 50-pixel top inset separates the close button from the upper group.
        gbc.weightx = 1.0;

        gbc.gridheight = 1;

        //Element ist Endelement
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;

        //Dem Panel wird der Button hinzugefügt
        rightPanelSouth.add(closeFrameButton, gbc);

        //*************************Panel im Sudbereich****************************//
        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmp = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseServerPath", "Serverpfad:");
        dbServerButton = new JButton(tmp);
        // Narrow vertical margins keep the server-path button compact next to its label.
        dbServerButton.setMargin(new Insets(0, 10, 0, 10));
        // Placeholder text that the property check further down replaces before the dialog becomes
        // visible.
        serverPathLable = new JLabel("nicht gesetzt");

        southPanel.add(dbServerButton);
        southPanel.add(serverPathLable);

        //nord und sud panel werden zum Frame hinzugefügt
        getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));

        // Main layout: output area west, the two button groups east (top and bottom), server-path
        // row south; the content pane's FlowLayout centers this block.
        JPanel mainPanel = new JPanel(new BorderLayout());

        mainPanel.add(leftPanel, BorderLayout.WEST);

        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.add(rightPanelNorth, BorderLayout.NORTH);
        rightPanel.add(rightPanelSouth, BorderLayout.SOUTH);

        mainPanel.add(rightPanel, BorderLayout.EAST);
        mainPanel.add(southPanel, BorderLayout.SOUTH);

        getContentPane().add(mainPanel);

        //DenButtons wird der Eventhandler zugewisen
        closeFrameButton.addActionListener(this);
        // Every button reports to actionPerformed, which dispatches on the event source.
        startInitDatabaseButton.addActionListener(this);
        userAccountButton.addActionListener(this);
        updateButton.addActionListener(this);
        backupButton.addActionListener(this);
        dbServerButton.addActionListener(this);

        //ubdatebutton wird bestimmt
        if (checkIfUpdateExist() == true)
        {
            // Update is possible only when the dbscript/update folder exists under the working
            // directory.
            updateButton.setEnabled(true);
        }
        else
        {
            updateButton.setEnabled(false);
        }

        //set Buttons
        startInitDatabaseButton.setEnabled(false);
        // Init and backup stay disabled until the window listener receives a root account.
        backupButton.setEnabled(false);

        // Displays the stored server path only when the key exists and its value is not blank.
        if (ProgramProperties.getInstance().containsKey("MySQLServerPath"))
        {
            String tempPath = ProgramProperties.getInstance().getProperty(
                    "MySQLServerPath", "");
            if ( (tempPath == null) || tempPath.trim().equals(""))
            {
                serverPathLable.setText("-----");
            }
            else
            {
                serverPathLable.setText(tempPath);
            }
        }
        else
        {
            serverPathLable.setText("-----");
        }

        // Closing through the title bar disposes the dialog, which fires windowClosed for any
        // listeners attached to it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(sizex, sizey);
        setResizable(false);
        // Centering uses the nominal 610 by 420 size: on a 1920 by 1080 screen the corner lands at
        // (960-305, 540-210) = (655, 330). pack() below then resizes to the preferred size without
        // moving that corner.
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -
                    sizex / 2,
                    Toolkit.getDefaultToolkit().getScreenSize().height / 2 -
                    sizey / 2);
        // The startup check blocks on dialogs and busy polling, so it runs on its own thread; it
        // is started before setVisible so it also runs while a modal dialog holds the constructor.
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The check begins no earlier than 250 ms after the thread starts; an
                    // interrupt only shortens this delay.
                    Thread.sleep(250);
                }
                catch (InterruptedException ex)
                {}
                // May show messages and the root-user dialog, then start initialization or the
                // UTF-8 conversion.
                checkIfDatabaseInit();
            }
        }).start();
        pack();
        // For a modal dialog this call blocks until the dialog is hidden or disposed.
        setVisible(true);
    }

    /**
     * Diese Methode regelt den actionhandler
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        // Handlers are separate if statements compared against the event source, so at most one
        // matches any click.
        if (e.getSource() == closeFrameButton)
        {
            // Disposing does not stop a worker thread that is still running scripts.
            this.dispose();
        }

        // A click before any account was received does nothing. checkIfDatabaseInit also reaches
        // this branch with a synthetic event whose source is the start button.
        if ( (e.getSource() == startInitDatabaseButton) &&
            (userAccount != null))
        {
            // Scripts run on a new thread so the event thread stays free; close and start are
            // disabled first so the run cannot be started twice or the dialog closed midway.
            new Thread(new Runnable()
            {
                public void run()
                {
                    // Capture starts before the area is attached and cleared, so the printed
                    // working directory and all later System.out output of this run land in the
                    // text area.
                    closeFrameButton.setEnabled(false);
                    startInitDatabaseButton.setEnabled(false);

                    //Umleitung der Ausgabe in die Textarea wird eingestellt
                    CaptureOutputStream.start(true);

                    //textarea wird gesetzt
                    CaptureOutputStream.setJTextArea(textOutput);

                    //Textarea wird geleert
                    textOutput.setText("");

                    // Performs the existence tests and executes each SQL script through setupDB.
                    CreateDatabase te = new CreateDatabase();

                    boolean existFlag = false;

                    //aktuele verzeichniss wird ausgelesen
                    String path = System.getProperty("user.dir");
                    // The working directory is the base for every dbscript path below.
                    System.out.println(path);

                    try
                    {
                        // The existence result chooses between asking for confirmation first and
                        // initializing directly; both branches then run the same script sequence.
                        existFlag = te.testIfDatabaseExist(userAccount.
                                getDatabaseUser(), userAccount.
                                                   getDatabaseUserPassword());

                        if (existFlag == true)
                        {
                            // Only the OK choice continues; Cancel or closing the warning leaves
                            // the database untouched and reports the abort.
                            if (shouldProceedIfDatabaseExist() == true)
                            {
                                //Informatin über die Datenbank wird geliefert
                                System.out.println("check Database: ");
                                System.out.println("Test if Database exist: " +
                                        existFlag);
                                // The user-existence test is only printed; its result does not
                                // change the flow.
                                System.out.println(
                                        "Test if Database user exist: " +
                                        te.testIfDatabaseUserExist(
                                                userAccount.getDatabaseUser(),
                                                userAccount.
                                                getDatabaseUserPassword()) +
                                        "\n");

                                //Db wird erstellt
                                te.setupDB(new File(path +
                                        "/dbscript/createDb.sql"), userAccount.
                                        getDatabaseUser(), userAccount.
                                        getDatabaseUserPassword(), "mysql");
                                // Order matters: createDb.sql runs against the mysql system
                                // schema, then createTables.sql against the application schema
                                // named in the last argument, then setKeys.sql against mysql
                                // again. An exception in any step jumps to a catch block and skips
                                // the remaining scripts.
                                te.setupDB(new File(path +
                                        "/dbscript/createTables.sql"),
                                        userAccount.getDatabaseUser(),
                                        userAccount.getDatabaseUserPassword(),
                                        "drulo");
                                te.setupDB(new File(path + "/dbscript/setKeys.sql"),
                                        userAccount.getDatabaseUser(),
                                        userAccount.getDatabaseUserPassword(),
                                        "mysql");

                                //evtl. laden der Updates
                                String[] updateFiles = getUpdateFileNames();
                                // getUpdateFileNames returns null when the update folder is
                                // missing; an empty folder gives an empty array and no iterations.
                                if (updateFiles != null)
                                {
                                    // Update scripts run in whatever order File.list returns their
                                    // names, since nothing here sorts them. They use the built-in
                                    // account rather than the entered root account.
                                    for (int i = 0; i < updateFiles.length; i++)
                                    {
                                        te.setupDB(new File(path +
                                                "/dbscript/update/" +
                                                updateFiles[i]),
                                                "exampledbuser", "DB_PASSWORD_PLACEHOLDER",
                                                "drulo");
                                    }
                                }
                                // Status lines are appended directly after the captured script
                                // output.
                                textOutput.append(
                                        "####################################\n");
                                textOutput.append("end Database initalization\n");
                                closeFrameButton.setEnabled(true);

                                if (initalizationEndEvent != null)
                                {
                                    // Reached only on success. Inside this anonymous Runnable,
                                    // this refers to the Runnable instance, so that is the
                                    // argument the callback receives.
                                    initalizationEndEvent.databaseReinitalisationFinished(
                                            this);
                                }
                            }
                            else
                            {
                                // Abort path: nothing was executed, only the close button is
                                // re-enabled.
                                textOutput.append(
                                        "####################################\n");
                                textOutput.append(
                                        "Database initalization aborted\n");
                                closeFrameButton.setEnabled(true);
                            }
                        }
                        else
                        {
                            //Informatin über die Datenbank wird geliefert
                            System.out.println("check Database: ");
                            // Same sequence as the confirmed branch, without the warning because
                            // no database exists yet.
                            System.out.println("Test if Database exist: " +
                                               existFlag);
                            System.out.println("Test if Database user exist: " +
                                    te.testIfDatabaseUserExist(userAccount.
                                    getDatabaseUser(), userAccount.
                                    getDatabaseUserPassword()) + "\n");

                            //Db wird erstellt
                            te.setupDB(new File(path + "/dbscript/createDb.sql"),
                                       userAccount.getDatabaseUser(),
                                       userAccount.getDatabaseUserPassword(),
                                       "mysql");
                            te.setupDB(new File(path +
                                                "/dbscript/createTables.sql"),
                                       userAccount.getDatabaseUser(),
                                       userAccount.getDatabaseUserPassword(),
                                       "drulo");
                            te.setupDB(new File(path + "/dbscript/setKeys.sql"),
                                       userAccount.getDatabaseUser(),
                                       userAccount.getDatabaseUserPassword(),
                                       "mysql");

                            //evtl. laden der Updates
                            String[] updateFiles = getUpdateFileNames();
                            if (updateFiles != null)
                            {
                                for (int i = 0; i < updateFiles.length; i++)
                                {
                                    te.setupDB(new File(path +
                                            "/dbscript/update/" +
                                            updateFiles[i]), "exampledbuser",
                                            "DB_PASSWORD_PLACEHOLDER", "drulo");
                                }
                            }
                            textOutput.append(
                                    "####################################\n");
                            textOutput.append("end Database initalization\n");
                            closeFrameButton.setEnabled(true);

                            if (initalizationEndEvent != null)
                            {
                                initalizationEndEvent.databaseReinitalisationFinished(
                                        this);
                            }
                        }
                    }
                    catch (SQLException ex)
                    {
                        // Each catch stops the capture first, so the error dialog and later
                        // System.out output no longer go to the text area. It then re-enables both
                        // buttons for a retry, shows the localized error with the message's first
                        // line, and logs the exception.
                        CaptureOutputStream.stop();
                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,
                                      "GuiCreateDatabaseDatabaseFailMessage",
                                      "GuiCreateDatabaseDatabaseFailFrameText");
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (IOException ex)
                    {
                        CaptureOutputStream.stop();
                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex, "GuiCreateDatabaseIOFailMessage",
                                      "GuiCreateDatabaseIOFailFrameText");
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (ClassNotFoundException ex)
                    {
                        CaptureOutputStream.stop();
                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,
                                      "GuiCreateDatabaseDatabaseDriverFailMessage",
                                      "GuiCreateDatabaseDatabaseDriverFailFrameText");
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }

                    //Umleitung der Ausgabe in die Textarea wird beendet
                    CaptureOutputStream.stop();

                    // Reached after success, abort and each handled exception, so the start button
                    // is usable again in all of these cases.
                    startInitDatabaseButton.setEnabled(true);
                    closeFrameButton.setEnabled(true);
                }
            }).start();
        }

        //****************************USER ACCOUNT EINGABE DIALOG*************//
        if (e.getSource() == userAccountButton)
        {
            // Opens the root-user dialog directly on the event thread, modal to this one; the
            // shared listener stores the account when that dialog is disposed.
            new GuiGetRootUser(this, true, userAccount).addWindowListener(
                    getWinListen());
        }

        //*************************** Update Database button *****************//
        if (e.getSource() == updateButton)
        {
            // Runs like the init job, but only the close button is disabled; the start button
            // keeps its current state.
            new Thread(new Runnable()
            {
                public void run()
                {
                    closeFrameButton.setEnabled(false);

                    //Umleitung der Ausgabe in die Textarea wird eingestellt
                    CaptureOutputStream.start(true);

                    //textarea wird gesetzt
                    CaptureOutputStream.setJTextArea(textOutput);

                    //Textarea wird geleert
                    textOutput.setText("");

                    CreateDatabase te = new CreateDatabase();

                    boolean existFlag = false;

                    //aktuele verzeichniss wird ausgelesen
                    String path = System.getProperty("user.dir");
                    System.out.println(path);

                    try
                    {
                        // Uses the built-in account rather than an entered root account, so
                        // updating works without clicking the user button first.
                        existFlag = te.testIfDatabaseExist("exampledbuser",
                                "DB_PASSWORD_PLACEHOLDER");

                        // When the database is missing, nothing runs and only the working
                        // directory has been printed.
                        if (existFlag == true)
                        {
                            System.out.println("check Database: ");
                            System.out.println("Test if Database exist: " +
                                               existFlag);

                            //Aktualisierungen werden geladen
                            String[] updateFiles = getUpdateFileNames();
                            // Every file in dbscript/update is executed against the application
                            // schema, the same step the init job ends with.
                            if (updateFiles != null)
                            {
                                for (int i = 0; i < updateFiles.length; i++)
                                {
                                    te.setupDB(new File(path +
                                            "/dbscript/update/" +
                                            updateFiles[i]), "exampledbuser",
                                            "DB_PASSWORD_PLACEHOLDER", "drulo");
                                }
                            }
                            textOutput.append(
                                    "####################################\n");
                            textOutput.append("end Database update\n");
                            closeFrameButton.setEnabled(true);
                        }
                    }
                    catch (SQLException ex)
                    {
                        // Same recovery as the init job, minus the start button, which this job
                        // never disabled.
                        CaptureOutputStream.stop();
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,
                                      "GuiCreateDatabaseDatabaseFailMessage",
                                      "GuiCreateDatabaseDatabaseFailFrameText");
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (IOException ex)
                    {
                        CaptureOutputStream.stop();
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex, "GuiCreateDatabaseIOFailMessage",
                                      "GuiCreateDatabaseIOFailFrameText");
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (ClassNotFoundException ex)
                    {
                        CaptureOutputStream.stop();
                        closeFrameButton.setEnabled(true);
                        showErrorPane(ex,
                                      "GuiCreateDatabaseDatabaseDriverFailMessage",
                                      "GuiCreateDatabaseDatabaseDriverFailFrameText");
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }

                    //Umleitung der Ausgabe in die Textarea wird beendet
                    CaptureOutputStream.stop();

                    // Reached on every handled path, so closing is always possible once the update
                    // thread ends.
                    closeFrameButton.setEnabled(true);
                }
            }).start();
        }

        //****************************Server Pfad setzen **********************//
        if (e.getSource() == dbServerButton)
        {
            // The chooser opens at drive C: and offers only the filter built for mysqldump.exe;
            // the all-files filter is removed, so the user can only pick files that filter
            // accepts.
            JFileChooser fc = new JFileChooser("C:");

            FilenameFileFilter fileFilter = new FilenameFileFilter(
                    "mysqldump.exe", "MySql Dump");

            fc.setAcceptAllFileFilterUsed(false);
            fc.setMultiSelectionEnabled(false);
            fc.setFileFilter(fileFilter);

            int returnVal = fc.showOpenDialog(this);

            // Cancel or an error leaves the stored path unchanged. The value kept is the chooser's
            // current directory, the folder the file was approved in, not the file path itself.
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                //Pfad wird ausgelesen
                String tempPath = fc.getCurrentDirectory().toString();

                //Pfad wird gespeichert
                if ( (tempPath == null) || tempPath.trim().equals(""))
                {
                }
                else
                {
                    //Pfad wird der Programm Config geliefert
                    ProgramProperties.getInstance().setProperty(
                            "MySQLServerPath", tempPath);

                    //Pfad wird angezeigt
                    serverPathLable.setText(tempPath);

                    // Property and label are already updated in memory; a failed save is only
                    // logged.
                    try
                    {
                        //Properties werden gespeichert
                        ProgramProperties.getInstance().saveProperties();
                    }
                    catch (IOException ex)
                    {
                        ProgramProperties.getInstance().loggException(
                                "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                }
            }
        }

        // The null check comes first so the trim calls never see a null account. A missing or
        // blank MySQLServerPath below makes the click do nothing.
        if ( (e.getSource() == backupButton) && (userAccount != null) &&
            (! (userAccount.getDatabaseUser().trim().equals(""))) &&
            (! (userAccount.getDatabaseUserPassword().trim().equals(""))))
        {
            //**********backupAssistant aufrufen
            String progVersion = "2.0.4.47";
            if (ProgramProperties.getInstance().containsKey("MySQLServerPath"))
            {
                String tempPath = ProgramProperties.getInstance().
                                  getProperty("MySQLServerPath", "");
                if ( (tempPath == null) || tempPath.trim().equals(""))
                {
                }
                else
                {
                    // The Pfade singleton is filled before the assistant is created. These paths
                    // use backslash separators: dump folder, init script under the working
                    // directory, and backup file and folder under the user's home.
                    Pfade.getInstance().setsqlServerPfad(tempPath);
                    Pfade.getInstance().setdbScriptPfad(System.getProperty(
                            "user.dir") +
                            "\\dbscript\\createdb.sql");
                    Pfade.getInstance().setbackupPfad(System.getProperty(
                            "user.home") +
                            "\\ExampleCorp\\Backup.sql");
                    Pfade.getInstance().setbackupVerzeichniss(System.
                            getProperty("user.home") + "\\ExampleCorp\\");

                    // The assistant is modal to this dialog and receives the application schema,
                    // the trimmed account and the version string.
                    GuiBackupDialog backup = new GuiBackupDialog(this, true,
                            "drulo", userAccount.getDatabaseUser().trim(),
                            userAccount.getDatabaseUserPassword().trim(),
                            progVersion);

                    //Abbrechen Button
                    backup.setAbbrechenButton(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupCloseButton",
                                         "Schlie\u00dfen"));

                    //****************Backup Reiter
                    //Text in Backup
                    String tempBackText =
                            "Durch bet\u00e4tigen der Schaltfl\u00e4che '...' ist es Ihnen m\u00f6glich den \n" +
                            "Speicherort der Sicherungsdatei zu bestimmen. Anschlie\u00dfend k\u00f6nnen \n" +
                            "Sie die Sicherung durch bet\u00e4tigen der unternen Schaltfl\u00e4che starten.";
                    // Every tab text, button label and message of the assistant is set from a
                    // localization key and the literal next to it before showDialog is called.
                    backup.setbackuptext(LocationTransform.getInstance().
                                         getLangValueAsHTML(
                            "GuiCreDatabBackupBackupText", tempBackText));

                    //Button im Reitern Backup
                    backup.setBackupButton(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupBackupButton",
                                         "Backup"));

                    backup.setStartBackupButton(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupStartBackupButton",
                                         "Start Backup"));

                    backup.setBackupZurueckButton(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupBackButton",
                                         "Zur\u00fcck"));

                    //***************Restore Reiter
                    //Text in Restore
                    String tempResText =
                            "Durch bet\u00e4tigen der Schaltfl\u00e4che '...' ist es Ihnen m\u00f6glich den Speicherort \n" +
                            "der Sicherungsdatei aus zu w\u00e4hlen. Anschlie\u00dfend k\u00f6nnen Sie die \nWiederherstellung der Daten durch bet\u00e4tigen der unternen Schaltfl\u00e4che \nstarten.";
                    backup.setRestoretext(LocationTransform.getInstance().
                                          getLangValueAsHTML(
                            "GuiCreDatabBackupRestText", tempResText));

                    //Button im Reitern Restore
                    backup.setRestoreButton(LocationTransform.getInstance().
                                            getLangValue(
                            "GuiCreDatabBackupRestButton", "Restore"));

                    backup.setStartRestoreButton(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupStartRestButton",
                                         "Start Restore"));

                    backup.setRestoreZurueckButton(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupBackButton",
                                         "Zur\u00fcck"));

                    //***************mesages
                    //Massage Overwrite
                    String tempOverFiles = "Achtung ! \n" +
                                           "Alle relevanten Daten im Verzeichnis ExampleCorp werden gel\u00f6scht.";
                    String tempSetBackNames =
                            "Bitte w\u00e4hlen Sie zuerst den Speicherort der Backupdatei aus!";
                    String tempBackErst =
                            "Eine Sicherung der Daten wurde erstellt und gespeichert.";
                    String tempChoBack =
                            "Bitte w\u00e4hlen Sie zuerst eine Backupdatei aus.";
                    backup.setmsgOverwriteFiles(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupMsgOverwriteFiles",
                                         tempOverFiles));

                    backup.setmsgSetBackupName(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupMsgSetBackupName",
                                         tempSetBackNames));

                    backup.setmsgBackupErstellt(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupMsgBackupErstellt",
                                         tempBackErst));

                    backup.setmsgChooseBackupname(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupMsgChooseBackupname",
                                         tempChoBack));

                    //***************Information
                    String tempInfoText =
                            "Bitte bet\u00e4tigen Sie in der linken Navigationsleiste eine Schaltfl\u00e4che. Durch die \n" +
                            "Bet\u00e4tigung einer der Schaltfl\u00e4che, gelangen Sie in die entsprechende \n" +
                            "Funktion dieses Assistenten. Zum Verlassen dieses Dialogs bet\u00e4tigen Sie bitte \n" +
                            "die rechte Schaltfl\u00e4che.";
                    backup.setInfoLabel(LocationTransform.getInstance().
                                        getLangValueAsHTML(
                            "GuiCreDatabBackupInfoText", tempInfoText));
                    backup.setinfo(LocationTransform.getInstance().getLangValue(
                            "GuiCreDatabBackupInfoTitel", "Information"));
                    backup.setattention(LocationTransform.getInstance().
                                        getLangValue(
                            "GuiCreDatabBackupErrorTitel", "Achtung !"));

                    //***************Info massage
                    backup.setMsgQuestionAzaProperties(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupQuestionAzaProperties",
                                         "Achtung!\n M\u00f6chten Sie die Datei mit den Programmeinstellungen durch \ndie des Backups ersetzen?"));
                    backup.setmsgRestoreFinish(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupInfoRestoreBeendet",
                                         "Restore beendet !"));
                    backup.setMessageBox3Unzip(LocationTransform.getInstance().
                            getLangValue("GuiCreDatabBackupErrorProgramVersions",
                                         "Restore konnte aufgrund unterschiedlicher Programm-Versionen \n" +
                                         "nicht durchgef\u00fchrt werden !"));

                    // Passes this dialog as the ChangeFilePathInterface, so the assistant can read
                    // and store its folder through getFileChooserPath and setFileChooserPath.
                    backup.setChoosenPath(this);

                    //der Backup AssistenD wird gestartet
                    backup.showDialog();
                }
            }
        } //****************Backup assistant starten ModulE
    }

    /**
     * Keeps a non-blank path as BackupPath in memory only, without saving the properties file; a
     * blank one is ignored, and a null argument throws NullPointerException at trim.
     */
    public void setFileChooserPath(String filePath)
    {
        if (! (filePath.trim().equals("")))
        {
            ProgramProperties.getInstance().setProperty("BackupPath", filePath);
        }
    }

    public String getFileChooserPath()
    {
        // Passes the user's home directory as the default when asking for BackupPath.
        String test = ProgramProperties.getInstance().getProperty("BackupPath",
                System.getProperty("user.home"));
        return test;
    }

    /**
     * True whenever dbscript/update exists under the working directory, even if it is empty or a
     * plain file.
     */
    private boolean checkIfUpdateExist()
    {
        String path = System.getProperty("user.dir");
        File f = new File(path + "/dbscript/update/");
        return f.exists();
    }

    /**
     * Returns null when the folder is missing; File.list also gives null for a non-directory or an
     * I/O error. Returned names include any subfolders, which setupDB then receives like files.
     */
    private String[] getUpdateFileNames()
    {
        String path = System.getProperty("user.dir");
        String[] temp = null;

        if (checkIfUpdateExist() == true)
        {
            File f = new File(path + "/dbscript/update/");
            temp = f.list();
            return temp;
        }
        return temp;
    }

    /**
     * Confirms before overwriting an existing database; called from the worker thread with no
     * parent, so the dialog is centered on screen.
     */
    private boolean shouldProceedIfDatabaseExist()
    {
        String okButton = LocationTransform.getInstance().getLangValue(
                "OkButton", "OK");
        String chancelButton = LocationTransform.getInstance().getLangValue(
                "ChancelButton", "Chancel");
        String massage = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseProceedWarningText",
                "Attention!\nIt exists already a database for the program DruLo in MySQL;\nif you press >Ok<, all data in the database will be deleted.");
        String frameText = LocationTransform.getInstance().getLangValue(
                "GuiCreateDatabaseProceedFrameText",
                "Warning!");

        Object[] options =
                {
                okButton, chancelButton};
        // options[0] is the initial choice, so Enter picks OK. Only index 0 returns true: Cancel
        // gives 1 and closing the window gives CLOSED_OPTION (-1), both false.
        if (JOptionPane.showOptionDialog(null,
                                         massage,
                                         frameText,
                                         JOptionPane.DEFAULT_OPTION,
                                         JOptionPane.WARNING_MESSAGE,
                                         null,
                                         options,
                                         options[0]) == 0)		         {
            return true;
        }
        return false;
    }

    /**
     * Shows the localized text for messageLangKey under the localized frameLangKey title, followed
     * by the exception message.
     */
    private void showErrorPane(Exception e, String messageLangKey,
                               String frameLangKey)
    {
        String message = LocationTransform.getInstance().getLangValue(
                messageLangKey,
                "Message Text are Empty.");
        String frameText = LocationTransform.getInstance().getLangValue(
                frameLangKey,
                "Attention!");

        // Keeps only the first line when the message has a newline after its first character:
        // "Access denied\nmore" breaks at index 13, so "Access denied" is shown. A message with no
        // newline, or one starting with a newline, is shown whole.
        if (new String(e.getMessage()).indexOf("\n") > 0)
        {
            JOptionPane.showMessageDialog(null,
                                          message + "\n\n" +
                                          e.getMessage().substring(0,
                    new String(e.getMessage()).indexOf("\n")) + "\n\n",
                                          frameText,
                                          JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            JOptionPane.showMessageDialog(null,
                                          message + "\n\n" + e.getMessage() +
                                          "\n\n",
                                          frameText,
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Zeigt den Dialog fuer den Administrator im Event-Thread, damit der
     * Listener schon steht, wenn der Dialog geschlossen wird
     */
    private void showRootUserDialog()
    {
        // invokeAndWait blocks the worker thread until the dialog exists and the listener is
        // attached; calling this on the event thread itself throws an Error. If it fails, the
        // failure is only logged and the caller's poll waits out its 20 seconds.
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    new GuiGetRootUser(GuiCreateDatabase.this, true,
                                       userAccount).addWindowListener(
                            getWinListen());
                }
            });
        }
        catch (Exception ex)
        {
            ProgramProperties.getInstance().loggException(
                    "GuiCreateDatabase showRootUserDialog", ex);
        }
    }

    /**
     * All GuiGetRootUser dialogs opened here get this same listener instance.
     */
    public SubWindowStatesDatabase getWinListen()
    {
        return winListen;
    }

    /**
     * messType goes straight to JOptionPane, where 0 is ERROR_MESSAGE and 1 is
     * INFORMATION_MESSAGE, the two values used in this class.
     */
    private void showMessage(String messageLangKey, String frameLangKey,
                             int messType)
    {
        String message = LocationTransform.getInstance().getLangValue(
                messageLangKey,
                "Message text are empty.");
        String frameText = LocationTransform.getInstance().getLangValue(
                frameLangKey,
                "Attention!");

        JOptionPane.showMessageDialog(null, message, frameText, messType);
    }

    /**
     * Runs on the background thread from jbInit. An initialized database moves on to the UTF-8
     * check; otherwise a root account is requested and initialization is started through the start
     * button's handler.
     */
    public void checkIfDatabaseInit()
    {
        ChangeDatabase chDb = new ChangeDatabase(this);
        // Uses the built-in account, since no root account has been entered yet at this point.
        boolean flag = chDb.isDatabaseInit("exampledbuser", "DB_PASSWORD_PLACEHOLDER",
                                           "drulo");
        if (flag == true)
        {
            checkUtf8ConformableDatabase();
        }
        else
        {
            // Set before the root dialog opens so that a quick close, whose listener clears the
            // flag, is not overwritten afterwards.
            isDbInit = true;

            showMessage("GuiMessageInitDb1", "GuiFrameInitDb1", 1);
            // Returns once the dialog is built and the listener attached, not when the user has
            // finished entering data.
            showRootUserDialog();

            //Ermittle aktuelle Systemzeit
            long timeStamp = new GregorianCalendar().getTimeInMillis();

            //warten bis der Dialog geschlossen wird, hoechstens 20 Sekunden
            while (isDbInit == true)
            {
                // Busy poll without sleeping: started at time T, it ends when the listener clears
                // the flag or at the first check more than 20000 ms after T.
                long tmp = new GregorianCalendar().getTimeInMillis();
                tmp = tmp - timeStamp;

                if (tmp > 20000)
                {
                    isDbInit = false;
                }
            }

            // A null account after the wait means none arrived in time, so the dialog closes
            // without initializing.
            if (userAccount != null)
            {
                // Aborts only when both user and password are blank; a single non-blank field lets
                // initialization proceed.
                if (userAccount.getDatabaseUser().trim().equals("") &&
                    userAccount.getDatabaseUserPassword().trim().equals(""))
                {
                    showMessage("GuiMessageInitDb2", "GuiFrameInitDb2", 0);
                    this.dispose();
                }
                else
                {
                    // The synthetic event reuses the init branch, which starts its own thread, so
                    // this returns at once. The flag below is set in memory regardless of the
                    // scripts' outcome and is not saved here.
                    this.actionPerformed(new ActionEvent(
                            startInitDatabaseButton, 0, ""));
                    ProgramProperties.getInstance().setProperty(
                            "Utf8DatabaseInitalization", "true");
                }
            }
            else
            {
                showMessage("GuiMessageInitDb2", "GuiFrameInitDb2", 0);
                this.dispose();
            }
        }
    }

    /**
     * Does nothing once Utf8DatabaseInitalization is "true". Otherwise it obtains the root
     * account, makes sure the dump folder is known, reads the schema charset, and starts a
     * conversion only for latin1.
     */
    private void checkUtf8ConformableDatabase()
    {
        String dbAkt = ProgramProperties.getInstance().getProperty(
                "Utf8DatabaseInitalization", "");

        if (! (dbAkt.equals("true")))
        {
            // Set before the root dialog opens, for the same reason as isDbInit.
            utf8UpdateFlag = true;

            showMessage("GuiMessageUtf8Change1", "GuiFrameUtf8Change1", 1);
            showRootUserDialog();

            //Ermittle aktuelle Systemzeit
            long timeStamp = new GregorianCalendar().getTimeInMillis();

            //warten bis der Dialog geschlossen wird, hoechstens 20 Sekunden
            while (utf8UpdateFlag == true)
            {
                // Same 20000 ms busy poll as in checkIfDatabaseInit, ended early by the window
                // listener.
                long tmp = new GregorianCalendar().getTimeInMillis();
                tmp = tmp - timeStamp;

                if (tmp > 20000)
                {
                    utf8UpdateFlag = false;
                }
            }

            // Without an account, or with either field blank, the program exits. This is stricter
            // than the init check, which stops only when both fields are blank.
            if (userAccount == null)
            {
                showMessage("GuiMessageUtf8Change2", "GuiFrameUtf8Change2", 0);
                System.exit(0);
            }
            else
            {
                if (userAccount.getDatabaseUser().trim().equals("") ||
                    userAccount.getDatabaseUserPassword().trim().equals(""))
                {
                    showMessage("GuiMessageUtf8Change2", "GuiFrameUtf8Change2",
                                0);
                    System.exit(0);
                }
            }

            String tempPath = ProgramProperties.getInstance().getProperty(
                    "MySQLServerPath",
                    "");
            // With no dump folder stored, a hint is shown and the chooser is opened through a
            // synthetic click, run on this background thread.
            if (tempPath.equals(""))
            {
                showMessage("GuiMessageUtf8Change3", "GuiFrameUtf8Change3", 1);
                actionPerformed(new ActionEvent(this.dbServerButton, 0, "", 0));
            }

            // Read again because the chooser handler writes the property; a cancelled chooser
            // leaves it empty and the program exits.
            tempPath = ProgramProperties.getInstance().getProperty(
                    "MySQLServerPath",
                    "");
            if (tempPath.equals(""))
            {
                showMessage("GuiMessageUtf8Change4", "GuiFrameUtf8Change4", 0);
                System.exit(0);
            }

            ChangeDatabase chDb = new ChangeDatabase(this);
            // The charset is queried with the root account before chDb is configured for the
            // conversion run.
            String erg = chDb.getSchemataCharset(userAccount.getDatabaseUser(),
                    userAccount.getDatabaseUserPassword(), "drulo");

            // These setters prepare chDb for the conversion started below.
            chDb.setMySqlServerPath(tempPath);
            chDb.setDatabaseSchema("drulo");
            chDb.setDatabaseUser(userAccount.getDatabaseUser());
            chDb.setDatabaseUserPassword(userAccount.getDatabaseUserPassword());

            // Only exactly "latin1" after trimming triggers the conversion; any other charset goes
            // straight to the success path, which records the flag.
            if (erg.trim().equals("latin1"))
            {
                String tmpProc = LocationTransform.getInstance().getLangValue(
                        "GuiMessageUtf8Change5",
                        "Db-Aktualisierung wird durchgef\u00fchrt!");

                // A bar left from an earlier run is stopped before being replaced, so only one is
                // active.
                if (processBar == null)
                {
                    processBar = new ProcessingBar(tmpProc);
                    processBar.start();
                }
                else
                {
                    processBar.stopProcessingBar();
                    processBar = new ProcessingBar(tmpProc);
                    processBar.start();
                }

                // This dialog stays disabled until fireChangeDbCompleted re-enables it.
                this.setEnabled(false);
                chDb.start();
            }
            else
            {
                fireChangeDbCompleted(true);
            }
        }
    }

    /**
     * Each ChangeDbErrorInterface error callback shows the first line of the exception under its
     * own localized keys and then ends the program with exit status 0.
     */
    public void fireInterruptedException(InterruptedException ex)
    {
        showErrorPane(ex, "GuiMessageUtf8InterExceptMess",
                      "GuiMessageUtf8InterExceptFrame");
        System.exit(0);
    }

    /**
     * I/O failure during the conversion: message, then exit.
     */
    public void fireIOException(IOException ex)
    {
        showErrorPane(ex, "GuiMessageUtf8IOExceptMess",
                      "GuiMessageUtf8IOExceptFrame");
        System.exit(0);
    }

    /**
     * Connection-settings failure: message, then exit.
     */
    public void fireConnectionSettingsException(Exception ex)
    {
        showErrorPane(ex,
                      "GuiMessageUtf8SettExceptMess",
                      "GuiMessageUtf8SettExceptFrame");
        System.exit(0);
    }

    /**
     * SQL failure: message, then exit.
     */
    public void fireSQLException(SQLException ex)
    {
        showErrorPane(ex,
                      "GuiMessageUtf8SqlExceptMess",
                      "GuiMessageUtf8SqlExceptFrame");
        System.exit(0);
    }

    /**
     * Missing driver class: message, then exit.
     */
    public void fireClassNotFoundException(ClassNotFoundException ex)
    {
        showErrorPane(ex,
                      "GuiMessageUtf8ClassExceptMess",
                      "GuiMessageUtf8ClassExceptFrame");
        System.exit(0);
    }

    /**
     * Receives the conversion result, or true directly when no conversion was needed. Success
     * persists the flag so later starts skip the check, informs the user and disposes the dialog;
     * failure shows an error and exits.
     */
    public void fireChangeDbCompleted(boolean isUpdated)
    {
        if (processBar != null)
        {
            processBar.stopProcessingBar();
        }
        // Re-enabled before the closing message or the exit.
        this.setEnabled(true);

        if (isUpdated == true)
        {
            ProgramProperties.getInstance().setProperty(
                    "Utf8DatabaseInitalization", "true");
            try
            {
                // A failed save is only logged; the flag stays true in memory for this run.
                ProgramProperties.getInstance().saveProperties();
            }
            catch (IOException ex)
            {
                ProgramProperties.getInstance().loggException(
                        "GuiCreateDatabase Utf8DatabaseInitalization Methode",
                        ex);
            }
            showMessage("GuiMessageUtf8Change6", "GuiFrameUtf8Change6", 1);
            this.dispose();
        }
        else
        {
            showMessage("GuiMessageUtf8Change7", "GuiFrameUtf8Change7", 0);
            System.exit(0);
        }
    }

    /**
     * Klasse darf die Buttoneinstellungen nur dann ändern wenn
     * der Dialog geschlossen wird
     */
    private class SubWindowStatesDatabase extends WindowAdapter
    {
        /**
         * Reacts only to GuiGetRootUser windows; windowClosed fires once such a window is
         * disposed, not while it is merely hidden.
         */
        public void windowClosed(WindowEvent e)
        {
            if (e.getSource() instanceof GuiGetRootUser)
            {
                // Re-enables this dialog and gives it focus again after the sub-dialog.
                setEnabled(true);
                requestFocus();

                // A null account, such as after a cancelled entry, keeps the previous one.
                if (((GuiGetRootUser) e.getSource()).getUserAccount() != null)
                {
                    UserAccount userAccountTemp = ( (GuiGetRootUser) e.
                                                   getSource()).getUserAccount();

                    // A first or changed account replaces the stored one and enables init and
                    // backup; an account equal per UserAccount.equals leaves the buttons as they
                    // are.
                    if (userAccount == null)
                    {
                        userAccount = userAccountTemp;
                        startInitDatabaseButton.setEnabled(true);
                        backupButton.setEnabled(true);
                    }
                    else
                    {
                        if (! (userAccount.equals(userAccountTemp)))
                        {
                            userAccount = userAccountTemp;
                            startInitDatabaseButton.setEnabled(true);
                            backupButton.setEnabled(true);
                        }
                    }
                }

                // Cleared whether or not an account arrived, so both startup polls stop at once
                // instead of running to the 20-second limit.
                utf8UpdateFlag = false;
                isDbInit = false;
            }
        }
    }
}
