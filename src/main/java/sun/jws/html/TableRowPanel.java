/*
 * Builds the row page of the table properties window: a bordered group that chooses the minimum
 * row height (fit to contents, a percentage or a pixel count, each number in its own field), a
 * bordered group of four vertical-alignment checkboxes under image buttons, and a colour override
 * widget, stacked in one gridbag column. Callers push a row's settings in through the set methods
 * and read the user's choices back through the get methods, which read the checkbox groups and
 * fields directly. Colour actions from the widget update the stored row colour and are then passed
 * on to the owning TablePropertiesWindow.
 */
package sun.jws.html;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColorPicker;
import sun.jws.awt.IntegerField;
import sun.jws.awt.UserImageButton;

/**
 * All widgets are created by the init call in the constructor, and every setter and getter uses
 * them, so none of those methods may run before it.
 */
class TableRowPanel extends Panel
{
    /* 
     * Display alignment options
     */
    public static final float ALIGN_TOP      = 0.0f;
    /**
     * setAlignment compares with ==, so a caller must pass exactly one of these four values;
     * BASELINE is 2.0, outside the 0 to 1 span of the others, which keeps it distinct.
     */
    public static final float ALIGN_CENTER   = 0.5f;
    public static final float ALIGN_BOTTOM   = 1.0f;
    public static final float ALIGN_BASELINE = 2.0f;

    /*
     * Row height options
     */
    public static final int PERCENTAGE = 1;
    /**
     * These codes are passed to setMinRowHeight and returned by getRowHeightType; any other code
     * passed to setMinRowHeight changes nothing.
     */
    public static final int PIXELS     = 2;
    public static final int TO_FIT     = 3;

    // Minimum height row button group
    private CheckboxGroup minRowHeight;

    // Vertical alignment button group
    private CheckboxGroup     alignment;

    // Checkboxes for Vertical alignment option
    private Checkbox       topAlignment    = null;
    private Checkbox       middleAlignment = null;
    private Checkbox       bottomAlignment = null;
    private Checkbox       baselineAlignment = null;

    // Display minimum height row checkboxes
    private Checkbox       fitContentsCheckbox       = null;
    private Checkbox       percentageHeightCheckbox  = null;
    private Checkbox       pixelHeightCheckbox       = null;

    // Display the minimum height row options
    private IntegerField  percentageHeight;
    private IntegerField  pixelHeight;

    private ColorOverrideWidget cow;
    private Color               defaultBgColor;
    /**
     * Null means the row uses the default colour rather than an override; only setRowColor assigns
     * it, and action calls setRowColor.
     */
    private Color               currentColor;

    /**
     * Being static, this is shared by all instances and holds the picker passed to the most
     * recently constructed panel.
     */
    private static ColorPicker	colorPicker;

    /*
     * Display alignment value
     */
    private Checkbox       alignmentValue = null;

    /*
     * Interior row height window values
     */
    private Checkbox minRowHeightValue = null;
    /**
     * These fields and the two Checkbox fields above record what the last setter call chose; the
     * getters read the checkbox groups and fields instead, so the user's edits show there and not
     * here.
     */
    private int      percentageHeightValue;
    private int      pixelHeightValue;

    private Frame parentFrame;
    private TablePropertiesWindow cardholder;

    // Constructor
    public TableRowPanel(Frame frame, Color defaultBgCol, ColorPicker cpd,
			 TablePropertiesWindow tpw)
    {
        // set the parent frame
        parentFrame = frame;
	// These fields must be set before init, which hands parentFrame, defaultBgColor and
	// colorPicker to the colour override widget it builds.
	colorPicker = cpd;
	cardholder = tpw;
        // Set default color
        defaultBgColor = defaultBgCol;
        // Initialize this object
        init();
    }

    /**
     * Places the three groups in one gridbag column: row 0 minimum height, row 1 alignment, row 2
     * colour widget, each with 10-pixel insets and filling its cell. The helper calls also create
     * the groups and fields that the setters and getters use.
     */
    void init()
    {
        // Centering Panel
        Panel tableRowPanel = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        tableRowPanel.setLayout(gridbag);
    
        cons.gridy = 0;
        cons.gridx = 0;
        cons.insets = new Insets(10,10,10,10);
        cons.fill = GridBagConstraints.BOTH;

        // Get the minimum height row panel
        Panel minRowHeightPanel = createMinRowHeightPanel();
        gridbag.setConstraints(minRowHeightPanel, cons);
        tableRowPanel.add(minRowHeightPanel);
    
        // Increment the grid
        cons.gridy++;
        // Get the vertical alignment panel
        Panel alignmentPanel = createAlignmentpanel();
        gridbag.setConstraints(alignmentPanel, cons);
        tableRowPanel.add(alignmentPanel);

	// Increment the grid
	cons.gridy++;
	/*
	 * The ColorOverrideWidget needs to be instantiated.
	 */
        cow = new ColorOverrideWidget(parentFrame,
                                      defaultBgColor,
                                      "htmleditor.tbldlg.bgcolor",
				      colorPicker);
        gridbag.setConstraints(cow, cons);
        tableRowPanel.add(cow);
        
	// Add to the CardPanel
	add("Center", tableRowPanel);
    }

    // Create the Minimum Row Height
    private Panel createMinRowHeightPanel()
    {
        // Initialize
        minRowHeight = null;
    
        // Create the Panel
        BorderedPanel minRowHeightPanel =
            new BorderedPanel("Minimum Row Height:", 
                    30,TagView.colorFromStr(
                            I18N.getMessage("html.default.textcolor")),1);

        // Create the GridBagLayout
        GridBagLayout minRowHeightGridbag = new GridBagLayout();
        // Create the constraints
        GridBagConstraints minRowHeightCons = new GridBagConstraints();
        // Set the layout and constraint
        minRowHeightPanel.setLayout(minRowHeightGridbag);

        // Set the insets
        minRowHeightCons.insets = new Insets(10,10,10,10);
        // Every cell anchors WEST. The grid has three rows: To Fit alone, then each other checkbox
        // in column 0 with its number field in column 1.
        minRowHeightCons.anchor = GridBagConstraints.WEST;

        // Create new checkbox group for the Minimum Row Height Options
        minRowHeight = new CheckboxGroup();
    
        // Place the To Fit Contents checkbox
        minRowHeightCons.gridy = 0;
        minRowHeightCons.gridx = 0;
        // Created checked, so the group has a selection from the start; getRowHeightType relies on
        // this.
        fitContentsCheckbox =
            new Checkbox("To Fit Contents", minRowHeight, true);
        minRowHeightGridbag.setConstraints(fitContentsCheckbox, 
                minRowHeightCons);
        minRowHeightPanel.add(fitContentsCheckbox);
    
        // Place Percentage of Window Height checkbox
        percentageHeightCheckbox =
            new Checkbox("Percentage(%) of Window Height", minRowHeight, false);
        minRowHeightCons.gridx = 0;
        minRowHeightCons.gridy++;
        minRowHeightGridbag.setConstraints(percentageHeightCheckbox, 
                minRowHeightCons);
        minRowHeightPanel.add(percentageHeightCheckbox);
        
        // Place percentage height
        minRowHeightCons.gridx++;
        // Both number fields get the same arguments: starting and default value 100, five columns
        // wide, range 1 to 999.
        int initVal = 100;
        int numCols = 5;
        int minVal = 1;
        int maxVal = 999;
        int defaultVal = initVal;
        percentageHeight =
            new IntegerField(initVal, numCols, minVal, maxVal, defaultVal);
        minRowHeightGridbag.setConstraints(percentageHeight, minRowHeightCons);
        minRowHeightPanel.add(percentageHeight);
        
        // Place Pixel Height checkbox
        pixelHeightCheckbox = new Checkbox("Pixels", minRowHeight, false);
        minRowHeightCons.gridx = 0;
        minRowHeightCons.gridy++;
        minRowHeightGridbag.setConstraints(pixelHeightCheckbox, 
                minRowHeightCons);
        minRowHeightPanel.add(pixelHeightCheckbox);
        
        // Place pixel height
        minRowHeightCons.gridx++;
        pixelHeight =
            new IntegerField(initVal, numCols, minVal, maxVal, defaultVal);
        minRowHeightGridbag.setConstraints(pixelHeight, minRowHeightCons);
        minRowHeightPanel.add(pixelHeight);
        
        // Return the panel 
        return minRowHeightPanel;
    }

    // Create alignment panel
    private Panel createAlignmentpanel()
    {
        // Initialize
        alignment = null;

        // Create the Panel
        BorderedPanel alignmentPanel =
            new BorderedPanel("Vertical Alignment:",
                    30,TagView.colorFromStr(
                            I18N.getMessage("html.default.textcolor")),1);
    
        // Create the GridBagLayout
        GridBagLayout alignmentGridbag = new GridBagLayout();
        // Create the Constraints
        GridBagConstraints alignmentCons = new GridBagConstraints();
        // Set the layout and constraints
        alignmentPanel.setLayout(alignmentGridbag);
    
        // Create a checkbox group for the alignment options
        alignment = new CheckboxGroup();
    
        // Set insets
        alignmentCons.insets = new Insets(10,10,10,10);
        // The grid is two rows of four columns: image buttons in row 0 and, below each, the
        // matching checkbox in row 1, in the order Top, Middle, Bottom, Baseline.
        alignmentCons.fill = GridBagConstraints.BOTH;
        
        // Place the images on the panel
        alignmentCons.gridy = 0;
        alignmentCons.gridx = 0;
        UserImageButton topAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(topAlignButton, alignmentCons);
        alignmentPanel.add(topAlignButton);
    
        alignmentCons.gridx++;
        UserImageButton middleAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(middleAlignButton, alignmentCons);
        alignmentPanel.add(middleAlignButton);
    
        alignmentCons.gridx++;
        UserImageButton bottomAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(bottomAlignButton, alignmentCons);
        alignmentPanel.add(bottomAlignButton);

        alignmentCons.gridx++;
        UserImageButton baselineAlignButton = new UserImageButton("home");
        alignmentGridbag.setConstraints(baselineAlignButton, alignmentCons);
        alignmentPanel.add(baselineAlignButton);

        // Place the checkboxes for the alignment choices
        alignmentCons.gridy = 1;
        alignmentCons.gridx = 0;
        // Top starts checked, which matches getAlignment's ALIGN_TOP default.
        topAlignment = new Checkbox("Top", alignment, true);
        // EAST is set before Top's constraints are copied, so it applies to Top, Middle and
        // Bottom; Baseline switches to WEST below.
        alignmentCons.anchor = GridBagConstraints.EAST;
        alignmentGridbag.setConstraints(topAlignment, alignmentCons);
        alignmentPanel.add(topAlignment);
    
        alignmentCons.gridx++;
        middleAlignment = new Checkbox("Middle", alignment, false);
        alignmentGridbag.setConstraints(middleAlignment, alignmentCons);
        alignmentPanel.add(middleAlignment);
    
        alignmentCons.gridx++;
        bottomAlignment = new Checkbox("Bottom", alignment, false);
        alignmentGridbag.setConstraints(bottomAlignment, alignmentCons);
        alignmentPanel.add(bottomAlignment);

        alignmentCons.gridx++;
        baselineAlignment = new Checkbox("Baseline", alignment, false);
        alignmentCons.anchor = GridBagConstraints.WEST;
        alignmentGridbag.setConstraints(baselineAlignment, alignmentCons);
        alignmentPanel.add(baselineAlignment);
    
        return alignmentPanel;
    }

    /**
     * A panel handling method.  It allows us to set the new color.
     */
    public boolean action(Event evt, Object obj) {
        // Only the colour widget's action is handled here. If the widget is at its default, the
        // override is cleared (null colour); otherwise its colour is stored. The owning window's
        // updateCardCOWs is then called. Any other action goes to the superclass.
        if(obj.equals("color.override.widget")) {
            if(cow.isDefault()) {
                setRowColor(null);
            } else {
                setRowColor(cow.getColor());
            }
            cardholder.updateCardCOWs();
            return true;
        }
        return super.action(evt, obj);
    }

    /** 
     * Allows a new color to be set on the color override widget.
     */
    public void setRowColor(Color rowColor) {
        // Keeps the widget in step with currentColor; for example, setRowColor(null) shows the
        // default, and getRowColor then returns null.
        currentColor = rowColor;
        if(currentColor == null) {
            cow.setToDefault();
        } else {
            cow.setColor(currentColor);
        }
    }
    
    /**
     * Allows a default color different from the pane default to be set.
     */
    public void setRowColorDefault(Color c) {
        // Changes only the widget's default, not currentColor, so a row with no override still
        // reports null from getRowColor.
        cow.setDefaultColor(c);
    }

    
    // Set min row height
    public void setMinRowHeight(int widType)
    {
        // setCurrent clears the group's other two boxes. An unknown code leaves both the selection
        // and minRowHeightValue unchanged.
        if(widType == PERCENTAGE) {
            minRowHeight.setCurrent(percentageHeightCheckbox);
            minRowHeightValue = percentageHeightCheckbox;
        } else if(widType == PIXELS) {
            minRowHeight.setCurrent(pixelHeightCheckbox);
            minRowHeightValue = pixelHeightCheckbox;
        } else if(widType == TO_FIT) {
            minRowHeight.setCurrent(fitContentsCheckbox);
            minRowHeightValue = fitContentsCheckbox;
        }
    }

    // Set percentage height
    public void setPercentageHeight(int percentage)
    {
        percentageHeight.setValue(percentage);
        percentageHeightValue = percentage;
    }

    // Set pixel height
    public void setPixelHeight(int pixel)
    {
        pixelHeight.setValue(pixel);
	pixelHeightValue = pixel;
    }

    // Set Alignment
    public void setAlignment(float align) {
        // The comparison is exact, so only the four ALIGN constants select a box; for example,
        // 0.25f leaves the current choice as it was.
        if (align == ALIGN_TOP) {
            alignment.setCurrent(topAlignment);
            alignmentValue = topAlignment;
        }
        else if (align == ALIGN_CENTER) {
            alignment.setCurrent(middleAlignment);
            alignmentValue = middleAlignment;
        }
        else if (align == ALIGN_BOTTOM) {
            alignment.setCurrent(bottomAlignment);
            alignmentValue = bottomAlignment;
        }
        else if (align == ALIGN_BASELINE) {
            alignment.setCurrent(baselineAlignment);
            alignmentValue = baselineAlignment;
        }
    }

    /**
     * Maps the checked box back to its code. The starting TO_FIT is what comes back if the current
     * box matches none of the three.
     */
    public int getRowHeightType() {
        // Default is "Fit to Contents"
        int widType = TO_FIT;
        
        // Find out what option is chosen
        if(minRowHeight.getCurrent().equals(percentageHeightCheckbox)) {
            widType = PERCENTAGE;
        } else if(minRowHeight.getCurrent().equals(pixelHeightCheckbox)) {
            widType = PIXELS;
        } else if(minRowHeight.getCurrent().equals(fitContentsCheckbox)) {
            widType = TO_FIT;
        }
        return widType;
    }

    public int getPercentageHeight() {
        // Reads the field whatever option is chosen; the number applies only when getRowHeightType
        // returns PERCENTAGE, and likewise pixels with PIXELS.
        return percentageHeight.getValue();
    }
    
    public int getPixelHeight() {
        return pixelHeight.getValue();
    }

    public Color getRowColor() {
        // This is null until a colour is set, and whenever the widget was last left at its
        // default.
        return currentColor;
    }

    // Get alignment
    public float getAlignment() {
        // Default is top
        float align = ALIGN_TOP;
        
        // Get selection
        if(alignment.getCurrent().equals(topAlignment)) {
            align = ALIGN_TOP;
        } else if(alignment.getCurrent().equals(middleAlignment)) {
            align = ALIGN_CENTER;
        } else if(alignment.getCurrent().equals(bottomAlignment)) {
            align = ALIGN_BOTTOM;
        } else if(alignment.getCurrent().equals(baselineAlignment)) {
            align = ALIGN_BASELINE;
        }
        // The group's current box is matched against the four checkboxes in turn; Top is also what
        // is returned if none matches.
        return align;
    }
}
