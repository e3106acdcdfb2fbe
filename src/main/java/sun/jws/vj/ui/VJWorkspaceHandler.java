/*
 * Runs the open, save and deploy steps for workspace design files. File dialogs pick the path, the
 * workspace manager loads or saves the project, and the controller receives the project, the busy
 * state and the modified flag. Opening goes openDesign() to openDesignAt, then openDesign(File),
 * which checks the file, then openDesign(File, boolean), which loads it. Saving goes saveDesignAs,
 * through checkDir and checkFile, to saveDesign, which wraps the save in the controller's
 * saveProlog and saveEpilog. The last directory chosen in the open dialog is kept between calls.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.vj.deploy.VJDeployMgr;
import sun.jws.vj.ui.util.VJProgressDialog;
import sun.jws.vj.workspace.VJProject;
import sun.jws.vj.workspace.VJWorkspaceCompInfo;
import sun.jws.vj.workspace.VJWorkspaceException;
import sun.jws.vj.workspace.VJWorkspaceMgr;

public class VJWorkspaceHandler
{
    private VJWorkspaceMgr workspaceMgr;
    private VJController controller;
    private Frame parent;
    private FileDialog fileDialog;
    /**
     * Start directory for the open dialog: the user's home at first, then the directory of the
     * last file accepted there.
     */
    private String lastVisitedDir;

    VJWorkspaceHandler(Frame parent, VJController controller)
    {
	lastVisitedDir = Globals.getUserHomeWithSeparator();
	workspaceMgr = new VJWorkspaceMgr(controller);
	this.parent = parent;
	this.controller = controller;
    }

    boolean openDesign()
    {
	return openDesignAt(lastVisitedDir);
    }

    boolean openDesignAt(String dir)
    {
	fileDialog = new FileDialog(parent, 
			    I18N.getMsg("sun.jws.vj.ui.OpenVJDesign"), 
			    FileDialog.LOAD);
	fileDialog.setDirectory(dir);
	fileDialog.show();
	controller.setBusy(true);
	// A null name means the dialog was cancelled, so nothing is loaded and false is returned.
	String fileName = fileDialog.getFile();
	boolean retVal = false;
	if (fileName != null)
	{
	    // A name typed without the workspace suffix gets it appended, so "demo" is looked up as
	    // "demo" plus the suffix.
	    if (!fileName.endsWith(VJProject.WSFILE_SUFFIX))
	    {
		fileName += VJProject.WSFILE_SUFFIX;
	    }
	    lastVisitedDir = fileDialog.getDirectory();
	    File file = new File(lastVisitedDir, fileName);
	    retVal = openDesign(file);

	    fileDialog.dispose();
	    fileDialog = null;
	    // The modified flag is cleared after any selected file, whether or not the load succeeded.
	    controller.setModified(false);
	}
	controller.setBusy(false);
	return retVal;
    }

    boolean openDesign(File file)
    {
	// A missing file reports an error and returns false; an existing read-only file needs
	// confirmation first.
	if (!file.exists())
	{
	    controller.getErrorDialog().showError
		(I18N.getMsg("sun.jws.vj.ui.DesignFileNotExistErr") + file);
	}
	else
	{
	    boolean openFile = true;
	    if (!file.canWrite())
	    {
		VJYesNoDialog d = 
		    new VJYesNoDialog(controller.getMainWindow(), 
			I18N.fmtMsg("sun.jws.vj.ui.OpenReadOnlyQ", file.getName()),
			I18N.getMsg("sun.jws.vj.ui.JavaStudioMessage"),
			I18N.getMsg("sun.jws.vj.ui.Open"),
			null,
			I18N.getMsg("sun.jws.vj.ui.Cancel"));
		// The dialog was built with a Cancel label, so its default reply is CANCEL; only pressing
		// Open gives YES.
		openFile = (d.reply() == d.YES);
	    }
	    if (openFile)
	    {
		return openDesign(file, true);
	    }
	}
	return false;
    }

    boolean openDesign(File file, boolean showLoadProgress)
    {
	controller.setBusy(true);
	VJProject loadedProj;
	boolean retVal = false;
	try
	{
	    // Returns true only if load, renaming and directory reset all finish and the controller
	    // takes the project. The project is named after the file and its directories are based on
	    // the file's parent.
	    loadedProj = workspaceMgr.load(file);
	    loadedProj.setProjectName(file.getName());
	    loadedProj.resetDirs(file.getParent());
	    controller.setProject(loadedProj);
	    
	    retVal = true;
	}
	catch (VJWorkspaceException ex)
	{
	    ConsoleWarning.print("Load Exception: " + ex);
	    ConsoleWarning.printStackTrace(ex);
	    // The wrapped exception is printed separately because the workspace exception may only
	    // carry it.
	    Exception orig = ex.getOriginalException();
	    if (orig != null)
	    {
		ConsoleWarning.printStackTrace(orig);
	    }
	    // The reason decides how getDetails() is cast: component info for a component that failed
	    // to load, and a Vector of jar or class names for the missing-file cases. Other reasons
	    // are only logged to the console.
	    int reason = ex.getReason();
	    if (reason == VJWorkspaceException.REASON_COMPONENT_NOT_DESERIALIZED) // component failed to load
	    {
		VJWorkspaceCompInfo info = 
		    (VJWorkspaceCompInfo)(ex.getDetails());
		String s = I18N.fmtMsg("sun.jws.vj.ui.CompRestoreErr",
				  info.getCompName(),
				  info.getCompJarFileName());
		controller.getErrorDialog().showError(s); 
	    }
	    else if (reason == VJWorkspaceException.REASON_MISSING_JARFILES) // jar files failed to load
	    {
		Vector jars = (Vector)(ex.getDetails());
		controller.showLoadErrorDialog(jars, true); // jars
	    }
	    else if (reason == VJWorkspaceException.REASON_MISSING_COMP_CLASSES) // classes failed to load
	    {
		Vector classes = (Vector)(ex.getDetails());
		controller.showLoadErrorDialog(classes, false); // classes
	    }
	    else if (reason == VJWorkspaceException.REASON_DESIGNTIME_INFO_FAILED) // design time load error
	    {
		String s = I18N.getMsg("sun.jws.vj.ui.DesignTimeLoadErr");
		controller.getErrorDialog().showError(s); 
	    }
	    else if (reason == VJWorkspaceException.REASON_UNKNOWN) // general design load error
	    {
		String s = I18N.getMsg("sun.jws.vj.ui.DesignLoadErr");
		ConsoleWarning.printStackTrace(ex.getOriginalException());
		controller.getErrorDialog().showError(s); 
	    }
	}
	catch (Exception e)
	{
	    ConsoleWarning.print("Load Exception: " + e);
	    ConsoleWarning.printStackTrace(e);
	    String s = I18N.getMsg("sun.jws.vj.ui.DesignLoadErr");
	    controller.getErrorDialog().showError(s); 
	}

	// Busy and modified are reset whether the load succeeded or failed.
	controller.setBusy(false);
	controller.setModified(false);
	return retVal;
    }

    void saveDesignAs(VJProject project)
    {
	String projectDir = project.getProjectDir();
	// A project with no directory yet starts the save dialog in the user's home.
	if (projectDir == null)
	{
	    projectDir = Globals.getUserHomeWithSeparator();
	}
	fileDialog = new FileDialog(parent, 
				 I18N.getMsg("sun.jws.vj.ui.SaveVJDesignAs"), 
				 FileDialog.SAVE);
	fileDialog.setDirectory(projectDir);
	fileDialog.show();
	controller.setBusy(true);
	try
	{
	    String dirName = fileDialog.getDirectory();
	    String fileName = fileDialog.getFile();
	    fileDialog.dispose();
	    fileDialog = null;

	    // A cancelled or empty selection saves nothing, but busy is still cleared below.
	    if (fileName != null && fileName.length() > 0)
	    {
		// The suffix is stripped so the project name is bare: "x" plus the suffix becomes "x". The
		// file check then adds it back.
		if (fileName.endsWith(VJProject.WSFILE_SUFFIX))
		{
		    fileName = 
		      fileName.substring(0, 
		                         fileName.length() - VJProject.WSFILE_SUFFIX.length());
		}
		// The directory is checked, and possibly created, before the file. If the directory check
		// fails, the file check is skipped.
		if (checkDir(dirName)
	            && checkFile(dirName, fileName + VJProject.WSFILE_SUFFIX)) 
		{
		    project.setProjectName(fileName);
		    project.setProjectDir(dirName);
		    saveDesign(project);
	        }
	    }
	}
	catch (Exception E)
	{
	    ConsoleWarning.printStackTrace(E);
	    controller.getErrorDialog().showError(
	  		           I18N.getMsg("sun.jws.vj.ui.DesignSaveErr")); 
	}
	controller.setBusy(false);
    }

    boolean saveDesign(VJProject project)
    {
	// A null project returns true without doing anything.
	boolean retVal = true;
	if (project != null)
	{
	    controller.setBusy(true);
	    try
	    {
		// saveEpilog runs after a successful save and after a VJWorkspaceException. An exception
		// of any other type skips it and reaches the caller.
		controller.saveProlog();
		workspaceMgr.save(project);
		controller.designSaved();
		controller.setModified(false);
	    }
	    catch (VJWorkspaceException e)
	    {
		ConsoleWarning.printStackTrace(e);
		// Busy is cleared before the error dialog is shown.
		controller.setBusy(false);
		controller.getErrorDialog().showError(
	  		           I18N.getMsg("sun.jws.vj.ui.DesignSaveErr")); 
		retVal = false;
	    }
	    controller.saveEpilog();
	    controller.setBusy(false);
	}
	return retVal;
    }

    /**
     * Returns true when the file is absent or writable. An existing read-only file shows an error
     * and returns false.
     */
    boolean checkFile(String dir, String file)
    {
	File d = new File(dir);
	File f = new File(d, file);
	boolean noProblem = false;
	if (f.exists())
	{
	    if (!f.canWrite())
	    {
		controller.getErrorDialog().showError(
	  	    I18N.getMsg("sun.jws.vj.ui.DesignSaveFileExistsErr")); 
	    }
	    else
	    {
		noProblem = true;
	    }
	}
	else
	{
	    noProblem = true;
	}
	return noProblem;
    }

    boolean checkDir(String dir)
    {
	File f = new File(dir);
	boolean noProblem = false;
	// A missing directory is created only if the user answers Create. A SecurityException from
	// mkdirs reports an error and returns false.
	if (!f.exists())
	{
	    VJYesNoDialog d = 
		new VJYesNoDialog(parent, 
	  	    I18N.fmtMsg("sun.jws.vj.ui.DirNotExistCreateQ", dir),
		    I18N.getMsg("sun.jws.vj.ui.Confirmation"),
		    I18N.getMsg("sun.jws.vj.ui.Create"),
		    null,
		    I18N.getMsg("sun.jws.vj.ui.Cancel"));
	    if (d.reply() == d.YES)
	    {
		try
		{
		    f.mkdirs();	// makes all dirs to the full path
		    noProblem = true;
		}
		catch (SecurityException e)
		{
		    controller.getErrorDialog().showError(
  		        I18N.fmtMsg("sun.jws.vj.ui.CreateDirErr", dir)); 
		}
	    }
	}
	else
	{
	    noProblem = true;
	}
	return noProblem;
    }

    /**
     * Maps codes 1 to 4 to localized type names; any other code gives an empty string.
     */
    String getDeployTypeName(int deployType)
    {
	String name = "";
	switch (deployType)
	{
	case 1:	// applet
	    name = I18N.getMsg("sun.jws.vj.ui.Applet");
	    break;	
	case 2:	// application
	    name = I18N.getMsg("sun.jws.vj.ui.Application");
	    break;	
	case 3: // packaged design
	    name = I18N.getMsg("sun.jws.vj.ui.PackagedDesign");
	    break;	
	case 4: // JavaBean
	    name = I18N.getMsg("sun.jws.vj.ui.JavaBeans");
	    break; 	
	}
	return name;
    }

    void deploy(VJDeployMgr mgr)
    {
	VJProgressDialog progressDialog = null;
	controller.setBusy(true);
	VJProject project = mgr.getProject();
	try
	{
	    int deployType = project.getDeployType();
	    // For applications with an exit menu choice, the controller flag is set for the deploy and
	    // cleared afterwards on both success and failure.
	    if ((deployType == VJProject.VJ_APPLICATION) &&
		(project.getExitMenuChoice() == true))
	    {
		controller.setExitMenuChoice(true);
		// this is for applications only, setExitMenuChoice(true)
		// signifies that the Exit menu selection was made by the user.
	    }

	    String deplName = project.getDeployArchiveName();
	    // Drops the last four characters, so "MyApp.jar" becomes "MyApp". A name shorter than four
	    // characters throws, and the catch below reports it as a generation error.
	    deplName = deplName.substring(0, deplName.length() - 4);//ignore .jar
	    /* adjust depName in case of applications */
	    String dialogTitle = "";
	    if (deployType == VJProject.VJ_APPLET)
	    {
		dialogTitle = I18N.getMsg("sun.jws.vj.ui.GeneratingApplet");
	    }
	    else if (deployType == VJProject.VJ_APPLICATION)
	    {
		dialogTitle = I18N.getMsg("sun.jws.vj.ui.GeneratingApplication");
		// Applications show the launch script name in the progress dialog instead of the archive
		// name.
		deplName = project.getDeployApplicationScriptName();
	    }
	    else if (deployType == VJProject.VJ_BEAN)
	    {
		dialogTitle = I18N.getMsg("sun.jws.vj.ui.GeneratingJavaBean");
	    }
	    else if (deployType == VJProject.VJ_COMPONENT)
	    {
		dialogTitle =
		     I18N.getMsg("sun.jws.vj.ui.GeneratingComponent");
	    }
	    progressDialog = new VJProgressDialog(parent, dialogTitle, deplName);
	    // Any beans in the container select the JDK 1.1 deploy; an empty container uses the JDK
	    // 1.0.2 one.
	    if (controller.container.getFullBeanCount() > 0)
	    {
		mgr.deploy(VJDeployMgr.DEPLOY_JDK11, progressDialog); 
	    }
	    else
	    {
		mgr.deploy(VJDeployMgr.DEPLOY_JDK102, progressDialog); 
	    }

	    controller.setExitMenuChoice(false);
	    progressDialog.done();
	    progressDialog.dispose();
	    progressDialog = null;
	    // A deployed component with automatic import is added to the palette from
	    // deployDir/archiveName.
	    if ((deployType == VJProject.VJ_COMPONENT) &&
	        project.isAutomaticImport())
	    {
		controller.getImporter().importDeployedVJComponent
		     (project.getDeployDir() + File.separator + 
		      project.getDeployArchiveName(), 
		      project.getPaletteCategoryName(), 
		      project.isVisibleOnPalette());
	    }
	    controller.setBusy(false);
	    // The success message appears only when nothing is launched after deployment.
	    if (project.getLaunchType() == VJProject.LAUNCH_NONE)
	    {
		String deployTypeName = getDeployTypeName(project.getDeployType()); 
		controller.getErrorDialog().showInfo( 
						     I18N.fmtMsg("sun.jws.vj.ui.GeneratedX", deployTypeName)); 
	    }
	}
	catch (Exception e)
	{
	    // The progress dialog is null if the failure came before it was created.
	    if (progressDialog != null)
	    {
		progressDialog.done();
		progressDialog.dispose();
		progressDialog = null;
	    }
	    controller.setExitMenuChoice(false);
	    controller.setBusy(false);
	    String deployTypeName = getDeployTypeName(project.getDeployType()); 
	    controller.getErrorDialog().showInfo( 
						 I18N.fmtMsg("sun.jws.vj.ui.GeneratedXErr", deployTypeName)); 
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
