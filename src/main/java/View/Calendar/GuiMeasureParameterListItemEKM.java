/*
 * Shows a Swing dialog for entering or editing one DruloMeasuredParameterListEKM entry: start and
 * end time, alarm limits, monitoring interval, storage interval, averaging and measurement count.
 * Every constructor stores the start date and/or callback, builds the widgets in jbInit,
 * optionally fills them from an existing entry through parseDruloMeasuredParameterListEKM, and
 * then calls setVisible(true), so a modal variant returns only after the dialog has closed. On
 * Accept, isDatesValid and isLimitValit gate getDruloMeasuredParameterListEKM, whose result
 * reaches the caller through fireLiteItemResult and the
 * ActionPerformedAddParameterListItemInterface callback. Closing a dialog that was opened on an
 * existing entry reports that entry back unchanged. startDate is shared state: it is read while
 * the widgets are built, replaced when an entry is loaded and rewritten when the result is
 * assembled.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The dialog is its own ActionListener, so the Accept and Close buttons and the permanent checkbox
 * all go through actionPerformed, which tells them apart by event source.
 */
public class GuiMeasureParameterListItemEKM
            extends JDialog implements ActionListener {
  private JButton close;
  private JButton accept;

  private JLabel dateLabel;
  private JLabel measureDateLabel;

  private JLabel startTimeLabel;
  private JLabel endDateLabel;
  private JLabel measurementCountLabel;
  private JLabel intervallLabel;
  private JLabel saveIntervallLabel;
  private JLabel minLimitLabel;
  private JLabel maxLinitLabel;

  private JSpinner startTimeHour;
  private JSpinner startTimeMinute;
  private JSpinner endDateHour;
  private JSpinner endDateMinute;
  private JSpinner measurementCountSpinner;

  private JComboBox intervallComboBox;
  private JSpinner saveIntervallSpinner;
  private JSpinner minLimitSpinner;
  private JSpinner maxLimitSpinner;
  private JRadioButton middelYesRadioButton;
  private JRadioButton middelNoRadioButton;
  private ButtonGroup rButtonGroup;
  private JCheckBox messPermaChBo;

  private JPanel buttonPanel;
  private JPanel headerPanel;
  private JPanel spinnerPanel;
  /**
   * Day of the start time. It is null while jbInit runs in the item-taking constructors, so there
   * the header starts blank and the spinners start at the current time until an entry is parsed.
   */
  private Date startDate;

  /**
   * Interval choices in seconds, written with a comma as the decimal separator.
   * getIntValueFromString and parseDruloMeasuredParameterListEKM convert between these texts and
   * tenths of a second, so the texts must keep this form.
   */
  private String[] combobixObj;
  /**
   * Receiver of results. Several constructors never set it, and while it is null
   * fireLiteItemResult reports nothing.
   */
  private ActionPerformedAddParameterListItemInterface actionView;
  private Font systemFont;
  /**
   * Point size forced onto the dialog's font in jbInit, whatever family and style are kept.
   */
  private final int FONT_SIZE = 20;

  /**
   * Fixed size passed to setSize and used in jbInit to centre the window on the screen.
   */
  private int sizex = 420;
  private int sizey = 500;
  private DateCoosingField endDateSpinner;
  /**
   * Entry given to a constructor for editing. It is non-null only after
   * parseDruloMeasuredParameterListEKM, and then it is sent back unchanged when the dialog is
   * closed.
   */
  private DruloMeasuredParameterListEKM reloadedListItem;


  /**
   * Opens the dialog for a new entry on the given day with no callback, so Accept validates and
   * closes without reporting anything. Exceptions during building are logged instead of thrown.
   */
  public GuiMeasureParameterListItemEKM(Date date) {
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  /**
   * Same as the date-only form, but a valid Accept hands the assembled entry to actionView.
   */
  public GuiMeasureParameterListItemEKM(Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  /**
   * Edit variant. jbInit runs before startDate is known, and afterwards the widgets are
   * overwritten from item. With a null item, startDate becomes the current time, but the header
   * label was already built blank.
   */
  public GuiMeasureParameterListItemEKM(ActionPerformedAddParameterListItemInterface
                                        actionView,
                                        DruloMeasuredParameterListEKM item) {
    try {
      this.actionView = actionView;
      jbInit();
      if (item != null)
        parseDruloMeasuredParameterListEKM(item);
      else
        startDate = new Date();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Frame owner, Date date) {
    super(owner);
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Frame owner, Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    super(owner);
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Frame owner,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView,
                                        DruloMeasuredParameterListEKM item) {
    super(owner);
    try {
      this.actionView = actionView;
      jbInit();
      if (item != null)
        parseDruloMeasuredParameterListEKM(item);
      else
        startDate = new Date();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance()
              .loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  /**
   * With modal set to true, setVisible blocks, so this constructor returns only after the dialog
   * is disposed.
   */
  public GuiMeasureParameterListItemEKM(Frame owner, boolean modal,
                                        Date date) {
    super(owner, modal);
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Frame owner, boolean modal,
                                        Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    super(owner, modal);
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Frame owner, boolean modal,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView,
                                        DruloMeasuredParameterListEKM item) {
    super(owner, modal);
    try {
      this.actionView = actionView;
      jbInit();
      if (item != null)
        parseDruloMeasuredParameterListEKM(item);
      else
        startDate = new Date();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Dialog owner, Date date) {
    super(owner);
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Dialog owner, Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    super(owner);
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Dialog owner,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView,
                                        DruloMeasuredParameterListEKM item) {
    super(owner);
    try {
      this.actionView = actionView;
      jbInit();
      if (item != null)
        parseDruloMeasuredParameterListEKM(item);
      else
        startDate = new Date();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Dialog owner, boolean modal,
                                        Date date) {
    super(owner, modal);
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Dialog owner, boolean modal,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView,
                                        DruloMeasuredParameterListEKM item) {
    super(owner, modal);
    try {
      this.actionView = actionView;
      jbInit();
      if (item != null)
        parseDruloMeasuredParameterListEKM(item);
      else
        startDate = new Date();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Dialog owner, boolean modal,
                                        Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    super(owner, modal);
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  /**
   * Window-owner variants behave like the Frame and Dialog ones; only the owner type passed to
   * JDialog differs.
   */
  public GuiMeasureParameterListItemEKM(Window owner, Date date) {
    super(owner);
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Window owner, Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    super(owner);
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  /**
   * The ModalityType decides whether setVisible blocks before the constructor returns.
   */
  public GuiMeasureParameterListItemEKM(Window owner,
                                        ModalityType modalityType, Date date) {
    super(owner, modalityType);
    try {
      startDate = date;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  public GuiMeasureParameterListItemEKM(Window owner,
                                        ModalityType modalityType, Date date,
                                        ActionPerformedAddParameterListItemInterface
                                        actionView) {
    super(owner, modalityType);
    try {
      startDate = date;
      this.actionView = actionView;
      jbInit();
      setVisible(true);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().
              loggException(
              "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode",
              ex);
    }
  }

  /**
   * Builds every widget and panel, lays them out and installs the window listener. It reads only
   * startDate, and it must run before parseDruloMeasuredParameterListEKM, which writes into the
   * widgets it creates.
   */
  private void jbInit() throws Exception {
    systemFont = getFont();
    // Keeps the family and style of the dialog's font but forces FONT_SIZE. It falls back to bold
    // Times when the dialog has no font.
    if (systemFont == null)
      systemFont = new Font("Times", Font.BOLD, FONT_SIZE);
    else {
      String family = systemFont.getFamily();
      int style = systemFont.getStyle();
      systemFont = new Font(family, style, FONT_SIZE);
    }

    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    String s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemAcceptButton", "Übernehmen");
    accept = new JButton(s);
    accept.addActionListener(this);
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemCloseButton", "Schließen");
    close = new JButton(s);
    close.addActionListener(this);
    buttonPanel.add(accept);
    buttonPanel.add(close);

    headerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMDateLabel", "Datum: ");
    measureDateLabel = new JLabel(s);
    measureDateLabel.setFont(systemFont);

    // The header shows only the day, for example 05.03.2021 style dd.MM.yyyy. A null startDate
    // leaves it blank.
    SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy");
    if (startDate != null)
      dateLabel = new JLabel(" " + form.format(startDate));
    else
      dateLabel = new JLabel(" ");
    dateLabel.setFont(systemFont);

    headerPanel.add(measureDateLabel);
    headerPanel.add(dateLabel);

    spinnerPanel = new JPanel(new GridBagLayout());
    GregorianCalendar cal = new GregorianCalendar();
    // The time spinners start at startDate's hour and minute, or at the current time when
    // startDate is null.
    if (startDate != null)
      cal.setTime(startDate);
    else
      cal.setTime(new Date());
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemstartTimeLabel",
            "Starzeit: ");
    startTimeLabel = new JLabel(s);
    startTimeLabel.setFont(systemFont);
    startTimeHour = new JSpinner(new SpinnerNumberModel(cal.get(
            Calendar.HOUR_OF_DAY), 0, 23, 1));
    startTimeHour.setFont(systemFont);
    // The minute spinner's model receives the hour spinner, which couples the two through
    // SpinnerDateNumberModel. The end spinners are built the same way.
    startTimeMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(
            Calendar.MINUTE), 0, 59, 1, startTimeHour));
    startTimeMinute.setFont(systemFont);
    // The end defaults to one hour after the start. Because cal rolls over, a start of 23:30 gives
    // an end of 00:30 and an end date chooser on the next day.
    cal.add(Calendar.HOUR_OF_DAY, 1);
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemmeasuredCountLabel",
            "Endzeit: ");
    endDateLabel = new JLabel(s);
    endDateLabel.setFont(systemFont);
    endDateHour = new JSpinner(new SpinnerNumberModel(cal.get(
            Calendar.HOUR_OF_DAY), 0, 23, 1));
    endDateHour.setFont(systemFont);
    endDateMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(
            Calendar.MINUTE), 0, 59, 1, endDateHour));
    endDateMinute.setFont(systemFont);
    // The end date chooser is created in the locale reported by LocationTransform and starts on
    // cal's day after the one-hour shift.
    Locale curLoc = LocationTransform.getInstance().getCurrentLocal();
    endDateSpinner = new DateCoosingField(
            curLoc, cal.getTime());
    endDateSpinner.setFont(systemFont);

    JPanel countPan = new JPanel(new GridBagLayout());
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMBorder1",
            "Messungen");
    countPan.setBorder(BorderFactory.createTitledBorder(s));
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMmeaCountLabel",
            "Anzahl: ");
    measurementCountLabel = new JLabel(s);
    measurementCountLabel.setFont(systemFont);
    // The spinner allows counts from 1 to 40. Ticking the permanent checkbox replaces the count
    // with 255 in actionPerformed.
    measurementCountSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 40, 1));
    measurementCountSpinner.setFont(systemFont);
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMpermaCb", "permanent");
    messPermaChBo = new JCheckBox(s);
    messPermaChBo.addActionListener(this);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 5, 0, 0);
    gbc.weightx = 1.0d;
    gbc.fill = GridBagConstraints.BOTH;
    countPan.add(measurementCountLabel, gbc);
    gbc.insets = new Insets(0, 0, 0, 5);
    gbc.weightx = 1.0d;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    countPan.add(measurementCountSpinner, gbc);
    gbc.insets = new Insets(0, 5, 2, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    countPan.add(new JLabel(), gbc);
    gbc.insets = new Insets(0, 0, 2, 5);
    gbc.weightx = 1.0d;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    countPan.add(messPermaChBo, gbc);

    JPanel intervallPan = new JPanel(new GridBagLayout());
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMBorder2",
            "Überwachungsintervall in Sekunden");
    intervallPan.setBorder(BorderFactory.createTitledBorder(s));
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMIntervallLabel",
            "Intervall: ");
    intervallLabel = new JLabel(s);
    intervallLabel.setFont(systemFont);
    combobixObj = new String[] {
            "10", "9", "8", "7", "6", "5", "4", "3", "2", "1",
            "0,9", "0,8", "0,7", "0,6", "0,5",
            "0,4", "0,3", "0,2", "0,1"
    };
    // The first entry, 10 seconds, is preselected; getDruloMeasuredParameterListEKM turns it into
    // 100.
    intervallComboBox = new JComboBox(combobixObj);

    gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 5, 5, 0);
    gbc.weightx = 0.5;
    gbc.fill = GridBagConstraints.BOTH;
    intervallPan.add(intervallLabel, gbc);
    gbc.insets = new Insets(0, 0, 5, 5);
    gbc.weightx = 1.0d;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    intervallPan.add(intervallComboBox, gbc);

    JPanel speicherIntervallPan = new JPanel(new GridBagLayout());
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMBorder3",
            "Speicherintervall Messwerte");
    speicherIntervallPan.setBorder(BorderFactory.createTitledBorder(s));
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMAllLabel", "Jeder: ");
    saveIntervallLabel = new JLabel(s);
    saveIntervallLabel.setFont(systemFont);
    // The storage interval ranges from 1 to 10 and is copied into the entry as a short.
    saveIntervallSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
    saveIntervallSpinner.setFont(systemFont);

    gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 5, 5, 0);
    gbc.weightx = 1.0d;
    gbc.fill = GridBagConstraints.BOTH;
    speicherIntervallPan.add(saveIntervallLabel, gbc);
    gbc.insets = new Insets(0, 0, 5, 5);
    gbc.weightx = 1.0d;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    speicherIntervallPan.add(saveIntervallSpinner, gbc);

    JPanel rbPan = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMBorder4", "Werte mitteln");
    rbPan.setBorder(BorderFactory.createTitledBorder(s));
    s = LocationTransform.getInstance().getLangValue(
            "MainPanelResetDruloYes", "Ja");
    middelYesRadioButton = new JRadioButton(s);
    middelYesRadioButton.setFont(systemFont);
    s = LocationTransform.getInstance().getLangValue(
            "MainPanelResetDruloNo", "Nein");
    middelNoRadioButton = new JRadioButton(s);
    middelNoRadioButton.setFont(systemFont);
    rButtonGroup = new ButtonGroup();
    rButtonGroup.add(middelYesRadioButton);
    rButtonGroup.add(middelNoRadioButton);
    // No averaging is the default. The ButtonGroup keeps only one of yes and no selected, so
    // getDruloMeasuredParameterListEKM needs to test only the yes button.
    middelNoRadioButton.setSelected(true);
    rbPan.add(middelYesRadioButton);
    rbPan.add(middelNoRadioButton);

    JPanel minMaxPan = new JPanel(new GridBagLayout());
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMBorder5",
            "Alarmschwellwerte in mBar");
    minMaxPan.setBorder(BorderFactory.createTitledBorder(s));
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMMinLabel", "Minimum: ");
    minLimitLabel = new JLabel(s);
    minLimitLabel.setFont(systemFont);
    // Both limits step by 500 between 0 and 20000. The defaults of 500 and 1000 already satisfy
    // the min < max check in isLimitValit.
    minLimitSpinner = new JSpinner(new SpinnerNumberModel(500, 0, 20000, 500));
    minLimitSpinner.setFont(systemFont);
    s = LocationTransform.getInstance().getLangValue(
            "GuiMeasureParameterListItemEKMMaxLabel", "Maximum: ");
    maxLinitLabel = new JLabel(s);
    maxLinitLabel.setFont(systemFont);
    maxLimitSpinner = new JSpinner(new SpinnerNumberModel(1000, 0, 20000, 500));
    maxLimitSpinner.setFont(systemFont);

    gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 5, 0, 0);
    gbc.weightx = 1.0d;
    gbc.fill = GridBagConstraints.BOTH;
    minMaxPan.add(minLimitLabel, gbc);
    gbc.insets = new Insets(0, 5, 0, 5);
    gbc.weightx = 0.2d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    minMaxPan.add(minLimitSpinner, gbc);
    gbc.insets = new Insets(10, 5, 5, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    minMaxPan.add(maxLinitLabel, gbc);
    gbc.insets = new Insets(10, 5, 5, 5);
    gbc.weightx = 0.2d;
    gbc.gridheight =1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    minMaxPan.add(maxLimitSpinner, gbc);

    // spinnerPanel rows, each ended by a REMAINDER cell: captions for hour and minute, the start
    // time, the end time with its date chooser, minMaxPan across the full width, interval beside
    // storage interval, and averaging beside count.
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(10, 20, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    // Empty labels fill the label and date-chooser columns so that the Std. and Min. captions sit
    // above the hour and minute spinners.
    spinnerPanel.add(new JLabel(), gbc);

    gbc.insets = new Insets(10, 5, 0, 10);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(new JLabel(), gbc);
    gbc.insets = new Insets(10, 10, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    String tmp = LocationTransform.getInstance().getLangValue(
            "GuiDruloHourLabel", "Std.");
    spinnerPanel.add(new JLabel(tmp, JLabel.CENTER), gbc);
    gbc.insets = new Insets(10, 5, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    tmp = LocationTransform.getInstance().getLangValue(
            "GuiDruloMinuteLabel", "Min.");
    spinnerPanel.add(new JLabel(tmp, JLabel.CENTER), gbc);

    gbc.insets = new Insets(5, 20, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(startTimeLabel, gbc);
    gbc.insets = new Insets(5, 5, 0, 10);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(new JLabel(), gbc);

    gbc.insets = new Insets(5, 5, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(startTimeHour, gbc);
    gbc.insets = new Insets(5, 0, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(startTimeMinute, gbc);
    gbc.insets = new Insets(20, 20, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(endDateLabel, gbc);
    gbc.insets = new Insets(20, 5, 0, 10);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(endDateSpinner, gbc);
    gbc.insets = new Insets(20, 5, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(endDateHour, gbc);
    gbc.insets = new Insets(20, 0, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(endDateMinute, gbc);

    gbc.insets = new Insets(10, 20, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(minMaxPan, gbc);
    gbc.insets = new Insets(10, 20, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 25;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(intervallPan, gbc);
    gbc.insets = new Insets(10, 0, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(speicherIntervallPan, gbc);
    gbc.insets = new Insets(10, 20, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = 25;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(rbPan, gbc);
    gbc.insets = new Insets(10, 0, 0, 20);
    gbc.weightx = 1.0d;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    spinnerPanel.add(countPan, gbc);


    setLayout(new BorderLayout());
    getContentPane().add(headerPanel, BorderLayout.NORTH);
    getContentPane().add(spinnerPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // The fixed size is used for centring. On a 1920x1080 screen the top-left corner lands at
    // (960-210, 540-250) = (750, 290). The pack() call at the end then resizes the dialog to its
    // preferred layout size.
    setSize(sizex, sizey);
    setResizable(false);
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -
                sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 -
                sizey / 2);
    // When the window closes after an entry was loaded, that entry is reported back with its start
    // time converted through getRealTimeInSecondsFrom2000. Closing through the title bar also ends
    // here, because DISPOSE_ON_CLOSE disposes the window.
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        if (reloadedListItem != null) {
          startDate = DruloUtilities.
                  getRealTimeInSecondsFrom2000(
                  reloadedListItem.getStartzeit());
          fireLiteItemResult(reloadedListItem, startDate);
        }
      }
    });
    pack();
  }

  /**
   * Dispatches on the event source. The three checks are separate ifs, but each event has a single
   * source, so at most one branch acts.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == messPermaChBo) {
      if (messPermaChBo.isSelected()) {
        measurementCountSpinner.setEnabled(false);
        // While the box is ticked, 255 is written and the spinner is disabled so the user cannot
        // change it. Unticking re-enables the spinner and resets it to 1.
        measurementCountSpinner.setValue(new Integer(255));
      }
      else {
        measurementCountSpinner.setEnabled(true);
        measurementCountSpinner.setValue(new Integer(1));
      }
    }
    // Close reports a loaded entry back unchanged before disposing. A new entry is simply
    // discarded.
    if (e.getSource() == close) {
      if (reloadedListItem != null) {
        startDate = DruloUtilities.
                getRealTimeInSecondsFrom2000(reloadedListItem.getStartzeit());
        fireLiteItemResult(reloadedListItem, startDate);
      }
      dispose();
    }
    // Accept first requires the start to lie before the end, then requires the minimum to lie
    // below the maximum. Each failure shows its own error dialog and leaves this dialog open for
    // correction.
    if (e.getSource() == accept) {
      if (isDatesValid()) {
        if (isLimitValit()) {
          // Java evaluates arguments left to right, so getDruloMeasuredParameterListEKM rewrites
          // startDate to the chosen start day and time before startDate is passed. If building
          // fails it returns null, fireLiteItemResult then reports nothing, and the dialog still
          // closes.
          fireLiteItemResult(getDruloMeasuredParameterListEKM(), startDate);
          dispose();
        }
        else {
          String s = LocationTransform.getInstance().getLangValue(
                  "GuiMeasureParameterListItemEkmWarning1",
                  "Das Minimum muss kleiner als das Maximum sein!");
          String s2 = LocationTransform.getInstance().getLangValue(
                  "GuiMeasureParameterListItemEkmWarning1Frame",
                  "Datenfehler");
          JOptionPane.showMessageDialog(this, s, s2,
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
      else {
        String s = LocationTransform.getInstance().getLangValue(
                "GuiMeasureParameterListItemEkmWarning2",
                "Das Daten und/oder die Uhrzeit stimmen nicht!");
        String s2 = LocationTransform.getInstance().getLangValue(
                "GuiMeasureParameterListItemEkmWarning2Frame", "Datenfehler");
        JOptionPane.showMessageDialog(this, s, s2, JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Sends an entry and its start time to actionView with seconds and milliseconds cleared, so
   * 14:05:37.250 becomes 14:05:00.000. It does nothing if the callback, the entry or the date is
   * null.
   */
  private void fireLiteItemResult(DruloMeasuredParameterListEKM ekmMeasurement,
                                  Date date) {
    if (actionView != null && ekmMeasurement != null && date != null) {
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(date);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      actionView.actionPerformedAddParameterListItem(ekmMeasurement,
              cal.getTime());
    }
  }

  /**
   * Builds a key listener that lets digits, backspace and delete through. Any other typed
   * character makes a beep and is consumed. Parsing the single character with parseInt serves as
   * the digit test.
   */
  private KeyAdapter getKeyAdapter() {
    return new java.awt.event.KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        try {
          String s = "" + e.getKeyChar();
          Integer.parseInt(s);
        } catch (NumberFormatException ex) {
          if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE &&
              e.getKeyChar() != KeyEvent.VK_DELETE) {
            Toolkit.getDefaultToolkit().beep();
            e.consume();
          }
        }
      }
    };
  }

  /**
   * Combines startDate's day with the start spinners and the end chooser's day with the end
   * spinners, with seconds zeroed. It accepts only a start strictly before the end, so 10:00 to
   * 10:00 on the same day fails. Any exception while reading the values returns false.
   */
  private boolean isDatesValid() {
    try {
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(startDate);
      int intTmp = ( (Integer) startTimeHour.getValue()).intValue();
      cal.set(Calendar.HOUR_OF_DAY, intTmp);
      intTmp = ( (Integer) startTimeMinute.getValue()).intValue();
      cal.set(Calendar.MINUTE, intTmp);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      GregorianCalendar cal2 = new GregorianCalendar();
      cal2.setTime(endDateSpinner.getCurrentDate());
      intTmp = ( (Integer) endDateHour.getValue()).intValue();
      cal2.set(Calendar.HOUR_OF_DAY, intTmp);
      intTmp = ( (Integer) endDateMinute.getValue()).intValue();
      cal2.set(Calendar.MINUTE, intTmp);
      cal2.set(Calendar.SECOND, 0);
      cal2.set(Calendar.MILLISECOND, 0);
      if (cal.before(cal2))
        return true;
      else
        return false;
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * Requires the minimum to be strictly below the maximum: 500 and 1000 pass, 1000 and 1000 fail.
   * A failing read of either spinner returns false.
   */
  private boolean isLimitValit() {
    try {
      int max = ( (Integer) maxLimitSpinner.getValue()).intValue();
      int min = ( (Integer) minLimitSpinner.getValue()).intValue();
      if (min >= max)
        return false;
      else
        return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * Assembles a new entry from the widgets, converting both times with
   * DruloUtilities.getDruloTimeInSecondsFrom2000. As a side effect, startDate is replaced by the
   * combined start day and time, which actionPerformed then passes on. Any exception returns null.
   */
  private DruloMeasuredParameterListEKM getDruloMeasuredParameterListEKM() {
    try {
      DruloMeasuredParameterListEKM tmp = new DruloMeasuredParameterListEKM();
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(startDate);
      int intTmp = ( (Integer) startTimeHour.getValue()).intValue();
      cal.set(Calendar.HOUR_OF_DAY, intTmp);
      intTmp = ( (Integer) startTimeMinute.getValue()).intValue();
      cal.set(Calendar.MINUTE, intTmp);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      startDate = cal.getTime();
      tmp.setStartzeit(DruloUtilities.getDruloTimeInSecondsFrom2000(cal.
              getTime()));
      cal = new GregorianCalendar();
      cal.setTime(endDateSpinner.getCurrentDate());
      intTmp = ( (Integer) endDateHour.getValue()).intValue();
      cal.set(Calendar.HOUR_OF_DAY, intTmp);
      intTmp = ( (Integer) endDateMinute.getValue()).intValue();
      cal.set(Calendar.MINUTE, intTmp);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      // The stop time takes its day from the date chooser, not from startDate, so a measurement
      // can end on a later day.
      tmp.setStopzeit(DruloUtilities.getDruloTimeInSecondsFrom2000(cal.getTime()));
      intTmp = ( (Integer) maxLimitSpinner.getValue()).intValue();
      tmp.setMaximum(intTmp);
      intTmp = ( (Integer) minLimitSpinner.getValue()).intValue();
      tmp.setMinimum(intTmp);
      if (middelYesRadioButton.isSelected())
        tmp.setMitteln(true);
      else
        tmp.setMitteln(false);
      // The short conversion keeps every value the widgets produce: the count is 1 to 40 or 255,
      // and the storage interval is 1 to 10.
      short shTmp = ( (Integer) measurementCountSpinner.getValue()).shortValue();
      tmp.setTriggerAnzahl(shTmp);
      shTmp = ( (Integer) saveIntervallSpinner.getValue()).shortValue();
      tmp.setSpeicherIntervall(shTmp);
      // The combo text becomes tenths of a second: "2" gives 20 and "0,3" gives 3. An unparsable
      // text yields -1, and the entry then falls back to 100.
      String strTmp = (String) intervallComboBox.getSelectedItem();
      shTmp = getIntValueFromString(strTmp);
      if(shTmp > -1) tmp.setMessIntervall(shTmp);
      else tmp.setMessIntervall( (short) 100);
      return tmp;
    }
    catch (Exception e) {
      return null;
    }
  }


  /**
   * Loads an existing entry into the widgets and remembers it in reloadedListItem, which turns on
   * the report-back on Close and on window close.
   */
  private void parseDruloMeasuredParameterListEKM(DruloMeasuredParameterListEKM
          ekmMeasurement) {
    if (ekmMeasurement != null) {
      reloadedListItem = ekmMeasurement;
      SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy");
      GregorianCalendar cal = new GregorianCalendar();
      startDate = DruloUtilities.getRealTimeInSecondsFrom2000(ekmMeasurement.
              getStartzeit());
      // Unlike jbInit, this sets the date text without a leading space.
      dateLabel.setText(form.format(startDate));
      cal.setTime(startDate);
      startTimeHour.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
      startTimeMinute.setValue(new Integer(cal.get(Calendar.MINUTE)));
      Date endDate = DruloUtilities.getRealTimeInSecondsFrom2000(ekmMeasurement.
              getStopzeit());
      cal.setTime(endDate);
      endDateSpinner.setCurrentDate(cal.getTime());
      endDateHour.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
      endDateMinute.setValue(new Integer(cal.get(Calendar.MINUTE)));
      // interval is stored in tenths of a second; map it back to the combo box text
      double combo = (double) ekmMeasurement.getMessIntervall();
      String s = "";
      // Values above 9 become whole seconds and are truncated: 100 gives "10" and 15 gives "1".
      // Values up to 9 keep one decimal shown with a comma, so 5 gives 0.5 and then "0,5". A text
      // missing from the list, such as "0,0" for 0, leaves the non-editable combo box on its
      // current selection.
      if (combo > (double) 9) {
        combo = combo / (double) 10;
        s = Integer.toString( (int) combo);
      }
      else {
        combo = combo / (double) 10;
        s = Double.toString(combo);
        s = s.replace('.', ',');
      }
      intervallComboBox.setSelectedItem(s);
      minLimitSpinner.setValue(new Integer(ekmMeasurement.getMinimum()));
      maxLimitSpinner.setValue(new Integer(ekmMeasurement.getMaximum()));
      saveIntervallSpinner.setValue(new Integer(ekmMeasurement.
              getSpeicherIntervall()));
      measurementCountSpinner.setValue(new Integer(ekmMeasurement.
              getTriggerAnzahl()));
      if (ekmMeasurement.isMitteln())
        middelYesRadioButton.setSelected(true);
      else
        middelNoRadioButton.setSelected(true);
    }
  }

  /**
   * Parses a combo text into tenths of a second. With a comma, only the digits after it are read,
   * so "0,7" gives 7, which fits the list's entries whose whole part is 0. Without a comma, the
   * whole seconds are multiplied by 10, so "4" gives 40. A failed parse returns -1. indexOf runs
   * outside the try, so a null text throws to the caller.
   */
  private short getIntValueFromString(String s) {
    int p = s.indexOf(",");
    short erg = -1;
    try {
      if (p > -1) {
        s = s.substring(p + 1, s.length());
        erg = Short.parseShort(s);
      }
      else {
        erg = Short.parseShort(s);
        erg = (short) (erg * 10);
      }
      return erg;
    }
    catch (Exception ex) {
      return erg;
    }
  }

 }
