package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Image;
import java.beans.SimpleBeanInfo;
import java.net.URL;
import java.util.Date;

/**
 * This is a simple implementation of the VJComponentInfo interface
 * that extends the SimpleBeanInfo class.
 * By extending SimpleBeanInfo, all the inherited BeanInfo methods
 * return default values, so VJComponentInfo only has to define the
 * methods which are unique to VJComponentInfo.
 * 
 */

public class SimpleVJComponentInfo extends SimpleBeanInfo implements VJComponentInfo {

    /**
     * Most getters return fixed defaults that subclasses override.
     */
    public SimpleVJComponentInfo () {
    }
    public VJComponentDescriptor getVJComponentDescriptor () {
       return null;
    }

    public VJPortDescriptor[] getVJPortDescriptors () {
       return null;
    }

    public boolean isShowByIconImage() {
        return true;
    }

    public Image getSmallImage () {
    	return null;
    }
    
    public Image getMediumImage () {
    	return null;
    }

    public Image getLargeImage () {
    	return null;
    }
     
    /**
     * A fresh localized string is built on each call.
     */
    public String getIconicName () {
        return new String (VJMessage.get ("com.sun.jpropub.vj.vjcomp.NoName","No Name"));
    }

    public long getComponentID () {
        return -1;
    }
        
    public String getContactInformation () {
        return VJMessage.get ("com.sun.jpropub.vj.vjcomp.NoContactInfo",
                              "No Contact Information Available");
    }
        
    public String getAuthorName () {
        return VJMessage.get ("com.sun.jpropub.vj.vjcomp.Unknown","Unknown");
    }
        
    public String getCost () {
        return VJMessage.get ("com.sun.jpropub.vj.vjcomp.Free","Free");
    }
        
    public URL getHelpURL () {
        return null;
    }

    public Date getExpirationDate () {
        return null;
    }

    public String getVersionID () {
        return null;
    }

    public String[] getDeployFilesList () {
        return null;
    }

    // loads the given resource relative to this class

    public Image loadImage (String resourceName) {

        try {
            // Resolves the resource against the runtime subclass, not this class, so images are
            // looked up next to the subclass; any failure yields null.
            return VJResourceLocator.loadImage (resourceName, this.getClass ());
        } catch (Exception e) {
            return null;
        }

    }
}
