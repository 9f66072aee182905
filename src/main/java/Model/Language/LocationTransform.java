/*
 * Keeps one shared translator that maps numeric language codes to locales, loads the matching
 * resource bundle, and rewrites the texts of registered Swing and chart objects. Callers register
 * an object with a key through addItem or addToolTipItem, then call updateLastObject to label it
 * at once. A later setCurrentLocal or updateAllObjects swaps the bundle held in messages and walks
 * both registries again. German and US English come from the bundle Model.Language.Sprache, every
 * other language from lang/Sprache read through XMLResourceBundleControl. Lookups fall back to a
 * caller default, and the refresh loops pass "-?-" as that default.
 */
package Model.Language;

import Model.Language.Xml.XMLResourceBundleControl;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.PeriodAxis;

/** Hilfsklasse Sprachanpassung der Oberflaeche.
 *
 */
public class LocationTransform {

    /**
     * Lazily created by getInstance; the private constructor means no other instance can be made
     * from outside this class.
     */
    private static LocationTransform instance;
    /**
     * Registered objects whose main text, title or label is refreshed by updateAll and updateLast.
     * Entries are only appended, so the order is registration order, and the same object may
     * appear more than once.
     */
    private Vector<LocaleComponent> vector = new Vector<LocaleComponent>();
    /**
     * Registered objects whose tooltip is refreshed; the update methods change only entries whose
     * object is exactly a JButton.
     */
    private Vector<LocaleComponent> toolTipVector = new Vector<LocaleComponent>();
    /**
     * The locale that getLangValue and the refresh methods use to choose and load the bundle;
     * replaced by setCurrentLocal and updateAllObjects(int).
     */
    private Locale currentLocale;
    /**
     * Bundle currently used for lookups; most public methods reload it from currentLocale before
     * reading it.
     */
    private ResourceBundle messages;
    /**
     * Starting language and country, read once by the constructor, so the instance starts in de_DE
     * until a setter is called.
     */
    private String language = "de";
    private String country = "DE";
    /**
     * Numeric language codes 0 to 16, accepted by setCurrentLocal, updateAllObjects(int) and
     * getLocalMapedObject, and used as keys in the map from getAvailableLocals. The numbers must
     * stay equal to the literal case labels in setCurrentLocal.
     */
    public final static int GERMAN = 0;
    public final static int ENGLISH = 1;
    public final static int FRENCH = 2;
    public final static int SPANISH = 3;
    public final static int ITALIAN = 4;
    public final static int DANISH = 5;
    public final static int NORWEGIAN = 6;
    public final static int SWEDISH = 7;
    public final static int PORTUGUESE = 8;
    public final static int POLISH = 9;
    public final static int RUSSIAN = 10;
    public final static int CHINESE = 11;
    public final static int CZECH = 12;
    public final static int SLOVENIAN = 13;
    public final static int TURKISH = 14;
    public final static int SLOVAK = 15;
    public final static int CROATIAN = 16;

    /**
     * Default Konstruktor.
     */
    private LocationTransform() {
        // Builds de_DE and loads the properties-style bundle, so getLangKey works before any
        // language is chosen; a missing bundle makes getInstance fail with
        // MissingResourceException.
        currentLocale = new Locale(language, country);
        messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
    }

    /**
     * Gibt die Instanz dieser Klasse zurueck.
     * @return instance
     */
    public static synchronized LocationTransform getInstance() {
        // The method is synchronized, so two threads calling at once cannot both create an
        // instance.
        if (instance == null) {
            instance = new LocationTransform();
        }
        return instance;
    }

    /**
     * Gibt eine Liste der aktuell zur Verfuegung stehenden Sprachen zurueck.
     * Solte eine neue Sprache zur Verfuegung stehen, dann bitte die Methode getLocalMapedObject(int locale) anpassen.
     * @return Liste mit zur Verfuegung stehenden Sprachen
     */
    public HashMap<Integer, Boolean> getAvailableLocals() {
        // German and English are always marked available without loading anything; only codes from
        // FRENCH (2) upward are probed.
        HashMap<Integer, Boolean> langMap = new HashMap<Integer, Boolean>(13);
        langMap.put(new Integer(GERMAN), Boolean.TRUE);
        langMap.put(new Integer(ENGLISH), Boolean.TRUE);
        // The bound 17 is one past CROATIAN (16), so the loop covers every code except German and
        // English. A new code above 16 needs this bound raised as well as a case in
        // getLocalMapedObject and setCurrentLocal.
        for (int i = FRENCH; i < 17; i++) {
            Locale loc = getLocalMapedObject(i);
            if (loc != null) {
                try {
                    // ResourceBundle may fall back to a parent or default-locale bundle when no
                    // exact file for loc exists, which is why the result is checked next.
                    ResourceBundle res = ResourceBundle.getBundle("lang/Sprache", loc, new XMLResourceBundleControl());
                    // A code counts as available only when the loaded bundle carries exactly the
                    // requested locale. For example, asking for pl_PL and getting a bundle whose
                    // locale is the root or de_DE stores FALSE for 9.
                    if (res.getLocale().equals(loc)) {
                        langMap.put(new Integer(i), Boolean.TRUE);
                    } else {
                        langMap.put(new Integer(i), Boolean.FALSE);
                    }
                } catch (MissingResourceException e) {
                    // No bundle at all for this locale, so the code is listed as unavailable
                    // instead of aborting the whole scan.
                    langMap.put(new Integer(i), Boolean.FALSE);
                }

            } else {
                langMap.put(new Integer(i), Boolean.FALSE);
            }
        }
        return langMap;

    }

    /** Gibt die eingerichteten Sprachmappings zurueck.
     * Sollte das Programm um neue Sprachen erweitert werden, muss hier das Mapping vorgenommen werden.
     *
     * @param locale
     * @return Locale
     */
    private Locale getLocalMapedObject(int locale) {
        // Maps each code 0 to 16 to a language-and-country locale; any other value yields null,
        // which getAvailableLocals records as FALSE.
        switch (locale) {
            case GERMAN: {
                return new Locale("de", "DE");
            }
            case ENGLISH: {
                return new Locale("en", "US");
            }
            case FRENCH: {
                return new Locale("fr", "FR");
            }
            case SPANISH: {
                return new Locale("es", "ES");
            }
            case ITALIAN: {
                return new Locale("it", "IT");
            }
            case DANISH: {
                return new Locale("da", "DK");
            }
            case NORWEGIAN: {
                return new Locale("no", "NO");
            }
            case SWEDISH: {
                return new Locale("sv", "SE");
            }
            case PORTUGUESE: {
                return new Locale("pt", "PT");
            }
            case POLISH: {
                return new Locale("pl", "PL");
            }
            case RUSSIAN: {
                return new Locale("ru", "RU");
            }
            case CHINESE: {
                return new Locale("zh", "CN");
            }
            case CZECH: {
                return new Locale("cs", "CZ");
            }
            case SLOVENIAN: {
                return new Locale("sl", "SI");
            }
            case TURKISH: {
                return new Locale("tr", "TR");
            }
            case SLOVAK: {
                return new Locale("sk", "SK");
            }
            case CROATIAN: {
                return new Locale("hr", "HR");
            }
        }
        return null;
    }

    /**
     * Gibt die aktuelle eingesetzte Sprache zurueck.
     * @return Locale
     */
    public Locale getCurrentLocal() {
        return currentLocale;
    }

    /**
     * Setzt die gewuenschte Sprache.
     * Anschliessend werden alle registrierten Oberflaechenelemente entsprechend angepasst.
     * @param location
     */
    public void setCurrentLocal(int location) {
        // Codes 0 and 1 use the properties-style bundle, and 2 to 16 use the XML bundle with the
        // same locale pairs as getLocalMapedObject. Any other value, such as -1 or 17, falls back
        // to German.
        switch (location) {
            case 0: {
                currentLocale = new Locale("de", "DE");
                messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
                break;
            }
            case 1: {
                currentLocale = new Locale("en", "US");
                messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
                break;
            }
            case 2: {
                currentLocale = new Locale("fr", "FR");
                // currentLocale is assigned before getBundle runs. If no bundle for the locale or
                // its fallbacks exists, MissingResourceException leaves the new locale in place
                // with the old messages, and no refresh happens.
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 3: {
                currentLocale = new Locale("es", "ES");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 4: {
                currentLocale = new Locale("it", "IT");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 5: {
                currentLocale = new Locale("da", "DK");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 6: {
                currentLocale = new Locale("no", "NO");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 7: {
                currentLocale = new Locale("sv", "SE");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 8: {
                currentLocale = new Locale("pt", "PT");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 9: {
                currentLocale = new Locale("pl", "PL");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 10: {
                currentLocale = new Locale("ru", "RU");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 11: {
                currentLocale = new Locale("zh", "CN");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 12: {
                currentLocale = new Locale("cs", "CZ");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 13: {
                currentLocale = new Locale("sl", "SI");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 14: {
                currentLocale = new Locale("tr", "TR");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 15: {
                currentLocale = new Locale("sk", "SK");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            case 16: {
                currentLocale = new Locale("hr", "HR");
                messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
                break;
            }
            default: {
                currentLocale = new Locale("de", "DE");
                messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
            }
        }
        // Relabels every registered object so the visible texts match the new language;
        // updateAllObjects reloads the bundle from currentLocale before walking the registries.
        updateAllObjects();
        updateAllToolTip();
    }

    /**
     * Hinzufuegen eines vorzubereitenden Oberflaechenelements.
     * @param item
     * @param fildKey
     */
    public void addItem(Object item, String fildKey) {
        // Only records the pair, without checking for duplicates. The object's text stays
        // unchanged until updateLastObject, updateAllObjects or a language change runs a refresh.
        vector.add(new LocaleComponent(item, fildKey));
    }

    /**
     * Tooltip counterpart of addItem; the entry is refreshed only if its object's class is exactly
     * JButton.
     */
    public void addToolTipItem(Object item, String fildKey) {
        toolTipVector.add(new LocaleComponent(item, fildKey));
    }

    /**
     * Sets the locale and refreshes both registries like setCurrentLocal, but through a chain of
     * independent ifs. A value outside 0 to 16 matches none of them, leaving the locale, the
     * bundle and the components untouched.
     */
    public void updateAllObjects(int location) {
        if (ENGLISH == location) {
            currentLocale = new Locale("en", "US");
            messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
            updateAll();
            updateAllToolTip();
        }
        if (GERMAN == location) {
            currentLocale = new Locale("de", "DE");
            messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
            updateAll();
            updateAllToolTip();
        }
        if (FRENCH == location) {
            currentLocale = new Locale("fr", "FR");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (SPANISH == location) {
            currentLocale = new Locale("es", "ES");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (ITALIAN == location) {
            currentLocale = new Locale("it", "IT");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (DANISH == location) {
            currentLocale = new Locale("da", "DK");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (NORWEGIAN == location) {
            currentLocale = new Locale("no", "NO");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (SWEDISH == location) {
            currentLocale = new Locale("sv", "SE");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (PORTUGUESE == location) {
            currentLocale = new Locale("pt", "PT");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (POLISH == location) {
            currentLocale = new Locale("pl", "PL");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (RUSSIAN == location) {
            currentLocale = new Locale("ru", "RU");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (CHINESE == location) {
            currentLocale = new Locale("zh", "CN");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (CZECH == location) {
            currentLocale = new Locale("cs", "CZ");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (SLOVENIAN == location) {
            currentLocale = new Locale("sl", "SI");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (TURKISH == location) {
            currentLocale = new Locale("tr", "TR");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (SLOVAK == location) {
            currentLocale = new Locale("sk", "SK");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
        if (CROATIAN == location) {
            currentLocale = new Locale("hr", "HR");
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
            updateAll();
            updateAllToolTip();
        }
    }

    /**
     * Reloads the bundle for the current locale, then relabels every registered object and
     * tooltip; useful after many components were registered without individual refreshes.
     */
    public void updateAllObjects() {
        // Locale.GERMANY equals de_DE and Locale.US equals en_US, the two locales set for codes 0
        // and 1. The same test appears in updateLastObject, getLangValue and getLangValueAsHTML,
        // so all four pick the same bundle source.
        if (currentLocale.equals(Locale.GERMANY) | currentLocale.equals(Locale.US)) {
            messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
        } else {
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
        }
        updateAll();
        updateAllToolTip();
    }

    /**
     * Meant to follow addItem or addToolTipItem: it relabels only the newest entry of each
     * registry, so one new component is translated without walking the earlier ones. The text
     * registry must not be empty, since updateLast reads its last element without a check.
     */
    public void updateLastObject() {
        if (currentLocale.equals(Locale.GERMANY) | currentLocale.equals(Locale.US)) {
            messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
        } else {
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
        }
        updateLast();
        updateLastToolTip();
    }

    /**
     * Gibt den Wert der uebergeben Schluessel zurueck.
     * @param keyString
     * @return Uebersetzter Text
     */
    public String getLangKey(String keyString) {
        // Reads the bundle as it is, without reloading and without a default; an absent key raises
        // MissingResourceException from ResourceBundle.getString.
        return messages.getString(keyString);
    }

    /**
     * Gibt den Wert der uebergbenen Schluessel in der aktuellen Sprache zurueck.
     * @param key
     * @param defaultValue
     * @return Uebersetzter Text oder defaultValue, falls der Schluessel fehlt oder leer ist
     */
    public String getLangValue(String key, String defaultValue) {
        // Reloads on every call, so the lookup follows currentLocale even if messages was loaded
        // for another locale; this also replaces the shared messages field.
        if (currentLocale.equals(Locale.GERMANY) | currentLocale.equals(Locale.US)) {
            messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
        } else {
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
        }
        // Blank values count as missing. A stored value of "   " trims to "", so the call returns
        // defaultValue, the same as for an absent key.
        if (messages.containsKey(key)) {
            String tempValue = messages.getString(key);
            if (tempValue.trim().equals("")) {
                return defaultValue;
            } else {
                return tempValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Same lookup and fallback as getLangValue, but the chosen text is wrapped for HTML rendering.
     * A null or empty default yields "" when the key is missing or blank.
     */
    public String getLangValueAsHTML(String key, String defaultValue) {
        if (currentLocale.equals(Locale.GERMANY) | currentLocale.equals(Locale.US)) {
            messages = ResourceBundle.getBundle("Model.Language.Sprache", currentLocale);
        } else {
            messages = ResourceBundle.getBundle("lang/Sprache", currentLocale, new XMLResourceBundleControl());
        }
        if (messages.containsKey(key)) {
            String tempValue = messages.getString(key);
            if (tempValue.trim().equals("")) {
                return convertStringToHTML(defaultValue);
            } else {
                return convertStringToHTML(tempValue);
            }
        } else {
            return convertStringToHTML(defaultValue);
        }
    }

    private String convertStringToHTML(String s) {
        // Null and "" both give "", so this never returns null.
        if (s != null && s.length() > 0) {
            // Example: "Line one\nLine two" becomes "<html> Line one<p/>Line two</html>". Each
            // newline turns into a paragraph tag, because HTML rendering treats a plain newline as
            // a space.
            s = "<html> " + s + "</html>";
            // Only \n is replaced, so a \r from Windows-style line ends stays in the text.
            s = s.replaceAll("\n", "<p/>");
            return s;
        }
        return "";
    }

    /**
     * Checks each entry against every supported type in turn. Matching uses exact class equality,
     * so an instance of a subclass of, say, JButton is left unchanged. The JInternalFrame test
     * matches only classes whose direct superclass is JInternalFrame.
     */
    private void updateAll() {
        for (int i = 0; i < vector.size(); i++) {
            LocaleComponent lc = vector.get(i);


            // updateUI after setText reinstalls the component's look-and-feel delegate, so its
            // size and rendering are recomputed for the new text.
            if (lc.getObject().getClass() == JMenuItem.class) {
                JMenuItem tempItem = (JMenuItem) lc.getObject();
                // "-?-" becomes the visible text whenever the key is missing or blank in the
                // loaded bundle, so an untranslated key shows as -?- instead of stopping the
                // refresh.
                tempItem.setText(getLangValue(lc.getFieldKey(), "-?-"));
                tempItem.updateUI();
            }
            if (lc.getObject().getClass() == JCheckBox.class) {
                JCheckBox checkBox = (JCheckBox) lc.getObject();
                checkBox.setText(getLangValue(lc.getFieldKey(), "-?-"));
                checkBox.updateUI();
            }
            if (lc.getObject().getClass() == JMenu.class) {
                JMenu tempMenu = (JMenu) lc.getObject();
                tempMenu.setText(getLangValue(lc.getFieldKey(), "-?-"));
                tempMenu.updateUI();
            }
            if (lc.getObject().getClass() == JRadioButtonMenuItem.class) {
                JRadioButtonMenuItem tempRadio = (JRadioButtonMenuItem) lc.getObject();
                tempRadio.setText(getLangValue(lc.getFieldKey(), "-?-"));
                tempRadio.updateUI();
            }
            // Frames get a translated title and a repaint instead of updateUI.
            if (lc.getObject().getClass().getSuperclass() == JInternalFrame.class) {
                JInternalFrame tempIFram = (JInternalFrame) lc.getObject();
                tempIFram.setTitle(getLangValue(lc.getFieldKey(), "-?-"));
                tempIFram.repaint();
            }
            if (lc.getObject().getClass() == JTextArea.class) {
                JTextArea tempTa = (JTextArea) lc.getObject();
                tempTa.setText(getLangValue(lc.getFieldKey(), "-?-"));
                tempTa.updateUI();
            }
            if (lc.getObject().getClass() == JButton.class) {
                JButton tempBut = (JButton) lc.getObject();
                tempBut.setText(getLangValue(lc.getFieldKey(), "-?-"));
                tempBut.updateUI();
            }
            // For a file chooser the key supplies the dialog title, not a component text.
            if (lc.getObject().getClass() == JFileChooser.class) {
                JFileChooser fc = (JFileChooser) lc.getObject();
                fc.setDialogTitle(getLangValue(lc.getFieldKey(), "-?-"));
                fc.updateUI();
            }
            if (lc.getObject().getClass() == JLabel.class) {
                JLabel la = (JLabel) lc.getObject();
                la.setText(getLangValue(lc.getFieldKey(), "-?-"));
                la.updateUI();
            }
            // Borders, chart axes and StringHolder are not Swing components, so they only receive
            // the new text, title or label, without updateUI.
            if (lc.getObject().getClass() == StringHolder.class) {
                StringHolder sth = (StringHolder) lc.getObject();
                sth.setText(getLangValue(lc.getFieldKey(), "-?-"));
            }
            if (lc.getObject().getClass() == TitledBorder.class) {
                TitledBorder tb = (TitledBorder) lc.getObject();
                tb.setTitle(getLangValue(lc.getFieldKey(), "-?-"));
            }
            if (lc.getObject().getClass() == PeriodAxis.class) {
                PeriodAxis pa = (PeriodAxis) lc.getObject();
                pa.setLabel(getLangValue(lc.getFieldKey(), "-?-"));
            }
            if (lc.getObject().getClass() == NumberAxis.class) {
                NumberAxis vaax = (NumberAxis) lc.getObject();
                vaax.setLabel(getLangValue(lc.getFieldKey(), "-?-"));
            }
            if (lc.getObject().getClass() == JRadioButton.class) {
                JRadioButton radio = (JRadioButton) lc.getObject();
                radio.setText(getLangValue(lc.getFieldKey(), "-?-"));
                radio.updateUI();
            }

        }
    }

    /**
     * Same type dispatch as updateAll, applied only to the most recently registered entry; on an
     * empty registry lastElement throws NoSuchElementException.
     */
    private void updateLast() {
        LocaleComponent lc = vector.lastElement();
        if (lc.getObject().getClass() == JMenuItem.class) {
            JMenuItem tempItem = (JMenuItem) lc.getObject();
            tempItem.setText(getLangValue(lc.getFieldKey(), "-?-"));
            tempItem.updateUI();
        }
        if (lc.getObject().getClass() == JCheckBox.class) {
            JCheckBox checkBox = (JCheckBox) lc.getObject();
            checkBox.setText(getLangValue(lc.getFieldKey(), "-?-"));
            checkBox.updateUI();
        }
        if (lc.getObject().getClass() == JMenu.class) {
            JMenu tempMenu = (JMenu) lc.getObject();
            tempMenu.setText(getLangValue(lc.getFieldKey(), "-?-"));
            tempMenu.updateUI();
        }
        if (lc.getObject().getClass() == JRadioButtonMenuItem.class) {
            JRadioButtonMenuItem tempRadio = (JRadioButtonMenuItem) lc.getObject();
            tempRadio.setText(getLangValue(lc.getFieldKey(), "-?-"));
            tempRadio.updateUI();
        }
        if (lc.getObject().getClass().getSuperclass() == JInternalFrame.class) {
            JInternalFrame tempIFram = (JInternalFrame) lc.getObject();
            tempIFram.setTitle(getLangValue(lc.getFieldKey(), "-?-"));
            tempIFram.repaint();
        }
        if (lc.getObject().getClass() == JTextArea.class) {
            JTextArea tempTa = (JTextArea) lc.getObject();
            tempTa.setText(getLangValue(lc.getFieldKey(), "-?-"));
            tempTa.updateUI();
        }
        if (lc.getObject().getClass() == JButton.class) {
            JButton tempBut = (JButton) lc.getObject();
            tempBut.setText(getLangValue(lc.getFieldKey(), "-?-"));
            tempBut.updateUI();
        }
        if (lc.getObject().getClass() == JFileChooser.class) {
            JFileChooser fc = (JFileChooser) lc.getObject();
            fc.setDialogTitle(getLangValue(lc.getFieldKey(), "-?-"));
            fc.updateUI();
        }
        if (lc.getObject().getClass() == JLabel.class) {
            JLabel la = (JLabel) lc.getObject();
            la.setText(getLangValue(lc.getFieldKey(), "-?-"));
            la.updateUI();
        }
        if (lc.getObject().getClass() == StringHolder.class) {
            StringHolder sth = (StringHolder) lc.getObject();
            sth.setText(getLangValue(lc.getFieldKey(), "-?-"));
        }
        if (lc.getObject().getClass() == TitledBorder.class) {
            TitledBorder tb = (TitledBorder) lc.getObject();
            tb.setTitle(getLangValue(lc.getFieldKey(), "-?-"));
        }
        if (lc.getObject().getClass() == PeriodAxis.class) {
            PeriodAxis pa = (PeriodAxis) lc.getObject();
            pa.setLabel(getLangValue(lc.getFieldKey(), "-?-"));
        }
        if (lc.getObject().getClass() == NumberAxis.class) {
            NumberAxis vaax = (NumberAxis) lc.getObject();
            vaax.setLabel(getLangValue(lc.getFieldKey(), "-?-"));
        }
        if (lc.getObject().getClass() == JRadioButton.class) {
            JRadioButton radio = (JRadioButton) lc.getObject();
            radio.setText(getLangValue(lc.getFieldKey(), "-?-"));
            radio.updateUI();
        }
    }

    /**
     * Only objects whose class is exactly JButton get a translated tooltip; other registered
     * tooltip objects are skipped silently.
     */
    private void updateAllToolTip() {
        for (int i = 0; i < toolTipVector.size(); i++) {
            LocaleComponent lc = toolTipVector.get(i);
            if (lc.getObject().getClass() == JButton.class) {
                JButton tempBut = (JButton) lc.getObject();
                tempBut.setToolTipText(getLangValue(lc.getFieldKey(), "-?-"));
                tempBut.updateUI();
            }
        }

    }

    /**
     * Guarded against an empty registry, so updateLastObject can run even when no tooltip was ever
     * registered.
     */
    private void updateLastToolTip() {
        if (toolTipVector != null && toolTipVector.size() >= 1) {
            LocaleComponent lc = toolTipVector.lastElement();
            if (lc.getObject().getClass() == JButton.class) {
                JButton tempBut = (JButton) lc.getObject();
                tempBut.setToolTipText(getLangValue(lc.getFieldKey(), "-?-"));
                tempBut.updateUI();
            }
        }

    }

    /**
     * Pairs a registered object with its bundle key; as an inner class, each entry belongs to the
     * single translator instance.
     */
    private class LocaleComponent {

        /**
         * Key looked up afresh each time the entry is refreshed; the object is kept as a plain
         * Object and cast only after the class test in the update methods.
         */
        private String fieldkey;
        private Object Object;

        public LocaleComponent(Object Comp, String Key) {
            fieldkey = Key;
            Object = Comp;
        }

        private String getFieldKey() {
            return fieldkey;
        }

        private Object getObject() {
            return Object;
        }
    }
}
