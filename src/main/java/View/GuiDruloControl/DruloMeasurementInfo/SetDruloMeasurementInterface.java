package View.GuiDruloControl.DruloMeasurementInfo;

import Model.com.Drulo.DruloMesurement;

/**
 * Uebernimmt die im Vergleichsdialog ausgewaehlten Messungen als Mehrfach-Chart.
 */
public interface SetDruloMeasurementInterface {

	public void setChart(DruloMesurement[] measurements);
}
