package View.Utillitis.Process;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Diese Klasse beschreibt einen neuen Thread der auf der Oberfläche einen laufenden Prozess
 * symbolisiert.
 */
public class InProgressThread extends Thread {

    private ProcessInProgressDialog dialog;
    private StopProcessInProgressInterface stopObject;

    /**
     * Standart-Konstruktor
     */
    public InProgressThread() {
        dialog = new ProcessInProgressDialog();
    }

    /**
     * The dialog is modal, so run() waits here until the dialog is closed.
     */
    public InProgressThread(JDialog jDialog) {
        dialog = new ProcessInProgressDialog(jDialog, true);
    }

    public InProgressThread(JFrame jFrame) {
        dialog = new ProcessInProgressDialog(jFrame, true);
    }

    public InProgressThread(StopProcessInProgressInterface stopObject) {
        this.stopObject = stopObject;
        dialog = new ProcessInProgressDialog();
        this.dialog.setStopProcessInterface(stopObject);
    }

    /**
     * Also passes the callback to the dialog, so the Stop button reaches it.
     */
    public void setStopObject(StopProcessInProgressInterface stopObject) {
        this.stopObject = stopObject;
        if (this.dialog != null) {
            this.dialog.setStopProcessInterface(stopObject);
        }
    }

    public StopProcessInProgressInterface getStopObject() {
        return this.stopObject;
    }

    /**
     * Setzt den Informationstext, der über dem ProgressBar angezeigt werden soll
     * @param informationText Der Text, der über dem ProgressBar dargestellt werden soll
     */
    public void setInformationText(String informationText) {
        if (this.dialog != null) {
            this.dialog.setInformationText(informationText);
        }
    }

    /**
     * Only shows the dialog. With a modal dialog this call blocks until the dialog is disposed, so
     * the thread lives as long as the dialog is open.
     */
    @Override
    public void run() {
        if (this.dialog != null) {
            this.dialog.setVisible(true);
        }
    }
}
