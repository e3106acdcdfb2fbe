/*
 * Dialog that shows a project's class path, one label per entry, above a Close button that hides
 * it.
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

/**
 * Dialog to display a project's classpath
 */

public class ClasspathFrame extends UserDialog
{
    /**
	Constructor
     */
    public ClasspathFrame(Frame parent, ProjectItem projItem)
    {
	super( parent, "jws.project.classpath" );

	setLayout( new BorderLayout() );
	setFont( I18N.getFont("jws.font") );

	Panel p = new Panel( );
	p.setLayout( new ColumnLayout( 1 ) );
	p.add( new UserLabel( "jws.project.cplabel" ) );
	String classpath = projItem.getClasspath( 0 );
	if (classpath != null) {
	    // Splits on the platform path separator, so "a.jar:lib" on Unix yields two labels; a null
	    // class path leaves only the heading.
	    StringTokenizer st =
		new StringTokenizer(classpath, File.pathSeparator, false);
	    while (st.hasMoreTokens()) {
		String tok = st.nextToken();
		p.add(new Label(tok));
	    }
		
	}
	add( "Center", p );
	pack( );

	p = new Panel( );
	p.setLayout( new FlowLayout() );
	p.add( new UserTextButton( "jws.close" ) );
	add( "South", p );
	pack();
    }

    /**
     * Handle events.
     */
    public boolean action(Event e, Object arg)
    {
	// The cast assumes every action argument is a String.
	String label = (String)arg;

	if ( label.equals("jws.close") )
	{
	    hide( );
	    return true;
	}

	// Any other action also hides the dialog but returns false, so the event is passed on to other
	// handlers.
	hide();
	return false;
    }
}
