/*
 * Extends the Label3D customizer with a connectors tab holding one checkbox that turns the
 * VJLabel3D's dynamic visibility port on or off. setObject must run before any property event
 * arrives, because it sets vjLabel3D and creates the checkbox. Changes are applied at once in
 * propertyChange, so commitChanges does nothing and no commit notification is requested.
 */
package connect.widgets;

import COM.elrorio.util.customizer.editor.JSCheckboxEditor;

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

public class VJLabel3DCustomizer extends Label3DCustomizer implements VJCustomizer, PropertyChangeListener {
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
  	private Label3D target;
  	private VJLabel3D vjLabel3D;
	private Panel tempPanel;
	private Panel dynamicPinsTab;
	private JSCheckboxEditor dynamicVisible;
	
	private static ResourceBundle res = null;
  	static {
		try {
    		res = ResourceBundle.getBundle("connect.widgets.VJLabel3DDesignTimeMsgs");
		}catch (Exception e) {
    		System.out.println("Error getting resource bundle");
		}
  	}  

  public VJLabel3DCustomizer(){
  	setLayout(null);
  }

  /**
   * Hands the enclosed Label3D, not the wrapper, to the base customizer, then builds the checkbox
   * with its state set from the wrapper's current flag.
   */
  public void setObject(Object bean){  	
  	vjLabel3D = (VJLabel3D)bean;
  	target = (Label3D)vjLabel3D.getUIComponent();
    super.setObject(target);
	
    dynamicPinsTab = new Panel();
    dynamicVisible = new JSCheckboxEditor();
    dynamicVisible.addPropertyChangeListener(this);    
    dynamicVisible.setLabel(VJMessageCatalog.getMessage(res, "visible"));	
        
    if(vjLabel3D.getDynamicVisiblePort())
        dynamicVisible.setState(true);
    else 
        dynamicVisible.setState(false);

    dynamicPinsTab.add(dynamicVisible);
    // Move the last tab behind a new connectors tab
    tempPanel=this.getTabPanel(this.getTabCount()-1);
    this.setTabPanel(VJMessageCatalog.getMessage(res, "connectors"), true, dynamicPinsTab, this.getTabCount()-1);
    // The saved last panel is re-added under the bundle's elrorio title, so it now sits after the
    // connectors tab.
    this.addTabPanel(VJMessageCatalog.getMessage(res, "elrorio"), true, tempPanel);
  } 
  	
  public boolean isCommitNotificatonNeeded (){
  	return false;
  }

  public void commitChanges (){
  }
  
  /**
   * Only checkbox events are handled here; every other event goes to the base customizer. Turning
   * the box on creates the port, builds an input-only north-side dynamic descriptor for it, and
   * attaches it through setCustomPortAt, even at design time. At run time the port is already
   * attached, so it is removed and added again. Turning the box off detaches the port.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource() == dynamicVisible) {
		try{
			vjLabel3D.setDynamicVisiblePort(((Boolean)evt.getNewValue()).booleanValue());
			if(((Boolean)evt.getNewValue()).booleanValue()){
				VJPort port = vjLabel3D.getCustomPorts()[0];
				new VJDynamicPortDescriptor(port, VJMessageCatalog.getMessage(res, "inDescAction"), VJMessageCatalog.getMessage(res, "inDescMsg"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH, vjLabel3D.getClass());
				vjLabel3D.setCustomPortAt(0, port);
			}
			else
				vjLabel3D.setCustomPortAt(0, null);
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    }
	else
	    super.propertyChange (evt);
  }
}
