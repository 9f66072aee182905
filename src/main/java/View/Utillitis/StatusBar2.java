/*
 * Status strip with a message label and a progress bar that cycles while a background task runs.
 * startProcessingbar launches a thread that steps the bar every 30 ms until stopProcessingBar sets
 * the shared flag. That thread then resets the bar and clears the message. Component updates are
 * posted to the Swing event thread.
 */
package View.Utillitis;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class StatusBar2 extends JPanel {

  private JLabel m_Coordinates;
  private JLabel m_Message;
  private JProgressBar processBar;
  private boolean flag = false;
  private Thread runner;

  public StatusBar2() {
    m_Coordinates = new JLabel("");
    m_Message = new JLabel("");
    processBar = new JProgressBar();
    processBar.setMaximum(100);
    processBar.setMinimum(0);
    setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    setLayout(new BorderLayout(3, 0));
    m_Message.setFont(new Font("Arial", Font.BOLD, 10));
    m_Message.setHorizontalAlignment(SwingConstants.LEFT);
    
    m_Message.setBorder(BorderFactory.createLoweredBevelBorder());
    processBar.setPreferredSize(new Dimension(200, 15));
    add(processBar, "West");
    add(m_Message, "Center");

  }

  /**
   * Waits at most 3 seconds for the thread to finish. Both methods are synchronized, so a stop
   * cannot interleave with a restart.
   */
  public synchronized void stopProcessingBar() {
    flag = true;
    if (runner != null) {
      try {
        runner.join(3000);
      } catch (InterruptedException ex) {}
    }

  }

  public synchronized void startProcessingbar() {
    flag = false;
    // Each call starts a new thread; the do-while makes at least one step even if a stop follows
    // at once.
    runner = new Thread(new Runnable() {

      public void run() {
        int i = 0;
         
        do {
          try {
            Thread.sleep(30);
          } catch (InterruptedException ex) {}
          final int l = i;
          SwingUtilities.invokeLater(new Runnable() {

            public void run() {
              processBar.setValue(l);
            }
          });
          // Wraps back to 0 after 100 steps, so one sweep lasts about 3 seconds.
          if (++i == 100) {
            SwingUtilities.invokeLater(new Runnable() {

              public void run() {
                processBar.setValue(0);
              }
            });
            i = 0;
          }
        } while (!flag);
        // After the stop, the bar returns to 0 and the message is cleared as well.
        SwingUtilities.invokeLater(new Runnable() {

          public void run() {
            processBar.setValue(0);
            m_Message.setText("");
          }
        });
      }
    });
    runner.start();

  }

  /**
   * Can be called from any thread; the text, with two leading spaces, is set later on the event
   * thread.
   */
  public void setMassage(String message) {
    final String messageText = "  " + message;
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {
        m_Message.setText(messageText);
      }
    });
  }

  /**
   * For x=5, y=7 the label reads "x: 5 y: 7"; the text is set on the event thread.
   */
  public void setCoordinates(final int x, final int y) {
    final int xx = x;
    final int yy = y;
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {
        m_Coordinates.setText("x: " + xx + " y: " + yy);
      }
    });
  }
}
