/*
 * Builds the Debug tab of the project editor, with fields for source path, main class, demo URL,
 * VM arguments, applet viewer choice and local or remote debugging. update loads a ProjectItem
 * into the fields and enables only those that apply to its type. Key releases and component
 * actions mark unsaved edits, which toggles Apply and is passed on to the edit frame.
 * applyCallback validates the fields, writes them to the item and saves it. projectItem is set by
 * update, so update must run before reset, applyCallback or the source path viewer.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;
import sun.jws.util.IllegalFilenameException;

/**
 * The Debug tab of the project edit dialog. OK and Apply save the run tab first, then this tab,
 * then the general and build tabs.
 */
public
class DebugPanel extends EditTabPanel
{
    /**
     * Hidden by dismiss; its parent field is the frame used for error dialogs and the source path
     * window.
     */
    EditProjectDialog parent;
    ProjectItem projectItem;
    TextField sourcepath, entryptText, runURLTF;
    UserTextArea javaArgsTF;
    Label sourceLabel, entrypt, runURL, javaArgsLabel;
    Label appletvLabel, dbtypeLabel; 
    CheckboxGroup appletDebugGroup, remoteDebugGroup;
    Checkbox avcb, jwscb, rdcb, ldcb;
    UserTextButton applyButton;
    /**
     * Replaced on each View press, so dismiss hides only the most recent window.
     */
    SourcepathFrame sourcepathFrame = null;
    /**
     * Mirrors whether Apply is enabled.
     */
    boolean unsavedEdits;

    public
    DebugPanel(EditProjectDialog parent, EditProject editFrame)
    {
	this.parent = parent;
	this.editFrame = editFrame;
	setLayout(new BorderLayout());
	setFont(I18N.getFont("jws.font"));

	Panel p, p1, p2;
	p = new Panel();
	p.setLayout(new ColumnLayout(1, 5, 10));
	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));

	p2 = new Panel();
	p2.setLayout(new BorderLayout());
	p2.add("West", sourceLabel = new UserLabel("jws.project.sourcepath"));
	// action recognises this button by its key "jws.project.sview".
	p2.add("East", new UserTextButton("jws.project.sview"));
	p1.add(p2);
	sourcepath = new UserTextField(70);
	p1.add(sourcepath);
        p.add(p1);

	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	entrypt = new UserLabel("jws.project.mainclass");
	p1.add(entrypt);
	entryptText = new UserTextField(70);
	p1.add(entryptText);
	p.add(p1);

	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	runURL = new UserLabel("jws.project.demolabel");
	p1.add(runURL);
	runURLTF = new UserTextField(70);
	p1.add(runURLTF);
	p.add(p1);

	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	p1.add(javaArgsLabel = new UserLabel("jws.project.javaargs"));
        javaArgsTF = new UserTextArea("jws.project.javaargstextarea", TextArea.SCROLLBARS_HORIZONTAL_ONLY);
	p1.add(javaArgsTF);
	p.add(p1);

	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	p1.add(appletvLabel = new UserLabel("jws.project.appletlabel"));
	appletDebugGroup = new CheckboxGroup();
	p2 = new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.LEFT));
	p2.add(
	    avcb = new UserCheckbox("jws.project.appletv", appletDebugGroup));
	p2.add(jwscb = new UserCheckbox("jws.project.jws", appletDebugGroup));
	p1.add(p2);	

	p.add(p1);
	add("North", p);

	p1 = new Panel();
	p1.setLayout(new ColumnLayout(0, 0, 0));
	p1.add(dbtypeLabel = new UserLabel("jws.project.debuggingtype"));
	remoteDebugGroup = new CheckboxGroup();
	p2 = new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.LEFT));
	p2.add(
	    ldcb = new UserCheckbox("jws.project.localdebugging", remoteDebugGroup));
	p2.add(
	    rdcb = new UserCheckbox("jws.project.remotedebugging", remoteDebugGroup));
	p1.add(p2);	
	add(p1);

	p1 = new Panel();
	p1.setLayout(new FlowLayout());

	p1.add(new UserTextButton("jws.ok"));
	p1.add(applyButton = new UserTextButton("jws.apply"));
	p1.add(new UserTextButton("jws.cancel"));
	p1.add(new UserTextButton("jws.help"));
	// Inherited field that help() uses for this tab.
	helpURL = I18N.getNonLocalizedString("button.jws.help.debug.url");

	add("South", p1);
    }

    public void
    reset()
    {
	// update first copies the edit frame's flag; reset then clears it because the fields now match
	// the item.
	update(projectItem);
	setUnsavedEdits(false);
    }

    public void 
    update(ProjectItem pi)
    {
	projectItem = pi;
	// Taking the flag from the edit frame keeps Apply in step when switching between tabs.
	setUnsavedEdits(editFrame.getUnsavedEdits());

	// If the read fails, the fields keep their previous contents.
	if (!pi.read())
	    return;

	// Build a String of all sourcepaths for this project.

	Vector v = pi.getPathlist("sun.jws.sourcepath");
	// Entries are joined with the platform path separator; ["/a", "/b"] on Unix shows as "/a:/b",
	// and no list gives an empty field.
	if (v != null) {
	    String s = (String)v.elementAt(0);
	    for (int i = 1; i < v.size(); i++) {
		s = s + File.pathSeparator + (String)v.elementAt(i);
	    }
	    sourcepath.setText(s);
	} else
	    sourcepath.setText(null);

	entryptText.setText(pi.getClassname());
	runURLTF.setText(pi.getDemoURL());

	String jargs = pi.getString("sun.jws.javaArguments");
	if (jargs != null)
	    javaArgsTF.setText(pi.getString("sun.jws.javaArguments"));
	else
	    javaArgsTF.setText("");

        String type = projectItem.getString("sun.jws.type");

	// Demo URL and viewer choice apply only to applets; the JWS choice is selected when useJWS is
	// set, otherwise the applet viewer is.
	if (type.equals("applet")) {
	    runURL.enable();
	    runURLTF.enable();
	    appletvLabel.enable();
	    avcb.enable();
	    jwscb.enable();
	    if (pi.getString("sun.jws.useJWS") != null)
		appletDebugGroup.setCurrent(jwscb);
	    else
	        appletDebugGroup.setCurrent(avcb);
	} else {
	    runURL.disable();
	    runURLTF.disable();
	    appletvLabel.disable();
	    avcb.disable();
	    jwscb.disable();
	}

	// Main class and debugging type apply only to applets and standalones; remote is selected when
	// remoteDebugging is set.
	if (!type.equals("applet") &&
	    !type.equals("standalone")) {
            entrypt.disable();
            entryptText.disable();
            dbtypeLabel.disable();
            rdcb.disable();
            ldcb.disable();
        } else {
            entrypt.enable();
            entryptText.enable();
	    entrypt.setText(I18N.getMessage("jws.project.mainclass.text"));
	    entryptText.setText(pi.getClassname());
            dbtypeLabel.enable();
            rdcb.enable();
            ldcb.enable();
	    if (pi.getString("sun.jws.remoteDebugging") != null)
		remoteDebugGroup.setCurrent(rdcb);
	    else
	        remoteDebugGroup.setCurrent(ldcb);
        }

	// Image projects have no source path.
	if (type.equals("image")) {
            sourceLabel.disable();
	    sourcepath.disable();
	} else {
            sourceLabel.enable();
	    sourcepath.enable();
	}

	javaArgsLabel.enable();
	jargs = pi.getString("sun.jws.javaArguments");
	if (jargs != null)
	    javaArgsTF.setText(jargs);
	else
	    javaArgsTF.setText("");
    }

    public void
    setUnsavedEdits(boolean s)
    {
	unsavedEdits = s;
	// The edit frame is told as well, so the other tabs see the same unsaved state.
	if (s) {
	    applyButton.enable();
	} else {
	    applyButton.disable();
	}
	editFrame.setUnsavedEdits(s);
    }

    public boolean
    getUnsavedEdits()
    {
	return unsavedEdits;
    }

    public boolean
    handleEvent(Event evt) 
    {
	// Any released key in a text component counts as an edit, even one that leaves the text
	// unchanged.
	if ((evt.target instanceof TextField  ||
	     evt.target instanceof TextArea)  &&
	     evt.id == Event.KEY_RELEASE) {
	    setUnsavedEdits(true);
	}
	return super.handleEvent(evt);
    }

    public void
    dismiss()
    {
	parent.hide();
	if (sourcepathFrame != null  &&  sourcepathFrame.isVisible())
	    sourcepathFrame.hide();
    }

    public boolean
    action(Event e, Object arg)
    {
	if (e.target instanceof Button) {
	    String label = (String)arg;

	    if (label.equals("jws.project.sview") ) {
		spCallback();
		return true;
	    }

	    if (label.equals("jws.ok") || label.equals("jws.apply")) {
		// The run tab is saved before this one, so the main class and VM arguments written here
		// stand over its copies of them.
		if (editFrame.runPanel != null) {
		    editFrame.runPanel.applyCallback();
		}
		// applyCallback returns true on invalid input, so the general and build tabs are not saved
		// and the dialog stays up.
		if (applyCallback())
		    // An invalid entry was found; keep the dialog up.
		    return true;

		editFrame.generalPanel.applyCallback();
		// The general and build tabs are saved, then they and the run tab are reloaded from the
		// item, so they show the values just written.
		editFrame.generalPanel.update(projectItem);

		// The build and run tabs are optional; null ones are neither saved nor reloaded.
		if (editFrame.buildPanel != null) {
		    editFrame.buildPanel.applyCallback();
		    editFrame.buildPanel.update(projectItem);
		}

		if (editFrame.runPanel != null) {
		    editFrame.runPanel.update(projectItem);
    		}

		// The notice goes out only after every present tab has been written.
		sendEditProjectNotice(projectItem);

		// OK closes the dialog; Apply leaves it open.
		if (label.equals("jws.ok"))
		    dismiss();
		return true;
	    }

	    if (label.equals("jws.cancel")) {
		dismiss();
		return true;
	    }

	    if (label.equals("jws.help")) {
		help();
		return true;
	    }
	}

	// Any action in a text field, text area or checkbox is an edit
	// that can be applied.

	if (e.target instanceof TextField  ||
	    e.target instanceof TextArea) {
	    setUnsavedEdits(true);
	    return true;
	}

	// Changing a checkbox is an edit just like typing.
	if (e.target instanceof Checkbox) {
	    setUnsavedEdits(true);
	    return true;
	}

	// Return true since all events are processed within DebugPanel

	return true;
    }

    public void
    spCallback()
    {
	// A new window is made on each press, showing the current item's source path.
	sourcepathFrame = new SourcepathFrame(parent.parent, projectItem);
	sourcepathFrame.show();
    }

    // Validate and save all data. Return false after successful processing.
    // If an invalid entry has been found, leave the dialog up and return true.

    public boolean
    applyCallback()
    {
	String dir = null;

	// Each separator-delimited entry must be an absolute path, so "/src:/lib" becomes ["/src",
	// "/lib"]; the first bad entry shows an error and returns before this tab writes anything, and
	// an empty field clears the key.
	String srcpath = sourcepath.getText();
	if (srcpath.length() > 0) {
	    Vector list = new Vector(2);
	    StringTokenizer st = new StringTokenizer(srcpath,
					    File.pathSeparator, false);
	    while (st.hasMoreTokens()) {
		dir = st.nextToken();
		try {
		    dir = FileName.validateAbsolute(dir);
		} catch (IllegalFilenameException e) {
		    ErrorDialog.show(parent.parent, I18N.getMessage(e));
		    return true;
		}
		list.addElement(dir);
	    }
	    projectItem.setPathlist("sun.jws.sourcepath", list);
	} else
	    projectItem.setPathlist("sun.jws.sourcepath", null);

	projectItem.setString("sun.jws.javaArguments", javaArgsTF.getText());

        String type = projectItem.getString("sun.jws.type");

	if (type.equals("applet")) {
	    String url = runURLTF.getText();

	    // A file: URL has backslashes turned to slashes on Windows and is made relative to the
	    // project URL; a path starting with the separator is made relative to the project
	    // directory; anything else is stored as typed.
	    if (url.startsWith("file:")) {
		if (File.separatorChar == '\\') {
		    url = url.replace('\\', '/');	// slash: URL separator
		}
		url = FileName.makeRelative(url, projectItem.getURL());
	    } else if (url.startsWith(File.separator)){
	        url = FileName.makeRelative(url, projectItem.getDir());
	    }

	    projectItem.setDemoURL(url);
	    // useJWS is "yes" for the JWS choice and null (removed) for the applet viewer.
	    if (jwscb.getState())
		projectItem.setString("sun.jws.useJWS", "yes");
	    else
	        projectItem.setString("sun.jws.useJWS", null);

	    if (rdcb.getState())
		projectItem.setString("sun.jws.remoteDebugging", "yes");
	    else
	        projectItem.setString("sun.jws.remoteDebugging", null);
        } else if (type.equals("standalone")) {
	    // Standalones keep only the remote debugging setting; other types leave it unchanged.
	    if (rdcb.getState())
		projectItem.setString("sun.jws.remoteDebugging", "yes");
	    else
	        projectItem.setString("sun.jws.remoteDebugging", null);
        }

	projectItem.setString("sun.jws.javaArguments", javaArgsTF.getText());

	String cname = entryptText.getText();
	if (cname != null  &&  cname.length() > 0) {
	    // A null result marks the class name as invalid; values already set on the item stay
	    // there, but the file is not written.
	    cname = ProjectUtil.validateClassname(cname,
					(IDEFrame)parent.parent, true);
	    if (cname == null)
		return true;
	    projectItem.setClassname(cname);
	} else {
	    // An empty entry is stored as given, without validation.
	    projectItem.setString("sun.jws.classname", cname);
	}

	// Success saves the item, clears the unsaved flag and returns false.
	editFrame.writeFile(projectItem);
	setUnsavedEdits(false);
	return false;
    }
}
