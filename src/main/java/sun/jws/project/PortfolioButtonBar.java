/*
 * Portfolio toolbar of project buttons, a help button and a label showing the portfolio name and
 * its project count. Each button action whose argument string starts with "jws.project" is passed
 * to the registry receiver keyed "jws.project."; the help button's "jws.portfolio.help" is not.
 * setProjectCount also right-aligns the label once the bar can be drawn. projectSelected turns on
 * or off only the buttons that need a selected project.
 */
package sun.jws.project;

import java.awt.Container;
import java.awt.Event;
import java.awt.FontMetrics;

import sun.jpro.i18n.I18N;
import sun.jws.awt.DeveloperButtonBar;
import sun.jws.awt.DeveloperImageButton;
import sun.jws.awt.UserLabel;
import sun.jws.base.ProjectList;
import sun.jws.base.Session;

/**
 * The PortfolioButtonBar is the button bar of the portfolio.
 * Project button events are forwarded to the "jws.project." receiver
 * in the registry.
 */
public 
class PortfolioButtonBar extends DeveloperButtonBar {
    UserLabel projectCount;
    DeveloperImageButton createButton, editButton, importButton;
    DeveloperImageButton deleteButton, copyButton, pasteButton;

    
    public 
    PortfolioButtonBar() {
	super();
	add(createButton = new 
	    DeveloperImageButton("jws.project.create"));
	add(importButton = new 
	    DeveloperImageButton("jws.project.import"));
	add(editButton = new 
	    DeveloperImageButton("jws.project.edit"));
	add(deleteButton = new 
	    DeveloperImageButton("jws.project.delete"));
	add(copyButton = new 
	    DeveloperImageButton("jws.project.copy"));
	add(pasteButton = new 
	    DeveloperImageButton("jws.project.paste"));
	add(new DeveloperImageButton("jws.portfolio.help"));
	add(projectCount = new UserLabel("jws.portfolio.countlabel", 
							2));
    }

	
    public boolean 
    action(Event e, Object arg) {
	if (e.target instanceof DeveloperImageButton) { 
	    // The argument is cast to String without a check, so every button on this bar must send a
	    // String as its action argument.
	    String label = (String)arg;
	    if (label.startsWith("jws.project")) 
		Session.getRegistry().getReceiver("jws.project.").
		    action(label, e);
	}
	// Every action is reported as handled, including ones not forwarded.
	return true;
    }


    public void 
    setProjectCount(ProjectList pl, int count) {
	String text = 
	    I18N.fmtMsg("sun.jws.project.PortfolioButtonBar.Portfolio-co-__{0}__({1}__projects)", pl.getName(),
			    Integer.toString(count));
	
	projectCount.setText(text);
	// getGraphics is null until the bar is displayed; until then only the text changes.
	if (getGraphics() != null) {
	    FontMetrics fm = getGraphics().getFontMetrics();
	    Container parent = projectCount.getParent();
	    int width = fm.stringWidth(text) + 1;
	    int height = fm.getHeight();
	    int y = projectCount.location().y;
	    // Right-aligns the label with a 4-pixel margin: text width 120 gives width 121, and in a
	    // 500-wide parent x = 500 - 121 - 4 = 375, with y unchanged.
	    int x = parent.size().width - width - 4;
	    projectCount.reshape(x, y, width, height);
        }
    }


    public void 
    disable() {
	// The help button and count label are not affected.
	createButton.disable();
	editButton.disable();
	importButton.disable();
	deleteButton.disable();
	copyButton.disable();
	pasteButton.disable();
    }


    public void 
    enable() {
	createButton.enable();
	editButton.enable();
	importButton.enable();
	deleteButton.enable();
	copyButton.enable();
	pasteButton.enable();
    }


    public void 
    projectSelected(boolean selection) {
	// Create, import and paste do not depend on a selection and are left as they are.
	if (selection) {
	    editButton.enable();
	    deleteButton.enable();
	    copyButton.enable();
	} else {
	    editButton.disable();
	    deleteButton.disable();
	    copyButton.disable();
	}
    }
}
