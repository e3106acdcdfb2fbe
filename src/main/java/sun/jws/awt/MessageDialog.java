/*
 * Shows a message built on ErrorDialog, always adding 2 to the style and 1 when modal, setting the
 * title only if it is non-empty, and displaying itself from the constructor.
 */
package sun.jws.awt;

import java.awt.Frame;

public class MessageDialog extends ErrorDialog {
     public MessageDialog(Frame oparent, String title, String msg) {
       this(oparent,title,msg,false);
     }
     public MessageDialog(Frame oparent, String title, String msg, boolean modal) {
       this(oparent, title, msg, 2 | (modal ? 1 : 0));
     }
     public MessageDialog(Frame oparent, String title, String msg, int style) {
       super(oparent, msg, 2, style);
       if ((title != null) && (title.length() > 0))
	 setTitle(title);
       show();
     }
}
