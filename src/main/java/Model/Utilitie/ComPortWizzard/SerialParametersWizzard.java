package Model.Utilitie.ComPortWizzard;

import Model.com.SerialParameters;

/**
 * Schnittstellen-Parameter des Wizzards: liest keine Vorgaben aus den
 * ProgramProperties, alle Werte werden vom Aufrufer gesetzt.
 */
public class SerialParametersWizzard extends SerialParameters {

	public SerialParametersWizzard() {
		super();
	}

	public SerialParametersWizzard(String portName, int baudRate, int flowControlIn,
			int flowControlOut, int databits, int stopbits, int parity) {
		super(portName, baudRate, flowControlIn, flowControlOut, databits, stopbits, parity);
	}
}
