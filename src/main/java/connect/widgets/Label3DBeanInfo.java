/*
 * Describes Label3D to JavaBeans tools by naming Label3DCustomizer as its customizer and supplying
 * 16- and 32-pixel colour icons. Both classes are looked up by name once, during static
 * initialisation.
 */
package connect.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class Label3DBeanInfo extends SimpleBeanInfo
{   
	/**
	 * This runs before the cache fields below, so the cache is still null; the class is loaded and
	 * stored, and those fields, which have no initialiser, keep the stored value.
	 */
	private static final Class beanClass =
		Label3DBeanInfo.label3DClass != null ? 
		Label3DBeanInfo.label3DClass :
		(Label3DBeanInfo.label3DClass = 
		Label3DBeanInfo.loadClass("connect.widgets.Label3D"));
	private static final Class customizerClass = 
		Label3DBeanInfo.label3DCustomizerClass != null ? 
		Label3DBeanInfo.label3DCustomizerClass : 
		(Label3DBeanInfo.label3DCustomizerClass = 
		Label3DBeanInfo.loadClass("connect.widgets.Label3DCustomizer"));
	static Class label3DClass;
	static Class label3DCustomizerClass;

	public BeanDescriptor getBeanDescriptor()
	{   return new BeanDescriptor(beanClass, customizerClass);
	}
	public Image getIcon( int iconType)
	{
		if(iconType == BeanInfo.ICON_COLOR_16x16)
		{	return loadImage( "Label3DIconColor16.gif" );
		}
		else if(iconType == BeanInfo.ICON_COLOR_32x32)
		{	return loadImage("Label3DIconColor32.gif");
		}
		return null;
	}
	/**
	 * A missing class becomes a NoClassDefFoundError, which fails this class's initialisation.
	 */
	static Class loadClass (String className)  
	{   try
		{   return Class.forName (className);
		} catch (ClassNotFoundException e)
		{   throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
