package sun.jws.explore;

/**
 * A class that defines a separator for
 * named groups of <code> Command </code>'s in an
 * <code> Explorer </code>.
 */
public class CommandSeparator extends Command {

/** Create a new separator */
public CommandSeparator() {
    // Every separator shares the name "separator"; it marks a group boundary and never acts.
    super("separator"); 
}

/** Is the separator active?  Always false */
public boolean isActive() { return false; }

/** get the command status */
public CommandStatus getStatus() { return CommandStatus.executed; }

/** get a convenient textual description */
public String getMessage() { return ""; }

/** Can the command be unexecuted?  Always false */
public boolean isUnexecutable() { return false; }

/** Always does nothing */
public void execute(CommandErrorHandler h) {} 

/** Always does nothing */
public void unexecute(CommandErrorHandler h) {} 
}
