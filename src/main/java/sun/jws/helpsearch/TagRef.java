/*
 * Records one tag occurrence in HTML text: its Tag, the position of its start tag and whether it
 * is an end tag, with attributes kept under lowercased names so lookups ignore case.
 */
package sun.jws.helpsearch;

import java.util.Hashtable;

public class TagRef {
    public Tag tag;
    public int pos;         // position of start tag in html text
    public boolean isEnd;
    Hashtable attributes;   // lowercased keys

    public TagRef (Tag tag, int pos, boolean isEnd) {
        this.tag = tag;
        this.pos = pos;
        this.isEnd = isEnd;
    }

    public void addAttribute (String ident, String value) {
        if (attributes == null) {
            attributes = new Hashtable (1);
        }
        attributes.put (ident.toLowerCase(), value);
    }

    public String getAttribute (String ident) {
        if (attributes == null) {
            return null;
        }
        return (String)attributes.get (ident.toLowerCase ());
    }
}
