/*
 * Shows a fixed-size dialog for editing one AlertParameter: an on/off choice, a minimum and
 * maximum alarm limit, and a cancellation interval. Each constructor stores the optional parameter
 * object and listener, then jbInit builds the panels, copies the stored values into the controls
 * through loadAlertParameter, and shows the dialog. Pressing accept checks that the minimum is
 * below the maximum, writes the control values back into the same AlertParameter object, passes it
 * to the listener if one was given, and disposes the dialog. Pressing close disposes it without
 * writing anything.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;

import java.awt.BorderLayout;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class GuiAlertParameter extends JDialog implements ActionListener {

    /**
     * Fixed width and height in pixels, used both for setSize and for centring the dialog on
     * screen in jbInit.
     */
    private int sizex = 300;
    private int sizey = 320;
    private Font systemFont;
    /**
     * Point size applied to every label, spinner and radio button; jbInit keeps the family and
     * style of the dialog's font and replaces only the size.
     */
    private final int FONT_SIZE = 20;
    private JButton close;
    private JButton accept;
    private JLabel intervallLabel;
    private JLabel minLimitLabel;
    private JLabel maxLinitLabel;
    private JSpinner intervallSpinner;
    private JSpinner minLimitSpinner;
    private JSpinner maxLimitSpinner;
    private JPanel buttonPanel;
    private JPanel spinnerPanel;
    private JRadioButton alertOnRadioButton;
    private JRadioButton alertOffRadioButton;
    private ButtonGroup rButtonGroup;
    /**
     * Object that is read when the dialog opens and overwritten in place on accept; when it is
     * null, loadAlertParameter and saveAlertParameter do nothing and the controls keep their
     * defaults.
     */
    private AlertParameter alertParameter;
    /**
     * Receiver notified after a successful accept; only the two Dialog-owner constructors that
     * take it set this field, so with every other constructor no callback happens.
     */
    private ActionPerformedAddParameterListItemInterface viewItem;;



    /**
     * Any exception while building the dialog is logged through ProgramProperties instead of being
     * rethrown, so the caller still gets an instance, possibly only partly built.
     */
    public GuiAlertParameter() {
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    public GuiAlertParameter(AlertParameter alertParameter){
        try {
            // The parameter must be assigned before jbInit, because jbInit calls
            // loadAlertParameter to fill the controls from it.
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }

    public GuiAlertParameter(Frame owner) {
        super(owner);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    public GuiAlertParameter(Frame owner,AlertParameter alertParameter) {
        super(owner);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    
    /**
     * With modal set to true, the setVisible call at the end of jbInit blocks this constructor
     * until the dialog is disposed.
     */
    public GuiAlertParameter(Frame owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    public GuiAlertParameter(Frame owner,boolean modal,AlertParameter alertParameter) {
        super(owner, modal);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }

    public GuiAlertParameter(Dialog owner) {
        super(owner);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    /**
     * Besides the parameter, registers the receiver that actionPerformed calls with the edited
     * parameter after a valid accept.
     */
    public GuiAlertParameter(Dialog owner,AlertParameter alertParameter,
    		ActionPerformedAddParameterListItemInterface viewItem) {
        super(owner);
        try {
        	this.alertParameter = alertParameter;
        	this.viewItem = viewItem;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }

    public GuiAlertParameter(Dialog owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    public GuiAlertParameter(Dialog owner, boolean modal,AlertParameter alertParameter,
    		ActionPerformedAddParameterListItemInterface viewItem) {
        super(owner, modal);
        try {
        	this.alertParameter = alertParameter;
        	this.viewItem = viewItem;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }

    public GuiAlertParameter(Window owner) {
        super(owner);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    public GuiAlertParameter(Window owner,AlertParameter alertParameter) {
        super(owner);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }

    public GuiAlertParameter(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }
    public GuiAlertParameter(Window owner, ModalityType modalityType,AlertParameter alertParameter) {
        super(owner, modalityType);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAlertParameter " +
                    "GuiAlertParameter Methode", ex);
        }
    }



    /**
     * Builds the whole component tree, loads the current values and makes the dialog visible, so
     * constructing the dialog also shows it and no separate setVisible call is needed.
     */
    private void jbInit() throws Exception {
        this.systemFont = this.getFont();
        // A null font falls back to bold Times; otherwise the new font keeps the current family
        // and style, so a plain font stays plain in its family but at 20 points.
        if(systemFont==null){
            this.systemFont = new Font("Times",Font.BOLD,FONT_SIZE);
        }else{
            String tmpFont = systemFont.getFamily();
            int style = systemFont.getStyle();
            this.systemFont = new Font(tmpFont,style,FONT_SIZE);
        }
        //JPanel
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        String s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemAcceptButton", "Übernehmen");
        this.accept  = new JButton(s);
        this.accept.addActionListener(this);
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemCloseButton", "Schließen");
        this.close   = new JButton(s);
        this.close.addActionListener(this);
        this.buttonPanel.add(this.accept);
        this.buttonPanel.add(this.close);
        
        JPanel minMaxPan = new JPanel(new GridBagLayout());
        s = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder2","Alarmschwellwerte in Bar");
        minMaxPan.setBorder(BorderFactory.createTitledBorder(s));        
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMMinLabel", "Minimum: ");
        this.minLimitLabel = new JLabel(s);
        this.minLimitLabel.setFont(this.systemFont);
        // The minimum starts at 1 and the maximum at 2, both within 0 to 25 in steps of 1, so the
        // defaults already pass the min-below-max check in isLimitValit.
        this.minLimitSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 25, 1));
        this.minLimitSpinner.setFont(this.systemFont);
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMMaxLabel", "Maximum: ");
        this.maxLinitLabel = new JLabel(s);
        this.maxLinitLabel.setFont(this.systemFont);
        this.maxLimitSpinner = new JSpinner(new SpinnerNumberModel(2, 0, 25, 1));
        this.maxLimitSpinner.setFont(this.systemFont);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0,5,0,0);
        // Labels get weight 1.0 and spinners 0.2, so extra horizontal space goes mostly to the
        // label column; REMAINDER on each spinner ends its row, giving one label-spinner pair per
        // row.
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(this.minLimitLabel,gbc);
        gbc.insets = new Insets(0,5,0,5);
        gbc.weightx = 0.2;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(this.minLimitSpinner,gbc);
        gbc.insets = new Insets(10,5,5,0);
        gbc.weightx = 1.0;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(this.maxLinitLabel,gbc);
        gbc.insets = new Insets(10,5,5,5);
        gbc.weightx = 0.2;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(this.maxLimitSpinner,gbc);
        
        JPanel intervallPan = new JPanel(new GridBagLayout());
        s = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder3","Intervall für Alarmstornierung");
        intervallPan.setBorder(BorderFactory.createTitledBorder(s));
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMAllLabel", "Jeder: ");
        this.intervallLabel = new JLabel(s);
        this.intervallLabel.setFont(this.systemFont);
        // The interval spinner allows 1 to 20 and starts at 1, so zero cannot be chosen from the
        // arrows.
        this.intervallSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
        this.intervallSpinner.setFont(this.systemFont);
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0,5,5,0);
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        intervallPan.add(this.intervallLabel,gbc);
        gbc.insets = new Insets(0,0,5,5);
        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        intervallPan.add(this.intervallSpinner,gbc);

        JPanel rbPan = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 5));
        s = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder1","Alarm aktivieren");
        rbPan.setBorder(BorderFactory.createTitledBorder(s));
        s = LocationTransform.getInstance().getLangValue("MainPanelResetDruloYes","Ja");
        alertOnRadioButton = new JRadioButton(s);
        alertOnRadioButton.setFont(systemFont);
        s = LocationTransform.getInstance().getLangValue("MainPanelResetDruloNo","Nein");
        alertOffRadioButton = new JRadioButton(s);
        alertOffRadioButton.setFont(systemFont);
        // Grouping the two radio buttons makes them mutually exclusive; off is preselected so that
        // a dialog opened without a parameter shows the alarm as inactive.
        rButtonGroup = new ButtonGroup();
        rButtonGroup.add(alertOnRadioButton);
        rButtonGroup.add(alertOffRadioButton);
        alertOffRadioButton.setSelected(true);
        
        rbPan.add(alertOnRadioButton);
        rbPan.add(alertOffRadioButton);
        
        // Places the activation choice on top, the limits in the middle and the interval at the
        // bottom, with 10 pixels of vertical gap between them.
        spinnerPanel = new JPanel(new BorderLayout(0, 10));
        spinnerPanel.add(rbPan,BorderLayout.NORTH);
        spinnerPanel.add(minMaxPan,BorderLayout.CENTER);
        spinnerPanel.add(intervallPan,BorderLayout.SOUTH);

        this.setLayout(new BorderLayout(0, 10));
        this.getContentPane().add(spinnerPanel, BorderLayout.CENTER);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Loading happens after every control exists and before the dialog becomes visible, so the
        // stored values are shown from the start.
        loadAlertParameter();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setSize(sizex, sizey);
        this.setResizable(false);
        // Centres the dialog using the screen size; for example, on a 1920 x 1080 screen the
        // top-left corner lands at 960 - 150 = 810 and 540 - 160 = 380.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
        this.setVisible(true);
    }

    private void loadAlertParameter() {
    	if(alertParameter!=null){
    		// Values above a spinner's upper bound are replaced by defaults: a maximum over 25
    		// becomes 2, a minimum over 25 becomes 1 and an interval over 20 becomes 1. Values at
    		// or below the upper bound are passed on unchanged.
    		int tmp = (int) alertParameter.getLimitMax();
    		if(tmp > 25){
    			tmp = 2;    			
    		}
    		this.maxLimitSpinner.setValue(new Integer(tmp));
    		tmp = (int) alertParameter.getLinitMin();
    		if(tmp > 25){
    			tmp = 1;    			
    		}
    		this.minLimitSpinner.setValue(new Integer(tmp));
    		tmp = alertParameter.getIntervall();
    		if(tmp > 20){
    			tmp = 1;    			
    		}    		
    		this.intervallSpinner.setValue(new Integer(tmp));
    		// Selecting one button of the group deselects the other, so this overrides the
    		// preselected off state.
    		if(alertParameter.isActivated()){
    			this.alertOnRadioButton.setSelected(true);
    		}else{
    			this.alertOffRadioButton.setSelected(true);
    		}
    	}
    }

    private void saveAlertParameter() {
    	if(alertParameter != null){
    		// The spinners hold Integer values because their SpinnerNumberModels were created with
    		// int arguments, which makes these casts match.
    		int intTmp = ((Integer) this.maxLimitSpinner.getValue()).intValue();
    		// Writes into the object handed to the constructor, so the caller's instance changes
    		// even before the listener is notified.
    		alertParameter.setLimitMax(intTmp);
    		intTmp = ((Integer) this.minLimitSpinner.getValue()).intValue();
    		alertParameter.setLimitMin(intTmp);
    		intTmp = ((Integer) this.intervallSpinner.getValue()).intValue();
    		alertParameter.setIntervall(intTmp);
    		if(this.alertOnRadioButton.isSelected()){
    			alertParameter.setActivated(true);
    		}else{
    			alertParameter.setActivated(false);
    		}
    	}
    }
    
    /**
     * Returns true only when the minimum is strictly below the maximum; for example, 1 and 2 pass
     * while 2 and 2 or 3 and 2 fail. Any exception while reading the spinners also yields false.
     */
    private boolean isLimitValit() {
    	boolean result = false;
    	
    	try{
    		int max = ((Integer)this.maxLimitSpinner.getValue()).intValue();
    		int min = ((Integer)this.minLimitSpinner.getValue()).intValue();
    		if(min >= max){
    			return result;
    		}    		
    		result = true;
    	}catch(Exception ex){
    		return false;
    	}
    	
    	return result;
    }

    public void actionPerformed(ActionEvent e) {
        // Close disposes without saving, so any edits made since the dialog opened are dropped.
        if (e.getSource() == this.close) {
            this.dispose();
        }
        if (e.getSource() == this.accept) {
        	// With valid limits the order is save, then notify, then dispose, so the listener
        	// receives the updated values. With invalid limits an error message is shown and the
        	// dialog stays open for correction.
        	if(isLimitValit()){
	            saveAlertParameter();
	            if(viewItem != null && alertParameter != null){
	            	viewItem.actionPerformedAddAlertParameter(alertParameter);
	            }
	            this.dispose();
        	}else{
        		String s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEkmWarning1", "Das Minimum muss kleiner als das Maximum sein!");
                String s2 = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEkmWarning1Frame", "Datenfehler");
                JOptionPane.showMessageDialog(this, s, s2, JOptionPane.ERROR_MESSAGE);
        	}
        }

    }
}
