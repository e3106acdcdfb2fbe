/*
 * Shows one of three run-settings panels in a card layout, chosen by the project's sun.jws.type:
 * "applet", "standalone", or anything else for a panel that only explains that the project cannot
 * run. A missing type counts as "applet". Each panel is created the first time its type is shown
 * and then kept for reuse. Apply, reset and the unsaved-edits flag are passed to the applet or
 * stand-alone panels that exist.
 */
package sun.jws.project;

import java.awt.CardLayout;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectItem;

/* 
 *
 * The Run Panel
 *
 */

public class RunPanel extends Panel {
    
    EditProjectDialog frame;
    EditProject editFrame;
    /**
     * Each child stays null until update first meets its type.
     */
    RunAppletPanel runAppletPanel = null;
    RunSAPanel runSAPanel = null;
    RunNoopPanel runNoopPanel = null;

    CardLayout layout;
    
    ProjectItem projectItem;

    public RunPanel(EditProjectDialog frame, EditProject editFrame) {
	
	this.frame = frame;
	this.editFrame = editFrame;

	setFont(I18N.getFont("jws.font"));

	setLayout(layout = new CardLayout());
     }
	
    /**
     * Applies only the panel that matches the current type; the no-op type applies nothing.
     */
    public void applyCallback() {
	String type = projectItem.getString("sun.jws.type");
	if (type == null) {
	    type = "applet";
	}

	if (type.equals("applet") && runAppletPanel != null) {
            runAppletPanel.applyCallback();
	} else if (type.equals("standalone") && runSAPanel != null) {
            runSAPanel.applyCallback();
	}
    }

    public void reset() {
        update(projectItem);
    }


    public void update(ProjectItem pi) {
	String type;
	
	projectItem = pi;
	type = pi.getString("sun.jws.type");
	if (type == null) {
	    type = "applet";
	}

	// The card names given to add are the ones later passed to layout.show.
	if (type.equals("applet")) {	// panel with applet attributes
	    if (runAppletPanel == null) {
		runAppletPanel = new RunAppletPanel(frame, editFrame);
		add("appletpanel", runAppletPanel);
	    }
	    runAppletPanel.update(pi);
	    layout.show(this, "appletpanel");
	} else if (type.equals("standalone")) { // stand-alone panel
	    if (runSAPanel == null) {
		runSAPanel = new RunSAPanel(frame, editFrame);
		add("standalonepanel", runSAPanel);
	    }
	    runSAPanel.update(pi);
	    layout.show(this, "standalonepanel");
	} else {			// noop panel
	    if (runNoopPanel == null) {
		runNoopPanel = new RunNoopPanel();
		add("nooppanel", runNoopPanel);
	    }
	    // The no-op panel has no project state, so it is shown without an update.
	    layout.show(this, "nooppanel");
	}
    }
    
    /**
     * Sets the flag on every child created so far, including one whose card is hidden.
     */
    public void setUnsavedEdits(boolean s) {
	if (runAppletPanel != null) {
            runAppletPanel.setUnsavedEdits(s);
	}
	if (runSAPanel != null) {
            runSAPanel.setUnsavedEdits(s);
	}

    }
    
    /**
     * True if either created child has edits, even a hidden one.
     */
    public boolean getUnsavedEdits() {
	if ((runAppletPanel != null) && runAppletPanel.getUnsavedEdits()) {
	    return true;
	}
	if ((runSAPanel != null) && runSAPanel.getUnsavedEdits()) {
	    return true;
	}
	return false;
    }
   
}
