/*
 * Callback told of a font change; it carries no details.
 */
package sun.jws.base;

public interface FontChangeNotice
{
	public void fontChangeNoticeEvent();
}
