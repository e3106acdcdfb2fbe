package sun.jws.awt;

import java.io.File;

import sun.jws.explore.Explorable;

/*
  new dialogFilter is a subclass of ExplorableDialogFilter to get 
  correct behavior for the open file and save as menu functions.

  It rejects names with a url protocol and passes the remaining
  files from the filesystem to the dialog's filename filter.

*/

class dialogFilter extends ExplorableDialogFilter {
    private UserFileDialog dialog;

    dialogFilter(UserFileDialog dialog) {
	this.dialog = dialog;       
    }

    public boolean accept(Explorable files) {

	// The base filter's rules apply first. This filter only narrows the result further.
	if (!(super.accept(files)))
	    return false;

	String path = files.getName(true);
	// A colon at index 2 or later is taken as a URL protocol. A colon at index 0 or 1 is let
	// through, which keeps drive-letter paths such as "C:".
	if (path.indexOf(":")>=2)
	    return false;
	String dirname = dialog.dirname(path);
	File dir = new File(dirname);
	String filename = dialog.basename(path);
	// The path is split into a directory and a file name to match the FilenameFilter accept(File,
	// String) form.
	return dialog.getFilenameFilter().accept(dir,filename);
    }

}
