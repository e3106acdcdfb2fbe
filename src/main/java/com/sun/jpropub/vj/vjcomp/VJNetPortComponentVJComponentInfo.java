package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Image;
import java.net.URL;

/**
 * Information for the <code>VJNetPortComponent</code> component.
 */
public class VJNetPortComponentVJComponentInfo extends SimpleVJComponentInfo	{
    
    private final static String packageName = "com.sun.jpropub.vj.vjcomp";
    private final static String customizer = "com.sun.jpro.vj.designtime.VJNetPortCustomizer";
    
   /**
    * Returns the descriptor of the <code>VJNetPortComponent</code> component.
    */
	public VJComponentDescriptor getVJComponentDescriptor() {
      try {
         // If either class fails to load, the exception is logged and null is returned instead of
         // a descriptor.
         Class vjcompClass = Class.forName(packageName+".VJNetPortComponent");
         // The enclosing bean class is deliberately null.
         Class enclClass = null;
         Class customizerClass = Class.forName(customizer);
         VJComponentDescriptor c = new VJComponentDescriptor(vjcompClass,enclClass,customizerClass);
         c.setDisplayName(VJMessage.get("com.sun.jpropub.vj.vjcomp.ExternalConnector","External Connector"));
         // The customizer opens as soon as the connector is instantiated.
         c.setCustomizerShownOnInstantiate(true);
         c.setManufacturerName(VJMessage.get("com.sun.jpropub.vj.vjcomp.SUN","ACME"));
         return c;
      }
      catch (Exception e) {
         ConsoleWarning.print("Exception occured in getVJComponentDescriptor: "+e.getMessage());
         ConsoleWarning.printStackTrace(e);
      }
      return null;
   }

   /**
    * Returns the array of port descriptors for the 
    * <code>VJNetPortComponent</code> component.
    */
	public VJPortDescriptor[] getVJPortDescriptors() {
        //does not have any according to definition.
      return null;
	}

   /**
    * Returns the small icon image (16x16)
    * of this component.
    */
   public Image getSmallImage() {
      return VJResourceLocator.loadImage("images/js_component_external_connector_16.gif");
   }

   /**
    * Returns the medium icon image (24x24)
    * of this component.
    */
   public Image getMediumImage() {
      return VJResourceLocator.loadImage("images/js_component_external_connector_24.gif");
   }

   /**
    * Returns the large icon image (32x32)
    * of this component.
    */
   public Image getLargeImage() {
      return VJResourceLocator.loadImage("images/js_component_external_connector_32.gif");
   }

   /**
    * Returns the component id of this component, which is 1.
    */
	public long getComponentID() {
      // Fixed ID that distinguishes this component from others.
      return 1L;
	}
    
   /**
    * Returns the component contact info of this component.
    */
	public String getContactInformation() {
      return VJMessage.get("com.sun.jpropub.vj.vjcomp.CallSupport","Call Customer Support: 555-0100");
	}
           
   /**
    * Returns the help URL of this component.
    */
	public java.net.URL getHelpURL() {
      URL url=null;
      try {
         // The "doc:" scheme needs a registered URL handler. Without one the constructor throws
         // and null is returned.
         url = new URL("doc:lib/html/help/js/vj/components/external/help.html");
      }
      catch (Exception e) {
         //no help URL available; null is returned
      }
      return url;		
	}
	
   /**
    * Returns the component version information.
    */
	public String getVersionID() {
		return "1.0";
	}
		
   /**
    * Returns the list of files that are part of this component.
    */
	public String[] getDeployFilesList() {
		String[] files	=	{ "com/sun/jpropub/vj/vjcomp/VJNetPortComponent.class" };
		return files;
	}
    
}
