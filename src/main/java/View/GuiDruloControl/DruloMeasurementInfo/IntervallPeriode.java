package View.GuiDruloControl.DruloMeasurementInfo;

import java.util.Calendar;
import java.util.Date;

import org.jfree.data.time.RegularTimePeriod;

/**
 * Zeitabschnitt fuer die TimeSeries des JChartPanel mit frei waehlbarer Laenge
 * (Messintervall in Millisekunden): beginnt bei startDate und dauert
 * intervallTime ms, next()/previous() liefern den folgenden/vorigen Abschnitt.
 */
public class IntervallPeriode extends RegularTimePeriod {

	private long start;
	private long intervallTime;

	public IntervallPeriode(Date startDate, long intervallTime) {
		this.start = startDate.getTime();
		this.intervallTime = intervallTime;
	}

	/** Neuer Abschnitt gleicher Klasse und Laenge (eine TimeSeries nimmt nur eine Klasse). */
	protected IntervallPeriode createPeriode(long startTime) {
		return new IntervallPeriode(new Date(startTime), intervallTime);
	}

	public Date getStartDate() {
		return new Date(start);
	}

	public void setStartDate(Date startDate) {
		this.start = startDate.getTime();
	}

	public long getIntervallTime() {
		return intervallTime;
	}

	public RegularTimePeriod previous() {
		return createPeriode(start - intervallTime);
	}

	public RegularTimePeriod next() {
		return createPeriode(start + intervallTime);
	}

	public long getSerialIndex() {
		return start;
	}

	public void peg(Calendar calendar) {
	}

	public long getFirstMillisecond() {
		return start;
	}

	public long getFirstMillisecond(Calendar calendar) {
		return start;
	}

	public long getLastMillisecond() {
		return start + intervallTime - 1;
	}

	public long getLastMillisecond(Calendar calendar) {
		return getLastMillisecond();
	}

	public int compareTo(Object o) {
		return Long.compare(start, ((RegularTimePeriod) o).getFirstMillisecond());
	}

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((IntervallPeriode) o).start == start;
	}

	public int hashCode() {
		return Long.hashCode(start);
	}
}
