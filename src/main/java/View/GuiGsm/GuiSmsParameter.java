/*
 * Shows a fixed-size dialog that edits a GsmAlertParameter in place: a monitoring window given by
 * a start and an end date with hour and minute, an interval value and an error count, three phone
 * numbers and eleven text fields. Every constructor stores the parameter and the connection info
 * and then runs jbInit. jbInit builds three titled panels and a button row, copies the parameter's
 * values into the widgets through parseSmsParameterObject, centres the dialog and shows it. The
 * save button makes actionPerformed call setSmsParameterToObject, which writes every widget back
 * into the same object inside a transaction of the program-wide PersistenceManager and then
 * disposes the dialog. The cancel button only disposes it, and nothing is returned to the caller.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmAlertParameter;

import View.Calendar.SpinnerDateNumberModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.jdo.PersistenceManager;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

public class GuiSmsParameter extends JDialog implements ActionListener {
    //StartZeit
    private JLabel statDateLabel;
    private JLabel endDateLabel;
    /**
     * The start and the end of the monitoring window each use three spinners: a date spinner whose
     * model holds a full Date, plus separate hour and minute spinners. On save only the day of the
     * date spinner survives, because setSmsParameterToObject overwrites hour and minute and clears
     * seconds.
     */
    private JSpinner startTimeHour;
    private JSpinner startTimeMinute;
    private JSpinner startDateSpinner;
    private JSpinner endDateHour;
    private JSpinner endDateMinute;
    private JSpinner endDateSpinner;
    //Intervall
    private JLabel intervallLabel;
    /**
     * The interval and error-count fields hold plain text, and setSmsParameterToObject parses them
     * with new Integer. They must therefore contain only digits, with no spaces, when the user
     * saves.
     */
    private JTextField intertvallTextField;
    private JLabel anzahlIntervallLabel;
    private JTextField anzahlIntervallTextField;
    //Tel Nummer
    private JLabel userTelLabel;
    /**
     * Each phone-number field maps onto one String property of the parameter, and its text is
     * trimmed on save.
     */
    private JTextField userTelTextField;
    private JLabel pcTelLabel;
    private JTextField pcTelTextField;
    private JLabel emailTelLabel;
    private JTextField emailTelTextField;
    //Texte
    private JLabel userAlarmTextLabel;
    /**
     * Each of the eleven text fields below maps onto one String property of the parameter, and
     * each is trimmed on save. userTextDatumSpinner is a plain text field like the others.
     */
    private JTextField userAlarmTextTextField;
    private JLabel userAlarmTextEndeLabel;
    private JTextField userAlarmTextEndeTextField;
    private JLabel userTextAlarmNrLabel;
    private JTextField userTextAlarmNrTextField;
    private JLabel userTextDruckLabel;
    private JTextField userTextDruckTextField;
    private JLabel userLimitMinLabel;
    private JTextField userLimitMinTextField;
    private JLabel userLimitMaxLabel;
    private JTextField userLimitMaxTextField;
    private JLabel userTextDatumLabel;
    private JTextField userTextDatumSpinner;
    private JLabel userTextZeitLabel;
    private JTextField userTextZeitTextField;
    private JLabel userTextIoErrorLabel;
    private JTextField userTextIoErrorTextField;
    private JLabel emailTextLabel;
    private JTextField emailTextTextField;
    private JLabel emailAdressLabel;
    private JTextField emailAdressTextField;

    private JButton closeButton;
    private JButton saveButton;

    private JPanel footerPan;
    private JPanel centerPan;
    private JPanel topPan;

    /**
     * Dialog size in pixels. jbInit also uses these values to centre the dialog, so changing them
     * moves the dialog as well.
     */
    private int sizex = 400;
    private int sizey = 580;

    /**
     * Top inset of every row after the first in each panel. The first rows use a literal 5, so
     * both must change together to keep the spacing even.
     */
    private int vGap = 5;

    /**
     * Edited in place, because both parseSmsParameterObject and setSmsParameterToObject receive
     * this reference. It may be null: the dialog then shows defaults and a save writes nothing.
     */
    private GsmAlertParameter smsParameter;//SmsParameter Objekt das verändert werden kann
    /**
     * Read only once, for the title bar; null gives a title without a number.
     */
    private DruloGsmConnectionInfo tempConnectionInfo;//Info Objekt für die Titelleiste

    /**
     * Ownerless variant. Like every constructor, it assigns both fields before jbInit, because
     * jbInit reads them for the title and the initial values.
     */
    public GuiSmsParameter(GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            // The exception is logged and swallowed, so construction always returns, and the
            // caller gets a dialog even if building it failed partway.
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    /**
     * Variant with a Frame owner. The dialog is shown from inside jbInit, so the caller does not
     * call setVisible itself.
     */
    public GuiSmsParameter(Frame owner, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    /**
     * With modal true, setVisible(true) at the end of jbInit blocks until the dialog is disposed.
     * This constructor then returns only after the user has saved or cancelled, so the caller can
     * read the updated parameter right after it.
     */
    public GuiSmsParameter(Frame owner, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner, modal);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    /**
     * The title passed here is replaced, because jbInit always calls setTitle with the localized
     * prefix.
     */
    public GuiSmsParameter(Frame owner, String title, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner, title);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    public GuiSmsParameter(Frame owner, String title, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner, title, modal);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    /**
     * The Dialog-owner variants mirror the Frame ones. The same rules on title replacement and
     * modal blocking hold for each of them.
     */
    public GuiSmsParameter(Dialog owner, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    public GuiSmsParameter(Dialog owner, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner, modal);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    public GuiSmsParameter(Dialog owner, String title, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner, title);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    public GuiSmsParameter(Dialog owner, String title, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
        super(owner, title, modal);
        try {
            this.smsParameter = smsParameter;
            this.tempConnectionInfo = tempConnectionInfo;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiSmsParameter GuiSmsParameter Methode", ex);
        }
    }

    /**
     * Builds the UI in a fixed order: title, monitoring panel, phone panel, text panel, buttons;
     * it then fills the values, sizes the dialog and shows it. Values are loaded only after all
     * widgets exist, because parseSmsParameterObject writes into every field. setVisible comes
     * last so the dialog appears fully filled. Every visible text comes from LocationTransform,
     * with a German fallback as the second argument.
     */
    private void jbInit() throws Exception {
        //Titelleiste setzen
        String temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterFrameText","Modem Handynummer: ");
        // The title is the localized prefix followed by the modem's mobile number when connection
        // info is present, otherwise just the prefix.
        if(tempConnectionInfo != null)
            setTitle(temp + tempConnectionInfo.getMobileNumber());
        else
            setTitle(temp);
        setLayout(new BorderLayout());
        //init objects
        centerPan = new JPanel(new BorderLayout());
        footerPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
        topPan = new JPanel(new GridBagLayout());

        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterBorderOneText","Überwachungszeiten");
        topPan.setBorder(BorderFactory.createTitledBorder(temp));

        // The current time supplies the initial hour and minute of both start and end. Without
        // stored values, start and end are therefore identical, and the default SpinnerDateModel
        // also starts at the current moment.
        GregorianCalendar cal = new GregorianCalendar();
        //StartZeit beinhaltet die Aktuelle Zeit
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterStatDateLabel","Starzeit: ");
        statDateLabel = new JLabel(temp);
        startDateSpinner = new JSpinner(new SpinnerDateModel());
        // The editor shows only day, month and a two-digit year, but the model keeps the full Date
        // including the time of day. The visible time lives in the hour and minute spinners.
        JComponent editor = new JSpinner.DateEditor(startDateSpinner, "dd.MM.yy");
        startDateSpinner.setEditor(editor);
        // The hour range 0 to 23 with step 1 matches Calendar.HOUR_OF_DAY, so values read back can
        // go straight into cal.set.
        startTimeHour = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        // The minute model is a project class that receives the hour spinner as its last argument.
        // The end minute model is paired with the end hour spinner in the same way, so keep each
        // minute spinner paired with its own hour spinner.
        startTimeMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, startTimeHour));
        //Endzeit beinhaltet Aktuelle Zeit
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEndDateLabel","Endzeit: ");
        endDateLabel = new JLabel(temp);
        endDateSpinner = new JSpinner(new SpinnerDateModel());
        editor = new JSpinner.DateEditor(endDateSpinner, "dd.MM.yy");
        endDateSpinner.setEditor(editor);
        endDateHour = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        endDateMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, endDateHour));
        //Intervall Zeit
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterIntervallLabel","Intervallzeit: ");
        intervallLabel = new JLabel(temp);
        intertvallTextField = new JTextField();
        // The defaults 1 and 5 remain whenever parseSmsParameterObject skips the time block, so
        // saving without edits writes these numbers.
        intertvallTextField.setText("1");
        // Key listeners react only to typing. Text set through setText, as parseSmsParameterObject
        // does, never passes through them, so loaded values are not limited by these listeners.
        intertvallTextField.addKeyListener(new NumberKeyListener(10));
        //Fehler Anzahl
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterAnzahlIntervallLabel","Fehler Interv.: ");
        anzahlIntervallLabel = new JLabel(temp);
        anzahlIntervallTextField = new JTextField();
        anzahlIntervallTextField.setText("5");
        anzahlIntervallTextField.addKeyListener(new NumberKeyListener(10));
        //endobject init

        GridBagConstraints gbc = new GridBagConstraints();
        // Each row is built from shared constraints: a label with gridwidth 21 and weightx 1, then
        // fields with gridwidth 3, and the last component of a row uses REMAINDER to end it.
        // Because gbc is reused, every property set here carries over to later components unless
        // it is reassigned, so the order of adds matters.
        gbc.insets = new Insets(5, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(statDateLabel, gbc);//Starzeit Label

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(startDateSpinner, gbc);//Startdatum spinner

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(startTimeHour, gbc);//Startzeit spinner

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        // REMAINDER ends the start row, so the end label begins a new row. Without it, the end
        // widgets would continue on the same line.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(startTimeMinute, gbc);//Startzeit Minuten spinner

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(endDateLabel, gbc);//EndZeit Label

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(endDateSpinner, gbc);//EndDatum spinner

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(endDateHour, gbc);//EndZeit spinner

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(endDateMinute, gbc);//EndZeit Minuten spinner

        gbc.insets = new Insets(vGap, 20, 0, 20);
        gbc.weightx = 4.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        // The separator spans a whole row with 20-pixel side insets and divides the time rows from
        // the interval row.
        topPan.add(new JSeparator(JSeparator.HORIZONTAL), gbc);//Trennungsstrich

        // The last row of the panel gets a bottom inset of 5, leaving space above the panel
        // border. The phone and text panels repeat this on their last rows.
        gbc.insets = new Insets(vGap, 30, 5, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(intervallLabel, gbc);//Internvall Label

        gbc.insets = new Insets(vGap, 0, 5, 30);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(intertvallTextField, gbc);//Intervall textfeld

        gbc.insets = new Insets(vGap, 0, 5, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(anzahlIntervallLabel, gbc);//Label zum Eingeben wie oft Fehler auftreten dürfen

        gbc.insets = new Insets(vGap, 0, 5, 30);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        topPan.add(anzahlIntervallTextField, gbc);//textfeld fehler anzahl
        //endlayout
        //TelefonBuch
        JPanel telPanel = new JPanel(new GridBagLayout());
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterBorderTwoText","Telefonnummern");
        telPanel.setBorder(BorderFactory.createTitledBorder(temp));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTelLabel","Handy: ");
        userTelLabel = new JLabel(temp);
        userTelTextField = new JTextField();
        // All three phone fields get the same listener argument, 16, while the interval fields
        // above use 10.
        userTelTextField.addKeyListener(new NumberKeyListener(16));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterPcTelLabel","PC: ");
        pcTelLabel = new JLabel(temp);
        pcTelTextField = new JTextField();
        pcTelTextField.addKeyListener(new NumberKeyListener(16));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEmailTelLabel","E-Mail: ");
        emailTelLabel = new JLabel(temp);
        emailTelTextField = new JTextField();
        emailTelTextField.addKeyListener(new NumberKeyListener(16));
        // Fresh constraints for the phone panel keep settings from the monitoring layout out of
        // it. The same label-then-REMAINDER pattern gives one label and one field per row.
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        telPanel.add(userTelLabel, gbc);

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        telPanel.add(userTelTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        telPanel.add(pcTelLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        telPanel.add(pcTelTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 5, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        telPanel.add(emailTelLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 5, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        telPanel.add(emailTelTextField, gbc);
        //TelefonBuch Ende

        //Infotexte
        JPanel infoPan = new JPanel(new GridBagLayout());
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterBorderThreeText","Info-Texte");
        infoPan.setBorder(BorderFactory.createTitledBorder(temp));

        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserAlarmTextLabel","Alarm: ");
        userAlarmTextLabel = new JLabel(temp);
        userAlarmTextTextField = new JTextField();
        // The argument differs per field: 31 for the alarm, alarm-end, IO-error, e-mail text and
        // address fields; 16 for the alarm-number, pressure and limit fields; 11 for the date and
        // time text fields. Values loaded through setText bypass these listeners.
        userAlarmTextTextField.addKeyListener(new TextLengthKeyAdapter(31));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserAlarmTextEndeLabel","Alarmende: ");
        userAlarmTextEndeLabel = new JLabel(temp);
        userAlarmTextEndeTextField = new JTextField();
        userAlarmTextEndeTextField.addKeyListener(new TextLengthKeyAdapter(31));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextAlarmNrLabel","Alarmnum.: ");
        userTextAlarmNrLabel = new JLabel(temp);
        userTextAlarmNrTextField = new JTextField();
        userTextAlarmNrTextField.addKeyListener(new TextLengthKeyAdapter(16));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextDruckLabel","Druck: ");
        userTextDruckLabel = new JLabel(temp);
        userTextDruckTextField = new JTextField();
        userTextDruckTextField.addKeyListener(new TextLengthKeyAdapter(16));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserLimitMinLabel","Min-Limit: ");
        userLimitMinLabel = new JLabel(temp);
        userLimitMinTextField = new JTextField();
        userLimitMinTextField.addKeyListener(new TextLengthKeyAdapter(16));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserLimitMaxLabel","Max-Limit: ");
        userLimitMaxLabel  = new JLabel(temp);
        userLimitMaxTextField = new JTextField();
        userLimitMaxTextField.addKeyListener(new TextLengthKeyAdapter(16));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextDatumLabel","Datum: ");
        userTextDatumLabel = new JLabel(temp);
        userTextDatumSpinner = new JTextField();
        userTextDatumSpinner.addKeyListener(new TextLengthKeyAdapter(11));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextZeitLabel","Zeit: ");
        userTextZeitLabel = new JLabel(temp);
        userTextZeitTextField = new JTextField();
        userTextZeitTextField.addKeyListener(new TextLengthKeyAdapter(11));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextIoErrorLabel","IO-Fehler: ");
        userTextIoErrorLabel = new JLabel(temp);
        userTextIoErrorTextField = new JTextField();
        userTextIoErrorTextField.addKeyListener(new TextLengthKeyAdapter(31));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEmailTextLabel","Email Text: ");
        emailTextLabel = new JLabel(temp);
        emailTextTextField = new JTextField();
        emailTextTextField.addKeyListener(new TextLengthKeyAdapter(31));
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEmailAdresLabel","E-Mail Adresse: ");
        emailAdressLabel= new JLabel(temp);
        emailAdressTextField = new JTextField();
        emailAdressTextField.addKeyListener(new TextLengthKeyAdapter(31));

        //zusammensetzten
        gbc = new GridBagConstraints();
        // New constraints again, then eleven rows of label plus field. The last row has bottom
        // inset 5, like the other panels.
        gbc.insets = new Insets(5, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userAlarmTextLabel, gbc);

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userAlarmTextTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userAlarmTextEndeLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userAlarmTextEndeTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextAlarmNrLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextAlarmNrTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextDruckLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextDruckTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userLimitMinLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userLimitMinTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userLimitMaxLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userLimitMaxTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextDatumLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextDatumSpinner, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextZeitLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextZeitTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextIoErrorLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(userTextIoErrorTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 0, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(emailTextLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 0, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(emailTextTextField, gbc);

        gbc.insets = new Insets(vGap, 30, 5, 3);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(emailAdressLabel, gbc);

        gbc.insets = new Insets(vGap, 0, 5, 30);
        gbc.weightx = 3.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        infoPan.add(emailAdressTextField, gbc);

        //Infotext Ende
        //Save Button
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterSaveButton","Speichern");
        saveButton = new JButton(temp);
        //Close Button
        temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterCloseButton","Abbrechen");
        closeButton = new JButton(temp);

        //Buttons zu Listener hinzufügen
        saveButton.addActionListener(this);
        // Both buttons share this dialog as their listener. actionPerformed tells them apart by
        // comparing the event source with these fields, so the fields must hold the very instances
        // added to the footer.
        closeButton.addActionListener(this);

        //Buttons dem Footer Panel hinzufügen
        footerPan.add(saveButton);
        footerPan.add(closeButton);

        //CenterPanel vorbereiten
        centerPan.add(telPanel, BorderLayout.NORTH);//Phonebook
        // The phone panel sits at the top of the centre area and the text panel takes the
        // remaining height. The monitoring panel sits north of the content pane.
        centerPan.add(infoPan, BorderLayout.CENTER);//Infotext

        //Components dem ContentPane hinzufügen
        getContentPane().add(topPan, BorderLayout.NORTH);
        getContentPane().add(centerPan, BorderLayout.CENTER);
        getContentPane().add(footerPan, BorderLayout.SOUTH);

        // With a null parameter or missing times, the widgets keep the defaults set above.
        parseSmsParameterObject(smsParameter);

        //FrameVoreinstellungen
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // DISPOSE_ON_CLOSE makes closing through the window frame act like cancel, so nothing is
        // written.
        setSize(sizex, sizey);
        setResizable(false);
        // Centres the dialog using the screen size the toolkit reports. On a 1920 by 1080 screen,
        // x = 960 - 200 = 760 and y = 540 - 290 = 250.
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2 - (sizex / 2)), (Toolkit.getDefaultToolkit().getScreenSize().height / 2 - (sizey / 2)));
        // For a modal dialog this call blocks until dispose, which means inside the constructor.
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Save writes the widgets into the parameter and then disposes. If writing throws, for
        // example on a non-numeric interval, the exception leaves this method before dispose and
        // the dialog stays open with the user's input.
        if (e.getSource() == saveButton)//speicherbutton gedrückt
        {
            setSmsParameterToObject(smsParameter);//SmsParameter Objekt füllen
            dispose();//Fenster schliessen
        }
        // Cancel disposes without touching the parameter, so all edits in the widgets are lost.
        if (e.getSource() == closeButton)//Schliesse ohne sich zu ändern
        {
            dispose();//Fenster ohne ändern schliessen
        }
    }

    /**
     * Methode um das SmsParameter Objekt auszulesen
     *
     * @param smsParameter
     */
    public void parseSmsParameterObject(GsmAlertParameter smsParameter) {
        // Returns with the widgets untouched when the parameter or either time is null. A
        // parameter missing a time therefore shows neither its times nor its phone numbers and
        // texts.
        if (smsParameter != null && smsParameter.getStartTime() != null && smsParameter.getStopTime() != null)//nicht null
        {
            // Times, interval and error count load only when start is strictly before stop. Equal
            // or reversed times keep the current-time defaults and the values 1 and 5, while phone
            // numbers and texts are still loaded below.
            if (smsParameter.getStartTime().before(smsParameter.getStopTime()))//Starttime vor Stoptime
            {
                //Starttime parsen
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(smsParameter.getStartTime());

                // The date spinner receives the full start Date. Only its day matters on save,
                // since hour and minute come from the separate spinners.
                startDateSpinner.getModel().setValue(cal.getTime());
                // HOUR_OF_DAY is always 0 to 23, which lies inside the hour model's range.
                startTimeHour.getModel().setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
                startTimeMinute.getModel().setValue(new Integer(cal.get(Calendar.MINUTE)));

                //Stoptime parsen
                cal.setTime(smsParameter.getStopTime());

                // The calendar is reused for the stop time. setTime replaces its whole instant, so
                // nothing from the start time carries over.
                endDateSpinner.getModel().setValue(cal.getTime());
                endDateHour.getModel().setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
                endDateMinute.getModel().setValue(new Integer(cal.get(Calendar.MINUTE)));

                //Intervalltime parsen
                intertvallTextField.setText(new Integer(smsParameter.getIntervallTime()).toString());
                // Both numbers are shown as decimal text so that setSmsParameterToObject can parse
                // them back with new Integer.
                anzahlIntervallTextField.setText(new Integer(smsParameter.getIoErrorItervall()).toString());
            }
            //TelefonNummern setzten
            userTelTextField.setText(smsParameter.getUserTelNumber());
            pcTelTextField.setText(smsParameter.getPcTelNumber());
            emailTelTextField.setText(smsParameter.getEmailTelNumber());
            //Texte setzen
            userAlarmTextTextField.setText(smsParameter.getUserTextAlarm());
            // A null string from any of these getters leaves the field empty, since
            // JTextField.setText accepts null.
            userAlarmTextEndeTextField.setText(smsParameter.getUserTextAlarmEnde());
            userTextAlarmNrTextField.setText(smsParameter.getUserTextAlarmNumber());
            userTextDruckTextField.setText(smsParameter.getUserTextDruck());
            userLimitMinTextField.setText(smsParameter.getLimitMin());
            userLimitMaxTextField.setText(smsParameter.getLimitMax());
            userTextDatumSpinner.setText(smsParameter.getUserTextDatum());
            userTextZeitTextField.setText(smsParameter.getUserTextZeit());
            userTextIoErrorTextField.setText(smsParameter.getUserTextIoError());
            emailTextTextField.setText(smsParameter.getEmailText());
            emailAdressTextField.setText(smsParameter.getEmailAdresse());

        }
    }

    /**
     * Methode um die Parameter des SmsParameter Objekts zu aktualisieren
     *
     * @param smsParameter
     */
    public void setSmsParameterToObject(GsmAlertParameter smsParameter) {
        // Does nothing for a null parameter. Otherwise it begins a transaction on the shared
        // PersistenceManager before any setter runs, so every change below happens inside that
        // transaction.
        if (smsParameter != null) {
            PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();//Transaction beginnen
            // begin is outside the try, so if it throws, the finally block and its rollback are
            // skipped.
            pm.currentTransaction().begin();
            // Every setter runs before commit. If any of them throws, commit is not reached,
            // finally rolls back the still-active transaction, and the exception propagates to
            // actionPerformed.
            try {

            GregorianCalendar cal = new GregorianCalendar();
            // The day comes from the date spinner; then hour and minute overwrite its time of day,
            // and seconds and milliseconds are cleared. A spinner value at 14:27:33.120 with hour
            // 8 and minute 15 becomes 08:15:00.000 on the same day.
            cal.setTime((Date) startDateSpinner.getModel().getValue());
            cal.set(Calendar.HOUR_OF_DAY, ((Integer) startTimeHour.getModel().getValue()).intValue());
            cal.set(Calendar.MINUTE, ((Integer) startTimeMinute.getModel().getValue()).intValue());
            cal.set(Calendar.SECOND, 0);//Sekunden löschen
            cal.set(Calendar.MILLISECOND, 0);
            smsParameter.setStartTime(cal.getTime());

            // A fresh calendar builds the stop time the same way. Start and stop are not compared
            // here, so a stop before start is stored as entered, and parseSmsParameterObject will
            // then ignore both on the next open.
            cal = new GregorianCalendar();
            cal.setTime((Date) endDateSpinner.getModel().getValue());
            cal.set(Calendar.HOUR_OF_DAY, ((Integer) endDateHour.getModel().getValue()).intValue());
            cal.set(Calendar.MINUTE, ((Integer) endDateMinute.getModel().getValue()).intValue());
            cal.set(Calendar.SECOND, 0);//Sekunden löschen
            cal.set(Calendar.MILLISECOND, 0);

            smsParameter.setStopTime(cal.getTime());

            // new Integer parses the raw, untrimmed text. An empty field, spaces or any non-digit
            // throw NumberFormatException, which stops the save after both times were already set
            // on the object.
            smsParameter.setIntervallTime(new Integer(intertvallTextField.getText()));
            smsParameter.setIoErrorItervall(new Integer(anzahlIntervallTextField.getText()));
            //Telefonnummern setzten
            smsParameter.setUserTelNumber(userTelTextField.getText().trim());
            // Trimming means leading or trailing spaces typed by the user are never stored.
            smsParameter.setPcTelNumber(pcTelTextField.getText().trim());
            smsParameter.setEmailTelNumber(emailTelTextField.getText().trim());

            //Texte setzen
            smsParameter.setUserTextAlarm(userAlarmTextTextField.getText().trim());
            smsParameter.setUserTextAlarmEnde(userAlarmTextEndeTextField.getText().trim());
            smsParameter.setUserTextAlarmNumber(userTextAlarmNrTextField.getText().trim());
            smsParameter.setUserTextDruck(userTextDruckTextField.getText().trim());
            smsParameter.setLimitMin(userLimitMinTextField.getText().trim());
            smsParameter.setLimitMax(userLimitMaxTextField.getText().trim());
            smsParameter.setUserTextDatum(userTextDatumSpinner.getText().trim());
            smsParameter.setUserTextZeit(userTextZeitTextField.getText().trim());
            smsParameter.setUserTextIoError(userTextIoErrorTextField.getText().trim());
            smsParameter.setEmailText(emailTextTextField.getText().trim());
            smsParameter.setEmailAdresse(emailAdressTextField.getText().trim());
            //Ende setzten
            pm.currentTransaction().commit();
            // Reached only after a successful commit.
            pm.refreshAll();
            } finally {
                // isActive is true here only when commit was not reached, so a successful save
                // never triggers the rollback.
                if (pm.currentTransaction().isActive())
                    pm.currentTransaction().rollback();
            }
        }
    }
}
