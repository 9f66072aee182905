package View.Utillitis.Calendar;

import Model.Properties.ProgramProperties;

import View.Calendar.CalendarTable;
import View.Calendar.SelectTableValueInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * An undecorated, always-on-top popup showing one month as a 6x7 grid. Picking a day reports the
 * date to selectedDateInterface and closes the popup. Moving the mouse outside the popup also
 * closes it.
 */
public class GuiDateSelector extends JDialog implements SelectTableValueInterface, ActionListener
{
    //*********************************** Attribute der Klasse ************************
    /**
    * Diese Konstante steht f³r das nach hinten bzw. oben zã?hlen
    **/
    private final static int COUNT_UP = 122130;

    /**
    * Diese Konstante steht f³r das nach vorne bzw. unten zã?hlen
    **/
    private final static int COUNT_DOWN = 6756757;
    
    /**
    * Die Tabelle
    **/
    private CalendarTable dateTable;

    /**
    * Das Label welches das Jahr enthã?lt
    **/
    private JLabel yearLabel;

    /**
    * Das Label welches den Monat enthaelt
    **/
    private JLabel monthLabel;


    /**
    * Der Button fÃ?r das hinzufÃ³gen einer Jahrzahl
    **/
    private JButton yearPlus;

    /**
    * Der Button fuer das Entziehen einer Jahrzahl
    **/
    private JButton yearMinus;

    /**
    * Der Button fÃ?r das hinzufuegen eines Monats
    **/
    private JButton monthPlus;

    /**
    * Der Button fÃ?r das Entziehen eines Monats
    **/
    private JButton monthMinus;

    /**
    * Ein Vektor mit den aktuellen Monatsnamen
    **/
    private Vector<String> months;

    /**
    * Das Int fÃ?r den aktuell eingestellten Monat
    **/
    private int actMonth;

    /**
    * Das Int fÃ?r das aktuelle Jahr
    **/
    private int actYear;
    
    /**
    * Der aktuell eingestellte Lokal
    **/
    private Locale actLocal;
    
    
    private DateSelectorInterface selectedDateInterface;
    
    //*********************** Ende der Attribute der Klasse ***************************
    
    //*********************************************************************************
    //**************************** Konstruktoren Beginn *******************************
    //*********************************************************************************
    
    /**
    * Standartkonstruktor
    **/
    public GuiDateSelector()
    {
        try 
        {
            this.jbInit(new Locale("de", "DE"), new Point(0, 0));
        } 
        catch (Exception ex)
        {
            // Failures are logged and swallowed, so the constructor always returns.
            ProgramProperties.getInstance().loggException("GuiDateSelector GuiDateSelector Methode", ex);
        }
    }
    
    
    /**
    * Konstruktor
    *
    * @param local Die zu verwendene Lokalisierung
    * @param point Die Location auf dem Monoitor 
    **/
    public GuiDateSelector(Locale local, Point point) 
    {
        try 
        {
            this.jbInit(local, point);
        } 
        catch (Exception ex)
        {
            ProgramProperties.getInstance().loggException("GuiDateSelector GuiDateSelector Methode", ex);
        } // end try/catch
    } 
    
    
    /**
    * Konstruktor
    *
    * @param local Die zu verwendene Lokalisierung
    **/    
    public GuiDateSelector(Locale local, Point point, DateSelectorInterface selectedDateInterface) 
    {
        try 
        {
            // The receiver is set before jbInit, because jbInit already queues the dialog to be
            // shown.
            this.selectedDateInterface = selectedDateInterface;
            this.jbInit(local, point);
        } 
        catch (Exception ex)
        {
            ProgramProperties.getInstance().loggException("GuiDateSelector GuiDateSelector Methode", ex);
        } // end try/catch
    } 
    
    
    
    //*****************************  Konstruktoren Ende ********************************
    
    //*********************************************************************************
    //*******************************  GUI Methoden Beginn ****************************
    //*********************************************************************************
    
    /**
     * Diese Methode initalisiert alle Komponenten
     *
     * @param local Die zu verwendene Lokalisierung
     * @param point Der GUIPunkt des Bildschirms an dem die GUI erscheinen soll
     */
    private void jbInit(Locale local, Point point) throws Exception 
    { 
        // While visible, the dialog blocks input to all other windows of the application.
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        
        // Zuerst müssen die Standartwerte gesetzt werden
        this.actLocal = local;
        this.months = generateMonthDataset(actLocal);
        // Month and year come from separate calendars, each holding the current time. Months are
        // counted 0 to 11.
        this.actMonth =  getActualMonth(actLocal);
        this.actYear = getActualYear(actLocal);
        GregorianCalendar kal = new GregorianCalendar(actLocal);
        kal.setTime(new Date());
        
        // The table starts without any marked dates.
        dateTable = new CalendarTable(setCalendar(kal, actLocal), new HashMap<Date, Object>(), this);
        dateTable.setDate(kal.getTime());
        dateTable.setActualLocale(actLocal);
        dateTable.getTableHeader().setVisible(true);
        dateTable.getTableHeader().setReorderingAllowed(false);
        dateTable.getTableHeader().setResizingAllowed(false);
        dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        for(int i = 0; i < dateTable.getColumnCount(); i++)
        {
            // Each column is 40 px wide. The viewport below is sized to match, so seven columns
            // give 280 px.
            dateTable.getColumnModel().getColumn(i).setPreferredWidth(40);
        }
        
        //Die Buttongrösse muss noch geprüft werden
        int buttonHight = 20;
        int buttonWidth = 50;
        Font font = this.getFont();
        
        if(font != null)
        {
            FontMetrics metrics = this.getFontMetrics(font);
            if(metrics != null)
            {
                // The navigation buttons are eight "<" widths wide and one line high. For example,
                // a 7 px "<" gives 56 px.
                buttonHight = metrics.getHeight();
                buttonWidth = metrics.stringWidth("<");
                buttonWidth *= 8;
            } //end if
        } //end if
        
        String tmp_year = "" +  actYear;
        yearLabel = new JLabel(tmp_year, SwingConstants.CENTER);
        yearLabel.setBorder(BorderFactory.createEtchedBorder());
        
        // actMonth indexes the month-name vector directly, because both count from 0.
        String tmp = months.get(actMonth);
        monthLabel = new JLabel(tmp, SwingConstants.CENTER);
        monthLabel.setBorder(BorderFactory.createEtchedBorder());
        
        yearPlus = new JButton(">");
        yearPlus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
        yearPlus.setBorderPainted(false);
        yearPlus.setFocusPainted(false);
                
        yearMinus = new JButton("<");
        yearMinus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
        yearMinus.setBorderPainted(false);
        yearMinus.setFocusPainted(false);
        
        monthPlus = new JButton(">");
        monthPlus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
        monthPlus.setBorderPainted(false);
        monthPlus.setFocusPainted(false);
        
        monthMinus = new JButton("<");
        monthMinus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
        monthMinus.setBorderPainted(false);
        monthMinus.setFocusPainted(false);
         
        
        monthPlus.addActionListener(this);
        monthMinus.addActionListener(this);
        yearPlus.addActionListener(this);
        yearMinus.addActionListener(this);
        
        
        JPanel epochPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        epochPanel.add(yearMinus, gbc);
        gbc.weightx = 1.0;
        // Grid column 1 stays empty. The labels take all extra width through weightx 1.0.
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        epochPanel.add(yearLabel, gbc);
        gbc.weightx = 0.0;
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        epochPanel.add(yearPlus, gbc);
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        epochPanel.add(monthMinus, gbc);
        gbc.weightx = 1.0;
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        epochPanel.add(monthLabel, gbc);
        gbc.weightx = 0.0;
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        epochPanel.add(monthPlus, gbc);
        //*********************************************************************************
        
        //*********************************************************************************
        // Einstellung der Größe der Tabelle und deren einbettung
        //*********************************************************************************
        Dimension dim = new Dimension(dateTable.getColumnCount() * 40, 100);
        dateTable.setPreferredScrollableViewportSize(dim);
        dateTable.validate();
        
        JScrollPane span = new JScrollPane(dateTable);
        span.setBorder(BorderFactory.createEmptyBorder());
        //*********************************************************************************
        
        
        //*********************************************************************************
        // Das Hauptpanel setzen
        //*********************************************************************************
        JPanel mainPan = new JPanel();
        mainPan.setLayout(new BorderLayout());
        mainPan.setBorder(BorderFactory.createLineBorder(Color.black, 2));
        mainPan.add(epochPanel, BorderLayout.NORTH);
        mainPan.add(span, BorderLayout.CENTER);
        
        mainPan.addMouseListener(new MouseAdapter()
        {

            // mouseExited also fires when the pointer moves onto a child such as the table.
            // Checking the dialog bounds closes the popup only when the pointer is really outside.
            @Override
            public void mouseExited(MouseEvent e) 
            {
                Dimension dim = GuiDateSelector.this.getSize();
                Point guiLoc = GuiDateSelector.this.getLocationOnScreen();
                Point mousLoc = e.getLocationOnScreen();
                
                if(guiLoc != null && mousLoc != null && dim != null)
                {
                    Rectangle rec = new Rectangle(guiLoc, dim);
                    if(!rec.contains(mousLoc))
                    {
                        // Disposal is deferred so it happens after the current mouse event has
                        // been handled.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                                
                            @Override
                            public void run()
                            {
                                GuiDateSelector.this.dispose();
                            }
                        });
                    }
                }
                e.consume();
            } 
        });
        
        
        this.setLayout(new BorderLayout());
        this.getContentPane().add(mainPan, BorderLayout.CENTER);
        // Undecorated mode can only be set before the dialog becomes displayable, so this call
        // must stay ahead of pack().
        this.setUndecorated(true);		//Remove the Title and Border
        this.setAlwaysOnTop(true);		//Set To Very top Visible
        this.pack();
        this.setLocation(point);
        // A modal setVisible blocks until the dialog closes. Deferring it lets the constructor
        // return first, so the caller's reference to this dialog is set while the popup is open.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                GuiDateSelector.this.setVisible(true);
            }
        });
        //*********************************************************************************
    } //end jbInit

    
    
    
    
    /**
    * Diese Methode erzeugt ein neues Kalendar 
    *
    * @param cal Der Kalender der beinhaltendin Monat
    *
    * @return Das neue Kalendar
    **/
    private DefaultTableModel setCalendar(Calendar cal, Locale language) 
    {
        DefaultTableModel mod = new DefaultTableModel() 
        {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return false;
            }
        };
        // The calendar is cloned so the caller's calendar is not changed.
        Calendar tempCal = (Calendar) cal.clone();

        tempCal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = tempCal.getFirstDayOfWeek();
        // firstDay is the column of the 1st of the month. With Monday first (2) and the month
        // starting on a Sunday (1), the result is -1, which wraps to 6, the last column.
        int firstDay = tempCal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
        if (firstDay < 0) 
        {
            firstDay += 7;
        } // end if

        Object colHeads[] = new String[7];
        // Six rows cover the worst case: offset 6 plus 31 days needs 37 of 42 cells. Unused cells
        // stay null.
        Object rowData[][] = new String[6][7]; 

        DateFormatSymbols dfs = new DateFormatSymbols(language);
        String[] days = dfs.getShortWeekdays();

        // Short weekday names are indexed 1 to 7, and index 0 is not a weekday. Headers start at
        // firstDayOfWeek and wrap from 7 back to 1.
        int actualday = firstDayOfWeek;
        for (int i = 0; i < 7; i++) 
        {
            colHeads[i] = days[actualday];
            if (actualday < 7) 
            {
                actualday++;
            } 
            else 
            {
                actualday -= 6;
            } // end if
        } // end for

        // The first day of the next month bounds the loop. The calendar then steps back to the
        // 1st.
        tempCal.add(Calendar.MONTH, 1);
        Date firstDayInNextMonth = tempCal.getTime();
        tempCal.add(Calendar.MONTH, -1);
        Date day = tempCal.getTime();
        int n = 0;
        int col = firstDay;
        int row = 0;

        while (day.before(firstDayInNextMonth)) 
        {
            // retrieve day of month as number:
            SimpleDateFormat f = new SimpleDateFormat("dd", language);
            if (col == 7) 
            {
                col = 0;
                row++;
            } // end if
            // "dd" yields two digits, for example "05". The selection handler parses this back to
            // 5.
            rowData[row][col] = f.format(day);

            col++;
            n++;

            tempCal.add(Calendar.DATE, 1);
            day = tempCal.getTime();
        } // end while

        mod.setDataVector(rowData, colHeads);
        return mod;
    } //end setCalendar

    
    
    /**
    * Diese Methode erzeugt einen String Vektor mit den Namen der Monate
    *
    * @param language Die zu verwendende Lokalisierung
    *
    * @return der Vektor mit den Monatsnamen
    **/
    private Vector<String> generateMonthDataset(Locale language) 
    {
        Vector<String> vec = new Vector<>();
        Calendar cal = new GregorianCalendar(language);

        DateFormatSymbols dfs = new DateFormatSymbols(language);
        String[] monthPat = dfs.getMonths();

        // Only the first twelve month names are used; getMonths can return a thirteenth entry.
        for (int month = 0; month <= 11; month++)
        {
            cal.set(Calendar.MONTH, month);
            vec.add(monthPat[month]);
        } // end for
        return vec;
    } // generateMonthDataset

    
    /**
    * Diese Methode gibt heraus was der aktuelle Monat ist
    *
    * @param language Die zu verwendende Lokalisierung
    *
    * @return der aktuelle Monat
    **/
    private int getActualMonth(Locale language) 
    {
        Calendar cal = new GregorianCalendar(language);
        return cal.get(Calendar.MONTH);
    } // getActualMonth



    /**
    * Diese Methode gibt heraus was das aktuelle Jahr ist
    *
    * @param language Die zu verwendende Lokalisierung
    *
    * @return das aktuelle Jahr
    **/
    private int getActualYear(Locale language) 
    {
        Calendar cal = new GregorianCalendar(language);
        return cal.get(Calendar.YEAR); 
    } // getActualYear

    
    /**
    * Diese Methode ãÃ¤ndert den aktuellen Monat
    *
    * @param upDown Gibt an ob man hoch oder runter z?hlen soll
    *
    * @return Der Name des aktuellen Monats
    **/
    private String getNewMonth(int upDown) 
    {
        // COUNT_UP and COUNT_DOWN are only compared for equality. Any other value leaves the month
        // unchanged and returns "Error!".
        if (upDown == COUNT_DOWN) 
        {
            actMonth--;
            if (actMonth < 0)
            {
                // The month wraps from 0 to 11 and from 11 to 0 without changing actYear.
                actMonth = 11;
            }
            return months.get(actMonth);
        } //end if
        
        else if (upDown == COUNT_UP) 
        {
            actMonth++;
            if (actMonth > 11) 
            {
                actMonth = 0;
            }
            return months.get(actMonth);
        } //end else if

        return "Error!";
    } //end getNewMonth

    
    
    /**
    * Diese Methode ãÃ¤ndert das aktuelle Jahr
    *
    * @param upDown Gibt an ob man hoch oder runter z?hlen soll
    *
    * @return Das Jahr in String Form
    **/
    private String getNewYear(int upDown) 
    {
        if (upDown == COUNT_DOWN) 
        {
            actYear--;
            return Integer.toString(actYear);

        } // end if

        else if (upDown == COUNT_UP) 
        {
            actYear++;
            return Integer.toString(actYear);
        } // end else if

        return "Error!";
    } // end getNewYear

    
    
    
    /**
    * Diese Methode ãÃ¤ndert das aktuelle Jahr und das Monatsjahr in der Tabelle
    **/
    private void changeTabel() 
    {
       
        // The table is rebuilt from the current actYear and actMonth. Header and column settings
        // must be applied again, because setModel recreates the columns.
        Calendar kal = new GregorianCalendar(actLocal);
        kal.set(Calendar.YEAR, actYear);
        kal.set(Calendar.MONTH, actMonth);
        dateTable.setModel(setCalendar(kal, actLocal));
        dateTable.getTableHeader().setVisible(true);
        dateTable.getTableHeader().setReorderingAllowed(false);
        dateTable.getTableHeader().setResizingAllowed(false);
        dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        for(int i = 0; i < dateTable.getColumnCount(); i++)
        {
            dateTable.getColumnModel().getColumn(i).setPreferredWidth(40);
        }
        
        dateTable.setDate(kal.getTime());
        dateTable.updateUI();
    } //end changeTabel

    
    /**
    * Diese Methode löst die verknüpften Events aus wenn auf die tabelle geklickt wurde
    *
    * @param row Die Zeile welche angeklickt wurde
    * @param col Die Spalte welche angeklickt wurde
    * @param day Der String welcher in den Datumm gewandelt werden muss
    **/
    @Override
    public void actionPreformedSelectTabel(int row, int col, String day)
    {
        try 
        {
            // A day string that is not a number, such as an empty cell, makes parseInt throw. The
            // catch then closes the dialog without reporting a date.
            int intDay = Integer.parseInt(day);
            Calendar kal = new GregorianCalendar(actLocal);
            kal.set(Calendar.YEAR, actYear);
            kal.set(Calendar.MONTH, actMonth);
            // The chosen date keeps the current time of day from the new calendar.
            kal.set(Calendar.DAY_OF_MONTH, intDay);
            
            if(selectedDateInterface != null)
            {
                // The receiver is notified before dispose, while this dialog still exists.
                selectedDateInterface.addSelectedDate(kal.getTime());
            } //end if

            this.dispose();
        } 
        catch (Exception ex)
        {
            this.dispose();
        }
    } // actionPreformedSelectTabel

   
    
    /**
    * Diese Methode fängt die Events der Jahres- und Monatsbuttons ab und aktualisiert die Anzeige
    **/
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // Each button changes only its own field, then the grid is rebuilt for the new month and
        // year.
        if (e.getSource() == monthPlus) 
        {
            String tmp = getNewMonth(COUNT_UP);
            monthLabel.setText(tmp);
            changeTabel();
        } // end if

        if (e.getSource() == monthMinus) 
        {
            String tmp = getNewMonth(COUNT_DOWN);
            monthLabel.setText(tmp);
            changeTabel();
        } // end if

        if (e.getSource() == yearPlus) 
        {
            String tmp = getNewYear(COUNT_UP);
            yearLabel.setText(tmp);
            changeTabel();
        } // end if

        if (e.getSource() == yearMinus) 
        {
            String tmp = getNewYear(COUNT_DOWN);
            yearLabel.setText(tmp);
            changeTabel();
        } // end if
    } // end actionPerformed
    
    //*********************************************************************************
    //**************************  GUI Methoden Ende ***********************************
    //*********************************************************************************
    
    /**
     * Diese Methode erzeugt ein Hilfe Objekt welches in die GUI eingebunden wird um das
     * Datum wieder zu geben
     *
     * @param selectedDateInterface Das Objekt mit dem die rekursiven Methoden kommunzieren
     */
    public void setSelectedDateInterface(DateSelectorInterface selectedDateInterface)
    {
        // This replaces any receiver set through the constructor.
        this.selectedDateInterface = selectedDateInterface;
    } //end setSelectedDateInterface 
} //end class
