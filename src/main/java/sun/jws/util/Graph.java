package sun.jws.util;

/**
 * nodes is kept sorted by ascending key, and equal keys may repeat, each entry told apart from the
 * others by the comparator, or with no comparator by being the same object.
 */
public class Graph {

public 	FastVector	nodes;
	Comparator	comparator;

public Graph() {
	nodes = new FastVector(16);
}

public Graph(Comparator comparator) {
	this();
	this.comparator = comparator;
}

/**
 * This constructor leaves comparator null, and addNode then matches only the same object.
 */
public Graph(int initialCapacity) {
	nodes = new FastVector(initialCapacity);
}

/**
 * Two entries of one key are the same by the comparator, or with no comparator by being the same
 * object.
 */
private boolean matches(Object a, Object b) {
	return comparator == null ? a == b : comparator.compare(a, b) == 0;
}

public Node addNode(int key, Object clientData) {
	// First, find the node that corresponds to the key.
	int bottom = 0;
	int top = nodes.size()-1;
	// On a miss, bottom ends at the insertion point that keeps the keys sorted.
	while (top >= bottom) {
		int middle = (bottom + top) / 2;
		Node node = (Node) nodes.elementData[middle];
		int k = node.key;
		if (key < k) {
			top = middle - 1;
		} else if (key == k) {
			// If we found an entry, see if if's the exact same object
			// that was passed. Scan backwards until the key changes value
			// or until the beginning of the node list.
			if (matches(node.clientData, clientData)) {
				return node;
			}
			// Equal keys may sit on both sides of middle. The scan backs up to the first of them
			// and then checks each in turn against the comparator.
			int i = middle;
			while (key == k && i > 0) {
				node = (Node) nodes.elementData[--i];
				k = node.key;
			}
			if (key != k) {
				i += 1;
			}
			do {
				node = (Node) nodes.elementData[i++];
				k = node.key;
				if (matches(node.clientData, clientData)) {
					return node;
				}
			} while (key == k && i <= top);
			// Places the new node next to the run of equal keys, so the order stays sorted.
			bottom = i;
			if (k != key) {
				bottom -= 1;
			}
			break;
		} else {
			bottom = middle + 1;
		}
	}

	// Not found. Insert a new node.
	Node node = new Node(key, clientData);
	nodes.insertElementAt(node, bottom);

	return node;
}

/**
 * With duplicate keys, this returns whichever matching node the search reaches first.
 */
public Node findByKey(int key) {
	int bottom = 0;
	int top = nodes.size() - 1;
	while (top >= bottom) {
		int middle = (bottom + top) / 2;
		Node node = (Node) nodes.elementData[middle];
		int k = node.key;
		if (key < k) {
			top = middle - 1;
		} else if (key == k) {
			return node;
		} else {
			bottom = middle + 1;
		}
	}
	return null;
}
}
