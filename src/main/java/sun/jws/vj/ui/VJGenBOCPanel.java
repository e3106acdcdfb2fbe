/*
 * Panel for viewing and changing the path used to launch a browser. The constructor reads the
 * "vj.launch.browser" property (default "appletviewer"), splits it into directory and file name,
 * and shows both in a file chooser panel that strips ".exe". updateBrowser later checks that the
 * chosen file exists and can store the rebuilt path back in that property.
 */
package sun.jws.vj.ui;

import java.awt.Frame;
import java.awt.Panel;
import java.io.File;

import sun.jpro.i18n.I18N;

//------------------------------------------------------------------------
class VJGenBOCPanel extends Panel { 
    private VJFileChooserPanel  chooserPanel;
    private String		browserPath = null;
    
    //---------------------------------------------------------------------
    VJGenBOCPanel(Frame f) {
        
        String browserDir;
        String browserName;

        //
        // Now get the browser path string loaded
        String browserPath = I18N.getMessage("vj.launch.browser", "appletviewer");

        // Splits at the last slash, or at the last backslash if there is none; "/usr/bin/viewer"
        // gives index 8, directory "/usr/bin" and name "viewer".
        int index = (browserPath.lastIndexOf("/"));
        if (index == -1) {
            index = browserPath.lastIndexOf("\\");
        }

        if (index != -1) {
            try {
                browserDir = browserPath.substring(0, index);
                browserName = browserPath.substring(index + 1);
            }
            catch (Exception e) {
                browserDir = "";
                browserName = browserPath;
            }
        }
        else {
            // With no separator, as for "appletviewer", the directory is empty, and the chooser
            // panel then shows the user's home directory instead.
            browserDir = "";
            browserName = browserPath;
        }

        chooserPanel = new VJFileChooserPanel(f, 
            I18N.getMsg("sun.jws.vj.ui.UserSpecifiedBrowserC"),
            I18N.getMsg("sun.jws.vj.ui.BrowserLocationC"), 
            I18N.getMsg("sun.jws.vj.ui.BrowserNameC"),
            browserDir, browserName, ".exe");
        add("Center", chooserPanel);
    }
    
    //---------------------------------------------------------------------
    public boolean updateBrowser(boolean storeProp) {
        boolean ok = false;

        //
        // Validate the path the user has provided is correct.
        //
        File f = new File(chooserPanel.getDirName() + "/" + chooserPanel.getFileName());
        // getFileName strips ".exe", so "viewer.exe" is first checked as dir/viewer, then retried
        // as dir/viewer.exe.
        if (f.exists() == false) {
            f = new File(chooserPanel.getDirName() + "/" + chooserPanel.getFileName() + ".exe");
        }
        if (f.exists() == true) {
            //
            // The file does exist.  Save the browser path.
            //
            String browserDir = chooserPanel.getDirName();
            String browserName = chooserPanel.getFileName();

            String browserPath;
            // The joining separator matches the directory's style, so "C:\tools" gives
            // "C:\tools\viewer"; the stored name lacks ".exe".
            if (browserDir.lastIndexOf("\\") != -1) {
                browserPath = browserDir + "\\" + browserName;
            }
            else {
                browserPath = browserDir + "/" + browserName;
            }

            // With storeProp false, the path is only validated; the result is true whenever the
            // file exists.
            if (storeProp) {
                I18N.putProperty("vj.launch.browser", browserPath);
            }
            ok = true;
        }
        return ok;
    }

    //---------------------------------------------------------------------
    /**
     * Enables/disables all interactive graphical elements of this panel.
     */
    public void setEnabled(boolean enabled) {
	chooserPanel.setEnabled(enabled);	
    }
    //---------------------------------------------------------------------
}
//------------------------------------------------------------------------
