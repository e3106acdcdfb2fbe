/*
 * Holds the descriptive data for one component: its descriptor, ports, images, author, contact,
 * cost, help URL and dates. It also builds bean-style property, event and method lists through
 * JavaBeans introspection. The first time a descriptor or default-index getter finds its value
 * unset, it calls getInfo. getInfo introspects the component class below VJComponent and the
 * enclosed bean class once and keeps both BeanInfo results. Each getter lists the component's
 * entries first and the enclosed bean's after, then caches the array in the field its setter
 * writes. A setter call therefore overrides introspection, and setting null makes the next get
 * rebuild from the kept BeanInfo.
 */
package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.net.URL;
import java.util.Date;

public class GenericVJComponentInfo extends SimpleVJComponentInfo {

    VJComponentDescriptor           component;
    VJPortDescriptor[]              ports;
    Class                           compClass;
    Class                           enclClass;
    /**
     * Filled only by getInfo; both stay null until it runs, and both are null again if
     * introspection threw.
     */
    BeanInfo                        compInfo;
    BeanInfo                        enclInfo;
    long                            componentID;
    Image                           smallImage;
    Image                           mediumImage;
    Image                           largeImage;
    String                          authorName;
    String                          contactInfo;
    URL                             helpURL;
    String                          cost;
    String                          versionID;
    Date                            expirationDate;
    MethodDescriptor[]              methods;
    EventSetDescriptor[]            events;
    PropertyDescriptor[]            properties;
    /**
     * A value of -1 means "not yet known", so the getters ask the component's BeanInfo.
     */
    int                             defaultPropertyIndex;
    int                             defaultEventIndex;
    boolean                         incomplete;
    /**
     * Set once getInfo has run, whether or not it succeeded, so introspection is never retried.
     */
    boolean                         gotBeanInfo;
    boolean                         uptoDate;
    /**
     * Stored inverted: isShowByIconImage and setShowByIconImage read and write the negation of
     * this flag.
     */
    boolean                         showByName;
    String                          iconicName;
    String[]                        deployFiles;

    public GenericVJComponentInfo (VJComponentDescriptor compDesc,
                                   VJPortDescriptor[] portsDesc,
                                   Image smallImg,
                                   Image medImg,
                                   Image largeImg,
                                   long compID,
                                   String authorNm,
                                   String contactInf,
                                   URL helpURL) {

        component = compDesc;
        compClass = compDesc.getVJComponentClass ();
        enclClass = compDesc.getVJEnclosedBeanClass ();
        compInfo  = null;
        enclInfo = null;
        ports = portsDesc;
        smallImage = smallImg;
        mediumImage = medImg;
        largeImage = largeImg;
        componentID = compID;
        authorName = authorNm;
        contactInfo = contactInf;
        this.helpURL = helpURL;
        // Cost and iconic name fall back to localized defaults looked up by message key, with the
        // English text used when no message is found.
        cost = new String (VJMessage.get ("com.sun.jpropub.vj.vjcomp.Free","Free"));
        expirationDate = new Date (2010,12,31);
        defaultPropertyIndex = -1;
        defaultEventIndex = -1;
        showByName = false;
        iconicName = new String (VJMessage.get ("com.sun.jpropub.vj.vjcomp.NoName","No Name"));
        // compInfo and enclInfo start null here, which leaves the descriptor getters to call
        // getInfo lazily.
        uptoDate = true;
    }

    /**
     * Reads compClass and enclClass from the descriptor, as the image constructor does, so the
     * getters can introspect them.
     */
    public GenericVJComponentInfo (VJComponentDescriptor compDesc,
                                   VJPortDescriptor[] portsDesc,
                                   Image smallImg,
                                   Image medImg,
                                   String iconName,
                                   long compID,
                                   String authorNm,
                                   String contactInf,
                                   URL helpURL) {

        component = compDesc;
        compClass = compDesc.getVJComponentClass ();
        enclClass = compDesc.getVJEnclosedBeanClass ();
        ports = portsDesc;
        smallImage = smallImg;
        mediumImage = medImg;
        // Unlike the image constructor, this one shows the component by name; largeImage keeps its
        // null field default.
        showByName = true;
        iconicName = iconName;
        componentID = compID;
        authorName = authorNm;
        contactInfo = contactInf;
        this.helpURL = helpURL;
        cost = new String (VJMessage.get ("com.sun.jpropub.vj.vjcomp.Free","Free"));
        expirationDate = new Date (2010,12,31);
        defaultPropertyIndex = -1;
        defaultEventIndex = -1;
        uptoDate = true;
    }

    public GenericVJComponentInfo (VJComponentDescriptor compDesc,
                                   VJPortDescriptor[] portsDesc) {
        // Passes null for all three images, -1 for the ID and a null help URL, so getMediumImage
        // later has to fall back to the bean's icon or the default image.
        this (compDesc, portsDesc, (Image) null, (Image) null, (Image) null,
              -1, VJMessage.get ("com.sun.jpropub.vj.vjcomp.Unknown","Unknown"),
              VJMessage.get ("com.sun.jpropub.vj.vjcomp.NoContactInfo",
                             "No Contact Information Available"),
              (URL) null);
    }

    public VJComponentDescriptor getVJComponentDescriptor () {
        return component;
    }

    public VJPortDescriptor[] getVJPortDescriptors () {
        return ports;
    }

    public boolean isShowByIconImage () {
        // Returns true unless showByName was set, either by the named-icon constructor or by
        // setShowByIconImage(false).
        if (showByName ) {
            return false;
        } else {
            return true;
        }
    }

    public void setShowByIconImage (boolean val) {
        showByName = !val;
    }

    public void setDeployFilesList (String[] list) {
        deployFiles = list;
    }

    public String[] getDeployFilesList () {
        return deployFiles;
    }

    public String getIconicName () {
        return iconicName;
    }

    public void setIconicName (String nm) {
        iconicName =nm;
    }

    public void setSmallImage (Image small) {
        smallImage = small;
    }

    public Image getSmallImage () {
        return smallImage;
    }

    public void setMediumImage (Image med) {
        mediumImage = med;
    }

    public Image getMediumImage () {

        Image m = null;

        if (mediumImage != null) {
            return mediumImage;
        } else {
            // Only here does introspection run, and only when no medium image has been set yet.
            if (!gotBeanInfo) {
                getInfo ();
            }
        }

        // fall back to the enclosed bean's 16x16 icons, then to the default image
        if (enclInfo != null ) {
            m = enclInfo.getIcon (BeanInfo.ICON_COLOR_16x16);
            if (m == null) {
                m = enclInfo.getIcon (BeanInfo.ICON_MONO_16x16);
            }
        }

        if (m == null) {
        	m = VJResourceLocator.loadImage ("images/js_component_default_24.gif");
        }

        // Caches the result, so later calls return it without looking at the BeanInfo again.
        setMediumImage (m);

        return mediumImage;
    }

    public void setLargeImage (Image lrg) {
        largeImage = lrg;
    }

    public Image getLargeImage () {
        return largeImage;
    }

    public void setContactInformation (String cont) {
        contactInfo = cont;
    }

    public String getContactInformation () {
        return contactInfo;
    }

    public void setComponentID (long id) {
        componentID = id;
    }

    public long getComponentID () {
        return componentID;
    }

    public void setAuthorName (String nm) {
        authorName = nm;
    }

    public String getAuthorName () {
        return authorName;
    }

    public void setCost (String c) {
        cost = c;
    }

    public String getCost () {
        return cost;
    }

    public void setHelpURL (URL u) {
        helpURL = u;
    }

    public URL getHelpURL () {
        return helpURL;
    }

    public void setExpirationDate (Date d) {
        expirationDate = d;
    }

    public Date getExpirationDate () {
        return expirationDate;
    }

    public void setVersionID (String version) {
        versionID = version;
    }

    public String getVersionID () {
        return versionID;
    }

    public void setPropertyDescriptors (PropertyDescriptor[] prop) {
        properties = prop;
    }

    /**
     * Set by getInfo to the VJComponent class so the stop class can be handed to the Introspector.
     */
    Class   baseClass = null;

    private void getInfo () {

        // Introspect the component only up to "VJComponent" as the stop class,
        // so that the base class's own properties and events are left out
        try {
				baseClass =  Class.forName("com.sun.jpropub.vj.vjcomp.VJComponent");
				
		        // With a stop class, the Introspector describes only what compClass adds below
		        // VJComponent, leaving out VJComponent's own members and those of its
		        // superclasses.
		        compInfo =  Introspector.getBeanInfo (compClass,baseClass);
				
		        if (enclClass != null) {
		            // The enclosed bean is introspected in full, with no stop class.
		            enclInfo = Introspector.getBeanInfo (enclClass);
		        }
        }catch (Exception e) {
            // A failure in either call drops both results, so later getters have no BeanInfo to
            // read.
            enclInfo = null;
            compInfo = null;
        }
        gotBeanInfo = true;
       
    }

    public PropertyDescriptor[] getPropertyDescriptors () {

        // Both lengths stay 0 when the matching array is missing, so the loops below do nothing
        // for that source.
        int thisLength = 0;
        int enclLength = 0;
        PropertyDescriptor thisProps[];
        PropertyDescriptor enclProps[];

        if (properties != null) {
            return properties;
        } else {
            if (!gotBeanInfo) {
                getInfo ();
            }
        }

        thisProps = compInfo.getPropertyDescriptors ();

        if (thisProps != null) {
            thisLength = thisProps.length;
        }

        // Builds a new array of the visible descriptors only. For example, 3 component properties
        // with 1 hidden plus 2 enclosed properties with none hidden give total 4: the 2 component
        // ones first, then the 2 enclosed ones.
        if (enclInfo != null) {
            enclProps = enclInfo.getPropertyDescriptors ();

            enclLength = enclProps.length;
            
            int total = 0;
            
            // The first pass counts non-hidden entries so the result array can be sized exactly
            // before it is filled.
            for (int i=0; i<thisLength;  i++) {
                if (!thisProps[i].isHidden ()) {
                    total++;
                }
            }
            for (int i=0; i<enclLength;  i++) {
                if (!enclProps[i].isHidden ()) {
                    total++;
                }
            }

            PropertyDescriptor result[] = new PropertyDescriptor[total];

            int j=0;
 
            for (int i = 0; i < thisLength; i++) {
                if (!thisProps[i].isHidden ()) {
                    result[j] = thisProps[i];
                    j++;
                }
            }
            for (int i = 0; i < enclLength; i++) {
                if (!enclProps[i].isHidden ()) {
                    result[j] = enclProps[i];
                    j++;
                }
            }

            // The count pass and the fill pass use the same test, so j should end equal to total;
            // a mismatch is reported as an internal error.
            if (total != j) {
                Warning.print (Warning.InternalError);
            } 

            setPropertyDescriptors (result);

        } else {
            // Without an enclosed bean, only the component's non-hidden properties are kept, again
            // counted first and then copied.
            int total = 0;
            
            for (int i=0; i<thisLength;  i++) {
                if (!thisProps[i].isHidden ()) {
                    total++;
                }
            }
            
            PropertyDescriptor result[] = new PropertyDescriptor[total];

            int j=0;
 
            for (int i = 0; i < thisLength; i++) {
                if (!thisProps[i].isHidden ()) {
                    result[j] = thisProps[i];
                    j++;
                }
            }

            if (total != j) {
                Warning.print (Warning.InternalError);
            } 
            setPropertyDescriptors (result);
        }

        return properties;
    }

    public void setDefaultPropertyIndex (int i) {
        defaultPropertyIndex = i;
    }

    public int getDefaultPropertyIndex () {

        // Any index other than -1, including one set by setDefaultPropertyIndex, is returned
        // without introspecting.
        if (defaultPropertyIndex != -1) {
            return defaultPropertyIndex;
        } else {
            if (!gotBeanInfo) {
                getInfo ();
            }
        }

        // this version does NOT add the enclosure's default index

        setDefaultPropertyIndex (compInfo.getDefaultPropertyIndex ());

        // If the BeanInfo also reports -1, the field stays -1 and each later call asks the
        // BeanInfo again.
        return defaultPropertyIndex;
    }

    public void setEventSetDescriptors (EventSetDescriptor[] evt) {
        events = evt;
    }

    public EventSetDescriptor[] getEventSetDescriptors () {

        if (events != null) {
            return events;
        } else {
            if (!gotBeanInfo) {
                getInfo ();
            }
        }

        // Unlike properties, events are not filtered for hidden entries; the two arrays are simply
        // joined.
        EventSetDescriptor thisEvts[] = compInfo.getEventSetDescriptors ();

        if (enclInfo != null) {

            EventSetDescriptor enclEvts[] = enclInfo.getEventSetDescriptors ();
            EventSetDescriptor totalEvts[] =
                             new EventSetDescriptor[enclEvts.length + thisEvts.length];

            int i;
            // i is declared outside the loop so that, after copying the component's events, it is
            // the next free slot for the enclosed bean's events.
            for (i = 0; i < thisEvts.length; i++) {
                totalEvts[i] = thisEvts[i];
            }

            for (int j = 0; j < enclEvts.length; j++) {
                totalEvts[i++] = enclEvts[j];
            }

            setEventSetDescriptors (totalEvts);

        } else {
            // Without an enclosed bean, the component's own array is cached as it is, not copied.
            setEventSetDescriptors (thisEvts);
        }

        return events;
    }

    public void setDefaultEventIndex (int i) {
        defaultEventIndex = i;
    }

    public int getDefaultEventIndex () {
        
        // A value of -1 means "not yet known", as with the property index, so an explicit -1 from
        // the setter also causes a lookup.
        if (defaultEventIndex != -1) {
            return defaultEventIndex;
        } else {
            if (!gotBeanInfo) {
                getInfo ();
            }
        }

        // this version does NOT add the enclosure's default index
        setDefaultEventIndex (compInfo.getDefaultEventIndex ());

        return defaultEventIndex;
    }

    public void setMethodDescriptors (MethodDescriptor[] m) {
        methods = m;
    }

    public MethodDescriptor[] getMethodDescriptors () {

        if (methods != null) {
            return methods;
        } else {
            if (!gotBeanInfo) {
                getInfo ();
            }
        }

        // Methods are merged in the same way as events: component entries first, enclosed-bean
        // entries appended, with no hidden filtering.
        MethodDescriptor thisMthds[] = compInfo.getMethodDescriptors ();

        if (enclInfo != null) {

            MethodDescriptor enclMthds[] = enclInfo.getMethodDescriptors ();
            MethodDescriptor totalMthds[] = 
                             new MethodDescriptor[enclMthds.length + thisMthds.length];

            int i;
            // After this loop i equals thisMthds.length; for example, 4 component methods and 2
            // enclosed methods fill slots 0-3 and then 4-5.
            for (i = 0; i < thisMthds.length; i++) {
                totalMthds[i] = thisMthds[i];
            }

            for (int j = 0; j < enclMthds.length; j++) {
                totalMthds[i++] = enclMthds[j];
            }

            setMethodDescriptors (totalMthds);

        } else {
            setMethodDescriptors (thisMthds);
        }

        return methods;
    }

    public void setIncomplete (boolean b) {
        // These flags are only stored and read back; nothing in this class sets them besides the
        // setters, apart from uptoDate starting true in the constructors.
        incomplete = b;
    }

    public boolean isIncomplete () {
        return incomplete;
    }

    public void setInfoUptoDate (boolean b) {
        uptoDate = b;
    }

    public boolean isInfoUptoDate () {
        return uptoDate;
    }
}
