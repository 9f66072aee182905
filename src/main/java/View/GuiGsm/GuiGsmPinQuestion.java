/*
 * Shows a small non-resizable dialog where the user enters the SIM card PIN and sees the card's
 * current state. Each constructor stores the given SIM parameter object and calls jbInit, which
 * builds the components and then fills them from that object through loadGsmSimParameter. The
 * writer and the progress bar are handed in afterwards through their setters. On commit the PIN is
 * written into the SIM parameter object, the bar is started, the writer, if set, is started with
 * that object, and the dialog closes.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.GsmSimParameter;
import Model.com.GSM.IO.MobilePhoneWriter;

import View.Utillitis.ProcessingBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GuiGsmPinQuestion extends JDialog implements ActionListener{

    private JPanel centerPanel;
    private JPanel footerPanel;

    private JLabel pinLabel;
    private JTextField pinTextfield;

    private JButton closeButton;
    private JButton commitButton;

    private JLabel errorLabel;
    private JTextArea errorTextLabel;

    /**
     * Source of the initial PIN, PIN-active flag and SIM error code, and the object the entered
     * PIN is written back into; when null, PIN entry and commit stay disabled.
     */
    private GsmSimParameter simParameter;
    /**
     * Optional; it is only started on commit when it has been set before.
     */
    private MobilePhoneWriter phoneWriter;
    private ProcessingBar processBar;

    /**
     * Dialog width and height in pixels, used both for setSize and for centering the dialog on the
     * screen.
     */
    private int sizex = 300;
    private int sizey = 200;

    public GuiGsmPinQuestion(GsmSimParameter sim) {
        super();
        // Any exception while building the dialog is logged and not rethrown, so the constructor
        // still returns an object even if the dialog was only partly built.
        try {
            this.simParameter = sim;
            jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }
    }


    public GuiGsmPinQuestion(Frame owner,GsmSimParameter sim) {
        super(owner);
        try {
        this.simParameter=sim;
        jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }

    }

    public GuiGsmPinQuestion(Frame owner, boolean modal,GsmSimParameter sim) {
        super(owner, modal);
        try {
        this.simParameter=sim;
        jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }
    }


    public GuiGsmPinQuestion(Dialog owner,GsmSimParameter sim) {
        super(owner);
        try {
        this.simParameter=sim;
        jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }
    }


    public GuiGsmPinQuestion(Dialog owner, boolean modal,GsmSimParameter sim) {
        super(owner, modal);
        try {
        this.simParameter=sim;
        jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }
    }


    public GuiGsmPinQuestion(Window owner,GsmSimParameter sim) {
        super(owner);
        try {
        this.simParameter=sim;
        jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }
    }


    public GuiGsmPinQuestion(Window owner,
                      Dialog.ModalityType modalityType,GsmSimParameter sim) {
        super(owner, modalityType);
        try {
        this.simParameter=sim;
        jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiGsmPinQuestion GuiGsmPinQuestion Methode",ex);
        }
    }


    private void jbInit() throws Exception {


        centerPanel=new JPanel(new GridBagLayout());

        // Each visible text comes from LocationTransform by key, with the second argument used as
        // the fallback default.
        String tmpString=LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionPinLabel","Pin: ");
        this.pinLabel=new JLabel(tmpString);
        Font curFont=this.pinLabel.getFont();
        this.pinLabel.setFont(new Font(curFont.getFontName(),Font.BOLD,15));

        this.pinTextfield=new JTextField();
        curFont=this.pinTextfield.getFont();
        this.pinTextfield.setFont(new Font(curFont.getFontName(),Font.BOLD,15));


        // only digits (plus backspace/delete) up to four characters
        pinTextfield.addKeyListener(new KeyAdapter() {
  public void keyTyped(KeyEvent e) {

    // The length is that of the text before the typed character is added, so at most four
    // characters get through. For example, at "123" a typed '4' passes, and at "1234" any further
    // key is beeped at and consumed.
    if (pinTextfield.getText().length() < 4) {
      try {
        // A single character is parsed as an integer only to test whether it is a digit; a letter
        // or '-' throws, which lands in the catch.
        String s = "" + e.getKeyChar();
        Integer.parseInt(s);
      } catch (NumberFormatException ex) {
        // Backspace and delete are let through so that editing still works below the length limit;
        // every other non-digit is beeped at and dropped.
        if (e.getKeyChar() != '\b' & e.getKeyChar() != '\177') {
          Toolkit.getDefaultToolkit().beep();
          e.consume();
        }
      }
    }
    else {
      Toolkit.getDefaultToolkit().beep();
      e.consume();
    }
  }

});




        tmpString=LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimState","SIM-Status: ");
        this.errorLabel=new JLabel(tmpString);

        // A read-only, word-wrapping text area dressed as a label, so long state texts can wrap
        // over several lines. Its selection colors are set to the label's own colors, so selecting
        // text leaves no visible highlight.
        this.errorTextLabel=new JTextArea("");
        this.errorTextLabel.setLineWrap(true);
        this.errorTextLabel.setWrapStyleWord(true);
        this.errorTextLabel.setEditable(false);
        this.errorTextLabel.setFont(errorLabel.getFont());
        this.errorTextLabel.setBackground(errorLabel.getBackground());
        this.errorTextLabel.setSelectedTextColor(errorLabel.getForeground());
        this.errorTextLabel.setSelectionColor(errorLabel.getBackground());



        // One constraints object is reused for every cell, so insets, weightx and fill are set
        // again for each component; gridwidth is changed only for the last cell, so no later add
        // picks it up.
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.insets= new Insets(10,10,0,0);
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.gridx=0;
        gbc.gridy=0;
        centerPanel.add(pinLabel,gbc);

        gbc.insets= new Insets(10,0,0,0);
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weightx=0.2;
        gbc.gridx=1;
        gbc.gridy=0;
        centerPanel.add(pinTextfield,gbc);

        gbc.insets= new Insets(10,0,0,10);
        gbc.weightx=0.5;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.gridx=2;
       gbc.gridy=0;
          // An empty label in the third column takes the spare width, so the PIN field does not
          // stretch across the whole row.
          centerPanel.add(new JLabel(" "),gbc);

        gbc.insets= new Insets(20,10,10,0);
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weightx=1.0;
        gbc.gridx=0;
       gbc.gridy=1;
        centerPanel.add(errorLabel,gbc);

        gbc.insets= new Insets(20,0,10,10);
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.weightx=0.2;
        // The state text spans the field column and the spacer column in the second row.
        gbc.gridwidth=2;
        gbc.gridx=1;
       gbc.gridy=1;
        centerPanel.add(errorTextLabel,gbc);






        footerPanel=new JPanel(new FlowLayout(FlowLayout.CENTER));

        tmpString=LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionCloseButton","Schließen");
        closeButton=new JButton(tmpString);

        tmpString=LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionCommitButton","Übernehmen");
        commitButton=new JButton(tmpString);
        footerPanel.add(commitButton);
        footerPanel.add(closeButton);
        closeButton.addActionListener(this);
        commitButton.addActionListener(this);
        setLayout(new BorderLayout());
        getContentPane().add(centerPanel,BorderLayout.CENTER);
        getContentPane().add(footerPanel,BorderLayout.SOUTH);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        setSize(sizex,sizey);
        setResizable(false);
        // Centers the dialog on the screen. For example, on a 1920 by 1080 screen it lands at 960
        // - 150 = 810 and 540 - 100 = 440.
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2- sizex/2 ,
                    Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
        // Runs last because it sets colors, text and enabled states on components that must
        // already exist.
        loadGsmSimParameter();


    }


    /**
     * Handles both buttons: close just disposes the dialog, and commit does its work only when a
     * SIM parameter object is present and the field is not blank; otherwise the dialog stays open.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource()==this.closeButton) {
            dispose();
        }

        if ((e.getSource()==this.commitButton) && (this.simParameter!=null) && (!this.pinTextfield.getText().trim().equalsIgnoreCase(""))){
            // The text is stored as typed, not trimmed; the trim only serves the blank check.
            this.simParameter.setPin(this.pinTextfield.getText());
            this.simParameter.setPinActive(true);
            String tmp = LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionPinTestLabel","Pin wird an das Modem gesendet und getestet.");
            // The bar is used directly, so it has to be set through setProcessBar before the
            // commit button can be pressed.
            processBar.setLabel(tmp);
            processBar.start();
            if (this.phoneWriter!=null) {

                // The writer gets the updated SIM parameter object as its transfer object along
                // with command 303 before it is started.
                this.phoneWriter.setActionCommand(303);
                this.phoneWriter.setTransferObject(this.simParameter);
                this.phoneWriter.start();

            }
            dispose();
        }



    }

/**
 * Shows the stored state: the PIN label turns green when the PIN is marked active and red
 * otherwise, the stored PIN is pre-filled, and the error code is turned into readable text.
 */
private void loadGsmSimParameter() {
    if (simParameter!=null) {
        boolean pinActive = this.simParameter.isPinActive();
        if (pinActive) {
            this.pinLabel.setForeground(Color.GREEN);
        }
        else {
            this.pinLabel.setForeground(Color.RED);
        }
        this.pinTextfield.setText(this.simParameter.getPin());
        int simError=this.simParameter.getSimError();

        this.errorTextLabel.setText(this.getErrorStateString(simError));
        // PUK/PIN2/PUK2 required or card blocked: no PIN entry possible
        if ((simError==12)||
            (simError==13)||
            (simError==17)||
            (simError==18)
            ) {

            this.commitButton.setEnabled(false);
            this.pinTextfield.setEnabled(false);

        }

    }
    else {
        // Without a SIM parameter object the state text stays empty and the label keeps its
        // default color.
        this.commitButton.setEnabled(false);
        this.pinTextfield.setEnabled(false);

    }

}

/**
 * Sets the writer that commit starts; without it, commit only updates the SIM parameter object and
 * closes.
 */
public void setPhoneWriter(MobilePhoneWriter writer){
    this.phoneWriter=writer;
}

/**
 * Sets the bar that commit labels and starts; it has to be set before commit.
 */
public void setProcessBar(ProcessingBar bar){
    this.processBar=bar;
}

public MobilePhoneWriter getPhoneWriter() {
    return this.phoneWriter;
}


    public ProcessingBar getProcessBar() {
        return processBar;
    }


          /**
           * Maps a SIM error code to localized text; each listed code returns straight from its
           * case. Any other code, for example 3 or 0, falls to the default and returns the
           * untranslated "error code unknown".
           */
          private String getErrorStateString(int errorState) {

                 String result="error code unknown";
                 switch (errorState) {
                   case 1: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError1","PIN OK");
                   case 2: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError2","PIN nicht geprüft");
                   case 5: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError5","Spannungseinbruch auf der Platine");
                   case 8: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError8","PIN auf Simkarte aktiviert, aber noch keinen PIN eingegeben");
                   case 9: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError9","PIN auf Simkarte nicht aktiviert, aber Pin noch im Speicher");
                   case 10: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError10","Simkarte nicht vorhanden");
                   case 11: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError11","PIN muss eigegeben werden");
                   case 12: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError12","PUK ist notwendig");
                   case 13: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError13","Simkarte ist permanent blokiert");
                   case 17: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError17","PIN2 ist notwendig");
                   case 18: return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError18","PUK2 ist notwendig");
                   default : return result;
                 }


            }





}
