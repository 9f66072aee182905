/*
 * Shows a dialog with a message label, an endlessly looping progress bar and a Stop button while
 * other work runs. Every constructor calls jbInit, which builds the layout, centres the dialog on
 * screen and at once starts a background thread that advances the bar every 25 ms and wraps back
 * to zero. The threadRunning flag is shared between that thread and the event thread, and clearing
 * it ends the loop. An optional stop interface is told when the user presses Stop or closes the
 * window, so the caller can cancel its work.
 */
package View.Utillitis.Process;

import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * In dieser Klasse wird eine Oberfläche erzeugt, die ein ProgressBar darstellt.
 *
 */
public class ProcessInProgressDialog extends JDialog implements ActionListener {

    /**
     * Cancel callback; it may stay null, and then cancelling only closes the dialog.
     */
    private StopProcessInProgressInterface processInterface;
    private JButton stopButton;
    private JProgressBar proBar;
    private JPanel footerPanel;
    private JPanel centerPanel;
    /**
     * Fixed dialog size in pixels, also used to compute the centred position.
     */
    private int sizex = 300, sizey = 150;
    /**
     * Loop condition of the animation thread: set true in startProcess, cleared by Stop or
     * windowClosed.
     */
    private boolean threadRunning;
    private JLabel informationText;

    /**
     * Standart-Konstruktor
     */
    public ProcessInProgressDialog() {
        try {
            jbInit();
        } catch (Exception ex) {
            // Failures are logged instead of thrown, so the caller still gets a dialog, possibly
            // only partly built.
            ProgramProperties.getInstance().loggException("ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }
    }

    public ProcessInProgressDialog(Frame owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }
    }

    public ProcessInProgressDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }
    }

    public ProcessInProgressDialog(Window owner, Dialog.ModalityType modalityType) {
        super(owner, modalityType);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }
    }

    private void jbInit() throws Exception {
        this.threadRunning = false;
        this.setTitle("");
        this.setLayout(new BorderLayout());
        this.footerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        this.stopButton = new JButton("Stop");
        this.footerPanel.add(this.stopButton);
        this.centerPanel = new JPanel(new BorderLayout());
        this.proBar = new JProgressBar(JProgressBar.HORIZONTAL);
        // With 200 steps at 25 ms each, one full sweep takes about five seconds before it starts
        // again.
        this.proBar.setMaximum(200);
        this.proBar.setMinimum(0);
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 20));
        pan.add(this.proBar);
        this.centerPanel.add(pan, BorderLayout.CENTER);
        JPanel pan2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
        this.informationText = new JLabel("Das Modem wird gerade Ausgelesen!");
        pan2.add(this.informationText);
        this.stopButton.addActionListener(this);
        this.getContentPane().add(pan2, BorderLayout.NORTH);
        this.getContentPane().add(this.centerPanel, BorderLayout.CENTER);
        this.getContentPane().add(this.footerPanel, BorderLayout.SOUTH);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // On closing, only the callback is told; DISPOSE_ON_CLOSE then disposes the
                // dialog, which fires windowClosed and stops the thread.
                if (processInterface != null) {
                    processInterface.stopProcessInProgress(ProcessInProgressDialog.this);
                }
            }

            @Override
            public void windowClosed(WindowEvent e) {
                threadRunning = false;
            }
        });
        this.setSize(sizex, sizey);
        this.setResizable(false);
        // Example: on a 1920x1080 screen the top-left corner lands at 960 - 150 = 810 and 540 - 75
        // = 465.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
        // The animation starts during construction, before the dialog is shown, and runs until the
        // flag is cleared.
        this.startProcess();
    }

    private void startProcess() {
        this.threadRunning = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                int i = 0;
                while (threadRunning) {
                    try {
                        Thread.sleep(25);
                        final int g = i;
                        try {
                            // invokeAndWait sets the value on the event thread and blocks this
                            // loop until it is done, so updates never pile up in the queue.
                            SwingUtilities.invokeAndWait(new Runnable() {

                                @Override
                                public void run() {
                                    proBar.setValue(g);
                                }
                            });
                        } catch (InvocationTargetException ex) {
                            // A failed update skips the increment, so the same value is tried
                            // again after the next sleep.
                            continue;
                        } catch (InterruptedException ex) {
                            continue;
                        }

                        i++;
                        // The reset happens only once i exceeds the maximum, so 200 is still shown
                        // before the bar restarts at 0.
                        if (i > proBar.getMaximum()) {
                            i = 0;
                        }
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }).start();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.stopButton) {
            // The flag is cleared first, so the thread exits after its current sleep and update
            // even before dispose runs.
            this.threadRunning = false;
            if (this.processInterface != null) {
                this.processInterface.stopProcessInProgress(this);
            }
            this.dispose();
        }
    }

    public void setInformationText(String informationText) {
        this.informationText.setText(informationText);
    }

    /**
     * Must be set before the user can press Stop or close the window, or the cancel goes
     * unreported.
     */
    public void setStopProcessInterface(StopProcessInProgressInterface processInterface) {
        this.processInterface = processInterface;
    }
}
