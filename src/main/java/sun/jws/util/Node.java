/*
 * Graph vertex holding two growable lists of arcs, appended one at a time, plus an integer key and
 * arbitrary client data.
 */
package sun.jws.util;

public class Node {
    public FastVector fromArcs;
    public FastVector toArcs;

    public Object clientData;

    boolean newFlag = true;

    /**
     * Set only by the two-argument constructor; otherwise it stays zero.
     */
    int key;

    public Node() {
	fromArcs = new FastVector(4);
	toArcs   = new FastVector(4);
    }

    public Node(int key, Object clientData) {
	this();
	this.key = key;
	this.clientData = clientData;
    }

    public void addFromArc(Arc arc) {
	fromArcs.addElement(arc);
    }

    public void addToArc(Arc arc) {
	toArcs.addElement(arc);
    }

    public int getKey() {
	return key;
    }
}
