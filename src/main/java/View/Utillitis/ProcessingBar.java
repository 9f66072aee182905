/*
 * Shows a small borderless, always-on-top dialog with a text label and a progress bar that sweeps
 * repeatedly while the caller works. The constructor builds and centres the dialog but keeps it
 * hidden. start() runs run() on this thread, which shows the dialog and advances the bar every 30
 * ms, posting each value to the Swing event thread. stopProcessingBar sets the shared flag, and
 * the loop disposes the dialog on its next pass. setLabel can change the text meanwhile.
 */
package View.Utillitis;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Zum Anzeigen des Progressbar ohne dass das Programm gehindert wird.
 **/
public class ProcessingBar extends Thread {
  private JProgressBar processBar;
  private JDialog frame;
  private JLabel discription;
  private JPanel mainPanel;
  
  private int sizex = 250;
  private int sizey = 45;
  
  /**
   * Set from the caller's thread and read by the loop in run(); once it is true, the thread ends
   * after its next sleep.
   */
  private boolean flag = false;
  private Window owner;
  
  public ProcessingBar(String searchText) {
    // Wrapping the text in HTML lets the label show several lines: each newline becomes a
    // paragraph break, and every line starts with a non-breaking space.
    searchText = "<html>&nbsp " + searchText + "</html>";
    searchText = searchText.replaceAll("\n", "<p/>&nbsp ");
    createFrame(searchText);
  }
  
  public ProcessingBar(String searchText, Window owner) {
    this.owner = owner;
    searchText = "<html>&nbsp " + searchText + "</html>";
    searchText = searchText.replaceAll("\n", "<p/>&nbsp ");
    createFrame(searchText, this.owner);
  }
  
  private void createFrame(String searchText) {
    frame = new JDialog();
    
    mainPanel = new JPanel(new GridBagLayout());
    discription = new JLabel(searchText);

    processBar = new JProgressBar();
    // 150 steps at 30 ms each make one sweep last about 4.5 seconds.
    processBar.setMaximum(150);
    processBar.setMinimum(0);
    
    mainPanel.setBorder(BorderFactory.createLineBorder(Color.black, 2));
    
    GridBagConstraints gbc = new GridBagConstraints();
    
    gbc.insets = new Insets(5, 5, 0, 5);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    mainPanel.add(discription, gbc);
    
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    mainPanel.add(processBar, gbc);
    
    frame.getContentPane().add(mainPanel);
    frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // pack() replaces the size set here, and its result is read back below for centring.
    frame.setSize(sizex, sizey);
    frame.setResizable(false);
    frame.setUndecorated(true);
    frame.setAlwaysOnTop(true);
    frame.pack();
    
    sizex = (int) frame.getSize().getWidth();
    sizey = (int) frame.getSize().getHeight();
    
    // Centres the dialog on the screen: a packed 260x60 dialog on a 1920x1080 screen sits at (830,
    // 510).
    frame.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
  }
  
  /**
   * Same construction as the variant above, except that the dialog is created with the given owner
   * window.
   */
  private void createFrame(String searchText, Window owner) {
    frame = new JDialog(owner);
    
    mainPanel = new JPanel(new GridBagLayout());
    discription = new JLabel(searchText);

    processBar = new JProgressBar();
    processBar.setMaximum(150);
    processBar.setMinimum(0);
    
    mainPanel.setBorder(BorderFactory.createLineBorder(Color.black, 2));
    
    GridBagConstraints gbc = new GridBagConstraints();
    
    gbc.insets = new Insets(5, 5, 0, 5);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    mainPanel.add(discription, gbc);
    
    gbc.insets = new Insets(5, 0, 0, 0);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    mainPanel.add(processBar, gbc);
    
    frame.getContentPane().add(mainPanel);
    frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    frame.setSize(sizex, sizey);
    frame.setResizable(false);
    frame.setUndecorated(true);
    frame.setAlwaysOnTop(true);
    frame.pack();
    
    sizex = (int) frame.getSize().getWidth();
    sizey = (int) frame.getSize().getHeight();
    
    frame.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
  }

  @Override
  public void run() {
    frame.setVisible(true);
    int i = 0;
    while (true) {
      try {
        Thread.sleep(30);
      }
      catch (InterruptedException ex) {
        // An interrupt only restarts the wait and skips this pass's update and flag check; it
        // cannot end the loop.
        continue;
      }
      // The counter is copied into a final local because the Runnable runs later on the event
      // thread, after i may have changed.
      final int l = i;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          ProcessingBar.this.processBar.setValue(l);
        }
      });
      
      // Once i reaches 150, the bar is reset to 0 and the sweep starts over, so the values shown
      // run from 0 to 149.
      if (++i >= processBar.getMaximum()) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ProcessingBar.this.processBar.setValue(0);
          }
        });
        i = 0;
      }
      if (flag) {
        frame.dispose();
        break;
      }
    }
  }
  
  public void setFlag(boolean flag) {
    this.flag = flag;

  }
  
  /**
   * Takes effect only if the thread was started; the dialog closes within about one 30 ms step.
   */
  public void stopProcessingBar() {
    setFlag(true);
  }
  
  public boolean isFlag() {
    return flag;
  }
  
  /**
   * Applies the same HTML wrapping as the constructors, then repacks on the event thread so the
   * dialog fits the new text. The dialog's position is not recomputed.
   */
  public void setLabel(String text) {
    String searchText = "<html>&nbsp " + text + "</html>";
    searchText = searchText.replaceAll("\n", "<p/>&nbsp ");
    
    final String textIt = searchText;
    
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ProcessingBar.this.discription.setText(textIt);
        ProcessingBar.this.frame.pack();
      }
    });
  }
  
}
