/*
 * Builds the application's Swing menu bar and keeps references to its items so the owner can
 * change their state later. jbInit creates every menu and item, registers each with the
 * LocationTransform singleton under a text key, nests them into menus, and adds the four menus to
 * the bar. If a listener is given, it then wires that one ActionListener to every item and tags
 * each item with an ACTION_COMMAND_ string so the listener can tell them apart. The public setters
 * only select, deselect, enable or disable items, which fires no ActionEvent, so the listener is
 * not re-triggered by them.
 */
package View;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * All menus and items are fields because the public setters reach them after jbInit has built the
 * menu tree.
 */
public class DruloMenueBar extends JMenuBar {

	private JMenu menu1;
	/**
	 * These four items sit in menu1 in the order open, save, addOnInfo, exit, with separators
	 * before addOnInfo and before exit.
	 */
	private JMenuItem open, addOnInfo, exit, save;
	/**
	 * menu2 is the settings container; sublanguage is its submenu holding the 17 language radio
	 * buttons.
	 */
	private JMenu menu2, sublanguage;

	// Language
	private JRadioButtonMenuItem germanButton;
	private JRadioButtonMenuItem englishButton;
	private JRadioButtonMenuItem frenchButton;
	private JRadioButtonMenuItem spanishButton;
	private JRadioButtonMenuItem italianButton;
	private JRadioButtonMenuItem danishButton;
	private JRadioButtonMenuItem norwegianButton;
	private JRadioButtonMenuItem swedishButton;
	private JRadioButtonMenuItem portugueseButton;
	private JRadioButtonMenuItem polishButton;
	private JRadioButtonMenuItem russianButton;
	private JRadioButtonMenuItem chineseButton;
	private JRadioButtonMenuItem czechButton;
	private JRadioButtonMenuItem slovenianButton;
	private JRadioButtonMenuItem turkishButton;
	private JRadioButtonMenuItem slovakButton;
	private JRadioButtonMenuItem croationButton;
	/**
	 * Holds all 17 language buttons, so selecting one deselects whichever language was selected
	 * before; setLanguage relies on this.
	 */
	private ButtonGroup laguageGroup;

	// communication
	private JMenu communication;
	/**
	 * Both items go into the communication submenu of menu2, with a separator between them;
	 * modemSettingsButton is added there after gsm.
	 */
	private JMenuItem gsm, serially;

	// shape View
	private ButtonGroup shapeGroup;
	private JMenu shapeView;
	/**
	 * Radio pair under shapeView; jbInit selects neither, so neither is selected until
	 * setShowShapesOnOff is called.
	 */
	private JRadioButtonMenuItem shapeOn, shapeOff;

	/**
	 * Enabled in serial mode and disabled in GSM mode by setCommunicationMode.
	 */
	private JMenuItem gsmNumberButton;
	private JMenuItem modemSettingsButton;

	private JMenuItem database;

	// Help menu
	private JMenu menu3;
	private JMenuItem info;
	/**
	 * Like gsmNumberButton, enabled only while setCommunicationMode has last been given the serial
	 * mode.
	 */
	private JMenuItem platine;

	// Communication Mode
	private JMenu menu4;
	private JRadioButtonMenuItem gsmMode;
	/**
	 * Mode radio pair in menu4; their ButtonGroup is a local variable in jbInit, and the buttons'
	 * models keep it reachable.
	 */
	private JRadioButtonMenuItem serieallMode;

	private JMenu menueChart;

	private ButtonGroup limitMarkerGroup;
	private JMenu limitMarkerView;
	/**
	 * Radio pair under limitMarkerView; neither is selected until setLimitMarkerOnOff is called.
	 */
	private JRadioButtonMenuItem limitMarkerOn, limitMarkerOff;

	/**
	 * Keys for setMenueItemEnabled; a value outside 10 to 13 is ignored there.
	 */
	public static final int MENUE_1_ITEM_1 = 10; // open Item
	public static final int MENUE_1_ITEM_2 = 11; // save Item
	public static final int MENUE_1_ITEM_3 = 12; // Addon Information Item
	public static final int MENUE_1_ITEM_4 = 13; // exit Item

	/**
	 * Arguments for setCommunicationMode; the numbers are only compared, never computed with.
	 */
	public static final int COMMUNICATION_MODE_SERIAL = 100;
	public static final int COMMUNICATION_MODE_GSM = 200;

	/**
	 * The listener receives one of these strings from ActionEvent.getActionCommand to know which
	 * item fired, so a changed value must be matched in the listener.
	 */
	public static final String ACTION_COMMAND_OPEN = "openAction";
	public static final String ACTION_COMMAND_CLOSE = "closeAction";
	public static final String ACTION_COMMAND_EXIT = "exitAction";
	public static final String ACTION_COMMAND_SAVE = "saveAction";
	public static final String ACTION_COMMAND_SERIALL = "seriallAction";
	public static final String ACTION_COMMAND_GSM = "gsmAction";
	public static final String ACTION_COMMAND_LIMIT_MARKER_ON = "limitMarkerOn";
	public static final String ACTION_COMMAND_LIMIT_MARKER_OFF = "limitMarkerOff";
	public static final String ACTION_COMMAND_SHAPES_ON = "shapesOn";
	public static final String ACTION_COMMAND_SHAPES_OFF = "shapesOff";
	public static final String ACTION_COMMAND_GSM_NUMBERS = "gsmNumberImputDialog";
	public static final String ACTION_COMMAND_CREATE_DATABASE = "createDatabase";
	public static final String ACTION_COMMAND_LANGUAGE_GERMAN = "languageGermanAction";
	public static final String ACTION_COMMAND_LANGUAGE_ENGLISH = "LanguageEnglishAction";
	public static final String ACTION_COMMAND_LANGUAGE_FRENCH = "LanguageFrenchAction";
	public static final String ACTION_COMMAND_LANGUAGE_SPANISH = "LanguageSpanishAction";
	public static final String ACTION_COMMAND_LANGUAGE_ITALIAN = "LanguageItalianAction";
	public static final String ACTION_COMMAND_LANGUAGE_DANISH = "LanguageDanishAction";
	public static final String ACTION_COMMAND_LANGUAGE_NORWEGIAN = "LanguageNorwegianAction";
	public static final String ACTION_COMMAND_LANGUAGE_SWEDISH = "LanguageSwedishAction";
	public static final String ACTION_COMMAND_LANGUAGE_PORTUGUESE = "LanguagePortugueseAction";
	public static final String ACTION_COMMAND_LANGUAGE_POLISH = "LanguagePolishAction";
	public static final String ACTION_COMMAND_LANGUAGE_RUSSIAN = "LanguageRussianAction";
	public static final String ACTION_COMMAND_LANGUAGE_CHINESE = "LanguageChineseAction";
	public static final String ACTION_COMMAND_LANGUAGE_CZECH = "LanguageCzechAction";
	public static final String ACTION_COMMAND_LANGUAGE_SLOVENIAN = "LanguageSlovenianAction";
	public static final String ACTION_COMMAND_LANGUAGE_TURKISH = "LanguageTurkishAction";
	public static final String ACTION_COMMAND_LANGUAGE_SLOVAK = "LanguageSlovakAction";
	public static final String ACTION_COMMAND_LANGUAGE_CROATIAN = "LanguageCroatianAction";
	public static final String ACTION_COMMAND_INFO = "infoAction";
	public static final String ACTION_COMMAND_PLATIN_VERSION = "platinenVersionAction";
	public static final String ACTION_COMMAND_ADD_ON_INFORMATION = "addOnAction";
	public static final String ACTION_COMMAND_MODUS_GSM = "gsmReceiveTrasnimtModus";
	public static final String ACTION_COMMAND_MODUS_SERIALL_USB = "serialUsbReceiveTransmitModus";
	public static final String ACTION_COMMAND_MODEM_INIT = "modemInitalisierung";

	/**
	 * Die Menueleiste der Anwendung besteht aus mehren JMenues
	 * 
	 * @param actionListener
	 *            der Hauptframe der Anwendung als Listener Objekt
	 */
	public DruloMenueBar(ActionListener actionListener) {
		// Any exception from jbInit is logged and swallowed, so the caller still gets a menu bar,
		// possibly only partly built.
		try {
			jbInit(actionListener);
		} catch (Exception e) {
			ProgramProperties.getInstance().loggException("DruloMenueBar DruloMenueBar Methode" , e);
		}
	}

	/**
	 * Initialisierung der Menueeintraege
	 * 
	 * @param actionListener
	 *            der Hauptframe der Anwendung als Listener Objekt
	 */
	private void jbInit(ActionListener actionListener) throws Exception {

		// Icons are loaded as classpath resources under images/, resolved through this class's
		// loader.
		ClassLoader cl = this.getClass().getClassLoader();

		// Components are created and registered first, nested into menus further down, and given
		// listeners last.
		menu1 = new JMenu();
		LocationTransform.getInstance().addItem(menu1, "Datei");
		open = new JMenuItem();
		open.setIcon(new ImageIcon(cl.getResource("images/Menu/Open.png")));
		// Accelerators are Ctrl+O for open, Ctrl+A for addOnInfo, Ctrl+E for exit and Ctrl+S for
		// save.
		open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				ActionEvent.CTRL_MASK));
		LocationTransform.getInstance().addItem(open, "Oeffnen");
		addOnInfo = new JMenuItem();
		addOnInfo.setIcon(new ImageIcon(cl
				.getResource("images/Menu/Scenario.png")));
		addOnInfo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				ActionEvent.CTRL_MASK));
		LocationTransform.getInstance().addItem(addOnInfo, "AddOnInfo");
		exit = new JMenuItem();
		exit.setIcon(new ImageIcon(cl.getResource("images/Menu/Close.png")));
		exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				ActionEvent.CTRL_MASK));
		LocationTransform.getInstance().addItem(exit, "Beenden");
		save = new JMenuItem();
		save.setIcon(new ImageIcon(cl.getResource("images/Menu/Save.png")));
		save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				ActionEvent.CTRL_MASK));
		LocationTransform.getInstance().addItem(save, "Speichern");
		// menu2 gathers the language, communication, chart, GSM number and database entries, split
		// into blocks by separators.
		menu2 = new JMenu();
		LocationTransform.getInstance().addItem(menu2, "Einstellungen");
		sublanguage = new JMenu();
		LocationTransform.getInstance().addItem(sublanguage, "Sprache");
		// Each language button gets a flag icon from images/Flaggen and is registered under its
		// own key; no button has an action command until the listener block.
		germanButton = new JRadioButtonMenuItem();
		germanButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/de.gif")));
		LocationTransform.getInstance().addItem(germanButton, "Deutsch");
		englishButton = new JRadioButtonMenuItem();
		englishButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/gb.gif")));
		LocationTransform.getInstance().addItem(englishButton, "Englisch");
		frenchButton = new JRadioButtonMenuItem();
		frenchButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/fr.gif")));
		LocationTransform.getInstance().addItem(frenchButton, "Franzoesisch");
		spanishButton = new JRadioButtonMenuItem();
		spanishButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/es.gif")));
		LocationTransform.getInstance().addItem(spanishButton, "Spanisch");
		italianButton = new JRadioButtonMenuItem();
		italianButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/it.gif")));
		LocationTransform.getInstance().addItem(italianButton, "Italienisch");
		danishButton = new JRadioButtonMenuItem();
		danishButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/dk.gif")));
		LocationTransform.getInstance().addItem(danishButton, "Daenisch");
		norwegianButton = new JRadioButtonMenuItem();
		norwegianButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/no.gif")));
		LocationTransform.getInstance().addItem(norwegianButton, "Norwegisch");
		swedishButton = new JRadioButtonMenuItem();
		swedishButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/se.gif")));
		LocationTransform.getInstance().addItem(swedishButton, "Schwedisch");
		portugueseButton = new JRadioButtonMenuItem();
		portugueseButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/pt.gif")));
		LocationTransform.getInstance()
				.addItem(portugueseButton, "Portugisisch");
		polishButton = new JRadioButtonMenuItem();
		polishButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/pl.gif")));
		LocationTransform.getInstance().addItem(polishButton, "Polnisch");
		russianButton = new JRadioButtonMenuItem();
		russianButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/ru.gif")));
		LocationTransform.getInstance().addItem(russianButton, "Russisch");
		chineseButton = new JRadioButtonMenuItem();
		chineseButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/cn.gif")));
		LocationTransform.getInstance().addItem(chineseButton, "Chinesisch");
		czechButton = new JRadioButtonMenuItem();
		czechButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/cz.gif")));
		LocationTransform.getInstance().addItem(czechButton, "Czech");
		slovenianButton = new JRadioButtonMenuItem();
		slovenianButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/si.gif")));
		LocationTransform.getInstance().addItem(slovenianButton, "Slovenian");
		turkishButton = new JRadioButtonMenuItem();
		turkishButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/tr.gif")));
		LocationTransform.getInstance().addItem(turkishButton, "Turkish");
		slovakButton = new JRadioButtonMenuItem();
		slovakButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/sk.gif")));
		LocationTransform.getInstance().addItem(slovakButton, "Slovak");
		croationButton = new JRadioButtonMenuItem();
		croationButton.setIcon(new ImageIcon(cl
				.getResource("images/Flaggen/hr.gif")));
		LocationTransform.getInstance().addItem(croationButton, "Croatian");
		// The order buttons are added to the group does not matter to ButtonGroup and does not
		// follow the language indexes used by the switch statements below.
		laguageGroup = new ButtonGroup();
		laguageGroup.add(germanButton);
		laguageGroup.add(englishButton);
		laguageGroup.add(frenchButton);
		laguageGroup.add(italianButton);
		laguageGroup.add(spanishButton);
		laguageGroup.add(portugueseButton);
		laguageGroup.add(swedishButton);
		laguageGroup.add(norwegianButton);
		laguageGroup.add(danishButton);
		laguageGroup.add(polishButton);
		laguageGroup.add(russianButton);
		laguageGroup.add(chineseButton);
		laguageGroup.add(slovakButton);
		laguageGroup.add(czechButton);
		laguageGroup.add(turkishButton);
		laguageGroup.add(slovenianButton);
		laguageGroup.add(croationButton);

		// The communication submenu holds the serial and GSM items plus the modem settings item.
		communication = new JMenu();
		LocationTransform.getInstance().addItem(communication, "Kommunikation");
		serially = new JMenuItem();
		LocationTransform.getInstance().addItem(serially, "Seriell");
		gsm = new JMenuItem();
		LocationTransform.getInstance().addItem(gsm, "GSM");
		modemSettingsButton = new JMenuItem();
		LocationTransform.getInstance().addItem(modemSettingsButton,
				"Modemeinstellungen");

		// The chart submenu holds two nested submenus, each with an on and an off radio button in
		// its own group.
		menueChart = new JMenu();
		LocationTransform.getInstance().addItem(menueChart, "DiagrammItem");
		shapeView = new JMenu();
		LocationTransform.getInstance().addItem(shapeView, "Markierungspunkte");
		shapeOn = new JRadioButtonMenuItem();
		LocationTransform.getInstance().addItem(shapeOn, "An");
		shapeOff = new JRadioButtonMenuItem();
		LocationTransform.getInstance().addItem(shapeOff, "Aus");
		// Separate groups keep the shape pair and the limit marker pair independent, so choosing
		// one pair does not affect the other.
		shapeGroup = new ButtonGroup();
		shapeGroup.add(shapeOn);
		shapeGroup.add(shapeOff);

		limitMarkerView = new JMenu();
		LocationTransform.getInstance().addItem(limitMarkerView,
				"LimitMarkerItem");
		limitMarkerOn = new JRadioButtonMenuItem();
		LocationTransform.getInstance().addItem(limitMarkerOn, "An");
		limitMarkerOff = new JRadioButtonMenuItem();
		LocationTransform.getInstance().addItem(limitMarkerOff, "Aus");
		limitMarkerGroup = new ButtonGroup();
		limitMarkerGroup.add(limitMarkerOn);
		limitMarkerGroup.add(limitMarkerOff);

		database = new JMenuItem();
		LocationTransform.getInstance().addItem(database, "Datenbank");

		gsmNumberButton = new JMenuItem();
		LocationTransform.getInstance().addItem(gsmNumberButton, "GsmNummern");

		// menu3, info and platine get a constructor text and are then registered under a key like
		// every other item.
		menu3 = new JMenu("Hilfe");
		LocationTransform.getInstance().addItem(menu3, "MenueBarHelp");
		info = new JMenuItem("Info");
		LocationTransform.getInstance().addItem(info, "MenueBarInfo");
		platine = new JMenuItem("PlatinenVersion");
		LocationTransform.getInstance().addItem(platine, "MenueBarReader");

		menu4 = new JMenu("Modus");
		LocationTransform.getInstance().addItem(menu4, "MenueBarModus");
		gsmMode = new JRadioButtonMenuItem();
		gsmMode.setIcon(new ImageIcon(cl
				.getResource("images/Menu/GsmLogo.gif")));
		LocationTransform.getInstance().addItem(gsmMode, "MenueBarGsmModus");
		serieallMode = new JRadioButtonMenuItem();
		serieallMode
				.setIcon(new ImageIcon(cl.getResource("images/Menu/UsbLogo.gif")));
		LocationTransform.getInstance().addItem(serieallMode,
				"MenueBarSerialModus");
		// Putting the two mode buttons in a group lets setCommunicationMode switch between them by
		// selecting one.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(gsmMode);
		modeGroup.add(serieallMode);

		// Everything is nested into its parent here, after creation, so the visible order is fixed
		// by these add calls alone.
		menu1.add(open);
		menu1.add(save);
		menu1.addSeparator();
		menu1.add(addOnInfo);
		menu1.addSeparator();
		menu1.add(exit);

		menu2.add(sublanguage);

		// Display order in the submenu differs from the numeric language indexes; for example
		// Italian is shown fourth but has index 4, while Spanish is shown fifth with index 3.
		sublanguage.add(germanButton);
		sublanguage.add(englishButton);
		sublanguage.add(frenchButton);
		sublanguage.add(italianButton);
		sublanguage.add(spanishButton);
		sublanguage.add(portugueseButton);
		sublanguage.add(swedishButton);
		sublanguage.add(norwegianButton);
		sublanguage.add(danishButton);
		sublanguage.add(polishButton);
		sublanguage.add(russianButton);
		sublanguage.add(chineseButton);
		sublanguage.add(slovakButton);
		sublanguage.add(czechButton);
		sublanguage.add(turkishButton);
		sublanguage.add(slovenianButton);
		sublanguage.add(croationButton);

		menu2.add(communication);

		communication.add(serially);
		communication.addSeparator();
		communication.add(gsm);
		communication.add(modemSettingsButton);

		menu2.addSeparator();

		menu2.add(menueChart);
		menueChart.add(shapeView);
		shapeView.add(shapeOn);
		shapeView.add(shapeOff);

		menueChart.add(limitMarkerView);
		limitMarkerView.add(limitMarkerOn);
		limitMarkerView.add(limitMarkerOff);

		menu2.addSeparator();

		menu2.add(gsmNumberButton);

		menu2.addSeparator();

		menu2.add(database);


		menu3.add(info);
		menu3.add(platine);

		menu4.add(gsmMode);
		menu4.add(serieallMode);

		// Bar order is menu1, menu2, menu4, menu3, so the menu holding info and platine comes
		// last.
		add(menu1);
		add(menu2);
		add(menu4);
		add(menu3);

		// ActionListener zuweisen
		if (actionListener != null) {
			// Reached only with a non-null listener; with null, items get no listener and no
			// action command, and Swing then reports an item's text as its command.
			open.addActionListener(actionListener);
			open.setActionCommand(ACTION_COMMAND_OPEN);
			addOnInfo.addActionListener(actionListener);
			addOnInfo.setActionCommand(ACTION_COMMAND_ADD_ON_INFORMATION);
			save.addActionListener(actionListener);
			save.setActionCommand(ACTION_COMMAND_SAVE);
			exit.addActionListener(actionListener);
			exit.setActionCommand(ACTION_COMMAND_EXIT);
			serially.addActionListener(actionListener);
			serially.setActionCommand(ACTION_COMMAND_SERIALL);
			gsm.addActionListener(actionListener);
			gsm.setActionCommand(ACTION_COMMAND_GSM);
			germanButton.addActionListener(actionListener);
			// Each language item gets its own command, so the listener learns which language was
			// chosen from the string alone.
			germanButton.setActionCommand(ACTION_COMMAND_LANGUAGE_GERMAN);
			englishButton.addActionListener(actionListener);
			englishButton.setActionCommand(ACTION_COMMAND_LANGUAGE_ENGLISH);
			frenchButton.addActionListener(actionListener);
			frenchButton.setActionCommand(ACTION_COMMAND_LANGUAGE_FRENCH);
			italianButton.addActionListener(actionListener);
			italianButton.setActionCommand(ACTION_COMMAND_LANGUAGE_ITALIAN);
			spanishButton.addActionListener(actionListener);
			spanishButton.setActionCommand(ACTION_COMMAND_LANGUAGE_SPANISH);
			portugueseButton.addActionListener(actionListener);
			portugueseButton
					.setActionCommand(ACTION_COMMAND_LANGUAGE_PORTUGUESE);
			norwegianButton.addActionListener(actionListener);
			norwegianButton.setActionCommand(ACTION_COMMAND_LANGUAGE_NORWEGIAN);
			swedishButton.addActionListener(actionListener);
			swedishButton.setActionCommand(ACTION_COMMAND_LANGUAGE_SWEDISH);
			danishButton.addActionListener(actionListener);
			danishButton.setActionCommand(ACTION_COMMAND_LANGUAGE_DANISH);
			polishButton.addActionListener(actionListener);
			polishButton.setActionCommand(ACTION_COMMAND_LANGUAGE_POLISH);
			russianButton.addActionListener(actionListener);
			russianButton.setActionCommand(ACTION_COMMAND_LANGUAGE_RUSSIAN);
			chineseButton.addActionListener(actionListener);
			chineseButton.setActionCommand(ACTION_COMMAND_LANGUAGE_CHINESE);
			czechButton.addActionListener(actionListener);
			czechButton.setActionCommand(ACTION_COMMAND_LANGUAGE_CZECH);
			slovenianButton.addActionListener(actionListener);
			slovenianButton.setActionCommand(ACTION_COMMAND_LANGUAGE_SLOVENIAN);
			turkishButton.addActionListener(actionListener);
			turkishButton.setActionCommand(ACTION_COMMAND_LANGUAGE_TURKISH);
			slovakButton.addActionListener(actionListener);
			slovakButton.setActionCommand(ACTION_COMMAND_LANGUAGE_SLOVAK);
			croationButton.addActionListener(actionListener);
			croationButton.setActionCommand(ACTION_COMMAND_LANGUAGE_CROATIAN);
			database.addActionListener(actionListener);
			database.setActionCommand(ACTION_COMMAND_CREATE_DATABASE);
			info.addActionListener(actionListener);
			info.setActionCommand(ACTION_COMMAND_INFO);
			platine.addActionListener(actionListener);
			platine.setActionCommand(ACTION_COMMAND_PLATIN_VERSION);
			// The on and off buttons of each chart pair send distinct commands rather than one
			// command with a selected state.
			limitMarkerOn.addActionListener(actionListener);
			limitMarkerOn.setActionCommand(ACTION_COMMAND_LIMIT_MARKER_ON);
			limitMarkerOff.addActionListener(actionListener);
			limitMarkerOff.setActionCommand(ACTION_COMMAND_LIMIT_MARKER_OFF);
			shapeOn.addActionListener(actionListener);
			shapeOn.setActionCommand(ACTION_COMMAND_SHAPES_ON);
			shapeOff.addActionListener(actionListener);
			shapeOff.setActionCommand(ACTION_COMMAND_SHAPES_OFF);
			gsmNumberButton.addActionListener(actionListener);
			gsmNumberButton.setActionCommand(ACTION_COMMAND_GSM_NUMBERS);
			// Choosing a mode item only notifies the listener; these lines do not call
			// setCommunicationMode themselves.
			gsmMode.addActionListener(actionListener);
			gsmMode.setActionCommand(ACTION_COMMAND_MODUS_GSM);
			serieallMode.addActionListener(actionListener);
			serieallMode.setActionCommand(ACTION_COMMAND_MODUS_SERIALL_USB);
			// modemSettingsButton is the last item wired; communication, menueChart and the other
			// submenus get no listener.
			modemSettingsButton.addActionListener(actionListener);
			modemSettingsButton.setActionCommand(ACTION_COMMAND_MODEM_INIT);

		}

		// Unavailable languages are disabled first, then serial mode is made the starting state,
		// and updateAllObjects runs only after every addItem call above.
		chekAvailableLanguage();
		setCommunicationMode(COMMUNICATION_MODE_SERIAL);
		LocationTransform.getInstance().updateAllObjects();
		// Makes the bar visible; whether it shows still depends on the owner adding it to a frame.
		setVisible(true);
	}

	/**
	 * prueft, welche Sprachen verfuegbar sind, und deaktiviert die Buttons
	 * der nicht verfuegbaren Sprachen
	 */
	private void chekAvailableLanguage() {
		// The map goes from a language index, the same numbers used in disableLanguageButtons and
		// setLanguage, to whether that language is available.
		HashMap<Integer, Boolean> langMap = LocationTransform.getInstance()
				.getAvailableLocals();
		Iterator<Integer> iter = langMap.keySet().iterator();
		// Every entry is visited once, so a language absent from the map keeps its button enabled.
		while (iter.hasNext()) {
			Integer key = iter.next();
			Boolean val = langMap.get(key);
			// Passes each index with its availability; for example an entry 9 to false disables
			// polishButton.
			disableLanguageButtons(key.intValue(), val.booleanValue());
		}
	}

	/**
	 * Deaktiviert den Button der angegebenen Sprache, falls sie nicht
	 * verfuegbar ist.
	 * 
	 * @param location
	 *            Index der Sprache
	 * @param enable
	 *            ob die Sprache verfuegbar ist
	 */
	private void disableLanguageButtons(int location, boolean enable) {
		// Only disables: an available language leaves its button as it is, and an index outside 0
		// to 16 matches no case and is ignored.
		switch (location) {
		case 1:
			if (!enable) {
				englishButton.setEnabled(false);
			}
			break;
		case 2:
			if (!enable) {
				frenchButton.setEnabled(false);
			}
			break;
		case 0:
			if (!enable) {
				germanButton.setEnabled(false);
			}
			break;
		case 3:
			if (!enable) {
				spanishButton.setEnabled(false);
			}
			break;
		case 4:
			if (!enable) {
				italianButton.setEnabled(false);
			}
			break;
		case 5:
			if (!enable) {
				danishButton.setEnabled(false);
			}
			break;
		case 6:
			if (!enable) {
				norwegianButton.setEnabled(false);
			}
			break;
		case 7:
			if (!enable) {
				swedishButton.setEnabled(false);
			}
			break;
		case 8:
			if (!enable) {
				portugueseButton.setEnabled(false);
			}
			break;
		case 9:
			if (!enable) {
				polishButton.setEnabled(false);
			}
			break;
		case 10:
			if (!enable) {
				russianButton.setEnabled(false);
			}
			break;
		case 11:
			if (!enable) {
				chineseButton.setEnabled(false);
			}
			break;
		case 12:
			if (!enable) {
				czechButton.setEnabled(false);
			}
			break;
		case 13:
			if (!enable) {
				slovenianButton.setEnabled(false);
			}
			break;
		case 14:
			if (!enable) {
				turkishButton.setEnabled(false);
			}
			break;
		case 15:
			if (!enable) {
				slovakButton.setEnabled(false);
			}
			break;
		case 16:
			if (!enable) {
				croationButton.setEnabled(false);
			}
			break;
		}
	}

	/**
	 * Selects the button for the given index and tells LocationTransform to use that index as the
	 * current language.
	 */
	public void setLanguage(int location) {

		// Indexes 0 to 16 map to German, English, French, Spanish, Italian, Danish, Norwegian,
		// Swedish, Portuguese, Polish, Russian, Chinese, Czech, Slovenian, Turkish, Slovak and
		// Croatian; for example setLanguage(7) selects swedishButton and passes 7 on.
		switch (location) {

		case 1:
			// setSelected fires no ActionEvent, so the listener's language command is not run here
			// and the current language is set directly on the next line.
			englishButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 2:
			frenchButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 0:
			germanButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 3:
			spanishButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 4:
			italianButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 5:
			danishButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 6:
			norwegianButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 7:
			swedishButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 8:
			portugueseButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 9:
			polishButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 10:
			russianButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 11:
			chineseButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 12:
			czechButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 13:
			slovenianButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 14:
			turkishButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 15:
			slovakButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		case 16:
			croationButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(location);
			break;
		// Any other index, for example 42 or -1, falls back to German, and 0 rather than the given
		// value is passed to setCurrentLocal.
		default:
			germanButton.setSelected(true);
			LocationTransform.getInstance().setCurrentLocal(0);
		}
	}

	/**
	 * Enables or disables one item of menu1, chosen by a MENUE_1_ITEM_ constant; for example item
	 * 11 with false greys out save.
	 */
	public void setMenueItemEnabled(int item, boolean enabeld) {
		// Without a default branch, an unknown item number changes nothing.
		switch (item) {
		case MENUE_1_ITEM_1:
			open.setEnabled(enabeld);
			break;
		case MENUE_1_ITEM_2:
			save.setEnabled(enabeld);
			break;
		case MENUE_1_ITEM_3:
			addOnInfo.setEnabled(enabeld);
			break;
		case MENUE_1_ITEM_4:
			exit.setEnabled(enabeld);
			break;
		}
	}

	/**
	 * Selects the limit marker on or off button to match value, without notifying the listener.
	 */
	public void setLimitMarkerOnOff(boolean value) {
		if (value) {
			// The two buttons share a group, so selecting one is what deselects the other.
			limitMarkerOn.setSelected(true);
			limitMarkerOff.setSelected(false);
		} else {
			limitMarkerOn.setSelected(false);
			limitMarkerOff.setSelected(true);
		}
	}

	/**
	 * Mirrors setLimitMarkerOnOff for the shape pair; the listener is not notified.
	 */
	public void setShowShapesOnOff(boolean value) {
		if (value) {
			shapeOn.setSelected(true);
			shapeOff.setSelected(false);
		} else {
			shapeOn.setSelected(false);
			shapeOff.setSelected(true);
		}
	}

	/**
	 * Shows the given mode in the mode radio pair and enables platine and gsmNumberButton only for
	 * serial mode; jbInit calls it with serial.
	 */
	public void setCommunicationMode(int mode) {
		// Only the two COMMUNICATION_MODE_ values match a case; any other number leaves selection
		// and enabled state unchanged.
		switch (mode) {
		case COMMUNICATION_MODE_SERIAL:
			gsmMode.setSelected(false);
			serieallMode.setSelected(true);
			platine.setEnabled(true);
			gsmNumberButton.setEnabled(true);
			break;

		// GSM mode disables platine and gsmNumberButton until serial mode is set again.
		case COMMUNICATION_MODE_GSM:
			gsmMode.setSelected(true);
			serieallMode.setSelected(false);
			platine.setEnabled(false);
			gsmNumberButton.setEnabled(false);
			break;

		}
	}

}
