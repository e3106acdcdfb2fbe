/*
 * Describes the VJLogical component to the host environment. The constructor resolves the
 * component and customizer classes by name. The descriptor and port methods build their results
 * from those classes, and return null if that lookup failed. Display strings come from the message
 * catalog, while the icons, id, version and deploy list are fixed values.
 */
package com.sun.jpro.vj.components.logical;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;

/** The provider and contact information for VJLogical */

public class VJLogicalVJComponentInfo extends com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo {

  private Class vjClass;
  private Class beanClass;
  private Class custClass;

  // the name of the component's package
  private static final String PKG = "com.sun.jpro.vj.components.logical";

  // the name of the manufacturer
  private static final String MANUFACTURER = com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJLogical.manufacturerName");

  // manufacturer contact information
  private static final String MANUFACTURER_CONTACT = com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJLogical.sunSupport");

  // Image names for each of our icon sizes
  private static final String SMALL_IMG  = "VJLogical16.gif";
  private static final String MEDIUM_IMG = "VJLogical24.gif";
  private static final String LARGE_IMG  = "VJLogical32.gif";

  // The id of the component
  private static final int    COMP_ID    = 4;
    
  /**
   * Looks up both classes reflectively. If either lookup fails, all three class fields are set to
   * null and the trace is printed, which makes the descriptor and port methods below return null.
   */
  public VJLogicalVJComponentInfo() {
    try {
      vjClass = Class.forName("com.sun.jpro.vj.components.logical.VJLogical");
      custClass = Class.forName("com.sun.jpro.vj.components.logical.VJLogicalCustomizer");
    } catch (Exception e) {
      vjClass = null;
      beanClass = null;
      custClass = null;
      ConsoleWarning.printStackTrace(e);
    }
  }    

  public VJComponentDescriptor getVJComponentDescriptor() {
    // A null component class means construction failed, so no descriptor is offered. Otherwise the
    // customizer is opened as soon as an instance is created.
    if (vjClass != null) {
      VJComponentDescriptor c = new VJComponentDescriptor(vjClass, beanClass, custClass);
      c.setCustomizerShownOnInstantiate(true);
      c.setDisplayName(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.
                       getMessage("VJLogical.displayName"));
      c.setManufacturerName(MANUFACTURER);

      return c;
    }
    else
      return null;
  }

  public VJPortDescriptor[] getVJPortDescriptors() {
    if (vjClass == null)
      return null;

    // Builds two fixed ports, both tied to the component class: an input-only argument on the west
    // edge whose description is a single blank, and an output-only result on the east edge.
    VJPortDescriptor[] portDesc = {
      new VJPortDescriptor(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJLogical.argument1"), 
         " " , VJPortDescriptor.IN_ONLY,
         VJPortDescriptor.WEST, vjClass),
      new VJPortDescriptor(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJLogical.reusltPort"),
                           com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJLogical.resultMessage"),
                           VJPortDescriptor.OUT_ONLY,
                           VJPortDescriptor.EAST, vjClass)
    };
    return portDesc;
  }

  public Image getSmallImage() {
    return loadImage(SMALL_IMG);
  }

  public Image getMediumImage() {
    return loadImage(MEDIUM_IMG);
  }

  public Image getLargeImage() {
    return loadImage(LARGE_IMG);
  }

  public long getComponentID() {
    // The int id 4 is widened to long to match the return type.
    return (long)COMP_ID;
  }

  public String getContactInformation() {
    return MANUFACTURER_CONTACT;
  }

  public java.net.URL getHelpURL() {
    java.net.URL url = null;
    // If the catalog string is not a valid URL, the URL constructor throws; the exception is
    // swallowed and null is returned.
    try {
      url = new java.net.URL(com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog.getMessage("VJLogical.helpFile"));
    }
    catch (Exception e) {
    }
    return url;
  }
  public String[] getDeployFilesList() {
      String[] files = new String[1];
      // The deploy entry is a resource path relative to the classpath root, with slashes in place
      // of the package dots.
      files[0] = "com/sun/jpro/vj/components/logical/VJLogical.class";
      return files;
  }
  public String getVersionID() {
      return "1.0";
  }
}
