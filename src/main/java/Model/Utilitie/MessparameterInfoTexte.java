/*
 * Six parameter texts, five labelled zkm and one ekm, that travel as a fixed 180-character block
 * of six 30-character fields. The String constructor cuts an incoming block into the six fields
 * and trims each one. getDataArrayForSending lays them back out as 180 space-padded bytes, and
 * toString joins them with semicolons. Each field starts as an empty string, and the setters
 * replace single fields in between.
 */
package Model.Utilitie;

/**
 * Description of MessparameterInfoTexte.
 */
public class MessparameterInfoTexte {
	private String zkmParameterTextOne;
	private String zkmParameterTextTwo;
	private String zkmParameterTextTree;
	private String zkmParameterTextFour;
	/**
	 * Initialised here, unlike the other five, which the constructors set; either way every field
	 * starts empty.
	 */
	private String zkmParameterTextFife = "";
	private String ekmParameterTextOne;
	
	public MessparameterInfoTexte(){
		zkmParameterTextFour = "";
		zkmParameterTextTree = "";
		zkmParameterTextTwo = "";
		zkmParameterTextOne = "";
		ekmParameterTextOne = "";
	}
	
	public MessparameterInfoTexte(String parsingString){
		zkmParameterTextFour = "";
		zkmParameterTextTree = "";
		zkmParameterTextTwo = "";
		zkmParameterTextOne = "";
		ekmParameterTextOne = "";
		// The fields are reset first, so a block too short to parse still leaves six empty
		// strings.
		parseParameterTextStirng(parsingString);
		
	}
	private void parseParameterTextStirng(String s){
		// Needs at least 180 characters; shorter input changes nothing, and characters after the
		// first 180 are ignored. Each 30-character slice is taken from the front and then cut off,
		// so the fields are read in order: zkm one to five, then ekm.
		if(s.length() > 179){
			zkmParameterTextOne = s.substring(0, 30);
			zkmParameterTextOne = zkmParameterTextOne.trim();
			s = s.substring(30, s.length());
			
			zkmParameterTextTwo = s.substring(0, 30);
			zkmParameterTextTwo = zkmParameterTextTwo.trim();
			s = s.substring(30, s.length());
			
			zkmParameterTextTree = s.substring(0, 30);
			zkmParameterTextTree = zkmParameterTextTree.trim();
			s = s.substring(30, s.length());
			
			zkmParameterTextFour = s.substring(0, 30);
			zkmParameterTextFour = zkmParameterTextFour.trim();
			s = s.substring(30, s.length());
			
			zkmParameterTextFife = s.substring(0, 30);
			zkmParameterTextFife = zkmParameterTextFife.trim();
			s = s.substring(30, s.length());
			
			ekmParameterTextOne = s.substring(0, 30);
			ekmParameterTextOne = ekmParameterTextOne.trim();
		}
	}
	
	/**
	 * @param zkmParameterTextOne the zkmParameterTextOne to set
	 */
	public void setZkmParameterTextOne(String zkmParameterTextOne) {
		// Setters accept any text. getDataArrayForSending and toString call methods on every
		// field, so no field may be null when they run, and text longer than 30 characters is cut
		// when sent.
		this.zkmParameterTextOne = zkmParameterTextOne;
	}

	/**
	 * @param zkmParameterTextTwo the zkmParameterTextTwo to set
	 */
	public void setZkmParameterTextTwo(String zkmParameterTextTwo) {
		this.zkmParameterTextTwo = zkmParameterTextTwo;
	}

	/**
	 * @param zkmParameterTextTree the zkmParameterTextTree to set
	 */
	public void setZkmParameterTextTree(String zkmParameterTextTree) {
		this.zkmParameterTextTree = zkmParameterTextTree;
	}

	/**
	 * @param zkmParameterTextFour the zkmParameterTextFour to set
	 */
	public void setZkmParameterTextFour(String zkmParameterTextFour) {
		this.zkmParameterTextFour = zkmParameterTextFour;
	}

	/**
	 * @param zkmParameterTextfife the zkmParameterTextfife to set
	 */
	public void setZkmParameterTextFife(String zkmParameterTextfife) {
		this.zkmParameterTextFife = zkmParameterTextfife;
	}

	/**
	 * @param ekmParameterTextOne the ekmParameterTextOne to set
	 */
	public void setEkmParameterTextOne(String ekmParameterTextOne) {
		this.ekmParameterTextOne = ekmParameterTextOne;
	}

	/**
	 * @return the zkmParameterTextOne
	 */
	public String getZkmParameterTextOne() {
		return zkmParameterTextOne;
	}

	/**
	 * @return the zkmParameterTextTwo
	 */
	public String getZkmParameterTextTwo() {
		return zkmParameterTextTwo;
	}

	/**
	 * @return the zkmParameterTextTree
	 */
	public String getZkmParameterTextTree() {
		return zkmParameterTextTree;
	}

	/**
	 * @return the zkmParameterTextFour
	 */
	public String getZkmParameterTextFour() {
		return zkmParameterTextFour;
	}

	/**
	 * @return the zkmParameterTextFife
	 */
	public String getZkmParameterTextFife() {
		return zkmParameterTextFife;
	}

	/**
	 * @return the ekmParameterTextOne
	 */
	public String getEkmParameterTextOne() {
		return ekmParameterTextOne;
	}
	
	public byte[] getDataArrayForSending(){
		// Field k fills bytes 30*k to 30*k+29. Each character keeps its low 8 bits; longer text is
		// cut and shorter text is padded with spaces, so "ABC" gives 'A', 'B', 'C' and 27 spaces.
		// The layout matches what the String constructor parses.
		byte[] result = new byte[180];
		for(int i=0; i<30; i++){
			if(i < zkmParameterTextOne.length()){
				result[i] = (byte)zkmParameterTextOne.charAt(i);
			}else{
				result[i] = 0x20;
			}
		}
		for(int i=0; i<30; i++){
			if(i < zkmParameterTextTwo.length()){
				result[ 30 + i] = (byte)zkmParameterTextTwo.charAt(i);
			}else{
				result[ 30 + i] = 0x20;
			}
		}
		for(int i=0; i<30; i++){
			if(i < zkmParameterTextTree.length()){
				result[ 60 + i] = (byte)zkmParameterTextTree.charAt(i);
			}else{
				result[ 60 + i] = 0x20;
			}
		}
		for(int i=0; i<30; i++){
			if(i < zkmParameterTextFour.length()){
				result[ 90 + i] = (byte)zkmParameterTextFour.charAt(i);
			}else{
				result[ 90 + i] = 0x20;
			}
		}
		for(int i=0; i<30; i++){
			if(i < zkmParameterTextFife.length()){
				result[ 120 + i] = (byte)zkmParameterTextFife.charAt(i);
			}else{
				result[ 120 + i] = 0x20;
			}
		}
		for(int i=0; i<30; i++){
			if(i < ekmParameterTextOne.length()){
				result[ 150 + i] = (byte)ekmParameterTextOne.charAt(i);
			}else{
				result[ 150 + i] = 0x20;
			}
		}
		return result;
	}
	
	public String toString(){
		// Each field is trimmed and followed by a semicolon, so six empty fields give ";;;;;;".
		StringBuffer tmp = new StringBuffer();
		tmp.append(zkmParameterTextOne.trim()).append(";");
		tmp.append(zkmParameterTextTwo.trim()).append(";");
		tmp.append(zkmParameterTextTree.trim()).append(";");
		tmp.append(zkmParameterTextFour.trim()).append(";");
		tmp.append(zkmParameterTextFife.trim()).append(";");
		tmp.append(ekmParameterTextOne.trim()).append(";");
		return tmp.toString();
	}

} // end of MessparameterInfoTexte
