package sun.jws.pce;

/**
 * These are used when scanning text.  Using characters instead of
 * Strings simplifies parsing and speeds things up.
 */
public class PCEConst {
    public    static final char a = 'a';
    public    static final char BACKSLASH = '\\';
    public    static final char DQUOTE = '\"';
    public    static final char HORIZBAR = '_';
    public    static final char LANGLE = '<';
    public    static final char NEWLINE = '\n';
    public    static final char PERIOD = '.';
    public    static final char RANGLE = '>';
    /**
     * Return and newline are the two chars that take zero columns in a non-fixed-width system.
     */
    public    static final char RETURN = '\r';
    public    static final char SLASH = '/';
    public    static final char SPACE = ' ';
    public    static final char SQUOTE = '\'';
    public    static final char STAR = '*';
    /**
     * Same value as PERIOD, so the two cannot both be case labels in one switch.
     */
    public    static final char SUFFIX_SEPARATOR = '.';
    public    static final char TAB = '\t';
} // end class PCEConst
