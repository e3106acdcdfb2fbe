/*
 * Sets up the command-line parser to use '-' as the switch character, registers a fixed list of
 * recognized options, and makes usage print a message and exit.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
*   Adds Solaris capability to process a cmd line.
*/
class SolarisCmdLine extends CmdLine {

    SolarisCmdLine() {
        // Must be set before the options are built, because JavacOptions receives this same array.
        switchChar = new char[1];
        switchChar[0] = '-';

        options.addElement( new Preview() );
	options.addElement( new KeepGoing() );
	options.addElement( new BuildAll() );
	options.addElement( new Help(this) );
	options.addElement( new Compiler() );
	options.addElement( new JDKClasspath() );
	options.addElement( new JavacOptions(switchChar));
    }

    protected void usage() {
	System.out.println(I18N.getMessage("jws.build.UsageSolaris",
            "Incorrect usage; see docs or help for details"));
        System.exit(0);
    }
}
