package sun.jws.util;

import java.awt.SystemColor;

import sun.jpro.i18n.I18N;

public class Solaris extends Platform {

	/**
	 *	Creates an instance of a Solaris platform.
	 */
	public Solaris() {
	}


	/**
	 * 	Sets the user home directory.
	 *	Can be used in case the platform dependent initializer cannot determine the correct path.
	 */
	public void setUserHome( String aUserHome ) {
		userHome = aUserHome;
	}


	/**   
	 *	Gets the configuration directory.  
	 *	@param	product The product name to use in system property passed in
	 *          Returns null if not found or this system doesn't support config dirs.
	 */
	public String getConfigDir( String product ) {
		// The property holds a path relative to the user home directory.
		String dir = System.getProperty( product + ".configdir.solaris" );
        
        if( dir != null ) {
			// addSeparator lets the relative dir be appended without a doubled or missing
			// separator.
			return Platform.addSeparator( getUserHome() ) + dir;
        }
        
        return null;
    }


    //----------------------------   Solaris Specific Settings --------------------------------

	public String getDefaultProjectDir() {
		return Platform.addSeparator( getUserHome() )+ "jws";
	}

	public String getCMClassName() {
		return "sun.jws.change.CMsccs";
	}


	public String getVisualRuntimePath() {
		String jwsHome = I18N.getNonLocalizedString( "jws.home" );
		// Returns null rather than a path that starts with "null" when jws.home is unset.
		return (jwsHome != null) ? (jwsHome + "/lib/visualrt.zip") : null;
	}

	/**
	 * The result contains "null" as its directory when the needed jws.bin or jdk.bin string is
	 * unset.
	 */
	public String getJavacPath( boolean fast ) {
		String rc=null;

		if (fast) 
			rc=I18N.getNonLocalizedString("jws.bin")+"/fastjavac";
		else 
			rc=I18N.getNonLocalizedString("jdk.bin")+"/javac";

		return rc;
	}

	public String getFastJavacPath() {
		// Reads the system property, not the I18N string used by getJavacPath.
		return System.getProperty( "jws.bin" )+"/fastjavac";
	}


	public String getPrintCmd() {
		return "/bin/lp";
	}

	public String getJWSPrintCmd() {
		return null;
	}

	public String getIllegalPathnameChars() {
		// The colon separates path lists and the double quote breaks quoted command lines, so both
		// are refused in names.
		return ":\"";
	}

	public String getExecutableSuffix() {
		// Programs on this platform have no file name extension.
		return "";
	}

	public String getExampleDirectory() {
		// The directory name comes from localized messages, so it can differ by locale.
		return I18N.getMessage( "jws.example.directory.solaris" );
	}

	public boolean hasExecScript() {
		return true;
	}

	public boolean hasLocalSendmail() {
		return true;
	}

	public boolean hasJWSPrintCmd() {
		return false;
	}

	public boolean hasBgColorBug() {
		return false;
	}

	public SystemColor textFieldBgColor() {
		return SystemColor.text;
	}

	public SystemColor textFieldFgColor() {
		return SystemColor.textText;
	}

	public boolean hasCM( String name ) {
		// Both are matched case sensitively; a null name throws NullPointerException.
		if( name.equals( "SCCS" ) ) { return true; }
		if( name.equals( "RCS" ) )
			return true;
		return false;
	}

	public boolean hasSingleCaseFilenames() {
		return false;
	}

	public boolean hasDriveSpecifier() {
		return false;
	}

	public boolean hasDriveInFilename( String fn ) {
		return false;
	}

	public boolean hasTildeExpansion() {
		return true;
	}

	public boolean isRelativeFilename( String fn ) {
		// An empty or null name is treated as not relative.
		if( fn == null || fn.length() == 0 ) { return false;
		}

		// just check for the leading slash for Solaris
		if( fn.charAt( 0) == '/') { return false;
		}
		return true;
	}


	public boolean needSaveAsReplaceMenu() {
		return true;
	}
	
	public boolean needSetValuesToHideScrollBar() { 
		return true;
	}
	
	public boolean hasSetIconImageBug() {
		return false;
	}
	
	public boolean hasSharedFrameIcon() {
		return false;
	}
	
	public int getIconSize() {
		return 48;
	}
	
	public boolean needsLocationAdjustment() { 
		return true;
	}
	
	public boolean fileSystemCaseSensitive() {
		return true;
	}
	
	public boolean needsAddingQuotesForCreateProcess() {
		return false;
	}
	
	public boolean hasSystemTaskBar() {
		return false;
	}

}
