/*
 * Checked exception whose message is the localized unknown-option text, formatted with the name's
 * toString.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

class UnknownOptionException extends Exception {
  UnknownOptionException(Object name, ProcessOptions cmd) {
    super(I18N.fmtMsg("jws.build.UnknownOptionException", name.toString()));
  }
}
