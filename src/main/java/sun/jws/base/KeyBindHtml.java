/*
 * Extends the basic bindings with HTML-editing actions: three font-style ids at 21000 to 21002 and
 * two insert ids at 21010 to 21011. Java runs the KeyBindBasic constructor first, so the file,
 * editor and help bindings are registered before these five.
 */
package sun.jws.base;

import sun.jpro.i18n.I18N;

////////////////////////////////////////////////////////////////////////////
// 
// class: KeyBindHtml
//
// description:class for describing all default  key bindings used in
// the editor for html file 
//
////////////////////////////////////////////////////////////////////////////
public class KeyBindHtml extends KeyBindBasic {

    // editor font actions 
    private static final int FONTGROUP				= 21000;
    public static final int FONT_BOLD_SELECTION		= FONTGROUP;
    public static final int FONT_ITALIC_SELECTION	= FONTGROUP+1;
    public static final int FONT_UNDERLINE_SELECTION = FONTGROUP+2;

    // editor insert actions 
    private static final int INSERTGROUP				= 21010;
    /**
     * Insert ids start at 21010, leaving room for up to ten font ids below them.
     */
    public static final int INSERT_LINK			        = INSERTGROUP;
    public static final int INSERT_IMAGE                = INSERTGROUP+1;

    /**
     * The three font actions share the group looked up under the KeyBindHtml.Build message key and
     * use F7, F8 and F9; the two insert actions use Ctrl+H and Ctrl+I.
     */
    public KeyBindHtml() {
	defineAction(I18N.getMsg("sun.jws.base.KeyBindHtml.Build"), I18N.getMsg("sun.jws.base.KeyBindHtml.Bold__Selection"), FONT_BOLD_SELECTION, "key.font.boldselection",
					 null, "F7");
	defineAction(I18N.getMsg("sun.jws.base.KeyBindHtml.Build"), I18N.getMsg("sun.jws.base.KeyBindHtml.Italic__Selection"), FONT_ITALIC_SELECTION, "key.font.italicselection",
					 null, "F8");
	defineAction(I18N.getMsg("sun.jws.base.KeyBindHtml.Build"), I18N.getMsg("sun.jws.base.KeyBindHtml.Underline__Selection"), FONT_UNDERLINE_SELECTION, "key.font.underlineselection",
					 null, "F9");

	defineAction(I18N.getMsg("sun.jws.base.KeyBindHtml.Insert"), I18N.getMsg("sun.jws.base.KeyBindHtml.Insert__Link"), INSERT_LINK, "key.insert.link",
		     			null, "Ctrl+H");	
	defineAction(I18N.getMsg("sun.jws.base.KeyBindHtml.Insert"), I18N.getMsg("sun.jws.base.KeyBindHtml.Insert__Image"), INSERT_IMAGE, "key.insert.image",
		     			null, "Ctrl+I");		     
    }
}
