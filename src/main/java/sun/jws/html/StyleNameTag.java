package sun.jws.html;

/**
 * A style name with its tag name.
 */

class StyleNameTag {
    public String name;
    public String tagName;
}
