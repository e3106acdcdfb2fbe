package sun.jws.explore;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filename filter that leaves out dot files (names starting with '.').
 * One shared instance serves all callers.
 */
public class DotFilter implements FilenameFilter {

    /**
     * The filter holds no state, so one instance can serve everyone.
     */
    private static final DotFilter theInstance = new DotFilter();

    private DotFilter() {
    }

    public static DotFilter instance() {
	return theInstance;
    }

    public boolean accept(File dir, String name) {
	// Also leaves out the "." and ".." entries, since they start with a dot.
	return !name.startsWith(".");
    }
}
