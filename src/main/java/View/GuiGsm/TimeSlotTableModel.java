package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.com.GSM.GsmTimeSlot;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Diese Klasse ist für die korrekte Darstellung aller Abrufe für die deminierte
 * Sim Karte verantwortlich.
 */

public class TimeSlotTableModel extends AbstractTableModel {

    /**
     * null means there are no slots; the table then shows no rows and no columns.
     */
    private GsmTimeSlot[] timeSlots;

    private Vector<String> headerDate;

    /**
     * Standard Konstruktor
     */
    public TimeSlotTableModel() {
        this.timeSlots = null;
        this.headerDate = new Vector<String>(3);
        this.buildHeader();
    }

    /**
     * Konstruktor mit übergabe des Wertes.
     * 
     * @param timeSlots   Die Array mit allen bekannten Zeiten Slots.
     */
    public TimeSlotTableModel(GsmTimeSlot[] timeSlots) {
        super();
        this.timeSlots = timeSlots;
        this.headerDate = new Vector<String>(3);
        this.buildHeader();
    }

    /**
     * Erstelle den Kopf für die Tabelle.
     */
    private void buildHeader() {
        String temp = LocationTransform.getInstance().getLangValue("TimeSlotTableModelColumnOne", "Index");
        this.headerDate.add(0, temp);

        temp = LocationTransform.getInstance().getLangValue("TimeSlotTableModelColumnTwo", "Start");
        this.headerDate.add(1, temp);

        temp = LocationTransform.getInstance().getLangValue("TimeSlotTableModelColumnThree", "Ende");
        this.headerDate.add(2, temp);

    }

    /**
     * Rückgabe der Tabellentitel.
     */
    @Override
    public String getColumnName(int columnIndex) {
        if (this.headerDate != null && columnIndex < this.headerDate.size())
            return this.headerDate.get(columnIndex);
        return "";

    }

    /**
     * Rückgabe der Anzahl der Spalten, fest auf drei Spalten. Wenn keine TimSlots
     * hinterlegt sind 0
     */
    @Override
    public int getColumnCount() {
        // The column count drops to 0 without slots, even though three titles are built.
        if (this.timeSlots != null)
            return 3;

        return 0;
    }

    /**
     * Rückgabe der Reihen Anzahl.
     */
    @Override
    public int getRowCount() {
        if (this.timeSlots != null)
            return this.timeSlots.length;

        return 0;
    }

    /**
     * Rückgabe des Wertes einer Zelle.
     * 0: index
     * 1: Start
     * 2 Ende
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The pattern gives a two-digit day, month and year, followed by 24-hour time. A new
        // formatter on each call avoids sharing one SimpleDateFormat across threads.
        SimpleDateFormat form = new SimpleDateFormat("dd.MM.yy - HH:mm");
        if (this.timeSlots != null && rowIndex < this.timeSlots.length) {
            GsmTimeSlot tmp = this.timeSlots[rowIndex];
            if (tmp != null) {
                String startString = "";
                String endString = "";

                // A missing start or end date shows as an empty cell.
                if (tmp.getStartDate() != null)
                    startString = form.format(tmp.getStartDate());

                if (tmp.getEndDate() != null)
                    endString = form.format(tmp.getEndDate());

                switch (columnIndex) {
                    // Slot numbers count from 0; adding 1 shows slot 0 as 1.
                    case 0: return (new Integer(tmp.getTimeSoltNumber() + 1));
                    case 1: return startString;
                    case 2: return endString;
                    default : return "---";
                }
            }
            // A null array element shows as the text "null", and rows past the end of the array
            // show "".
            return "null";

        }
        return "";
    }

    /**
     * Rückgabe der Zeit Slots.
     */
    public GsmTimeSlot[] getGsmTimeSlots() {
        return this.timeSlots;
    }

    /**
     * Es sind alle Zellen nicht edietirbar.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
