/*
 * Preview option that also registers the name "noexecute" after the base constructor.
 */
package sun.jws.build;

class Win32Preview extends Preview {
  Win32Preview() {
    super();
    names.addElement("noexecute");
  }
}
