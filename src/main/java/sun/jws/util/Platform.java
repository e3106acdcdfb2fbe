/*
 * Abstract description of host-platform capabilities and locations, with one shared instance
 * chosen at class load. The static host field is filled by init, which reads the java.vendor
 * property and builds a Unixware instance only when that value is exactly SCO; any other value, or
 * a missing one, prints a localized fatal message and exits the VM. Concrete subclasses answer the
 * abstract queries, while the concrete helpers derive directory paths from getConfigDir by
 * appending separators and fixed subdirectory names.
 */
package sun.jws.util;

import java.awt.SystemColor;
import java.io.File;

import sun.jpro.i18n.I18N;

public abstract class Platform {

    public abstract String getCMClassName();
    public abstract boolean hasCM(String CMClassName);
    protected static String userHome;
    /**
     * Falls back to the root separator while the shared static userHome is still null, and that
     * value is then kept for every later call.
     */
    public String getUserHome() {
	if (userHome == null) {
	    userHome = File.separator;
	}    
	return userHome;
    }    

    public abstract void setUserHome(String string);

    private static Platform init() {
	String osName = I18N.getNonLocalizedString("java.vendor");
	if (osName == null) {
	    System.err.println(
	      I18N.getMsg("sun.jws.util.Platform.Fatal__error-co-__cannot__.0"));
	    System.exit(1);
	}
	if (osName.equals("SCO")) {
	    return new Unixware();
	} else {
	    System.err.println(
	        I18N.fmtMsg("sun.jws.util.Platform.Fatal__error-co-__OS__nam."
		    +"fmt", osName));
	    System.exit(1);
	}
	// Not reached in practice, since both failure branches call System.exit first.
	return null;
    }

    public abstract String getVisualRuntimePath();

    public abstract boolean hasExecScript();

    public abstract boolean hasLocalSendmail();

    public abstract boolean hasSingleCaseFilenames();

    public abstract boolean hasDriveSpecifier();

    public abstract boolean hasDriveInFilename(String filename);

    public abstract boolean hasTildeExpansion();

    public abstract boolean isRelativeFilename(String filename);

    public abstract String getJavacPath(boolean b);
    
    public abstract String getFastJavacPath();

    public abstract String getPrintCmd();
    
    public abstract String getJWSPrintCmd();


    public String getOSNameAndArch() {
	return 
	    new StringBuffer().
		append(I18N.getNonLocalizedString("os.name")).
		append("-").
		append(I18N.getNonLocalizedString("os.arch")).
		toString();
    }

    public abstract String getIllegalPathnameChars();

    public abstract String getExecutableSuffix();
    public abstract String getExampleDirectory();

    public abstract String getConfigDir(String jhome);
    public String getConfigDirWithSeparator(String jhome) {
	return addSeparator(getConfigDir(jhome));
    }

    public abstract String getDefaultProjectDir();
    public String getDefaultProjectDirWithSeparator() {
	return addSeparator(getDefaultProjectDir());
    }

    public abstract boolean fileSystemCaseSensitive();

    public abstract boolean hasBgColorBug();

    public abstract SystemColor textFieldBgColor();
    
    public abstract SystemColor textFieldFgColor();
    
    public boolean isAbsoluteFilename(String fn) {
	if (isRelativeFilename(fn)) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Appends File.separator only when it is absent, so repeated calls never double it: on '/'
     * platforms both "a" and "a/" give "a/".
     */
    public static String addSeparator(String s) {
	if (s.endsWith(File.separator)) return s;
	return new StringBuffer().append(s).append(File.separator).toString();
    }

    /**
     * Joins the config directory with a separator, ImportedComponents, a separator and classes; if
     * getConfigDir returns "/c" on a '/' platform, the result is "/c/ImportedComponents/classes".
     */
    public String getDefaultShadowLibraryDir(String configDir) {
	return
	    new StringBuffer().
	        append(
		  addSeparator(
                    new StringBuffer().
			append(getConfigDirWithSeparator(configDir)).
			append("ImportedComponents").
			toString()
		  )
		).
		append("classes").
		toString();
	
    }

    /**
     * Same layout as the shadow library directory, but it ends in jars instead of classes.
     */
    public String getDefaultJarLibraryDir(String configDir) {
	return
	    new StringBuffer().
	        append(
		  addSeparator(
                    new StringBuffer().
			append(getConfigDirWithSeparator(configDir)).
			append("ImportedComponents").
			toString()
		  )
		).
		append("jars").
		toString();
	
    }

    public String getDefaultJarLibraryDirWithSeparator(String configDir) {
	return addSeparator(getDefaultJarLibraryDir(configDir));
    }

    public abstract boolean hasJWSPrintCmd();
    
    public abstract boolean needSaveAsReplaceMenu();
    
    public abstract boolean needSetValuesToHideScrollBar();
    
    public abstract boolean hasSetIconImageBug(); 
    
    public abstract boolean hasSharedFrameIcon();
    
    public abstract int getIconSize();

    public abstract boolean needsLocationAdjustment();
    
    public abstract boolean needsAddingQuotesForCreateProcess();

    public abstract boolean hasSystemTaskBar();

    /**
     * Set when the class loads, so the first use of Platform runs init and may end the VM.
     */
    public static Platform host = init();


}
