/*
 * Runs a debugging session from the IDE. execute maps each "jws.debug." command to an action,
 * start builds the class name and arguments for the current project and launches the debuggee
 * through AgentProxy, and stop ends the session. The agent's reports arrive through the
 * DebuggerEvent methods: they set current to the stopped thread, mark its line with pcMark and
 * fill the threads window. The window's OutlinerFolders are kept in folders by key, so a later
 * report updates or rebuilds the same folder instead of adding another. Every request to the agent
 * carries the context's routing id.
 */
package sun.jws.Debugger;

import com.sun.jpro.kfc.beans.outliner.Outliner;
import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerItem;
import com.sun.jpro.kfc.beans.outliner.OutlinerNode;

import java.awt.Color;
import java.awt.Event;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.DebuggerNotice;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.base.Session;
import sun.jws.base.SuperAppletContext;
import sun.jws.env.IDEFrame;
import sun.jws.source.EditorMark;
import sun.jws.source.EditorMarkType;
import sun.jws.source.SourceFileContext;
import sun.jws.source.SourceText;

/**
 * The IDE side of the debugger.  It receives the "jws.debug." commands,
 * starts the debuggee under the agent and sends it requests through
 * an AgentProxy, and shows what the agent reports: the stopped thread's
 * source line, the threads window, breakpoints and exceptions.
 */
public class Debugger implements DeveloperDispatch, DebuggerEvent {

    DocumentController dc;
    SuperAppletContext context;
    IDEFrame frame;

    /**
     * stop clears this before shutting the agent down, and many commands and reports check it
     * first.
     */
    AgentProxy debuggee;		// null while no debuggee runs
    DebuggerClassMaps classmaps;
    String projectType = "";
    /**
     * When set, the next breakpointHit clears it at the agent and drops it; stop drops it too.
     */
    BreakpointInfo runToHereBP;		// the pending one-shot breakpoint

    BreakpointsFrame breakpointsFrame;
    ThreadsFrame threadsFrame;
    ExceptionsFrame exceptionsFrame;
    EvalDialog evalDialog;

    ThreadInfo current;			// the stopped thread, or null
    EditorMark pcMark;			// marks the stopped line
    /**
     * Shared by all instances and reassigned by each constructor.
     */
    static EditorMarkType pcMarkType;

    // Folders of the threads window by key: "G" + group id,
    // "T" + thread id, a frame's key, a field's key.
    Hashtable folders = new Hashtable();

    /**
     * Registering with Session under the "jws.debug." prefix is what routes those commands into
     * action. The context's frame must be an IDEFrame, or the cast fails.
     */
    public Debugger(DocumentController dc, SuperAppletContext context) {
	this.dc = dc;
	this.context = context;
	this.frame = (IDEFrame) context.getFrame();
	pcMarkType = new EditorMarkType("pc", "jws.glyph.pc", Color.green);
	Session.register(this, "jws.debug.");
    }

    public boolean action(String cmd, Event evt) {
	return execute(cmd, evt);
    }

    /**
     * Carry out a debugger command; others go to the session's receivers.
     */
    public boolean execute(String cmd, Event evt) {
	// The editor the command came from. Commands that need a file or cursor do nothing when it is
	// absent.
	SourceFileContext where = (evt != null && evt.target instanceof SourceFileContext)
	    ? (SourceFileContext) evt.target : null;

	if (cmd.equals("jws.debug.restart")) {
	    start(null, null);
	} else if (cmd.equals("jws.debug.remote")) {
	    RemoteDialog d = new RemoteDialog(frame, this);
	    // The remote session starts only when the dialog closes with "jws.ok".
	    if (d.getStatus().equals("jws.ok"))
		start(d.getHost(), d.getPassword());
	} else if (cmd.equals("jws.debug.stop-debugging")) {
	    stop();
	} else if (cmd.equals("jws.debug.cont")) {
	    if (debuggee != null)
		resumeAll();
	} else if (cmd.equals("jws.debug.step-into") || cmd.equals("jws.debug.step-over")) {
	    // Steps need a stopped thread. The id is read before clearCurrent nulls current and
	    // removes the pc mark while the thread runs on.
	    if (current == null) {
		showMessage(I18N.getMsg("sun.jws.Debugger.Debugger.Not__stopped"));
	    } else {
		int id = current.thread_id;
		clearCurrent();
		if (cmd.equals("jws.debug.step-into"))
		    debuggee.stepInto(context.getRoutingId(), id);
		else
		    debuggee.stepOver(context.getRoutingId(), id);
	    }
	} else if (cmd.equals("jws.debug.upFrame") || cmd.equals("jws.debug.downFrame")) {
	    if (current != null) {
		// A negative index means no further Java frame in that direction, and nothing is shown.
		int i = current.findNextJavaFrame(cmd.equals("jws.debug.upFrame") ? 1 : 0);
		if (i >= 0)
		    showFrame(current, i);
	    }
	} else if (cmd.equals("jws.debug.stopat")) {
	    // Toggling works without a debuggee, because the breakpoints window keeps the breakpoint
	    // and syncs it into the next session.
	    if (where != null && where.cursor != null)
		getBreakpointsFrame().toggleBreakpoint(where.filename, where.cursor.line);
	} else if (cmd.equals("jws.debug.runtohere")) {
	    if (debuggee != null && where != null && where.cursor != null) {
		// classmaps turns the file and line into a class name; null means no class is known there,
		// and the user is told.
		String cls = classmaps.getClassName(where.filename, where.cursor.line);
		if (cls == null)
		    showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.No__class__at",
					    where.filename, new Integer(where.cursor.line)));
		else
		    debuggee.stopAt(context.getRoutingId(), cls, where.cursor.line, "", 0, true);
	    }
	} else if (cmd.equals("jws.debug.evaluate")) {
	    // A non-empty selection is evaluated at once; otherwise the dialog opens for typing an
	    // expression.
	    if (where != null && where.selection != null && where.selection.length() > 0)
		evaluateExpression(where.selection);
	    else
		getEvalDialog().show();
	} else if (cmd.equals("jws.debug.show-evaluate")) {
	    getEvalDialog().show();
	} else if (cmd.equals("jws.debug.show-threads-frame")) {
	    getThreadsFrame().show();
	    if (debuggee != null)
		debuggee.getThreadGroups(context.getRoutingId(), true);
	} else if (cmd.equals("jws.debug.show-breakpoints-frame")) {
	    getBreakpointsFrame().show();
	} else if (cmd.equals("jws.debug.show-exceptions-frame")) {
	    getExceptionsFrame().show();
	} else if (cmd.startsWith("jws.debug-threads.")) {
	    // Thread-window commands act on the first selected node's object. They still return true
	    // when nothing is selected or no debuggee runs, so the command counts as handled.
	    Vector sel = getThreadsFrame().getList().getSelectedNodes();
	    Object o = (sel == null || sel.size() == 0) ? null
		: ((OutlinerNode) sel.elementAt(0)).getObject();
	    if (o == null || debuggee == null)
		return true;
	    if (cmd.equals("jws.debug-threads.view-selected-thread") && o instanceof StackFrameInfo) {
		StackFrameInfo f = (StackFrameInfo) o;
		// A frame of the stopped thread is shown through showFrame, matched by frame id, which
		// also makes it the evaluation frame; a frame of another thread only gets its source
		// marked.
		if (current != null && current.thread_id == f.thread_id) {
		    for (int i = 0; i < current.frames.length; i++)
			if (current.frames[i].id == f.id)
			    showFrame(current, i);
		} else {
		    showSource(f.sourceFilename, f.lineNumber);
		}
	    } else if (cmd.equals("jws.debug-threads.suspend-thread") && o instanceof ThreadInfo) {
		debuggee.suspend(context.getRoutingId(), ((ThreadInfo) o).thread_id);
	    } else if (cmd.equals("jws.debug-threads.resume-thread") && o instanceof ThreadInfo) {
		debuggee.resume(context.getRoutingId(), ((ThreadInfo) o).thread_id);
	    }
	} else if (!cmd.startsWith("jws.debug.")) {
	    return Session.getRegistry().action(cmd, evt);
	} else {
	    return false;
	}
	return true;
    }

    /*
     * Start the current project under the agent: on this machine, or
     * through an agent already running on host.
     */
    void start(String host, String password) {
	// A running session is stopped first, so restart always begins fresh.
	if (debuggee != null)
	    stop();
	if (!frame.canWeDebug())
	    return;
	ProjectItem pi = ProjectContext.getCurrentProject();
	if (pi == null) {
	    frame.debugDone();
	    showMessage(I18N.getMsg("sun.jws.Debugger.Debugger.No__project"));
	    return;
	}
	// A project without the "sun.jws.type" property is treated as an applet.
	projectType = pi.getString("sun.jws.type");
	if (projectType == null)
	    projectType = "applet";

	String className;
	Vector argv = new Vector();
	int sessionType;
	// Applets run in sun.applet.AppletViewer on the demo URL, or on a created URL when that is
	// missing. Other projects run their own class with the arguments split on whitespace: "-v
	// in.txt" gives argv {className, "-v", "in.txt"}.
	if (projectType.equals("applet")) {
	    sessionType = useJWSforDebugging()
		? AgentProxy.RD_BROWSER : AgentProxy.RD_APPLET_VIEWER;
	    String url = pi.getDemoURL();
	    if (url == null || url.length() == 0)
		url = pi.createURL();
	    className = "sun.applet.AppletViewer";
	    argv.addElement(className);
	    argv.addElement(url);
	} else {
	    sessionType = AgentProxy.RD_STAND_ALONE;
	    className = pi.getClassname();
	    argv.addElement(className);
	    String args = pi.getString("sun.jws.arguments");
	    if (args != null)
		for (StringTokenizer t = new StringTokenizer(args); t.hasMoreTokens(); )
		    argv.addElement(t.nextToken());
	}

	classmaps = new DebuggerClassMaps(pi, dc, frame);
	try {
	    // SocketException is caught before its superclass IOException. Both failures leave
	    // debuggee null, which the check below turns into debugDone and an early return.
	    debuggee = AgentProxy.launch(pi, sessionType, this, host, password);
	} catch (SocketException e) {
	    new NoTcpipDialog(frame).show();
	} catch (IOException e) {
	    showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.Launch__failed", I18N.getMessage(e)));
	}
	if (debuggee == null) {
	    frame.debugDone();
	    return;
	}
	// The old session's thread folders are cleared, and breakpoints and exception settings are
	// synced to the new agent before run, so they are in place when the program starts.
	notice(DebuggerNotice.START_DEBUG);
	getThreadsFrame().clearList();
	folders.clear();
	getBreakpointsFrame().syncDebuggee();
	getExceptionsFrame().syncDebuggee();
	getExceptionsFrame().enable();
	String args[] = new String[argv.size()];
	argv.copyInto(args);
	debuggee.run(context.getRoutingId(), className, args);
    }

    /*
     * End the session and its debuggee.
     */
    synchronized void stop() {
	// Calling stop again after the session has ended does nothing.
	if (debuggee == null)
	    return;
	// debuggee is nulled before shutdown, so a quitDebuggee or shutdown report arriving during it
	// re-enters stop and returns at once.
	AgentProxy d = debuggee;
	debuggee = null;
	d.shutdown();
	clearCurrent();
	runToHereBP = null;
	// Windows are only cleared if they exist, so stopping never creates them.
	if (threadsFrame != null)
	    threadsFrame.clearList();
	if (exceptionsFrame != null)
	    exceptionsFrame.disable();
	folders.clear();
	frame.debugDone();
	notice(DebuggerNotice.STOP_DEBUG);
	showMessage(I18N.getMsg("sun.jws.Debugger.Debugger.Stopped"));
    }

    /**
     * Tells every registered DebuggerNotice of the start or stop code.
     */
    private void notice(int which) {
	Vector v = Session.getDebuggerRegistry().getRegistered();
	for (int i = 0; i < v.size(); i++)
	    ((DebuggerNotice) v.elementAt(i)).debuggerNoticeEvent(which);
    }

    public boolean useJWSforDebugging() {
	ProjectItem pi = ProjectContext.getCurrentProject();
	// Any value of "sun.jws.useJWS" selects the browser session; only its absence selects the
	// applet viewer.
	return pi != null && pi.getString("sun.jws.useJWS") != null;
    }

    public void resumeAll() {
	clearCurrent();
	// Callers must ensure debuggee is set, as execute does.
	debuggee.resumeAll(context.getRoutingId());
    }

    public void evaluateExpression(String expr) {
	if (debuggee == null || current == null) {
	    showMessage(I18N.getMsg("sun.jws.Debugger.Debugger.Not__stopped"));
	    return;
	}
	// The expression runs in the frame last shown, since showFrame sets currentFrameIndex, and it
	// uses that frame's id and line.
	StackFrameInfo f = current.frames[current.currentFrameIndex];
	debuggee.evaluate(context.getRoutingId(), current.thread_id, f.id,
			  f.lineNumber, expr);
    }

    // ---- windows ----

    BreakpointsFrame getBreakpointsFrame() {
	// Each window is created on first use. The exceptions window starts enabled only if a debuggee
	// is running at that moment.
	if (breakpointsFrame == null)
	    breakpointsFrame = new BreakpointsFrame(this, frame, dc);
	return breakpointsFrame;
    }

    ThreadsFrame getThreadsFrame() {
	if (threadsFrame == null)
	    threadsFrame = new ThreadsFrame(this, frame, dc);
	return threadsFrame;
    }

    ExceptionsFrame getExceptionsFrame() {
	if (exceptionsFrame == null) {
	    exceptionsFrame = new ExceptionsFrame(this, frame, dc);
	    exceptionsFrame.enable(debuggee != null);
	}
	return exceptionsFrame;
    }

    EvalDialog getEvalDialog() {
	if (evalDialog == null)
	    evalDialog = new EvalDialog(frame, this);
	return evalDialog;
    }

    public void showMessage(String msg) {
	context.showStatus(msg);
    }

    // ---- source ----

    /**
     * The path of the source file the agent names as "package.File.java",
     * looked for among the project's files, then under its directory;
     * null when there is none.
     */
    public String getSourceFilename(String name) {
	if (name == null || name.length() == 0)
	    return null;
	// Searching from length minus 6 skips the dot of ".java". For "pkg.sub.Foo.java" the dot found
	// is at index 7, giving "pkg/sub/Foo.java" on a '/' system. A name with no package dot stays
	// as it is.
	int dot = name.lastIndexOf('.', name.length() - 6);
	String rel = (dot < 0) ? name
	    : name.substring(0, dot).replace('.', File.separatorChar)
	      + File.separator + name.substring(dot + 1);
	ProjectItem pi = ProjectContext.getCurrentProject();
	if (pi == null)
	    return null;
	Vector files = pi.getFilesInProject();
	for (int i = 0; files != null && i < files.size(); i++) {
	    String f = (String) files.elementAt(i);
	    // A project file matches when it equals the relative path or ends with a separator
	    // followed by it.
	    if (f.equals(rel) || f.endsWith(File.separator + rel))
		return f;
	}
	File f = new File(pi.getDir(), rel);
	if (f.exists())
	    return f.getPath();
	// As a last try, the bare file name is looked up in the project directory; when dot is -1 this
	// is the whole name.
	f = new File(pi.getDir(), name.substring(dot + 1));
	return f.exists() ? f.getPath() : null;
    }

    public void listSource(BreakpointInfo info) {
	if (info.mark != null)
	    info.mark.gotoLocation(dc);
	else
	    showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.No__source__for", info.classname));
    }

    public void listSource(ExceptionInfo info) {
	String path = getSourceFilename(info.filename);
	if (path == null)
	    showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.No__source__for", info.classname));
	else
	    SourceText.loadFile(dc, path);
    }

    /*
     * Mark the line where the debuggee stopped and bring it into view.
     */
    private void showSource(String sourceFilename, int lineno) {
	// The old mark is removed first, so at most one pc mark exists. It stays removed when no
	// source is found or the line is not positive.
	if (pcMark != null)
	    pcMark.delete();
	pcMark = null;
	String path = getSourceFilename(sourceFilename);
	if (path == null || lineno <= 0) {
	    showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.No__source__for", sourceFilename));
	    return;
	}
	pcMark = SourceText.addMark(path, lineno, 0, pcMarkType, null);
	pcMark.gotoLocation(dc);
    }

    /**
     * currentFrameIndex decides where evaluateExpression runs. expandFrame asks the agent for the
     * frame's variables, which arrive later through stackFrame.
     */
    private void showFrame(ThreadInfo t, int index) {
	t.currentFrameIndex = index;
	StackFrameInfo f = t.frames[index];
	debuggee.expandFrame(context.getRoutingId(), t.thread_id, f.id, true);
	showSource(f.sourceFilename, f.lineNumber);
	showMessage(f.scopeString());
    }

    private void clearCurrent() {
	current = null;
	if (pcMark != null)
	    pcMark.delete();
	pcMark = null;
    }

    // ---- the threads window ----

    private OutlinerFolder folder(String key, String parentKey, String label, Object data) {
	OutlinerFolder f = (OutlinerFolder) folders.get(key);
	if (f == null) {
	    Outliner list = getThreadsFrame().getList();
	    OutlinerFolder parent = (parentKey == null) ? null : (OutlinerFolder) folders.get(parentKey);
	    if (parent == null)
		parent = (OutlinerFolder) list.getTopNode();
	    f = new OutlinerFolder(list, label, data);
	    f.setKey(key);
	    f.collapse();
	    parent.append(f);
	    folders.put(key, f);
	} else {
	    f.setString(label);
	    f.setObject(data);
	}
	return f;
    }

    /*
     * Show the fields of an array, object or frame below folder key.
     */
    private void fillFields(String key, FieldInfo fields[]) {
	OutlinerFolder f = (OutlinerFolder) folders.get(key);
	if (f == null)
	    return;
	// Fields are rebuilt from scratch on each report. Example: field "count" under key K gets key
	// "K.count".
	f.removeAllNodes();
	for (int i = 0; fields != null && i < fields.length; i++) {
	    FieldInfo v = fields[i];
	    if (v == null)
		continue;
	    String k = key + "." + v.name;
	    // The old key is dropped so folder creates a fresh child of f, rather than relabelling the
	    // one removeAllNodes just detached.
	    folders.remove(k);
	    // Fields with typeCode 9 or 10 and a nonzero objectId become expandable folders; all
	    // others become plain items.
	    if ((v.typeCode == 9 || v.typeCode == 10) && v.objectId != 0)
		folder(k, key, v.toString(), v);
	    else
		f.append(new OutlinerItem(getThreadsFrame().getList(), v.toString(), v));
	}
	f.expand();
	getThreadsFrame().getList().dataChanged();
    }

    public void expandItem(Event evt, Outliner list, OutlinerFolder folder) {
	Object o = folder.getObject();
	int id = context.getRoutingId();
	if (debuggee == null || o == null)
	    return;
	// The agent is asked to fill the folder's kind of object. A FieldInfo is only asked for while
	// its fields are not loaded, and its folder key is sent along for fieldInfo to use.
	if (o instanceof ThreadGroupInfo)
	    debuggee.expandThreadGroup(id, ((ThreadGroupInfo) o).id, true);
	else if (o instanceof ThreadInfo)
	    debuggee.expandThread(id, ((ThreadInfo) o).thread_id, true);
	else if (o instanceof StackFrameInfo)
	    debuggee.expandFrame(id, ((StackFrameInfo) o).thread_id, ((StackFrameInfo) o).id, true);
	else if (o instanceof FieldInfo && ((FieldInfo) o).fields == null)
	    debuggee.expandFieldInfo(id, (FieldInfo) o, folder.getKey(), true);
    }

    // ---- DebuggerEvent: what the agent reports ----

    public void breakpointHit(ThreadInfo t, byte cause) {
	if (debuggee == null)
	    return;
	// The hit is acknowledged before anything else is done with it.
	debuggee.breakpointHitDone(context.getRoutingId());
	if (runToHereBP != null) {
	    debuggee.clear(context.getRoutingId(), runToHereBP.classname,
			   runToHereBP.lineno, runToHereBP.condition);
	    runToHereBP = null;
	}
	current = t;
	// When the top frame has line number -1, the next Java frame is shown instead. With no frames,
	// or no Java frame found, current is still set but nothing is shown.
	int i = (t.frames.length > 0 && t.frames[0].lineNumber == -1)
	    ? t.findNextJavaFrame(1) : 0;
	if (i >= 0 && i < t.frames.length)
	    showFrame(t, i);
    }

    public void exceptionThrown(boolean uncaught, ThreadInfo t, String descript) {
	breakpointHit(t, BC_ERROR);
	// The exception text is shown after breakpointHit, so it replaces the frame's scope in the
	// status line.
	showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.Exception", descript));
    }

    public void breakpointSet(int result, BreakpointInfo b, int status) {
	// Only a breakpoint the agent set without error enters the breakpoints window.
	if (status == SetBPError.SET_BP_ERR_NONE)
	    getBreakpointsFrame().add(b);
	else
	    showMessage(SetBPErrorString.getErrorString(status, b.classname, b.filename, b.lineno));
    }

    /*
     * The agent sends the class, line, condition and status.
     */
    public void breakpointCleared(int result, String className, int lineno,
				  String condition, int status) {
	// A bad class name on clearing still counts as cleared, so the window drops the breakpoint.
	if (status == SetBPError.SET_BP_ERR_NONE || status == SetBPError.SET_BP_ERR_CLR_BAD_CLASSNAME)
	    getBreakpointsFrame().cleared(className, lineno, condition);
	else
	    showMessage(SetBPErrorString.getErrorString(status, className, null, lineno));
    }

    public void resendBreakpoints(String className) {
	getBreakpointsFrame().resendBPsInClass(className, context.getRoutingId());
    }

    public void threadDeath(ThreadInfo t) {
	showMessage(t.getLabel());
    }

    public void quitDebuggee() {
	stop();
    }

    public void shutdown() {
	stop();
    }

    public void threadGroups(int result, ThreadGroupInfo groups[]) {
	// Group folders are keyed "G" plus the group id and sit at the top; groups already shown are
	// updated in place.
	for (int i = 0; i < groups.length; i++)
	    folder("G" + groups[i].id, null, groups[i].name, groups[i]);
	getThreadsFrame().getList().dataChanged();
    }

    public void threadGroupInfo(int result, ThreadGroupInfo g) {
	OutlinerFolder f = folder("G" + g.id, null, g.name, g);
	f.removeAllNodes();
	// Each thread's key is dropped before folder is called, so every thread gets a new folder
	// under its group.
	for (int i = 0; i < g.threads.length; i++) {
	    folders.remove("T" + g.threads[i].thread_id);
	    folder("T" + g.threads[i].thread_id, "G" + g.id, g.threads[i].getLabel(), g.threads[i]);
	}
	f.expand();
	getThreadsFrame().getList().dataChanged();
    }

    public void stackDump(int result, ThreadInfo t) {
	String key = "T" + t.thread_id;
	// The thread's folder sits under its group's folder, and each frame's folder is keyed by
	// getKey with its index.
	OutlinerFolder f = folder(key, "G" + t.group.id, t.getLabel(), t);
	f.removeAllNodes();
	for (int i = 0; i < t.frames.length; i++) {
	    StackFrameInfo fr = t.frames[i];
	    folders.remove(fr.getKey(i));
	    folder(fr.getKey(i), key, fr.method + ": " + fr.scopeString(), fr);
	}
	f.expand();
	getThreadsFrame().getList().dataChanged();
    }

    public void stackFrame(int result, ThreadInfo t, int frameIndex) {
	StackFrameInfo fr = t.frames[frameIndex];
	// The frame's variables fill the folder that stackDump made for that frame.
	fillFields(fr.getKey(frameIndex), fr.variables);
    }

    public void fieldInfo(int result, FieldInfo f, String key) {
	// The "AutoExpand" key puts the value in the status line instead of the threads window.
	if (key.equals("AutoExpand"))
	    showMessage(f.toString());
	else
	    fillFields(key, f.fields);
    }

    public void evaluation(int result, FieldInfo f, int errCode) {
	// A nonzero errCode shows its error text in place of a value.
	if (errCode != 0)
	    showMessage(DebuggerEvalErrorString.getErrString(errCode));
	else
	    showMessage(f.toString());
    }

    public void exceptionsList(int result, ExceptionInfo exceptions[]) {
	getExceptionsFrame().updateDisplay(exceptions);
    }

    public void synchronizedMessage(int id, String msg) {
	if (msg.equals("exceptions-list-synced"))
	    getExceptionsFrame().listSynced();
    }

    public void debuggeeMessage(int id, String msg) {
	showMessage(msg);
    }

    public void debuggeeMessagePopup(int id, String msg) {
	ErrorDialog.show(frame, msg);
    }

    public void debuggeeExceptionMessage(int id, ExceptionInfo e, int resultSet) {
	// A resultSet of 0 adds the exception to the window. Otherwise a message is shown, except when
	// the id is -2.
	if (resultSet == 0)
	    getExceptionsFrame().addExceptionToDisplay(e);
	else if (id != -2)
	    showMessage(I18N.fmtMsg("sun.jws.Debugger.Debugger.FMT.No__class", e.classname));
    }

    public void printToConsole(String msg) {
	System.out.println(msg);
    }
}
