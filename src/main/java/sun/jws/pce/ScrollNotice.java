package sun.jws.pce;

/**
* Receives size and viewport changes of a scrolling window.
*/


public interface ScrollNotice {
	/**
	 * Sizes and positions are in pixels.
	 */
	public void		scrollSizeChange(int newWidth, int newHeight);
	public void		scrollChangeViewport(int newLeft, int newTop);
	public void		scrollViewportSize(int newWidth, int newHeight);
}
