/*
 * Shows one GSMModem's values in a fixed-size dialog, centred on the screen, with one read-only
 * label and text field row per value and a single close button. Each constructor sets the size and
 * stores the modem, then calls jbInit. jbInit builds the localized labels, lays the rows out in a
 * GridBag panel, places the dialog, copies the modem values through setGSMModemInfos and finally
 * makes the dialog visible. When a modal constructor is used, construction therefore blocks until
 * the dialog is closed. Any exception during building is logged through ProgramProperties and not
 * passed on.
 */
package View.GuiDruloControl.DruloInfo.ModemInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class GuiModem extends JDialog implements ActionListener{

    /*
     * Swingdarstellungselemete
     */
    private int      sizex;
    /**
     * sizex and sizey are read by jbInit for both setSize and the centring arithmetic.
     */
    private int      sizey;
    
    private JPanel leftPanel;
    
    private JPanel panelSouth;
    
    private JLabel producerLabel;
    private JTextField producerText;
    
    private JLabel modelLabel;
    private JTextField modelText;
    
    private JLabel producerInformLabel;
    private JTextField producerInformText;
    
    private JLabel revisionInformLabel;
    private JTextField revisionInformText;
    
    private JLabel serialNumberLabel;
    private JTextField serialNumberText;
    
    private JLabel signalQualityLabel;
    private JTextField signalQualityText;
    
    private JLabel netstatLabel;
    private JTextField netstatText;
    
    private JLabel pinStateLabel;
    private JTextField pinStateText;
    
    private JLabel smscNumberLabel;
    private JTextField smscNumberText;
    
    private JButton close;

    /**
     * May be null; setGSMModemInfos then leaves every text field empty.
     */
    private GSMModem modemInfo;
    
    /**
     * Has no owner, so the dialog is modeless under JDialog's default and this constructor returns
     * right after showing it.
     */
    public GuiModem(GSMModem modemInfo)
    {
        // Must be set before jbInit runs, or setSize and the centring would use 0.
        sizex = 400;
        sizey = 460;
        
        this.modemInfo = modemInfo;
        try{
            jbInit();
        }
        catch(Exception ex){
            // The error is only logged, so the constructor still returns normally with a partly
            // built dialog.
            ProgramProperties.getInstance().loggException("GuiModem GuiModem Methode", ex);
        }
    }

    /**
     * The value of mordal is passed to JDialog; when true, setVisible(true) at the end of jbInit
     * blocks until the dialog is disposed.
     */
    public GuiModem(GSMModem modemInfo, Dialog dialog, boolean mordal)
    {
        super(dialog, mordal);
        
        sizex = 400;
        sizey = 460;
        
        this.modemInfo = modemInfo;
        try{
            jbInit();
        }
        catch(Exception ex){
            ProgramProperties.getInstance().loggException("GuiModem GuiModem Methode", ex);
        }
    }

    public GuiModem(GSMModem modemInfo, Frame frame, boolean mordal)
    {
        super(frame, mordal);
        
        sizex = 400;
        sizey = 460;
        
        this.modemInfo = modemInfo;
        try{
            jbInit();
        }
        catch(Exception ex){
            ProgramProperties.getInstance().loggException("GuiModem GuiModem Methode", ex);
        }
    }

    private void jbInit() throws Exception{
        
        leftPanel = new JPanel(new GridBagLayout());

        // Each text is looked up by key in LocationTransform, together with a German default
        // string.
        String tmp = LocationTransform.getInstance().getLangValue("GuiModemBorder", "Modem Informationen");
        TitledBorder leftBodrder = BorderFactory.createTitledBorder(tmp);
        leftPanel.setBorder(leftBodrder);

        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabProducer", "Hersteller:");
        producerLabel = new JLabel(tmp);

        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabModel", "Modell:");
        modelLabel = new JLabel(tmp);

        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabInfo", "Herstellerinformationen:");
        producerInformLabel = new JLabel(tmp);

        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabVersion", "Version:");
        revisionInformLabel = new JLabel(tmp);

        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabSerial", "Seriennummer:");
        serialNumberLabel = new JLabel(tmp);

        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabSignal", "Signalqualität:");
        signalQualityLabel = new JLabel(tmp);
        
        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabNetstate", "Netzwerkstatus:");
        netstatLabel = new JLabel(tmp);
        
        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabPinState", "Pinstatus:");
        pinStateLabel = new JLabel(tmp);
        
        tmp = LocationTransform.getInstance().getLangValue("GuiModemLabSmc", "Kurtzmitteilungszentrale:");
        smscNumberLabel = new JLabel(tmp);

        producerText = new JTextField();
        // Only this field gets a preferred size; the other fields share its column and stretch to
        // that width through fill BOTH.
        producerText.setPreferredSize(new Dimension(150, 20));
        // All text fields are display-only; nothing typed is ever read back.
        producerText.setEditable(false);
        
        modelText = new JTextField();
        modelText.setEditable(false);
        
        producerInformText = new JTextField();
        producerInformText.setEditable(false);
        
        revisionInformText = new JTextField();
        revisionInformText.setEditable(false);
        
        serialNumberText = new JTextField();
        serialNumberText.setEditable(false);
        
        signalQualityText = new JTextField();
        signalQualityText.setEditable(false);
        
        netstatText = new JTextField();
        netstatText.setEditable(false);
        
        pinStateText = new JTextField();
        pinStateText.setEditable(false);
        
        smscNumberText = new JTextField();
        smscNumberText.setEditable(false);

        // One constraints object is reused for every add, so each step sets again the values that
        // differ; gridheight stays 1 once set.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.insets = new Insets(10, 15, 0, 0);
        gbc.weightx = 1.0;
        // The label spans 21 cells and the following field takes REMAINDER, which ends the row, so
        // each label/field pair forms one row. Without REMAINDER every component would be placed
        // on the same row.
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(producerLabel, gbc);

        // A left inset of 15 on the label, a gap of 5 between label and field and a right inset of
        // 15 on the field keep the pair inside the titled border.
        gbc.insets = new Insets(10, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(producerText, gbc);

        // From the second row on, a top inset of 20 separates the rows; the first row uses 10,
        // directly under the border title.
        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(modelLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(modelText, gbc);

        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(producerInformLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(producerInformText, gbc);

        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(revisionInformLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(revisionInformText, gbc);

        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(serialNumberLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(serialNumberText, gbc);
        
        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(signalQualityLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(signalQualityText, gbc);
        
        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(netstatLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(netstatText, gbc);
        
        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(pinStateLabel, gbc);

        gbc.insets = new Insets(20, 5, 0, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(pinStateText, gbc);

        // Only the last row adds a bottom inset of 10, keeping space between it and the lower edge
        // of the border.
        gbc.insets = new Insets(20, 15, 10, 0);
        gbc.weightx = 1.0;
        gbc.gridwidth  = 21;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(smscNumberLabel, gbc);

        gbc.insets = new Insets(20, 5, 10, 15);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        leftPanel.add(smscNumberText, gbc);
        
        panelSouth = new JPanel(new FlowLayout(FlowLayout.CENTER));
        
        // The button text comes from the key used for the close button of the database dialog, so
        // both dialogs show the same text.
        tmp = LocationTransform.getInstance().getLangValue("GuiCreateDatabaseCloseButton", "Schließen");
        close = new JButton(tmp);
        panelSouth.add(close);
        
        getContentPane().setLayout(new BorderLayout());
        
        getContentPane().add(leftPanel, BorderLayout.CENTER);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);
        
        // The dialog itself is the listener; actionPerformed picks the button by its source.
        close.addActionListener(this);
        
        // Closing through the window frame disposes the dialog, just like the close button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(sizex, sizey);
        
        this.setResizable(false);
        
        // Centres the dialog on the screen; for example, on a 1920x1080 screen x = 960 - 200 = 760
        // and y = 540 - 230 = 310.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
        
        tmp = LocationTransform.getInstance().getLangValue("GuiModemFrameTit", "Modemkonfiguration");
        setTitle(tmp);

        // The fields are filled before setVisible, because a modal dialog blocks there and would
        // otherwise appear empty until it was closed.
        setGSMModemInfos();
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent e){

        // Compares by reference with the only button registered to this listener.
        if(e.getSource() == close){

            this.dispose();

        }
    }

    /**
     * Copies the modem's strings as they are; the two int values are shown as decimal text.
     */
    private void setGSMModemInfos()
    {
        if(modemInfo != null){

            producerText.setText(modemInfo.getProducer());
            modelText.setText(modemInfo.getModel());
            producerInformText.setText(modemInfo.getProducerInformation());
            revisionInformText.setText(modemInfo.getVersion());
            serialNumberText.setText(modemInfo.getSerialNumber());
            pinStateText.setText(modemInfo.getPinState());
            smscNumberText.setText(modemInfo.getSmsc());
          
            // For example, a default GSMModem shows "99" and "-1" here; if an exception occurs,
            // both fields are cleared instead.
            try{ 
                signalQualityText.setText(Integer.toString(modemInfo.getSignalQuality()));
                netstatText.setText(Integer.toString(modemInfo.getNetworkState()));
            }
            catch(Exception ex){
                signalQualityText.setText("");
                netstatText.setText("");
            }
        }
    }
}
