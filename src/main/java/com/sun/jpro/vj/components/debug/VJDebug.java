/*
 * VJDebug is a pass-through debugging component: each message that arrives on its input port is
 * forwarded unchanged on its output port and, depending on the output mode, is also logged to the
 * console, an append-mode log file or a debug window. Logging happens at design time, and at run
 * time only when runtime debugging is on. Two optional dynamic ports accept strings that change
 * the log mode and the log file name. getDeployPorts and setDeployPorts save and rebuild those
 * dynamic ports as indexes into myPorts.
 */
package com.sun.jpro.vj.components.debug;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicObject;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

public class VJDebug extends VJComponent {
	static final long serialVersionUID = -2110920203391324608L;
	/**
	 * Output modes held in dumpMode; VJDebugPage switches on the same values.
	 */
	static final int CONSOLE_OUT = 0;
	static final int LOG_FILE = 1;
	static final int LOG_WINDOW = 2;
	static final int NO_LOG = 3;
	
	
	/**
	 * Indexes into myPorts and also the port numbers that receiveMessage dispatches on; only 0 and
	 * 1 are created in VJComponentInit, 2 and 3 only through setDeployPorts.
	 */
	static final int IN_MSG_PORT = 0;
	static final int OUT_MSG_PORT = 1;
	static final int SET_LOG_TYPE_PORT = 2;
	static final int SET_LOG_FILE_PORT = 3;
	static final int MAX_PORTS = 4;
	
	private static final boolean TRANSITIONAL = true;
	
  /**
   * Shared by every instance whose useStaticDebugFrame is true, so their messages interleave in
   * one window.
   */
  static DebugFrame staticDebugFrame = null;

    int dumpMode = CONSOLE_OUT;
    DebugFrame debugFrame;
    boolean useStaticDebugFrame = true;
    boolean runtimeDebug;
    String logFilename;
    /**
     * Transient, so after deserialization it is null and dumpToFile reopens it on the next
     * message.
     */
    transient PrintStream logFileStream;
    VJPort[] myPorts = new VJPort[MAX_PORTS];
    /**
     * Filled by getDeployPorts and read by getDeployPorts(int).
     */
    int[] dynamicPorts;
	
    public VJDebug() {
    	setTransitional(TRANSITIONAL);
    }


	public void VJComponentInit(String nm) {
	    try {
	        VJPort[] ports = new VJPort[] {
	                              new VJPort(this, new VJDynamicInputTransfer()),
	                  			      new VJPort(this, new VJDynamicOutputTransfer())
	            						};
	        // Slots for the two dynamic ports stay null until setDeployPorts creates them.
	        myPorts = new VJPort[MAX_PORTS];
	        myPorts[0] = ports[0];
	        myPorts[1] = ports[1];
	        
	        // Only the input and output ports are passed here; the mode and file-name ports are
	        // added later as dynamic ports.
	        super.VJComponentInit(null, ports, null);
	    } catch (Exception e) {
	    	ConsoleWarning.print("VJDebug exception in VJComponentInit " + e);
	    	ConsoleWarning.printStackTrace(e);
	    }
	}

	public int getOutputMode() {
	    return dumpMode;
	}


	public void setOutputMode(int mode) {
	
	    if (dumpMode != mode) {
	        // A private frame is disposed, but the shared frame is kept alive for other instances.
	        if (dumpMode == LOG_WINDOW && debugFrame != null) {
	            if (debugFrame != staticDebugFrame) {
	                debugFrame.hide();
	                debugFrame.dispose();
	                debugFrame = null;
	            }
			} else if (dumpMode == LOG_FILE) {
			    // Closing the stream here means re-entering file mode reopens the file on the next
			    // message.
			    resetFileStream();
			}
	        dumpMode = mode;
	    }
	}
	
	public String getLogFilename() {
	    return logFilename;
	}

	
	void resetFileStream() {
	    if (logFileStream != null) {
		        logFileStream.close();
	    }
	    logFileStream = null;
	}

	
	public void setLogFilename(String fn) {
	    logFilename = fn;
	    // The new name takes effect on the next file write, which reopens the stream.
	    resetFileStream();
	}
	
	void openFileStream() {
	    if (logFilename != null && logFilename.length() > 0) {
	        try {
	            // The second argument opens the file in append mode, so earlier logs are kept. If
	            // opening fails, logFileStream stays null.
	            FileOutputStream fos = new FileOutputStream(logFilename, true);
	            logFileStream = new PrintStream(new BufferedOutputStream(fos));	    
	        } catch (Exception e) {
	        }
	    }
	}
	
	void dumpToFile(String s) {
	    if (logFileStream == null) {
	        openFileStream();
	    }
	    // Still null means the open failed. At design time output falls back to the console. At
	    // run time the mode switches to NO_LOG, so later messages are neither written nor retried.
	    if (logFileStream == null) {
	        if (isDesignTime()) {
	            System.out.println(getName() + ": Cannot open log file " +
	                logFilename + ". Output is directed to Console");
	            dumpMode = CONSOLE_OUT;
	            dumpToConsole(s);
	        } else {
	            dumpMode = NO_LOG;
	        }
	    } else {
	        logFileStream.println(s);
	        // Flushing after each line keeps the buffered file current even if the component is
	        // never stopped.
	        logFileStream.flush();    
	    }
	}

	
	void dumpToWindow(String s) {
	    if (debugFrame == null) {
	        // Once debugFrame is set it is reused, so this choice applies only to the first window
	        // message.
	        if (useStaticDebugFrame) {
	            if (staticDebugFrame == null) {
	                staticDebugFrame = new DebugFrame("Debug Output");
	            }
	            debugFrame = staticDebugFrame;
	        } else {
	            debugFrame = new DebugFrame(getName() + ": Debug Output");    
	        }
	    }	    
	    debugFrame.dumpMessage(s);
	    debugFrame.show();
	}
	
    void dumpToConsole(String s) {
        System.out.println(s);
    }

	String getConnectionInfo() {
        VJPort inp = myPorts[IN_MSG_PORT];
        VJPort outp = myPorts[OUT_MSG_PORT];
        String msg;
        
        Vector inArcs = inp.getArcList();
        Vector outArcs = outp.getArcList();
        
        // If either port fans out, no single source or destination can be named. Example: one
        // input arc from A and no output arc gives "  From: A\n  To: Not Connected\n".
        if (inArcs.size() > 1 || outArcs.size() > 1) {
            msg = "Multicast ports; No arc info available";
        } else {
            msg = "";
            VJArc arc;
            if (inArcs.size() == 1) {
                arc = (VJArc) inArcs.elementAt(0);
                msg = "  From: " + arc.getSource().getName() + "\n";
            }

            if (outArcs.size() == 1) {
                arc = (VJArc) outArcs.elementAt(0);
                msg += "  To: " + arc.getDest().getName() + "\n";
            } else {
                msg += "  To: Not Connected" + "\n";
            }
        }
        
        return msg;
	}
	
	void dumpMessage(Object obj) {
	    Object msg;
	    String s;
	    // The incoming message must be a VJDynamicObject; its data, not the wrapper, is what gets
	    // printed.
	    VJDynamicObject dynObj = (VJDynamicObject) obj;
	    
	    msg = dynObj.getData();
	    if (msg == null) {
	        s = "(null message)";
	    } else {
	        s = msg.toString();
	    }
	    
	    String dumpStr = getName() + "\n"
	    	+ getConnectionInfo()
	    	+ "  Message: " + s;
	    
	    if (dumpMode == LOG_FILE) {
	        dumpToFile(dumpStr);
	    } else if (dumpMode == LOG_WINDOW) {
	        // A private window already carries the component name in its title, so it gets only
	        // the message text; the shared window needs the full header.
	        dumpToWindow((useStaticDebugFrame ? dumpStr : s));
	    } else if (dumpMode == CONSOLE_OUT) {
	        dumpToConsole(dumpStr);
	    }
	}


	public void receiveMessage(Object msg, int port) {
	    if (port == IN_MSG_PORT) {
	        if (dumpMode != NO_LOG
	            && (!isRunTime()
	    		    || runtimeDebug)) {
	    		dumpMessage(msg);
	    	}
	        
	        try {
	            // Forwarding happens whether or not the message was logged, so the component never
	            // blocks the data flow.
	            myPorts[OUT_MSG_PORT].sendMessage(msg);
	        } catch (Exception e) {
	        	ConsoleWarning.print("VJDebug exception during sendMessage " + e);
	        	ConsoleWarning.printStackTrace(e);
	        }
	    }
	    
	    else if (port == SET_LOG_TYPE_PORT) {
	    	// The mode and file-name ports carry strings from BasicToStringInputTransfer.
	    	setDumpMode((String) msg);
	    } else if (port == SET_LOG_FILE_PORT) {
	    	setLogFilename((String) msg);
	    }
	}

	
	void setDumpMode(String m) {
	    String mode = null;
	    // Matching ignores case, so "File" selects LOG_FILE; unknown words leave the mode
	    // unchanged.
	    mode = m.toLowerCase();
	    if (mode.equals("none")) {
	        setOutputMode(NO_LOG);
	    } else if (mode.equals("console")) {
	        setOutputMode(CONSOLE_OUT);
	    } else if (mode.equals("window")) {
	        setOutputMode(LOG_WINDOW);
	    } else if (mode.equals("file")) {
	        setOutputMode(LOG_FILE);
	    }
	}

	public void start() {
	    if (dumpMode == LOG_WINDOW && debugFrame != null) {
	        debugFrame.show();
	    }
	}

	public void stop() {
	    if (dumpMode == LOG_WINDOW && debugFrame != null) {
	        debugFrame.hide();
	    }
	}
	
	public boolean isStaticDebugFrame() {
	    return useStaticDebugFrame;
	}
	
	public void setStaticDebugFrame(boolean v) {
	    useStaticDebugFrame = v;
	}

	public boolean isRuntimeDebugOn() {
	    return runtimeDebug;
	}
	
	public void setRuntimeDebugOn(boolean v) {
	    runtimeDebug = v;
	}
	

    public VJPort[] getCustomPorts() {
        return myPorts;
    }

    public int getDeployPorts(int i) {
        if (dynamicPorts == null || i >= dynamicPorts.length) {
            // Returns -1 when getDeployPorts has not filled the array or i is past its end.
            return -1;
        } else {
            return dynamicPorts[i];
        }
    }
    
    public void setDeployPorts(int i, int j) {
    }
    
    public int[] getDeployPorts() {
        VJPort port;
        int i;
        int totalPorts = getNumberOfPorts();
        int staticPorts = getNumberOfStaticPorts();
        
        // With no dynamic ports there is nothing to save, so null is returned.
        if (staticPorts == totalPorts) {
        	return null;
        } else {
        	dynamicPorts = new int[totalPorts - staticPorts];
        }
            
        // Example: two static ports plus the file-name port as port 2 gives {SET_LOG_FILE_PORT}.
        for (i = staticPorts; i < totalPorts; i++) {
            port = getPortAt(i);
            if (port == myPorts[SET_LOG_TYPE_PORT]) {
                dynamicPorts[i - staticPorts] = SET_LOG_TYPE_PORT;
            } else if (port == myPorts[SET_LOG_FILE_PORT]) {
                dynamicPorts[i - staticPorts] = SET_LOG_FILE_PORT;
            }
        }
        
        return dynamicPorts;
	}
	
    public void setDeployPorts(int[] dynamicPorts) {
        int i;
        
        if (dynamicPorts == null) {
        	return;
        }
        try {
            // Ports are re-added in array order, matching the order getDeployPorts recorded them.
            for (i = 0; i < dynamicPorts.length; i++) {
                if (dynamicPorts[i] == SET_LOG_TYPE_PORT) {
                    myPorts[SET_LOG_TYPE_PORT] = new VJPort(this, new BasicToStringInputTransfer());
                    addDynamicPort(myPorts[SET_LOG_TYPE_PORT]);	
                } else if (dynamicPorts[i] == SET_LOG_FILE_PORT) {    
                    myPorts[SET_LOG_FILE_PORT] = new VJPort(this, new BasicToStringInputTransfer());
                    addDynamicPort(myPorts[SET_LOG_FILE_PORT]);	
                }
            }
        } catch (Exception e) {}
    }
}
