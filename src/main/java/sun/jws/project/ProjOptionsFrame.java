/*
 * Edits a build panel's compiler options field with four checkboxes. The constructor ticks each
 * box whose flag already appears in the field's text. OK rebuilds the field from the ticked boxes,
 * marks the build panel as having unsaved edits and hides the window. Cancel or closing the window
 * only hides it.
 */
package sun.jws.project;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.base.ProjectItem;

/**
 * Manage project compile options in a window.
 */

public class ProjOptionsFrame extends Frame {

    Checkbox genCheck;
    Checkbox nowarnCheck;
    Checkbox verboseCheck;
    Checkbox deprecationCheck;

    ProjectItem projItem;

    TextField options;
    BuildPanel buildPanel;

    /**
     * Controls Compiler options.
     */
    public ProjOptionsFrame(TextField t,
			    ProjectItem item,
			    BuildPanel panel){
	super(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Java__Compiler__Option.11"));

	options = t;
	projItem = item;
	buildPanel = panel;
	setFont(I18N.getFont("jws.font"));
	setLayout(new ColumnLayout(0,5,0));

	String opts = options.getText();
	
	genCheck = new Checkbox(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Enable__generation__of.12"));
	// matches is a plain substring test, so a longer flag that contains "-g", such as "-g:none",
	// also ticks this box.
	if ( (opts != null) && (matches(opts, "-g"))){
	    genCheck.setState(true);
	}
	add(genCheck);

	nowarnCheck = new Checkbox(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Turn__off__compiler__wa.13"));
	if ( (opts != null) && (matches(opts, "-nowarn"))){
	    nowarnCheck.setState(true);
	}
	add(nowarnCheck);

	verboseCheck = new Checkbox(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Turn__on__verbose__mode.14"));
	if ( (opts != null) && (matches(opts, "-verbose"))){
	    verboseCheck.setState(true);
	}
	add(verboseCheck);

	deprecationCheck = new Checkbox(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Turn__on__deprecation__.15"));
	if ( (opts != null) && (matches(opts, "-deprecation"))){
	    deprecationCheck.setState(true);
	}
	add(deprecationCheck);

	Panel p = new Panel();
	p.setLayout(new FlowLayout());
	p.add(new Button(I18N.getMsg("sun.jws.project.ProjOptionsFrame.OK")));
	p.add(new Button(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Cancel")));
	add(p);
	pack();
    }

    public boolean action(Event e, Object arg) {
	if (e.target instanceof Button) {
	    // Any button whose label is not the localized Cancel text is treated as OK.
	    String label = (String)arg;
	    if (label.equals(I18N.getMsg("sun.jws.project.ProjOptionsFrame.Cancel"))) {
		hide();
		return true;
	    } else {
		// OK
		String flags = new String();
		if ( genCheck.getState() == true){
		    flags = flags.concat("-g ");
		}
		if ( nowarnCheck.getState() == true){
		    flags = flags.concat("-nowarn ");
		}
		if ( verboseCheck.getState() == true){
		    flags = flags.concat("-verbose ");
		}
		if ( deprecationCheck.getState() == true){
		    flags = flags.concat("-deprecation ");
		}
		options.setFont(I18N.getFont("jws.font"));
		buildPanel.setUnsavedEdits(true);
		// This replaces the whole field, so any option not covered by the four checkboxes is
		// dropped.
		options.setText(flags);
		hide();
		return true;
	    }
	}
	return false;
    }
    
    /**
     * Whether <code>part</code> occurs anywhere in <code>all</code>.
     */

    boolean matches( String all, String part ) {
	// Checks the first character at each index, then confirms the match with regionMatches, which
	// returns false when the region would run past the end. Example: matches("-O -g", "-g")
	// succeeds at index 3. An empty part throws on charAt(0) if all is non-empty.
	for ( int i=0; i<all.length(); i++ ) {
	    if (( all.charAt(i) == part.charAt(0) ) &&
		( part.regionMatches( 0, all, i, part.length() ) ) )
		return true;
	}
	return false;
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    // The frame is hidden, not disposed, so the same window can be shown again.
	    hide();
	    return true;
	} else
	    return super.handleEvent(evt);
    }
}
