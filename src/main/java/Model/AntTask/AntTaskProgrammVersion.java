/*
 * Ant task that prints the fixed program version and stores it in the build project's property
 * proVersion when executed; getProperty returns the same constant.
 */
package Model.AntTask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class AntTaskProgrammVersion extends Task {

	private static final String actVersion = "2.0.4.47";
	
	public void setProperty(String property) {
		// setzt nix
	}
	
	public String getProperty() {
		return actVersion;
	}
	
	public void execute() throws BuildException {
		System.out.println("Programmversion: " + AntTaskProgrammVersion.actVersion);
		getProject().setProperty("proVersion", AntTaskProgrammVersion.actVersion);
	}
}
