/*
 * Edits a SpinControl's properties in a bean tool. setObject stores the target, builds four tabs
 * of editors seeded from its current values and registers this object as listener on each editor.
 * propertyChange then identifies the editor that fired and writes the new value straight onto the
 * target, so setObject has to run before any edit arrives. Range edits keep min below max by
 * moving the opposite bound first and mirroring it into the other editor. Parse failures restore
 * the editor or print a message, and leave the target unchanged.
 */
package connect.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSFontEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

public class SpinControlCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener {
        /**
         * Listeners registered through addPropertyChangeListener are kept here, apart from the
         * editors that this object listens to.
         */
        private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private SpinControl target;
	private transient Image image;
	private Panel tab1;
	private Panel tab2;
	private Panel tab3;
        private ElroRioCustomizerPanel tab4;

        private JSStringEditor tab1Minimum;
	private JSStringEditor tab1Maximum;        
	private JSStringEditor tab1Increment;
	
	
        private JSStringEditor tab2Width;
	private JSStringEditor tab2Height;
	
        private JSColorEditor tab3TextfieldForeground;
	private JSColorEditor tab3TextfieldBackground;
	private JSColorEditor tab3ButtonForeground;
	private JSColorEditor tab3ButtonBackground;

	private JSChoiceEditor tab1Editable;
	private JSChoiceEditor tab2Enable;
	private JSChoiceEditor tab2Visible;
	
	private JSFontEditor tab1Font;

	/**
	 * If the bundle cannot be loaded, res stays null and every label lookup in setObject throws
	 * NullPointerException.
	 */
	private static ResourceBundle res = null;

	static {
		try 
		{
			res = ResourceBundle.getBundle("connect.widgets.VJSpinControlDesignTimeMsgs");
		} 
		catch (Exception err)
		{
			System.out.println("Error getting resource bundle");
		}
	}

	/**
	 * Only sets a null layout; all editors and tabs are created later in setObject.
	 */
	public SpinControlCustomizer()
	{
		setLayout(null);
	}

	public void setObject(Object bean)
	{
		// The bean is cast, so any object other than a SpinControl fails with ClassCastException.
		target = (SpinControl) bean;
          	setBackground(java.awt.Color.lightGray);

		// Set up tab 1
 		tab1 = new Panel();
	         
                tab1Minimum = new JSStringEditor();
		tab1Minimum.addPropertyChangeListener(this);
		tab1Minimum.setLabel(res.getString("min"));
		tab1Minimum.setText(Integer.toString(target.getMinimumValue()));

                tab1Maximum = new JSStringEditor();
		
		tab1Maximum.addPropertyChangeListener(this);
		tab1Maximum.setLabel(res.getString("max"));
		tab1Maximum.setText(Integer.toString(target.getMaximumValue()));

                tab1Increment = new JSStringEditor();
		tab1Increment.addPropertyChangeListener(this);
		tab1Increment.setLabel(res.getString("increment"));
		tab1Increment.setText(Integer.toString(target.getIncrement()));

		tab1Editable = new JSChoiceEditor();
		tab1Editable.addPropertyChangeListener(this);
		tab1Editable.setLabel(res.getString("editable"));
		tab1Editable.addItem(res.getString("yes"));
		tab1Editable.addItem(res.getString("no"));
		// Choice index 0 is yes and 1 is no, following the order of the addItem calls; the visible
		// and enabled choices use the same layout.
		if (target.getEditable())
		{
			tab1Editable.select(0);
		}
		else
		{
			tab1Editable.select(1);
		}

                tab1Font = new JSFontEditor();
		tab1Font.addPropertyChangeListener(this);
		tab1Font.setLabel(res.getString("font"));
		// With no font set on the field, the editor shows a plain 12-point Dialog font.
		if( target.getTextfieldFont() != null)
		{
			tab1Font.setFont(target.getTextfieldFont());
		}
		else
		{
			java.awt.Font font = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12);
			tab1Font.setFont(font);
		}

                // Each tab panel uses its default flow layout, so editors appear in the order they
                // are added.
                tab1.add(tab1Minimum);
                tab1.add(tab1Maximum);
                tab1.add(tab1Increment);                
		tab1.add(tab1Editable);
		tab1.add(tab1Font);
		
	       
		// Set up tab 2
		tab2 = new Panel();

		tab2Width = new JSStringEditor();
		tab2Width.addPropertyChangeListener(this);
		tab2Width.setLabel(res.getString("width"));
		// Seeded from the target's current bounds; the width and height edits each change only
		// their own dimension.
		tab2Width.setText(Integer.toString(target.getBounds().width));

		tab2Height = new JSStringEditor();
		tab2Height.addPropertyChangeListener(this);
		tab2Height.setLabel(res.getString("height"));
		tab2Height.setText(Integer.toString(target.getBounds().height));

		tab2Visible = new JSChoiceEditor();
		tab2Visible.addPropertyChangeListener(this);
		tab2Visible.setLabel(res.getString("show"));
		tab2Visible.addItem(res.getString("yes"));
		tab2Visible.addItem(res.getString("no"));
		if (target.isVisible())
		{
			tab2Visible.select(0);
		}
		else
		{
			tab2Visible.select(1);
		}

                tab2Enable = new JSChoiceEditor();
		tab2Enable.addPropertyChangeListener(this);
		tab2Enable.setLabel(res.getString("enable"));
		tab2Enable.addItem(res.getString("yes"));
		tab2Enable.addItem(res.getString("no"));
		if (target.isEnabled())
		{
			tab2Enable.select(0);
		}
		else
		{
			tab2Enable.select(1);
		}

		tab2.add(tab2Width);
		tab2.add(tab2Height);
		tab2.add(tab2Visible);
		tab2.add(tab2Enable);

		// Set up tab 3 (standard 2)
		tab3 = new Panel();

                tab3TextfieldForeground = new JSColorEditor();
		tab3TextfieldForeground.addPropertyChangeListener(this);
		tab3TextfieldForeground.setLabel(res.getString("textForeground"));
		tab3TextfieldForeground.setColor(target.getTextfieldForeground());

                tab3TextfieldBackground = new JSColorEditor();
		tab3TextfieldBackground.addPropertyChangeListener(this);
		tab3TextfieldBackground.setLabel(res.getString("textBackground"));
		tab3TextfieldBackground.setColor(target.getTextfieldBackground());

                tab3ButtonForeground = new JSColorEditor();
		tab3ButtonForeground.addPropertyChangeListener(this);
		tab3ButtonForeground.setLabel(res.getString("buttonForeground"));
		// Button colors are seeded from the values SpinControl keeps, because it does not read
		// them back from the buttons.
		tab3ButtonForeground.setColor(target.getButtonForeground());

                tab3ButtonBackground = new JSColorEditor();
		tab3ButtonBackground.addPropertyChangeListener(this);
		tab3ButtonBackground.setLabel(res.getString("buttonBackground"));
		tab3ButtonBackground.setColor(target.getButtonBackground());

		tab3.add(tab3TextfieldForeground);
		tab3.add(tab3TextfieldBackground);
                tab3.add(tab3ButtonForeground);
		tab3.add(tab3ButtonBackground);

		// Set up tab 4 (elrorio)
		tab4 = new ElroRioCustomizerPanel();
 		


		tab4.setTopLabel(res.getString("topLabel"));
		tab4.setBottomLabel(res.getString("bottomLabel"));
		addTabPanel( res.getString("spinControl"), true, tab1);
		addTabPanel( res.getString("standard"), true, tab2);
		addTabPanel( res.getString("standard2"), true, tab3);
		addTabPanel( res.getString("elrorio"), true, tab4);
		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		tab4.setVisible(true);
		setVisible(true);
	} 

	//======================= event handler =========================

        public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Dispatches on the editor that fired; each branch returns after handling, and events from
	 * other sources are ignored.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) 
	{
		// tab1
		if (evt.getSource() == tab1Minimum) 
		{
			try 
			{
                                int newMin = Integer.parseInt((String) evt.getNewValue());
                                // The maximum is raised first because setMinimumValue clamps to
                                // the current max. With range 0..10, a new minimum of 15 sets max
                                // 16, then value 15 (still inside 0..16), then min 15, leaving
                                // range 15..16.
                                if(newMin >= target.getMaximumValue()){
                                    target.setMaximumValue(newMin + 1);
                                    target.setValue(newMin);
                                    tab1Maximum.setText(Integer.toString(newMin + 1));
                                }
				target.setMinimumValue(newMin);
				return;
			}		
			catch (NumberFormatException e)
			{
                        	// Bad input puts the target's current minimum back into the editor.
                        	tab1Minimum.setText(Integer.toString(target.getMinimumValue()));
				System.out.println( res.getString("numberError") + e);
                                return;
			}
		} 
                else if (evt.getSource() == tab1Maximum) 
		{
			try 
			{
				int newMax = Integer.parseInt((String) evt.getNewValue());
                                // Mirror case: with range 5..10, a new maximum of 3 sets min 2 and
                                // value 2, then max 3, leaving range 2..3.
                                if(newMax <= target.getMinimumValue()){
                                    target.setMinimumValue(newMax - 1);
                                    target.setValue(target.getMinimumValue());
                                    tab1Minimum.setText(Integer.toString(newMax - 1));
                                }
				target.setMaximumValue(newMax);
                                return;
			}		
			catch (NumberFormatException e)
			{
                        	tab1Maximum.setText(Integer.toString(target.getMaximumValue()));
				System.out.println( res.getString("numberError") + e);
                                return;
			}
		} 
                else if (evt.getSource() == tab1Increment) 
		{
			try 
			{
				// Any integer is accepted, including zero or negative steps.
				int newIncrement = Integer.parseInt((String) evt.getNewValue());
				target.setIncrement(newIncrement);
                                return;
			}		
			catch (NumberFormatException e)
			{
                        	tab1Increment.setText(Integer.toString(target.getIncrement()));
				System.out.println( res.getString("numberError") + e);
                                return;
			}
		}
		else if (evt.getSource() == tab1Editable) 
		{
			// The selected item is checked against the bundle's yes string, and any other value
			// turns editing off; the visible and enabled choices follow the same pattern.
			String newEditable =  (String) evt.getNewValue();
			if (newEditable == res.getString("yes"))
			{
				target.setEditable(true);
				return;
			}
			else 
			{
				target.setEditable(false);
				return;
			}	
		}
		else if (evt.getSource() == tab1Font) 
		{
			target.setTextfieldFont((java.awt.Font) evt.getNewValue());
			return;
		} 
		// tab2
		else if (evt.getSource() == tab2Width) 
		{
			int newWidth = 0;
			// A null value changes nothing, and a parse failure only prints a message; unlike the
			// range fields, the typed text stays in the editor.
			if (evt.getNewValue() != null) 
			{ 
				try 
				{
					newWidth = Integer.parseInt((String) evt.getNewValue());
					target.setSize(newWidth, target.getBounds().height);
					return;
				}	
		
				catch (NumberFormatException e)
				{
					System.err.println(res.getString("widthError"));
					return;
				}
			}
		}
		else if (evt.getSource() == tab2Height) 
		{
			int newHeight = 0;
			if (evt.getNewValue() != null) 
			{ 
				try 
				{
					newHeight = Integer.parseInt((String) evt.getNewValue());
					target.setSize(target.getBounds().width, newHeight);
					return;
				}	
		
				catch (NumberFormatException e)
				{
					System.err.println(res.getString("heightError"));
					return;
				}
			}
		}
		else if (evt.getSource() == tab2Visible) 
		{	
			String newVisible = (String) evt.getNewValue();
			if (newVisible == res.getString("yes"))
			{
				target.setVisible(true);
				return;
			}
			else 
			{
				target.setVisible(false);
				return;
			}
		}
		else if (evt.getSource() == tab2Enable) 
		{
			String newEnable = (String) evt.getNewValue();
			if (newEnable == res.getString("yes"))
			{
				target.setEnabled(true);
				return;
			}
			else 
			{
				target.setEnabled(false);
				return;
			}	
		}
		// tab3 standard2
		else if (evt.getSource() == tab3TextfieldForeground) 
		{
			// The new value is cast to Color and applied; a value of another type throws
			// ClassCastException.
			target.setTextfieldForeground((java.awt.Color) evt.getNewValue());
			return;
		}
		else if (evt.getSource() == tab3TextfieldBackground) 
		{
			target.setTextfieldBackground((java.awt.Color) evt.getNewValue());
			return;
		}
                else if (evt.getSource() == tab3ButtonForeground) 
		{
			target.setButtonForeground((java.awt.Color) evt.getNewValue());
			return;
		}
		else if (evt.getSource() == tab3ButtonBackground) 
		{
			target.setButtonBackground((java.awt.Color) evt.getNewValue());
			return;
		}

	}

	//======================= overrides ========================

	public Dimension getMinimumSize() 
	{
		// Fixed size, also returned as the preferred size.
		return new Dimension(350, 300);
	}

	public Dimension getPreferredSize() 
	{
		return getMinimumSize();
	}



}
