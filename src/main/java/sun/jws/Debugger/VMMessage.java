package sun.jws.Debugger;

//
// class VMMessage
//
/**  Internal class to hold a queue of VM messages delivered
*   by the class BreakpointHandler.
*   There are currently 3 subclasses of VMMessage representing
*   the following notifications:
*       breakpoint hit
*       exception thrown
*       byteCodeSS
*   
*/
public abstract class VMMessage implements AgentConstants {
    /**Thread that has generated the message.
    */
    Thread              thread;
    
    /**Position within bytecodes of the location where the bytecode event occurred.
    */
    int                 pc;

    /**Handler that processes the message.
    */
    BreakpointHandler   bkptHandler;

    /**Synchronization state: 0 initially, 1 when someone waits on
    *   this message, 2 when done.
    */
    int syncState;

    /**Next message in the queue.
    */
    VMMessage next;

    /**Saves the VM generated parameters for the later dispatch.
    */
    VMMessage(Thread aThread, int aPC, BreakpointHandler aBkptHandler) {
        thread      = aThread;
        pc          = aPC;
        syncState   = 0;
        bkptHandler = aBkptHandler;
        next        = null;
    }

    /**Call back type invocation, concrete runtime class of the subclass
    *   will implement the call to the bkptHandler
    */
    abstract void dispatch();

    /**Marks the message as handled; notifies a waiting thread
    *   if there is one (syncState 1).
    */
    public synchronized void done() {
        // When nobody is waiting, the state simply becomes 2, so a later waiter can see it is
        // already done and skip wait().
        if (syncState == 1) {
            notify();
        }
        syncState = 2;
    }
}   /* class VMMessage */
