/*
 * Keeps PortfolioNotice listeners in a Vector; duplicates are allowed, unregister removes only the
 * first match, and getRegistered returns the live Vector.
 */
package sun.jws.base;

import java.util.Vector;

public class PortfolioRegistry {
    Vector portfolioRegistry = new Vector(5);

    PortfolioRegistry() { }

    public void register(PortfolioNotice notice) {
	portfolioRegistry.addElement(notice);
    }

    public void unregister(PortfolioNotice notice) {
	portfolioRegistry.removeElement(notice);
    }

    public Vector getRegistered() {
	return portfolioRegistry;
    }

}
