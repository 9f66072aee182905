package View.GuiInfoPanel;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.UIManager;

/**
 * La classe GuiPlatinenInfo permet d'afficher les informations concernant la platine 
 * connecté à l'interface graphique. 
 */
public class GuiPlatinenInfo extends JDialog implements ActionListener {

private JLabel softwareVersiondis; /** Textfeld welches die Softwareversion (Label) anzeigt*/
/** Textfeld welches die Softversionsnummer anzeigt */	 
private JLabel softwareVersionval; 
/** Textfeld welches die Hardwareversion (Label) anzeigt */
private JLabel hardwareVersiondis; 
/** Textfeld welches die Hardwareversionsnummer anzeigt */
private JLabel hardwareVersionval; 
/** Ok Button wird verwendet um das Dialogfenster zu schliessen */
private JButton okButton;		 
private int sizex = 200;   // Breite des Dialogfensters
private int sizey = 150;   // Höhe des Dialogfensters

/**
* Konstruktor für die Klasse GuiPlatinenInfo.
*/
	public GuiPlatinenInfo(Frame owner, String title, boolean modal){
	// The constructor does not propagate exceptions from jbInit. Any exception is logged, and the
	// dialog still exists, possibly with only some of its labels created.
	super(owner, title, modal);
	try {
		jbInit();
	}
	catch (Exception ex) {
		ProgramProperties.getInstance().loggException("GuiPlatinenInfo GuiPlatinenInfo Methode", ex);
	}
}

/**
* initiate the graphic user interface.
* @throws java.lang.Exception Diese Methode darf eine Exception auswerfen.
*/
	private void jbInit() throws Exception {
		
		Font fontVal = null;
		// Get the default label font
		Font oldLabelFont = UIManager.getFont("Label.font");
		// Keep the look-and-feel label font family but force bold 13 for the values. Arial is used
		// only when the look and feel defines no label font.
		if(oldLabelFont != null){
			fontVal = new Font(oldLabelFont.getFontName() , Font.BOLD, 13);
		}
		else{
			fontVal = new Font("Arial", Font.BOLD, 13);
		}
		this.setLayout(new BorderLayout());
		JPanel tempPanel = new JPanel(new GridBagLayout());
		tempPanel.setBorder(BorderFactory.createBevelBorder(1));
		
		softwareVersiondis = new JLabel("Softwareversion: ");
		String tempTitel = LocationTransform.getInstance().getLangKey("GuiPlatinenInfoSoftwareLabel");
		softwareVersiondis.setText(tempTitel);
		softwareVersionval = new JLabel("");
		softwareVersionval.setFont(fontVal);
		
		hardwareVersiondis = new JLabel("Hardwareversion: ");
		tempTitel = LocationTransform.getInstance().getLangKey("GuiPlatinenInfoHardwareLabel");
		hardwareVersiondis.setText(tempTitel);
		hardwareVersionval = new JLabel("");
		hardwareVersionval.setFont(fontVal);
		
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(20, 30, 0, 3);
		gbc.weightx = 1.0;
		// The caption takes 21 grid columns with weight 1.0, and the value takes the rest with
		// weight 3.0. Extra width is therefore split 1:3, for example 40 extra pixels gives 10 to
		// the caption and 30 to the value.
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(softwareVersiondis, gbc);
		
		gbc.insets = new Insets(20, 0, 0, 30);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		// REMAINDER ends the row, so the next add starts a new row. Caption and value must stay in
		// this order.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(softwareVersionval, gbc);
		
		
		// The 20 px bottom inset on the last row keeps the hardware row off the bevel border.
		gbc.insets = new Insets(20, 30, 20, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(hardwareVersiondis, gbc);
		
		gbc.insets = new Insets(20, 0, 20, 30);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(hardwareVersionval, gbc);
		
		JPanel buttonPannel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		buttonPannel.add(okButton);
		
		this.getContentPane().add(tempPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPannel, BorderLayout.SOUTH);
		
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setSize(sizex, sizey);
		// Center on screen using the fixed 200x150 size. On a 1920x1080 screen this gives (860,
		// 465).
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - this.sizex/2, Toolkit.getDefaultToolkit().getScreenSize().height/2 - this.sizey/2);
		this.setResizable(false);
	}
	/**
	 * Dialogfenster schliessen wenn der Benutzer den OK-Button betätigt.
	 * @param e ActionEvent Objekt.
	 */
	@Override
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == okButton){
			// Clear the children before releasing the native window.
			this.removeAll();
			this.dispose();

		}
	}
	/**
	 * Aktualisiere das Label darstellung der Softwareversion des Controlmoduls.
	 * @param version Die Softwareversion des Controlmoduls.
	 */
	public void setSoftwareVersion(float version){
		// The label is null only if jbInit failed before creating it.
		if(softwareVersionval != null){
			// Float.toString gives, for example, 1.5f as "1.5". pack() then resizes the dialog to
			// fit the new text, replacing the 200x150 size.
			softwareVersionval.setText(new Float(version).toString());
			this.pack();
		}
	}
	/**
	 * Aktualisiere das Label darstellung der Hardwareversion des Controlmoduls.
	 * @param version Die Hardwareversion des Controlmoduls.
	 */
	public void setHardwareVersion(float version){
		if(softwareVersionval != null){
			hardwareVersionval.setText(new Float(version).toString());
			this.pack();
		}
	}
}
