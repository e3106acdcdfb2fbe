package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.WarningDialog;
import sun.jws.base.ProjectItem;

public
class DelProjFrame extends UserDialog
{
    Vector classes;

    public
    DelProjFrame(Frame parent, String file, ProjectItem projItem)
    {
	super(parent, I18N.getMsg(
	    "sun.jws.project.DelProjFrame.Delete__Class__File"),
	    MODAL|BLOCKING);

	setLayout(new BorderLayout());
	setFont(I18N.getFont("jws.font"));

	// The class files built from this source; null means there are none, and the dialog is left
	// unbuilt.
	classes = projItem.getClassesForFile(file);

	// If there are no related classes, return with no dialog.
        if (classes == null)
            return;

	// Remove non-existent classes from list
	for (int i = 0, size = classes.size(); i < size; i++) {
	    File dfile = new File((String)classes.elementAt(i));
	    if (!dfile.exists()) {
		// The index is stepped back after a removal so the element that shifted into its slot is
		// not skipped.
		classes.removeElementAt(i--);
		size--;
	    }
	}

	// If there are no related classes, return with no dialog.
        if (classes.size() == 0)
            return;

	String msg = WarningDialog.formatList(
	    "sun.jws.project.DelProjFrame.Do__you__want__to__delet",
	    classes);

	// Write the String into the center of the dialog
	int endIndex;
	int begIndex = 0;

	endIndex = msg.indexOf('\n');
	if (endIndex == -1)
	    endIndex = msg.length();

	Panel p = new Panel();
	p.setLayout(new ColumnLayout(1, 2, 2));

	// Each line of the message becomes its own centered label, because an AWT Label cannot wrap
	// text.
	while (true) {
	    String txt = msg.substring(begIndex, endIndex);
	    p.add(new Label(txt, Label.CENTER));

	    begIndex = endIndex + 1;
	    if (begIndex >= msg.length())
		break;

	    endIndex = msg.indexOf('\n', begIndex);
	    if (endIndex == -1)
		endIndex = msg.length();
	}

	add("Center", p);

	p = new Panel();
	p.setLayout(new FlowLayout());

	p.add(new Button(I18N.getMsg("sun.jws.project.DelProjFrame.Yes")));
	p.add(new Button(I18N.getMsg("sun.jws.project.DelProjFrame.No")));

	add("South", p);
	pack();
    }

    //
    // "Yes" causes all related class files to be deleted.
    //

    public boolean
    action(Event e, Object arg)
    {
	String label = (String)arg;

	// The button label is compared with the same localized string used to create the button.
	if ( label.equals(
		I18N.getMsg("sun.jws.project.DelProjFrame.Yes") ) ) {

	    // Delete all of the existing related classes

	    for (int i = 0, size = classes.size(); i < size; i++) {
		File f = new File((String)classes.elementAt(i));
		// Delete failures are ignored; the dialog closes either way.
		f.delete();
	    }

	    hide();
	    return(true);
	}
	hide();
	return(false);
    }

    /**
     * Callers should check this before showing the dialog, since it may have no content.
     */
    public boolean
    areThereClasses()
    {
	if (classes == null  ||  classes.size() <= 0)
	    return false;
	return true;
    }
}
