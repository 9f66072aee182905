package View.Calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 *
 *  This class represents the calendar table
 */
public class CalendarTable extends JTable {
	/**
	 * Keys are matched to cells by calendar day only, so the time of day stored in a key does not
	 * matter.
	 */
	private HashMap<Date, Object> map;
	private Date showingDate;
	/**
	 * Cell values must be two-digit day strings for setDate to find them. A date on the 5th
	 * formats as "05", which does not equal a cell holding "5".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
	private SimpleDateFormat isDateValueSetFormat = new SimpleDateFormat("dd.MM.yyyy");
	private SelectTableValueInterface selectObject;
	private SelectedField selField;
	private Locale actLocal;
	/**
	 * Stays -1 until setActualLocale finds the Sunday column, and is only used while actLocal is
	 * non-null.
	 */
	private int sundyColume;

	/**
	 * Constructor for CalendarTable
	 *@param map is the HashMap which strores the measurements
	 *@param selectObject to handle measurement selection
	 */
	public CalendarTable(HashMap<Date, Object> map, SelectTableValueInterface selectObject) {
		this.map = map;
		this.selectObject = selectObject;
		// JTable updates the selection on press, so the release handler reads the cell that is
		// already selected.
		this.addMouseListener(getMouseAdapter(this));
		this.setCellSelectionEnabled(true);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setShowGrid(false);
		actLocal = null;
		sundyColume = -1;
	}

	/**
	 * Constructor for CalendarTable
	 *@param dm is the table model for the calendar table
	 *@param map is the HashMap which strores the measurements
	 *@param selectObject to handle measurement selection
	 */
	public CalendarTable(TableModel dm, HashMap<Date, Object> map, SelectTableValueInterface selectObject) {
		super(dm);
		this.map = map;
		this.selectObject = selectObject;
		this.addMouseListener(getMouseAdapter(this));
		this.setCellSelectionEnabled(true);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setShowGrid(false);
		actLocal = null;
		sundyColume = -1;
	}

	/**
	 * To check if a measurement is registered for the delivered day
	 *@param val delivered day of the month in the table
	 *@return true if the delivered field has a measurement, else return false
	 */
	private boolean isDateValueSet(String val) {
		boolean result = false;
		// Check if the value doesn't equal null
		if (val != null) {
			// Set a calendar with the current date
			Calendar kal = new GregorianCalendar();
			// showingDate must be set through setDate before any non-null cell is rendered. The
			// cell value must parse as an integer: "07" gives day 7 of the shown month, keeping
			// showingDate's time of day, which the day-level format comparison below ignores.
			kal.setTime(showingDate);
			// modifie the date by day
			kal.set(Calendar.DAY_OF_MONTH, new Integer(val).intValue());
			// Check if the measurement exist for the current date
			for (Iterator<Date> iter = map.keySet().iterator(); iter.hasNext();) {
				// Every key is compared on each call, so rendering one cell costs a full pass over
				// the map.
				Date key = iter.next();
				if (isDateValueSetFormat.format(key).equals(isDateValueSetFormat.format(kal.getTime()))) {
					result = true;
				}
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * MouseAdapter for the selection in the table
	 * @param obj reference for the table
	 * @return MouseAdapter for table
	 */
	private MouseAdapter getMouseAdapter(JTable obj) {
		return new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// Check if the object is given object
				if (e.getComponent() == obj) {
					// Get the selected row
					int row = getSelectedRow();
					// Get the selected colum
					int col = getSelectedColumn();
					// Check if the position is not empty
					if (getValueAt(row, col) != null) {
						// Non-null cell values must be Strings.
						String day = ((String) getValueAt(row, col));
						// If the table value interface not null
						if (selectObject != null) {
							// Invoke parameter selected method
							selectObject.actionPreformedSelectTabel(row, col, day);
						}
					} else {
						// If a previous field was selected
						if (selField != null) {
							// Clicking an empty padding cell moves the selection back to the cell
							// last painted as selected, so a blank cell does not stay selected.
							clearSelection();
							// Select the last selected field
							changeSelection((int) selField.getRow(), (int) selField.getColumn(), false, false);
						}
					}
				}
			}
		};
	}

	/**
	 * Method implements the selection color
	 * @param renderer the renderer used for the cell in the calendar table
	 * @param row the row of the rendered cell
	 * @param column the column of the rendered cell
	 * @return Component of the rendered field
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		// The cast requires a renderer that is a JLabel, as the default table renderer is.
		JLabel l = (JLabel) c;
		// With single cell selection this is true only for the one selected cell.
		boolean selected = isRowSelected(row) && isColumnSelected(column);
		if (getValueAt(row, column) == null) {
			l.setBackground(Color.white);
			// A border in the background colour hides the cell outline, matching
			// setShowGrid(false).
			l.setBorder(BorderFactory.createLineBorder(Color.white));
		} else {
			if (selected == true) {
				l.setBackground(Color.lightGray);
				// This is recorded while painting, so selField holds the last selected cell drawn,
				// which the mouse handler restores.
				selField = new SelectedField(row, column);
				l.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			} else {
				l.setBackground(Color.white);
				l.setBorder(BorderFactory.createLineBorder(Color.white));
			}
			String val = (String) getValueAt(row, column);
			if (isDateValueSet(val)) {
				l.setFont(new Font("Arial", Font.BOLD, 12));
				l.setForeground(Color.BLUE);
			} else {
				l.setFont(new Font("Arial", Font.PLAIN, 12));
				l.setForeground(Color.black);
			}
			l.setHorizontalAlignment(SwingConstants.CENTER);
			if (actLocal != null) {
				// Red is applied after the measurement colour, so a Sunday with a measurement
				// stays bold but shows red instead of blue.
				if (column == sundyColume) {
					l.setForeground(Color.RED);
				}
			}
		}
		return l;
	}

	/**
	 * Method to set the calendar to selected date
	 * @param date date to be set
	 */
	public void setDate(Date date) {
		showingDate = date;
		// Clearing first leaves no selection when the day of the date is not in the table.
		clearSelection(); // clear previous selection
		// Extract the selected date from the calendar table
		for (int i = 0; i < getColumnCount(); i++) {
			for (int p = 0; p < getRowCount(); p++) {
				String val = ((String) getValueAt(p, i));
				if (dateFormat.format(showingDate).equals(val)) { // check if the date already set
					// set the seletded date
					changeSelection(p, i, false, false);
					// The break only leaves the row loop and the column loop goes on. This does no
					// harm while each day appears in a single cell.
					break;
				}
			}
		}
	}

	/**
	 * Method to indicate the sunday
	 * @param local the currently selected locale
	 */
	public void setActualLocale(Locale local) {
		// A null locale keeps the previous locale and Sunday column.
		if (local != null) {
			actLocal = local;
			Calendar tempCal = new GregorianCalendar(actLocal);
			// Set the first day of the month
			tempCal.set(Calendar.DAY_OF_MONTH, 1);
			// Get the first day of week for the locale
			int firstDayOfWeek = tempCal.getFirstDayOfWeek();
			// Get the date symbols for the given local
			DateFormatSymbols dfs = new DateFormatSymbols(actLocal);
			// extract the short weekdays
			String[] days = dfs.getShortWeekdays();
			// set the actual day
			int actualday = firstDayOfWeek;
			// extract the week day
			for (int i = 0; i < 7; i++) {
				// Check if the day found is the sunday
				if (days[1].equals(days[actualday])) {
					// store the column index <sundyColume> for the corresponding sunday
					sundyColume = i;
					// Column 0 holds the locale's first weekday, so the Sunday column is the
					// number of steps from it. days[1] is Sunday because the short weekday array
					// is indexed by the Calendar constants. With Monday (2) first, the steps run
					// 2..7 then 1, giving column 6. A Sunday-first locale gives column 0.
					return;
				}
				// Weekday constants run from 1 (Sunday) to 7 (Saturday), so 7 wraps back to 1.
				if (actualday < 7) {
					actualday += 1;
				} else {
					actualday -= 6;
				}
			}
		}
	}

	/**
	 *
	 *  This class represents the selectet date in the
	 *  table
	 *
	 */
	private class SelectedField {
		private int row;
		private int column;

		/**
		 * Constructor for SelectedField
		 *@param row the selected row
		 *@param column the selected column
		 */
		SelectedField(int row, int column) {
			this.row = -1;
			this.column = -1;
			this.row = row;
			this.column = column;
		}

		/**
		 * Method to return the selected row
		 * @return the selected row
		 */
		public int getRow() {
			return row;
		}

		/**
		 * Method to return the selected colum
		 * @return the selected column
		 */
		public int getColumn() {
			return column;
		}
	}
}
