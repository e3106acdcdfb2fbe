/*
 * Builds a four-tab design-time editor for a DirectionButton and keeps the bean in step with it.
 * setObject must run first: it stores the bean, then creates each choice, text and colour editor
 * with labels from the shared resource bundle. It also seeds each editor from the bean's current
 * state and registers this object as the editor's listener. Each later edit arrives in
 * propertyChange, which picks the editor by event source, writes the matching property back to the
 * bean and repaints where the look changes. Outside listeners are kept apart in a
 * PropertyChangeSupport.
 */
package connect.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * This class implements the design time customizer for the DirectionButton component.
 *
 */
public class DirectionButtonCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener {

        /**
         * Holds listeners registered through addPropertyChangeListener; the editors report to this
         * object directly, not through this support object.
         */
        private PropertyChangeSupport	support = new PropertyChangeSupport(this);
        /**
         * Set by setObject; every branch of propertyChange writes to it, so setObject has to run
         * before any editor event is handled.
         */
        private DirectionButton		 	target;

        private Panel 						tab1;
        private Panel 						tab2;
        private Panel 						tab3;
        private ElroRioCustomizerPanel		tab4;

	private JSChoiceEditor				tab1Direction;
	private JSChoiceEditor				tab1FocusIndicator;
	private JSChoiceEditor				tab1CheckMode;
	private JSChoiceEditor				tab1ButtonChecked;

	private JSChoiceEditor				tab2EnabledMode;
	private JSChoiceEditor				tab2ButtonVisible;
	private JSStringEditor				tab2Width;
	private JSStringEditor				tab2Height;

	private JSColorEditor				tab3ForegroundEnabledColor;
	private JSColorEditor				tab3ForegroundDisabledColor;
	private JSColorEditor				tab3BackgroundEnabledColor;
	private JSColorEditor				tab3BackgroundDisabledColor;

        /**
         * Every editor label, tab title and error message is looked up in this bundle; being
         * static, it is loaded once for the class, not once per customizer.
         */
        private static ResourceBundle res = null;

        static {
        try {
                // If loading fails, the message is printed and res stays null, and setObject and
                // propertyChange call res.getString throughout.
                res = ResourceBundle.getBundle("connect.widgets.VJDirectionButtonDesignTimeMsgs");
                 } catch (Exception e) {
                 System.out.println("Error getting resource bundle");
                }
        }

        /**
         * Specifies the bean that you will customize
         */
        public void setObject(Object bean) {
        // The cast throws ClassCastException for any bean that is not a DirectionButton; each call
        // builds all four tab panels and their editors anew.
        target = (DirectionButton)bean;
        setBackground(Color.lightGray);

	///--------------------------------Tab 1 ---------------------------------///

	// -------- Create the panel for tab #1
	tab1 = new Panel();

	// -------- Choice for the arrow direction
	tab1Direction = new JSChoiceEditor();
	tab1Direction.addPropertyChangeListener(this);
	tab1Direction.setLabel(res.getString("direction"));
	// Items are added in the order of the arrow direction codes, so a code doubles as its choice
	// index.
	tab1Direction.addItem(res.getString("directionLeft"));
	tab1Direction.addItem(res.getString("directionRight"));
	tab1Direction.addItem(res.getString("directionUp"));
	tab1Direction.addItem(res.getString("directionDown"));
	tab1.add(tab1Direction);

	// Updates the choice list with the current value (0 left, 1 right, 2 up, 3 down)
	switch (target.getArrowDirection()) {
	// A direction outside 0 to 3 matches no case, so no select call is made and the initial
	// selection is left to the editor.
	case 0 : tab1Direction.select(0); break;
	case 1 : tab1Direction.select(1); break;
	case 2 : tab1Direction.select(2); break;
	case 3 : tab1Direction.select(3);
	}


	// -------- Choice for the focus indicator
	tab1FocusIndicator = new JSChoiceEditor();
	tab1FocusIndicator.addPropertyChangeListener(this);
	tab1FocusIndicator.setLabel(res.getString("focus"));
	tab1FocusIndicator.addItem(res.getString("yes"));
	tab1FocusIndicator.addItem(res.getString("no"));
	// In every yes/no choice, yes is item 0 and no is item 1, so true selects 0 and false selects
	// 1.
	if (((ButtonBlank)target).getFocusIndicatorEnabled()) tab1FocusIndicator.select(0);
	else tab1FocusIndicator.select(1);
	tab1.add(tab1FocusIndicator);

	// -------- Choice for the check mode
	tab1CheckMode = new JSChoiceEditor();
	tab1CheckMode.addPropertyChangeListener(this);
	tab1CheckMode.setLabel(res.getString("checkMode"));
	tab1CheckMode.addItem(res.getString("yes"));
	tab1CheckMode.addItem(res.getString("no"));
	if (((ButtonBlank)target).getCheckMode()) tab1CheckMode.select(0);
	else tab1CheckMode.select(1);
	tab1.add(tab1CheckMode);

	// -------- Choice for the checked mode
	tab1ButtonChecked = new JSChoiceEditor();
	tab1ButtonChecked.addPropertyChangeListener(this);
	tab1ButtonChecked.setLabel(res.getString("checked"));
	tab1ButtonChecked.addItem(res.getString("yes"));
	tab1ButtonChecked.addItem(res.getString("no"));
	if (((ButtonBlank)target).getButtonChecked()) tab1ButtonChecked.select(0);
	else tab1ButtonChecked.select(1);

	// Sets the visibility of the button checked choice according to the check mode
	if (((ButtonBlank)target).getCheckMode()) tab1ButtonChecked.setVisible(true);
	else tab1ButtonChecked.setVisible(false);

	// The checked choice is added even when hidden; propertyChange shows or hides it whenever
	// check mode is switched.
	tab1.add(tab1ButtonChecked);

	//--------------------------------Tab 2 ---------------------------------//

	// -------- Create the panel for the second tab
	tab2 = new Panel();

	// -------- Enabled choice
	tab2EnabledMode = new JSChoiceEditor();
	tab2EnabledMode.addPropertyChangeListener(this);
	tab2EnabledMode.setLabel(res.getString("enable"));
	tab2EnabledMode.addItem(res.getString("yes"));
	tab2EnabledMode.addItem(res.getString("no"));
	if (((ButtonBlank)target).getEnabled()) tab2EnabledMode.select(0);
	else tab2EnabledMode.select(1);
	tab2.add(tab2EnabledMode);

	// -------- Button visible choice
	tab2ButtonVisible = new JSChoiceEditor();
	tab2ButtonVisible.addPropertyChangeListener(this);
	tab2ButtonVisible.setLabel(res.getString("show"));
	tab2ButtonVisible.addItem(res.getString("yes"));
	tab2ButtonVisible.addItem(res.getString("no"));

	tab2.add(tab2ButtonVisible);
	// The shown state is the AWT visible flag of the component, read through the Component cast.
	if (((Component)target).isVisible()) tab2ButtonVisible.select(0);
	else tab2ButtonVisible.select(1);

	// -------- Width string editor
	tab2Width = new JSStringEditor();
	tab2Width.addPropertyChangeListener(this);
	tab2Width.setLabel(res.getString("width"));
	// Width and height are shown as decimal text from the current bounds; propertyChange parses
	// them back with Integer.parseInt.
	tab2Width.setText(Integer.toString(((Component)target).getBounds().width));

	// -------- Height string editor
	tab2Height = new JSStringEditor();
	tab2Height.addPropertyChangeListener(this);
	tab2Height.setLabel(res.getString("height"));
	tab2Height.setText(Integer.toString(((Component)target).getBounds().height));

	tab2.add(tab2Width);
	tab2.add(tab2Height);

	//--------------------------------Tab 3 ---------------------------------//

	// -------- Create the panel for the third tab
	tab3 = new Panel();

	// -------- Foreground enabled color editor
	tab3ForegroundEnabledColor = new JSColorEditor();
	tab3ForegroundEnabledColor.addPropertyChangeListener(this);
	tab3ForegroundEnabledColor.setLabel(res.getString("foregroundEnabled"));
	// Foreground colours come from DirectionButton's own getters, the background colours below
	// through the ButtonBlank cast.
	tab3ForegroundEnabledColor.setColor(target.getForegroundEnabledColor());

	// -------- Foreground disabled color editor
	tab3ForegroundDisabledColor = new JSColorEditor();
	tab3ForegroundDisabledColor.addPropertyChangeListener(this);
	tab3ForegroundDisabledColor.setLabel(res.getString("foregroundDisabled"));
	tab3ForegroundDisabledColor.setColor(target.getForegroundDisabledColor());

	// -------- Background enabled color editor
	tab3BackgroundEnabledColor = new JSColorEditor();
	tab3BackgroundEnabledColor.addPropertyChangeListener(this);
	tab3BackgroundEnabledColor.setLabel(res.getString("backgroundEnabled"));
	tab3BackgroundEnabledColor.setColor(((ButtonBlank)target).getBackgroundEnabledColor());

	// -------- Background disabled color editor
	tab3BackgroundDisabledColor = new JSColorEditor();
	tab3BackgroundDisabledColor.addPropertyChangeListener(this);
	tab3BackgroundDisabledColor.setLabel(res.getString("backgroundDisabled"));
	tab3BackgroundDisabledColor.setColor(((ButtonBlank)target).getBackgroundDisabledColor());

	tab3.add(tab3ForegroundEnabledColor);
	tab3.add(tab3ForegroundDisabledColor);
	tab3.add(tab3BackgroundEnabledColor);
	tab3.add(tab3BackgroundDisabledColor);

	//--------------------------------Tab 4 ---------------------------------//

	// -------- Create the custom ElroRio panel
	tab4 = new ElroRioCustomizerPanel();
	// The fourth tab holds only these two labels and has no editor wired to propertyChange.
	tab4.setTopLabel(res.getString("topLabel"));
	tab4.setBottomLabel(res.getString("bottomLabel"));

	// Add the panels as tab panels
        addTabPanel(res.getString("directionButton"), true, tab1);
        addTabPanel(res.getString("standard"), true, tab2);
        addTabPanel(res.getString("standard2"), true, tab3);
        addTabPanel(res.getString("elrorio"), true, tab4);

        tab1.setVisible(true);
        tab2.setVisible(true);
        tab3.setVisible(true);
        tab4.setVisible(true);

        setVisible(true);
      }

        /**
         * Registers an outside listener with support only; editor events are handled in
         * propertyChange and not routed through this list.
         */
        public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
       }

        public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
      }

        /**
         * Dispatches on the editor that raised the event, and each branch writes one property of
         * target, so at most one branch runs. Choice editors deliver a label string as the new
         * value, text editors their text, and colour editors a Color.
         */
        public void propertyChange(PropertyChangeEvent e) {

	// ----Direction tab1 choice
        if (e.getSource() == tab1Direction) {
       	   // Each label maps back to the code used when the choice was filled: left 0, right 1, up
       	   // 2, down 3. A value matching none of them leaves the direction unchanged.
       	   if ((String)e.getNewValue() == res.getString("directionLeft")) {
           	target.setArrowDirection(0);
           	((Component)target).repaint();
           	return;
       	   }
	   if ((String)e.getNewValue() == res.getString("directionRight")) {
           	target.setArrowDirection(1);
            	((Component)target).repaint();
            	    	  return;
          	}

         	if ((String)e.getNewValue() == res.getString("directionUp")) {
            	target.setArrowDirection(2);
            	((Component)target).repaint();
            	return;
         	}
	  	 if ((String)e.getNewValue() == res.getString("directionDown")) {
            	target.setArrowDirection(3);
            	((Component)target).repaint();
            	return;
	 	}
	}
	// ----Focus indicator tab1 choice
	else if (e.getSource() == tab1FocusIndicator) {
       	   // Any value other than the yes label turns the indicator off before the button
       	   // repaints.
       	   if ((String)e.getNewValue() == res.getString("yes")) ((ButtonBlank)target).setFocusIndicatorEnabled(true);
       	   else ((ButtonBlank)target).setFocusIndicatorEnabled(false);
       	   ((Component)target).repaint();
       	   return;
    	}
	// ----Check mode tab1 choice
	else if (e.getSource() == tab1CheckMode) {
       	   // Turning check mode on reveals the checked choice and lays out this panel again, so
       	   // the newly shown editor gets space.
       	   if ((String)e.getNewValue() == res.getString("yes")) {
		((ButtonBlank)target).setCheckMode(true);
		tab1ButtonChecked.setVisible(true);
		invalidate();
		validate();
		repaint();
		return;
           }
           else {
		((ButtonBlank)target).setButtonChecked(false);
		((ButtonBlank)target).setCheckMode(false);
		// Turning it off clears the checked state before leaving check mode and hides the choice,
		// so the bean ends up unchecked.
		tab1ButtonChecked.setVisible(false);
	   	return;
           }
	}
	// ----Button checked tab1 choice
	else if (e.getSource() == tab1ButtonChecked) {
       	   // Only meaningful while check mode is on, since the choice is hidden otherwise.
       	   if ((String)e.getNewValue() == res.getString("yes")) ((ButtonBlank)target).setButtonChecked(true);
	   else ((ButtonBlank)target).setButtonChecked(false);
	   return;
	   }
	// ----Enable tab2 choice
	else if (e.getSource() == tab2EnabledMode) {
       	   if ((String)e.getNewValue() == res.getString("yes")) target.setEnabled(true);
	   else target.setEnabled(false);
	   return;
	}
	// ----Visibility tab2 choice
	else if (e.getSource() == tab2ButtonVisible) {
       	   if ((String)e.getNewValue() == res.getString("yes")) ((Component)target).setVisible(true);
	   else ((Component)target).setVisible(false);
	   return;
	}
	// ---- Width tab2 editor
	else if (e.getSource() == tab2Width) {
       	   // A null value is ignored; otherwise the text is parsed and the current height is kept,
       	   // e.g. 80 with bounds 40 by 20 gives size 80 by 20.
       	   if (e.getNewValue() != null) {
		try {
		((Component)target).setSize(Integer.parseInt((String)e.getNewValue()), ((Component)target).getBounds().height);
		}
		catch (NumberFormatException ex) {
		   // Text that is not an integer, such as 12px, only prints the bundle's error message and
		   // leaves the size as it was.
		   System.err.println(res.getString("widthError"));
		   return;
		}
           }
	}
	// ---- Height tab2 editor
	else if (e.getSource() == tab2Height) {
		// Mirrors the width branch: the current width is kept and only the parsed height changes.
		if (e.getNewValue() != null) {
		try {
		((Component)target).setSize(((Component)target).getBounds().width, Integer.parseInt((String)e.getNewValue()));
		}
		catch (NumberFormatException ex) {
		   System.err.println(res.getString("heightError"));
		   return;
		}
	   }
	}
	// ---- Foreground enabled color tab3 editor
	else if (e.getSource() == tab3ForegroundEnabledColor) {
		// The Color from the editor is passed straight to the bean; this branch requests no
		// repaint of its own.
		target.setForegroundEnabledColor(((Color)e.getNewValue()));
		return;
	}
	// ---- Foreground disabled color tab3 editor
	else if (e.getSource() == tab3ForegroundDisabledColor) {
		target.setForegroundDisabledColor(((Color)e.getNewValue()));
		return;
	}
	// ---- Background enabled color tab3 editor
	else if (e.getSource() == tab3BackgroundEnabledColor) {
		((ButtonBlank)target).setBackgroundEnabledColor(((Color)e.getNewValue()));
		return;
	}
	// ---- Background disabled color tab3 editor
	else if (e.getSource() == tab3BackgroundDisabledColor) {
		((ButtonBlank)target).setBackgroundDisabledColor(((Color)e.getNewValue()));
		return;
	}
     }

	/**
	 * Fixed at 350 by 300 pixels; getPreferredSize returns the same value, so layouts give the
	 * tabbed panel this size.
	 */
	public Dimension  	getMinimumSize() {
		return new Dimension(350, 300);
	}

	public Dimension  	getPreferredSize() {
		return getMinimumSize();
	}


}
