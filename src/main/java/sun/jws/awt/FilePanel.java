/*
 * Shows a label, a file-name text field and a Browse button in one left-aligned row. Clicking
 * Browse opens a file dialog titled by chooserTitleProp and puts the chosen path into the field.
 * Every constructor chains to the five-argument one, which stores the frame and keys before
 * createGUI runs.
 */
package sun.jws.awt;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

public class FilePanel 
    extends Panel {

    Frame frame;
    UserTextButton chooserButton;
    UserTextField fileTextField;
    
    String labelProp;
    String defaultTextProp;
    String filterProp;
    String chooserTitleProp;


    public 
    FilePanel(Frame frame, 
		   String labelProp, 
		   String defaultTextProp, 
		   String filterProp, 
		   String chooserTitleProp) {
	this.frame = frame;
	this.labelProp = labelProp;
	this.defaultTextProp = defaultTextProp;
	this.filterProp = filterProp;
	this.chooserTitleProp = chooserTitleProp;
	createGUI();
    }

    public 
    FilePanel(Frame frame, 
		   String labelProp, 
		   String defaultTextProp, 
		   String filterProp) {
	// The missing keys become null; a null default-text key leaves the field empty.
	this(frame, labelProp, defaultTextProp, filterProp, null);
    }
	
    public 
    FilePanel(Frame frame, 
		   String labelProp, 
		   String defaultTextProp) {
	this(frame, labelProp, defaultTextProp, null, null);
    }

    public 
    FilePanel(Frame frame, 
		   String labelProp) {
	this(frame, labelProp, null, null, null);
    }

    void createGUI() {
	setLayout(new FlowLayout(FlowLayout.LEFT));
	add(new UserLabel(labelProp));
	add(fileTextField = new UserTextField("jws.file.filetextfield"));
	// A null or empty key skips the message lookup and keeps the field's initial text.
	if (defaultTextProp != null && defaultTextProp.length() > 0) {
	    String defaultText = I18N.getMessage(defaultTextProp);
	    fileTextField.setText(defaultText);
	}
	add(chooserButton = new UserTextButton("jws.browse"));
    }

    public
    String getText() {
	return fileTextField.getText();
    }

    public 
    void setText(String text) {
	fileTextField.setText(text);
    }

    public
    UserTextField getUserTextField() {
	return fileTextField;
    }

    public boolean action(Event evt, Object arg) {
        if (evt.target == chooserButton) {
	    UserFileDialog fileDialog = new UserFileDialog(frame, chooserTitleProp);
	    if (filterProp != null && filterProp.length() > 0) {
		I18N.getNonLocalizedString(filterProp);
	    }
	    fileDialog.show();
	    String filename = fileDialog.getFile();
	    // Null means the dialog closed without a choice, so the field is unchanged and the event
	    // is reported as not handled.
	    if (filename == null) {
		return false;
	    }
	    // The directory and the name are concatenated directly, with no separator inserted between
	    // them.
	    filename = new StringBuffer().append(fileDialog.getDirectory()).append(filename).toString();
	    fileTextField.setText(filename);
	    return true;
        }
        return false;
    }

}
