package sun.jws.Debugger;

/**
 * VMQueue maintains a queue of target VM messages.  Messages are appended
 * to the end of the queue and retrieved from its head.
 *
 */
public class VMQueue implements AgentConstants {
    /**
     * syncState is 1 while a reader is blocked in getNextMessage and is set back to 0 once it
     * takes a message.
     */
    int syncState = 0;				// protected by "this"

    /*
     * The queue is a singly linked list of VMMessage nodes, chained through
     * their next field.  queue is the head, or null when the queue is empty.
     */
    BreakpointHandler bkptHandler;	// passed to every queued message
    VMMessage queue;			// protected by "this"

    public VMQueue(BreakpointHandler bh) {
	bkptHandler = bh;
	queue = null;
    }

    // Get the next target VM message from the queue
    public synchronized VMMessage getNextMessage() {

	// Block the caller until data is available.
	while (queue == null) {

	    // 1 while a reader is waiting for a message
	    syncState = 1;

	    // wait releases the lock on this while blocked; the loop re-tests queue after every
	    // wakeup, and an interrupt is ignored.
	    try {
		wait();
	    } catch (InterruptedException e) {
	    }
	}

	// Get the head of the queue.
	VMMessage vmMsg = queue;
	// This unlinks the head, but the returned message's next field still points at its old
	// successor.
	queue = vmMsg.next;

	syncState = 0;
	return vmMsg;
    }

    // Add a BreakpointHit to the queue
    public synchronized VMMessage addBreakpointHit(Thread t, int pc) {
	VMMessage vmMsg = new VMMessageBreakpointHit(t, pc, bkptHandler);
	addMessage(vmMsg);
	return vmMsg;
    }

    // Add a byte code single step to the queue
    public synchronized VMMessage addByteCodeSS(Thread t, int pc) {
	VMMessage vmMsg = new VMMessageByteCodeSS(t, pc, bkptHandler);
	addMessage(vmMsg);
	return vmMsg;
    }

    // Add an exception occurring to the queue
    public synchronized VMMessage addExceptionOccurred(Thread t, int pc,
					    Throwable exception,
					    int catchPC, int catchFrame) {
	VMMessage vmMsg = new VMMessageExceptionOccurred(t, pc, exception,
						catchPC, catchFrame,
						bkptHandler);
	addMessage(vmMsg);
	return vmMsg;
    }

    // Add a message to the end of the message queue
    private void addMessage(VMMessage vmMsg) {
	// Each add walks to the tail, so it takes time in proportion to the queue length. Only the
	// synchronized add methods call this.
	if (queue != null) {
	    VMMessage msg;
	    for (msg = queue; msg.next != null; msg = msg.next)
		;
	    msg.next = vmMsg;
	} else {
	    queue = vmMsg;
	}
    }

}
