package com.sun.jpro.vj.components.constant;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
 *
 * <b>VJConstantVJComponentInfo Class</b> provides information about the
 * VJConstant component.
 *
 * This info class gives the customizer for the component and
 * the various meta information for this component
 *
 */
public class VJConstantVJComponentInfo extends SimpleVJComponentInfo {
    /**
     * Class names are built from this string, so it must match the real package or every lookup
     * fails.
     */
    private static final String packageName="com.sun.jpro.vj.components.constant";

    /**
     * Method to return VJComponentDescriptor object which contains the
     * meta information for this component such as the
     * actual implementation class and the customizer class.
     */
    public VJComponentDescriptor getVJComponentDescriptor() {
        // Classes are looked up by name, so a missing class becomes a logged warning and a null
        // descriptor instead of a thrown error.
        try {
            Class vjcompClass = Class.forName(packageName+".VJConstant");
            Class customizerClass = Class.forName(packageName+".VJConstantCustomizer");
            VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, null, customizerClass);
             // Set the readable display name of the component
            ( (FeatureDescriptor) c).setDisplayName(VJMessageCatalog.getMessage("VJConstant.displayName"));

            // Show the customizer as soon as the component is instantiated
            c.setCustomizerShownOnInstantiate(true);
            // The manufacturer name is read from the catalog on each call rather than cached.
            c.setManufacturerName(VJMessageCatalog.getMessage("VJConstant.manufactureName"));


            return c;
        }
        catch (Exception e) {
            // Callers get null on failure and must check for it.
            ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " +  e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }

    /**
     * Method to return array of VJPortDescriptor objects which describe
     * all of the ports of the component, such as message,
     * display name, input/output, type of port.
     */
    public VJPortDescriptor[] getVJPortDescriptors() {
        try {
            Class vjcompClass = Class.forName(packageName+".VJConstant");

            VJPortDescriptor triggerDesc, getDesc;
            // Port IDs 2 and 13 set what kind each port is; the customizer's optional port uses
            // the same 2.
            triggerDesc = new VJPortDescriptor(VJMessageCatalog.getMessage("VJConstant.triggerPort"),
                                VJMessageCatalog.getMessage("VJConstant.triggerMessage"),
                                VJPortDescriptor.IN_ONLY, VJPortDescriptor.NORTH_LEFT, vjcompClass);

            getDesc = new VJPortDescriptor(VJMessageCatalog.getMessage("VJConstant.constantPort"),
                                VJMessageCatalog.getMessage("VJConstant.constantMessage"),
                                VJPortDescriptor.OUT_ONLY, VJPortDescriptor.EAST, vjcompClass);
            // The array order is the order the ports are listed.
            VJPortDescriptor[] ports = {triggerDesc, getDesc};
            return ports;
        }
        catch (Exception e) {
            ConsoleWarning.print("Exception occured in getPortDescriptors: " + e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }

    /**
     * Method to return icon for the palette
     */
    public Image getSmallImage() {
        // Images load through the base class by file name, so the GIF files must ship next to this
        // class.
        return loadImage("VJConstantIcon16.gif");
    }


    public Image getMediumImage() {
        return loadImage("VJConstantIcon24.gif");
    }


    public Image getLargeImage() {
        return loadImage("VJConstantIcon32.gif");
    }


    /**
     * Method to return component ID
     */
    public long getComponentID() {
       // This ID must differ from those of other components; the counter uses 4.
       return 1L;
    }


    /**
     * Method to return the contact information
     */
    public String getContactInformation() {
        return VJMessageCatalog.getMessage("VJConstant.sunSupport");
    }


    /**
     * Method to return the URL of the help File
     */
    public URL getHelpURL() {
        // A catalog value that is not a valid URL is swallowed, and null is returned.
        URL url = null;
        try {
            url = new URL(VJMessageCatalog.getMessage("VJConstant.helpFile"));
        }
        catch (Exception e) {}
        return url;
    }


    /**
     * Method to return String arrays of deploy files
     */
    public String[] getDeployFilesList() {
        // The path is written out in full and must change if the package is renamed.
        String files[] = {"com/sun/jpro/vj/components/constant/VJConstant.class"};
        return files;
    }


    /**
     * Method to return version ID
     */
    public String getVersionID() {
        return "1.0";
    }

}
