package sun.jws.vj.ui;

import java.io.IOException;

/** Instances of this exception are thrown when the
 *  catalog version is not the supported one.
 *
 */

class VJCatalogVersionException extends IOException {

    VJCatalogVersionException(String version) {
        // The rejected version string is included in the message.
        super("Not a valid version: " + version);
        }
    }
