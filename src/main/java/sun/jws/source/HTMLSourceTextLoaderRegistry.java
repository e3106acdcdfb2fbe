/*
 * Holds the one loader that HTMLSourceText.launchDocument calls; each registration replaces the
 * earlier one.
 */
package sun.jws.source;

public class HTMLSourceTextLoaderRegistry {
    protected static HTMLSourceFileLoader loader;

    public HTMLSourceTextLoaderRegistry() {
    }

    public synchronized static void registerLoader(HTMLSourceFileLoader ld) {
	loader = ld;
    }
}
