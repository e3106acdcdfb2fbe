package belvolio.jws.visual.designer.awt;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
   A panel that acts like a checkbox with a tri-state check
 */
public class TriStateCheckbox extends Panel {
    /**
     * TSCheckbox compares its state against these three values.
     */
    public final static int CHECKED = 1;
    public final static int UNCHECKED = 2;
    public final static int DISABLED = 3;


    private TSCheckbox checkbox;
    private Label label;
    private String labelStr;

    /**
     * Creates a tri-state checkbox with a 'UNCHECKED' state and no
     * label.
     *
     */
    public TriStateCheckbox() {
       init(null, UNCHECKED, true);
    }

    /**
     * Creates a tri-state checkbox with a 'UNCHECKED' state and 
     * a specified label.
     * @param lstr the text labelStr used to label the checkbox
     *
     */
    public TriStateCheckbox(String lstr) {
       init(lstr, UNCHECKED, true);
    }

    /**
      * Creates a tri-state checkbox with the specified label and 
      * initial state
      * @param lstr the text labelStr used to label the checkbox
      * @param state the initial state
      * @param triCycleState if true then the checkbox cycles through all tri-states on single clicks. 
      * If false then only two states, from 'UNCHECKED'->'CHECKED' or  
      * 'CHECKED' or 'DISABLED'->'UNCHECKED',  sequentially can be toggled by single mouse clicks
      *
      */
    public TriStateCheckbox(String lstr, int state, boolean triCycleState) {
       init(lstr, state, triCycleState);
    }
    
    /**
     * Initializes a tri-state checkbox
     * @param lstr the text labelStr used to label the checkbox
     * @param state the initial state
     * @param trs if true then the checkbox cycles through all tri-states on single clicks. 
     * If false then only two states, from 'UNCHECKED'->'CHECKED' or  
     * 'CHECKED' or 'DISABLED'->'UNCHECKED',  sequentially can be toggled by single mouse clicks
     *
     */
    private void init(String lstr, int state, boolean trs) {
       // The label text is copied. A null label stays null.
       labelStr = (lstr != null) ? new String(lstr) : null;
       
       label = new Label(labelStr, Label.LEFT);
       checkbox = new TSCheckbox();
   
       // BorderLayout gives the 20x20 box the West slot, and the label takes the remaining width.
       setLayout(new BorderLayout(0,0));
       add("West", checkbox);
       add("Center", label);
       // The click mode is set before the initial state. setState accepts any int unchecked.
       checkbox.setClickTriState(trs);
       setState(state);
    }
   
    /**
     * Sets the state of the checkbox to the specified state.
     * @param state   the desired state used to update the checkbox.
     */
    public void setState(int state) {
	checkbox.setState(state);  
    }

    /**
     * Returns the state of this checkbox (CHECKED, UNCHECKED or DISABLED).
     * @return  the state of this checkbox.
     */
    public int getState() {
	return(checkbox.getState());
    }

    /**
     * Sets the labelStr of this checkbox to the specified labelStr.
     * @param lstr   the text labelStr used to label the checkbox
     */
    public void setLabel(String lstr) {
	// lstr must not be null, since new String throws NullPointerException on null.
	labelStr = new String(lstr);
	label.setText(labelStr);
    }

    /**
     * Returns the labelStr for this checkbox.
     * @return the text labelStr assoc. with the checkbox
     */
    public String getLabel() {
	// Returns the stored copy, which is null for a checkbox built without a label.
	return labelStr; 
    }

    /**
     * Returns parameter String for this checkbox; used for debugging.
     * @return  the parameter String for this checkbox.
     */
    protected String paramString() {
	String str = super.paramString();
	String label = labelStr;
	if (label != null) {
	    str = str + ",label=" + label;
	}
	// A state outside the three constants prints as "state=null".
	String stateStr = null;
	if (checkbox.getState() == CHECKED)
	    stateStr = "CHECKED";
	else if (checkbox.getState() == UNCHECKED)
	    stateStr = "UNCHECKED";
	else if (checkbox.getState() == DISABLED)
	    stateStr = "DISABLED";

	return(str + ",state=" + stateStr);
    }
}
