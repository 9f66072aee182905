/*
 * A dialog that lets the user pick a date plus an hour, minute and second, and hands the result to
 * a registered listener as a mobile phone event. The caller registers the receiver with
 * setActionEvent and then calls setDate. setDate loads the given date into the date picker and
 * spinners, enables the two buttons and shows the dialog. The PC-time checkbox switches the fields
 * between the current clock and the date given to setDate. Saving merges the picker's day with the
 * spinner values and sends the result with command 500; cancelling detaches the button listeners
 * and closes without sending anything.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.IO.MobilePhoneEvent;
import Model.com.GSM.IO.MobilePhoneEventsInterface;

import View.Calendar.SpinnerDateNumberModel;
import View.Utillitis.Calendar.DateCoosingField;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

public class GuiDruloGsmTimeSetting extends JDialog implements ActionListener{
	/**
	 * Process command set on the event sent when the save button is pressed; the chosen date
	 * travels as the single entry of the event's result objects.
	 */
	public final static int MOB_PHON_COMMAND_WRITE_MODEM_TIME_FROM_GUI = 500;
	
	private JPanel mainPanel;

	private JPanel discriptionPanel;
	private JPanel buttonPanel;
	private JLabel date;
	private JLabel time;	

	private int sizex = 255;
	private int sizey = 220;

	private JButton okButton;
	private JButton chancelButton;
	private JCheckBox allLogger;
	
	private JCheckBox setPcTime;

	/**
	 * Date last passed to setDate, restored into the fields when the PC-time box is unchecked;
	 * while it is null, unchecking the box changes nothing.
	 */
	private Date tempLoggerdate;
	/**
	 * Receiver of the save event; when it is null, pressing save only closes the dialog.
	 */
	private MobilePhoneEventsInterface actionEvent;

	private JSpinner hourSpinner;
	private JSpinner minitSpinner;
	private JSpinner secondSpinner;
	private DateCoosingField datePicker;
	
	private Font systemFont;
	private int FONT_SIZE = 14;


	/**
	 * Every constructor builds the widgets through jbInit and only logs a failure, so a dialog can
	 * exist with some fields still null.
	 */
	public GuiDruloGsmTimeSetting() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTimeSetting GuiDruloGsmTimeSetting Methode",ex);
		}
	}

	public GuiDruloGsmTimeSetting(Frame owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTimeSetting GuiDruloGsmTimeSetting Methode",ex);
		}
	}

	public GuiDruloGsmTimeSetting(Dialog owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTimeSetting GuiDruloGsmTimeSetting Methode",ex);
		}
	}
	
	
	public GuiDruloGsmTimeSetting(Window owner, ModalityType modalityType) {
		super(owner, modalityType);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTimeSetting GuiDruloGsmTimeSetting Methode",ex);
		}
	}

	/**
	 * Call this before showing the dialog, because jbInit leaves both buttons disabled and only
	 * this method enables them. The time fields are read in the default time zone, so a date at
	 * 14:05:09 local time sets the spinners to 14, 5 and 9. When the dialog is modal, setVisible
	 * blocks until it closes.
	 */
	public void setDate(Date druloDate) {
		tempLoggerdate = druloDate;
		okButton.setEnabled(true);
		chancelButton.setEnabled(true);
		datePicker.setCurrentDate(druloDate);
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(tempLoggerdate);
		hourSpinner.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
		minitSpinner.setValue(new Integer(cal.get(Calendar.MINUTE)));
		secondSpinner.setValue(new Integer(cal.get(Calendar.SECOND)));
		setVisible(true);
	}

	private void jbInit() throws Exception {
		
		// Keeps the dialog's font family and style but forces size 14; Times bold 14 is the
		// fallback when no font is set yet.
		systemFont = getFont();
		if(systemFont == null){
			systemFont = new Font("Times", Font.BOLD, FONT_SIZE);
		}else{
			systemFont = new Font(systemFont.getFamily(), systemFont.getStyle(), FONT_SIZE);
		}
		
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okButton = new JButton("Speichern");
		okButton.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsOkButton"));
		chancelButton = new JButton("Abbrechen");
		chancelButton.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsChancelButton"));
		buttonPanel.add(okButton);
		buttonPanel.add(chancelButton);
		discriptionPanel = new JPanel(new GridBagLayout());
		date = new JLabel("Datum: ");
		date.setFont(systemFont);
		date.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsDateLabel"));
		time = new JLabel("Zeit: ");
		time.setFont(systemFont);
		time.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsTimeLabel"));
		
		allLogger = new JCheckBox("Logger Synchronisieren");
		allLogger.setFont(systemFont);
		allLogger.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsCheckBoxText"));
		allLogger.setSelected(false);
		setPcTime = new JCheckBox("PC Zeit übernehmen");
		setPcTime.setFont(systemFont);
		setPcTime.setSelected(false);
		setPcTime.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsSetPcTime"));
		

		
		// The fields start at the current time until setDate overwrites them.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		Locale curLoc = LocationTransform.getInstance().getCurrentLocal();
		datePicker = new DateCoosingField(curLoc, cal.getTime());
		datePicker.setFont(systemFont);
		
		hourSpinner = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY),0,23,1));
		hourSpinner.setFont(systemFont);

		// The minute and second models each receive the spinner to their left, while the hour
		// spinner uses a plain 0 to 23 number model.
		minitSpinner = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE),0,59,1,hourSpinner));
		minitSpinner.setFont(systemFont);

		secondSpinner = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND),0,59,1,minitSpinner));
		secondSpinner.setFont(systemFont);

		JPanel datePan = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(20, 15, 0, 0);
		gbc.weightx = 0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		datePan.add(date, gbc);
		gbc.insets = new Insets(20, 15, 0, 0);
		gbc.weightx = 0;
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		datePan.add(datePicker, gbc);
		gbc.insets = new Insets(20, 0, 0, 15);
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
		discriptionPanel.add(datePan, gbc);

		JPanel timePanel = new JPanel(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(20, 15, 0, 10);
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(new JLabel(), gbc);
		gbc.insets = new Insets(20, 0, 0, 10);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		String tmp = LocationTransform.getInstance().getLangValue("GuiDruloHourLabel", "Std.");
		timePanel.add(new JLabel(tmp, JLabel.CENTER), gbc);
		gbc.insets = new Insets(20, 0, 0, 10);
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		tmp = LocationTransform.getInstance().getLangValue("GuiDruloMinuteLabel", "Min.");
		timePanel.add(new JLabel(tmp, JLabel.CENTER), gbc);
		gbc.insets = new Insets(20, 0, 0, 15);
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		tmp = LocationTransform.getInstance().getLangValue("GuiDruloSecondLabel", "Sek.");
		timePanel.add(new JLabel(tmp, JLabel.CENTER), gbc);
		gbc.insets = new Insets(5, 15, 0, 10);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(time, gbc);
		gbc.insets = new Insets(5, 0, 0, 10);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(hourSpinner, gbc);

		gbc.insets = new Insets(5, 0, 0, 10);
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(minitSpinner, gbc);

		gbc.insets = new Insets(5, 0, 0, 15);
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(secondSpinner, gbc);

		
		gbc.insets = new Insets(20, 15, 0, 15);
		gbc.gridwidth = 4;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.BOTH;
		timePanel.add(setPcTime, gbc);

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		discriptionPanel.add(timePanel, gbc);

		mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(discriptionPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Centers a 255 by 220 box rather than the packed size. On a 1920 by 1080 screen the
		// corner lands at 960 - 127 = 833 and 540 - 110 = 430.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -sizex / 2,
								Toolkit.getDefaultToolkit().getScreenSize().height / 2 -sizey / 2);
		setResizable(false);

		okButton.addActionListener(this);
		chancelButton.addActionListener(this);
		setPcTime.addActionListener(this);
		// Both buttons stay disabled until setDate runs, so nothing can be saved or cancelled
		// before a date is loaded.
		okButton.setEnabled(false);
		chancelButton.setEnabled(false);
		pack();
		allLogger.setVisible(false);

	}

	/**
	 * Detaches the two button listeners and calls removeAll on the dialog; the checkbox listener
	 * stays attached. Cancel calls this before dispose.
	 */
	public void clear(){
		okButton.removeActionListener(this);
		chancelButton.removeActionListener(this);
		this.removeAll();
	}

	public void actionPerformed(ActionEvent e) {
		// Checking the box loads the current PC clock. Unchecking it restores the date from
		// setDate, if there is one.
		if (e.getSource() == setPcTime ) {
			if (setPcTime.isSelected()) {
				Date d = new Date();
				resetDate(d);
			}
			else if (tempLoggerdate != null) {
				resetDate(tempLoggerdate);
			}
		}

		if (e.getSource() == chancelButton) {
			clear();
			dispose();
		}
		if (e.getSource() == okButton) {
			
			// Without a receiver nothing is sent, but the dialog still closes below.
			if(actionEvent != null){
				// This can be null if reading the fields failed, and it is sent as it is.
				Date resDate = getChoosenDate3();
				Object[] res = {resDate};
			
				MobilePhoneEvent event = new MobilePhoneEvent(this);
				event.setProcessCommand(MOB_PHON_COMMAND_WRITE_MODEM_TIME_FROM_GUI);
				event.setResultObjects(res);
				actionEvent.mobilePhoneAction(event);
			}
			// Unlike cancel, this path does not call clear, so the listeners stay attached.
			dispose();
		}
	}

	public void setActionEvent(MobilePhoneEventsInterface actionEvent) {
		this.actionEvent = actionEvent;
	}


	private Date getChoosenDate2(Date date,Date time) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		GregorianCalendar cal2 = new GregorianCalendar();
		cal2.setTime(time);
		int hour = cal2.get(Calendar.HOUR_OF_DAY);
		int min = cal2.get(Calendar.MINUTE);
		int sec = cal2.get(Calendar.SECOND);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, sec);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Refills the spinners and date picker from a date without touching tempLoggerdate, the
	 * buttons or the dialog's visibility.
	 */
	private void resetDate(Date druloDate) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(druloDate);
		hourSpinner.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
		minitSpinner.setValue(new Integer(cal.get(Calendar.MINUTE)));
		secondSpinner.setValue(new Integer(cal.get(Calendar.SECOND)));
		datePicker.setCurrentDate(druloDate);
	}
	

	
	/**
	 * Takes the day, month and year from the picker and replaces the time of day with the spinner
	 * values, with milliseconds zeroed. For example, spinners at 14, 5 and 9 give that day at
	 * 14:05:09.000 in the default time zone. Any exception, such as a null picker date or a
	 * spinner value that is not an Integer, yields null.
	 */
	private Date getChoosenDate3() {
		try {
			Date date = datePicker.getCurrentDate();
			GregorianCalendar cal2 = new GregorianCalendar();
			cal2.setTime(date);
			Integer intHour = (Integer) hourSpinner.getValue();
			Integer minHour = (Integer) minitSpinner.getValue();
			Integer secHour = (Integer) secondSpinner.getValue();

			cal2.set(Calendar.HOUR_OF_DAY, intHour.intValue());
			cal2.set(Calendar.MINUTE, minHour.intValue());
			cal2.set(Calendar.SECOND, secHour.intValue());
			cal2.set(Calendar.MILLISECOND, 0);

			return cal2.getTime();
		}
		catch (Exception ex) {
			return null;
		}
	}

}
