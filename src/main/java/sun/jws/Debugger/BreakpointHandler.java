package sun.jws.Debugger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.javac.JavaCompiler;

//---------------------------------------------------------------------
// BreakpointHandler:  handles all breakpoint related operations.
//---------------------------------------------------------------------

class BreakpointHandler extends Thread implements AgentConstants, sun.jws.Debugger.SetBPError {

	private Agent agent;
	private DebuggerEvent debugger;	// communication with the debugger
	private Hashtable bkptHash = new Hashtable();
	private Hashtable catchHash = new Hashtable();
	private SingleStep singleStep = null;
	private BreakpointSet loadBkpt;
	private BreakpointSet liftedBkpt;
	private VMQueue vmQueue;
	private Debuggee debuggee;
	private boolean restartFlag;

	// Natives ...
	native int setBreakpoint(int pc) throws InvalidPCException;
	native void clrBreakpoint(int pc, int opcode)
		throws InvalidPCException;
	native int getByteCodeAtPC(int pc);

	// Sets a breakpoint in the code that loads user applets
	// The applet loader is modified to contain breakpoints.
	// The user can not set breakpoints within this code.
	synchronized void setBrowserProbes(int routing_id) {
		if (loadBkpt != null) {
			return;
		}

		Class appletLoaderClass;

		try {
			appletLoaderClass = Class.forName(
				"sun.jws.html.AppletClassLoader");
		} catch(ClassNotFoundException e) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.BreakpointHandler.No__AppletClassLoader"));
			return;
		}
		int method_slot = agent.getMethodSlot(appletLoaderClass,
		"debugReloadHook");
		if (method_slot == -1) {
			debugger.debuggeeMessage(routing_id, I18N.getMsg("sun.jws.Debugger.BreakpointHandler.No__debugReloadHook"));
			return;
		}
		LineNumber ln = agent.method2pc(appletLoaderClass,
			method_slot);
		if (ln == null) {
			debugger.debuggeeMessage(routing_id,
				I18N.getMsg("sun.jws.Debugger.BreakpointHandler.No__line__numbers__for__debugReloadHook"));
			return;
		}
		try {
			// normal breakpoint, no conditions please
			loadBkpt = addBreakpoint(appletLoaderClass,
						 ln.startPC, 1, null, 0);
		} catch(Exception e) {
			debugger.debuggeeMessage(routing_id,
				I18N.getMsg("sun.jws.Debugger.BreakpointHandler.Couldn't__set__debugReloadHook"));
		}
	}
	
	
	public synchronized void beginRestart() {
		restartFlag = true;
	}


	/**
	 * Several conditions can share one pc; a duplicate (same stopAfter and condition) returns null
	 * and changes nothing, so callers must allow a null result.
	 */
	synchronized BreakpointSet addBreakpoint(Class objClass, int pc, int type,
			String cond, int stopAfter)
		throws java.io.IOException {
		boolean differentCondition = false;
		BreakpointSet bkpt;
		
		bkpt = (BreakpointSet) bkptHash.get(new Integer(pc));
		if (bkpt != null) {
			if (bkpt.conditionExists(stopAfter, cond)) {
				return null;
			}
			
			bkpt.addCondition(stopAfter, cond);
		} else {
			Agent.message("Adding breakpoint for pc " + pc);
			int opcode;
			try {
				// The native call patches the code and returns the replaced opcode, which is kept
				// so the breakpoint can be cleared or lifted later.
				opcode = setBreakpoint(pc);
			} catch(InvalidPCException e) {
				throw new java.io.IOException(I18N.getMsg("sun.jws.Debugger.BreakpointHandler.invalid__PC"));
			}
			bkpt = new BreakpointSet(pc, opcode, objClass,
					type, stopAfter, cond);

			bkptHash.put(new Integer(pc), bkpt);
			
			// 2 is a oneshot breakpoint
			if (type == 2) {
				bkpt.type = 2;
			} else if (cond == null || cond.length() == 0) {
				bkpt.setUnconditional();
			}
		}
		return bkpt;
	}

	
	synchronized void deleteBreakpoint(int pc, String condition) {
		BreakpointSet bkpt = (BreakpointSet) bkptHash.get(new Integer(pc));
		if (bkpt == null) {
			return ;
		}

		// With more than one condition only the matching condition is dropped and the trap stays
		// installed; the opcode is restored only when the last one goes.
		if (bkpt.conditionCount() > 1) {
			//
			//	A rather convoluted way to remove an element from a
			//	hashtable but ...
			//
			bkptHash.remove(new Integer(pc));
			bkpt.removeCondition(condition);
			bkptHash.put(new Integer(pc), bkpt);
			return ;
		}

		try {
			clrBreakpoint(pc, bkpt.opcode);
		} catch(InvalidPCException e) {
			debugger.debuggeeMessage(-1, I18N.fmtMsg(
				"sun.jws.Debugger.BreakpointHandler.Invalid__PC__at__breakpoint-co-__{0}",
					new Integer(pc)));
		}

		// The entry is removed even if clearing the trap failed, so the table no longer tracks
		// that pc.
		bkptHash.remove(new Integer(pc));
		if (liftedBkpt == bkpt) {
			liftedBkpt = null;
		}
	}
	
	
	synchronized BreakpointSet[] listBreakpoints() {
		BreakpointSet[] ret = new BreakpointSet[bkptHash.size()];
		Enumeration e = bkptHash.elements();
		int i = 0;
		// The array is sized from the table inside this synchronized method, so the enumeration
		// should yield exactly that many elements.
		while (i < ret.length) {
			try {
				ret[i] = (BreakpointSet) e.nextElement();
				i++;
			} catch(NoSuchElementException nse) {
				// cannot happen
				Agent.error("Internal error" + agent.exceptionStackTrace(nse));
				return null;
			}
		}
		return ret;
	}
	
	/**
	 * The trap is cleared but the entry stays in the table, so the pc still maps to its breakpoint
	 * while lifted; only one breakpoint can be lifted at a time.
	 */
	synchronized void temporarilyLiftBreakpoint(int pc) {
		BreakpointSet bkpt = (BreakpointSet) bkptHash.get(new Integer(pc));
		if (bkpt == null) {
			// Callers must only lift a pc that has a breakpoint.
			throw new NullPointerException();
		}
		
		try {
			clrBreakpoint(pc, bkpt.opcode);
		} catch(InvalidPCException e) {
			debugger.debuggeeMessage(-1, I18N.fmtMsg(
				"sun.jws.Debugger.BreakpointHandler.Invalid__PC__at__breakpoint-co-__{0}",
					new Integer(pc)));
		}

		liftedBkpt = bkpt;
	}

	/**
	 * Not synchronized itself; byteCodeSS calls it while holding the lock.
	 */
	void reinstallLiftedBreakpoint() {
		if (liftedBkpt != null) {
			// Ignore error on setBreakpoint -- surely can't happen.
			try {
				setBreakpoint(liftedBkpt.pc);
			} catch(InvalidPCException e) {
			}
			liftedBkpt = null;
		}
	}
	
	synchronized void catchExceptionClass(String name, int type) {
		ExceptionType e = new ExceptionType(name, type);
		catchHash.put(name, e);
	}
	
	public ExceptionInfo[] getExceptionList() {
		ExceptionInfo[] list;
		list = new ExceptionInfo[catchHash.size()];
		
		// An empty table gives null rather than an empty array.
		if (list == null || list.length == 0) {
			return null;
		}
		
		Enumeration e = catchHash.elements();
		for (int i = 0; i < list.length; i++) {
			ExceptionType et = (ExceptionType) e.nextElement();
			list[i] = new ExceptionInfo();
			if (list[i] != null) {
				list[i].classname = et.getName();
				list[i].filename = agent.getSourceFilename(et.getName());
				list[i].mode = et.getType();
			}
		}
		return list;
	}
	
	synchronized void setSingleStep(SingleStep ss) {
		singleStep = ss;
	}


	synchronized void clearSingleStep() {
		singleStep = null;
	}
	
	BreakpointHandler(Agent a) {
		super("Breakpoint handler");
		agent = a;
	}
	public void setDebuggerEvent(DebuggerEvent d) {
		debugger = d;
	}
	public void setVMQueue(VMQueue v) {
		vmQueue = v;
	}
	public void setDebuggee(Debuggee d) {
		debuggee = d;
	}
	
	/**
	 * Runs forever, handing each VM message to the debuggee for dispatch.
	 */
	public void run() {
		while (true) {
			VMMessage vmMsg = vmQueue.getNextMessage();
			debuggee.dispatch(vmMsg);
		}
	}
	
	public synchronized void breakpointHit(VMMessageBreakpointHit vmMsg) {
		boolean hitReloadBP = false;
		
		Thread t = ((VMMessage) vmMsg).thread;
		int pc = ((VMMessage) vmMsg).pc;

		BreakpointSet bkpt = (BreakpointSet) bkptHash.get(new Integer(pc));
		if (bkpt == null) {
			return ;
		}
		
		//
		//	Test for the applet reload breakpoint.
		//
		if (loadBkpt != null && bkpt == loadBkpt) {
			if (reloadHookHit(t) == false) {
				return ;
			}
			hitReloadBP = true;
			restartFlag = false;
		} else if (restartFlag == true) {
			return ;	// any other kind of trap ignored
		}
		
		if (conditionIsTrue(bkpt, t, pc) == false) {
			return ;
		}
		

		byte cause;
		if (singleStep != null) {
			// A one-shot placed for single stepping only counts on the stepping thread and is
			// deleted as soon as it is hit there.
			if (bkpt.type == 2) {
				if (singleStep.isRightThread(bkpt, t) == false) {
					return;
				}
				
				deleteBreakpoint(bkpt.pc, "");
				// Nulled so the one-shot check after suspending does not delete it a second time.
				bkpt = null;	// don't delete twice below
			}
			else if (bkpt != loadBkpt) {
				// Hitting an ordinary breakpoint while stepping drops the pending step one-shot.
				singleStep.deleteOneshot();
			}
			if (singleStep.contSingleStep(t, pc) == true) {
				return;
			}

			singleStep.setSuspended(true);
			clearSingleStep();
			// Cause 1 reports a stop from stepping, 0 a plain breakpoint.
			cause = 1;
		} else {
			cause = 0;
		}

		// Okay, we are going to stop the VM
		agent.suspendAllThreads();

		agent.markThreadSuspended(t);

		if (bkpt != null && bkpt.type == 2) {
			deleteBreakpoint(bkpt.pc, "");
		}
		
		ThreadInfo ti = agent.marshallThreadInfo(t);
		
		// Don't bother with messages if were reloading.  Just stop.
		if (!hitReloadBP) {
			informDebugger(ti, t);
		}


		debugger.breakpointHit(ti, cause);
	}

	//    -----------------------------------------------------------------
	//    conditionIsTrue:  decides whether or not a breakpoint is to be
	//                      suspended.  All defined conditions are checked.
	//    -----------------------------------------------------------------
	private boolean conditionIsTrue(BreakpointSet bkpt, Thread t, int pc) {
		Vector v = bkpt.getConditions();
		int size = (v != null) ? v.size() : 0;

		if (size == 0) {
			return (true);
		}

		boolean shouldStop = false;		/* false unless a change is needed */
		for (int i = 0; i < size; i++) {
			boolean condTrue = false;

			BreakpointCondition bpCond;
			bpCond = (BreakpointCondition) v.elementAt(i);

			if (bpCond.condition != null) {
				Object o;
				o = JavaCompiler.evaluate(t, 0, pc,
									bpCond.condition.toString() + " ");
				if (o != null && o instanceof Boolean) {
					Boolean b = (Boolean) o;
					if (b.booleanValue() == true) {
						condTrue = true;
					}
				}
				else {
					//
					//	Evaluation error -- stop the world.
					//
					shouldStop = true;
					condTrue = true;
				}
			}
			else {
				condTrue = true;	/* unconditional always evaluates to true */
			}

			if (condTrue == true) {
				if (bpCond.stopAfter > 0) {
					bpCond.nHits++;
					// Counts hits where the condition holds; with stopAfter 3 it stops on hits 3,
					// 6, 9 and resets the counter to 0 each time.
					if (bpCond.nHits >= bpCond.stopAfter) {
						shouldStop = true;
						bpCond.nHits = 0;
					}
				}
				else {
					shouldStop = true;
				}
			}
		}
		return (shouldStop);
	}

	public synchronized void byteCodeSS(VMMessageByteCodeSS vmMsg) {
		Thread t = ((VMMessage) vmMsg).thread;
		int pc = ((VMMessage) vmMsg).pc;
		
		// The single step following a lift puts the lifted breakpoint back in place.
		if (liftedBkpt != null) {
			reinstallLiftedBreakpoint();
		}

		// We don't know if it is the right thread ...
		if (singleStep != null) {
			if (singleStep.contSingleStep(t, pc)) {
				return;
			}
			singleStep.setSuspended(true);
			clearSingleStep();
		}

		// Okay, we are going to stop the VM
		agent.suspendAllThreads();
		agent.markThreadSuspended(t);
		ThreadInfo ti = agent.marshallThreadInfo(t);
		informDebugger(ti, t);
		debugger.breakpointHit(ti, (byte) 1);
	}
	
	public synchronized void exceptionOccurred(
		VMMessageExceptionOccurred vmMsg) {
		
		//
		//	Just plain ignore all exceptions while reloading.
		//
		if (restartFlag == true) {
			return ;
		}

		Thread t = ((VMMessage) vmMsg).thread;
		int pc = ((VMMessage) vmMsg).pc;
		Throwable exception = vmMsg.exception;
		int catch_pc = vmMsg.catchPC;
		int catch_frame = vmMsg.catchFrame;

		if (exception instanceof ThreadDeath) {
			ThreadInfo ti = agent.marshallThreadInfo(t);
			debugger.threadDeath(ti);
			return;
		}

		// A catch pc of 0 means the exception is uncaught.
		boolean isCaught = (catch_pc != 0);

		// What kind of exception?
		String excClass = exception.getClass().getName();
		ExceptionType et = (ExceptionType) catchHash.get(excClass);

		if (et == null) {
			if (isCaught) {
				if (singleStep != null && 
					singleStep.overOurHead(t, catch_frame)) {
					// Stepping over the frame that will catch the exception sets a stop at the
					// catch handler instead of reporting the exception.
					singleStep.setExceptionCatchBreakpoint(catch_pc);
				}
				return;
			}
			// otherwise fall through
		} else {
			// mode 1 always stops; the others are filtered here
			if (et.getType() != ExceptionInfo.ES_BREAK_ALWAYS) {
				if (isCaught) {
					if (singleStep != null &&
						singleStep.overOurHead(t, catch_frame)) {
						singleStep.setExceptionCatchBreakpoint(catch_pc);
						return;
					}
				}
				if (et.getType() == ExceptionInfo.ES_IGNORE) {
					return;
				}
				if (et.getType() == ExceptionInfo.ES_BREAK_UNCAUGHT && isCaught) {
					return;
				}
			}
		}
		
		//
		//	Okay, we are going to generate yet another uncaught
		//	or caught exception ... sigh!
		//
		clearSingleStep();
		agent.suspendAllThreads();
		agent.markThreadSuspended(t);
		
		ThreadInfo ti = agent.marshallThreadInfo(t);
		// If thread information cannot be built, all threads stay suspended and no message is
		// sent.
		if (ti == null) {
			return ;
		}
		
		String info = exception.getMessage();
		String cname = exception.getClass().getName();
		
		if (info != null) {
			info = cname + ":" + " " + info;
		} else {
			info = cname;
		}
			
		informDebugger(ti, t);
		debugger.exceptionThrown(!isCaught, ti, info);
	}
	
	
	// ------------------------------------------------------------------
	//	Informs the debugger of the thread groups, the info of
	//	the break point thread group and its members.
	// ------------------------------------------------------------------
	public void informDebugger(ThreadInfo ti, Thread t) {
		debugger.threadGroups(-1, agent.getThreadGroupInfo());
		ThreadGroup tg = t.getThreadGroup();
		debugger.threadGroupInfo(-1, agent.marshallThreadGroupInfo(tg));

		// Marks this thread as the one selected in the stack dump.
		ti.setSelected = true;
		debugger.stackDump(-1, ti);
	}


    //    -----------------------------------------------------------------
    //
    //    reloadHookHit:  handles the hit of the applet reloaded breakpoint.
    //                    The object at the top of the stack is looked up
    //                    and communicated back to the debugger.  All
    //                    breakpoints for the currently logged in applet
    //                    are then resent to the debugger.
    //    -----------------------------------------------------------------

    private boolean reloadHookHit(Thread t) {
	    // The reload hook is taken as hit only when the stack object here is a Class; anything
	    // else leaves the breakpoint unreported.
	    Object o = agent.getStackObjectById(t, 0, 1);

	    if (o == null) {
		    return (false);		// not actually at the breakpoint
	    }

	    // It should be a class if we're really at the bkpt.
	    if (o instanceof Class) {
		    Class clazz = (Class) o;
		    agent.appletLoader(clazz);
		    agent.suspendAllThreads();
		    debugger.resendBreakpoints(clazz.getName());
		    return (true);
	    }

	    return (false);		// some kind of funky goo
    }

	
	/**
	 * Reports the original opcode at a trapped pc, since the code there holds the breakpoint
	 * instead.
	 */
	public synchronized int getBreakpointOpcode(int pc) {
		int realOpcode;

		BreakpointSet bkpt = (BreakpointSet) bkptHash.get(new Integer(pc));
		if (bkpt != null) {
			realOpcode = bkpt.opcode;
		} else {
			realOpcode = getByteCodeAtPC(pc);
		}
		return (realOpcode);
	}
	
	
	public synchronized void setBreakpointOpcode(int pc, int opcode) {
		BreakpointSet bkpt = (BreakpointSet) bkptHash.get(new Integer(pc));
		if (bkpt != null) {
			bkpt.opcode = opcode;
		}
	}
}
