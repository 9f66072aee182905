package View.Calendar;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Hilfsklasse um die SpinnerModels der Datumsdefinitions Spinner für die Jenigen welche 
 * die Zahlen von 0 bis 59 repräsentieren um da entsprechenden ändrungen zu erweitern. 
 */
public class SpinnerDateNumberModel extends SpinnerNumberModel {
	
	/**
	 * Spinner stepped once in the same direction each time this model wraps around, like a carry
	 * from seconds to minutes.
	 */
	private JSpinner nextSpinner;	
	
	
	private String currentSpinnerName;
	
	public static String SECOND	= "SEKUNDE";
	
	public static String MINUTE	= "MINUTE";
	
	private int zaehler;

	/**
	 * Konstruktor
	 * 
	 * @param value
	 * @param minimum
	 * @param maximum
	 * @param stepSize
	 * @param nextSpinner 
	 */
	public SpinnerDateNumberModel(Number value, Comparable<?> minimum, Comparable<?> maximum, Number stepSize, JSpinner nextSpinner) {
		super(value, minimum, maximum, stepSize);
		this.nextSpinner = nextSpinner;
	}

	/**
	 * Konstruktor
	 * 
	 * @param value
	 * @param minimum
	 * @param maximum
	 * @param stepSize
	 * @param nextSpinner 
	 */
	public SpinnerDateNumberModel(int value, int minimum, int maximum, int stepSize,JSpinner nextSpinner) {
		super(value, minimum, maximum, stepSize);
		this.nextSpinner = nextSpinner;
	}
	
	/**
	 * Konstruktor
	 * 
	 * @param value
	 * @param minimum
	 * @param maximum
	 * @param stepSize
	 * @param nextSpinner
	 * @param name
	 */
	public SpinnerDateNumberModel(int value, int minimum, int maximum, int stepSize,JSpinner nextSpinner, String name) {
		// Only this constructor sets a name. With the other constructors the name is null, so
		// zaehler is never reset, and only the first wrap carries into nextSpinner until
		// setZaehler(0) is called.
		super(value, minimum, maximum, stepSize);
		this.nextSpinner = nextSpinner;
		this.currentSpinnerName = name;
		this.zaehler = 0;
	}

	/**
	 * Konstruktor
	 * 
	 * @param value
	 * @param minimum
	 * @param maximum
	 * @param stepSize
	 * @param nextSpinner 
	 */
	public SpinnerDateNumberModel(double value, double minimum, double maximum, double stepSize, JSpinner nextSpinner) {
		super(value, minimum, maximum, stepSize);
		this.nextSpinner = nextSpinner;
	}

	/**
	 * Konstruktor
	 * 
	 * @param nextSpinner 
	 */
	public SpinnerDateNumberModel(JSpinner nextSpinner) {
		this.nextSpinner = nextSpinner;
	}
	
	/**
	 * Counter um zu zähle ob dieser Spinner den nächsten bereits auf seinen Nachfolger
	 * gestellt hat
	 * 
	 * @param i	Int Wert was counter setzten
	 */
	public void setZaehler(int i){
		this.zaehler = i;
	}
	
	
	
	/**
	 * Erbten Methode von SpinnerNumberModel.
	 */
	@Override
	public Object getNextValue() {
		// The superclass returns null at the maximum. This model then wraps to the minimum
		// instead, for example 59 -> 0 on a 0..59 spinner.
		Object ob = super.getNextValue();
		if (ob == null) {
			// The carry happens only while zaehler is 0. The neighbour is left alone when it is
			// itself at its end.
			if (nextSpinner != null && nextSpinner.getNextValue() != null && this.zaehler < 1) {
				nextSpinner.setValue(nextSpinner.getNextValue());
			}
			this.zaehler++;
			// Sekunden-Spinner setzt den Zähler immer zurück, Minuten-Spinner nach zwei Überläufen.
			if(currentSpinnerName == SECOND){
				this.zaehler = 0;
			}
			if(currentSpinnerName == MINUTE && this.zaehler == 2){
				this.zaehler = 0;
			}
			return getMinimum();
		} else {
			return ob;
		}
	}
	
	/**
	 * Erbten Methode von SpinnerNumberModel.
	 */
	@Override
	public Object getPreviousValue(){
		// Mirror of getNextValue: at the minimum it wraps to the maximum and steps nextSpinner
		// back.
		Object ob = super.getPreviousValue();
		if (ob == null) {
			if (nextSpinner != null && nextSpinner.getPreviousValue() != null && this.zaehler < 1) {
				nextSpinner.setValue(nextSpinner.getPreviousValue());
			}
			this.zaehler++;
			// Sekunden-Spinner setzt den Zähler immer zurück, Minuten-Spinner nach zwei Überläufen.
			if(currentSpinnerName == SECOND){
				this.zaehler = 0;
			}
			if(currentSpinnerName == MINUTE && this.zaehler == 2){
				this.zaehler = 0;
			}
			return getMaximum();
		} else {
			return ob;
		}
	}

}
