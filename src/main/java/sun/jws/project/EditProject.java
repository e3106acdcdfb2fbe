package sun.jws.project;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;

import java.awt.BorderLayout;
import java.awt.Component;

import sun.jpro.i18n.I18N;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.env.ProjectItemUtil;

/**
 * EditProject implements a Card panel with pages for editing
 * various values associated with the project.
 *
 */
class EditProject extends FlipCard {
    // handle to the EditProject Dialog
    EditProjectDialog   parent;

    // handle to the document controller
    DocumentController  controller;

    // Panels shown in Card
    GeneralPanel        generalPanel;
    /**
     * Build, debug and run panels stay null until first needed, so every method that touches them
     * checks for null first.
     */
    BuildPanel          buildPanel = null;
    DebugPanel		debugPanel = null;
    RunPanel		runPanel = null;

    // flag so we know whether there are unsaved edits
    boolean	unsavedEdits;

    // Dialog that warns user of unsaved edits
    UnsavedProjectEdits		unsavedEditsDialog = null;

    public EditProject(EditProjectDialog parent, DocumentController dc, ProjectItem pi) {
	this.parent = parent;
	this.controller = dc;

	setFont(I18N.getFont("jws.font"));
	setLayout(new BorderLayout());

	generalPanel = new GeneralPanel(parent, this);
	addCard(generalPanel, I18N.getMessage("tab.jws.project.general.text"));
        // A null component leaves the card to be built on demand through createCard when its tab
        // is first shown.
        addCard(null, I18N.getMessage("tab.jws.project.build.text"));
	// An applet project builds its run panel at once and defers debug; any other project builds
	// debug at once and defers run.
	if ("applet".equals(pi.getString("sun.jws.type"))) {
	    addCard(null, I18N.getMessage("tab.jws.project.debug.text"));
	    addCard(getRunPanel(pi), I18N.getMessage("tab.jws.project.run.text"));
	} else {
	    addCard(getDebugPanel(pi), I18N.getMessage("tab.jws.project.debug.text"));
	    addCard(null, I18N.getMessage("tab.jws.project.run.text"));
	}

	// Install a project notice for the EditProject panel
	new ProjectProjectNotice(this);
    }

    /**
     * Set edit flag in sub-tabs when the active tab is changed to
     * allow a given tab to detect changes in another tab and cause
     * it to take action (e.g. confirm a save)
     */
    public boolean showCard(String name) {
	// The flag is pushed to every panel that exists after the card switch, so the newly shown
	// panel sees edits made in another tab.
	boolean ret = super.showCard(name);
	this.generalPanel.setUnsavedEdits(this.unsavedEdits);
	if (this.buildPanel != null)
	    this.buildPanel.setUnsavedEdits(this.unsavedEdits);
	if (this.debugPanel != null)
	    this.debugPanel.setUnsavedEdits(this.unsavedEdits);
	if (this.runPanel != null)
	    this.runPanel.setUnsavedEdits(this.unsavedEdits);
	return ret;
    }

    /**
     * Update the panels from the project, then show this panel
     */
    public void show(ProjectItem pi) {
	if (pi != null)
	    updateFrame(pi);

	show();
    }

    public EditProject getEditFrame() {
	return this;
    }

    /**
     * Set flag for knowing when project is being edited.
     */
    public void setUnsavedEdits(boolean s) {
        unsavedEdits = s;
    }

    /**
     * return flag for knowing when project is being edited.
     */
    public boolean getUnsavedEdits() {
        return unsavedEdits;
    }

    /**
     * reset panels of data when project is closed
     */
    public void reset() {
        generalPanel.reset();
        if (buildPanel != null)
            buildPanel.reset();
        if (debugPanel != null)
            debugPanel.reset();
        if (runPanel != null)
            runPanel.reset();
    }

    /**
     * Dismiss the build and debug panels; the panels themselves are kept.
     */
    public void dismiss() {
        if (buildPanel != null)
            buildPanel.dismiss();
        if (debugPanel != null)
            debugPanel.dismiss();
    }

    /**
     * Force the update of all panels when the user asks to save the changes
     */
    public void saveEdits() {
        generalPanel.applyCallback();
        if (buildPanel != null)
            buildPanel.applyCallback();
        if (debugPanel != null)
            debugPanel.applyCallback();
        if (runPanel != null)
            runPanel.applyCallback();
    }

    /**
     * Update the title and all panels from the given ProjectItem
     */
    public void updateFrame(ProjectItem pi) {
        // update the dialog's title bar to reflect project
        parent.setTitle(I18N.getMessage("jws.project.edit.title") + " - "  + pi.getName());
        // update panels to reflect project
        generalPanel.update(pi);
        if (buildPanel != null)
            buildPanel.update(pi);
        if (debugPanel != null)
            debugPanel.update(pi);
        if (runPanel != null)
            runPanel.update(pi);
    }

    /**
     * Check if user approves a pending action....
     */
    public boolean checkAction() {
    	if (!getUnsavedEdits())
	    return true;

	// The warning dialog is built on first use and then reused for later checks.
	if (unsavedEditsDialog == null) {
	    unsavedEditsDialog = new UnsavedProjectEdits(parent, this);
	}
	
	unsavedEditsDialog.show();
	// With no unsaved edits the action is approved without asking; otherwise the result is
	// whatever the user chose in the dialog.
	return unsavedEditsDialog.getStatus();
    }

    public void writeFile(ProjectItem projectItem) {
	projectItem.write();
    }

    /*
     * All sub-panels for the EditProject panel.
     */
    private GeneralPanel getGeneralPanel() {
	return generalPanel;
    }

    private BuildPanel getBuildPanel(ProjectItem pi) {
	// The panel is built only once; a later call returns the same panel and does not refresh it
	// from pi.
	if (buildPanel == null) {
	    buildPanel = new BuildPanel(parent, this);
            // pi may be null when no project is current, and the panel is then left without
            // project data.
            if (pi != null)
                buildPanel.update(pi);
	}
	return buildPanel;
    }

    private DebugPanel getDebugPanel(ProjectItem pi) {
	if (debugPanel == null) {
	    debugPanel = new DebugPanel(parent, this);
            if (pi != null)
                debugPanel.update(pi);
	}
	return debugPanel;
    }

    private RunPanel getRunPanel(ProjectItem pi) {
	if (runPanel == null) {
	    runPanel = new RunPanel(parent, this);
            if (pi != null)
                runPanel.update(pi);
	}
	return runPanel;
    }

    /**
     * Tabs are matched by their localized label, so these keys must be the same ones used with
     * addCard in the constructor.
     */
    public synchronized Component createCard(String name) {

	// Lazily built panels are filled from whichever project is current at the moment they are
	// first shown.
	ProjectItem pi = ProjectItemUtil.getCurrent(controller);

	if (name.equals(I18N.getMessage("tab.jws.project.build.text"))) {
	    return getBuildPanel(pi);
	}
	if (name.equals(I18N.getMessage("tab.jws.project.debug.text"))) {
	    return getDebugPanel(pi);
	}
	if (name.equals(I18N.getMessage("tab.jws.project.run.text"))) {
	    return getRunPanel(pi);
	}
	// An unknown tab name yields no component.
	return null;
    }
}
