package sun.jws.explore;

import java.io.InputStream;

import sun.jws.util.HTMLParser;
import sun.jws.util.TagProperties;

class Parser  extends HTMLParser {

    private final SimpleExplorableEnumeration tags     = 
      new HTMLPageEnumeration();

    private final Explorable parent;

    // Shared by all parsers; reset() starts a fresh map.
    // No synchronization, only used from a single thread
    private static LinkMap seen = new LinkMap();

    public Parser(InputStream in, Explorable parent) {
	super(in);
	this.parent = parent;
    }

    /**
     * Because the map is static, this affects every Parser, not only this one.
     */
    public void reset() {
	seen = new LinkMap();
    }

    public SimpleExplorableEnumeration getTags() {
	return tags;
    }

    // Override of HTMLParser.  Collects the Explorables for known start tags
    protected void tag(String name, TagProperties atts, boolean endTag) {
	if (!endTag) {
	    // Unregistered tag names give null and are skipped; the page enumeration drops repeats by
	    // full name.
	    Explorable e = Tag.process(name, atts, parent, seen);
	    if (e != null) tags.addElement(e);
	}
    }
    
    /**
     * Text, comments and errors are ignored; only start tags matter.
     */
    protected void flush(char[] buf,int offset,int length) {
    }
    
    
    protected void comment(String s) {
    }
    
    
    protected String documentAttribute(String name) {
	return null;
    }

    
    protected void errorString(String s) {
    }

}
