/*
 * Shows GSM connection entries in a table dialog and hands the checked entries back to the caller.
 * showDialog clears the static resultVector and builds the dialog. jbInit ends with
 * setVisible(true), which for a modal dialog blocks until a button handler has stored the result
 * and disposed the window. A non-modal dialog returns at once and leaves null. All instances share
 * the one static result.
 */
package View.Utillitis;

import Model.Compare.CompareTable;
import Model.Compare.MobilePhoneNumberTableModel;
import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.DruloGsmConnectionInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GuiMobilePhoneList extends JDialog implements ActionListener {
  
  private JTable table = null;
  private JPanel buttonPanel = null;
  private JButton close = null;
  private JButton accept = null;
  
  private int sizex = 400;
  private int sizey = 300;

  /**
   * Written only by actionPerformed and showDialog; null means cancelled, not yet answered, or
   * setup failed.
   */
  private static Vector<DruloGsmConnectionInfo> resultVector = null;
  
  /**
   * Any exception from jbInit is logged and swallowed, so a half-built dialog can exist while the
   * result stays null.
   */
  public GuiMobilePhoneList(Vector<DruloGsmConnectionInfo> dataVector) {
    super();
    try {
      jbInit(dataVector);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("GuiMobilePhoneList GuiMobilePhoneList Methode", ex);
    }
  }

  public GuiMobilePhoneList(Vector<DruloGsmConnectionInfo> dataVector, Frame owner, boolean modal) {
    super(owner, modal);
    try {
      jbInit(dataVector);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("GuiMobilePhoneList GuiMobilePhoneList Methode", ex);
    }
  }

  public GuiMobilePhoneList(Vector<DruloGsmConnectionInfo> dataVector, Dialog owner, boolean modal) {
    super(owner, modal);
    try {
      jbInit(dataVector);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("GuiMobilePhoneList GuiMobilePhoneList Methode", ex);
    }
  }

  public GuiMobilePhoneList(Vector<DruloGsmConnectionInfo> dataVector, Window owner, Dialog.ModalityType modalityType) {
    super(owner, modalityType);
    try {
      jbInit(dataVector);
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("GuiMobilePhoneList GuiMobilePhoneList Methode", ex);
    }
  }
  
  private void jbInit(Vector<DruloGsmConnectionInfo> vec) throws Exception {
    String choiseTitel = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListFrameText", "GSM-Modemauswahl");
    setTitle(choiseTitel);

    setLayout(new BorderLayout());

    // The model must be a MobilePhoneNumberTableModel, because actionPerformed casts it back to
    // read the selection.
    table = new CompareTable(setTableModel(vec));
    
    JScrollPane scrlPan = new JScrollPane();
    scrlPan.getViewport().add(table);
    
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    String tmp = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListCloseButton", "Abbrechen");
    close = new JButton(tmp);
    close.addActionListener(this);
    
    tmp = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListAcceptButton", "Wählen");
    accept = new JButton(tmp);
    accept.addActionListener(this);
    
    buttonPanel.add(accept);
    buttonPanel.add(new JLabel("  "));
    buttonPanel.add(close);
    
    getContentPane().add(scrlPan, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    
    // pack() lays out the components first, so the table has a real width to read below.
    pack();
    
    try {
      // Only the width follows the packed table; the height keeps its default of 300. A 400-wide
      // table on a 1920x1080 screen puts the dialog at (760, 390).
      sizex = (int) table.getSize().getWidth();
    }
    catch (Exception ex) {
      sizey = 300;
    }
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
    setSize(sizex, sizey);
    
    // Must come last: for a modal dialog this call blocks until dispose(), and only then do the
    // constructor and showDialog return.
    setVisible(true);
  }

  /**
   * Cancel clears the result and accept copies the model's selected items; either way dispose()
   * ends the blocking setVisible call.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == close) {
      resultVector = null;
      dispose();
    }
    if(e.getSource() == accept) {
      resultVector = ((MobilePhoneNumberTableModel) table.getModel()).getSelectedItems();
      dispose();
    }
  }
  
  /**
   * Builds five column headers, the first blank and the other four looked up by key through
   * LocationTransform, and wraps the given entries with them.
   */
  private MobilePhoneNumberTableModel setTableModel(Vector<DruloGsmConnectionInfo> vec) {
    String startText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListNumber", "Nummer");
    String endText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListLocation", "Standort");
    String intervallText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListSimID", "SIM");
    String identText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListDate", "Datum");

    Object[] colHeads = new String[] { "", startText, endText, intervallText, identText };
    MobilePhoneNumberTableModel mod = new MobilePhoneNumberTableModel(colHeads, vec);
    return mod;
  }
  
  /**
   * Returns a selection only when modal is true; the reset keeps an earlier dialog's answer from
   * being returned.
   */
  public static Vector<DruloGsmConnectionInfo> showDialog(Vector<DruloGsmConnectionInfo> dataVector, Frame owner, boolean modal) {
    resultVector = null;
    new GuiMobilePhoneList(dataVector, owner, modal);
    return resultVector;
  }
}
