/*
 * Non-blocking flag lock: claiming fails at once if already owned, and releasing clears it
 * unconditionally.
 */
package sun.jws.pce;

/**
 * Simple mutex guarding got-focus handling.
 */

class PCEGotFocusMutex {
    boolean owned;
	
    synchronized boolean claimGotFocusMutex() {
	if (owned) return false;
	owned = true;
	return true;
    }
		
    synchronized void releaseGotFocusMutex() {
	owned = false;
    }
	
}
