package sun.jws.base;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The class contains a vector of AppletInfo objects which is
 * the current applets that are in the Applet menu.
 */
public class AppletList {

    /**
     * These lists are static, so every AppletList shares them, and each new instance empties them
     * for all.
     */
    private static Vector applets = null;
    /**
     * appletNames mirrors applets in the same order. Every add and remove must update both lists.
     */
    private static Vector appletNames = null;

    public AppletList() {
        applets = new Vector();
        appletNames = new Vector();
    }

    public String add( AppletInfo appletInfo ) {

        // Before any AppletList has been created the lists are null, and add does nothing.
        if ( applets == null ) return( null );

        applets.addElement( appletInfo );
        appletNames.addElement( appletInfo.getName() );
        return appletInfo.getName();
    }

    public void remove( String name ) {

        if ( applets == null ) return;

        Enumeration e = applets.elements();
        AppletInfo info;

        while ( e.hasMoreElements() ) {
            info = (AppletInfo)e.nextElement();
            if ( info.getName().equals(name) ) {
                applets.removeElement( info );
                // Only the first applet with this name is removed.
                appletNames.removeElement( name );
                break;
            }
        }
    }

    public void remove( AppletInfo applet ) {

            if ( applets == null ) return;

            applets.removeElement( applet );
            appletNames.removeElement( applet.getName() );
    }

    public Vector getAppletNames() {
        // The live shared Vector is returned, so changes made by the caller affect the list.
        return appletNames;
    }

    /**
     * Get the applet added just before the given reference applet.
     * Returns null if the reference applet cannot be found or
     * is the first one.
     */
    public AppletInfo getNextName( AppletInfo refApplet ) {
        
        if ( applets == null ) return( null );
        
        // The search runs from the newest applet to older ones.
        int i = applets.size() - 1;
        while ( i>0 ) {
            if ( applets.elementAt( i ).equals( refApplet ) ) {
                if ( i >= 1 )
                    return (AppletInfo)applets.elementAt( i-1 );
                else
                    return( null );
            }
            i--;
        }
        return( null );
    }

    /**
     * Get the most recently added AppletInfo.
     */
    public AppletInfo getRecentApplet( ) {
        if ( applets == null || applets.isEmpty() ) 
            return( null );
        
        // lastElement is the most recently added applet, because add always appends.
        AppletInfo lastElement = (AppletInfo)(applets.lastElement());
        return (AppletInfo)(applets.lastElement());
    }
}
