package sun.jws.base;

import java.util.Vector;

/**
 * This class identifies the shared object that
 * contains the registry of currently registered
 * Iconified handlers.
 */
public class IconifyRegistry {

    /**
     * Handlers are kept in the order they were added; the same handler may be added more than
     * once.
     */
    Vector iconifyRegistry = new Vector(10);

	/**
	 * Constructs the registry.
	 */
	IconifyRegistry() {
	}

	/**
	 * Adds a handler to this registry.
     *
     * @param ih The IconifyHandler to add
	 */
	public void addIconifyHandler(IconifyHandler ih) {
		iconifyRegistry.addElement(ih);
	}

	/**
	 * Removes a handler from this registry.
     *
     * @param h The IconifyHandler to remove
	 */
	public void removeIconifyHandler(IconifyHandler h) {
		// Matches by identity; removeElement then removes the first element equal to h.
		for (int i = 0; i < iconifyRegistry.size(); i++) {
			IconifyHandler ih = (IconifyHandler) iconifyRegistry.elementAt(i);
            if (ih == h)
                iconifyRegistry.removeElement(h);
        }
    }

	/**
	 * Return the vector of registered IconifyHandlers.
	 */
	public Vector getRegistered() {
		// Returns the live vector, so changes made to it change the registry.
		return iconifyRegistry;
	}

}
