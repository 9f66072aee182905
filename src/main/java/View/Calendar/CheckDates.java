package View.Calendar;

import Model.Language.LocationTransform;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.MeasuredParameterListItem;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class implements the overlap check of new measurements 
 * registred with existing measurements
 */
public class CheckDates {
	/**
	 * The one shared instance keeps its state between checks, so callers use reset before setting
	 * up a new check.
	 */
	private static CheckDates instance;
	// New measurments 
	private MeasuredParameterListItem messItem;
	// Existing measurements
	private HashMap<Date, Object> measurements;
	/**
	 * 0 compares each existing measurement once as it is. 100 repeats without a fixed count. Any
	 * other value gives retry + 1 repeated comparisons.
	 */
	private int retry;
	// Checking period flags
	private boolean dayPeriodSelected;
	private boolean weekPeriodSelected;
	// the selected date
	private Date date;
	// number of millisecond contains in a day
	private final long DURATIONDAY;
	// number of millisecond contains in a week
	private final long DURATIONWEEK;

	/**
	 * Constructor for  CheckDates
	 */
	private CheckDates() {
		// A day is 86,400,000 ms and a week 604,800,000 ms. Both fit in int (below 2,147,483,647)
		// before being stored as long.
		DURATIONDAY = 1000 * 60 * 60 * 24;
		DURATIONWEEK = 1000 * 60 * 60 * 24 * 7;
	}

	/**
	 * Get an instance of the current singleton object
	 * @return an instance of CheckDate singleton object
	 */
	public static synchronized CheckDates getInstance() {
		if (instance == null) {
			instance = new CheckDates();
		}
		return instance;
	}

	/**
	 * Method to reset the object state
	 */
	public void reset() {
		messItem = null;
		measurements = null;
		retry = 0;
		dayPeriodSelected = false;
		weekPeriodSelected = false;
		date = null;
	}

	/**
	 * Method to check for overlap of measurements in version 1
	 * @return true if there is a overlap, else return false;
	 */
	public boolean isValid_Ver1() {
		// True means the new measurement is rejected: it overlaps, it is longer than the selected
		// period, or the inputs are incomplete.
		return checkDate_V1();
	}

	/**
	 * Method to check for overlap of measurements in version 2
	 * @return true if there is an overlap, else retun false;
	 */
	public boolean isValid_Ver2() {
		return checkDate_V2();
	}

	/**
	 * Method to check if current measurement overlaps with existing measurement
	 * @return true if there is overlap, else return false
	 */
	private boolean checkDate_V1() {
		// Start times are in seconds and are scaled to ms. For example, start 100 s, interval 60 s
		// and 10 values give 100,000 to 700,000 ms.
		boolean result = false;
		// Check if new measurement is defined and the date is selected
		if (messItem != null && date != null) {
			// start of current measurement in milliseconds
			long startNewMeasure = messItem.getStartTime() * 1000l;
			// end of current measurement in milliseconds
			long endNewMeasure = startNewMeasure + messItem.getIntervalTime() * messItem.getMeasuredValueCount() * 1000;
			// check if day is selected and the start and end time exceeds one day
			if (dayPeriodSelected) {
				// The period-length checks run before any comparison, so a measurement longer than
				// the period is rejected even with no existing measurements.
				if (checkDayOverlap(startNewMeasure, endNewMeasure)) {
					return true;
				}
			}
			// check if the week is selected and the start and end time exceeds one week
			if (weekPeriodSelected) {
				if (checkWeekOverlap(startNewMeasure, endNewMeasure)) {
					return true;
				}
			}
			// Check if existing measuremets are defined
			if (measurements != null) {
				// Iterate through the existing measuremetns to look for overlap
				for (Iterator<Date> iter = measurements.keySet().iterator(); iter.hasNext();) {
					Date tempDateExistingMeasurement = iter.next();
					// Map values must be MeasuredParameterListItem.
					MeasuredParameterListItem existingItem = (MeasuredParameterListItem) measurements.get(tempDateExistingMeasurement);
					// start of existing measurement in milliseconds
					long startExistingMeasure = existingItem.getStartTime() * 1000l;
					// end of existing measurement in milliseconds
					long endExistingMeasure = startExistingMeasure + existingItem.getIntervalTime() * existingItem.getMeasuredValueCount() * 1000;
					// check if existing measurement overlaps with current measurement
					if (checkDateOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure, tempDateExistingMeasurement)) {
						return true;
					}
				}
			} else {
				// A null map rejects, whereas an empty map skips the loop and returns false.
				return true;
			}
		} else {
			// A missing new measurement or selected date is also reported as overlap.
			return true;
		}
		return result;
	}

	/**
	 * Method to check if current measurement overlaps with existing measurement
	 * @return true if there is overlap, else return false
	 */
	private boolean checkDate_V2() {
		// Unlike version 1, the end comes from getEndTime minus
		// DruloUtilities.getTimeInMillisFrom2000, so it can be compared with the scaled start time
		// in ms.
		boolean result = false;
		// Check if an measurement is selcted and date for calendar table
		if (messItem != null && date != null) {
			// start of current measurement in milliseconds
			long startNewMeasure = messItem.getStartTime() * 1000l;
			// end of current measurement in milliseconds
			long endNewMeasure = messItem.getEndTime().getTime() - DruloUtilities.getTimeInMillisFrom2000();
			// Check if day is selcted
			if (dayPeriodSelected) {
				// Check the day overlap
				if (checkDayOverlap(startNewMeasure, endNewMeasure)) {
					return true;
				}
			}
			// Check if the week is selected
			if (weekPeriodSelected) {
				// Check the week overlap
				if (checkWeekOverlap(startNewMeasure, endNewMeasure)) {
					return true;
				}
			}
			// check if there are existing measurements set
			if (measurements != null) {
				// Iterate throw the hash list of measurements
				for (Iterator<Date> iter = measurements.keySet().iterator(); iter.hasNext();) {
					Date tempDateExistingMeasurement = iter.next();
					MeasuredParameterListItem existingItem = (MeasuredParameterListItem) measurements.get(tempDateExistingMeasurement);
					// start of existing measurement in milliseconds
					long startExistingMeasure = existingItem.getStartTime() * 1000l;
					// end of existing measurement in milliseconds
					long endExistingMeasure = existingItem.getEndTime().getTime() - DruloUtilities.getTimeInMillisFrom2000();
					// Check if existing measurement overlaps with current measurement
					if (checkDateOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure, tempDateExistingMeasurement)) {
						return true;
					}
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
		return result;
	}

	/**
	 *
	 * Method to check if current measurement overlaps with existing measurement
	 * @param startExistingMeasure start of existing measurement in milliseconds
	 * @param endExistingMeasure end of existing measurement in milliseconds
	 * @param startNewMeasure start of current measurement in milliseconds
	 * @param endNewMeasure end of current measurement in milliseconds
	 * @param tempDateExistingMeasurement actual indentifier of Existing Measurement
	 * @return true if there is overlap, else return false
	 */
	private boolean checkDateOverlap(long startExistingMeasure, long endExistingMeasure, long startNewMeasure, long endNewMeasure, Date tempDateExistingMeasurement) {
		// With retry 0, only a direct time comparison is made. Otherwise repetitions are checked
		// only when a period is selected, and the day period takes precedence over the week; with
		// neither selected this returns false. An existing date equal to the selected date to the
		// millisecond enters neither shifting branch.
		boolean result = false;
		// check the retry flag
		if (retry == 0) {
			// Check for overlap between current and selected measurement
			if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
				return true;
			}
		} else {
			// Check if current measurement overlaps with existing measurement
			//TODO Refactoring of the following code section
			if (dayPeriodSelected) {
				// Create a calendar for the existing measurement date
				Calendar kal = new GregorianCalendar(LocationTransform.getInstance().getCurrentLocal());
				// Set the time of existing measurement to calendar
				kal.setTime(tempDateExistingMeasurement);
				// new temporal Date
				Date tempDateNewMeasurementStart = new Date(date.getTime());
				// check if retry flag equals infinity
				if (retry == 100) {
					// check if the existing measurement date is after the current date
					if (kal.getTime().after(tempDateNewMeasurementStart)) {
						// The new measurement is moved forward one day at a time until its date
						// passes the existing date plus one day. The full comparison only runs
						// when the two starts or the two ends are less than a day apart.
						do {
							// check if the distance is below one day and overlap occurs
							if ((startExistingMeasure - startNewMeasure < DURATIONDAY) || (endExistingMeasure - endNewMeasure < DURATIONDAY)) {
								if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
									return true;
								}
							}
							// add one day to the current measurement
							tempDateNewMeasurementStart.setTime(tempDateNewMeasurementStart.getTime() + DURATIONDAY);
							startNewMeasure += DURATIONDAY;
							endNewMeasure += DURATIONDAY;
						} while (kal.getTimeInMillis() + DURATIONDAY > tempDateNewMeasurementStart.getTime());
					}
					// check if the existing measurement date is before the current date
					if (kal.getTime().before(tempDateNewMeasurementStart)) {
						// Here the existing measurement is moved forward instead, both its
						// calendar date and its ms bounds.
						do {
							// check if the distance is below one day and overlap occurs
							if ((startNewMeasure - startExistingMeasure < DURATIONDAY) || (endNewMeasure - endExistingMeasure < DURATIONDAY)) {
								if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
									return true;
								}
							}
							// add one day to the existing measurement
							kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 1);
							startExistingMeasure += DURATIONDAY;
							endExistingMeasure += DURATIONDAY;
						} while (kal.getTimeInMillis() - DURATIONDAY < tempDateNewMeasurementStart.getTime());
					}
				} else {
					// Runs retry + 1 times, each step moving whichever side lies earlier by one
					// day. For example, retry 3 compares at 4 successive daily offsets.
					for (int p = 0; p <= retry; p++) {
						// check if the existing measurement date is after the current date
						if (kal.getTime().after(tempDateNewMeasurementStart)) {
							// check for time overlap
							if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
								return true;
							}
							// add one day to the current measurement
							tempDateNewMeasurementStart.setTime(tempDateNewMeasurementStart.getTime() + DURATIONDAY);
							startNewMeasure += DURATIONDAY;
							endNewMeasure += DURATIONDAY;
						}
						// check if the existing measurement date is before the current date
						if (kal.getTime().before(tempDateNewMeasurementStart)) {
							// check for time overlap
							if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
								return true;
							}
							// add one day to the existing measurement
							kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 1);
							startExistingMeasure += DURATIONDAY;
							endExistingMeasure += DURATIONDAY;
						}
					}
				}
			} else {
				// check if the weekly period is selected
				if (weekPeriodSelected) {
					// Create a calendar for the existing measurement date
					Calendar kal = new GregorianCalendar(LocationTransform.getInstance().getCurrentLocal());
					// Set the time of existing measurement to calendar
					kal.setTime(tempDateExistingMeasurement);
					// create a date for the current measurement
					Date tempDateNewMeasurementStart = new Date(date.getTime());
					// check if the retry flag is equal to infinite
					if (retry == 100) {
						// check if the existing measurement date is after the current date
						if (kal.getTime().after(tempDateNewMeasurementStart)) {
							// Same scheme as the daily case, with steps of one week.
							do {
								// check if the time difference is below one week and overlap occurs
								if ((startExistingMeasure - startNewMeasure < DURATIONWEEK) || (endExistingMeasure - endNewMeasure < DURATIONWEEK)) {
									if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
										return true;
									}
								}
								// add one week to the current measurement
								tempDateNewMeasurementStart.setTime(tempDateNewMeasurementStart.getTime() + DURATIONWEEK);
								startNewMeasure += DURATIONWEEK;
								endNewMeasure += DURATIONWEEK;
							} while (kal.getTimeInMillis() + DURATIONWEEK > tempDateNewMeasurementStart.getTime());
						}
						// check if the existing measurement date is before the current date
						if (kal.getTime().before(tempDateNewMeasurementStart)) {
							do {
								// check if the time difference is below one week and overlap occurs
								if ((startNewMeasure - startExistingMeasure < DURATIONWEEK) || (endNewMeasure - endExistingMeasure < DURATIONWEEK)) {
									if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
										return true;
									}
								}
								// add one week to the existing measurement
								kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 7);
								// Seven calendar days are added to the date, and one week in ms to
								// the bounds.
								startExistingMeasure += DURATIONWEEK;
								endExistingMeasure += DURATIONWEEK;
							} while (kal.getTimeInMillis() - DURATIONWEEK < tempDateNewMeasurementStart.getTime());
						}
					} else {
						// looping for the retry
						for (int p = 0; p <= retry; p++) {
							// Checking if the existing measurement date is after the current date
							if (kal.getTime().after(tempDateNewMeasurementStart)) {
								// check the overlap in time
								if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
									return true;
								}
								// add one week to the current measurement
								tempDateNewMeasurementStart.setTime(tempDateNewMeasurementStart.getTime() + DURATIONWEEK);
								startNewMeasure += DURATIONWEEK;
								endNewMeasure += DURATIONWEEK;
							}
							// Checking if the existing measurement date is before the current date
							if (kal.getTime().before(tempDateNewMeasurementStart)) {
								// check the overlap in time
								if (checkTimeOverlap(startExistingMeasure, endExistingMeasure, startNewMeasure, endNewMeasure)) {
									return true;
								}
								// add one week to the existing measurement
								kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 7);
								startExistingMeasure += DURATIONWEEK;
								endExistingMeasure += DURATIONWEEK;
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Method to check time overlap between existng and current measurement
	 * @param startTime Start time of existing measurement
	 * @param endTime End time of existing measurement
	 * @param startTime2 Start time of current measurement
	 * @param endTime2 End time of current measurement
	 * @return true if there is overlap, else return false
	 */
	private boolean checkTimeOverlap(long startTime, long endTime, long startTime2, long endTime2) {
		// Bounds are inclusive, so measurements that only touch count as overlapping: existing 1-3
		// and new 3-5 match the second case.
		boolean result = false;
		// check if the current measurement ends within the existing measurement
		// example: case 1
		// Existiting measurement : 1-3; Current measurement 2-2
		if ((endTime2 <= endTime) && (endTime2 >= startTime)) {
			result = true;
		// Check if current measurement starts within the existing measurement but ends after the existing measurement
		//Example : case 2
		// Existing measurement: 1-3; Current measurement: 2-4
		} else if ((startTime2 <= endTime) && (startTime2 >= startTime)) {
			result = true;
		// Check if the current measuremnt starts before the existing measurement and ends later than the existing measurement
		// Example: Case 3
		// Existing measurement: 2-4; Current measurement : 1-5
		} else if ((startTime2 <= startTime) && (endTime <= endTime2)) {
			result = true;
		}
		return result;
	}

	/**
	 * Check the day overlap between the start and end date in milliseconds
	 * @param start Start time of the measurement 
	 * @param end End time of the measurement
	 * @return true if there is overlap else return false
	 */
	private boolean checkDayOverlap(long start, long end) {
		// check if the time difference exceeds one entire day
		if (end - start > 86399999L) {
			// 86,399,999 is DURATIONDAY - 1, so a span of exactly 86,400,000 ms or more is
			// rejected.
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Check the week overlap between the start and end date in milliseconds
	 * @param start Start time of the measurement 
	 * @param end End time of the measurement
	 * @return true if there is overlap else return false
	 */
	private boolean checkWeekOverlap(long start, long end) {
		// Check if the time difference exceeds one entire week
		if (end - start > 604799993L) {
			// 604,799,993 is 7 ms below DURATIONWEEK, so spans of 604,799,994 ms and up are
			// rejected.
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Method to set the retry count
	 * @param retry number of repetitions to check, 100 for unlimited
	 */
	public void setRetry(int retry) {
		// Any value other than 0 and 100 is taken as a finite number of repetitions.
		this.retry = retry;
	}

	/**
	 * Method to set the day period flag
	 * @param dayPeriodSelected Flag to set
	 */
	public void setDayPeriodSelected(boolean dayPeriodSelected) {
		this.dayPeriodSelected = dayPeriodSelected;
	}

	/**
	 * Method to set the week period flag
	 * @param weekPeriodSelected Flag to set
	 */
	public void setWeekPeriodSelected(boolean weekPeriodSelected) {
		this.weekPeriodSelected = weekPeriodSelected;
	}

	/**
	 * Method to set the selected date
	 * @param date of the selected calendar 
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Method to set the new measurement item to check
	 * @param messItem A measuremetn item to check
	 */
	public void addMeasurementItem(MeasuredParameterListItem messItem) {
		this.messItem = messItem;
	}

	/**
	 * Method to set the existing measurements
	 * @param measurements A set of measurements
	 */
	public void addMeasurementParameterList(HashMap<Date, Object> measurements) {
		// The map is stored by reference, so later changes by the caller take part in later
		// checks.
		this.measurements = measurements;
	}
}
