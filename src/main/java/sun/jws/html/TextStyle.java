package sun.jws.html;

import java.awt.Color;
import java.awt.Font;

/**
  This class represents the HTML style attributes
  for a block of text
  <P>
  All of the attributes for this object have a value of
  INHERITED (null or false) when newly constructed. They can
  be explicitly set and reset to INHERITED values via
  accessor methods.
*/
public class TextStyle  {
  
  protected String	fontName;
  protected int 	fontSize;
  protected int		baseFontSize;
  protected Color	textColor;
  protected Color	backgroundColor;
  protected Color	selectColor;
  protected boolean	bold;
  protected boolean	italic;
  protected boolean	monospace;
  protected boolean	underline;
  protected boolean	strikethrough;
  protected boolean	superscript;
  protected boolean	subscript;
  protected boolean	breakAllowed;
  
  /**
   * A cached font built from the name, the bold and italic bits, and the size. It is cleared
   * whenever the name, size, bold or italic bits change.
   */
  protected Font	font			= null;

  /**
  This class represents the style of a block
  of text. Most attributes will have inherited
  values by default.
  */
  public TextStyle()  {
    init();
    }
    
  /**
  (re)Initialize this style object. All attributes
  are set to INHERITED mode
  <P>
  */
  protected void init()  {
    
    fontName		 = null;
    fontSize		 = 0;
    baseFontSize	 = 0;
    textColor		 = null;
    selectColor		 = null;
    backgroundColor	 = null;
    
    bold		 = false;
    italic		 = false;
    monospace		 = false;
    underline		 = false;
    strikethrough	 = false;
    superscript		 = false;
    subscript		 = false;
    // Breaking is the one attribute that defaults to true.
    breakAllowed	 = true;
    }


  /**
  Return this style as a string.
  <P>
  @return	The style information
  */
  public String toString()  {
    String str	= "TextStyle"
      +"[font="+fontName
      +",size="+getFontSize()
      +",baseFontSize="+getBaseFontSize()
      +((this.getAWTFontStyles()&Font.BOLD) != 0   ? ",bold"   : "")
      +((this.getAWTFontStyles()&Font.ITALIC) != 0 ? ",italic" : "")
      +(bold				? ",bold" 		: "")
			+(italic			? ",italic"		: "")
			+(monospace			? ",monospace"	: "")
			+(underline			? ",underline"	: "")
			+(strikethrough		? ",strikethrough" : "")
			+(superscript	? ",superscript" 	: "")
			+(subscript	  ? ",subscript"	: "")
			+(breakAllowed? ",breakAllowed" : "")
      +",color="+getTextColor()
      +"]";
    return str;
    }

  /**
  Set this style's font name
  <P>
  @param newFontName		The new font name
  */
  public void setFontName(String newFontName)  {
    // The early return needs both names to be non-null. Setting null, or moving from null to a
    // name, always drops the cached font.
    if  (   (newFontName != null) 
        &&  (fontName != null) 
        &&  (newFontName.equals(fontName)))
      return;
    font	= null;	// invalidate cached font
    fontName = newFontName;
    }
    
  /**
  Return this style's font name
  <P>
  @return	The font name
  */
  public String getFontName()  {
    return fontName;
    }
    
  /**
  Set this style's font size in points
  <P>
  @param newSize		The new point size
  */
  public void setFontSize(int newSize)  {
    if (this.getFontSize() == newSize)
      return;
    font	= null;	// invalidate cached font
    fontSize = newSize;
    }
    
  /**
  Return this style's font size in points
  <P>
  @return	The font size in points
  */
  public int getFontSize()  {
    return fontSize;
    }

  /**
  Set this style's base font size in points
  <P>
  @param newSize		The new point size
  */
  public void setBaseFontSize(int newSize)  {
    // The base size is not part of getFont, so changing it does not clear the cached font.
    if (baseFontSize== newSize)
      return;
    baseFontSize = newSize;
    }
    
  /**
  Return this style's base font size in points
  <P>
  @return	The font size in points
  */
  public int getBaseFontSize()  {
    return baseFontSize;
    }

  /**
  Clear all text styles
  <P>
  */
  public void clearAllTextStyles()  {
    font	= null;	// invalidate cached font
    bold		 = false;
    italic		 = false;
    underline		 = false;
    strikethrough	 = false;
    superscript		 = false;
    subscript		 = false;
    }

  /**
  Set this tag's background color. 
  <P>
  @param newColor		the new background color
  */
  public void  setBackgroundColor(Color newColor)  {
    backgroundColor = newColor;
    }
    
  /**
  Return this tag's background color
  <P>
  @return		the background color
  */
  public Color getBackgroundColor()  {
    return backgroundColor;
    }

  /**
  Set this tag's text color. 
  <P>
  @param newColor		the new text color
  */
  public void  setTextColor(Color newColor)  {
    textColor = newColor;
    }
    
  /**
  Return this tag's text color
  <P>
  @return		the text color
  */
  public Color getTextColor()  {
    return textColor;
    }

  /**
    Set this tag's select  color. 
  <P>
  @param newColor	 the new text background select color
  */
  public void  setSelectColor(Color newColor)  {
    selectColor = newColor;
    }
    
  /**
  Return this tag's text background color when 
  selected 
  <P>
  @return		the text background color when
    selected
  */
  public Color getSelectColor()  {
    return selectColor;
    }

  /**
  Set this text style iff it should be bold. 
  <P>
  @param isIt	      true iff this text is to be bold
  */
  public void setIsBold(boolean isIt)  {
    font	= null;	// invalidate cached font
    bold		 = isIt;
    }
    
  /**
  Is this text style bold?
  <P>
  @return		true iff this text style says it is bold
  */
  public boolean isBold()  {
    return bold;
    }
    
  /**
  Set this text style iff it should be italic. 
  <P>
  @param isIt	      true iff this text is to be italic
  */
  public void setIsItalic(boolean isIt)  {
    font	= null;	// invalidate cached font
    italic		 = isIt;
    }
    
  /**
  Is this text style italic?
  <P>
  @return		true iff this text style says it is italic
  */
  public boolean isItalic()  {
    return italic;
    }
    
  /**
  Set this text style iff it should be monospace. 
  <P>
  @param isIt	      true iff this text is to be monospace
  */
  public void setIsMonospace(boolean isIt)  {
    monospace		 = isIt;
    }
    
  /**
  Is this text style monospace?
  <P>
  @return		true iff this text style says it is monospace
  */
  public boolean isMonospace()  {
    return monospace;
    }
    
  /**
  Set this text style iff it should be underlined. 
  <P>
  @param isIt	      true iff this text is to be underlined
  */
  public void setIsUnderlined(boolean isIt)  {
    underline		 = isIt;
    }
    
  /**
  Is this text style underlined?
  <P>
  @return		true iff this text style says it is underlined
  */
  public boolean isUnderlined()  {
    return underline;
    }
    
  /**
  Set this text style iff it should be strikethrough. 
  <P>
  @param isIt	      true iff this text is to be strikethrough
  */
  public void setIsStrikethrough(boolean isIt)  {
    strikethrough		 = isIt;
    }
    
  /**
  Is this text style strikethrough?
  <P>
  @return		true iff this text style says it is strikethrough
  */
  public boolean isStrikethrough()  {
    return strikethrough;
    }
    
  /**
  Set this text style iff it should be superscript. 
  <P>
  @param isIt	      true iff this text is to be superscript
  */
  public void setIsSuperscript(boolean isIt)  {
    superscript		 = isIt;
    }
    
  /**
  Is this text style superscript?
  <P>
  @return		true iff this text style says it is superscript
  */
  public boolean isSuperscript()  {
    return superscript;
    }
    
  /**
  Set this text style iff it should be subscript. 
  <P>
  @param isIt	      true iff this text is to be subscript
  */
  public void setIsSubscript(boolean isIt)  {
    subscript		 = isIt;
    }
    
  /**
  Is this text style subscript?
  <P>
  @return		true iff this text style says it is subscript
  */
  public boolean isSubscript()  {
    return subscript;
    }
    
  /**
  Set this text style iff it is allowed to be 
  broken. 
  <P>
  @param isIt	      true iff this text may be broken
  */
  public void setBreakIsAllowed(boolean isIt)  {
    breakAllowed		 = isIt;
    }
    
  /**
  Is this text style allowed to be broken by the layout
  manager? By default, breaking is allowed
  <P>
  @return		true iff this text style says it is breakable
  */
  public boolean breakIsAllowed()  {
    return breakAllowed;
    }
    
  /**
   * Only bold and italic map to AWT styles. The other flags have to be drawn separately.
   */
  public int getAWTFontStyles()  {
    int fontStyle = Font.PLAIN;
    if (bold)	    fontStyle |= Font.BOLD;
    if (italic)	  fontStyle |= Font.ITALIC;
    return fontStyle;
    }
    
  public Font getFont()  {
    // The font is built from the name, style and size on first use and reused until the font name,
    // size or style changes.
    if (font == null)
      font = FontCache.getFont(fontName,getAWTFontStyles(),getFontSize());
    return font;
    }
    
}
