package sun.jws.html;

/**
 * This class defines a list of SuperApplets
 * @see SuperApplet
 */
class SuperAppletList {
    /**
     * Singly linked registry node; next is null at the tail.
     */
    public SuperAppletList next;
    public SuperApplet it;

    /**
     * initialize superapplet list
     * @param n SuperAppletList value
     * @param s SuperApplet value
     */
    public SuperAppletList(SuperAppletList n, SuperApplet s) {
	next = n;
	it = s;
    }
}
