package com.sun.jpropub.vj.globals;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;

import java.util.Hashtable;

/**
 * The cache of dynamic info (and currently just for ports)
 * to lookup resources associated with ports
 */

public final class VJDynamicInfoCache {

/** The hash table storing the dynamic port information */
    private static Hashtable dynamicPortCache = new Hashtable();

    /**
     * Starts true; only invalidateCache clears it and only setHashTable sets it again, so it marks
     * whether a table was installed since the last invalidation.
     */
    private static boolean hasBeenReset =  true;

    /**
     * Registers the VJDynamicPortDescriptor cache of dynamic port info
     */

    public static void registerDynamicPortInfo (Object port, Object descriptor) {
        // Hashtable rejects a null port or descriptor with an exception; it is only reported
        // through Debug, so the entry is simply not stored.
        try {
            synchronized (dynamicPortCache) {
                dynamicPortCache.put (port, descriptor);
            }
        } catch (Exception e) {
            Debug.print ("Unable to cache dynamic port descriptor due to exception: " +
                         e.getMessage ());
        }
    }

    /**
     * Looks up the VJDynamicPortDescriptor cache of dynamic port info
     */

    public static Object findDynamicPortInfo (Object port) {
        // Reads without the lock, relying on Hashtable's own synchronization; returns null when
        // the port has no entry.
        return dynamicPortCache.get (port);
    }

    /**
     * Clears the VJDynamicPortDescriptor cache of dynamic port info
     */

    public static void clearDynamicPortInfo (Object port) {

        synchronized (dynamicPortCache) {
            dynamicPortCache.remove (port);
            Debug.print ("Cleared all resources associated with port: " + port);
        }

    }

    /**
     * Clears the VJDynamicPortDescriptor cache of dynamic port info
     */

    public static void clearDynamicPortInfo (Object ports[]) {

        // Each port is removed under its own lock, so other threads may see some ports of the
        // array cleared before the rest.
        for (int i = 0; i < ports.length; i++) {
            Object port = ports[i];
            clearDynamicPortInfo (port);
        }

    }

    /**
     * Hands out the live table, not a copy, so callers' changes act directly on the cache.
     */
    public static Hashtable getHashTable () {
        return dynamicPortCache;
    }

    public static void setHashTable (Hashtable t) {
        synchronized (dynamicPortCache) {
            if (dynamicPortCache.size () != 0) {
                ConsoleWarning.print (" Dynamic Port Descriptor cache being reset when it already has some data");
            }
            // Later calls lock on the new table, while a thread already inside a block here still
            // holds the old one's lock.
            dynamicPortCache = t;
            hasBeenReset = true;
        }

    }

    /**
     * Leaves the table's contents alone; only the flag read by isCacheValid changes.
     */
    public static void invalidateCache () {
        hasBeenReset = false;
    }

    public static boolean isCacheValid () {
        return hasBeenReset;
    }

}
