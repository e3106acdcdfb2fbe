/*
 * Command-line option "h" whose action prints usage through the given CmdLine.
 */
package sun.jws.build;

import java.util.Vector;

class Help extends CmdLineOption {
    CmdLine cmdLine = null;

    Help(CmdLine c) {
	cmdLine = c;
	names = new Vector();
	names.addElement("h");
    }
    
    protected void action() {
	cmdLine.usage();
    }
}
