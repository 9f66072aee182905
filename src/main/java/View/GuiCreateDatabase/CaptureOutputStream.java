package View.GuiCreateDatabase;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

/**
 * Leitet System.out in eine JTextArea um, solange die Datenbank erstellt wird
 */
public class CaptureOutputStream extends OutputStream
{
    //urspruengliche Ausgabe
    private static PrintStream original;

    private static JTextArea textArea;

    //true: die Ausgabe geht zusaetzlich auf die Konsole
    private static boolean echo;

    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /**
     * startet die Umleitung
     *
     * @param echoToConsole boolean, true wenn weiterhin auch auf die Konsole geschrieben wird
     */
    public static synchronized void start(boolean echoToConsole)
    {
        if (original == null)
        {
            original = System.out;
            System.setOut(new PrintStream(new CaptureOutputStream(), true));
        }
        echo = echoToConsole;
    }

    public static synchronized void setJTextArea(JTextArea area)
    {
        textArea = area;
    }

    /**
     * beendet die Umleitung
     */
    public static synchronized void stop()
    {
        if (original != null)
        {
            System.out.flush();
            System.setOut(original);
            original = null;
        }
    }

    public synchronized void write(int b)
    {
        line.write(b);
        if (b == '\n')
        {
            flush();
        }
    }

    public synchronized void flush()
    {
        String text = line.toString();
        line.reset();
        if (text.length() == 0)
        {
            return;
        }
        PrintStream console = original;
        if (echo && console != null)
        {
            console.print(text);
        }
        JTextArea area = textArea;
        if (area != null)
        {
            //wie GuiCreateDatabase selbst direkt anhaengen, damit die Reihenfolge stimmt
            area.append(text);
        }
    }
}
