/*
 * File-picking dialog on top of ExplorableDialog that converts between the selected Explorable and
 * a URL. With a callback, show() starts a UserURLDialogThread that shows the dialog and then hands
 * getURL() to the callback; without one, it shows directly. The static helpers build a dialog on
 * first use, choosing a load or save title and a filter, and reuse a passed-in dialog unchanged.
 */
package sun.jws.awt;

import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.explore.Explorable;
import sun.jws.explore.ExplorableFactory;
import sun.jws.util.URLUtils;

public class UserURLDialog extends ExplorableDialog
{
    /**
     * Kept for getMode; the helpers pass 0 with load titles and 1 with save titles.
     */
    private int                   mode;
    private UserURLDialogCallback handler;

    public UserURLDialog(Frame parent)
    {
	this(parent, I18N.getMessage("jws.UserURLDialog.load.title"), 
	    0, null);
    }

    public UserURLDialog(Frame parent, String title, int mode)
    {
	this(parent, title, mode, null);
    }

    public UserURLDialog(Frame parent, String title, 
	UserURLDialogCallback handler)
    {
	this(parent, title, 0, handler);
    }

    public UserURLDialog(Frame parent, String title, int mode,
	UserURLDialogCallback handler)
    {
	super(parent, title, mode, "jws.UserURLDialog.label.name", "jws.UserURLDialog.label.filter");
	this.mode = mode;
	this.handler = handler;
    }

    /*
     * If a handler is set, spawn a thread to pop up the dialog,
     * wait for the user to submit something and pass the chosen
     * URL to the handler.  Otherwise show the dialog directly.
     */
    public void show( )
    {
	if (handler != null) {
	    new UserURLDialogThread(this, handler).start();
	} else {
	    superShow();
	}
    }

    /*
     * Lets our UserURLDialogThread object show the dialog
     * through the superclass.
     */
    void superShow( )
    {
	super.show();
    }

    public URL getURL()
    {
	// Returns null when nothing is selected, when the selection has no name, or when the text is
	// still not a valid URL after URLUtils.parseProtocol.
	Explorable explorable = getExplorable();
	if (explorable == null)
	    return (null);
	String name = explorable.getName(true);
	if (name == null)
	    return (null);
	name = URLUtils.parseProtocol(name);
	URL url;
	try {
	    url = new URL(name);
	} catch (MalformedURLException me) {
	    return (null);
	}
	return (url);
    }

    public void setURL(URL url)
    {
	// Throws IllegalArgumentException for a null URL, a null file part, or a path that
	// ExplorableFactory cannot resolve.
	if (url == null) {
	    throw new IllegalArgumentException("URL");
	}
	String path = url.getFile();
	if (path == null) {
	    throw new IllegalArgumentException("URL");
	}

	// Strips the slash before a drive letter: "/C:/" becomes "C:/", "/C:\dir" becomes "C:\dir",
	// and "/C:\\dir" drops one backslash to give "C:\dir". Other paths pass through.
	if ((path.length() == 4) && (path.charAt(0) == '/') &&
	    (path.charAt(2) == ':')) { // '/C:/'
		path = path.substring(1);

	} else if ((path.length() >= 5) && (path.charAt(0) == '/') &&
		   (path.charAt(2) == ':') && (path.charAt(3) == '\\') &&
		   (path.charAt(4) != '\\')) { // '/C:\*'
			String drive = String.valueOf(path.charAt(1));
			path = drive + ':' + path.substring(3);

	} else if ((path.length() >= 5) && (path.charAt(0) == '/') &&
		   (path.charAt(2) == ':') && (path.charAt(3) == '\\') &&
		   (path.charAt(4) == '\\')) { // '/C:\\*'
			String drive = String.valueOf(path.charAt(1));
			path = drive + ':' + path.substring(4);
	}

	Explorable explorable = ExplorableFactory.fromString(null, path);
	if (explorable == null)
	    throw new IllegalArgumentException("URL");
	setExplorable(explorable);
    }

    public int getMode()
    {
	return (mode);
    }


    // static utility methods

    public static UserURLDialog loadHTML(UserURLDialog urlLoader, 
	Frame frame, UserURLDialogCallback handler)
    {
	String title = I18N.getMessage("jws.UserURLDialog.load.title");
	String filter = I18N.getMsg("jws.ExplorableDialog.filter.html.text");
	return (show(urlLoader, frame, title, 0, filter, null, handler));
    }

    public static UserURLDialog loadAll(UserURLDialog urlLoader, 
	Frame frame, UserURLDialogCallback handler)
    {
	String title = I18N.getMessage("jws.UserURLDialog.load.title");
	String filter = I18N.getMsg("jws.ExplorableDialog.filter.all.text");
	return (show(urlLoader, frame, title, 0, filter, null, handler));
    }

    public static UserURLDialog saveHTML(UserURLDialog urlLoader, 
	Frame frame, URL url, UserURLDialogCallback handler)
    {
	String title = I18N.getMessage("jws.UserURLDialog.save.title");
	String filter = I18N.getMsg("jws.ExplorableDialog.filter.html.text");
	return (show(urlLoader, frame, title, 
	    1, filter, 
	    url, handler));
    }

    public static UserURLDialog saveAll(UserURLDialog urlLoader, 
	Frame frame, URL url, UserURLDialogCallback handler)
    {
	String title = I18N.getMessage("jws.UserURLDialog.save.title");
	String filter = I18N.getMsg("jws.ExplorableDialog.filter.all.text");
	return (show(urlLoader, frame, title, 1, filter,
	    url, handler));
    }

    /**
     * When urlLoader is non-null, title, mode, filter, url and handler are all ignored and the
     * existing dialog is shown again.
     */
    public static UserURLDialog show(UserURLDialog urlLoader, 
	Frame frame, String title, int mode, String filter, 
	URL url, UserURLDialogCallback handler)
    {
	// The busy state wraps the show; with a callback, show() returns once the thread starts, so
	// not-busy is restored before the user chooses.
	Session.setBusy();
	if (urlLoader == null) {
	    urlLoader = new UserURLDialog(frame, title, mode, handler);
	    urlLoader.setFilter(filter);

	    if (url != null) {
		urlLoader.setURL(url);
	    } else {
		// With no URL given, the dialog starts at the working directory, e.g. "file:/work" for
		// user.dir "/work"; a malformed result is ignored.
		try {
		    url = new URL("file:" + System.getProperty("user.dir"));
		    urlLoader.setURL(url);
		} catch (MalformedURLException mue) {
		}
	    }
	}
	urlLoader.show();
	Session.setNotBusy();
	return (urlLoader);
    }
}
