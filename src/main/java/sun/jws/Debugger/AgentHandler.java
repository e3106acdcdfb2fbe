/*
 * Carries out requests that arrive from the debugger connection: an AgentMessageHandler built over
 * the socket decodes messages and calls the public methods here, which act on the Agent and answer
 * through DebuggerEvent callbacks tagged with the caller's routing_id. Breakpoint requests resolve
 * a class, map a source line to its first pc and hand that pc to the agent's bkptHandler,
 * reporting one SET_BP_ERR code per attempt. Source-file breakpoints first find a class name,
 * either by deriving it from the file name or by scanning loaded classes. Thread requests suspend,
 * resume or step single threads and refuse system threads, and resume and breakpointHitDone switch
 * the message handler's dispatchable flag off and on.
 */
package sun.jws.Debugger;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

class AgentHandler
implements AgentEvent, AgentConstants, SetBPError
{
	AgentMessageHandler msg;
	Socket socket;
	Agent agent;
	DataInputStream in;
	DebuggerEvent debugger;
	EvaluationHandler evaluationHandler;

	AgentHandler(Socket s, Agent a, DebuggerEvent db, Debuggee dbee) throws IOException {
		// The message handler gets this object, so each decoded message calls back into the
		// methods below.
		this.msg = new AgentMessageHandler(s, this, db, dbee);
		this.socket = s;
		this.agent = a;
		this.debugger = db;
		// Expression evaluation is delegated to a handler that shares the same debugger and agent.
		evaluationHandler = new EvaluationHandler(debugger, agent);
	}

	public void readSocket() {
		// run is called directly, so socket reading happens on the caller's thread until run
		// returns.
		msg.run();
	}

	public void shutdown() {
		// Exit notification is turned off first, then every suspended thread is resumed, and the
		// VM exits with status 0, so nothing after this call runs.
		agent.setExitNotification(false);
		agent.resumeAllThreads();
		System.exit(0);
	}

	/*
	 * Find a ThreadGroup named 'groupName'.
	 * If 'groupName' is null, return null
	 */
	private ThreadGroup findThreadGroup(String groupName) {
		ThreadGroup list[] = new ThreadGroup[20];
		ThreadGroup tg = Thread.currentThread().getThreadGroup();
		// enumerate copies the current group's subgroups, recursively but not the group itself,
		// into at most 20 slots and returns how many it copied.
		int n = tg.enumerate(list);

		if (groupName == null) {
			return null;
		}

		/* shift the list up one slot so the current group goes at list[0] */
		for (int i = n; i > 0; i--) {
			list[i] = list[i-1];
		}
		list[0] = tg;

		// After the shift the array holds n+1 groups; for example, a current group "main" with one
		// subgroup "app" gives n=1 and list = [main, app].
		for (int i = 0 ; i <= n; i++) {
			if (groupName.equals(list[i].getName())) {
				return list[i];
			}
		}
		return null;
	}

	public void getThreadGroups(int routing_id, boolean synchronize) {
// The synchronize flag is not read here or by the expand methods.
ThreadGroupInfo[] list = agent.getThreadGroupInfo();
debugger.threadGroups(routing_id, list);
	}

	public void expandThreadGroup(int routing_id, int group_id, boolean synchronize) {
		ThreadGroup tg = agent.getThreadGroup(group_id);
		// An unknown group id, or a group the agent cannot marshal, sends no reply at all.
		if (tg == null) {
			return;
		}
		ThreadGroupInfo info = agent.marshallThreadGroupInfo(tg);
		if (info == null) {
			return;
		}

		debugger.threadGroupInfo(routing_id, info);
	}

	public void expandThread(int routing_id, int thread_id, boolean synchronize) {
		Thread.yield();
		ThreadInfo info = agent.marshallThreadInfo(thread_id);
		if (info == null) {
			return;
		}

		debugger.stackDump(routing_id, info);
	}

	public void expandFrame(int routing_id, int thread_id, int frame_id, boolean synchronize) {
		ThreadInfo info = agent.marshallThreadInfo(thread_id);
		if (info == null) {
			return;
		}
		// The agent fills the requested frame into info and returns that frame's index, which is
		// passed back along with the same info.
		int frame_index = agent.marshallStackFrame(info, frame_id);
		debugger.stackFrame(routing_id, info, frame_index);
	}

	public void expandFieldInfo(int routing_id, FieldInfo info, String qname, boolean synchronize) {
		// The agent fills info in place, and the same object is sent back with qname unchanged.
		agent.marshallFieldInfo(info);
		debugger.fieldInfo(routing_id, info, qname);
	}

	public void dumpThreads(int routing_id) {
		// Output goes through Agent's static dump methods, not to the debugger; routing_id is not
		// used.
		Agent.DumpThreads();
		Agent.DumpMonitors();
	}

	public void evaluate(int routing_id, int thread_id, int frame_index, int line, String expression) {
		evaluationHandler.evaluate(routing_id, thread_id, frame_index, line, expression);
	}

	public void assign(int routing_id, int thread_id, int frame_index, int line, String expression, String new_value) {
		// Nothing is assigned; the request is echoed back as text, e.g. "assign(5, 2, 0, 10, x,
		// 3)".
		debugger.debuggeeMessage(routing_id, "assign(" + routing_id + ", " + thread_id + ", " + frame_index + ", " + line + ", " + expression + ", " + new_value + ")");
	}

	public void stopAt(int routing_id, String className, int line, String condition, int stopAfter, boolean oneShot) {
		// A null source file makes stopAtInternal look the file name up from the class.
		stopAtInternal( routing_id, null, className, line, condition, stopAfter, oneShot);
	}

	public void stopAtInternal(int routing_id, String sourceFile, String className, int line, String condition, int stopAfter, boolean oneShot) {
		// Each failure step reports its own error code through breakpointSet and returns. oneShot
		// is only recorded in the reply and is not passed to addBreakpoint.
		Agent.myPrintf("stopAt: className=" + className + " line=" + line + " oneShot=" + oneShot);
		BreakpointInfo info = new BreakpointInfo();
		info.classname = className;
		info.lineno = line;
		info.condition = condition;
		info.stopAfter = stopAfter;
		info.oneShot = oneShot;
		info.methodname = null;
		if (sourceFile == null) {	/* stopAt came from debugger - get source file */
			sourceFile = agent.getSourceFilename(className);
		}
		info.filename = sourceFile;

		info.appletClass = agent.isAppletClass(className);
		Class clazz = agent.getClassFromName(className);
		if (clazz == null) {
			Agent.myPrintf("stopAt: BAD_CLASSNAME err");
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_SET_BAD_CLASSNAME);
			return;
		}

		// Once the class resolves, this overwrites any source name passed in by stopAtSource, so
		// that name survives in the reply only on the bad-class path.
		info.filename = agent.getSourceFilename(className);	/* fill in actual filename */
		int startpc = agent.lineno2firstpc(clazz, line);
		// A first pc of 0 is taken to mean the line has no code.
		if (startpc == 0) {
			Agent.myPrintf("stopAt: NO_CODE_AT_LINE err");
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_NO_CODE_AT_LINE);
			return;
		}

		try {
			if (agent.bkptHandler.addBreakpoint(clazz, startpc, 1, condition, stopAfter) == null) {
				// A null result from addBreakpoint returns without calling breakpointSet, so no
				// reply is sent.
				return;
			}
		} catch (Exception x) {
			Agent.myPrintf("stopAt: ADD_BP_EXCEPTION err");
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_EXCEPTION);
			return;
		}

		debugger.breakpointSet(routing_id, info, SET_BP_ERR_NONE);
		Agent.myPrintf("stopAt: BP at " + className + ":" + line + " set");
	}

	/*
	 * Called from AgentMessageStopAtSource message dispatcher.
	 */
	public void stopAtSource(int routing_id, String sourceName, int line, boolean oneShot) {
		String className;

		Agent.myPrintf("stopAtSource: sourceName=" + sourceName + " line=" + line
			+ " oneShot=" + oneShot);

		Agent.myPrintf("stopAtSource: calling deriveFromSrcName()" );
		// The exact derivation is tried first. Only if it gives null or "" are loaded classes
		// scanned, and that scan may return a partial match, "" or null.
		if ( (className = deriveFromSrcName(sourceName, line)) == null ||
			 className.length() == 0 ) {
		
			Agent.myPrintf("stopAtSource: calling srcToLoadedClass()" );
			className = srcToLoadedClass(sourceName, line);
		}
		
		if ((className != null) && (className.length() == 0)) {
		}

		if ((className != null) && (className.length() != 0)) {
			Agent.myPrintf("stopAtSource: calling stopAt(className=" + className + ")");
			// Source breakpoints carry no condition and a stopAfter of 0.
			stopAtInternal(routing_id, sourceName, className, line, null, 0, oneShot);
			
		} else {
			// No luck...
			Agent.myPrintf("stopAtSource: no luck - ret CANT_MAP_CLASS err" );
			// The failure reply has an empty class name and the path as given.
			BreakpointInfo info = new BreakpointInfo();
			info.classname = "";
			info.lineno = line;
			info.oneShot = oneShot;
			info.filename = sourceName;
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_CANT_MAP_CLASS);
		}
	}

	/*
	 * Attempt to derive classname from sourcename
	 * Returns null if unable to do 100 percent match
	 */
	String deriveFromSrcName(String pathName, int lineno) {
		// getName drops directories, and the name is cut at the first dot, so "src/Foo.java" gives
		// "Foo" and "Foo.test.java" also gives "Foo".
		String filename = (new File(pathName)).getName();
		String className;
		Class clazz;

		// strip extension
		int extIndex = filename.indexOf(".");
		if (extIndex != -1) {
			className = filename.substring(0, extIndex);
		} else {
			className = filename;
		}
		Agent.myPrintf("deriveFromSrcName: pathName=" + pathName
		 + " => className=" + className );

		try{
			// The bare name has no package prefix, so only a class named exactly "Foo" can be
			// found this way.
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Agent.myPrintf("deriveFromSrcName: class not found - ret null" );
			return null;
		}

		if (clazz == null) {
			Agent.myPrintf("deriveFromSrcName: clazz==null - ret null" );
			return null;
		}

		// check to see if classSourceName matches
		String classSrcName = agent.getClassSourceName(clazz);
		Agent.myPrintf("deriveFromSrcName: classSrcName=" + classSrcName );
		// The full file name, extension included, must equal the source name the agent records for
		// the class, e.g. "Foo.java".
		if (!filename.equals(classSrcName) ) {
			Agent.myPrintf("deriveFromSrcName: classSrcName & className don't match - ret null" );
			return null;
		}

		// check to see if lineno is valid for class
		if (agent.linenoInClass(clazz, lineno) > 0) {
			Agent.myPrintf("deriveFromSrcName: valid lineno - ret " + className );
			return ( className );	// HIT
		}
		
		// not a hit
		Agent.myPrintf("deriveFromSrcName: invalid lineno - returning null" );
		return null;
	}

	/*
	 * attempt to map from the src filename and line # that the IDE showed the user
	 * to the class name that the vm will recognize.
	 * Returns the last partial match, or an empty string, if there is no
	 * 100 percent match; null if no classes are available.
	 */
	String srcToLoadedClass(String pathName, int lineno) {
		Class list[] = agent.getClasses();
		if (list == null) {
			return null;
		}
		String basename = (new File(pathName)).getName();
		// This stays "" unless some class matches on both file name and line.
		String possibleHit = "";

		//
		// LOOK THROUGH ALL CLASS NAMES FOR A MATCH...
		//
		for (int i = 0; i < list.length; i++) {
			String classname;
			Class clazz = list[i];

			if (clazz == null) {
				Agent.myPrintf("srcToLoadedClass: list[" + i + "]==null" );
				continue;
			} else {
				classname = clazz.getName();

				// Names starting with '[' are array classes, which are skipped.
				if (classname.charAt(0) == '[') {
					Agent.myPrintf("srcToLoadedClass: char 0 == '[' ; classname=" + classname);
					continue; /* skip array classes */
				}
				if ((classname == null) || (classname.length() == 0)) {
					Agent.myPrintf("srcToLoadedClass: classname == null" );
					continue;
				}
			}

			String fname = agent.getClassSourceName(clazz);

			String msg = "srcToLoadedClass: checking className=" + classname
					 + " classSrcName=" + fname;
			Agent.myPrintf(msg);

			// Only classes whose recorded source name equals the path's last component, e.g.
			// "Foo.java", are considered.
			if (!basename.equals(fname)) {
				continue;
			}
			if (agent.linenoInClass(clazz, lineno) > 0) {
				// Later candidates overwrite earlier ones, so the last class matching file and
				// line is returned when no package check succeeds.
				possibleHit = classname;
				Agent.myPrintf( "srcToLoadedClass: possibleHit for class '" + classname
					 + "': srcFileName=" + pathName
					 + " classSourceName=" + fname );
				// A class whose name Agent.packagesMatch accepts against the full path ends the
				// scan at once.
				if (Agent.packagesMatch(classname, pathName)) {
					Agent.myPrintf("srcToLoadedClass: package matched");
					// 100 PERCENT MATCH
					return(classname);
				}
			}
		}
		Agent.myPrintf("srcToLoadedClass: returning: " + possibleHit);
		return(possibleHit);
	}

	public void stopIn(int routing_id, String className, String methodName, String condition, int stopAfter) {
		BreakpointInfo info = new BreakpointInfo();
		info.classname = className;
		// -1 is a placeholder; on success it is replaced by the line of the method's first pc.
		info.lineno = -1;
		info.methodname = methodName;
		info.oneShot = false;
		info.condition = condition;
		info.stopAfter = stopAfter;

		info.filename = agent.getSourceFilename(className);
		info.appletClass = agent.isAppletClass(className);

		Class clazz = agent.getClassFromName(className);
		if (clazz == null) {
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_SET_BAD_CLASSNAME);
			return;
		}

		// find the method and give me it's slot #
		int method_slot = agent.getMethodSlot(clazz, methodName);
		// A slot of -1 means the method name was not found in the class.
		if (method_slot == -1) {
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_BAD_METHODNAME);
			return;
		}

		// given the slot #, what is the startpc for the method
		LineNumber ln = agent.method2pc(clazz, method_slot);
		// A null result from method2pc is reported as "not a Java method".
		if (ln == null) {
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_NOT_JAVA_METHOD);
			return;
		}

		try {
			agent.bkptHandler.addBreakpoint(clazz, ln.startPC, 1, info.condition, info.stopAfter);
		} catch (Exception x) {
			debugger.breakpointSet(routing_id, info, SET_BP_ERR_EXCEPTION);
			return;
		}

		info.lineno = agent.pc2lineno(clazz, ln.startPC);

		debugger.breakpointSet(routing_id, info, SET_BP_ERR_NONE);
	}

	/**
	 * Mirrors stopAtInternal: the class and line give a start pc, and deleteBreakpoint is called
	 * with only that pc and the condition.
	 */
	public void clear(int routing_id, String className, int line, String cond) {
		Agent.myPrintf("clear: className=" + className + " line=" + line);
		Class clazz = agent.getClassFromName(className);
		if (clazz == null) {
			debugger.breakpointCleared(routing_id, className, line, cond, SET_BP_ERR_CLR_BAD_CLASSNAME);
			return;
		}
		Agent.myPrintf("clear: clazz=" + clazz);

		int startpc = agent.lineno2firstpc(clazz, line);
		if (startpc == 0) {
			debugger.breakpointCleared(routing_id, className, line, cond, SET_BP_ERR_NO_CODE_AT_LINE);
			return;
		}

		try {
			agent.bkptHandler.deleteBreakpoint(startpc, cond);
		} catch (Exception x) {
			debugger.breakpointCleared(routing_id, className, line, cond, SET_BP_ERR_EXCEPTION);
			return;
		}
		Agent.myPrintf("clear: success");
		debugger.breakpointCleared(routing_id, className, line, cond, SET_BP_ERR_NONE);
	}

	/*
	 * Return an array of ExceptionInfo
	 */
	public void getExceptions(int routing_id) {
		// The list is sent through exceptionsList rather than returned.
		ExceptionInfo[] list = agent.bkptHandler.getExceptionList();
		debugger.exceptionsList(routing_id, list);
	}

	public void setExceptionHandling(int routing_id, String exception, int new_status) {
		// No reply is sent for this request.
		agent.bkptHandler.catchExceptionClass(exception, new_status);
	}

	private PackageInfo[] toPackageInfo(Class[] list) {
		// The Hashtable keys collect distinct package names; the Integer values are only
		// placeholders.
		Hashtable packageHash = new Hashtable();
		for(int i = 0; i < list.length; i++) {
			String pname = list[i].getName();
			if (pname.charAt(0) == '[' ) continue;
			int j = pname.lastIndexOf('.');
			// "java.util.Vector" gives "java.util"; names with no dot (j = -1) add nothing.
			if (j > 0) packageHash.put(pname.substring(0, j), new Integer(0));
		}

		PackageInfo[] info = new PackageInfo[packageHash.size()];
		Enumeration keys = packageHash.keys();
		int i = 0;
		// The order follows Hashtable enumeration and is not sorted.
		while (keys.hasMoreElements()) {
			PackageInfo p = new PackageInfo();
			p.name = (String)keys.nextElement();
			info[i++] =  p;
		}
		return info;
	}

	public void suspend(int routing_id, int thread_id) {
		Thread t = agent.getThread(thread_id);
		if (Agent.systemThread(t)) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.Cannot__suspend__syste.17"));
			return;
		}
		// On success the thread's marshalled info goes to bkptHandler.informDebugger; on failure a
		// plain, unlocalized message is sent.
		if (agent.suspendThread(t)) {
			ThreadInfo ti = agent.marshallThreadInfo(t);
			agent.bkptHandler.informDebugger(ti, t);
		} else {
			debugger.debuggeeMessage(routing_id, "Thread " + t.getName() + " could not be suspended");
		}
	}

	public void resume(int routing_id, int thread_id) {
		Thread t = agent.getThread(thread_id);
		if (Agent.systemThread(t)) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.Cannot__resume__system.18"));
			return;
		}
		agent.resumeThread(t);
		// Clears the dispatch flag that breakpointHitDone sets again.
		AgentMessageHandler.setDispatchable(false);
	}

	public void suspendAll(int routing_id) {
		final int max = 40;
		// One 40-slot array is reused for every group; enumerate(threads, false) lists only that
		// group's own threads, up to 40.
		Thread[] threads = new Thread[max];
		agent.suspendAllThreads();

		Thread firstUserThread = null;
		Thread firstUserThreadWithStack = null;

		ThreadGroupInfo[] threadGroups = agent.getThreadGroupInfo();
		// Thread selection order: the first non-system thread whose top frame has a line number
		// other than -1 is reported at once. Otherwise the first one that has any top frame is
		// used, and failing that the first non-system thread. If no non-system thread exists,
		// nothing is reported.
		for (int i = 0; i < threadGroups.length; i++) {
			ThreadGroup tg = agent.getThreadGroup(threadGroups[i].id);
			int n = tg.enumerate(threads, false);
			for (int j = 0; j < n; j++) {
				Thread t = threads[j];
				if (Agent.systemThread(t) == false) {
					if (firstUserThread == null) {
						firstUserThread = t;
					}
					StackFrame sf = agent.getStackFrame(t, 0);
					if (sf != null) {
						if (firstUserThreadWithStack == null) {
							firstUserThreadWithStack = t;
						}
						if (sf.lineno != -1) {
							informDebugger(t);
							return;
						}
					}
				}
			}
		}
		// we didnot find any thread with the proper line number
		// informDebugger with the first thread which has a stack dump
		if (firstUserThreadWithStack != null) {
			informDebugger(firstUserThreadWithStack);
		} else if (firstUserThread != null) {
			informDebugger(firstUserThread);
		}
	}

	private void informDebugger(Thread t) {
		ThreadInfo ti = agent.marshallThreadInfo(t);
		agent.bkptHandler.informDebugger(ti, t);
		// The bkptHandler is told first, then the debugger gets breakpointHit with the code 3.
		debugger.breakpointHit(ti, (byte) 3);
	}

	public void resumeAll(int routing_id) {
		agent.resumeAllThreads();
	}

	public void stepInto(int routing_id, int thread_id) {
		Thread t = agent.getThread(thread_id);
		if (Agent.systemThread(t)) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.Cannot__single__step__s.19"));
			return;
		}
		agent.stepInto(t);
	}

	public void stepOver(int routing_id, int thread_id) {
		Thread t = agent.getThread(thread_id);
		if (Agent.systemThread(t)) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.Cannot__single__step__s.20"));
			return;
		}
		agent.stepOver(t);
	}

	public void restart(int routing_id) {
		// Without a browser nothing is resumed.
		if (Agent.browser == null) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.No__browser__to__reload.21"));
			return;
		}
		// The breakpoint handler enters its restart state before the threads are resumed, and the
		// RestartThread object is created and not kept.
		agent.bkptHandler.beginRestart();
		agent.resumeAllThreads();

		new RestartThread(Agent.browser);
	}

	/*
	 * try to load the named class and report the result to the debugger.
	 */
	public void loadExceptionClass(int browser_id, String className) {
		ExceptionInfo info = new ExceptionInfo();
		info.classname = className;
		// The mode is ES_BREAK_UNCAUGHT in both cases; the status is 0 with the source file name
		// when the class loads and 1 with an empty file name when it does not.
		info.mode = ES_BREAK_UNCAUGHT;
		if (agent.getClassFromName(className) != null) {
			info.filename = agent.getSourceFilename(className);
			debugger.debuggeeExceptionMessage(browser_id, info, 0);
		} else {
			info.filename = "";
			debugger.debuggeeExceptionMessage(browser_id, info, 1);
		}
	}

	public void loadClass(int routing_id, String className) {
		// Only a failure gets a reply; a class that loads sends nothing.
		if (agent.getClassFromName(className) == null) {
			debugger.debuggeeMessage(routing_id, I18N.fmtMsg("sun.jws.Debugger.AgentHandler.No__such__class-co-__{0}", className));
			return;
		}
	}

	public void synchronizeMessage(int routing_id, String clientData, boolean synchronize) {
		debugger.synchronizedMessage(routing_id, clientData);
	}

	public void breakpointHitDone(int routing_id) {
		// Sets the dispatch flag again after resume or run has cleared it.
		AgentMessageHandler.setDispatchable(true);
	}

	/*
	 * Start up a mainthread to run the class specified by className.
	 * If it doesn't exist, print an error though the debugger.
	 * If ready to run, stop the EmptyAppThread.
	 */
	public void run(int routing_id, String className, String argv[]) {
		Class c;

		if ((c  = agent.getClassFromName(className)) == null) {
			debugger.debuggeeMessagePopup(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.Class__'") + className + I18N.getMsg("sun.jws.Debugger.AgentHandler.'__not__found.____Unable.22"));
			return;
		}

		Field methods[] = agent.getMethods(c);

		int i;
		for (i = 0; i < methods.length; i++) {
			// "([Ljava/lang/String;)V" is the JVM descriptor for a method that takes a String[]
			// and returns void.
			if (methods[i].name.equals("main") &&
				methods[i].signature.equals("([Ljava/lang/String;)V") ) {
				break;
			}
		}
		if (i >= methods.length) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.No__main(String__argv[.23") + className);
			return;
		}

		// The new group is named after the class, e.g. "demo.Hello.main".
		ThreadGroup newGroup = new ThreadGroup(c.getName() + ".main");
		try {
			// Dispatching is cleared before the main thread is created. The empty app thread is
			// stopped only if MainThread's constructor does not throw.
			AgentMessageHandler.setDispatchable(false);
			new MainThread(agent, newGroup, c, argv);
			if (Agent.emptyAppThread != null) {
				Agent.emptyAppThread.stop();
				Agent.emptyAppThread = null;
			}
		} catch ( IOException e ) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.AgentHandler.Run__failed__for__") + className);
		}
	}

}
