/*
 * Shows each entry of a project's default source path as its own label in a dialog with a Close
 * button; closing the window, Close or any other action only hides it.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.base.ProjectItem;

public class SourcepathFrame extends UserDialog {

    //
    // Lists each entry of the project's default source path
    //
    public SourcepathFrame(Frame parent, ProjectItem projItem) {
	super(parent, "jws.project.sourcepath");

	setLayout(new BorderLayout());
	setFont(I18N.getFont("jws.font"));

	String sp = projItem.getDefaultSourcepath();
	// Splits on the platform path separator without returning separators, so adjacent separators
	// yield no empty label.
	StringTokenizer st = new StringTokenizer(sp, File.pathSeparator, false);
           
	// label above the source path list
	add(new UserLabel("jws.project.splabel"));

	Panel p = new Panel();
	p.setLayout(new ColumnLayout(1));

	while (st.hasMoreTokens()) {
	    String tok = st.nextToken();
	    Label l = new Label(tok);
	    p.add(l);
	}
	add("Center", p);

	pack();

	// close button
	p = new Panel();
	p.setLayout(new FlowLayout());
	p.add(new UserTextButton("jws.close"));
	add("South", p);

	// Packs again so the size includes the button row added after the first pack.
	pack();
    }

    //
    // Deal with events.
    //

    public boolean action(Event e, Object arg) {
	String label = (String) arg;

	if (label.equals("jws.close")) {
	    hide();
	    return true;
	}	

	// Other actions also hide the dialog but return false, reporting the event as unhandled.
	hide();
	return false;
    }

    public boolean handleEvent(Event e) {
	// Closing the window hides the dialog rather than disposing it.
	if (e.id == Event.WINDOW_DESTROY) {
	    hide();
	    return true;
	}
	return super.handleEvent(e);
    }

}
