/*
 * Queued breakpoint-hit notification; dispatch passes it to breakpointHit, then done() wakes any
 * waiting thread.
 */
package sun.jws.Debugger;

//
// class VMMessageBreakpointHit
// 

class VMMessageBreakpointHit extends VMMessage {

    VMMessageBreakpointHit(Thread aThread, int aPC, BreakpointHandler aBkptHandler) {
        super(aThread, aPC, aBkptHandler);
    }
    public void dispatch() {
        super.bkptHandler.breakpointHit(this);
        this.done();
    }

}   /* Class VMMessageBreakpointHit */
