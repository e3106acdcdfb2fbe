/*
 * Build-all option that also registers the name "all" after the base constructor.
 */
package sun.jws.build;

class Win32BuildAll extends BuildAll {
  Win32BuildAll() {
    super();
    names.addElement("all");
  }
}
