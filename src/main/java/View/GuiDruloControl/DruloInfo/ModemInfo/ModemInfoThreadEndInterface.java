package View.GuiDruloControl.DruloInfo.ModemInfo;

/**
 * Wird aufgerufen, wenn der ModemInfoThread die Informationen des Modems
 * ausgelesen hat (modem == null, wenn das Auslesen fehlgeschlagen ist).
 */
public interface ModemInfoThreadEndInterface {

    public void fireModemInfoThreadEnd(GSMModem modem);
}
