package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Event;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserFrame;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;

// Dialog for editing the settings of a project.
//

public
class EditProjectDialog extends UserDialog { 

    // Main panel for showing current state
    EditProject   editProject;

    // remember our owner
    UserFrame parent;

    public EditProjectDialog(UserFrame parent, DocumentController dc, ProjectItem pi) {
	super(parent, "jws.project.edit");
	// The owner is marked busy while the panels are built and laid out, and cleared once sizing is
	// done.
	parent.setBusy();

	this.parent = parent;

	setFont(I18N.getFont("jws.font"));
	setLayout(new BorderLayout());
	
	editProject = new EditProject(this, dc, pi);

	// EditProject is the Card panel with all of our settings Panels
	// that need to be checked for changes.
	add("Center", editProject);

	pack();
	// The dialog is sized to its preferred size after packing.
	resize(preferredSize());

	parent.setNotBusy();
    }
    
    /**
     * Show the dialog.
     * <br>Also update the panels and the title.
     */
    public void show(ProjectItem pi) {
	// The panels are refreshed before the dialog appears, so it never shows data from a previously
	// edited project.
	editProject.show(pi);

	// Update title bar...
	setTitle(I18N.getMessage("jws.project.edit.title") + " - "  + pi.getName());

	show();
    }

    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	// Closing the window only hides the dialog, so the same instance and its panels can be shown
	// again; dismiss runs first so the build and debug panels can handle any pending changes.
	case Event.WINDOW_DESTROY:		
		// call dismiss method of all the panels
		// in case they have pending changes
		editProject.dismiss();
		// simply hide dialog for re-use
		hide();
		return true;
	}
	return super.handleEvent(evt);
    }
}
