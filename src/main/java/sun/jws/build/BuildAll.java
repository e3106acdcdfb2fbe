/*
 * Command-line option a: sets the jws.build.buildall property to true when acted on.
 */
package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;

class BuildAll extends CmdLineOption {
    BuildAll () {
	names = new Vector();
	names.addElement("a");
    }

    protected void action() {
	I18N.putProperty("jws.build.buildall", "true");
    }
}
