package sun.jws.build;

import sun.jpro.i18n.I18N;

/**
 * Signals an option given without its required value; the message names the option.
 */
class OptionRequiresArgException extends Exception {

      /**
       * Create a new
      * <code>OptionRequiresArgException</code> for the named option.
       */
   OptionRequiresArgException(Object name, ProcessOptions cmd) {

      super(I18N.fmtMsg("jws.build.OptionRequiresArgException", name.toString()));
   }

}
