package sun.jws.explore;

import java.net.URL;
import java.net.URLConnection;

// This class only exists so that we can sneak up on a protected method
// from our own package but outside our own class
abstract class TypeGuesser extends URLConnection {

    // Never instantiated; only the static helper is used
    private TypeGuesser( URL url ) {
	super(url);
    }

    // Guess the MIME type from the name
    public static String guessContentType(String name) {
	// Returns null when the name maps to no known type.
	String rc = URLConnection.guessContentTypeFromName(name);
	if (Trace.at(3)) Trace.debug("guessContentType: for " + name + " guessed " + rc);

	return rc;
    }

}
