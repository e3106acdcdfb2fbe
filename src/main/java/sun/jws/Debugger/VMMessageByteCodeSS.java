/*
 * Bytecode single-step notification; dispatch calls byteCodeSS on the handler and then marks it
 * done.
 */
package sun.jws.Debugger;

class VMMessageByteCodeSS extends VMMessage {
    VMMessageByteCodeSS(Thread aThread, int aPC, BreakpointHandler aBkptHandler) {
        super(aThread, aPC, aBkptHandler);
    }
    public void dispatch() {
        super.bkptHandler.byteCodeSS(this);
        this.done();
    }

}   /* Class VMMessageByteCodeSS */
