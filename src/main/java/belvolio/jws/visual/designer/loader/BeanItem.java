package belvolio.jws.visual.designer.loader;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.File;

/**
 * A structure containing information pertaining to a Java bean.  This
 * includes name, classobject, and other useful information the designer
 * may want to display to users.
 */
public class BeanItem
{
    private String name;
    private String className;
    private boolean serialized;
    private Image monoIcon;
    private Image colorIcon;
    private Class classObj;

    /**
     * Create an empty BeanItem
     */
    public BeanItem() {}
    
    /**
     * Create a BeanItem from a VJJarItem, taking its icons from the bean info
     */
    public BeanItem(VJJarItem item) 
    {
	// Fields are copied before introspection so a failed BeanInfo lookup still yields a usable
	// item.
	setName(item.getName());
	setClassName(item.getClassName());
	setSerialized(item.isSerialized());
	setClassObj(item.getClassObj());
	try
	{
	    // Introspection failure leaves both icons null; the name, class name, serialized flag and
	    // class are already set by then.
	    BeanInfo bi = Introspector.getBeanInfo(item.getClassObj());
	    monoIcon = bi.getIcon(BeanInfo.ICON_MONO_16x16);
	    colorIcon = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
	}
	catch (IntrospectionException e) { /* Don't set anything */ }
    }

    /**
     * Get the name of the BeanItem
     */
    public String getName() 
    {
	return name;
    }

    /**
     * Get the class name
     */
    public String getClassName()
    {
	return className;
    }

    /**
     * Get the classObj
     */
    public Class getClassObj() 
    {
	return classObj;
    }

    /**
     * Return true if this bean is serialized
     */
    public boolean isSerialized() 
    {
	return serialized;
    }

    /** 
     * Set the name of this BeanItem
     */
    public void setName(String name) 
    {
	this.name = name;
    }

    /**
     * Set the class name of this beanitem
     */
    public void setClassName(String className)
    {
	// Both separator styles are mapped to the platform one, so "a/b/C" and "a\b\C" end up
	// identical; a null className throws NullPointerException here.
	this.className = (className.replace('/', File.separatorChar).
			  replace('\\', File.separatorChar));
    }

    /**
     * Set the serialized state of this beanitem
     */ 
    public void setSerialized(boolean serialized) 
    {
	this.serialized = serialized;
    }

    /**
     * Set the real class object for this beanItem
     */
    public void setClassObj(Class clazz) 
    {
	classObj = clazz;
    }

    /**
     * Get this beanItem's color icon
     */
    public Image getColorIcon()
    {
	return colorIcon;
    }

    /** 
     * Get this beanItem's mono icon
     */
    public Image getMonoIcon()
    {
	return monoIcon;
    }

    /**
     * Set this beanitem's mono icon
     */
    public void setMonoIcon(Image image) 
    {
	monoIcon = image;
    }

    /**
     * Set this beanitem's color icon
     */
    public void setColorIcon(Image image)
    {
	colorIcon = image;
    }

    /**
     * Return a String representation of this object
     */
    public String toString()
    {
	// Icons and class print through their own toString, so a missing one shows as "null".
	StringBuffer ret = new StringBuffer("BeanItem: ");
	ret.append("\n\tName: " + name);
	ret.append("\n\tClassname: " + className);
	ret.append("\n\tisSerialized: " + serialized);
	ret.append("\n\tmonoIcon: " + monoIcon);
	ret.append("\n\tcolorIcon: " + colorIcon);
	ret.append("\n\tclassObj: " + classObj);
	ret.append("\n");
	return ret.toString();
    }

}
