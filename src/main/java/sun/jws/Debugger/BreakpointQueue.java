package sun.jws.Debugger;

//======================================================================
//
//	BreakpointQueue:  the format of the queue between the
//		VM and the breakpoint handler.
//
//----------------------------------------------------------------------

class BreakpointQueue {
	
	/**
	 * Shared static instances; reset marks no pending event by setting pc to -1.
	 */
	static BreakpointQueue the_bkptQ;
	static BreakpointQueue restartObject;
	
	int pc;
	Thread thread;
	Throwable exception;
	int catch_pc;
	
	/**
	 * Waits for a notify; an interrupt also returns, and the result is always true.
	 */
	synchronized boolean nextEvent() {
		try {
			wait();
		} catch(InterruptedException e) {
		}
		return true;
	}
	
	
	synchronized void reset() {
		pc = -1;
	}
}
