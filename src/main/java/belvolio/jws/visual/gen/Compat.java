package belvolio.jws.visual.gen;

import java.util.StringTokenizer;
import java.util.Vector;

import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.type.AMRef;
import belvolio.jws.visual.rt.type.Op;

/**
 * Upgrades description files. upgradeOldFile rewrites the text before loading, and upgradeOldTree
 * moves operations after the tree is built.
 */
public class Compat {

	/**
	 * Fixes run in ascending order and accumulate, so a 1.x file passes through all four. A 4.5
	 * file only gets the 5-to-6 path fix. No text step exists for 3 to 4.
	 */
	public String upgradeOldFile(String loadString, double version) {
		// convert description files from older versions to new version

		if (version < 2.0) {
			// Remove flow ranks and fix-up children blocks (ie: if parent block 
			// is marked 'children' then subsequent blocks at the next outermost level
			// up to the closing '}' of this parent block are deemed children blocks).
			loadString = fixChildrenAndFlow1to2(loadString);
		}

		if (version < 3.0) {
			// Remove obsolete attributes and rename others
			loadString = fixAttributes2to3(loadString);
		}

		if (version < 5.0) {
			// Rename labelAlignment to borderLabelAlignment
			loadString = fixAttributes4to5(loadString);
		}

		if (version < 6.0) {
			// relocate default image paths
			loadString = fixAttributes5to6(loadString);
		}

		return loadString;
	}

	public void upgradeOldTree(Root root, double version) {
		// for older versions fix-up Operations to conform to new hierarchy

		if (version < 4.0) {
			fixOperations(root);
		}
	}


	// ==============-------------  Version 1 to version 2 fix-ups  --------------===========

	private String fixChildrenAndFlow1to2(String loadString) {
		String line;
		int len;
		char c;
		int nestingLevel = 0;
		StringBuffer buf = new StringBuffer();

		// StringTokenizer returns no empty tokens. Blank lines are dropped, and every line has a
		// last character for charAt(len-1).
		StringTokenizer lines = new StringTokenizer(loadString, "\n");
		while (lines.hasMoreTokens()) {
			line = lines.nextToken();

			// first eliminate the flow rank lines
			if (isFlowRank(line)) {
				continue;
			}

			// check for end of this block
			len = line.length();
			// Only a brace as the final character opens or closes a block.
			c = line.charAt(len-1);
			switch (c) {
			  case '{':
				// The first nested block at a new depth opens a "children {" wrapper and pushes
				// that depth. Siblings at the same depth see it on the stack and add no wrapper.
				if (++nestingLevel > 1) {
					if (nestingLevel != currentLevel()) { // not already as 'children' block
						pushLevel(nestingLevel);
						buf.append("children {\n");
					}
				}
				break;

			  case '}':
				nestingLevel--;
				// The wrapper closes when its parent closes. With level 2 pushed, a child's "}"
				// brings nesting to 1 and changes nothing. The parent's "}" brings it to 0 (2-2),
				// so "}" is written before the parent's own brace line.
				if (nestingLevel == currentLevel()-2) {
					buf.append("}\n");
					popLevel();
				}
				break;

			  default:
				break;
			}

			// check for any attribute changes, regardless of contents
			buf.append(changedIn1to2(line));
			buf.append("\n");
		}
		clearLevels();
		return buf.toString();
	}

	private boolean isFlowRank(String line) {
		// Check to see if line starts with "flowRank "
		int len = line.length();
		int i;

		for (i=0; i < len; i++) {
			if (!Character.isSpace(line.charAt(i))) {
				break;
			}
		}
		if (i < len) {
			// The trailing space keeps a word merely starting with flowRank from matching.
			if (line.substring(i).startsWith("flowRank ")) {
				return true;
			}
		}
		return false;
	}

	private String changedIn1to2(String line) {
		// #1: borderName is now layoutName in 2.0
		int len = line.length();
		int i;

		for (i=0; i < len; i++) {
			if (!Character.isSpace(line.charAt(i))) {
				break;
			}
		}
		if (i < len) {
			// No trailing space here, so "borderNameX" also becomes "layoutNameX".
			if (line.substring(i).startsWith("borderName")) {
				return changeLine(line, i, "borderName".length(), "layoutName");
			}
		}

		return line;
	}

	// stack of nesting levels of open 'children' blocks
	private Vector levelStack = new Vector();

	private void pushLevel(int i) {
		levelStack.addElement(new Integer(i));
	}

	private void popLevel() {
		levelStack.removeElementAt(levelStack.size()-1);
	}

	/**
	 * Returns -1 when nothing is pushed. For balanced input that never equals an open depth (at
	 * least 2) or a closing depth minus 2.
	 */
	private int currentLevel() {
		if (levelStack.size() == 0) {
			return -1;		// error
		} else {
			return ((Integer) levelStack.lastElement()).intValue();
		}
	}

	private void clearLevels() {
		levelStack.removeAllElements();
	}

	/**
	 * Replaces len characters at index. ("  borderName 1", 2, 10, "layoutName") gives "
	 * layoutName 1".
	 */
	private String changeLine(String line, int index, int len, String with) {
		StringBuffer retval = new StringBuffer();
		if (index > 0) {
			retval.append(line.substring(0, index));
		}
		retval.append(with);
		if (index + len < line.length()) {
			retval.append(line.substring(index + len));
		}
		return retval.toString();
	}


	// ==============-------------  Version 2 to version 3 fix-ups  --------------===========

	private String fixAttributes2to3(String loadString) 
	{
		String line;
		StringBuffer buf = new StringBuffer();

		StringTokenizer lines = new StringTokenizer(loadString, "\n");
		while (lines.hasMoreTokens()) {
			line = lines.nextToken();
			// Removed lines are dropped whole, newline included.
			if (removedIn2to3(line)) {	// omit this line, do not append
				continue;
			}
			buf.append(changedIn2to3(line));
			buf.append("\n");
		}
		return buf.toString();
	}

	private boolean removedIn2to3(String line) 
	{
		// Determine if line is location, layoutSize, or selectedCard --> true iff found
		int len = line.length();
		int i;

		for (i=0; i < len; i++) {
			if (!Character.isSpace(line.charAt(i))) {
				break;
			}
		}
		if (i < len) {
			if (line.substring(i).startsWith("location ") ||
				line.substring(i).startsWith("layoutSize ") ||
				line.substring(i).startsWith("selectedCard ")
			) {
				return true;
			}
		}

		return false;
	}

	private String changedIn2to3(String line) 
	{
		int len = line.length();
		int i;

		for (i=0; i < len; i++) {
			if (!Character.isSpace(line.charAt(i))) {
				break;
			}
		}

		// #1: listContents is now items
		if (i < len) {
			if (line.substring(i).startsWith("listContents ")) {
				return changeLine(line, i, "listContents".length(), "items");
			}
		}

		// #2: displayRows is now visibleRows
		if (i < len) {
			if (line.substring(i).startsWith("displayRows ")) {
				return changeLine(line, i, "displayRows".length(), "visibleRows");
			}
		}

		return line;
	}


	// ==============-------------  Version 4 to version 5 fix-ups  --------------===========

	private String fixAttributes4to5(String loadString)
	{
		String line;
		StringBuffer buf = new StringBuffer();

		StringTokenizer lines = new StringTokenizer(loadString, "\n");
		while (lines.hasMoreTokens()) {
			line = lines.nextToken();
			if (removedIn4to5(line)) {	// omit this line, do not append
				continue;
			}
			buf.append(changedIn4to5(line));
			buf.append("\n");
		}
		return buf.toString();
	}

	private boolean removedIn4to5(String line)
	{
		// None to remove yet
		return false;
	}

	private String changedIn4to5(String line)
	{
		int len = line.length();
		int i;

		for (i=0; i < len; i++) {
			if (!Character.isSpace(line.charAt(i))) {
				break;
			}
		}

		// #1: labelAlignment is now borderLabelAlignment
		//
		if (i < len) {
			if (line.substring(i).startsWith("labelAlignment ")) {
				return changeLine(line, i, "labelAlignment".length(), "borderLabelAlignment");
			}
		}

		// also check the second word of the line
		while (i < len && !Character.isSpace(line.charAt(i))) i++;
		while (i < len && Character.isSpace(line.charAt(i))) i++;
		if (i < len) {
			if (line.substring(i).startsWith("labelAlignment ")) {
				return changeLine(line, i, "labelAlignment".length(), "borderLabelAlignment");
			}
		}

		return line;
	}

	// ==============-------------  Version 5 to version 6 fix-ups  --------------===========

	private String fixAttributes5to6(String loadString)
	{
		String line;
		StringBuffer buf = new StringBuffer();

		StringTokenizer lines = new StringTokenizer(loadString, "\n");
		while (lines.hasMoreTokens()) {
			line = lines.nextToken();
			if (removedIn5to6(line)) {	// omit this line, do not append
				continue;
			}
			buf.append(changedIn5to6(line));
			buf.append("\n");
		}
		return buf.toString();
	}

	private boolean removedIn5to6(String line)
	{
		// None to remove yet
		return false;
	}

	private static String oldLibImage = "../lib/images/defaults/";
	private static String newLibImage = "../lib/visual/images/defaults/";

	private String changedIn5to6(String line)
	{
		// Only the first occurrence on a line is rewritten.
		int index = line.indexOf(oldLibImage);
		if (index != -1) {
			line = line.substring(0, index) + newLibImage + 
				line.substring(index + oldLibImage.length());
		}
		return line;
	}


	// ==============------------- Version 3 to version 4 (move Ops to targets) --------------===========

	private void fixOperations(Root root)
	{
		// Each operation moves to its target manager. Operations without a targetRef, or whose
		// target does not resolve, are lost when the root list is cleared below.
		Op[] ops = (Op[]) root.get("operations");
		if (ops == null) return;

		for (int i=0; i < ops.length; i++) {
			AMRef ref = ops[i].filter.targetRef;
			if (ref != null) {
				AttributeManager mgr = ref.getRef(root);
				if (mgr != null) {
					appendOperation(mgr, ops[i]);
				}
			}
		}

		root.set("operations", null);
	}

	/**
	 * Grows the manager's array by one and appends op at the end. The filter's target fields are
	 * cleared, since op now lives on that manager.
	 */
	private void appendOperation(AttributeManager mgr, Op op) {
		// "move" the op to mgr's list of own ops
		Op[] ops = (Op[]) mgr.get("operations");
		if (ops == null) {
			ops = new Op[1];
		} else {
			Op[] oldops = ops;
			ops = new Op[ops.length + 1];
			System.arraycopy(oldops, 0, ops, 0, oldops.length);
		}
		ops[ops.length - 1] = op;
		op.filter.target = null;
		op.filter.targetRef = null;

		mgr.set("operations", ops);
	}
}
