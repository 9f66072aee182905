/*
 * Dialog that asks for a database user name and password, fills the fields from a passed
 * UserAccount and on commit updates or replaces that account. Each constructor stores the account
 * and runs jbInit, which builds the form, loads the account into the fields and shows the window;
 * build errors are logged, not thrown. When the dialog is modal, setVisible blocks until dispose,
 * so after the constructor returns the caller can read the result through getUserAccount. Commit
 * with both fields filled writes into the existing account or creates a new one, commit with an
 * empty field sets the account to null, and cancel leaves it unchanged.
 */
package View.GuiCreateDatabase;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class GuiGetRootUser  extends JDialog implements ActionListener{
	/**
	 * Fixed window size, used both for setSize and for centring on the screen.
	 */
	private int sizex=250, sizey=200;
	private JLabel userLabel, passwordLabel;
	private JTextField userNameTextfield;
	private JTextField passwordField;
	private JButton chancelButton, commitButton;
	/**
	 * Holds the input account and later the result; it may be null on entry and on return.
	 */
	private UserAccount userAccount=null; 

	/**
	 * erzeugt einen Gui Dialog
	 * @throws java.awt.HeadlessException
	 */
	public GuiGetRootUser(UserAccount userAccount) throws HeadlessException {
		// The no-argument JDialog constructor makes a modeless dialog, so this constructor returns
		// before the user has answered.
		super();
		this.userAccount=userAccount;
		try{
			jbInit();
		}catch(Exception ex){
			ProgramProperties.getInstance().loggException("GuiGetRootUser GuiGetRootUser Methode", ex);
		}
	}
	/**
	 * @param owner
	 * @param modal
	 */
	public GuiGetRootUser(Frame owner, boolean modal, UserAccount userAccount) {
		super(owner, modal);
		this.userAccount=userAccount;
		try{
			jbInit();
		}catch(Exception ex){
			ProgramProperties.getInstance().loggException("GuiGetRootUser GuiGetRootUser Methode", ex);
		}
	}
	/**
	 * @param owner
	 * @param modal
	 * @throws java.awt.HeadlessException
	 */
	public GuiGetRootUser(Dialog owner, boolean modal, UserAccount userAccount)
			throws HeadlessException {
		super(owner, modal);
		this.userAccount=userAccount;
		try{
			jbInit();
		}catch(Exception ex){
			ProgramProperties.getInstance().loggException("GuiGetRootUser GuiGetRootUser Methode", ex);
		}
	}
	
	private void jbInit() throws Exception{
		String titel=LocationTransform.getInstance().getLangValue("GuiGetRootUserFrameTitel", "Titel");
		setTitle(titel);
		JPanel northPanel=new JPanel(new GridBagLayout());
		String tmp=LocationTransform.getInstance().getLangValue("GuiGetRootUserUserLable", "Benutzer:");
		userLabel=new JLabel(tmp);
		userNameTextfield=new JTextField();
		tmp=LocationTransform.getInstance().getLangValue("GuiGetRootUserPasswordLable", "Passwort:");
		passwordLabel=new JLabel(tmp);
		passwordField=new JPasswordField();
		
		// One constraints object is reused for all four components; the layout keeps a copy at
		// each add, so values not reset carry over to the next component.
		GridBagConstraints gbc=new GridBagConstraints();

		gbc.insets=new Insets(20,30,0,0);
		gbc.weightx=1.0;
		gbc.fill=GridBagConstraints.BOTH;
		northPanel.add(userLabel, gbc);
		gbc.insets=new Insets(20,0,0,30);
		gbc.weightx=1.0;
		gbc.gridheight=1;
		// REMAINDER ends the row, so the password label starts a new row below the user field.
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.fill=GridBagConstraints.BOTH;
		northPanel.add(userNameTextfield, gbc);
		gbc.insets=new Insets(20,30,0,0);
		gbc.weightx=1.0;
		gbc.gridwidth=21;
		gbc.fill=GridBagConstraints.BOTH;
		northPanel.add(passwordLabel, gbc);
		gbc.insets=new Insets(20,0,0,30);
		// A larger weightx gives the password field a bigger share of extra horizontal space than
		// its label.
		gbc.weightx=3.0;
		gbc.gridheight=1;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.fill=GridBagConstraints.BOTH;
		northPanel.add(passwordField, gbc);

		JPanel southPanel=new JPanel(new FlowLayout(FlowLayout.CENTER));
		tmp=LocationTransform.getInstance().getLangValue("GuiGetRootUserChancelButton", "Abbrechen");
		chancelButton=new JButton(tmp);
		tmp=LocationTransform.getInstance().getLangValue("GuiGetRootUserCommitButton", "Übernehmen");
		commitButton=new JButton(tmp);
		
		southPanel.add(commitButton);
		southPanel.add(chancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(northPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		
		chancelButton.addActionListener(this);
		commitButton.addActionListener(this);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(sizex, sizey);
		setResizable(false);
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2,
				Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
		// Must run after the fields exist and before setVisible, because a modal dialog blocks in
		// setVisible.
		loadUserInfo();
		setVisible(true);
	}

	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==chancelButton){
			dispose();
		}
		if(e.getSource()==commitButton){
			if(userAccount!=null){
				// Updates the caller's account object in place, so the caller sees the new values
				// even through its own reference.
				if(!userNameTextfield.getText().equals("")
						&&
						!passwordField.getText().equals("")){
					userAccount.setDatabaseUser(userNameTextfield.getText());
					userAccount.setDatabaseUserPassword(passwordField.getText());
				}else{
					// An empty field drops the reference, so getUserAccount returns null although
					// the caller's original object keeps its old values.
					userAccount=null;
				}
			}else{
				if(!userNameTextfield.getText().equals("")
						&&
						!passwordField.getText().equals("")){
					// With no account given, a new one is created only when both fields are
					// filled.
					userAccount=new UserAccount(userNameTextfield.getText(), passwordField.getText());
				}else{
					userAccount=null;
				}
			}
			dispose();
		}
	}

	/**
	 * Schreibt die UserInfo die dem Dialog übergeben worden sind in die enstprechenden Felder
	 * 
	 * 
	 */
	private void loadUserInfo(){
		// Guards against a call before jbInit has created the fields or when no account was
		// passed.
		if(userAccount!=null && passwordField!=null && userNameTextfield!=null){
			passwordField.setText(userAccount.getDatabaseUserPassword());
			userNameTextfield.setText(userAccount.getDatabaseUser());
		}
	}
	/**
	 * Protected access limits these to the package and subclasses, where the dialog's result is
	 * read or preset.
	 */
	protected void setUserAccount(UserAccount userAccount){
		this.userAccount=userAccount;
	}
	protected UserAccount getUserAccount(){
		return userAccount;
	}
}
