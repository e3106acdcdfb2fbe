package com.sun.jpro.vj.components.label;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
 * This class provides information required by the VJComponent framework about this component.
 */

public class VJLabelVJComponentInfo extends SimpleVJComponentInfo {

  /**
   * Used to build the slash-separated class paths in getDeployFilesList, for example
   * "com/sun/jpro/vj/components/label/VJLabel.class".
   */
  private static final String packageName = "com.sun.jpro.vj.components.label";

  /** Returns the descriptor of the VJComponent.
   * @return VJComponent descriptor of this component.
   */
   public VJComponentDescriptor getVJComponentDescriptor(){
   // Any class that fails to load is logged, and null is returned in place of a descriptor.
   try {
            Class vjcompClass = Class.forName("com.sun.jpro.vj.components.label.VJLabel");
            Class enclClass = Class.forName("java.awt.Label");
            Class customizerClass = Class.forName("com.sun.jpro.vj.components.label.VJLabelCustomizer");


            // Ties the component class, the wrapped java.awt.Label and the customizer into one
            // descriptor.
            VJComponentDescriptor c =  new VJComponentDescriptor( vjcompClass, enclClass, customizerClass );

            ((FeatureDescriptor) c).setDisplayName(VJMessageCatalog.getMessage("VJLabel.displayName"));
            // Opens the customizer as soon as a label is placed.
            c.setCustomizerShownOnInstantiate(true);
            c.setManufacturerName(VJMessageCatalog.getMessage("VJLabel.manufactureName"));
            return c;

        } catch (Exception e) {
            ConsoleWarning.print("Exception occured in getVJComponentDescriptor: " + e.getMessage());
            ConsoleWarning.printStackTrace(e);
            return null;
        }
    }

  /** Returns an array of VJPortDescriptors of possible Custom Ports.
   * @return array of VJPortDescriptors of possible Custom ports.
   */
  public VJPortDescriptor[] getVJPortDescriptors() {
    // Returns null, so this info class describes no custom ports; the port page creates them by id
    // instead.
    return null;
   }



  /** returns an image for small usage (typically 16x16 .gif file)
   * @return small image object
   */
    public java.awt.Image getSmallImage() {
        return loadImage("VJLabel16.gif");
    }

  /** returns an image for medium level usage (typically a 24x24 .gif file)
   * @return medium image object
   */
    public java.awt.Image getMediumImage() {
        return loadImage("VJLabel24.gif");
    }

  /** returns an image for large usage (typically a 32x32 .gif file)
   * @return large image object
   */
    public java.awt.Image getLargeImage() {
        return loadImage("VJLabel32.gif");
    }

  /** returns the Component Identification ID.
   * @return Component Identification ID
   */
    public long getComponentID(){
        // Fixed identifier 101 for this component.
        return 101;
    }

  /** returns any  information about contacting or bug reporting
   * @return contact information
   */
    public String getContactInformation(){
        return VJMessageCatalog.getMessage("VJLabel.sunSupport");
    }

  /** returns an URL of where documentation (help file) about this component can be found
   * @return URL for the help file, or null if it is not a valid URL
   */

    public URL getHelpURL() {
        // Stays null when the catalog text is not a well-formed URL, since every exception is
        // swallowed.
        URL url = null;
        try {
            url = new URL(VJMessageCatalog.getMessage("VJLabel.helpFile"));
        } catch (Exception ex) {}
        return url;

    }

  /** returns a string array listing all the files required to deploy this component.
   * @return string array listing all the deploy files for this component
   */
    public String[] getDeployFilesList(){
      // The four classes that must ship with a deployed label; the design-time customizer and page
      // classes are not listed.
      String[] files = {packageName.replace('.', '/')+"/VJLabel.class",
                        packageName.replace('.', '/')+"/OurLabel.class",
			  packageName.replace('.', '/')+"/LabelEvent.class",
			  packageName.replace('.', '/')+"/LabelListener.class"
			  };
      return files;

    }

  /** returns the VJComponentInfo Version String
   * @return VJComponentInfo Version string
   */
    public String  getVersionID(){
            return "1.0";
    }

}
