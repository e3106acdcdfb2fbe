package sun.jws.html;

/**
 * An interface for objects to be notified when HTML 
 * stylesheet information changes.
 */
interface StyleChangeObserver {
    void styleChangeNotification(Object object);
}
