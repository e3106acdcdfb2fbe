package sun.jws.vj.ui;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;

//-------------------------------------------------------------------------
/**
 * A panel for displaying the current file and directory names and
 * allowing users to launch a file/directory chooser to change the
 * path.  This classes allows users to directly edit the path and 
 * so performs checking that a valid path has been entered on 
 * file name/path retrieval requests.
 */
public class VJFileChooserPanel extends Panel
implements ActionListener {

    //----------------------------------------------------------------------
    /**
     * The text field displaying the file name.
     */
    private TextField	        nameTf;

    /**
     * The text field displaying the directory name.
     */
    private TextField	        dirTf;

    /**
     * Button to launch the file chooser.
     */
    private Button 			fileChooserBtn;

    /**
     * File dialog/chooser that returns file and directory information
     * to be displayed by this panel.  
     */
    private FileDialog	        fileDialog;

    /**
     * Name of the directory containing the file with which this
     * chooser is dealing.
     */
    private String 			dirName;

    /**
     * Name of the file with which this chooser is dealing.
     */
    private String 			fileName;

    /**
     * Title for the file chooser to be launched when the
     * fileChooserBtn is pressed.
     */
    private String 			chooserTitle;

    /**
     * The parent frame that will own any dialogs created by this class.
     */
    private Frame			frame;

    /**
     * The suffix stripped from file names.  That is, the suffix
     * is not shown in the name TextField nor returned by the
     * retrieval calls.
     */
    private String 			suffix;

    /**
     * Title for the directory text field
     * (e.g., "Project Name:").
     */
    private String	 		dirTitle;
    
    /**
     * Title for the file text field
     * (e.g., "File Name:").
     */
    private String 			nameTitle;

    /**
     * Type of file chooser mode to use when launching the file
     * dialog:
     *	- LOAD for choosing files to open,
     *	- SAVE for choosing names for saving files.
     */
    private int				fileMode;

    //----------------------------------------------------------------------
    /**
     * Creates a VJFileChooserPanel using the specified parameters.
     */
    VJFileChooserPanel(Frame parent, String defChooserTitle, 
		       String defDirName, String defFileName,
		       String suffixStr) {

	chooserTitle = defChooserTitle;
	dirTitle = I18N.getMsg("sun.jws.vj.ui.StoreInC");
	nameTitle = I18N.getMsg("sun.jws.vj.ui.FileNameC");

	// A null or empty directory falls back to the user's home directory with a trailing separator.
	if ((defDirName != null) &&
	    (defDirName.length() > 0)) {
	    dirName = defDirName;
	}
	else {
	    dirName = Globals.getUserHomeWithSeparator();
	}
	
	fileName = defFileName;
		
	frame = parent;
	suffix = suffixStr;
	// This constructor uses the save dialog mode, which lets a missing directory be created on
	// validation; the other constructor uses load mode.
	fileMode = FileDialog.SAVE;
	
	initPanel();
    }

    /**
     * Creates a VJFileChooserPanel using the specified parameters.
     */
    VJFileChooserPanel(Frame parent, 
		       String defChooserTitle,
		       String defDirTitle, String defNameTitle,
		       String defDirName, String defFileName,
		       String suffixStr) {
		
	chooserTitle = defChooserTitle;
	dirTitle = defDirTitle;
	nameTitle = defNameTitle;

	if ((defDirName != null) &&
	    (defDirName.length() > 0)) {
	    dirName = defDirName;
	}
	else {
	    dirName = Globals.getUserHomeWithSeparator();
	}
	
	fileName = defFileName;
		
	frame = parent;
	suffix = suffixStr;
	// Load mode makes a missing directory an error instead of offering to create it.
	fileMode = FileDialog.LOAD;
	
	initPanel();
    }

    //----------------------------------------------------------------------
    /**
     * The panel has three columns and two rows:
     *		- directory,
     *		- file.
     * The first column shows the titles for the directory and file entries
     * (typically "Storing In:" and "File Name:").  The second column
     * shows the text fields containing the current directory and file
     * display.  The third and last column shows the file chooser button.
     */
    protected void initPanel() {
        GridBagLayout layoutMgr = new GridBagLayout();
        setLayout(layoutMgr);
	
	GridBagConstraints constraints = new GridBagConstraints();

	constraints.insets = new Insets(0, 0, 0, 0);
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.ipadx = 0;
	constraints.ipady = 0;

	setLayout(layoutMgr);

	//
	// Set up directory title and directory text field.
	//
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	
	Label lab = new Label(dirTitle);
	constraints.anchor = GridBagConstraints.EAST;
	layoutMgr.setConstraints(lab, constraints);
	add(lab);

	constraints.gridx++;
	dirTf = new TextField(dirName, 25);
	constraints.anchor = GridBagConstraints.WEST;	
	layoutMgr.setConstraints(dirTf, constraints);
	add(dirTf);
	
	//
	// Set up file title, file text field and
	// file chooser button.
	//
	constraints.gridx = 0;
	constraints.gridy = 1;

	lab = new Label(nameTitle);
	constraints.anchor = GridBagConstraints.EAST;	
	layoutMgr.setConstraints(lab, constraints);
	add(lab);

	constraints.gridx++;
	constraints.anchor = GridBagConstraints.WEST;
	// The stored file name is stripped before display, so the text field never shows the suffix it
	// starts with.
	fileName = stripSuffix(fileName);
	nameTf = new TextField(fileName, 25);
	layoutMgr.setConstraints(nameTf, constraints);
	add(nameTf);
	
	constraints.gridx++;
	constraints.fill = GridBagConstraints.NONE;
	
	fileChooserBtn = new Button(I18N.getMsg("sun.jws.vj.ui.BrowseDotDot"));
	fileChooserBtn.addActionListener(this);
	layoutMgr.setConstraints(fileChooserBtn, constraints);
	add(fileChooserBtn);
    }
    
    //----------------------------------------------------------------------
    /**
     * Returns the text field containing the file display.
     */
    protected TextField getFileField() {
	return nameTf;
    }
    
    //----------------------------------------------------------------------
    /**
     * Returns the text field containing the directory display.
     */
    protected TextField getDirField() {
	return dirTf;
    }
    
    //----------------------------------------------------------------------
    /**
     * Returns the name of the file being displayed.  If the file 
     * name ends in the suffix, then the suffix is stripped before the
     * name is returned.
     */
    protected String getFileName() {
	// Reading the name also writes the stripped text back into the field, so a suffix the user
	// typed vanishes from the display.
	fileName = stripSuffix(nameTf.getText());
	nameTf.setText(fileName);
	return fileName;
    }
    
    //----------------------------------------------------------------------
    /**
     * Returns the name of the directory being displayed.
     */
    protected String getDirName() {
	return dirTf.getText();
    }

    //----------------------------------------------------------------------
    /**
     * Checks if the intended file has a valid name (not empty) and
     * that its directory exists.  Errors are reported to the user.
     */
    protected boolean isValidFileName() {
        boolean isOK = true;
	
	//
	// First verify the dir name.
	//
	dirName = dirTf.getText();
	VJErrorDialog	errorDialog = 
	    VJController.getGlobalController().getErrorDialog();
	
	// Null, empty and whitespace-only names are all rejected; the trim also replaces the stored
	// directory with its trimmed text.
	if ((dirName == null) || 
            (dirName.length() == 0) ||
            ((dirName = dirName.trim()).length() == 0)
            ) {
	    //
	    // The directory name is empty or null.
	    //
	    errorDialog.showError(I18N.getMsg("sun.jws.vj.ui.DirFieldEmptyErr"));
	    isOK = false;
	}
	
	if (isOK) {
	    //
	    // Verify that the directory exists.
	    //
	    File f = new File(dirName);
	    // In save mode a missing directory stays invalid unless the user agrees to create it and
	    // creation succeeds.
	    if (!f.exists()) {
		isOK = false;
		if (fileMode == FileDialog.LOAD) {
		    //
		    // Loading files.
		    //
		    errorDialog.showError(I18N.getMsg("sun.jws.vj.ui.DirNotExistErr"));
		}
		else {
		    //
		    // Saving files.
		    //
		    VJYesNoDialog d = new VJYesNoDialog(frame, 
                                                        I18N.fmtMsg("sun.jws.vj.ui.CreateDirectoryQ", dirName),
							I18N.getMsg("sun.jws.vj.ui.Confirmation"), 
							I18N.getMsg("sun.jws.vj.ui.Create"), null, 
							I18N.getMsg("sun.jws.vj.ui.Cancel"));
		    int ret = d.reply();
		    // Zero is the reply for the first button, the Create choice; any other reply leaves
		    // the check failed without further message.
		    if (ret == 0) {
			//
			// Try to create the new directory.
			//
			f.mkdirs();
			// The result of mkdirs is not used; existence is checked afterwards instead.
			if (f.exists()) {
			    //
			    // The directory was made.
			    // So clear any errors.
			    isOK = true;
			}
			else {
			    //
			    // The directory was not made.
			    errorDialog.showError(I18N.fmtMsg("sun.jws.vj.ui.CannotCreateDir", dirName));			
			}
		    }
		}
	    }
	}
	
	// The file name is checked only once the directory passes, so at most one error is shown per
	// call.
	if (isOK) {
	    //
            // The directory has a valid name and exists.
	    // Now verify the filename.
	    //
	    fileName = nameTf.getText();
	    if ((fileName == null) ||
                (fileName.length() == 0) ||
                ((fileName = fileName.trim()).length() == 0)
                ) {
		errorDialog.showError(I18N.getMsg("sun.jws.vj.ui.NameEmptyErr"));
		isOK = false;
	    }
	}
	
        return isOK;
    }

    //----------------------------------------------------------------------
    /**
     * Launch a file chooser to let the user pick the directory and
     * file name.
     */
    protected void launchFileChooser() {
	// A new file dialog is built on each launch, starting in the last known directory.
	fileDialog = new FileDialog(frame, chooserTitle, fileMode);
	fileDialog.setDirectory(dirName);
	
	fileDialog.show();  // Wait for user's selection.
	
	String fName = fileDialog.getFile();
	// A null file means the user cancelled, and both fields keep their current text.
	if (fName != null) {
            //
            // The user did make a selection.
            //
            dirName = fileDialog.getDirectory();
	    dirTf.setText(dirName);
	    
            fileName = stripSuffix(fName);
	    nameTf.setText(fileName);
	}
    }
    
    //----------------------------------------------------------------------
    /**
     * Strips the suffix from the given name, if it has it.  Else, it just 
     * returns the given name.  Note that the suffix is not automatically
     * added to name in this method.
     */
    protected String stripSuffix(String name) {
        // A null suffix means nothing is stripped; name must not be null.
        if ((suffix != null) &&
            (name.endsWith(suffix))) {
            // Only one trailing suffix is removed, e.g. "netscape.exe" with suffix ".exe" gives
            // "netscape".
            name = name.substring(0, name.length() - suffix.length());
        }
        return name;
    }
    
    //----------------------------------------------------------------------
    /**
     * Enables/disables all interactive graphical elements of this dialog.
     */
    public void setEnabled(boolean enabled) {
	nameTf.setEnabled(enabled);
        dirTf.setEnabled(enabled);
        fileChooserBtn.setEnabled(enabled);
	super.setEnabled(enabled);
    }

    //----------------------------------------------------------------------
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == fileChooserBtn) {
	    launchFileChooser();
        }
    }

    //----------------------------------------------------------------------
}
//-------------------------------------------------------------------------
