/*
 * Reports a workspace I/O failure as an IOException that also carries a reason code, an optional
 * details object and the exception that caused it. Apart from REASON_UNKNOWN, which is zero, the
 * reason codes are distinct powers of two. Fields are filled either by the four-argument
 * constructor or by the setters after construction.
 */
package sun.jws.vj.workspace;

import java.io.IOException;

public class VJWorkspaceException extends IOException {
    //  Reason defines
    public static final int REASON_UNKNOWN               = 0x0000;
    public static final int REASON_COMPONENT_NOT_SERIALIZED   = 0x0001;
    public static final int REASON_COMPONENT_NOT_DESERIALIZED = 0x0002;
    public static final int REASON_MISSING_JARFILES      = 0x0004;
    public static final int REASON_MISSING_COMP_CLASSES  = 0x0008;
    public static final int REASON_DESIGNTIME_INFO_FAILED = 0x0010;
    
    private int reason;
    private Exception originalException;

    private Object details;

    public int getReason() {
	return reason;
    }

    public Exception getOriginalException() {
	return originalException;
    }

    public Object getDetails() {
	return details;
    }

    public VJWorkspaceException() {
	super();
    }

    public VJWorkspaceException(String s) {
	super(s);
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setOriginalException(Exception originalException) {
        this.originalException = originalException;
    }

    public VJWorkspaceException(String s, int reason, Object details,
				Exception originalException) {
	super(s);
	this.reason = reason;
	this.details = details;
	this.originalException = originalException;
    }

    /**
     * Reason prints in decimal and the message and details are left out; codes 0x0004 and 0x0008
     * OR-ed together would print as 12.
     */
    public String toString() {
	return "Workspace Exception." +
	    "\nReason: " + reason + 
	    "\nOriginal exception: " + originalException;
    }

}
