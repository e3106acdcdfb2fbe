/*
 * Supplies the Unix-style answers to the Platform queries. Tool and runtime paths are built with
 * forward slashes from the user home or from the jws/jdk bin locations. SCCS and RCS are the
 * accepted change-management names. Filenames are case-sensitive, and a name is absolute only when
 * it begins with '/'.
 */
package sun.jws.util;

import java.awt.SystemColor;

import sun.jpro.i18n.I18N;

public class Unixware extends Platform {

    /**
     * Stores the home unchanged in the static Platform.userHome, so every Platform object shares
     * it; getConfigDir and getDefaultProjectDir read it back through getUserHome.
     */
    public void setUserHome(String aUserHome) {
        Platform.userHome = aUserHome;
    }

    public String getConfigDir(String product) {
        // The property name is the product plus '.configdir.solaris'. For example, product 'jws'
        // with that property set to '.jws' gives the home, addSeparator's separator, then '.jws';
        // with no such property the result is null.
        String dir = System.getProperty(product + ".configdir.solaris");
        if (dir != null) {
            return addSeparator(getUserHome()) + dir;
        }
        return null;
    }

    public String getDefaultProjectDir() {
        return addSeparator(getUserHome()) + "jws";
    }

    public String getCMClassName() {
        return "sun.jws.change.CMsccs";
    }

    public String getVisualRuntimePath() {
        String jwsHome = I18N.getNonLocalizedString("jws.home");
        if (jwsHome != null)
            return jwsHome+"/lib/visualrt.zip";
        else
            return null;
    }

    public String getJavacPath(boolean fast) {
        String rc = null;
        // Both directories come from I18N non-localized strings, unlike getFastJavacPath, which
        // reads the 'jws.bin' system property.
        if (fast) {
            // if fast, use JWS Visual Developer Runtime javac
            rc = I18N.getNonLocalizedString("jws.bin")+"/fastjavac";
        } else {
            // if not, use JDK javac
            rc = I18N.getNonLocalizedString("jdk.bin")+"/javac";
        }
        return rc;
    }

    public String getFastJavacPath() {
        return System.getProperty("jws.bin") + "/fastjavac";
    }

    public String getPrintCmd() {
        return "/usr/bin/lp";
    }

    public String getJWSPrintCmd() {
        return null;
    }

    public String getIllegalPathnameChars() {
        return ":\"";
    }

    public String getExecutableSuffix() {
        return "";
    }

    public String getExampleDirectory(){
        return I18N.getMessage("jws.example.directory.solaris");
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

    public boolean hasCM(String name) {
        // Only the exact, case-sensitive names SCCS and RCS match; a null name throws
        // NullPointerException from equals.
        if (name.equals("SCCS")) {
            return true;
        } else if (name.equals("RCS")) {
            return true;
        }
        return false;
    }

    public boolean hasSingleCaseFilenames() {
        return false;
    }

    public boolean hasDriveSpecifier() {
        return false;
    }

    public boolean hasDriveInFilename(String fn) {
        return false;
    }

    public boolean hasTildeExpansion() {
        return true;
    }

    public boolean isRelativeFilename(String fn) {
        // Only a leading '/' marks a name as absolute, so '~/x' and 'a/b' count as relative; null
        // and empty names return false.
        if ((fn == null) || (fn.length() == 0)) return false;
        if (fn.charAt(0) == '/') return false;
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
