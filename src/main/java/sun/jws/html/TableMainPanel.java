/*
 * Builds the main tab of the table attributes dialog: three bordered sections stacked top to
 * bottom for alignment on the page, caption placement and text, and minimum table width. Callers
 * push an existing table's attributes in through the set methods, which move the radio groups and
 * fields, and read the user's choices back through the get methods, which query the live widgets.
 * The specify-alignment checkbox gates the three alignment radios: setAlignmentStates enables or
 * disables them and is rerun from init, setAlignment and action so the radios follow that box. The
 * widgets exist only once the constructor has run init, and every setter and getter depends on
 * them.
 */
package sun.jws.html;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.IntegerField;
import sun.jws.awt.UserImageButton;

class TableMainPanel extends Panel  { 

    //Alignment -----------------------------------------------------------------
    public static final float ALIGN_UNDEF = -1.0f;
    /**
     * Float codes compared exactly in setAlignment and getAlignment; ALIGN_UNDEF (-1) stands for
     * no explicit alignment and is what getAlignment returns when the specify box is unchecked.
     */
    public static final float ALIGN_LEFT = 0.0f;
    public static final float ALIGN_CENTER = 0.5f;
    public static final float ALIGN_RIGHT = 1.0f;

    //Caption -------------------------------------------------------------------
    public static final int CAPTION_TOP = 1;
    /**
     * Codes exchanged by setCaption and getCaption; any other int passed to setCaption changes
     * nothing.
     */
    public static final int CAPTION_BOTTOM = 2;
    public static final int CAPTION_NONE = 3;

    //Minimum Width -------------------------------------------------------------
    public final static int PERCENTAGE = 1;
    /**
     * Codes for setMinTableWidth and getTableWidthType, each naming one radio of the minTableWidth
     * group; an unknown code is ignored by the setter.
     */
    public final static int PIXELS = 2;
    public final static int TO_FIT = 3;

    /**
     * When unchecked, the alignment radios are disabled and getAlignment reports ALIGN_UNDEF
     * whichever radio is selected.
     */
    private Checkbox specifyAlignment;
    private CheckboxGroup alignment;
    private CheckboxGroup caption;
    /**
     * Typed as Component, so setCaptionText and getCaptionText cast it back to TextField.
     */
    private Component captionText; // holds a TextField
    private CheckboxGroup minTableWidth;
    private IntegerField percentageWidth;
    private IntegerField pixelWidth;

    static final String TableButtonsProp = "buttonbar.button.size"; 

    // Checkbox state saved here
    private Checkbox leftAlignment = null;
    private Checkbox centerAlignment = null;
    private Checkbox rightAlignment = null;
    private Checkbox topCaption = null;
    private Checkbox bottomCaption = null;
    private Checkbox noneCaption = null;
    private Checkbox fitContentsCheckbox = null;
    private Checkbox percentageWidthCheckbox = null;
    private Checkbox pixelWidthCheckbox = null;

    // Current Attribute value(s) saved here
    private Checkbox alignmentValue = null;
    private Checkbox captionValue = null;
    private String captionTextValue = " ";
    private Checkbox minTableWidthValue = null;
    private int percentageWidthValue; 
    private int pixelWidthValue; 

    private Frame parentFrame;

    /**
     * Stores the owning frame and builds all widgets immediately, so the set and get methods can
     * be used as soon as construction returns.
     */
    public TableMainPanel(Frame frame)  { 
	super();
	parentFrame = frame;
	init();
    }

    void init()  { 
	// Sections go into an inner GridBag panel, one per row in a single column, each stretched
	// horizontally so the three bordered boxes share one width.
	Panel tableMainPanel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	
	tableMainPanel.setLayout(gridbag);
	cons.insets = new Insets(10, 10, 10, 10);
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.gridy = 0;
	cons.gridx = 0;
	Panel alignmentPanel;
	// The alignment panel goes in the first row, above the caption and width sections.
	alignmentPanel = createAlignmentPanel();
	gridbag.setConstraints(alignmentPanel, cons);
	tableMainPanel.add(alignmentPanel);
	// Must follow createAlignmentPanel, which creates the checkboxes it touches; since
	// specifyAlignment starts unchecked, this leaves the three radios disabled.
	setAlignmentStates();
	cons.gridy++;
	Panel captionPanel;
	captionPanel = createCaptionPanel();
	gridbag.setConstraints(captionPanel, cons);
	tableMainPanel.add(captionPanel);
	cons.gridy++;
	Panel widthPanel = createWidthPanel();
	gridbag.setConstraints(widthPanel, cons);
	tableMainPanel.add(widthPanel);
	add("Center", tableMainPanel);
    }

    /**
     * Lays out three rows: the specify checkbox, then the left, center and right glyph buttons
     * side by side, then the matching radios beneath them in the same order. Leaving gridx at its
     * default places each component after the previous one in its row.
     */
    private Panel createAlignmentPanel()  { 

	BorderedPanel alignmentPanel = new BorderedPanel("Alignment On Page:", 30, TagView.colorFromStr(I18N.getMessage("html.default.textcolor")), 1);
	GridBagLayout alignmentGridbag = new GridBagLayout();
	GridBagConstraints alignmentCons = new GridBagConstraints();
	alignmentPanel.setLayout(alignmentGridbag);
	alignment = new CheckboxGroup();
	alignmentCons.gridy = 0;
	alignmentCons.insets = new Insets(10, 10, 10, 10);
	specifyAlignment = new Checkbox("Specify Alignment", false);
	alignmentGridbag.setConstraints(specifyAlignment, alignmentCons);
	alignmentPanel.add(specifyAlignment); 
	alignmentCons.gridy++;

	UserImageButton leftAlignButton = new UserImageButton("htmleditor.table.glyphs.left");
	alignmentGridbag.setConstraints(leftAlignButton, alignmentCons);
	alignmentPanel.add(leftAlignButton);

	UserImageButton centerAlignButton = new UserImageButton("htmleditor.table.glyphs.center");
	alignmentGridbag.setConstraints(centerAlignButton, alignmentCons);
	alignmentPanel.add(centerAlignButton);

	UserImageButton rightAlignButton = new UserImageButton("htmleditor.table.glyphs.right");
	alignmentGridbag.setConstraints(rightAlignButton, alignmentCons);
	alignmentPanel.add(rightAlignButton);
	alignmentCons.gridy++;

	// Left starts selected, so the group has a current box from the start and getAlignment has
	// something to compare.
	leftAlignment = new Checkbox("Left", alignment, true);
	alignmentCons.anchor = GridBagConstraints.EAST;
	alignmentGridbag.setConstraints(leftAlignment, alignmentCons);
	alignmentPanel.add(leftAlignment); 
	centerAlignment = new Checkbox("Center", alignment, false);
	alignmentGridbag.setConstraints(centerAlignment, alignmentCons);
	alignmentPanel.add(centerAlignment);
	rightAlignment = new Checkbox("Right", alignment, false);
	alignmentCons.anchor = GridBagConstraints.WEST;
	alignmentGridbag.setConstraints(rightAlignment, alignmentCons);
	alignmentPanel.add(rightAlignment);
	return alignmentPanel;
    }

    /**
     * Row 0 holds the None, Top and Bottom radios with None preselected; row 1 holds the label and
     * a 20-column text field spanning two columns, so the field sits under Top and Bottom.
     */
    private Panel createCaptionPanel()  { 

	BorderedPanel captionPanel = new BorderedPanel("Caption:", 30, TagView.colorFromStr(I18N.getMessage("html.default.textcolor")), 1);
	caption = new CheckboxGroup();
	GridBagLayout captionGridbag = new GridBagLayout();
	GridBagConstraints captionCons = new GridBagConstraints();
	captionPanel.setLayout(captionGridbag);
	captionCons.gridy = 0;
	captionCons.insets = new Insets(10, 10, 10, 10);
	noneCaption = new Checkbox("None", caption, true);
	captionGridbag.setConstraints(noneCaption, captionCons);
	captionPanel.add(noneCaption); 
	topCaption = new Checkbox("Top", caption, false);
	captionGridbag.setConstraints(topCaption, captionCons);
	captionPanel.add(topCaption); 
	bottomCaption = new Checkbox("Bottom", caption, false);
	captionGridbag.setConstraints(bottomCaption, captionCons);
	captionPanel.add(bottomCaption); 
	captionCons.gridy = 1;
	Label label = new Label("Caption Text:");
	captionGridbag.setConstraints(label, captionCons);
	captionPanel.add(label);
	captionText = new TextField("", 20);
	captionCons.gridwidth = 2;
	captionCons.fill = GridBagConstraints.HORIZONTAL;
	captionGridbag.setConstraints(captionText, captionCons);
	captionPanel.add(captionText); 
	captionCons.gridwidth = 1;

	return captionPanel;
    }

    /**
     * Row 0 is the fit radio, preselected; rows 1 and 2 pair the percentage and pixel radios with
     * an IntegerField to their right. Every row anchors west so the radios line up at the left
     * edge.
     */
    private Panel createWidthPanel()  { 

	BorderedPanel minTableWidthPanel = new BorderedPanel("Minimum Table Width:", 30, TagView.colorFromStr(I18N.getMessage("html.default.textcolor")), 1);
	minTableWidth = new CheckboxGroup();
	GridBagLayout minTableWidthGridbag = new GridBagLayout();
	GridBagConstraints minTableWidthCons = new GridBagConstraints();
	minTableWidthPanel.setLayout(minTableWidthGridbag);
	
	minTableWidthCons.gridy = 0;
	minTableWidthCons.anchor = GridBagConstraints.WEST;
	minTableWidthCons.insets = new Insets(10, 10, 10, 10);
	fitContentsCheckbox = new Checkbox("To fit contents", 
					   minTableWidth, true);
	minTableWidthGridbag.setConstraints(fitContentsCheckbox, 
					    minTableWidthCons);
	minTableWidthPanel.add(fitContentsCheckbox); 
	
	percentageWidthCheckbox = new Checkbox("Percentage(%) of window width", minTableWidth, false);
	minTableWidthCons.gridy = 1;
	minTableWidthGridbag.setConstraints(percentageWidthCheckbox,
					    minTableWidthCons);
	minTableWidthPanel.add(percentageWidthCheckbox); 
	// Passed to IntegerField in the order initial value, columns, minimum, maximum, default; both
	// fields reuse these locals, so the pixel field also receives 100 and the bounds 1 and 999.
	int initVal 	= 100;
	int numCols 	= 5;
	int minVal  	= 1;
	int maxVal 	= 999;
	int defaultVal 	= initVal;
	percentageWidth = new IntegerField(initVal, numCols, minVal,
					   maxVal, defaultVal);
	minTableWidthGridbag.setConstraints(percentageWidth, minTableWidthCons);
	minTableWidthPanel.add(percentageWidth);
	
	pixelWidthCheckbox = new Checkbox("Pixels", minTableWidth, false);
	minTableWidthCons.gridy = 2;
	minTableWidthGridbag.setConstraints(pixelWidthCheckbox,
					    minTableWidthCons);
	minTableWidthPanel.add(pixelWidthCheckbox); 

	pixelWidth = new IntegerField(initVal, numCols, minVal,
				      maxVal, defaultVal);
	minTableWidthGridbag.setConstraints(pixelWidth, minTableWidthCons);
	minTableWidthPanel.add(pixelWidth);
	return minTableWidthPanel;
    }

    /**
     * Uses the deprecated disable and enable methods of java.awt.Component; the group's selection
     * is kept while the radios are disabled, so re-checking the box makes getAlignment report the
     * radio chosen before.
     */
    private void setAlignmentStates()  { 
	// Default is specify alignment unchecked (disabling radio buttons)
	if (! specifyAlignment.getState())  { 
	    leftAlignment.disable();
	    centerAlignment.disable();
	    rightAlignment.disable();
	} else  { 
	    leftAlignment.enable();
	    centerAlignment.enable();
	    rightAlignment.enable();
	}
    }
    
    /**
     * Matches the float exactly against the three constants. A match selects that radio, records
     * it in alignmentValue and checks the specify box; anything else, such as ALIGN_UNDEF or
     * 0.25f, only unchecks the box and leaves the previous radio selected. Example:
     * setAlignment(0.5f) checks the box, selects Center and enables the radios, so getAlignment
     * then returns 0.5f.
     */
    public void setAlignment(float align)  { 
	boolean useDefaultAlignment = true;
	if (align == ALIGN_LEFT)  { 
	    alignment.setCurrent(leftAlignment);
	    alignmentValue = leftAlignment;
	    useDefaultAlignment = false;
	} else if (align == ALIGN_CENTER)  { 
	    alignment.setCurrent(centerAlignment);
	    alignmentValue = centerAlignment;
	    useDefaultAlignment = false;
	} else if (align == ALIGN_RIGHT)  { 
	    alignment.setCurrent(rightAlignment);
	    alignmentValue = rightAlignment;
	    useDefaultAlignment = false;
	}
	if (useDefaultAlignment)  { 
	    specifyAlignment.setState(false);
	} else  { 
	    specifyAlignment.setState(true);
	}
	// Update radiobutton (enable/disable)
	setAlignmentStates();
	
    }

    /**
     * Selects the radio for a known code and records it; an unknown code such as 0 leaves both the
     * group and captionValue unchanged.
     */
    public void setCaption(int cap)  { 
	if (cap == CAPTION_TOP)  { 
	    caption.setCurrent(topCaption);
	    captionValue = topCaption;
	} else if (cap == CAPTION_BOTTOM)  { 
	    caption.setCurrent(bottomCaption);
	    captionValue = bottomCaption;
	} else if (cap == CAPTION_NONE)  { 
	    caption.setCurrent(noneCaption);
	    captionValue = noneCaption;
	}
    }

    /**
     * Pushes the string into the text field; whatever the user types afterwards is what
     * getCaptionText returns, not captionTextValue.
     */
    public void setCaptionText(String capStr)  { 
	((TextField)captionText).setText(capStr);
	captionTextValue = capStr;
    }

    /**
     * Same pattern as setCaption for the width group: a known code moves the selection, an unknown
     * one is ignored.
     */
    public void setMinTableWidth(int widType)  { 
	if (widType == PERCENTAGE)  { 
	    minTableWidth.setCurrent(percentageWidthCheckbox);
	    minTableWidthValue = percentageWidthCheckbox;
	} else if (widType == PIXELS)  { 
	    minTableWidth.setCurrent(pixelWidthCheckbox);
	    minTableWidthValue = pixelWidthCheckbox;
	} else if (widType == TO_FIT)  { 
	    minTableWidth.setCurrent(fitContentsCheckbox);
	    minTableWidthValue = fitContentsCheckbox;
	} 
    }

    public void setPercentageWidth(int percentage)  { 
	percentageWidth.setValue(percentage);
	percentageWidthValue = percentage;
    }

    public void setPixelWidth(int pixel)  { 
	pixelWidth.setValue(pixel);
	pixelWidthValue = pixel;
    }

    /**
     * Returns -1.0f (ALIGN_UNDEF) when the specify box is unchecked; otherwise maps the group's
     * current radio back to its constant, keeping -1.0f if it matches none of the three.
     */
    public float getAlignment()  { 
	float align = -1.0f;
	if (specifyAlignment.getState())  { 
	    if (alignment.getCurrent().equals(leftAlignment))  { 
		align = ALIGN_LEFT;
	    } else if (alignment.getCurrent().equals(centerAlignment))  { 
		align = ALIGN_CENTER;
	    } else if (alignment.getCurrent().equals(rightAlignment))  { 
		align = ALIGN_RIGHT;
	    } 
	}
	return align;
    }

    /**
     * Starts from CAPTION_TOP, so that value comes back if the current radio matches none of the
     * three; with None preselected in createCaptionPanel, a fresh panel reports CAPTION_NONE.
     */
    public int getCaption()  { 
	int cap = CAPTION_TOP;
	if (caption.getCurrent().equals(topCaption))  { 
	    cap = CAPTION_TOP;
	} else if (caption.getCurrent().equals(bottomCaption))  { 
	    cap = CAPTION_BOTTOM;
	} else if (caption.getCurrent().equals(noneCaption))  { 
	    cap = CAPTION_NONE;
	}
	return cap;
    }

    public String getCaptionText()  { 
	return ((TextField)captionText).getText();
    }

    /**
     * Falls back to TO_FIT, which is also what a fresh panel reports since the fit radio starts
     * selected.
     */
    public int getTableWidthType()  { 
	int widType = TO_FIT;
	if (minTableWidth.getCurrent().equals(percentageWidthCheckbox))  { 
	    widType = PERCENTAGE;
	} else if (minTableWidth.getCurrent().equals(pixelWidthCheckbox))  { 
	    widType = PIXELS;
	} else if (minTableWidth.getCurrent().equals(fitContentsCheckbox))  { 
	    widType = TO_FIT;
	} 
	return widType;
    }

    public int getPercentageWidth()  { 
	return percentageWidth.getValue();
    }

    public int getPixelWidth()  { 
	return pixelWidth.getValue();
    }

    

    /**
     * AWT 1.0 event hook: a toggle of the specify box re-enables or disables the radios and
     * returns true to mark the event handled; every other action returns false so it propagates to
     * the containing component.
     */
    public boolean action(Event evt, Object obj)  { 
	if (evt.target == specifyAlignment)  { 
	    setAlignmentStates();
	    return true;
	}
	return false;
    }

    public void resetMainPanel()  { 
    }

}
