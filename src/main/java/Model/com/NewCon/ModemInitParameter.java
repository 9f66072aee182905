/*
 * Loads the GSM modem start-up settings from the ProgramProperties singleton once, when the object
 * is constructed: eight init strings and one boolean flag. Each init string is trimmed when its
 * key is present and falls back to "AT" when it is absent. The flag is true only when its property
 * equals "1". After construction the values are plain mutable fields: the setters overwrite them
 * directly, and nothing reads the properties again.
 */
package Model.com.NewCon;

import Model.Properties.ProgramProperties;

public class ModemInitParameter {
	private String initText1;
	private String initText2;
	private String initText3;
	private String initText4;
	private String initText5;
	private String initText6;
	private String initText7;
	private String initText8;
	private boolean callZeroBefore;
    
	public ModemInitParameter() {
		gsmModemItitLoad();
	}
    
	private void gsmModemItitLoad(){
		// The flag compares the stored object with equals("1"), so only the String "1" sets it to
		// true. Any other value, such as "true", " 1" or an Integer 1, leaves it false, exactly as
		// a missing key does.
		if(ProgramProperties.getInstance().containsKey("GsmModemInitZeroCall")){
    		if(ProgramProperties.getInstance().get("GsmModemInitZeroCall").equals("1")){
    			this.callZeroBefore = true;
    		}else{
    			this.callZeroBefore = false;
    		}
    	}else{
    		this.callZeroBefore = false;
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText1")){
    		// The cast assumes the property holds a String, and a value of another type would
    		// throw ClassCastException. trim strips surrounding whitespace, so "  AT&F  " is
    		// stored as "AT&F".
    		String tmp = ((String)ProgramProperties.getInstance().get("GsmModemInitText1"));
    		this.initText1 = tmp.trim();
    	}else{
    		// All eight keys share this same default, so a configuration with none of them yields
    		// eight identical "AT" entries.
    		this.initText1 = "AT";
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText2")){
    		String tmp = ((String)ProgramProperties.getInstance().get("GsmModemInitText2"));
    		this.initText2 = tmp.trim();
    	}else{
    		this.initText2 = "AT";
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText3")){
    		String tmp = ((String)ProgramProperties.getInstance().get("GsmModemInitText3"));
    		this.initText3 = tmp.trim();
    	}else{
    		this.initText3 = "AT";
    	}
				
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText4")){
    		String tmp = ((String)ProgramProperties.getInstance().get("GsmModemInitText4"));
    		this.initText4 = tmp.trim();
    	}else{
    		this.initText4 = "AT";
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText5")){
    		String tmp =( (String)ProgramProperties.getInstance().get("GsmModemInitText5"));
    		this.initText5 = tmp.trim();
    	}else{
    		this.initText5 = "AT";
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText6")){
    		String tmp =( (String)ProgramProperties.getInstance().get("GsmModemInitText6"));
    		this.initText6 = tmp.trim();
    	}else{
    		this.initText6 = "AT";
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText7")){
    		String tmp = ((String)ProgramProperties.getInstance().get("GsmModemInitText7"));
    		this.initText7 = tmp.trim();
    	}else{
    		this.initText7 = "AT";
    	}
		
		if(ProgramProperties.getInstance().containsKey("GsmModemInitText8")){
    		String tmp = ((String)ProgramProperties.getInstance().get("GsmModemInitText8"));
    		this.initText8 = tmp.trim();
    	}else{
    		this.initText8 = "AT";
    	} 
	}
	
	/**
	 * The setters skip both the trimming and the "AT" default, so padded or null strings pass
	 * unchanged to the getters.
	 */
	public void setInitText1(String initText1) {
		this.initText1 = initText1;
	}

	public void setInitText2(String initText2) {
		this.initText2 = initText2;
	}

	public void setInitText3(String initText3) {
		this.initText3 = initText3;
	}

	public void setInitText4(String initText4) {
		this.initText4 = initText4;
	}

	public void setInitText5(String initText5) {
		this.initText5 = initText5;
	}

	public void setInitText6(String initText6) {
		this.initText6 = initText6;
	}

	public void setInitText7(String initText7) {
		this.initText7 = initText7;
	}

	public void setInitText8(String initText8) {
		this.initText8 = initText8;
	}

	public void setCallZeroBefore(boolean callZeroBefore) {
		this.callZeroBefore = callZeroBefore;
	}

	public String getInitText1() {
		return initText1;
	}

	public String getInitText2() {
		return initText2;
	}

	public String getInitText3() {
		return initText3;
	}

	public String getInitText4() {
		return initText4;
	}

	public String getInitText5() {
		return initText5;
	}

	public String getInitText6() {
		return initText6;
	}

	public String getInitText7() {
		return initText7;
	}

	public String getInitText8() {
		return initText8;
	}

	public boolean isCallZeroBefore() {
		return callZeroBefore;
	}
	
	
	
}
