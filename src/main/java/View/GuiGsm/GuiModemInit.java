/*
 * Shows a dialog for editing eight modem initialisation strings, a prefix that typing limits to
 * three characters, and a zero-dial checkbox, all kept in the shared ProgramProperties singleton.
 * Each constructor calls jbInit, which builds the layout, makes this object the listener of all
 * five buttons, fills the fields through gsmModemItitLoad and then shows the dialog. The two
 * preset buttons overwrite the eight fields with fixed command lists without storing them. Only
 * Save copies the fields back under the GsmModemInit keys, calls saveProperties and disposes the
 * dialog; Cancel disposes without writing anything.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import View.GuiComm.GuiComm;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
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
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Die Dialog Klasse für die Sim modem initial Behle Parameter Änderung.
 * Damit das GSM Modul erfolgreich mit dem Drulogger kommuniziert.
 * 
 */
public class GuiModemInit extends JDialog implements ActionListener {
    /**
     * The eight label and field pairs map one to one onto the property keys GsmModemInitText1 to
     * GsmModemInitText8, and label N shares its grid row with textFieldN.
     */
    private JLabel label1;
    private JLabel label2;

    private JLabel label3;

    private JLabel label4;

    private JLabel label5;

    private JLabel label6;

    private JLabel label7;

    private JLabel label8;

    private JTextField textField1;

    private JTextField textField2;

    private JTextField textField3;

    private JTextField textField4;

    private JTextField textField5;

    private JTextField textField6;

    private JTextField textField7;

    private JTextField textField8;

    /**
     * Holds the value stored under GsmModemInitAmtsVorwahl; its key listener rejects typing once
     * the field already holds three characters.
     */
    private JTextField textFieldAmt;

    private JButton settingsGSM;

    private JButton settingsAnalog;

    private JButton closeButton;

    private JButton saveButton;

    private JButton comSettingButton;

    private JPanel northPan;

    private JPanel centerPan;

    private JPanel footerPan;

    /**
     * Its state is stored under GsmModemInitZeroCall as the string "1" when checked and "0"
     * otherwise.
     */
    private JCheckBox callSerobefor;

    /**
     * sizex and sizey only serve to centre the dialog, because pack() later replaces the size with
     * the preferred size of the layout.
     */
    private int sizex = 300;

    private int sizey = 370;

    /**
     * Parent used when opening the com-port dialog; it stays null with the no-argument
     * constructor, and then the Com-Port button opens nothing.
     */
    private Window window;

    /**
     * Konstruktor
     * 
     */
    public GuiModemInit() {
        // Any exception while building the dialog is logged through ProgramProperties and not
        // passed on to the caller.
        super();
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiModemInit GuiModemInit Methode", ex);
        }
    }

    /**
     * Konstruktor für den GuiModemInit () mit einem Eltern Frame
     * 
     * @param owner       Das Eltern Frame.
     * @param modal       True der Dialog wird modal sein.
     */
    public GuiModemInit(Frame owner, boolean modal) {
        super(owner, modal);
        // Set before jbInit runs, because jbInit shows the dialog and, for a modal dialog, a
        // Com-Port click inside that call already reads this field.
        this.window = owner;
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiModemInit GuiModemInit Methode", ex);
        }

    }

    /**
     * Konstruktor für den GuiModemInit () mit einem Eltern Dialog
     * 
     * @param owner       Der Eltern Dialog.
     * @param modal       True der Dialog wird modal sein.
     */
    public GuiModemInit(Dialog owner, boolean modal) {
        super(owner, modal);
        this.window = owner;

        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiModemInit GuiModemInit Methode", ex);
        }
    }

    /**
     * Alle TextFelder, Labels und Buttons werden initializiert.
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // The order of add calls on northPan alone defines the grid rows, since no gridx or gridy
        // is ever set on the constraints.
        this.setLayout(new BorderLayout());
        this.northPan = new JPanel((new GridBagLayout()));
        this.northPan.setBorder(BorderFactory.createEtchedBorder(1));
        this.centerPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
        this.footerPan = new JPanel(new FlowLayout(FlowLayout.CENTER));

        String temp = LocationTransform.getInstance().getLangValue("GuiModemInitSettingsGsmButton", "GSM");
        this.settingsGSM = new JButton(temp);
        temp = LocationTransform.getInstance().getLangValue("GuiModemInitSettingsAnalogButton", "Kabel");
        this.settingsAnalog = new JButton(temp);

        this.centerPan.add(this.settingsGSM);
        this.centerPan.add(this.settingsAnalog);

        temp = LocationTransform.getInstance().getLangValue("GuiModemInitCloseButton", "Abbrechen");
        this.closeButton = new JButton(temp);
        temp = LocationTransform.getInstance().getLangValue("GuiModemInitSaveButton", "Speichern");
        this.saveButton = new JButton(temp);

        this.footerPan.add(this.saveButton);
        this.footerPan.add(this.closeButton);

        temp = LocationTransform.getInstance().getLangValue("GuiModemInitCallSerobefor", "Null vorwählen");
        this.callSerobefor = new JCheckBox(temp);
        temp = LocationTransform.getInstance().getLangValue("GuiModemInitComSettingButton", "Com-Port");
        this.comSettingButton = new JButton(temp);

        this.label1 = new JLabel("Init Text 1: ");
        this.label2 = new JLabel("Init Text 2: ");
        this.label3 = new JLabel("Init Text 3: ");
        this.label4 = new JLabel("Init Text 4: ");
        this.label5 = new JLabel("Init Text 5: ");
        this.label6 = new JLabel("Init Text 6: ");
        this.label7 = new JLabel("Init Text 7: ");
        this.label8 = new JLabel("Init Text 8: ");

        this.textField1 = new JTextField();
        this.textField2 = new JTextField();
        this.textField3 = new JTextField();
        this.textField4 = new JTextField();
        this.textField5 = new JTextField();
        this.textField6 = new JTextField();
        this.textField7 = new JTextField();
        this.textField8 = new JTextField();
        this.textFieldAmt = new JTextField();
        // Beeps and consumes a typed character when the field already holds more than two
        // characters, so with "012" present a fourth key is rejected and typing stops at three.
        this.textFieldAmt.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                if (textFieldAmt.getText().length() > 2) {

                    Toolkit.getDefaultToolkit().beep();
                    e.consume();
                }
            }
        });

        // One GridBagConstraints object is reused for every add; GridBagLayout copies the
        // constraints when a component is added, so each change affects only components added
        // after it.
        GridBagConstraints c = new GridBagConstraints();
        // Feld 1
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        // RELATIVE makes the label the next-to-last cell of its row and REMAINDER on the following
        // field closes that row, so each pair forms one row; the weights 0.2 and 0.8 give most of
        // the extra width to the field column.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.BOTH;
        this.northPan.add(this.label1, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        this.northPan.add(this.textField1, c);

        // Feld 2
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label2, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField2, c);

        // Feld 3
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label3, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField3, c);

        // Feld 4
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label4, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField4, c);

        // Feld 5
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label5, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField5, c);

        // Feld 6
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label6, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField6, c);

        // Feld 7
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label7, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField7, c);

        // Feld 8
        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.2;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.label8, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 0.8;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.textField8, c);

        // Vordefinierte Standard Parameter laden
        c.insets = new Insets(5, 5, 0, 5);
        // This row puts a caption beside centerPan, which holds the GSM and cable preset buttons.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        temp = LocationTransform.getInstance().getLangValue("GuiModemInitComReloadSettings", "Standards Laden: ");
        JLabel las = new JLabel(temp);
        this.northPan.add(las, c);

        c.insets = new Insets(5, 5, 0, 5);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.centerPan, c);

        // Amts Vorwahl Feld
        c.insets = new Insets(5, 60, 0, 5);
        // The left inset of 60 indents the prefix field, and the checkbox added next with weight
        // 0.0 closes the same row.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.textFieldAmt, c);

        // Null Selber waehlen.
        c.insets = new Insets(5, 0, 0, 5);
        c.weightx = 0.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(this.callSerobefor, c);

        // Com-Settings
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 0.5;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.RELATIVE;
        this.northPan.add(this.comSettingButton, c);

        // The empty label with the larger weight takes up most of the spare width in the last row,
        // leaving the Com-Port button the smaller share on the left.
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 1.5;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.northPan.add(new JLabel(), c);

        this.add(this.northPan, BorderLayout.NORTH);
        this.add(this.footerPan, BorderLayout.SOUTH);

        // All five buttons share actionPerformed, which tells them apart by event source.
        this.closeButton.addActionListener(this);
        this.saveButton.addActionListener(this);
        this.settingsAnalog.addActionListener(this);
        this.settingsGSM.addActionListener(this);
        this.comSettingButton.addActionListener(this);

        // Fields are filled after every component exists and before the dialog is shown, so the
        // first view already holds the stored values.
        gsmModemItitLoad();

        this.setSize(this.sizex, this.sizey);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Centres the dialog by its nominal size: on a 1920 by 1080 screen the corner lands at 960
        // - 150 = 810 and 540 - 185 = 355.
        this.setLocation(
                Toolkit.getDefaultToolkit().getScreenSize().width / 2
                        - this.sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2
                        - this.sizey / 2);
        // pack() changes the size but keeps the location set above, so the centring rests on 300
        // by 370 and not on the packed size.
        this.pack();
        // For a modal dialog this call blocks until the dialog is closed, so the constructor
        // returns only afterwards.
        this.setVisible(true);
    }

    /**
     * GSM Setting laden.
     * Standard Befehle für die Kommunikation.
     */
    private void loadGsmModemSettings() {

        // Overwrites all eight fields with the fixed GSM command list; nothing reaches the
        // properties until Save is pressed.
        this.textField1.setText("AT&F");
        this.textField2.setText("ATE0");
        this.textField3.setText("AT+CBST=7,0,1");
        this.textField4.setText("AT+CSNS=4");
        this.textField5.setText("AT+FCLASS=0");
        this.textField6.setText("ATS0=2");
        this.textField7.setText("ATX3");
        this.textField8.setText("AT&W");

    }

    /**
     * Analog Setting laden.
     * Standard Befehle für die Kommunikation mit dem Analog Drulogger
     *
     */
    private void loadAnalogModemSettings() {

        // Same list as the GSM preset except for the third command, and likewise only stored on
        // Save.
        this.textField1.setText("AT&F");
        this.textField2.setText("ATE0");
        this.textField3.setText("AT+MS=32,0,9600,9600");
        this.textField4.setText("AT+CSNS=4");
        this.textField5.setText("AT+FCLASS=0");
        this.textField6.setText("ATS0=2");
        this.textField7.setText("ATX3");
        this.textField8.setText("AT&W");

    }

    /**
     * Die eingetragenen Parameter für das GSM Modul in das Programm Properties
     * Array Kopieren und abspeichern.
     * 
     * @see Model.Properties.ProgramProperties#saveProperties()
     */
    private void gsmModemItitSave() {

        // Each field is trimmed before it is stored, so leading or trailing spaces never reach the
        // properties; an empty field is stored as an empty string and the key is kept.
        String tmpInit = textField1.getText();
        ProgramProperties.getInstance().put("GsmModemInitText1", tmpInit.trim());
        tmpInit = textField2.getText();
        ProgramProperties.getInstance().put("GsmModemInitText2", tmpInit.trim());
        tmpInit = textField3.getText();
        ProgramProperties.getInstance().put("GsmModemInitText3", tmpInit.trim());
        tmpInit = textField4.getText();
        ProgramProperties.getInstance().put("GsmModemInitText4", tmpInit.trim());
        tmpInit = textField5.getText();
        ProgramProperties.getInstance().put("GsmModemInitText5", tmpInit.trim());
        tmpInit = textField6.getText();
        ProgramProperties.getInstance().put("GsmModemInitText6", tmpInit.trim());
        tmpInit = textField7.getText();
        ProgramProperties.getInstance().put("GsmModemInitText7", tmpInit.trim());
        tmpInit = textField8.getText();
        ProgramProperties.getInstance().put("GsmModemInitText8", tmpInit.trim());

        tmpInit = textFieldAmt.getText();
        ProgramProperties.getInstance().put("GsmModemInitAmtsVorwahl", tmpInit.trim());

        // Stores "1" or "0", the same values gsmModemItitLoad compares against when it restores
        // the checkbox.
        if (this.callSerobefor.isSelected()) {
            ProgramProperties.getInstance().put("GsmModemInitZeroCall", new String("1"));
        } else
            ProgramProperties.getInstance().put("GsmModemInitZeroCall", new String("0"));

        // An IOException from writing the properties is caught and dropped; the values have
        // already been put, and the dialog still closes in actionPerformed.
        try {
            ProgramProperties.getInstance().saveProperties();
        } catch (IOException ex) {
        }
    }

    /**
     * Laden der Standard parameter falls vorhanden, lesen aus dem Properties Array
     * und ausgabe in die Panels
     * 
     * @see Model.Properties.ProgramProperties
     */
    private void gsmModemItitLoad() {

        // When no prefix is stored, "0" is put into the properties without calling saveProperties
        // and then shown, so the prefix field is never empty on first use.
        if (ProgramProperties.getInstance().containsKey("GsmModemInitAmtsVorwahl")) {
            String amt = (String) ProgramProperties.getInstance().get("GsmModemInitAmtsVorwahl");
            this.textFieldAmt.setText(amt);
        } else {
            ProgramProperties.getInstance().put("GsmModemInitAmtsVorwahl", "0");
            String amt = (String) ProgramProperties.getInstance().get("GsmModemInitAmtsVorwahl");
            this.textFieldAmt.setText(amt);
        }

        // Only the exact string "1" checks the box; a missing key or any other value leaves it
        // unchecked.
        if (ProgramProperties.getInstance().containsKey("GsmModemInitZeroCall")) {
            if (ProgramProperties.getInstance().get("GsmModemInitZeroCall").equals("1"))
                this.callSerobefor.setSelected(true);
            else
                this.callSerobefor.setSelected(false);
        } else
            this.callSerobefor.setSelected(false);

        // Each init text is shown trimmed only if its key exists; a missing key leaves that field
        // empty instead of filling in a preset.
        if (ProgramProperties.getInstance().containsKey("GsmModemInitText1")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText1");
            this.textField1.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText2")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText2");
            this.textField2.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText3")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText3");
            this.textField3.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText4")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText4");
            this.textField4.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText5")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText5");
            this.textField5.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText6")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText6");
            this.textField6.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText7")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText7");
            this.textField7.setText(tmp.trim());
        }

        if (ProgramProperties.getInstance().containsKey("GsmModemInitText8")) {
            String tmp = (String) ProgramProperties.getInstance().get("GsmModemInitText8");
            this.textField8.setText(tmp.trim());
        }
    }

    /* Der Action Listerner für mehrere Aktionen.
     * Dialog abbrechen ohne speichern "CANCEL".
     * Standard Parameter laden. "GSM LOAD".
     * Standart Parameter laden falls der Drulogger mit Kabel angemeldet ist. "Analog LOAD"
     * Com anschlüsse einstellen. "Com-Settings"
     * Änderungen speichern. "Save".
    */
    public void actionPerformed(ActionEvent e) {
        // These are independent checks, but an event has a single source, so at most one branch
        // runs per click.
        if (e.getSource() == this.closeButton)
            this.dispose();

        if (e.getSource() == this.settingsGSM)
            this.loadGsmModemSettings();

        if (e.getSource() == this.settingsAnalog)
            this.loadAnalogModemSettings();

        // Opens the com-port dialog modally with the owner as its parent; an owner that is neither
        // a JFrame nor a JDialog, or a null owner, opens nothing.
        if (e.getSource() == this.comSettingButton) {
            if (window instanceof JFrame)
                new GuiComm((JFrame) window, true, 2);
            else if (window instanceof JDialog)
                new GuiComm((JDialog) window, true, 2);
        }
        // Values are written before dispose, so they are already in the properties once the dialog
        // is gone.
        if (e.getSource() == this.saveButton) {
            this.gsmModemItitSave();
            this.dispose();

        }
    }
}
