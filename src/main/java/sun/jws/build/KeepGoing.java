/*
 * Defines option "k", whose action sets the I18N property jws.build.continueOnError to "true".
 */
package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;

class KeepGoing extends CmdLineOption {

    KeepGoing () {
	names = new Vector();
	names.addElement("k");
    }

    protected void action() {
	I18N.putProperty("jws.build.continueOnError", "true");
    }

}
