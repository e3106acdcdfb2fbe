/*
 * Reports an attempt to add a translator at a build point earlier than the one the build is
 * already at; toString joins localized fragments with the translator type and both points'
 * descriptions.
 */
package sun.jws.build;

import sun.jpro.i18n.I18N;

public class BuildOrderException extends Exception {
    BuildOrderException(String typeName, BuildPoint attempted, BuildPoint current) {
      this.typeName = typeName;
      this.attempted = attempted;
      this.current = current;
    }

    public String toString() {
        return I18N.getMsg("sun.jws.build.BuildOrderException.BuildOrderException__.0") + typeName
            + I18N.getMsg("sun.jws.build.BuildOrderException.__at__") + attempted.getDescription()
            + I18N.getMsg("sun.jws.build.BuildOrderException.when__already__at__") + current.getDescription();
    }

    private String typeName = null;
    private BuildPoint attempted = null;
    private BuildPoint current = null;
};
