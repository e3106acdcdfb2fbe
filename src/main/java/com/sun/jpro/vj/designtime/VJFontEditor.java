/*
 * Edits a Font property and serves as its own custom editor panel. Family, style and size each
 * have a text field above a list: typing selects the first list item that starts with the text,
 * picking a list item copies it into the field, and either way action rebuilds the font from the
 * three list selections and passes it to the sample label and the listeners. setValue loads a font
 * into the controls while the initing flag is raised, so the text events it causes do not rebuild
 * the font.
 */
package com.sun.jpro.vj.designtime;

import com.sun.jpro.kfc.beans.shared.Box;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;

import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import sun.jpro.i18n.I18N;

/**
 * VJ Design font property editor.
 */
public class VJFontEditor extends Panel implements PropertyEditor,
						ItemListener, TextListener {
    /**
     * Current value; it is null until setValue or a rebuild sets it, and getValue, paintValue and
     * getJavaInitializationString all read it.
     */
    private Font font;
    private Toolkit toolkit;
    private String sampleText = "AaBbCcXxYyZz";
    private Insets insets = new Insets(10, 10, 10, 10);
    private SpecialLabel sample;
    private TextField familyText;
    private TextField styleText;
    private TextField sizeText;
    private List familyChoser;
    private List styleChoser;
    private List sizeChoser;
    private String [] fonts;
    /**
     * Parallel to styles: row i of the style list stands for styles[i].
     */
    private String[] styleNames = { "plain", "bold", "italic"};
    private int styleLen;
    private int [] styles = { Font.PLAIN, Font.BOLD, Font.ITALIC};
    /**
     * The only sizes the size list offers; setValue rounds a font's size up to one of these.
     */
    private int pointSizes[] = { 3, 5, 8, 10, 12, 14, 18, 24, 36, 48};
    private int sizeLen;
    /**
     * Raised while the editor itself changes fields or lists, so the text events that result are
     * ignored.
     */
    private boolean initing;

    /**
    * Support for property change listeners.
    */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public VJFontEditor() {
	setLayout(new GridBagLayout());
	toolkit = Toolkit.getDefaultToolkit();
	// The toolkit's font names fill the family list in this order, and setValue finds a family by
	// searching the same array.
	fonts = toolkit.getFontList();

	Label familyLabel = new Label("Family:");
	Label styleLabel = new Label ("Style:");
	Label sizeLabel = new Label ("Size:");
	Insets ins = new Insets(5, 5, 0, 2);
	putComponent(familyLabel, 0, 0, 1, 1, 0, 0,
						GridBagConstraints.NONE,
						GridBagConstraints.WEST, ins);
	putComponent(styleLabel, 1, 0, 1, 1, 0, 0,
						GridBagConstraints.NONE,
						GridBagConstraints.WEST, ins);
	putComponent(sizeLabel, 2, 0, 1, 1, 0, 0,
						GridBagConstraints.NONE,
						GridBagConstraints.WEST, ins);
	familyText = new TextField();
	styleText = new TextField();
	sizeText = new TextField();
	familyText.setBackground(SystemColor.text);
	styleText.setBackground(SystemColor.text);
	sizeText.setBackground(SystemColor.text);
	familyText.addTextListener(this);
	styleText.addTextListener(this);
	sizeText.addTextListener(this);
	// Only the family column gets a horizontal weight, so all extra width goes to it.
	putComponent(familyText, 0, 1, 1, 1, 1, 0,
							GridBagConstraints.HORIZONTAL,
							GridBagConstraints.CENTER, ins);
	putComponent(styleText, 1, 1, 1, 1, 0, 0,
							GridBagConstraints.HORIZONTAL,
							GridBagConstraints.CENTER, ins);
	putComponent(sizeText, 2, 1, 1, 1, 0, 0,
							GridBagConstraints.HORIZONTAL,
							GridBagConstraints.CENTER, ins);

	familyChoser = new List(8);
	for (int i = 0; i < fonts.length; i++) {
	    familyChoser.addItem(fonts[i]);
	}

	styleChoser = new List(8);
	for (int i = 0; i < styleNames.length; i++) {
	    styleChoser.addItem(styleNames[i]);
	    styleLen = Math.max(styleNames[i].length(), styleLen);
	}

	sizeChoser = new List(8);
	for (int i = 0; i < pointSizes.length; i++) {
	    String s = "" + pointSizes[i];
	    sizeChoser.addItem(s);
	    sizeLen = Math.max(s.length(), sizeLen);
	}

	putComponent(familyChoser, 0, 2, 1, 1, 1, 0,
							GridBagConstraints.HORIZONTAL,
							GridBagConstraints.CENTER, ins);
	putComponent(styleChoser, 1, 2, 1, 1, 0, 0,
							GridBagConstraints.HORIZONTAL,
							GridBagConstraints.CENTER, ins);
	putComponent(sizeChoser, 2, 2, 1, 1, 0, 0,
							GridBagConstraints.HORIZONTAL,
							GridBagConstraints.CENTER, ins);

	familyChoser.addItemListener(this);
	styleChoser.addItemListener(this);
	sizeChoser.addItemListener(this);

	Panel sampleTextPanel = new Panel(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.BOTH;
	sample = new SpecialLabel(sampleText, 1);
	try {
	    // An exception here, such as an empty font list, is only printed, and the sample keeps its
	    // default font.
	    Font f = new Font( fonts[0], Font.BOLD, 48);
	    sample.setFont(f);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	sampleTextPanel.add(sample, c);

	Box b = new Box(sampleTextPanel, I18N.getMsg(
                                       "com.sun.jpro.vj.designtime.SampleC"));
	// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the sample box spans
	// the rest of its row and column.
	putComponent(b, 0, 3, 0, 0, 0,
				0, GridBagConstraints.BOTH,
				GridBagConstraints.CENTER,
				new Insets(10, 10, 5, 10));

    }

    /**
     * Places a component on this panel with the given grid constraints; without a GridBagLayout it
     * only prints a warning and adds nothing.
     */
    public void putComponent(Component comp, int x, int y, int w, int h,
		double wx, double wy, int fill, int anchor, Insets insets) {

	LayoutManager layout = getLayout();

	if (layout instanceof GridBagLayout) {
	    GridBagLayout gbl = (GridBagLayout)layout;
	    GridBagConstraints c = new GridBagConstraints();
	    c.fill = fill;
	    c.anchor = anchor;
	    c.gridx = x;
	    c.gridy = y;
	    c.gridwidth = w;
	    c.gridheight = h;
	    c.weightx = wx;
	    c.weighty = wy;
	    if (insets != null) {
		c.insets = insets;
	    }
	    add(comp);
	    gbl.setConstraints(comp, c);
	} else {
	    ConsoleWarning.print(
                      "VJFontEditor putComponent: Expecting gridbag layout");
	}
    }

    public Insets insets() {
	return insets;
    }

    /**
     * Each search stops at its first match. A family is found only by an exact toolkit name, and a
     * style only by an exact match, so BOLD|ITALIC leaves the style controls as they were. A size
     * rounds up to the first listed value at least as large, so 11 selects 12 while 50 matches
     * nothing. No property change is fired here, and SpecialLabel applies the font to the sample
     * on its first paint.
     */
    public void setValue(Object value) {
	font = (Font)value;
	sample.setInitFont(font);
	initing = true;
	for (int i=0; i < fonts.length; i++) {
	    if (fonts[i].equals(font.getFamily())) {
		familyText.setText(fonts[i]);
		familyChoser.select(i);
		familyChoser.makeVisible(i);
		break;
	    }
	}
	for (int i=0; i < styleNames.length; i++) {
	    if (font.getStyle() ==  styles[i]) {
		styleText.setText(styleNames[i]);
		styleChoser.select(i);
		styleChoser.makeVisible(i);
		break;
	    }
	}
	for (int i=0; i < pointSizes.length; i++) {
	    if (font.getSize() <= pointSizes[i]) {
		sizeText.setText("" +pointSizes [i]);
		sizeChoser.select(i);
		sizeChoser.makeVisible(i);
		break;
	    }
	}
	initing = false;
    }

    public void textValueChanged(TextEvent e) {
	if (initing) {
	    return;
	}
	Object src = e.getSource();
	if (src == familyText) {
	    findItem(familyText, familyChoser);
	} else if (src == styleText) {
	    findItem(styleText, styleChoser);
	} else if (src == sizeText) {
	    findItem(sizeText, sizeChoser);
	}
    }

    public void itemStateChanged(ItemEvent e) {
	// Deselect events are skipped; only a new selection is copied into the field.
	if (e.getStateChange() == ItemEvent.SELECTED) {
	    Object src = e.getSource();
	    if (src == familyChoser) {
		updateText(familyChoser, familyText);
	    } else if (src == styleChoser) {
		updateText(styleChoser, styleText);
	    } else if (src == sizeChoser) {
		updateText(sizeChoser, sizeText);
	    }
	}
    }

    /**
     * Text that already equals the item leaves the font alone; otherwise the field is set with
     * initing raised, so its own text event is ignored, and the font is rebuilt.
     */
    private void updateText(List list, TextField txt) {
	String s = list.getSelectedItem();
	if (s != null) {
	    initing = true;
	    if (!txt.getText().equals(s)) {
		txt.setText(s);
		action(null, null);
	    }
	    initing = false;
	}
    }

    /**
     * Selects the first list item that begins with the typed text: "1" in the size list selects
     * "10", and empty text selects the first item. The font is rebuilt only when the selected
     * index changes, and text that matches nothing leaves the list as it is.
     */
    private void findItem(TextField txt, List list) {
	if (initing) {
	    return;
	}
	String s = txt.getText();
	int len = list.getItemCount();
	int selInx = list.getSelectedIndex();
	for (int i=0; i < len; i++) {
	    if (list.getItem(i).startsWith(s)) {
		initing = true;
		if (i != selInx) {
		    list.select(i);
		    action(null, null);
		}
		initing = false;
		break;
	    }
	}
    }

    /**
     * Passing null for both values still fires under PropertyChangeSupport, but the event carries
     * an empty name and no values, so listeners have to call getValue.
     */
    private void changeFont(Font f) {
	font = f;
	sample.setFont(font);
	repaint();
	support.firePropertyChange("", null, null);
    }

    public Object getValue() {
	return font;
    }

    public String getJavaInitializationString() {
	// Style is written as its int value, so a bold 12-point font gives new
	// java.awt.Font("<family>", 1, 12).
	return "new java.awt.Font(\"" + font.getFamily() + "\", " +
	font.getStyle() + ", " + font.getSize() + ")";
    }

    /**
     * Style and size fall back to the current font's values when their list has no selection. If
     * the Font cannot be built, a warning and stack trace are logged and the current font stays as
     * it is.
     */
    public boolean action(Event e, Object arg) {
	String family = familyChoser.getSelectedItem();
	int style = styleChoser.getSelectedIndex() < 0 ? font.getStyle()
				: styles[styleChoser.getSelectedIndex()];
	int size = sizeChoser.getSelectedIndex() < 0 ? font.getSize()
				: pointSizes[sizeChoser.getSelectedIndex()];
	try {
	    Font f  = new Font(family, style, size);
	    changeFont(f);
	} catch (Exception ex) {
	  Warning.print(I18N.fmtMsg("Couldn't create font {0} - {1} - {2}",
					family, styleNames[style], "" + size));
	    ConsoleWarning.printStackTrace(ex);
	}
	return false;
    }

    public  boolean isPaintable () {
	return true;
    }

    public  void paintValue(Graphics gfx, Rectangle box) {
	Font oldFont = gfx.getFont();
	gfx.setFont(font);
	FontMetrics fm = gfx.getFontMetrics();
	// Centres the ascent vertically: for a box 20 high and an ascent of 12, vpad is 4 and the
	// baseline is at 16; x is always 0.
	int vpad = (box.height - fm.getAscent()) / 2;
	gfx.drawString(sampleText, 0, box.height - vpad);
	gfx.setFont(oldFont);
    }

    /**
     * Text form is not supported: getAsText returns null and setAsText always throws, so the value
     * can only be set through setValue or the panel.
     */
    public String getAsText() {
	return null;
    }

    public void setAsText(String text) throws IllegalArgumentException {
	throw new IllegalArgumentException(text);
    }

    public String[] getTags() {
	return null;
    }

    public Component getCustomEditor() {
	return this;
    }

    public boolean supportsCustomEditor() {
	return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	support.removePropertyChangeListener(l);
    }

}
