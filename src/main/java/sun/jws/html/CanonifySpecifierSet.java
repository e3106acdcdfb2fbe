/*
 * Holds canonification requests without redundancy. A new entry is skipped if an existing one
 * already covers it, and existing entries that the new one covers are dropped. merge runs every
 * entry of another set through the same check. canonify finds the document behind the entries and
 * canonifies it as a whole.
 */
package sun.jws.html;

import java.util.Enumeration;
import java.util.Vector;

import sun.jws.util.DebugImpl;
import sun.jws.util.InvalidTreeException;

class CanonifySpecifierSet extends Vector {

	public CanonifySpecifierSet() {
		super();
	}
	public CanonifySpecifierSet(int capacity) {
		super(capacity);
	}
	public void print(DebugImpl debug) {
		// Prints nothing unless debug output is on.
		if (!debug.on()) {
			return;
		}
		if (!isEmpty()) {
			debug.println("CanonifySpecifierSet:");
			CanonifySpecifier curSpec;
			Enumeration e = elements();
			while (e.hasMoreElements()) {
				curSpec = (CanonifySpecifier)e.nextElement();
				debug.println("    "+curSpec);
			}
		} else {
			debug.println("CanonifySpecifierSet: EMPTY");
		}
	}

	public void add(Tag tag) {
		add(new CanonifySpecifier(tag));
	}
	public void add(CanonifySpecifier newSpec) {
		int  i = 0;
		boolean redundant = false;
		CanonifySpecifier curSpec;
		for(i=0;((i<size()) && (!redundant));i++) {
			curSpec = (CanonifySpecifier)elementAt(i);
			if (curSpec.isSupersetOf(newSpec)) {
				redundant = true;
			}
		}
		if (!redundant) {
			CanonifySpecifierSet replaceList;
			// Matches are collected first and removed afterwards, so removing them does not shift
			// the indexes the scan is using.
			replaceList = new CanonifySpecifierSet(size());
			for(i=0; i<size(); i++) {
				curSpec = (CanonifySpecifier)elementAt(i);
				if (newSpec.isSupersetOf(curSpec)) {
					replaceList.addElement(curSpec);
				}
			}
			if (replaceList.size() > 0) {
				for(i=0;i<replaceList.size(); i++) {
					curSpec = (CanonifySpecifier)replaceList.elementAt(i);
					removeElement(curSpec);
				}
			}
			addElement(newSpec);
		}
	}
	public void merge(CanonifySpecifierSet set) {
		// A null set is ignored.
		if (set == null) {
			return;
		}
		Enumeration e = set.elements();
		while (e.hasMoreElements()) {
			add((CanonifySpecifier)e.nextElement());
		}
	}
	public void canonify() throws InvalidTreeException {
		Enumeration e = elements();
		while (e.hasMoreElements()) {
			CanonifySpecifier curSpec = (CanonifySpecifier)e.nextElement();
			Tag       canonRoot = curSpec.getCanonRoot();
			// Entries with no root, or whose root has no document, are skipped. If no entry has a
			// document, nothing is canonified.
			if (canonRoot == null) {
				continue;
			}
			Document doc = canonRoot.getDocument();
			if (doc != null) {
				// the whole document is canonified once
				doc.canonify();
				break;
			}
		}
	}
}
