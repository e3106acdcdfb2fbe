package sun.jws.source;

/**
 * This interface defines the set of error codes that might be returned by
 * functions in SourceText
 */
public interface ErrCodes {
    /**
     * Zero means success; every failure code is negative.
     */
    public static final int SUCCESS = 0;
    public static final int ERRNOTFOUND = -1;
    public static final int ERRINVALIDDATA = -2;
    public static final int ERRIO = -3;
}
