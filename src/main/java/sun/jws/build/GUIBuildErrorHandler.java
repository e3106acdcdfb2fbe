/*
 * Shows GUI build output in a LinkWindow and updates the IDE frame's build state. makeHREF turns
 * each compiler error line into a clickable link. Each link carries a BuildOutputEditorMark and is
 * kept in a list so removeMarkers can delete the marks later. startTranslation switches the menus
 * to the running state. finishBuild notifies the build and project registries, sets the final menu
 * state and steps to an error through gotoNextError. gotoNextError and gotoPrevError do nothing
 * until at least one error has been linked.
 */
package sun.jws.build;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.WarningDialog;
import sun.jws.base.BuildNotice;
import sun.jws.base.DocumentController;
import sun.jws.base.Project;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.env.ProjectItemUtil;
import sun.jws.links.Link;
import sun.jws.links.LinkWindow;
import sun.jws.source.EditorMark;
import sun.jws.source.MatchError;
import sun.jws.util.FastVector;

/**
 * GUIBuildErrorHandler is used to handle errors during GUI based builds.
 * Among its responsibilities are including error messages in the Message
 * component in the main JavaWorkShop window and bringing up popups when 
 * highlighted build errors are selected.
 *
 */
class GUIBuildErrorHandler extends BuildErrorHandlerBase {
    private LinkWindow linkWin		= null;  
    private DocumentController dc	= null;
    private IDEFrame frame		= null;
    /**
     * Counts linked errors; zero makes the navigation methods no-ops, and the first error gets a
     * blank line before it.
     */
    private int numErrors;
    private FastVector errors		= new FastVector(10);



    GUIBuildErrorHandler(LinkWindow linkWin, DocumentController dc, IDEFrame frame) {
	this.linkWin = linkWin;
	this.dc = dc;
	this.frame = frame;
    }

    

    public void finishBuild(Status status, ProjectItem pi) {
        super.finishBuild(status, pi);
	frame.buildDone();

        // tell people we're done.
	Vector receivers =
	    Session.getBuildRegistry().getRegistered();
	for (int i=0; i<receivers.size(); i++) {
	    BuildNotice notice = null;
	    // A registry entry of the wrong type fails the cast and is skipped, so one stale entry
	    // does not stop the others being notified.
	    try {
		notice = (BuildNotice)
		    receivers.elementAt(i);
	    }
	    catch (Exception e) {
		//this means that an old reference to a document exists
		//in the registry.
	    }
	    if (notice != null) {
		notice.buildNoticeEvent
		    (Status.SUCCEEDED == status || Status.WARNED == status ? 3 : 2,
		     pi);
	    }
	}
	receivers =
	    Session.getProjectRegistry().getRegistered();
	for (int i=0; i<receivers.size(); i++) {
	    ProjectNotice notice = null;
	    try {
		notice = (ProjectNotice)
		    receivers.elementAt(i);
	    }
	    catch (Exception e) {
		//this means that an old reference to a document exists
		//in the registry.
	    }
	    if (notice != null) {
		notice.projectNoticeEvent
		    (7,
		     pi,
		     null);
	    }
	}
	// Listeners are notified first, then the menus are updated, the view steps to an error and the
	// window leaves its busy state.
	setMenus(status);
        gotoNextError();
        linkWin.setNotBusy();
    }



    public void startTranslation(String msg, Project project) {
        super.startTranslation(msg, project);
        setMenus(Status.RUNNING);
        flush();
    }



    /**
     * USER_STOPPED is shown as a failure; any status not listed leaves the frame unchanged.
     */
    private void setMenus(Status status) {
        if (Status.RUNNING == status) {
            frame.buildRunning();
	    frame.clearStatus(null);
        }
        else if (Status.FAILED == status) {
            frame.buildFailed();
        }
        else if (Status.SUCCEEDED == status) {
            frame.buildSucceeded();
        }
        else if (Status.USER_STOPPED == status) {
            frame.buildFailed();
        }
        else if (Status.WARNED == status) {
            frame.buildWarnings();
        }
    }


    
    public void displayError(String cmd) {
        ErrorDialog.show(frame, cmd);
    }



    public void displayWarning(String cmd) {
        WarningDialog.show(frame, cmd);
    }

	


    public synchronized void println(String str) {
	if (str != null) {
	    linkWin.addText(str);
	    linkWin.addBreak();
	}
    }



    public void blankLine() {
	linkWin.addBlankLine();
    }
    
    

    public synchronized void printToStream(String str) {
    }



    public synchronized void flush() {
    }



    /**
     * Expects a line like "file:line:message". Example: on a ';' path-separator system,
     * "C:\x\A.java:12: bad" has its colon at index 1, so "C" is rejoined into "C:\x\A.java", the
     * line token is "12", and nextToken("\n") returns ": bad", whose first character is then
     * dropped.
     */
    public void makeHREF(String str, int column) {
	String dev = null;

	StringTokenizer st = new StringTokenizer(str, ":", false);
	
	if (File.pathSeparator.equals(";") 
	    && str.indexOf(":") == 1)
	    dev = st.nextToken();

	String filename = st.nextToken();

	if (dev != null)
	    filename = dev.concat(":" + filename);

	String lineno = st.nextToken();
	String error = st.nextToken("\n");
	error = error.substring(1);

        // Errors in the project's generated <project>Ops.java are printed as plain text without a
        // link, because that file is not meant to be edited.
        if (filename.endsWith("Ops.java")) {
            ProjectItem pi = ProjectItemUtil.getCurrent(dc);
            String      pname = pi.getName();
	    int i = filename.lastIndexOf(File.separatorChar);
            String n;
	    if (i == -1)
		n = filename;
	    else
		n = filename.substring(i + 1);
            if (n.equals(pname + "Ops.java")) {
                linkWin.addText(I18N.getMessage("jws.build.GUIBEH.ErrorInGenFile", "Error in generated file."));
                println(I18N.fmtMsg("sun.jws.build.GUIBuildErrorHandler.{0}-co-{1}{2}", n, lineno, error));
                return;
            }
        }

	// A line token that is not a number throws NumberFormatException here.
	int line = Integer.valueOf(lineno).intValue();
	String relname;

	int i = filename.lastIndexOf(File.separatorChar);
	if (i != -1)
	    relname = filename.substring(i + 1);
	else
	    relname = filename;

	if (numErrors == 0)
	    linkWin.addBlankLine();

	numErrors++;
        BuildOutputEditorMark mark = 
                       new BuildOutputEditorMark(filename, line, column, error);
	Link link = linkWin.addLink(
                        relname + ": " + line,
                        mark);
	// The link is stored so removeMarkers can find its mark later.
	errors.addElement(link);
	println(error);
    }



    public void prepareForOutput() {
    }



    protected void update() {
    }



    public void gotoNextError() {
	if (numErrors > 0) {
	    // A false return means the walk hit the end, so the status bar hints that the next request
	    // will wrap around.
	    if (!linkWin.gotoNextLink()) {
		frame.showStatus(I18N.getMessage
				 ("jws.build.NextWrap",
				  "Last error.  Select Next Error again to go to the first error"));
	    }
	}
    }



    public void gotoPrevError() {
	if (numErrors > 0) {
	    if (!linkWin.gotoPrevLink()) {
		frame.showStatus(I18N.getMessage
				 ("jws.build.PrevWrap",
				  "First error.  Select Previous Error again to go to the last error"));
	    }
	}
    }



    public void removeMarkers() {

        if (errors==null)
            return;


	MatchError.removeHilite();

	int size = errors.size();
	for (int i = 0; i < size; i++) {
	    // elementData is read directly up to size; each link's follow object is the mark that
	    // makeHREF attached.
	    Link link = (Link) errors.elementData[i];
	    EditorMark mark = (EditorMark) link.getFollow();
	    mark.delete();
	}
    }
}
