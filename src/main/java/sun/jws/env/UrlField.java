package sun.jws.env;

import java.awt.Event;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import sun.jws.awt.UserTextField;
import sun.jws.base.Globals;
import sun.jws.html.DocumentWindow;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.util.TagProperties;

//
// UrlField
//
// Text field holding the URL of the document shown in an HTMLFrame.
//
class UrlField extends UserTextField implements DocumentWindowObserver
{
    HTMLFrame frame;
    DocumentWindow viewport;	// viewport of this field

    public UrlField(HTMLFrame frm, DocumentWindow viewport)
    {
	frame = frm;
	this.viewport = viewport;
    }

    /**
     * Loads the entered URL, or reloads if it is the current one.
     */
    public boolean action(Event evt, Object arg)
    {
	// The action argument is taken to be the field's text.
	String txt = (String)arg;

	try
	{
	    // okay load the thing
	    //

	    String currentURL = frame.getURLString();

	    // same URL as shown: reload it

	    if (currentURL != null && currentURL.equals(txt))
	    {
		frame.reload();
	    }
	    else
	    {
		// Adds a guessed protocol before building the URL; input that is still malformed goes to
		// the unknown-URL template.
		txt=parseProtocol(txt);
		frame.push( new URL(null, txt),
			    0,
			    "_top");
	    }

	} catch (MalformedURLException e) {
	    // show the unknown-URL page instead
	    URL url;

	    try {
		url = new URL( "jdoc:/lib/templates/unknown.url.html");
	    } catch (Exception e2) {
		// If the template URL itself can't be built, the event is taken as handled and nothing is
		// shown.
		return true;
	    }

	    TagProperties props = new TagProperties();
	    props.put("url", txt);
	    props.put("date", new Date().toString());
		
	    frame.pushTemplate(url,
			       props,
			       0,
			       "_top");
	}

	return true;
    }

    public boolean keyUp(Event evt, int key)
    {
	return super.keyUp(evt,key);
    }

    /**
     * Try to parse the protocol. Is it http, file... etc.
     * A protocol is guessed when none is given.
     */
    private String parseProtocol(String url)
    {
	if(url!=null) {
	    String s=new String(url);
	    /**
	     * takes care of stuff like "#bookmark"
	     */
	    int i;
	    // The fragment is removed only to detect the protocol; the returned url still has it.
	    if((i=s.indexOf('#'))>=0)
		s=s.substring(0, i);

	    /**
	     * try and guess at what it is. is there a protocol?
	     * http:.... file:... etc.
	     */
	    i=s.indexOf(':');
	    if(i==-1) {
		/**
		 * guess based on the first characters:
		 *
		 * //     http
		 * /      file
		 * \      file
		 * ~/     file (special case)
		 * anything else		http
		 */
		if(s.startsWith("//"))
		    url="http:"+url;
		else if(s.startsWith("/")||
			s.startsWith("\\")||
			s.startsWith("~/"))
		    url="file:"+url;
		/**
		 * otherwise assume an http host
		 */
		else url="http://"+url;
	    } 
	    else if(i==1) { // this is for drives in windows. ex: "e:"
		// A colon at index 1 is read as a drive letter, so "e:\x" becomes "file:e:\x".
		url="file:"+url;
	    }

	    /**
	     * expand "~/" to the user's home and give bare hosts a path
	     */
	    if(url.startsWith("file:~/")) {
		// Skips the 7 characters of "file:~/", so "file:~/a" becomes "file:" + home + separator +
		// "a".
		url="file:"+
		    Globals.getUserHome()+
		    File.separator+
		    url.substring(7);
	    }
	    else if(url.startsWith("http://")&&url.length()>7&&
		    url.substring(7).indexOf('/')==-1) {
		url+="/";
	    }
	}

	return url;
    }


    /**
     * Document window observer
     */
    public int docwinNotify(DocumentWindowEvent docwinEvent) 
    {
        docwinEvent.getDocumentWindow();

        // Event types 2, 4 and 6 refresh the field from the frame's current URL; null shows as
        // empty.
        switch (docwinEvent.getType()) {

	case 2:
        case 4:
        case 6:
	    {
		final String url = frame.getURLString();
		// Set on the AWT event thread: the text field's peer locks up when it is set from the
		// document window's thread while it repaints. A selection is dropped first: setText
		// selects it again, and that claims the X selection, which can hang the event thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
		    public void run() {
			select(0, 0);
			setText(url != null ? url : "");
		    }
		});
		break;
	    }

        default:
	    break;
        }

	return 1;
    }

}
