/*
 * Pairs one measurement with a time offset for its overlay curve. Both values are fixed when the
 * object is created, because there are no setters.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.com.Drulo.DruloMesurement;

/**
 * Eine Teilmessung aus dem Export-Intervall mit der Zeitverschiebung ihrer Overlay-Kurve.
 */
public class ExportOverlayDruloMeasurment {

	private DruloMesurement druloMeasurement;
	private double timeOffset;

	public ExportOverlayDruloMeasurment(DruloMesurement druloMeasurement, double timeOffset) {
		this.druloMeasurement = druloMeasurement;
		this.timeOffset = timeOffset;
	}

	public DruloMesurement getDruloMeasurement() {
		return druloMeasurement;
	}

	public double getTimeOffset() {
		return timeOffset;
	}
}
