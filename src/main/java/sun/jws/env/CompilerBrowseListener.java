/*
 * Opens a file dialog for the compiler panel and passes the chosen file's full path to
 * CompilerPanel.setAltName.
 */
package sun.jws.env;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import sun.jws.awt.UserFileDialog;

class CompilerBrowseListener implements ActionListener {
    private CompilerPanel cp = null;
    private UserFileDialog fd = null;

    public
    CompilerBrowseListener(CompilerPanel cp) {
	this.cp = cp;
    }

    public void
    actionPerformed(ActionEvent e) {
	// The dialog is created on first use and reused afterwards.
	if (fd == null) {
	    fd = new UserFileDialog(cp.owner, "compiler.fd", FileDialog.LOAD);
	}
	fd.show();
	String f = fd.getFile();
	if (f != null) {
	    String d = fd.getDirectory();
	    if (d != null) {
		// Example: directory "src/" and file "A.java" give "src/A.java"; a directory without a
		// trailing slash gets File.separator inserted. A cancelled choice or a null directory sets
		// nothing.
		if (d.endsWith("/")) {
		    f = d + f;
		} else {
		    f = d + File.separator + f;
		}
		cp.setAltName(f);
	    }
	}
    }
}
