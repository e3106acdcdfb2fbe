/*
 * Help option for the given command line that also registers the names "help" and "?".
 */
package sun.jws.build;

class Win32Help extends Help {
  Win32Help(CmdLine cmd) {
    super(cmd);
    names.addElement("help");
    names.addElement("?");
  }
}
