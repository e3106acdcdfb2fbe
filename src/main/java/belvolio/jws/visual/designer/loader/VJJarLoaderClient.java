package belvolio.jws.visual.designer.loader;

/*
    VJJarLoaderClient is a client of VJJarLoader. It is notified
    of each loaded item and can stop the loading operation by
    returning false.

    @see VJJarLoader
*/

public interface VJJarLoaderClient {
	/**
	 * Called after each entry is read; returning false aborts the whole load with an IOException.
	 */
	public boolean loadedJarItem(String name);
}
