package sun.jws.vj.ui;

import java.io.IOException;

/** Instances of this exception are thrown when the
 *  catalog contains an entry that does not match what the parser expects.
 *
 */

class VJCatalogParserException extends IOException{ 

    /**
     * The message puts the line number first, then the token or phrase that was expected.
     */
    public VJCatalogParserException(String m, int lineNo) {
        super("Invalid Catalog Entry at Line Number: " + lineNo + "; Expecting: " + m);
        }
    }
