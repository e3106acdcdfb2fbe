/*
 * Holds one shared DebugImpl instance in the static field g, created when the class loads.
 */
package sun.jws.env;

import sun.jws.util.DebugImpl;

class Debug extends DebugImpl {
    public static DebugImpl g = new Debug();
}
