/*
 * Presents the values of a map of DruloGsmConnectionInfo entries as table rows with five columns:
 * mobile number, read-out flag, location, SIM serial number and connected logger number. The
 * constructor keeps the caller's map and fills the header vector, whose size sets the column
 * count. getValueAt copies the map values into a new Vector on every call and picks the row by
 * index, so rows follow the HashMap's iteration order, and any text cell it cannot fill reads
 * "---".
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.com.GSM.DruloGsmConnectionInfo;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Das TabelModel für die alle gefundenen DrulogGSM Module.
 * 
 */
public class MobNumberTabelModel extends AbstractTableModel {

    /**
     * Reference to the caller's map as passed in; only its values are shown and the keys are never
     * read.
     */
    private HashMap<String, DruloGsmConnectionInfo> telnumbers;

    private Vector<String> headerDate;

    /**
     * Konstruktor.
     * 
     * @param nummern    Die Liste mit allen bekannten drulooger Numer
     */
    public MobNumberTabelModel(HashMap<String, DruloGsmConnectionInfo> nummern) {
        super();
        this.telnumbers = nummern;
        // The initial capacity of 3 is only a hint; the vector grows to hold the five headers
        // added by buildHeader.
        this.headerDate = new Vector<String>(3);
        this.buildHeader();
    }

    /**
     * Erstelle den Header für die Tabel.
     */
    private void buildHeader() {
        // Headers go in at indices 0 to 4 in order, matching the column indices used by getValueAt
        // and getColumnClass.
        String temp = LocationTransform.getInstance().getLangValue("MobNumberTabelModelColumnOne", "Handynummer");
        this.headerDate.add(0, temp);

        temp = LocationTransform.getInstance().getLangValue("MobNumberTabelModelColumnTwo", "Auslesen");
        this.headerDate.add(1, temp);

        temp = LocationTransform.getInstance().getLangValue("MobNumberTabelModelColumnThree", "Standort");
        this.headerDate.add(2, temp);

        temp = LocationTransform.getInstance().getLangValue("MobNumberTabelModelColumnFour", "Sim-Id");
        this.headerDate.add(3, temp);

        temp = LocationTransform.getInstance().getLangValue("MobNumberTabelModelColumnFive", "Drucklogger");
        this.headerDate.add(4, temp);

    }

    /**
     * Rückgabe der Headertitel.
     */
    @Override
    public String getColumnName(int columnIndex) {
        // An index at or beyond the header count yields an empty title instead of an exception.
        if (this.headerDate != null && columnIndex < this.headerDate.size())
            return this.headerDate.get(columnIndex);
        return "";

    }

    /**
     * Rückgabe der Spaltenanzahl (Anzahl der Headertitel).
     */
    @Override
    public int getColumnCount() {
        return this.headerDate.size();
    }

    /**
     * Rückgabe der Reihen Größe.
     * Es wird die Anzahl der Bekannten Druloggers zurückgegeben.
     */
    @Override
    public int getRowCount() {
        // Without a map the table still reports one row, and every cell of it reads "---".
        if (this.telnumbers != null)
            return this.telnumbers.size();
        return 1;
    }

    /**
     * Rückgabe des eigentlichen Wertes einer Zelle. Die Rückgabe hängt vom Index
     * der Spalte ab: Handynummer, Auslesen, Standort, Sim-Id und angeschlossener
     * Drucklogger des Eintrages an der Stelle der Reihe.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (this.telnumbers != null) {

            if (columnIndex == 0) {
                // A rowIndex outside 0 to size-1 makes elementAt throw
                // ArrayIndexOutOfBoundsException; a null map value fails instanceof and shows
                // "---".
                Object obj = new Vector<DruloGsmConnectionInfo>(
                        this.telnumbers.values()).elementAt(rowIndex);
                if (obj instanceof DruloGsmConnectionInfo)
                    return ((DruloGsmConnectionInfo) obj).getMobileNumber();
                else
                    return "---";
            }

            if (columnIndex == 1) {
                Object obj = new Vector<DruloGsmConnectionInfo>(
                        this.telnumbers.values()).elementAt(rowIndex);
                // Returns a Boolean, which getColumnClass declares for column 1, so JTable renders
                // this column as a checkbox.
                if (obj instanceof DruloGsmConnectionInfo)
                    return new Boolean(((DruloGsmConnectionInfo) obj)
                            .isAuslesen());
                else
                    return "---";
            }

            if (columnIndex == 2) {
                Object obj = new Vector<DruloGsmConnectionInfo>(
                        this.telnumbers.values()).elementAt(rowIndex);
                if (obj instanceof DruloGsmConnectionInfo)
                    return ((DruloGsmConnectionInfo) obj).getLocationName();
                else
                    return "---";
            }

            if (columnIndex == 3) {
                Object obj = new Vector<DruloGsmConnectionInfo>(
                        this.telnumbers.values()).elementAt(rowIndex);
                if (obj instanceof DruloGsmConnectionInfo) {
                    // The SIM serial is only read when a SIM parameter object exists.
                    if (((DruloGsmConnectionInfo) obj).getGsmSimParameter() != null)
                        return ((DruloGsmConnectionInfo) obj).getGsmSimParameter()
                                .getSimSerialNumber();
                    else
                        return "---";
                } else
                    return "---";
            }

            if (columnIndex == 4) {
                Object obj = new Vector<DruloGsmConnectionInfo>(
                        this.telnumbers.values()).elementAt(rowIndex);
                if (obj instanceof DruloGsmConnectionInfo) {
                    // The logger number is shown only when SIM parameters exist and the number is
                    // not negative; for example 12 gives "12", while -1 gives "---".
                    if (((DruloGsmConnectionInfo) obj).getGsmSimParameter() != null) {
                        int ser = ((DruloGsmConnectionInfo) obj)
                                .getConnectedPreassureLogger();
                        if (ser > -1) {
                            try {
                                return Integer.toString(ser);
                            } catch (Exception ex) {
                                return "-?-";
                            }
                        } else
                            return "---";
                    } else
                        return "---";
                } else
                    return "---";
            }

            return "---";
        } else
            return "---";
    }

    /**
     * Rückgabe des Klassen Typs für einen bestimmten Index der Spalte.
     * Spalte 1 ist Boolean, alle anderen Spalten sind String.
     * Diese Information braucht der DefaultTabelRenderer um die Zelle auszugeben.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column 1 is Boolean, and every other index, including any outside 0 to 4, is String.
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Boolean.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;

        }

        return String.class;
    }


}
