package Model.com.GSM;

/**Diese Klasse beschreibt den Reset-Quelle, der letzten RESET.
 * 
 */
public class GsmResetSource {

	/**
	 * Bit 4 of a source byte; see parseResetSourceInfo for the other bits.
	 */
	public static final String ERROR_JTAG				  = "JTAG - SOURCE";
	public static final String ERROR_WATCHDOG			  = "WATCHDOG - SOURCE";
	public static final String ERROR_BROWN_OUT 		  = "BROWN-OUT - SOURCE";
	public static final String ERROR_EXTERNAL_RESET 	  = "EXTERNAL-RESET - SOURCE";	
	public static final String ERROR_POWER_ON 			  = "POWER-ON - SOURCE";		
	
	/**
	 * 0 with resetSources null until a long enough string is parsed.
	 */
	private int lastResetSource = 0;
	private String[] resetSources = null;
	
	/** Konstruktor, mit dem man eine Instanz dieser Klasse erhält.
	 */
	public GsmResetSource(){}
	
	/**
	 * Konstruktor, der den übergebenen String an paresInfoString weitergibt.
	 * 
	 * @param parsingString
	 */
	public GsmResetSource(String parsingString) {
		paresInfoString(parsingString);
	}

	/**
	 * Returnt die letzte Resetquelle(welche, die programmable werden kann), 
	 * die der Drulo als Reseteinstellung hatte.
	 * 
	 * @return int
	 */
	public int getLastResetSource() {
		return lastResetSource;
	}

	/**
	 * Returned die gespeicherte den Resetquellen. Die Reset-source Liste enthält mehr entries
	 * als die letzte Resetquelle umfasst.
	 * 
	 * 
	 * @return resetSource
	 */
	public String[] getResetSources() {
		return resetSources;
	}


	
	
	/**
	 * Parst den übergebenen String infoString, um mehre ResetQuellen
	 * extrahieren. Der String infoString muss folgenden Inhalt haben und 
	 * in der Reihenfolge sein:
	 * <ol>
	 * <ol type=\"I\">
	 * <li> Erstes Byte  --> Anzahl der ResetQuellen. 
	 * <li> Folge-Bytes  --> Resetquellen  
	 * </ol>
	 * 
	 * @param infoString
	 */
	private void paresInfoString(String infoString){
		// Requires at least 16 characters even when the count is small. Shorter input leaves the
		// count 0 and the list null. A null string throws NullPointerException.
		if (infoString.equals("") || infoString.length() <= 15) {
			return;
		} else {
			this.lastResetSource = (int)infoString.charAt(0);
			// A char is never negative, so in practice only counts above 15 are forced to 1. A
			// count of 0 is kept and yields fifteen null entries.
			if(this.lastResetSource<0 || this.lastResetSource>15){
				this.lastResetSource=1;
			}
			// Always 15 slots. Entries past the count stay null, and toString prints them as
			// "null".
			this.resetSources = new String[15];
			// Reads characters 1..count. With count at most 15 and length at least 16, this stays
			// in range.
			for(int i=1; i<this.lastResetSource + 1; i++){
				this.resetSources[i-1] = parseResetSourceInfo((int)infoString.charAt(i));
			}
		}
	}
	
	/**
	 * Parsen der Information der Resetquelle. Die Quelle besteht aus mehr Information, 
	 * die parallel wirken könnten; jedes gesetzte Bit steht für eine Quelle.
	 * @return String
	 */
	private String parseResetSourceInfo(int sourceInfo){
		// Several bits may be set at once. If bit 0 is clear, the text starts with " / ": 0x06
		// gives " / EXTERNAL-RESET - SOURCE / BROWN-OUT - SOURCE". Bits above 4 are ignored, and 0
		// gives "".
		String sources = "";
		
		if(isBitSet(sourceInfo, 0)){
			sources = ERROR_POWER_ON;
		}
		if(isBitSet(sourceInfo, 1)){
			sources = sources + " / " + ERROR_EXTERNAL_RESET;
		}
		if(isBitSet(sourceInfo, 2)){
			sources = sources + " / " + ERROR_BROWN_OUT;	
		}
		if(isBitSet(sourceInfo, 3)){
			sources = sources + " / " + ERROR_WATCHDOG;	
		}
		if(isBitSet(sourceInfo, 4)){
			sources = sources + " / " + ERROR_JTAG;	
		}
		
		return sources;
	}
	
	/**
	 * Prüft, ob das Bit bit in number gesetzt ist.
	 * 
	 * @param number
	 * @param bit
	 * @return boolean 
	 */
	public boolean isBitSet(int number, int bit){
		// The "> 0" test works for bits 0..30. Bit 31 would give a negative AND result and report
		// false.
		return ((number & (1 << bit)) > 0) ? true : false;
	}
	
	/**
	 * Alle Resetquellen dieser Klasse als String.
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer(20);
		buf.append("###################\n");
		
		// A positive count implies the list was created by parsing. A parsed count of 0 prints the
		// empty text even though the list exists.
		if (this.lastResetSource > 0) {
			for (int i = 0; i < this.resetSources.length; i++) {
				buf.append("Reset source ").append(i+1).append(": ").append(resetSources[i]);
				buf.append("\n");
			}
		} else {
			buf.append("Reset sources are empty");
		}
		
		return buf.toString();
	}
}
