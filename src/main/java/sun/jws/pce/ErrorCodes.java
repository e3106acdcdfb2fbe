/*
 * Editor-package name for ErrCodes; it declares nothing of its own.
 */
package sun.jws.pce;

import sun.jws.source.ErrCodes;

public interface ErrorCodes extends ErrCodes 
{
}
