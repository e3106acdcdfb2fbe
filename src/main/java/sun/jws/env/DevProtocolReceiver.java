/*
 * Registers with an applet context for "jws.protocol.dev:" commands and acts on them: it opens the
 * source chooser, shows a file at a line or launches it, or shows help.
 */
package sun.jws.env;

import java.awt.Event;

import sun.jws.base.DeveloperDispatch;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.source.EditorMarkType;
import sun.jws.source.EditorMarker;
import sun.jws.source.MatchSource;
import sun.jws.source.SourceText;

/**
 * A protocol handler for developer protocol messages.
 * This takes action commands and interprets them.  Currently it knows about
 * SourceText.chooser, SourceText.findFile.browsematch and help commands.
 */
public class DevProtocolReceiver implements DeveloperDispatch {
    String name;
    SuperAppletContext context;

    EditorMarkType errorMarkerType = null;
    EditorMarkType browseMarkerType = null;
    EditorMarker errorMarker = null,
		 browseMarker = null;

    static String registration = "jws.protocol.dev:";

    public
    DevProtocolReceiver(String name, SuperAppletContext context) {
	this.name = name;
	this.context = context;

	context.register(this, registration);
    }

    public boolean
    action(String cmd, Event evt) {
	// Strips the prefix by its length alone, so cmd must start with it;
	// "jws.protocol.dev:SourceText.chooser" yields "SourceText.chooser".
	String message = cmd.substring(registration.length());
	if (message.equals("SourceText.chooser")) {
	    SourceText.chooser(context.getFrame(),
			       context.getDocumentController());
	    return true;
	}
	if (message.startsWith("SourceText.findFile.browsematch")) {
	    EditorMarker em = MatchSource.getMarker();
	    String buf =  message.substring(
				    "SourceText.findFile.browsematch".length() + 1);
	    int lineno = 0;
	    int i;
	    // Without a semicolon after position 0, the whole text is launched as a file; a
	    // non-numeric line part throws NumberFormatException.
	    if ((i = buf.lastIndexOf(";")) > 0) {
		String filename = buf.substring(0, i);
		String line = buf.substring(i+1);
		lineno = Integer.valueOf(line);
		em.show(context.getDocumentController(), filename, lineno, 0);
	    } else {
		SourceText.launch(context.getDocumentController(), buf);
	    }
	    return true;
	}
	if (message.startsWith("help ")) {
	    Session.showHelp( message.substring(5) );
	}
	// Unrecognised messages are still reported as handled.
	return true;
    }
}
