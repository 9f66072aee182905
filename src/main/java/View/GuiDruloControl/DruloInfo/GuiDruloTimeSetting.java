/*
 * Shows a small window where the user sets a date and a time of day for one port, then sends the
 * combined value to a FireDruloEventsInterface callback. The constructors store the port, callback
 * and software version, then call jbInit, which builds the layout with both buttons disabled.
 * setDate loads a date into the controls, enables the buttons and shows the frame, so the user can
 * only confirm after it has run. The PC-time checkbox switches the controls between the current
 * clock time and the date given to setDate. OK and cancel both call clear and then dispose the
 * frame.
 */
package View.GuiDruloControl.DruloInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import View.Calendar.SpinnerDateNumberModel;
import View.GuiDruloControl.FireDruloEventsInterface;
import View.Utillitis.Calendar.DateCoosingField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class GuiDruloTimeSetting extends JFrame implements ActionListener {

	private JPanel mainPanel;

	private JPanel discriptionPanel;

	private JPanel buttonPanel;

	private JLabel date;

	private JLabel time;

	private int sizex = 350;

	private int sizey = 250;

	private JButton okButton;

	private JButton chancelButton;

	/**
	 * Starts at -1, which actionPerformed treats as unset: a value is sent only when port is above
	 * -1.
	 */
	private int port = -1;

	private FireDruloEventsInterface view = null;

	/**
	 * Created unselected and hidden, and never added to a panel; its state picks the last boolean
	 * passed to actionPreformedSetDruloTime on OK.
	 */
	private JCheckBox allLogger;

	private JCheckBox setPcTime;

	/**
	 * Date last passed to setDate, kept so that unticking the PC-time box can restore it after
	 * resetDate overwrote the controls.
	 */
	private Date tempLoggerdate;

	private int druloSoftwareVersion;



	private JSpinner hourSpinner;

	/**
	 * The models of this spinner and of secondSpinner are each given the spinner of the next
	 * larger unit.
	 */
	private JSpinner minitSpinner;

	private JSpinner secondSpinner;

	private Font systemFont;

	/**
	 * Size used for every font built in jbInit, whether the frame font was found or the bold Times
	 * fallback was used.
	 */
	private int FONT_SIZE = 16;

	private DateCoosingField datePicker;


	public GuiDruloTimeSetting(int port, FireDruloEventsInterface view, int druloSoftwareVersion) throws HeadlessException {
		super();

		this.port = port;
		this.view = view;
		this.druloSoftwareVersion = druloSoftwareVersion;
		// Any exception from jbInit is logged and swallowed, so the frame still exists but holds
		// only the components built before the failure.
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloSettings GuiDruloSettings Methode",ex);
		}
	}

	public GuiDruloTimeSetting(GraphicsConfiguration gc, int port, FireDruloEventsInterface view, int druloSoftwareVersion) {
		super(gc);

		this.port = port;
		this.view = view;
		this.druloSoftwareVersion = druloSoftwareVersion;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloSettings GuiDruloSettings Methode",ex);
		}
	}

	public GuiDruloTimeSetting(String title, int port, FireDruloEventsInterface view, int druloSoftwareVersion)
	throws HeadlessException {
		super(title);

		this.port = port;
		this.view = view;
		this.druloSoftwareVersion = druloSoftwareVersion;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloSettings GuiDruloSettings Methode",ex);
		}
	}

	public GuiDruloTimeSetting(String title, GraphicsConfiguration gc, int port, FireDruloEventsInterface view, int druloSoftwareVersion) {
		super(title, gc);

		this.port = port;
		this.view = view;
		this.druloSoftwareVersion = druloSoftwareVersion;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloSettings GuiDruloSettings Methode",ex);
		}
	}


	/**
	 * Loads the date, for example 14:05:09 gives hour 14, minute 5 and second 9, and opens the
	 * dialog ready for input; the buttons stay disabled until this is called.
	 */
	public void setDate(Date druloDate) {
		tempLoggerdate = druloDate;

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(tempLoggerdate);
		hourSpinner.setValue(new Integer(cal.get(GregorianCalendar.HOUR_OF_DAY)));
		minitSpinner.setValue(new Integer(cal.get(GregorianCalendar.MINUTE)));
		secondSpinner.setValue(new Integer(cal.get(GregorianCalendar.SECOND)));
		datePicker.setCurrentDate(druloDate);
		okButton.setEnabled(true);
		chancelButton.setEnabled(true);
		setVisible(true);
	}

	/**
	 * Same control update as setDate, but it does not touch tempLoggerdate, the buttons or
	 * visibility, so toggling the PC-time box never loses the stored date.
	 */
	private void resetDate(Date druloDate) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(druloDate);
		hourSpinner.setValue(new Integer(cal.get(GregorianCalendar.HOUR_OF_DAY)));
		minitSpinner.setValue(new Integer(cal.get(GregorianCalendar.MINUTE)));
		secondSpinner.setValue(new Integer(cal.get(GregorianCalendar.SECOND)));
		datePicker.setCurrentDate(druloDate);
	}

	/**
	 * Das Frame, samt aller Sub-Panels wird hier grafisch aufgebaut.
	 */
	private void jbInit() throws Exception {
		// Keeps the family and style of the frame font but forces FONT_SIZE; falls back to bold
		// Times when the frame reports no font.
		systemFont = this.getFont();
		if(systemFont == null){
			systemFont = new Font("Times", Font.BOLD, FONT_SIZE);
		}else{
			systemFont = new Font(systemFont.getFamily(), systemFont.getStyle(), FONT_SIZE);
		}
		this.setTitle(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsFrameTitel"));
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// The constructor text is replaced at once by the language lookup, so it shows only if the
		// lookup returns it.
		okButton = new JButton("Speichern");
		okButton.setText(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsOkButton"));
		chancelButton = new JButton("Abbrechen");
		chancelButton.setText(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsChancelButton"));

		buttonPanel.add(okButton);
		buttonPanel.add(chancelButton);
		
		discriptionPanel = new JPanel(new GridBagLayout());
		date = new JLabel("Datum: ");
		date.setFont(systemFont);
		date.setText(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsDateLabel"));


		time = new JLabel("Zeit: ");
		time.setFont(systemFont);
		time.setText(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsTimeLabel"));

		allLogger = new JCheckBox("Logger Synchronisieren");
		allLogger.setText(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsCheckBoxText"));
		allLogger.setSelected(false);

		setPcTime = new JCheckBox("PC Zeit übernehmen");
		setPcTime.setFont(systemFont);
		setPcTime.setSelected(false);
		setPcTime.setText(Model.Language.LocationTransform.getInstance().getLangKey("GuiDruloSettingsSetPcTime"));
		// The spinners and the date picker start at the current clock time; setDate later replaces
		// these values.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		hourSpinner = new JSpinner(new SpinnerNumberModel(cal.get(GregorianCalendar.HOUR_OF_DAY), 0,23,1));	
		hourSpinner.setFont(systemFont);
		minitSpinner = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.MINUTE), 0,59,1,hourSpinner));
		minitSpinner.setFont(systemFont);
		secondSpinner = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.SECOND),0,59,1,minitSpinner));
		secondSpinner.setFont(systemFont);

		Locale curLoc = LocationTransform.getInstance().getCurrentLocal();
		datePicker = new DateCoosingField(curLoc, cal.getTime());
		datePicker.setFont(systemFont);

		// One row holding the label, the picker, and a blank label with weightx 1 that soaks up
		// extra width so the first two stay at the left.
		JPanel datePan = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(20,15,0,0);
		gbc.weightx = 0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		datePan.add(date,gbc);
		gbc.insets = new Insets(20,15,0,0);
		gbc.weightx = 0;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		datePan.add(datePicker,gbc);
		gbc.insets = new Insets(20,0,0,15);
		gbc.weightx = 1;
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		datePan.add(new JLabel(" "),gbc);

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		discriptionPanel.add(datePan,gbc);


		JPanel timePanel= new JPanel(new GridBagLayout());

		// Three rows in a four-column grid: unit headers over columns 1 to 3 above an empty cell,
		// then the time label and the three spinners, then the checkbox. gbc is reused from here
		// on, so weightx 1 and fill carry over to every later cell and gridwidth 4 applies only to
		// the last one.
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(20,15,0,10);
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(new JLabel(),gbc);

		gbc.insets = new Insets(20,0,0,10);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		String tmp = Model.Language.LocationTransform.getInstance().getLangValue("GuiDruloHourLabel","Std.");

		timePanel.add(new JLabel(tmp,JLabel.CENTER),gbc);

		gbc.insets = new Insets(20,0,0,10);
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		tmp = Model.Language.LocationTransform.getInstance().getLangValue("GuiDruloMinuteLabel","Min.");
		timePanel.add(new JLabel(tmp,JLabel.CENTER),gbc);

		gbc.insets = new Insets(20,0,0,15);
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		tmp = Model.Language.LocationTransform.getInstance().getLangValue("GuiDruloSecondLabel","Sek.");
		timePanel.add(new JLabel(tmp,JLabel.CENTER),gbc);

		gbc.insets = new Insets(5,15,0,10);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(time,gbc);

		gbc.insets = new Insets(5,0,0,10);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(hourSpinner,gbc);

		gbc.insets = new Insets(5,0,0,10);
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(minitSpinner,gbc);

		gbc.insets = new Insets(5,0,0,15);
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(secondSpinner,gbc);

		gbc.insets = new Insets(20,15,0,15);
		gbc.gridwidth = 4;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(setPcTime,gbc);

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		discriptionPanel.add(timePanel,gbc);

		mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(discriptionPanel, BorderLayout.CENTER);

		mainPanel.add(buttonPanel,BorderLayout.SOUTH);

		this.getContentPane().add(mainPanel);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(sizex,sizey);

		// Centres the fixed 350 by 250 frame, for example on a 1920 by 1080 screen the top-left
		// corner lands at 785, 415.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - sizex/2,
				Toolkit.getDefaultToolkit().getScreenSize().height/2 - sizey/2);
		this.setResizable(false);

		okButton.addActionListener(this);
		chancelButton.addActionListener(this);
		setPcTime.addActionListener(this);

		// Disabled here and enabled only by setDate, so the user cannot confirm or cancel before a
		// date has been loaded.
		okButton.setEnabled(false);
		chancelButton.setEnabled(false);
		allLogger.setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {

		// The three checks are separate ifs, not else-ifs, but each event has one source, so at
		// most one branch runs.
		if (e.getSource() == okButton) {
			Date result = getChoosenDate3();
			if (result != null) {
				// The last boolean tells the callback whether the sync checkbox was ticked; the
				// two calls differ only in that flag.
				if(view != null && port > -1) {
					if(allLogger.isSelected()){
						view.actionPreformedSetDruloTime(result, port,druloSoftwareVersion,true);
					}else{
						view.actionPreformedSetDruloTime(result, port, druloSoftwareVersion,false);
					}

				}else{
					view.fireNullPointerException(new NullPointerException("Port was not be set!"));
				}
			}else{
				view.fireNullPointerException(new NullPointerException("Time could not be set, becaus it was null"));
			}

			// The frame is cleared and disposed after OK whatever the outcome, so each instance is
			// used for at most one save.
			clear();
			this.dispose();
		}

		if (e.getSource() == chancelButton) {
			clear();
			this.dispose();
		}

		if (e.getSource() == setPcTime) {
			// Ticking shows the current clock time; unticking goes back to the stored date, and
			// does nothing if setDate was never called.
			if(setPcTime.isSelected()){
				Date d = new Date();
				resetDate(d);
			}else{
				if(tempLoggerdate != null){
					resetDate(tempLoggerdate);
				}
			}
		}
	}




	/**
	 * Liest das Datum und die Zeit-Spinner aus und gibt das daraus gebildete Datum zurück.
	 * @return das gewählte Datum oder null bei einem Fehler
	 */
	private Date getChoosenDate3(){


		// The day comes from the picker and the hour, minute and second from the spinners, with
		// milliseconds set to zero; for example a picked day with spinners at 8, 30 and 0 gives
		// 08:30:00.000 on that day. Any exception, such as a null picker date or a spinner value
		// that is not an Integer, makes the method return null instead.
		try {
			Date date = datePicker.getCurrentDate();
			GregorianCalendar cal2 = new GregorianCalendar();
			cal2.setTime(date);

			Integer intHour = (Integer)hourSpinner.getValue();
			Integer minHour = (Integer)minitSpinner.getValue();
			Integer secHour = (Integer)secondSpinner.getValue();

			cal2.set(GregorianCalendar.HOUR_OF_DAY,intHour);
			cal2.set(GregorianCalendar.MINUTE, minHour);
			cal2.set(GregorianCalendar.SECOND, secHour);
			cal2.set(GregorianCalendar.MILLISECOND, 0);
			return cal2.getTime();

		} catch (Exception ex) {
		}

		return null;
	}

	/**
	 * Detaches the OK and cancel listeners so that late clicks cannot send again, then removes the
	 * child components; the setPcTime listener stays attached.
	 */
	public void clear() {
		okButton.removeActionListener(this);
		chancelButton.removeActionListener(this);
		removeAll();
	}

	/**
	 * Port given at construction; it never changes afterwards.
	 */
	public int getPort() {
		return port;
	}

}
