package sun.jws.explore;

/**
 * A named action that an <code> Explorable </code> offers, which
 * can be run and, where it allows, revoked. Problems are reported
 * to the <code> CommandErrorHandler </code> given.
 */
public abstract class Command {

    /**
     * Private and set only by the constructor, so a command keeps its name for life.
     */
    private String name;

    /** Create a command with the given name */
    public Command(String name) {
	this.name = name;
    }

    /** The command's name */
    public String getName() {
	return name;
    }

    /** Can the command be executed now? */
    public abstract boolean isActive();

    /** get the command status */
    public abstract CommandStatus getStatus();

    /** get a convenient textual description */
    public abstract String getMessage();

    /** Can the command be unexecuted? */
    public abstract boolean isUnexecutable();

    /** Run the command */
    public abstract void execute(CommandErrorHandler h);

    /** Revoke the command */
    public abstract void unexecute(CommandErrorHandler h);
}
