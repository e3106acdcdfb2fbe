/*
 * Supplies the Windows answers to the Platform queries. Paths use backslashes, and the javac
 * lookups fall back to a bare executable name, found on the search path, when the bin location is
 * missing or empty. A drive spec is recognised by ':' as the second character, and
 * isRelativeFilename builds on hasDriveInFilename. PVCS is the only accepted change-management
 * name. The home passed to setUserHome goes into the static Platform.userHome, which getConfigDir
 * and getDefaultProjectDir share.
 */
package sun.jws.util;

import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.IndexColorModel;

import sun.jpro.i18n.I18N;

public class Win32 extends Platform {
    public void setUserHome(String aUserHome) {
        /* chop off trailing slash/backslash after a drive spec */
        if (aUserHome.endsWith(":/") || aUserHome.endsWith(":\\")){
            Platform.userHome = aUserHome.substring(0, aUserHome.length() - 1);
        }
        else{
            Platform.userHome = aUserHome;
        }
    }

    public String getConfigDir(String product) {
        // Looks up the product plus '.configdir.win32' and returns null when that property is
        // unset.
        String dir = System.getProperty(product + ".configdir.win32");
        if (dir != null) {
            return addSeparator(getUserHome()) + dir;
        }
        return null;
    }

    public String getDefaultProjectDir() {
        return addSeparator(getUserHome()) + "jws";
    }

    public String getCMClassName() {
        return null;
    }

    public String getVisualRuntimePath() {
        String jwsHome = I18N.getNonLocalizedString("jws.home" );
        if( jwsHome != null )
            return jwsHome+"\\lib\\visualrt.zip";
        else
            return null;
    }

    public String getJavacPath(boolean fast) {
        String rc = null;
        String home = null;
        if (fast) {
            // if fast, use JWS Visual Developer Runtime javac
            home = I18N.getNonLocalizedString("jws.bin" );
            // When 'jws.bin' is null or empty, the fast branch returns plain 'javac.exe' rather
            // than fastjavac, so the search path decides which compiler runs.
            if( home != null && home.length() > 0){
                rc = home + "\\" + "fastjavac.exe";
            }
            else{
                rc = "javac.exe"; // last resort, get from path
            }
        } else {
            // if not, use JDK javac
            home = I18N.getNonLocalizedString("jdk.bin" );
            if( home != null && home.length() > 0){
                rc = home + "\\" + "javac.exe";
            }
            else{
                rc = "javac.exe"; // last resort, get from path
                rc = "javac.exe"; // last resort, get from path
            }
        }
        return rc;
    }

    public String getFastJavacPath() {
        // Reads the system property rather than the I18N string that getJavacPath uses; with no
        // value it returns the bare 'fastjavac.exe'.
        String  jwsHome = System.getProperty("jws.bin");
        if ((jwsHome != null) && (jwsHome.length() > 0))
           return jwsHome + "\\" + "fastjavac.exe";
        else
           return "fastjavac.exe";
    }

    public String getPrintCmd() {
        return "PRINT";
    }

    public String getJWSPrintCmd() {
        // Joins the 'jws.home' I18N string with a fixed relative path; hasJWSPrintCmd reports true
        // on this platform, pairing with this command.
        return I18N.getNonLocalizedString("jws.home") + "\\intel-win32\\bin\\print";
    }

    public String getIllegalPathnameChars() {
        return ":*?\"<>|";
    }

    public String getExecutableSuffix() {
        return ".exe";
    }

    public String getExampleDirectory(){
        return I18N.getMessage("jws.example.directory.win32");
    }

    public boolean hasExecScript() {
        return false;
    }

    public boolean hasLocalSendmail() {
        return false;
    }

    public boolean hasJWSPrintCmd() {
        return true;
    }

    public boolean hasBgColorBug() {
        // An IndexColorModel from the default toolkit means a palette-based display; only in that
        // case is true returned.
        if (Toolkit.getDefaultToolkit().getColorModel() 
            instanceof IndexColorModel) {
            return true;
        } else {
            return false;
        }
    }

    public SystemColor textFieldBgColor() {
        return SystemColor.window;
    }

    public SystemColor textFieldFgColor() {
        return SystemColor.windowText;
    }

    public boolean hasCM(String name) {
        if (name.equals("PVCS")) {
            return true;
        }
        return false;
    }

    public boolean hasRCS() {
        return false;
    }

    public boolean hasPVCS() {
        return true;
    }

    public boolean hasSingleCaseFilenames() {
        return true;
    }

    public boolean hasDriveSpecifier() {
        return true;
    }

    public boolean hasDriveInFilename(String fn) {
        // True whenever the second character is ':', as in 'C:foo' or 'C:\foo'; names shorter than
        // two characters return false, and a null fn throws from length().
        if ((fn.length() >= 2) && (fn.charAt(1) == ':')) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasTildeExpansion() {
        return false;
    }

    /**
     * Traced cases: '\x' and 'C:\x' are absolute, while 'C:', 'C:x' and 'dir\x' are relative. A
     * leading '/' is not checked, so '/x' counts as relative; null and empty names return false.
     */
    public boolean isRelativeFilename(String fn) {
        if ((fn == null) || (fn.length() == 0)) return false;
        if (fn.charAt(0) == '\\') return false;
        if (hasDriveInFilename(fn)) {
            if (fn.length() >= 3) {
                if (fn.charAt(2) == '\\') return false;
                return true;
            }
            return true;
        } else {
            return true;
        }
    }

    public boolean needSaveAsReplaceMenu() {
        return false;
    }

    public boolean needSetValuesToHideScrollBar() {
        return false;
    }

    public boolean hasSetIconImageBug() {
        return false;
    }

    public boolean hasSharedFrameIcon() {
        return true;
    }

    public int getIconSize() {
        return 32;
    }

    public boolean needsLocationAdjustment() {
        return false;
    }

    public boolean fileSystemCaseSensitive() {
        return false;
    }

    public boolean needsAddingQuotesForCreateProcess() {
        return true;
    }

    public boolean hasSystemTaskBar() {
        return true;
    }
}
