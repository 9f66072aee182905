package View.Calendar;

/**
 * Mausklick auf einen Tag in der CalendarTable.
 */
public interface SelectTableValueInterface {

	public void actionPreformedSelectTabel(int row, int col, String day);
}
