/*
 * Holds a database user name and password that start as empty strings and can be set through a
 * constructor or setters, all visible only within the package and subclasses. Two accounts are
 * equal when both the user name and the password strings are equal.
 */
package View.GuiCreateDatabase;

/**
 * Store Informationen über Benutzer
 */
public class UserAccount {

	private String databaseUser="";
	private String databaseUserPassword="";
	
	protected UserAccount(){
		
	}
	/**
	 * erzeugte ein Objekte dieser Klasse. Usereigenschaften
	 * @param databaseUser Datenbankbenutzer
	 * @param databaseUserPassword dazugehöriges Passwort
	 */
	protected UserAccount(String databaseUser, String databaseUserPassword){
		this.databaseUser=databaseUser;
		this.databaseUserPassword=databaseUserPassword;
	}
	protected void setDatabaseUser(String databaseUser){
		this.databaseUser=databaseUser;
	}
	protected void setDatabaseUserPassword(String databaseUserPassword){
		this.databaseUserPassword=databaseUserPassword;
	}
	protected String getDatabaseUser(){
		return databaseUser;
	}
	protected String getDatabaseUserPassword(){
		return databaseUserPassword;
	}
	public boolean equals(Object obj){
		if(this==obj)
			return true;
		if(!(obj instanceof UserAccount))
			return false;
		UserAccount user=(UserAccount)obj;
		
		// equals is called on this object's strings, so they must not be null; a null string in
		// the other account simply compares as unequal.
		if(!databaseUser.equals(user.databaseUser))
			return false;
		if(!databaseUserPassword.equals(user.databaseUserPassword))
			return false;
		return true;
	}
}
