/*
 * Builds a panel whose tree lists the manifest main attributes of JAR files, grouped under one
 * node per parent folder name. jbInit creates the tree with a fixed root, then getJarInfos
 * collects JARs from the class path. When the class path has fewer than two entries, it scans the
 * working directory recursively instead. addJarNodeToTree opens each JAR, turns every main
 * attribute into a "key: value" leaf, and files it under a CategoryTreeNode. It uses treeNodes to
 * reuse a folder node that is already present.
 */
package View.Utillitis;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class JarManifestReader extends JPanel implements ActionListener {
  
  private JTree tree;
  /**
   * Mirrors the category children of the root, so an existing folder node can be found through
   * equals(), which compares folder names.
   */
  private Vector<CategoryTreeNode> treeNodes;
  
  private JButton btClose;
  
  /**
   * Stays null with the first two constructors; the close button then does nothing.
   */
  private JDialog owner;
  
  public JarManifestReader() {
    super();
    try {
      jbInit();
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode", ex);
    }
  }
  
  public JarManifestReader(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode", ex);
    }
  }
  
  public JarManifestReader(JDialog owner) {
    this.owner = owner;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode", ex);
    }
  }
  
  public JarManifestReader(boolean isDoubleBuffered, JDialog owner) {
    super(isDoubleBuffered);
    this.owner = owner;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ProgramProperties.getInstance().loggException("JarManifestReader JarManifestReader Methode", ex);
    }
  }
  
  private void jbInit() throws Exception {
    treeNodes = new Vector<>();
    
    setLayout(new BorderLayout());
    
    tree = new JTree(new DefaultMutableTreeNode("Bibliotheken"));
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setRootVisible(true);
    tree.setShowsRootHandles(true);
    
    JScrollPane treeView = new JScrollPane(tree);
    JPanel buttonPan = new JPanel(new FlowLayout(FlowLayout.CENTER));
    
    String tmp = LocationTransform.getInstance().getLangValue("PrintPreviewDialogCloseButton", "Schließen");
    btClose = new JButton(tmp);
    btClose.addActionListener(this);
    
    buttonPan.add(btClose);
    
    add(treeView, BorderLayout.CENTER);
    add(buttonPan, BorderLayout.SOUTH);
    
    // The tree is filled before expandRow, so the root's category children appear expanded.
    getJarInfos();
    
    tree.expandRow(0);
  }
  
  /**
   * Methode zum Auslesen der einzelnen für die jeweiligen JAR's vorhandenen Informationen
   **/
  private void getJarInfos() {
    String classDir = System.getProperty("java.class.path");
    if (classDir != null) {
      // Entries are split on ";" only. Only entries that exist as plain files are opened as JARs;
      // directories are skipped.
      StringTokenizer tok = new StringTokenizer(classDir, ";");
      
      // Counted before the loop, since countTokens reports only tokens not yet consumed.
      int tokenCount = tok.countTokens();
      
      while (tok.hasMoreTokens()) {
        String path = tok.nextToken();
        // Each entry has its own try, so one unreadable file is logged and the rest still load.
        try {
          File file = new File(path);
          if (file.exists() && file.isFile()) {
            addJarNodeToTree(file);
          }
        }
        catch (Exception e) {
          ProgramProperties.getInstance().loggException("getJarInfos getJarInfos Methode", e);
        }
      }
      
      // With fewer than two entries, for example just the application JAR, the nodes added so far
      // are discarded. Both the tree and treeNodes are then rebuilt from every JAR below user.dir.
      if (tokenCount < 2) {
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
        rootNode.removeAllChildren();
        treeNodes.clear();
        
        String workDir = System.getProperty("user.dir");
        if (workDir != null) {
          Vector<File> jarFiles = getFileList(workDir);
          
          if (!jarFiles.isEmpty()) {
            for (int i = 0; i < jarFiles.size(); i++) {
              try {
                File tmp = jarFiles.get(i);
                addJarNodeToTree(tmp);
              }
              catch (Exception e) {
                ProgramProperties.getInstance().loggException("getJarInfos getJarInfos Methode", e);
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Methode zum Auslesen der einzelnen für die jeweiligen JAR's vorhandenen Informationen und als Knoten hinzufügen
   * 
   * @param file
   *          Jar Datei
   * @throws Exception
   **/
  private void addJarNodeToTree(File file) throws Exception {
    if (file != null) {
      JarFile jarfile = new JarFile(file);
      
      // JARs without a manifest add nothing to the tree.
      if (jarfile != null && jarfile.getManifest() != null) {
        Manifest manifest = jarfile.getManifest();

        Attributes map = manifest.getMainAttributes();
        Iterator<Object> iter = map.keySet().iterator();
        JarInfo jarInfo = new JarInfo(file);
        
        while (iter.hasNext()) {
          Object object = iter.next();
          String key = object.toString();
          // Each attribute becomes a line such as "Manifest-Version: 1.0" in the JarInfo.
          String value = map.get(object).toString();
          jarInfo.add(key + ": " + value);
        }

        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // Only the parent folder's name is used, so JARs in two different folders with the same
        // name, such as two "lib" folders, merge into one node.
        CategoryTreeNode tempNode = new CategoryTreeNode(file.getParentFile().getName());
        
        // A fresh node that equals a stored one by name is dropped in favour of the stored node,
        // so one node collects all JARs of that folder.
        if (!treeNodes.contains(tempNode)) {
          treeNodes.add(tempNode);
          rootNode.add(tempNode);
        }
        else {
          int index = treeNodes.indexOf(tempNode);
          tempNode = treeNodes.get(index);
        }
        DefaultMutableTreeNode chiledNode = new DefaultMutableTreeNode(jarInfo);
        
        Enumeration<String> elements = jarInfo.getInfo().elements();
        while (elements.hasMoreElements()) {
          chiledNode.add(new DefaultMutableTreeNode(elements.nextElement()));
        }
        
        // Going through CategoryTreeNode.add raises its element count, so a folder holding three
        // JARs reads "lib / 3".
        tempNode.add(chiledNode);
      }
    }

  }
  
  /**
   * Methode zum Auslesen der einzelnen für die jeweiligen JAR's vorhandenen Informationen innerhalb eines Ordners
   * 
   * @param path
   *          Datei
   * @return alle JAR-Dateien im Ordner und seinen Unterordnern
   **/
  private Vector<File> getFileList(String path) {
    Vector<File> jarFiles = new Vector<>();

    File f = new File(path);
    
    // The filter keeps directories, so they can be descended into, and files whose name ends in
    // ".jar" in any letter case.
    File[] fileArray = f.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        if (pathname.isDirectory()) {
          return true;
        }
        if (pathname.getName() != null && pathname.getName().toLowerCase().endsWith(".jar")) {
          return true;
        }
        return false;
      }
    });

    // listFiles gives null when the path is not a readable directory, which yields an empty
    // result.
    if (fileArray != null) {
      for (int i = 0; i < fileArray.length; i++) {
        File subfile = fileArray[i];

        if (subfile.isDirectory()) {
          // Failures inside a subdirectory are ignored, and whatever the other folders return is
          // kept.
          try {
            Vector<File> subJarFiles = getFileList(subfile.getPath());
            jarFiles.addAll(subJarFiles);
          }
          catch (Exception e) {
          }
        }
        else if (subfile.isFile()) {
          jarFiles.add(subfile);
        }
      }
    }
    return jarFiles;
  }
  
  /**
   * Holds one JAR file and its attribute lines; toString gives the bare file name, which the tree
   * shows as the JAR node's label.
   */
  public class JarInfo {
    private File jarName;
    private Vector<String> info;
    
    public JarInfo(File jarName) {
      this.jarName = jarName;
      info = new Vector<>();
    }
    
    public File getJarName() {
      return jarName;
    }
    
    public Vector<String> getInfo() {
      return info;
    }
    
    public boolean add(String e) {
      return info.add(e);
    }
    
    @Override
    public String toString() {
      return jarName.getName();
    }
  }
  
  /**
   * Folder node whose label shows the folder name and how many children were added through add().
   */
  public class CategoryTreeNode extends DefaultMutableTreeNode {
    private String folderName;
    private int elementsCount;
    
    public CategoryTreeNode(Object userObject) {
      super(userObject);
      this.folderName = userObject.toString();
    }
    
    @Override
    public void add(MutableTreeNode newChild) {
      super.add(newChild);
      elementsCount++;
    }
    
    @Override
    public String toString() {
      return folderName + " / " + elementsCount;
    }
    
    /**
     * Two nodes are equal when they belong to the same JarManifestReader and carry the same folder
     * name; the child count plays no part.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      if (getClass() != obj.getClass()) return false;
      CategoryTreeNode other = (CategoryTreeNode) obj;
      if (!getOuterType().equals(other.getOuterType())) return false;
      if (folderName == null) {
        if (other.folderName != null) return false;
      }
      else if (!folderName.equals(other.folderName)) return false;
      return true;
    }
    
    private JarManifestReader getOuterType() {
      return JarManifestReader.this;
    }
  }

  /**
   * The close button only acts when an owner dialog was passed to the constructor.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == btClose && owner != null) {
      owner.dispose();
    }
  }
  
}
