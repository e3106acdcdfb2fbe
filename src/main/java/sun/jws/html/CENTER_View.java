package sun.jws.html;

/**
 * Conceptually, a CENTER view behaves like a paragraph view, with the
 * added function that its contents are centered.
 */

class CENTER_View extends Paragraph {

	public CENTER_View() {
		super();
	}

	public void initialize() {
		// Centering is applied after super.initialize(), so it wins over any alignment set there.
		super.initialize();
		setAlignmentX(0.5f); // center contents
	}

	private static String [] canContain = {
		"flow", "text", "block"
	};

	protected /*virtual*/ String [] getCanContainStrings(int contentsMode) {
		return canContain;
	}

	private static String [] canAppearIn = {
		"block", "text"
	};

	protected /*virtual*/ String [] getCanAppearInStrings(int contentsMode) {
		return canAppearIn;
	}
}
