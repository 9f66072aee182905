package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmAlertParameter;
import Model.com.GSM.GsmSimParameter;
import Model.com.GSM.GsmTimeSlot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;

import javax.jdo.PersistenceManager;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kodo.query.KodoQuery;

/**
 * Mit dieser klasse wird ein GUI Fenster erzeugt mit dem es möglich ist ein Objekt DruloGsmConnectionInfo zu erzeugen
 * ein Objekt dieser Klasse muss mit einer HashMap erzeugt werden das heisst, auch wenn nicht benutzt muss eine
 * HashMap mit dem Type: HashMap<String,DruloGsmConnectionInfo> mit uebergeben werden.
 * das DruloGsmConnectionInfo Objekt kann neu erzeugt werden, kann aber auch geladen und bearbeitet werden.
 */
public class GuiMobNummerInput extends JDialog implements ActionListener {


    /**
     * Shared with the caller and changed in place. Keys are phone numbers without spaces. Must not
     * be null for OK to store anything.
     */
    private HashMap<String,DruloGsmConnectionInfo> phonNumObjectList;

    private JLabel lHandy;
    private JLabel lLocationName;
    private JLabel lAuslesen;
    private JLabel lSimkarte;

    private JTextField tfHandyNummer;
    private JTextField tfLocationName;

    private JLabel lSimkarteValue;

    private JCheckBox cbAuslesen;

    private JPanel komponentenPanel;
    private JPanel footerPan;

    private JButton okButton, closeButton;

    private int sizex = 250;
    private int sizey = 170;

    private String errorMessage;

    private DruloGsmConnectionInfo loadObject;

    private String simKartenId;

    private boolean itemEditable;

    private String yesOptionString;
    private String noOptionString;

    /**
     * Methode als Konstruktor zum erzeugen eines neuen DruloGsmConnection objekts.
     * das erzeugte Objekt wird der Uebergebenen Collection hinzugefuegt.
     * @param owner Toplevel JFrame windows
     * @param title Window Title
     * @param modal Flag ob das Window modal oder nicht -> true = modal
     * @param nummern phonNumObjectList
     */

    public GuiMobNummerInput(JFrame owner, String title, boolean modal, HashMap<String,DruloGsmConnectionInfo> nummern) {
        super(owner, title, modal);
        this.phonNumObjectList = nummern;
        this.loadObject = null;
        this.itemEditable = false;
        try {
            jbInit();
        }
        catch (Exception ex) {
            // Build errors are only logged. The dialog may then be incomplete or never shown.
            ProgramProperties.getInstance().loggException("GuiMobNummerInput GuiMobNummerInput Methode", ex);
        }
    }

    /**
     * Methode als Konstruktor zum erzeugen eines neuen DruloGsmConnection objekts.
     * das erzeugte Objekt wird der Uebergebenen Collection hinzugefuegt.
     * @param owner Toplevel JDialog windows
     * @param title Window Title
     * @param modal Flag ob das Window modal oder nicht -> true = modal
     * @param nummern phonNumObjectList
     */
    public GuiMobNummerInput(JDialog owner, String title, boolean modal, HashMap<String,DruloGsmConnectionInfo> nummern) {
        super(owner, title, modal);
        this.phonNumObjectList = nummern;
        this.loadObject = null;
        this.itemEditable = false;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMobNummerInput GuiMobNummerInput Methode", ex);
        }
    }

    /**
     * Methode um ein bereits exestierendes Objekt von DruloGsmConnectionInfo zu uebernehmen und ggf auch veraendern zu koennen
     * das erzeugte Objekt wird der Uebergebenen Collection hinzugefuegt.
     * @param owner Toplevel JFrame windows
     * @param title Window Title
     * @param modal Flag ob das Window modal oder nicht -> true = modal
     * @param nummern phonNumObjectList
     * @param loadObject Objekt DruloGsmConnectionInfo
     * @param itemEditable Flag ob die Textelement der Handynummer bearbeitbar sein soll oder nicht
     */
    public GuiMobNummerInput(JFrame owner, String title, boolean modal, HashMap<String,DruloGsmConnectionInfo> nummern,
                             DruloGsmConnectionInfo loadObject, boolean itemEditable) {
        super(owner, title, modal);
        this.phonNumObjectList = nummern;
        this.loadObject = loadObject;
        this.itemEditable = itemEditable;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMobNummerInput GuiMobNummerInput Methode", ex);
        }
    }


    /**
     * Methode um ein bereits exestierendes Objekt von DruloGsmConnectionInfo zu uebernehmen und ggf auch veraendern zu koennen
     * das erzeugte Objekt wird der Uebergebenen Collection hinzugefuegt.
     * @param owner Toplevel JDialog windows
     * @param title Window Title
     * @param modal Flag ob das Window modal oder nicht -> true = modal
     * @param nummern phonNumObjectList
     * @param loadObject Objekt DruloGsmConnectionInfo
     * @param itemEditable Flag ob die Textelement der Handynummer bearbeitbar sein soll oder nicht
     */
    public GuiMobNummerInput(JDialog owner, String title, boolean modal, HashMap<String,DruloGsmConnectionInfo> nummern,
                             DruloGsmConnectionInfo loadObject, boolean itemEditable) {
        super(owner, title, modal);
        this.phonNumObjectList = nummern;
        this.loadObject = loadObject;
        this.itemEditable = itemEditable;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiMobNummerInput GuiMobNummerInput Methode", ex);
        }
    }


    /**
     * hier wird das Basis gui zusammen gesetzt
     * @throws Exception Fehler beim Aufbau des GUI
     */

    private void jbInit() throws Exception {
        // These texts must be loaded before any question is shown, because showQuestionWindow
        // falls back to them.
        this.yesOptionString =LocationTransform.getInstance().getLangValue("MainPanelResetDruloYes", "Yes");
        this.noOptionString =LocationTransform.getInstance().getLangValue("MainPanelResetDruloNo", "No");
        setLayout(new BorderLayout());
        komponentenPanel = new JPanel(new GridBagLayout());
        footerPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
        String tmpSt = LocationTransform.getInstance().getLangValue("GuiMobNummerInputSimIDLabel", "Sim-ID: ");
        lSimkarte = new JLabel(tmpSt);
        lSimkarteValue = new JLabel("");
        tmpSt = LocationTransform.getInstance().getLangValue("GuiMobNummerInputHandyLabel", "Handynum.: ");
        lHandy = new JLabel(tmpSt);
        tmpSt =LocationTransform.getInstance().getLangValue("GuiMobNummerInputOkButton", "Übernehmen");
        okButton = new JButton(tmpSt);
        tmpSt=LocationTransform.getInstance().getLangValue("GuiMobNummerInputCloseButton", "Schließen");
        closeButton = new JButton(tmpSt);
        tmpSt=LocationTransform.getInstance().getLangValue("GuiMobNummerInputAuslesLabel", "Auslesen: ");
        lAuslesen = new JLabel(tmpSt);
        tmpSt =LocationTransform.getInstance().getLangValue("GuiMobNummerInputOrtLabel", "Standort: ");
        lLocationName = new JLabel(tmpSt);
        tfLocationName = new JTextField();
        tmpSt=LocationTransform.getInstance().getLangValue("GuiMobNummerInputYesCheckBox", "JA / NEIN");
        cbAuslesen = new JCheckBox(tmpSt);
        tfHandyNummer = new JTextField();


        // nur Ziffern, Backspace und Delete werden im Handynummer-Feld angenommen
        tfHandyNummer.addKeyListener(new KeyAdapter(){
            // Each typed character is parsed on its own, so "+", "-" and spaces are rejected with
            // a beep. Any character Integer.parseInt treats as a digit is accepted. Backspace and
            // Delete pass without a beep.
            public void keyTyped(KeyEvent e) {
                try{
                    String s="" + e.getKeyChar();
                    Integer.parseInt(s);
                }
                catch (NumberFormatException ex){
                    if(e.getKeyChar() != KeyEvent.VK_BACK_SPACE && e.getKeyChar() != KeyEvent.VK_DELETE) {
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                    }
                }
            }
        });


        GridBagConstraints c;
        c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // RELATIVE puts the label in the next-to-last cell and REMAINDER ends the row, giving
        // two-column rows. The same constraints object is reused, so every field is set again
        // before each add.
        c.gridwidth = GridBagConstraints.RELATIVE;
        komponentenPanel.add(lSimkarte, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        komponentenPanel.add(lSimkarteValue, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        komponentenPanel.add(lHandy, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        komponentenPanel.add(tfHandyNummer, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        komponentenPanel.add(lLocationName, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        komponentenPanel.add(tfLocationName, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        komponentenPanel.add(lAuslesen, c);
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        komponentenPanel.add(cbAuslesen, c);
        footerPan.add(okButton);
        footerPan.add(closeButton);
        add(komponentenPanel, BorderLayout.CENTER);
        add(footerPan, BorderLayout.SOUTH);
        okButton.addActionListener(this);
        closeButton.addActionListener(this);
        // This runs after all components exist, because it writes into the labels, text fields and
        // checkbox.
        this.loadDruloGsmConnectionInfo();
        setSize(GuiMobNummerInput.this.sizex, GuiMobNummerInput.this.sizey);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Centers the window on the screen. On a 1920x1080 screen this gives x = 960 - 125 = 835
        // and y = 540 - 85 = 455.
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2) - (GuiMobNummerInput.this.sizex / 2),
                (Toolkit.getDefaultToolkit().getScreenSize().height / 2) - GuiMobNummerInput.this.sizey / 2);
        // With modal set, setVisible blocks here until the dialog is disposed, so a modal
        // constructor returns only after OK or Close has been handled. The components and loaded
        // values must be complete before this call.
        setVisible(true);
    }


    /**
     * Methode hier wird das Event fuer die beiden Buttons koordiniert: okButton und closeButton
     * @param e Event
     */

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.okButton) {
            // Only the trimmed length is checked here, while the map key below has all spaces
            // removed. For example, "0171 23" passes with 7 characters but is stored under
            // "017123". Six or fewer characters fall through to the next branch, which closes the
            // dialog without saving.
            if(this.tfHandyNummer.getText().trim().length() > 6) {
                if(this.phonNumObjectList != null) {
                    // The map key and the number stored in the new object are the input with every
                    // space removed, so "0171 234" and "0171234" are the same entry.
                    String temp = this.tfHandyNummer.getText().replace(" ", "");
                    if(!this.phonNumObjectList.containsKey(temp)) {
                        boolean tmpBool = this.cbAuslesen.isSelected();
                        String tmpLocation = this.tfLocationName.getText();

                        DruloGsmConnectionInfo gsmInfo = new DruloGsmConnectionInfo(temp,tmpLocation,tmpBool);


                        // Card data is copied only when an existing object was handed in. A number
                        // typed into a fresh dialog gets only number, location and the read-out
                        // flag.
                        if(this.loadObject != null) {

                            // hier wird ueberprueft ob die Sim- ID schon in der Datenbank exestiert
                            // wenn ja, werden die Karteninformationen nicht in das angelegte Objekt uebernommen


                            GsmSimParameter simParam = this.loadObject.getGsmSimParameter();
                            String simIDString = "";
                            if(simParam != null) {
                                simIDString = simParam.getSimSerialNumber();
                            }

                            // The serial check runs before the new object is put and persisted, so
                            // it only finds serials already stored. With no SIM parameter, the
                            // query runs with an empty serial.
                            if(!this.isSimIdInDatadase(simIDString)) {
                                gsmInfo.setSmsAlertParameter(this.loadObject.getSmsAlertParameter());
                                gsmInfo.setGsmSimParameter(this.loadObject.getGsmSimParameter());
                                GsmTimeSlot[] timeSlots = this.loadObject.getTimeSlots();
                                for(int i = 0; i < timeSlots.length; i++) {
                                    // Each time slot is copied to the same index it had in the
                                    // loaded object.
                                    gsmInfo.setTimeSlot(timeSlots[i], i);
                                }
                            }else{
                                // hier wird ein Query an einen Benutzer gemacht ob er SMS-Einstellungen und Zeitfenster-Einstellungen dennoch uebernehmen will.


                                String[] tmpStrings = {this.yesOptionString,this.noOptionString};
                                String frText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageOneFrameTex", "Kartennummer vorhanden");
                                String infText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageOne", "Achtung die ausgelesene Kartennummer ist in der Datenbank schon vorhande! \nEs können nicht mehrere Telefonnummern mit der selben Kartennummer in der \nDatenbank angelegt werden. Sollen die SMS-Einstellungen und die Zeitfenster-Einstellungen dennoch über nommen werden?");


                                // Even on yes the SIM parameter is left out, so a stored serial
                                // never ends up on a second phone number. Only SMS settings and
                                // time slots are taken over.
                                if(this.showQuestionWindow(tmpStrings,frText,infText)) {
                                    gsmInfo.setSmsAlertParameter(this.loadObject.getSmsAlertParameter());
                                    GsmTimeSlot[] timeSlots = this.loadObject.getTimeSlots();
                                    for(int i = 0; i < timeSlots.length; i++) {
                                        gsmInfo.setTimeSlot(timeSlots[i], i);
                                    }
                                }
                            }


                        }

                        // The caller's map is updated before the object is persisted, so the map
                        // holds the entry even while the save is still running.
                        this.phonNumObjectList.put(temp, gsmInfo);
                        this.makeConnectionInfoPersistent(gsmInfo);
                    }else{
                        // hier wird gefragt, ob die vorhandene Telefonnummer mit den hier angegebenen Daten aktualisiert werden soll.

                        DruloGsmConnectionInfo gsmInfo = this.phonNumObjectList.get(temp);
                        if(gsmInfo != null) {
                            String[] tmpStrings = {this.yesOptionString,this.noOptionString};
                            String frText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageTwoFrameTex", "Telefonnummer vorhanden");
                            String infText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageTwo", "Achtung die angegebene Telefonnummer ist in der Datenbank schon vorhanden! \nSollen die vorhandenen Daten mit den aktuellen Eingabe aktualisiert werden?");

                            if(this.showQuestionWindow(tmpStrings,frText,infText)) {
                                // hier werden alle daten noch mal an das vorhandene Objekt durch versucht zu uebergeben, dabei soll vorher
                                // an einen Nutzer gefragt werden ob die bestehenden informationen uebernommen werden sollen, bei den smsalertparameter
                                //und bei den zeitfenstereinstellungen.
                                PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
                                // The transaction is begun before the setters on the already
                                // persistent object so that those changes belong to it. If the
                                // user answers no above, no transaction is opened.
                                pm.currentTransaction().begin();

                                gsmInfo.setLocationName(this.tfLocationName.getText());
                                gsmInfo.setAuslesen(this.cbAuslesen.isSelected());

                                // SIM, SMS and time slot data are offered only when an object was
                                // loaded and the number field was editable. Otherwise only
                                // location and read-out flag change.
                                if((this.loadObject != null)&&(this.itemEditable)) {

                                    GsmSimParameter simId = this.loadObject.getGsmSimParameter();
                                    GsmAlertParameter smsAlertParam = this.loadObject.getSmsAlertParameter();
                                    GsmTimeSlot[] timeSlots = this.loadObject.getTimeSlots();


                                    // Each part is asked about on its own and only when the loaded
                                    // object has it; missing parts are skipped without a question.
                                    if(simId != null) {
                                        tmpStrings = new String[2];
                                        tmpStrings[0] = this.yesOptionString;
                                        tmpStrings[1] = this.noOptionString;
                                        frText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageThreeFrameTex", "Karteninformationen");
                                        infText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageThree", "Sollen die ausgelesenen Karteninformationen ebenfalls in der Datenbank aktualisiert werden?");

                                        if(this.showQuestionWindow(tmpStrings, frText, infText)) {
                                            gsmInfo.setGsmSimParameter(simId);
                                        }
                                    }
                                    if(smsAlertParam != null) {
                                        tmpStrings = new String[2];
                                        tmpStrings[0] = this.yesOptionString;
                                        tmpStrings[1] = this.noOptionString;
                                        frText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageFourFrameTex", "SMS-Einstellungen");
                                        infText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageFour", "Sollen die ausgelesenen SMS-Einstellungen ebenfalls in der Datenbank aktualisiert werden?");

                                        if(this.showQuestionWindow(tmpStrings, frText, infText)) {
                                            gsmInfo.setSmsAlertParameter(smsAlertParam);
                                        }
                                    }
                                    if(timeSlots != null) {
                                        tmpStrings = new String[2];
                                        tmpStrings[0] = this.yesOptionString;
                                        tmpStrings[1] = this.noOptionString;
                                        frText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageFiveFrameTex", "Zeitfenstereinstellungen");
                                        infText=LocationTransform.getInstance().getLangValue("GuiMobNummerInputMessageFive", "Sollen die ausgelesenen Zeitfenster ebenfalls in der Datenbank aktualisiert werden?");

                                        if(this.showQuestionWindow(tmpStrings, frText, infText)) {
                                            for(int i = 0; i < timeSlots.length; i++) {
                                                gsmInfo.setTimeSlot(timeSlots[i], i);
                                            }
                                        }
                                    }

                                }
                                pm.currentTransaction().commit();
                                // refreshAll after commit reloads the state of the persistent
                                // instances held by this manager.
                                pm.refreshAll();
                            }
                        }
                    }
                }
                // The dialog closes after OK whether something was saved, updated, declined or the
                // map was null.
                this.dispose();

            }else if(this.tfHandyNummer.getText().trim().length() < 7){
                this.dispose();
            }else{
                JOptionPane.showMessageDialog(this, this.errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        // This is a separate check rather than an else, but only one button can be the source of
        // an event.
        if (e.getSource() == this.closeButton) {
            this.dispose();
        }
    }


    /**
     * Methode um das uebergebene Objekt DruloGsmConnectionInfo Persistent zu machen
     * @param gsmInfoPersistent das Objekt DruloGsmConnectionInfo welches dauerhaft gespeichert werden soll.
     */

    private void makeConnectionInfoPersistent(DruloGsmConnectionInfo gsmInfoPersistent){
        // Each new object is saved in its own transaction, then the manager reloads its instances.
        PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
        pm.currentTransaction().begin();
        pm.makePersistent(gsmInfoPersistent);
        pm.currentTransaction().commit();
        pm.refreshAll();
    }

    /**
     * Laden der daten einer DruloGsmConnectionInfooder Defaultwerte in die Feele eintragen
     */

    private void loadDruloGsmConnectionInfo() {

        // The number field is made read-only only for a loaded object with itemEditable false.
        // Without a loaded object it stays editable.
        if (this.loadObject != null) {
            if(this.loadObject.getGsmSimParameter() != null) {
                this.simKartenId = this.loadObject.getGsmSimParameter().getSimSerialNumber();
                this.lSimkarteValue.setText(this.simKartenId);
                // "----" is shown when the SIM serial is missing or blank, so the label never
                // shows an empty value.
                if(this.lSimkarteValue.getText().trim().equals("")) {
                    this.lSimkarteValue.setText("----");
                }
            } else {
                this.lSimkarteValue.setText("----");
            }
            this.tfLocationName.setText(this.loadObject.getLocationName());
            this.tfHandyNummer.setText(this.loadObject.getMobileNumber());
            this.cbAuslesen.setSelected(this.loadObject.isAuslesen());
            this.tfHandyNummer.setEditable(this.itemEditable);
        } else {
            this.lSimkarteValue.setText("----");

        }
    }

    /**
     * Question an den benutzer stellen
     * Ok-button -> true
     * Cancel-button -> false
     * @param buttonText die beiden Optioin texte
     * @param frameTex den Titel des Frames an den benutzer
     * @param questionText den Question Text an den Benutzer
     * @return true wenn Ok-Button - false wenn Cancel-Button gewaehlt wurde
     */


    private boolean showQuestionWindow(String[] buttonText, String frameTex, String questionText) {
        // Returns true only for the first option (index 0). The second option, and closing the
        // window, which yields a negative value, both count as no.
        int n ;
        String tempYes = this.yesOptionString;
        String tempNo = this.noOptionString;
        // Arrays with fewer than two texts fall back to the yes/no texts loaded in jbInit.
        if((buttonText!=null)&&(buttonText.length>1)){
            tempYes = buttonText[0];
            tempNo = buttonText[1];
        }
        String tempFrameText = frameTex;
        String tempInfo1 = questionText;
        Object[] options = {tempYes,tempNo};
        n = JOptionPane.showOptionDialog(this,
                tempInfo1,
                tempFrameText,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,     //do not use a custom Icon
                options,  //the titles of buttons
                options[1]); //default button title
        if(n == 0) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Methode um zu ueberpruefen if die Uebergebene Sim-ID in der Datenbank schon vorhanden ist.
     * @param simID die zu suchende Sim-ID in der Datenbank
     * @return true wenn die SimId schon vorhanden ist in der Datenbank - sont false
     */


    private boolean isSimIdInDatadase(String simID) {
        boolean resultFlag = false;
        PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
        // JDOQL filter on the stored serial number. The parameter must be declared before execute
        // binds simID to it.
        KodoQuery query = (KodoQuery)pm.newQuery(GsmSimParameter.class,"simSerialNumber == simIdParam");
        query.declareParameters("String simIdParam");
        Collection<?> mags = (Collection<?>)query.execute(simID);
        if ((mags != null)&&(!mags.isEmpty())) {
            resultFlag = true;
        }
        // The query is closed with its result only after the emptiness check, which needs the
        // result still open.
        query.close(mags);

        return resultFlag;
    }




    /**
     * spezial Klasse Damit dur Integer in dne jtextfeldern eingegeben weerden darf
     */
    private class GInputVerifier extends InputVerifier {

        /**
         * Accepts a text field only when its whole text parses as an int. Empty text, spaces and
         * "+" fail. Leading zeros pass, so "0171234567" is valid, but a 12-digit number exceeds
         * the int range and fails. Components that are not text fields always fail.
         */
        public boolean verify(JComponent comp) {

            if (comp instanceof JTextField) {
                JTextField textField = (JTextField) comp;
                boolean returnValue;
                try {
                    Integer.parseInt(textField.getText());
                    returnValue = true;
                } catch (NumberFormatException e) {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    returnValue = false;
                }
                return returnValue;
            } else {

                return false; // nicht akzeptierte Komponente


            }

        }

    }
}
