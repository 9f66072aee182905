/*
 * JTable whose constructors pass straight through to JTable; its only change is that every
 * rendered cell's content is centred horizontally before painting.
 */
package View.Calendar;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ValueMeasureTable extends JTable {
    public ValueMeasureTable() {  }
    public ValueMeasureTable(TableModel dm) {
        super(dm);
    }
    public ValueMeasureTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
    }
    public ValueMeasureTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
    }
    public ValueMeasureTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }
    public ValueMeasureTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // The cast requires the renderer to produce a JLabel, as the default table renderers do; a
        // renderer returning any other component type throws ClassCastException here.
        JLabel l = (JLabel) c;
        l.setHorizontalAlignment(SwingConstants.CENTER);
        return l;
    }
}
