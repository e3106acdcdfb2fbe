/*
 * Lays out one editable slot row by hand: an optional label on the left and a "..." button on the
 * right. Between them, a text field, an editor button and any number of choices all share the same
 * area. Choices are kept in a table keyed by a name string, with a true/false choice preset for
 * java.lang.Boolean; hideChoices shows one of them and hides the rest. The parts' preferred sizes
 * are measured in addNotify once peers exist, and layout, minimumSize and preferredSize wait for
 * that cache.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.rt.awt.VJButton;
import belvolio.jws.visual.rt.awt.VJPanel;
import belvolio.jws.visual.rt.base.Global;

public class SlotPanel extends VJPanel{
    public Label label;
    public TextField textfield;
    public VJButton more;
    public VJButton editorButton;
    public Choice booleanChoice;

    private static final int PAD = 1;

    private Hashtable choiceTable;
    private int labelWidth;
    private boolean showLabel = true;
    private boolean hasSizes;

    private Dimension labelSize;
    private Dimension textSize;
    private Dimension moreSize;
    private Dimension editorButtonSize;
    private Dimension choiceSize;
    private Dimension minSize;

    public SlotPanel() {
	// Null layout: layout() below places every child itself.
	setLayout(null);

	label = new Label("");
	textfield = new TextField("", 20);
	// Text field colors follow the platform: the window color on Windows, the text colors
	// elsewhere.
	if (Global.isWindows()) {
	    textfield.setBackground(SystemColor.window);
	} else {   // Motif and MacOS
	    textfield.setBackground(SystemColor.text);
            textfield.setForeground(SystemColor.textText);
	}

	more = new VJButton("...");
	more.setStandard(false);

	editorButton = new VJButton(I18N.getMsg(
            "belvolio.jws.visual.designer.awt.SlotPanel.Edit..."));

	booleanChoice = new Choice();
	booleanChoice.addItem(I18N.getMsg(
            "belvolio.jws.visual.designer.awt.SlotPanel.true"));
	booleanChoice.addItem(I18N.getMsg(
            "belvolio.jws.visual.designer.awt.SlotPanel.false"));

	add(label);
	add(textfield);
	add(more);
	add(editorButton);
	add(booleanChoice);

	choiceTable = new Hashtable();
	// Keys are type names; getChoice returns null for a name that was never added.
	choiceTable.put("java.lang.Boolean", booleanChoice);
    }

    /**
     * Zero means the label's own preferred width is used.
     */
    public void setLabelWidth(int labelWidth) {
	this.labelWidth = labelWidth;
	cacheMinSize();
    }

    public int getLabelWidth() {
	return labelWidth;
    }

    public void setShowLabel(boolean showLabel) {
	if (this.showLabel != showLabel) {
	    this.showLabel = showLabel;
	    cacheMinSize();
	    // The label is hidden, not removed; its space goes to the fields through cacheMinSize and
	    // the next layout.
	    label.show(showLabel);
	}
    }

    public boolean getShowLabel() {
	return showLabel;
    }

    public Dimension minimumSize() {
	if (hasSizes) {
	    // Returns a copy so callers cannot change the cached size; before sizes are cached, this
	    // is 0x0.
	    return new Dimension(minSize.width, minSize.height);
	}
	return new Dimension(0,0);
    }

    public Dimension preferredSize() {
	return minimumSize();
    }

    public Choice getChoice(String name) {
	return (Choice)choiceTable.get(name);
    }

    public void addChoice(String name, Choice choice) {
	choiceTable.put(name, choice);
	add(choice);
	layoutChoice(choice);
    }

    public void hideChoices(Choice showThisOne) {
	Enumeration e = choiceTable.keys();
	while (e.hasMoreElements()) {
	    String key = (String)e.nextElement();
	    Choice choice = (Choice)choiceTable.get(key);
	    if (choice == showThisOne) {
		choice.show();
	    } else {
		choice.hide();
	    }
	}
    }


    public void addNotify() {
	super.addNotify();
	cacheSizes();
	// Set after cacheSizes, which only measures while the flag is still false.
	hasSizes = true;
    }
    
    /**
     * Clears the cache flag so sizes are measured again on the next addNotify, then lets the
     * superclass release the peers.
     */
    public void removeNotify() {
	hasSizes = false;
	super.removeNotify();
    }

    private void cacheSizes() {
	// Measuring needs peers, so this does nothing before addNotify.
	if (!hasSizes && isDisplayable()) {

	    labelSize = label.preferredSize();
	    textSize = textfield.preferredSize();
	    moreSize = more.preferredSize();
	    editorButtonSize = editorButton.preferredSize();
	    choiceSize = booleanChoice.preferredSize();

	    cacheMinSize();
	}
    }

    private void cacheMinSize() {
	if (!isDisplayable()) {
	    return;
	}

	// Example with labelWidth 0: label 60, text 160, "..." 20 and PAD 1 give a width of
	// 160+20+4+60+2 = 246. The height is the tallest part plus 2.
	int lw = labelWidth;
	if (lw == 0) {
	    lw = labelSize.width;
	}

	int width = textSize.width + moreSize.width + (PAD * 4);
	if (showLabel) {
	    width += (lw + PAD * 2);
	}

	int height = labelSize.height;
	height = Math.max(height, textSize.height);
	height = Math.max(height, moreSize.height);
	height = Math.max(height, editorButtonSize.height);
	height = Math.max(height, choiceSize.height);

	minSize = new Dimension(width, height + (PAD * 2));
    }

    /**
     * Also passes the state to every choice in the table, including ones added later.
     */
    public void enable(boolean value) {
	label.enable(value);
	textfield.enable(value);
	more.enable(value);
	editorButton.enable(value);

	Enumeration e = choiceTable.keys();
	while (e.hasMoreElements()) {
	    Choice choice = (Choice)choiceTable.get(e.nextElement());
	    choice.enable(value);
	}
    }
    
    public void layout() {
	// Nothing is placed until addNotify has cached the sizes.
	if (!hasSizes) {
	    return;
	}

	Dimension size = size();

	int lw = labelWidth;
	if (lw == 0) {
	    lw = labelSize.width;
	}

	// Centers a band of minSize height in the panel; each part is then centered vertically within
	// that band.
	int y = PAD + (size.height - minSize.height)/2;
	int x;
	int lPad;

	if (showLabel) {
	    x = PAD;
	    lPad = lw + PAD*2;
	    label.reshape(x, y + (minSize.height - labelSize.height)/2, 
			  lw, labelSize.height);
	} else {
	    lPad = 0;
	}
	x = lPad + PAD;

	// The text field stops before the "..." button, while the editor button runs to the panel's
	// right edge minus PAD.
	textfield.reshape(x, 
			  y + (minSize.height - textSize.height)/2, 
			  size.width - (lPad + PAD*4 + moreSize.width), 
			  textSize.height);

	editorButton.reshape(x, 
			     y + (minSize.height - editorButtonSize.height)/2,
			     size.width - (lPad + PAD*2), 
			     editorButtonSize.height);

	layoutChoices(x, 
		      y + (minSize.height - choiceSize.height)/2,
		      size.width - (lPad + PAD*2 + moreSize.width),
		      choiceSize.height);

	// The "..." button sits flush right, inset by PAD.
	x = size.width - (PAD + moreSize.width);
	more.reshape(x, y + (minSize.height - moreSize.height)/2, 
		     moreSize.width, moreSize.height);
    }

    private void layoutChoices(int x, int y, int w, int h) {
	Enumeration keys = choiceTable.keys();
	while (keys.hasMoreElements()) {
	    Choice choice = (Choice) choiceTable.get(keys.nextElement());
	    choice.reshape(x, y, w, h);
	}
    }

    private void layoutChoice(Choice choice) {
	if (!isDisplayable()) {
	    return;
	}

	Dimension size = size();

	int lw = labelWidth;
	if (lw == 0) {
	    lw = labelSize.width;
	}

	// Always reserves label space, even when the label is hidden; the next layout call places the
	// choice according to showLabel.
	int x = PAD*3 + lw;
	int y = 
	    PAD +
	    (size.height - minSize.height)/2 + 
	    (minSize.height - choiceSize.height)/2;
	int w = size.width - (PAD*4 + lw + moreSize.width);
	int h = choiceSize.height;
	choice.reshape(x, y, w, h);
    }
}
