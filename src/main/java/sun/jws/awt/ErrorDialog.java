/*
 * Builds and shows a titled message dialog over a parent Frame: the static show overloads fill in
 * defaults, make the parent visible, then construct the dialog. The constructor puts one centered
 * label per message line in a scroll pane with an OK button, then sizes it, clamps it to the
 * screen and centers it. The OK button, the Enter key or closing the window hides and disposes it.
 */
package sun.jws.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.util.Platform;

public class ErrorDialog extends UserDialog implements ErrorConstants {
    public static void show(Component parent, String msg) {
	show(parent, msg, true);
    }

    public static void show(Component parent, String msg, boolean modal) {
	show (parent, msg, 0, modal);
    }

    /**
     * The parent must be a Frame, since the constructors cast it; any other Component throws
     * ClassCastException.
     */
    public static void show(Component parent, String msg, int type, boolean modal) {
	if (!parent.isVisible()) {
	    parent.show();
	}

	ErrorDialog e = new ErrorDialog (parent, msg, type, modal);
	e.show();
    }

    protected static final String[] title_props = { 
	"sun.jws.awt.ErrorDialog.Error!",
	"sun.jws.awt.ErrorDialog.Warning!",
	"sun.jws.awt.ErrorDialog.Message",
    };

    protected ErrorDialog(Component parent, String msg, 
			  int type, boolean modal) {
	// Modal maps to bit 1 of the mode, and bit 2 is always set.
	this ((Frame) parent, msg, type, (modal ? 1 : 0) | 2);
    }

    protected ErrorDialog(Component parent, String msg, int type, int mode) {
	super ((Frame) parent, "", mode);
	
	// Set the frame title, and basic attributes.
	setTitle(I18N.getMessage(title_props[type]));
	setLayout(new BorderLayout());
	setFont (I18N.getFont ("jws.font"));

	// Displays the message, one label per line.
	ScrollPane sp = new ScrollPane();
	Panel p = new Panel(); p.setLayout(new ColumnLayout(1, 2, 2));
	sp.add(p);

	int begIndex = 0;
	int endIndex = msg.indexOf('\n');
	if (endIndex == -1) {
	    endIndex = msg.length();
	}
	// Splits on '\n' without making a label after a trailing newline: "a\n\nb" gives "a", "" and
	// "b", "a\n" gives only "a", and an empty message gives one empty label.
	while (true) {
	    p.add(new Label(msg.substring(begIndex, endIndex), Label.CENTER));
	    begIndex = endIndex + 1;
	    if (begIndex >= msg.length()) {
		break;
	    }
	    endIndex = msg.indexOf('\n', begIndex);
	    if (endIndex == -1) {
		endIndex = msg.length();
	    }
	}

	add("Center", sp);
	Panel p2 = new Panel();
	p2.setLayout(new FlowLayout());
	p2.add(new UserTextButton("jws.ok"));
	add("South", p2);

	// Size and position the dialog (centered in parent's frame).
	addNotify();		// Allow everything to get well formed.

	// Adds a 50-pixel margin each way, plus the button row's height, then clamps each side to the
	// screen.
	Dimension dialogSize = p.getPreferredSize();
	dialogSize.width += 50;
	dialogSize.height += p2.getPreferredSize().height + 50;

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	int x = 0;
	int y = 0;

	int width = (dialogSize.width >= screenSize.width
		     ? screenSize.width
		     : dialogSize.width);
	int height = (dialogSize.height >= screenSize.height 
		      ? screenSize.height 
		      : dialogSize.height);

	Rectangle parentBounds = parent.getBounds();
	// Example: a 200-wide dialog over a 400-wide parent at x=100 gets x = 100 + (400 - 200) / 2 =
	// 200.
	if (width > parentBounds.width) { // Is the window wider?
	    // Yes, If it fits the screen center it on the screen, 
	    // otherwise, start at (0, 0).
	    if (width < screenSize.width) {
		x = (screenSize.width - width) / 2;
	    }
	} else {
	    // Nope, set it in the middle of parent.
	    x = parentBounds.x + (parentBounds.width - width) / 2;
	}

	// Anologous vertical centering.
	if (height > parentBounds.height) { 
	    if (height < screenSize.height) {
		y = (screenSize.height - height) / 2;
	    }
	} else {
	    y = parentBounds.y + (parentBounds.height - height) / 2;
	}

	// Leave room for the system task bar
	if (Platform.host.hasSystemTaskBar() && height == screenSize.height) {
	    height -= 24;
	} 

	// Set the bounds and force the frame to be layed out.
	setBounds(x, y, width, height);
	validate();
    }

    public boolean action(Event e, Object arg) {
	hide();
	dispose();
	return true;
    }

    public boolean handleEvent(Event e) {
	switch (e.id) {
	case Event.WINDOW_DESTROY: hide(); dispose(); return true;
	case Event.KEY_PRESS: 
	    if (e.key == '\n') {
		hide();
		dispose();
		return true;
	    }
	    break;
	}

	return super.handleEvent(e);
    }

    /**
     * A single element uses the ".1" key. Zero to five elements use ".2". Above five, ".3" is
     * formatted with the full count, and only the first five elements are listed. For example, 8
     * elements give that header and then five lines. Each element must be a String.
     */
    public static String formatList (String name, Vector list) {
	int size =  list.size();
	StringBuffer buf = new StringBuffer();
	String msg;

	if (size == 1) { 
	    msg = I18N.getMessage(name + ".1");
	} else if (size <=5) {
	    msg = I18N.getMessage(name + ".2");
	} else {
	    msg = I18N.fmtMsg(name + ".3", new Integer (size));
	    size = 5;
	}

	buf.append(msg);

	for (int i = 0; i < size; i ++) {
	    String elem = (String) list.elementAt(i);
	    buf.append ("\n");
	    buf.append (elem);
	}

	return buf.toString();
    }
}
