package com.sun.jpro.vj.components.tlcontainer;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;

/**
 * This class generates the VJComponentDescriptor for VJTopLevelContainer.
 *
 */
public class VJTopLevelContainerVJComponentInfo extends SimpleVJComponentInfo {

    // This is the directory/package where the customizer panel and VJComponent.
    // class files are installed.
    private static final String packageName = "com.sun.jpro.vj.components.tlcontainer";

    /**
     * Create and return the VJComponentDescriptor for
     * VJTopLevelContainer.
     */
    public VJComponentDescriptor getVJComponentDescriptor() {
        // Any lookup failure is reported to the console, and null is returned instead of a
        // descriptor.
        try {
            // The target VJComponent class.
            Class vjcompClass      = Class.forName(packageName + ".VJTopLevelContainer");

            // This field is only required for a visual component.
            // Specifies the class of containing component.
            Class enclClass        = Class.forName("java.awt.Frame");

            // Class for specifying an optional Customizer.
            Class customizerClass  = Class.forName(packageName + ".VJTopLevelContainerCustomizer");

            VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass, enclClass, customizerClass);
	    c.setDisplayName(VJMessageCatalog.getMessage("VJTLContainer.vjDesign"));
	    c.setManufacturerName(VJMessageCatalog.getMessage("VJTLContainer.manufacturerName"));
            return c;

        } catch (Exception e) {
            ConsoleWarning.print("Exception occured in getVJComponentDescriptor: "+e.getMessage());
            ConsoleWarning.printStackTrace(e);

            return null;
        }
    }

    /**
     * Return an image representing the component in the
     * VisualJava builtin palettes.
     */
    public Image getSmallImage() {
        // The small and medium images share the 16-pixel icon; only the large image uses the
        // 32-pixel one.
        return loadImage("VJTopLevelContainerIcon16.gif");
    }

    /**
     * Return an small image representing the component in the
     * Project Directory Palette of the Design View.
     */
    public Image getMediumImage() {
        return loadImage("VJTopLevelContainerIcon16.gif");
    }

    /**
     * Return an image representing the component in the
     * Project Directory Palette of the Design View.
     */
    public Image getLargeImage() {
        return loadImage("VJTopLevelContainerIcon32.gif");
    }

    /**
     * Return an unique id representing the component.
     */
    public long getComponentID() {
        // The same fixed id is returned every time, so it must stay distinct from the ids of the
        // other components.
        return 1;
    }

    /**
     * Provide contact information
     * for the component library.
     */
    public String getContactInformation() {
        // The literal text is passed to the catalog as the lookup key, so a translation needs this
        // exact string as its key.
        return VJMessageCatalog.getMessage("Call Sun Customer Support: 1-800-ASK-SUN");
    }

  /**
   * Return a list of files that need to be deployed along with generated code.
   */
  public String[] getDeployFilesList() {
    // These class paths are deployed with generated code; renaming or moving any of these classes
    // requires updating this list.
    String files[] = {
        "com/sun/jpro/vj/components/tlcontainer/VJFrame.class",
        "com/sun/jpro/vj/components/tlcontainer/VJDesignPanel.class",
        "com/sun/jpro/vj/components/tlcontainer/VJDesignPanel102.class",
        "com/sun/jpro/vj/components/tlcontainer/VJTopLevelContainer.class"
    };

    return files;
  }
}
