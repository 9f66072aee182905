package Model.com.GSM.LineListener;

/**
 * Empfänger für Ereignisse zum Zustand der GSM-Leitung.
 */
public interface GsmLineListener {
    /**
     * Meldet, ob die Leitung aktiv ist oder nicht.
     *
     * @param e GsmLineEvent
     */
    public void gsmLineEvent(GsmLineEvent e);
}
