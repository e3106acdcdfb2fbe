package connect.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSFontEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * Bean customizer for Label3D. Each editor reports changes to propertyChange, which applies them
 * straight to the target.
 */
public class Label3DCustomizer extends CustomizerTabbedPanel implements Customizer, 
PropertyChangeListener, ActionListener
{   
	private PropertyChangeSupport   support = new PropertyChangeSupport(this);
	private Label3D                 target;
	private Panel                   tab1;
	private Panel												tab2;
	private Panel												tab3;
	private ElroRioCustomizerPanel   tab4;
	private JSChoiceEditor          tab1BorderStyle;
	private JSChoiceEditor          tab1Align;
	private JSChoiceEditor          tab1Indent;
	private JSChoiceEditor          tab2Visible;
	private JSStringEditor          tab1Text;
	private JSStringEditor          tab2Width;
	private JSStringEditor          tab2Height;
	private JSColorEditor           tab3TextColor;
	private JSColorEditor           tab3BackgroundColor;
	private JSColorEditor           tab3BorderedColor;
	private JSFontEditor            tab1Font;
	private static ResourceBundle res =null;
		/**
		 * A failed bundle load leaves res null, and setObject then throws on its first getString
		 * call.
		 */
		static
		{
			try
			{
				res = ResourceBundle.getBundle("connect.widgets.VJLabel3DDesignTimeMsgs");
			}
			catch(Exception ex)
			{
				System.out.println("Error getting resource bundle");
			}
		}
	/**
	 * The target must be a Label3D. Each editor must list its items in the order of the matching
	 * constants, because select is called with the raw property value as the index.
	 */
	public void setObject(Object o)
	{
		target = (Label3D)o;
		setBackground(Color.lightGray);
		// initialize tabPage1
		// first panel in dialog box. Primary target object being customized is 
		//a Label3D and so the panel and dialog box reflects it
		tab1 = new Panel();
	
		//create an editor that will be used to modifiy the borderStyle (drop down list)
		tab1BorderStyle = new JSChoiceEditor();
		tab1BorderStyle.addPropertyChangeListener(this);
		tab1BorderStyle.setLabel(res.getString("borderStyle"));  //Label of editor:  text from items list
		tab1BorderStyle.addItem(res.getString("border_in"));
		tab1BorderStyle.addItem(res.getString("border_out"));
		tab1BorderStyle.addItem(res.getString("border_bordered"));
		tab1BorderStyle.addItem(res.getString("border_not_bordered"));
		tab1BorderStyle.addItem(res.getString("border_grid"));
		tab1.add(tab1BorderStyle);  //add editor to the panel so it can be viewed by the end user
		// Border style 0..4 is also the list index. A negative stored type would be an
		// out-of-range index.
		tab1BorderStyle.select(target.getBorderStyle()); //highlight the selected item 
	
		//create an editor that will be used to modifiy the text alignment (drop down list)
		tab1Align = new JSChoiceEditor();
		tab1Align.addPropertyChangeListener(this);
		tab1Align.setLabel(res.getString("alignment"));
		tab1Align.addItem(res.getString("alignment_left")) ;
		tab1Align.addItem(res.getString("alignment_centered")) ;
		tab1Align.addItem(res.getString("alignment_right")) ;
		tab1.add(tab1Align);  //add editor to the panel so it can be viewed by the end user
	
		// Alignments 0 and 10 map to items 0 and 1; any other stored value selects "right".
		switch (target.getTextAlignment())  //highlight the selected item
		{     case 0:
			    tab1Align.select(0);
					break;
					case 10:
					tab1Align.select(1);
					break;
					default:
					tab1Align.select(2);
					break;
		}
	
		//create an editor that will be used to modifiy the box indent(drop down list)
		tab1Indent = new JSChoiceEditor();
		tab1Indent.addPropertyChangeListener(this);
		tab1Indent.setLabel(res.getString("borderIndent"));
		tab1Indent.addItem(res.getString("borderIndent_zero")) ;
		tab1Indent.addItem(res.getString("borderIndent_one")) ;
		tab1Indent.addItem(res.getString("borderIndent_two")) ;
		tab1.add(tab1Indent);  //add editor to the panel so it can be viewed by the end user
		// Indent is clamped to 0..2, which matches the three list items.
		tab1Indent.select(target.getBorderIndent()) ; //highlight the selected item 
	
		//create an editor that will be used to modifiy the text of the Label3D (text field)
		tab1Text = new JSStringEditor();
		tab1Text.addPropertyChangeListener(this);
		tab1Text.setLabel(res.getString("text"));  
		tab1Text.setText(target.getText());//default to the appropriate text
		tab1.add(tab1Text);  //add editor to the panel so it can be viewed by the end user
	
	// modify the font to be used on the Label3D window
	  tab1Font = new JSFontEditor();
	  tab1Font.addPropertyChangeListener(this);
	  tab1Font.setFont(target.getFont());
	  tab1Font.setLabel(res.getString("font"));
	  tab1.add(tab1Font);
	
		//initialize tabPage2
		tab2 = new Panel();
	
		//create an editor that will be used to modifiy the visibility (drop down list)
		tab2Visible = new JSChoiceEditor();
		tab2Visible.addPropertyChangeListener(this);
		tab2Visible.setLabel(res.getString("show"));
		tab2Visible.addItem(res.getString("show_yes")) ;
		tab2Visible.addItem(res.getString("show_no")) ;
		tab2.add(tab2Visible);  //add editor to the panel so it can be viewed by the end user
	
		if (target.isVisible() == true)  //highlight the selected item
		tab2Visible.select(0) ;
		else
		tab2Visible.select(1) ;
	
		//create an editor that will be used to modifiy the width (text editor)
		tab2Width = new JSStringEditor();
		tab2Width.addPropertyChangeListener(this);
		tab2Width.setLabel(res.getString("width"));
		// Width and height are edited as text and parsed back in propertyChange.
		tab2Width.setText(Integer.toString(target.getBounds().width)) ;
		tab2.add(tab2Width);  //add editor to the panel so it can be viewed by the end user
	
		//create an editor that will be used to modifiy the height(text editor)
		tab2Height = new JSStringEditor();
		tab2Height.addPropertyChangeListener(this);
		tab2Height.setLabel(res.getString("height"));
		tab2Height.setText(Integer.toString(target.getBounds().height)) ;
		tab2.add(tab2Height);  //add editor to the panel so it can be viewed by the end user
	
		//initialize tabPage3
		tab3 = new Panel();
	
		//create an editor that will be used to modifiy the text color
		tab3TextColor = new JSColorEditor();
		tab3TextColor.addPropertyChangeListener(this);
		tab3TextColor.setLabel(res.getString("textColor"));
		tab3TextColor.setColor(target.getTextColor());  //highlight the selected item
		tab3.add(tab3TextColor);  //add editor to the panel so it can be viewed by the end user
	
		// create an editor that will be used to modifiy the background color
		tab3BackgroundColor = new JSColorEditor();
		tab3BackgroundColor.addPropertyChangeListener(this);
		tab3BackgroundColor.setLabel(res.getString("background"));
		tab3BackgroundColor.setColor(target.getBackground());  //highlight the default selected item
		tab3.add(tab3BackgroundColor);  //add editor to the panel so it can be viewed by the end user
	
		tab3BorderedColor = new JSColorEditor();
		tab3BorderedColor.addPropertyChangeListener(this);
		tab3BorderedColor.setLabel(res.getString("borderColor"));
		tab3BorderedColor.setColor(target.getBorderedColor());  //highlight the default selected item
		tab3.add(tab3BorderedColor);  //add editor to the panel so it can be viewed by the end user
	
		//tab4 is the support panel
		tab4 = new ElroRioCustomizerPanel();
		tab4.setTopLabel(res.getString("topLabel"));
		tab4.setBottomLabel(res.getString("bottomLabel"));
	
		// Tab titles come from the bundle; the order of these calls is the order of the tabs.
		addTabPanel(res.getString("label3D"), true, tab1);
		addTabPanel(res.getString("standard"), true, tab2);
		addTabPanel(res.getString("standard2"), true, tab3);
	
		//add the support panel to the dialog tab interface
		addTabPanel(res.getString("elrorio"), true, tab4);
	
		//make the different tab objects visible for display in the dialog
		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		tab4.setVisible(true);
		setVisible(true);  //make the dialog visible
	}
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		support.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		support.removePropertyChangeListener(l);
	}
	/**
	 * Choice editors report the selected item text, which is compared with the bundle strings to
	 * recover the numeric value. Text that matches no entry changes nothing.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{   
		//determine which component in which tab caused the event
		if (e.getSource() == tab1Text)//modify the display text used on Label3D
		{
			if(e.getNewValue() != null)
				target.setText((String)e.getNewValue());
		}
	 	// This is a separate if rather than an else-if, so a text event also falls through the
	 	// remaining source checks, none of which match.
	 	if(e.getSource() == tab1Font)//modifiy the Font for displayed Label3D text
	 	{
	 			// Font and color events are applied without a null check, unlike the text and
	 			// choice events.
	 			target.setFont((Font)e.getNewValue());
	  }
	 	else if (e.getSource() == tab1BorderStyle)//modify the border style of the Label3D
		{
			if(e.getNewValue() != null)
			{  	String borderStyle =(String) e.getNewValue();
		   		if(borderStyle.equals(res.getString("border_in")))
					{
						target.setBorderStyle(0);
					}
		  		else if(borderStyle.equals(res.getString("border_out")))
					{
						target.setBorderStyle(1);
					}
		  		else if(borderStyle.equals(res.getString("border_bordered")))
					{
						target.setBorderStyle(2);
					}
		  		else if(borderStyle.equals(res.getString("border_not_bordered")))
			  	{
			 			target.setBorderStyle(3);
			  }
		  		else if(borderStyle.equals(res.getString("border_grid")))
			  {
			  		target.setBorderStyle(4);
			  }
			} 
		}
		else if(e.getSource() == tab1Indent)//modify the border indent style 
		{
			if(e.getNewValue() != null)
			{  	String indent =(String) e.getNewValue();
			 	if(indent.equals(res.getString("borderIndent_zero")))
			  {
						target.setBorderIndent(0);
			  }
				else if(indent.equals(res.getString("borderIndent_one")))
	  		{
						target.setBorderIndent(1);
	  		}
	  		else if(indent.equals(res.getString("borderIndent_two")))
		 		{
						target.setBorderIndent(2);
			 	}
			}
		}
	  else if(e.getSource() == tab1Align)//modify the alignment of the text associated with a Label3D
		{
			if(e.getNewValue() != null)
				  {  
					String alignment =(String) e.getNewValue();
					if(alignment.equals(res.getString("alignment_left")))
					    {
		  				target.setTextAlignment(0);
		  			}
					else if(alignment.equals(res.getString("alignment_centered")))
					    {
		  				target.setTextAlignment(10);
					}
					else if(alignment.equals(res.getString("alignment_right")))
					    {
		  				target.setTextAlignment(20);
					}
				  }
	  }
	  else if(e.getSource() == tab2Visible)//modify the visibility of the Label3D
	  {
				// Any value other than the "show_yes" text, null included, hides the label.
				if(res.getString("show_yes").equals(e.getNewValue()))
			    {
						target.setVisible(true);
			  }
				else
			    {
						target.setVisible(false);
			    }
		  }
		 else if( e.getSource() == tab2Width )//modifiy the width of the component
		 {
			if (e.getNewValue() != null)
			{   
				// Input that is not an integer is reported on stderr and leaves the size
				// unchanged; the other dimension keeps its current value.
				try
				{	target.setSize(Integer.parseInt((String)e.getNewValue()), target.getBounds().height);
				}
				catch(NumberFormatException ex)
				{	System.err.println(res.getString("invalidWidth"));
				}
			}
		}
		else if (e.getSource() == tab2Height)//modify the height of the component
		{
			if(e.getNewValue() != null)
			{   
				try
				{	target.setSize(target.getBounds().width, Integer.parseInt((String)e.getNewValue()));
				}
				catch(NumberFormatException ex)
				{	System.err.println(res.getString("invalidHeight"));
				}
			}
		}
		else if (e.getSource() == tab3TextColor)
		{	target.setTextColor((Color)e.getNewValue());
		}
		else if(e.getSource() == tab3BackgroundColor)
		{ 	target.setBackground((Color)e.getNewValue());
		}
		else if(e.getSource() == tab3BorderedColor)
		{   target.setBorderedColor((Color)e.getNewValue());
		}
	}
	/**
	* @see java.awt.Component#getMinimumSize()
	*/
	public Dimension getMinimumSize()
	{   return new Dimension(350, 300);
	}
	/**
	* @see java.awt.Component#getPreferredSize()
	*/
	public Dimension getPreferredSize()
	{
		return  this.getMinimumSize();
	}
}
