/*
 * Edits a java.awt.Color in a dialog through three RGB scrollbars, three matching numeric text
 * fields, a list of named colors and a preview canvas. resetFromValue pushes a color into every
 * control and then calls resetColorDisplay, which repaints the preview and selects the closest
 * stored name. Scroll events copy the bar's value into its text field and rebuild the preview by
 * calling getApplyValue, so the text fields, not the scrollbars, hold the value that gets applied.
 * The dialog position is saved under the key "colorEditor" when the window moves and restored in
 * createGroup.
 */
package belvolio.jws.visual.designer.edit;

import java.awt.Color;
import java.awt.Event;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.StringVector;
import belvolio.jws.visual.rt.awt.TextList;
import belvolio.jws.visual.rt.base.Message;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.java.awt.ScrollbarShadow;
import belvolio.jws.visual.rt.type.ApplyException;
import belvolio.jws.visual.rt.type.ColorConverter;
import belvolio.jws.visual.rt.type.ColorStore;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.TypeEditor;

public class ColorEditor extends TypeEditor {

    private ColorEditorRoot gui;
    private Converter converter;
    private ColorStore colorStore;
    /**
     * When true, the next getApplyValue call returns null once and clears the flag.
     */
    private boolean useNULL;

    public ColorEditor() {
	addFrameAttributes();
    }

    /**
     * Create the gui and make the help button visible
     * if help is available.
     */
    protected Root initRoot() {
	gui = new ColorEditorRoot(this);
	addAttributeForward(gui.getMainChild());

        gui.help.set("visible",new Boolean(VJUtil.getDesigner(this).VJHelp().isAvailable()));
	return gui;
    }

    protected void initGroup() {
	converter = new ColorConverter();
	colorStore = ColorStore.getDefaultColorStore();
    }

    protected void createGroup() {
        // add the names to the list
        String names[] = colorStore.getColorList();
        // The list body is a TextList; names are appended straight to its item vector, and
        // updateView then refreshes the display.
        TextList tl = (TextList)gui.colorList.getBody();
	tl.setMinimumColumns(20);
        StringVector sv = tl.items();
        for (int i=0; i<names.length; ++i) {
            sv.addElement(names[i]);
        }
	tl.updateView();
	Designer.reinstateDialogLocation("colorEditor",getWindow());
    }

    /**
     * Builds the color from the three text fields in red, green, blue order. errorMsg always holds
     * the text read last, so a parse failure reports that field's text: green "1x" gives the
     * bad-format message followed by "1x".
     */
    protected Object getApplyValue() throws ApplyException {
	if (useNULL) {
	    useNULL = false;
	    return null;
	}
	int r, g, b;
	String errorMsg = null;
	try {
	    errorMsg = (String)gui.redText.get("text");
	    r = Integer.parseInt(errorMsg);

	    errorMsg = (String)gui.greenText.get("text");
	    g = Integer.parseInt(errorMsg);

	    errorMsg = (String)gui.blueText.get("text");
	    b = Integer.parseInt(errorMsg);
	    return  new Color(r, g, b);
	} catch (IllegalArgumentException badFormat) {
	    throw new ApplyException(I18N.getMsg("belvolio.jws.visual.designer.edit.ColorEditor.Badly__formatted__colo.0")+errorMsg);
	}
    }

    protected void childApply(TypeEditor child, Object value) {
	// A child editor's value becomes this editor's pending change and is shown in all controls.
	hasChanges = true;
	resetFromValue((Color)value);
    }

    protected void resetFromValue(Object initalValue) {
	Color c = (Color)initalValue;
	if (c == null) { // fall back to the dialog's background color
	    c = (Color)(gui.frame.get("background"));
	    if (c == null) { // use default
		c = Color.gray;
	    }
	}

	// The same three components go to both the scrollbars and the text fields, so the two stay in
	// step.
	int r = c.getRed();
	int g = c.getGreen();
	int b = c.getBlue();

	gui.redScrollbar.set("value",new Integer(r));
	gui.greenScrollbar.set("value",new Integer(g));
	gui.blueScrollbar.set("value",new Integer(b));

	gui.redText.set("text",Integer.toString(r));
	gui.greenText.set("text",Integer.toString(g));
	gui.blueText.set("text",Integer.toString(b));

	resetColorDisplay(c);
    }

    protected void resetChildFromValue(TypeEditor child, Object currentValue) {
    }

    protected void enableEditor(Boolean b) {
	recurseEnable(gui.controlPanel,b);
	gui.ok.set("enabled",b);
	gui.apply.set("enabled",b);
	gui.reset.set("enabled",b);
    }

    /**
     * The closest name is looked up in the list; if it is absent (-1), the selection is cleared
     * and the list is scrolled to its top.
     */
    private void resetColorDisplay(Color c) {
	gui.realColor.set("text",converter.convertToString(c));
	gui.colorCanvas.set("background",c);
	String name = colorStore.getClosestColorName(c);
	TextList tl = (TextList)gui.colorList.getBody();
	int n = tl.items().indexOf(name);
	if (n == -1) {
	    tl.select(-1);
	    tl.makeVisible(0);
	} else {
	    tl.select(n);
	    tl.makeVisible(n);
	}
    }

    public boolean handleEvent(Message destTarget, Event event) {
	if (destTarget.target instanceof ScrollbarShadow) {
	    handleScrollEvent(destTarget, event);
	    return true;
	} else if (event.id == Event.LIST_SELECT) {
	    // A null selection only marks changes; otherwise the stored color for that name is loaded
	    // into every control.
	    TextList tl = (TextList)gui.colorList.getBody();
	    String colorName = tl.getSelectedItem();
	    if (colorName != null) {
		resetFromValue(colorStore.getColor(colorName));
	    }
	    hasChanges = true;
	    return true;
	} else if (event.id == Event.WINDOW_MOVED) {
	    // This is the same key that createGroup passes to reinstateDialogLocation.
	    Designer.rememberDialogLocation("colorEditor",getWindow());
	    return true;
	} else {
	    return super.handleEvent(destTarget, event);
	}
    }

    public boolean action(Message msg, Event evt, Object arg) {
	if (msg.target == gui.ok) {
	    ok();
	} else if (msg.target == gui.apply) {
	    apply();
	} else if (msg.target == gui.reset) {
	    reset();
	} else if (msg.target == gui.cancel) {
	    cancel();
	} else if (msg.target == gui.help) {
	    VJUtil.getDesigner(this).VJHelp().showHelp("belvolio.jws.visual.designer.edit.ColorEditor");
	} else {
	    return false;
	}
	return true;
    }

    /**
     * Every key is consumed: Enter applies, and any other key only marks changes.
     */
    public boolean keyDown(Message msg, Event evt, int key) {
	if (key == Event.ENTER) {
	    apply();
	} else {
	    hasChanges = true;
	}
	return true;
    }

    /**
     * Only the five scroll ids are handled; any other scrollbar event is ignored but still
     * reported as handled by handleEvent.
     */
    private void handleScrollEvent(Message destTarget, Event event) {
	switch (event.id) {
	case Event.SCROLL_ABSOLUTE:
	case Event.SCROLL_LINE_DOWN:
	case Event.SCROLL_LINE_UP:
	case Event.SCROLL_PAGE_DOWN:
	case Event.SCROLL_PAGE_UP:
	    Integer val = (Integer)event.arg;
	    hasChanges = true;
	    if (destTarget.target == gui.redScrollbar) {
		gui.redText.set("text",val.toString());
	    } else if (destTarget.target == gui.greenScrollbar) {
		gui.greenText.set("text",val.toString());
	    } else if (destTarget.target == gui.blueScrollbar) {
		gui.blueText.set("text",val.toString());
	    }
	    // Rereads all three fields. For example, red dragged to 200 with green "10" and blue "20"
	    // previews Color(200, 10, 20). Non-numeric text or a value outside 0–255 makes
	    // getApplyValue throw, and reset() is called instead. This call also clears useNULL.
	    try {
		Color c = (Color)getApplyValue();
		resetColorDisplay(c);
	    } catch (ApplyException e) {
		reset();
	    } // try
	    break;
	} // switch
    } // handleScrollEvent

} // ColorEditor
