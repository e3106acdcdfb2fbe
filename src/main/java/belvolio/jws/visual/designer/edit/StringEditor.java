package belvolio.jws.visual.designer.edit;

import java.awt.Event;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.type.TypeEditor;

/**
 * This edits string values in the designer.  It's a nice way to get large arrays of text.
 */
public class StringEditor extends TypeEditor 
{
    private StringEditorRoot gui;
    /**
     * Kept to compare against the shown text in hasChanges.
     */
    String origValue;

    /**
     * Constructs a string editor for use in the property editor.
     */
    public StringEditor()
    {
	super();
	addFrameAttributes();
    }

    /**
     * Restores the remembered location of the dialog.
     */
    public void createGroup()
    {
	// The location is stored under "stringEditor" by handleEvent when the dialog is moved.
	Designer.reinstateDialogLocation( "stringEditor", getWindow() );
    }

    /**
     * Initializes the component and returns the top-level Root of the shadow hierarchy.
     */
    protected Root initRoot() 
    {
	gui = new StringEditorRoot( this );
	addAttributeForward( gui.getMainChild() );
	
	// The Help button is shown only when designer help is available.
	boolean help = VJUtil.getDesigner(this).VJHelp().isAvailable();
	gui.help.set("visible", new Boolean( help ) );

	return gui;
    }
    
    /**
     * Reset the string value shown by the textarea.
     */
    protected void resetFromValue( Object value )
    {
	origValue = (String) value;
	String text = (String) value;
	// A null value is shown as an empty textarea.
	if ( text == null ) {
	    text = "";
	}
	// The trimmed result is discarded, so the text is shown untrimmed.
	text.trim();
	gui.textarea.set( "text", text );
    }

    /**
     * Accept the string value shown by the textarea.
     */
    protected Object getApplyValue()
    {
	// Returns the textarea text as it stands, without trimming.
	return gui.textarea.get( "text" );
    }

    /**
     * Either enables or disables the editor.
     */
    protected void enableEditor( Boolean enable )
    {
	gui.textarea.set( "enabled", enable );
	// Cancel and Help are left enabled, so the dialog can still be closed or help opened.
	gui.labelbar.set( "enabled", enable );
	gui.ok.set( "enabled", enable );
	gui.apply.set( "enabled", enable );
	gui.reset.set( "enabled", enable );
    }

    public boolean handleEvent( Message msg, Event evt )
    {
	// Remember where the dialog was moved to.
	if ( evt.id == Event.WINDOW_MOVED ) {
	    // Saves the dialog position on every move so createGroup can restore it next time.
	    Designer.rememberDialogLocation( "stringEditor", getWindow() );
	    return true;
	} else {
	    return super.handleEvent( msg, evt );
	}
    }

    /**
     * Handles an action, returns true if it handles one it likes.
     */
    public boolean action( Message msg, Event evt, Object what )
    {
	if ( msg.target == gui.ok ) {
	    ok();
	} else if ( msg.target == gui.apply ) {
	    apply();
	} else if ( msg.target == gui.reset ) {
	    reset();
	} else if ( msg.target == gui.cancel ) {
	    cancel();
	} else if ( msg.target == gui.help ) {
	    VJUtil.getDesigner(this).VJHelp().showHelp( "belvolio.jws.visual.designer.edit.StringEditor" );
	} else {
	    return false;
	}
	return true;
    }

    public boolean keyDown( Message msg, Event evt, int key )
    {
	// Any key marks the editor changed, even keys that leave the text the same.
	hasChanges = true;
	return true;
    }

    public boolean hasChanges()
    {
	boolean val = super.hasChanges();
	// Before version 1.02, also compare the shown text with the original value.
	if ( val == false && Global.getVersion() < 1.02 && isShowing() ) {
	    String text = (String) gui.textarea.get( "text" );
	    if ( !text.equals( origValue ) ) {
		return true;
	    }
	}
	return val;
    }
}
