package sun.jws.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

import sun.jpro.i18n.I18N;

/**
  * DebugImpl provides a simple, enable/disable-able output stream.
  * Before calling objects/methods, test first to see if debugging is
  * enabled even though it will test again in the method/object -- this
  * will avoid the unnecessary method/object lookup, parameter building,
  * etc in cases where debugging isn't enabled.
  */
public class DebugImpl {

	/**
	 * DebugImpl writes to System.out only while debugging is on, so callers can test on() first to
	 * skip building messages.
	 */
	public static final boolean ALLOW_DEBUG = true;
	/** The next id handed out by getNextID */
	private static int nextID = 0;
	/**
	 * A shared lock object for nextID; a static Boolean shared with unrelated code could make
	 * their locking contend with this one.
	 */
	private static Boolean nextIDLock = new Boolean(false);

	private int indentation; // current indentation level 

	//
	// instance variables
	//
	private	boolean      debugging;  // show debug out or not
	private	OutputStream stdout;     // where debug out goes
	private	String       prefix;     // prefix message with this
	//
	// constructors
	//
	/** 
	  * Creates a new debug instance.
	  */
	public DebugImpl() {
	    this.debugging = true;
	    this.stdout = null;
	    this.prefix = "Debug:";
	    // Turns the class name into a property key: a subclass "a.b.C" yields "debug.a.b"; a class
	    // with no package keeps its whole name.
	    String propName = getClass().toString();
	    int i = propName.indexOf("class");
	    if (i >= 0) {
		// Skips the six characters of "class " that Class.toString puts in front.
		propName = propName.substring( i+6 ); //len of 'class ' ==6
	    }
	    propName = propName.trim();

	    i = propName.lastIndexOf('.');
	    if (i > 0) {
		propName = propName.substring( 0, i );
	    }
	    propName = "debug."+propName;
	    this.init( propName );
	}
	/** 
	  * Creates a new debug instance, reading the actual debug settings
	  * from the given property name.
	  * @param   propertyName The name of the property to use
	  *			  to determine whether debug is enabled or
	  *			  disabled.
	  */
	public DebugImpl(String propertyName) {
	    this.debugging = true;
	    this.stdout = null;
	    this.prefix = "Debug:";
	    this.init( propertyName );
	}
	/** 
	  * Creates a new debug instance with a particular debug mode.
	  * @param   enableDebugging Values of true enable debug and false
	  *			     disables debugging.
	  */
	public DebugImpl(boolean enableDebugging) {
	    // The mode given to this constructor wins over any property, since init is never called
	    // here.
	    this.debugging = true;
	    this.stdout = null;
	    this.prefix = "Debug:";
	    this.enable( enableDebugging );
	}

	//
	// methods
	//

	private void init(String propertyName) {
		// Locks on the runtime class, so instances of one subclass share a lock but different
		// subclasses do not.
		synchronized(getClass()) {
		    if (this.stdout == null) {
			this.stdout = System.out;
		    }
		}
		// The property decides the final setting, replacing the true set by the constructor.
		this.debugging = I18N.getBoolean(propertyName);
	}
	/** Returns whether debugging is on or not 
	  * @return     true if debugging is on, false otherwise.
	  */
	public boolean on() {
	    return this.debugging;
	}
	/** Turns on debugging */
	public void enable() {
	    this.enable( true );
	}
	/** 
	  * Turns on debugging:
	  * @param   enableIt 	<code>true</code> turns debugging on and 
	  *			<code>false</code> turns it off.
	  */
	public void enable(boolean enableIt) {
	    this.debugging = enableIt;
	}
	/** Turns off debugging */
	public void disable() {
	    this.debugging = false;
	}
	/** Sets a prefix for each debug message
	  * @param   prefix	String to be used as the prefix
	  */
	public void setPrefix(String prefix) {
	    this.prefix = prefix;
	}
	/** Get String name of the class of the given object 
	  * @param	o 
	  * @return	a class name string.
	  */
	public static String getClassName(Object o) {
	   	String className = o.getClass().toString();
		int i = className.lastIndexOf('.');
		if (i > 0) {
		   	className = className.substring( i+1 );
		}
		return className;
	}
	/**
	  * Exits with a given exit code.
	  * @param       exitCode The exit code to use.
	  */
	public void exit(int exitCode) {
	    // Exits the JVM only while debugging is on; otherwise the call does nothing.
	    if (this.debugging) {
		System.exit( exitCode );
	    }
	}
	/**
	  * Returns the next available ID. Used for ensuring unique ids are
	  * generated.
	  * @return	  The next id value.
	  */
	public static int getNextID() {
	    // The counter is shared by every instance; it wraps to negative after Integer.MAX_VALUE
	    // calls.
	    int id = 0;
	    synchronized (nextIDLock) {
		id = nextID++;
	    }
	    return id;
	}
	/**
	  * This provides a consistent pattern for creating a string from a 
	  * rectangle.
	  * @param	  rect Rectangle to format.
	  * @return	  The rectangle in the format: 
	  * 		    [<i>x</i>,<i>y</i>,<i>width</i>x<i>height</i>]
	  */
	public String rectangleToString(Rectangle rect) {
	    // The leading empty string makes the expression a String; for x 1, y 2, width 3, height 4
	    // the result is "[1,2,3x4]".
	    return ""+('['+
		       Integer.toString(rect.x)+','+
		       Integer.toString(rect.y)+','+
		       Integer.toString(rect.width)+'x'+
		       Integer.toString(rect.height)+']'
		       );
	}

	protected void doIndent() {
	    try {
		// Four spaces per level, so level 2 writes eight spaces.
		for (int i = 0; i < (4 * this.indentation); i++) {
		    this.stdout.write( ' ');
		}
	    } catch (IOException e) {
		// Don't care
	    }
	}

	/**
	  * Writes a string to the output stream with a new line:
	  *	prefix (indent)'msg'\n
	  * @param	  msg The message to show.
	  */
	public void println(String msg) {
	    if (this.debugging) {
		if (msg == null) {
		    msg = I18N.getMsg("sun.jws.util.DebugImpl.null");
		}
		// Resets the stream to System.out on every call, so output always goes to the current
		// System.out.
		this.stdout = System.out;
		char[] chars = prefix.toCharArray();
		int len = chars.length;
		try {
		    int i;
		    for (i = 0; i < len; i++) {
			// OutputStream.write keeps only the low eight bits, so chars outside Latin-1 come out
			// garbled.
			this.stdout.write( chars[i] );
		    }

		    doIndent();
		    chars = msg.toCharArray();
		    len = chars.length;
		    for (i = 0; i < len; i++) {
			this.stdout.write( chars[i] );
		    }
		    this.stdout.write('\n');
		} catch (IOException e) {
		    // Don't care
		}
	    }
	}
	/**
	  * Writes an object to the output stream with a new line:
	  *	prefix (indent)'object toString'\n
	  * @param	  obj The object to show .
	  */
	public void println(Object obj) {
	    // String concatenation turns a null object into "null", so this never takes the
	    // null-message path.
	    println( ""+obj );
	}
	/**
	  * Writes just a new line to the output stream, to combine with 
	  * print( ... );
	  */
	public void println() {
	    if (this.debugging) {
		try {
		    this.stdout = System.out;
		    this.stdout.write('\n');
		} catch (IOException e) {
		    // Don't care
		}
	    }
	}
	/**
	  * Writes a string to the output stream without prefix, indentation
	  * or new line.
	  * @param	  msg The message to show.
	  */
	public void print(String msg) {
	    if (this.debugging) {
		if (msg == null) {
		    msg = I18N.getMsg("sun.jws.util.DebugImpl.null");
		}
		char[] chars = msg.toCharArray();
		int len = chars.length;
		try {
		    this.stdout = System.out;
		    for (int i = 0; i < len; i++) {
			this.stdout.write( chars[i] );
		    }
		} catch (IOException e) {
		    // Don't care
		}
	    }
	}
	/**
	  * Writes an object's string form to the output stream without
	  * prefix, indentation or new line.
	  * @param	  obj Object to show.
	  */
	public void print(Object obj) {
	    print( ""+obj );
	}
	/**
	  * Returns the current indentation level.
	  */
	public int getIndent() {
	    return this.indentation;
	}
	/**
	  * Indent the output by one level.
	  */
	public void indent() {
	    this.indent( 1 );
	}
	/**
	  * Indent the output by an amount.
	  * @param       moreIndent The number of levels to increase the 
	  *			  indentation by.
	  */
	public void indent(int moreIndent) {
	    this.indentation += moreIndent;
	}
	/**
	  * Unindent the output by one level.
	  */
	public void unindent() {
	    this.unindent( 1 );
	}
	/**
	  * Unindent the output by an amount.
	  * @param       lessIndent The number of levels to reduce the 
	  *			  indentation by.
	  */
	public void unindent(int lessIndent) {
	    // Clamped at zero so too many unindent calls cannot make the width negative.
	    this.indentation -= lessIndent;
	    if (this.indentation < 0) {
		this.indentation = 0;
	    }
	}

	/**
	  * Prints a warning with a stack trace.
	  * @param	  msg The stack trace message to show.
	  */
	public void printStackTrace(String msg) {
	    if (this.debugging) {
		this.println("warning: vvvvvvv "+msg+" vvvvvvvvvvvv");
		(new Exception()).printStackTrace();
		this.println("warning: ^^^^^^^ "+msg+" ^^^^^^^^^^^^");
	    }	
	}
	/** 
	  * Prints a stack trace.
	  * @param	  e The stack trace error to print.
	  */
	public void printStackTrace(Throwable e) {
	    if (this.debugging) {
		e.printStackTrace();
	    }	
	}
	/** 
	  * Prints a stack trace of the current call.
	  */
	public void printStackTrace() {
	    // The trace shows this method's frame as well as the caller's.
	    this.printStackTrace( new Exception() );
	}
	/**
	  * Clears debugging rectangle on graphics.
	  * @param       g Graphics to clear on.
	  * @param       x 
	  * @param	  y 
	  * @param	  w 
	  * @param	  h 
	  */
	public synchronized void clearRect(Graphics g, int x, int y, int w, int h) {
	    if (this.debugging) {
		g.clearRect( x, y, w, h );
	    }	
	}

	/**
	  * The list of colors cycled through when painting debug rectangles
	  */
	private static Color[] debugColors = {
	     Color.cyan,
	     Color.green,
	     Color.magenta,  // purple
	     Color.orange,
	     Color.pink,
	     Color.red,
	     Color.white,
	     Color.yellow,
	};
	/**
	  * The current index into debugColors
	  * @see #debugColors
	  */
	protected int debugColorCount = 0;
	/**
	  * The current debugging color
	  * @see         #debugColors
	  */
	protected Color debugColor = debugColors[debugColorCount];

	/**
	  * Fills debugging rectangle on graphics.
	  * @param       g Graphics to fill.
	  * @param       rect The rectangle to fill.
	  */
	public synchronized void fillRect(Graphics g, Rectangle rect) {
	    // Even when painting happens, each call moves on to the next color.
	    if (! this.debugging) {
		return;
	    }
	    Color newColor = this.getNextDebugColor();
	    Color oldColor = g.getColor();
	    g.setColor( newColor );
	    g.fillRect( rect.x, rect.y, rect.width, rect.height );
	    g.setColor( oldColor );
	}
	/**
	  * Fills debugging rectangle on graphics.
	  * @param       g Graphics to fill.
	  * @param       x 
	  * @param	  y 
	  * @param	  w 
	  * @param       h
	  */
	public synchronized void fillRect(Graphics g, int x, int y, int w, int h) {
	    this.fillRect( g, new Rectangle(x,y,w,h) );
	}

	/**
	  * Paints debugging rectangle on graphics.
	  * @param       g Graphics to paint on.
	  * @param       rect The rectangle to paint.
	  * @param	  lineWidth 
	  * @see         #getNextDebugColor
	  */
	public synchronized void paintRect(Graphics g, Rectangle rect, int lineWidth) {
	    if (! this.debugging) {
		return;
	    }
	    // Quietly ignores a missing graphics or rectangle, which fillRect does not check.
	    if (g == null || rect == null) {
		return;
	    }
	    Color newColor = this.getNextDebugColor();
	    Color oldColor = g.getColor();
	    g.setColor( newColor );
	    int left   = rect.x;
	    // Right and bottom are inclusive pixel edges, so a 10-wide rectangle at x 0 spans 0..9.
	    int right  = rect.x + rect.width  - 1;
	    int top    = rect.y;
	    int bottom = rect.y + rect.height - 1;
	
	    int i = 0;
	    for (i = 0; i < lineWidth; i++) {
		g.drawLine( left, top, left, bottom );
		g.drawLine( right, top, right, bottom );
		g.drawLine( left, top, right, top );
		g.drawLine( left, bottom, right, bottom );

		// Draw an inside line...
		if (right - left > 1) {
		    left++;
		    right--;
		}
		if (bottom - top > 1) {
		    top++;
		    bottom--;
		}
	    }
	    g.setColor( oldColor );
	}
	/**
	  * Paints debugging rectangle on graphics.
	  * @param       g Graphics to paint on.
	  * @param       x 
	  * @param	  y 
	  * @param	  w 
	  * @param       h
	  * @param	  lineWidth 
	  * @see         #getNextDebugColor
	  */
	public synchronized void paintRect(Graphics g, int x, int y, int w, int h, int lineWidth) {
	    this.paintRect( g, new Rectangle(x,y,w,h), lineWidth );
	}

	/**
	  * @see         #debugColors
	  */
	public synchronized Color getNextDebugColor() {
	    // - Increment counter, wrapping around
	    if (++debugColorCount > debugColors.length-1) {
		debugColorCount = 0;
	    }
	    debugColor = debugColors[debugColorCount]; // Set it
	    return debugColor; // Return it
	}

	/**
	  * Global debug instance
	  */
	public static DebugImpl g = new DebugImpl();

} // end of class DebugImpl
