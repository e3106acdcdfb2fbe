/*
 * Extends the inherited SpinControl property sheet with a connectors tab holding two checkboxes.
 * setObject must run first: it stores the wrapped component and its SpinControl, sets the
 * checkboxes from the component's dynamic-port flags and rearranges the tabs. propertyChange turns
 * each checkbox change into creating and registering, or removing, the matching dynamic port. Any
 * other event goes to the superclass.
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

public class VJSpinControlCustomizer extends SpinControlCustomizer implements VJCustomizer, PropertyChangeListener
{
    private PropertyChangeSupport  support = new PropertyChangeSupport(this);

    private SpinControl target;
    private VJSpinControl vjSpinControl;

    private Panel tempPanel, dynamicPinsTab;
    private JSCheckboxEditor dynamicVisible, dynamicEnable;
    private static ResourceBundle res = null;

    static
    {
        try
        {
            res = ResourceBundle.getBundle("connect.widgets.VJSpinControlDesignTimeMsgs");
        } catch (Exception e) {
            System.out.println("Error getting resource bundle");
        }
    }

    public VJSpinControlCustomizer()
    {
        super();
        setLayout(null);
    }

    public void setObject(Object object)
    {
        vjSpinControl = (VJSpinControl)object;
        // The object must be a VJSpinControl whose UI component is a SpinControl, or the casts
        // throw ClassCastException.
        target = (SpinControl)((VJSpinControl)object).getUIComponent();

        super.setObject(target);

        dynamicPinsTab = new Panel();

        dynamicVisible = new JSCheckboxEditor();
        dynamicVisible.addPropertyChangeListener(this);
        dynamicVisible.setLabel(VJMessageCatalog.getMessage(res, "visible"));

        // Checkbox state mirrors the component's flags, so reopening the customizer shows ports
        // already enabled.
        if(vjSpinControl.getDynamicVisiblePort()) dynamicVisible.setState(true);
        else dynamicVisible.setState(false);

        dynamicEnable = new JSCheckboxEditor();
        dynamicEnable.addPropertyChangeListener(this);
        dynamicEnable.setLabel(VJMessageCatalog.getMessage(res, "enabled"));

        if(vjSpinControl.getDynamicEnablePort()) dynamicEnable.setState(true);
        else dynamicEnable.setState(false);

        dynamicPinsTab.add(dynamicVisible);
        dynamicPinsTab.add(dynamicEnable);

        // The last tab's panel must be read before it is overwritten. The connectors panel takes
        // the last position and the saved panel is appended after it, so tabs A, B become A,
        // connectors, B.
        tempPanel = getTabPanel(getTabCount() - 1);
        this.setTabPanel(VJMessageCatalog.getMessage(res, "connectors"), true, dynamicPinsTab, this.getTabCount() - 1);
        this.addTabPanel(VJMessageCatalog.getMessage(res, "elrorio"), true, tempPanel);
    }

    public boolean isCommitNotificatonNeeded()
    {
        // Checkbox changes reach the component as they happen, so no commit notification is
        // requested.
        return false;
    }

    public void commitChanges()
    {
    }

    public void propertyChange(PropertyChangeEvent pce)
    {
        if(pce.getSource() == dynamicVisible)
        {
            try
            {
                // The setter creates the port and stores it in custom-port slot 0, so it must run
                // before getCustomPorts is read.
                vjSpinControl.setDynamicVisiblePort( ((Boolean)pce.getNewValue()).booleanValue());
                if(((Boolean)pce.getNewValue()).booleanValue())
                {
                    VJPort port =  vjSpinControl.getCustomPorts()[0];

                    // The descriptor is not kept; it is built from the port in slot 0 with its
                    // name, description, input-only direction and north position.
                    new VJDynamicPortDescriptor(port,
                                                VJMessageCatalog.getMessage(res, "visiblePort"),
                                                VJMessageCatalog.getMessage(res, "visiblePortDesc"),
                                                VJPortDescriptor.IN_ONLY,
                                                VJPortDescriptor.NORTH,
                                                vjSpinControl.getClass());

                    // Registers the port and records its index so receiveMessage routes its
                    // triggers to the visibility toggle.
                    vjSpinControl.setCustomPortAt(0, port);
                } else {
                    // Unchecking removes the registered port and resets the stored index to -1.
                    vjSpinControl.setCustomPortAt(0, null);
                }

            }
            catch(Exception e){e.printStackTrace();}
        }
        else if(pce.getSource() == dynamicEnable)
        {
            try
            {
                vjSpinControl.setDynamicEnablePort( ((Boolean)pce.getNewValue()).booleanValue());
                if(((Boolean)pce.getNewValue()).booleanValue())
                {
                    // Same sequence as the visible checkbox, using slot 1 and the enable toggle.
                    VJPort port =  vjSpinControl.getCustomPorts()[1];

                    new VJDynamicPortDescriptor(port,
                                                VJMessageCatalog.getMessage(res, "enablePort"),
                                                VJMessageCatalog.getMessage(res, "enablePortDesc"),
                                                VJPortDescriptor.IN_ONLY,
                                                VJPortDescriptor.NORTH,
                                                vjSpinControl.getClass());

                    vjSpinControl.setCustomPortAt(1, port);
                } else {
                    vjSpinControl.setCustomPortAt(1, null);
                }

            }
            catch(Exception e){e.printStackTrace();}
        }
        else super.propertyChange(pce);
    }


}
