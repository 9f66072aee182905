/*
 * Decodes a short barometer reading from a five-char string in the constructor: a presence flag,
 * one pressure value and one temperature value, which the getters then expose.
 */
package Model.Utilitie;

public class BarometerShorValue {
	
	private float luftdruck = -1;
	private float temperatur = -1;
	private boolean barometerVorhanden = false;
	
	
	public BarometerShorValue() {
		
	}
	
	public BarometerShorValue(String parsingString) {
		this.parseString(parsingString);
	}
	
	private void parseString(String s) {
		// Needs at least five chars, and values are read only when char 0 equals 1; otherwise both
		// stay -1 and isValid reports false.
		if (s.length() > 4) {
			if (s.charAt(0) == 1) {
				this.barometerVorhanden = true;
				float tmp = (s.charAt(1) << 8) + (s.charAt(2) & 0xff);
				this.luftdruck = tmp/10;
				// The temperature pair is cast to short so it can be negative (0xFF and 0x38 give
				// -20.0), while the pressure pair stays unsigned.
				tmp = (short) ((s.charAt(3) << 8) + (s.charAt(4) & 0xff));
				this.temperatur = tmp/10;
			} else {
				this.barometerVorhanden = false;
			}
		}
	}
	
	public boolean isValid() {
		boolean invalid = true;
		if (this.luftdruck == -1 && this.temperatur == -1 && !this.barometerVorhanden) {
			invalid = false;
		}
		return(invalid);
	}
	
	public float getLuftdruck() {
		return luftdruck;
	}
	
	public float getTemperatur() {
		return temperatur;
	}
	
	public boolean isBarometerVorhanden() {
		return barometerVorhanden;
	}
	
	@Override
	public String toString() {
		StringBuffer tmp = new StringBuffer();
		tmp.append(this.luftdruck).append(";");
		tmp.append(this.temperatur).append(";");
		tmp.append(this.barometerVorhanden).append(";");
		return(tmp.toString());
	}
	
	
	
	
}
