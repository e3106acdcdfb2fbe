/*
 * Holds a static set of names as Hashtable keys mapped to themselves; reset empties it and then
 * records the given name, leaving that name the only member.
 */
package sun.jws.build;

import java.util.Enumeration;
import java.util.Hashtable;

class ProjectTable {

    private static Hashtable projects;

    static { projects = new Hashtable(); }

    static void reset(String name) {

        Enumeration e = projects.keys();
        while ( e.hasMoreElements() )
            projects.remove( e.nextElement() );
        addElement(name);
    }

    static boolean contains(String name) {
        return projects.containsKey(name);
    }

    static void addElement(String name) {
        projects.put(name, name);
    }
}
