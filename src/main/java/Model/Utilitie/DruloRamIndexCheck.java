/*
 * Marks which cells of a ring buffer with maxSpeicherStellen slots hold valid data: the span from
 * minIndex to maxIndex inclusive, wrapping past the end when minIndex is larger. The constructor
 * checks the bounds, adjusts them for real-time reading, and builds one cell per slot using
 * checkIndex; isIndexValid then looks cells up. Bounds that fail the checks become -99, and every
 * cell is then invalid.
 */
package Model.Utilitie;

public class DruloRamIndexCheck {
	
	private SpeicherZelle[] speicherZellen;
	private int minIndex;
	private int maxIndex;
	private int maxSpeicherStellen;
	private boolean realtimeIndexOnZero = false;
	public DruloRamIndexCheck(int maxSpeicherStellen, int minIndex, int maxIndex, boolean readRealeTimeMeassure) {
		
		
		// Both indices must be non-negative and maxIndex must be below the slot count.
		if (minIndex > -1 && maxIndex > -1 && maxSpeicherStellen > maxIndex) {
			this.minIndex = minIndex;
			this.maxIndex = maxIndex;
			this.maxSpeicherStellen = maxSpeicherStellen;
		} else {
			this.minIndex = -99;
			this.maxIndex = -99;
			this.maxSpeicherStellen = -99;
		}
		
		
		// In real-time mode, the pair 99/99 means only slot 0. Otherwise maxIndex moves one slot
		// further, and past the last slot it wraps to 0 and sets realtimeIndexOnZero. With 100
		// slots, min 10 and max 99, maxIndex becomes 0 and cells 10 to 99 plus 0 are valid.
		if (readRealeTimeMeassure) {
			if (minIndex==99 && maxIndex==99 && maxSpeicherStellen > 0) {
				this.minIndex = 0;
				this.maxIndex = 0;
				this.maxSpeicherStellen = maxSpeicherStellen;
			} else if (minIndex > -1 && maxIndex > -1 && maxSpeicherStellen > maxIndex) {
				this.minIndex = minIndex;
				this.maxSpeicherStellen = maxSpeicherStellen;
				if (maxIndex+1>=maxSpeicherStellen) {
					this.maxIndex=0;
					this.realtimeIndexOnZero = true;
				} else {
					this.maxIndex = maxIndex+1;
				}
			} else {
				this.minIndex = -99;
				this.maxIndex = -99;
				this.maxSpeicherStellen = -99;
			}
		}
		
		
		// The array is sized by the argument, not the field: zero slots give an empty array where
		// every lookup is false, and a negative count throws NegativeArraySizeException.
		this.speicherZellen = new SpeicherZelle[maxSpeicherStellen];
		for (int i = 0; i < this.speicherZellen.length; i++) {
			if (this.minIndex == -99 || this.maxIndex == -99) {
				this.speicherZellen[i] = new SpeicherZelle(i, false);
			} else if (checkIndex(i)) {
				this.speicherZellen[i] = new SpeicherZelle(i, true);
			} else {
				this.speicherZellen[i] = new SpeicherZelle(i, false);
			}
		}
	}
	
	
	/**
	 * Both endpoints count. Between them, a normal span needs min < index < max, while a wrapped
	 * span (min > max) accepts anything above min or below max. With 10 slots, min 7 and max 2,
	 * cells 7, 8, 9, 0, 1 and 2 are valid.
	 */
	private boolean checkIndex(int index) {
		
		if (this.minIndex == index) {
			return(true);
		}
		if (this.maxIndex == index) {
			return(true);
		}
		
		
		if( this.maxSpeicherStellen == -99 || this.maxSpeicherStellen < index) {
			return(false);
		} else if (this.minIndex < index && this.maxIndex > index) {
			return(true);
		} else if (this.minIndex > this.maxIndex) {
			// range wraps around the end of the ring buffer
			if (this.minIndex < index || this.maxIndex > index) {
				return(true);
			} else {
				return(false);
			}
		} else {
			return(false);
		}
	}
	
	
	public int getMinIndex() {
		return(this.minIndex);
	}
	
	
	public int getMaxIndex() {
		return(this.maxIndex);
	}
	
	
	public boolean isRealtimeIndexOnZero() {
		return(this.realtimeIndexOnZero);
	}
	
	public boolean isIndexValid(int index) {
		// Indices at or past the array length are invalid; the cell's stored slot number must also
		// match the index it was found at.
		if (this.speicherZellen == null || this.speicherZellen.length <= index) {
			return(false);
		} else {
			SpeicherZelle zelle = this.speicherZellen[index];
			if (zelle == null || zelle.getSpeicherStelle() != index) {
				return(false);
			} else {
				return(zelle.isGueltig());
			}
		}
	}
	
	private class SpeicherZelle {
		private int speicherStelle;
		private boolean gueltig;
		
		
		public SpeicherZelle(int speicherStelle, boolean gueltig) {
			this.speicherStelle = speicherStelle;
			this.gueltig = gueltig;
		}
		
		
		public int getSpeicherStelle() {
			return(this.speicherStelle);
		}
		
		public boolean isGueltig() {
			return(this.gueltig);
		}
	}
	
	
}
