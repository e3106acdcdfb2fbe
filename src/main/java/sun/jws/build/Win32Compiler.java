/*
 * Compiler option that also registers the name "compiler" after the base constructor.
 */
package sun.jws.build;

class Win32Compiler extends Compiler {
  Win32Compiler() {
    super();
    names.addElement("compiler");
  }
}
