package connect.widgetspro;

import COM.elrorio.util.customizer.editor.JSCheckboxEditor;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * The VJFloatingTextFieldCustomizer allows users to customize their FloatingTextField
 * controls at design time.
 * 
 */
public class VJFloatingTextFieldCustomizer
        extends FloatingTextFieldCustomizer
        implements VJCustomizer , PropertyChangeListener {
    
	/** The utility field used by the event firing mechanism. */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

    /** The FloatingTextField*/
    private FloatingTextField target;
    
    /** The VJFloatingTextField */
    private VJFloatingTextField vjField;
    
    /** A temporary panel*/
    private Panel tempPanel;
    
   /** The utility field holding reference to the dynamic pins tab. */
    private Panel dynamicPinsTab;
    
   /** editor for the dynamic Visible port */
  	private JSCheckboxEditor dynamicVisible;
    
   /** editor for the dynamic Enable port */
  	private JSCheckboxEditor dynamicEnable;
    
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

    public VJFloatingTextFieldCustomizer() {
        setLayout(null);
    } // end constructor
    
    
   /** Called by containers, sets the object to edit. */
    public void setObject(Object obj){
        //get a reference to the VJFloatingTextField instance
        vjField = (VJFloatingTextField)obj;
        // The base customizer edits the enclosed bean, not the VJ component.
        target = (FloatingTextField)vjField.getUIComponent();
        
        //call super's setObject to add the default tabs
		super.setObject(target);
		
		//add the dynamic ports tab
		dynamicPinsTab = new Panel();
		
        dynamicVisible = new JSCheckboxEditor();
        dynamicVisible.addPropertyChangeListener(this);
        dynamicVisible.setLabel(VJMessageCatalog.getMessage(res, "visible"));
        
        // Checkboxes start from the component's stored flags.
        if (vjField.getDynamicVisiblePort())
            dynamicVisible.setState(true);
        else
            dynamicVisible.setState(false);
        	
        dynamicEnable = new JSCheckboxEditor();
        dynamicEnable.addPropertyChangeListener(this);
        dynamicEnable.setLabel(VJMessageCatalog.getMessage(res, "enabled"));
        
        if (vjField.getDynamicEnablePort())
            dynamicEnable.setState(true);
        else
            dynamicEnable.setState(false);
        
        dynamicPinsTab.add(dynamicVisible);
        dynamicPinsTab.add(dynamicEnable);
                    
        // put the connectors tab in place of the last tab and move that tab to the end
        tempPanel=getTabPanel(getTabCount()-1);
        setTabPanel(VJMessageCatalog.getMessage(res, "connectors"), true, dynamicPinsTab, getTabCount()-1);
        this.addTabPanel(VJMessageCatalog.getMessage(res, "elrorio"), true, tempPanel);
        
    } // end setObject
    
    
   /** Indicates whether the Bean must receive notification on commit changes. */
    public boolean isCommitNotificatonNeeded(){
        return false;
    } // end isCommitNotificationNeeded
    
    
   /** Notifies the bean customizer that changes have been committed. */
    public void commitChanges(){
    	// NO-OP
    }
	
    
   /**
    * Used to register as a listener for the various tab controls.
    */
	public void propertyChange(PropertyChangeEvent evt){
    
        VJPort port;
        
        if (evt.getSource()==dynamicVisible){
            try{
                // Builds the port first so getCustomPorts()[0] holds it below.
                vjField.setDynamicVisiblePort(((Boolean)evt.getNewValue()).booleanValue());
                if (((Boolean)evt.getNewValue()).booleanValue()){
                    port = vjField.getCustomPorts()[0];
                    // The descriptor is created for its side effect on the port; the object itself
                    // is not kept.
                    new VJDynamicPortDescriptor(port, VJMessageCatalog.getMessage(res, "visiblePort"), VJMessageCatalog.getMessage(res, "visiblePortDesc"),
                                                                VJPortDescriptor.IN_ONLY,VJPortDescriptor.NORTH, vjField.getClass());
                    // Attaches the port at design time too, where setDynamicVisiblePort only
                    // prepared it.
                    vjField.setCustomPortAt(0,port);
                }
                else
                    vjField.setCustomPortAt(0,null);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (evt.getSource()==dynamicEnable){
            try{
                vjField.setDynamicEnablePort(((Boolean)evt.getNewValue()).booleanValue());
                if (((Boolean)evt.getNewValue()).booleanValue()){
                
                    // Slot 1 holds the Enable port made by setDynamicEnablePort just above.
                    port = vjField.getCustomPorts()[1];
                    new VJDynamicPortDescriptor(port, VJMessageCatalog.getMessage(res, "enablePort"), VJMessageCatalog.getMessage(res, "enablePortDesc"),
                                                                VJPortDescriptor.IN_ONLY,VJPortDescriptor.NORTH, vjField.getClass());
                    vjField.setCustomPortAt(1, port);
                }
                else
                    vjField.setCustomPortAt(1,null);
                }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else
        	super.propertyChange(evt);
    } // end propertyChange
    
} // end VJFloatingTextFieldCustomizer
