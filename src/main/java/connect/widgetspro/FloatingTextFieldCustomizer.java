package connect.widgetspro;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * The FloatingTextFieldCustomizer allows users to customize their FloatingTextField
 * controls at design time.
 * 
 */
public class FloatingTextFieldCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener, ActionListener {

    /** The utility field used by the event firing mechanism. */
    private	PropertyChangeSupport support = new PropertyChangeSupport(this);
    
    private FloatingTextField target;
    
   /** The utility field holding reference to first tab in this panel. */
    private Panel tab1;
    
   /** The utitiy field holding reference to second tab in this panel. */
    private Panel tab2;
    
   /** The utility field holding reference to third tab in this panel. */
    private ElroRioCustomizerPanel tab3;
    
   /** The utility field holding reference to text field length editor */
    private JSChoiceEditor tab1FieldLength;
    
   /** The utility field holding reference to text field decimals editor */
    private JSChoiceEditor tab1Decimals;
    
   /** The utility field holding reference to string editor for text property */
    private JSStringEditor tab1Text;    
    
   /** The utility field holding reference to string editor for width property */
    private JSStringEditor tab2Width;
    
   /** The utility field holding reference to string editor for height property */
    private JSStringEditor tab2Height;
    
   /** The utility field holding reference to color editor for foreground */
    private JSColorEditor tab2ForegroundColor;
    
   /** The utility field holding reference to color editor for background */
    private JSColorEditor tab2BackgroundColor;
    
   /** Editor for the font */
    private JSFontEditor tab1Font;
    
   /** The utility field for visible choice editor */
    private JSChoiceEditor tab2Visible;
    
    
   /** The utiltiy field for the resource bundle */
    private static ResourceBundle res;
    
    
    static{
		res = null;
        try{
        	res = ResourceBundle.getBundle("connect.widgetspro.VJFloatingTextFieldDesignTimeMsgs");
        }
		catch( Exception e){
			System.out.println( "Error getting resource bundle" + e.getMessage());
        }
    } // end static

    
   /** Called by containers, sets the object to edit. */
    public void setObject(Object obj) {
		target = (FloatingTextField) obj;
        this.setBackground(Color.lightGray);
        
		/* add the tab 1 components */
		tab1 = new Panel();
        tab1Text = new JSStringEditor();
        tab1Text.addPropertyChangeListener(this);
        // res is null if the bundle failed to load in the static block, so every getString here
        // would throw.
        tab1Text.setLabel(res.getString("text"));
        tab1Text.setText(target.getText());
        tab1Font = new JSFontEditor();
        tab1Font.addPropertyChangeListener(this);
        tab1Font.setFont(target.getFont());
        tab1Font.setLabel(res.getString("font"));
        tab1FieldLength = new JSChoiceEditor();
        tab1FieldLength.addPropertyChangeListener(this);
        tab1FieldLength.setLabel(res.getString("fieldLength"));
        // Offers lengths from 3 up to maxFieldLength - 1, so list index = length - 3; with
        // maxFieldLength 10 the items are "3".."9" and length 5 sits at index 2.
        for (int i=3;i<target.maxFieldLength;i++)
            tab1FieldLength.addItem(String.valueOf(i));
        // Relies on the index = length - 3 mapping; a field length below 3 or at or above
        // maxFieldLength gives an index outside the list.
        tab1FieldLength.select(target.getFieldLength()-3);
        
        tab1Decimals = new JSChoiceEditor();
        tab1Decimals.addPropertyChangeListener(this);
        tab1Decimals.setLabel(res.getString("precision"));
        // Offers precisions from 1 up to maxFieldLength - 3, so list index = decimals - 1; with
        // maxFieldLength 10 the items are "1".."7".
        for (int i=1;i<target.maxFieldLength-2;i++)
            tab1Decimals.addItem(String.valueOf(i));
        // Relies on the index = decimals - 1 mapping, so decimal places must be at least 1.
        tab1Decimals.select(target.getDecimalPlaces()-1);
        
        tab1.add(tab1Text);
        tab1.add(tab1FieldLength);
        tab1.add(tab1Decimals);
        tab1.add(tab1Font);
        
        /* add the tab 2 components */
        tab2 = new Panel();
        
        
        tab2Visible = new JSChoiceEditor();
        tab2Visible.addPropertyChangeListener(this);
        tab2Visible.setLabel(res.getString("show"));
        tab2Visible.addItem(res.getString("yes"));
        tab2Visible.addItem(res.getString("no"));
        tab2.add(tab2Visible);
        
        // Index 0 is "yes" and index 1 is "no", matching the order the items were added above.
        if(target.isVisible())
        	tab2Visible.select(0);
        else
        	tab2Visible.select(1);
        	
        tab2Width = new JSStringEditor();
        tab2Width.addPropertyChangeListener(this);
        tab2Width.setLabel(res.getString("width"));
        // Width and height are edited as text, so they are shown as decimal strings of the current
        // bounds.
        tab2Width.setText(Integer.toString(target.getBounds().width));
        tab2.add(tab2Width);
        
        tab2Height = new JSStringEditor();
        tab2Height.addPropertyChangeListener(this);
        tab2Height.setLabel(res.getString("height"));
        tab2Height.setText(Integer.toString(target.getBounds().height));
        tab2.add(tab2Height);
        
        
        tab2ForegroundColor = new JSColorEditor();
        tab2ForegroundColor.addPropertyChangeListener(this);
        tab2ForegroundColor.setLabel(res.getString("foreground"));
        tab2ForegroundColor.setColor(target.getForeground());

        tab2.add(tab2ForegroundColor);
        
    	tab2BackgroundColor = new JSColorEditor();
        tab2BackgroundColor.addPropertyChangeListener(this);
        tab2BackgroundColor.setLabel(res.getString("background"));
        tab2BackgroundColor.setColor(target.getBackground());
    
    	tab2.add(tab2BackgroundColor); 
    
	 	//add the tab 3 components
        tab3 = new ElroRioCustomizerPanel();
        // The third tab only holds labels and has no property editors to listen to.
        tab3.setTopLabel(res.getString("topLabel"));
        tab3.setBottomLabel(res.getString("bottomLabel"));

       	// add the tab panels to the customizer
		this.addTabPanel(res.getString("floatingTextField"), true, tab1);
		// Tab order matters: the subclass treats the last tab added here as the one to move to the
		// end.
		this.addTabPanel(res.getString("standard"), true, tab2);
		this.addTabPanel(res.getString("elrorio"), true, tab3);

		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		// Makes the tabs and the customizer shown once all editors are in place.
		this.setVisible(true);
        
   	} // end setObject
    
    
   /** Registers a property change listener with this customizer. */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	support.addPropertyChangeListener(l);
    } // end addPropertyChangeListener


   /** Removes the registered property change listener for this customizer. */
    public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
    } //end removePropertyChangeListener



   /** Unimplemented. */
    public void actionPerformed(ActionEvent e) {}
    
    
   /** Used to register as a listener for property change events. */
    public void propertyChange(PropertyChangeEvent evt){
    
        //tab1
        if (evt.getSource()==tab1Text){
            if (evt.getNewValue()!=null) target.setText((String)evt.getNewValue());
        }
        // This is a plain if, not else-if, so a text event also runs the else-if chain below; no
        // branch matches it, so nothing more happens.
        if (evt.getSource()==tab1Font){
            target.setFont((Font)evt.getNewValue());
        }
        else if(evt.getSource()==tab1FieldLength){
            if (evt.getNewValue()!=null){
	            try{  
		  			// A value that is not a number is reported and ignored, leaving the field
		  			// length as it was.
		  			target.setFieldLength(Integer.parseInt((String)evt.getNewValue()));
		  			// Reselects from the value the target actually kept, so the list shows what
		  			// the target accepted.
		  			tab1FieldLength.select(target.getFieldLength()-3);
				}  	
		  		catch(NumberFormatException e){     	
		  			System.err.println(res.getString("numberFormatError"));
		  		}
            }
        }
        else if(evt.getSource()==tab1Decimals){
            if (evt.getNewValue()!=null){
	            try {
	            	target.setDecimalPlaces(Integer.parseInt((String)evt.getNewValue()));
	                // Reselects from the value the target actually kept, using index = decimals -
	                // 1.
	                tab1Decimals.select(target.getDecimalPlaces()-1);
	            }
	            catch (NumberFormatException e){
	            	System.err.println(res.getString("numberFormatError"));
	            }
	        }
        }
        //tab2
        else if(evt.getSource()==tab2Visible){
        	// Compares references, not contents, so it is true only when the editor returns the
        	// same String object as the bundle.
        	if( ((String)evt.getNewValue() )== res.getString("yes") )
        		target.setVisible(true);
        	else
        		target.setVisible(false);
        }
        else if(evt.getSource() == tab2Width){
        	if (evt.getNewValue()!=null){
	          	try{  
	          		// Keeps the current height and changes only the width.
	          		target.setSize( Integer.parseInt( (String)evt.getNewValue()),
	          				target.getBounds().height);
				} 
	          	catch(NumberFormatException e){	
	          		System.err.println(res.getString("widthError"));
				}
			}
		}
    	else if (evt.getSource() == tab2Height){
    		if (evt.getNewValue()!=null){
    			try{
    				// Keeps the current width and changes only the height.
    				target.setSize( target.getBounds().width,
    						Integer.parseInt((String)evt.getNewValue()));
    			} 
    			catch( NumberFormatException e){
    				System.err.println(res.getString("heightError"));
    			}
    		}
    	}
    	else if(evt.getSource() == tab2ForegroundColor){
    		target.setForeground((Color) evt.getNewValue()); 
        }
    	else if(evt.getSource() == tab2BackgroundColor){
    		target.setBackground((Color) evt.getNewValue());
        }
        
    } // end propertyChange


    /**
     * The customizer asks for a fixed 350 x 300 size; the preferred size is the same.
     */
    public Dimension getMinimumSize(){
        return new Dimension(350 , 300);
    }
    
    
    public Dimension getPreferredSize(){
        return getMinimumSize();
    }
    
    
} // end FloatingTextFieldCustomizer
