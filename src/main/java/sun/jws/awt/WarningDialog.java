/*
 * Static helpers that forward to ErrorDialog: show passes the fixed value 1 and defaults to modal,
 * and formatList forwards unchanged.
 */
package sun.jws.awt;

import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

public class WarningDialog implements ErrorConstants { 

    public static void show( Frame parent, String msg)
    {
	show(parent, msg, true);
    }

    public static void show( Component parent, String msg, boolean modal)
    {
        ErrorDialog.show( parent, msg, 1, modal );
    }

    public static String formatList(String name, Vector list) 
    {
        return ErrorDialog.formatList(name, list);
    }
}
