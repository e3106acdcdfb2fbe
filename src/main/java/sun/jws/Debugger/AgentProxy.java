/*
 * Starts or connects to a debugger agent and sends it commands as framed binary messages over a
 * socket. launch builds a command line for the session type and then either starts the agent
 * through a Launcher and takes its socket, or opens a socket to a remote host itself; it wraps the
 * result in a new proxy. The constructor starts a DebuggerMessage reader thread on that socket to
 * deliver replies to the client, while the synchronized send methods share one buffered output
 * stream. shutdown closes the reader and destroys the process if one was started.
 */
package sun.jws.Debugger;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import sun.jpro.i18n.I18N;
import sun.jws.base.Launcher;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.util.Platform;

class AgentProxy implements AgentEvent, MessageId {
    public static final int RD_STAND_ALONE	= 1;
    public static final int RD_APPLET_VIEWER	= 2;
    public static final int RD_BROWSER 		= 3; 

    DebuggerEvent client;
    Socket socket;
    DataOutputStream out;
    /**
     * Null when connected to a remote agent, so shutdown then has no process to destroy.
     */
    Process debuggerProcess;

    DebuggerMessage reader;
    Thread stdoutThread;
    Thread stderrThread;
    Thread readerThread;

    AgentProxy(Process p, Socket s, DebuggerEvent client) throws IOException
   {
	this.debuggerProcess = p;
	this.socket          = s;
	this.client	     = client;
	// Buffered so each message's several writes leave together at the single flush ending every
	// send method.
	out = new DataOutputStream
	  (new BufferedOutputStream(socket.getOutputStream()));
	reader = new DebuggerMessage(s, client);

	// The reader runs from the constructor onward, so replies can reach the client before launch
	// returns.
	readerThread = new Thread(reader, 
	    I18N.getMsg("sun.jws.Debugger.AgentProxy.New__Agent__input"));
	readerThread.start();
    }

    public static AgentProxy launch(ProjectItem pi, 
            int sessionType, DebuggerEvent client, 
	    String remoteHost, String remotePassword) 
	    throws IOException, SocketException {
	// Get command line
        String cmdStr;
	StringBuffer cmd;
	switch (sessionType) {
            case RD_STAND_ALONE:
	    case RD_APPLET_VIEWER:
                // A null command line makes launch return null without starting anything, so
                // callers must test the result.
                cmdStr = pi.getCmdLine(2);
                if (cmdStr == null) {
 	            return null;
	        }
	        cmd = new StringBuffer(cmdStr);
	        // Stand-alone and applet-viewer sessions start the debuggee VM directly in debug mode,
	        // with the VM debug hooks loaded as its agent.
	        cmd.append(" -debug -agentlib:jwsagent -ms3m");
                // Profiling is off unless the boolean property is set; when on, the debuggee
                // writes profile data to Agent.prof.
                boolean profileDebuggee = 
			I18N.getBoolean(
			"sun.jws.Debugger.profileDebuggee", false);
	        if (profileDebuggee) {
		    cmd.append(" -prof:Agent.prof"+
			" -Dsun.jws.Debugger.profileDebuggee=true");
                }
		cmd.append(" -Dsun.jws.debuggee=true");
                cmd.append(" -Dsun.jws.debugging.in.appletviewer=true");
		break;
            case RD_BROWSER:
	    	cmd = new StringBuffer();
		// The browser session runs the jws executable from the jws.bin directory, with the
		// platform's executable suffix appended.
		cmd.append(I18N.getNonLocalizedString("jws.bin"));
		cmd.append(java.io.File.separatorChar);
		cmd.append("jws");
		cmd.append(Platform.host.getExecutableSuffix());
	    	cmdStr = cmd.toString();
		File f = new File(cmdStr);
		// A missing executable fails early with FileNotFoundException before any process is
		// started.
		if(!f.exists()) {
		    throw new FileNotFoundException( 
			I18N.fmtMsg("sun.jws.Debugger.AgentProxy.Executable__file__",
			cmd));
		}
		// A path containing a space is rebuilt wrapped in double quotes, so "/opt/my tools/jws"
		// stays one token before " -debug" is added.
		if( cmdStr.indexOf(" ")!=-1 ) {
		    cmd.setLength(0);      
		    cmd.append('\"');      
		    cmd.append(cmdStr);    
		    cmd.append('\"');      
		}                         
                cmd.append(" -debug");
		break;
	    default:
		// Any session type other than the three constants ends launch with this exception.
		throw new NullPointerException(
		    I18N.getMsg("sun.jws.Debugger.AgentProxy.Incorrect__session__ty.27"));
	}

        // The array display limit is passed to the agent only when the property is defined.
        String maxstring = 
	    I18N.getNonLocalizedString("jws.debug.arraymaxdisplay");
        if (maxstring != null) {
            cmd.append(" -Djws.debug.arraymaxdisplay=" + maxstring);
        }

	Process debuggerProcess;
	Socket sock;

	// A null remoteHost means a local launch; otherwise the agent is assumed to be running already
	// and only a socket is opened.
	if (remoteHost == null) {
	    String args = pi.getString("sun.jws.javaArguments");
	    String tmpStr;
	    // jws.home is added only if the project's Java arguments do not already set it, and a null
	    // argument string counts as not set. A value with a space quotes the whole option, giving
	    // ' "-Djws.home=/opt/my tools"'.
	    if (args == null || args.indexOf("-Djws.home") == -1) {
		tmpStr = I18N.getNonLocalizedString("jws.home");
		if( tmpStr.indexOf(" ")!=-1 ) {
		    cmd.append(" \""); 
		    cmd.append("-Djws.home="); 
		    cmd.append(tmpStr); 
                    cmd.append("\"");  
		} else {
		    cmd.append( " -Djws.home=" );
		    cmd.append( tmpStr );
		}
	    }
	    // Same rule as jws.home: skipped when the project arguments already carry -Djws.bin,
	    // quoted when the value has a space.
	    if (args == null || args.indexOf("-Djws.bin") == -1) {
		tmpStr = I18N.getNonLocalizedString("jws.bin");
		if( tmpStr.indexOf(" ")!=-1 ) {
		    cmd.append(" \""); 
		    cmd.append("-Djws.bin="); 
		    cmd.append(tmpStr); 
                    cmd.append("\"");  
		} else {
		    cmd.append(" -Djws.bin=");
		    cmd.append(tmpStr);
		}
	    }

	// The agent main class goes last, after every option appended above.
	cmd.append(" sun.jws.Debugger.Agent");
	String s = I18N.getNonLocalizedString("sun.jws.show.debug");
	// When the show-debug property exists, the full command line is printed before launching.
	if( s!=null )System.out.println("Launcher('"+cmd+"');");
	    Launcher launcher = new Launcher(cmd.toString(), true);
	    // The launcher is registered with the IDE frame before it is started.
	    IDEFrame.getFrame().setLauncher(launcher);

	    try {
		// Any launch failure is printed with the command and turned into a bare IOException.
		launcher.launch();
	    } catch (Exception e) {
		System.out.println(
		    I18N.getMsg("sun.jws.Debugger.AgentProxy.Failed-co-__launch('")
		    +cmd+"');");
		throw new IOException();
	    }
	    debuggerProcess = launcher.getProcess();
	
	    // A null socket means the agent never connected; the launcher's recorded socket exception
	    // is thrown instead.
	    sock = launcher.getSocket();
	    if (sock == null) {
		throw launcher.getSocketException();
	    }
	} else {
	    debuggerProcess = null;
	    // The second Socket argument, the port, is the int that Launcher.decryptPassword returns
	    // for the password.
	    sock = new Socket(remoteHost, 
		Launcher.decryptPassword(remotePassword));
	}

	return new AgentProxy(debuggerProcess, sock, client);
    }

    /**
     * Setting reader to null makes a second call skip the close; the process is destroyed only for
     * local launches.
     */
    public synchronized void shutdown() {
	if (reader != null) {
	    reader.close();
	    reader = null;
	}
	if (debuggerProcess != null) {
	    debuggerProcess.destroy();
	}
    }

    // Each message is framed by its id byte at both ends.
    public synchronized void getThreadGroups(int routing_id, boolean immediate) {
	try {
	    out.write(MSG_GET_THREAD_GROUPS);
	    out.writeInt(routing_id);
	    out.writeBoolean(immediate);
	    out.write(MSG_GET_THREAD_GROUPS);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void expandThreadGroup(int routing_id, 
				    int group_id, boolean immediate) {
	try {
	    out.write(MSG_EXPAND_THREAD_GROUP);
	    out.writeInt(routing_id);
	    out.writeInt(group_id);
	    out.writeBoolean(immediate);
	    out.write(MSG_EXPAND_THREAD_GROUP);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void expandThread(int routing_id, 
				    int thread_id, boolean immediate) {
	try {
	    out.write(MSG_EXPAND_THREAD);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.writeBoolean(immediate);
	    out.write(MSG_EXPAND_THREAD);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void expandFrame(int routing_id, 
				int thread_id, int frame_index, 
				boolean immediate) {
	try {
	    out.write(MSG_EXPAND_FRAME);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.writeInt(frame_index);
	    out.writeBoolean(immediate);
	    out.write(MSG_EXPAND_FRAME);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /**
     * The field info is serialized by DebuggerProxy.writeFieldInfo between the routing id and the
     * key, so the agent must read it in that position.
     */
    public synchronized void expandFieldInfo(int routing_id, FieldInfo info,
				  String key, boolean immediate) {
	try {
	    out.write(MSG_EXPAND_FIELD_INFO);
	    out.writeInt(routing_id);
	    DebuggerProxy.writeFieldInfo(out, info);
	    // writeUTF throws NullPointerException for a null string, which this catch does not
	    // handle, so key must be non-null.
	    out.writeUTF(key);
	    out.writeBoolean(immediate);
	    out.write(MSG_EXPAND_FIELD_INFO);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void dumpThreads(int routing_id) {
	try {
	    out.write(MSG_DUMP_THREADS);
	    out.writeInt(routing_id);
	    out.write(MSG_DUMP_THREADS);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /**
     * Layout: routing id, thread id, frame index, line, then the expression as UTF.
     */
    public synchronized void evaluate(int routing_id, 
			       int thread_id, int frame_index,
			       int line, String expression) {
	try {
	    out.write(MSG_EVALUATE);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.writeInt(frame_index);
	    out.writeInt(line);
	    out.writeUTF(expression);
	    out.write(MSG_EVALUATE);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /**
     * Same layout as evaluate with the new value appended as a second UTF string.
     */
    public synchronized void assign(int routing_id, 
			     int thread_id, int frame_index, 
			     int line, String expression, String new_value) {
	try {
	    out.write(MSG_ASSIGN);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.writeInt(frame_index);
	    out.writeInt(line);
	    out.writeUTF(expression);
	    out.writeUTF(new_value);
	    out.write(MSG_ASSIGN);
	    out.flush();
	} catch (IOException ioe) {
	}
    } 

    /**
     * className and condition go through writeUTF, so both must be non-null; an absent condition
     * has to be sent as a string.
     */
    public synchronized void stopAt(int routing_id, 
			     String className, int line,
			     String condition, int stopAfter, 
			     boolean oneShot) {
	try {
	    out.write(MSG_STOPAT);
	    out.writeInt(routing_id);
	    out.writeUTF(className);
	    out.writeInt(line);
	    out.writeUTF(condition);
	    out.writeInt(stopAfter);
            out.writeBoolean(oneShot);
	    out.write(MSG_STOPAT);
	    out.flush();
	} catch (IOException ioe) {
	}
    } 

    public synchronized void stopAtSource(int routing_id, 
			     String sourceName, int line, 
                             boolean oneShot) {
	try {
	    out.write(MSG_STOPAT_SOURCE);
	    out.writeInt(routing_id);
	    out.writeUTF(sourceName);
	    out.writeInt(line);
            out.writeBoolean(oneShot);
	    out.write(MSG_STOPAT_SOURCE);
	    out.flush();
	} catch (IOException ioe) {
	}
    } 

    /**
     * Unlike stopAt, no line or one-shot flag is sent, only the method name.
     */
    public synchronized void stopIn(int routing_id, 
                             String className, String method, 
			     String condition, int stopAfter) {
	try {
	    out.write(MSG_STOPIN);
	    out.writeInt(routing_id);
	    out.writeUTF(className);
	    out.writeUTF(method);
	    out.writeUTF(condition);
	    out.writeInt(stopAfter);
	    out.write(MSG_STOPIN);
	    out.flush();
	} catch (IOException ioe) {
	}
    } 
	
    /**
     * The breakpoint is named by class, line and condition, matching what stopAt sent.
     */
    public synchronized void clear(int routing_id, 
				   String className, int line,
				   String condition) {
	try {
	    out.write(MSG_CLEAR_BREAKPOINT);
	    out.writeInt(routing_id);
	    out.writeUTF(className);
	    out.writeInt(line);
	    out.writeUTF(condition);
	    out.write(MSG_CLEAR_BREAKPOINT);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void getExceptions(int routing_id) { 
	try {
	    out.write(MSG_GET_EXCEPTIONS);
	    out.writeInt(routing_id);
	    out.write(MSG_GET_EXCEPTIONS);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /**
     * new_status is sent as a raw int, and its meaning is up to the agent.
     */
    public synchronized void setExceptionHandling(int routing_id, 
				 String exception, int new_status) {
	try {
	    out.write(MSG_SET_EXCEPTION_HANDLING);
	    out.writeInt(routing_id);
	    out.writeUTF(exception);
	    out.writeInt(new_status);
	    out.write(MSG_SET_EXCEPTION_HANDLING);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void suspend(int routing_id, int thread_id) { 
	try {
	    out.write(MSG_SUSPEND_THREAD);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.write(MSG_SUSPEND_THREAD);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void resume(int routing_id, int thread_id) { 
	try {
	    out.write(MSG_RESUME_THREAD);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.write(MSG_RESUME_THREAD);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void suspendAll(int routing_id) {
	try {
	    out.write(MSG_SUSPEND_ALL);
	    out.writeInt(routing_id);
	    out.write(MSG_SUSPEND_ALL);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void resumeAll(int routing_id) {
	try {
	    out.write(MSG_RESUME_ALL);
	    out.writeInt(routing_id);
	    out.write(MSG_RESUME_ALL);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void stepInto(int routing_id, int thread_id) { 
	try {
	    out.write(MSG_STEP_INTO);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.write(MSG_STEP_INTO);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void stepOver(int routing_id, int thread_id) { 
	try {
	    out.write(MSG_STEP_OVER);
	    out.writeInt(routing_id);
	    out.writeInt(thread_id);
	    out.write(MSG_STEP_OVER);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void restart(int routing_id) {
	try {
	    out.write(MSG_RESTART);
	    out.writeInt(routing_id);
	    out.write(MSG_RESTART);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /**
     * AgentMessageSynchronize.readRestOfMsg reads this same layout back.
     */
    public synchronized void synchronizeMessage(int routing_id,
					 String clientData,
					 boolean immediate) {
	try {
	    out.write(MSG_SYNCHRONIZE);
	    out.writeInt(routing_id);
	    out.writeUTF(clientData);
	    out.writeBoolean(immediate);
	    out.write(MSG_SYNCHRONIZE);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void breakpointHitDone(int routing_id) {
	try {
	    out.write(MSG_BREAKPOINT_HIT_DONE);
	    out.writeInt(routing_id);
	    out.write(MSG_BREAKPOINT_HIT_DONE);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void loadClass(int routing_id, 
				       String className) {
	try {
	    out.write(MSG_LOAD_CLASS);
	    out.writeInt(routing_id);
	    out.writeUTF(className);
	    out.write(MSG_LOAD_CLASS);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    public synchronized void loadExceptionClass(int routing_id, 
				       String className) {
	try {
	    out.write(MSG_LOAD_EXCEPTION_CLASS);
	    out.writeInt(routing_id);
	    out.writeUTF(className);
	    out.write(MSG_LOAD_EXCEPTION_CLASS);
	    out.flush();
	} catch (IOException ioe) {
	}
    }

    /**
     * argv[0] is skipped: for {"Main","a","b"} the count written is 2, followed by "a" and "b". An
     * empty array writes a count of -1 and no strings.
     */
    public synchronized void run(int routing_id, String className,
				 String[] argv) {
	try {
	    out.write(MSG_RUN);
	    out.writeInt(routing_id);
	    out.writeUTF(className);
	    out.writeInt(argv.length - 1);
	    for (int i = 1; i < argv.length; i++) {
		out.writeUTF(argv[i]);
	    }
	    out.write(MSG_RUN);
	    out.flush();
	} catch (IOException ioe) {
	}
    }
}
