/*
 * Queued exception notification that carries the thrown object and the catch location reported
 * with it. dispatch hands it to exceptionOccurred on the handler, then marks it done.
 */
package sun.jws.Debugger;

class VMMessageExceptionOccurred extends VMMessage {
    Throwable   exception;
    /**
     * catchPC and catchFrame give where the exception is to be caught.
     */
    int         catchPC;
    int         catchFrame;

    VMMessageExceptionOccurred(Thread aThread, int aPC, 
                                    Throwable aException,
                                    int aCatchPC, int aCatchFrame,
                                    BreakpointHandler aBkptHandler) {
        super(aThread, aPC, aBkptHandler);
        exception = aException;
        catchPC = aCatchPC;
        catchFrame = aCatchFrame;
        }

    public void dispatch() {
        super.bkptHandler.exceptionOccurred(this);
        this.done();
    }

}   /* class VMMessageExceptionOccurred */
