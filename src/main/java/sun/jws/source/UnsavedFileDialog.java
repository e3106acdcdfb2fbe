/*
 * Modal prompt listing files with unsaved edits, with optional save and no-save buttons and a
 * cancel button that is always present. Each constructor builds the text panel, and createButtons
 * then packs and shows the dialog. The action handler records the pressed button's string in
 * status and hides the dialog, and the caller reads status once construction returns.
 */
package sun.jws.source;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

/**
 * UnsavedFileDialog
 */

public class UnsavedFileDialog extends UserDialog {

    /**
     * Holds the last string action; it stays empty until a button fires one.
     */
    public String status = ""; // default.

    void createOneFileText(String filename) {
	// add prompts and file names:
	Panel txt = new Panel();
	// Three rows: the leading prompt, the file name and the trailing prompt.
	txt.setLayout(new GridLayout(3,1));
	txt.add(new UserLabel("jws.pce.unsavededits1", Label.CENTER));
	txt.add(new Label(filename, Label.CENTER));
	txt.add(new UserLabel("jws.pce.unsavededits2", Label.CENTER));
	add("North",txt);
    }
 
    void createManyFileText(Vector filenames) {
	// add prompts and file names:
	int n = filenames.size();
	Panel txt = new Panel();
	// One row per file plus the two prompt rows, so three files need five rows.
	txt.setLayout(new GridLayout(n+2,1));
	txt.add(new UserLabel("jws.pce.unsavededits11", Label.CENTER));
	for (int i=0; i<n; i++) {
	    txt.add(new Label( (String)(filenames.elementAt(i)), Label.CENTER));
	}
	txt.add(new UserLabel("jws.pce.unsavededits22", Label.CENTER));
	add("North",txt);
    }

    void createButtons(String saveButton, String nosaveButton) {
	// add the buttons and show the dialog
	Panel buttons = new Panel();
	buttons.setLayout(new FlowLayout());
	// A null label leaves that button out.
	if (saveButton != null)
	    buttons.add(new UserTextButton(saveButton));
	if (nosaveButton != null)
	    buttons.add(new UserTextButton(nosaveButton));
	buttons.add(new UserTextButton("jws.cancel"));
 	// Must run last in construction, because show displays the dialog for the modal wait.
 	add("South", buttons);
	pack();
	resize(preferredSize());
	show();
    }

  public UnsavedFileDialog(Frame parent, String filename,
			    String saveButton, String nosaveButton) {
	super(parent,"jws.pce.unsavededits",MODAL|BLOCKING);
	createOneFileText(filename);
	createButtons(saveButton, nosaveButton);
    }
 
    public UnsavedFileDialog(Frame parent, Vector filenames,
			    String saveButton, String nosaveButton) {
	super(parent,"jws.pce.unsavededits",MODAL|BLOCKING);
  
	// An empty list falls back to the single-file text with ??? as the name.
	if (filenames.size() == 0) {
	  createOneFileText("???");
	} else if (filenames.size() == 1) {
	  createOneFileText((String)filenames.elementAt(0));
	} else {
	  createManyFileText(filenames);
	}
	createButtons(saveButton, nosaveButton);
    }

     /**
      * Any string action, not only the three button labels, is copied to status and closes the
      * dialog; other actions return false so they are passed on.
      */
     public boolean action(Event evt, Object action) {
  	if (action instanceof String) {
	    status = new String((String) action);
 
 	    hide();
	    return true;
	}
	return false;
    }
}
