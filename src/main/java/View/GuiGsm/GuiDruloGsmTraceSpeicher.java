/*
 * A dialog with a scrollable, non-editable text area and a single close button. Callers pass the
 * text in with setInfoText. Either the close button or the window's close control disposes the
 * dialog.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class GuiDruloGsmTraceSpeicher
				extends JDialog implements ActionListener {


	private int sizex = 500;
	private int sizey = 420;

	private JTextArea textOutput;
	private JButton closeDialogButton;
	private JPanel centerPan;
	private JPanel footerPan;
	

	/**
	 * Each constructor builds the widgets in jbInit and only logs a failure, so the text area may
	 * be missing afterwards.
	 */
	public GuiDruloGsmTraceSpeicher() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}
	public GuiDruloGsmTraceSpeicher(Frame owner) {
		super(owner);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}
	public GuiDruloGsmTraceSpeicher(Frame owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}
	public GuiDruloGsmTraceSpeicher(Dialog owner) {
		super(owner);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}
	public GuiDruloGsmTraceSpeicher(Dialog owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}
	public GuiDruloGsmTraceSpeicher(Window owner) {
		super(owner);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}
	public GuiDruloGsmTraceSpeicher(Window owner, ModalityType modalityType) {
		super(owner, modalityType);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ProgramProperties.getInstance().loggException("GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
		}
	}

	
	
	/**
	 * Replaces the whole text. Does nothing when jbInit failed before the text area was created.
	 */
	public void setInfoText(String infoText){
		if(textOutput != null){
			textOutput.setText("");
			textOutput.setText(infoText);
		}
	}
	
	private void jbInit() throws Exception {

		// The 20 rows by 38 columns only set a preferred size; the dialog itself is later fixed at
		// 500 by 420 pixels.
		textOutput = new JTextArea(20,38);
		textOutput.setEditable(false);
		textOutput.setFont(new Font("Arial", Font.PLAIN, 12));
		
		JScrollPane scrlPan = new JScrollPane();
		scrlPan.setViewportView(textOutput);
		
		
		
		centerPan = new JPanel(new BorderLayout());
		centerPan.add(scrlPan, BorderLayout.CENTER);
		
		String temp = LocationTransform.getInstance().getLangValue("GuiDruloGsmTraceSpeicherCloseButton", "Schließen");
		closeDialogButton = new JButton(temp);
		closeDialogButton.addActionListener(this);
		footerPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
		footerPan.add(closeDialogButton);
		
		
		setLayout(new BorderLayout());
		getContentPane().add(centerPan, BorderLayout.CENTER);
		getContentPane().add(footerPan, BorderLayout.SOUTH);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The size is fixed with no pack, and centering uses the same numbers. On a 1920 by 1080
		// screen the corner is at 960 - 250 = 710 and 540 - 210 = 330.
		setSize(sizex, sizey);
		setResizable(false);
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -sizex / 2,
								Toolkit.getDefaultToolkit().getScreenSize().height / 2 -sizey / 2);

	}

	/**
	 * Only the close button is registered with this listener, so this just disposes the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeDialogButton) {
			dispose();
		}
	}
}
