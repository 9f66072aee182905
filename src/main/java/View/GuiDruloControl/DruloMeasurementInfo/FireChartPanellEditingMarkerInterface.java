package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Utilitie.PreassureAddOnInfo;
import Model.com.Drulo.DruloMesurement;

/**
 * Meldungen des JChartPanel an das Hauptfenster.
 */
public interface FireChartPanellEditingMarkerInterface {

	/** Ergebnis des Differenzdruck-Markers wurde berechnet. */
	public void actionPreformedAddPreassureComputingResult(DruloMesurement measurement);

	/** Ergebnis der Absolutdruck-Berechnung (Min/Max). */
	public void actionPreformedAddAbsolutePreassureComputingResult(DruloMesurement measurement, PreassureAddOnInfo info);

	public void actionPreformedDoubleClickChart(DruloMesurement measurement);

	/** Die Teilmessungen innerhalb des Intervall-Markers. */
	public void actionPreformedGetEditingMarker(DruloMesurement[] measurements);

	/** Im Mehrfach-Chart ausgewaehlte Kurve, null = keine. */
	public void actionPreformedSelectMultChartGradient(DruloMesurement measurement);

	public void actionPreformedSetExportEnabled(boolean enabled);
}
