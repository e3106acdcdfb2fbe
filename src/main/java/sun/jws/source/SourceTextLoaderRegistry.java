package sun.jws.source;

/**
 * Registration place for a SourceFileLoader implementation.
 *
 * @see sun.jws.source.SourceFileLoader
 */

public class SourceTextLoaderRegistry {
    /**
     * The single loader used by SourceText's launch paths. Those paths call it, so it
     * must be registered before any editor is opened.
     */
    protected static SourceFileLoader loader;

    /**
     * Register a SourceFileLoader
     */

    public static synchronized void registerLoader(SourceFileLoader ld) {
        loader = ld;
    }
}
