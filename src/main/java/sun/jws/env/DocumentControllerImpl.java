/*
 * Drives one browser or editor window. It holds the BasicFrame and passes navigation, margins,
 * status and command routing on to it. It opens new windows by creating a fresh controller,
 * attaching a new frame to it and showing it. Most document operations take effect only when the
 * frame is an HTMLFrame; otherwise they do nothing, or return null or 0. The frame field must be
 * set right after construction, as the clone and editor paths do, before any other method is used.
 */
package sun.jws.env;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.Globals;
import sun.jws.base.Portfolios;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectList;
import sun.jws.base.SuperAppletContext;
import sun.jws.html.DocumentWindowState;
import sun.jws.util.TagProperties;

/**
 * DocumentController for AppBrowser
 */

public class DocumentControllerImpl extends DocumentController {
    /**
     * Shared by every controller; cloneEdit replaces it with a new dialog each time it reaches
     * that step.
     */
    static EditDocumentDialog editDocumentDialog = null;
    private static final String remoteDocumentMessage = "In order to edit a remote document, it must be saved locally.";
    private static final String readOnlyDocumentMessage = "In order to edit a read-only document, it must be saved under a different name.";

    protected BasicFrame frame;
    /**
     * Cleared on the first initMasterPortfolios call, whether or not that call succeeds.
     */
    boolean first = true;

    /**
     * Runs only once per controller; later calls return true without reloading. If creating
     * Portfolios throws, the error is shown and false is returned, but first is already cleared,
     * so a second call returns true. A non-empty status from readMaster is shown but does not stop
     * setup.
     */
    public boolean initMasterPortfolios() {
        if (!first) return true;
        first = false;
	Portfolios portfolios = null;
        try {
            portfolios = new Portfolios();
        } catch (IOException e) {
            ErrorDialog.show(getSuperAppletContext().getFrame(),
			     I18N.getMessage(e));
	    return false;
        }
	ProjectContext.setPortfolios(portfolios);
        String status = portfolios.readMaster();
        if (status != null && status.length() > 0)
    	    ErrorDialog.show(getSuperAppletContext().getFrame(), status);
	return initPortfolios(portfolios);
    }

    /**
     * Makes the default portfolio current and updates the
     * frame's project. Returns false if the portfolio could not be set.
     */
     private boolean initPortfolios(Portfolios portfolios) {
	// With null portfolios, setup is skipped and success is reported.
	if (portfolios != null) {
	    ProjectList pl = portfolios.getDefault();
	    if (!ProjectContext.setCurrentPortfolio(pl)) return false;

    	    // The cast requires the frame to be an IDEFrame; any other frame throws
    	    // ClassCastException here.
    	    Frame frame = getSuperAppletContext().getFrame();
    	    ((IDEFrame)frame).setProject();
	}
    	return true;
    }


    /**
     * Builds a new controller with a BrowserFrame and loads its initial URL, but does not show it.
     * The current frame shows busy meanwhile. The BrowserFrame constructor receives dc while
     * dc.frame is still null.
     */
    public DocumentController cloneUnmapped() {
	frame.setBusy();
	DocumentControllerImpl dc = new DocumentControllerImpl();
        String initialURL = null;

	dc.frame = new BrowserFrame (dc, initialURL);
	dc.pushInitialURL();
	frame.setNotBusy();
	return dc;
    }

    /**
     * Captures the current document, location and view from an HTMLFrame and reproduces them in a
     * new window; any other frame gives null.
     */
    public Object clone() {
	if (frame instanceof HTMLFrame) {
	DocumentWindowState windowState = ((HTMLFrame)frame).getDocumentWindowState();
	return clone(windowState);
        } else {
	    return null;
        }
    }


    /**
     * Unlike cloneUnmapped, this restores the given window state and shows the window. Order of
     * calls: setBusy here, setBusy and setNotBusy inside cloneUnmapped, then restoreState and
     * show, then the final setNotBusy.
     */
    public DocumentController clone(DocumentWindowState windowState) {
	if (frame instanceof HTMLFrame) {
	    frame.setBusy();
	    DocumentControllerImpl dc = (DocumentControllerImpl)cloneUnmapped();
	    ((HTMLFrame)dc.frame).viewport.restoreState(windowState);
	    dc.show();
	    frame.setNotBusy();
	    return dc;
	} else {
	    return null;
        }
    }

    public void cloneEdit() {
        if (frame instanceof HTMLFrame) {
            DocumentWindowState windowState = ((HTMLFrame)frame).getDocumentWindowState();
	    cloneEdit(windowState);
	}		
    }	

    /**
     * Acts only when the HTML editor is available and the frame is an HTMLFrame. A document on
     * another host, or a local file that exists but cannot be written, gets the save dialog.
     * Anything else opens directly in a new EditorFrame at the same vertical position.
     */
    public void cloneEdit(DocumentWindowState windowState) {

	if (Globals.HTMLEditorAvailable() && frame instanceof HTMLFrame) {
	    
	    URL url = windowState.getDocumentURL();
	    int y = windowState.getViewY();
            if (url == null) return;

            // Only the path part of the URL is used; it is tested as a local file only when the
            // URL has not already been found to be remote.
            File localfile = new File(url.getFile());
            String localhost;
	    // If the host name cannot be found, localhost stays null and the remote test below is
	    // skipped, so the document is treated as local.
	    try { localhost = (InetAddress.getLocalHost()).getHostName(); }
            catch (Exception e) {localhost = null; }

            editDocumentDialog = new EditDocumentDialog(frame, ((HTMLFrame)frame).getDocumentWindow());
	    if (!url.getProtocol().startsWith("file") 
		&& localhost != null
		&& !localhost.equals(url.getHost()))
		{
                    editDocumentDialog.setURL(url,y);
                    editDocumentDialog.setDialogMessage(EditDocumentDialog.REMOTE_MESSAGE);
                    editDocumentDialog.show();
                }
	    else if (localfile.exists() && !localfile.canWrite()) {
                    editDocumentDialog.setURL(url,y);
                    editDocumentDialog.setDialogMessage(EditDocumentDialog.DEFAULT_MESSAGE);
                    editDocumentDialog.show();
                }
            else {
                    frame.setBusy();
                    DocumentControllerImpl dc = new DocumentControllerImpl();
		    // The new controller gets the old window's state, then the document is pushed at the
		    // saved y into the whole window ("_top").
		    dc.frame = new EditorFrame (dc, null);
		    ((HTMLFrame)dc.frame).viewport.restoreState(windowState);
		    ((HTMLFrame)dc.frame).push(url, y, "_top");
		    dc.show();
		    frame.setNotBusy();
                 }
	}
	return;

    }

    /**
     * Opens an editor window on whatever initial URL EditorFrame supplies, independent of the
     * current document.
     */
    public void newEmptyEditor() {
	frame.setBusy();
	DocumentControllerImpl dc = new DocumentControllerImpl();
	dc.frame = new EditorFrame (dc, null);
	((EditorFrame)dc.frame).pushInitialURL();
	dc.show();
	frame.setNotBusy();
    }

    /**
     * Only changes the URL the viewport records; it does not load anything.
     */
    public void setURL(URL newURL) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).viewport.setDocumentURL(newURL);
	}
    }

    public void pushTemplate(URL template, TagProperties props, int y, String target) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).pushTemplate(template, props, y, target);
	}
    }

    /**
     * The push overloads without y or target default to position 0 and target "_top".
     */
    public void push(URL url) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).push(url, 0, "_top");
	}
    }

    public void push(String url) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).push(url, 0, "_top");
        }
    }

    public void push(URL url, int y) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).push(url, y, "_top");
	}
    }

    public void push(String url, int y) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).push(url, y, "_top");
	}
    }

    public void push(String url, int y, String target) {
        if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).push(url, y, target);
        }
    }

    public void push(URL url, int y, String target) {
        if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).push(url, y, target);
        }
    }

    public synchronized void pushInitialURL() {
        if (frame instanceof HTMLFrame) {
 	    ((HTMLFrame)frame).pushInitialURL();
        }
    }

    /**
     * Reload the current document.
     */
    public synchronized void reload() {
        if (frame instanceof HTMLFrame) {
 	    ((HTMLFrame)frame).reload();
        }
    }

    public synchronized void show() {
        frame.show();
	// After the frame is shown, an HTMLFrame's viewport is redisplayed.
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).viewport.redisplay();
	}
    }

    public synchronized void hide() {
        frame.hide();
    }

    public synchronized void scrollVertically(int y) {
	if (frame instanceof HTMLFrame) {
	    ((HTMLFrame)frame).scrollVertically(y);
	}
    }

    /**
     * Rebuilds a URL from the frame's URL string; a string that does not parse gives null instead
     * of an exception.
     */
    public synchronized URL getDocumentBase() {

        if (frame instanceof HTMLFrame) {
	    String urlStr = ((HTMLFrame)frame).getURLString();
	    URL url = null;
	    try {
		url = new URL (urlStr);
	    } catch (MalformedURLException e) {
		url = null;
	    }
	    return url;
        } else {
	    return null;
	}
    }

    public synchronized Dimension getDocSize() {
        if (frame instanceof HTMLFrame) {
 	    return ((HTMLFrame)frame).getDocSize();
        } else {
	    return null;
        }
    }

    public synchronized int getRightDocMargin() {
        if (frame instanceof HTMLFrame) {
 	    return ((HTMLFrame)frame).getRightDocMargin();
        } else {
	    return 0;
        }
    }

    public synchronized int getLeftDocMargin() {
        if (frame instanceof HTMLFrame) {
 	    return ((HTMLFrame)frame).getLeftDocMargin();
        } else {
	    return 0;
        }
    }

    /**
     * Returns the frame's result for the requested margin, or 0 when the frame is not an
     * HTMLFrame.
     */
    public synchronized int setRightDocMargin(int x) {
        if (frame instanceof HTMLFrame) {
 	    return ((HTMLFrame)frame).setRightDocMargin(x);
        } else {
	    return 0;
        }
    }

    public synchronized int setLeftDocMargin(int x) {
        if (frame instanceof HTMLFrame) {
 	    return ((HTMLFrame)frame).setLeftDocMargin(x);
        } else {
	    return 0;
        }
    }

    public synchronized void setDocMargins(int leftWidth, int rightWidth) {
        if (frame instanceof HTMLFrame) {
 	    ((HTMLFrame)frame).setDocMargins(leftWidth, rightWidth);
        }
    }

    public DeveloperDispatch getReceiver(String s) {
	return frame.registry.getReceiver(s);
    }

    public void register(DeveloperDispatch d, String prefix) {
	frame.registry.register(d, prefix);
    }

    public void unregister(DeveloperDispatch d) {
        frame.registry.unregister(d);
    }

    public void unregister(DeveloperDispatch d, String s) {
        frame.registry.unregister(d, s);
    }

    /**
     * Command dispatch goes through the frame's registry, where receivers were registered by
     * prefix.
     */
    public boolean action(String cmd, Event arg) {
        return frame.registry.action(cmd, arg);
    }

    public void showStatus(String s) {
        frame.showStatus(s);
    }


    /**
     * The context belongs to the frame, so it follows the frame rather than this controller.
     */
    public synchronized SuperAppletContext getSuperAppletContext() {
	return frame.getDeveloperContext();
    }

    public synchronized void repackBars() {
	frame.repackBars();
    }

    public synchronized Container getToolBar() {
        return frame.getToolBar();
    }

    public synchronized String getTitle() {
        if (frame instanceof HTMLFrame) {
 	    return ((HTMLFrame)frame).getDocumentTitle();
        } else {
	    return null;
        }
    }

    public synchronized void footerMessage(String msg) {
	// For msg "Saved", the command is "jws.footer.message:Saved"; it is sent through action with
	// an ACTION_EVENT whose argument is that same string.
	String act = new StringBuffer("jws.footer.message:").append(msg).toString();
	action(act, new Event(null, Event.ACTION_EVENT, act));
    }

    public BasicFrame getFrame()
    {
	return frame;
    }

    public void setBusy()
    {
	frame.setBusy();
    }

    public void setNotBusy()
    {
	frame.setNotBusy();
    }

}
