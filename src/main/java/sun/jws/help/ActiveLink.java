/*
 * ActiveButton whose action opens the HREF URL and whose hover shows a "go to" status message.
 * Without a valid HREF, it behaves like ActiveButton.
 */
package sun.jws.help;

import java.awt.Event;
import java.net.MalformedURLException;
import java.net.URL;

import sun.jpro.i18n.I18N;

public class ActiveLink extends ActiveButton
{
    private URL    url_;

    public void init()
    {
        super.init();

        url_    = null;

        String attr = getParameter("HREF");

        if (attr != null)
        {
            try
            {
                // A relative HREF is resolved against the document base; a malformed one leaves
                // url_ null.
                url_ = new URL(getDocumentBase(), attr);
            }

            catch (MalformedURLException e)
            {
                System.out.println("ActiveLink init(): MalformedURLException");
            }
        }
    }

    public void action()
    {
        if (url_ != null)
        {
            // This replaces the superclass action, so the button image is not reset after the
            // animation.
            getAppletContext().showDocument(url_);
        }

        else
        {
            super.action();
        }
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
	super.mouseEnter(evt, x, y);

        if (url_ != null)
        {
            getAppletContext().showStatus(
		I18N.fmtMsg("sun.jws.help.ActiveLink.Go__to__{0}.fmt",
					url_.toExternalForm()));
        }

	// Returns true whatever the superclass returned, even during an animation.
	return true;
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
	super.mouseExit(evt, x, y);

	if (url_ != null)
	{
	    // The status is cleared only when enter set it.
	    getAppletContext().showStatus("");
        }

	return true;
    }
}
