package View.GuiDruloControl;

import java.util.Date;

import View.GuiDruloControl.DruloMeasurementInfo.IntervallPeriode;

/**
 * Zeitabschnitt mit einem Intervall in Millisekunden (EKM-Messungen);
 * eigene Klasse, damit eine TimeSeries nur Abschnitte dieser Art enthaelt.
 */
public class MillisecondIntervallPeriod extends IntervallPeriode {

	public MillisecondIntervallPeriod(Date startDate, int intervallTime) {
		super(startDate, intervallTime);
	}

	protected IntervallPeriode createPeriode(long startTime) {
		return new MillisecondIntervallPeriod(new Date(startTime), (int) getIntervallTime());
	}
}
