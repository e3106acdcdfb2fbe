package com.sun.jpro.vj.components.math;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;

//===================================================================
//
// VJMathVJComponentInfo-=-=-=-=-
//
//===================================================================
/**
 * VJMathVJComponentInfo is a class that provides information
 * about the VJMath VJComponent
 */
public class VJMathVJComponentInfo extends SimpleVJComponentInfo
{
  // holds a reference to the VJMath VJComponent
  private Class        vjClass;

  // holds a reference to the ourMath Bean
  private Class        beanClass;

  // holds a reference to the VJMathCustomizer
  private Class        custClass;

  // define the package for the VJMath and ourMath classes
  private static final String     PKG = "com.sun.jpro.vj.components.math";

  // the developer of this component
  private static final String     MANUFACTURER =
      VJMessageCatalog.getMessage("VJMath.manufacturerName");

  // indicate where the component can be found.
  private static final String     MANUFACTURER_CONTACT =
      VJMessageCatalog.getMessage("VJMath.sunSupport");

  // file name of the 16x16 image of the VJComponent Icon
  private static final String     SMALL_IMG = "VJMath16.gif";

  // file name of the 24x24 image of the VJComponent Icon
  private static final String     MEDIUM_IMG = "VJMath24.gif";

  // file name of the 32x32 image of the VJComponent Icon
  private static final String     LARGE_IMG = "VJMath32.gif";

  // define the constant id for VJMath VJComponent
  private static final int        COMP_ID = 4;

  //-------------------------------------------------------------------
  //
  // VJMathVJComponentInfo-=-=-=-=-
  //
  //-------------------------------------------------------------------
  public VJMathVJComponentInfo()
  {
    // All three classes are loaded in one block. If any lookup fails, the catch clears all three,
    // so a partly loaded set never survives.
    try
    {
      vjClass = Class.forName(PKG + ".VJMath");
      beanClass = Class.forName(PKG + ".ourMath");
      custClass = Class.forName(PKG + ".VJMathCustomizer");
    }
    catch (Exception e)
    {
      // The earlier lookups may have succeeded, but the other methods test only vjClass, so all
      // three are cleared to keep them consistent.
      vjClass = null;
      beanClass = null;
      custClass = null;

      ConsoleWarning.printStackTrace(e);
    }
  }

  //-------------------------------------------------------------------
  //
  // getVJComponentDescriptor-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract VJComponentDescriptor method in the parent
   * class.  This method provides information about the VJMath
   *
   * @return the VJComponentDescriptor reference to the information
   *    about the VJMath VJComponent.
   */
  public VJComponentDescriptor getVJComponentDescriptor()
  {
    // A null vjClass means the constructor could not load the classes, and callers then get null
    // instead of a descriptor.
    if (vjClass != null)
    {
      // beanClass and custClass are non-null here, because the constructor sets or clears all
      // three together.
      VJComponentDescriptor  c = new VJComponentDescriptor(vjClass,
                                                    beanClass, custClass);

      // make sure on instantiate the customizer is shown
      c.setCustomizerShownOnInstantiate(true);

      // The display name is looked up in the message catalog on each call, not cached like
      // MANUFACTURER.
      c.setDisplayName(VJMessageCatalog.getMessage("VJMath.displayName"));

      c.setManufacturerName(MANUFACTURER);

      return c;
    }
    else
      return null;
  }

  //-------------------------------------------------------------------
  //
  // getVJPortDescriptors-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getVJPortDescriptors method in the parent
   * class.  This method provides information about the in and out
   * ports of the VJMath component.
   *
   * @return an array of VJPortDescriptor reference to the information
   *    about the ports of the VJMath VJComponent.
   */
  public VJPortDescriptor[] getVJPortDescriptors()
  {
    // As with the component descriptor, no ports are reported when the classes failed to load.
    if (vjClass == null)
      return null;

    // ports information
    VJPortDescriptor[] portDesc = new VJPortDescriptor[1];


    // VJMath has a single output-only result port. Its name and description come from the message
    // catalog, and the 13 is passed through unchanged.
    portDesc[0] = new VJPortDescriptor(VJMessageCatalog
                                       .getMessage("VJMath.result"),
                                       VJMessageCatalog
                                       .getMessage("VJMath.resultMessage"),
                                       VJPortDescriptor.OUT_ONLY,
                                       VJPortDescriptor.EAST, vjClass);

    return portDesc;
  }

  //-------------------------------------------------------------------
  //
  // getSmallImage-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getSmallImage method in the parent
   * class.  This method provides information about the 16x16 size
   * icon for the VJMath component.
   *
   * @return the Image reference to the information
   *    about the VJMath's 16x16 size icon
   */
  public Image getSmallImage()
  {
    // The image name is relative and resolved by the inherited loadImage. The same holds for the
    // medium and large icons.
    return loadImage(SMALL_IMG);
  }

  //-------------------------------------------------------------------
  //
  // getMediumImage-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getMediumImage method in the parent
   * class.  This method provides information about the 24x24 size
   * icon for the VJMath component.
   *
   * @return the Image reference to the information
   *    about the VJMath's 24x24 size icon
   */
  public Image getMediumImage()
  {
    return loadImage(MEDIUM_IMG);
  }

  //-------------------------------------------------------------------
  //
  // getLargeImage-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getLargeImage method in the parent
   * class.  This method provides information about the 32x32 size
   * icon for the VJMath component.
   *
   * @return the Image reference to the information
   *    about the VJMath's 32x32 size icon
   */
  public Image getLargeImage()
  {
    return loadImage(LARGE_IMG);
  }

  //-------------------------------------------------------------------
  //
  // getComponentID-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getComponentID method in the parent
   * class.  This method provides the id associated with the
   * VJMath component.
   *
   * @return the long component id
   */
  public long getComponentID()
  {
    // The int constant widens to long, so 4 is returned as 4L.
    return COMP_ID;
  }

  //-------------------------------------------------------------------
  //
  // getContactInformation-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getContactInformation method in the parent
   * class.  This method provides an String containing information
   * about where to get the VJMath component.
   *
   * @return the String object with the contact information
   */
  public String getContactInformation()
  {
    return MANUFACTURER_CONTACT;
  }

  //-------------------------------------------------------------------
  //
  // getHelpURL-=-=-=-=-
  //
  //-------------------------------------------------------------------
  /**
   * Override the abstract getHelpURL method in the parent
   * class.  This method provides information about where to find
   * a help file about the VJComponent
   *
   * @return the URL that points to the help file.
   */
  public URL    getHelpURL()
  {
    // url stays null if the catalog entry is missing or is not a valid URL. The exception is
    // swallowed, so callers must handle null.
    URL   url = null;

    try
    {
      // The help location is read from the catalog, so it can change without editing this class.
      url = new URL(VJMessageCatalog.getMessage("VJMath.helpFile"));
    }
    catch(Exception e)
    {

    }

    return url;
  }

  //---------------------------------------------------------------------
  //
  // getDeployFilesList-=-=-=-=-
  //
  //---------------------------------------------------------------------
  /**
   * A method indicates what files are needed for deployment.
   */
  public String[] getDeployFilesList()
  {

    // Entries are slash-separated class-file paths under the package named by PKG. A new array is
    // built on each call.
    String[] files = {
                      "com/sun/jpro/vj/components/math/VJMath.class",
                      "com/sun/jpro/vj/components/math/ourMath.class"
                     };

    return files;
  }
  /**
   * Return the VJComponentInfo's version ID.
   * @return a String containing the release version ID of the VJComponent
   *          that the VJComponentInfo interfaces with.
   */
  public String getVersionID()
  {
    // This is a fixed string, separate from the component id.
    return "1.0";
  }

}
