/*
 * Gives the package a shared DebugImpl instance, g, of this class.
 */
package sun.jws.project;

import sun.jws.util.DebugImpl;

class Debug extends DebugImpl
{
    public static DebugImpl g = new Debug();
}
