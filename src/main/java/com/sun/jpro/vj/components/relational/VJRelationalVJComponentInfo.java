package com.sun.jpro.vj.components.relational;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * Describes the VJRelational component to the IDE: classes, ports, palette images, identifiers and
 * deploy files.
 */
public class VJRelationalVJComponentInfo extends SimpleVJComponentInfo {

  /** Class handler for the VJRelational Runtime. */
  private Class vjClass;
  /** Class handler for the VJRelational Bean. */
  private Class beanClass;
  /** Class handler for the VJRelational Customizer. */
  private Class custClass;

  /**
  * Package name of this component.
  */
  private static final String PKG = 
    "com.sun.jpro.vj.components.relational";

  /**
  * Manufacturer name for the wrapped component.
  * This value is shown in the IDE.
  */
  private static final String MANUFACTURER = 
    VJRelationalDTI18Ned.manufacturerName;

  /**
  * Manufacturer contact information for the wrapped component.
  * This value is shown in the IDE.
  */
  private static final String MANUFACTURER_CONTACT = 
    VJRelationalDTI18Ned.contactInfo;

  /**
  * An image in GIF format, which should be shown in the IDE's component
  * palette. Provide an image here that is 16*16 pixels large
  */
  private static final String SMALL_IMG = "VJRelational16.gif";

  /**
  * An image in GIF format, which should be shown in the IDE's component
  * palette. Provide an image here that is 24*24 pixels large
  */
  private static final String MEDIUM_IMG = "VJRelational24.gif";

  /**
  * An image in GIF format, which should be shown in the IDE's component
  * palette. Provide an image here that is 32*32 pixels large
  */
  private static final String LARGE_IMG = "VJRelational32.gif";

  /**
  * A long value which gives each component a unique ID.
  */
  private static final int COMP_ID = 4;

  /**
  * This is the constructor of the VJRelationalVJComponentInfo class.
  * Doing the initialization part here has the advantage, that you only
  * have to enter your class name in one single place.
  */
  public VJRelationalVJComponentInfo() {
    // beanClass is never assigned here, so it stays null in both the success and the failure path.
    try {
      vjClass =
      Class.forName("com.sun.jpro.vj.components.relational.VJRelational");
      custClass = Class.forName("com.sun.jpro.vj.components.relational.VJRelationalCustomizer");
    } catch(Exception e) {
      vjClass = null;
      beanClass = null;
      custClass = null;

      ConsoleWarning.printStackTrace(e); // could not load the VJ class
    }

  }

  /**
  * Create a descriptor object for this VJComponent.
  * The VJComponent descriptor contains all relevant information
  * belonging to the VJRelational Component.
  * @return a descriptor object for this VJComponent
  */
  public VJComponentDescriptor getVJComponentDescriptor() {
    // A null result means the runtime class could not be loaded.
    if ( vjClass != null ) {
      VJComponentDescriptor c = new VJComponentDescriptor( vjClass, 
        beanClass, custClass );
      // The customizer opens as soon as the component is dropped in.
      c.setCustomizerShownOnInstantiate(true);
      c.setDisplayName(VJRelationalDTI18Ned.displayName);
      c.setManufacturerName ( MANUFACTURER );
      return c;
    }
    else {
      return null;
    }
  }

  /**
  * Create a descriptor object for each port of the VJComponent.
  * The VJPort descriptor contains all relevant information
  * belonging to each port of the VJRelational Component.
  * @return an array containing the VJPort descriptors
  */
  public VJPortDescriptor[] getVJPortDescriptors () {
    if ( vjClass == null ) return null;

    // Only the left input and the result output are static; the right-hand input is added
    // dynamically by the customizer. The numbers 9 and 13 are passed through as given.
    VJPortDescriptor [] portDesc = {
      new VJPortDescriptor (VJRelationalDTI18Ned.leftPortDispName, 
                            VJRelationalDTI18Ned.leftPortShortDescr, 
                            VJPortDescriptor.IN_ONLY, 
                            VJPortDescriptor.WEST, vjClass),
      new VJPortDescriptor (VJRelationalDTI18Ned.resultPortDispName, 
                            VJRelationalDTI18Ned.resultPortShortDescr, 
                              VJPortDescriptor.OUT_ONLY, 
                          VJPortDescriptor.EAST, vjClass)
    };
    return portDesc;
  }

  /**
  * This method loads the small image.
  * Overwrite this method if you think a different method is more appropiate.
  * @return the small image
  */
  public Image getSmallImage() {
    return loadImage(SMALL_IMG);
  }

  /**
  * This method loads the medium image.
  * Overwrite this method if you think a different method is more appropiate.
  * @return the middle image
  */
  public Image getMediumImage() {
    return loadImage(MEDIUM_IMG);
  }

  /**
  * This method loads the large image.
  * Overwrite this method if you think a different method is more appropiate.
  * @return the large image
  */
  public Image getLargeImage() {
    return loadImage(LARGE_IMG);
  }

  /**
  * This method returns the constant COMP_ID,
  * which is a long value that gives each component a unique id.
  */
  public long getComponentID() {
    // COMP_ID is widened from int to long to match the return type.
    return (long)COMP_ID;
  }

  /**
  * @return the contact information of this component
  */
  public String getContactInformation() {
    return MANUFACTURER_CONTACT;
  }

  /**
  * @return the link to a help page for this component, or null if the
  * configured URL is malformed
  */
  public URL getHelpURL() {
    URL url = null;

    try {
      // A malformed URL, or a null string, is swallowed and the method returns null.
      url = new URL(VJRelationalDTI18Ned.helpUrl);
    } catch(Exception e) {}

    return url;
  }

  public String[] getDeployFilesList() {

    // Only these two classes are listed for deployment; design-time classes are left out.
    String[] files = { 
      "com/sun/jpro/vj/components/relational/VJRelational.class",
      "com/sun/jpro/vj/components/relational/VJDynamicPortInterface.class"
    };

    return files;
  }

  public String getVersionID() {
    return VJRelationalDTI18Ned.versionID;
  }

}
