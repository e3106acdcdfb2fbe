/*
 * Holds the editable state of one menu editor entry (its type code, nesting level, name, text,
 * font, enabled and tearoff flags, and operations) and formats it as a line for the editor's list.
 * An entry is built from the seven-value constructor or read once from a MenuComponentShadow.
 * listEntry then renders it, indenting by level.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Font;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.shadow.java.awt.MenuBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuComponentShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuItemShadow;
import belvolio.jws.visual.rt.type.Op;

public class MenuEditorAttributes
{
	public int    menuType;
	public int    level;
	public String menuName;
	public String menuText;
	public Font   menuFont;
	public boolean enabled;
	public boolean tearoff;
	public Op[]     ops;

	/**
	 * Type codes run from 1 to 4. menuType stays 0 after the no-argument constructor, or when the
	 * shadow constructor is given a shadow that is neither a MenuBarShadow nor a MenuItemShadow.
	 */
	public static int MENUBAR   = 1;
	public static int MENUITEM  = 2;
	public static int HELPMENU  = 3;
	public static int SEPARATOR = 4;

	public Object clone()
	{
	   MenuEditorAttributes mA =
	       new MenuEditorAttributes(menuType,
                   			level,
                   			menuName,
                   			menuText,
                   			menuFont,
                   			enabled,
                   			tearoff);
	   return mA;
	}

	public MenuEditorAttributes() {}

	public MenuEditorAttributes(int    menuType,
			    int    level,
		            String menuName,
			    String menuText,
			    Font   menuFont,
			    boolean enabled,
			    boolean tearoff)
	{
	   this.menuType = menuType;
	   this.level    = level;
	   this.menuName = menuName;
	   this.menuText = menuText;
	   this.menuFont = menuFont;
	   this.enabled  = enabled;
	   this.tearoff  = tearoff;
	}

	/**
	 * For a MenuItemShadow, the "enabled" and "separator" properties must hold non-null Booleans,
	 * or unboxing them throws. A menu bar is always marked enabled, and ops are read for any
	 * shadow type.
	 */
	public MenuEditorAttributes(MenuComponentShadow m)
	{
		menuName = (String)m.get("name");
		if (m instanceof MenuBarShadow)
		{
		   menuFont = (Font)m.get("font");
		   menuType = MENUBAR;
		   enabled  = true;
		}
		if (m instanceof MenuItemShadow)
		{
		   menuType = MENUITEM;
		   menuText = (String)m.get("text");
		   enabled  = ((Boolean)m.get("enabled")).booleanValue();

		   // A separator item first gets MENUITEM, which this check then overrides with SEPARATOR.
		   if (((Boolean)m.get("separator")).booleanValue())
		      menuType = SEPARATOR;

		   menuFont  = (Font)m.get("font");
		}
		ops = (Op[]) m.get("operations");
	}

	public String listEntry()
	{
	   if (menuType == MENUBAR)
		return "MENUBAR";
	   StringBuffer s = new StringBuffer();
	   // Each level adds two dashes before " [text]". For example, level 2 with text "Open" gives
	   // "---- [Open]", and level 0 gives " [Open]".
	   for (int l = level; l > 0; l--)
	      s.append("--");
	   s.append(" [");
	   s.append(menuText);
	   s.append("]");
	   if (menuType == SEPARATOR)
	   	s.append(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuEditorAttributes.__(SEPARATOR)"));
	   else if (menuType == HELPMENU)
		s.append(I18N.getMsg("belvolio.jws.visual.designer.edit.MenuEditorAttributes.__(HELP__MENU)"));
	   return s.toString();
	}

}
