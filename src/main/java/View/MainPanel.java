/*
 * Main window of the application: a JTree navigator with one node per Drulo serial number and that
 * Drulo's measurements below it, plus a chart area with a toolbar, an info panel and a status bar.
 * Menu, toolbar and context-menu commands arrive in actionPerformed, which opens dialogs, changes
 * settings or passes the command on to druloAction and chartAction. Device commands become
 * DruloReader or DruloGsmReader tasks on a single-thread queue, so they run one after another, and
 * their results come back through druloReaderEndsEvent to be handled on the Swing thread. The
 * state shared across methods is the navigator selection, the comparison set (non-null while
 * comparing) and the communication mode, which chooses serial or GSM readers and decides whether a
 * port goes with each command. Measurements are stored with JDO and can be read from and written
 * to UTF-8 text files.
 */
package View;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.Print.ChartPrintable;
import Model.Print.CompleteChartPrintable;
import Model.Print.MyPageable;
import Model.Properties.ProgramProperties;
import Model.Threads.GsmRealTimeReadingThread;
import Model.Threads.ReaderUnitVersionThread;
import Model.Threads.RealTimeReadingThread;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.DruloUtilities;
import Model.Utilitie.FloatTransferArray;
import Model.Utilitie.PreassureAddOnInfo;
import Model.com.DruloReaderEvent;
import Model.com.DruloReaderEventInterface;
import Model.com.DruloReaderInterface;
import Model.com.ModemResponseException;
import Model.com.NoCarrierException;
import Model.com.NoModemConnectedException;
import Model.com.SerialConnectionException;
import Model.com.SerialParametersDrulo;
import Model.com.SerialParametersGsmDrulo;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.DruloMeasurementProgrammInfo;
import Model.com.Drulo.DruloMesurement;
import Model.com.Drulo.DruloReader;
import Model.com.Drulo.DruloSetAsciException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmBatteryStateInfo;
import Model.com.GSM.IO.DruloGsmReader;
import Model.com.GSM.LineListener.GsmLineEvent;
import Model.com.GSM.LineListener.GsmLineListener;
import Model.com.NewCon.DruloConnectionSecond;
import Model.com.NewCon.DruloConnectionSecondGSM;
import Model.com.SerialIO.SerialIOConnection;

import View.Calendar.GuiCalendar;
import View.GuiAddOnInfo.GuiAddOnInfoDialog;
import View.GuiComm.GuiComm;
import View.GuiCompare.GuiCompare;
import View.GuiCreateDatabase.DatabaseReinitializedIf;
import View.GuiCreateDatabase.GuiCreateDatabase;
import View.GuiDruloControl.FireDruloEventsInterface;
import View.GuiDruloControl.DruloInfo.GuiDruloTimeSetting;
import View.GuiDruloControl.DruloMeasurementInfo.ExportOverlayDruloMeasurment;
import View.GuiDruloControl.DruloMeasurementInfo.FireChartPanellEditingMarkerInterface;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiDruloControl.DruloMeasurementInfo.SetDruloMeasurementInterface;
import View.GuiGsm.GuiModemInit;
import View.GuiGsm.GuiNumberView;
import View.GuiInfoPanel.GuiPlatinenInfo;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.GuiInfoPanel.InfoPanel;
import View.Language.GuiDruloLanguage;
import View.Utillitis.GuiDruloSystemParameter;
import View.Utillitis.GuiMobilePhoneList;
import View.Utillitis.StatusBar2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Hauptfenster der Anwendung: Navigator der Drulos und ihrer Messungen,
 * Diagramm mit Werkzeugleiste, Informationsanzeige und Statusleiste. Nimmt
 * die Befehle der Menueleiste entgegen und verbindet die Dialoge, Leser und
 * Threads mit der Datenbank.
 */
public class MainPanel extends JPanel implements ActionListener, TreeSelectionListener,
        FireDruloEventsInterface, DruloReaderEventInterface, FireChartPanellEditingMarkerInterface,
        SetDruloMeasurementInterface, DatabaseReinitializedIf, GsmLineListener {

    /**
     * Owning window: it is the parent of every dialog, and jbInit routes its close button to
     * exitProgram.
     */
    private JFrame frame;
    private DruloMenueBar menuBar;
    private JTree navigator;
    private DefaultMutableTreeNode rootNode;
    private DefaultTreeModel treeModel;
    /**
     * Shows either one measurement or several overlaid ones; it gets this panel as its callback
     * target through setChart.
     */
    private JChartPanel chartPanel;
    private InfoPanel infoPanel;
    /**
     * Splits the chart area from the info panel; showInfo resets it to the preferred sizes when
     * the info panel becomes too narrow.
     */
    private JSplitPane chartSplit;
    private StatusBar2 statusBar;
    private JFileChooser fileChooser;
    private JPopupMenu druloMenu;
    /**
     * Mode toggles of the chart; chartAction forces them off where the mode does not apply, and
     * resetChartModes clears them after each chart change.
     */
    private JToggleButton computingButton;
    private JToggleButton editingButton;
    private JToggleButton exportingButton;
    /**
     * Enabled only after the chart reports an export range through
     * actionPreformedSetExportEnabled; resetChartModes disables it again.
     */
    private JButton exportButton;

    /** aktuelle Kommunikationsart, DruloMenueBar.COMMUNICATION_MODE_SERIAL oder _GSM */
    private int communicationMode = DruloMenueBar.COMMUNICATION_MODE_SERIAL;
    /**
     * Display flags of the chart, copied into the menu bar and the chart in jbInit and again
     * whenever the matching menu command arrives.
     */
    private boolean showShapes = true;
    private boolean showLimitMarker = false;

    /** Zusatzinformationen der Messungen, die aus Dateien geladen wurden */
    private Map<DruloMesurement, DruloMeasurementProgrammInfo> addOnInfos = new HashMap<DruloMesurement, DruloMeasurementProgrammInfo>();

    /** ausgewaehlter Drulo bzw. ausgewaehlte Messung im Navigator */
    private Drulo selectedDrulo;
    /**
     * Set together with selectedDrulo in valueChanged, and null when a Drulo node or the root is
     * selected; updateMenuItems enables two menu items from it.
     */
    private DruloMesurement selectedMeasurement;
    /** im Vergleich angezeigte Messungen und die ausgewaehlte Kurve */
    private DruloMesurement[] compareMeasurements;
    /**
     * Curve picked in the comparison chart; each new comparison resets it to null, and the align
     * command requires it.
     */
    private DruloMesurement selectedCurve;

    /** Verbindung ueber die Ausleseplatine (seriell/USB) und ueber das GSM - Modem */
    private DruloConnectionSecond druloConnection;
    /**
     * Both connections are created on first use and set to null after their settings dialogs, so
     * the next command builds them again.
     */
    private DruloConnectionSecondGSM gsmConnection;
    /** die gewaehlte Anrufliste im GSM - Modus */
    private HashMap<String, DruloGsmConnectionInfo> callList;
    /**
     * Updated by gsmLineEvent; while it is true in GSM mode, device commands are allowed without a
     * Drulo selected in the navigator.
     */
    private boolean gsmLineActive;
    /** die Befehle an die Drulos laufen nacheinander */
    private ExecutorService readerQueue = Executors.newSingleThreadExecutor();
    /**
     * The running live-display thread, or null; a second real-time command stops this thread
     * instead of starting another one.
     */
    private Thread realTimeThread;
    /**
     * Calendar dialog built from the GET_CALENDAR_INFO result; it is kept so that later results,
     * the alert parameters and the write acknowledgements, reach the same dialog.
     */
    private GuiCalendar calendar;
    /**
     * Four localized texts that jbInit registers with LocationTransform and that are handed to the
     * reading threads.
     */
    private StringHolder[] threadTexts;

    /**
     * Exceptions thrown while building are only logged, so a failure leaves the panel partly
     * assembled instead of stopping the program.
     */
    public MainPanel(JFrame frame) {
        this.frame = frame;
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("MainPanel MainPanel Methode", ex);
        }
    }

    /**
     * Builds the layout first (navigator on the left, chart and info panel split on the right,
     * toolbar above, status bar below), then restores the language and display flags, and finally
     * loads the stored measurements.
     */
    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        menuBar = new DruloMenueBar(this);

        rootNode = new DefaultMutableTreeNode("Drulo");
        treeModel = new DefaultTreeModel(rootNode);
        navigator = new JTree(treeModel);
        navigator.addTreeSelectionListener(this);
        JScrollPane treeScroll = new JScrollPane(navigator);
        treeScroll.setPreferredSize(new Dimension(200, 400));

        chartPanel = new JChartPanel(null, this);
        infoPanel = new InfoPanel();
        infoPanel.setMinimumSize(new Dimension(200, 200));
        statusBar = new StatusBar2();

        JPanel chartArea = new JPanel(new BorderLayout());
        chartArea.add(chartPanel, BorderLayout.CENTER);
        chartArea.setMinimumSize(new Dimension(200, 200));
        chartArea.setPreferredSize(new Dimension(500, 400));
        treeScroll.setMinimumSize(new Dimension(150, 200));
        chartSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, chartArea, infoPanel);
        // A resize weight of 1.0 gives all extra width to the chart area, so the info panel keeps
        // its width when the window grows.
        chartSplit.setResizeWeight(1.0);
        JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, chartSplit);
        add(createChartToolBar(), BorderLayout.NORTH);
        add(mainSplit, BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);

        druloMenu = createDruloMenu();
        // Some platforms report the popup trigger on mouse press and others on release, so both
        // events are checked.
        navigator.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showDruloMenu(e);
            }

            public void mouseReleased(MouseEvent e) {
                showDruloMenu(e);
            }
        });

        fileChooser = new JFileChooser();
        LocationTransform.getInstance().addItem(fileChooser, "MainPanelFileChooser");
        // One StringHolder per key; each starts empty and gets its text when updateAllObjects runs
        // below.
        threadTexts = new StringHolder[4];
        String[] keys = {"MainPanelThreadText1", "MainPanelThreadText2", "MainPanelThreadText3", "MainPanelThreadText4"};
        for (int i = 0; i < keys.length; i++) {
            threadTexts[i] = new StringHolder("");
            LocationTransform.getInstance().addItem(threadTexts[i], keys[i]);
        }

        // gespeicherte Sprache wieder einstellen
        String language = ProgramProperties.getInstance().getProperty("Language");
        // The stored value is the index from getLanguageIndex. If no value is stored, the language
        // is left as it is; if the value is not a number, German is used. Example: "2" was stored
        // by the third command in LANGUAGE_COMMANDS, the French one.
        if (language != null) {
            try {
                menuBar.setLanguage(Integer.parseInt(language.trim()));
            } catch (NumberFormatException ex) {
                menuBar.setLanguage(LocationTransform.GERMAN);
            }
        }
        // Runs after every item has been registered, so all registered texts appear in the chosen
        // language.
        LocationTransform.getInstance().updateAllObjects();
        menuBar.setShowShapesOnOff(showShapes);
        menuBar.setLimitMarkerOnOff(showLimitMarker);
        chartPanel.showMesspunkte(showShapes);
        chartPanel.showLimitMarker(showLimitMarker);
        updateMenuItems();

        // Closing the window does nothing by itself; the listener calls exitProgram, which stops
        // the threads and saves the properties before the JVM exits.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitProgram();
            }
        });
        // true: at start-up a failing database query opens the database setup dialog.
        loadStoredMeasurements(true);
    }

    /**
     * The button is registered with LocationTransform under its key so a later language change can
     * update it; its first text is the translation or the German default.
     */
    private JButton toolButton(JToolBar bar, String key, String text, String command) {
        JButton b = new JButton();
        LocationTransform.getInstance().addItem(b, key);
        b.setText(LocationTransform.getInstance().getLangValue(key, text));
        b.setActionCommand(command);
        b.addActionListener(this);
        bar.add(b);
        return b;
    }

    /**
     * Toggle counterpart of toolButton; its text is looked up once, when the toolbar is built.
     */
    private JToggleButton toolToggle(JToolBar bar, String key, String text, String command) {
        JToggleButton b = new JToggleButton(LocationTransform.getInstance().getLangValue(key, text));
        b.setActionCommand(command);
        b.addActionListener(this);
        bar.add(b);
        return b;
    }

    /** Werkzeugleiste des Diagramms, ueber die ganze Breite des Fensters */
    private JToolBar createChartToolBar() {
        // Not floatable, so the toolbar stays fixed across the top of the panel.
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        toolButton(bar, "MainPanelZoomInX", "Zeit +", CMD_ZOOM_IN_X);
        toolButton(bar, "MainPanelZoomOutX", "Zeit -", CMD_ZOOM_OUT_X);
        toolButton(bar, "MainPanelZoomInY", "Druck +", CMD_ZOOM_IN_Y);
        toolButton(bar, "MainPanelZoomOutY", "Druck -", CMD_ZOOM_OUT_Y);
        toolButton(bar, "MainPanelZoomAuto", "Alles", CMD_ZOOM_AUTO);
        bar.addSeparator();
        computingButton = toolToggle(bar, "MainPanelComputing", "Druckdifferenz", CMD_COMPUTING);
        editingButton = toolToggle(bar, "MainPanelEditing", "Teilmessungen", CMD_EDITING);
        exportingButton = toolToggle(bar, "MainPanelExporting", "Exportbereich", CMD_EXPORTING);
        exportButton = toolButton(bar, "MainPanelExport", "Exportieren", CMD_EXPORT);
        // Export starts disabled; the chart enables it once an export range exists.
        exportButton.setEnabled(false);
        toolButton(bar, "MainPanelDiscription", "Beschriftung", CMD_DISCRIPTION);
        bar.addSeparator();
        toolButton(bar, "MainPanelCompare", "Vergleichen", CMD_COMPARE);
        toolButton(bar, "MainPanelAlign", "Ausrichten", CMD_ALIGN);
        bar.addSeparator();
        toolButton(bar, "MainPanelPrintPage", "Drucken", CMD_PRINT_PAGE);
        toolButton(bar, "MainPanelPrintAll", "Alles drucken", CMD_PRINT_ALL);
        return bar;
    }

    /**
     * Registered like toolButton, so the item text follows language changes; the panel itself
     * handles the command.
     */
    private void menuItem(JPopupMenu menu, String key, String text, String command) {
        JMenuItem item = new JMenuItem();
        LocationTransform.getInstance().addItem(item, key);
        item.setText(LocationTransform.getInstance().getLangValue(key, text));
        item.setActionCommand(command);
        item.addActionListener(this);
        menu.add(item);
    }

    /** Kontextmenue des Navigators mit den Auftraegen an den Drulo */
    private JPopupMenu createDruloMenu() {
        JPopupMenu menu = new JPopupMenu();
        menuItem(menu, "MainPanelReadDrulo", "Drulos auslesen", CMD_READ);
        menuItem(menu, "MainPanelConnect", "Verbinden (GSM)", CMD_CONNECT);
        menu.addSeparator();
        menuItem(menu, "MainPanelTime", "Uhrzeit", CMD_TIME);
        menuItem(menu, "MainPanelCalendar", "Messprogramm", CMD_CALENDAR);
        menuItem(menu, "MainPanelLanguage", "Displaysprache", CMD_DISPLAY_LANGUAGE);
        menuItem(menu, "MainPanelReset", "Drulo zurücksetzen", CMD_RESET);
        menuItem(menu, "MainPanelResetAlert", "Alarmzähler zurücksetzen", CMD_RESET_ALERT);
        menuItem(menu, "MainPanelDelete", "Laufende Messung stoppen und löschen", CMD_DELETE);
        menuItem(menu, "MainPanelService", "Service", CMD_SERVICE);
        menu.addSeparator();
        menuItem(menu, "MainPanelReadValues", "Messwerte neu lesen", CMD_READ_VALUES);
        menuItem(menu, "MainPanelRealTime", "Live - Anzeige starten / stoppen", CMD_REAL_TIME);
        return menu;
    }

    /**
     * Before the menu opens, the node under the pointer is selected so the command applies to it;
     * a click on empty space keeps the previous selection and still shows the menu.
     */
    private void showDruloMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            TreePath path = navigator.getPathForLocation(e.getX(), e.getY());
            if (path != null) {
                navigator.setSelectionPath(path);
            }
            druloMenu.show(navigator, e.getX(), e.getY());
        }
    }

    public JMenuBar getMenueBar() {
        return menuBar;
    }

    // ------------------------------------------------------------------
    // Menue, Kontextmenue und Werkzeugleiste
    // ------------------------------------------------------------------

    static final String CMD_READ = "druloRead";
    /**
     * Commands of the context menu and the toolbar. They must differ from the DruloMenueBar
     * commands, because actionPerformed matches those first and passes only the rest to
     * druloAction and chartAction.
     */
    static final String CMD_CONNECT = "druloConnect";
    static final String CMD_TIME = "druloTime";
    static final String CMD_CALENDAR = "druloCalendar";
    static final String CMD_DISPLAY_LANGUAGE = "druloDisplayLanguage";
    static final String CMD_RESET = "druloReset";
    static final String CMD_RESET_ALERT = "druloResetAlert";
    static final String CMD_DELETE = "druloDelete";
    static final String CMD_SERVICE = "druloService";
    static final String CMD_READ_VALUES = "druloReadValues";
    static final String CMD_REAL_TIME = "druloRealTime";
    static final String CMD_ZOOM_IN_X = "zoomInX";
    static final String CMD_ZOOM_OUT_X = "zoomOutX";
    static final String CMD_ZOOM_IN_Y = "zoomInY";
    static final String CMD_ZOOM_OUT_Y = "zoomOutY";
    static final String CMD_ZOOM_AUTO = "zoomAuto";
    static final String CMD_COMPUTING = "computing";
    static final String CMD_EDITING = "editing";
    static final String CMD_EXPORTING = "exporting";
    static final String CMD_EXPORT = "export";
    static final String CMD_DISCRIPTION = "discription";
    static final String CMD_COMPARE = "compare";
    static final String CMD_ALIGN = "align";
    static final String CMD_PRINT_PAGE = "printPage";
    static final String CMD_PRINT_ALL = "printAll";

    /**
     * Menu-bar commands are matched first; anything else goes to both druloAction and chartAction,
     * and each of them ignores commands it does not know.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // A component without an action command reports null, and there is nothing to do.
        if (cmd == null) {
            return;
        }
        if (cmd.equals(DruloMenueBar.ACTION_COMMAND_OPEN)) {
            openMeasurement();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_SAVE)) {
            saveMeasurement();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_ADD_ON_INFORMATION)) {
            // The measurement is stored first, together with any add-on loaded from a file, and
            // only then does the add-on dialog open on it.
            if (selectedMeasurement != null) {
                storeMeasurement(selectedMeasurement);
                new GuiAddOnInfoDialog(frame, text("MainPanelAddOnTitle", "Zusatzinformationen"), true, selectedMeasurement);
            }
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_EXIT)) {
            exitProgram();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_INFO)) {
            GuiProgrammInfoPanel info = new GuiProgrammInfoPanel(frame, text("MainPanelInfoTitle", "Info"), true);
            info.setLocationRelativeTo(frame);
            info.setVisible(true);
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_PLATIN_VERSION)) {
            GuiPlatinenInfo dialog = new GuiPlatinenInfo(frame, text("MainPanelPlatinenTitle", "Ausleseplatine"), true);
            // The version query runs on its own thread and fills the dialog; startThread does not
            // track it as a live-display thread.
            startThread(new ReaderUnitVersionThread(this, threadTexts, dialog));
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_SERIALL)) {
            new GuiComm(frame, true, GuiComm.DRULO_SERIAL_VERSION);
            // Drops the cached serial connection so the next command builds a new one from the
            // changed settings, which are saved at once.
            druloConnection = null;
            saveProperties();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_GSM)) {
            new GuiComm(frame, true, GuiComm.DRULO_GSM_VERSION);
            gsmConnection = null;
            saveProperties();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_MODEM_INIT)) {
            new GuiModemInit(frame, true);
            // The modem settings belong to the GSM connection, so that cached connection is
            // dropped as well.
            gsmConnection = null;
            saveProperties();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_GSM_NUMBERS)) {
            GuiNumberView view = new GuiNumberView(frame, text("MainPanelGsmNumbersTitle", "GSM - Nummern"), true);
            // The number view reports its errors through this panel.
            view.setErrorView(this);
            view.setVisible(true);
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_CREATE_DATABASE)) {
            new GuiCreateDatabase(frame, true, this);
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_SHAPES_ON)
                || cmd.equals(DruloMenueBar.ACTION_COMMAND_SHAPES_OFF)) {
            // One branch handles both on and off: the flag is true only for the ON command, and
            // the chart is rebuilt so the change shows.
            showShapes = cmd.equals(DruloMenueBar.ACTION_COMMAND_SHAPES_ON);
            menuBar.setShowShapesOnOff(showShapes);
            chartPanel.showMesspunkte(showShapes);
            redrawChart();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_LIMIT_MARKER_ON)
                || cmd.equals(DruloMenueBar.ACTION_COMMAND_LIMIT_MARKER_OFF)) {
            showLimitMarker = cmd.equals(DruloMenueBar.ACTION_COMMAND_LIMIT_MARKER_ON);
            menuBar.setLimitMarkerOnOff(showLimitMarker);
            chartPanel.showLimitMarker(showLimitMarker);
            redrawChart();
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_MODUS_GSM)) {
            setCommunicationMode(DruloMenueBar.COMMUNICATION_MODE_GSM);
        } else if (cmd.equals(DruloMenueBar.ACTION_COMMAND_MODUS_SERIALL_USB)) {
            setCommunicationMode(DruloMenueBar.COMMUNICATION_MODE_SERIAL);
        } else if (getLanguageIndex(cmd) >= 0) {
            setLanguage(getLanguageIndex(cmd));
        } else {
            // Not a menu-bar command, so it is tried as a device command and as a chart command.
            druloAction(cmd);
            chartAction(cmd);
        }
    }

    /**
     * Order matters: the position in this array is the index passed to setLanguage and stored
     * under "Language", so reordering the array changes what stored settings mean.
     */
    private static final String[] LANGUAGE_COMMANDS = {
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_GERMAN, DruloMenueBar.ACTION_COMMAND_LANGUAGE_ENGLISH,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_FRENCH, DruloMenueBar.ACTION_COMMAND_LANGUAGE_SPANISH,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_ITALIAN, DruloMenueBar.ACTION_COMMAND_LANGUAGE_DANISH,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_NORWEGIAN, DruloMenueBar.ACTION_COMMAND_LANGUAGE_SWEDISH,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_PORTUGUESE, DruloMenueBar.ACTION_COMMAND_LANGUAGE_POLISH,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_RUSSIAN, DruloMenueBar.ACTION_COMMAND_LANGUAGE_CHINESE,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_CZECH, DruloMenueBar.ACTION_COMMAND_LANGUAGE_SLOVENIAN,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_TURKISH, DruloMenueBar.ACTION_COMMAND_LANGUAGE_SLOVAK,
        DruloMenueBar.ACTION_COMMAND_LANGUAGE_CROATIAN };

    /** Index in LocationTransform (GERMAN .. CROATIAN) zum Sprach-Befehl, sonst -1 */
    private static int getLanguageIndex(String cmd) {
        // Linear search; the first equal entry gives the index.
        for (int i = 0; i < LANGUAGE_COMMANDS.length; i++) {
            if (LANGUAGE_COMMANDS[i].equals(cmd)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saved immediately, so jbInit restores this language at the next start.
     */
    private void setLanguage(int language) {
        menuBar.setLanguage(language);
        ProgramProperties.getInstance().setProperty("Language", String.valueOf(language));
        saveProperties();
    }

    /**
     * Each switch to GSM asks for the call list again; a switch back to serial keeps the last
     * list.
     */
    private void setCommunicationMode(int mode) {
        communicationMode = mode;
        menuBar.setCommunicationMode(mode);
        if (mode == DruloMenueBar.COMMUNICATION_MODE_GSM) {
            chooseCallList();
        }
    }

    public int getCommunicationMode() {
        return communicationMode;
    }

    private boolean isGsmMode() {
        return communicationMode == DruloMenueBar.COMMUNICATION_MODE_GSM;
    }

    /**
     * A failure to save is only logged; the program goes on.
     */
    private void saveProperties() {
        try {
            ProgramProperties.getInstance().saveProperties();
        } catch (IOException ex) {
            ProgramProperties.getInstance().loggException("MainPanel saveProperties Methode", ex);
        }
    }

    /**
     * Order: signal the live thread to stop, interrupt the reader queue and drop its pending
     * commands, end the GSM communication, and save the properties before the JVM exits.
     */
    private void exitProgram() {
        stopRealTime();
        readerQueue.shutdownNow();
        if (gsmConnection != null) {
            gsmConnection.endCommunication();
        }
        saveProperties();
        System.exit(0);
    }

    /**
     * Localized text for the key, or the German default.
     */
    private static String text(String key, String defaultText) {
        return LocationTransform.getInstance().getLangValue(key, defaultText);
    }

    // ------------------------------------------------------------------
    // Navigator
    // ------------------------------------------------------------------

    /** Knoten des Drulos mit der Seriennummer, wird bei Bedarf angelegt */
    private DefaultMutableTreeNode getDruloNode(int serialNumber) {
        // Linear search over the root's children, each of which holds a DruloNode. A new node is
        // appended at the end and the root is expanded so the node shows.
        Enumeration<?> children = rootNode.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
            if (((DruloNode) node.getUserObject()).serialNumber == serialNumber) {
                return node;
            }
        }
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new DruloNode(serialNumber));
        treeModel.insertNodeInto(node, rootNode, rootNode.getChildCount());
        navigator.expandPath(new TreePath(rootNode.getPath()));
        return node;
    }

    /** zeigt eine Messung im Navigator an (ohne Doppelte) und gibt ihren Knoten zurueck */
    private DefaultMutableTreeNode addMeasurementNode(DruloMesurement m) {
        // Duplicates are found by identity (==), so the same object is never added twice, while an
        // equal object loaded separately gets its own node. Measurement nodes are created without
        // allowing children.
        DefaultMutableTreeNode druloNode = getDruloNode(m.getDruloSerialNumber());
        for (int i = 0; i < druloNode.getChildCount(); i++) {
            if (((DefaultMutableTreeNode) druloNode.getChildAt(i)).getUserObject() == m) {
                return (DefaultMutableTreeNode) druloNode.getChildAt(i);
            }
        }
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(m, false);
        treeModel.insertNodeInto(node, druloNode, druloNode.getChildCount());
        navigator.expandPath(new TreePath(druloNode.getPath()));
        return node;
    }

    /**
     * Selecting the node fires valueChanged, which updates the panels.
     */
    private void selectNode(DefaultMutableTreeNode node) {
        TreePath path = new TreePath(node.getPath());
        navigator.setSelectionPath(path);
        navigator.scrollPathToVisible(path);
    }

    /**
     * All selection state is cleared first, so no stale measurement, Drulo or comparison survives
     * a new selection.
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) navigator.getLastSelectedPathComponent();
        Object obj = node == null ? null : node.getUserObject();
        selectedMeasurement = null;
        selectedDrulo = null;
        compareMeasurements = null;
        if (obj instanceof DruloMesurement) {
            selectedMeasurement = (DruloMesurement) obj;
            // The parent of a measurement node is its Drulo node. Its drulo stays null until the
            // device has been read, so selectedDrulo can be null here.
            selectedDrulo = ((DruloNode) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).drulo;
            showMeasurement(selectedMeasurement);
        } else if (obj instanceof DruloNode) {
            selectedDrulo = ((DruloNode) obj).drulo;
            // A Drulo node shows device info only if the Drulo has been read; otherwise both
            // panels are emptied.
            chartPanel.clear();
            if (selectedDrulo != null) {
                infoPanel.setInfo(selectedDrulo);
            } else {
                infoPanel.clear();
            }
        } else {
            chartPanel.clear();
            infoPanel.clear();
        }
        // The chart mode buttons and the menu items follow every selection change.
        resetChartModes();
        updateMenuItems();
    }

    private void showMeasurement(DruloMesurement m) {
        showInfo(m, null);
        // the chart reports the absolute values of the visible range to the info panel
        chartPanel.setChart(m, this);
    }

    /**
     * Rebuilds whichever chart is showing, and the comparison takes precedence over the single
     * measurement. With neither of them nothing is drawn, but the mode buttons are still reset.
     */
    private void redrawChart() {
        if (compareMeasurements != null) {
            chartPanel.setChart(compareMeasurements, this, false);
        } else if (selectedMeasurement != null) {
            chartPanel.setChart(selectedMeasurement, this);
        }
        resetChartModes();
    }

    /**
     * Both items depend only on whether a measurement is selected.
     */
    private void updateMenuItems() {
        boolean measurement = selectedMeasurement != null;
        menuBar.setMenueItemEnabled(DruloMenueBar.MENUE_1_ITEM_2, measurement);
        menuBar.setMenueItemEnabled(DruloMenueBar.MENUE_1_ITEM_3, measurement);
    }

    public DruloMesurement getSelectedMeasurement() {
        return selectedMeasurement;
    }

    /** alle Drulos im Navigator, die ueber die Ausleseplatine gelesen wurden */
    private Vector<Drulo> getDrulos() {
        // Drulo nodes whose device was never read hold a null drulo and are skipped, so only
        // Drulos with a known port are returned.
        Vector<Drulo> drulos = new Vector<Drulo>();
        for (int i = 0; i < rootNode.getChildCount(); i++) {
            Drulo d = ((DruloNode) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject()).drulo;
            if (d != null) {
                drulos.add(d);
            }
        }
        return drulos;
    }

    /** Eintrag eines Drulos im Navigator */
    private static class DruloNode {
        /**
         * Fixed key of the node; getDruloNode matches on it.
         */
        private final int serialNumber;
        /**
         * Set by actionPreformedAddDruloObject after a read; it stays null for nodes created only
         * from stored or opened measurements.
         */
        private Drulo drulo;

        DruloNode(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String toString() {
            return "Drulo " + serialNumber;
        }
    }

    // ------------------------------------------------------------------
    // Datenbank
    // ------------------------------------------------------------------

    /**
     * Laedt die gespeicherten Messungen in den Navigator. Beim Start wird die
     * Datenbank geprueft und, wenn sie fehlt, ihre Einrichtung angeboten.
     */
    private void loadStoredMeasurements(boolean atStart) {
        // Queries every stored DruloMesurement and adds each one through addMeasurementNode, which
        // creates the missing Drulo nodes along the way.
        try {
            PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
            Query q = pm.newQuery(DruloMesurement.class);
            Collection<?> stored = (Collection<?>) q.execute();
            for (Iterator<?> it = stored.iterator(); it.hasNext();) {
                addMeasurementNode((DruloMesurement) it.next());
            }
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("MainPanel loadStoredMeasurements Methode", ex);
            // Only at start-up does a failure offer the database setup; a reload after
            // reinitialisation just logs the error.
            if (atStart) {
                new GuiCreateDatabase(frame, true, this);
            }
        }
    }

    /** speichert eine Messung, wenn sie noch nicht in der Datenbank ist */
    private void storeMeasurement(DruloMesurement m) {
        // pm stays null if getting the manager throws, which is why the rollback below checks it.
        PersistenceManager pm = null;
        try {
            pm = ProgramProperties.getInstance().getPersistenceManager();
            // A measurement that is already persistent is left alone; a new one is made persistent
            // in one transaction together with its add-on from a file.
            if (!javax.jdo.JDOHelper.isPersistent(m)) {
                pm.currentTransaction().begin();
                pm.makePersistent(m);
                // The add-on leaves the file map here, so getAddOnInfo finds it through the
                // database from now on.
                DruloMeasurementProgrammInfo addOn = addOnInfos.remove(m);
                if (addOn != null) {
                    pm.makePersistent(addOn);
                }
                pm.currentTransaction().commit();
            }
        } catch (Exception ex) {
            // Only a transaction that is still open is rolled back; then the error is logged and
            // shown.
            if (pm != null && pm.currentTransaction().isActive()) {
                pm.currentTransaction().rollback();
            }
            ProgramProperties.getInstance().loggException("MainPanel storeMeasurement Methode", ex);
            showError(ex, "MainPanelDatabaseErrorMessage", "Die Messung konnte nicht gespeichert werden!");
        }
    }

    /** Zusatzinformationen zur Messung: aus der Datei geladen oder aus der Datenbank */
    private DruloMeasurementProgrammInfo getAddOnInfo(DruloMesurement m) {
        // The map answers for measurements that have a file add-on and for every measurement not
        // yet stored (then the answer may be null). Only stored measurements without a map entry
        // are queried.
        if (addOnInfos.containsKey(m) || !javax.jdo.JDOHelper.isPersistent(m)) {
            return addOnInfos.get(m);
        }
        PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
        // JDOQL filter on the measurement reference; with several matches the first one returned
        // wins, and with none the result is null.
        Query q = pm.newQuery(DruloMeasurementProgrammInfo.class, "measurement == m");
        q.declareParameters("Model.com.Drulo.DruloMesurement m");
        Collection<?> c = (Collection<?>) q.execute(m);
        return c.isEmpty() ? null : (DruloMeasurementProgrammInfo) c.iterator().next();
    }

    /**
     * A measurement counts as stored if one with the same serial number has the given start time
     * in either measuredStoreInfo or measuredStoreInfoEKM. Any exception answers false.
     */
    public boolean isDruloMesurementPersistent(Date start, int druloSerialNumber) {
        try {
            PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
            Query q = pm.newQuery(DruloMesurement.class, "druloSerialNumber == s && "
                    + "(measuredStoreInfo.startTime == d || measuredStoreInfoEKM.startTime == d)");
            q.declareParameters("int s, java.util.Date d");
            return !((Collection<?>) q.execute(Integer.valueOf(druloSerialNumber), start)).isEmpty();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("MainPanel isDruloMesurementPersistent Methode", ex);
            return false;
        }
    }

    public void databaseReinitalisationFinished(Object sender) {
        // Runs on the Swing thread because it changes the tree model.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // die Messungen der alten Datenbank verlassen den Navigator
                Enumeration<?> nodes = rootNode.depthFirstEnumeration();
                // Nodes are collected first and removed afterwards, because removing them during
                // the depth-first enumeration would disturb it. Only nodes holding persistent
                // objects go; Drulo nodes and measurements opened from files stay.
                Vector<DefaultMutableTreeNode> old = new Vector<DefaultMutableTreeNode>();
                while (nodes.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                    if (javax.jdo.JDOHelper.isPersistent(node.getUserObject())) {
                        old.add(node);
                    }
                }
                for (DefaultMutableTreeNode node : old) {
                    treeModel.removeNodeFromParent(node);
                }
                // false: a failure here is only logged, and no setup dialog opens.
                loadStoredMeasurements(false);
            }
        });
    }

    // ------------------------------------------------------------------
    // Datei oeffnen / speichern (Textform von DruloMesurement)
    // ------------------------------------------------------------------

    private void openMeasurement() {
        // The file's add-on line, if there is one, goes into addOnInfos; selecting the new node
        // shows the measurement.
        if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            try {
                DruloMesurement m = readMeasurement(fileChooser.getSelectedFile(), addOnInfos);
                selectNode(addMeasurementNode(m));
            } catch (Exception ex) {
                showError(ex, "MainPanelOpenErrorMessage", "Die Datei konnte nicht gelesen werden!");
            }
        }
    }

    private void saveMeasurement() {
        if (selectedMeasurement == null) {
            return;
        }
        // Proposes a file name derived from the measurement identifier.
        fileChooser.setSelectedFile(new File(fileName(selectedMeasurement)));
        if (fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            try {
                // The add-on comes from the file map or from the database and is written as the
                // second line only when one exists.
                writeMeasurement(fileChooser.getSelectedFile(), selectedMeasurement, getAddOnInfo(selectedMeasurement));
            } catch (IOException ex) {
                showError(ex, "MainPanelSaveErrorMessage", "Die Datei konnte nicht gespeichert werden!");
            }
        }
    }

    private static String fileName(DruloMesurement m) {
        // Replaces each of \ / : * ? " < > | with an underscore and appends .txt; for example an
        // identifier A/B:1 becomes A_B_1.txt.
        return m.getIdentifier().replaceAll("[\\\\/:*?\"<>|]", "_") + ".txt";
    }

    /**
     * Liest eine Messung in der Textform von DruloMesurement.getAsciInfo; eine
     * zweite Zeile enthaelt die Zusatzinformationen (DruloMeasurementProgrammInfo).
     */
    static DruloMesurement readMeasurement(File file, Map<DruloMesurement, DruloMeasurementProgrammInfo> addOns)
            throws Exception {
        // Read as UTF-8 to match writeMeasurement.
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line = in.readLine();
            // A first line without the |#| separator is not a measurement; an empty file fails the
            // same way.
            if (line == null || line.indexOf("|#|") < 0) {
                throw new DruloSetAsciException("No measurement in " + file.getName());
            }
            DruloMesurement m = new DruloMesurement();
            m.setAsciInfo(line);
            String addOn = in.readLine();
            // A blank or missing second line means there is no add-on; otherwise the line is
            // parsed against the new measurement and put into the caller's map.
            if (addOn != null && addOn.trim().length() > 0) {
                DruloMeasurementProgrammInfo info = new DruloMeasurementProgrammInfo();
                info.setAsciInfo(addOn, m);
                addOns.put(m, info);
            }
            return m;
        } finally {
            // Closed in finally, so the file is released even when parsing throws.
            in.close();
        }
    }

    /** Schreibt die Messung und, falls vorhanden, ihre Zusatzinformationen */
    static void writeMeasurement(File file, DruloMesurement m, DruloMeasurementProgrammInfo addOn) throws IOException {
        // Writes one line per object, each ended by \n; without an add-on the file has a single
        // line, which readMeasurement accepts.
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            out.write(m.getAsciInfo());
            out.write("\n");
            if (addOn != null) {
                out.write(addOn.getAsciInfo());
                out.write("\n");
            }
        } finally {
            out.close();
        }
    }

    /**
     * Logs the error, then shows the localized text with the exception message on a second line.
     */
    private void showError(final Exception ex, final String key, final String defaultText) {
        ProgramProperties.getInstance().loggException("MainPanel " + key, ex);
        showMessage(text(key, defaultText) + "\n" + ex.getMessage(), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Reader results and errors can arrive on worker threads, so the dialog is shown directly on
     * the Swing thread and queued to it from any other thread.
     */
    private void showMessage(final String message, final int type) {
        Runnable r = new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(frame, message, text("MainPanelErrorFrameText", "Fehler"), type);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    // ------------------------------------------------------------------
    // Auftraege an die Drulos (DruloReader seriell/USB, DruloGsmReader GSM)
    // ------------------------------------------------------------------

    public DruloConnectionSecond getDruloConnection() {
        // Created on first use and kept; actionPerformed sets it to null after the serial settings
        // dialog, so the next call builds it from new parameters.
        if (druloConnection == null) {
            druloConnection = new DruloConnectionSecond(new SerialIOConnection(new SerialParametersDrulo()));
        }
        return druloConnection;
    }

    private DruloConnectionSecondGSM getGsmConnection() throws Exception {
        if (gsmConnection == null) {
            gsmConnection = new DruloConnectionSecondGSM(new SerialParametersGsmDrulo());
        }
        return gsmConnection;
    }

    /** Auswahl der anzurufenden Drulos aus den gespeicherten GSM - Nummern */
    private void chooseCallList() {
        // Reads all stored GSM numbers, lets the user choose, and replaces callList with the
        // choice keyed by mobile number; two entries with the same number keep the later one. A
        // null choice leaves an empty list, and on a database error the old list stays and an
        // error is shown.
        try {
            PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
            Vector<DruloGsmConnectionInfo> all = new Vector<DruloGsmConnectionInfo>();
            for (Object o : (Collection<?>) pm.newQuery(DruloGsmConnectionInfo.class).execute()) {
                all.add((DruloGsmConnectionInfo) o);
            }
            Vector<DruloGsmConnectionInfo> chosen = GuiMobilePhoneList.showDialog(all, frame, true);
            callList = new HashMap<String, DruloGsmConnectionInfo>();
            if (chosen != null) {
                for (DruloGsmConnectionInfo info : chosen) {
                    callList.put(info.getMobileNumber(), info);
                }
            }
        } catch (Exception ex) {
            showError(ex, "MainPanelDatabaseErrorMessage", "Die Datenbank ist nicht erreichbar!");
        }
    }

    /** fuehrt einen Befehl des Drulo - Lesers in der Warteschlange aus */
    void runReader(int usbCommand, Object[] transfer) {
        // GSM commands carry an offset of 4000: the value minus 4000 goes to DruloGsmReader, and
        // druloReaderEndsEvent adds the offset back. Example: CMD_CONNECT passes
        // GSM_READER_CONNECT_DRULO + 4000, so the GSM reader receives GSM_READER_CONNECT_DRULO.
        final Thread reader;
        if (isGsmMode()) {
            try {
                final DruloConnectionSecondGSM con = getGsmConnection();
                // Before a read or a connect in GSM mode a cleanup task is queued; the
                // single-thread queue runs it before the new reader, so an open line is closed
                // before the next call.
                if (usbCommand == DruloReaderInterface.USB_READER_READ_DRULO
                        || usbCommand == DruloReaderInterface.GSM_READER_CONNECT_DRULO + 4000) {
                    // vor einem neuen Anruf wird eine bestehende Verbindung beendet
                    readerQueue.execute(new Runnable() {
                        public void run() {
                            try {
                                if (con.isLineActive()) {
                                    con.endGsmModem();
                                }
                            } catch (Exception ex) {
                                ProgramProperties.getInstance().loggException("MainPanel runReader Methode", ex);
                            }
                            // Ends the communication even if closing the line threw.
                            con.endCommunication();
                        }
                    });
                }
                DruloGsmReader gsmReader = new DruloGsmReader(this, con, callList, usbCommand - 4000);
                gsmReader.setTransferObject(transfer);
                gsmReader.setEventInterface(this);
                gsmReader.addGsmLineListener(this);
                reader = gsmReader;
            } catch (Exception ex) {
                // If the modem connection cannot be created, nothing is queued.
                showError(ex, "MainPanelGsmErrorMessage", "Das GSM - Modem ist nicht erreichbar!");
                return;
            }
        } else {
            // Serial mode: a DruloReader on the shared board connection, with the command number
            // unchanged.
            DruloReader druloReader = new DruloReader(this, getDruloConnection());
            druloReader.setActionCommand(usbCommand);
            druloReader.setTransferObject(transfer);
            druloReader.setEventInterface(this);
            reader = druloReader;
        }
        // Queued behind any earlier command; the queue has a single thread, so commands never
        // overlap.
        readerQueue.execute(reader);
    }

    /** Uebertragungsobjekte: im GSM - Modus ohne Port */
    private Object[] withPort(Object value, int port) {
        // In serial mode the port of the target Drulo goes along as the second element. Example:
        // withPort(list, 2) gives {list, 2} in serial mode and {list} in GSM mode.
        return isGsmMode() ? new Object[] {value} : new Object[] {value, Integer.valueOf(port)};
    }

    private boolean checkDruloSelected() {
        // Passes with a selected Drulo, or without one in GSM mode while a line is open; otherwise
        // it tells the user and refuses.
        if (selectedDrulo == null && !(isGsmMode() && gsmLineActive)) {
            showMessage(text("MainPanelNoDruloMessage", "Bitte zuerst einen ausgelesenen Drulo auswählen!"),
                    JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    private int port() {
        // 0 when no Drulo is selected, as in GSM mode with an open line.
        return selectedDrulo == null ? 0 : selectedDrulo.getPort();
    }

    private void druloAction(String cmd) {
        // Read, connect, read values and the live display are handled before the general check;
        // the remaining commands need a target approved by checkDruloSelectedFor.
        if (cmd.equals(CMD_READ)) {
            runReader(DruloReaderInterface.USB_READER_READ_DRULO, new Object[0]);
        } else if (cmd.equals(CMD_CONNECT)) {
            runReader(DruloReaderInterface.GSM_READER_CONNECT_DRULO + 4000, new Object[0]);
        } else if (cmd.equals(CMD_READ_VALUES)) {
            // Needs both a selected measurement and an approved target; handleReaderResult puts
            // the returned values into that measurement.
            if (selectedMeasurement != null && checkDruloSelected()) {
                runReader(DruloReaderInterface.USB_READER_GET_MEASUREMENT_VALUES, withPort(selectedMeasurement, port()));
            }
        } else if (cmd.equals(CMD_REAL_TIME)) {
            // Toggle: a running live display is stopped; otherwise one is started for the selected
            // Drulo over the current mode's connection.
            if (realTimeThread != null) {
                stopRealTime();
            } else if (checkDruloSelected()) {
                if (isGsmMode()) {
                    try {
                        startThread(new GsmRealTimeReadingThread(getGsmConnection(), this, selectedDrulo, chartPanel));
                    } catch (Exception ex) {
                        showError(ex, "MainPanelGsmErrorMessage", "Das GSM - Modem ist nicht erreichbar!");
                    }
                } else {
                    startThread(new RealTimeReadingThread(this, selectedDrulo, chartPanel, threadTexts));
                }
            }
        } else if (!checkDruloSelectedFor(cmd)) {
            // Commands outside the Drulo list, such as toolbar commands, also end here, without a
            // message, and are left to chartAction.
            return;
        } else if (cmd.equals(CMD_TIME)) {
            // Time, calendar, display language and reset pass the Drulo itself; druloOf takes it
            // from res[0] when the result holds it there.
            runReader(DruloReaderInterface.USB_READER_GET_DRULO_TIME, new Object[] {selectedDrulo});
        } else if (cmd.equals(CMD_CALENDAR)) {
            runReader(DruloReaderInterface.USB_READER_GET_CALENDAR_INFO, new Object[] {selectedDrulo});
        } else if (cmd.equals(CMD_DISPLAY_LANGUAGE)) {
            // The display language is only read over the serial board; in GSM mode only a note is
            // shown.
            if (isGsmMode()) {
                showMessage(text("MainPanelSerialOnlyMessage", "Diese Funktion ist nur im Seriell/USB - Modus möglich!"),
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                runReader(DruloReaderInterface.USB_READER_GET_DRULO_DISPLAY_LANG, new Object[] {selectedDrulo});
            }
        } else if (cmd.equals(CMD_RESET)) {
            if (confirm("MainPanelResetQuestion", "Soll der Drulo wirklich zurückgesetzt werden?")) {
                runReader(DruloReaderInterface.USB_READER_RESET_DRULO, new Object[] {selectedDrulo});
            }
        } else if (cmd.equals(CMD_RESET_ALERT)) {
            // In serial mode only the port goes along, and in GSM mode nothing.
            runReader(DruloReaderInterface.USB_READER_RESET_ALERT_COUNTER, isGsmMode() ? new Object[0] : new Object[] {Integer.valueOf(port())});
        } else if (cmd.equals(CMD_DELETE)) {
            if (confirm("MainPanelDeleteQuestion", "Soll die laufende Messung wirklich gestoppt und gelöscht werden?")) {
                runReader(DruloReaderInterface.USB_READER_DELETE_MEASUR_IN_PROGRESS, isGsmMode() ? new Object[0] : new Object[] {Integer.valueOf(port())});
            }
        } else if (cmd.equals(CMD_SERVICE)) {
            // The service dialog gets this panel as its event target and the selected Drulo to
            // work on.
            GuiDruloSystemParameter service = new GuiDruloSystemParameter(frame, true);
            service.setDruloEvent(this);
            service.setDrulo(selectedDrulo);
            service.setVisible(true);
        }
    }

    private boolean checkDruloSelectedFor(String cmd) {
        // Returns false, without a message, for commands not in this list, so druloAction stops
        // there; for listed commands it returns the answer of checkDruloSelected.
        String[] druloCommands = {CMD_TIME, CMD_CALENDAR, CMD_DISPLAY_LANGUAGE, CMD_RESET, CMD_RESET_ALERT, CMD_DELETE, CMD_SERVICE};
        for (String c : druloCommands) {
            if (c.equals(cmd)) {
                return checkDruloSelected();
            }
        }
        return false;
    }

    /**
     * True only for the first option, Ja. Nein is the default, and closing the dialog (-1) also
     * counts as no.
     */
    private boolean confirm(String key, String defaultText) {
        String[] options = {text("MainPanelResetDruloYes", "Ja"), text("MainPanelResetDruloNo", "Nein")};
        return JOptionPane.showOptionDialog(frame, text(key, defaultText), text("MainPanelQuestionFrameText", "Frage"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == 0;
    }

    /**
     * Only the two live-display thread types are remembered; other threads start untracked.
     */
    private void startThread(Thread t) {
        if (t instanceof RealTimeReadingThread || t instanceof GsmRealTimeReadingThread) {
            realTimeThread = t;
        }
        t.start();
    }

    /**
     * Asks the thread to stop through setRunning(false) without waiting for it, and forgets it at
     * once so a new live display can start.
     */
    private void stopRealTime() {
        if (realTimeThread instanceof RealTimeReadingThread) {
            ((RealTimeReadingThread) realTimeThread).setRunning(false);
        } else if (realTimeThread instanceof GsmRealTimeReadingThread) {
            ((GsmRealTimeReadingThread) realTimeThread).setRunning(false);
        }
        realTimeThread = null;
    }

    /** die Ergebnisse der Befehle des DruloReader bzw. DruloGsmReader */
    public void druloReaderEndsEvent(final DruloReaderEvent evt) {
        // Readers call this from their worker thread; the result is handled on the Swing thread,
        // which the dialogs and the tree need.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int cmd = ((DruloReaderInterface) evt.getSource()).getActionCommand();
                if (evt.getSource() instanceof DruloGsmReader) {
                    // Brings a GSM reader's command back into the +4000 numbering that runReader
                    // uses for GSM commands.
                    cmd += 4000;
                }
                handleReaderResult(cmd, evt.getResultObjects());
            }
        });
    }

    /** der Drulo, den der Leser zurueckgibt (seriell/USB), sonst der ausgewaehlte oder der verbundene (GSM) */
    private Drulo druloOf(Object[] res) {
        // Tries these in order: the Drulo in res[0]; a Drulo built from the connected GSM system
        // with port 0 when nothing is selected; then the selected Drulo, which can be null.
        if (res[0] instanceof Drulo) {
            return (Drulo) res[0];
        }
        if (selectedDrulo == null && gsmConnection != null && gsmConnection.getConnectedDruloSystem() != null) {
            return new Drulo(gsmConnection.getConnectedDruloSystem(), 0);
        }
        return selectedDrulo;
    }

    /**
     * Chooses the follow-up by command number: it opens a dialog, fills the calendar, stores
     * values or adds a Drulo, and then writes a status line for simple yes/no answers.
     */
    private void handleReaderResult(int cmd, Object[] res) {
        // ok means the last result element is not null. Example: {drulo, date} is ok, {drulo,
        // null} is not, and null or an empty array is never ok.
        boolean ok = res != null && res.length > 0 && res[res.length - 1] != null;
        // Time: res[1] holds the Drulo's date, and the dialog needs the port and software version
        // of the Drulo.
        if (cmd == DruloReaderInterface.USB_READER_GET_DRULO_TIME && ok && res.length > 1) {
            Drulo drulo = druloOf(res);
            GuiDruloTimeSetting dialog = new GuiDruloTimeSetting(text("MainPanelTimeTitle", "Uhrzeit des Drulo"),
                    drulo.getPort(), this, drulo.getDruloInfo().getSoftwareVersion());
            dialog.setDate((Date) res[1]);
        } else if (cmd == DruloReaderInterface.USB_READER_GET_CALENDAR_INFO && res != null && res[1] != null) {
            // Calendar: res[1] is the date for the dialog, res[2] the parameter list and res[3]
            // the EKM list, and each list is used only if it has the expected type.
            Drulo drulo = druloOf(res);
            calendar = new GuiCalendar(frame, drulo, this, text("MainPanelCalendarTitle", "Messprogramm"), (Date) res[1]);
            if (res[2] instanceof DruloMeasuredParameterList) {
                DruloMeasuredParameterList list = (DruloMeasuredParameterList) res[2];
                // Wiederholung und Periode zuerst: die Ueberschneidungspruefung beim Eintragen nutzt sie
                calendar.setanzSpinnerValue(list.getPeriodRetry());
                if (list.getPeriod() == DruloMeasuredParameterList.WEEK_PERIOD) {
                    calendar.setIntervallSettingsWeek();
                } else {
                    calendar.setIntervallSettingsDay();
                }
                // nur die belegten Bereiche, die Liste hat immer fuenf
                for (int i = 0; i < list.getMeasurementParateterSets() && i < list.getMeasuredParameterListSize(); i++) {
                    // The loop stops at the smaller of the used-set count and the list size, so a
                    // count above the size cannot index past the list; each start time is
                    // converted to seconds since 2000.
                    Model.com.Drulo.Connection.MeasuredParameterListItem item = list.getMeasuredParameterListItem(i);
                    calendar.actionPerformedAddParameterListItem(item,
                            DruloUtilities.getRealTimeInSecondsFrom2000(item.getStartTime()));
                }
            }
            if (res[3] instanceof DruloMeasuredParameterListEKM && ((DruloMeasuredParameterListEKM) res[3]).isValide()) {
                DruloMeasuredParameterListEKM ekm = (DruloMeasuredParameterListEKM) res[3];
                // The EKM program is added only when it reports itself valid.
                calendar.actionPerformedAddParameterListItem(ekm, DruloUtilities.getRealTimeInSecondsFrom2000(ekm.getStartzeit()));
            }
            // Software version 20 and above also has alert parameters, so they are read first and
            // the dialog opens when that result arrives. Below 20, for example 19, the dialog
            // opens now with default alert parameters.
            if (drulo.getDruloInfo().getSoftwareVersion() >= 20) {
                runReader(DruloReaderInterface.USB_READER_GET_ALERT_PARAMETER, new Object[] {drulo});
            } else {
                calendar.setAlertParameter(new AlertParameter());
                calendar.setVisible(true);
            }
        } else if (cmd == DruloReaderInterface.USB_READER_GET_ALERT_PARAMETER && calendar != null) {
            // A failed read falls back to default alert parameters; the dialog opens either way.
            calendar.setAlertParameter(ok ? (AlertParameter) res[1] : new AlertParameter());
            calendar.setVisible(true);
        } else if ((cmd == DruloReaderInterface.USB_READER_SET_CALENDAR_INFO_ZKM
                || cmd == DruloReaderInterface.USB_READER_SET_CALENDAR_INFO_EKM) && calendar != null) {
            // After either program is written, the dialog's program button is enabled again,
            // whatever the result.
            calendar.enableProgrammButton(true);
        } else if (cmd == DruloReaderInterface.USB_READER_GET_DRULO_DISPLAY_LANG && ok) {
            Drulo drulo = druloOf(res);
            // res[1] holds the current display language index for the dialog.
            new GuiDruloLanguage(frame, text("MainPanelLanguageTitle", "Displaysprache"), true, drulo, this,
                    ((Integer) res[1]).intValue());
        } else if (cmd == DruloReaderInterface.USB_READER_GET_MEASUREMENT_VALUES && ok && res.length > 1
                && ((FloatTransferArray) res[1]).getMeasurementValues() != null) {
            // a failed read hands back no values: the measurement keeps the ones it has
            DruloMesurement m = (DruloMesurement) res[0];
            m.setMeasuredValues(((FloatTransferArray) res[1]).getMeasurementValues());
            // The new values are shown only if the measurement is still the selected one.
            if (m == selectedMeasurement) {
                showMeasurement(m);
            }
        } else if (cmd == DruloReaderInterface.GSM_READER_CONNECT_DRULO + 4000 && gsmConnection != null
                && gsmConnection.getConnectedDruloSystem() != null) {
            // A GSM connect adds the connected system to the navigator as a Drulo with port 0.
            actionPreformedAddDruloObject(new Drulo(gsmConnection.getConnectedDruloSystem(), 0));
        }
        // Commands that answer with a single Boolean get a status line; the reads that open
        // dialogs or add Drulos are left out. Example: a result {Boolean.TRUE} shows the done
        // text, and {Boolean.FALSE} shows the failure text.
        if (cmd != DruloReaderInterface.USB_READER_GET_DRULO_TIME && cmd != DruloReaderInterface.USB_READER_GET_CALENDAR_INFO
                && cmd != DruloReaderInterface.USB_READER_GET_ALERT_PARAMETER && cmd != DruloReaderInterface.USB_READER_READ_DRULO
                && cmd != DruloReaderInterface.USB_READER_GET_DRULO_DISPLAY_LANG && res != null && res.length == 1 && res[0] instanceof Boolean) {
            actionPreformedSetSatusText(text(((Boolean) res[0]).booleanValue() ? "MainPanelCommandDone" : "MainPanelCommandFailed",
                    ((Boolean) res[0]).booleanValue() ? "Der Auftrag wurde ausgeführt." : "Der Auftrag ist fehlgeschlagen!"));
        }
    }

    // ------------------------------------------------------------------
    // FireDruloEventsInterface
    // ------------------------------------------------------------------

    public void actionPreformedSetSatusText(String text) {
        statusBar.setMassage(text);
    }

    public void actionPreformedStartProcessBar() {
        statusBar.startProcessingbar();
    }

    public void actionPreformedStopProcessBar() {
        statusBar.stopProcessingBar();
    }

    public void actionPreformedThreadEnds(Thread t) {
        // The live-thread reference is cleared only if the ending thread is the current one, so a
        // newer live display stays tracked; the progress bar stops for any thread.
        if (t == realTimeThread) {
            realTimeThread = null;
        }
        statusBar.stopProcessingBar();
    }

    public void fireDruloException(DruloException ex) {
        // Each fire method logs the error and shows a localized message with the exception text;
        // showMessage moves the dialog to the Swing thread.
        showError(ex, "MainPanelDruloErrorMessage", "Der Drulo meldet einen Fehler!");
    }

    public void fireDruloCheckSumException(DruloCheckSumException ex) {
        showError(ex, "MainPanelCheckSumErrorMessage", "Die Prüfsumme der Daten ist falsch!");
    }

    public void fireSerialConnectionException(SerialConnectionException ex) {
        showError(ex, "MainPanelSerialErrorMessage", "Fehler an der seriellen Schnittstelle!");
    }

    public void fireNullPointerException(NullPointerException ex) {
        showError(ex, "MainPanelNullErrorMessage", "Es fehlen Angaben für den Auftrag!");
    }

    public void fireModemResponseException(ModemResponseException ex) {
        showError(ex, "MainPanelModemErrorMessage", "Das Modem antwortet nicht richtig!");
    }

    public void fireNoCarrierException(NoCarrierException ex) {
        showError(ex, "MainPanelNoCarrierMessage", "Keine Verbindung zum Drulo (NO CARRIER)!");
    }

    public void fireNoModemConnectedException(NoModemConnectedException ex) {
        showError(ex, "MainPanelNoModemMessage", "Es ist kein Modem angeschlossen!");
    }

    public void actionPreformedAddDruloObject(final Drulo drulo) {
        SwingUtilities.invokeLater(new Runnable() {
            // On the Swing thread the Drulo node is found or created by serial number and gets the
            // Drulo that was just read.
            public void run() {
                DefaultMutableTreeNode node = getDruloNode(drulo.getDruloInfo().getSerialnumber());
                ((DruloNode) node.getUserObject()).drulo = drulo;
                treeModel.nodeChanged(node);
                // With nothing selected the new node is selected, which sets selectedDrulo through
                // valueChanged.
                if (selectedDrulo == null) {
                    selectNode(node);
                } else if (selectedDrulo.getDruloInfo().getSerialnumber() == drulo.getDruloInfo().getSerialnumber()) {
                    // neu gelesen (Port, Softwareversion): die Auftraege gehen an den aktuellen Stand
                    selectedDrulo = drulo;
                }
            }
        });
    }

    public void actionPreformedAddMeasurement(final DruloMesurement measurement) {
        // Stored in the calling thread, and only the tree change moves to the Swing thread; a
        // measurement that is already stored is not stored again.
        storeMeasurement(measurement);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                addMeasurementNode(measurement);
            }
        });
    }

    public void actionPreformedGsmBatteryStateInfo(GsmBatteryStateInfo info) {
        // The states are masked with & 3, so any value picks one of the four texts: 0 not
        // connected, 1 empty, 2 change, 3 OK. Voltages are divided by 1000 for display, so 3700
        // shows as 3.7 V.
        String[] states = {text("GuiNumberViewBatStateFour", "Bat. nicht Angeschlossen"), text("GuiNumberViewBatStateTwo", "Bat. LEER!"),
            text("GuiNumberViewBatStateThree", "Bat. WECHSELN!"), text("GuiNumberViewBatStateOne", "Bat. OK")};
        showMessage(text("MainPanelGsmBatteryMessage", "Batteriezustand des GSM - Moduls:") + "\n" + info.getMobileNumber()
                + " (Drulo " + info.getDruloSerialNumber() + ")\n"
                + text("GuiNumberViewMessageThreeLineTwo", "Internespannung: ") + " " + info.getInternalBatterieVoltage() / 1000.0 + " V  "
                + states[info.getInternalBatteryState() & 3] + "\n"
                + text("GuiNumberViewMessageThreeLineThree", "Externespannung: ") + " " + info.getExternalBatterieVoltage() / 1000.0 + " V  "
                + states[info.getExternalBatteryState() & 3], JOptionPane.WARNING_MESSAGE);
    }

    public void actionPreformedSetMeasuredParameterList(DruloMeasuredParameterList list, int port) {
        // The calendar, alert, time and service setters all queue the matching write command
        // through withPort, so GSM mode sends no port.
        runReader(DruloReaderInterface.USB_READER_SET_CALENDAR_INFO_ZKM, withPort(list, port));
    }

    public void actionPreformedSetMeasuredParameterListEKM(DruloMeasuredParameterListEKM list, int port) {
        runReader(DruloReaderInterface.USB_READER_SET_CALENDAR_INFO_EKM, withPort(list, port));
    }

    public void actionPreformedSetAlertParameter(AlertParameter alert, int port) {
        runReader(DruloReaderInterface.USB_READER_SET_ALERT_PARAMETER, withPort(alert, port));
    }

    public void actionPreformedSetLanguageOnDrulo(int languageIndex, int port) {
        // A negative index sends nothing; unlike withPort, the port is sent in every mode here.
        if (languageIndex >= 0) {
            runReader(DruloReaderInterface.USB_READER_SET_DRULO_DISPLAY_LANG,
                    new Object[] {Integer.valueOf(languageIndex), Integer.valueOf(port)});
        }
    }

    public void actionPreformedSetDruloTime(Date date, int port, int druloSoftwareVersion, boolean allLoggers) {
        // In serial mode with allLoggers the time goes to every Drulo that was read, one queued
        // command per Drulo with its own port; otherwise it goes only to the given port.
        if (allLoggers && !isGsmMode()) {
            for (Drulo d : getDrulos()) {
                runReader(DruloReaderInterface.USB_READER_SET_DRULO_TIME, withPort(date, d.getPort()));
            }
        } else {
            runReader(DruloReaderInterface.USB_READER_SET_DRULO_TIME, withPort(date, port));
        }
    }

    public void actionPreformedSetDruloSystemParameter(DruloSystemParameter parameter, int port) {
        runReader(DruloReaderInterface.USM_READER_SET_DRULO_PARAMETER, withPort(parameter, port));
    }

    public void gsmLineEvent(GsmLineEvent e) {
        // checkDruloSelected reads this flag to allow commands without a selection while the line
        // is open.
        gsmLineActive = e.isLineActive();
        actionPreformedSetSatusText(text(gsmLineActive ? "MainPanelGsmLineOn" : "MainPanelGsmLineOff",
                gsmLineActive ? "GSM - Verbindung aufgebaut" : "GSM - Verbindung beendet"));
    }

    // ------------------------------------------------------------------
    // Diagramm: Werkzeuge, Vergleich, Export und Druck
    // ------------------------------------------------------------------

    private void chartAction(String cmd) {
        // All toolbar commands need a chart; without one they are ignored.
        if (!chartPanel.isChartSet()) {
            return;
        }
        if (cmd.equals(CMD_ZOOM_IN_X)) {
            // A factor of 0.5 zooms in and 2.0 zooms out on the chosen axis.
            chartPanel.zoomHorizontal(0.5);
        } else if (cmd.equals(CMD_ZOOM_OUT_X)) {
            chartPanel.zoomHorizontal(2.0);
        } else if (cmd.equals(CMD_ZOOM_IN_Y)) {
            chartPanel.zoomVertical(0.5);
        } else if (cmd.equals(CMD_ZOOM_OUT_Y)) {
            chartPanel.zoomVertical(2.0);
        } else if (cmd.equals(CMD_ZOOM_AUTO)) {
            chartPanel.zoomToAutorange();
        } else if (cmd.equals(CMD_COMPUTING)) {
            // Druckdifferenz und Teilmessungen gibt es nur fuer eine Messung, den Export nur im Vergleich
            computingButton.setSelected(computingButton.isSelected() && compareMeasurements == null);
            // In compare mode the computing and editing toggles are forced back off, so the chart
            // mode gets false; the export toggle stays on only while comparing.
            chartPanel.setComputingMode(computingButton.isSelected());
        } else if (cmd.equals(CMD_EDITING)) {
            editingButton.setSelected(editingButton.isSelected() && compareMeasurements == null);
            chartPanel.setEditingMode(editingButton.isSelected());
        } else if (cmd.equals(CMD_EXPORTING)) {
            exportingButton.setSelected(exportingButton.isSelected() && compareMeasurements != null);
            chartPanel.setExportingMode(exportingButton.isSelected());
        } else if (cmd.equals(CMD_EXPORT)) {
            exportInterval();
        } else if (cmd.equals(CMD_DISCRIPTION) && selectedMeasurement != null && compareMeasurements == null) {
            chartPanel.addChartDiscription(selectedMeasurement);
        } else if (cmd.equals(CMD_COMPARE)) {
            // Offers every measurement in the navigator that has store info; GuiCompare gets this
            // panel, whose setChart shows the chosen curves.
            Vector<DruloMesurement> all = new Vector<DruloMesurement>();
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                DefaultMutableTreeNode druloNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
                for (int j = 0; j < druloNode.getChildCount(); j++) {
                    DruloMesurement m = (DruloMesurement) ((DefaultMutableTreeNode) druloNode.getChildAt(j)).getUserObject();
                    if (m.getMeasuredStoreInfo() != null) {
                        all.add(m);
                    }
                }
            }
            new GuiCompare(frame, text("MainPanelCompareTitle", "Vergleich"), true, all, this);
        } else if (cmd.equals(CMD_ALIGN) && compareMeasurements != null && selectedCurve != null) {
            // Aligning needs both a comparison and a picked curve.
            chartPanel.overlayChartpoints();
        } else if (cmd.equals(CMD_PRINT_PAGE)) {
            print(false);
        } else if (cmd.equals(CMD_PRINT_ALL)) {
            print(true);
        }
    }

    /**
     * Clears the three mode toggles and disables export; it runs after each selection or chart
     * change.
     */
    private void resetChartModes() {
        computingButton.setSelected(false);
        editingButton.setSelected(false);
        exportingButton.setSelected(false);
        exportButton.setEnabled(false);
    }

    /** Vergleich: die in GuiCompare gewaehlten Kurven uebereinander */
    public void setChart(DruloMesurement[] measurements) {
        // A null or empty choice leaves the current chart as it is; the info panel stays empty
        // until a curve is picked.
        if (measurements != null && measurements.length > 0) {
            compareMeasurements = measurements;
            selectedCurve = null;
            chartPanel.setChart(measurements, this, true);
            infoPanel.clear();
            resetChartModes();
        }
    }

    public void actionPreformedAddPreassureComputingResult(DruloMesurement measurement) {
        // The computing mode ends once a result arrives, and the info panel shows the measurement
        // with the pressure add-on it already holds for it.
        computingButton.setSelected(false);
        chartPanel.setComputingMode(false);
        showInfo(measurement, infoPanel.getPreassureAddOn(measurement));
    }

    public void actionPreformedAddAbsolutePreassureComputingResult(DruloMesurement measurement, PreassureAddOnInfo addOn) {
        // Ignored while comparing, where the info panel follows the picked curve.
        if (compareMeasurements == null) {
            showInfo(measurement, addOn);
        }
    }

    /** Messung ins Info-Panel, auf dem Reiter, der vorher gewaehlt war (wenn einer gewaehlt war) */
    private void showInfo(DruloMesurement measurement, PreassureAddOnInfo addOn) {
        // The selected tab index is read before setInfo and restored afterwards, so the user stays
        // on the same tab; -1 means no tab was selected.
        int tab = infoPanel.getSelectedMeasurementInfoPanelIndex();
        infoPanel.setInfo(measurement, addOn); // ohne Zusatzinfo wie setInfo(measurement)
        if (tab >= 0) {
            infoPanel.setSelectedMeasurementInfoPanelIndex(tab);
        }
        // Widens the info panel when its current width is below what the new values need.
        if (infoPanel.getWidth() < infoPanel.getPreferredSize().width) {
            chartSplit.resetToPreferredSizes(); // so breit, wie die Werte es verlangen
        }
    }

    /** Doppelklick: die Beschriftung der Messung ins Diagramm setzen */
    public void actionPreformedDoubleClickChart(DruloMesurement measurement) {
        // Labels are added only for a single measurement, not in compare mode.
        if (measurement != null && compareMeasurements == null) {
            chartPanel.addChartDiscription(measurement);
        }
    }

    /** Teilmessungen an den Markern: in den Navigator und in die Datenbank */
    public void actionPreformedGetEditingMarker(DruloMesurement[] measurements) {
        // The editing toggle is released; each non-null part is stored and added to the navigator,
        // and the markers are removed only when an array arrived.
        editingButton.setSelected(false);
        if (measurements != null) {
            for (DruloMesurement m : measurements) {
                if (m != null) {
                    storeMeasurement(m);
                    addMeasurementNode(m);
                }
            }
            chartPanel.removeEditingMarker();
        }
    }

    public void actionPreformedSelectMultChartGradient(DruloMesurement measurement) {
        // The picked curve is what the align command needs; null empties the info panel.
        selectedCurve = measurement;
        if (measurement != null) {
            infoPanel.setInfo(measurement);
        } else {
            infoPanel.clear();
        }
    }

    public void actionPreformedSetExportEnabled(boolean enabled) {
        exportButton.setEnabled(enabled);
    }

    /**
     * Schreibt je Kurve den markierten Bereich, um den Zeitversatz der Kurve
     * verschoben (so wie im Vergleich angezeigt), in der Textform der Messungen
     * in ein Verzeichnis.
     */
    private void exportInterval() {
        // Without export parts nothing happens.
        ExportOverlayDruloMeasurment[] parts = chartPanel.getExportIntervallMeasurement();
        if (parts == null || parts.length == 0) {
            return;
        }
        // The directory chooser starts in the file chooser's current directory.
        JFileChooser dirChooser = new JFileChooser(fileChooser.getCurrentDirectory());
        dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (dirChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            try {
                for (File f : exportMeasurements(parts, dirChooser.getSelectedFile())) {
                    // Each written file name goes to the status bar, and the last one stays
                    // visible.
                    actionPreformedSetSatusText(f.getName());
                }
            } catch (IOException ex) {
                showError(ex, "MainPanelSaveErrorMessage", "Die Datei konnte nicht gespeichert werden!");
            }
        }
    }

    static File[] exportMeasurements(ExportOverlayDruloMeasurment[] parts, File dir) throws IOException {
        // JChartPanel schneidet auf der Zeitachse des Vergleichs: die Zeiten enthalten den Zeitversatz schon;
        // eine Kurve ausserhalb des Bereichs hat keinen Ausschnitt (null)
        Vector<File> files = new Vector<File>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                // Files are numbered by curve position starting at 1, and a skipped curve keeps
                // its number free. Example: parts {a, null, c} write files starting with 1_ and
                // 3_.
                File f = new File(dir, (i + 1) + "_" + fileName(parts[i].getDruloMeasurement()));
                // Written without an add-on, so each file holds a single line.
                writeMeasurement(f, parts[i].getDruloMeasurement(), null);
                files.add(f);
            }
        }
        return files.toArray(new File[files.size()]);
    }

    /** Druck der sichtbaren Seite oder der ganzen Messung ueber mehrere Seiten */
    private void print(boolean complete) {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The header is the identifier of the selected measurement, or empty when no measurement
        // is selected.
        String header = selectedMeasurement != null ? selectedMeasurement.getIdentifier() : "";
        String footer = text("MainPanelPrintFooter", "Drulo Control");
        PageFormat page = job.defaultPage();
        // The visible domain range is saved to set the width of each page and to restore the view
        // after printing.
        org.jfree.data.Range view = chartPanel.getChart().getXYPlot().getDomainAxis().getRange();
        if (complete) {
            // je Seite ein Zeitabschnitt so breit wie der sichtbare, vom Beginn der Messung an
            int pages = DruloUtilities.getAnzPages(chartPanel);
            // Page i covers from start + i·L to start + (i+1)·L, where L is the visible length.
            // Example: with start 1000 and L 100, page i = 2 covers 1200 to 1300.
            double start = chartPanel.getMessungStartDate().getTime();
            MyPageable pageable = new MyPageable();
            for (int i = 0; i < pages; i++) {
                // One printable per page, each told the total page count.
                CompleteChartPrintable printable = new CompleteChartPrintable(chartPanel, header, footer);
                printable.setAnzPages(pages);
                printable.setRange(new org.jfree.data.Range(start + i * view.getLength(), start + (i + 1) * view.getLength()));
                pageable.append(printable, page, 1);
            }
            job.setPageable(pageable);
        } else {
            // A single page: the chart as it is shown.
            job.setPrintable(new ChartPrintable(chartPanel, header, footer), page);
        }
        // Printing happens only if the dialog is confirmed, and in that case the view range is
        // restored afterwards, even after a printer error.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                showError(ex, "MainPanelPrintErrorMessage", "Der Druck ist fehlgeschlagen!");
            }
            // CompleteChartPrintable hat die Zeitachse seitenweise verschoben
            chartPanel.getChart().getXYPlot().getDomainAxis().setRange(view);
        }
    }
}
