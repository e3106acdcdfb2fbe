package com.sun.jpro.kfc.beans.shared;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Miscellaneous utility methods shared by KFC Beans.
*/
public final class Util {

	private static final String sccs_id   = "@(#)Util.java 1.20 96/10/02 SMI";

	//-----------------------------
	// wildcard pattern characters
	//-----------------------------
	private static final char BACKSLASH    = '\\';
	private static final char EXCLAIM      = '!';
	private static final char LBRACKET     = '[';
	private static final char MINUS        = '-';
	private static final char QUESTIONMARK = '?';
	private static final char RBRACKET     = ']';
	private static final char STAR         = '*';

	//--------------------------------------------------------------------------
	// Class data
	//--------------------------------------------------------------------------
	private static boolean _verbose                = true;
	private static MediaTracker _tracker           = null;

//-----------------------------------------------------------------------------
// Constructor(s)
//-----------------------------------------------------------------------------
	/**
	* Prevent users from creating an instance of this class.
	*/
	private Util() {
	}

  /**
	* Returns current version information for this class.
	* @return Current version information for this class
	*/
	public String getClassVersion() {
		return Util.sccs_id;
	}

	//------------------------------------------------------------
	// public class methods
	//------------------------------------------------------------

	/**
	* Determine if debugging messages should be emitted.
	* @return true iff debugging should be emitted
	* @see    #debug(Object)
	* @see    #debug(Object,Object)
	* @see    #debug(Object,Object,Object)
	*/
	public static boolean isVerbose() {
		return Util._verbose;
	}

	//------------------------------------------------------------
	// debug methods used for testing and debugging
	//------------------------------------------------------------

	/**
	* Prints an object reference if verbose output is enabled.
	*/
	public static void debug(Object obj) {
		// _verbose starts true, so every debug overload prints until setVerbose(false) is called.
		if (Util._verbose)
			System.out.println(obj);
	}

	public static void debug(Object a, Object b) {
		if (Util._verbose) {
			// toString is called on each argument, so a null argument throws NullPointerException,
			// but only while verbose.
			System.out.println(a.toString() + b.toString());
		}
	}

	public static void debug(Object a, Object b, Object c) {
		if (Util._verbose) {
			System.out.println(a.toString() + b.toString() + c.toString());
		}
	}

	public static void debug(Object a, Object b, Object c, Object d) {
		if (Util._verbose) {
			// d is concatenated rather than dereferenced, so a null d prints as "null". a, b and c
			// must still be non-null.
			System.out.println(a.toString() + b.toString() + c.toString() + d);
		}
	}

	public static void debug(Object a, Object b, Object c, Object d, Object e) {
		if (Util._verbose) {
			System.out.println(a.toString() + b.toString() + c.toString() + d.toString() + e.toString());
		}
	}
	//------------------------------------------------------------
	// Get/Set methods
	//------------------------------------------------------------

	/**
	* Set verbose (debug) status
	* @see    #debug(Object)
	* @see    #debug(Object,Object)
	* @see    #debug(Object,Object,Object)
	*/
	public static void setVerbose(boolean verbose) {
		Util._verbose = verbose;
	}

	/**
	* Walks up the Container tree looking for the enclosing Frame parent.
	*
	* @param aComponent component from which to start looking
	* @return parent Frame if there is one, otherwise null
	* @see   Frame
	*/
	public static Frame findFrame(Component aComponent) {
		Component aParent = aComponent;

		// The search starts at aComponent itself, so a Frame passed in is returned as is. A null
		// argument returns null.
		while (aParent != null && !(aParent instanceof Frame)) {
			aParent = aParent.getParent();
		}
		return (Frame) aParent;
	}

	/*
	* Walks up the Container tree looking for the enclosing Dialog parent.
	*
	* @param aComponent component from which to start looking
	* @return parent Dialog if there is one, otherwise null
	* @see   Dialog
	*/
	public static Dialog findDialog(Component aComponent) {
		Component aParent = aComponent;

		// Same walk as findFrame, starting at aComponent itself.
		while (aParent != null && !(aParent instanceof Dialog)) {
			aParent = aParent.getParent();
		}
		return (Dialog) aParent;
	}

	/*
	* Walks up the Container tree looking for the enclosing Applet parent.
	*
	* @param aComponent component from which to start looking
	* @return parent Applet if there is one, otherwise null
	* @see   Applet
	*/
	public static Applet findApplet(Component aComponent) {
		Component aParent = aComponent;

		while (aParent != null && !(aParent instanceof Applet)) {
			aParent = aParent.getParent();
		}
		return (Applet) aParent;
	}

	/**
	* Changes the cursor image for a given component's root window frame.
 	*
	* @see Frame#setCursor
	*/
	public static void setCursor(int cursorType, Component aComponent) {
		Frame aFrame;

		// With no enclosing Frame the call does nothing. The component's own cursor is never
		// changed here.
		if (null != (aFrame = Util.findFrame(aComponent))) {
			aFrame.setCursor(Cursor.getPredefinedCursor(cursorType));
		}
	}

	/**
	* Changes the cursor image for a given component's root window frame,
	* for the component itself and for its direct children.
	*/
	public static void setCursor(Cursor aCursor, Component aComponent) {
		Frame aFrame;

		if (null != (aFrame = Util.findFrame(aComponent))) {
			aFrame.setCursor(aCursor);
		}

		// Only direct children are updated. Deeper descendants keep their cursors.
		if (aComponent instanceof Container) {
			Component[] children = ((Container) aComponent).getComponents();
			for (int i = 0; i < children.length; i++) {
				children[i].setCursor(aCursor);
			}
		}
		// aComponent must be non-null here, even though findFrame accepts null.
		aComponent.setCursor(aCursor);
	}

	/**
	* Change the cursor for a component to indicate an operation in
	* progress (state == true) or no operation in progress
	* (state == false), typically, by displaying a "wait-cursor".
 	*/
	public static void setBusy(boolean state, Component aComponent) {
		if (state == true) {
			// These int constants go through setCursor(int, Component), so only the enclosing
			// Frame's cursor changes.
			Util.setCursor(Frame.WAIT_CURSOR, aComponent);
		} else {
			Util.setCursor(Frame.DEFAULT_CURSOR, aComponent);
		}
	}

	/**
	* Uses a MediaTracker to wait (synchronously) for an image to
	* complete.
	*/
	public static void waitForImage(Component waitingOn, Image image) {
		// A new tracker is made per call and holds only this image under ID 0, so the wait covers
		// this image alone.
		MediaTracker tracker = new MediaTracker(waitingOn);
		try {
			tracker.addImage(image, 0);
			// Blocks until the image finishes loading or fails. On interruption the method returns
			// early, and the image may be incomplete.
			tracker.waitForID(0);
		} catch(InterruptedException e) {
		}
	}

	/**
	* Sends a "beep" character to stdout.
	*/
	public static void beep() {
		// 0x07 is the ASCII BEL character. The flush is needed because a single byte that is not a
		// newline does not trigger autoflush.
		System.out.write(0x07);
		System.out.flush();
	}

	/**
	* Filename wildcard (pattern) matching.
	* <UL>
	* <LI> "?" matches any single character.
	* <LI> "*" matches any sequence of characters.
	* <LI> "[...]" matches one character of the set; if the first
	* character in the set is "!", it matches one character not in
	* the set.
	* <LI> A range of characters is described by two characters separated
	* by a hyphen ("-"), e.g. [a-c].
	* <LI> "\" makes the following character match literally.
	* </UL>
	*
	* @param s subject string against which the pattern will be applied
	* @param p pattern -- this string may contain wildcards
	* @return boolean true if a complete match occurs, false otherwise
	*/
	public static boolean wildmatch(String s, String p) {
		int si = 0, pi = 0;
		int slen = s.length(), plen = p.length();
		char c;

		while (pi < plen) {
			c = p.charAt(pi++);
			if (c == QUESTIONMARK) {
				// The post-increment consumes one subject character. Running out of subject fails
				// the match.
				if (si++ >= slen) {
					return false;
				}
			} else if (c == LBRACKET) {
				boolean wantit = true, seenit = false;
				// A '[' needs a following pattern character, or charAt throws
				// StringIndexOutOfBoundsException; a used-up subject fails the match.
				if (si >= slen) {
					return false;
				}
				if (p.charAt(pi) == EXCLAIM) {
					wantit = false;
					pi++;
				}
				while (pi < plen && (c = p.charAt(pi++)) != RBRACKET) {
					if (pi + 1 < plen && p.charAt(pi) == MINUS) {
						if (s.charAt(si) >= c && s.charAt(si) <= p.charAt(pi + 1)) {
							seenit = true;
						}
						pi += 2;
					} else if (c == s.charAt(si)) {
						seenit = true;
					}
				}
				// Fails if no closing ']' was reached or if membership disagrees with the wanted
				// sense. Otherwise one subject character is consumed.
				if (!(c == RBRACKET && wantit == seenit)) {
					return false;
				} else {
					si++;
				}
			} else if (c == STAR) {
				// A trailing '*' matches whatever remains, including nothing.
				if (pi >= plen) {
					return true;
				}
				// Tries the rest of the pattern against each suffix from si onward. For s = "abc"
				// and p = "*c" it tries "abc", "bc", then "c", which matches. Each '*' adds one
				// level of recursion.
				do {
					if (Util.wildmatch(s.substring(si), p.substring(pi))) {
						return true;
					}
				} while (++si < slen);
				return false;
			} else if (c == BACKSLASH) { // escape character?
				// A backslash at the end of the pattern fails the match. Otherwise the next
				// pattern character must equal the subject character exactly, even if it is a
				// wildcard.
				if (pi < plen && si < slen && p.charAt(pi++) == s.charAt(si++)) {
					continue;
				}
				return false;
			} else {
				if (si >= slen || c != s.charAt(si++)) {
					return false;
				}
			}
		}
		// The whole subject must be consumed, so "ab" against pattern "a" fails here.
		if (si != slen) {
			return false;
		}
		return true;
	}

	/**
	* Converts the <code>data</code> into tokens delimited by
	* <code>delimeter</code>.  Tokens are strictly delimited, so if
	* <code>delimeter</code> begins, ends, or appears as adjacent
	* separators, empty tokens will appear in the returned Vector.
	* <p>
	* For example,
	* <code>tokenize("/abc/def,,/jkl/mnp,", ",")</code> returns a
	* vector of size four (elements one and three will be empty
	* strings).
	*
	* @param	data		Data from which tokens will be extracted
	* @param	delimeter	String specifying delimeter
	* @return	Vector of tokens found in <code>data</code>
	*/
	public static Vector tokenize(String data, String delimeter) {
		Vector v = new Vector();

		// With returnDelims true, delimiters come back as tokens. delimeter should be one
		// character: StringTokenizer treats each of its characters as a separate delimiter, so a
		// longer string never equals a returned token.
		StringTokenizer tok = new StringTokenizer(data, delimeter, true);
		// Starting true makes a leading delimiter produce an empty first token.
		boolean onDelim = true;
		String token = null;

		while (tok.hasMoreTokens()) {
			token = tok.nextToken();

			if (delimeter.equals(token)) {
				// A delimiter at the start or right after another stands for an empty token. One
				// after a real token only marks the boundary.
				if (onDelim) { // two adjacent delimeters...
					v.addElement(""); //   thus an empty token
				} else {
					onDelim = true;
				}
			} else {
				onDelim = false;
				v.addElement(token);
			}
		}

		//
		// final token ends in a delimeter, thus the final
		//   token should be empty
		//
		if (token == null || delimeter.equals(token)) {
			v.addElement("");
		}

		return v;
	}
}
