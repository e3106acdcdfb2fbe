/*
 * The JUnit test starts a separate VM under the agent with this class as its main. It skips the
 * agent's password line and compares the single line that main prints. main adds and deletes
 * breakpoints at one pc and records what happens at each step. It notes the byte found at that pc,
 * the opcode saved in the set, the result of a duplicate add, the condition count, and the list
 * size after each delete. Its last check is whether a bad pc is refused.
 */
package sun.jws.Debugger;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;

import org.junit.Test;

import testsupport.TestSupport;

/**
 * The agent's breakpoint bookkeeping: one trap per pc, shared by its
 * conditions.  The checks run in a VM with the debug hooks as its agent
 * (main below) and print what they find.
 */
public class BreakpointHandlerTest {

    /**
     * main resolves a fixed line number in this file to a pc, so editing lines above this method
     * moves where the breakpoint lands.
     */
    static int target(int x) {
        int y = x + 1;
        return y * 2;
    }

    @Test
    public void conditionsShareOneTrap() throws Exception {
        Process p = TestSupport.startUnderAgent(null, "sun.jws.Debugger.BreakpointHandlerTest");
        BufferedReader out = TestSupport.output(p);
        // The agent prints this line before main runs, so it must be consumed first.
        out.readLine();		// the agent's password line
        assertEquals("trap 202 opcode 26 | duplicate null | second 2 | after one 202 1"
                     + " | after last 26 0 | bad pc refused", out.readLine());
        // The child ends through System.exit once it has printed.
        p.waitFor();
    }

    public static void main(String[] args) throws Exception {
        Agent agent = new Agent(0);
        BreakpointHandler h = new BreakpointHandler(agent);
        int pc = agent.lineno2firstpc(BreakpointHandlerTest.class, 19);
        StringBuilder b = new StringBuilder();
        BreakpointSet bp = h.addBreakpoint(BreakpointHandlerTest.class, pc, 1, "", 0);
        b.append("trap ").append(h.getByteCodeAtPC(pc)).append(" opcode ").append(bp.opcode);
        // Adding the same pc with the same empty condition returns null instead of a second set.
        b.append(" | duplicate ").append(h.addBreakpoint(BreakpointHandlerTest.class, pc, 1, "", 0));
        // A different condition at the same pc joins the existing set, raising its count to 2.
        h.addBreakpoint(BreakpointHandlerTest.class, pc, 1, "x > 1", 3);
        b.append(" | second ").append(bp.conditionCount());
        h.deleteBreakpoint(pc, "x > 1");
        b.append(" | after one ").append(h.getByteCodeAtPC(pc)).append(" ").append(h.listBreakpoints().length);
        // Deleting the last condition puts the saved opcode back and empties the list.
        h.deleteBreakpoint(pc, "");
        b.append(" | after last ").append(h.getByteCodeAtPC(pc)).append(" ").append(h.listBreakpoints().length);
        try {
            // An IOException from this add is recorded as the bad pc being refused.
            h.addBreakpoint(BreakpointHandlerTest.class, 7, 1, "", 0);
            b.append(" | bad pc set");
        } catch (java.io.IOException e) {
            b.append(" | bad pc refused");
        }
        System.out.println(b);
        // Exits at once so the parent's waitFor returns.
        System.exit(0);
    }
}
