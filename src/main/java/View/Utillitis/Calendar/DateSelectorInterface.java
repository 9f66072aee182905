package View.Utillitis.Calendar;

import java.util.Date;

/**
 * Empfaengt das im GuiDateSelector ausgewaehlte Datum.
 */
public interface DateSelectorInterface {

	/**
	 * The interface fixes no rule on whether a later date replaces an earlier one.
	 */
	public void addSelectedDate(Date date);
}
