package sun.jws.vj.workspace;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJContainer;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.vj.design.VJCompClassInfo;

/**
 * Implements a JavaStudio Visual Java deployable "project".
 * Each VJProject corresponds to a "workspace", i.e., GUI File being
 * edited in JavaStudio. Its main purpose is to hold various attributes
 * of a project which are used when you deploy the project.
 *
 */

public class VJProject implements Serializable {
    
    /**
     * Fixed so that saved projects stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 7694820730459625484L;

    // instance data
    private String          name;
    private int             deployType;
    private String[]        deployDirs;
    private int[]           launchTypes;
    private int[]           displayTypes;
    private String          projectDir;
    private String          deployHtmlName;
    private String          deployApplicationScriptName;
    private String          deployArchiveNameForApplet;
    private String          deployArchiveNameForComponent;
    private String          deployArchiveNameForBean;
    private String          deployStagingDirName;
    private boolean         isDefaultDeployStagingDir;
    private boolean         isUnnamedProject;
    private boolean         exitMenuChoice     = true;
    private boolean         hideShowPort       = true;
    private boolean         autoImport         = true;
    private boolean         visibleOnPalette   = true;
    private String          paletteCategoryName = "User";
    
    /**
     * Controller, component info and icon URLs are transient and come back null after
     * deserialization until set again.
     */
    private transient VJBaseController       controller     = null;
    private Vector          paramList;
    private transient VJComponentInfo        componentInfo;

    private transient URL smallIconForComponent;    
    private transient URL mediumIconForComponent;    
    private transient URL largeIconForComponent;    

    // class data

    private static String   DEFAULT_NAME    = "Design";
    /**
     * Shared counter giving unnamed projects distinct names such as Design1, Design2; it is not
     * synchronized.
     */
    private static int      designInstance = 1;
    private static String   DEFAULT_CLASSES_STAGING_DIR = "classes"; 
    private static final String STANGING_DIR_PROP = "js.vj.deploy.stagingdir";

    //  Default workspace file extension
    public static String WSFILE_SUFFIX = ".vj";

    public static final int VJ_UNKNOWN = 0;
    public static final int VJ_APPLET = 1;
    public static final int VJ_APPLICATION = 2;
    public static final int VJ_COMPONENT = 3;
    public static final int VJ_BEAN = 4;
    /**
     * The per-type tables are indexed directly by deploy type, so they need one slot per type
     * including VJ_UNKNOWN at index 0.
     */
    private static final int TOTAL_TYPES = 5; // one more than the highest deploy type

    public static final int DISPLAY_AS_PANEL=0;
    public static final int DISPLAY_AS_FRAME=1;

    public static final int LAUNCH_NONE = 0;
    public static final int LAUNCH_BROWSER_STUDIO = 1;
    public static final int LAUNCH_BROWSER_NAVIGATOR = 2;
    public static final int LAUNCH_BROWSER_EXPLORER = 3;    
    public static final int LAUNCH_BROWSER_HOTJAVA = 4;
    public static final int LAUNCH_BROWSER_APPVIEWER = 5;
    public static final int LAUNCH_SCRIPT = 6;
    public static final int LAUNCH_BROWSER_OF_CHOICE = 7;

    // instance methods

    // Sets up the staging directory and the per-type deploy,
    // launch and display tables.
    private void init() {
	if (I18N.getNonLocalizedString(STANGING_DIR_PROP) != null) {
	    deployStagingDirName = I18N.getNonLocalizedString(STANGING_DIR_PROP);
	    isDefaultDeployStagingDir = false;
	}
	else {
	    deployStagingDirName = DEFAULT_CLASSES_STAGING_DIR;
	    isDefaultDeployStagingDir = true;
	}

	deployDirs = new String[TOTAL_TYPES];
	launchTypes = new int[TOTAL_TYPES];
	// Only applets and applications get a launch default; other slots stay LAUNCH_NONE, and all
	// display slots stay DISPLAY_AS_PANEL.
	launchTypes[VJ_APPLET] = LAUNCH_BROWSER_STUDIO;
	launchTypes[VJ_APPLICATION] = LAUNCH_SCRIPT;
	displayTypes = new int[TOTAL_TYPES];

    }

    /**
     * Constructor
     */
    public VJProject(int deployType) throws IllegalArgumentException {
	this.name       = DEFAULT_NAME + designInstance++;
	this.projectDir = Globals.getUserHome();
	this.isUnnamedProject = true;
	setDeployType(deployType);
	// init runs after setDeployType, so an invalid type throws before any tables are built.
	init();
    }

    /**
     * Constructor
     */
    public VJProject(String projectName, 
		     String projectDir, String deployDir, int deployType)
	throws IllegalArgumentException {
	// the deploy directory table must exist before setValues fills it
	init();
	// The project is not marked unnamed here; setProjectName clears that flag on success.
	setValues(projectName, projectDir, deployDir, deployType);
    }

    public Vector getParamList() {
	return paramList;
    }

    public void setParamList(Vector list) {
	paramList = list;
    }


    public void setComponentInfo( VJComponentInfo info) {
	this.componentInfo = info;
    }

    public VJComponentInfo getComponentInfo() {
	return componentInfo;
    }
    /**
     * Get the name of the deployment archive (jar file) for the
     * current <i>deployment type</i>.
     * This name is either the name set by the user, or a default name
     * derived from the project if no overriding value has been set.
     *
     * @return The name of the deployment archive.
     */
    public String getDeployArchiveName() {
	return getDeployArchiveName(getDeployType());
    }
    
    /**
     * Falls back to the project-name default whenever no user name is set for the type, including
     * for applications and unknown types.
     */
    public String getDeployArchiveName(int deployType) {
	String ret= null;
	switch (deployType) {
	case VJ_APPLET : 
	    if (deployArchiveNameForApplet != null) {
		ret = deployArchiveNameForApplet + ".zip";
	    } else {
		// Archive name is same as deploy html name with .zip extension
		ret = getDeployHtmlName().substring(0, getDeployHtmlName().length()-5) + ".zip";
	    }
	    break;
	case VJ_COMPONENT : 
	    if (deployArchiveNameForComponent != null) {
		ret = deployArchiveNameForComponent + ".jar";
	    }
	    break;
	case VJ_BEAN : 
	    if (deployArchiveNameForBean != null) {
		ret = deployArchiveNameForBean + ".jar";
	    }
	}
	
	if (ret != null) {
	    return ret;
	} else {
	    return getDefaultDeployArchiveName();
	}
    }

    /**
     * Sets the name of the deployment archive (jar file), without extension,
     * for the given deployment type.
     * 
     * @param deployType Deployment type.
     * @param arg    Archive name as provided by the user.
     */
    public void setDeployArchiveName(int deployType, String arg) {
	// Applications and unknown types have no archive name of their own, so the call is ignored for
	// them.
	switch(deployType) 
	    {
	    case VJ_APPLET : 
		this.deployArchiveNameForApplet = arg;
		break;
	    case VJ_COMPONENT : 
		this.deployArchiveNameForComponent = arg;
		break;
	    case VJ_BEAN : 
		this.deployArchiveNameForBean = arg;
	    }
    }

    /**
     * Reset all directories (deploy and project dirs).
     *
     * @param dirName - new directory
     */
public void resetDirs(String dirName)
{
    // Every per-type deploy directory, including the VJ_UNKNOWN slot, is overwritten along with
    // the project directory.
    for (int i = 0; i<deployDirs.length; i++)
	deployDirs [i] = dirName;

    projectDir = dirName;
}

    /**
     * Uses the current deploy type, not any type passed to getDeployArchiveName.
     */
    private String getDefaultDeployArchiveName() {
	// Components and beans get a ".jar" extension,
	// everything else a ".zip" extension.
	switch (deployType) {
	case VJ_COMPONENT :
	case VJ_BEAN :
	    return name + ".jar";
	default :
	    return name + ".zip";
	}
    }

    /**
     * Get staging directory (Contains all files to be zip-archived)
     */
    public String getDeployStagingDirName() {
	return deployStagingDirName;
    }

    /**
     * Set staging directory (Contains all files to be zip-archived)
     */
    public void setDeployStagingDirName(String name) {
	deployStagingDirName = name;
	// Any explicit setting, even the same name as the default, counts as non-default from then on.
	isDefaultDeployStagingDir = false;
    }

    /**
     * Returns true if deploy staging directory name is 
     * default name.
     */
    public boolean isDefaultDeployStagingDirName() {
	return isDefaultDeployStagingDir;
    }

    /**
     * Get the name of the HTML file that loads the deployment.
     * This name is either the name set by the user, or the project
     * name if no overriding value has been set.
     *
     * @return The name of the HTML file.
     */
    public String getDeployHtmlName() {
	if (deployHtmlName != null) {
	    return deployHtmlName + ".html";
	} else {
	    return getDefaultDeployHtmlName();
	}
    }
    
    /**
     * Sets the name, without extension, of the HTML file that loads
     * the deployment.
     * 
     * @param arg    HTML file name as provided by the user.
     */
    public void setDeployHtmlName(String arg) {
	deployHtmlName = arg;
    }
    
    /**
     * Get the top-level script name of an application launched from a 
     * browser or native host with a run-time program.
     */
    public String getDeployApplicationScriptName() {
	if (deployApplicationScriptName != null ) {
	    return deployApplicationScriptName;
	} else {
	    return name;
	}
    }

    public void setDeployApplicationScriptName(String arg) {
	deployApplicationScriptName = arg;
    }

    /**
     * Get the default name of the HTML file that loads the deployment.
     */
    private String getDefaultDeployHtmlName() {
	return name + ".html";
    }

    public boolean getExitMenuChoice() {
	return exitMenuChoice;
    }

    public void setExitMenuChoice(boolean val) {
	exitMenuChoice = val;
    }

    public boolean isAutomaticImport() {
	return autoImport;
    }

    public void setAutomaticImport(boolean val) {
	autoImport = val;
    }

    public boolean isVisibleOnPalette() {
	return visibleOnPalette;
    }

    public void setVisibleOnPalette(boolean val) {
	visibleOnPalette = val;
    }

    public String getPaletteCategoryName() {
	return paletteCategoryName;
    }

    public void setPaletteCategoryName(String name) {
	paletteCategoryName = name;
    }

    public boolean isShowHidePort() {
	return hideShowPort;
    }

    public void setShowHidePort( boolean val) {
	hideShowPort = val;
    }

    
    /**
     * Sets all values of the workspace project.
     * 
     * @param projectName Project name.
     * @param projectDir Back-end dir.
     * @param deployDir Dir in each deployable to store the VJ files.
     * @param deployType Type of program (applet, app, ...).
     */
    public void setValues(String projectName, 
			  String projectDir, String deployDir, int deployType) 
	throws IllegalArgumentException {
	setProjectName(projectName);
	setProjectDir(projectDir);
	setDeployType(deployType);
	// The directory is stored under the given type's slot, which has just become the current type.
	setDeployDir(deployType, deployDir);
    }

    /**
     * Sets the <b>deployment type</b> of this project.
     * 
     * @param deployType The type of the project (VJ_APPLET, VJ_APPLICATION, etc.)
     * @exception IllegalArgumentException The new type is not valid.
     */
    public void setDeployType(int deployType) 
	throws IllegalArgumentException {
	if( isValidDeployType(deployType) == true) {
	    this.deployType = deployType;
	} else {
	    throw new IllegalArgumentException("VJProject deployType is invalid");
	}
    }

    /**
     * Sets the project name.  The project name and deployable name may or
     * may not be the same, depending on preferences and on project type.
     * A trailing workspace file suffix is removed.
     * 
     * @param projectName   A non-empty name.
     * @see #getName
     * @exception IllegalArgumentException  If the given name is not valid.
     */
    public void setProjectName(String projectName) 
	throws IllegalArgumentException {
 	if( isValidProjectName(projectName) ) {
	    String fixedName;
	    // Example: "Form.vj" becomes "Form"; only a trailing suffix triggers this, and lastIndexOf
	    // cuts at its final occurrence.
	    if (projectName.endsWith(WSFILE_SUFFIX)) {
	      fixedName = projectName.substring(0, 
            projectName.lastIndexOf(WSFILE_SUFFIX));
	    } else {
	      fixedName = projectName;
 	    }
	    this.name = fixedName;
	    isUnnamedProject = false;
 	} else {
 	    throw new IllegalArgumentException("VJProject name is invalid");
 	}
    }

    /**
     * Sets the back-end storage directory.
     * 
     * @param projectDir Back-end dir.
     * @exception IllegalArgumentException If the given directory is not valid.
     */
    public void setProjectDir(String projectDir) 
	throws IllegalArgumentException {
	if( projectDir != null ) {
	    //  Store the project directory as a full pathname.
	    File f = new File(projectDir);
	    // Relative paths are resolved against the current working directory; a missing directory
	    // is rejected, not created.
	    if (f.exists())
		this.projectDir = f.getAbsolutePath();
	    else
		throw new IllegalArgumentException("VJProject project directory must exist");
	} else {
	    throw new IllegalArgumentException("VJProject received null project directory");
	}
    }

    /**
     * Sets the name of the directory in the deployable that stores the
     * VJ GUI files.
     */
    public void setDeployDir(String deployDir) {
	// The VJ_UNKNOWN slot acts as the fallback used by getDeployDir when a type has no entry of
	// its own.
	deployDirs[VJ_UNKNOWN] = deployDir;
    }

    /**
     * Sets the name of the directory in the deployable that stores the
     * VJ GUI files.
     */
    public void setDeployDir(int deployType, String deployDir) {
	if( isValidDeployType(deployType) ) {
	    deployDirs[deployType] = deployDir;
	}
    }

    /**
     * Get the deployment type of the workspace.
     *
     * @return The type of the project.
     */
    public int getDeployType() {
	return deployType;
    }

    /**
     * Get the name of this workspace.
     *
     * @return The project's name.
     */
    public String getName() {
	return name;
    }

    /**
     * Get the name of the directory that stores the files for
     * this project. For an unnamed project this is the user's home directory.
     * <p>
     * <em>The client must make a copy of this name if it intends to modify it.</em>
     *
     * @return The storage name.
     */
    public String getProjectDir() {
	return projectDir;
    }

    /**
     * Get the directory within this project that stores the VJ GUI file
     * data for this project <b>type</b>. 
     * If it hasn't been set, we return the project directory.
     * <p>
     * <em>The client must make a copy of this name if it intends to modify it.</em>
     *
     * @param deployType Project deploy type.
     * @return The name of the deployment directory.
     */
    public String getDeployDir(int deployType) {
	// An invalid type reads the VJ_UNKNOWN slot; a null slot falls back to the project directory.
	String dir = deployDirs[VJ_UNKNOWN];
	if( isValidDeployType(deployType) ) {
	    dir = deployDirs[deployType];
	} 
	if( dir != null ) {
	    return dir;
	} else {
	    return projectDir;
	}
    }

    /**
     * Get the directory within this project that stores the VJ GUI file
     * data for this project's current type. 
     * <p>
     * <em>The client must make a copy of this name if it intends to modify it.</em>
     *
     * @return The name of the deployment directory.
     */
    public String getDeployDir() {
	return getDeployDir(getDeployType());
    }

    /**
     * Defines run time launching method of the deployment type.
     * @param launchType Launch method defined in static final type.
     */
   public void setLaunchType(int launchType) {
       launchTypes[VJ_UNKNOWN] = launchType;
   }

    /**
     * @param deployType Deployment type.
     * @param launchType Launch method defined in static final type.
     */
    public void setLaunchType(int deployType, int launchType) {
	if( (isValidDeployType(deployType) ) ) {
	    launchTypes[deployType] = launchType;
	} 
    }

    /**
     * Returns run time launching method of the current deployment type.
     */
     public int getLaunchType() {
	 return getLaunchType(getDeployType()); 
     }

    /**
     * Returns run time launching method of the deployment type.
     * @param deployType Deployment type.
     */
     public int getLaunchType(int deployType) {
	 // Invalid types return 0, which equals LAUNCH_NONE.
	 int type = VJ_UNKNOWN;
	 if( (isValidDeployType(deployType) ) ) {
	     type = launchTypes[deployType];
	 }
	 return type;		
     }

    /**
     * Defines whether a user interface (of an applet or an application) 
     * is displayed in a panel or as a separete frame.
     * @param displayType Defined in static final types.
     */
    public void setDisplayType(int displayType) {
	displayTypes[VJ_UNKNOWN] = displayType;
    }

    /**
     * Sets the run time user interface display of an applet/application.
     * @param deployType Deployment type.
     * @param displayType Display method defined in static final type.
     */
    public void setDisplayType(int deployType, int displayType) {
	if( (isValidDeployType(deployType) ) ) {
	    displayTypes[deployType] = displayType;
	} 
    }

    /**
     * Returns run time user interface display of the current deployment type.
     */
     public int getDisplayType() {
	 return getDisplayType(getDeployType()); 
     }

    /**
     * Returns run time user interface display of an applet/application.
     * @param deployType Deployment type.
     */
     public int getDisplayType(int deployType) {
	 // Invalid types return 0, which equals DISPLAY_AS_PANEL.
	 int type = VJ_UNKNOWN;
	 if( (isValidDeployType(deployType) ) ) {
	     type = displayTypes[deployType];
	 }
	 return type;	
     }

    /**
     * Returns <code>true</code> if this project has a valid name and
     * deployment type; <code>false</code> otherwise.
     */
    public boolean isValid() {
	if( isValidDeployType() && isValidName() ) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Returns <code>true</code> if the deployment type of this project is valid. 
     * It must be in the range [VJ_APPLET .. VJ_BEAN].
     *
     * @return Validity of the deployment type.
     */
    public boolean isValidDeployType() {
	// Stricter than the single-argument check: VJ_UNKNOWN is a valid index but not a valid project
	// type.
	if( (deployType >= VJ_APPLET) && (deployType <= VJ_BEAN) ) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Returns <code>true</code> if a deployment type is valid. 
     * It must be in the range [VJ_UNKNOWN .. VJ_BEAN].
     *
     * @param deployType Type to be validated.
     * @return Whether this type is valid.
     */
    public boolean isValidDeployType(int deployType) {
	// Accepts VJ_UNKNOWN so that its fallback slot can be read and written.
	if( (deployType >= VJ_UNKNOWN) && (deployType <= VJ_BEAN) ) {
	    return true;
	} else {
	    return false;
	}
    }
 
    /**
     * Returns <code>true</code> if the name of the deployable is a valid.
     * We leave this to be completely flexible; project name can be any
     * non-empty string.
     *
     * @param name Name to be validated as a project name.
     * @return The name's validity.
     */
    public static boolean isValidProjectName(String name) {
	if( name == null || name.length() ==0 ) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Returns <code>true</code> if the name of the project is non-empty.
     *
     * @return If the project name is valid.
     */
    public boolean isValidName() {
	return isValidProjectName(name);
    }

    /** 
     * Returns <code>true</code> if this is the "default" project,
     * that is, one that has not been given a name.
     */
    public boolean isDefaultProject() {
	return isUnnamedProject;
    }

    public URL getSmallIconForComponent() {
	return smallIconForComponent;
    }
    
    public URL getMediumIconForComponent() {
	return mediumIconForComponent;
    }
    
    public URL getLargeIconForComponent() {
	return largeIconForComponent;
    }
    
    public void setSmallIconForComponent(URL url) {
	smallIconForComponent = url;
    }
    
    public void setMediumIconForComponent(URL url) {
	mediumIconForComponent = url;
    }
    
    public void setLargeIconForComponent(URL url) {
	largeIconForComponent = url;
    }
    
    /** 
     * Returns a readable description of this project.
     */
    public String toString() {
	StringBuffer ret = new StringBuffer("VJ Project:");
	switch(deployType) {
	case VJ_APPLET :
	    ret.append(" deployType: VJ_APPLET");
	    break;
	case VJ_APPLICATION:
	    ret.append(" deployType: VJ_APPLICATION");
	    break;
	case VJ_COMPONENT :
	    ret.append(" deployType: VJ_COMPONENT");
	    break;
	case VJ_BEAN :
	    ret.append(" deployType: VJ_BEAN");
	    break;
	default :
	    ret.append(" deployType: INVALID");	    
	}
	ret.append(" Name: " + name); 
	ret.append(" Project Directory: " + projectDir);
	ret.append(" Deploy Directory: " + deployDirs[VJ_UNKNOWN]);
	ret.append(" Deploy Staging dir: " + getDeployStagingDirName());
	ret.append(" Deploy Archive name: " + getDeployArchiveName());
	ret.append(" Deploy html name: " + getDeployHtmlName());
	return ret.toString();
    }

    public VJBaseController getController() {
        return controller;
    }
    
    public void setController(VJBaseController c) {
        controller = c;
    }

    /**
     * Maps each jar file name to a table of the class names used from that jar; needs a controller
     * to be set.
     */
    public Hashtable getActiveJars() {
	Hashtable jars = new Hashtable();
        VJBaseController controller = getController();
	Enumeration components = 
	    ((VJContainer)controller.getVJTopLevelContainer()).getComponents();
	addCompInfo(components, jars);
	return jars;
    }

    private void addCompInfo( Enumeration enumeration, Hashtable jars) {

	Hashtable hash;

	while (enumeration.hasMoreElements() ) {
            Class cls = enumeration.nextElement().getClass();
	    Vector compDescr = controller.getComponentClassInfos(cls);
	    Enumeration desc = compDescr.elements();
            while (desc.hasMoreElements())
            {
		VJCompClassInfo descriptor = (VJCompClassInfo) desc.nextElement();
		if (descriptor.getJarFileName() != null)
		{
		    Debug.print( "getActiveJars: comp " + enumeration +
				       " is in JAR file " + descriptor.getJarFileName());

		    hash = (Hashtable)jars.get( descriptor.getJarFileName());
		    if (hash == null) {
			hash = new Hashtable();
			jars.put( descriptor.getJarFileName(), hash);
		    }
		    // The class name is both key and value, so the inner table works as a set and
		    // duplicates collapse.
		    hash.put( cls.getName(), cls.getName());
		}
	    }
	}
    }

    public Hashtable getLoadedJars() {

	Hashtable jars = new Hashtable();
        VJBaseController controller = getController();

	Vector descriptors = controller.getComponentClassInfos(null);
	Enumeration desc = descriptors.elements();
	while (desc.hasMoreElements())
	{
	    VJCompClassInfo descriptor = (VJCompClassInfo) desc.nextElement();
	    if (descriptor.getJarFileName() != null)
	    {
		Debug.print("getLoadedJars: " + descriptor.getJarFileName());
		jars.put(descriptor.getJarFileName(), descriptor.getJarFileName());
	    }
	}

	return jars;
    }

    /**
     * Collects class names of built-in components, starting with the top-level container itself.
     */
    public Hashtable getActiveSysComponents() {
        Hashtable sysComps = new Hashtable();

        VJBaseController controller = getController();

        VJTopLevelContainer tlc = controller.getVJTopLevelContainer();
        Enumeration components = tlc.getComponents();
        sysComps.put(tlc.getClass().getName(), tlc.getClass().getName());
        while (components.hasMoreElements()) {
             Class cls = components.nextElement().getClass();
             Vector compDescr = controller.getComponentClassInfos(cls);
             Enumeration desc = compDescr.elements();
	     while (desc.hasMoreElements())
	     {
		 VJCompClassInfo descriptor = (VJCompClassInfo)desc.nextElement();
		 // A system component has "null" jar file name
		 if (descriptor.getJarFileName() == null) {
		     Debug.print("getActiveSysComponents: comp " +
					components + " is a System component");
		     sysComps.put(cls.getName(), cls.getName());
		 }
	     }
	     // A class with no descriptors at all is also treated as a built-in component.
	     if (compDescr.size() == 0) {
		// System component not in ComponentClassInfo table
		Debug.print("getActiveSysComponents: comp " +
				   components + " is a System component");
		sysComps.put(cls.getName(), cls.getName());
	    }
        }
    return sysComps;
    }
}
