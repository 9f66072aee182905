package Model.com.GSM.LineListener;

import java.util.EventObject;

/**
 * Event-Objekt mit der Information, ob die GSM-Leitung aktiv ist.
 */
public class GsmLineEvent
    extends EventObject {
    /**
     * Whether the GSM line is active. It can still change through setLineActive after the event is
     * created.
     */
    private boolean lineActive;

    /**
     * Konstruktor zum Anlegen eines Objektes.
     *
     * @param source Object
     */
    public GsmLineEvent(Object source) {
        // Without an explicit state, the line is reported as inactive.
        super(source);
        this.lineActive = false;
    }

    /**
     * Konstruktor zum Anlegen eines Objektes.
     *
     * @param source Object
     * @param lineActive boolean
     */
    public GsmLineEvent(Object source, boolean lineActive) {
        super(source);
        this.lineActive = lineActive;
    }

    /**
     * Set-Methode für das Attribut <CODE>lineActive</CODE>.
     *
     * @param lineActive boolean
     */
    public void setLineActive(boolean lineActive) {
        this.lineActive = lineActive;
    }

    /**
     * Get-Methode für das Attribut <CODE>lineActive</CODE>.
     *
     * @return boolean
     */
    public boolean isLineActive() {
        return this.lineActive;
    }

}
