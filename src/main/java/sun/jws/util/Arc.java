/*
 * Directed edge from one Node to another, carrying client data and a package-private key.
 */
package sun.jws.util;

public class Arc {

	public Node fromNode;
	public Node toNode;
	public Object clientData;
	int key;
	
	
	public Arc(Node fromNode, Node toNode, Object clientData) {
		this.clientData = clientData;
		this.fromNode = fromNode;
		this.toNode = toNode;
	}

}
