package sun.jws.Debugger;

import sun.jpro.i18n.I18N;

//
// class SingleStep
//


class SingleStep implements AgentConstants {
    private BreakpointHandler bkptHandler;
    private Agent         agent;

    /**
     * This is the one-shot breakpoint set by this stepper. A non-null value must be deleted
     * through bkptHandler before it is replaced.
     */
    private Thread          thread;
    private BreakpointSet   bkpt;
    private int             type;
    private LineNumber      pcRanges[];
    private int             curPC;
    private Class           clazz;
    private boolean         suspended;

    // Fields for the byte code single step
    private boolean byteCodeSS;
    private int byteCodeSSPC;   /* Byte code PC for the last single step */

    private int nFrames; /* Number of stack frames when the single step started */

// Methods

    SingleStep(BreakpointHandler bp, Agent ag) {
        bkptHandler = bp;
        agent       = ag;
        thread      = null;
        bkpt        = null;
        type        = 0;
        pcRanges    = null;
        curPC       = 0;
        suspended   = false;

        byteCodeSS = false;
        byteCodeSSPC = 0;

        nFrames = 0;
    }

    /*
    * Synchronized methods for use by other classes
    */
    public synchronized void setSuspended(boolean sus) {
        suspended = sus;
    }

    public synchronized Thread getThread() {
        return thread;
    }

    /**
     * Ranges are inclusive at both ends; with startPC 10 and endPC 20, both pc 10 and pc 20 match.
     * Null entries are skipped, and the first matching range wins.
     */
    private LineNumber isPCWithinRange(int pc) {
        LineNumber ln[] = pcRanges;
        if (ln == null)
            return null;
        
        for (int i = 0; i < ln.length; i++) {
            if (ln[i] != null && pc >= ln[i].startPC && pc <= ln[i].endPC) { 
                return ln[i];
            }
        }
        return null;
    }

    private LineNumber isCurPCWithinRange() {
        return isPCWithinRange(curPC);
    }

    /*-----------------------------------
     * startSingleStep
     * */
    public synchronized boolean
            startSingleStep(Class objClass, Thread t, int ssType, int pc, LineNumber lnArray[])
    {
        /*
        * Save the thread
        */
        thread = t;

        /*
        * Delete any outstanding breakpoint
        */
        if (bkpt != null) {
            // The stale one-shot from an earlier step would otherwise fire in the new step.
            bkptHandler.deleteBreakpoint(bkpt.pc, "");
            bkpt = null;
        }
        type = ssType;

        pcRanges = lnArray;
        curPC = 0;
        clazz = objClass;
        // Marks the threads as suspended, so contSingleStep resumes them once the step is armed.
        suspended = true;

        byteCodeSS = false;
        byteCodeSSPC = 0;

        // This depth is the baseline that overOurHead compares exception catch frames against.
        nFrames = agent.countStackFrames(t);

        return contSingleStep(t, pc);
    }

    /*
    * contSingleStep
    *
    * This method sets either a breakpoint or a byte code single step.
    */
    public synchronized boolean contSingleStep(Thread t, int pc) {
        // Save current PC
        curPC = pc;

        // Is the current pc within range of any lines we are interested in
        LineNumber ln = isCurPCWithinRange();

        // Leaving every range ends the step and returns false. Only the reference to the one-shot
        // is dropped here; it is not deleted from the handler.
        if (ln == null) {
            // We are outside the scope of any interesting range.
            // Stop the byte code single step and forget the one shot breakpoint.
            agent.setSingleStep(t, false);
            byteCodeSS = false;
            bkpt = null;
            return false;
        }

        /*
        * We appear to be in a line that we are interested in
        */

        if (byteCodeSS && byteCodeSSPC == curPC) {
            // We got two notifications about the same pc; ignore the
            // second one.
            return true;
        }

        try {
            // Trace the flow from the current pc on the line. If traceFlow
            // returns the same pc as we passed, byte code single step must
            // be turned on; otherwise a breakpoint is set at the returned pc.
            int bpPC = traceFlow(type, curPC, ln.endPC);

            // A returned pc equal to the current pc means there is no later breakpoint spot on
            // this line, so bytecode single step is used.
            if (bpPC == curPC) {
                int opcode = bkptHandler.getByteCodeAtPC(bpPC);
                // Opcode 202 is the JVM breakpoint opcode. It is lifted so that stepping runs the
                // real instruction instead of trapping again.
                if (opcode == 202) {
                    // A breakpoint opcode sits at this pc. Temporarily lift
                    // the breakpoint (replace the breakpoint opcode with the
                    // original opcode).
                    bkptHandler.temporarilyLiftBreakpoint(bpPC);
                }
                // Single step is enabled and the handler registered only on the first pass, not
                // again for each bytecode.
                if (!byteCodeSS) {
                    byteCodeSS = true;
                    agent.setSingleStep(t, true);
                    bkptHandler.setSingleStep(this);
                }
                byteCodeSSPC = curPC;
            } else {
                agent.setSingleStep(t, false);
                byteCodeSS = false;
                // traceFlow asked us to breakpoint at the returned PC
                try {
                    // The add is attempted even when this fails. The stepper stays registered, but
                    // bkpt may then keep its old value.
                    bkpt = bkptHandler.addBreakpoint(clazz, bpPC, 2, "", 0);
                } catch (Exception e) {
                    Agent.message(agent.exceptionStackTrace(e));
                }
                bkptHandler.setSingleStep(this);
            }
            // Threads are resumed only once per step, right after startSingleStep suspended them.
            if (suspended) {
                suspended = false;
                agent.resumeAllThreads();
            }
        } catch (Exception e) {
            Agent.error(I18N.getMsg("sun.jws.Debugger.SingleStep.next__failed__#2-co-__") +
                                                      I18N.getMessage(e));
        }
        return true;
    }


    /*
    * deleteOneshot
    */
    public synchronized void deleteOneshot() {
        if (bkpt != null) {
            bkptHandler.deleteBreakpoint(bkpt.pc, "");
            bkpt = null;
        }
    }

    /*
    * native traceFlow(int ssType, int pc, int endPC)
    * traceFlow will trace the flow of control from the specified pc until a
    * branch instruction is encountered or until endPC is reached, and
    * returns the pc at which to break.
    */
    private native int traceFlow(int ssType, int pc, int endPC);

    /**
     * True unless this is our one-shot breakpoint hit by a thread other than the stepped one.
     */
    public boolean isRightThread(BreakpointSet bp, Thread t) {
        // The breakpoint is not our one shot breakpoint.
        if (bkpt != bp) {
            return true;
        }

        // Our one shot breakpoint was taken in the thread we are stepping.
        if (thread == t) {
            return true;
        }

        // Our one shot breakpoint was hit by another thread.
        return false;
    }

    /**
     * The catch frame's depth is counted from the stack bottom. A depth at or below the starting
     * depth means the handler is in or above the stepped frame.
     */
    public boolean overOurHead(Thread t, int catchFrame) {
        // The catch frame must be at the same level or a lower level than
        // the frame in which the single step started.

        int catchFrameOrd = agent.countStackFrames(t) - agent.stackFrameIdToIndex(t, catchFrame);
        if (catchFrameOrd <= nFrames)
            return true;
        return false;
    }

    /**
     * The old one-shot is deleted, but bkpt is not cleared first. If the add throws, bkpt still
     * names the deleted breakpoint.
     */
    public void setExceptionCatchBreakpoint(int catchPC) {

        if (bkpt != null) {
            bkptHandler.deleteBreakpoint(bkpt.pc, "");
        }

        /*
        * Now set a breakpoint at the exception catch location.
        */
        try {
            bkpt = bkptHandler.addBreakpoint(clazz, catchPC, 2, "", 0);
        } catch (Exception e) {
        }
    }

}   /* class SingleStep */
