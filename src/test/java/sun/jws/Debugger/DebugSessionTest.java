/*
 * Compiles small programs with -g into temporary folders and runs them under the debug agent in a
 * separate process. The tests read the agent's password line, decode the port from it and connect
 * an AgentProxy to that port. The proxy's DebuggerEvent callbacks are recorded into a queue, where
 * next waits for them by name. Each command is followed by a wait for the event that answers it.
 * This order matters because next discards any other events it finds while it waits.
 */
package sun.jws.Debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.Test;

import sun.jws.base.Launcher;
import testsupport.TestSupport;

/** A program run under the agent, driven through the debugger's AgentProxy. */
public class DebugSessionTest {

    static final String HELLO =
        "public class Hello {\n"                        // 1
        + "    static int twice(int n) {\n"             // 2
        + "        int r = n * 2;\n"                    // 3
        + "        return r;\n"                         // 4
        + "    }\n"                                     // 5
        + "\n"                                          // 6
        + "    public static void main(String[] args) {\n"
        + "        int a = 5;\n"                        // 8
        + "        String s = \"hi\";\n"                // 9
        + "\n"                                          // 10
        + "        a = twice(a);\n"                     // 11
        + "        a = a + 3;\n"                        // 12
        + "        System.out.println(\"result \" + a + \" \" + s);\n"
        + "    }\n"
        + "}\n";

    /**
     * Each entry is an event name followed by its arguments as an Object array, matching the way
     * next unpacks it.
     */
    BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    /**
     * Polls for up to 20 seconds per event and skips events with other names. The test fails with
     * "no <name>" when the wait times out.
     */
    Object[] next(String name) throws Exception {
        for (;;) {
            Object[] e = events.poll(20, TimeUnit.SECONDS);
            assertNotNull("no " + name, e);
            if (e[0].equals(name))
                return (Object[]) e[1];
        }
    }

    /** The stopped thread's top frame: its line and, as the agent lists them, its locals. */
    String stop(AgentProxy debugger) throws Exception {
        ThreadInfo t = (ThreadInfo) next("breakpointHit")[0];
        // Acknowledges the hit to the agent before the frame is asked for.
        debugger.breakpointHitDone(0);
        StackFrameInfo f = t.frames[0];
        // Requests the frame's variables. The reply comes as a stackFrame event carrying a
        // ThreadInfo and the index of the frame within it.
        debugger.expandFrame(0, t.thread_id, f.id, true);
        Object[] frame = next("stackFrame");
        StringBuilder b = new StringBuilder(f.method + ":" + f.lineNumber);
        // Only in-scope locals are listed. At twice:3 that is "n = 5", and r only appears at
        // twice:4 once it is assigned.
        for (StackDataInfo v : ((ThreadInfo) frame[1]).frames[(Integer) frame[2]].variables)
            if (v.inScope)
                b.append(" ").append(v);
        return b.toString();
    }

    /** Writes a debuggee's source into a new folder and compiles it there with -g. */
    static File debuggee(String name, String source) throws Exception {
        // Each call gets a new folder, so the class from an earlier test cannot be picked up.
        File dir = TestSupport.tempDir("debuggee");
        File src = new File(dir, name + ".java");
        try (FileWriter w = new FileWriter(src)) {
            w.write(source);
        }
        // The test class path is passed because DOUBLES uses the agent's own types. A compiler
        // result of 0 means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g",
            "-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), src.getPath()));
        return dir;
    }

    @Test
    public void breakpointStepsLocalsAndEnd() throws Exception {
        File dir = debuggee("Hello", HELLO);

        Process p = TestSupport.startUnderAgent(dir.getPath(), "sun.jws.Debugger.Agent");
        try {
            BufferedReader out = TestSupport.output(p);
            String line = out.readLine();
            // The first output line is the agent's password line. The port is decoded from the
            // text after '='.
            Socket s = new Socket("localhost", Launcher.decryptPassword(line.substring(line.indexOf('=') + 1)));
            AgentProxy debugger = new AgentProxy(p, s, TestSupport.recorder(DebuggerEvent.class, events));

            debugger.stopAt(1, "Hello", 10, "", 0, false);
            Object[] refused = next("breakpointSet");
            assertEquals(SetBPError.SET_BP_ERR_NO_CODE_AT_LINE, refused[2]);
            debugger.stopAt(1, "Hello", 11, "", 0, false);
            Object[] set = next("breakpointSet");
            assertEquals(SetBPError.SET_BP_ERR_NONE, set[2]);
            assertEquals("Hello.java", ((BreakpointInfo) set[1]).filename);

            debugger.run(2, "Hello", new String[] {"Hello"});
            ThreadGroupInfo group = (ThreadGroupInfo) next("threadGroupInfo")[1];
            assertEquals("Hello.main", group.name);
            assertEquals("main", group.threads[0].threadName);
            assertEquals("main:11 args[0] = <...> a = 5 s = \"hi\"", stop(debugger));

            debugger.stepInto(3, group.threads[0].thread_id);
            assertEquals("twice:3 n = 5", stop(debugger));
            debugger.stepOver(4, group.threads[0].thread_id);
            assertEquals("twice:4 n = 5 r = 10", stop(debugger));
            debugger.stepOver(5, group.threads[0].thread_id);
            assertEquals("main:11 args[0] = <...> a = 5 s = \"hi\"", stop(debugger));
            debugger.stepOver(6, group.threads[0].thread_id);
            assertEquals("main:12 args[0] = <...> a = 10 s = \"hi\"", stop(debugger));

            // After resuming, the program prints 10 + 3 = 13 and exits, which the agent reports as
            // quitDebuggee.
            debugger.resumeAll(7);
            next("quitDebuggee");
            assertTrue(p.waitFor(20, TimeUnit.SECONDS));
            assertEquals("result 13 hi", out.readLine());
            debugger.shutdown();
        } finally {
            p.destroy();
        }
    }

    /**
     * The program lives in the agent's package, so it can create its own Agent and
     * EvaluationHandler. It waits for the worker thread to sleep and suspends it. It then walks
     * the frame indices until it finds hold, and prints x and d.
     */
    static final String DOUBLES =
        "package sun.jws.Debugger;\n"
        + "public class Doubles {\n"
        + "    double x = 0.1;\n"
        + "    void hold() throws InterruptedException {\n"
        + "        double d = 0.2;\n"
        + "        Thread.sleep(60000);\n"
        + "    }\n"
        + "    public static void main(String[] args) throws Exception {\n"
        + "        Thread t = new Thread(() -> { try { new Doubles().hold(); } catch (InterruptedException e) { } });\n"
        + "        t.setDaemon(true);\n"
        + "        t.start();\n"
        + "        while (t.getState() != Thread.State.TIMED_WAITING) Thread.sleep(10);\n"
        + "        Agent agent = new Agent(0);\n"
        + "        agent.suspendThread(t);\n"
        + "        StackFrame sf = null;\n"
        + "        for (int i = 0; sf == null || !sf.methodName.equals(\"hold\"); i++) sf = agent.getStackFrame(t, i);\n"
        + "        EvaluationHandler h = new EvaluationHandler(null, agent);\n"
        + "        System.out.println(h.evaluateVariable(sf, \"x\", t, sf, sf.id) + \" \"\n"
        + "            + h.evaluateVariable(sf, \"d\", t, sf, sf.id));\n"
        + "    }\n"
        + "}\n";

    /** A stopped frame's double field of "this" and double local are looked up whole. */
    @Test
    public void doubleFieldAndLocalEvaluate() throws Exception {
        File dir = debuggee("Doubles", DOUBLES);

        Process p = TestSupport.startUnderAgent(dir.getPath(), "sun.jws.Debugger.Doubles");
        try {
            BufferedReader out = TestSupport.output(p);
            // The agent's password line comes first, and the evaluated values follow it.
            assertTrue(out.readLine().startsWith("Agent password="));
            assertEquals("0.1 0.2", out.readLine());
            // The worker is a daemon, so the process ends once main prints, even though hold
            // sleeps for 60 seconds.
            assertTrue(p.waitFor(20, TimeUnit.SECONDS));
        } finally {
            p.destroy();
        }
    }
}
