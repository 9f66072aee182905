/*
 * Decodes one stored barometer record from a string read char by char: a presence flag, two
 * counters, two timestamps, and 48 pressure and 48 temperature readings. Decoding happens once in
 * the constructor, and getters expose the result. A string that is too short leaves every field at
 * its default, which isValid reports as false.
 */
package Model.Utilitie;

import java.util.Date;

public class BarometerMeasurement {
	
	private boolean barometerVorhanden = false;
	private int measurementNumber = -1;
	private short taktOn = -1;
	private Date nextMessTime = null;
	private Date startTime = null;
	private float[] preassures = null;
	private float[] tempratures = null;

	
	public BarometerMeasurement() {
		
	}
	
	public BarometerMeasurement(String parsingString) {
		this.parseString(parsingString);
	}
	
	private void parseString(String s) {
		// Needs at least 203 chars, since the temperature loop reads up to index 202; shorter
		// input is ignored.
		if (s.length() > 202) {
			if (s.charAt(0) == 1) {
				this.barometerVorhanden = true;
			} else {
				this.barometerVorhanden = false;
			}
			// Unlike the readings, measurementNumber and taktOn each come from a single char, not
			// a pair.
			this.measurementNumber = s.charAt(1);
			this.taktOn = (short) s.charAt(2);
			// Chars 3 to 6 and chars 7 to 10 each form a 4-byte value;
			// DruloUtilities.byteArrayToInt turns it into a number and
			// getRealTimeInSecondsFrom2000 turns that into a Date.
			byte[] longByte = new byte[4];

			longByte[0]=(byte)s.charAt(3);
			longByte[1]=(byte)s.charAt(4);
			longByte[2]=(byte)s.charAt(5);
			longByte[3]=(byte)s.charAt(6);
			long tmp = DruloUtilities.byteArrayToInt(longByte);
			this.nextMessTime = DruloUtilities.getRealTimeInSecondsFrom2000(tmp);
			
			longByte=new byte[4];
			longByte[0]=(byte)s.charAt(7);
			longByte[1]=(byte)s.charAt(8);
			longByte[2]=(byte)s.charAt(9);
			longByte[3]=(byte)s.charAt(10);
			tmp = DruloUtilities.byteArrayToInt(longByte);
			this.startTime = DruloUtilities.getRealTimeInSecondsFrom2000(tmp);			
			
			this.preassures=new float[48];
			for (int i = 0; i < this.preassures.length; i++) {
					
					// Chars 11 to 106 give 48 unsigned pairs, each divided by 10: chars 0x27 and
					// 0x10 give 10000, stored as 1000.0.
					this.preassures[i]=(s.charAt(11+(i*2))<<8)+(s.charAt(12+(i*2))&0xff);
					this.preassures[i] = this.preassures[i]/10;
				
			}
			
			
			this.tempratures = new float[48];
			for (int i = 0; i < this.tempratures.length; i++) {
					// Temperatures at chars 107 to 202 are cast to short first, so they can be
					// negative: 0xFF and 0x38 give 0xFF38, which as a short is -200, stored as
					// -20.0.
					this.tempratures[i]=(short)((s.charAt(107+(i*2))<<8)+(s.charAt(108+(i*2))&0xff));
					this.tempratures[i] = this.tempratures[i]/10;
				
			}
		}
	}
	
	/**
	 * Returns false only when every field still holds its default; any decoded record makes it
	 * true.
	 */
	public boolean isValid() {
		boolean invalid = true;
		if (this.measurementNumber == -1 && this.taktOn == -1 &&
			!this.barometerVorhanden && this.nextMessTime == null &&
			this.startTime == null && this.preassures == null &&
			this.tempratures == null) {
			invalid = false;
		}
		return(invalid);
	}
	
	public boolean isBarometerVorhanden() {
		return(this.barometerVorhanden);
	}
	
	public int getMeasurementNumber() {
		return measurementNumber;
	}
	
	public short getTaktOn() {
		return taktOn;
	}
	
	public Date getNextMessTime() {
		return nextMessTime;
	}
	
	public Date getStartTime() {
		return startTime;
	}
	
	public float[] getPreassures() {
		return preassures;
	}
	
	public float[] getTempratures() {
		return tempratures;
	}
	
	@Override
	public String toString() {
		// Joins fields with ';' and readings with '|'; the Dates use Date.toString, and a null
		// array adds nothing, not even a separator.
		StringBuffer tmp = new StringBuffer();
		
		tmp.append(this.barometerVorhanden).append(";");
		tmp.append(this.measurementNumber).append(";");
		tmp.append(this.taktOn).append(";");
		tmp.append(this.nextMessTime).append(";");
		tmp.append(this.startTime).append(";");
		
		if (this.preassures != null) {
			for (int i = 0; i < this.preassures.length; i++) {
				tmp.append(this.preassures[i]).append("|");
			}
			tmp.append(";");
		}
		
		if (tempratures != null) {
			for (int i = 0; i < this.tempratures.length; i++) {
				tmp.append(this.tempratures[i]).append("|");
			}
			tmp.append(";");
		}
		
		return(tmp.toString());
	}
	
	
	
}
