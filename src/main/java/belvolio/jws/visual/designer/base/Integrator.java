/*
 * Declares the services the designer needs from the environment hosting it. These cover project
 * metadata and paths, source and jar bookkeeping, help, the status bar and build messages, the
 * applet size, toolbar actions, palette backup, view switching, enabling the GUI builder, shutdown
 * and busy state. The interface holds no state and sets no call order.
 */
package belvolio.jws.visual.designer.base;

import java.awt.Dimension;
import java.util.Hashtable;

public interface Integrator {
  public String getProjectName();
  public String getRuntimePath();
  public String getProjectDirectory();
  public String getProjectCodebase();
  public String getProjectType();
  public void addProjectSourceFile( String filename );
  public void removeProjectSourceFile( String filename );
  public String getProjectGUIFile();
  public String getProjectMainClass();
  public String getProjectMainPackage();
  public String getConfigDirWithSeparator();

  public void showHelp(String helpID);

  public void updatePathInfo(Hashtable cPathInfo);  
  public void updateJarInfo(Hashtable safe);
  //returns classes and the jars to which they become dirty
  public Hashtable getDirtyClassJarList();
  //updates the dirty class list
  public void updateDirtyClassJarList();
  public void updateProjectJar(String jarName);
  //jar name and classes
  public Hashtable getProjectClassJarInfo();
  
  public void setStatusBar(String message);
  public String getStatusBar();
  public void buildMessage(String s);
  public void setAppletSize(Dimension newsize);

  /**
   * The action is picked by a plain int index, so the numbering has to be agreed between caller
   * and implementer outside this interface.
   */
  public void enableAction(int ProjectToolBar_actionIndex,
                           boolean boolvalue);

  public void backupPalette();
  public void resetPalette();

  public boolean hasCustomPalette();

  public void toggleView();

  public void enableGUIBuilder();
  public void disableGUIBuilder();

  public void doShutdown();

  public void setBusy();
  public void setNotBusy();

}
