package sun.jws.awt;

import sun.jws.util.DebugImpl;

/** Debug - extends <b>sun.jws.util.DebugImpl</b> to provide
 *	a Debug class implementation for sun.jws.awt
 *
 * @see			sun.jws.util.DebugImpl
 */
class Debug extends DebugImpl {
    /*- Methods ------------------------------------------------------------*/

	public Debug() { super();
	}
    public Debug(String env) {
    	super(env);
        println(new StringBuffer().append("awt.Debug(")
        		.append(env).append(")").toString());
	}

	/**
	 * The shared instance uses the no-argument constructor, so loading the class prints nothing.
	 * Only the String constructor prints its argument.
	 */
	public static DebugImpl g = new Debug();
}
