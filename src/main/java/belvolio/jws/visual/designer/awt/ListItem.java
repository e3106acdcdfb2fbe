/*
 * Holds one list row: its text, an optional image, and flags for enabled, selected, dirty and
 * edited state. It also keeps a color, a cell-border setting and the text's pixel width. toString
 * builds a readable summary from localized fragments.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;

import sun.jpro.i18n.I18N;

class ListItem {

    Image image;
    String sText;
    boolean bEnabled;
    boolean bSelected;
    boolean bDirty;
    Color color;
    int lineWidth;
    boolean bCellBorder;
    Color cellBorderColor;
    boolean bEdited;

    public ListItem (Image image, String sText, boolean bEnabled, 
		     FontMetrics fm, boolean bCellBorder) {
	this.image = image;
	this.sText = sText;
	this.bEnabled = bEnabled;
	bSelected = false;
	// New items start unselected and dirty, with no color and a black cell border.
	bDirty = true;
	color = null;
	this.bCellBorder = bCellBorder;
	cellBorderColor = Color.black;

	updateWidth(fm);
    }
  
  /**
   * Call this again when the font changes; a null FontMetrics gives a width of 0.
   */
  public void updateWidth(FontMetrics fm) {
      if (fm != null)
	  lineWidth = fm.stringWidth(sText);
      else 
	  lineWidth = 0;
    }

    public String toString() {
	String s = I18N.getMsg(
            "belvolio.jws.visual.designer.awt.ListItem.ListItem__") + sText;

	if (null != image) {
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Image]");
	}

	// Compares by reference, so the null color of a new item counts as colored.
	if (color != Color.black) {
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Colored]");
	}

	if (bEnabled) {
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Enabled]");
	} else {
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Disabled]");
	}

	if (bSelected) {
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Selected]");
	} else {
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Not__Selected]");
	}

	if (bDirty) { 
	    s += I18N.getMsg(
                "belvolio.jws.visual.designer.awt.ListItem.__[Dirty]");
	}

	return s;
    }
}
