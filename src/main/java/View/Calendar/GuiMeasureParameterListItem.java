/*
 * Dialog for entering or editing one measured parameter list item: a start time on a fixed day, an
 * end date and time, and a measuring interval, with a live count of how many measurements the
 * range holds. Each constructor stores the callback and the edit state and then calls jbInit,
 * which builds the form, registers the dialog as listener on every spinner, loads the old item's
 * interval when editing, computes the first count, and shows the window. Any spinner change runs
 * stateChanged to recompute the count. Accept runs getStartDateFromSpinner, getEndDateFromSpinner
 * and getMeasurementParameterListItem and hands a valid item to the callback. Close, and in edit
 * mode also closing the window, report the old item back as an aborted edit.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.MeasuredParameterListItem;

import View.Utillitis.Calendar.DateCoosingField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GuiMeasureParameterListItem extends JDialog implements ActionListener,ChangeListener {

    /**
     * Accept validates and hands a new item to the callback; close leaves without creating one.
     * Both are told apart in actionPerformed by event source.
     */
    private JButton close, accept;

    /**
     * measureCountLabel is the only label whose text changes after setup; stateChanged rewrites it
     * and colours it.
     */
    private JLabel measureDateLabel, startTimeLabel, intervallTimeLabel,endDateLabel,measureCountLabelDis, measureCountLabel;


    /**
     * Start time of day; the date part always comes from startDate, so these spinners can only
     * move the start within that day.
     */
    private JSpinner startTimeHour, startTimeMinute, startTimeSecond;
    private JSpinner intervallTimeHour, intervallTimeMinute, intervallTimeSecond;
    /**
     * End time of day; its date part comes from endDateSpinner, so the end may fall on a later day
     * than the start.
     */
    private JSpinner endDateHour, endDateMinute, endDateSecond;
    private JPanel buttonPanel;
    /**
     * Size used for setSize and for centring the window on screen in jbInit.
     */
    private int sizex = 550; 
    private int sizey = 340;
    private JPanel selectionPanel;
    /**
     * Callback that receives the accepted item or the aborted old item; every call to it is
     * guarded against null.
     */
    private ActionPerformedAddParameterListItemInterface actionAdd;
    /**
     * Day the dialog was opened for; it supplies the start's date and is the date reported back on
     * an aborted edit.
     */
    private Date startDate;
    private JLabel dateLabel;
    /**
     * Scratch calendars rebuilt from scratch by stateChanged and by the two getters on every call,
     * so no value carries over between calls.
     */
    private Calendar changeCalendar, changeCalendar2;
    private Font systemFont;
    private final int FONT_SIZE = 17;
    /**
     * True only when the edit constructor took an existing item; it selects the item's end time as
     * the initial end and enables the abort callbacks.
     */
    private boolean reloadFlag;
    /**
     * End time of the edited item, or null for a new item; read once in jbInit to seed the end
     * spinners.
     */
    private Date itemEndDate;
    private MeasuredParameterListItem oldItem;
    /**
     * Date chooser for the end's day; its current date is combined with the end hour, minute and
     * second spinners.
     */
    private DateCoosingField endDateSpinner;

    
    
    /**
     * New-item dialog without an owner; like the other new-item constructors it clears the edit
     * state so jbInit starts with a default end one minute after the given date. Any exception
     * while building the form is logged rather than rethrown.
     */
    public GuiMeasureParameterListItem(Date date, ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
        super();
        this.actionAdd = addInterface;
        this.reloadFlag = false;
        this.itemEndDate = null;
        this.oldItem = null;
        try {
            this.jbInit(date);
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
        }
    }

    public GuiMeasureParameterListItem(Frame owner, Date date, ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
        // Owner-based constructors with no modal argument pass true, so the dialog is modal and
        // setVisible at the end of jbInit blocks this constructor until the dialog closes.
        super(owner, true);
        this.actionAdd = addInterface;
        this.reloadFlag = false;
        this.itemEndDate = null;
        this.oldItem = null;
        try {
            this.jbInit(date);
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
        }
    }

    /**
     * Same as the owner constructor above, but with the modality chosen by the caller.
     */
    public GuiMeasureParameterListItem(Frame owner, boolean modal, Date date, ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
        super(owner, modal);
        this.actionAdd = addInterface;
        this.reloadFlag = false;
        this.itemEndDate = null;
        this.oldItem = null;
        try {
            this.jbInit(date);
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
        }
    }

    public GuiMeasureParameterListItem(Dialog owner, Date date, ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
        super(owner, true);
        this.actionAdd = addInterface;
        this.reloadFlag = false;
        this.itemEndDate = null;
        this.oldItem = null;
        try {
            this.jbInit(date);
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
        }
    }

    public GuiMeasureParameterListItem(Dialog owner, boolean modal, Date date, ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
        super(owner, modal);
        this.actionAdd = addInterface;
        this.reloadFlag=false;
        this.itemEndDate=null;
        this.oldItem=null;
        try {
            this.jbInit(date);
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
        }
    }

    /** reload Items*/
    public GuiMeasureParameterListItem(Dialog owner,MeasuredParameterListItem item,Date start, ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
        super(owner, true);
        this.actionAdd = addInterface;
        // Edit mode is set before the null check, but jbInit only runs when an item is given, so a
        // null item leaves the dialog without a built form and never shows it.
        this.reloadFlag=true;
         try {
             if(item!=null){
                this.oldItem=item;
                // Stored before jbInit because jbInit reads it to place the end spinners on the
                // item's end instead of one minute after the start.
                this.itemEndDate=item.getEndTime();
                this.jbInit(start);
             }
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
        }
    }
    
    
    /**
     * Builds every component, lays them out, wires listeners, seeds values from date and the edit
     * state, then packs and shows the dialog. The order matters: all spinners must exist before
     * listeners are added and before stateChanged reads them.
     */
    private void jbInit( Date date) throws Exception {

        this.systemFont = new Font(Font.SANS_SERIF,Font.BOLD,FONT_SIZE);
        this.startDate = date;
        this.buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        this.accept = new JButton("Übernehmen");
        
        // setText replaces the literal set just above with the text LocationTransform returns for
        // the key.
        this.accept.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemAcceptButton"));
        this.accept.addActionListener(this);
        this.close = new JButton("Schließen");
        this.close.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemCloseButton"));
        this.close.addActionListener(this);
        this.buttonPanel.add(this.accept);
        this.buttonPanel.add(this.close);
        



        // The dialog's day is shown once in the header and cannot be changed here; only the time
        // parts are editable.
        SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy");
        this.dateLabel = new JLabel(" " + form.format(this.startDate));
        this.dateLabel.setFont(new Font("Arial", Font.PLAIN, 20));
        this.measureDateLabel = new JLabel("Datum: ");
        this.measureDateLabel.setFont(new Font("Arial", Font.PLAIN, 20));
        this.measureDateLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemMeasureDateLabel"));
        GridBagConstraints gbc = new GridBagConstraints();


        this.selectionPanel = new JPanel(new GridBagLayout());

        GregorianCalendar cal = new GregorianCalendar(); // Datum zum Kalendarset
        // lesen
        cal.setTime(this.startDate);



        this.startTimeLabel = new JLabel("Startzeit: ");
        this.startTimeLabel.setFont(this.systemFont);
        this.startTimeLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemstartTimeLabel"));
        // Hour uses a plain model with range 0 to 23; minute and second use
        // SpinnerDateNumberModel, each given the next larger spinner and a MINUTE or SECOND
        // constant.
        this.startTimeHour = new JSpinner(new SpinnerNumberModel(cal.get(GregorianCalendar.HOUR_OF_DAY), 0, 23, 1));
        this.startTimeHour.setFont(this.systemFont);
        this.startTimeMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.MINUTE), 0, 59, 1, this.startTimeHour, SpinnerDateNumberModel.MINUTE));
        this.startTimeMinute.setFont(this.systemFont);
        this.startTimeSecond = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.SECOND), 0, 59, 1, this.startTimeMinute, SpinnerDateNumberModel.SECOND));
        this.startTimeSecond.setFont(this.systemFont);

            // In edit mode with a known end time the end spinners start at that time; otherwise
            // the end defaults to the start plus 60 000 ms. Example: start 23:59:30 gives an end
            // of 00:00:30 on the next day, and the date chooser below picks up that next day.
            if(this.reloadFlag &&this.itemEndDate!=null){
                cal.setTime(this.itemEndDate);
            }else{
                cal.setTimeInMillis(this.startDate.getTime()+(1000*60));
            }
        this.endDateLabel = new JLabel("Endzeit: ");
        this.endDateLabel.setFont(this.systemFont);
        this.endDateLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemmeasuredCountLabel"));
        
        
        
        this.endDateHour = new JSpinner(new SpinnerNumberModel(cal.get(GregorianCalendar.HOUR_OF_DAY), 0, 23, 1));
        this.endDateHour.setFont(this.systemFont);
        this.endDateMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.MINUTE), 0, 59, 1, this.endDateHour, SpinnerDateNumberModel.MINUTE));
        this.endDateMinute.setFont(this.systemFont);
        this.endDateSecond = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.SECOND), 0, 59, 1, this.endDateMinute, SpinnerDateNumberModel.SECOND));
        this.endDateSecond.setFont(this.systemFont);

            Locale curLoc = LocationTransform.getInstance().getCurrentLocal();
            // Built from cal after the end time was chosen, so its date matches the end spinners,
            // including a roll to the next day.
            this.endDateSpinner=new DateCoosingField(curLoc,cal.getTime());
            endDateSpinner.setFont(this.systemFont);



        this.intervallTimeLabel = new JLabel("Intervallzeit: ");
        this.intervallTimeLabel.setFont(this.systemFont);
        this.intervallTimeLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemintervallTimeLabel"));

        // Interval hour range is 0 to 17; minute and second use the SpinnerDateNumberModel
        // constructor that takes only the next larger spinner and no MINUTE or SECOND constant.
        this.intervallTimeHour = new JSpinner(new SpinnerNumberModel(0, 0, 17, 1));
        this.intervallTimeHour.setFont(this.systemFont);
        this.intervallTimeMinute = new JSpinner(new SpinnerDateNumberModel(0, 0, 59, 1, this.intervallTimeHour));
        this.intervallTimeMinute.setFont(this.systemFont);
        // Default interval is 10 seconds, so a new item starts with start plus 60 seconds and a
        // count of 60 / 10 + 1 = 7.
        this.intervallTimeSecond = new JSpinner(new SpinnerDateNumberModel(10, 0, 59, 1, this.intervallTimeMinute));
        this.intervallTimeSecond.setFont(this.systemFont);

        
        
        
        
        this.measureCountLabelDis = new JLabel("Messwerte: ");
        this.measureCountLabelDis.setFont(this.systemFont);
        this.measureCountLabelDis.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemMeasureValuesLabel"));
        // Placeholder; stateChanged(null) near the end of jbInit overwrites it with the real
        // count.
        this.measureCountLabel = new JLabel("0");
        this.measureCountLabel.setFont(this.systemFont);


        // Each row is a label spanning 21 columns followed by cells 3 columns wide, the last with
        // REMAINDER to end the row. The shared gbc is fully reset before each add because
        // GridBagLayout keeps its own copy of the constraints at add time.
        gbc.insets = new Insets(10, 30, 0, 3);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        // Header row: an empty cell under the labels, an empty cell over the date column, then the
        // hour, minute and second captions.
        this.selectionPanel.add(new JLabel(), gbc);

        gbc.insets = new Insets(10, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(new JLabel(), gbc);

        gbc.insets = new Insets(10, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;

// ///// LangFile

        String tmp = LocationTransform.getInstance().getLangValue("GuiDruloHourLabel", "Std.");
        // getLangValue is given a default caption for when the key has no value.
        this.selectionPanel.add(new JLabel(tmp, SwingConstants.CENTER), gbc);

        gbc.insets = new Insets(10, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        tmp = LocationTransform.getInstance().getLangValue("GuiDruloMinuteLabel", "Min.");
        this.selectionPanel.add(new JLabel(tmp, SwingConstants.CENTER), gbc);

        gbc.insets = new Insets(10, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tmp = LocationTransform.getInstance().getLangValue("GuiDruloSecondLabel", "Sek.");
        this.selectionPanel.add(new JLabel(tmp, SwingConstants.CENTER), gbc);

        gbc.insets = new Insets(5, 30, 0, 3);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.startTimeLabel, gbc);

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        // Empty cell keeps the start spinners in the same columns as the end spinners, which have
        // the date chooser in this slot.
        this.selectionPanel.add(new JLabel(), gbc);

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.startTimeHour, gbc);

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.startTimeMinute, gbc);

        gbc.insets = new Insets(5, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.startTimeSecond, gbc);

        gbc.insets = new Insets(20, 30, 0, 3);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.endDateLabel, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        // The end row is the only row with a real component in the date column.
        this.selectionPanel.add(this.endDateSpinner, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.endDateHour, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.endDateMinute, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.endDateSecond, gbc);

        gbc.insets = new Insets(20, 30, 0, 3);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.intervallTimeLabel, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        // Empty filler in the date column, as on the start row.
        this.selectionPanel.add(new JLabel(), gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.intervallTimeHour, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.intervallTimeMinute, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.intervallTimeSecond, gbc);

        gbc.insets = new Insets(20, 30, 0, 3);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.measureCountLabelDis, gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        // Filler so the count label lines up after the labels; REMAINDER on the count closes the
        // last row.
        this.selectionPanel.add(new JLabel(), gbc);

        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        this.selectionPanel.add(this.measureCountLabel, gbc);



        // Header with date caption on top, form in the centre, buttons at the bottom.
        this.setLayout(new BorderLayout());
        this.add(this.buttonPanel, BorderLayout.SOUTH);
        this.add(this.selectionPanel, BorderLayout.CENTER);
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pan.add(this.measureDateLabel);
        pan.add(this.dateLabel);
        this.add(pan, BorderLayout.NORTH);

        // Every spinner and the date chooser report to stateChanged, so any edit recomputes the
        // count; removeAllChangeListener undoes exactly this set.
        this.startTimeHour.addChangeListener(this);
        this.startTimeMinute.addChangeListener(this);
        this.startTimeSecond.addChangeListener(this);
        this.endDateHour.addChangeListener(this);
        this.endDateMinute.addChangeListener(this);
        this.endDateSecond.addChangeListener(this);
        this.endDateSpinner.addChangeListener(this);
        this.intervallTimeHour.addChangeListener(this);
        this.intervallTimeMinute.addChangeListener(this);
        this.intervallTimeSecond.addChangeListener(this);
        // Runs after the listeners are added, so setting the interval spinners from the old item
        // already triggers stateChanged.
        this.loadItemState();

        // The window is disposed on close, which fires windowClosed on the listener added below.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        this.setSize(this.sizex, this.sizey);
        this.setResizable(false);
        // Centres the window using sizex and sizey as its width and height.
        this.setLocation(
                (Toolkit.getDefaultToolkit().getScreenSize().width / 2) - (this.sizex / 2),
                (Toolkit.getDefaultToolkit().getScreenSize().height / 2) - (this.sizey / 2));
        // Called with null so neither minute counter is reset; it only fills in the count for the
        // initial values.
        this.stateChanged(null);

        this.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosed(WindowEvent e) {
                // Closing the window by its frame in edit mode reports the old item and original
                // day back as an aborted edit, the same call the close button makes.
                if(GuiMeasureParameterListItem.this.reloadFlag && GuiMeasureParameterListItem.this.oldItem !=null && GuiMeasureParameterListItem.this.actionAdd !=null && GuiMeasureParameterListItem.this.startDate!=null){
                    GuiMeasureParameterListItem.this.actionAdd.actionPreformedAddAbortetEditListItem(GuiMeasureParameterListItem.this.oldItem, GuiMeasureParameterListItem.this.startDate);
                }
            }

        });

        this.pack();
        // Shown last, after all wiring; for a modal dialog this call blocks until the dialog is
        // closed.
        this.setVisible(true);
    }

    
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Both sources are checked in separate ifs; only one can match a given event.
        if (e.getSource() == this.close) {
            // In edit mode the caller gets the unchanged old item back with the original day.
            if(this.reloadFlag && this.oldItem !=null && this.actionAdd !=null && this.startDate!=null){
                this.actionAdd.actionPreformedAddAbortetEditListItem(this.oldItem, this.startDate);
            }
            // Listeners are removed before dispose so no further change event recomputes the count
            // on a closing dialog.
            this.removeAllChangeListener();
            this.dispose();
        }
        if (e.getSource() == this.accept) {
            // Dates are rebuilt from the spinners at click time instead of relying on the scratch
            // calendars from the last stateChanged.
            Date startDateSpin = this.getStartDateFromSpinner();
            Date endDateSpin = this.getEndDateFromSpinner();
            MeasuredParameterListItem newItem = this.getMeasurementParameterListItem(startDateSpin, endDateSpin);
            // A null item means validation failed and an error message was shown; the dialog stays
            // open so the user can correct the values.
            if (newItem != null) {
                if (this.actionAdd != null) {
                    // The reported date is the start taken from the spinners, not startDate, so it
                    // carries the chosen time of day.
                    this.actionAdd.actionPerformedAddParameterListItem(newItem, startDateSpin);
                }
                this.removeAllChangeListener();
                this.dispose();
            }
        }
    }

    /**
     * Recomputes and shows the measurement count from all spinners; it only updates the label and
     * never blocks input, the limits are enforced again on accept.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // A null event comes from jbInit's initial call and skips the counter resets.
        if (e != null) {
            if (e.getSource() == this.startTimeMinute) {
                SpinnerDateNumberModel model = (SpinnerDateNumberModel) this.startTimeMinute.getModel();
                // A direct change of the start minute resets the model's Zaehler to 0 via
                // setZaehler; the end minute is handled the same way below.
                model.setZaehler(0);
            }

            if (e.getSource() == this.endDateMinute) {
                SpinnerDateNumberModel model = (SpinnerDateNumberModel) this.endDateMinute.getModel();
                model.setZaehler(0);
            }

        }


        int startHour = (Integer) this.startTimeHour.getValue();
        int startMinute = (Integer) this.startTimeMinute.getValue();
        int startSecond = (Integer) this.startTimeSecond.getValue();
        int endHour = (Integer) this.endDateHour.getValue();
        int endMinute = (Integer) this.endDateMinute.getValue();
        int endSecond = (Integer) this.endDateSecond.getValue();
        int intervallHour = (Integer) this.intervallTimeHour.getValue();
        int intervallMinute = (Integer) this.intervallTimeMinute.getValue();
        int intervallSecond = (Integer) this.intervallTimeSecond.getValue();
        // Interval in seconds; example 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725.
        long intervallSeconds = (intervallHour * 60 * 60) + (intervallMinute * 60) + intervallSecond;
        this.changeCalendar = new GregorianCalendar();
        // Start keeps startDate's day and takes the spinner time with milliseconds cleared, so the
        // difference below is whole seconds.
        this.changeCalendar.setTime(this.startDate);
        this.changeCalendar.set(GregorianCalendar.HOUR_OF_DAY, startHour);
        this.changeCalendar.set(GregorianCalendar.MINUTE, startMinute);
        this.changeCalendar.set(GregorianCalendar.SECOND, startSecond);
        this.changeCalendar.set(GregorianCalendar.MILLISECOND, 0);
        Date start = this.changeCalendar.getTime();

// calendar Zahl
        this.changeCalendar2 = new GregorianCalendar();
        // End takes the date chooser's day with the end spinners' time, also with milliseconds
        // cleared.
        this.changeCalendar2.setTime(this.endDateSpinner.getCurrentDate());
        this.changeCalendar2.set(GregorianCalendar.HOUR_OF_DAY, endHour);
        this.changeCalendar2.set(GregorianCalendar.MINUTE, endMinute);
        this.changeCalendar2.set(GregorianCalendar.SECOND, endSecond);
        this.changeCalendar2.set(GregorianCalendar.MILLISECOND, 0);
        Date end = this.changeCalendar2.getTime();

// Reihenfolge überprüfen
        if (end.after(start)) {

            int count = 0;
// Messungen berechnen
            if(intervallSeconds==0){
                count=0;
            }else{
                // Integer division truncates a partial interval and +1 counts the measurement at
                // the start. Example: start 10:00:00, end 10:01:05, interval 10 s gives 65 / 10 =
                // 6, plus 1 is 7.
                count = ((int) ((end.getTime() - start.getTime()) / 1000 / intervallSeconds) + 1);
            }

            this.measureCountLabel.setText(new Integer(count).toString());
            // Counts above 50000 are shown in red; getMeasurementParameterListItem rejects the
            // same range on accept.
            if (count > 50000) {
                this.measureCountLabel.setForeground(Color.red);
            } else {
                this.measureCountLabel.setForeground(Color.black);
            }
        } else {
            // An end at or before the start shows a count of 0 in black.
            this.measureCountLabel.setText("0");
            this.measureCountLabel.setForeground(Color.black);
        }
    }

    /**
     * Removes this dialog from the same ten components it was added to in jbInit.
     */
    private void removeAllChangeListener() {
        this.startTimeHour.removeChangeListener(this);
        this.startTimeMinute.removeChangeListener(this);
        this.startTimeSecond.removeChangeListener(this);
        this.endDateHour.removeChangeListener(this);
        this.endDateMinute.removeChangeListener(this);
        this.endDateSecond.removeChangeListener(this);
        this.endDateSpinner.removeChangeListener(this);
        this.intervallTimeHour.removeChangeListener(this);
        this.intervallTimeMinute.removeChangeListener(this);
        this.intervallTimeSecond.removeChangeListener(this);
    }

    /**
     * Shows a modal error box over this dialog; 0 is a count outside 1 to 50000 and 1 is an end
     * not after the start. Other ids show nothing.
     */
    private void viewErrorMessages(int messageID) {
        if (messageID == 0) {

            String message = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemMeasurementCountErrorMessage", "Fehler!!!");
            String frameText = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemMeasurementCountErrorFrameText", "Achtung!");
            JOptionPane.showMessageDialog(GuiMeasureParameterListItem.this,
                    message,frameText,JOptionPane.ERROR_MESSAGE);
        }else if(messageID==1){
            // Message and title come from LocationTransform with default texts for missing keys.
            String message = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemAddDateErrorMessage", "Fehler!!!");
            String frameText = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemAddDateErrorFrameText", "Achtung!");
            JOptionPane.showMessageDialog(GuiMeasureParameterListItem.this,
                    message,frameText,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the start from startDate's day and the start spinners with milliseconds cleared, the
     * same steps stateChanged uses.
     */
    private Date getStartDateFromSpinner() {
        int startHour = (Integer) this.startTimeHour.getValue();
        int startMinute = (Integer) this.startTimeMinute.getValue();
        int startSecond = (Integer) this.startTimeSecond.getValue();
        this.changeCalendar = new GregorianCalendar();
        this.changeCalendar.setTime(this.startDate);
        this.changeCalendar.set(GregorianCalendar.HOUR_OF_DAY, startHour);
        this.changeCalendar.set(GregorianCalendar.MINUTE, startMinute);
        this.changeCalendar.set(GregorianCalendar.SECOND, startSecond);
        this.changeCalendar.set(GregorianCalendar.MILLISECOND, 0);
        return this.changeCalendar.getTime();
    }

    /**
     * Builds the end from the date chooser's day and the end spinners with milliseconds cleared,
     * matching stateChanged.
     */
    private Date getEndDateFromSpinner() {
        int endHour = (Integer) this.endDateHour.getValue();
        int endMinute = (Integer) this.endDateMinute.getValue();
        int endSecond = (Integer) this.endDateSecond.getValue();
        this.changeCalendar2 = new GregorianCalendar();
        this.changeCalendar2.setTime(this.endDateSpinner.getCurrentDate());
        this.changeCalendar2.set(GregorianCalendar.HOUR_OF_DAY, endHour);
        this.changeCalendar2.set(GregorianCalendar.MINUTE, endMinute);
        this.changeCalendar2.set(GregorianCalendar.SECOND, endSecond);
        this.changeCalendar2.set(GregorianCalendar.MILLISECOND, 0);
        return this.changeCalendar2.getTime();
    }

    /**
     * Validates the range and count and returns a new item, or shows an error and returns null.
     * Accept relies on this null to keep the dialog open.
     */
    private MeasuredParameterListItem getMeasurementParameterListItem(Date start, Date end) {


        int intervallHour = (Integer) this.intervallTimeHour.getValue();
        int intervallMinute = (Integer) this.intervallTimeMinute.getValue();
        int intervallSecond = (Integer) this.intervallTimeSecond.getValue();
        // Same interval and count calculation as stateChanged, here held in an int.
        int intervallSeconds = (intervallHour * 60 * 60) + (intervallMinute * 60) + intervallSecond;
// Reihenfolge überprüfen
        if (end.after(start)) {

            int count = 0;
// Messungen berechnen
            if(intervallSeconds==0){
                count=0;
            }else{
                // Example: start 08:00:00, end 08:00:30, interval 10 s gives 30 / 10 + 1 = 4
                // measurements.
                count = ((int) ((end.getTime() - start.getTime()) / 1000 / intervallSeconds) + 1);
            }


            // The zero-interval case lands here too, since it sets count to 0, so a zero interval
            // is always rejected with message 0.
            if (count > 50000 || count <= 0) {
                this.viewErrorMessages(0);
                return null;
            }
            // The item stores its start as the value DruloUtilities.getDruloTimeInSecondsFrom2000
            // returns for the start, together with the end date, the interval in seconds and the
            // count.
            int druloSecond = DruloUtilities.getDruloTimeInSecondsFrom2000(start);
            return new MeasuredParameterListItem(druloSecond, end, intervallSeconds, count);
        } 
        // Reached only when the end is not after the start.
        this.viewErrorMessages(1);
        return null;
        
    }

    /**
     * In edit mode, splits the old item's interval in seconds into the three interval spinners;
     * the start and end spinners were already seeded in jbInit.
     */
    private void loadItemState() {
        if (this.reloadFlag && this.oldItem != null) {
            int intervall = oldItem.getIntervalTime();
            // Example: 3725 seconds gives hour 1, leaving 125, then minute 2, leaving second 5.
            int hour = (int) (intervall / (60 * 60));
            intervall -= (hour * (60 * 60));
            int min = intervall / 60;
            intervall -= (min * (60));
            int sec = intervall;
            this.intervallTimeHour.setValue(new Integer(hour));
            this.intervallTimeMinute.setValue(new Integer(min));
            this.intervallTimeSecond.setValue(new Integer(sec));
        }
    }
}
