package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ManufacturerInfo;
import com.sun.jpro.vj.util.VJMessage;

import java.beans.FeatureDescriptor;

import sunw.io.Serializable;

/**
 * The <code>VJComponentDescriptor</code> class describes a VisualJ Component.
 * It holds the following information regarding the <code>VJComponent</code>
 * component class:
 *
 * <ul>
 * <li>Component Name: The manufacturer provided name.</li>
 * <li>Component Display Name: A displayable name for the component.</li>
 * <li>Short Description: The short manufacturer provided description.</li>
 * <li>Manufacturer name: The name of the manufacturer.</li>
 * <li>VJComponent class: The class name of the core VJ component.</li>
 * <li>Enclosed JavaBean class: The class name of the JavaBean that is
 *     enclosed by the core VJ component.</li>
 * <li>Customizer class: The class name of the Customizer of the 
 *                       <code>VJComponent</code>, if any.</li>
 * <li>If the customizer should show when the component is instantiated.</li>
 * </ul>
 * 
 * @see java.beans.FeatureDescriptor
 */
public class VJComponentDescriptor extends FeatureDescriptor implements Serializable {
   
   /**
    * Fixed so that descriptors serialized earlier still deserialize after compatible changes to
    * this class.
    */
   private static final long serialVersionUID = -3473887429187435803L;
   
   private Class vjComponentClass = null;
   private Class vjEnclosedBeanClass = null;
   private Class customizerClass = null;
   private String manufacturerName;
   private boolean showCustomizer;
   
   /**
    * Creates a component descriptor, given the core VisualJ component class
    * and the enclosed JavaBean class. At a minium the core VisualJ component
    * class must be provided. This class must be the concrete class of the core
    * VisualJ component. The enclosed JavaBean class should be provided if the
    * core VisualJ component support JavaBeans.
    * 
    * @param vjCompClass the core VisualJ component class.
    * @param vjEnclBeanClass the enclosed JavaBean class.
    */
	public VJComponentDescriptor (Class vjCompClass,
                                 Class vjEnclBeanClass)
   {
	   this(vjCompClass,vjEnclBeanClass,null);
   }
   
   /**
    * Creates a component descriptor, given the core VisualJ component class,
    * the enclosed JavaBean class, and the customizer class. At a minium the
    * core VisualJ component class must be provided. This class must be the
    * concrete class of the core VisualJ component. The enclosed JavaBean
    * class should be provided if the core VisualJ component support JavaBeans.
    * DO NOT specify a customizer class unless the Core VisualJ component
    * supports JavaBeans as well.
    * 
    * @param vjCompClass the core VisualJ component class.
    * @param vjEnclBeanClass the enclosed JavaBean class.
    * @param customizerClass the customizer class for the Core VisualJ
    *           component.
    */
	public VJComponentDescriptor(Class vjCompClass,
                                Class vjEnclBeanClass,
                                Class customizerClass) {
        // The classes are stored as given; null values are accepted here and only the component
        // class affects the name.
        this.vjComponentClass = vjCompClass;
        this.vjEnclosedBeanClass = vjEnclBeanClass;
        this.customizerClass = customizerClass;
      //set the name of this descriptor
      if (vjComponentClass != null) {
         String name = vjComponentClass.getName();
         // Strips every package segment so the name is the simple class name, for example
         // "com.sun.jpropub.vj.vjcomp.VJContainer" becomes "VJContainer". An inner class keeps its
         // "$" part.
         while (name.indexOf('.')>=0) {
            name = name.substring(name.indexOf('.')+1);
         }
         setName(name);
      }
      else {
         // Without a component class the name falls back to a localized default, so the descriptor
         // always carries a non-null name.
         setName(VJMessage.get("com.sun.jpropub.vj.vjcomp.VJComponent","VJComponent"));
      }
      // Every descriptor starts with the localized anonymous manufacturer; callers that know the
      // manufacturer must call setManufacturerName afterwards.
      setManufacturerName(VJMessage.get("com.sun.jpropub.vj.vjcomp.Anonymous","ANON"));
      // The customizer is not shown on instantiate unless a caller enables it explicitly.
      showCustomizer = false;
   }
   
   /**
    * Returns the class of the core VisualJ component.
    * 
    * @return class of the core VisualJ component.
    */
   public Class getVJComponentClass() {
      return vjComponentClass;
   }

   /**
    * Returns the class of the enclosed JavaBean associated with the
    * Core VisualJ component.
    * 
    * @return class of the enclosed java bean.
    */
   public Class getVJEnclosedBeanClass() {
      return vjEnclosedBeanClass;
   }

   /**
    * Returns the class of the customizer associated with the
    * core VisualJ component.
    * 
    * @return class of the required customizer.
    */
   public Class getCustomizerClass() {
      return customizerClass;
   }
   
   /**
    * Does this core VisualJ component need to popup the customizer
    * when instantiated on the design environment.
    * 
    * @return true if the customizer should be used to init the component.
    */
   public boolean isCustomizerShownOnInstantiate() {
	   return showCustomizer;
   }
   
   /**
    * Change if the customizer is shown on instantiate or not. If set to
    * true, the customizer will appear for the core VisualJ component as soon as
    * the component is instantiated. If set to false, the customizer will not
    * shown on instantiate.
    * 
    * @param b if true (default value is false).
    */
   public void setCustomizerShownOnInstantiate(boolean b) {
	showCustomizer = b;
   }
   
   /**
    * Returns the  manufacturer name associated with the component.
    * 
    * @return the manufacturer name.
    */
   public String getManufacturerName() {
      return manufacturerName;
   }
    
   /**
    * Changes the manufacturer name.
    * 
    * @param nm the name of the manufacturer for this component.
    */
   public void setManufacturerName(String nm) {
      manufacturerName = nm;
   }
   
   /**
    * Returns the  manufacturer ID associated with the component.
    * 
    * @return the manufacturer ID.
    */
   public long getManufacturerID() {
      // The ID is looked up from the current manufacturer name on each call, so changing the name
      // also changes the ID returned.
      return ManufacturerInfo.getManufacturerID(manufacturerName);
   }
   
}
