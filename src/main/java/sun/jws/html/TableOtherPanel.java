/*
 * Builds the second tab of the table attributes dialog: a grid of border size, cell spacing and
 * cell padding fields, a minimum-height section with a fit, percentage or pixel choice, and a
 * background color override widget. Setters push an existing table's values into the widgets and
 * getters read the widgets back, except the color, which is kept in currentColor and changed only
 * through setTableColor. When the color widget fires its action, action turns it into a
 * setTableColor call and then notifies the owning TablePropertiesWindow through updateCardCOWs.
 * The color picker lives in a static field and is created in init only if none was passed in.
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
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColorPicker;
import sun.jws.awt.IntegerField;

class TableOtherPanel extends Panel  { 

    private IntegerField borderSize;
    private IntegerField cellSpacing;
    private IntegerField cellPadding;

    /**
     * Same codes as TableMainPanel's width constants, used here for height by setMinTableHeight
     * and getTableHeightType; unknown codes are ignored by the setter.
     */
    public final static int PERCENTAGE = 1;
    public final static int PIXELS = 2;
    public final static int TO_FIT = 3;

    private CheckboxGroup minTableHeight;
    private IntegerField percentageHeight;
    private IntegerField pixelHeight;

    // Checkbox state saved here
    private Checkbox fitContentsCheckbox = null;
    private Checkbox percentageHeightCheckbox = null;
    private Checkbox pixelHeightCheckbox = null;

    /**
     * Shows either the default background or an explicit color; its isDefault result tells action
     * which case the user picked.
     */
    private ColorOverrideWidget cow;
    private Color defaultBgColor;
    /**
     * null means the default background; it starts null and changes only through setTableColor, so
     * getTableColor returns null until a color is set.
     */
    private Color currentColor;

    /**
     * Static, so all instances share whatever was assigned last: each constructor overwrites it
     * with its argument, and init creates a new picker only when that argument was null.
     */
    private static ColorPicker colorPicker;

    // Current Attribute value(s) saved here
    private int borderSizeValue = 1;
    private int cellSpacingValue = 2;
    private int cellPaddingValue = 1;
    private Checkbox minTableHeightValue = null;
    private int percentageHeightValue;
    private int pixelHeightValue;

    private Frame parentFrame;
    private TablePropertiesWindow cardholder;

    /**
     * The fields are assigned before init, which reads parentFrame, colorPicker and defaultBgColor
     * to build the color widget; cardholder is needed later by action.
     */
    public TableOtherPanel(Frame frame, Color defaultBgCol, ColorPicker cpd, TablePropertiesWindow tpw)  { 
	super();
	parentFrame = frame;
	colorPicker = cpd;
	cardholder = tpw;
	defaultBgColor = defaultBgCol;
	init();
    }

    /**
     * Stacks the misc grid, the height section and the color widget in one column of an inner
     * GridBag panel, each filling its cell in both directions.
     */
    void init()  { 
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	
	cons.insets = new Insets(10, 10, 10, 10);
	cons.gridx = 0;
	cons.gridy = 0;
	cons.fill = GridBagConstraints.BOTH;
	
	Panel tableOtherPanel = new Panel();
	tableOtherPanel.setLayout(gridbag);
	
	cons.gridx = 0;
	cons.gridy = 0;

	Panel tableMiscPanel = createMiscPanel();
	gridbag.setConstraints(tableMiscPanel, cons);
	tableOtherPanel.add(tableMiscPanel);

	cons.gridy++;
	Panel minTableHeightPanel = createMinTableHeightPanel();
	gridbag.setConstraints(minTableHeightPanel, cons);
	tableOtherPanel.add(minTableHeightPanel);

	cons.gridy++;
	// Must come before the widget is built, since the widget receives the picker.
	if (colorPicker == null) {
	    colorPicker = new ColorPicker(parentFrame);
	}
	cow = new ColorOverrideWidget(parentFrame, defaultBgColor, 
				      "htmleditor.tbldlg.bgcolor", colorPicker);
	gridbag.setConstraints(cow, cons);
	tableOtherPanel.add(cow);
	add("Center", tableOtherPanel);
    }

    /**
     * Builds a three-by-three grid: each row is an east-anchored label, a west-anchored
     * IntegerField and a trailing Pixels label, so labels and fields meet at the column boundary.
     * gridx is reset to 0 and gridy advanced for each new row.
     */
    private Panel createMiscPanel()  { 

	borderSize = null;
	cellSpacing = null;
	cellPadding = null;

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	
	cons.insets = new Insets(10, 10, 10, 10);
	cons.gridx = 0;
	cons.gridy = 0;

	Panel tableMiscPanel = new Panel();
	tableMiscPanel.setLayout(gridbag);

	cons.anchor = GridBagConstraints.EAST;
	Label label = new Label("Border Size:");
	gridbag.setConstraints(label, cons);
	tableMiscPanel.add(label);
	
	cons.gridx++;
	cons.anchor = GridBagConstraints.WEST;
	// Arguments in the IntegerField order initial, columns, minimum, maximum, default; all three
	// fields get 1, 4, 0, 99 and 1, so 0 lies inside the bounds passed.
	int initVal 	= 1;
	int numCols 	= 4;
	int minVal 	= 0;
	int maxVal 	= 99;
	int defaultVal 	= initVal;
	borderSize = new IntegerField(initVal, numCols, minVal,
				      maxVal, defaultVal);
	gridbag.setConstraints(borderSize, cons);
	tableMiscPanel.add(borderSize);

	cons.gridx++;
        cons.anchor = GridBagConstraints.EAST;
	label = new Label("Pixels");
	gridbag.setConstraints(label, cons);
	tableMiscPanel.add(label);

	cons.gridy++;
	cons.gridx = 0;
	cons.anchor = GridBagConstraints.EAST;
	label = new Label("Spacing Between Cells:");
	gridbag.setConstraints(label, cons);
	tableMiscPanel.add(label);
	
	cons.gridx++;
	cons.anchor = GridBagConstraints.WEST;
	initVal 	= 1;
	numCols 	= 4;
	minVal 		= 0;
	maxVal 		= 99;
	defaultVal 	= initVal;
	cellSpacing = new IntegerField(initVal, numCols, minVal,
				       maxVal, defaultVal);
	gridbag.setConstraints(cellSpacing, cons);
	tableMiscPanel.add(cellSpacing);

	cons.gridx++;
        label = new Label("Pixels");
	cons.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label, cons);
	tableMiscPanel.add(label);

	cons.gridy++;
	cons.gridx = 0;
	cons.anchor = GridBagConstraints.EAST;
	label = new Label("Padding Within Cells:");
	gridbag.setConstraints(label, cons);
	tableMiscPanel.add(label);
	
	cons.gridx++;
	cons.anchor = GridBagConstraints.WEST;
	initVal 	= 1;
	numCols 	= 4;
	minVal 		= 0;
	maxVal 		= 99;
	defaultVal 	= initVal;
	cellPadding = new IntegerField(initVal, numCols, minVal,
				       maxVal, defaultVal);
	gridbag.setConstraints(cellPadding, cons);
	tableMiscPanel.add(cellPadding);

	cons.gridx++;
	cons.anchor = GridBagConstraints.EAST;
	label = new Label("Pixels");
	gridbag.setConstraints(label, cons);
	tableMiscPanel.add(label);

	return tableMiscPanel;
    }



    /**
     * Radios go in column 0 with explicit gridx, and the percentage and pixel fields in column 1
     * beside their radios; the fit radio is preselected, so a fresh panel reports TO_FIT.
     */
    private Panel createMinTableHeightPanel()  { 
	minTableHeight = null;
	BorderedPanel minTableHeightPanel = new BorderedPanel("Minimum Table Height:", 30, TagView.colorFromStr(I18N.getMessage("html.default.textcolor")), 1);
	GridBagLayout minTableHeightGridbag = new GridBagLayout();
	GridBagConstraints minTableHeightCons = new GridBagConstraints();
	minTableHeightPanel.setLayout(minTableHeightGridbag);

	minTableHeightCons.insets = new Insets(10, 10, 10, 10);
	minTableHeightCons.anchor = GridBagConstraints.WEST;
	minTableHeight = new CheckboxGroup();
	minTableHeightCons.gridx = 0;
	minTableHeightCons.gridy = 0;
	fitContentsCheckbox = new Checkbox("To Fit Contents", minTableHeight, 
					   true);
	
	minTableHeightGridbag.setConstraints(fitContentsCheckbox, 
					     minTableHeightCons);
	minTableHeightPanel.add(fitContentsCheckbox); 
	
	percentageHeightCheckbox = new Checkbox("Percentage(%) of Window Height", minTableHeight, false);
	minTableHeightCons.gridy = 1;
	minTableHeightCons.gridx = 0;
	minTableHeightGridbag.setConstraints(percentageHeightCheckbox, 
					     minTableHeightCons);
	minTableHeightPanel.add(percentageHeightCheckbox); 
	
	minTableHeightCons.gridx++;
	int initVal 	= 100;
	int numCols 	= 5;
	int minVal 	= 1;
	int maxVal 	= 999;
	int defaultVal 	= initVal;
	percentageHeight = new IntegerField(initVal, numCols, minVal,
					    maxVal, defaultVal);
	minTableHeightGridbag.setConstraints(percentageHeight, 
					     minTableHeightCons);
	minTableHeightPanel.add(percentageHeight);
	
	minTableHeightCons.gridx = 0;
	pixelHeightCheckbox = new Checkbox("Pixels", minTableHeight, false);
	minTableHeightCons.gridy = 2;
	minTableHeightGridbag.setConstraints(pixelHeightCheckbox, 
					     minTableHeightCons);
	minTableHeightPanel.add(pixelHeightCheckbox); 

	minTableHeightCons.gridx++;
	// Reuses the percentage field's locals, so the pixel height field also gets initial 100 with
	// bounds 1 and 999.
	pixelHeight = new IntegerField(initVal, numCols, minVal,
				       maxVal, defaultVal);
	minTableHeightGridbag.setConstraints(pixelHeight, minTableHeightCons);
	minTableHeightPanel.add(pixelHeight);
	return minTableHeightPanel;
    }

    /**
     * Handles the action the color widget posts with the string color.override.widget as its
     * argument: a default choice stores null, otherwise the widget's color, and updateCardCOWs on
     * the owning window runs only after the color is stored. Other events go to the inherited
     * action, which returns false so they propagate.
     */
    public boolean action(Event evt, Object obj)  { 
	if (obj.equals("color.override.widget"))  { 
	    if (cow.isDefault())  { 
		setTableColor(null);
	    } else  { 
		setTableColor(cow.getColor());
	    }
	    cardholder.updateCardCOWs();
	    return true;
	}
	return super.action(evt, obj);
    }

    public void setBorderSize(int size)  { 
	borderSize.setValue(size);
	borderSizeValue = size;
    }

    public void setCellSpacing(int spac)  { 
	cellSpacing.setValue(spac);
	cellSpacingValue = spac;
    }

    public void setCellPadding(int pad)  { 
	cellPadding.setValue(pad);
	cellPaddingValue = pad;
    }

    public void setMinTableHeight(int widType)  { 
	if (widType == PERCENTAGE)  { 
	    minTableHeight.setCurrent(percentageHeightCheckbox);
	    minTableHeightValue = percentageHeightCheckbox;
	} else if (widType == PIXELS)  { 
	    minTableHeight.setCurrent(pixelHeightCheckbox);
	    minTableHeightValue = pixelHeightCheckbox;
	} else if (widType == TO_FIT)  { 
	    minTableHeight.setCurrent(fitContentsCheckbox);
	    minTableHeightValue = fitContentsCheckbox;
	} 
    }

    public void setPercentageHeight(int percentage)  { 
	percentageHeight.setValue(percentage);
	percentageHeightValue = percentage;
    }

    public void setPixelHeight(int pixel)  { 
	pixelHeight.setValue(pixel);
	pixelHeightValue = pixel;
    }

    /**
     * null resets the widget to its default and leaves getTableColor returning null; any other
     * color is shown in the widget and returned by getTableColor. Called both by outside code and
     * by action after the user's choice.
     */
    public void setTableColor(Color tableColor)  { 
	currentColor = tableColor;
	if (currentColor == null) {
	    cow.setToDefault();
	}
	else {
	    cow.setColor(currentColor);
	}	
    }


    /**
     * Changes only the widget's default color; currentColor is untouched, so a null table color
     * stays null.
     */
    public void setTableColorDefault(Color c)  {
	cow.setDefaultColor(c);
    }

    public int getBorderSize()  { 
	return borderSize.getValue();
    }

    public int getCellSpacing()  { 
	return cellSpacing.getValue();
    }

    public int getCellPadding()  { 
	return cellPadding.getValue();
    }

    /**
     * Defaults to TO_FIT, also the answer for a fresh panel since the fit radio starts selected.
     */
    public int getTableHeightType()  { 
	int widType = TO_FIT;
	if (minTableHeight.getCurrent().equals(percentageHeightCheckbox))  { 
	    widType = PERCENTAGE;
	} else if (minTableHeight.getCurrent().equals(pixelHeightCheckbox))  { 
	    widType = PIXELS;
	} else if (minTableHeight.getCurrent().equals(fitContentsCheckbox))  { 
	    widType = TO_FIT;
	} 
	return widType;
    }

    public int getPercentageHeight()  { 
	return percentageHeight.getValue();
    }

    public int getPixelHeight()  { 
	return pixelHeight.getValue();
    }

    /**
     * Returns the stored color rather than reading the widget, so it reflects the last
     * setTableColor call, including those made by action.
     */
    public Color getTableColor()  { 
	return currentColor;
    }
}
