/*
 * Modal, blocking confirmation dialog that lists the files that move when a project's visual usage
 * is switched, with each file name built from the project name. Continue records true, while
 * Cancel records false and resets the edit panel through ep.reset(). getStatus() then reports the
 * choice to the caller once the dialog is hidden.
 */
package sun.jws.project;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

/**
* The ChangeVisualUsage dialog warns users that switching the visual
* usage of a project moves some files around.
*/

class ChangeVisualUsage extends UserDialog
{
    UserTextButton  cont;
    UserTextButton  cancel;
    EditProject     ep;
    /**
     * Starts false and is set only by the two buttons.
     */
    boolean         result;

    ChangeVisualUsage(EditProjectDialog dialog, EditProject ep, String name)
    {
	super(dialog.parent, "jws.project.changeVisual", MODAL|BLOCKING);
	this.ep = ep;

	setLayout( new ColumnLayout(0,2,2) );
	add(new UserLabel("jws.project.gui1"));
	add(new UserLabel("jws.project.gui2"));
	add( new Label( " " ) );
	// Each message takes the name and a suffix as separate arguments, e.g. name "Foo" with ".java"
	// gives the Foo.java line.
	String msg = I18N.fmtMsg(
    "sun.jws.project.GeneralPanel.When__switching__to__u.fmt",name,".java");
	add ( new Label ( msg ) );
	msg = I18N.fmtMsg(
"sun.jws.project.GeneralPanel.{0}{1}A__new__{2}{3}-ba-.fmt",name,
		  ".java.bak.  ",name,".java"
		  );
	add( new Label ( msg ) );
	add( new Label( " " ) );
	msg = I18N.fmtMsg(
    "sun.jws.project.GeneralPanel.When__switching__to__n.fmt",name,".java, "
		  );
	add ( new Label ( msg ) );
	msg = I18N.fmtMsg(
"sun.jws.project.GeneralPanel.{0}{1}{2}{3}{4}{5},.fmt",
	          name,"Main.java, ",
		  name,"Ops.java, ",
		  name,"Root.java",
		  name, ".gui"
		  );

	add( new Label ( msg ) );
	msg = I18N.fmtMsg(
    "sun.jws.project.GeneralPanel.will__be__moved__to__.b.fmt",name,".java"
		  );
	add( new Label( msg ) );
	add( new Label( " " ) );
	pack( );

	Panel p = new Panel( );
	p.setLayout( new FlowLayout(FlowLayout.CENTER) );
    	p.add( cont = new UserTextButton("jws.project.continue") );
    	p.add( cancel = new UserTextButton("jws.project.cancel") );
    	add( p );
	// Packed again so the size includes the button row added after the first pack.
	pack( );
    }

    /*
     * Handle the button presses.
     */
    public boolean action(Event e, Object arg)
    {
	if ( e.target == cont )
	{
	    result = true;
	    hide();
	    return true;
	}
	if ( e.target == cancel )
	{
	    result = false;
	    // Cancel undoes the pending change in the edit panel before closing.
	    ep.reset( );
	    hide( );
	    return true;
	}
	return false;
    }

    public boolean getStatus ( )
    {
	return result;
    }
}
