/*
 * Defines option "n", whose action sets the I18N property jws.build.preview to "true".
 */
package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;

class Preview extends CmdLineOption {

    Preview() {
	names = new Vector();
	names.addElement("n");
    }

    protected void action() {
	I18N.putProperty("jws.build.preview", "true");
    }

}
