package com.sun.jpropub.vj.vjcomp;

import java.awt.Image;
import java.beans.BeanInfo;
import java.net.URL;
import java.util.Date;

/**
 * The <code>VJComponentInfo</code> interface serves as the primary access
 * mechanism to information about the VisualJ Component.
 *
 * <p>Design time tools developped by VisualJ access the static information
 * about the component through this interface. Further the VJDynamicComponentInfo
 * interface will be used to update any information that is available
 * only at runtime (Such as dynamic ports and the dynamic component information).</p>
 *
 * @see com.sun.jpropub.vj.vjcomp.VJComponentDescriptor
 * @see com.sun.jpropub.vj.vjcomp.VJPortDescriptor
 */
public interface VJComponentInfo extends BeanInfo {

   /**
    * Returns the VisualJ component descriptor object for this VisualJ Component.
    *
    * @return the VisualJ Component descriptor.
    */
   public VJComponentDescriptor getVJComponentDescriptor();

   /**
    * Returns a the list of descriptors which list the ports that are
    * available on this component.
    *
    * @return an array of VisualJ port descriptors.
    */
   public VJPortDescriptor[] getVJPortDescriptors();

   /**
    * Is the component going to be shown by name or by icon image.
    * 
    * @return true is the component will be shown by icon image; false is
    *         it will be shown by iconic name.
    */
   public boolean isShowByIconImage();
   
   /**
    * Returns the small sized icon image that will represent this component.
    *
    * @return a small sized icon image.
    */
   public Image getSmallImage();

   /**
    * Returns the medium sized icon image that will represent this component.
    *
    * @return a medium sized icon image.
    */
   public Image getMediumImage();

   /**
    * Returns the large sized icon image that will represent this component.
    *
    * @return a large sized icon image.
    */
   public Image getLargeImage();

   /**
    * Returns the iconic name to display along with the icon image.
    * 
    * @return iconic name.
    */
   public String getIconicName();
       
   /**
    * Returns a unique component ID that is used to distinguish one component
    * from another.
    *
    * @return a unique ID assigned to this component.
    */
   public long getComponentID();

   /**
    * Returns the information for contacting the creator of the component
    * for further information, support, etc.
    *
    * @return the information for contacting a support person for the
    *  component.
    */
   public String getContactInformation();

   /**
    * Returns the name of the original author/creator of this component.
    *
    * @return the name of the component's author.
    */
   public String getAuthorName();

   /**
    * Returns the cost information associated with this component.
    *
    * @return a string describing the cost to the user of this component.
    */
   public String getCost();

   /**
    * Returns a URL pointing to any help documentation associated with
    * this component.
    *
    * @return the URL to the component documentation.
    */
   public URL getHelpURL();

   /**
    * Returns the expiration date of the component.
    * 
    * @return the date after which this component cannot be used.
    */
   public Date getExpirationDate();
   
   /**
    * Returns the version number of this component.
    * 
    * @return the version number of this component.
    */
   public String getVersionID();
   
   /**
    * Returns the list of files that need to be installed when deploying
    * the Component.
    * 
    * @return the list of files that are part of this Component.
    */
   public String[] getDeployFilesList();
}
