package View.GuiGsm;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Zellen-Renderer der Tabellen im GuiNumberView: zeigt die Werte als Text.
 */
public class StringTableCellRenderer extends DefaultTableCellRenderer {
}
