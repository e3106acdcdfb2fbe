package sun.jws.Debugger;

import sun.jws.util.DebugImpl;

/**
* Debug trace instance for the debugger package.
*/
class Debug
extends DebugImpl
{

   /**
    * Shared trace instance used by this package.
    */
   public static DebugImpl g = new Debug();

}
