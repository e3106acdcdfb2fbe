package sun.jws.explore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import sun.jws.util.TagProperties;

// Process a tag
abstract class Tag {

    /**
     * Shared by all subclasses and keyed by upper-cased tag name; filled by the Tag constructor.
     */
    private static Hashtable map = new Hashtable();

    abstract protected Explorable process(TagProperties atts, Explorable e, LinkMap seen);

    // An absolute URL link is used as is; otherwise the link is resolved
    // against the parent's name, first as a URL, then as a file path.
    protected Explorable getExplorable(Explorable e, String link, LinkMap seen) {
	Explorable rc = null;
	try {
	    // Only whether the link parses matters. An absolute link passes itself as both names and
	    // bypasses the seen map.
	    new URL(link);
	    rc = ExplorableFactory.fromString(e, link, link);
	} catch (MalformedURLException ex) {
	    String fullName = null;
	    String parentName = e.getName(true);
	    try {
		URL parent = new URL(parentName);
		URL child = new URL(parent, link);
		fullName = child.toString();
	    } catch (MalformedURLException exx) {
		try {
		    // The parent name is treated as a file path, e.g. "/docs/index.html" with link
		    // "img/a.gif" gives "/docs/img/a.gif".
		    URL parent = new URL("file", "", parentName);
		    URL child = new URL(parent, link);
		    fullName = child.getFile();
		} catch (MalformedURLException exxx) {
		    // fullName is still null
		}
	    }
	    // A resolved link is created once per parse; later links to the same resolved name reuse
	    // the stored Explorable. An unresolvable relative link gives null.
	    if (fullName != null) {
		rc = seen.get(fullName);
		if (rc == null) {
		    // not yet in map so do new Explorable 
		    rc = ExplorableFactory.fromString(e, link);
		    seen.put(fullName, rc);
		}
	    }
	}
	return rc;
    }

    protected Tag ( String tagName ) {
	if (Trace.at(8)) Trace.debug("Tag created: "+tagName);
	// Upper-casing here and in process makes lookup case-insensitive, e.g. "img" finds IMG.
	map.put(tagName.toUpperCase(), this);
    }

    // Map strings -> instances and do the processing
    protected static Explorable process(String tagName, TagProperties atts, 
					Explorable e, LinkMap seen) {
	if (Trace.at(8)) Trace.debug("Tag.process: "+tagName);
	Explorable rc = null;
	Tag t = (Tag)map.get(tagName.toUpperCase());
	if (t != null) rc = t.process( atts, e, seen);
	return rc;
    }  
}
