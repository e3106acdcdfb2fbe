package sun.jws.explore;

import java.util.Hashtable;

// The package-scoped LinkMap class maps resolved link names to their Explorables
class LinkMap {

    private final Hashtable map = new Hashtable();

    /**
     * A later put for the same name replaces the earlier Explorable; a null name or value throws.
     */
    void put(String name, Explorable e) {
	map.put(name, e);
    }

    Explorable get(String name) {
	Explorable rc = (Explorable)map.get(name);
	if (Trace.at(8)) Trace.debug("LinkMap.get: " + name + "->" + rc);
	return rc;
    }

}
