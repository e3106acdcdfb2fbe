package sun.jws.Debugger;

/**
 * Constants shared by the agent's classes.
 */
interface AgentConstants {
}
