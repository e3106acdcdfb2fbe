package sun.jws.html;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.util.TriState;

/**
 * The panel associated to all of the style items in the
 * dialog
 */

class StylePanel extends BorderedPanel implements ItemListener{
    private String[]    styleValues;
    private Checkbox[]	styleCheckBoxes;	// each checkbox for style	
    private TriState[]	styleTriStates;

    StylePanel(String name, String[] values) {
	// The border color comes from the localized default text color.
	super(name, 30, TagView.colorFromStr
	       (I18N.getMessage("html.default.textcolor")),
	       1);
	init(values);
    } 

    private void init(String[] values) {
	styleValues = values;
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	int arraySize = styleValues.length;
	setLayout(gridbag);
	styleCheckBoxes = new Checkbox[arraySize];
	styleTriStates = new TriState[arraySize];
	cons.anchor = GridBagConstraints.WEST;

	// Fill in the grid with the each of the style options
	for (int i = 0; i < arraySize; i++) {
	    styleCheckBoxes[i] = new Checkbox(styleValues[i]);
	    styleCheckBoxes[i].addItemListener(this);
	    // Every style starts at tri-state 0, unchecked.
	    styleTriStates[i] = new TriState(TriState.OFF);
	    cons.gridx = 0;
	    cons.gridy = i;
	    gridbag.setConstraints(styleCheckBoxes[i], cons);
	    add(styleCheckBoxes[i]);
	}
    }
    /**
     * Sets the state of each checkbox in the "style" option
     * @param state		the tri-state value for each checkbox
     */
    public void setCheckBoxState(TriState[] state) {
	int arraySize = styleValues.length;
	int value;
	for (int i = 0; i < arraySize; i++) {
	    value = state[i].getValue();
	    styleTriStates[i] = state[i];
	    // The mixed state -1 shows as unchecked, since a Checkbox has only two states; the
	    // TriState keeps the -1.
	    if (value == TriState.ON)
		styleCheckBoxes[i].setState(true);
	    else if (value == TriState.OFF)
		styleCheckBoxes[i].setState(false);
	    else if (value == TriState.UNKNOWN)
		styleCheckBoxes[i].setState(false);
	}
    }
    /**
     * Returns the state of each checkbox
     * @returns      the tri-state values for the current panel
     */
    public TriState[] getCheckBoxState() {
	// The live internal array, changed later by clicks, is returned.
	return styleTriStates;
    }

    /**
     * A click turns the matching TriState to 1 or 0, clearing any -1.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
	int arraySize = styleValues.length;
	for (int i = 0; i < arraySize; i++) {
	    if (itemEvent.getItemSelectable() == styleCheckBoxes[i]) {
		boolean curState = styleCheckBoxes[i].getState();
		if (curState)
		    styleTriStates[i].setValue(TriState.ON);
		else
		    styleTriStates[i].setValue(TriState.OFF);
		// Subscript and Superscript exclude each other; indexes 5 and 6 assume the values array
		// has those two labels at those places, in English.
		if ( (styleCheckBoxes[i].getLabel().equals("Subscript")) 
			&& (styleCheckBoxes[i].getState()) ) {
		    styleCheckBoxes[6].setState(false); // Superscript
		    styleTriStates[6].setValue(TriState.OFF);
		}
		if ( (styleCheckBoxes[i].getLabel().equals("Superscript")) 
			&& (styleCheckBoxes[i].getState()) ) {
		    styleCheckBoxes[5].setState(false); // Subscript
		    styleTriStates[5].setValue(TriState.OFF);
		}
	    }
	}
    }

}
