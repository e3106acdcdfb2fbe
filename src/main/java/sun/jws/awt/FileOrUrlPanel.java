/*
 * Builds one left-aligned row: a label, a text field, a stacked URL/File checkbox pair and a
 * Browse button. The pair shares one CheckboxGroup and starts on File. The action handler watches
 * that pair: choosing URL disables Browse and choosing File enables it again. Browse opens a file
 * dialog and writes the chosen directory and name into the text field. Every constructor chains to
 * the five-argument one, which stores the frame and property keys before createGUI builds the
 * components.
 */
package sun.jws.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

public class FileOrUrlPanel 
    extends Panel {

    UserLabel labelText;
    UserTextButton chooserButton;
    CheckboxGroup group;
    Checkbox urlCheckbox;
    Checkbox fileCheckbox;
    UserTextField genericTextField;
    
    String labelProp;
    String defaultTextProp;
    String filterProp;
    String chooserTitleProp;
    Frame frame;

    public 
    FileOrUrlPanel(Frame frame, 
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
    FileOrUrlPanel(Frame frame, 
		   String labelProp, 
		   String defaultTextProp, 
		   String filterProp) {
	// The shorter constructors pass null for each key they omit. A null default-text key leaves
	// the field empty, and a null title key reaches the file dialog unchanged.
	this(frame, labelProp, defaultTextProp, filterProp, null);
    }
	
    public 
    FileOrUrlPanel(Frame frame, 
		   String labelProp, 
		   String defaultTextProp) {
	this(frame, labelProp, defaultTextProp, null, null);
    }

    public 
    FileOrUrlPanel(Frame frame, 
		   String labelProp) {
	this(frame, labelProp, null, null, null);
    }

    void createGUI() {
	setLayout(new FlowLayout(FlowLayout.LEFT));
	add(labelText = new UserLabel(labelProp));
	
	add(genericTextField = new UserTextField("jws.fileorurl.generictextfield"));
	// The lookup is skipped for a null or empty key, so the field keeps the text UserTextField
	// gave it.
	if (defaultTextProp != null && defaultTextProp.length() > 0) {
	    String defaultText = I18N.getMessage(defaultTextProp);
	    genericTextField.setText(defaultText);
	}

	Panel panel = new Panel();
	panel.setLayout(new ColumnLayout(0, 0, 0));

	group = new CheckboxGroup();
	urlCheckbox = new UserCheckbox("jws.fileorurl.url", group);
	panel.add(urlCheckbox);

	fileCheckbox = new UserCheckbox("jws.fileorurl.file", group);
	panel.add(fileCheckbox);

	// File is selected first, which matches Browse starting enabled; selecting URL later is what
	// disables it.
	group.setCurrent(fileCheckbox);
	add(panel);

	panel = new Panel();
	panel.setLayout(new ColumnLayout(0, 0, 0));
	// The blank label fills the first cell of this column, so the Browse button sits level with
	// the File checkbox beside it.
	panel.add(new Label(" "));
	panel.add(chooserButton = new UserTextButton("jws.browse"));
	add(panel);
    }

    public
    String getText() {
	return genericTextField.getText();
    }

    public 
    void setText(String text) {
	genericTextField.setText(text);
    }

    public
    boolean isFile() {
	return fileCheckbox.getState();
    }

    public
    boolean isURL() {
	return urlCheckbox.getState();
    }

    public
    UserTextField getUserTextField() {
	return genericTextField;
    }

    /**
     * Unlike disable, this keeps the text field enabled but read-only, while the checkboxes and
     * Browse are switched off or on together.
     */
    public 
    void setEditable(boolean edit) {
	genericTextField.setEditable(edit);
	if ( edit ) {
	    urlCheckbox.enable();
	    fileCheckbox.enable();
	    chooserButton.enable();
	} else { 
	    urlCheckbox.disable();
	    fileCheckbox.disable();
	    chooserButton.disable();
	}
    }
    
    public 
    void enableLabel() {
	labelText.enable();
    }

    public 
    void disableLabel() {
	labelText.disable();
    }

    public
    void enable() {
	genericTextField.enable();
	urlCheckbox.enable();
	fileCheckbox.enable();
	chooserButton.enable();
    }

    public
    void disable() {
	genericTextField.disable();
	urlCheckbox.disable();
	fileCheckbox.disable();
	chooserButton.disable();
    }

    public boolean action(Event evt, Object arg) {
	// The checkbox state and the Browse button are kept in step only here, when the user clicks a
	// box; setting a box in code does not change the button.
	if (evt.target == urlCheckbox) {
	    chooserButton.disable();
	}
	if (evt.target == fileCheckbox) {
	    chooserButton.enable();
	}
        if (evt.target == chooserButton) {
	    UserFileDialog fileDialog = new UserFileDialog(frame, chooserTitleProp);
	    fileDialog.show();
	    String filename = fileDialog.getFile();
	    // A null name means the dialog was dismissed, so the field is left as it was and false
	    // lets the event propagate.
	    if (filename == null) {
		return false;
	    }
	    // Directory and name are joined with no separator added, so the field gets the directory
	    // string immediately followed by the file name.
	    filename = new StringBuffer().append(fileDialog.getDirectory()).append(filename).toString();
	    genericTextField.setText(filename);
	    return true;
        }
        return false;
    }

}
