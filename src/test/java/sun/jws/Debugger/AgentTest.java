package sun.jws.Debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import sun.jws.base.Launcher;
import testsupport.TestSupport;

public class AgentTest {

    /** The agent alone prints its password line and waits for the debugger on the port it encodes. */
    @Test
    public void agentAlonePrintsPasswordAndWaits() throws Exception {
        Process p = TestSupport.startUnderAgent(null, "sun.jws.Debugger.Agent", "Hello");
        try {
            String line = TestSupport.output(p).readLine();
            assertTrue(line, line.startsWith("Agent password="));
            int port = Launcher.decryptPassword(line.substring(line.indexOf('=') + 1));
            try (Socket s = new Socket("localhost", port)) {
                assertEquals(1, new DataInputStream(s.getInputStream()).readInt());
            }
            assertTrue(p.isAlive());
        } finally {
            p.destroy();
        }
    }

    /**
     * The password hides the port under a random mask; every password made for a port gives it
     * back, and the mask is too wide for the passwords of one port to repeat.
     */
    @Test
    public void passwordDecodesToItsPort() throws Exception {
        Agent agent = new Agent(0);
        Method make = Agent.class.getDeclaredMethod("makePassword", int.class);
        make.setAccessible(true);
        for (int port : new int[] {1, 80, 4321, 65535}) {
            for (int i = 0; i < 20; i++) {
                String password = (String) make.invoke(agent, port);
                assertTrue(password, password.matches("[2-9a-kmnp-z]+"));
                assertEquals(port, Launcher.decryptPassword(password));
            }
        }
        Set<Object> seen = new HashSet<>();
        for (int i = 0; i < 500; i++)
            assertTrue(seen.add(make.invoke(agent, 4321)));
        assertEquals(agent.socket.getLocalPort(), Launcher.decryptPassword(
            (String) make.invoke(agent, agent.socket.getLocalPort())));
        agent.socket.close();
    }
}
