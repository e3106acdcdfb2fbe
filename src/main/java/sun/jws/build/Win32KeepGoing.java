/*
 * Keep-going option that also registers the name "keepgoing" after the base constructor.
 */
package sun.jws.build;

class Win32KeepGoing extends KeepGoing {
  Win32KeepGoing() {
    super();
    names.addElement("keepgoing");
  }
}
