/*
 * Command that does nothing: isActive returns true, the status is always executed, the message is
 * empty and isUnexecutable returns false.
 */
package sun.jws.explore;

/** Define an Explorable Command that does nothing
 */
public class NullCommand extends Command {

    private static final String nullName = "Null";

    // Construction and Initialization -------------------------------------
    
    public NullCommand() {
	super(nullName);
    }

    public NullCommand(String name) {
	// A null name falls back to "Null", so the command always has a name.
	super(name == null ? nullName : name);
    }

    // Overrides the Command class -------------------------------------
    
    public boolean isActive() {
	return true;
    }

    public CommandStatus getStatus() {
	return CommandStatus.executed;
    }

    public String getMessage(){
	return "";
    }

    public boolean isUnexecutable() {
	return false;
    }

    public void execute(CommandErrorHandler h) {
    }

    public void unexecute(CommandErrorHandler h) {
    }
    
}
