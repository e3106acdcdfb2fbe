package sun.jws.html;

import sun.jpro.i18n.I18N;

/**
 * AppletSecurityException is thrown by the AppletSecurity manager.  Its
 * message is looked up from a message identifier (the first string passed
 * to the constructor), optionally followed by a message argument (the
 * second string passed to the constructor).
 */

public
class AppletSecurityException extends SecurityException {

    public
    AppletSecurityException(String msgId) {
	// "security." + msgId serves as both the lookup key and the second argument to getMessage.
	super(I18N.getMessage("security." + msgId, "security." + msgId));
    }

    public
    AppletSecurityException(String msgId, String msgArg) {
	// The argument follows the message after ": ".
	super(I18N.getMessage("security." + msgId, "security." + msgId) + ": " + msgArg);
    }

}
