/*
 * Edits a project's run settings (main class, program arguments and Java VM arguments) as one tab
 * of the project dialog. update fills the fields from a ProjectItem and must run before reset or
 * applyCallback, since both use the stored item. Key releases in the text fields mark the tab
 * dirty through setUnsavedEdits, which enables Apply and forwards the flag to editFrame. On OK or
 * Apply, action applies the debug tab, then this tab, then the general and build tabs, refreshes
 * them from the item and sends a notice.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextArea;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;

public class RunSAPanel extends EditTabPanel {
    EditProjectDialog parent;
    TextField classname;
    TextField arguments;
    TextArea javaArguments;
    ProjectItem projectItem;
    UserTextButton applyButton;
    /**
     * True while the fields hold changes not yet written; setUnsavedEdits keeps it in step with
     * the Apply button.
     */
    boolean unsavedEdits;

    public RunSAPanel(EditProjectDialog parent, EditProject editFrame) {
	this.parent = parent;
	this.editFrame = editFrame;
	setLayout(new BorderLayout());
	setFont(I18N.getFont("jws.font"));

	Panel p = new Panel();
	p.setLayout(new ColumnLayout(0, 0, 5));
	p.add(new UserLabel("jws.project.mainclass"));
	p.add(classname = new UserTextField(70));
	p.add(new UserLabel("jws.project.arguments"));
	p.add(arguments = new UserTextField(70));
	p.add(new UserLabel("jws.project.javaargs"));
	p.add(javaArguments = new UserTextArea("jws.project.javaargstextarea", TextArea.SCROLLBARS_HORIZONTAL_ONLY));
	add("North", p);

	p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.CENTER));
	p.add(new UserTextButton("jws.ok"));
	p.add(applyButton = new UserTextButton("jws.apply"));
	p.add(new UserTextButton("jws.cancel"));
	p.add(new UserTextButton("jws.help"));
	helpURL = I18N.getNonLocalizedString("button.jws.help.runsa.url");
	add("South", p);
    }

    /**
     * Reloads the fields from the last item, dropping typed text; the flag that update copies from
     * editFrame is then forced to false.
     */
    public void reset() {
	update(projectItem);
	setUnsavedEdits(false);
    }

    public void update(ProjectItem pi) {
	this.projectItem = pi;

	// Copies the frame's flag, so Apply stays enabled when another tab has pending edits.
	setUnsavedEdits(editFrame.getUnsavedEdits());

	classname.setText(pi.getClassname());
	arguments.setText(pi.getString("sun.jws.arguments"));
	String jargs = pi.getString("sun.jws.javaArguments");
	// A missing VM argument value shows as an empty area.
	if (jargs != null) {
	    javaArguments.setText(jargs);
	} else {
	    javaArguments.setText("");
	}
	
    }

    public void setUnsavedEdits(boolean s) {
        unsavedEdits = s;
	if (s) {
	    applyButton.enable();
	} else {
	    applyButton.disable();
	}
	editFrame.setUnsavedEdits(s);
    }


    public boolean getUnsavedEdits() {
	return unsavedEdits;
    }

    public boolean handleEvent(Event evt) {
	if (((evt.target instanceof TextField) || (evt.target instanceof TextArea))
	    && (evt.id == Event.KEY_RELEASE)) {
	    setUnsavedEdits(true);
	}
	return super.handleEvent(evt);
    }

    public boolean action(Event e, Object arg) {
	if (e.target instanceof Button) {
	    // The action argument is compared with the same resource keys the buttons were built from.
	    String label = (String) arg;

	    if (label.equals("jws.ok") || label.equals("jws.apply")) {
		// The debug tab is applied before this one, so the main class and VM arguments written
		// here stand over its copies of them.
		if (editFrame.debugPanel != null) {
		    editFrame.debugPanel.applyCallback();
		}
		// True means the class name was rejected. The dialog stays open and the general and build
		// tabs are not applied.
		if (applyCallback()) {
		    return true;
		}
		// The general tab is always applied. The build and debug tabs may be absent. They are
		// refreshed from the item after applying.
		editFrame.generalPanel.applyCallback();
		editFrame.generalPanel.update(projectItem);
		if (editFrame.buildPanel != null) {
		    editFrame.buildPanel.applyCallback();
		    editFrame.buildPanel.update(projectItem);
		}
		if (editFrame.debugPanel != null) {
		    editFrame.debugPanel.update(projectItem);
		}
		sendEditProjectNotice(projectItem);
		// Apply leaves the dialog open for further edits.
		if (label.equals("jws.ok")) {
		    parent.hide();			// close the dialog
		}
		return true;
	    } else if (label.equals("jws.cancel")) {
		parent.hide();
		return true;
	    } else if (label.equals("jws.help")) {
		help();
		return true;
	    }
	}
	
	if (e.target instanceof TextField) {
	    setUnsavedEdits(true);
	}
	
	// Every event reaching here is reported as handled.
	return true;
    }

    
    // callback invoked after user selects OK or Apply
    public boolean applyCallback() {
	
	String cname = classname.getText();
	if (cname != null && cname.length() > 0) {
	    // Returns the name to store, or null when it is refused; in that case nothing is written
	    // and the caller keeps the dialog open.
	    cname = ProjectUtil.validateClassname(cname, (IDEFrame) parent.parent, true);
	    if (cname == null) {
		return true;	// invalid name
	    }
	    projectItem.setClassname(cname);
	} else {
	    // An empty name skips validation and is stored as a plain string.
	    projectItem.setString("sun.jws.classname", cname);
	}
	projectItem.setString("sun.jws.arguments", arguments.getText());
	projectItem.setString("sun.jws.javaArguments", javaArguments.getText());
	// The file is written only after all three settings are set; clearing the flag afterwards also
	// clears the frame's.
	editFrame.writeFile(projectItem);	// write out changes
	setUnsavedEdits(false);

	return false;
    }
}
