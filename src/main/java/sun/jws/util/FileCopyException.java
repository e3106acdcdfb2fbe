/*
 * IOException subtype carrying the localized message for a failed file copy.
 */
package sun.jws.util;

import java.io.IOException;

class FileCopyException extends IOException {
    public FileCopyException(String s) {
	super(s);
    }
}
