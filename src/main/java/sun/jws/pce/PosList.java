/*
 * Singly linked list node pairing a file position with the next node.
 */
package sun.jws.pce;

import sun.jws.source.FilePos;

class PosList {
	public PosList next;
	public FilePos pos;
}
