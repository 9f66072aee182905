/*
 * Shows a dialog for choosing serial connection settings (port, baud rate, data bits, stop bits,
 * parity, flow control) and stores them in ProgramProperties under one of three key sets. The
 * version number given to the constructor picks which key set is used. Building the dialog reads
 * the available ports, preselects stored or default values and records those as a baseline. Only
 * then are item listeners registered, so a bitmask afterwards tracks which boxes differ from that
 * baseline. Save writes the selection; cancel writes it only if something changed and the user
 * confirms the warning. In the serial Drulo version a button starts a ComPortWizzard thread whose
 * callbacks select a found port, manage a ProcessingBar and re-enable the dialog; in the GSM
 * version the same button starts a ModemInfoThread whose end callback opens a GuiModem with the
 * result.
 */
package View.GuiComm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.ComPortWizzard.ComPortWizzard;
import Model.Utilitie.ComPortWizzard.ComPortWizzardEventInterface;
import Model.Utilitie.ComPortWizzard.SerialParametersWizzard;
import Model.com.SerialConnectionException;
import Model.com.SerialIO.ComPortIdentifiereSerialIo;
import Model.com.SerialParameters;

import Serialio.SerialPortLocal;

import View.GuiDruloControl.DruloInfo.ModemInfo.GSMModem;
import View.GuiDruloControl.DruloInfo.ModemInfo.GuiModem;
import View.GuiDruloControl.DruloInfo.ModemInfo.ModemInfoThread;
import View.GuiDruloControl.DruloInfo.ModemInfo.ModemInfoThreadEndInterface;
import View.Utillitis.ProcessingBar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Dient der Verbindungseinstellung zur Ausleseeinheit.
 */
public class GuiComm extends JDialog
                  implements ActionListener, ItemListener, ComPortWizzardEventInterface, ModemInfoThreadEndInterface
{
	/**
	 * Values for guiVersion. DRULO_SERIAL_VERSION and DRULO_GSM_VERSION each pick a title, the
	 * icon and job of the button beside the port box, and the Drulo or DruloGSM property keys;
	 * AZ_SERIAL_VERSION matches none of the version branches in the setup.
	 */
	public final static int AZ_SERIAL_VERSION = 0;
	public final static int DRULO_SERIAL_VERSION = 1;
	public final static int DRULO_GSM_VERSION = 2;

//Komponeten des JDialog
  private JButton  save;
  private JButton  chancel;

  private JComboBox baud;
  private JComboBox dataBits;
  private JComboBox parity;
  private JComboBox stopBits;
  private JComboBox flowControl;
  private JComboBox commPort;

	private JLabel labBaud;
  private JLabel labDataBits;
  private JLabel labParity;
  private JLabel labStopBits;
  private JLabel labFlowControl;
  private JLabel labcommPort;

  private JPanel buttonPanel;
  private JPanel selectionPanel;

	private JRadioButton azRadioButton;
  private JRadioButton druloRadioButton;

	private TitledBorder border;
  private ButtonGroup radioGroup;
  private JPanel radioButtonPanel;

  /**
   * Bitmask of boxes whose current choice differs from the loaded baseline: 0x01 port, 0x02 baud,
   * 0x04 data bits, 0x08 stop bits, 0x10 parity, 0x20 flow control. Any nonzero value makes cancel
   * and the radio buttons ask before going on. Only the low six bits are used, so the byte never
   * turns negative.
   */
  private byte chancheEvent = 0;

  /**
   * Baseline values set by the load methods before they select the boxes; itemStateChanged
   * compares each new selection against these to set or clear its bit in chancheEvent. They hold
   * the stored text even when that text is not one of the box entries.
   */
  private String firstCommItem = "";
  private String firstBaudItem = "";
  private String firstDataBitsItem = "";
  private String firstDataStopItem = "";
  private String firstParityItem = "";
  private String firstFlowControlItem = "";
  /**
   * One of the *_VERSION constants, fixed at construction and read by setup, loading, saving and
   * the extra button's handler.
   */
  private int guiVersion;

//eigene Members
	private int sizex = 360;
  private int sizey = 350;

	/**
	 * Extra button beside the port box: it starts the port search in the serial version and the
	 * modem query in the GSM version, both through actionPerformed.
	 */
	private JButton runComPortWizzard;
  /**
   * Progress indicator of the running search or modem query; each callback stops it, and the
   * wizard callback may replace it when the user wants to keep searching.
   */
  private ProcessingBar processBar;
  /**
   * Non-null while a search started from this dialog is recorded; actionPerformed starts no second
   * search in that state, and only the finished callback sets it back to null.
   */
  private ComPortWizzard wizzard;
	/**
	 * Non-null while a modem query runs; fireModemInfoThreadEnd clears it so the button can start
	 * another query.
	 */
	private ModemInfoThread modemInfoThrad;

//Konstruktoren
	public GuiComm(int guiVersion)
  {
    // Any exception from building the dialog is only logged, so the constructor still returns and
    // the dialog may be incomplete.
    try
    {
      this.guiVersion = guiVersion;
      jbInit();
    }
    catch(Exception ex)
    {
      ProgramProperties.getInstance().loggException("GuiComm GuiComm Methode", ex);
    }
  }

  /**
   * Owner-frame variant; mordal is passed to JDialog as the modality flag. Because setup ends with
   * setVisible(true), a modal dialog blocks this constructor until it is closed.
   */
  public GuiComm(JFrame frame, boolean mordal, int guiVersion)
  {
    super(frame, mordal);
    try
    {
			this.guiVersion = guiVersion;
      jbInit();
    }
    catch(Exception ex)
    {
      ProgramProperties.getInstance().loggException("GuiComm GuiComm Methode", ex);
    }
  }

  public GuiComm(JDialog dialog, boolean mordal, int guiVersion)
  {
    super(dialog, mordal);
    try
    {
			this.guiVersion = guiVersion;
      jbInit();
    }
    catch(Exception ex)
    {
      ProgramProperties.getInstance().loggException("GuiComm GuiComm Methode", ex);
    }
  }

//Initialisierungsmethode
  private void jbInit() throws Exception
  {
		// Icon images are read as classpath resources through this class loader.
		ClassLoader cl = this.getClass().getClassLoader();
		if(guiVersion == DRULO_SERIAL_VERSION)
    {
      this.setTitle(LocationTransform.getInstance().getLangValue("GuiCommFrameTitel", ""));

      String tmp = LocationTransform.getInstance().getLangValueAsHTML("GuiCommWizzardButtonTolTip", "Diese Funktion führt eine automatische Suche und Konfiguration \n" +
                                                                                                    "von Drucklogger-Ausleseeinheiten durch.");

			runComPortWizzard = new JButton(new ImageIcon(cl.getResource("images/Wizard.png")));
      runComPortWizzard.setMargin(new Insets(0,0,0,0));
      runComPortWizzard.setBorderPainted(true);
      runComPortWizzard.setFocusPainted(false);
      runComPortWizzard.addActionListener(this);
      runComPortWizzard.setToolTipText(tmp);
    }
		else if(guiVersion == DRULO_GSM_VERSION)
    {
      String tmp = LocationTransform.getInstance().getLangValueAsHTML("GuiCommModemTestButtonTolTip", "Systeminformationen des Modems auslesen.");

      this.setTitle(LocationTransform.getInstance().getLangValue("GuiCommFrameTitelModem", ""));
			runComPortWizzard = new JButton(new ImageIcon(cl.getResource("images/Modem.png")));
      runComPortWizzard.setMargin(new Insets(0,0,0,0));
      runComPortWizzard.setBorderPainted(true);
      runComPortWizzard.setFocusPainted(false);
      runComPortWizzard.addActionListener(this);
      runComPortWizzard.setToolTipText(tmp);
    }

//Bottompanel
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    String tmp = LocationTransform.getInstance().getLangValue("GuiCommSaveButton", "Speichern");
    save = new JButton(tmp);

    tmp = LocationTransform.getInstance().getLangValue("GuiCommChancelButton", "Abbrechen");
    chancel = new JButton(tmp);
    buttonPanel.add(save);
    buttonPanel.add(chancel);

//Parameterauswahl erzeugen
    GridBagConstraints gbc = new GridBagConstraints();

    //Parameterauswahlpanel
    selectionPanel = new JPanel(new GridBagLayout());
    tmp = LocationTransform.getInstance().getLangValue("GuiCommLabelCommPort", "Com-Port:");
    labcommPort = new JLabel(tmp);
    commPort = new JComboBox();

    tmp = LocationTransform.getInstance().getLangValue("GuiCommLabelBaud", "Baud:");
    labBaud = new JLabel(tmp);
    baud = new JComboBox();

    tmp = LocationTransform.getInstance().getLangValue("GuiCommLabelDataBits", "Datenbit:");
    labDataBits = new JLabel(tmp);
    dataBits = new JComboBox();

    tmp = LocationTransform.getInstance().getLangValue("GuiCommLabelStopBits", "Stopbit:");
    labStopBits = new JLabel(tmp);
    stopBits = new JComboBox();

    tmp = LocationTransform.getInstance().getLangValue("GuiCommLabelParity", "Parität:");
    labParity = new JLabel(tmp);
    parity = new JComboBox();

    tmp = LocationTransform.getInstance().getLangValue("GuiCommLabelFloweControl", "Flusssteuerung:");
    labFlowControl = new JLabel(tmp);
    flowControl = new JComboBox();

    // Anfang Combbox CommPort
    gbc.insets = new Insets(20,30,0,0);
    gbc.weightx=1;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(labcommPort, gbc);

		// The port box and the extra button share one row through a nested panel, so the button
		// sits to the right of the box while the other rows pair a label with a box. Both are
		// added with the same constraints, which give each a 25-pixel right gap.
		JPanel tmpPan = new JPanel(new GridBagLayout());
    GridBagConstraints best = new GridBagConstraints();
    best.insets = new Insets(0,0,0,25);
    best.weightx=1;
    best.gridwidth = 21;
    best.fill = GridBagConstraints.BOTH;
    tmpPan.add(commPort, best);

    gbc.insets = new Insets(0,0,0,0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    tmpPan.add(runComPortWizzard, best);

    gbc.insets = new Insets(20,0,0,30);
    gbc.weightx=1;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(tmpPan, gbc);

    // Anfang Combbox Baud
    gbc.insets = new Insets(20,30,0,0);
    gbc.weightx=1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(labBaud, gbc);

    gbc.insets = new Insets(20,0,0,30);
    gbc.weightx=3;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(baud, gbc);

    //Anfang Combbox Datenbit
    gbc.insets = new Insets(20,30,0,0);
    gbc.weightx=1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(labDataBits, gbc);

    gbc.insets = new Insets(20,0,0,30);
    gbc.weightx=3;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(dataBits, gbc);

    //Anfang Combbox Stopbit
    gbc.insets = new Insets(20,30,0,0);
    gbc.weightx=1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(labStopBits, gbc);

    gbc.insets = new Insets(20,0,0,30);
    gbc.weightx=3;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(stopBits,gbc);

    //Anfang Combbox Parity
    gbc.insets = new Insets(20,30,0,0);
    gbc.weightx=1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(labParity, gbc);

    gbc.insets = new Insets(20,0,0,30);
    gbc.weightx=3;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(parity,gbc);

    //Anfang Combbox FlowControl
    gbc.insets = new Insets(20,30,0,0);
    gbc.weightx=1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(labFlowControl, gbc);

    gbc.insets = new Insets(20,0,0,30);
    gbc.weightx=3;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(flowControl, gbc);

    //Fülle Combboxen
    baud.addItem("110");
    baud.addItem("150");
    baud.addItem("300");
    baud.addItem("600");
    baud.addItem("1200");
    baud.addItem("2400");
    baud.addItem("4800");
    baud.addItem("9600");
    baud.addItem("19200");
    baud.addItem("38400");
    baud.addItem("57600");
    baud.addItem("115200");
    baud.addItem("230400");

    dataBits.addItem("5");
    dataBits.addItem("6");
    dataBits.addItem("7");
    dataBits.addItem("8");

    stopBits.addItem("1");
    stopBits.addItem("2");

    flowControl.addItem("none");
    flowControl.addItem("Hardware");
    flowControl.addItem("Xon / Xoff");

    parity.addItem("none");
    parity.addItem("even");
    parity.addItem("odd");

//Auswahlleiste
    tmp = LocationTransform.getInstance().getLangValue("GuiCommRadioButtonAz", "Az Einstellungen");
    azRadioButton = new JRadioButton(tmp);

    tmp = LocationTransform.getInstance().getLangValue("GuiCommRadioButtonDrulo", "Drulo Einstellungen");
    druloRadioButton = new JRadioButton(tmp);

    radioGroup = new ButtonGroup();
    radioGroup.add(azRadioButton);
    radioGroup.add(druloRadioButton);

    tmp = LocationTransform.getInstance().getLangValue("GuiCommChoiseBorder", "Auswahl");
    border = BorderFactory.createTitledBorder(tmp);
    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    southPanel.setBorder(border);
    southPanel.add(azRadioButton);
    southPanel.add(druloRadioButton);
    radioButtonPanel = new JPanel(new GridBagLayout());
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(5,30,5,30);
    gbc.weightx=2;
    gbc.gridheight=1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    radioButtonPanel.add(southPanel, gbc);

//auslesen der verfügbaren Schnittstellen
    getSystemCommPorts(commPort);

//Komponeten dem Frame zuweisen
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(selectionPanel, BorderLayout.NORTH);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setSize(sizex, sizey);
    setResizable(false);
    // Centers the fixed 360 x 350 window on the screen: on a 1920 x 1080 screen the top-left
    // corner lands at 1920/2 - 180 = 780 and 1080/2 - 175 = 365.
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);


//Grafische Komponenten Registrieren
    save.addActionListener(this);
    chancel.addActionListener(this);

		azRadioButton.addActionListener(this);
    druloRadioButton.addActionListener(this);

		runComPortWizzard.addActionListener(this);


    //laden evtl. bereits gesicherter Werte
    if(guiVersion == DRULO_SERIAL_VERSION) loadDruloSelection();
		else if(guiVersion == DRULO_GSM_VERSION) loadDruloGSMSelection();

    //Default
    druloRadioButton.setSelected(true);
    // setSelected fires no ActionEvent, so this default does not run the radio handler. The AZ
    // choice is disabled and cannot be picked by the user, which leaves the Drulo branch for save
    // and cancel.
    azRadioButton.setEnabled(false);

  //Itemregistrierungen
    commPort.addItemListener(this);
    // Registered only after the port list is read and the stored values are selected, so the
    // starting selection counts as unchanged and chancheEvent stays 0 until a box is changed
    // afterwards.
    baud.addItemListener(this);
    dataBits.addItemListener(this);
    stopBits.addItemListener(this);
    parity.addItemListener(this);
    flowControl.addItemListener(this);

    // Showing happens inside setup, so constructing the object opens the dialog; for a modal
    // dialog the call returns only after the dialog is disposed.
    setVisible(true);
  }

  /**
   * Replaces the entries of box with the port names reported by SerialPortLocal, in the reported
   * order. An IOException leaves the box empty, which the Drulo load and save methods handle by
   * skipping the port.
   */
  public void getSystemCommPorts(JComboBox box)
  {
    try
    {
      if(box != null) box.removeAllItems();

      // A SerialPortLocal is constructed before the static port query; the instance itself is not
      // kept.
      new SerialPortLocal();
      String[] portList = SerialPortLocal.getPortList();

      for (int i=0;i<portList.length;i++)
      {
        box.addItem(portList[i]);
      }
    }
    catch(IOException ex)
    {
      if(box != null) box.removeAllItems();
    }
  }

  /**
   * Loads the AZ settings from the keys without prefix, falling back to the last listed port and
   * 9600 baud, 8 data bits, 1 stop bit, no parity and no flow control. Each baseline field is set
   * before its box is selected, so the resulting item event compares equal and clears that box's
   * change bit.
   */
  private void loadAzSelection()
  {
    if(!ProgramProperties.getInstance().containsKey("CommPort"))
    {
      firstCommItem = commPort.getItemAt(commPort.getItemCount() - 1).toString();
      commPort.setSelectedIndex(commPort.getItemCount() - 1);
    }
    else
    {
      firstCommItem = (String)ProgramProperties.getInstance().get("CommPort");
      commPort.setSelectedItem(ProgramProperties.getInstance().get("CommPort"));
    }

    if(!ProgramProperties.getInstance().containsKey("Baud"))
    {
      firstBaudItem = "9600";
      baud.setSelectedItem("9600");
    }
    else
    {
      firstBaudItem = (String)ProgramProperties.getInstance().get("Baud");
      baud.setSelectedItem(ProgramProperties.getInstance().get("Baud"));
    }

    if(!ProgramProperties.getInstance().containsKey("DataBits"))
    {
      firstDataBitsItem = "8";
      dataBits.setSelectedItem("8");
    }
    else
    {
      firstDataBitsItem = (String)ProgramProperties.getInstance().get("DataBits");
      dataBits.setSelectedItem(ProgramProperties.getInstance().get("DataBits"));
    }

    if(!ProgramProperties.getInstance().containsKey("StopBits"))
    {
      firstDataStopItem = "1";
      stopBits.setSelectedItem("1");
    }
    else
    {
      firstDataStopItem = (String)ProgramProperties.getInstance().get("StopBits");
      stopBits.setSelectedItem(ProgramProperties.getInstance().get("StopBits"));
    }

    if(!ProgramProperties.getInstance().containsKey("Parity"))
    {
      firstParityItem = "none";
      parity.setSelectedItem("none");
    }
    else
    {
      firstParityItem = (String)ProgramProperties.getInstance().get("Parity");
      parity.setSelectedItem(ProgramProperties.getInstance().get("Parity"));
    }

    if(!ProgramProperties.getInstance().containsKey("FlowControl"))
    {
      firstFlowControlItem = "none";
      flowControl.setSelectedItem("none");
    }
    else
    {
      firstFlowControlItem = (String)ProgramProperties.getInstance().get("FlowControl");
      flowControl.setSelectedItem(ProgramProperties.getInstance().get("FlowControl"));
    }
  }

  /**
   * Same scheme with the Drulo keys; the defaults are the last listed port, 115200 baud, 8 data
   * bits, 1 stop bit, no parity and no flow control.
   */
  private void loadDruloSelection()
  {
    if(!ProgramProperties.getInstance().containsKey("DruloCommPort"))
    {
      int count = commPort.getItemCount();
      // With no ports listed, the port baseline keeps its previous value and nothing is selected.
      if(count > 0)
      {
        firstCommItem = commPort.getItemAt(count - 1).toString();
        commPort.setSelectedIndex(commPort.getItemCount() - 1);
      }
    }
    else
    {
      firstCommItem = (String)ProgramProperties.getInstance().get("DruloCommPort");
      commPort.setSelectedItem(ProgramProperties.getInstance().get("DruloCommPort"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloBaud"))
    {
      firstBaudItem = "115200";
      baud.setSelectedItem("115200");
    }
    else
    {
      firstBaudItem = (String)ProgramProperties.getInstance().get("DruloBaud");
      baud.setSelectedItem(ProgramProperties.getInstance().get("DruloBaud"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloDataBits"))
    {
      firstDataBitsItem = "8";
      dataBits.setSelectedItem("8");
    }
    else
    {
      firstDataBitsItem = (String)ProgramProperties.getInstance().get("DruloDataBits");
      dataBits.setSelectedItem(ProgramProperties.getInstance().get("DruloDataBits"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloStopBits"))
    {
      firstDataStopItem = "1";
      stopBits.setSelectedItem("1");
    }
    else
    {
      firstDataStopItem = (String)ProgramProperties.getInstance().get("DruloStopBits");
      stopBits.setSelectedItem(ProgramProperties.getInstance().get("DruloStopBits"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloParity"))
    {
      firstParityItem = "none";
      parity.setSelectedItem("none");
    }
    else
    {
      firstParityItem = (String)ProgramProperties.getInstance().get("DruloParity");
      parity.setSelectedItem(ProgramProperties.getInstance().get("DruloParity"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloFlowControl"))
    {
      firstFlowControlItem = "none";
      flowControl.setSelectedItem("none");
    }
    else
    {
      firstFlowControlItem = (String)ProgramProperties.getInstance().get("DruloFlowControl");
      flowControl.setSelectedItem(ProgramProperties.getInstance().get("DruloFlowControl"));
    }
  }

	/**
	 * Same scheme with the DruloGSM keys; the only default that differs from the Drulo set is 9600
	 * baud.
	 */
	private void loadDruloGSMSelection()
  {
    if(!ProgramProperties.getInstance().containsKey("DruloGSMCommPort"))
    {
      int count = commPort.getItemCount();
			if(count > 0)
      {
        firstCommItem = commPort.getItemAt(count - 1).toString();
        commPort.setSelectedIndex(commPort.getItemCount() - 1);
      }
    }
    else
    {
      firstCommItem = (String)ProgramProperties.getInstance().get("DruloGSMCommPort");
      commPort.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMCommPort"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloGSMBaud"))
    {
			firstBaudItem = "9600";
			baud.setSelectedItem("9600");
    }
    else
    {
      firstBaudItem = (String)ProgramProperties.getInstance().get("DruloGSMBaud");
      baud.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMBaud"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloGSMDataBits"))
    {
      firstDataBitsItem = "8";
      dataBits.setSelectedItem("8");
    }
    else
    {
      firstDataBitsItem = (String)ProgramProperties.getInstance().get("DruloGSMDataBits");
      dataBits.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMDataBits"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloGSMStopBits"))
    {
      firstDataStopItem = "1";
      stopBits.setSelectedItem("1");
    }
    else
    {
      firstDataStopItem = (String)ProgramProperties.getInstance().get("DruloGSMStopBits");
      stopBits.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMStopBits"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloGSMParity"))
    {
      firstParityItem = "none";
      parity.setSelectedItem("none");
    }
    else
    {
      firstParityItem = (String)ProgramProperties.getInstance().get("DruloGSMParity");
      parity.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMParity"));
    }

    if(!ProgramProperties.getInstance().containsKey("DruloGSMFlowControl"))
    {
      firstFlowControlItem = "none";
      flowControl.setSelectedItem("none");
    }
    else
    {
      firstFlowControlItem = (String)ProgramProperties.getInstance().get("DruloGSMFlowControl");
      flowControl.setSelectedItem(ProgramProperties.getInstance().get("DruloGSMFlowControl"));
    }
  }

  /**
   * Writes the six current selections as text under the keys without prefix.
   */
  private void saveAzConnectionParameter()
  {
    ProgramProperties.getInstance().put("CommPort", commPort.getSelectedItem().toString());
    ProgramProperties.getInstance().put("Baud", baud.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DataBits", dataBits.getSelectedItem().toString());
    ProgramProperties.getInstance().put("StopBits", stopBits.getSelectedItem().toString());
    ProgramProperties.getInstance().put("Parity", parity.getSelectedItem().toString());
    ProgramProperties.getInstance().put("FlowControl", flowControl.getSelectedItem().toString());
  }

  /**
   * Writes the current selections under the Drulo keys; when no port is selected, as with an empty
   * list, the stored port key is left untouched and the earlier port survives.
   */
  private void saveDruloConnectionParameter()
  {
    if(commPort.getSelectedItem() != null) ProgramProperties.getInstance().put("DruloCommPort", commPort.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloBaud", baud.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloDataBits", dataBits.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloStopBits", stopBits.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloParity", parity.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloFlowControl", flowControl.getSelectedItem().toString());
  }

	/**
	 * GSM counterpart of saveDruloConnectionParameter, with the same rule for a missing port.
	 */
	private void saveDruloGSMConnectionParameter()
  {
    if(commPort.getSelectedItem() != null) ProgramProperties.getInstance().put("DruloGSMCommPort", commPort.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloGSMBaud", baud.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloGSMDataBits", dataBits.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloGSMStopBits", stopBits.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloGSMParity", parity.getSelectedItem().toString());
    ProgramProperties.getInstance().put("DruloGSMFlowControl", flowControl.getSelectedItem().toString());
  }

  /**
   * Reloads the Drulo key set that belongs to guiVersion; every version other than GSM uses the
   * serial Drulo keys.
   */
  private void loadDruloVersionSelection()
  {
    if(guiVersion == DRULO_GSM_VERSION) loadDruloGSMSelection();
    else loadDruloSelection();
  }

  /**
   * Shows the localized change warning with Ok and Cancel buttons and returns true only for Ok.
   */
  private boolean showOptionPane()
  {
    String okButton = LocationTransform.getInstance().getLangValue("OkButton","Ok");
    String chancelButton = LocationTransform.getInstance().getLangValue("ChancelButton","Abbrechen");
    String massage = LocationTransform.getInstance().getLangValue("GuiCommChangeWarningText","Fehler");
    String frameText = LocationTransform.getInstance().getLangValue("GuiCommChangeFrameText","Fehler!");
    Object[] options = { okButton, chancelButton };

    // With a custom options array, showOptionDialog returns the index of the pressed button. Ok is
    // index 0, equal to YES_OPTION; Cancel gives 1 and closing the window gives CLOSED_OPTION
    // (-1), and both return false.
    if(JOptionPane.showOptionDialog(null, massage, frameText, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]) == JOptionPane.YES_OPTION) return true;
    else return false;
  }

  /**
   * Looks up both texts by language key, with the second argument of getLangValue used as the
   * default text, and shows them with the given message type.
   */
  private void showMessage(String messageLangKey,String frameLangKey, int messType)
  {
    String message = LocationTransform.getInstance().getLangValue(messageLangKey,"A Error is  occure!");
    String frameText = LocationTransform.getInstance().getLangValue(frameLangKey,"Attention!");
    JOptionPane.showMessageDialog(null, message, frameText, messType);
  }

  private void showErrorMessage(String messageLangKey, String frameLangKey, Exception ex)
  {
    String message = LocationTransform.getInstance().getLangValue(messageLangKey,"A Error is  occure!");
    String frameText = LocationTransform.getInstance().getLangValue(frameLangKey,"Attention!");
    // The exception's toString is appended after a blank line, so the exception type and message
    // appear below the localized text.
    message += "\n"+"\n" + ex.toString();
    JOptionPane.showMessageDialog(null, message, frameText, JOptionPane.ERROR_MESSAGE);
  }


//Events
  public void actionPerformed(ActionEvent e)
  {
    // Cancel with pending changes asks first: Ok stores the current selection for the active radio
    // choice and version, while Cancel in the prompt discards it. Either way, and also when
    // nothing changed, the dialog is disposed.
    if (e.getSource() == chancel)
    {
      if(chancheEvent > 0 && showOptionPane())
      {
        if(azRadioButton.isSelected()) saveAzConnectionParameter();
        else if(druloRadioButton.isSelected())
        {
          if(guiVersion == DRULO_SERIAL_VERSION) saveDruloConnectionParameter();
					else if(guiVersion == DRULO_GSM_VERSION) saveDruloGSMConnectionParameter();
        }
      }
			this.dispose();
		}
    // Save stores the selection for the active radio choice without asking. With the Drulo choice
    // and a guiVersion other than serial or GSM, nothing is written.
    if (e.getSource() == save)
    {
			if(azRadioButton.isSelected()) saveAzConnectionParameter();
			else if(druloRadioButton.isSelected())
      {
        if(guiVersion == DRULO_SERIAL_VERSION) saveDruloConnectionParameter();
				else if(guiVersion == DRULO_GSM_VERSION) saveDruloGSMConnectionParameter();
      }

      this.dispose();
    }
    // Switching to AZ: if boxes changed and the user confirms, the current selection is first
    // written under the Drulo serial keys and then the AZ values are loaded. Declining drops the
    // changes. Loading resets the baselines, and each box whose selection changes fires an event
    // that is compared against the new baseline.
    if (e.getSource() == azRadioButton)
    {
      if(chancheEvent > 0)
      {
        if(showOptionPane())
        {
          saveDruloConnectionParameter();
          loadAzSelection();
        }
        else loadAzSelection();
      }
      else loadAzSelection();
    }
    // Switching back to Drulo works the same way, but saves under the key set of guiVersion before
    // reloading it.
    if (e.getSource() == druloRadioButton)
    {
      if(chancheEvent > 0)
      {
        if(showOptionPane())
        {
          if(guiVersion == DRULO_GSM_VERSION) saveDruloGSMConnectionParameter();
          else saveDruloConnectionParameter();
          loadDruloVersionSelection();
        }
        else loadDruloVersionSelection();
      }
      else loadDruloVersionSelection();
    }

		// The extra button acts only while the Drulo choice is selected; what it starts depends on
		// guiVersion.
		if (e.getSource() == runComPortWizzard)
    {
      if(druloRadioButton.isSelected())
      {
        if(guiVersion == DRULO_SERIAL_VERSION)
        {
          // A new search starts only when no earlier one is recorded, so repeated clicks during a
          // search do nothing.
          if(wizzard == null)
          {
            // The boxes are preset to 115200 baud, 8 data bits, 1 stop bit, no parity and no flow
            // control, and the wizard is created with 115200 as well. These selections fire item
            // events and set change bits against the loaded baseline; for example, a loaded baud
            // of 9600 switched to 115200 sets 0x02.
            flowControl.setSelectedItem("none");
            parity.setSelectedItem("none");
            baud.setSelectedItem("115200");
            dataBits.setSelectedItem("8");
            stopBits.setSelectedItem("1");

            String tmp = LocationTransform.getInstance().getLangValue("GuiCommProcBarMess1", "Die Ausleseeinheit wird gesucht!");
            processBar = new ProcessingBar(tmp, this);
            processBar.start();

            wizzard = new ComPortWizzard(115200);
            wizzard.setFireEvents(this);
            // The dialog stays disabled until a wizard callback calls setEnabled(true).
            this.setEnabled(false);
            wizzard.start();
            // The port list is read again right after the search thread starts, so this runs
            // alongside the search; it clears and refills the box and fires item events for the
            // port.
            getSystemCommPorts(commPort);
          }
        }
				else if(guiVersion == DRULO_GSM_VERSION)
        {
          // A modem query needs a selected port and no query already running; otherwise the click
          // does nothing.
          if(modemInfoThrad == null && commPort.getSelectedItem() != null)
          {
            String comPortItem = commPort.getSelectedItem().toString();
            // The parameters object is created with only the port name and zeros, then every field
            // is overwritten with the text of the current selection. The single flow-control
            // choice is used for both directions.
            SerialParameters serPar = new SerialParametersWizzard(comPortItem,0,0,0,0,0,0);

            serPar.setBaudRate(baud.getSelectedItem().toString());
            serPar.setDatabits(dataBits.getSelectedItem().toString());
            serPar.setStopbits(stopBits.getSelectedItem().toString());
            serPar.setFlowControlIn(flowControl.getSelectedItem().toString());
            serPar.setFlowControlOut(flowControl.getSelectedItem().toString());
            serPar.setParity(parity.getSelectedItem().toString());

            String tmp = LocationTransform.getInstance().getLangValue("GuiCommProcBarMess2", "Die Informationen des Modems werden ausgelesen!");
            processBar = new ProcessingBar(tmp, this);
            processBar.start();

            modemInfoThrad = new ModemInfoThread(serPar, this);
            modemInfoThrad.start();
          }
        }

      }
    }

  }

  /**
   * Only SELECTED events count, so the DESELECTED event sent for the previous item changes
   * nothing. Each box owns one bit: it is set when the new item differs from that box's baseline
   * and cleared when it matches, so returning to the loaded value undoes the change. Example: with
   * a baseline baud of 115200, picking 9600 gives 0 | 0x02 = 2, and picking 115200 again gives 2 &
   * 0xFD = 0.
   */
  public void itemStateChanged(java.awt.event.ItemEvent e)
  {
    if(e.getSource() == commPort && e.getStateChange() == ItemEvent.SELECTED)
    {
      String newCommItem = e.getItem().toString();
      if(!newCommItem.equals(firstCommItem)) chancheEvent |= 0x01;
      else chancheEvent &= 0xFE;
    }

    if(e.getSource() == baud && e.getStateChange() == ItemEvent.SELECTED)
    {
      String newBaudItem = e.getItem().toString();
      if(!newBaudItem.equals(firstBaudItem)) chancheEvent |= 0x02;
      else chancheEvent &= 0xFD;
    }

    if(e.getSource() == dataBits && e.getStateChange() == ItemEvent.SELECTED)
    {
      String newDataBitsItem = e.getItem().toString();
      if(!newDataBitsItem.equals(firstDataBitsItem)) chancheEvent |= 0x04;
      else chancheEvent &= 0xFB;
    }

    if(e.getSource() == stopBits && e.getStateChange() == ItemEvent.SELECTED)
    {
      String newDataStopItem = e.getItem().toString();
      if(!newDataStopItem.equals(firstDataStopItem)) chancheEvent |= 0x08;
      else chancheEvent &= 0xF7;
    }

    if(e.getSource() == parity && e.getStateChange() == ItemEvent.SELECTED)
    {
      String newParityItem = e.getItem().toString();
      if(!newParityItem.equals(firstParityItem)) chancheEvent |= 0x10;
      else chancheEvent &= 0xEF;
    }

    if(e.getSource() == flowControl && e.getStateChange() == ItemEvent.SELECTED)
    {
      String newFlowControlItem = e.getItem().toString();
      if(!newFlowControlItem.equals(firstFlowControlItem)) chancheEvent |= 0x20;
      else chancheEvent &= 0xDF;
    }
  }

  //Interface des PortWizzard
  public void actionPerformedAddCommPortIdentifier(final ComPortIdentifiereSerialIo identifier)
	{
    // Called by the wizard with a port it found. A blank name is ignored, and so is the case where
    // the port box has no current selection. Otherwise the found port is selected, the progress
    // bar is stopped and the user is asked whether to keep searching, with No as the preset
    // answer.
    if(!(identifier.getName().trim()).equals(""))
    {
			String selObj = (String)commPort.getSelectedItem();
      if(selObj != null)
      {
        try
        {
          // invokeAndWait runs the selection on the Swing event thread and blocks this caller
          // until it is done. Swing throws an Error when invokeAndWait is called from the event
          // thread itself, so this callback must come from another thread. Interruption and
          // failures of the selection are ignored.
          SwingUtilities.invokeAndWait(new Runnable()
          {
            @Override
            public void run()
            {
              commPort.setSelectedItem(identifier.getName());
            }
          });
        }
        catch (InvocationTargetException ex){}
        catch (InterruptedException ex){}

        String tempYes = LocationTransform.getInstance().getLangValue("MainPanelResetDruloYes", "YES");
        String tempNo = LocationTransform.getInstance().getLangValue("MainPanelResetDruloNo", "NO");
        String tempFrameText = LocationTransform.getInstance().getLangValue("GuiCommWizzardContinueFrame", "Achtung!");
        String tempInfo1 = LocationTransform.getInstance().getLangValue("GuiCommWizzardContinueMess", "Es wurde eine Ausleseeinheit gefunden und ausgewählt.\n"+
                                                                                                     "Soll dennoch nach anderen Ausleseeinheiten gesucht werden?");

        Object[] options = { tempYes, tempNo };
        if (processBar != null)
        {
          processBar.stopProcessingBar();
        }
        // Yes shows a fresh progress bar and keeps the dialog disabled while the wizard goes on.
        // No, or closing the prompt, calls setSuspendThread(true) on the wizard and does not
        // re-enable the dialog here.
        if(JOptionPane.showOptionDialog(null, tempInfo1, tempFrameText, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION)
        {
          String tmp = LocationTransform.getInstance().getLangValue("GuiCommProcBarMess1", "Es wird nach einer Ausleseeinheit gesucht!");
          processBar = new ProcessingBar(tmp, this);
          processBar.start();
          this.setEnabled(false);
        }
        else if(wizzard != null) wizzard.setSuspendThread(true);
    	}
    }
  }

  /**
   * Wizard callback when no port was found: it stops the progress bar, re-enables the dialog and
   * informs the user. wizzard is not reset here.
   */
  public void actionPerformedNoCommPortIdentifierFound()
	{
		if (processBar != null)
		{
			processBar.stopProcessingBar();
		}
		this.setEnabled(true);
    showMessage("GuiCommWizzardNoPortMess","GuiCommWizzardNoPortFram",JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Wizard callback at the end of a search: it stops the progress bar, re-enables the dialog and
   * reports completion. It then waits up to 500 ms for the wizard thread and clears wizzard so the
   * button can start a new search.
   */
  public void actionPerformedComPortWizzardFinished()
	{
		if (processBar != null)
		{
			processBar.stopProcessingBar();
		}

		this.setEnabled(true);

    showMessage("GuiCommWizzardFinMess","GuiCommWizzardFinFram",JOptionPane.INFORMATION_MESSAGE);

    try
    {
      // If join is interrupted, the empty catch skips the reset and wizzard keeps blocking new
      // searches.
      wizzard.join(500);
      wizzard = null;
    }
    catch(Exception ex){}
  }

  /**
   * Wizard error callback: it stops the progress bar, re-enables the dialog and shows the
   * localized error with the exception text; wizzard is not reset here.
   */
  public void fireIOException(IOException ex)
	{
    if(processBar != null) processBar.stopProcessingBar();
    this.setEnabled(true);
    showErrorMessage("GuiCommWizzardIOExcMess","GuiCommWizzardIOExcFram", ex);
  }

  /**
   * Same handling as fireIOException, with the texts for a serial connection failure.
   */
  public void fireSerialConnectionException(SerialConnectionException ex)
	{
    if(processBar != null) processBar.stopProcessingBar();
    this.setEnabled(true);
    showErrorMessage("GuiCommWizzardSerialExcMess","GuiCommWizzardSerialExcFram", ex);
  }

//*************************************************************************************************************
//*Interface ModemInfoThreadEndInterface
//*************************************************************************************************************
  public void fireModemInfoThreadEnd(GSMModem modem)
	{
		// Called when the modem query ends: it stops the progress bar and waits up to one second
		// for its thread, then waits up to 500 ms for the query thread. Both references are
		// cleared so a later click can start again. A null modem opens nothing; otherwise a
		// GuiModem is created with the modem, this dialog and true.
		if (processBar != null)
		{
			processBar.stopProcessingBar();
			try
      {
				// The reference is cleared in finally, so it is dropped even when the wait is
				// interrupted.
				processBar.join(1000);
      }
			catch(InterruptedException ex)
      {
      }
			finally
      {
				processBar = null;
      }
		}
		if (modemInfoThrad != null)
		{
      try
      {
			  modemInfoThrad.join(500);
      }
      catch(InterruptedException ex1)
      {
      }
      modemInfoThrad = null;
		}

		if (modem != null) new GuiModem(modem, this,true);
  }

  public void actionPerformedNoReadingUnitFound()
	{
    // Callback when no reading unit answered: it stops the progress bar, shows an empty port
    // selection, re-enables the dialog and informs the user.
    if (processBar != null)
    {
      processBar.stopProcessingBar();
    }

    // The empty string is set through the model, which accepts an object that is not in the list.
    // The box then fires item events, so unless the port baseline is empty the port change bit is
    // set. A later Drulo save stores the empty text as the port.
    if(commPort != null) commPort.getModel().setSelectedItem(new String(""));
		this.setEnabled(true);
    showMessage("GuiCommWizzardNoReadingUnitMess","GuiCommWizzardNoReadingunitFram",JOptionPane.INFORMATION_MESSAGE);
	}
}
