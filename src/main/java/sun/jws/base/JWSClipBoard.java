package sun.jws.base;

/**
 * This class extends the base system class
 * to provide portable clipboard support to the
 *  JWS application
 */
public class JWSClipBoard extends SystemClipBoard {

    /**
     * Kept apart from the system clipboard; get() never reads the system one.
     */
    Object clip;

    /**
     * Get the item currently stored on the clip board.
     */
    public Object get() {
        return clip;
    }

    /**
     * Put an item on the clip board.
     */
    public void put(Object o) {
        clip = o;
    }

    /**
     * Put an item on the clip board, and also on the system
     * clip board if requested.
     */
    public void put(Object o, boolean system) {
        put(o);
        if (system) {
            // Anything that is not a String goes to the system clipboard as toString(), so a null
            // o with system true throws.
            if (o instanceof String)
				putSystem ((String)o);
			else
				putSystem (o.toString());
        }
    }

}
