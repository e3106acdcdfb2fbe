/*
 * Builds the editor page of a properties window from three bordered groups: indentation, syntax
 * coloring and font, with each control kept in a field. reset copies the current values from the
 * session's property editor into the controls. apply checks the text fields and writes the values
 * back, then saves the properties. The font name and style choices are backed by parallel arrays
 * whose indexes match the Choice items, so a selected index maps straight to a real font name or
 * style constant. A sample field shows the chosen font and is refreshed when the font name, style
 * or size changes.
 */
package sun.jws.env;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserBorderedPanel;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextField;
import sun.jws.base.EditorProperties;
import sun.jws.base.PropertyEdit;
import sun.jws.base.Session;
import sun.jws.source.SourceText;

class EditorPanel extends PropsPanel
{
  Checkbox    autoindent;
  TextField   indentsize;
  TextField   tabsize;
  Checkbox    syntax;
  Choice      syntaxstyle;
  Choice      fontname;
  Choice      fontstyle;
  TextField   fontsize;
  TextField   fontsample;
  /**
   * Real font names, indexed like the items of fontname; only the first fontnamecount entries are
   * filled.
   */
  String[]    fontnames;
  int         fontnamecount;
  /**
   * Style names and constants, indexed like the items of fontstyle; only the first fontstylecount
   * entries are filled.
   */
  Fontstyle[] fontstyles;
  int         fontstylecount;
  int         supportFontCount;



  /* Fills the font choice list from the "jws.pce.supported.font.*"
     property keys, each with its display name. */

  void setupFontChoices() {

	Integer	fontCount = I18N.getInteger("jws.pce.supported.font.count");

	this.supportFontCount = fontCount.intValue();
  

	// Replaces the Choice and array built by the constructor; the new array is sized to exactly
	// the configured count.
	fontname = new Choice();
	fontnames = new String[supportFontCount];
	for (int i = 0; i < supportFontCount; i++)
	    {  
		// Each font takes two keys; for i = 0 they are jws.pce.supported.font.0 and
		// jws.pce.supported.font.0.displayname.
		String fname = I18N.getMessage
		    (new StringBuffer("jws.pce.supported.font.").append(i).toString());
		// The display value is passed to addFontName, which looks it up again through I18N.getMsg,
		// so it is used as a message key.
		String dispName = I18N.getMessage
		    (new StringBuffer("jws.pce.supported.font.").append(i).append(".displayname").toString());
		// Take whatever font is written in the properties file.
		this.addFontName(dispName, fname);
	    }
  }

  // Returns true if the specified font has monospaced metrics
  // (same width for '.' and 'm'), false if it is proportional.
  boolean isFixedSize(String fn) {
      // Measured at 16 point plain; a monospaced font gives '.' and 'm' the same advance width.
      Font f = new Font(fn, Font.PLAIN, 16);
      FontMetrics fm = getFontMetrics(f);
      if (fm.charWidth('.') != fm.charWidth('m'))
	  return false;
      return true;
  } 

  /**
   * Adds the localized label to the Choice and the matching Fontstyle at the same index, then
   * advances fontstylecount; the array must have room for the new entry.
   */
  void addFontStyle(String propertyname, String stylename, int value)
  {
    fontstyle.addItem(I18N.getMsg(propertyname));
    fontstyles[fontstylecount++] = new Fontstyle(stylename, value);
  }


  /**
   * Same pairing for font names: the Choice shows the localized label, while fontnames keeps the
   * real name at the same index.
   */
  void addFontName(String propertyname, String rfontname)
  {
    fontname.addItem(I18N.getMsg(propertyname));
    fontnames[fontnamecount++] = rfontname;
  }

  EditorPanel(Frame owner)
  {
    super(new GridBagLayout(), owner);


    Panel box;

    Panel p;
    Panel p1;
    box = this;
    // This GridLayout replaces the GridBagLayout passed to the superclass and stacks the three
    // groups vertically.
    box.setLayout(new GridLayout(3, 1));

    p = new UserBorderedPanel("propswin.indenttab", 30, Color.black);
    p.setLayout(new GridLayout(2, 1));
    p1 = new Panel();
    p1.add(autoindent = new UserCheckbox("propswin.autoindent"));
    p.add(p1);
    p1 = new Panel();
    p1.add(new UserLabel("propswin.indentsize", Label.RIGHT));
    p1.add(indentsize = new UserTextField(3));
    p1.add(new UserLabel("propswin.tabsize", Label.RIGHT));
    p1.add(tabsize = new UserTextField(3));
    p.add(p1);
    box.add(p);

    p = new UserBorderedPanel("propswin.color", 30, Color.black);
    p.setLayout(new GridLayout(2, 1));
    p1 = new Panel();
    p1.add(syntax = new UserCheckbox("propswin.syntaxonoff"));
    p.add(p1);
    p1 = new Panel();
    p1.add(new UserLabel("propswin.syntaxstyle", Label.RIGHT));
    syntaxstyle = new Choice();
    // The order of these eight items matters, because apply stores the selected index as the
    // syntax style and reset selects by that index.
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.DarkBlue-/-White"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.Blue-/-White"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.LightGray-/-Black"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.DarkGray-/-White"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.Red-/-White"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.White-/-Blue"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.Magenta-/-White"));
    syntaxstyle.addItem(I18N.getMsg("sun.jws.env.PropertiesWindow.Black-/-White"));
    p1.add(syntaxstyle); 
    p.add(p1);
    box.add(p);

     p = new UserBorderedPanel("propswin.font", 30, Color.black);
    p.setLayout(new GridLayout(2, 1));
    p1 = new Panel();
    p1.add(new UserLabel("propswin.fontname", Label.RIGHT));

    fontname = new Choice();
    // Room for five names: Monospaced, which is always added, plus the four candidates below, each
    // added only if its metrics are fixed-width.
    fontnames = new String[5];
 
    this.addFontName("propswin.fontname.Monospaced", "Monospaced");
      
    if (this.isFixedSize(".Serif")) {
	this.addFontName("propswin.fontname.Serif", "Serif");
    }
    
    if (this.isFixedSize("SansSerif")) {
        this.addFontName("propswin.fontname.SansSerif", "SansSerif");
    }

    if (this.isFixedSize("Dialog")) {
      this.addFontName("propswin.fontname.Dialog", "Dialog");
      }
      
  
    if (this.isFixedSize("DialogInput")) {
      this.addFontName("propswin.fontname.DialogInput", "DialogInput");
      }

    p1.add(fontname);
    p1.add(new UserLabel("propswin.fontstyle", Label.RIGHT));
    fontstyle = new Choice();
    // Exactly four styles follow, which fills the array.
    fontstyles = new Fontstyle[4];
    addFontStyle("propswin.fontstyle.Plain", "Plain", Font.PLAIN);
    addFontStyle("propswin.fontstyle.Bold", "Bold", Font.BOLD);
    addFontStyle("propswin.fontstyle.Italic", "Italic", Font.ITALIC);
    addFontStyle("propswin.fontstyle.BoldItalic", "Bold Italic", Font.BOLD | Font.ITALIC);
    p1.add(fontstyle);
    p1.add(new UserLabel("propswin.fontsize", Label.RIGHT));
    p1.add(fontsize = new UserTextField(3));
    p.add(p1);
    p1 = new Panel();
    p1.add(new UserLabel("propswin.fontsample", Label.RIGHT));
    p1.add(fontsample = new UserTextField());
    fontsample.setText(I18N.getMsg("propswin.fontsampletext"));
    p.add(p1);
    box.add(p);
  }


  /**
   * Checks and stores the settings in order and returns false at the first bad field after showing
   * an error. Setters for earlier fields have already run by then, so a failed apply can leave
   * those values written. Only a full success saves the properties.
   */
  boolean apply()
  {
    int         val;
    PropertyEdit pe = Session.getPropertyEditor();

    pe.setAutoIndent(autoindent.getState());
    try {
      val = Integer.parseInt(indentsize.getText());
    } catch (NumberFormatException e) {
      showError(".badindentsize", indentsize.getText());
      return false;
    }
    // Zero and negative sizes are rejected, as well as text that is not a number.
    if (val <= 0) {
      showError(".badindentsize", indentsize.getText());
      return false;
    }
    pe.setIndentSize(val);
    try {
      val = Integer.parseInt(tabsize.getText());
    } catch (NumberFormatException e) {
      showError(".badtabsize", tabsize.getText());
      return false;
    }
    if (val <= 0) {
      showError(".badtabsize", tabsize.getText());
      return false;
    }
    pe.setTabSize(val); 
    // Check if the syntax-coloring option is being toggled.
    if(pe.syntaxColoring() != syntax.getState()) {
	SourceText.changeEditorProperties(syntax.getState());
    }
    // Stored only after the comparison above, so that check still sees the old setting.
    pe.setSyntaxColoring(syntax.getState());
    pe.setSyntaxStyle(syntaxstyle.getSelectedIndex());
    // The selected indexes map through the parallel arrays to the real font name and style name.
    pe.setFontName(fontnames[fontname.getSelectedIndex()]);
    pe.setFontStyle(fontstyles[fontstyle.getSelectedIndex()].name);
    try {
      val = Integer.parseInt(fontsize.getText());
    } catch (NumberFormatException e) {
      showError(".badfontsize", fontsize.getText());
      return false;
    }
    // The accepted range is 4 to 132 inclusive: "3" and "133" fail, while "4" and "132" pass.
    if (val < 4 || val > 132) {               // Magic numbers
      showError(".badfontsize", fontsize.getText());
      return false;
    }
    pe.setFontSize(val);

    Font newfont;

    // deriveSampleFont reads the same fields again; since the size has already passed the check,
    // it builds the font from the current selections.
    pe.setTextFont(newfont = deriveSampleFont());
    if (newfont != null)
      {
	fontsample.setFont(newfont);
	fontsample.show();
      }

    pe.saveProperties((EditorProperties) I18N.getProperties());
    return true;
  }


  void reset()
  {
    PropertyEdit pe = Session.getPropertyEditor();

    autoindent.setState(pe.autoIndent());
    indentsize.setText(String.valueOf(pe.indentSize()));
    tabsize.setText(String.valueOf(pe.tabSize()));
    syntax.setState(pe.syntaxColoring());
    syntaxstyle.select(pe.syntaxStyle());
    // Index 0 is preselected, so a stored font name or style that is not in the lists falls back
    // to the first entry, Monospaced or Plain.
    fontname.select(0);
    String val = pe.fontName();
    int i;

    for (i = 0; i < this.fontnamecount; i++)
      if (fontnames[i].equals(val))
        {
          fontname.select(i);
          break;
        }
    fontstyle.select(0);
    val = pe.fontStyle();
    for (i = 0; i < this.fontstylecount; i++)
      if (fontstyles[i].name.equals(val))
        {
          fontstyle.select(i);
          break;
        }
    fontsize.setText(String.valueOf(pe.fontSize()));
    fontsample.setFont(deriveSampleFont());
  }


  /**
   * Builds a font from the current selections and the size text. It returns null after showing an
   * error when the size is not a number in 4..132; apply and action skip updating the sample when
   * they get null.
   */
  Font deriveSampleFont()
  {
    String fname = "Monospaced";      // Magic words
    int fstyle = Font.PLAIN;
    int fsize  = 10;              // Magic number

    fname = fontnames[fontname.getSelectedIndex()];
    fstyle = fontstyles[fontstyle.getSelectedIndex()].style;
    try {
      fsize = Integer.parseInt(fontsize.getText());
    } catch (NumberFormatException e) {
      showError(".badfontsize", fontsize.getText());
      return null;
    }
    if (fsize < 4 || fsize > 132) {          // Magic numbers
      showError(".badfontsize", fontsize.getText());
      return null;
    }
    return new Font(fname, fstyle, fsize);
  }


  public boolean action(Event evt, Object arg)
  {
    // A TextField posts an action event only when Enter is pressed, so a size change refreshes the
    // sample only then, while choice selections refresh it at once.
    if (evt.target.equals(fontname) ||
        evt.target.equals(fontstyle) ||
        evt.target.equals(fontsize))
      {
        Font newfont = deriveSampleFont();

        if (newfont != null)
        {
          fontsample.setFont(newfont);
          fontsample.show();
        }
      }
    // The event is always passed on to the superclass, whether or not the sample was refreshed.
    return super.action(evt, arg);
  }
  void debug_println(Object obj) {
      System.out.println(obj);
  }
}
