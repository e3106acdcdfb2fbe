/*
 * Toolbar image button tied to one EditorButton. Pressing it posts an action event, carrying the
 * button's action, to the editor's file context. update enables or disables it only when handed
 * its own button.
 */
package sun.jws.pce;

import java.awt.Event;

import sun.jws.awt.DeveloperImageButton;
import sun.jws.source.EditorButton;

class EditorImageButton	extends DeveloperImageButton
{
	public EditorButton button;
	FileEditor editor;

	EditorImageButton(EditorButton e,FileEditor v)
	{
		super(e.action);
		button		= e;
		editor		= v;
	}
	public void action()
    {
		postEvent(new Event(editor.fileContext(),Event.ACTION_EVENT,button.action));
	}
	public void update(EditorButton b)
    {
		if (b == button)
			enable(b.enabled);
	}		
};
