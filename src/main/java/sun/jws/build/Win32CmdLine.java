/*
 * Windows command line that accepts both '-' and '/' as switch characters and registers the
 * preview, keep-going, build-all, help, compiler, classpath and javac options in that order. usage
 * prints a localized message and exits with status 0.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

class Win32CmdLine extends CmdLine {
  Win32CmdLine() {
    super();
    switchChar = new char[2];
    switchChar[0] = '-';
    switchChar[1] = '/';
    options.addElement(new Win32Preview());
    options.addElement(new Win32KeepGoing());
    options.addElement(new Win32BuildAll());
    options.addElement(new Win32Help(this));
    options.addElement(new Win32Compiler());
    options.addElement(new JDKClasspath());
    options.addElement(new JavacOptions(switchChar));
  }

  protected void usage() {
    System.out.println(I18N.
      getMessage("jws.build.UsageWin32",
	"Incorrect usage; see docs or help for details"));
    System.exit(0);
  }
}
