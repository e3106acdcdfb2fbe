package sun.jws.explore;

/**
 * An <code> CommandErrorHandler </code> 
 * can be used to report problems in a text-based
 * interface for a list of commands.
 */
public interface CommandErrorHandler {
    /** Giving information */
    void inform(String what);

    /** Warning */
    void warn(String what);

    /** Fatal error */
    void error(String what);

    /** Get a reply to a yes/no question */
    boolean askYN(String question);

    /**
     * Unlike the other calls, this one may throw, so callers must handle failure to get a reply.
     */
    String prompt(String what) throws Exception;
}
