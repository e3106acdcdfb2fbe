/*
 * Describes the mux component to the design environment: its runtime and customizer classes, its
 * display and manufacturer names, four port descriptors, icons, help link and the class file to
 * deploy. Both classes are loaded by name from the package string. On an exception, each
 * descriptor method prints a warning and stack trace to the console and returns null instead of
 * throwing.
 */
package com.sun.jpro.vj.components.mux;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

public class VJMuxVJComponentInfo extends SimpleVJComponentInfo {
  /**
   * Package prefix for the Class.forName lookups; the simple class names are appended to it.
   */
  static String PKG = "com.sun.jpro.vj.components.mux";

  public VJMuxVJComponentInfo() {}

  public VJComponentDescriptor getVJComponentDescriptor() {
    try {
      Class vjcompClass = Class.forName(PKG+".VJMux");
      Class customizerClass = Class.forName(PKG+".VJMuxCustomizer");
      VJComponentDescriptor descriptor = new VJComponentDescriptor(vjcompClass, 
	  null, customizerClass);
      descriptor.setDisplayName(VJMuxDTI18Ned.displayName);
      descriptor.setManufacturerName(VJMuxDTI18Ned.manufacturerName);
      return descriptor;
    }
    catch(Exception e) { 
      ConsoleWarning.print("Exception occured in getVJComponentDescriptor: "+
			   e.getMessage());
      ConsoleWarning.printStackTrace(e);
      return null;
    }
  }

  /**
   * Builds one two-way descriptor per side, each with the same localized name and short
   * description, returned in north, south, east, west order.
   */
  public VJPortDescriptor[] getVJPortDescriptors() {
    try {
      Class vjcompClass = Class.forName(PKG+".VJMux");

      // Locations: 1 north, 5 south, 13 east, 9 west
      VJPortDescriptor NPortDesc = new VJPortDescriptor(VJMuxDTI18Ned.portDispName, 
	  VJMuxDTI18Ned.portShortDescr, VJPortDescriptor.TWO_WAY, 
	  VJPortDescriptor.NORTH,
	  vjcompClass);
      VJPortDescriptor SPortDesc = new VJPortDescriptor(VJMuxDTI18Ned.portDispName,
	  VJMuxDTI18Ned.portShortDescr, VJPortDescriptor.TWO_WAY,
	  VJPortDescriptor.SOUTH,
	  vjcompClass);
      VJPortDescriptor EPortDesc = new VJPortDescriptor(VJMuxDTI18Ned.portDispName, 
	  VJMuxDTI18Ned.portShortDescr, 
	  VJPortDescriptor.TWO_WAY, VJPortDescriptor.EAST,
	  vjcompClass);
      VJPortDescriptor WPortDesc = new VJPortDescriptor(VJMuxDTI18Ned.portDispName, 
	  VJMuxDTI18Ned.portShortDescr,
	  VJPortDescriptor.TWO_WAY, VJPortDescriptor.WEST,
	  vjcompClass);
      // Four descriptors, one for each of the four fixed ports the mux creates in VJComponentInit.
      VJPortDescriptor[] ports = {NPortDesc, SPortDesc, EPortDesc, WPortDesc};
      return ports;
    }
    catch(Exception e) {
      ConsoleWarning.print("Exception occured in getPortDescriptors: "+
			   e.getMessage());
      ConsoleWarning.printStackTrace(e);
      return null;
    }
  }

  public Image getSmallImage() {
    return loadImage("VJMuxIcon16.gif");
  }

  public Image getMediumImage() {
    return loadImage("VJMuxIcon24.gif");
  }

  public Image getLargeImage() {
    return loadImage("VJMuxIcon32.gif");
  }

  public long getComponentID() {
    return 1L;
  }

  public String getContactInformation() {
    return VJMuxDTI18Ned.contactInfo;
  }

  /**
   * Returns null when the localized help string is not a well-formed URL, because the
   * constructor's exception is swallowed.
   */
  public URL getHelpURL() {
    URL url = null;
    try {
      url = new URL(VJMuxDTI18Ned.helpUrl);
    } catch(Exception e) { }

    return url;
  }

    /**
     * Only the runtime class of the component is listed for deployment.
     */
    public String [] getDeployFilesList(){
	String [] files ={
	    "com/sun/jpro/vj/components/mux/VJMux.class"
	};

	return files;
    }


  public String getVersionID() {
    return VJMuxDTI18Ned.versionID;
  }
}
