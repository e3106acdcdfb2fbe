package com.sun.jpro.vj.components.logic;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

/**
  * VJLogicVJComponentInfo - part of the Driver for the VJLogic Connector.
  *
  * major methods
  *   - constructor: loads the classes of the component
  *   - getVJComponentDescriptor: here a VJComponentDescriptor has to be returned
  *   - getVJPortDescriptors: defines the static ports of the component
  */

public class VJLogicVJComponentInfo extends SimpleVJComponentInfo {
  // local types
  private Class vjClass;     // for storing the VJComponent class
  /**
   * Set to null together with vjClass if any of the three classes fails to load; vjClass == null
   * is the only failure test used.
   */
  private Class beanClass;   // for keeping the bean class
  private Class custClass;   // for keeping the customizer class

  // local defines
  // the package name all classes belong to
  private static final String PKG = "com.sun.jpro.vj.components.logic";

  // information about the manufacturer
  private static final String MANUFACTURER = VJMessageCatalog.getMessage("VJLogic.manufacturerName");
  private static final String MANUFACTURER_CONTACT = VJMessageCatalog.getMessage("VJLogic.sunSupport");

  // Resources of images
  private static final String SMALL_IMG = "VJLogic16.gif";
  private static final String MEDIUM_IMG = "VJLogic24.gif";
  private static final String LARGE_IMG = "VJLogic32.gif";

  private static final int COMP_ID = 4;

  /**
    * Default constructor.
    */
  public VJLogicVJComponentInfo() {
    super();

    // put name of the classes here
    try {
      // Names are built from PKG, so renaming the package or a class breaks the lookup here and
      // not at compile time.
      vjClass = Class.forName(PKG + ".VJLogic");
      beanClass = Class.forName(PKG + ".Logic");
      custClass = Class.forName(PKG + ".VJLogicCustomizer");
    }
    catch (Exception e) {
      // indicate failure
      vjClass = null; // local status
      beanClass = null;
      custClass = null;

      // Loading failure is reported on the console only; the info object still exists but returns
      // null descriptors.
      ConsoleWarning.printStackTrace(e);
    }
  }

  /**
    * getVJComponentDescriptor - return a standard descriptor only, if
    *  classes have been found. The descriptor gets a localized display name
    *  and the manufacturer name.
    */
  public VJComponentDescriptor getVJComponentDescriptor() {
    // Only vjClass is checked; beanClass and custClass are null exactly when vjClass is.
    if (vjClass != null) {
      VJComponentDescriptor c =
        new VJComponentDescriptor(vjClass, beanClass, custClass);

      // set more properties here
      c.setDisplayName(VJMessageCatalog.getMessage("VJLogic.displayName"));
      c.setManufacturerName(MANUFACTURER);
      return(c);
    }
    else
      return(null);   // signal failure
  }

  /**
    * getVJPortDescriptors - returns the descriptor of the result output port,
    *  or null if the component class was not found.
    */
  public VJPortDescriptor[] getVJPortDescriptors() {
    // With no component class, no port descriptor is offered at all.
    if (vjClass == null)      // no such class can be handled
      return(null);

    // array for returning the descriptor(s)
    VJPortDescriptor portDesc[] = {
      new VJPortDescriptor(VJMessageCatalog.getMessage("VJLogic.resultPort"),
                           VJMessageCatalog.getMessage("VJLogic.resultMessage"),
                           VJPortDescriptor.OUT_ONLY,
                           VJPortDescriptor.EAST,
                           vjClass)       // the connector's class itself
      };

    // Only the static output port is described here; input ports are added as dynamic ports by the
    // page.
    return(portDesc);
  }

  // images of the component are loaded from the package
  public Image getSmallImage() {
    return(loadImage(SMALL_IMG));
  }
  
  public Image getMediumImage() {
    return(loadImage(MEDIUM_IMG));
  }
  
  public Image getLargeImage() {
    return(loadImage(LARGE_IMG));
  }

  /**
   * The int constant widens to the long return type.
   */
  public long getComponentID() {
    return(COMP_ID);
  }

  public String getContactInformation() {
    return(MANUFACTURER_CONTACT);
  }

  // get URL for help file
  public URL getHelpURL() {
    URL url = null;
    // A malformed or missing help URL in the catalog yields null instead of an exception.
    try {
      url = new URL(VJMessageCatalog.getMessage("VJLogic.helpFile"));
    }
    catch (Exception e) {
    }
    return(url);
  }

  // get list of files needed to be included into applet
  public String[] getDeployFilesList() {
    // put name of the classes here
    String files[] = {
      "com/sun/jpro/vj/components/logic/Logic.class",
      "com/sun/jpro/vj/components/logic/VJLogic.class"
    };

    return(files);    // no additional resources needed here
  }

  // get the componentversion
  public String getVersionID() {
    return("1.0");
  }
}
