package View.GuiGsm;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Begrenzt die Länge des Textes in einem JTextField (wie NumberKeyListener,
 * aber ohne Beschränkung auf Ziffern). Weitere Eingaben werden mit einem
 * Signal abgewiesen.
 */
public class TextLengthKeyAdapter extends KeyAdapter {

    /**
     * Die Anzahl der Zeichen die maximal erlaubt sind.
     */
    public int textLength;

    public TextLengthKeyAdapter(int textLength) {
        super();
        this.textLength = textLength;
    }

    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE
                || e.getKeyChar() == KeyEvent.VK_DELETE) {
            return;
        }
        JTextField tf = (JTextField) e.getComponent();
        if (tf.getText().length() >= this.textLength) {
            Toolkit.getDefaultToolkit().beep();
            e.consume();
        }
    }
}
