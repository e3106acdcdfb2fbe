package com.sun.jpro.vjbeans.table;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helper methods only; the private constructor stops instances from being made.
 */
public final class Util
  {

    private final static String sccs_id = "@(#)Util.java 1.20 96/10/02 SMI";


private static boolean _verbose = true;
private static MediaTracker _tracker = null;


    private Util() {}

/**
 Return the SCCS version information for the class instance.
 @return String the SCCS version.
 */

  public String getClassVersion() {
    return "@(#)Util.java 1.20 96/10/02 SMI";
  }

  /**
	<code>isVerbose</code> returns a boolean indicating whether
	<emphasis>verbose debugging</emphasis> is on.

	<code>isVerbose</code> is public but not synchronized.

	<note>This method reads a boolean, but this is guaranteed to be
	atomic and hence does not require synchronization.  This method
	exists so that other classes can read the value of
	<code>verbose</code> while protecting its integrity.  The
	accuracy of the information returned by this method depends on
	timing - the returned value is accurate up to the most recent
	prior call on <code>setVerbose</code>.</note>

	@return boolean indicating whether verbose is on.
	*/
    public static boolean isVerbose() { return _verbose; }

  /**
	setVerbose sets the value of verbose.

	setVerbose  is public but not synchronized.

	@param flag  The new value of verbose.
	@return void.
	*/
   public static void setVerbose (boolean flag) { _verbose = flag; }

  /**
	<code>debug</code> displays the Object if <code>verbose</code>
	is true.

	<code>debug</code> is public but not synchronized.

	@param obj Object containing the debugging information.
	*/
    public static void debug(Object obj) {
	if (_verbose == true) {
	    System.out.println(obj);
	}
    }

  /**
	<code>debug</code> displays the Objects if <code>verbose</code>
	is true.

	<code>debug</code> is public but not synchronized.

	@param obj1 Object containing the first part of the debugging information.
	@param obj2 Object containing the second part of the debugging information.
	*/
    public static void debug(Object obj1, Object obj2) {
	if (_verbose == true) {
	    // Calls toString on every argument, so a null argument throws NullPointerException even
	    // when only printing.
	    System.out.println(obj1.toString()+obj2.toString());
	}
    }

  /**
	<code>debug</code> displays the Objects if <code>verbose</code>
	is true.

	<code>debug</code> is public but not synchronized.

	@param obj1 Object containing the first part of the debugging information.
	@param obj2 Object containing the second part of the debugging information.
	@param obj3 Object containing the third part of the debugging information.
	*/
    public static void debug(Object obj1, Object obj2, Object obj3) {
	if (_verbose == true) {
	    System.out.println(obj1.toString()+obj2.toString()+obj3.toString());
	}
    }

  /**
	<code>debug</code> displays the Objects if <code>verbose</code>
	is true.

	<code>debug</code> is public but not synchronized.

	@param obj1 Object containing the first part of the debugging information.
	@param obj2 Object containing the second part of the debugging information.
	@param obj3 Object containing the third part of the debugging information.
	@param obj4 Object containing the forth part of the debugging information.
	*/
    public static void debug(Object obj1, Object obj2, Object obj3, Object obj4) {
	if (_verbose == true) {
	    System.out.println(obj1.toString()+obj2.toString()+obj3.toString()+obj4);
	}
    }

  /**
	<code>debug</code> displays the Objects if <code>verbose</code>
	is true.

	<code>debug</code> is public but not synchronized.

	@param obj1 Object containing the first part of the debugging information.
	@param obj2 Object containing the second part of the debugging information.
	@param obj3 Object containing the third part of the debugging information.
	@param obj4 Object containing the forth part of the debugging information.
	@param obj5 Object containing the fifth part of the debugging information.
	*/
    public static void debug(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
	if (_verbose == true) {
	    System.out.println(obj1.toString()+obj2.toString()+obj3.toString()+obj4.toString()+obj5.toString());
	}
    }

  /**
	<code>findFrame</code> locates and returns the Frame that contains
	a comp.  This is useful if hold a reference to a component and a
	Frame is needed.

	<code>findFrame</code> is public.

	@param comp The Component for which a Frame is desired.
	@return The Frame in which the Component resides, or null if
	the Component is not part of a Frame's hierarchy tree.
	*/
  public static Frame findFrame(Component comp)
  {
    // Walks up the parent chain; a Component that is itself a Frame is returned.
    while (comp != null && !(comp instanceof Frame))
      {
	comp = comp.getParent();
      }
    return (Frame)comp;
  }

  /**
	<code>findDialog</code> locates and returns the Dialog that contains
	a comp.  This is useful if hold a reference to a component and a
	Dialog is needed.

	<code>findDialog</code> is public.

	@param comp The Component for which a Dialog is desired.
	@return The Dialog in which the Component resides, or null if
	the Component is not part of a Dialog's hierarchy tree.
	*/
  public static Dialog findDialog(Component comp)
  {
    while (comp != null && !(comp instanceof Dialog))
      {
	comp = comp.getParent();
      }
    return (Dialog)comp;
  }

  /**
	<code>findApplet</code> locates and returns the Applet that contains
	a comp.  This is useful if hold a reference to a component and a
	Applet is needed.

	<code>findApplet</code> is public.

	@param comp The Component for which a Applet is desired.
	@return The Applet in which the Component resides, or null if
	the Component is not part of a Applet's hierarchy tree.
	*/
  public static Applet findApplet(Component comp)
  {
    while (comp != null && !(comp instanceof Applet))
      {
	comp = comp.getParent();
      }
    return (Applet)comp;
  }

  /**
	<code>setCursor</code> sets the Cursor of the window containing
	parent.

	<code>setCursor</code> is public.

	@param cursor
	@param parent
	*/
  public static void setCursor(int cursor, Component parent)
  {
    // Does nothing when the component is not inside a Frame.
    Frame frame = Util.findFrame(parent);
    if (frame != null)
      {
	frame.setCursor(cursor);
      }
  }

  /**
	<code>setBusy</code> sets the Cursor of the window containing
	Component.

	<code>setBusy</code> is public.

	@param value If the value is true then the Cursor is set to
	Cursor.WAIT_CURSOR, otherwise it is set to Cursor.DEFAULT_CURSOR.
	@param parent
	*/
  public static void setBusy(boolean value, Component parent)
  {
    if (value == true)
      {
	Util.setCursor(Cursor.WAIT_CURSOR, parent);
      }
    else
      {
	Util.setCursor(Cursor.DEFAULT_CURSOR, parent);
      }
  }

  // Functions

  /**
	<code>waitForImage</code> will wait for image to load before returning.

	<code>waitForImage</code> is public.

	@param c Component which the image will be used in.
	@param i Image to be loaded
	*/
  public static void waitForImage(Component c, Image i)
  {
    MediaTracker tracker = new MediaTracker(c);
    try
      {
	tracker.addImage(i, 0);
	tracker.waitForID(0);
      }
    catch (InterruptedException e){ }
  }

  /**
	<code>beep</code> will cause the computer to generate a beep
	notification.

	<code>beep</code> is public.
	*/
  public static void beep()
  {
    // Writes the ASCII BEL control code to standard output; whether it sounds depends on the
    // terminal.
    System.out.write(7);	// Ascii for Beep
    System.out.flush();
  }

  /*
  ** CLASS METHODS
  */

  /**
	<code>wildmatch</code> is used to see if a particluar string matches
	a given wildcard pattern.

	<code>wildmatch</code> is public.

	@param string The String to be tested for matching.
	@param pattern The pattern that the string shall be tested for.
	@return true if the String matches the pattern, false otherwise.
	*/

  //
  // returns true if "pattern" matches "string"
  //
  public static boolean wildmatch(String string, String pattern)
  {
    int si = 0;
    int pi = 0;
    int slen = string.length();
    int plen = pattern.length();
    while (pi < plen)
      {
	char c = pattern.charAt(pi++);
	if (c == '?')
	  {
	    if (si>=slen)
	      return false;
	    si++;

	  }
	else if (c == '[')
	  {
	    if (si>=slen)
	      return false;
	    boolean wantit = true;
	    boolean seenit = false;
	    if (pattern.charAt(pi) == '!')
	      {
		wantit = false;
		pi++;
	      }
	    while (pi < plen && (c = pattern.charAt(pi++)) != ']')
	      {
		if (pi+1 < plen && pattern.charAt(pi) == '-')
		  {
		    if (string.charAt(si) >= c &&
			string.charAt(si) <= pattern.charAt(pi+1))
		      {
			seenit = true;
		      }
		    pi += 2;
		  }
		else
		  {
		    if (c == string.charAt(si))
		      {
			seenit = true;
		      }
		  }
	      }
	    // c is ']' only when a closing ']' was found; an unclosed set fails.
	    if (c == ']' && wantit == seenit)
	      {
		si++;
	      }
	    else
	      {
		return false;
	      }
	  }
	else if (c == '*')
	  {
	    // A trailing '*' matches whatever is left, including nothing.
	    if (pi >= plen)
	      {
		return true;
	      }
	    // Tries every suffix of the remaining string against the rest of the pattern; the loop
	    // stops before the empty suffix.
	    do
	      {
		if (wildmatch(string.substring(si), pattern.substring(pi)))
		  {
		    return true;
		  }
	      }
	    while (++si < slen);
	    return false;
	  }
	else if (c == '\\')
	  {
	    if (pi >= plen || si >= slen || pattern.charAt(pi++) != string.charAt(si++))
	      {
		return false;
	      }
	  }
	else if (si >= slen || c != string.charAt(si++))
	  {
	    return false;
	  }
      }
    // All of the string must be used; leftover characters mean no match.
    return si == slen;
  }

/**
 * Tokenize a string.  Unlike java.util.StringTokenizer, this method
 * returns empty strings as tokens.  Thus an input string of ".a..b."
 * would yield tokens of "", "a", "", "b", and "" for the delimeter '.'.
 *
 * @param data      String to break into tokens.
 * @param delimeter String used to separate elements of the String Vector
 * @return  Vector containing the tokens of the string.
 */
    public static Vector tokenize(String data, String delimeter) {
	Vector v = new Vector();
	// Delimiters come back as tokens so empty fields between them can be found. A multi-character
	// delimeter is still split char by char, and single chars never equal it.
	StringTokenizer tok = new StringTokenizer(data, delimeter, true);

	boolean onDelim = true;
	String token = null;
	while (tok.hasMoreTokens()) {
	    token = tok.nextToken();
	    if (delimeter.equals(token)) {
		// A delimiter right after another delimiter, or at the start, marks an empty field.
		if (onDelim) {
		    v.addElement("");
		} else {
		    onDelim = true;
		}
	    } else {
		onDelim = false;
		v.addElement(token);
	    }
	}
	// Empty input, or input ending on a delimiter, ends with an empty field. For "a," the tokens
	// are "a" and "".
	if ((token == null) || (delimeter.equals(token))) {
	    v.addElement("");
	}
	return v;
    }

} //class Util
