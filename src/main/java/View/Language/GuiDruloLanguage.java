/*
 * Shows a small dialog where the user picks a language for one Drulo and sends the choice back to
 * a FireDruloEventsInterface view. Every constructor stores the Drulo, its port, the view and the
 * current language index, then calls jbInit. jbInit builds the layout, fills the combo box
 * according to the Drulo's software version, preselects the current language and makes the dialog
 * visible. Pressing Save passes the selected combo index and the port to
 * view.actionPreformedSetLanguageOnDrulo. Pressing Cancel passes (-1, -1). Because the combo index
 * is what gets sent, the order in which items are added is part of the contract with the receiver.
 */
package View.Language;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.Drulo;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as the ActionListener for its own two buttons, so actionPerformed tells them apart by
 * comparing the event source.
 */
public class GuiDruloLanguage  extends JDialog implements ActionListener {

    /**
     * Lookup keys for LocationTransform.getLangValue that give the displayed language names; the
     * combo position of each name, not the key, is what is reported on Save.
     */
    public final static String GUI_GERMAN_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageDeutsch";
    public final static String GUI_FRENCH_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageFranz";
    public final static String GUI_SLOWEN_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageSlowen";
    public final static String GUI_ENGLISH_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageEnglisch";
    public final static String GUI_ITALIAN_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageItalienisch";
    public final static String GUI_RUSSIAN_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageRussisch";
    public final static String GUI_COATIAN_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguageKroatisch";
    public final static String GUI_PLOLISH_DRULO_LANGUAGE_KEY = "GuiGuiDruloLanguagePolnisch";

    /**
     * Stays null when the constructor gets a null Drulo; addItemsToLanguageBox then adds nothing
     * and the combo box stays empty.
     */
    private Drulo tmpDrulo;

    private JComboBox languageBox;

    private JButton backButton;
    private JButton commitButton;


    private JLabel langLabel;

    private FireDruloEventsInterface view;

    /**
     * Set to -1 when no Drulo is given; Save only reports when the port is between 0 and 8
     * inclusive.
     */
    private int port;

    /**
     * Index of the language to preselect; values below zero or not below the item count are
     * ignored by selectLanguageCode.
     */
    private int languageSetting;

    /**
     * Used both for setSize and for the centering arithmetic in jbInit, so changing them keeps the
     * dialog centred.
     */
    private int sizex = 250;
    private int sizey = 150;


    /**
     * Owner-frame variant; with modal true, the setVisible call at the end of jbInit blocks until
     * the dialog is disposed, so this constructor returns only after the user has closed it.
     */
    public GuiDruloLanguage(JFrame owner, String title, boolean modal, Drulo druloInfo, FireDruloEventsInterface view, int languageSetting) {

        super(owner, title, modal);

        try {

            // The port is read once here; later changes to the Drulo's port are not seen by this
            // dialog.
            if(druloInfo != null){
                tmpDrulo = druloInfo;
                this.port = druloInfo.getPort();
            } else port = -1;
            this.view = view;
            this.languageSetting = languageSetting;


            // Must run after the fields above are set, because it reads tmpDrulo and
            // languageSetting while building the box.
            jbInit();

        } catch (Exception ex) {
            // Failures are only logged, not rethrown, so the caller may still get back a dialog
            // that is only partly built.
            ProgramProperties.getInstance().loggException("GuiDruloLanguage GuiDruloLanguage Methode", ex);
        }
    }

    /**
     * Same as the frame variant but owned by another dialog, so it can be opened on top of a modal
     * parent.
     */
    public GuiDruloLanguage(JDialog owner, String title, boolean modal, Drulo druloInfo, FireDruloEventsInterface view, int languageSetting) {

        super(owner, title, modal);

        try {

            if(druloInfo != null){
                tmpDrulo = druloInfo;
                this.port = druloInfo.getPort();
            } else port = -1;

            this.view = view;
            this.languageSetting = languageSetting;



            jbInit();

        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiDruloLanguage GuiDruloLanguage Methode", ex);
        }
    }


    /**
     * The implicit JDialog() super call makes this dialog modeless and without a given owner, so
     * the constructor returns as soon as the dialog is shown.
     */
    public GuiDruloLanguage(Drulo druloInfo, FireDruloEventsInterface view, int languageSetting) {
        try {


            if(druloInfo != null){
                tmpDrulo = druloInfo;
                this.port = druloInfo.getPort();
            } else port = -1;

            this.view = view;
            this.languageSetting = languageSetting;

            jbInit();

        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("GuiDruloLanguage GuiDruloLanguage Methode", ex);

        }

    }

    /**
     * Builds and shows the whole dialog: title, label, combo box, the two buttons, selection and
     * position. Each text is looked up by key in LocationTransform, and a German text is passed
     * with each key.
     */
    private void jbInit() throws Exception {



        String tmp = LocationTransform.getInstance().getLangValue("GuiDruloLanguageFrameTitel", "Drulo Spracheinstellung");
        this.setTitle(tmp);

        JPanel centerPan = new JPanel(new GridBagLayout());


        tmp = LocationTransform.getInstance().getLangValue("GuiDruloLanguageLangLabel", "Sprache: ");
        langLabel = new JLabel(tmp);
        languageBox = new JComboBox();



        // Must come before selectLanguageCode, because the preselect check compares against the
        // item count.
        addItemsToLanguageBox();


        GridBagConstraints gbc = new GridBagConstraints();

        // The label uses RELATIVE width and the box uses REMAINDER, so both sit on one row and the
        // box closes it.
        gbc.insets = new Insets(20, 10, 20, 0);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(langLabel, gbc);

        gbc.insets = new Insets(20, 5, 20, 20);
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        centerPan.add(languageBox, gbc);


        JPanel footerPan = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 10));

        tmp = LocationTransform.getInstance().getLangValue("GuiDruloLanguageChancelButton", "Abbrechen");
        backButton = new JButton(tmp);
        tmp = LocationTransform.getInstance().getLangValue("GuiDruloLanguageSaveButton", "Speichern");
        commitButton = new JButton(tmp);

        footerPan.add(commitButton);
        footerPan.add(backButton);


        // Both buttons report to this dialog's actionPerformed.
        backButton.addActionListener(this);
        commitButton.addActionListener(this);


        this.setLayout(new BorderLayout());
        this.getContentPane().add(centerPan, BorderLayout.CENTER);
        this.getContentPane().add(footerPan, BorderLayout.SOUTH);

        // Runs after the box is filled, so a stored index that is valid for this software version
        // gets selected.
        selectLanguageCode();

        this.setSize(sizex, sizey);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Centres the dialog on the screen. For example, on a 1920x1080 screen x = 960 - 125 = 835
        // and y = 540 - 75 = 465.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
        // Comes last so the dialog appears fully laid out; in the modal constructors this call
        // blocks until dispose.
        this.setVisible(true);
    }

    /**
     * Cancel and Save are separate ifs, not an else chain, but any single event matches at most
     * one button.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == this.backButton) {
            // The pair (-1, -1) tells the view that no language was chosen; the dialog then
            // closes.
            view.actionPreformedSetLanguageOnDrulo(-1, -1);
            this.dispose();
        }
        if(e.getSource() == commitButton){



                // The index sent is the combo position in the fixed order German, French,
                // Slovenian, English, Italian, Russian, Croatian, Polish. For example, on version
                // 22 Russian is index 5. An empty box gives -1. If the port is out of range, the
                // view gets a NullPointerException object passed to fireNullPointerException
                // instead, and the dialog stays open.
                if(view != null && port > -1 && port < 9){
                    int index = languageBox.getSelectedIndex();
                    view.actionPreformedSetLanguageOnDrulo(index, port);
                    this.dispose();
                } else if(view != null) view.fireNullPointerException(new NullPointerException("Port was not be set!"));


        }
    }

    /**
     * Leaves the box's existing selection alone when the stored index does not fit the items added
     * for this software version.
     */
    private void selectLanguageCode() {

        if (languageSetting > -1) {
            if (languageSetting < languageBox.getItemCount()) languageBox.setSelectedIndex(languageSetting);
        }
    }

    // The offered languages depend on the software version of the Drulo.
    private void addItemsToLanguageBox() {

        // Each version pair adds a leading part of the same fixed language order. Any version
        // outside 20–26 and 30–36 adds nothing, which leaves the box empty.
        if(tmpDrulo != null){
            // Versions 20 and 30 add four languages, indices 0 to 3.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 20 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 30) {

                String tmp;
                // This line order must match the index the Drulo side expects, because only the
                // position is sent on Save.
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);

            }

            // Versions 21 and 31 add Italian as index 4, giving five items.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 21 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 31) {

                String tmp;
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ITALIAN_DRULO_LANGUAGE_KEY, "Italienisch");
                languageBox.addItem(tmp);


            }

            // Versions 22 and 32 add Russian as index 5, giving six items.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 22 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 32) {

                String tmp;
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ITALIAN_DRULO_LANGUAGE_KEY, "Italienisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_RUSSIAN_DRULO_LANGUAGE_KEY, "Russisch");
                languageBox.addItem(tmp);


            }

            // Versions 23 and 33 add the same six items as 22 and 32.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 23 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 33) {

                String tmp;
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ITALIAN_DRULO_LANGUAGE_KEY, "Italienisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_RUSSIAN_DRULO_LANGUAGE_KEY, "Russisch");
                languageBox.addItem(tmp);
            }

            // Versions 24 and 34 add Croatian as index 6, giving seven items.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 24 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 34) {

                String tmp;
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ITALIAN_DRULO_LANGUAGE_KEY, "Italienisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_RUSSIAN_DRULO_LANGUAGE_KEY, "Russisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_COATIAN_DRULO_LANGUAGE_KEY, "Kroatisch");
                languageBox.addItem(tmp);
            }

            // Versions 25 and 35 add Polish as index 7, giving eight items.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 25 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 35) {

                String tmp;
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ITALIAN_DRULO_LANGUAGE_KEY, "Italienisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_RUSSIAN_DRULO_LANGUAGE_KEY, "Russisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_COATIAN_DRULO_LANGUAGE_KEY, "Kroatisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_PLOLISH_DRULO_LANGUAGE_KEY, "Polnisch");
                languageBox.addItem(tmp);
            }

            // Versions 26 and 36 add the same eight items as 25 and 35, so a stored index of 7 is
            // still selectable.
            if(tmpDrulo.getDruloInfo().getSoftwareVersion() == 26 || tmpDrulo.getDruloInfo().getSoftwareVersion() == 36) {

                String tmp;
                tmp = LocationTransform.getInstance().getLangValue(GUI_GERMAN_DRULO_LANGUAGE_KEY, "Deutsch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_FRENCH_DRULO_LANGUAGE_KEY, "Franzoesisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_SLOWEN_DRULO_LANGUAGE_KEY, "Slowenisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ENGLISH_DRULO_LANGUAGE_KEY, "Englisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_ITALIAN_DRULO_LANGUAGE_KEY, "Italienisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_RUSSIAN_DRULO_LANGUAGE_KEY, "Russisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_COATIAN_DRULO_LANGUAGE_KEY, "Kroatisch");
                languageBox.addItem(tmp);
                tmp = LocationTransform.getInstance().getLangValue(GUI_PLOLISH_DRULO_LANGUAGE_KEY, "Polnisch");
                languageBox.addItem(tmp);
            }
        }
    }
}
