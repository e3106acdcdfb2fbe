package sun.jws.html;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class specifies a DocumentWindow and (optionally) a URL or
 * DocumentSource with which the DocumentWindow is to be loaded. Note
 * that the intended use is for a person to set up the DocumentWindow
 * and DocumentSource/URL fields prior to passing this object to
 * DocumentWindow.loadFromSpecifier.
 *
 * @see DocumentWindow
 * @see DocumentSource
 */
public class DocumentSourceSpecifier {
  /**
   * The target DocumentWindow.
   */
  public DocumentWindow		target		= null;
  /**
   * The user-visible URL String equivalent.
   */
  public String			visibleURLString = null;
  /**
   * Scroll to this position after loading. This client-settable item
   * is intended for Back and Forward buttons, etc, who would like to
   * remember their previous position.
   */
  public int			scrollToY;
  /**
   * The actual URL to be loaded.
   */
  public URL			actualURL = null;
  /**
   * The source to be loaded, this is most typically for "view source".
   */
  public DocumentSource		documentSource = null;
  /**
   * The saved state, used for true back/forward.
   */
  public DocumentWindowState	docwinState = null;

/**
 * Copy an existing specifier.
 *
 * @param that the specifier to copy from
 */
  public void copyFrom(DocumentSourceSpecifier that) {
    // This is a shallow copy; source and state objects are shared with that.
    target = that.target;
    visibleURLString = that.visibleURLString;
    scrollToY = that.scrollToY;
    actualURL = that.actualURL;
    documentSource = that.documentSource;
    docwinState = that.docwinState;
  }

/**
 * Call this to keep the specifier but clear out the source.<p>
 *
 * The intended use is for a caller to use one Specifier whose target
 * stays the same over a series of URL fetches. Each fetch requires
 * a different source, so clear them out between loads.
 */
  public void killSource() {
    actualURL = null;
    documentSource = null;
    docwinState = null;
  }

/**
 * Return whether the data in the object can be loaded. This requires
 * a target and either an actualURL, a visible URL string, a
 * documentSource or a saved window state.
 *
 * @return true if a valid specifier, see above
 */
  public boolean canBeLoaded() {
    // A target plus at least one source (URL, visible string, document source or saved
    // state) is needed to load; normalizeSource makes a URL from the visible string.
    if (target != null &&
	(actualURL != null || visibleURLString != null || documentSource != null ||
	 docwinState != null))
      return true;
    return false;
  }

/**
 * The fields to be considered as the "source", are
 *	actualURL, visibleURLString, documentSource and docwinState.<p>
 *
 * Try to ensure that only one of the actualURL and documentSource
 * fields has a value and normally fill in the visibleURLString
 * from one of them.
 *
 * @param defaultURLString the default URL in string format to use when
 * it is not otherwise evident what the program ended up with
 */
  protected void normalizeSource(String defaultURLString) {
    // actualURL takes precedence over documentSource, which takes
    // precedence over docwinState.
    if (actualURL != null) {
      // Client set a URL; null out the other sources.
      documentSource = null;
      // actualURL wins, so leftover source and state from an earlier load cannot override it.
      docwinState = null;
      if (visibleURLString == null)
	visibleURLString = actualURL.toExternalForm();
    } else if (documentSource != null) {
      // Client set a document source; drop the saved state.
      docwinState = null;
    } else {
      // Try to build a URL from the default URL string.
      if (defaultURLString != null) {
	// A bad default string is ignored and the visible string is tried next.
	try {
	  actualURL = new URL(defaultURLString);
	} catch (MalformedURLException mue) {
	}
      }
      // Otherwise try the visibleURLString field.
      if (actualURL == null && visibleURLString != null) {
	try {
	  actualURL = new URL(visibleURLString);
	} catch (MalformedURLException mue) {
	}
      }
    }
    // If nothing gives a URL, visibleURLString stays null.
    if (visibleURLString == null) {
      // Set the visible string from actualURL or documentSource
      if (actualURL != null)
	visibleURLString = actualURL.toExternalForm();
      else if (documentSource != null) {
	URL url = documentSource.getURL();
	if (url != null)
	  visibleURLString = url.toExternalForm();
      }
    }
  }

}
