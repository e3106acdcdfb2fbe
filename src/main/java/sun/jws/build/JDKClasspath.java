/*
 * Option "JDKClasspath" takes a value and stores it as the default JDK classpath property.
 */
package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;

class JDKClasspath extends CmdLineOption {

    JDKClasspath() {
	names = new Vector();
	names.addElement("JDKClasspath");
	valueP = true;
    }

    protected void action() {
	I18N.putProperty("sun.jws.default.jdk.classpath", value);
    }
}
