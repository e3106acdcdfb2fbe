package sun.jws.html;

/**
 * Holds unparsable HTML as raw text under the tag name "error".
 */
class ErrorTag extends Tag
{
	/* ErrorTag is used to represent HTML that cannot be parsed. It
	   is just a container for input. */

	public ErrorTag(String err)
	{
		init("error", null);
		rawData = err;
	}

	public void displaySpecial()
	{
		// Debug output to standard output; rawData must be a String or the cast fails.
		System.out.print(" '" + (String) rawData + "'");
	}
}
