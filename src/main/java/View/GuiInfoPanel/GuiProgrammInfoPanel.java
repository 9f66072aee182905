package View.GuiInfoPanel;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import View.Utillitis.JarManifestReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * La classe GuiProgrammInfoPanel permet d'afficher les informations à propos du logiciel. Les informations comportent:
 * <ul>
 * <li> La version du logiciel (Double clic sur la version pour voir le manifeste du jar).</li>
 * <li> Nom de la société.</li>
 * <li> L'adresse de la société (Internet, Telephone, Rue, N°, ZIP, ville).</li>
 * </ul>
 */
public class GuiProgrammInfoPanel extends JDialog implements ActionListener {

private JLabel programmVersiondis; // Dialog Textfeld welches die Programmversion (Label) anzeigt
private JLabel programmVersionval; // Dialog Textfeld welches die Version des Programms anzeigt
private JLabel firmadis; // Dialog Textfeld welches die Firma (Label) anzeigt
private JLabel contact; //Dialog Textfeld welches das Kontaktmedium (Label) anzeigt
private JLabel contact2; // Dialog Textfeld welches das Kontaktmedium (Label) anzeigt
private JLabel adressLine1; // Dialog Textfeld welches die Adresse (Zeile 1)anzeigt
private JLabel adressLine2; // Dialog Textfeld welches die Adresse (Zeile 2)anzeigt
private JLabel adressLine3; // Dialog Textfeld welches die Adresse (Zeile 3)anzeigt
private JLabel contactLine1; //Dialog Textfeld welches die Kontaktdaten (Daten 1)anzeigt
private JLabel contactLine2; //Dialog Textfeld welches die Kontaktdaten (Daten 2)anzeigt
private JButton okButton; // Dialog Button wird verwendet um das Dialogfenster zu schliessen
private int sizex = 340;   // Breite des Dialogfensters
private int sizey = 270;   // Höhe des Dialogfensters
private Properties adressProperties;  // Beinhaltet die Konfiguration der Firma (Datei persistenter Speicher)
private Frame owner;

/**
 * Pfad der Konfigurationsdatei wo die Firmendaten gespeichert sind.
 */
public static final String COMPANY_ADRESS_FILE = "View/GuiInfoPanel/CompanyAdress.properties";
public static final String PROGRAMM_VERSION  = "2.0.4.47";
/**
* Konstruktor für die Klasse GuiProgrammInfoPanel.
*/
	public GuiProgrammInfoPanel(Frame owner, String title, boolean modal){
	super(owner, title, modal);
	try {
		// The owner is kept so the manifest dialog opened from the version label can use it as its
		// parent.
		this.owner = owner; //speichert owner
		jbInit();
	}
	catch (Exception ex) {
		ProgramProperties.getInstance().loggException("GuiProgrammInfoPanel GuiProgrammInfoPanel Methode", ex);
	}
}
/**
* Initialise die Graphic Benutzer inteface.
* @throws java.lang.Exception Diese Methode darf eine Exception auswerfen.
*/
	private void jbInit() throws Exception {
		Font fontDis = null;
		Font fontVal = null;
		
		// Standard Font der Labels holen
		Font oldLabelFont = UIManager.getFont("Label.font");
		if(oldLabelFont != null){
			fontDis = new Font(oldLabelFont.getFontName() , Font.BOLD, 13);
			fontVal = new Font(oldLabelFont.getFontName() , Font.PLAIN, 13);
		}
		else{
			fontDis = new Font("Arial", Font.BOLD, 13);
			fontVal = new Font("Arial", Font.PLAIN, 13);
		}
		
		
		// Must run before the labels are built, because getAdressField reads the loaded
		// properties. If loading fails, every address field falls back to "".
		this.loadAdressProperties(); // Lade die Adressdaten von persistenten Speicher
		this.setLayout(new BorderLayout());
		JPanel tempPanel = new JPanel(new GridBagLayout());
		tempPanel.setBorder(BorderFactory.createBevelBorder(1));
		
		programmVersiondis = new JLabel("Programmversion: ");
		String tempTitel = LocationTransform.getInstance().getLangKey("GuiProgrammInfoPanelVersion");
		programmVersiondis.setText(tempTitel);
		programmVersiondis.setFont(fontDis);
		programmVersiondis.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				if(e.getSource() == programmVersiondis){
					// Only a double click opens the manifest viewer. The dialog is modal, so
					// setVisible blocks until it is closed.
					if(e.getClickCount() == 2){
						JDialog dialog = new JDialog(getOwnerDialog(), true);	
						dialog.getContentPane().add(new JarManifestReader(dialog));
						dialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
						// The first pack measures the natural size. The width is raised to at
						// least 300, for example 250 becomes 300, and the height is kept. The
						// second pack applies that size.
						dialog.pack();
						int width = dialog.getWidth();
						if(width < 300){
							width = 300;
						}
						int height = dialog.getHeight();
						dialog.setPreferredSize(new Dimension(width, height)); 
						dialog.pack();
						// Centered with the final width and height, not with the natural size.
						dialog.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - width/2, Toolkit.getDefaultToolkit().getScreenSize().height/2 - height/2);
						dialog.setVisible(true);
					}
				}
			}
		});
		
		programmVersionval = new JLabel(GuiProgrammInfoPanel.PROGRAMM_VERSION);
		programmVersionval.setFont(fontVal);

		firmadis = new JLabel("Firma: ");
		tempTitel = LocationTransform.getInstance().getLangKey("GuiProgrammInfoPanelCompany");
		firmadis.setText(tempTitel);
		firmadis.setFont(fontDis);

		String tmp = this.getAdressField("GuiProgrammInfoPanelCompany", ""); // hole Firmenname von properties
		adressLine1 = new JLabel(tmp);
		adressLine1.setFont(fontVal);

		tmp = this.getAdressField("GuiProgrammInfoPanelStreet", "");  // hole Rue von properties
		adressLine2 = new JLabel(tmp);
		adressLine2.setFont(fontVal);

		// ZIP
		tmp = this.getAdressField("GuiProgrammInfoPanelZipCode", "");  // hole  Postleitzahl von properties
		
		// Localité
		tmp = tmp + " " + this.getAdressField("GuiProgrammInfoPanelPlace", "") ; // hole Localité von properties
		adressLine3 = new JLabel(tmp);
		adressLine3.setFont(fontVal);
		
		// Telephone
		contact = new JLabel("Telefon: ");
		tempTitel = LocationTransform.getInstance().getLangKey("GuiProgrammInfoPanelPhone");
		contact.setText(tempTitel);
		contact.setFont(fontDis);

		// Telephone
		tmp = this.getAdressField("GuiProgrammInfoPanelPhone", ""); // hole der Telephonnummer von properties
		contactLine1 = new JLabel(tmp);
		contactLine1.setFont(fontVal);

		// Unlike the other captions, this text is not passed through getLangKey.
		contact2 = new JLabel("Internet: ");
		contact2.setFont(fontDis);

		// Internet
		tmp = this.getAdressField("GuiProgrammInfoPanelInternet", "");// hole der URL von properties
		contactLine2 = new JLabel(tmp);
		contactLine2.setFont(fontVal);
		contactLine2.setForeground(Color.BLUE);

		contactLine2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				openBrowser(contactLine2.getText()); // Rufe die Methode openBrowser auf (Browser wird mit dem URL string gestartet)
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				// The cursor is set on the whole dialog. It changes on enter and is reset on exit
				// of the link label.
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});


		GridBagConstraints gbc = new GridBagConstraints();
		
		// Label : Programmversion
		gbc.insets = new Insets(10, 20, 0, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(programmVersiondis, gbc);
		
		gbc.insets = new Insets(10, 0, 0, 20);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(programmVersionval, gbc);
		
		// Label : Firma
		gbc.insets = new Insets(20, 20, 4, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(firmadis, gbc);
		
		gbc.insets = new Insets(20, 0, 4, 20);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(adressLine1, gbc);

		gbc.insets = new Insets(2, 20, 0, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		// This empty label fills the caption column so the street line lines up under the company
		// name.
		tempPanel.add(new JLabel(), gbc);
		
		// Rue / No 
		gbc.insets = new Insets(2, 0, 0, 20);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(adressLine2, gbc);

		// ZIP / localité
		gbc.insets = new Insets(2, 20, 0, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		// This empty caption cell lines up zip and place under the street.
		tempPanel.add(new JLabel(), gbc);
		
		gbc.insets = new Insets(2, 0, 0, 20);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(adressLine3, gbc);

		// Label  : Téléphone
		gbc.insets = new Insets(15, 20, 4, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(contact, gbc);
		
		// No téléphone
		gbc.insets = new Insets(15, 0, 4, 20);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(contactLine1, gbc);

		// Label : Internet
		gbc.insets = new Insets(2, 20, 10, 3);
		gbc.weightx = 1.0;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(contact2, gbc);
		
		// Internet URL
		gbc.insets = new Insets(2, 0, 10, 20);
		gbc.weightx = 3.0;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		tempPanel.add(contactLine2, gbc);

		
		JPanel buttonPannel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		buttonPannel.add(okButton);

		
		this.getContentPane().add(tempPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPannel, BorderLayout.SOUTH);

		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// The centering below uses the fixed 340x270 size. The later pack() then resizes the
		// dialog to its content without moving it, so it may end up off-center.
		this.setSize(sizex, sizey);
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - this.sizex/2, Toolkit.getDefaultToolkit().getScreenSize().height/2 - this.sizey/2);
		this.setResizable(false);
		this.pack();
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
			this.dispose(); // Fenster wird geschlossen 
		}
	}
	/**
	 * Lade die Adressdaten von persistenten Speicher
	 */
	private void loadAdressProperties(){
		adressProperties = new Properties();
		try{
			
			ClassLoader cl = getClass().getClassLoader();
			URL url = cl.getResource(COMPANY_ADRESS_FILE);
			URLConnection connection = url.openConnection();
			InputStream stream = connection.getInputStream();
            adressProperties.load(stream);
            
		}
		catch(IOException ex){
			// null tells getAdressField to return the default for every key.
			adressProperties = null;
			ProgramProperties.getInstance().loggException("GuiProgrammInfoPanel loadAdressProperties Methode", ex);
		}
	}
	/**
	 * Prüft ob ein Adress Feld vorhanden ist, 
	 * wenn ja wird den Wert ausgegeben ansonsten der Default Wert.
	 */
	private String getAdressField(String key, String defaultValue){
		// The default is returned when the file did not load, when the key is absent, or when the
		// value is empty or only whitespace. A non-blank value is returned untrimmed.
		if(adressProperties != null){
			if(adressProperties.containsKey(key)){
				String tempValue = adressProperties.getProperty(key);
				if(tempValue.trim().equals("")){
					return defaultValue;
				}
				else{
					return tempValue;
				}
				
			}
			else{
				return defaultValue;
			}
		}
		else{
			return defaultValue;
		}
	}
	/**
	 * Methode zum Starten des Internetbrowser.
	 * @param page Universal Resource Locator (URL), welche im Browser angezeigt werden soll.
	 */
	private void openBrowser(String page){
		
		try
		{
			// Text that is not valid in a URI, such as a space, raises URISyntaxException. It is
			// only logged, and no browser opens.
			Desktop.getDesktop().browse(new URI("http://" + page + "/"));
		}
		catch (IOException e1)
		{
			ProgramProperties.getInstance().loggException("GuiProgrammInfoPanel openBrowser Methode", e1);
		} catch (URISyntaxException e1) {
			ProgramProperties.getInstance().loggException("GuiProgrammInfoPanel openBrowser Methode", e1);
		}
	}
	/**
	 * Owner Dialog holen
	 * @return Frame
	 */
	private Frame getOwnerDialog(){
		return owner;
	}
	
}
