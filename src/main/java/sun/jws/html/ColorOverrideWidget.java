package sun.jws.html;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColorCanvas;
import sun.jws.awt.ColorPicker;
import sun.jws.awt.UserCheckbox;

/*
 * This component builds on Panel to handle the
 * functionality of an override control for a colour attribute.
 * 
 * The control is an extended Panel which contains 3 components:
 *   a checkbox, and a colour swatch, and an update button.
 * 
 * The checkbox has two states:
 *  - checked:   the colour swatch contains the colour of the attribute
 *               that this override would specify.  
 *  - unchecked: the colour swatch shows the default colour, that will be used
 *               if the override is unselected.
 *               This gives the user an indication, by comparison of the
 *               checked and unchecked swatches.
 * The update button: this is only active when the cBox is checked, and
 *               brings up a colour picker to specify the colour.
 * 
 * The current colour may be read using getColor. 
 * 
 * Colour may be set using setColor. The override checkbox is set as checked.
 *
 * The default colour is set at construction time, and may be subsequently
 * modified with setDefaultColor.
 *
 * A separate string resource is required for each instance, and "xxx.text"
 * and "xxx.help.text" must be added.
 *
 * The active color selector is identified by an instance of a colour picker
 * explicitly created from another module and passed in. If null is set, a
 * default colour picker is created.
 *
 */

class ColorOverrideWidget extends Panel {

    /**
     * Fixed swatch size passed to ColorCanvas.
     */
    private final int SWATCHWIDTH  = 35;
    private final int SWATCHHEIGHT = 20;

    // Constituent Components.
    private UserCheckbox cBox;
    private Color currentColor;
    private Color defaultColor;
    private Color customColor;
    private Button colorSelectButton;
    private ColorCanvas swatch;    
    
    // Whether the default colour is in use.
    private boolean colorDefault;

    // ID to look up "string.text" and "string.help.text" 
    // string resources for this control.
    private String cBoxStringID;
    
    private Frame frame;
    /**
     * The button label is looked up once, when the widget is created.
     */
    private String selectString = I18N.getMessage("htmleditor.select.text");

    private int padToLength;
    private ColorPicker colorPicker;

    /**
     *  Create the control with specified cBox label. In this case
     *  behave as if the default color is specified until otherwise set.
     *  defCol: default colour (before any change)
     */
    public ColorOverrideWidget(Frame f, Color defCol,
                               String cboxstrid,
			       ColorPicker cPicker)  {
	// Passing one colour as both default and custom makes the widget start in the default state.
	init(f, defCol, defCol, cboxstrid, 0, cPicker);
    }

    /**
     *  defCol: default colour (before any change)
     */
    public ColorOverrideWidget(Frame f, Color defCol,
                               String cboxstrid,
			       int padLength, ColorPicker cPicker)  {
        init(f, defCol, defCol, cboxstrid, padLength, cPicker);
    }

    public ColorOverrideWidget(Frame f,
			       Color defCol, Color custCol,
                               String cboxstrid,
			       ColorPicker cPicker)  {
        init(f, defCol, custCol, cboxstrid, 0, cPicker);
    }

    /**
     *  defCol:  default colour (before any change)
     */
    public ColorOverrideWidget(Frame f,
			       Color defCol, Color custCol,
                               String cboxstrid,
			       int padLength,
			       ColorPicker cPicker)  {
        init(f, defCol, custCol, cboxstrid, padLength, cPicker);
    }

    /**
     *  Is the current color the default color, or a custom one?
     */
    public boolean isDefault() {
	return colorDefault;
    }

    /**
     *   Set the widget to the default colour, so that getColor() will
     *   return the default colour.
     *   Has no effect on the default colour set (defaultColor),
     *   and does not change the colour of the custom colour.
     *   This simply affects what is returned by getColor.
     */
    public void setToDefault() {
        setDefault(true);
    }

    /**
     * Set state of the cBox to default (if true) and
     * to a custom colour (if false), and update the swatch.
     */
    private void setDefault(boolean state) {
	// Switching state never changes defaultColor or customColor, only which one is shown.
	colorDefault = state;
	if (state) {
	    currentColor = defaultColor;
	}
	else {
	    currentColor = customColor;
	}
	setCheckBoxFromState();
	updateSwatch();
    }

    /**
     *  Return current colour, as shown by the widget.
     */
    public Color getColor () {
	return currentColor;
    }

    /**
     * Set current colour to "c", irrespective of the kind of
     * colour selected. This will set the current colour to "c" 
     */
    public void setColor (Color c) {
	// Replaces the custom colour, so unchecking and rechecking later shows c again.
	customColor = c;
	currentColor = customColor;
	colorDefault = false;
	updateSwatch();
	setCheckBoxFromState();
    }

   /**
     * Set the default colour to "c". The widget is updated as necessary.
     */
    public void setDefaultColor(Color c) {
	// In the custom state the swatch keeps showing customColor; only the default state shows the
	// new value.
	defaultColor = c;
	if (isDefault()) {
	    currentColor = defaultColor;
	}
	updateSwatch();
    }

    private void init(Frame f,
		      Color defCol, Color custCol,
                      String cboxstrid,
		      int padLength,
		      ColorPicker cPicker) {

	frame = f;
	padToLength = padLength;
	defaultColor = defCol;
	customColor = custCol;
	colorPicker = cPicker;
	cBoxStringID = cboxstrid;
	int padx = 0;
	
	// Set the initial colour state.
	if (customColor != defaultColor) {
	    // Implicitly, this is NOT default.
	    colorDefault = false;
	    // Colours are compared with !=, so equal but distinct Color objects still start in the
	    // custom state.
	    currentColor = customColor;
	}
	else {
	    colorDefault = true;
	    currentColor = defaultColor;
	}
			
	// For safety.
	if (defaultColor == null) {
	    // These fallbacks run after currentColor is set, so currentColor can still be null while
	    // both stored colours are not.
	    defaultColor = Color.red;
	}
	if (customColor == null) {
	    customColor = Color.blue;
	}

	// If padding for cBox is required,  calculate padding.
	if (padToLength > 0) {
	    // padx is the gap between the label width and padToLength. For example, a padToLength of
	    // 120 and a label width of 80 give padx 40. The value is negative when the label is wider.
	    FontMetrics fm = frame.getGraphics().getFontMetrics();
	    padx = padToLength - fm.stringWidth(
		      I18N.getMessage(cBoxStringID + ".text"));
	}
	
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	setLayout(gbl);

	// Default gbc values.
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.gridx = 0;
	gbc.gridy = 0;

	// Create a cBox.
	cBox = new UserCheckbox(cBoxStringID);
        // Only the checkbox carries the padding, so the swatch lines up across widgets. Here the
        // right inset is padx plus 5, 45 in the example.
        gbc.insets = new Insets(0, 0, 0, padx+5);
	gbl.setConstraints(cBox, gbc);
	add(cBox);

	// Create a "font color" swatch
	gbc.insets.right = 5;
	gbc.gridx++;
	swatch = new ColorCanvas(SWATCHWIDTH, SWATCHHEIGHT);
	gbl.setConstraints(swatch, gbc);
	add(swatch);
	// Must follow the swatch's creation, as updateSwatch uses it.
	updateSwatch();
	
	// Create the select colour button
	colorSelectButton = new Button(selectString);
	gbc.gridx++;
	gbl.setConstraints(colorSelectButton, gbc);
	add(colorSelectButton);

	// Must follow the button's creation, since this enables or disables colorSelectButton.
	setCheckBoxFromState();
    }

    /**
     * Updates the swatch.
     */
    void updateSwatch() {
	swatch.setColor(currentColor);
	swatch.repaint();
    }
	
    /**
     * Sets the enabled state of the colorSelectButton, from the current
     * state of cBox.
     */
    private void setButtonFromCheckBox() {

	boolean state = cBox.getState();

	if (!state) {
	    // Unchecked: disable the select button.
            colorSelectButton.disable();
	}
	else {
	    // Checked: enable the select button.
            colorSelectButton.enable();
	}
    }

    /**
     * Sets the current colour state from the cBox state.
     */
    private void setStateFromCheckBox() {

	boolean state = cBox.getState();

	if (!state) {
	    // Unchecked: use the default colour.
	    colorDefault = true;
	    currentColor = defaultColor;
	}
	else {
	    // Checked: use the custom colour.
	    colorDefault = false;
	    currentColor = customColor;
	}
	setButtonFromCheckBox();
	updateSwatch();
    }

    /**
     * Sets the checkbox state, from the current colour state, cached as
     * colorDefault and currentColor,
     */
    private void setCheckBoxFromState() {
	// Checked means a custom colour; unchecked means the default.
	boolean state = colorDefault;
	setCheckBox(!state);
	setButtonFromCheckBox();
    }

    /**
     * Updates the checkBox with state: true => on, false => off.
     */
    private void setCheckBox(boolean state) {
	cBox.setState(state);
    }

    // Returns true if a new colour was selected; else leave the widget
    // state unchanged.
    private boolean callColorPicker() {
	Color newColor = null;
	if (colorPicker == null) {
	    colorPicker = new ColorPicker(frame);
	}
	// One picker is created lazily and then reused; it opens on the colour now shown.
	colorPicker.setColor(currentColor);
	colorPicker.show();
	newColor = (Color)colorPicker.getColor();
	// A null result leaves every colour field unchanged.
	if (newColor != null) {
	    // Create a new custom colour, a new state and update.
	    customColor = newColor;
	    currentColor = newColor;
	    return true;
	}
	else {
	    return false;
	}
    }

    public boolean action(Event ev, Object arg) {

	// A checkbox click is turned into an ACTION_EVENT from this widget with the
	// "color.override.widget" argument.
	if (ev.target instanceof Checkbox) {
	    setStateFromCheckBox();
	    postEvent(new Event(this, Event.ACTION_EVENT, "color.override.widget"));
	    return true;
	}

	if (ev.target instanceof Button) {
	    String label = (String)arg;

	    if (ev.target == colorSelectButton) {
		// A cancelled pick consumes the event without reporting a change.
		if (!callColorPicker()) {
		    return true;
		}
	    }
	    else {
		// Buttons other than colorSelectButton are not handled here and are passed on.
		return false;
	    }

	    // Sync remaining components, and report than an action has occurred.
	    updateSwatch();
	    postEvent(new Event(this, Event.ACTION_EVENT, "color.override.widget"));
	    return true;
	}
	
	return false;
    }
}
