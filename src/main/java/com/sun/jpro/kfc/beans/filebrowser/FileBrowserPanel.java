/*
 * Provides a label, an editable path field and a button that opens a file dialog, arranged by
 * FileBrowserLayout through the names passed to add. Pressing Enter in the field or closing the
 * dialog updates the shared dir and file state, then notifies registered FileBrowserListener
 * objects with a FileBrowserEvent. The dialog route writes the chosen path back into the field,
 * while a typed path is split at its last separator. Constructors chain down to the seven-argument
 * one, filling in a default dialog title, 20 columns, right alignment, empty text and a "..."
 * button label.
 */
package com.sun.jpro.kfc.beans.filebrowser;

import com.sun.jpro.kfc.beans.shared.Util;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

/** The file browser panel allows you to give a file for use by client
  * code.  Either you can edit the name of the file in the TextField box,
  * or click the Button to bring up a FileDialog, the title of which you
  * can set.
  */

public class FileBrowserPanel
    extends Panel
    implements Serializable, ActionListener
{
    private TextField tf = null;
    private Label label = null;
    private Button btn = null;

    private String labelString;
    private int labelAlignment;
    /**
     * Cached copy of the field's contents; getTextValue refreshes it, and actionPerformed reads it
     * right after calling getTextValue.
     */
    private String textValue;
    private String buttonLabel;

    private int textCols;
    private String fileDialogTitle;
    private FileDialog fc;
    private String file;
    /**
     * Directory and file of the current selection, joined by plain concatenation, so dir carries
     * its trailing separator when set from the text field.
     */
    private String dir;

    /**
     * FileBrowserListener instances, guarded by this panel's monitor.
     */
    private Vector listeners;		
    private FilenameFilter filter;

  
    /**
      * Constructs a new instance, with the given labels and file dialog
      * title.
      */
    public FileBrowserPanel(String labelString,
			    int labelAlignment,
			    String textValue,
			    int textCols,
			    String buttonLabel,
			    String fileDialogTitle,
			    FilenameFilter filter)
	{
	    listeners = new Vector();
	    dir = System.getProperty("user.dir");
	    
	    this.fileDialogTitle = fileDialogTitle;

	    // The layout must be set before the add calls, because Container.add hands each name to
	    // the current layout manager, which fills its label, text and button slots from it.
	    this.setLayout(new FileBrowserLayout());

	    label = new Label(labelString, labelAlignment);
	    this.add("Label", label);

	    tf = new TextField(textCols);
	    this.add("Text", tf);
	    tf.addActionListener(this);

	    btn = new Button(buttonLabel);
	    this.add("Button", btn);
	    btn.addActionListener(this);
	    
	    setLabel(labelString);
	    setTextValue(textValue);
	    setButtonLabel(buttonLabel);      
	    this.filter = filter;
    }
    
    public FileBrowserPanel(String labelString,
			    int labelAlignment,
			    String textValue,
			    int textCols,
			    String buttonLabel,
			    String fileDialogTitle)
    {
	this(labelString, labelAlignment, textValue, textCols, buttonLabel, fileDialogTitle, null);
    }

	/**
      * Constructs an instance with the default file dialog title.
      */
    public FileBrowserPanel(String labelString,
			    int labelAlignment,
			    String textValue,
			    int textCols,
			    String buttonLabel,
			    FilenameFilter filter)
    {
	this(labelString, labelAlignment, textValue,textCols, buttonLabel, I18N.getMsg("sunw.kfc.beans.filebrowser.FileBrowserPanel.File__Chooser"), filter);
    }

    public FileBrowserPanel(String labelString,
			    int labelAlignment,
			    String textValue,
			    int textCols,
			    String buttonLabel)
    {
	this(labelString, labelAlignment, textValue,textCols, buttonLabel, I18N.getMsg("sunw.kfc.beans.filebrowser.FileBrowserPanel.File__Chooser"), null);
    }

    public FileBrowserPanel(String labelString,
			    int labelAlignment,
			    String textValue,
			    String buttonLabel,
			    FilenameFilter filter)
    {
	this(labelString, labelAlignment, textValue, 20, buttonLabel, filter);
    }

    public FileBrowserPanel(String labelString,
			    int labelAlignment,
			    String textValue,
			    String buttonLabel)
    {
	this(labelString, labelAlignment, textValue, 20, buttonLabel);
    }


    public FileBrowserPanel(String labelString, String textValue, String buttonLabel)
    {
	this(labelString, Label.RIGHT, textValue, buttonLabel);
    }
    
    public FileBrowserPanel(String labelString, String buttonLabel)
    {
	this(labelString, "", buttonLabel);
    }
      
    public FileBrowserPanel(String labelString)
    {
	this(labelString, "...");
    }
	
    public FileBrowserPanel()
    {
	this(I18N.getMsg("sunw.kfc.beans.filebrowser.FileBrowserPanel.Filename-co-__"));
    }
    
    public void setTextValue(String textValue)
    {
	this.textValue = textValue;
	tf.setText(textValue);
    }

    public String getTextValue()
    {
	textValue = tf.getText();
	return textValue;
    }
  
    public void setLabel(String labelString)
    {
	this.labelString = labelString;
	label.setText(labelString);
    }
  
    public String getLabel()
    {
	return labelString;
    }
      
    public void setButtonLabel(String buttonLabel)
    {
	this.buttonLabel = buttonLabel;
	btn.setLabel(buttonLabel);
    }
   
    public String getButtonLabel()
    {
	return buttonLabel;
    }

    public synchronized void addFileBrowserListener(FileBrowserListener bl) {
	listeners.addElement(bl);
    }
    
    public synchronized void removeFileBrowserListener(FileBrowserListener bl) {
	listeners.removeElement(bl);
    }

    /**
     * Listeners get a null event when dir or file is null, as after a cancelled dialog; the list
     * is copied under the lock so a listener may add or remove itself during dispatch.
     */
    private void notifyListenersAux() {
	FileBrowserEvent fbe = null;
	if (dir != null && file != null) {
	    fbe = new FileBrowserEvent(this, dir, file);
	}

	Vector l;
	synchronized (this) {
	    l = (Vector) listeners.clone();
	}
	for (int i = 0; i < l.size(); i++) {
	    FileBrowserListener fbl = (FileBrowserListener)l.elementAt(i);
	    fbl.trigger(fbe);
	}
    }
    private void notifyListeners() {
	if (dir != null && file != null) {
	    // Shows the chosen path in the field, e.g. dir "/tmp/" and file "a.txt" give "/tmp/a.txt";
	    // the field is left alone when either part is missing.
	    setTextValue(dir + file);
	}
	notifyListenersAux();
    }

    public void actionPerformed (ActionEvent e)
    {
	if (e.getSource() == btn) {
	    // The dialog is built on the first button press and reused, reopening at the current dir.
	    if (fc == null) {
		fc = new FileDialog(Util.findFrame(this),
				    fileDialogTitle,
				    FileDialog.LOAD);
	    }

	    if (filter != null) {
		fc.setFilenameFilter(filter);
	    }
	    
	    if (dir != null) {
		fc.setDirectory(dir);
		if (file != null) {
		    fc.setFile(dir + file);
		}
	    }

	    // Clears the field while the dialog is up; after a cancel the field stays empty, since
	    // notifyListeners refills it only when both dir and file are set.
	    getTextValue();
	    // clear out the text value before raising the dialog
	    if (textValue != null && !textValue.equals("")) {
		setTextValue("");
	    }
	    // A LOAD FileDialog is modal, so this blocks until the user picks a file or cancels.
	    fc.setVisible(true);
	    dir = fc.getDirectory();
	    file  = fc.getFile();
	    notifyListeners();
	}
	else if (e.getSource() == tf) {
	    getTextValue();
	    // Both slash kinds become the platform separator so either style splits, e.g. on Unix
	    // "/tmp/a.txt" gives dir "/tmp/" and file "a.txt"; text without a separator keeps the
	    // previous dir.
	    String s = textValue.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	    int sep = s.lastIndexOf(File.separatorChar);
	    if (sep != -1) {
		dir = s.substring(0, sep + 1).trim();
		file = s.substring(sep + 1).trim();
	    } else {
		file = s.trim();
	    }
	    // Calls notifyListenersAux directly so the text the user typed is not rewritten.
	    notifyListenersAux();
	}
    }

}
