package sun.jws.base;

/**
 * initFind or initFindAll sets the search options. getNextTextChunk and getPreviousTextChunk then
 * follow those options from the current position.
 */
public interface FindController
{
	public void initFind( boolean wrapFlag, boolean caseFlag, boolean forwardFlag, String findStr );
	public void initFindAll( boolean wrapFlag, boolean caseFlag, String findStr );   // ambiguous find--hiliting--must prompt for it.
	public String getNextTextChunk( boolean fetch );  // returns the text chunk given search parameters and follows the "current" pointer.
	public String getPreviousTextChunk( boolean fetch ); // ditto.
	public void selectText( int start, int end );			// select the specified text range, and scroll to make sure its seen,
					// this is effectively like a shift selection, also pretends a mouse click within the range.
	public void highlightText( int start, int end );		// select the specified text range, and scroll to make sure its seen,
					// and flashes--(different color than normal selected text)
	public void clearAllHighlights();
}
