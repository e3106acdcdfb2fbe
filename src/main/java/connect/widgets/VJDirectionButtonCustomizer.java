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

/** The customizer for the DirectionButton VJ Component. The customizer is
 * associated with the {@link VJDirectionButton} component.
 * It implements the {@link com.sun.jpropub.vj.vjcomp.VJCustomizer}
 * interface and inherits the old-style JSCompat customizer
 * {@link DirectionButtonCustomizer}. The
 * interaction with the inherited customizer is done in
 * propertyChange(PropertyChangeEvent). It also uses the
 * tabbed panel for the dynamic pins. */
public class VJDirectionButtonCustomizer
    extends DirectionButtonCustomizer
    implements VJCustomizer, PropertyChangeListener
{
	/**
	 * This field is never used inside this class.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	
    private DirectionButton target;
    private VJDirectionButton vjButton;
	private Panel tempPanel;
	private Panel dynamicPinsTab;
	private JSCheckboxEditor dynamicVisible;
	private JSCheckboxEditor dynamicEnable;

	/** internationalized text messages */
	private static ResourceBundle res = null;
	
	static
	{
	    try
	    {
		res =
		    ResourceBundle.getBundle ( "connect.widgets.VJDirectionButtonDesignTimeMsgs" );
	    }
	    catch ( Exception exc )
	    {
		System.out.println ( "Error getting resource bundle" );
	    }
	}
	
    /** Constructor. */
    public VJDirectionButtonCustomizer()
    {
    	super();
        // A null layout leaves child positions to the inherited customizer or the tab panels.
        setLayout(null);
    }
	
    /** Inherits the old-style JSCompat customizer. It is used to set
     * the underlying DirectionButton (invokes method getUIComponent()).
     * The dynamic tabbed panel of pins is added. The visibility and
     * the enable ports are added to the dynamic pins panel. */
    public void setObject(Object object)
    {
		vjButton = (VJDirectionButton)object;
		// The inherited customizer needs the plain DirectionButton, not the VJ wrapper, so the
		// enclosed bean is unwrapped here.
		target = (DirectionButton)vjButton.getUIComponent(); // get an instance of the button
		
		// Inherits the old-syle JSCompat customizer
		super.setObject(target);
		
		// Make the Panel tab that will hold the checkboxes for the dynamic pins
		dynamicPinsTab = new Panel();
		
		// Dynamic VisbilityPort checkbox
		dynamicVisible = new JSCheckboxEditor();
		// The listener is registered before setState, so setting the initial state may already
		// call propertyChange.
		dynamicVisible.addPropertyChangeListener(this);
		dynamicVisible.setLabel(VJMessageCatalog.getMessage(res, "visible"));
		if ( vjButton.getDynamicVisiblePort() )
	    {
			dynamicVisible.setState ( true );
		}
		else
		{ 
		    dynamicVisible.setState(false);
		}

		// Dynamic EnablePort checkbox
		dynamicEnable = new JSCheckboxEditor();
		dynamicEnable.addPropertyChangeListener(this);
		dynamicEnable.setLabel(VJMessageCatalog.getMessage(res, "enabled"));
		if (vjButton.getDynamicEnablePort())
	    {
			dynamicEnable.setState(true);
		}
		else
		{
		    dynamicEnable.setState(false);
		}
		
		dynamicPinsTab.add(dynamicVisible);
		dynamicPinsTab.add(dynamicEnable);
		
		// keep the last tab of the inherited customizer
		tempPanel = super.getTabPanel(super.getTabCount()-1);
		// put the dynamic pins tab in its place
		super.setTabPanel(VJMessageCatalog.getMessage(res, "connector"),true,dynamicPinsTab,super.getTabCount()-1);
		// re-add the kept tab at the end
		super.addTabPanel(VJMessageCatalog.getMessage(res, "elrorio"),true,tempPanel);
	}

    public boolean isCommitNotificatonNeeded()
	{ 
		// Returning false together with an empty commitChanges means every change is applied
		// immediately in propertyChange.
		return false;
	}
	
	public void commitChanges()
	{
	}
	
    /** Handle the different changes in the VJButton property values. */
    public void propertyChange(PropertyChangeEvent pce)
    {
		if (pce.getSource() == dynamicVisible)
		{
		    try
		    {
				// This must run first. It creates the port and stores it in the custom ports
				// array, which is read below.
				vjButton.setDynamicVisiblePort((Boolean)pce.getNewValue());
				
				if ((Boolean)pce.getNewValue())
				{
				    VJPort[] customPorts = vjButton.getCustomPorts();

				    VJPort newPort = customPorts[0];

				    // describe the new dynamic port
				    new VJDynamicPortDescriptor(newPort,VJMessageCatalog.getMessage(res, "visiblePort"), VJMessageCatalog.getMessage(res, "visiblePortDesc"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH, vjButton.getClass());
		
				    // This attaches the port at design time. At run time setDynamicVisiblePort
				    // already attached it, and this call replaces it with the same port.
				    vjButton.setCustomPortAt(0,newPort);
				}
				else
				{
				    // We clicked off the port
				    vjButton.setCustomPortAt(0,null);
				}
		    } catch (Exception e)
		    {
				e.printStackTrace();
		    }
		}
		else if (pce.getSource() == dynamicEnable)
		{
		    try
		    {
				vjButton.setDynamicEnablePort((Boolean)pce.getNewValue());
				// The new value is cast straight to Boolean, so a non-Boolean or null value throws
				// and is only printed.
				if ((Boolean)pce.getNewValue())
				{
				    VJPort[] customPorts = vjButton.getCustomPorts();
				    VJPort newPort = customPorts[1];
				    // describe the new dynamic port
				    new VJDynamicPortDescriptor(newPort,VJMessageCatalog.getMessage(res, "enablePort"), VJMessageCatalog.getMessage(res, "enablePortDesc"), VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH, vjButton.getClass());
				    vjButton.setCustomPortAt(1,newPort);
				}
				else
				{
				    // We clicked off the port
				    vjButton.setCustomPortAt(1,null);
				}
		    } catch (Exception e)
		    {
				e.printStackTrace();
		    }
		}
		else
		{
		    // Call the inherited method
		    super.propertyChange(pce);
		}
    }
}
