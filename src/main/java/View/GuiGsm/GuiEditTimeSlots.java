/*
 * Shows a dialog for editing the start and end time of one GSM time slot and stores the result
 * through the program's shared JDO persistence manager. Every constructor stores the connection
 * info and slot index, then calls jbInit, which builds the form, fills it with the slot's stored
 * times or with the PC clock, sizes and centres the dialog, and makes it visible. The three
 * buttons route through actionPerformed. Save reads the spinners back into a start and end Date
 * with getTimeSettings, asks for confirmation if either time is already past, and writes the pair
 * into the slot inside a transaction.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmTimeSlot;

import View.Calendar.SpinnerDateNumberModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog listens only to its own buttons; stateChanged is part of the interface but no spinner
 * is registered with it.
 */
public class GuiEditTimeSlots extends JDialog implements ActionListener, ChangeListener {

    /**
     * Fallback size used for centring the dialog only when pack() yields no positive size;
     * otherwise both values are overwritten with the packed size.
     */
    private int sizeX = 500;
    private int sizeY = 200;
    /**
     * May be null; then the title has no mobile number, the spinners keep their construction
     * defaults and saving writes nothing.
     */
    private DruloGsmConnectionInfo tempConnectionInfo;
    /**
     * Zero-based index into tempConnectionInfo.getTimeSlots(); it is shown to the user one higher.
     */
    private int slotNumber;

    private JLabel statDateLabel;
    private JLabel endDateLabel;

    /**
     * Each of the two rows splits one instant across four spinners: a date spinner whose editor
     * shows only the day, and separate hour, minute and second spinners whose values replace the
     * date spinner's time of day on save.
     */
    private JSpinner startTimeHour;
    private JSpinner startTimeMinute;
    private JSpinner startTimeSecond;
    private JSpinner startDateSpinner;
    private JSpinner endDateHour;
    private JSpinner endDateMinute;
    private JSpinner endDateSecond;
    private JSpinner endDateSpinner;

    private JButton closeButton;
    private JButton saveButton;
    private Font systemFont;
    private JButton takePcTimeButton;

    /**
     * Der Konstruktor.
     */
    public GuiEditTimeSlots(DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        // All seven constructors follow the same pattern: pass the owner, title and modality to
        // JDialog, store the two fields, then build and show the dialog.
        super();
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            // jbInit ends with setVisible(true), so for a modal dialog this call blocks until the
            // dialog is closed.
            jbInit();
        } catch (Exception ex) {
            // A failure anywhere in jbInit is logged and not rethrown, so the caller still gets an
            // instance that may be only partly built and never shown.
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    public GuiEditTimeSlots(Frame owner, DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        super(owner);
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    public GuiEditTimeSlots(Frame owner, boolean modal, DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        super(owner, modal);
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    public GuiEditTimeSlots(Frame owner, String title, boolean modal, DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        super(owner, title, modal);
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    public GuiEditTimeSlots(Dialog owner, DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        super(owner);
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    public GuiEditTimeSlots(Dialog owner, boolean modal, DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        super(owner, modal);
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    public GuiEditTimeSlots(Dialog owner, String title, boolean modal, DruloGsmConnectionInfo tempConnectionInfo, int slotNumber) {
        super(owner, title, modal);
        this.tempConnectionInfo = tempConnectionInfo;
        this.slotNumber = slotNumber;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiEditTimeSlots GuiEditTimeSlots Methode", ex);
        }
    }

    /**
     * Builds the widgets, lays them out on a five-column grid (row label, date, hour, minute,
     * second) with a header row and one row each for start and end, wires the buttons, loads the
     * current values, then packs, centres and shows the dialog; visibility comes last so the user
     * never sees an empty or unsized form.
     */
    private void jbInit() throws Exception {
        String temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsTimeslot", "Timeslot number: ");
        if (tempConnectionInfo != null) {
            // The slot number is shown one-based: slotNumber 0 appears as 1 in the title.
            setTitle("Drulo mob.num.: "+tempConnectionInfo.getMobileNumber()+" - "+temp+(slotNumber + 1));
        } else {
            setTitle(temp+(slotNumber + 1));
        }
        setLayout(new BorderLayout());
        // One bold font shared by every label and spinner in the grid.
        systemFont = new Font("Arial", Font.BOLD, 15);

        JPanel centerPan = new JPanel(new GridBagLayout());
        JPanel southPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
        //============================ Southpanel  ===================================================
        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsCloseButton", "Schließen");
        closeButton = new JButton(temp);
        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsSaveButton", "Speicher");
        saveButton = new JButton(temp);
        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsPcTimeButton", "PC-Zeit");
        takePcTimeButton = new JButton(temp);

        southPan.add(takePcTimeButton);
        // Blank label used only as a visual gap between the PC-time button and the save/close
        // buttons.
        southPan.add(new JLabel("    "));
        southPan.add(saveButton);
        southPan.add(closeButton);

        //============================  Centerpanel ===================================================
        GregorianCalendar cal = new GregorianCalendar();

        //erzeuge anzeige labels
        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsDatumLabel", "Datum");
        JLabel datumLabel = new JLabel(temp);
        datumLabel.setFont(systemFont);

        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsStundenLabel", "Stunde");
        JLabel stundenLabel = new JLabel(temp);
        stundenLabel.setFont(systemFont);

        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsMinuteLabel", "Minute");
        JLabel minuteLabel = new JLabel(temp);
        minuteLabel.setFont(systemFont);

        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsSekundenLabel", "Sekunde");
        JLabel sekundenLabel = new JLabel(temp);
        sekundenLabel.setFont(systemFont);

        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsStatDateLabel", "Starzeit: ");
        statDateLabel = new JLabel(temp);
        statDateLabel.setFont(systemFont);

        // A SpinnerDateModel with no arguments starts at the current instant, so this is the day
        // shown when nothing else is loaded.
        startDateSpinner = new JSpinner(new SpinnerDateModel());
        startDateSpinner.setFont(systemFont);

        // The editor pattern hides the time of day, but the model still holds it; getTimeSettings
        // overwrites it with the separate time spinners.
        JComponent editor = new JSpinner.DateEditor(startDateSpinner, "dd.MM.yy");
        startDateSpinner.setEditor(editor);

        // Hour spinner bounded 0 to 23 and seeded with the current hour.
        startTimeHour = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        startTimeHour.setFont(systemFont);

        // The minute spinner's model is handed the hour spinner, and the second spinner's model is
        // handed this minute spinner, linking each field to the next larger unit.
        startTimeMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, startTimeHour));
        startTimeMinute.setFont(systemFont);

        startTimeSecond = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND), 0, 59, 1, startTimeMinute));
        startTimeSecond.setFont(systemFont);

        temp = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsEndDateLabel", "Endzeit: ");
        endDateLabel = new JLabel(temp);
        endDateLabel.setFont(systemFont);

        endDateSpinner = new JSpinner(new SpinnerDateModel());
        editor = new JSpinner.DateEditor(endDateSpinner, "dd.MM.yy");
        endDateSpinner.setEditor(editor);
        endDateSpinner.setFont(systemFont);

        // The end row mirrors the start row, including the same current-time seed values.
        endDateHour = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        endDateHour.setFont(systemFont);

        endDateMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, endDateHour));
        endDateMinute.setFont(systemFont);

        endDateSecond = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND), 0, 59, 1, endDateMinute));
        endDateSecond.setFont(systemFont);


        // One constraints object is reused for every cell, so each block resets insets, weightx,
        // gridx, gridy and fill before adding; a value left unset carries over from the previous
        // cell.
        GridBagConstraints gbc = new GridBagConstraints();

        //erzeugt abstandhalter  oben links
        gbc.insets = new Insets(20, 15, 0, 5);
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        // Empty label filling column 0 of the header row so the column headers line up above the
        // date and time spinners.
        centerPan.add(new JLabel(), gbc);

        // erste zeile anzeigelabels
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 0.0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(datumLabel, gbc);

        gbc.insets = new Insets(20, 0, 0, 10);
        gbc.weightx = 0.0;
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(stundenLabel, gbc);

        gbc.insets = new Insets(20, 0, 0, 10);
        gbc.weightx = 0.0;
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(minuteLabel, gbc);

        gbc.insets = new Insets(20, 0, 0, 15);
        gbc.weightx = 0.0;
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(sekundenLabel, gbc);

        //zweite zeile statdate daten spinner
        gbc.insets = new Insets(10, 15, 0, 5);
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        // fill is not reset here and stays BOTH from the header row.
        centerPan.add(statDateLabel, gbc);

        gbc.insets = new Insets(10, 0, 0, 30);
        // Only the date column gets horizontal weight, so any extra width goes to the date
        // spinners and the time columns keep their preferred size.
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(startDateSpinner, gbc);

        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.weightx = 0.0;
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(startTimeHour, gbc);

        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.weightx = 0.0;
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(startTimeMinute, gbc);

        gbc.insets = new Insets(10, 0, 0, 15);
        gbc.weightx = 0.0;
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(startTimeSecond, gbc);

        //dritte zeile enddate label + spinner daten
        gbc.insets = new Insets(20, 15, 10, 5);
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(endDateLabel, gbc);

        gbc.insets = new Insets(20, 0, 10, 30);
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(endDateSpinner, gbc);

        gbc.insets = new Insets(20, 0, 10, 10);
        gbc.weightx = 0.0;
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(endDateHour, gbc);

        gbc.insets = new Insets(20, 0, 10, 10);
        gbc.weightx = 0.0;
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(endDateMinute, gbc);

        gbc.insets = new Insets(20, 0, 10, 15);
        gbc.weightx = 0.0;
        gbc.gridx = 4;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(endDateSecond, gbc);

        //==================================================================
        //======================= Ereignislistener =========================
        //==================================================================
        closeButton.addActionListener(this);
        // The dialog itself handles all three buttons; actionPerformed tells them apart by event
        // source.
        saveButton.addActionListener(this);
        takePcTimeButton.addActionListener(this);


        //fuege die einzelnen teile zusammen
        add(centerPan, BorderLayout.NORTH);
        // The grid sits in NORTH, so it keeps its preferred height and does not stretch.
        add(southPan, BorderLayout.SOUTH);

        // Values are loaded before pack() so the dialog is sized to the displayed content.
        loadTimeSettings();

        //========================================================
        //============= vollende dialog  =========================
        //========================================================
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setResizable(false);
        pack();

        //lese die Groesse des Dialogs aus
        Dimension dim = getSize();
        // Keeps the fallback size only if pack() produced a zero or negative dimension.
        if (dim != null && dim.width > 0 && dim.height > 0) {
            sizeX = dim.width;
            sizeY = dim.height;
        }

        //positioniere dialog in der Mitte des Bildschirms
        setLocation((Toolkit.getDefaultToolkit().getScreenSize()).width / 2 - sizeX / 2, (Toolkit.getDefaultToolkit().getScreenSize()).height / 2 - sizeY / 2);

        // Making the dialog visible is the last step; for a modal dialog the constructor does not
        // return until the dialog is closed.
        setVisible(true);
    }

    /**
     * Copies the slot's stored start and end into the spinners; if the slot or either of its dates
     * is null it shows the PC time instead, and with no connection info it leaves the construction
     * defaults.
     */
    private void loadTimeSettings() {
        GregorianCalendar cal = new GregorianCalendar();
        if (tempConnectionInfo != null) {
            // slotNumber must be a valid index; otherwise the exception leaves jbInit before pack
            // and setVisible and is only logged by the constructor.
            GsmTimeSlot tmpTimeSlot = tempConnectionInfo.getTimeSlots()[slotNumber];
            Date startZeit = tmpTimeSlot != null ? tmpTimeSlot.getStartDate() : null;
            Date endZeit = tmpTimeSlot != null ? tmpTimeSlot.getEndDate() : null;

            if (tmpTimeSlot == null || endZeit == null || startZeit == null) {
                setPcTimeOnGUI();
            } else {
                cal.setTime(startZeit);

                // The full Date goes into the date spinner; only its day is displayed, while its
                // hour, minute and second are also copied into the separate spinners.
                startDateSpinner.setValue(cal.getTime());
                startTimeHour.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
                startTimeMinute.setValue(new Integer(cal.get(Calendar.MINUTE)));
                startTimeSecond.setValue(new Integer(cal.get(Calendar.SECOND)));

                // Reusing cal is safe because setTime replaces every field with the end instant.
                cal.setTime(endZeit);

                endDateSpinner.setValue(cal.getTime());
                endDateHour.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
                endDateMinute.setValue(new Integer(cal.get(Calendar.MINUTE)));
                endDateSecond.setValue(new Integer(cal.get(Calendar.SECOND)));
            }
        }
    }

    /**
     * Rebuilds the start and end instants by taking each row's date spinner value and overwriting
     * its hour, minute and second with the time spinners, with milliseconds cleared. Example: a
     * date spinner holding day D at 14:37:12.456 plus spinners 8, 15 and 0 give day D at
     * 08:15:00.000.
     */
    private TimeSlotTimes getTimeSettings() {

        GregorianCalendar cal = new GregorianCalendar();

        if (startDateSpinner.getModel() instanceof SpinnerDateModel) {
            // setTime replaces all calendar fields, so the time of day left in the date spinner is
            // discarded field by field below.
            cal.setTime(((SpinnerDateModel) startDateSpinner.getModel()).getDate());
        } else {
            //setze standard datum auf 1.2.2000
            cal.set(Calendar.DATE, 1);
            // Calendar months count from zero, so month 1 is February, which matches the day/month
            // of the fallback comment above.
            cal.set(Calendar.MONTH, 1);
            cal.set(Calendar.YEAR, 2000);
        }

        // A time field is overwritten only when its spinner holds an Integer; otherwise the value
        // from the date spinner stays.
        if (startTimeHour.getValue() instanceof Integer) {
            cal.set(Calendar.HOUR_OF_DAY, ((Integer) startTimeHour.getValue()).intValue());
        }

        if (startTimeMinute.getValue() instanceof Integer) {
            cal.set(Calendar.MINUTE, ((Integer) startTimeMinute.getValue()).intValue());
        }

        if (startTimeSecond.getValue() instanceof Integer) {
            cal.set(Calendar.SECOND, ((Integer) startTimeSecond.getValue()).intValue());
        }
        //lösche evt vorhandende milli sekunden
        cal.set(Calendar.MILLISECOND, 0);

        // Milliseconds were cleared just before, so stored times are always whole seconds.
        Date startZeit = cal.getTime();

//============= erstelle  enddate objekt ===============

        if (endDateSpinner.getModel() instanceof SpinnerDateModel) {
            // The same calendar is reused for the end instant; setTime overwrites every field, so
            // nothing carries over from the start.
            cal.setTime(((SpinnerDateModel) endDateSpinner.getModel()).getDate());
        } else {
            //setze standard datum auf 1.2.2000
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.MONTH, 1);
            cal.set(Calendar.YEAR, 2000);
        }

        if (endDateHour.getValue() instanceof Integer) {
            cal.set(Calendar.HOUR_OF_DAY, ((Integer) endDateHour.getValue()).intValue());
        }

        if (endDateMinute.getValue() instanceof Integer) {
            cal.set(Calendar.MINUTE, ((Integer) endDateMinute.getValue()).intValue());
        }

        if (endDateSecond.getValue() instanceof Integer) {
            cal.set(Calendar.SECOND, ((Integer) endDateSecond.getValue()).intValue());
        }
          //lösche evt vorhandende milli sekunden
        cal.set(Calendar.MILLISECOND, 0);
        //nun ist der komplette record vollstaendig
       
        Date endZeit = cal.getTime();

        if (startZeit != null && endZeit != null) {
            return new TimeSlotTimes(startZeit, endZeit);
        }

        return null;
    }

    /**
     * Reads the spinners again and writes both dates into the slot inside a transaction on the
     * shared persistence manager; it does nothing if there is no connection info or the slot entry
     * is null.
     */
    private void saveTimeSettings() {
        TimeSlotTimes tmpTime = getTimeSettings();

        if (tempConnectionInfo != null && tmpTime.getStartDate() != null && tmpTime.getEndDate() != null) {
            GsmTimeSlot tmpTimeSlot = tempConnectionInfo.getTimeSlots()[slotNumber];

            if (tmpTimeSlot != null && tmpTime.getEndDate() != null && tmpTime.getStartDate() != null) {

                PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
                // The setters run between begin and commit so the change to the persistent slot is
                // written when the transaction commits.
                pm.currentTransaction().begin();
                tmpTimeSlot.setStartDate(tmpTime.getStartDate());
                tmpTimeSlot.setEndDate(tmpTime.getEndDate());
                pm.currentTransaction().commit();
                // Reloads the state of the instances managed by this persistence manager after the
                // commit.
                pm.refreshAll();
            }
        }
    }

    /**
     * Methode, die bei Aenderung der Quelle ChangeEvent (im Gegensatz
     * zu ActionEvent) ausgeloest wird. Hier wohl nicht benoetigt.
     * @param e ChangeEvent
     */
    public void stateChanged(ChangeEvent e) {
    }

    /**
     * Methode, die bei Ausfuehren einer Quelle ActionEvent ausgeloest wird.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Three separate checks compare the event source against each button; only one can match a
        // given event.
        if (e.getSource() == takePcTimeButton) {
            setPcTimeOnGUI();
        }

        if (e.getSource() == closeButton) {
            dispose();
        }

        if (e.getSource() == saveButton) {
            TimeSlotTimes tmpTime = getTimeSettings();

            // With no usable pair, save ends here and the dialog stays open.
            if (tmpTime == null || tmpTime.getStartDate() == null || tmpTime.getEndDate() == null) {
                return;
            } else {
                // Each time is compared with the local clock: with the clock at 10:00, a start of
                // 09:30 counts as past and triggers the confirmation even if the end is later.
                if (isDateBeforeTime(tmpTime.getStartDate()) || isDateBeforeTime(tmpTime.getEndDate())) {
                    String yesOptionString = LocationTransform.getInstance().getLangValue("MainPanelResetDruloYes", "Yes");
                    String noOptionString = LocationTransform.getInstance().getLangValue("MainPanelResetDruloNo", "No");
                    String tmpStrings[] = {yesOptionString, noOptionString};
                    String infText = LocationTransform.getInstance().getLangValue("GuiEditTimeSlotsTimeSlotError", "Der gewählte zeitliche Bereich des Timeslots, liegt vermutlich \nvor der aktuellen Uhrzeit des GSM-Modems!" +
                            " \nSollen die Einstellungen dennoch gespeichert werden?");

                    // Choosing no, or closing the question box, saves nothing and leaves the
                    // dialog open for further edits.
                    if (showQuestionWindow(tmpStrings, "", infText)) {
                        saveTimeSettings();
                        dispose();
                    }
                } else {
                    saveTimeSettings();
                    dispose();
                }
            }
        }
    }

    /**
     * Sets the start row to the current hour and minute and the end row thirty minutes later, both
     * with seconds at zero.
     */
    private void setPcTimeOnGUI() {
        GregorianCalendar cal = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();

        //setze endzeit auf + halbe stunde
        cal2.add(Calendar.MINUTE, 30);

        // Adding to cal2 rolls over the hour and the day: at 23:45 the end becomes 00:15 and the
        // end date spinner moves to the next day.
        startDateSpinner.setValue(cal.getTime());
        startTimeHour.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
        startTimeMinute.setValue(new Integer(cal.get(Calendar.MINUTE)));
        // Seconds are cleared instead of copied, so the start is truncated to the full minute.
        startTimeSecond.setValue(new Integer(0));

        endDateSpinner.setValue(cal2.getTime());
        endDateHour.setValue(new Integer(cal2.get(Calendar.HOUR_OF_DAY)));
        endDateMinute.setValue(new Integer(cal2.get(Calendar.MINUTE)));
        endDateSecond.setValue(new Integer(0));
    }

    /**
     * Returns true only when the given instant is strictly earlier than the current moment; a null
     * argument gives false.
     */
    private boolean isDateBeforeTime(Date setedDate) {
        if (setedDate != null) {
            Date tempAktDate = new Date();

            if (tempAktDate.after(setedDate)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Asks a two-button question and returns true only if the first button is chosen.
     */
    private boolean showQuestionWindow(String buttonText[], String frameTex, String questionText) {
        String tempYes = "Ja";
        String tempNo = "Nein";
        String tempFrameText;
        String tempInfo1;

        // Custom labels are used only when at least two are given; otherwise the German defaults
        // stay.
        if (buttonText != null && buttonText.length > 1) {
            tempYes = buttonText[0];
            tempNo = buttonText[1];
        }

        tempFrameText = frameTex;
        tempInfo1 = questionText;

        Object[] options = {tempYes, tempNo};

        // With custom options the result is the index of the clicked button, and the second button
        // gets the initial focus.
        int n = JOptionPane.showOptionDialog(this, tempInfo1, tempFrameText, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        // YES_OPTION equals 0, the index of the first button; closing the window returns
        // CLOSED_OPTION, which counts as no.
        if (n == JOptionPane.YES_OPTION) {
            return true;
        }
        return false;
    }

    /**
     * Holds the start and end instant built by getTimeSettings so both can be returned together.
     */
    private class TimeSlotTimes {

        private Date startDate;
        private Date endDate;

        public TimeSlotTimes(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }
    }
}
