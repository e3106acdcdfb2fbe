package com.sun.jpro.vj.components.tfgate;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 *  Each Java component that is available in the shelf has property sheet
 *  information. Each type of component must implement the VJComponentInfo 
 *  interface in order for it to be visible to the builder. The simplest
 *  way of doing this is to implement the supplied SimpleVJComponentInfo
 *  abstract class that uses string as the properties mechanism.
 *
 *  @see com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo
 */

public class VJTFGateVJComponentInfo extends   SimpleVJComponentInfo 
{
    public VJTFGateVJComponentInfo() { }
    /**
     * Classes are loaded by name, so a missing or renamed class surfaces here as an exception and
     * the method returns null rather than throwing to the builder.
     */
    public VJComponentDescriptor getVJComponentDescriptor()
    {
        try {
            Class vjcompClass = Class.forName("com.sun.jpro.vj.components.tfgate.VJTFGate");
            Class customizerClass = Class.forName("com.sun.jpro.vj.components.tfgate.VJTFGateCustomizer");

            // A null enclosing class is passed, unlike the ticker, so the component has no
            // separate wrapped UI class.
            VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, null, customizerClass);

            c.setDisplayName(VJTFGateDTI18Ned.displayName);
            c.setManufacturerName(VJTFGateDTI18Ned.manufacturerName);

            return c;
        } catch(Exception e) {
            ConsoleWarning.print("Exception occured in getVJComponentDescriptor: "
                                 + e.getMessage() );
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }
    public VJPortDescriptor[] getVJPortDescriptors() 
    {
        try {
            Class vjcompClass = Class.forName("com.sun.jpro.vj.components.tfgate.VJTFGate");
            // Ports are built in a fixed order: two inputs first, then the true and false outputs
            // at indices 2 and 3; anything relying on port position must keep this order.
            VJPortDescriptor inPortDesc = new VJPortDescriptor(VJTFGateDTI18Ned.inPortDispName, VJTFGateDTI18Ned.inPortShortDescr, VJPortDescriptor.IN_ONLY , VJPortDescriptor.WEST, vjcompClass);
            VJPortDescriptor tfPortDesc = new VJPortDescriptor(VJTFGateDTI18Ned.tfPortDispName, VJTFGateDTI18Ned.tfPortShortDescr, VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH, vjcompClass);
            VJPortDescriptor[] ports = new VJPortDescriptor[4];
            ports[0] = inPortDesc;
            ports[1] = tfPortDesc;
            // Both output ports share the same type and location, EAST, and differ only in name and
            // description.
            ports[2] = new VJPortDescriptor(VJTFGateDTI18Ned.truePortDispName, VJTFGateDTI18Ned.truePortShortDescr, VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjcompClass);
            ports[3] = new VJPortDescriptor(VJTFGateDTI18Ned.falsePortDispName, VJTFGateDTI18Ned.falsePortShortDescr, VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjcompClass);
            return ports;
        } catch(Exception e) {
            ConsoleWarning.print("Exception occured in getPortDescriptors: "
                                 + e.getMessage() );
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }
    public Image getSmallImage()
    {
        return loadImage("VJTFGateIcon16.gif");
    }
    public Image getMediumImage()
    {
        return loadImage("VJTFGateIcon24.gif");
    }
    public Image getLargeImage()
    {
        return loadImage("VJTFGateIcon32.gif");
    }
    /**
     * Always 1, the same value the ticker info returns.
     */
    public long getComponentID()
    { 
        return 1L;
    }
    public String getContactInformation()
    { 
        return VJTFGateDTI18Ned.contactInfo; 
    }
    /**
     * A malformed help URL string is swallowed and yields null, so callers must handle a missing
     * help link.
     */
    public URL getHelpURL()
    { 
        URL url = null;
        try { url = new URL(VJTFGateDTI18Ned.helpUrl); } catch (Exception exc) {}
        return url;
    }
    /**
     * Only the gate class is listed for deployment; any further class the gate needs at run time
     * would have to be added here.
     */
    public String[] getDeployFilesList() 
    {
        String[] files = { 
            "com/sun/jpro/vj/components/tfgate/VJTFGate.class"
        };
        return files;
    }
    public String getVersionID()
    {
        return VJTFGateDTI18Ned.versionID;
    }
}
