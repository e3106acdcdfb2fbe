/*
 * Holds a selection's start and end, both copied from one position, or zeroed for null.
 */
package sun.jws.pce;

import sun.jws.source.FilePos;

class Selection {
	FilePos start = new FilePos();
	FilePos end   = new FilePos();

	Selection(FilePos s) {
		if (s != null) {
			start.copy(s);
			end.copy(s);
		} else {
			start.zero();
			end.zero();
		}
	}
}
