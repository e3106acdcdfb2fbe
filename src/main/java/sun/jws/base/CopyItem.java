/*
 * Copies a project item to the session clipboard on a thread that the constructor starts; only
 * applet and image items also get a tag text.
 */
package sun.jws.base;

import java.awt.Frame;

public class CopyItem extends Thread
{
	ProjectItem pi;
	Frame frame;
	String tag = null;

	public CopyItem( ProjectItem pi, Frame frame )
	{
		this.pi = pi;
		this.frame = frame;
		start();
	}

	public void run()
	{
		String type = pi.getString("sun.jws.type");

		if (type.equals("applet") || type.equals("image")) {
			this.tag = pi.createTag();
		}

		Session.getClipBoard().put(this, true);
	}

	/**
	 * Null unless run saw an applet or image type and built a tag.
	 */
	public String toString()
	{
		return this.tag;
	}

	public ProjectItem getProjectItem()
	{
		return this.pi;
	}
}
