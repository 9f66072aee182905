/*
 * Builds a dialog for planning a logger's measurement schedule on a month calendar and sending it
 * to the device. The month and year boxes rebuild the CalendarTable grid, and a day click sets
 * selectedDate. The add buttons open child dialogs that call back into the add methods, which
 * store entries in the measurements map keyed by start date and redraw the entry table. The add
 * buttons keep that map to ZKM items (adding stops at five) or to one EKM entry, and the same map
 * is shared with the calendar table. Transfer and Close stay disabled until setAlertParameter
 * receives settings. When a logger is set, Transfer then passes the schedule, and after one second
 * any alert settings, to FireDruloEventsInterface with the logger port.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.MeasuredParameterListItem;
import Model.com.Drulo.Drulo;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Klasse zum Anzeigen, Ändern und Bearbeiten des Logzeitplanes
 * 
 */
public class GuiCalendar 
extends JDialog 
implements ItemListener, ActionListener, ActionPerformedAddParameterListItemInterface, SelectTableValueInterface,
MouseListener {
	
	/**
	 * Month names in locale order; the selected index equals the Calendar.MONTH value because
	 * generateMonthDataset adds January to December in that order.
	 */
	private JComboBox monthBox;
	/**
	 * Holds Integer years, so selections are cast back to Integer in itemStateChanged and
	 * actionPreformedSelectTabel.
	 */
	private JComboBox yearBox;
	/**
	 * Filled by generateMonthDataset with each localized month name mapped to its day count in the
	 * current year, e.g. February to 28 or 29.
	 */
	private Hashtable<String, Integer> month;
	/**
	 * Calendar grid; it receives the same measurements map and this dialog as its callback, so
	 * calendar-day clicks arrive in actionPreformedSelectTabel.
	 */
	private CalendarTable dateTable; 
	/**
	 * Right-hand entry table; its model is replaced by setMeasuredDatesZKM or setMeasuredDatesEKM,
	 * and its first column holds the start date text that is parsed back to find map keys.
	 */
	private JTable valueTable;;
	private JButton closeButton;
	private JButton addDateZKM;
	private JButton removeDate;
	/**
	 * Scheduled entries keyed by start date; values are MeasuredParameterListItem for ZKM or
	 * DruloMeasuredParameterListEKM for EKM, and this same map object is handed to the calendar
	 * table.
	 */
	private HashMap<Date, Object> measurements;
	/**
	 * Day last chosen in the calendar, carrying the current clock time of day; the add handlers
	 * may overwrite its time inside this Date object.
	 */
	private Date selectedDate;
	private Drulo drulo;
	private FireDruloEventsInterface druloEvent;
	private JButton programm;
	private int sizex = 800;
	private int sizey = 380;
	private JRadioButton dayPeriod;
	private JRadioButton weekPeriod;
	private ButtonGroup radioGroup;
	private JSpinner anzSpinner;
	/**
	 * The logger's current date; a new entry is accepted only if it starts after it.
	 */
	private Date druloDate;
	/**
	 * True lists every entry; false lists only entries on selectedDate's day. countValues and
	 * setMeasuredDatesZKM both read it and must filter alike.
	 */
	private boolean showAll = true;
	private JCheckBox showAllCheck;
	private JLabel measurementValueCountdis;
	private JLabel measurementValueCountval;
	private JLabel measurementCountdis;
	private JLabel measurementCountval;
	/**
	 * Running totals of planned measurements and measured values shown in the info labels; changed
	 * through actionPreformedUpdateNumberOfMeasurement and reset directly in the EKM paths.
	 */
	private int druloMeasurements = 0;
	private long druloMeasurementValue = 0;
	private Locale language;
	private JCheckBox permanent;
	private JButton addDateEKM;
	private JToolBar toolBar;
	private JButton alertOnButton;
	/**
	 * Null until a child dialog or setAlertParameter supplies settings; sent after the schedule
	 * only when not null.
	 */
	private AlertParameter alertParameter;
	
	//merker:aktiviert, wenn beim Editieren eines Listenitems das Fenster per X geschlossen wird, um die
	//Listbox neu aufbauen zu können
	private boolean editListItemFlag;
	
	
	/**
	 * Contruktor der Klasse ohne Logger.
	 */
      public GuiCalendar() {
    	  // With no logger and no listener the counters stay zero, the EKM button keeps its
    	  // enabled state from creation and Transfer never sends anything.
    	  this.drulo = null;
    	  this.druloEvent = null;
    	  this.editListItemFlag = false;
    	  if(this.drulo != null){
    		this.druloMeasurements = drulo.getNumberOfMeasurements();
    		this.druloMeasurementValue = drulo.getNumberOfMeasurementValues(); 
    	  }
    
    	  /** das Layout der der Komponenten */
          try {
               // An empty title and the current moment as logger date, so entries must start after
               // the time the dialog was built.
               jbInit("", new Date());
          }
          catch(Exception e) {
               // Any exception while building the layout is only logged, which may leave the
               // dialog partly built.
               ProgramProperties.getInstance().loggException("GuiCalendar GuiCalendar Methode", e);
          }
      }
      
      /**
  	 * Contruktor der Klasse.
  	 * 
  	 * @param drulo		Betroffener Logger / Standort
  	 */
  	public GuiCalendar(Drulo drulo, FireDruloEventsInterface druloEvent, String titel, Date druloDate) {
  	    // Modeless variant: no owner frame is given to JDialog.
  	    this.drulo = drulo;
  	    this.druloEvent = druloEvent;
  	    this.editListItemFlag = false;
  	    // Seed the counters with what the logger already reports, so later deltas add to the
  	    // device totals.
  	    if(this.drulo != null){
    		this.druloMeasurements = drulo.getNumberOfMeasurements();
    		this.druloMeasurementValue = drulo.getNumberOfMeasurementValues(); 
    	  }
  		
        /** das Layout der der Komponenten */
  		try {
  			jbInit(titel, druloDate);
  		} catch (Exception e) {
  			ProgramProperties.getInstance().loggException("GuiCalendar GuiCalendar Methode", e);
  		}
  	}
  	
  	
	public GuiCalendar(Frame owner, Drulo drulo, FireDruloEventsInterface druloEvent, String titel, Date druloDate) throws HeadlessException {
		// Modal dialog over the owner frame.
		super(owner, true);
		this.drulo = drulo;
		this.druloEvent = druloEvent;
		this.editListItemFlag = false;
		if(this.drulo != null){
			this.druloMeasurements = this.drulo.getNumberOfMeasurements();
			this.druloMeasurementValue = this.drulo.getNumberOfMeasurementValues(); 
		}

  		/** das Layout der der Komponenten */
  		try {
  			jbInit(titel, druloDate);
  		} catch (Exception e) {
  			ProgramProperties.getInstance().loggException("GuiCalendar GuiCalendar Methode", e);
  		}
	}
	

	/**
	 * Hilfsfunktion baut das Layout der Grafischen Oberflache auf.
	 */
	private void jbInit(String titel, Date druloDate) throws Exception {

		// The class loader resolves the toolbar icons from the images folder on the classpath.
		ClassLoader cl = getClass().getClassLoader();
		// The locale drives week layout, weekday and month names and day formatting; getMonthIndex
		// must map month names back with this same locale.
		language = LocationTransform.getInstance().getCurrentLocal();
		this.druloDate = druloDate;
		this.setTitle(titel);
		this.month = new Hashtable<String, Integer>();
		// The map must exist before the calendar table is built, because the table is given this
		// map.
		this.measurements = new HashMap<Date, Object>();

		Calendar kal = new GregorianCalendar(language);
		// kal places the first calendar view on the logger's month and day.
		kal.setTime(druloDate);

		this.dateTable = new CalendarTable(setCalendar(kal, language), measurements, this);
		this.dateTable.getTableHeader().setVisible(true);
		this.dateTable.getTableHeader().setReorderingAllowed(false);
		this.dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Fixed 30-pixel columns; with seven columns the viewport below is 7 * 30 + 2 = 212 pixels
		// wide.
		for (int i = 0; i < this.dateTable.getColumnCount(); i++) {
			this.dateTable.getColumnModel().getColumn(i).setPreferredWidth(30);
		}
		this.dateTable.setPreferredScrollableViewportSize(new Dimension((this.dateTable.getColumnCount()*30) + 2, 300));
		this.dateTable.validate();

		JPanel treePan = new JPanel(new BorderLayout());
		treePan.add(this.dateTable, BorderLayout.CENTER);
		treePan.setBorder(BorderFactory.createLoweredBevelBorder());
		treePan.validate();

		this.monthBox = new JComboBox(generateMonthDataset(language));
		// The listener is added only after the initial selection, so setting that selection does
		// not trigger itemStateChanged.
		this.monthBox.setSelectedIndex(kal.get(Calendar.MONTH));
		this.monthBox.addItemListener(this);
		this.yearBox = new JComboBox(generateYearDataset());
		// The year list spans last year to ten years ahead of the clock; a logger year outside
		// that range is not in the list, and an uneditable JComboBox then keeps its current
		// selection.
		this.yearBox.setSelectedItem(new Integer(kal.get(Calendar.YEAR)));
		this.yearBox.addItemListener(this);
		JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		comboPanel.add(this.monthBox);
		comboPanel.add(this.yearBox);

		this.closeButton = new JButton("Schließen");
		// Localized text replaces the German default given to the constructor; the other labels
		// below do the same.
		this.closeButton.setText(LocationTransform.getInstance().getLangKey("GuiCalendarCloseButton"));
		this.closeButton.addActionListener(this);
		
		this.addDateZKM = new JButton();
		// Each icon button is drawn flat: zero margin, no border and no focus ring.
		this.addDateZKM.setIcon(new ImageIcon(cl.getResource("images/CalenderZKM.gif")));
		this.addDateZKM.setMargin(new Insets(0,0,0,0));
		this.addDateZKM.setBorderPainted(false);
		this.addDateZKM.setFocusPainted(false);
		this.addDateZKM.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipAddButton"));
		this.addDateZKM.addActionListener(this);

		this.removeDate = new JButton();
		this.removeDate.setIcon(new ImageIcon(cl.getResource("images/CalenderDeleteMe.gif")));
		this.removeDate.setMargin(new Insets(0,0,0,0));
		this.removeDate.setBorderPainted(false);
		this.removeDate.setFocusPainted(false);
		this.removeDate.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipRemoveButton"));
		this.removeDate.addActionListener(this);
		
		// Transfer button; jbInit disables it at the end until alert settings arrive.
		this.programm = new JButton("Übertragen");
		this.programm.setText(LocationTransform.getInstance().getLangKey("GuiCalendarCommitButton"));
		this.programm.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipCommitButton"));
		this.programm.addActionListener(this);
		
		this.addDateEKM = new JButton();
		this.addDateEKM.setIcon(new ImageIcon(cl.getResource("images/CalenderEKM.gif")));
		this.addDateEKM.setMargin(new Insets(0,0,0,0));
		this.addDateEKM.setBorderPainted(false);
		this.addDateEKM.setFocusPainted(false);
		this.addDateEKM.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipAddEkmButton"));
		this.addDateEKM.addActionListener(this);
		
		JPanel footerPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		footerPan.add(this.programm);
		footerPan.add(this.closeButton);
		
		this.alertOnButton = new JButton();
		this.alertOnButton.setIcon(new ImageIcon(cl.getResource("images/CalenderAlarmSMS.gif")));
		this.alertOnButton.setMargin(new Insets(0,0,0,0));
		this.alertOnButton.setBorderPainted(false);
		this.alertOnButton.setFocusPainted(false);
		this.alertOnButton.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipAlertButton"));
		this.alertOnButton.addActionListener(this);
		
		
		this.toolBar = new JToolBar();
		this.toolBar.add(this.addDateEKM);
		this.toolBar.add(this.addDateZKM);
		this.toolBar.add(this.removeDate);
		this.toolBar.addSeparator();
		// The alert button sits after a separator, apart from the add and remove buttons.
		this.toolBar.add(this.alertOnButton);

		// One row at a time and no column selection, since remove and edit read the first column
		// of the single selected row.
		this.valueTable = new ValueMeasureTable();
		this.valueTable.getTableHeader().setReorderingAllowed(false);
		this.valueTable.setColumnSelectionAllowed(false);
		this.valueTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		//listener für das editieren eines Listeneintrages
		this.valueTable.addMouseListener(this);
		
		JPanel rightPan = new JPanel(new BorderLayout());
		JScrollPane span2 = new JScrollPane(this.valueTable);
		rightPan.add(span2, BorderLayout.CENTER);

		JPanel leftPan = new JPanel(new BorderLayout());
		leftPan.add(comboPanel, BorderLayout.NORTH);
		leftPan.add(treePan, BorderLayout.CENTER);
		leftPan.validate();

		this.dayPeriod = new JRadioButton("keine");
		this.dayPeriod.setText(LocationTransform.getInstance().getLangKey("GuiCalendarRadioButtonDayPeriod"));
		this.weekPeriod = new JRadioButton("täglich");
		this.weekPeriod.setText(LocationTransform.getInstance().getLangKey("GuiCalendarRadioButtonWeekPeriod"));
		// The group makes the two choices exclusive; getRecurrences maps them to 0 and 1.
		this.radioGroup = new ButtonGroup();
		this.radioGroup.add(this.dayPeriod);
		this.radioGroup.add(this.weekPeriod);

		// The user range is 0 to 99 repetitions; the permanent checkbox sets 100 in code, which
		// the entry table shows as the permanent text.
		this.anzSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
		this.anzSpinner.setPreferredSize(new Dimension(50, 20));
		
		this.permanent = new JCheckBox(LocationTransform.getInstance().getLangKey("GuiCalendarPermCheckBox"));
		this.permanent.setSelected(false);
		// Toggling permanent locks the spinner at 100 or frees it at 0, see actionPerformed.
		permanent.addActionListener(this);
		
		JPanel radioPan = new JPanel(new BorderLayout());
		JPanel radioPanNorth = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
		radioPanNorth.add(this.dayPeriod);
		radioPanNorth.add(this.weekPeriod);
		radioPanNorth.setBorder(BorderFactory.createTitledBorder(LocationTransform.getInstance().getLangKey("GuiCalendarTaktBord")));
		JPanel radioPanSouth = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 1));
		radioPanSouth.setBorder(BorderFactory.createTitledBorder(LocationTransform.getInstance().getLangKey("GuiCalendarAnzLabel")));
		radioPanSouth.add(this.anzSpinner);
		radioPanSouth.add(this.permanent);
		radioPan.add(radioPanNorth, BorderLayout.NORTH);
		radioPan.add(radioPanSouth, BorderLayout.SOUTH);
		
		Border bor = BorderFactory.createTitledBorder("Wiederholungen");
		((TitledBorder)bor).setTitle(LocationTransform.getInstance().getLangKey("GuiCalendarAnzBorder"));
		radioPan.setBorder(bor);

		// Day period is preselected, so getRecurrences returns 0 by default.
		this.dayPeriod.setSelected(true);

		this.showAllCheck = new JCheckBox("alle Datensätze zeigen");
		this.showAllCheck.setText(LocationTransform.getInstance().getLangKey("GuiCalendarCheckBoxButton"));
		// Starts ticked to match showAll = true.
		this.showAllCheck.setSelected(true);
		this.showAllCheck.addActionListener(this);

		this.measurementCountdis = new JLabel("Drulo Messungen: ");
		this.measurementCountdis.setText(LocationTransform.getInstance().getLangKey("GuiCalendarMeasurESLabel"));
		// The labels start with the counters seeded in the constructor.
		this.measurementCountval = new JLabel(new Integer(this.druloMeasurements).toString());
		this.measurementValueCountdis = new JLabel("Messwerte: ");
		this.measurementValueCountdis.setText(LocationTransform.getInstance().getLangKey("GuiCalendarMeasurCountLabel"));
		this.measurementValueCountval = new JLabel(new Long(this.druloMeasurementValue).toString());
		JPanel infoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		infoPanel.add(this.measurementCountdis);
		infoPanel.add(this.measurementCountval);
		infoPanel.add(new JLabel("  "));
		infoPanel.add(this.measurementValueCountdis);
		infoPanel.add(this.measurementValueCountval);

		JPanel lowerReightNorth = new JPanel(new BorderLayout());
		lowerReightNorth.add(infoPanel, BorderLayout.WEST);
		lowerReightNorth.add(this.showAllCheck, BorderLayout.EAST);

		
		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel menuPanel = new JPanel(new BorderLayout());
		JPanel componentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		//die einzelenen Panels werden dannach ausgerichtet
		gbc.insets = new Insets(0,0,0,0);
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.gridwidth = 2;
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The toolbar goes into menuPanel, which sits north of the grid panel.
		menuPanel.add(this.toolBar, BorderLayout.NORTH);

		gbc.insets = new Insets(0,0,5,0);
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		// Row 1: calendar on the left with weight 0.1 and the entry table on the right with 0.9,
		// so extra width goes mostly to the entry table.
		componentPanel.add(leftPan, gbc);

		gbc.insets = new Insets(0,5,5,5);
		gbc.weightx = 0.9;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridx = 1; gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		componentPanel.add(rightPan, gbc);
		
		gbc.insets = new Insets(0,0,0,0);
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridx = 0; gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Row 2: repeat controls under the calendar; the counters and show-all box go under the
		// entry table, anchored to the top of their cell.
		componentPanel.add(radioPan, gbc);
		
		gbc.insets = new Insets(0,5,0,5);
		gbc.weightx = 0.9;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.PAGE_START;
		gbc.gridx = 1; gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		componentPanel.add(lowerReightNorth, gbc);
		
		gbc.insets = new Insets(0,0,0,0);
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 1; gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Row 3, column 1 only: Transfer and Close right-aligned under the entry table.
		componentPanel.add(footerPan, gbc);

		topPanel.add(menuPanel, BorderLayout.NORTH);
		topPanel.add(componentPanel, BorderLayout.CENTER);
		
		this.add(topPanel);

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Fixed 800 x 380 size; the centering below uses these numbers, e.g. on a 1920 x 1080
		// screen the corner lands at (560, 350).
		this.setSize(this.sizex, this.sizey);
		this.setResizable(false);

		//Dialog in der Bildschirmmitte platzieren
		this.setLocation(
				Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.sizex / 2,
				Toolkit.getDefaultToolkit().getScreenSize().height / 2 - this.sizey / 2);
		
		// Tell the calendar table which month and day it shows.
		this.dateTable.setDate(kal.getTime());
		
		//Sicherstellen, daß die unter dem Kalender liegende Liste auf den aktuellen Tag (Tag des Messen) eingestellt wird
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd", language);
		// Row and column are ignored by actionPreformedSelectTabel; only the two-digit day text
		// such as "07" is used, which fills selectedDate and the entry table before the dialog
		// appears.
		actionPreformedSelectTabel(0, 0, dateFormat.format(kal.getTime()));
		//Button sperren (wird erst mit gesetzten Alarmparametern freigegeben)
		this.alertOnButton.setEnabled(false);
		this.programm.setEnabled(false);	//sperrt den OK Button
		this.closeButton.setEnabled(false);	//sperrt den Abbrechen Button
		
		//EKM erst ab Softwareversion 15
		if(this.drulo != null){
			// Missing logger info also disables EKM; with no logger at all the button stays
			// enabled as created.
			if(this.drulo.getDruloInfo() != null && this.drulo.getDruloInfo().getSoftwareVersion() > 14){
	    		  this.addDateEKM.setEnabled(true);
	    	  }else{
	    		  this.addDateEKM.setEnabled(false);
	    	  }
		}
	}
	
	/**
	 * die Funktion liefert eine vorgefertigte Tabellenstruktur mit der Aktuellen Kalendar Struktur
	 * 
	 * @param cal			aktueller System Kalendar
	 * @param language		aktuelle Spracheinstellung
	 * @return				DefaulTbleModell
	 */
	private DefaultTableModel setCalendar(Calendar cal, Locale language) {
		// Read-only model so calendar cells cannot be edited in place.
		DefaultTableModel mod = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		int row = 0;
		int col = 0;

		Calendar tempCal = (Calendar) cal.clone();
		// Work on a copy set to the 1st, so the caller's calendar is unchanged.
		tempCal.set(Calendar.DAY_OF_MONTH, 1);

		int firstDayOfWeek = tempCal.getFirstDayOfWeek();
		// firstDay is the column of the 1st. With Monday as first day (value 2), a month starting
		// on Sunday (value 1) gives 1 - 2 = -1, corrected below to 6, the last column.
		int firstDay = tempCal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;

		if (firstDay < 0) firstDay += 7;

		//Spaltenköpfe erzeugen
		Object[] colHeads = new String[7];
		// Six rows of seven cells fit any month: a 31-day month starting in column 6 needs 6 + 31
		// = 37 cells, ending in row 5. Unfilled cells stay null.
		Object[][] rowData = new String[6][7];
		
		DateFormatSymbols dfs = new DateFormatSymbols(language);
		// getShortWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7); index 0 is not a
		// weekday.
		String[] days = dfs.getShortWeekdays();
		int actualday = firstDayOfWeek;
		for (int i=0; i<7; i++){
			colHeads[i] = days[actualday];
			// Walk the weekday numbers cyclically from the first day: starting at 2 gives 2, 3, 4,
			// 5, 6, 7, then 7 - 6 = 1, i.e. Monday through Sunday.
			if (actualday<7){
				actualday++;			
			} else {
				actualday=actualday-6;
			}
		}

		tempCal.add(Calendar.MONTH, 1);
		// The first day of the next month is the loop's exclusive end; the calendar then steps
		// back to the 1st of the shown month.
		Date firstDayInNextMonth = tempCal.getTime();

		tempCal.add(Calendar.MONTH, -1);
		Date day = tempCal.getTime();

		int n = 0;
		col = firstDay;
		while (day.before(firstDayInNextMonth)) {
			SimpleDateFormat f = new SimpleDateFormat("dd", language);            
			// Wrap to the next row after the seventh column.
			if (col==7){
				col=0;                               
				row++;
			}

			// Cells hold zero-padded day text such as "01" to "31", which the day-click handler
			// parses back to a number.
			rowData[row][col]= f.format(day);
			col++;
			n++;                     
			tempCal.add(Calendar.DAY_OF_MONTH, 1);      
			
			day = tempCal.getTime();
		}

		mod.setDataVector(rowData, colHeads);

		return mod;
	}
	
	/**
	 * Hilfsfunktion zum ermitteln wieviele Elemente in eine Tablle gehen
	 */
	private int countValues(HashMap<Date, Object> values, Date date){
		// Counts with the same filter as the row loop in setMeasuredDatesZKM, because that count
		// sizes its row array.
		int result = 0;
	    
		SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yyyy");
        
		Iterator<Date> iter = values.keySet().iterator();
		while (iter.hasNext()) {
			Date key = (Date) iter.next();
			if(!this.showAll){
				// Days are compared through dd.MM.yyyy text, so time of day is ignored: 09:00 and
				// 23:30 on the same day match.
				if(equalForm.format(key).equals(equalForm.format(date))){
				 result ++;
				}
			}else{
			  result ++;
			}
		}
		return result;
	}
	
	
	/**
	 * Hilfsfunktion zum generieren eines Tabellenmodeles mit allen Gemessenen Daten
	 * 
	 * @param values	HashMap mit allen Messzeiten 
	 * @return		DefaultTableModel
	 */
	private DefaultTableModel setMeasuredDatesZKM(HashMap<Date, Object> values, Date date) {
		// Read-only model for the ZKM entry list.
		DefaultTableModel mod = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		
		String col1 = LocationTransform.getInstance().getLangKey("GuiCalendarColum1");
		String col11 = LocationTransform.getInstance().getLangKey("GuiCalendarColum11");
		String col2 = LocationTransform.getInstance().getLangKey("GuiCalendarColum2");
		String col3 = LocationTransform.getInstance().getLangKey("GuiCalendarColum3");
		String col4 = LocationTransform.getInstance().getLangKey("GuiCalendarColum4");
		String permText = LocationTransform.getInstance().getLangKey("GuiCalendarPermCheckBox");
		
		Object[] colHeads = new String[5];
		colHeads[0] = col1;//"Start-Datum";
		colHeads[1] = col11;//"Stop-Datum";
		colHeads[2] = col2;//"Anzahl";
		colHeads[3] = col3;//"Takt";
		colHeads[4] = col4;//"Wiederh.";

		// Every value visited must be a MeasuredParameterListItem, since each is cast; rows follow
		// HashMap order, not start time.
		int itemCount = countValues(values, date);
		if(itemCount > 0){

			//Tabelle
			Object[][] rowData = new Object[itemCount][colHeads.length];

			// Start and stop are shown to the second; removeDate, mouseClicked and the Transfer
			// handler parse column 0 with this same pattern to get the map key back.
			SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");

			Date key;
			MeasuredParameterListItem item;
			SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yyyy");
	        
			Iterator<Date> iter = values.keySet().iterator();

			int i=0;
			//showAll: alle Einträge, sonst nur die des gewählten Tages
			while (iter.hasNext()) {
				key = (Date) iter.next();
				if(!this.showAll){
					if(equalForm.format(key).equals(equalForm.format(date))){
						
						item = (MeasuredParameterListItem) values.get(key);
						rowData[i][0] = form.format(key);
						if(item.getEndTime() != null)
							rowData[i][1] = form.format(item.getEndTime());
						else
							rowData[i][1] =  new String("---");
						
						rowData[i][2] = new Integer(item.getMeasuredValueCount());
						// Interval text comes from DruloIntervalTime.toString on the item's
						// interval value.
						rowData[i][3] = new DruloIntervalTime(item.getIntervalTime()).toString();
						// Repetitions over 99, i.e. the 100 set by the permanent checkbox, show
						// the permanent text instead of a number.
						if(item.getRepetings() > 99)
							rowData[i][4] = permText;
						else
						    rowData[i][4] = new Integer(item.getRepetings()).toString();
						i++;
					}
				}else{
					item = (MeasuredParameterListItem) values.get(key);
					rowData[i][0] = form.format(key);
					if(item.getEndTime() != null)
						rowData[i][1] = form.format(item.getEndTime());
					else
						rowData[i][1] =  new String("---");
					
					rowData[i][2] = new Integer(item.getMeasuredValueCount());
					rowData[i][3] =  new DruloIntervalTime(item.getIntervalTime()).toString();
                    if(item.getRepetings() > 99)
    					rowData[i][4] = permText;
    				else
					   rowData[i][4] = new Integer(item.getRepetings()).toString();
					i++;
				}
			}
			
			mod.setDataVector(rowData, colHeads);
		    return(mod);
		}else{
			// With nothing to show, one blank row keeps the headers visible; mouseClicked skips it
			// because its first cell is empty, and parsing it in removeDate or Transfer throws
			// ParseException.
			Object[][] rowData = new Object[1][colHeads.length];
		    for(int i=0; i<rowData[0].length; i++){
		    	rowData[0][i] = "";
		    }
		    mod.setDataVector(rowData, colHeads);
		    return(mod);
		}
	}

	/**
	 * Builds a one-row model for the single EKM entry.
	 */
	private DefaultTableModel setMeasuredDatesEKM(DruloMeasuredParameterListEKM item) {
		DefaultTableModel mod = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		String col1 = LocationTransform.getInstance().getLangKey("GuiCalendarColum1");
		String col11 = LocationTransform.getInstance().getLangKey("GuiCalendarColum11");
		// These three headers use getLangValue with a German default, unlike the two headers
		// above.
		String col12 = LocationTransform.getInstance().getLangValue("GuiCalendarEkmColum2", "Max-Schwelle");		
		String col13 = LocationTransform.getInstance().getLangValue("GuiCalendarEkmColum3", "Min-Schwelle");
		String col14 = LocationTransform.getInstance().getLangValue("GuiCalendarEkmColum4", "Anzahl Messungen");
		
		Object[] colHeads = new String[5];
		colHeads[0] = col1;//"Start-Datum";
		colHeads[1] = col11;//"Stop-Datum";
		colHeads[2] = col12;//"Max-Schwelle"
		colHeads[3] = col13;//"Min-Schwelle"
		colHeads[4] = col14;//"Anzahl Messungen"

		//für jeden Item einer Zeile
		Object[][] rowData = new Object[1][colHeads.length];
		
		SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
		// Start and stop are converted through DruloUtilities.getRealTimeInSecondsFrom2000 and
		// formatted with the same pattern as the ZKM table, which the Transfer and edit handlers
		// parse back.
		Date date = DruloUtilities.getRealTimeInSecondsFrom2000(item.getStartzeit());
		rowData[0][0] = form.format(date);
		date = DruloUtilities.getRealTimeInSecondsFrom2000(item.getStopzeit());
		rowData[0][1] = form.format(date);
		
		// Thresholds and trigger count are shown as plain text.
		rowData[0][2] = String.valueOf(item.getMaximum());
		rowData[0][3] = String.valueOf(item.getMinimum());
		rowData[0][4] = String.valueOf(item.getTriggerAnzahl());
		
		mod.setDataVector(rowData, colHeads);
	    return(mod);
		
	}
	
	/**
	 * Sets a column's preferred width to the widest of header and cells plus a margin on each
	 * side; header 70 px, widest cell 120 px and margin 8 give 120 + 16 = 136 px.
	 */
	private void packColumn(JTable table, int vColIndex, int margin) {
	    int width = 0;
	    TableColumn col = table.getColumnModel().getColumn(vColIndex);

	    // Get width of column header
	    if(col == null) return;
	    // A column without its own header renderer is measured with the table header's default
	    // renderer.
	    TableCellRenderer renderer = col.getHeaderRenderer();

	    if (renderer == null) {
	        renderer = table.getTableHeader().getDefaultRenderer();
        }

	    Component comp = renderer.getTableCellRendererComponent(table,
	        col.getHeaderValue(), false, false, 0, 0);

	    width = comp.getPreferredSize().width;

	    // Get maximum width of column data
	    for (int r=0; r<table.getRowCount(); r++) {
	        // Each cell is measured with its actual renderer and value.
	        renderer = table.getCellRenderer(r, vColIndex);
	        comp = renderer.getTableCellRendererComponent(
	            table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
	        width = Math.max(width, comp.getPreferredSize().width);
	    }

	    // Add margin
	    width += 2*margin;

	    // Set the width
	    col.setPreferredWidth(width);
	}
	
	/**
	 * Helferfunktion um den Namen eines Monates in sein kardinalnummer zu übersetzen
	 * 
	 * @param month		String mit dem namen des monates
	 * @return			integer mit der annerkannten monatennummer
	 */
	private int getMonthIndex(String month, Locale language){
		// Maps a full month name back to 0 to 11 using the same locale as generateMonthDataset; an
		// unknown name returns 0, January.
		DateFormatSymbols dfs = new DateFormatSymbols(language);
		String monthPat[] = dfs.getMonths();
		for(int mont=0; mont<=11; mont++){
			if(monthPat[mont].equals(month)) return mont;
		}
		return 0;
	}
	
	/**
	 * Hilfsfunktion die alle Monate eines Jahren in die Combox schreibt
	 * 
	 * @return		Vector mit allen monaten
	 */
	private Vector<String> generateMonthDataset(Locale language) {
		// Returns full month names January to December in locale order and, as a side effect,
		// fills the month map with day counts.
		Vector<String> vec = new Vector<String>();
		Calendar cal = new GregorianCalendar(language);
		DateFormatSymbols dfs = new DateFormatSymbols(language);
		String monthPat[] = dfs.getMonths();

		for (int month = 0; month <= 11; month++) {
			cal.set(Calendar.MONTH, month);
			vec.add(monthPat[month]);
			// cal holds the current year, so February gets 28 or 29 depending on the clock's year.
			this.month.put(monthPat[month], new Integer(cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}

		return vec;
	}
	
	/** 
	 * Hilfsfunktion die alle Jahre in die Combox schreibt
	 * 
	 * @return		Vector mit allen Jahren
	 */
	private Vector<Integer> generateYearDataset() {
		Vector<Integer> vec = new Vector<Integer>();
		GregorianCalendar cal = new GregorianCalendar();

		// Twelve entries: year Y on the clock gives Y - 1 to Y + 10.
		int startYear = cal.get(Calendar.YEAR);

		for (int y = (startYear - 1); y <= (startYear + 10); y++) {
			vec.add(new Integer(y));
		}

		return vec;
	}
	
	/**
	 * Aktiviert, wenn ein element es Comboboxes gewählt wird
	 */
	public void itemStateChanged(ItemEvent e) {
		// State change 1 is ItemEvent.SELECTED; the matching DESELECTED event for the old item is
		// ignored.
		if ((e.getSource() == this.monthBox) && (1 == e.getStateChange())) {
			Integer year = (Integer) this.yearBox.getSelectedItem();
			String month = (String) e.getItem();
			// kal starts at the current moment, so today's day and time carry over into the new
			// month and year.
			Calendar kal = new GregorianCalendar(language);
			kal.set(Calendar.YEAR, year.intValue());
			kal.set(Calendar.MONTH, getMonthIndex(month, language));
			// setModel rebuilds the column model, so auto-resize off and the 30-pixel widths must
			// be applied again.
			this.dateTable.setModel(setCalendar(kal, language));
			this.dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			for (int i = 0; i < this.dateTable.getColumnCount(); i++) {
				this.dateTable.getColumnModel().getColumn(i).setPreferredWidth(30);
			}
			this.dateTable.setDate(kal.getTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
			// Selects the day taken from kal, which updates selectedDate and the entry table for
			// the new month.
			actionPreformedSelectTabel(0, 0, dateFormat.format(kal.getTime()));
			this.dateTable.updateUI();
		}
		if ((e.getSource() == this.yearBox) && (1 == e.getStateChange())) {
			// Same steps as the month branch, with the new year from the event and the month from
			// the box.
			Integer year = (Integer) e.getItem();
			String month = (String) this.monthBox.getSelectedItem();
			Calendar kal = new GregorianCalendar(language);
			kal.set(Calendar.YEAR, year.intValue());
			kal.set(Calendar.MONTH, getMonthIndex(month, language));
			this.dateTable.setModel(setCalendar(kal, language));
			this.dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			for (int i = 0; i < this.dateTable.getColumnCount(); i++) {
				this.dateTable.getColumnModel().getColumn(i).setPreferredWidth(30);
			}
			this.dateTable.setDate(kal.getTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
			actionPreformedSelectTabel(0, 0, dateFormat.format(kal.getTime()));
			this.dateTable.updateUI();
		}
	}

    private void lockButtons(){
    	// Disables the repeat settings; the add handlers call it once any entry is stored.
    	this.dayPeriod.setEnabled(false);
    	this.weekPeriod.setEnabled(false);
    	this.anzSpinner.setEnabled(false);
    	this.permanent.setEnabled(false);
    }
    
    private void unlockButtons(){
    	// Re-enables the repeat settings when the map is empty again.
    	this.dayPeriod.setEnabled(true);
    	this.weekPeriod.setEnabled(true);
    	this.anzSpinner.setEnabled(true);
    	this.permanent.setEnabled(true);
     }
    
	/**
	 * Verteiler für die Ereignisse aller Buttons und Checkboxen
	 */
	public void actionPerformed(ActionEvent e) {
		// Both branches rebuild the entry table for selectedDate; only the showAll flag differs,
		// which changes both countValues and the row filter.
		if (e.getSource() == this.showAllCheck) {
			if(this.showAllCheck.isSelected()){
				this.showAll = true;
				this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, this.selectedDate));
				this.valueTable.updateUI();
			}else{
				this.showAll = false;
				this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, this.selectedDate));
				this.valueTable.updateUI();
			}
		}
		if (e.getSource() == this.addDateZKM) {
			//liegt der gewählte Tag auf dem Drulo-Datum, beginnt die Messung 30 Minuten nach der Drulo-Zeit
			if((this.druloDate != null) && isSelctetDayEqual(this.selectedDate, this.druloDate)){
				GregorianCalendar cal= new GregorianCalendar();
		        cal.setTime(this.druloDate);
		        cal.add(Calendar.MINUTE, 30);
		        cal.set(Calendar.SECOND,0);
		        cal.set(Calendar.MILLISECOND,0);
		        this.selectedDate.setTime(cal.getTimeInMillis());
			}
			
			// An entry must start after the logger date, otherwise an error box appears; the child
			// dialog returns the finished item through actionPerformedAddParameterListItem.
			if (this.selectedDate != null && this.selectedDate.after(this.druloDate)) {
				//ZKM: Fenster für die Sequenzen
				new GuiMeasureParameterListItem(this, this.selectedDate, this);	
			}else{
				String message = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorMessage", "Fehler!!!");
				String frameText = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorFrameText", "Achtung!");
				JOptionPane.showMessageDialog(this, message, frameText, JOptionPane.ERROR_MESSAGE);
			}
		}
		if(e.getSource() == this.addDateEKM){
			
			if((this.druloDate != null) && isSelctetDayEqual(this.selectedDate, this.druloDate)){//selected Date entspricht druloDatum
		        // The same shift without clearing seconds: 1,800,000 ms is 30 minutes, so 10:17:42
		        // gives 10:47:42.
		        this.selectedDate.setTime(this.druloDate.getTime() + 1800000);
			}
			
			//EKM: Fenster für den Auftrag
			if (this.selectedDate != null && this.selectedDate.after(this.druloDate)) {
				// The EKM dialog returns its job through the EKM overload of
				// actionPerformedAddParameterListItem.
				new GuiMeasureParameterListItemEKM(this, true, this.selectedDate, this);
			}else{
				String message = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorMessage", "Fehler!!!");
				String frameText = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorFrameText", "Achtung!");
				JOptionPane.showMessageDialog(this, message, frameText, JOptionPane.ERROR_MESSAGE);
			}
		}
		
		if (e.getSource() == this.closeButton) {	
			// Closing only disposes the dialog; nothing is sent.
			this.dispose();
		}

		if (e.getSource() == this.removeDate) {
			// -1 means no row is selected; then only the empty-map check below runs.
			if (this.valueTable.getSelectedRow() != -1) {
				SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
				try {
					// Column 0 text is parsed back with the table pattern to rebuild the map key;
					// the blank row's empty text throws ParseException, which is ignored.
					Date d = form.parse((String) this.valueTable.getValueAt(this.valueTable.getSelectedRow(), 0));
					if (this.measurements.containsKey(d)) {
						Object obj = this.measurements.remove(d);
						
						//ZKM
						if (obj instanceof MeasuredParameterListItem) {
							MeasuredParameterListItem item = (MeasuredParameterListItem) obj;
							// A ZKM item counts as repetitions + 1 runs, so its share is
							// subtracted: 2 repetitions and 10 values give -3 measurements and -30
							// values.
							actionPreformedUpdateNumberOfMeasurement(-(1 * (item.getRepetings() + 1)), -(item.getMeasuredValueCount() * (item.getRepetings() + 1)));
							this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, d));
							// Below five entries, ZKM adding is allowed again.
							if (this.measurements.size() < 5) {
								this.addDateZKM.setEnabled(true);
							}
						//EKM
						}else if (obj instanceof DruloMeasuredParameterListEKM) { 
							
							// EKM: both counters are zeroed, and the update with zero deltas only
							// refreshes the labels; all add and repeat controls and the show-all
							// box are enabled again.
							this.druloMeasurements = 0;
						  	this.druloMeasurementValue = 0;
						  	actionPreformedUpdateNumberOfMeasurement(0,0);
						  	this.addDateZKM.setEnabled(true);
							this.addDateEKM.setEnabled(true);
							this.anzSpinner.setEnabled(true);
							this.dayPeriod.setEnabled(true);
							this.weekPeriod.setEnabled(true);
							this.permanent.setEnabled(true);
							
						    this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, d));
						    
						    this.showAllCheck.setEnabled(true);
						}
						// Refit every column to the new content with an 8-pixel margin.
						for (int i = 0; i < this.valueTable.getColumnCount(); i++) {
							packColumn(this.valueTable, i, 8);
						}
						this.valueTable.updateUI();
						this.dateTable.updateUI();
					}
				} catch (ParseException e1) {}
			}
			
			// An empty map frees the repeat settings and EKM adding.
			if(this.measurements.isEmpty()){
				unlockButtons();
				this.addDateEKM.setEnabled(true);
			}
		}
		
		if (e.getSource() == this.programm) {
			// Disabled at once so a second click cannot send again; enableProgrammButton can
			// enable it later.
			this.programm.setEnabled(false);
			SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
			Object keyOjt = null;
			//wird getestet, ob die erste Messung ZKM oder EKM ist
			try {
				// The kind of schedule is taken from the entry in the first visible row; when that
				// row is blank or matches no key, any value from the map is used instead.
				Date d = form.parse((String) this.valueTable.getValueAt(0, 0));
				keyOjt = this.measurements.get(d);					
			} catch (ParseException e1) {
				keyOjt = null;
			}
			if (keyOjt == null && !this.measurements.isEmpty()) {
				keyOjt = this.measurements.values().iterator().next();
			}

			if(keyOjt instanceof MeasuredParameterListItem){//es ist eine ZKM Messauftrag, also Sequenz
				// Keys are sorted ascending, so items enter the list in start-time order.
				ArrayList<Date> keys = new ArrayList<Date>(this.measurements.keySet());
				Collections.sort(keys);
				Iterator<Date> iter = keys.iterator();

				int anzretray= ((Integer)this.anzSpinner.getValue()).intValue();
				// The list is sized to the entry count and carries the recurrence code from
				// getRecurrences and the spinner's repeat count.
				DruloMeasuredParameterList list = new DruloMeasuredParameterList(this.measurements.size(), getRecurrences(), anzretray);
				while (iter.hasNext()) {
					MeasuredParameterListItem item = (MeasuredParameterListItem) this.measurements.get((Date) iter.next());
					list.addMeasuredParameterListItem(item);
				}

				// Sending needs both a logger and an event listener; the logger's port goes along
				// with each call.
				if (this.drulo != null && this.druloEvent != null) {
					programmZKM(list, drulo.getPort());
					try {
						// Blocks this thread for one second before the alert settings follow the
						// schedule.
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
					}
					if (this.alertParameter != null) {
						programmAlertParameter(this.alertParameter, this.drulo.getPort());
					}
				}
			}else if(keyOjt instanceof DruloMeasuredParameterListEKM){// EKM Auftrag
				if (this.drulo != null) {
					// The EKM entry itself is the job that is sent.
					programmEKM((DruloMeasuredParameterListEKM)keyOjt, drulo.getPort());
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
					}
					if (this.alertParameter != null) {
						programmAlertParameter(this.alertParameter, this.drulo.getPort());
					}
				}
			}else{ //leeres Schema
				if (this.drulo != null){
					// With no entries, a ZKM list with zero items, recurrence 0 and repeats 0 is
					// sent.
					DruloMeasuredParameterList list = 
					new DruloMeasuredParameterList(0, 0, 0);
					programmZKM(list, drulo.getPort());
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
					}
					if (this.alertParameter != null) {
						programmAlertParameter(this.alertParameter, this.drulo.getPort());
					}
				}
			}
		}
		
		//wenn Check gesetzt wird, die Repetings auf 100 setzen und die Box sperren
		if (e.getSource() == this.permanent) {
			// 100 repetitions mark permanent measuring; unticking returns the spinner to 0.
			if(this.permanent.isSelected()){
				this.anzSpinner.setEnabled(false);
				this.anzSpinner.setValue(new Integer(100));
			}
			else {
				this.anzSpinner.setEnabled(true);
				this.anzSpinner.setValue(new Integer(0));
			}
		}
		
		if (e.getSource() == this.alertOnButton) {
			if(this.drulo != null){
				//Alarmkonfiguration erst ab Softwareversion 20
				if(this.drulo.getDruloInfo().getSoftwareVersion() >= 20){
					// Settings open only when some are present; GuiAlertParameter returns edits
					// through actionPerformedAddAlertParameter.
					if(this.alertParameter != null)
					    new GuiAlertParameter(this, true, this.alertParameter, this);
				}else{
					String tempFrameText = LocationTransform.getInstance().getLangValue("MainPanelDruloSwVersionFrameText", "Inkompatible Druckloggerversion !");
					String tempInfo1 = LocationTransform.getInstance().getLangValue("MainPanelDruloSwVersionMessage", "Achtung!\nDie Softwareversion des Drucklogger unterstützt diese Funktion nicht!");
					// A null parent centers the message on screen rather than over this dialog.
					JOptionPane.showMessageDialog(null, tempInfo1, tempFrameText,	JOptionPane.ERROR_MESSAGE);
				}	
			}else{
				// Without a logger, the alert settings are dropped.
				this.alertParameter = null;
			}
		}
	}
	
	/** 
	 * Hilfsmethode um den Wiederholungstakt der Messungen zu bestimmen
	 * 
	 * @return	0 wenn dayPeriod gewählt	
	 * 			1 wenn weekPeriod gewählt	
	 */
	private int getRecurrences() {
		if (this.dayPeriod.isSelected()) return 0;
		if (this.weekPeriod.isSelected()) return 1;
		return 0;
	}
	
	/**
	 * Starten der Datenübertragung der Druklogger Parameter
	 * 
	 * @param list		alle Termine die an den Drulo geschickt werden sollen
	 * @param port		am die rückverbindung für senden zu sorgen
	 */
	private void programmZKM(DruloMeasuredParameterList list, int port) {
		// Without a listener nothing happens; the list is handed over as given.
		if (this.druloEvent != null) {
			this.druloEvent.actionPreformedSetMeasuredParameterList(list, port);
		}
	}
	
	/**
	 * programmieren des EKM Schemas in den Drulo 
	 * 
	 * @param list		alle Termine die an den Drulo geschickt werden sollen
	 * @param port		am die rückverbindung für senden zu sorgen
	 */
	private void programmEKM(DruloMeasuredParameterListEKM list, int port){
		// Same forwarding for the single EKM job.
		if(this.druloEvent != null){
			this.druloEvent.actionPreformedSetMeasuredParameterListEKM(list, port);
		}
	}
	
	/**
	 * Übertragen der Alarmparameter an den Drulo
	 * 
	 * @param alertParameter	die zu übertragenden Alarmparameter
	 * @param port				am die rückverbindung für senden zu sorgen
	 */
	private void programmAlertParameter(AlertParameter alertParameter, int port){
		// Settings are checked before sending, and the object passed in is changed in place, so
		// the dialog's own alertParameter also keeps any reset values.
		if (this.druloEvent != null && alertParameter != null) {
			//ungültige Grenzwerte werden auf Standardwerte zurückgesetzt und der Alarm deaktiviert
			if(alertParameter.getLinitMin() >= alertParameter.getLimitMax()||
			   alertParameter.getLinitMin() > 25.0f ||
			   alertParameter.getLimitMax() > 25.0f){
				  // Examples that reset: min 3 with max 2, min 26, or max 25.5; min 0.5 with max
				  // 25 is kept.
				  alertParameter.setLimitMin(1.0f);
				  alertParameter.setLimitMax(2.0f);
				  alertParameter.setIntervall(1);
				  alertParameter.setActivated(false);
			}
			// The settings, reset or not, go to the listener with the port.
			this.druloEvent.actionPreformedSetAlertParameter(alertParameter, port);
		}
	}


	/**
	 * Aktiviert, wenn der benutzer im Kalendar ein Tag anklickt.
	 */
	public void actionPreformedSelectTabel(int row, int col, String day) {
		// Row and column are not used; the day comes from the cell text, e.g. "07" parsed as 7.
		int month = getMonthIndex((String) this.monthBox.getSelectedItem(), language);
		int year = ((Integer) this.yearBox.getSelectedItem()).intValue();
		int days = new Integer(day).intValue();
		Calendar cal = new GregorianCalendar(language);
		// Starting from now keeps the current time of day in selectedDate, which the add handlers
		// compare against the logger time.
		cal.setTime(new Date());
		cal.set(Calendar.MONTH, month);		
		cal.set(Calendar.YEAR, year);
	    // Month and year are set before the day, so the day lands in the shown month.
	    cal.set(Calendar.DATE, days);
	    this.selectedDate = cal.getTime();
	    //zeige Daten je nach Einstellung
	    if(!this.showAll){
	      this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, this.selectedDate));
	    }else if(measurements.isEmpty()){
		  this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, this.selectedDate));
	    }
		this.valueTable.updateUI();
	}
	
	
	/**
	 * testet ob ein übergebenes Zeit objeckt sich mit den bestehenden Zeiten überschneidet
	 * 
	 * @param item			zu testendes objeckt
	 * @param date			das zugehörige Datum
	 * @return				true, wenn sich verschiedene Zeiten überschneiden
	 */
	private boolean checkOverlap(MeasuredParameterListItem item, Date date, int druloVersion) {

		// CheckDates is a shared singleton, so it is reset, loaded with this item, the map, the
		// date, the spinner repeat count and the period choice, and reset again after checking.
		CheckDates check = CheckDates.getInstance();
		check.reset();
		check.addMeasurementItem(item);
		check.addMeasurementParameterList(this.measurements);
		check.setDate(date);
		
		check.setRetry(((Integer)this.anzSpinner.getValue()).intValue());

		check.setDayPeriodSelected(this.dayPeriod.getModel().isSelected());
		check.setWeekPeriodSelected(this.weekPeriod.getModel().isSelected());

		
		//geprüft wird nur für Versionen bis 36 und ab 60
		if(druloVersion <= 36){
			// Versions up to 36 and from 60, including 0 when no logger is set, run isValid_Ver1;
			// a true result makes the caller reject the item.
			boolean flag = check.isValid_Ver1();
			check.reset();
			return flag;	
		}else if( druloVersion >= 60){
			boolean flag =  check.isValid_Ver1();
			check.reset();
			return flag;
		}else if( druloVersion >= 37 && druloVersion <60){
			// Versions 37 to 59 pass without any check.
			return false;
			
		}else{
			/** default keine überprüfung */
			return true;
		}
	}
	
	
	/**
     * eien SequenzKalendarItem wurde abgespeichert, dieses muss in unsere ArayListe noch abgespeicher werden
     * das datum des items ist halt der Index, mit dem wir zurückfinden 
     * 
     * @param item Item das wir speichern sollen
     * @param date Index des items unter mit dem wir item finden ;)
     */

	public void actionPerformedAddParameterListItem(MeasuredParameterListItem item, Date date) {
		// Cleared first so a later abort callback does not re-add this item.
		this.editListItemFlag = false;
		// No logger counts as version 0, which still goes through the check.
		if (!checkOverlap(item, date, this.drulo != null ? drulo.getDruloInfo().getSoftwareVersion() : 0)) {
			if (item.getRepetings() <= 0) {
				// An item without repetitions takes the spinner value.
				item.setRepetings(((Integer) this.anzSpinner.getValue()).intValue());
			}

			// An item with an equal start date replaces the earlier one in the map.
			this.measurements.put(date, item);
			this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, date));

			for (int i = 0; i < this.valueTable.getColumnCount(); i++) {
				packColumn(this.valueTable, i, 8);
			}

			this.valueTable.updateUI();
			this.dateTable.updateUI();
			int anz = (item.getRepetings() + 1);

			// Counters rise by repetitions + 1 runs: 3 repetitions and 20 values per run add 4
			// measurements and 80 values.
			actionPreformedUpdateNumberOfMeasurement(1 * anz, item.getMeasuredValueCount() * anz);
		}else{
			String message = LocationTransform.getInstance().getLangValue("GuiCalendarTimeOverlapErrorMessage", "Fehler!!!");
			String frameText = LocationTransform.getInstance().getLangValue("GuiCalendarErrorTimeOverlapFrameText", "Achtung!");		
			//bei fehler wird immer nur die werte für zkm dargestellt.
			this.valueTable.setModel(setMeasuredDatesZKM(this.measurements, date));
			// The rejected item is not stored; the table was rebuilt from the unchanged map.
			JOptionPane.showMessageDialog(this, message, frameText, JOptionPane.ERROR_MESSAGE);
			for (int i = 0; i < this.valueTable.getColumnCount(); i++) {
				packColumn(this.valueTable, i, 8);
			}
			this.valueTable.updateUI();
			this.dateTable.updateUI();
		}
		
		// Any stored entry locks the repeat settings and EKM adding; an empty map frees them.
		if(!this.measurements.isEmpty()){
			lockButtons();
			this.addDateEKM.setEnabled(false);
		}else{
			unlockButtons();
			this.addDateEKM.setEnabled(true);
		}

        //höchstens 5 ZKM-Einträge
		if (this.measurements.size() >= 5) {
			this.addDateZKM.setEnabled(false);
		}
		else
			this.addDateZKM.setEnabled(true);
		
		
	}
  
    /**
     * Hilfsfunktion um die Anzahl der Messungen schön darzustellen
     * 
     * @param measurements				Anzahl Messungen
     * @param measurementValues			Anzahl Messungswerte
     */
    public void actionPreformedUpdateNumberOfMeasurement(int measurements, long measurementValues){
    	// Adds signed deltas to the running totals and shows them; zero deltas only refresh the
    	// labels.
    	this.druloMeasurements += measurements;
    	this.druloMeasurementValue += measurementValues;
    	this.measurementCountval.setText(new Integer(this.druloMeasurements).toString());
    	this.measurementCountval.updateUI();
    	this.measurementValueCountval.setText(new Long(this.druloMeasurementValue).toString());
    	this.measurementValueCountval.updateUI();
    }
    
    //Vergleich der Tage statt der Zeiten
    private boolean isSelctetDayEqual(Date selectedDate,Date druloDate){ 
    	// Compares dd.MM.yyyy text so only the calendar day counts; any exception while formatting
    	// yields false.
    	SimpleDateFormat format2 = new SimpleDateFormat("dd.MM.yyyy");
        try {
        	String selDateString = format2.format(selectedDate);
        	String druloDateString = format2.format(druloDate);
        	
        	if(selDateString != null && druloDate != null)
        	   if(selDateString.equals(druloDateString))
        		   return true;
        	   else
        		   return false;
        	else
        		return false;
        }
        catch (Exception ex) {
        	return false;
        }
    
    }
    
    public void setAlertParameter(AlertParameter alertParameter){
    	// A null argument is ignored, so Transfer, Close and the alert button stay disabled until
    	// real settings arrive.
    	if(alertParameter != null){
    	   this.alertParameter = alertParameter;
    	   this.alertOnButton.setEnabled(true);
    	   this.programm.setEnabled(true);
    	   this.closeButton.setEnabled(true);
    	}
    }
    

	public void mouseClicked(MouseEvent e) {
		if(e.getSource() == this.valueTable && this.valueTable != null){
			// Only left double-clicks open an entry for editing.
			if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
				SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
				Object dateVal = valueTable.getValueAt(valueTable.getSelectedRow(), 0);
				//Wenn kein Eintrag selektiert ist, darf auch nichts weiter gemacht werden
				if(dateVal != null && dateVal instanceof String && ! ((String)dateVal).equals("")){
					try {
						Date startDate = form.parse((String)dateVal);
						//ZKM: Aufruf der MeasuredParameterListItem
						if(this.measurements != null && this.measurements.containsKey(startDate)){
							// The entry is taken out of the map before its dialog opens;
							// editListItemFlag marks this so an aborted edit can put it back
							// through actionPreformedAddAbortetEditListItem.
							Object obj = this.measurements.remove(startDate);
							this.editListItemFlag = true;
							if(obj instanceof MeasuredParameterListItem){
								MeasuredParameterListItem item = (MeasuredParameterListItem) obj;
								//entsprechenden Daten intern entfernen
								int anz = (item.getRepetings() + 1);
								// Its runs are subtracted now because saving it again adds them
								// back.
								actionPreformedUpdateNumberOfMeasurement((1 * anz) * -1, (item.getMeasuredValueCount() * anz) * -1);
								new GuiMeasureParameterListItem(this, item, startDate, this);
								this.valueTable.updateUI();
							}else if(obj instanceof DruloMeasuredParameterListEKM){//EKM: Auftrag-Objekt muss nur ausgewählt werden
								// EKM counters are left alone here; re-adding an EKM entry zeroes
								// the measurement count before adding its trigger count.
								new GuiMeasureParameterListItemEKM(this, true, this, (DruloMeasuredParameterListEKM)obj);
								this.valueTable.updateUI();
							}
						}
					} catch (ParseException ex) {
						//mache nichts, da kein Objekt gedrückt wurde
					}
				}
			}
		}
		
	}

	/**
	 * Required by MouseListener; only clicks are used.
	 */
	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
	
	}

	public void mouseExited(MouseEvent e) {
		
	}

	
	/**
	 * Übernimmt einen EKM Auftrag in die Liste
	 * 
	 * @param  item				objekt das wir speichern sollen
	 * @param  date				Index des item
	 */
	public void actionPerformedAddParameterListItem(DruloMeasuredParameterListEKM item, Date date) {
		// Cleared first, as in the ZKM overload. When any entry is already stored, the item is
		// dropped without a message.
		this.editListItemFlag = false;
		//Parameter in hashMap und in Tabelle setzen
		if(this.measurements.isEmpty()){//es darf nur eine Messung eines EKM Druckloggerprogrammes in der Auswahl vorhanden sein sein
			this.measurements.put(date, item);
			this.valueTable.setModel(setMeasuredDatesEKM(item));

			for (int i = 0; i < this.valueTable.getColumnCount(); i++) {
				packColumn(this.valueTable, i, 8);
			}
			this.valueTable.updateUI();
			this.dateTable.updateUI();
			// The trigger count becomes the measurement total: the count is zeroed, then the
			// trigger count is added, e.g. 50 triggers show 50; the value total is left as it is.
			int anz = (int)item.getTriggerAnzahl();

			this.druloMeasurements = 0;
			actionPreformedUpdateNumberOfMeasurement(anz, 0);
			
			//alle Buttons sperren
			this.addDateZKM.setEnabled(false);
			this.addDateEKM.setEnabled(false);
			this.anzSpinner.setEnabled(false);
			this.dayPeriod.setEnabled(false);
			this.weekPeriod.setEnabled(false);
			this.permanent.setEnabled(false);
			//bei EKM macht es keinen Sinn zwischen alle/einzelne Tag zu sehen,
			//da ja eine Messung über einen langen Zeitraum abdeckt
			this.showAll = true;
			this.showAllCheck.setSelected(showAll);
			this.showAllCheck.setEnabled(false);
		}
	}
	
	  
	   /**
	     * Übernimmt die vom Benutzer eingestellten Alarmparameter.
	     *  
	     * @param alertParameter Alarmparameter, die im Drulogger eingestellt werden sollen.
	     */
	    public void actionPerformedAddAlertParameter(AlertParameter alertParameter) {
	    	// Both branches store the argument, so null clears the settings and later transfers
	    	// skip them.
	    	if(alertParameter != null)
	    		this.alertParameter = alertParameter;  
	    	else
	    		this.alertParameter = null;
	    }


	/**
	 * wenn das Beareiten einer Messung abgebrochen wird, muss das editierte Item mit neuem Datum abgespeichert werden
	 */
	public void actionPreformedAddAbortetEditListItem(Object item, Date date) {
		// Acts only after mouseClicked removed an entry for editing; the flag is cleared before
		// re-adding, and a ZKM item goes through the overlap check again.
		if(editListItemFlag){
			editListItemFlag = false;
			if(item instanceof MeasuredParameterListItem && date != null){
				actionPerformedAddParameterListItem((MeasuredParameterListItem)item, date);
			}else if(item instanceof DruloMeasuredParameterListEKM  && date != null){
				actionPerformedAddParameterListItem((DruloMeasuredParameterListEKM)item, date);
			}
		}
	}

	/**
	 * Aktiviert bzw. deaktiviert den Uebertragen Button
	 */
	public void enableProgrammButton(boolean enable){
		// Guards against a button that was never created, e.g. when jbInit failed early.
		if(this.programm != null){
			this.programm.setEnabled(enable);
		}
	}
	
	/**
	 * Setzt bzw. aktualiesiert den Wiederholzaehler des Uebertragen SpinnerFeldes
	 */
	public void setanzSpinnerValue(int value){
        // 100 is the permanent marker, so it also ticks the checkbox, and any other value unticks
        // it. Setting the model selection fires no ActionEvent, so the spinner's enabled state is
        // not changed here.
        if(value == 100){
        	this.anzSpinner.setValue(100);
        	this.permanent.getModel().setSelected(true);
        }
        else{
		    this.anzSpinner.setValue(value);
		    this.permanent.getModel().setSelected(false);
        }
	}
	
	public void setIntervallSettingsDay(){
		// Both radio buttons share one group, so selecting one clears the other.
		this.dayPeriod.setSelected(true);
		this.weekPeriod.setSelected(false);
	}
	
	public void setIntervallSettingsWeek(){
		this.weekPeriod.setSelected(true);
		this.dayPeriod.setSelected(false );
	}
	
	

}
