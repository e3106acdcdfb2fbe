package sun.jws.vj.design;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Registration and storage of resource info related to
 * components is handled by methods here
 * Note that a single component may request many resources from
 * the design host. Each resource is singled out by a token string
 * which is stored as read only with the component and read back
 * in to the resource cache.
 * 
 */
public final class VJCompResourceCache {
    /**
     * Maps a component object to a Vector of VJCompResourceInfo; the key is the component itself,
     * so lookups rely on its equals and hashCode.
     */
    private static Hashtable compResourceCache = new Hashtable() ;
    private static Hashtable classCache = new Hashtable() ;

    /**
     * Added to each tag so that tags made within the same second stay distinct.
     */
    private static int instanceCount = 0 ;

    /**
     * Add a resource to be tracked using the component object.
     * Validation of the info object should be done by the designhost
     *
     * @param c Component object to be tracked (all subclasses permitted)
     * @param inf Resource info object to be used during cache process
     *
     * @return the tag associated with the component, to uniquely identify the resource
     */
    public static String registerCompResourceInfo(Object c, VJCompResourceInfo inf) {
        try {
            // Get, append and put happen under one lock so two registrations for the same
            // component do not lose an entry.
            synchronized(compResourceCache) {
                Object match = compResourceCache.get(c) ;
                Vector matchInfo ;

                if (match != null) {
                    matchInfo = (Vector)match ;
                } else {
                    matchInfo = new Vector() ;
                }
                matchInfo.addElement(inf) ;
                compResourceCache.put(c, matchInfo) ;
            }
            Debug.print("Added resource with tag " + inf.getTag() +
                        " for component: " + c);
            // The tag comes from the info object; a null info throws here and the method returns
            // null.
            return inf.getTag() ;
        } catch (Exception e) {
            Debug.print("Unable to cache component resource due to exception: "+e.getMessage());
            return null ;
        }
    }
    /**
     * Get resources for a given component
     *
     * @param c component of interest
     *
     * @return Vector with resources for this component
     *
     */
    public static Vector getResources(Object c) {
        synchronized(compResourceCache) {
          Vector match = (Vector)compResourceCache.get(c) ;
          // The live Vector is returned, not a copy, so changes by the caller alter the cache.
          return match ;
        }
    }

    /**
     * Remove any resources assocaiated with this component
     *
     * @param c component to get rid off
     *
     */
    public static void clearResources(Object c) {
      synchronized(compResourceCache) {
        compResourceCache.remove(c) ;
        Debug.print("Cleared all resources associated with component: "+
                   c);
      }
    }

    /**
     * Set the table of all resources associated with a
     * specific object. You can use this if you are able to
     * cache resources yourself using a Vector of VJCompResourceInfo
     * objects.
     *
     * @param c Component Object to be tracked
     * @param v Vector to use as the value
     *
     */

     public static void setResources(Object c, Vector v) {
        synchronized(compResourceCache) {
          // Replaces any earlier list for this component; paste uses this to put back resources
          // saved at cut time.
          compResourceCache.put(c,v);
        }
     }

     /**
      * Find if this resource exists for this component. This is usually
      * needed by the designhost to periodically validate if the resource tag
      * which was stored with the component matches the resource info registered with
      * the cache
      *
      * @param c the component to examine for a given resource token
      * @param tag the token that was previously associated with the resource
      *
      * @return resource info for this component with this token
      */
      public static VJCompResourceInfo findCompResourceInfo(Object c, String tag) {
        // Reads without the lock used by the other methods, and a null tag always finds nothing.
        Object match = compResourceCache.get(c) ;
        if (match == null) return null ;
        if(tag == null) return null ;
        Vector v ;

        if (Debug.isDetailed()) {
          Debug.print("Find resource of comp "+c+" matching tag "+tag) ;
        }

        v =(Vector)match ;
        for (int i=0;i<v.size();i++) {
            VJCompResourceInfo inf =(VJCompResourceInfo)v.elementAt(i);
            if (inf == null) continue ;
            if (Debug.isDetailed()) {
              Debug.print("  Looking at tag "+inf.getTag()+" in hashtable ");
            }
            if(tag.equals(inf.getTag())) {
                    return inf ;
            }
        }
        return null ;
    }

    /**
     * Remove from the cache a resource for this component
     *
     * @param c component object to examine
     * @param tag the resource tag to match
     *
     * @return true if a matching resource was removed
     */
    public static boolean removeCompResourceInfo(Object c, String tag) {
        Object match = compResourceCache.get(c) ;
        if (match == null) return false ;

        Vector v ;
        if (Debug.isDetailed()) {
          Debug.print("Find resource of comp "+c+" matching tag "+tag) ;
        }


        v =(Vector)match ;
        for (int i=0;i<v.size();i++) {
            VJCompResourceInfo inf =(VJCompResourceInfo)v.elementAt(i);
            if (inf == null) continue ;
            if (Debug.isDetailed()) {
              Debug.print("  Looking at tag "+inf.getTag()+" in hashtable ");
            }
            // Removes only the first match; a null tag throws NullPointerException when an entry
            // is present.
            if(tag.equals(inf.getTag())) {
                Debug.print("Removing resource of comp "+c+" matching tag "+tag) ;
                // Edits the shared Vector in place, so holders of getResources see the removal.
                v.removeElementAt(i) ;
                return true ;
            }
        }
        return false ;
    }

     /**
      * Get a list of all resources associated with this component object.
      *
      * @param c component object to examine
      *
      * @return a list of all resources associated with this component
      */
      public static Vector getAllResources(Object c) {
        Object match = compResourceCache.get(c) ;
        return (Vector)match ;
      }

    /**
     * Internal use, get hashtable of all resources
     *
     * @return hashtable of all resources info keyed on component object
     *
     */
    public static Hashtable getHashTable() {
        return compResourceCache ;
    }

    /**
     * Internal use, set hashtable to be used for holding resource info
     *
     * @param t hashtable to set for holding resource info
     */
    public static void setHashTable(Hashtable t) {
      synchronized(compResourceCache) {
        if (compResourceCache.size() != 0) {
          ConsoleWarning.print(" Dynamic Port Descriptor cache being reset when it already has some data");
        }
        // The old table is dropped entirely, not merged; entries in it are lost.
        compResourceCache = t ;
      }
    }

    /**
     * Create a token string to associate with a resource, built from the
     * current time in seconds and the instance count
     *
     * @param o the component, used only in the debug message
     *
     * @return the token string
     */
    public static String getTag(Object o) {
        Date now = new Date ();
        // Seconds since the epoch, cut to int; for example 1000000 seconds gives hex f4240, and
        // count 7 makes the tag "f42407".
        int id = (int) (now.getTime() / 1000);
        // Not synchronized, so two threads can read the same count and produce the same tag.
        instanceCount++;

        // Hex time and decimal count are joined with no separator, so different pairs can give the
        // same string.
        String tag = Integer.toHexString(id) + instanceCount ;
        Debug.print("Create tag " + tag + o  + "'s resource") ;
        return tag ;
    }


    /*
     * return instance count
     *
     */
     public static int getInstanceCount() {
        return instanceCount ;
     }

    /*
     * set instance count
     *
     */
     public static void setInstanceCount(int c) {
         // Lets a loaded design restore its count so new tags do not repeat earlier ones.
         instanceCount = c ;
     }

     /*
      * Code to speed up class lookup for properties etc.
      * Register a class with this cache.
      *
      */
     static void registerClass(Class c) {
         if (c == null) return;
         synchronized(classCache) {
             // Keyed by class name, so a later class with the same name from another loader
             // replaces the earlier one.
             classCache.put(c.getName(), c);
         }
     }

     /*
      * retrieves classes, possibly returns null
      *
      */
     static Class getClass(String s) {
         synchronized(classCache) {
            return  (Class) classCache.get(s);
          }
     }

}
