/*
 * Provides the package's shared debug object, the static field g.
 */
package sun.jws.html;

import sun.jws.util.DebugImpl;

public class Debug extends DebugImpl {
	public Debug() {
	}

	public Debug(boolean state) {
		super(state);
	}

	static public DebugImpl g = new Debug();
}
