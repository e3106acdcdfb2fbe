package sun.jws.explore;

/**
 * Describes the execution status of a <code> Command </code>
 */
public final class CommandStatus {
/**
 * The private constructor limits values to the constants below, so statuses can be compared with
 * ==.
 */
private CommandStatus() {} 

/** command is not executing */
public static final CommandStatus notExecuted = new CommandStatus();

/** command is running */
public static final CommandStatus running =  new CommandStatus();

/** command completed normally */
public static final CommandStatus executed =  new CommandStatus();

/** command was revoked */
public static final CommandStatus unexecuted =  new CommandStatus();

/** command failed */
public static final CommandStatus failed =  new CommandStatus();

/** command has been cancelled */
public static final CommandStatus cancelled =  new CommandStatus();
}
