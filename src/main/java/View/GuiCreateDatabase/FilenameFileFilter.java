/*
 * File chooser filter that keeps every directory visible so the user can navigate, and shows only
 * files whose name equals the given name, ignoring case; with a null name no file is shown.
 */
package View.GuiCreateDatabase;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FilenameFileFilter extends FileFilter {

	private String fileName;
	private String discription;
	
	public FilenameFileFilter(String fileName, String description){
		this.fileName=fileName;
		this.discription=description;
	}
	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File f) {
		if(f.isDirectory()){
			return true;
		}
		if(fileName!=null){
			if(fileName.equalsIgnoreCase(f.getName())){
				return true;
			}else
				return false;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription() {
		if(discription!=null)
			return discription;
		// Without a description the chooser shows the literal text "null".
		return "null";
	}

}
