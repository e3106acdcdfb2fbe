/*
 * Edits a Font value through a dialog with name, style and size lists, each paired with a text
 * field, plus a sample label. Choosing a list item copies it into its text field and rebuilds the
 * sample through getApplyValue, which validates all three fields. resetFromValue does the reverse,
 * filling the fields and list selections from a Font. Button clicks are routed to the inherited
 * ok, apply, reset and cancel operations, and the dialog position is saved and restored under the
 * key "fontEditor".
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Event;
import java.awt.Font;
import java.awt.Toolkit;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.TextListShadow;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.TypeEditor;

public class FontEditor extends TypeEditor {

	private FontEditorRoot gui;
	/**
	 * One-shot flag: when it is set, the next getApplyValue returns null and clears it.
	 */
	private boolean useNULL; 

	public FontEditor() {
		super();
		addFrameAttributes();
	}

	public void createGroup() {

		// Restores the position that handleEvent saves on WINDOW_MOVED under the same key.
		Designer.reinstateDialogLocation("fontEditor",getWindow());
	}

	protected Root initRoot() {

		gui = new FontEditorRoot( this );
		addAttributeForward( gui.getMainChild() );

		// The names of the fonts the toolkit reports become the items of the name list.
		String[] fontnames = Toolkit.getDefaultToolkit().getFontList();
		gui.nameList.set( "items", fontnames );

		// The Help button is shown only when the designer's help system reports that it is
		// available.
		gui.help.set("visible", new Boolean( VJUtil.getDesigner( this ).VJHelp().isAvailable() ));

		return gui;
	}

	public Object getApplyValue() throws ApplyException {

	  if ( useNULL ) {

		  useNULL = false;
		  return null;
	  }

	  String name = (String) gui.nameText.get( "text" );
	  String style = (String) gui.styleText.get( "text" );
	  String size = (String) gui.sizeText.get( "text" );
	  // Matching is exact and case-sensitive, so "bold" gives -1 and is rejected together with the
	  // text that was entered.
	  int stylei = stringToConstant( style );

	  if ( stylei == -1 )
		throw new ApplyException( I18N.getMsg("belvolio.jws.visual.designer.edit.FontEditor.Invalid__font__style-co-__.1")
		+ style );

	  int sizei;

	  try {

	  		// "12" parses to 12, while "12pt" or an empty field throws and is reported as a badly
	  		// formatted size.
	  		sizei = Integer.parseInt( size );
	  }
	  catch ( NumberFormatException e ) {

			throw new ApplyException(
				I18N.fmtMsg("belvolio.jws.visual.designer.edit.FontEditor.Badly__formatted__fon.fmt",size)
			);
	  }

	  // Accepted sizes run from 1 to 256 inclusive, so 256 passes and 0 or 300 fails.
	  if ( sizei <= 0 || sizei > 256 ) throw new ApplyException(
		I18N.fmtMsg("belvolio.jws.visual.designer.edit.FontEditor.Invalid__font__size-co-__.fmt", new Integer(sizei) )
	  );

	  // The name is not checked against the list, so any typed name reaches the Font constructor.
	  return new Font( name, stylei, sizei );
	}

	protected void resetFromValue( Object o ) {

		Font f = (Font) o;

		// A null value falls back first to the frame's own font, then to Dialog plain 12.
		if ( f == null ) {
			f = (Font) gui.frame.get( "font" );
			if ( f == null )
					f = new Font( "Dialog", Font.PLAIN, 12 );
		}

		String name = f.getName();
		String style = constantToString( f.getStyle() );
		String size = Integer.toString( f.getSize() );

		gui.nameText.set( "text", name );
		gui.styleText.set( "text", style );
		gui.sizeText.set( "text", size );

		select( gui.nameList, name );
		select( gui.styleList, style );
		select( gui.sizeList, size );

		gui.sampleTextLabel.set( "font", f );
	}

	/**
	 * Selects the item that equals the given text and scrolls to it. If there is no match, it
	 * clears the selection and scrolls to the top so that no stale highlight remains.
	 */
	private void select( TextListShadow tl, String item ) {

		TextList lb = (TextList) tl.getBody();
		int i = lb.items().indexOf( item );

		if ( i != -1 ) {

			lb.select( i );
			lb.makeVisible( i );
		}
		else {

			lb.select( -1 );
			lb.makeVisible( 0 );
		}
	}

	/**
	 * Cancel and Help are not toggled, so they stay usable while editing is disabled.
	 */
	protected void enableEditor( Boolean b ) {

		recurseEnable( gui.controlPanel, b );
		gui.ok.set("enabled", b);
		gui.apply.set("enabled", b);
		gui.reset.set("enabled", b);
	}

	private String constantToString( int i ) {

		switch ( i ) {

			case Font.PLAIN:

				return "Plain";
			case Font.BOLD:

				return "Bold";
			case Font.ITALIC:

				return "Italic";
			// Only the three single styles are mapped, so a combined style such as bold plus
			// italic (value 3) ends here and throws Error.
			default:

				throw new Error(I18N.fmtMsg("belvolio.jws.visual.designer.edit.FontEditor.Bad__font__constant-co-__.fmt",new Integer(i) ) );
		}
	}

	private int stringToConstant(String s) {

		if ( s.equals( "Plain" ) )      return Font.PLAIN;
		else if ( s.equals( "Bold" ) )  return Font.BOLD;
		else if ( s.equals( "Italic" ) )return Font.ITALIC;
		else                            return -1;
	}

	/**
	 * Returns true when one of the five buttons handled the click, and false so other handlers can
	 * process anything else.
	 */
	public boolean action( Message msg, Event e, Object arg ) {

		if ( msg.target == gui.ok )          { ok(); } 
		else if ( msg.target == gui.apply )  { apply();    }
		else if ( msg.target == gui.reset )  { reset();    }
		else if ( msg.target == gui.cancel ) { cancel(); }
		else if ( msg.target == gui.help  )  {

			VJUtil.getDesigner( this ).VJHelp().showHelp("belvolio.jws.visual.designer.edit.FontEditor");
		} 
		else {
			return false;
		}

		return true;
    }

	public boolean handleEvent( Message msg, Event e ) {

		// Each list selection marks the editor as changed, copies the chosen item into the
		// matching text field and refreshes the sample.
		if ( msg.target == gui.nameList && e.id == Event.LIST_SELECT ) {

			hasChanges = true;

			TextList lb = (TextList) gui.nameList.getBody();

			gui.nameText.set( "text", lb.getSelectedItem() );
			updateFontDisplay();
		}
		else if ( msg.target == gui.styleList && e.id == Event.LIST_SELECT ) {

			hasChanges = true;

			TextList lb = (TextList) gui.styleList.getBody();

			gui.styleText.set( "text", lb.getSelectedItem() );
			updateFontDisplay();
		}
		else if ( msg.target == gui.sizeList && e.id == Event.LIST_SELECT ) {
			hasChanges = true;

			TextList lb = (TextList) gui.sizeList.getBody();

			gui.sizeText.set( "text", lb.getSelectedItem() );
			updateFontDisplay();
		}
		else if ( e.id == Event.WINDOW_MOVED ) {

			Designer.rememberDialogLocation("fontEditor", getWindow());
		}
		else {
			return super.handleEvent( msg, e );
		}

			return true;
	}

	/**
	 * The preview goes through the same validation as Apply, so invalid text shows an error and
	 * leaves the sample font unchanged.
	 */
	private void updateFontDisplay() {

		try {

		  Font f = (Font) getApplyValue();

		  gui.sampleTextLabel.set( "font", f );
		}

		catch ( ApplyException ae ) {

		  showError( I18N.getMessage( ae) );
		}
	}

	/**
	 * 10 is the newline character code, which arrives as the key for Enter.
	 */
	private static final int RETURN_KEY = 10;

	/**
	 * Any key marks the editor as changed, Enter also applies, and the method returns true for
	 * every key.
	 */
	public boolean keyDown( Message msg, Event e, int key ) {

		hasChanges = true;
		if ( key == RETURN_KEY ) apply();

		return true;
	}
}
