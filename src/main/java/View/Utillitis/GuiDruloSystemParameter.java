/*
 * Shows a fixed-size dialog where a device's calibration date, serial number, pressure sensor
 * value, measurement value count and eleven calibration values are entered and turned into a
 * DruloSystemParameter. setDrulo fills the widgets from the device's DruloSystemInfo, initFields
 * either resets them or restores the device values, and getDruloSystemParameter reads them back,
 * giving null on empty or unparsable input. Pressing the programming button sends that result,
 * with the device's port, to the FireDruloEventsInterface given to setDruloEvent and then closes
 * the dialog. Every text field and spinner gets its own instance of the same digit-only key
 * filter.
 */
package View.Utillitis;

import Model.Properties.ProgramProperties;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.Drulo.Drulo;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Acts as its own ActionListener for the programming, cancel and init buttons, and tells them
 * apart by event source.
 */
public class GuiDruloSystemParameter extends JDialog implements ActionListener {

	/**
	 * Fixed dialog width and height in pixels, used by jbInit both for setSize and for centring
	 * the dialog on the screen.
	 */
	private int sizex = 300;
	private int sizey = 400;
	/**
	 * Device whose info fills the form and whose port goes out with the parameters. It is null
	 * until setDrulo is called, and while it is null the programming button sends nothing and
	 * initFields always resets.
	 */
	private Drulo druloInfo;
	private JButton btProgramm, btChancel;
	private JLabel lbSerial, lbPressureSensor, lbPressureUnit, lbmeasureValues;
	private JTextField tfSerial, tfPressureSensor, tfMeasureValues;
	private JLabel dayLabel, monthLabel, yearLabel;
	/**
	 * The month spinner holds 1 to 12, one more than the zero-based Calendar.MONTH, so every
	 * transfer adds or subtracts one.
	 */
	private JSpinner dateDaySpinner, dateMonthSpinner,
			dateYearSpinner;
	/**
	 * The eleven calibration fields map in order to indexes 0 to 10 of the short array that
	 * setDrulo reads and getDruloSystemParameter builds.
	 */
	private JTextField tfKalival1, tfKalival2, tfKalival3, tfKalival4, tfKalival5, tfKalival6,
	tfKalival7, tfKalival8, tfKalival9, tfKalival10, tfKalival11;
	// Panel
	private JPanel buttonPanel, centerPan, datePanel, infoPanel, kalieValues;
	// Font
	private Font systemFont;
	/**
	 * Point size for systemFont, set to 16 in jbInit before the font is created.
	 */
	private int FONT_SIZE;
	// Button
	private JButton initButton;

	/**
	 * Receiver of the assembled parameters; if it is never set, the programming button only closes
	 * the dialog.
	 */
	private FireDruloEventsInterface druloEvent;

	/**
	 * Each of the four constructors passes its owner and modality to JDialog and builds the
	 * widgets with jbInit. A build failure is logged through the ProgramProperties singleton and
	 * not thrown, so the caller still receives a dialog object.
	 */
	public GuiDruloSystemParameter() {
		super();
		try {
			jbInit();
			this.druloInfo = null;
		} catch (Exception ex) {
			ProgramProperties.getInstance().loggException(
					"GuiDruloSystemParameter GuiDruloSystemParameter Methode",
					ex);
		}
	}

	public GuiDruloSystemParameter(Frame owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
			this.druloInfo = null;
		} catch (Exception ex) {
			ProgramProperties.getInstance().loggException(
					"GuiDruloSystemParameter GuiDruloSystemParameter Methode",
					ex);
		}
	}

	public GuiDruloSystemParameter(Dialog owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
			this.druloInfo = null;
		} catch (Exception ex) {
			ProgramProperties.getInstance().loggException(
					"GuiDruloSystemParameter GuiDruloSystemParameter Methode",
					ex);
		}
	}

	public GuiDruloSystemParameter(Window owner,
			Dialog.ModalityType modalityType) {
		super(owner, modalityType);
		try {
			jbInit();
			this.druloInfo = null;
		} catch (Exception ex) {
			ProgramProperties.getInstance().loggException(
					"GuiDruloSystemParameter GuiDruloSystemParameter Methode",
					ex);
		}
	}
	
	/**
	 * Must be set before the programming button is pressed, because actionPerformed reads this
	 * field only at that moment.
	 */
	public void setDruloEvent(FireDruloEventsInterface druloEvent) {
		this.druloEvent = druloEvent;
	}

	/**
	 * Stores the device first, so a later programming press or init press uses it even when its
	 * info is null; with a null device or null info the widgets stay unchanged. Example: a
	 * calibration date with Calendar.DATE 7 and Calendar.MONTH 2 puts 7 and 3 into the day and
	 * month spinners.
	 */
	public void setDrulo(Drulo systemInfo) {
		this.druloInfo = systemInfo;
		if (druloInfo == null || druloInfo.getDruloInfo() == null)
			return;
		// Any exception is swallowed, for example a year outside the year spinner's range from
		// 2000 to ten years ahead, which the spinner model rejects; widgets after the failing step
		// keep their previous contents.
		try {
			DruloSystemInfo sysInfo = druloInfo.getDruloInfo();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(sysInfo.getKalibrationDate());
			dateDaySpinner.setValue(cal.get(Calendar.DATE));
			dateMonthSpinner.setValue(cal.get(Calendar.MONTH) + 1);
			dateYearSpinner.setValue(cal.get(Calendar.YEAR));
			tfSerial.setText(String
					.valueOf(sysInfo.getSerialnumber()));
			tfPressureSensor.setText(String.valueOf(sysInfo.getPressure()));
			tfMeasureValues.setText(String.valueOf(sysInfo.getMeasurementValueCount()));
			
			// Only a non-null array changes the eleven fields. Each field shows the value at its
			// index, or "0" when the array is shorter: with three values, fields 1 to 3 show them
			// and fields 4 to 11 show 0, and values past index 10 are not shown.
			short[] werte = sysInfo.getKaliValue();
			if(werte != null) {
				if(werte.length > 0)
					tfKalival1.setText(String.valueOf( werte[0]));
				else tfKalival1.setText("0");
				if(werte.length > 1)
					tfKalival2.setText(String.valueOf( werte[1]));
				else tfKalival2.setText("0");
				if(werte.length > 2)
					tfKalival3.setText(String.valueOf( werte[2]));
				else tfKalival3.setText("0");
				if(werte.length > 3)
					tfKalival4.setText(String.valueOf( werte[3]));
				else tfKalival4.setText("0");
				if(werte.length > 4)
					tfKalival5.setText(String.valueOf( werte[4]));
				else tfKalival5.setText("0");
				if(werte.length > 5)
					tfKalival6.setText(String.valueOf( werte[5]));
				else tfKalival6.setText("0");
				if(werte.length > 6)
					tfKalival7.setText(String.valueOf( werte[6]));
				else tfKalival7.setText("0");
				if(werte.length > 7)
					tfKalival8.setText(String.valueOf( werte[7]));
				else tfKalival8.setText("0");
				if(werte.length > 8)
					tfKalival9.setText(String.valueOf( werte[8]));
				else tfKalival9.setText("0");
				if(werte.length > 9)
					tfKalival10.setText(String.valueOf( werte[9]));
				else tfKalival10.setText("0");
				if(werte.length > 10)
					tfKalival11.setText(String.valueOf( werte[10]));
				else tfKalival11.setText("0");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds every widget, panel and layout; each constructor calls it before any other method can
	 * run, and the other methods use the widgets without null checks.
	 */
	private void jbInit() throws Exception {
		this.FONT_SIZE = 16;
		// The dialog's own font may be null at this point, so a bold Arial font is used then;
		// otherwise family and style are kept and only the size becomes 16.
		this.systemFont = this.getFont();

		if (systemFont == null)
			systemFont = new Font("ARIAL", Font.BOLD, FONT_SIZE);
		else
			systemFont = new Font(systemFont.getFamily(), systemFont.getStyle(), FONT_SIZE);

		// The current date here serves only to compute the upper bound of the year spinner.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());

		// ButtonPanel
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// The programming and cancel buttons both report to actionPerformed, which tells them
		// apart by source.
		btProgramm = new JButton("Programmieren");
		btProgramm.addActionListener(this);
		btChancel = new JButton("Abbrechen");
		btChancel.addActionListener(this);
		buttonPanel.add(btProgramm);
		buttonPanel.add(btChancel);
		// ControlPanel
		centerPan = new JPanel(new BorderLayout());
		centerPan.setBorder(BorderFactory.createEtchedBorder());
		// DatePanel
		datePanel = new JPanel(new GridBagLayout());
		datePanel.setBorder(BorderFactory.createTitledBorder("Kalibrierungsdatum"));
		dayLabel = new JLabel("Tag");
		monthLabel = new JLabel("Monat");
		yearLabel = new JLabel("Jahr");

		// Spinners start at day 1, month 1 and year 2000, so a dialog without a device shows that
		// date until setDrulo or initFields changes it.
		dateDaySpinner = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
		dateDaySpinner.addKeyListener(getNumberControlKeyAdapter());
		dateDaySpinner.setFont(systemFont);
		dateMonthSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 12, 1));
		dateMonthSpinner.addKeyListener(getNumberControlKeyAdapter());
		dateMonthSpinner.setFont(systemFont);
		// Years run from 2000 up to ten years past the current year, so the upper bound moves with
		// the system clock at each construction.
		int year = cal.get(Calendar.YEAR);
		year += 10;
		dateYearSpinner = new JSpinner(new SpinnerNumberModel(2000, 2000, year, 1));
		dateYearSpinner.addKeyListener(getNumberControlKeyAdapter());
		dateYearSpinner.setFont(systemFont);
		// The pattern "#" shows the year without a grouping separator, so four digits appear with
		// no comma inside.
		dateYearSpinner.setEditor(new JSpinner.NumberEditor(dateYearSpinner, "#"));

		// Each row of the three GridBag panels ends with a cell whose gridwidth is REMAINDER,
		// which makes the next add start a new row. The same constraints object is reused, so a
		// field set for one cell stays in effect for later cells unless it is set again.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 0, 0);
		c.weightx = 1.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		datePanel.add(dayLabel, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		datePanel.add(monthLabel, c);

		c.insets = new Insets(5, 5, 0, 10);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		datePanel.add(yearLabel, c);

		c.insets = new Insets(5, 10, 5, 0);
		c.weightx = 1.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		datePanel.add(dateDaySpinner, c);

		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		datePanel.add(dateMonthSpinner, c);

		c.insets = new Insets(5, 5, 5, 10);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		datePanel.add(dateYearSpinner, c);

		centerPan.add(datePanel, BorderLayout.NORTH); 
		// Center
		infoPanel = new JPanel(new GridBagLayout());
		infoPanel.setBorder(BorderFactory.createTitledBorder("Drulodaten"));
		
		// Only these captions and the input fields use systemFont; the unit label and the three
		// date labels keep the default font.
		lbSerial = new JLabel("Seriennummer: ");
		lbSerial.setFont(systemFont); 
		tfSerial = new JTextField();
		tfSerial.setFont(systemFont); 
		tfSerial.addKeyListener(getNumberControlKeyAdapter());
		
		lbPressureSensor = new JLabel("Drucksensor: ");
		lbPressureSensor.setFont(systemFont); 
		lbPressureUnit = new JLabel("mBar");
		tfPressureSensor = new JTextField();
		tfPressureSensor.setFont(systemFont); 
		tfPressureSensor.addKeyListener(getNumberControlKeyAdapter());
		
		lbmeasureValues = new JLabel("Messwerte: ");
		lbmeasureValues.setFont(systemFont); 
		tfMeasureValues = new JTextField();
		tfMeasureValues.setFont(systemFont); 
		tfMeasureValues.addKeyListener(getNumberControlKeyAdapter());

		// In the info rows the captions and the right-hand cells have weightx 0, so any extra
		// width goes to the text field in the middle.
		c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 0, 0);
		c.weightx = 0.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbSerial, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(tfSerial, c);

		c.insets = new Insets(5, 5, 0, 10);
		c.weightx = 0.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		// An empty label fills the last cell so the serial row ends like the pressure row, which
		// has its unit label there.
		infoPanel.add(new JLabel(""), c);

		c.insets = new Insets(5, 10, 0, 0);
		c.weightx = 0.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbPressureSensor, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(tfPressureSensor, c);
		
		c.insets = new Insets(5, 5, 0, 10);
		c.weightx = 0.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbPressureUnit, c);
		
		c.insets = new Insets(5, 10, 5, 0);
		c.weightx = 0.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbmeasureValues, c);

		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(tfMeasureValues, c);

		c.insets = new Insets(5, 5, 5, 10);
		c.weightx = 0.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		infoPanel.add(new JLabel(""), c);

		// The info panel takes the centre of centerPan, between the date panel above and the
		// calibration panel below.
		centerPan.add(infoPanel, BorderLayout.CENTER);
		// Southern
		kalieValues = new JPanel(new GridBagLayout());
		kalieValues.setBorder(BorderFactory.createTitledBorder("Kalidaten"));

		tfKalival1 = new JTextField();
		tfKalival1.setFont(systemFont); 
		tfKalival1.addKeyListener(getNumberControlKeyAdapter());
		tfKalival2 = new JTextField();
		tfKalival2.setFont(systemFont); 
		tfKalival2.addKeyListener(getNumberControlKeyAdapter());
		tfKalival3 = new JTextField();
		tfKalival3.setFont(systemFont); 
		tfKalival3.addKeyListener(getNumberControlKeyAdapter());
		tfKalival4 = new JTextField();
		tfKalival4.setFont(systemFont); 
		tfKalival4.addKeyListener(getNumberControlKeyAdapter());
		tfKalival5 = new JTextField();
		tfKalival5.setFont(systemFont); 
		tfKalival5.addKeyListener(getNumberControlKeyAdapter());
		tfKalival6 = new JTextField();
		tfKalival6.setFont(systemFont); 
		tfKalival6.addKeyListener(getNumberControlKeyAdapter());
		tfKalival7 = new JTextField();
		tfKalival7.setFont(systemFont); 
		tfKalival7.addKeyListener(getNumberControlKeyAdapter());
		tfKalival8 = new JTextField();
		tfKalival8.setFont(systemFont); 
		tfKalival8.addKeyListener(getNumberControlKeyAdapter());
		tfKalival9 = new JTextField();
		tfKalival9.setFont(systemFont); 
		tfKalival9.addKeyListener(getNumberControlKeyAdapter());
		tfKalival10 = new JTextField();
		tfKalival10.setFont(systemFont); 
		tfKalival10.addKeyListener(getNumberControlKeyAdapter());
		tfKalival11 = new JTextField();
		tfKalival11.setFont(systemFont); 
		tfKalival11.addKeyListener(getNumberControlKeyAdapter());
		
		initButton = new JButton("init");
		initButton.addActionListener(this);
		
		// The eleven calibration fields fill three rows: fields 1 to 4, fields 5 to 8, then fields
		// 9 to 11 followed by the init button, which ends the last row.
		c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 0, 0);
		c.weightx = 1.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival1, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival2, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival3, c);

		c.insets = new Insets(5, 5, 0, 10);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival4, c);
		
		c.insets = new Insets(5, 10, 0, 0);
		c.weightx = 1.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival5, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival6, c);

		c.insets = new Insets(5, 5, 0, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival7, c);

		c.insets = new Insets(5, 5, 0, 10);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival8, c);
		
		c.insets = new Insets(5, 10, 5, 0);
		c.weightx = 1.0;
		c.gridwidth = 21;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival9, c);

		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival10, c);

		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival11, c);

		c.insets = new Insets(5, 5, 5, 10);
		c.weightx = 1.0;
		c.gridheight = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		kalieValues.add(initButton, c);

		centerPan.add(kalieValues, BorderLayout.SOUTH);

		this.setLayout(new BorderLayout());
		// Form panels go to the centre and the programming and cancel buttons to the bottom of the
		// content pane.
		this.getContentPane().add(centerPan, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Closing through the window frame disposes the dialog, as the cancel button does, and
		// sends nothing.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		this.setSize(sizex, sizey);
		this.setResizable(false);
		// Centres the dialog using the fixed size: on a 1920 by 1080 screen the top-left corner
		// lands at 960 - 150 = 810 and 540 - 200 = 340.
		this.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2)
				- (sizex / 2),
				(Toolkit.getDefaultToolkit().getScreenSize().height / 2)
						- (sizey / 2));
	}

	/**
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btChancel)
			dispose();
		if (e.getSource() == btProgramm) {
			// Parameters are sent only when both an event target and a device are set and the form
			// reads back without error. In every case this button then closes the dialog, so input
			// that does not read back is dropped without a message.
			if(this.druloEvent != null && druloInfo != null) {
				DruloSystemParameter druSystemParam = getDruloSystemParameter();
				if(druSystemParam != null)
					druloEvent.actionPreformedSetDruloSystemParameter(druSystemParam, druloInfo.getPort());
			}
			dispose();
		}
		// The init button keeps the dialog open and changes the fields through initFields.
		if(e.getSource() == initButton)
			initFields();
	}

	/**
	 * Liest die Felder ein und erzeugt daraus die Systemparameter.
	 * 
	 * @return Systemparameter oder null bei leeren oder ungültigen Eingaben
	 */
	private DruloSystemParameter getDruloSystemParameter() {

		// initialisieren
		int serial = 0;
		// Defaults stay in place when a later step returns early; a calibration field left empty
		// keeps 0 at its index in the array.
		int pressure = 0;
		int measureVals = 0;
		Date kaliDate = new Date();
		short[] kalieValues = new short[11];

		// Serial, pressure and measurement count are required, and an empty one returns null. They
		// are parsed without trimming, so spaces around the digits also lead to null, as does any
		// calibration value outside the short range of -32768 to 32767.
		try {
			// Lesen Datum
			int year = ((Integer) dateYearSpinner.getValue()).intValue();
			int month = ((Integer) dateMonthSpinner.getValue()).intValue();
			int day = ((Integer) dateDaySpinner.getValue()).intValue();

			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			// The month is turned back into Calendar's zero-based form and the time fixed at
			// 00:00:01.000: spinner values 15 and 3 give day 15 of Calendar month 2.
			// GregorianCalendar is lenient by default, so day 31 in month 4 rolls over to day 1 of
			// month 5.
			cal.set(year, month - 1, day, 0, 0, 1);
			cal.set(Calendar.MILLISECOND, 0);
			kaliDate = cal.getTime();

			// Serialnummer
			if (tfSerial.getText().trim().equals(""))
				return null;
			else
				serial = Integer.parseInt(tfSerial.getText());
				
			// Drucksensor
			if (tfPressureSensor.getText().trim().equals(""))
				return null;
			else
				pressure = Integer.parseInt(tfPressureSensor.getText());
			
			// Messwerte
			if (tfMeasureValues.getText().trim().equals(""))
				return null;
			else
				measureVals = Integer.parseInt(tfMeasureValues.getText());

			// Kalieinträge
			if (!tfKalival1.getText().trim().equals(""))
				kalieValues[0] = Short.parseShort(tfKalival1.getText());

			// Calibration fields are optional; only non-blank ones are parsed, and each goes to
			// the index matching its field number minus one.
			if (!tfKalival2.getText().trim().equals(""))
				kalieValues[1] = Short.parseShort(tfKalival2.getText());
			
			if (!tfKalival3.getText().trim().equals(""))
				kalieValues[2] = Short.parseShort(tfKalival3.getText());
			
			if (!tfKalival4.getText().trim().equals(""))
				kalieValues[3] = Short.parseShort(tfKalival4.getText());

			if (!tfKalival5.getText().trim().equals(""))
				kalieValues[4] = Short.parseShort(tfKalival5.getText());
			
			if (!tfKalival6.getText().trim().equals(""))
				kalieValues[5] = Short.parseShort(tfKalival6.getText());
			
			if (!tfKalival7.getText().trim().equals(""))
				kalieValues[6] = Short.parseShort(tfKalival7.getText());

			if (!tfKalival8.getText().trim().equals(""))
				kalieValues[7] = Short.parseShort(tfKalival8.getText());
			
			if (!tfKalival9.getText().trim().equals(""))
				kalieValues[8] = Short.parseShort(tfKalival9.getText());

			if (!tfKalival10.getText().trim().equals(""))
				kalieValues[9] = Short.parseShort(tfKalival10.getText());
			
			if (!tfKalival11.getText().trim().equals(""))
				kalieValues[10] = Short.parseShort(tfKalival11.getText());

			// Rückgabewert
			return new DruloSystemParameter((short) 15, serial, pressure, kaliDate, kalieValues, measureVals);
		} catch (Exception ex) {
			// A null result tells actionPerformed to send nothing.
			return null;
		}

	}

	//EventHandler
	private KeyAdapter getNumberControlKeyAdapter() {
		// A new listener is returned on each call. A typed character passes when Integer.parseInt
		// accepts it alone as a number, which covers the digits; backspace and delete also pass.
		// Any other character, a minus sign included, causes a beep and is consumed so the
		// component does not insert it.
		return new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				try {
					String s = "" + e.getKeyChar();
					Integer.parseInt(s);
				} catch (NumberFormatException ex) {
					if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE
							&& e.getKeyChar() != KeyEvent.VK_DELETE) {
						Toolkit.getDefaultToolkit().beep();
						e.consume();
					}
				}
			}
		};
	}

	/**
	 * With no device, or a device whose info is null, it always resets: the date becomes today's
	 * day and month one year ahead, and the measurement count and all calibration values become 0.
	 * Serial and pressure fields are never changed here.
	 */
	private void initFields() {
		if (this.druloInfo == null || druloInfo.getDruloInfo() == null) {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			dateDaySpinner.setValue((int) cal.get(Calendar.DATE));
			dateMonthSpinner.setValue((int) cal.get(Calendar.MONTH) + 1);
			// One year ahead: a current day 10 and month 5 show as 10, 5 and the current year plus
			// one, which still lies below the spinner's upper bound.
			dateYearSpinner.setValue((int) cal.get(Calendar.YEAR) + 1);
			tfMeasureValues.setText("0");
			tfKalival1.setText("0");
			tfKalival2.setText("0");
			tfKalival3.setText("0");
			tfKalival4.setText("0");
			tfKalival5.setText("0");
			tfKalival6.setText("0");
			tfKalival7.setText("0");
			tfKalival8.setText("0");
			tfKalival9.setText("0");
			tfKalival10.setText("0");
			tfKalival11.setText("0");
		} else {
			// With a device, repeated init presses alternate: if the spinners still show the
			// device's calibration date the fields are reset, otherwise setDrulo restores the
			// device values, so a second press undoes a reset.
			DruloSystemInfo sysInfo = this.druloInfo.getDruloInfo();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(sysInfo.getKalibrationDate());
			int day = ((Integer) dateDaySpinner.getValue()).intValue();
			int month = ((Integer) dateMonthSpinner.getValue()).intValue();
			// Only day, month and year are compared; the time of day in the device's calibration
			// date plays no part.
			int year = ((Integer) dateYearSpinner.getValue()).intValue();

			// Datum unverändert: auf neue Kalibrierung zurücksetzen, sonst Gerätewerte wiederherstellen
			if (day == cal.get(Calendar.DATE)
					&& month == cal.get(Calendar.MONTH) + 1
					&& year == cal.get(Calendar.YEAR)) {
				cal = new GregorianCalendar();
				cal.setTime(new Date());
				dateDaySpinner.setValue((int) cal.get(Calendar.DATE));
				dateMonthSpinner.setValue((int) cal.get(Calendar.MONTH) + 1);
				dateYearSpinner.setValue((int) cal.get(Calendar.YEAR) + 1);
				tfMeasureValues.setText("0");
				tfKalival1.setText("0");
				tfKalival2.setText("0");
				tfKalival3.setText("0");
				tfKalival4.setText("0");
				tfKalival5.setText("0");
				tfKalival6.setText("0");
				tfKalival7.setText("0");
				tfKalival8.setText("0");
				tfKalival9.setText("0");
				tfKalival10.setText("0");
				tfKalival11.setText("0");
			} else
				setDrulo(this.druloInfo);
		}

	}

}
