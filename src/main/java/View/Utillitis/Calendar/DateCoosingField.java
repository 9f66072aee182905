package View.Utillitis.Calendar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Diese Klasse stellt ein JComponent dar welches ein Datum anzeigt und ueber einen Button
 * einen Kalender zur Datumsauswahl oeffnet. Nach einer Auswahl wird der ChangeListener
 * auf das Objekt evoziert.
 **/
public class DateCoosingField extends JComponent implements DateSelectorInterface, ActionListener 
{
    //*********************************************************************************
    //**************************  Attribute der Klasse ********************************
    //*********************************************************************************
    
    /**
     * Dieses Feld stellt das Datum dar welches im Kalender ausgewaehlt wurde. Ein Klick
     * darauf schliesst einen offenen Kalender
     **/
    private JTextField    txField;
   
    /**
     * Dieser Button oeffnet den Kalender zur Datumsauswahl
     **/
    private JButton button;

    
    /**
     * Das Dialog Fenster zur Datumsauswahl
     **/
    private GuiDateSelector sel;
    
    /**
     * Die Sprach Einstellungen zum Erstellen des Dates
     **/
    private Locale currentLocale;
    
    /**
     * Das selektierte Datum
     **/
    private Date   currentDate;
    
    
    /**
     * Der Listener der Implementiert werden kann
     **/
    private ChangeListener changeListener;
    
    
    /**
     * Die Details der Objektinitialisierung. Diese Methode ist optimiert um den Text so
     * gut wie m?glich auf dem Feld anzuzeigen
     **/
    private void jbInit(Locale local, Date date) 
    {
        // The image path is resolved from the classpath root through the class loader, not
        // relative to this package.
        ClassLoader cl = this.getClass().getClassLoader();
        currentLocale = local;
        
        txField = new JTextField();
        txField.setEditable(false);
        txField.setBackground(Color.WHITE);
        txField.setForeground(Color.BLACK);
        txField.setHorizontalAlignment(SwingConstants.CENTER); 
        
        // A click on the date text closes an open calendar. Clearing sel keeps a second click from
        // disposing the same dialog again.
        txField.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if(sel != null)
                {
                    sel.dispose();
                    sel = null;
                }   
            }
        });
        
        button = new JButton();
        button.setIcon(new ImageIcon(cl.getResource("images/DatePicker.gif")));
        button.setHorizontalAlignment(SwingConstants.CENTER);
        
        
        //Erstmal eine einigermaßen vernünftige Größe Grundgröße schaffen
        FontMetrics fontMetr = null;
        // Starting values only; every branch below overwrites both.
        int textWidth = 20;
        int textHight = 22;
        this.currentDate = date;
        
        // The display format is always dd.MM.yy and ignores currentLocale. The date must not be
        // null, since it is formatted right away.
        SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yy");
        String dateString = equalForm.format(currentDate);
        
        
        Font sysFont = txField.getFont();
        
        if(sysFont != null)
        {
            // Fonts below 16 pt are swapped for 16 pt SansSerif, but only for measuring. The text
            // field keeps its own font. Width is text width plus 20 and height is line height plus
            // 4, so text measuring 60 by 19 px gives 80 by 23.
            if(sysFont.getSize() >= 16)
            {
                fontMetr = txField.getFontMetrics(sysFont);
                textWidth = fontMetr.stringWidth(dateString) + 20;
                textHight = fontMetr.getHeight() + 4;
            }
            else
            {
                sysFont = new Font("SansSerif", Font.PLAIN, 16);
                fontMetr = txField.getFontMetrics(sysFont);
                textWidth = fontMetr.stringWidth(dateString) + 20;
                textHight = fontMetr.getHeight() + 4;
            }
        }
        else
        {
            sysFont = new Font("SansSerif", Font.PLAIN, 16);
            // Without a font on the text field, the metrics come from this component instead.
            fontMetr = this.getFontMetrics(sysFont);
            textWidth = fontMetr.stringWidth(dateString) + 20;
            textHight = fontMetr.getHeight() + 4;
        }
        
        
        // Zero gaps keep the text field and the button flush against each other.
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        txField.setText(dateString);
        
        txField.setPreferredSize(new Dimension(textWidth, textHight));
        // The button is a fixed 25 px wide and matches the text field's height.
        button.setPreferredSize(new Dimension(25, textHight));
        
        button.addActionListener(this);
        
        this.add(txField);
        this.add(button);
        
        this.validate();
        this.updateUI();
    }
    
    
    /**
     * Der Standartkonstruktor welcher als CurrentLocal die Werte de, DE einstellt
     **/
    public DateCoosingField()
    {
        // Defaults to German locale settings and the current moment.
        jbInit(new Locale("de", "DE"), new Date());
    }
    
    
    /**
     * Der Detail Konstruktor fa?r die Oberfl?che
     *
     * @param local Die zu verwendene Lokalisierung
     * @param date Das anfangs dort anzuzeigende Datum
     **/
    public DateCoosingField(Locale local, Date date) 
    {   
        jbInit(local, date);
    }

    
    /**
     * Dieses Objekt wird vom DateSelectorDialog um das angezogene Datum zu ?bergeben
     *
     * @param date Das neu selektierte Datum
     **/
    @Override
    public void addSelectedDate(Date date) 
    {
        // A null date is ignored: no text change and no change event.
        if(date != null)
        {
            currentDate = date;

            SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yy");
            String dateString = equalForm.format(currentDate);

            txField.setText(dateString);

            // The dialog disposes itself after this callback, so only the reference is dropped
            // here.
            sel = null;
            
            // Only a date picked in the calendar notifies the listener. setCurrentDate never does.
            if(changeListener != null)
            {
                ChangeEvent e = new ChangeEvent(this);
                changeListener.stateChanged(e);
            }
        }
    }


    
    /**
     * Diese Methode faengt die Events des Buttons ab und oeffnet den Kalender
     **/
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        if(e.getSource() == button)
        {
            // The button must be showing on screen, because getLocationOnScreen needs a visible
            // component. The popup opens with its top-left corner there.
            Point location = button.getLocationOnScreen();
            sel = new GuiDateSelector(currentLocale, location, this);
        } 
    }


    /**
     * FÃ?r die ?bersetzten M?glichkeiten eine ?nderung der aktuellen Lokalisierung a?nderen
     **/
    public void setCurrentLocale(Locale currentLocale)
    {
        // This affects only calendars opened afterwards. The text format stays dd.MM.yy.
        this.currentLocale = currentLocale;
    }

    
    /**
     * Hiermit kann das aktuell in die Komponente eingebundene Datum ge?ndert werden
     * 
     * @param currentDate Das neu einzustellende Datum
     */
    public void setCurrentDate(Date currentDate)
    {
        // This does not fire the change listener. While the text field exists, a null date cannot
        // be formatted.
        this.currentDate = currentDate;
        if(txField != null)
        {
            SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yy");
            String dateString = equalForm.format(this.currentDate);
            txField.setText(dateString);
            txField.updateUI();
        } //end if
    }


    /**
     * Hiermit wird das ChangeListener Objekt welches frei erzeugt werden kann auf die
     * Komponente gelegt welches im falle einer ?nderung evoziert wird
     *
     * @param changeListener Der Listener der nun evoziert werden soll
     **/
    public void addChangeListener(ChangeListener changeListener)
    {
        // Only one listener is held, so a new one replaces the previous one.
        this.changeListener = changeListener;
    }


    /**
     * Hiermit wird ein Objekt des Listeners von der Liste der Listener entfernt
     *
     * @param changeListener Der zu entfernende ChangeListener
     **/
    public void removeChangeListener(ChangeListener changeListener)
    {
        // The listener is cleared only when the given one equals the stored one.
        if(this.changeListener != null && this.changeListener.equals(changeListener))
        {
            this.changeListener = null;
        } //end if
    }


    /**
     * Hiermit bekommt man die aktuelle Lokalisation heraus.
     *
     * @return Die aktuelle Lokalisierung
     **/
    public Locale getCurrentLocale()
    {
        return currentLocale;
    }


    /**
     * Hiermit bekommt man auch das aktuelle Datum hin raus
     * 
     * @return Das aktuell eingestellte Datum
     **/
    public Date getCurrentDate()
    {
        return currentDate;
    }

    
    /**
     * Diese Methode ist optimiert um den Text so gut wie m?glich auf dem Feld anzuzeigen
     * Diese Methoder sollte ?verschrieben werden, da sie die Elemente der Klasse auf
     * neue Gr?ssen einstellen sollte
     *
     * @param f Der einzuteilende Font
     **/
    @Override
    public void setFont(Font f)
    {
        super.setFont(f);
        // This guard covers calls made before jbInit has created the text field.
        if(txField != null)
        {
            txField.setFont(f);
            
            //Erstmal eine einigermaÃŸen vernÃ¼nftige Größe Grundgröße schaffen
            FontMetrics fontMetr = null;
            int textWidth = 20;
            int textHight = 22;
            
            // At 16 pt or more, the given font is measured with 10 px padding. Below that, 16 pt
            // SansSerif is measured with 20 px padding while the field still shows f.
            if(f.getSize() >= 16)
            {
                fontMetr = txField.getFontMetrics(f);
                textWidth = fontMetr.stringWidth(txField.getText()) + 10;
                textHight = fontMetr.getHeight() + 4;
            }
            else
            {
                Font sysFont = new Font("SansSerif", Font.PLAIN, 16);
                fontMetr = this.getFontMetrics(sysFont);
                textWidth = fontMetr.stringWidth(txField.getText()) + 20;
                textHight = fontMetr.getHeight() + 4;
            }
            
            txField.setPreferredSize(new Dimension(textWidth, textHight));
            if(button != null)
            {
                // The button here is one pixel lower than the text field, unlike in jbInit.
                button.setPreferredSize(new Dimension(25, textHight - 1));
            }
            this.validate();
            this.updateUI();
        } //end if
    }
    //*********************************************************************************
    //************************  Ende der Getter/Setter Methoden ***********************
    //*********************************************************************************
} //end class
