/*
 * Each test gets a fresh TCP connection from a server socket on a free local port; one end plays
 * the agent and the other the debugger. The first test writes reports through DebuggerProxy on the
 * agent's end. A DebuggerMessage thread decodes them and calls a recorder, which queues each
 * call's name and arguments for next to take in order. The second test sends requests through
 * AgentProxy. It reads them from the agent's raw stream, taking the id byte first and then letting
 * the matching message class read the rest.
 */
package sun.jws.Debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/** The message streams between the debugger (AgentProxy, DebuggerMessage) and the agent (DebuggerProxy, AgentMessage*). */
public class MessageEncodingTest {

    /**
     * The two ends of one connection, made before each test and closed after it.
     */
    Socket agentSide, debuggerSide;
    /**
     * Filled by the recorder; each entry holds a method name and that call's argument array.
     */
    BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    @Before
    public void connect() throws Exception {
        // The server socket is only needed to pair the sockets; closing it leaves the accepted
        // connection open.
        try (ServerSocket ss = new ServerSocket(0)) {
            debuggerSide = new Socket("localhost", ss.getLocalPort());
            agentSide = ss.accept();
        }
    }

    @After
    public void close() throws Exception {
        agentSide.close();
        debuggerSide.close();
    }

    Object[] next(String name) throws Exception {
        // Waits up to ten seconds, so a missing message fails with its name and one out of order
        // fails on the name check.
        Object[] e = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no " + name, e != null);
        assertEquals(name, e[0]);
        // The second entry is the call's argument array.
        return (Object[]) e[1];
    }

    /** What the agent reports (a stop, a frame's locals, a refused breakpoint) reaches the debugger unchanged. */
    @Test
    public void agentReportsReachTheDebugger() throws Exception {
        DebuggerProxy agent = new DebuggerProxy(agentSide);
        DebuggerEvent client = TestSupport.recorder(DebuggerEvent.class, events);
        // The reader thread decodes messages arriving on the debugger's end and calls the recorder
        // for each.
        new Thread(new DebuggerMessage(debuggerSide, client)).start();

        ThreadInfo t = new ThreadInfo();
        t.thread_id = 3;
        t.className = "java.lang.Thread";
        t.threadName = "main";
        t.threadState = ThreadInfo.THR_STATUS_BREAK;
        t.group = new ThreadGroupInfo();
        t.group.id = 2;
        StackFrameInfo f = new StackFrameInfo();
        f.id = 4;
        f.thread_id = 3;
        f.className = "Hello";
        f.method = "main";
        f.sourceFilename = "Hello.java";
        f.lineNumber = 15;
        f.pc = 13;
        t.frames = new StackFrameInfo[] {f};
        // The step code goes out as the reason for the stop and comes back as the Byte argument
        // checked below.
        agent.breakpointHit(t, DebuggerEvent.BC_STEP);

        StackDataInfo a = new StackDataInfo();
        a.name = "a";
        a.value = "5";
        a.typeCode = 4;
        a.inScope = true;
        StackDataInfo s = new StackDataInfo();
        s.name = "s";
        s.value = "\"hi\"";
        s.typeCode = 10;
        s.objectId = 9;
        f.variables = new StackDataInfo[] {a, s};
        // Sends routing id 7 with the thread and frame index 0, whose frame now carries the two
        // variables.
        agent.stackFrame(7, t, 0);

        BreakpointInfo b = new BreakpointInfo();
        b.classname = "Hello";
        b.lineno = 14;
        // Routing id 8 and 3 come back as the first and third arguments of breakpointSet.
        agent.breakpointSet(8, b, 3);
        agent.quitDebuggee();

        // Calls come off the queue in the order they were sent.
        Object[] hit = next("breakpointHit");
        ThreadInfo got = (ThreadInfo) hit[0];
        assertEquals(DebuggerEvent.BC_STEP, ((Byte) hit[1]).byteValue());
        assertEquals("main", got.threadName);
        assertEquals(ThreadInfo.THR_STATUS_BREAK, got.threadState);
        assertEquals(2, got.group.id);
        // The frame's string gives class, file, line, pc and id, matching the values set above.
        assertEquals("StackFrameInfo[ Hello, Hello.java, 15, 13, 4 ]", got.frames[0].toString());

        Object[] frame = next("stackFrame");
        assertEquals(7, frame[0]);
        // The index that came back selects the frame whose variables were decoded.
        StackDataInfo[] vars = ((ThreadInfo) frame[1]).frames[(Integer) frame[2]].variables;
        assertEquals("a = 5", vars[0].toString());
        assertTrue(vars[0].inScope);
        assertEquals("s = \"hi\"", vars[1].toString());
        assertEquals(9, vars[1].objectId);
        // s never had inScope set, so it comes back false.
        assertFalse(vars[1].inScope);

        Object[] set = next("breakpointSet");
        assertEquals(8, set[0]);
        assertEquals("Hello", ((BreakpointInfo) set[1]).classname);
        assertEquals(14, ((BreakpointInfo) set[1]).lineno);
        assertEquals(3, set[2]);
        next("quitDebuggee");
    }

    /** The debugger's requests are read by the agent one after another, each up to its closing code. */
    @Test
    public void debuggerRequestsReachTheAgent() throws Exception {
        new DebuggerProxy(agentSide);
        AgentProxy debugger = new AgentProxy(null, debuggerSide, TestSupport.recorder(DebuggerEvent.class, events));
        FieldInfo h = new FieldInfo();
        h.name = "h";
        h.typeCode = 10;
        h.objectId = 12;
        debugger.stopAt(1, "Hello", 15, "", 0, false);
        debugger.expandFieldInfo(2, h, "3J4.h", true);
        debugger.run(3, "Hello", new String[] {"Hello", "x", "y"});

        // Buffered data stream over the agent's end. The test reads each one-byte message id
        // itself, and readRestOfMsg is handed that id and reads the rest.
        DataInputStream in = new DataInputStream(new BufferedInputStream(agentSide.getInputStream()));
        AgentMessage m = new AgentMessageStopAt(null);
        int code = in.read();
        assertEquals(MessageId.MSG_STOPAT, code);
        m.readRestOfMsg(in, code);
        // The message's string shows only class and line, so the routing id is checked separately.
        assertEquals("MSG_STOPAT(class = Hello, lineno = 15)", m.toString());
        assertEquals(1, m.routingId);
        assertTrue(m.immediate);

        code = in.read();
        assertEquals(MessageId.MSG_EXPAND_FIELD_INFO, code);
        m = new AgentMessageExpandFieldInfo(null);
        m.readRestOfMsg(in, code);
        assertEquals(2, m.routingId);

        // Each read starts where the previous message ended, so every message must be read
        // completely before the next id byte.
        code = in.read();
        assertEquals(MessageId.MSG_RUN, code);
        m = new AgentMessageRun(null);
        m.readRestOfMsg(in, code);
        assertEquals(3, m.routingId);
        assertTrue(m.toString(), m.toString().contains("Hello"));
        debugger.shutdown();
    }
}
