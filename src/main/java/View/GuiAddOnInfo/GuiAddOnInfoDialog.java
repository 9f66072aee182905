/*
 * Shows a Swing dialog for editing the extra details stored for one measurement: customer,
 * district, location, order and pressure-test numbers, nominal size, material, date and free text.
 * Every constructor calls jbInit, which builds the form, loads the persisted record through a JDO
 * query (creating it if absent), fills the fields and finally makes the dialog visible. keyPressed
 * caps how much can be typed into each field. On the accept button, actionPerformed copies the
 * fields back into the same persistent record inside a transaction and closes the dialog. The
 * record found at load time is kept in a field and reused when saving.
 */
package View.GuiAddOnInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMeasurementProgrammInfo;
import Model.com.Drulo.DruloMesurement;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

/**
 * Der GuiAddOnInfoDialog dient zum Hinzufügen oder Ändern der Zusatzinformationen einer Messung.
 * Die Angaben werden in der Datenbank gespeichert.
 *
 */
public class GuiAddOnInfoDialog extends JDialog implements KeyListener, ActionListener {

    private JLabel customerNameLabel;
    private JLabel measurementDistrictLabel;
    private JLabel measurementLocationLabel;
    private JLabel infoLable;
    private JLabel orderNumberLabel;
    private JLabel preasureTestNumberLabel;
    private JLabel dateLable;
    private JLabel nominalSizeLabel;
    private JLabel materialLabel;
    private JTextField customerName;
    private JTextField measurementDistrict;
    private JTextField measurementLocation;
    private JTextArea infoArea;
    private JTextField orderNumber;
    private JTextField preasureTestNumber;
    private JTextField nominalSize;
    private JTextField material;
    private JSpinner date;
    /**
     * Used both for setSize and for centering the dialog on screen, so changing them keeps it
     * centered.
     */
    private int sizex = 450;
    private int sizey = 480;
    private JPanel selectionPanel;
    private JPanel buttonPanel;
    private JButton accept;
    private JButton close;
    /**
     * May be null; then the fields stay empty and the accept button only closes the dialog.
     */
    private DruloMesurement measurement;
    /**
     * Assigned in jbInit only when measurement is non-null; actionPerformed relies on it being set
     * in exactly that case.
     */
    private DruloMeasurementProgrammInfo programmInfo;

    /**
     * Any exception from jbInit is logged and swallowed, so the caller receives the object even if
     * setup stopped early.
     */
    public GuiAddOnInfoDialog(DruloMesurement measurement) throws HeadlessException {
        this.measurement = measurement;
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAddOnInfoDialog GuiAddOnInfoDialog Methode", ex);
        }
    }

    /**
     * Because jbInit ends with setVisible(true), a modal dialog built here does not return from
     * the constructor until it is closed.
     */
    public GuiAddOnInfoDialog(Frame owner, String title, boolean modal, DruloMesurement measurement) throws HeadlessException {
        super(owner, title, modal);
        this.measurement = measurement;
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAddOnInfoDialog GuiAddOnInfoDialog Methode", ex);
        }
    }

    /**
     * Same as the Frame variant, but owned by another dialog; modal use blocks the constructor in
     * the same way.
     */
    public GuiAddOnInfoDialog(Dialog owner, String title, boolean modal, DruloMesurement measurement) throws HeadlessException {
        super(owner, title, modal);
        this.measurement = measurement;
        try {
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiAddOnInfoDialog GuiAddOnInfoDialog Methode", ex);
        }
    }

    /**
     * jbInit
     * <p>
     * Initialisierungsmethode des Dialoges. Erzeugt die GUI und fügt alle benötigten Komponenten in den Dialog ein.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        customerNameLabel = new JLabel("Kunde:");
        // The German text passed to the constructor is replaced right away by the text
        // LocationTransform returns for the key; the other labels and buttons follow the same
        // pattern.
        customerNameLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogCustomLabel"));
        customerName = new JTextField();
        // Every text input registers this dialog as its KeyListener so keyPressed can apply the
        // length limit.
        customerName.addKeyListener(this);

        measurementDistrictLabel = new JLabel("Messgebiet:");
        measurementDistrictLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogMeasurementDistrictLabel"));
        measurementDistrict = new JTextField();
        measurementDistrict.addKeyListener(this);

        measurementLocationLabel = new JLabel("Messpunkt:");
        measurementLocationLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogMeasurementLocationLabel"));
        measurementLocation = new JTextField();
        measurementLocation.addKeyListener(this);

        infoLable = new JLabel("Info:");
        infoLable.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogInfoLabel"));
        infoArea = new JTextArea();
        // Wrapping at word boundaries keeps long info text inside the 100x60 scroll pane without
        // horizontal scrolling.
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        infoArea.addKeyListener(this);
        JScrollPane span = new JScrollPane(infoArea);
        span.setPreferredSize(new Dimension(100, 60));

        orderNumberLabel = new JLabel("Auftragsnummer: ");
        orderNumberLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogOrderNumberLabel"));
        orderNumber = new JTextField();
        orderNumber.addKeyListener(this);

        preasureTestNumberLabel = new JLabel("Druckpr\u00fcfungsnummer: ");
        preasureTestNumberLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogPressureNumberLabel"));
        preasureTestNumber = new JTextField();
        preasureTestNumber.addKeyListener(this);

        nominalSizeLabel = new JLabel("Nennweite: ");
        nominalSizeLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogNormSizeLabel"));
        nominalSize = new JTextField();
        nominalSize.addKeyListener(this);

        materialLabel = new JLabel("Material: ");
        materialLabel.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogMaterialLabel"));
        material = new JTextField();
        material.addKeyListener(this);

        dateLable = new JLabel("Datum: ");
        dateLable.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogDateLabel"));
        // A SpinnerDateModel created without arguments starts at the current time; the editor
        // below shows only day, month and a two-digit year.
        date = new JSpinner(new SpinnerDateModel());
        JComponent editor = new JSpinner.DateEditor(date, "dd.MM.yy");
        date.setEditor(editor);

        // Each row is a label followed by its input. The single GridBagConstraints object is
        // reused, so every property that differs between label and input is set again before each
        // add. The label gets a 30-pixel left inset, the input a 30-pixel right inset, and
        // gridwidth REMAINDER on the input ends the row.
        selectionPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(customerNameLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(customerName, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(measurementDistrictLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        // From this row on, inputs get weightx 3 against the labels' 1, so extra width goes mainly
        // to the inputs.
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(measurementDistrict, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(measurementLocationLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(measurementLocation, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(orderNumberLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(orderNumber, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(preasureTestNumberLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(preasureTestNumber, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(nominalSizeLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(nominalSize, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(materialLabel, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(material, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(dateLable, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(date, gbc);
        gbc.insets = new Insets(20, 30, 0, 0);
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        // In the last row the scroll pane, not the bare text area, is placed in the grid.
        selectionPanel.add(infoLable, gbc);
        gbc.insets = new Insets(20, 0, 0, 30);
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        selectionPanel.add(span, gbc);

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        accept = new JButton("\u00dcbernehmen");
        accept.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogAcceptButton"));
        accept.addActionListener(this);
        close = new JButton("Schlie\u00dfen");
        close.setText(LocationTransform.getInstance().getLangKey("GuiAddOnInfoDialogCloseButton"));
        close.addActionListener(this);
        buttonPanel.add(accept);
        buttonPanel.add(close);

        this.getContentPane().setLayout(new BorderLayout());

        this.getContentPane().add(selectionPanel, BorderLayout.CENTER);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // loadProgrammInfoFromDb never returns null, so the getters below are safe to call. A
        // stored null date falls back to the current time, and saving then writes that time back.
        if (measurement != null) {
            programmInfo = loadProgrammInfoFromDb(measurement);
            customerName.setText(programmInfo.getCustomer());
            measurementDistrict.setText(programmInfo.getDistrict());
            measurementLocation.setText(programmInfo.getLocation());
            orderNumber.setText(programmInfo.getOrderNumber());
            preasureTestNumber.setText(programmInfo.getPreasureTestNumber());
            nominalSize.setText(programmInfo.getNominalSize());
            material.setText(programmInfo.getMaterial());
            if (programmInfo.getDate() != null) {
                date.setValue(programmInfo.getDate());
            } else {
                date.setValue(new java.util.Date());
            }
            infoArea.setText(programmInfo.getInfo());
        }

        // Closing the window is handled like the close button: the dialog is disposed and unsaved
        // edits are lost.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.setSize(sizex, sizey);
        this.setResizable(false);
        // Centers the dialog on the screen. For example, on a 1920x1080 screen x = 960 - 225 = 735
        // and y = 540 - 240 = 300.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
        // Called last so the dialog appears fully populated. For a modal dialog this call blocks
        // until dispose.
        this.setVisible(true);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Begrenzt die Eingabelänge der Textfelder. Ist die Grenze erreicht, ist nur noch die Rücktaste möglich.
     *
     * @param e definiertes KeyEvent e
     */
    @Override
    public void keyPressed(KeyEvent e) {

        // The limit is checked on key press, before the character is inserted. The info area
        // allows up to 230 characters: at 229 one more key is accepted, and at 230 the area is
        // made read-only, so the typed character is dropped. Backspace switches editing back on so
        // the key can delete. Once the length falls below the limit, the next key press makes the
        // area editable again.
        if (e.getSource() == infoArea) {
            if (infoArea.getDocument().getLength() >= 230) {
                infoArea.setEditable(false);
                if (KeyEvent.VK_BACK_SPACE == e.getKeyCode()) {
                    infoArea.setEditable(true);
                }
            } else {
                infoArea.setEditable(true);
            }
        }

        // Only the seven JTextFields reach this branch, since a JTextArea is not a JTextField.
        // They all share a 30-character cap that works the same way as the info area: at 30
        // characters only Backspace is let through.
        if (e.getSource() instanceof JTextField) {
            if (((JTextField) (e.getSource())).getDocument().getLength() >= 30) {
                ((JTextField) (e.getSource())).setEditable(false);
                if (KeyEvent.VK_BACK_SPACE == e.getKeyCode()) {
                    ((JTextField) (e.getSource())).setEditable(true);
                }
            } else {
                ((JTextField) (e.getSource())).setEditable(true);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * actionPerformed
     * <p>
     * Über den ActionListener werden die Aktionen der Buttons gesteuert.
     *
     * @param e definiertes ActionEvent e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Closing does not write anything; field contents are discarded.
        if (e.getSource() == close) {
            this.dispose();
        }
        // Saving needs the record loaded in jbInit. The setters run inside a transaction on the
        // manager that loaded the record, so the commit writes the changed fields to the
        // datastore. refreshAll then reloads the manager's transactional instances from the store.
        if (e.getSource() == accept) {
            if (measurement != null) {
                PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
                pm.currentTransaction().begin();
                programmInfo.setCustomer(customerName.getText());
                programmInfo.setDistrict(measurementDistrict.getText());
                programmInfo.setLocation(measurementLocation.getText());
                programmInfo.setInfo(infoArea.getText());
                programmInfo.setOrderNumber(orderNumber.getText());
                programmInfo.setPreasureTestNumber(preasureTestNumber.getText());
                // The spinner uses a SpinnerDateModel, so its value is a Date and the cast holds.
                programmInfo.setDate((Date) date.getValue());
                programmInfo.setNominalSize(nominalSize.getText());
                programmInfo.setMaterial(material.getText());
                pm.currentTransaction().commit();
                pm.refreshAll();
            }
            this.dispose();
        }
    }

    /**
     * Looks up the extra-info record whose measurement field equals the given measurement, using
     * the implicit parameter :tt bound by execute. If the result is null or empty, a new record
     * for the measurement is created and persisted in its own committed transaction, so callers
     * always get a stored object. If several records match, the one returned is whichever the
     * iterator yields first, because the query sets no ordering.
     */
    private DruloMeasurementProgrammInfo loadProgrammInfoFromDb(DruloMesurement measurement) {
        PersistenceManager pm = (ProgramProperties.getInstance()).getPersistenceManager();

        Query query = pm.newQuery(DruloMeasurementProgrammInfo.class, "measurement == :tt");
        Collection<?> mags;
        mags = (Collection<?>) query.execute(measurement);

        // A null result is handled the same way as an empty one: both lead to creating a new
        // record.
        if ((mags != null) && !mags.isEmpty()) {
            Iterator<?> itr = mags.iterator();
            if (itr.hasNext()) {
                return (DruloMeasurementProgrammInfo) itr.next();
            } else {
                pm.currentTransaction().begin();
                DruloMeasurementProgrammInfo t = new DruloMeasurementProgrammInfo(measurement);
                pm.makePersistent(t);
                pm.currentTransaction().commit();
                return t;
            }
        } else {
            pm.currentTransaction().begin();
            DruloMeasurementProgrammInfo t = new DruloMeasurementProgrammInfo(measurement);
            pm.makePersistent(t);
            pm.currentTransaction().commit();
            return t;
        }
    }
}
