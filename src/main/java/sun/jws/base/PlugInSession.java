/*
 * Finds a plug-in's directory as PlugIns/<name>, first under the jws.home property and then under
 * the config directory, returning the first path that exists or null; showHelp passes straight to
 * Session.
 */
package sun.jws.base;

import java.io.File;

import sun.jpro.i18n.I18N;

public class PlugInSession {

    public String getPlugInBase(String plugInName) {
	
	String suffix = File.separator + "PlugIns" + File.separator + plugInName;
	File f;
	String path = I18N.getNonLocalizedString("jws.home") + suffix;

	f = new File(path);
	if (f.exists())
	    return path;

	path = Globals.getConfigDir() + suffix;
	f = new File(path);
	if (f.exists())
	    return path;

	return null;
    }

    public void showHelp(String path) {
	Session.showHelp(path);
    }
}
