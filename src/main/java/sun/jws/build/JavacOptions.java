/*
 * Defines a "javac" option that takes a value; its action hands the value and the switch
 * characters to JavaOptionsFile, which parses them against this option.
 */
package sun.jws.build;

import java.util.Vector;

class JavacOptions extends CmdLineOption {

    private char[] switchChars = null;

    JavacOptions (char[] chars) {
	switchChars = chars;
	names = new Vector();
	names.addElement("javac");
	valueP = true;
    }

    protected void action() {
	JavaOptionsFile optFile = new JavaOptionsFile(value,switchChars);
	optFile.parse(this);
    }

}
