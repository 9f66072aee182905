package View.GuiGsm;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Die einene KeyListerner Klasse. Es sind nur noch Ganzzahlwerte erlaubt.
 * Wenn ein Buchstawer drückt wird ein Signal ausgesendet und die Eingabe nicht angenommen.
 * 
 */

public class NumberKeyListener extends KeyAdapter {

    /**
     * Die Anzahl der Zahlen die maximal erlaubt sind.
     */
    public int textLength;

    /**
     * Konstruktor mit der mögliche Textlänge
     * 
     * @param textLength    Die maximale Länge des Textes. 
     */
    public NumberKeyListener(int textLength) {
        super();
        this.textLength = textLength;
    }

    /**
     * Diese Methode überprüft ob eine Ganzzahl ist. 
     * Wenn nicht liegt die Exception vor und ein Signal geht an den Rechner.
     */
    public void keyTyped(KeyEvent e) {
        // A key passes only if Integer.parseInt accepts it as a single character, so lone "+" or
        // "-" are rejected. At textLength characters, further digits are rejected even over a
        // selection. The listener must be attached to a JTextField, or the cast throws.
        try {
            String s = "" + e.getKeyChar();
            Integer.parseInt(s);

            JTextField tf = (JTextField) e.getComponent();
            if (tf.getText().length() >= this.textLength) {
                Toolkit.getDefaultToolkit().beep();
                e.consume();
            }

        } catch (NumberFormatException ex) {
            // Backspace and delete pass without a beep, so the text can still be edited.
            if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE
                    || e.getKeyChar() == KeyEvent.VK_DELETE) {
                return;
            }
            Toolkit.getDefaultToolkit().beep();
            e.consume();
        }

    }
}
