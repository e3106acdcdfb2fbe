/*
 * Action codes and callbacks through which ScrollingWindow reports scrolling to the owner of the
 * content.
 */
package sun.jws.awt;

public interface ScrollReceiver  {

	static public final int UP_LINE = 1;
	static public final int DOWN_LINE = 2;
	static public final int UP_SCREEN = 3;
	static public final int DOWN_SCREEN = 4;

	static public final int VERTICAL = 5;

	static public final int LEFT_LINE = 6;
	static public final int RIGHT_LINE = 7;

	static public final int LEFT_SCREEN = 8;
	static public final int RIGHT_SCREEN = 9;

	static public final int HORIZONTAL = 10;

	/**
	 * scrollAction is called from sizeChange; scrollActionFromScrollbar is called from scrollbar
	 * events.
	 */
	public void scrollAction(int type, int arg);
	public void scrollActionFromScrollbar(int type, int arg);
	
}
