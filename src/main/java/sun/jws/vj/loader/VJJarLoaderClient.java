/*
 * Lets a caller watch jar loading and stop it by returning false.
 */
package sun.jws.vj.loader;

public interface VJJarLoaderClient {

    public boolean loadedJarItem(String itemName);
}
