package com.sun.jpro.vj.kernel;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.VJResourceLocator;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.globals.VJDynamicInfoCache;
import com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.SimpleVJCustomizer;
import com.sun.jpropub.vj.vjcomp.VJBoundPort;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJContainer;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;
import com.sun.jpropub.vj.vjcomp.VJDynamicComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJDynamicInfoChangeEvent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Hashtable;

/**
 *	The VJIntrospector provides  methods for extracting information about a 
 *	VJPalette component from either its VJComponentInfo object or from 
 *	introspecting on its Class (if it is instance-specific, introspection may 
 *	not always pick up correct information).
 *	<P>
 *	Information for a component class is cached per class; instance-specific
 *	information is cached per instance.
 *
 *	@see VJComponentInfo
 */
public class VJIntrospector {
	private static Hashtable cache = new Hashtable();
	private static String[] searchPath = {"sun.jws.vj.examples"};
	// maps dynamic component info objects to the components they describe
	private static Hashtable dynAssoc = new Hashtable();

	static {
		try {
			Class fontClass = Class.forName("java.awt.Font");
			Class fontEditorClass = Class.forName("com.sun.jpro.vj.designtime.VJFontEditor");
			PropertyEditorManager.registerEditor(fontClass, fontEditorClass);
		} catch (Exception e) {
			ConsoleWarning.print("Trouble registering Font Editor");
		}
	}
	private VJComponentInfo informant;
	private boolean isInstanceSpecific;
	private Class vjcompClass;
	private VJComponent vjcomp;
	private boolean incomplete;
	private static Class containerClass;
	private static Class menuClass;
	private static Class awtComponent;
	private static Class awtWindow;
	private static Class genericInfo;
	private static Class baseClass;
	private static Class dynClass;
	private static Class bound;

	/**
	 *	Obtains the VJComponentInfo (or VJDynamicComponentInfo or
	 *	GenericVJComponentInfo) object for a given VJComponent instance.
	 *	If it is instance specific, this value is cached for this instance.
	 *	If not, this value is cached for its class.
	 *
	 *	@param vjcomp the component to get the information on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static VJComponentInfo getVJComponentInfo(VJComponent vjcomp) 
			throws VJIntrospectionException {
		Class vjcompClass = vjcomp.getClass();

		// Components whose ports can change at run time always take this branch and skip the plain
		// per-instance and per-class lookup below.
		if (vjcomp.hasDynamicallyUpdatedPorts()) {
			// if the dyn. updated info. has already been got and is upto date, return it
			VJComponentInfo di = (VJComponentInfo) cache.get(vjcomp);
			GenericVJComponentInfo gi = (GenericVJComponentInfo) di;
			// The cached info is reused only when both the component and the cached info report
			// themselves up to date; a null cached entry passes the second test, so the null check
			// below is still needed.
			if (vjcomp.isInfoUptoDate() && (gi == null || gi.isInfoUptoDate())) {
				if (di != null) {
					return di;
				} else {
					ConsoleWarning.print("Internal error, comp. says info. is uptodate, but " +
						"intros. has no info for comp: " + vjcomp.toString());
				}
			}
			
			// With no per-instance entry, start from the class-level info (building and caching it
			// on a miss) and then derive an instance version from it.
			if (di == null) {
				// else get the info. without knowledge of the port descriptors
				di = (VJComponentInfo) cache.get(vjcompClass);
				if (di == null) {
					VJIntrospector ti = new VJIntrospector(vjcompClass, null, vjcomp);
					di = ti.getVJComponentInfo();
					if (ti.isInstanceSpecific) {
						cache.put(vjcomp, di);
					} else {
						cache.put(vjcompClass, di);
					}
				}
			}
			
			// and then update it
			VJComponentInfo ni = new VJIntrospector(vjcompClass, null, vjcomp).
				getUpdatedVJComponentInfo(di);
			// The updated info is always stored under the instance, never under the class, so
			// class-level info stays shared by all instances.
			cache.put(vjcomp, ni);	
			vjcomp.setInfoUptoDate(true);		
			return ni;
		} 

		// A per-instance entry wins over the class entry, which covers components whose informant
		// is instance specific.
		VJComponentInfo instInfo = (VJComponentInfo) cache.get(vjcomp);
		if (instInfo != null) {
			return instInfo;
		}

		VJComponentInfo bi = (VJComponentInfo) cache.get(vjcompClass);
		// Class-level info that is marked incomplete is rebuilt here, because this call has an
		// instance to introspect and can fill in what a class-only pass could not.
		if (bi == null || isIncomplete(bi)) {
			VJIntrospector pi = new VJIntrospector(vjcompClass, null, vjcomp);
			bi = pi.getVJComponentInfo();
			// Instance-specific results go under the component key so they are never shared with
			// other instances of the same class.
			if (pi.isInstanceSpecific) {
				cache.put(vjcomp, bi);
			} else {
				cache.put(vjcompClass, bi);
			}
		}
		return bi;
	}

	/**
	 *	Obtains the VJComponentInfo object for a given VJComponent class.
	 *	If it is instance specific, this is not saved; if it is generic, it is
	 *	saved in a cache.
	 *
	 *	@param vjcompClass the component class to get the information on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static VJComponentInfo getVJComponentInfo(Class vjcompClass) 
			throws VJIntrospectionException {
		VJComponentInfo bi = (VJComponentInfo) cache.get(vjcompClass);
		// Incomplete class-level info is returned as is; getFullVJComponentInfo is the variant
		// that builds a throwaway instance to fill it in.
		if (bi == null) {
			VJIntrospector pi = new VJIntrospector(vjcompClass, null, null);
			bi = pi.getVJComponentInfo();
			// Without an instance, instance-specific info is returned but not cached, so each call
			// for such a class repeats the introspection.
			if (!pi.isInstanceSpecific)
				cache.put(vjcompClass, bi);
		}
		return bi;
	}

	/**
	 *	Obtains the VJComponentInfo object for a given VJComponent class.
	 *	The stop class is accepted but not used. The result is not cached.
	 *
	 *	@param vjcompClass the component class to get the information on
	 *  @param stopClass the class to stop introspection at
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static VJComponentInfo getVJComponentInfo(Class vjcompClass, Class stopClass) 
			throws VJIntrospectionException {
		// The stop class is stored nowhere by the constructor, so the result is the same as the
		// one-argument lookup, only never cached.
		return new VJIntrospector(vjcompClass, stopClass, null).getVJComponentInfo();
	}

	/**
	 *	Obtains the VJComponentInfo object for a given VJComponent class.
	 *	If the information for the class is complete, that is returned; if not, 
	 *	a dummy instance of the class is created, and used to introspect on the instance.
	 *	Therefore, if this is called on a class for which VJIntrospector has not yet
	 *	introspected, the runtime cost can be very high.
	 *
	 *  @param vjcompClass component class to get information on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static VJComponentInfo getFullVJComponentInfo(Class vjcompClass) 
			throws VJIntrospectionException {
		VJComponentInfo bi = getVJComponentInfo(vjcompClass);
		// A null or incomplete result falls through to introspecting a throwaway instance.
		if (bi != null && !isIncomplete(bi)) {
			return bi;
		}
		try {
			// Requires a public no-argument constructor; any failure from here on returns the
			// original, possibly incomplete, info instead of throwing.
			VJComponent c = (VJComponent) vjcompClass.newInstance();
			c.VJComponentInit("DummyInstance");
			VJComponentInfo newbi = getVJComponentInfo(c);
			// The dummy is deleted only on success; if getVJComponentInfo throws, it is not
			// deleted.
			VJKernel.deleteComponent(c);
			return newbi;
		} catch (Exception e) {
			return bi;
		}
	}

	/**
	 *	Retrieves the VJPortDescriptors for a given component instance.
	 *
	 *	@param vjcomp component instance to get ports info blocks on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static VJPortDescriptor[] getVJPortDescriptors(VJComponent vjcomp) 
			throws VJIntrospectionException {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcomp);
			return compInfo.getVJPortDescriptors();
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Retrieves the URL of any help documentation associated with this 
	 *	component.
	 *
	 *	@param comp component instance to get help URL block on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static URL getHelpURL(VJComponent comp) throws VJIntrospectionException {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(comp);
			return compInfo.getHelpURL();
		} catch(Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Gives a hint to whether this component should be shown by its icon 
	 *	or name in the Core. Components that by default only have text 
	 *	labels should not be shown by the label.
	 *
	 *	@param comp component instance to get information on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static boolean showByIconImage(VJComponent comp) 
			throws VJIntrospectionException {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(comp);
			return compInfo.isShowByIconImage();
		} catch(Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Gives the iconic name for this component.
	 *
	 *	@param comp component instance to get information on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static String getIconicName(VJComponent comp) 
			throws VJIntrospectionException {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(comp);
			return compInfo.getIconicName();
		} catch(Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Retrieves a customizer for a VJ Component instance.
	 *	<P> 
	 *	Only a VJCustomizer object is returned, so that the object on which 
	 *  to operate can be set on it.
	 *  If there is no customizer for this component, and its enclosed bean has
	 *  a customizer, it is used internally in a SimpleVJCustomizer.
	 *
	 *  @param vjcomp component instance to get customizer for
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static VJCustomizer getVJCustomizer(VJComponent vjcomp) 
			throws VJIntrospectionException {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcomp);
			VJComponentDescriptor compDes = compInfo.getVJComponentDescriptor();
			Class custClass = compDes.getCustomizerClass();
			// With no component customizer, the enclosed bean's JavaBeans customizer is wrapped in
			// a SimpleVJCustomizer and pointed at the bean, not at the component.
			if (custClass == null) {
				if (Debug.isDetailed()) {
					Debug.print("Got null customizer for comp. class "
						+ vjcomp.getClass().getName());
				}
				// the enclosed beans class could have a customizer
				Class encl = compDes.getVJEnclosedBeanClass();
				BeanInfo enclInfo = null;
				if (encl != null) {
					// so introspect and see if it has one
					enclInfo = Introspector.getBeanInfo(encl);
					if (enclInfo != null) {
						BeanDescriptor bd = enclInfo.getBeanDescriptor();
						if (bd != null) {
							Class bcClass = bd.getCustomizerClass();
							if (bcClass != null) {
								Debug.print("Enclosed bean has customizer, "
									+ "will use that in a panel");
								SimpleVJCustomizer s = new SimpleVJCustomizer((Customizer) bcClass.newInstance());
								s.setObject(vjcomp.getEnclosedBean());
								return s;
							}
						}
					}
				}
				// Null means neither the component nor its enclosed bean has a customizer.
				return null;
			} else {
				if (Debug.isDetailed()) {
					Debug.print("Got customizr class of " + custClass.getName()
								+ " for comp. class " + vjcomp.getClass().getName());
				}
				// The customizer class must have a public no-argument constructor and implement
				// VJCustomizer; otherwise the failure surfaces as a VJIntrospectionException.
				VJCustomizer cust = (VJCustomizer) custClass.newInstance();
				cust.setObject(vjcomp);
				return cust;
			}

		} catch(Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Finds out if the customizer should be shown whenever a new instance
	 *  of this component is placed on the Blueprint.
	 *
	 *  @param vjcomp component instance to get this info on
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static boolean isCustomizerShownOnInstantiate(VJComponent vjcomp) 
			throws VJIntrospectionException {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcomp);
			VJComponentDescriptor compDesc = compInfo.getVJComponentDescriptor();
			if (compDesc == null) {
				return false;
			}
			return compDesc.isCustomizerShownOnInstantiate();
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Obtains the small image icon for a given component from its 
	 *  VJComponentInfo object; if not, creates an informative dummy instance
	 *  and introspects on that to try and obtain one.
	 *
	 *  @param vjcompClass component class to get the icon image for
	 *	@exception VJIntrospectionException if a serious problem getting the image
	 */
	public static Image getSmallImage(Class vjcompClass) throws VJIntrospectionException {
		Image i = null;
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcompClass);
			i = compInfo.getSmallImage(); 
			if (i != null) {
				return VJResourceLocator.loadImageSynchronously(i);
			}
			// This cast requires class-level info to be a GenericVJComponentInfo, which
			// getVJComponentInfo always builds; a different type fails here and is rethrown as
			// VJIntrospectionException.
			GenericVJComponentInfo inf = (GenericVJComponentInfo)compInfo;
			// An initialised dummy instance is built so introspection can see the enclosed bean,
			// then deleted once the image has been resolved.
			VJComponent c = (VJComponent) vjcompClass.newInstance();
			c.VJComponentInit("DummyInstance");
			i = new VJIntrospector(vjcompClass, null, c).getSmallImage(inf);
			VJKernel.deleteComponent(c);
			return VJResourceLocator.loadImageSynchronously(i);
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Obtains the medium image icon for a given component from its 
	 *  VJComponentInfo object; if not, creates an informative dummy instance
	 *  and introspects on that to try and obtain one.
	 *
	 *  @param vjcompClass component class to get the icon image for
	 *	@exception VJIntrospectionException if a serious problem getting the image
	 */
	public static Image getMediumImage(Class vjcompClass) 
			throws VJIntrospectionException {
		Image i = null;
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcompClass);
			i = compInfo.getMediumImage(); 
			if (i != null) {
				return VJResourceLocator.loadImageSynchronously(i);
			}
			GenericVJComponentInfo inf = (GenericVJComponentInfo)compInfo;
			VJComponent c = (VJComponent) vjcompClass.newInstance();
			c.VJComponentInit("DummyInstance");
			i = new VJIntrospector(vjcompClass, null, c).getMediumImage(inf);
			VJKernel.deleteComponent(c);
			return VJResourceLocator.loadImageSynchronously(i);
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Obtains the medium image icon for a given component from its 
	 *  VJComponentInfo object; if not, introspects on that to try to 
	 *  find one.
	 *
	 *  @param vjcomp component instance to get the icon image for
	 *	@exception VJIntrospectionException if a serious problem getting the image
	 */
	public static Image getMediumImage(VJComponent vjcomp) 
			throws VJIntrospectionException {
		Image i = null;
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcomp);
			i = compInfo.getMediumImage(); 
			if (i != null) {
				return VJResourceLocator.loadImageSynchronously(i);
			}
			GenericVJComponentInfo inf = (GenericVJComponentInfo)compInfo;
			// An existing instance is given, so no dummy component is created or deleted here.
			i = new VJIntrospector(vjcomp.getClass(), null, vjcomp).getMediumImage(inf);
			return VJResourceLocator.loadImageSynchronously(i);
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Obtains the large image icon for a given component from its 
	 *  VJComponentInfo object; if not, creates an informative dummy instance
	 *  and introspects on that to try and obtain one.
	 *
	 *  @param vjcompClass component class to get the icon image for
	 *	@exception VJIntrospectionException if a serious problem getting the image
	 */
	public static Image getLargeImage(Class vjcompClass) throws VJIntrospectionException {
		Image i = null;
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcompClass);
			i = compInfo.getLargeImage(); 
			if (i != null) {
				return VJResourceLocator.loadImageSynchronously(i);
			}
			GenericVJComponentInfo inf = (GenericVJComponentInfo)compInfo;
			VJComponent c = (VJComponent) vjcompClass.newInstance();
			c.VJComponentInit("DummyInstance");
			i = new VJIntrospector(vjcompClass, null, c).getLargeImage(inf);
			VJKernel.deleteComponent(c);
			return VJResourceLocator.loadImageSynchronously(i);
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Obtains the large image icon for a given component from its 
	 *  VJComponentInfo object; if not, introspects on that to try to 
	 *  find one.
	 *
	 *  @param vjcomp component instance to get the icon image for
	 *	@exception VJIntrospectionException if a serious problem getting the image
	 */
	public static Image getLargeImage(VJComponent vjcomp) 
			throws VJIntrospectionException {
		Image i = null;
		try {
			VJComponentInfo compInfo = getVJComponentInfo(vjcomp);
			i = compInfo.getLargeImage(); 
			if (i != null) {
				return VJResourceLocator.loadImageSynchronously(i);
			}
			GenericVJComponentInfo inf = (GenericVJComponentInfo)compInfo;
			i = new VJIntrospector(vjcomp.getClass(), null, vjcomp).getLargeImage(inf);
			return VJResourceLocator.loadImageSynchronously(i);
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Obtains the enclosed bean class for given component.
	 *  If the component has no enclosed bean class, a null will be returned.
	 *
	 *  @param vjcompClass component class to get the class for.
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static Class getVJEnclosedBeanClass(Class vjcompClass) 
			throws VJIntrospectionException{
		try {
			VJComponentInfo compInfo = getFullVJComponentInfo(vjcompClass);
			VJComponentDescriptor compDes = compInfo.getVJComponentDescriptor();
			return compDes.getVJEnclosedBeanClass();
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Retrieves the VJDynamicComponentInfo object associated with the component.
	 *
	 *	@param vjcomp component instance to get dynamic info blocks on
	 */
	public static VJDynamicComponentInfo getCurrentVJDynamicComponentInfo(VJComponent vjcomp) {
		// A cached per-instance entry means any dynamic informant is already registered, so it
		// is read directly.
		VJComponentInfo ci = (VJComponentInfo) cache.get(vjcomp);
		if (ci != null) {
			return (VJDynamicComponentInfo) VJCompInfoCache.dcache.get(vjcomp);
		}

		try {
			// Called for its side effect of registering any dynamic informant in
			// VJCompInfoCache.dcache before that cache is read.
			getVJComponentInfo(vjcomp);	
			VJDynamicComponentInfo di = (VJDynamicComponentInfo) 
				VJCompInfoCache.dcache.get(vjcomp);
			return di;
		} catch (Exception e) {
			return null;
		}
	}

	/*
	 *	Tests a given component class to determine if it is a 'UI Palette Component'
	 *	(which for the moment means a VJUI component or a VJMenu).
	 *
	 *  @param vjcompClass the class to test
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static boolean isUIPaletteComponent(Class vjcompClass)
			throws VJIntrospectionException {
		return isUIComponent(vjcompClass);
	}

	/**
	 *	Test if a component is a 'UI Palette Component' (which for the
	 *  moment means a VJUI component or a VJMenu).
	 *
	 *  @param vjcompClass the class to test
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static boolean isUIComponent(Class vjcompClass)
			throws VJIntrospectionException {
		try {
			if (containerClass == null) {
				containerClass =
					Class.forName("com.sun.jpropub.vj.vjcomp.VJContainer");
			}
			if (menuClass == null) {
				menuClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJMenu");
			}

			if (awtComponent == null) {
				awtComponent = Class.forName("java.awt.Component");
			}

			Class enclBeanClass = getVJEnclosedBeanClass(vjcompClass);
			// A menu class or an enclosed bean that is an AWT component settles the answer without
			// creating an instance.
			if ((enclBeanClass != null &&
					awtComponent.isAssignableFrom(enclBeanClass)) ||
						menuClass.isAssignableFrom(vjcompClass)) {
				return true;
			} else if (containerClass.isAssignableFrom(vjcompClass)) {
				// gotta instaniate an instance and look
				VJContainer cont = (VJContainer) vjcompClass.newInstance();
				cont.VJComponentInit("Dummy Instance");
				boolean val = false;
				if (((VJComponent) cont).getUIComponent() != null) {
					val = true;
				}
				VJKernel.deleteComponent((VJComponent) cont);
				return val;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Tests a 'UI Palette Component' to determine if it can be embedded
	 *	into the Blueprint or should be shown as a window.
	 *
	 *  @param vjcompClass the class to test
	 *	@exception VJIntrospectionException if there is a problem getting the info
	 */
	public static boolean isEmbeddedUIComponent(Class vjcompClass)
			throws VJIntrospectionException {
		// Only UI components can be embedded; everything else is reported as not embedded.
		if (!isUIComponent(vjcompClass)) {
			return false;
		}
		try {
			if (containerClass == null) {
				containerClass =
					Class.forName("com.sun.jpropub.vj.vjcomp.VJContainer");
			}

			if (awtWindow == null) {
				awtWindow = Class.forName("java.awt.Window");
			}

			Class enclBeanClass = getVJEnclosedBeanClass(vjcompClass);
			if (enclBeanClass != null) {
				// A window bean opens on its own and is not embedded in the Blueprint.
				if (awtWindow.isAssignableFrom(enclBeanClass)) {
					return false;
				} else {
					return true;
				}
			} else if (containerClass.isAssignableFrom(vjcompClass)) {
				// gotta instaniate an instance and look
				VJContainer cont = (VJContainer) vjcompClass.newInstance();
				cont.VJComponentInit("Dummy Instance");
				boolean val = false;
				// isUIComponent has already checked that this container yields a UI component, so
				// getUIComponent is expected to be non-null here.
				Class c = ((VJComponent) cont).getUIComponent().getClass();
				if (!awtWindow.isAssignableFrom(c)) {
						val = true;
				}
				VJKernel.deleteComponent((VJComponent) cont);	
				return val;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}

	/**
	 *	Updates the VJComponentInfo associated with a component, given that its
	 *	Dynamic information changed (generally from a change in dynamic port data).
	 *	<P>
	 *	This will do nothing if the info. change is not associated with a component.
	 */
	public static void updateVJDynamicComponentInfo(VJDynamicInfoChangeEvent evt) {
		try {
			if (evt == null) {
				return;
			}
			VJDynamicComponentInfo inf = (VJDynamicComponentInfo) evt.getSource();
			if (inf == null) {
				return;
			}
			// check if it is mapped to a component
			VJComponent assocComp = (VJComponent) dynAssoc.get(inf);
			if (assocComp == null) {
				return;
			}
			VJComponentInfo oldInfo = getVJComponentInfo(assocComp);
			VJComponentInfo newInfo = (new VJIntrospector(assocComp.getClass(), 
				null, assocComp)).getUpdatedVJDynamicComponentInfo(evt, oldInfo);
			// The rebuilt info replaces the per-instance cache entry so later lookups see the new
			// ports.
			cache.put(assocComp, newInfo);
		} catch (Exception e) {
			ConsoleWarning.print("Exception occured when updating dyn. comp. info: "+
				e.getMessage());
		}
	}
	
	/**
	 *	Normal constructor, create a VJIntrospector for the given vjcomp / class
	 *	and look up its informant.
	 */
	private VJIntrospector(Class vjcompClass, Class stopClass, VJComponent vjcomp) 
			throws VJIntrospectionException {
		this.vjcompClass = vjcompClass;
		this.vjcomp = vjcomp;

		// A dynamic informant takes priority; the static "VJComponentInfo" class is looked up only
		// when none exists.
		informant = getDynamicInformant();
		if (informant == null) {
			informant = findInformant(vjcompClass, "VJComponentInfo");
			isInstanceSpecific = false;
		}
	}

	/**
	 *	Obtains the dynamic (instance specific) info object for the current
	 *	component, or null if there is none.
	 */
	private VJComponentInfo getDynamicInformant() {
		VJComponentInfo i;
		if (vjcomp != null) {
			// A dynamic informant already created for this instance is reused, so one instance
			// never gets two of them.
			i = (VJComponentInfo) VJCompInfoCache.dcache.get(vjcomp);
		} else {
			i = null;
		}
		if (i != null) {
			isInstanceSpecific = true;
			return i;
		}
		
		i = findInformant(vjcompClass, "VJDynamicComponentInfo");
		if (i != null) {
			isInstanceSpecific = true;
			// Without an instance the dynamic informant is found but not registered, so its change
			// events cannot be mapped back to a component.
			if (vjcomp != null) {
				VJCompInfoCache.dcache.put(vjcomp, i);
				dynAssoc.put(i, vjcomp);
			}
		}
		return i;	
	}

	/**
	 *	Updates the values in a VJComponentInfo object with those from a newly activated
	 *	VJDynamicComponentInfo.
	 *	<P>
	 *	The returned VJComponentInfo object must be cached by the caller.
	 */
	private VJComponentInfo getUpdatedVJDynamicComponentInfo
			(VJDynamicInfoChangeEvent evt, VJComponentInfo oldInfo)
			throws VJIntrospectionException {

		try {
			if (evt == null) {
				return null;
			}
			VJDynamicComponentInfo inf = (VJDynamicComponentInfo) evt.getSource();
		
			// create new GenericVJComponentInfo based on the dynamic info
			VJComponentDescriptor newCompDesc = inf.getVJComponentDescriptor();
			VJPortDescriptor[] newPortsDesc = inf.getVJPortDescriptors();
			GenericVJComponentInfo info = new GenericVJComponentInfo(newCompDesc, 
				newPortsDesc);
			// The completeness flag carries over from the old info so a rebuild does not hide that
			// introspection was partial.
			info.setIncomplete(isIncomplete(oldInfo));
			// From here on the dynamic info is the informant, so fillInAdditionalInfo copies
			// images, help and descriptors from it.
			informant = inf;
			fillInAdditionalInfo(info);
			return info;
		} catch (Exception e) {
			return oldInfo;
		}

	}

	/*
	 *	Obtains the small image icon, either from the VJComponentInfo object,
	 *  and if not, from introspecting on the enclosed bean, falling back
	 *  to a default image.
	 *
	 *  @param info the component info to store the image in
	 */
	private Image getSmallImage(GenericVJComponentInfo info) {
		if (informant != null && informant.getSmallImage() != null) {
			info.setSmallImage(informant.getSmallImage());
		}
		try {
			if (info.getSmallImage() == null) {
				if (baseClass == null) {
					baseClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJComponent");
				}
				// if the custom dev. has not provided one, introspect on the
				// component class and see if one can be found.
				Introspector.getBeanInfo(vjcompClass, baseClass);
				Class encl = info.getVJComponentDescriptor().getVJEnclosedBeanClass();
				BeanInfo enclInfo = null;
				if (encl != null) {
					enclInfo = Introspector.getBeanInfo(encl);
				}
				Image small = null;
				if (enclInfo != null) {
					// A colour 16x16 icon is preferred over mono; the bundled default is used only
					// if the bean supplies neither.
					small = enclInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
					if (small == null) {
						small = enclInfo.getIcon(BeanInfo.ICON_MONO_16x16);
					}
				}
				// if introspecting on the enclosed bean did not work
				if (small == null) {
					small = VJResourceLocator.loadImage("images/js_component_default_16.gif");
				}
				info.setSmallImage(small);
			}
		} catch (Exception e) {
			ConsoleWarning.print(" Got exception when trying to introspect and obtain "
				+ "small image");
			ConsoleWarning.printStackTrace(e);
		}
		return info.getSmallImage();
	}

	/*
	 *	Obtains the medium image icon from the VJComponentInfo object,  
	 *  and if not, uses the small image.
	 *
	 *  @param info the component info to store the image in
	 */
	private Image getMediumImage(GenericVJComponentInfo info) {
		if (informant != null && informant.getMediumImage() != null) {
			info.setMediumImage(informant.getMediumImage());
		} else {
			// With no informant medium image the small image is used, so medium never stays null
			// if a small one can be found.
			return getSmallImage(info);
		}
		return info.getMediumImage();
	}

	/*
	 *	Obtains the large image icon, from the VJComponentInfo object  
	 *  and if not, from introspecting on the enclosed bean, falling back
	 *  to a default image.
	 *
	 *  @param info the component info to store the image in
	 */
	private Image getLargeImage(GenericVJComponentInfo info) {
		if (informant != null && informant.getLargeImage() != null) {
			info.setLargeImage(informant.getLargeImage());
			return info.getLargeImage();
		}
		try {
			if (info.getLargeImage() == null) {
				if (baseClass == null) {
					baseClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJComponent");
				}
				// if the custom dev. has not provided one, introspect on the
				// component class and see if one can be found.
				Introspector.getBeanInfo(vjcompClass, baseClass);
				Class encl = info.getVJComponentDescriptor().getVJEnclosedBeanClass();
				BeanInfo enclInfo = null;
				if (encl != null) {
					enclInfo = Introspector.getBeanInfo(encl);
				}
				Image large = null;
				if (enclInfo != null) {
					large = enclInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
					if (large == null) {
						large = enclInfo.getIcon(BeanInfo.ICON_MONO_32x32);
					}
				}
				// if introspecting on the enclosed bean did not work
				if (large == null) {
					large = VJResourceLocator.loadImage("images/js_component_default_32.gif");
				}
				info.setLargeImage(large);
			}
		} catch (Exception e) {
			ConsoleWarning.print(" Got exception when trying to introspect and obtain "
				+ "large image");
			ConsoleWarning.printStackTrace(e);
		}
		return info.getLargeImage();
	}

	/**
	 *	Uses the old VJComponentInfo from a previous instance of the component to make it up to date.
	 *	<P>
	 *	Static port descriptors are kept; dynamic ones are matched to their current
	 *  ports, and descriptors are created for any new ports.
	 */
	private VJComponentInfo getUpdatedVJComponentInfo(VJComponentInfo old)
			throws VJIntrospectionException {
		
		// if old is up-to-date, return it
		GenericVJComponentInfo genold = (GenericVJComponentInfo) old;
		// Both the component and the old info must say they are current before the old info is
		// reused.
		if (vjcomp.isInfoUptoDate() && genold.isInfoUptoDate()) {
			return old;
		}

		// While the shared dynamic info cache is invalid, the old info is returned marked out of
		// date so a later call rebuilds it.
		if (!VJDynamicInfoCache.isCacheValid()) {
			genold.setInfoUptoDate(false);
			return (VJComponentInfo) genold;
		}

		// if it is not in sync, rebuild the port descriptor list
		try {	

			VJPortDescriptor[] curList = old.getVJPortDescriptors();

			// create a new array
			int numPorts = vjcomp.getNumberOfPorts();
			VJPortDescriptor[] newList = new VJPortDescriptor[numPorts];

			// copy the information from the static ports from the old List
			int numStatic = vjcomp.getNumberOfStaticPorts();
			int i;

			// Static ports keep their old descriptors by position; this assumes the old list has
			// at least numStatic entries.
			for (i = 0; i < numStatic; i++) {
				newList[i] = curList[i];
			}

			// now copy or create the dynamic ports
			int curIndex;
			if (dynClass == null) {
				dynClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor");
			}
			
			if (curList != null) {
				// curIndex tracks the highest slot filled by a kept dynamic descriptor; starting
				// at numStatic - 1 means that if none is kept, creation starts at numStatic.
				curIndex = numStatic - 1;
				for (; i < curList.length; i++) {
					VJPortDescriptor d = curList[i];
					if (dynClass.isAssignableFrom(d.getClass())) {
						VJDynamicPortDescriptor dynPort = (VJDynamicPortDescriptor) d;
						// Dynamic descriptors are matched to their port's current index, so
						// reordered ports keep their descriptors; a port that is gone (-1) is
						// dropped.
						int j = vjcomp.indexOfPort(dynPort.getVJDynamicPort());
						// continue adding
						if (j != -1) {
							newList[j] = curList[i];
							curIndex = j;
						}
					} else {
						ConsoleWarning.print( " Component error, dynamic port cannot have"
							+ " a static descriptor: " + vjcomp.toString());
					}
				}
				// move past the last port that was kept
				curIndex++;
			} else {
				curIndex = numStatic;
			}
			for (; curIndex < numPorts; curIndex++) {
				// create them
				newList[curIndex] = getDynamicVJPortDescriptor(curIndex, vjcomp);
			}

			VJComponentDescriptor comp = old.getVJComponentDescriptor();

			// create new GenericVJComponentInfo
			GenericVJComponentInfo info = new GenericVJComponentInfo(comp, newList);
			info.setIncomplete(isIncomplete(old));
			// The old info is the informant so its extra fields carry into the rebuilt info.
			informant = old;
			fillInAdditionalInfo(info);
			return info;

			} catch (Exception e) {
				ConsoleWarning.print("Internal error, cannot update comp. info. due to exception: " 
					+ e.getMessage());
				e.printStackTrace(); // for debugging
				return old;
			}
	}

	/**
	 *	Uses the old VJComponentInfo from a previous instance of the component to make it up to date,
	 *	given the indices of the ports that were added or removed.
	 */
	private VJComponentInfo getUpdatedVJComponentInfo
			(VJComponentInfo old, int[] changedPortIndices) 
			throws VJIntrospectionException {
	
		// see if they are in sync or not; if yes, then return old back
		try {	

			VJPortDescriptor[] curList = old.getVJPortDescriptors();
			int numPorts = vjcomp.getNumberOfPorts();
			int curLength = curList.length;

			// Only the port count is compared, so a change that keeps the count the same is
			// treated as no change.
			if (curLength == numPorts) {
				Debug.print("VJIntrospector does not need to update port descriptors, "
					+ "portlist seems unchanged"); 
				return old;
			} else if (curLength < numPorts) {
				// check that the number of added ports matches
				if (curLength + changedPortIndices.length != numPorts) {
					ConsoleWarning.print("Invalid addition of ports, orig. # descr. "
					+ curLength + " plus num added: " + changedPortIndices.length
					+ " must equal num. current: " + numPorts);
					Warning.print(" Component " + vjcomp + " is invalid, cannot get accurate "
						+ "information on it");
				} 

				// create a new list to hold whatever is necessary
				VJPortDescriptor[] newList = new VJPortDescriptor[numPorts];
				for (int i = 0; i < curLength; i++) {
					newList[i] = curList[i];
				}

				int j = 0;
				for (int i = curLength; i < numPorts; i++) {
					// Added ports must appear in changedPortIndices in ascending order at the end
					// of the list; any other layout makes this method return null.
					if (changedPortIndices[j] == i) {
						// create them
						newList[i] = getDynamicVJPortDescriptor(i, vjcomp);
					} else {
						Error e = new Error("Currently only supporting adding ports to end of port list");
						return null;
					}
					j++;
				}

				VJComponentDescriptor comp = old.getVJComponentDescriptor();

				// create new GenericVJComponentInfo
				GenericVJComponentInfo info = new GenericVJComponentInfo(comp, newList);
				info.setIncomplete(isIncomplete(old));
				informant = old;
				fillInAdditionalInfo(info);
				return info;

			} else if (curLength > numPorts) {
				// check that the number of removed ports matches
				if (curLength - changedPortIndices.length != numPorts) {
					// sometimes a close will close more than one port, so don't be so hard
					// on it!
					Debug.print("Probably Invalid deletion of ports, orig. # descr. "
					+ curLength + " minus num removed: " + changedPortIndices.length
					+ " must equal num. current: " + numPorts);
				}

				int newListIndex = 0;
				VJPortDescriptor[] newList = new VJPortDescriptor[numPorts];
					
				// The loop runs only up to the new count over the old list, so old descriptors
				// above numPorts are never looked at, and a removal of an early port leaves
				// trailing slots of newList null.
				for (int i = 0; i < numPorts;) {
					// check to see if it is one that is being deleted or not
					boolean remove = false;
					for (int j = 0; j < changedPortIndices.length; j++) {
						if (changedPortIndices[j] == i) {
							remove = true;
							break;
						}
					}
					if (remove == false) {
						// add it
						newList[newListIndex] = curList[i];
						newListIndex++;
					} else {
						Debug.print("Port at " + i + " has been deleted, removing "
							+ "corresponding descriptor");
					}
					i++;
				}
					
				VJComponentDescriptor comp = old.getVJComponentDescriptor();

				// create new GenericVJComponentInfo
				GenericVJComponentInfo info = new GenericVJComponentInfo(comp, newList);
				info.setIncomplete(isIncomplete(old));
				informant = old;
				fillInAdditionalInfo(info);
				return info;
			} else {
				// this should never happen
				Error e = new Error("This should never happen, cannot uptdate VJPortDescriptors in"
						+ " VJIntrospector");
				return old;
			}

		} catch (Exception e) {
			throw new VJIntrospectionException("Unable to update VJCOmp. info, got exception: " 
				+ e.getMessage());
		}

	}

	/**
	 *	Obtain the VJComponentInfo object for the given component.
	 *  It is created by combining the VJComponentDescriptor object and the
	 *	VJPortDescriptor objects created.
	 *	Any additional information from the informant is filled into the resulting
	 *	GenericVJComponentInfo Object.
	 */
	private VJComponentInfo getVJComponentInfo() throws VJIntrospectionException {
		
		// The flag is reset because getVJComponentDescriptor and getVJPortDescriptors set it when
		// only the class is known.
		incomplete = false;
		VJComponentDescriptor comp = getVJComponentDescriptor();
		VJPortDescriptor[] ports = getVJPortDescriptors();
		GenericVJComponentInfo info = new GenericVJComponentInfo(comp, ports);
		info.setIncomplete(incomplete);
		fillInAdditionalInfo(info);
		return info;
	}

	/**
	 *	Get the properties information for a given component from its
	 *	VJComponentInfo object.
	 *	<P>
	 *	This is only used internally with the VJKernel.
	 *
	 *	@return PropertyDescriptor array
	 */
	private static PropertyDescriptor[] getProperties(VJComponent comp) {
		try {
			VJComponentInfo compInfo = getVJComponentInfo(comp);
			PropertyDescriptor[] prop = compInfo.getPropertyDescriptors();
			if (prop == null) {
				return null;
			} else {
				return prop;
			}
		} catch (Exception e) {
			ConsoleWarning.print("Internal Error: VJIntrospector unable to get "
				+ "VJComponentInfo for: " + comp);
			return null;
		}
	}


	/**
	 *	Obtains the property names (which are used as strings for display in the
	 *	Core window. If there are no properties, returns null.
	 *	<P>
	 *	This is only used internally with the VJKernel.
	 *
	 *	@param comp the component instance to get the names on
	 *	@return String array
	 *	@exception VJIntrospectionException if any trouble was encountered
	 */
	public static String[] getPropertyNames(VJComponent comp) 
			throws VJIntrospectionException {
		try {
			PropertyDescriptor[] prop = getProperties(comp);
			if (prop == null) {
				return null;
			}
			String[] names = new String[prop.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = (prop[i]).getDisplayName();
			}
			return names;
		} catch (Exception e) {
			throw new VJIntrospectionException(e.getMessage());
		}
	}


	/**
	 *	Obtains the property editors (if any) associated with a given
	 *	component instance. These should be JavaBeans PropertyEditors,
	 *	which are then used within the PropertySheet for editing property values.
	 *	<P>
	 *	If there are no properties, returns null.
	 *	This is only used internally with the VJKernel.
	 *
	 *	@param comp the component instance to get editors for
	 *	@return PropertyEditor array
	 *	@exception VJIntrospectionException if any trouble was encountered
	 */
	public static PropertyEditor[] getPropertyEditors(VJComponent comp) 
			throws VJIntrospectionException {

		Object enclBean = comp.getEnclosedBean();
		Class vjcompClass = comp.getClass();
		Class enclClass = enclBean.getClass();
		PropertyDescriptor[] properties = getProperties(comp);
		
		if (properties == null) {
			return null;
		}

		PropertyEditor[] editors = new PropertyEditor[properties.length];
		Object [] values = new Object[properties.length];
		
		for (int i = 0; i < properties.length; i++) {
			Class type = properties[i].getPropertyType();
			Method getter = properties[i].getReadMethod();
			Method setter = properties[i].getWriteMethod();

			// check that these are not null; if they are, then skip
			// ie, the prop is ignored by VJ
			if (getter != null && setter != null) {
				try {
					Object[] args = new Object[0];
					Class decClass = getter.getDeclaringClass();
					Object target;
					// A getter is called on the component if it declares the property, or else on
					// the enclosed bean; properties declared elsewhere are skipped with a warning.
					if (VJClassUtil.isAssignable(vjcompClass, decClass)) {
						target = comp;
					} else if (VJClassUtil.isAssignable(enclClass, decClass)) {
						target = enclBean;
					} else {
						throw new VJIntrospectionException("Property should belong"
							+ " to VJComponent or its enclosed bean");
					}
					Object value = getter.invoke(target, args);
					values[i] = value;

					// get the editor
					PropertyEditor editor = null;
					// An explicit editor class is tried first; if it cannot be instantiated, the
					// editor registered for the property type is used.
					Class pec = properties[i].getPropertyEditorClass();
					if (pec != null) {
						try { 
							editor = (PropertyEditor) pec.newInstance();
						} catch (Exception e) {
							// fall back to the registered editor
						}
					}
					if (editor == null) {
						editor = PropertyEditorManager.findEditor(type);
					}
				
					// and update the editor with the current value
					editors[i] = editor;
					if (editor != null) {
						editor.setValue(value);
						editors[i] = editor;
					}
				} catch (Exception ex) {
					ConsoleWarning.print("Skipping property editor number: " 
						+ i + " due to exception: " + ex.getMessage());
				}
			} else {
				editors[i] = null;
			}
		}
		return editors;
	}


	/**
	 *	Sets a given property value into an component instance.
	 *	<P>
	 *	This is only used internally with the VJKernel.
	 *
	 *	@param comp component instance to update
	 *	@param evt the PropertyChangeEvent, whose source is the "PropertyEditor"
	 *	@param index the property index
	 */
	public static void setProperty(VJComponent comp, PropertyChangeEvent evt, int index) {
		PropertyDescriptor[] properties = getProperties(comp);

		Object enclBean = comp.getEnclosedBean();
		Class vjcompClass = comp.getClass();
		Class enclClass = enclBean.getClass();
		if (properties == null) {
			ConsoleWarning.print(
				"Internal Error: Cannot set a property that does not exist");
			Warning.print(VJMessage.get("com.sun.jpro.vj.kernel.InternalError", 
				Warning.InternalError));
			return;
		}
		
		// index must be a valid position in the same descriptor array used to build the editors;
		// it is not range checked.
		Method setter = properties[index].getWriteMethod();
		// The event source is expected to be the PropertyEditor whose value is written back.
		PropertyEditor editor = (PropertyEditor) evt.getSource();
		
		try {

			Object[] args = new Object[1];
			args[0] = editor.getValue();
			Class decClass = setter.getDeclaringClass();
			Object target;
			if (VJClassUtil.isAssignable(vjcompClass, decClass)) {
				target = comp;
			} else if (VJClassUtil.isAssignable(enclClass, decClass)) {
				target = enclBean;
			} else {
				throw new VJIntrospectionException("Property should belong"
					+ " to VJComponent or its enclosed bean");
			}
			setter.invoke(target, args);
			Debug.print("Updated property: " + properties[index].getName());

		} catch (InvocationTargetException ex) {
			// A veto from the target setter is logged, not propagated, so the property keeps its
			// old value.
			if (ex.getTargetException() instanceof PropertyVetoException) {
				ConsoleWarning.print("Vetoed; reason is: " + ex.getTargetException().getMessage());
			} else {
				ConsoleWarning.print("InvocationTargetException while updating "
						+ properties[index].getName() + ex); 
			}
		} catch (Exception ex) {
			ConsoleWarning.print("Unexpected exception while updating "
						+ properties[index].getName() + ex);
		}
	}

	/**
	 *	Tells if the component is an incomplete component, to see if 
	 *	introspection must be done again on it, or another dummy object 
	 *	instance should be introspected on to provide more information.
	 *
	 *	@param inf the VJComponentInfo object to test
	 *	@return true if it is a GenericVJComponentInfo and it is incompletely specified
	 */
	public static boolean isIncomplete(VJComponentInfo inf) {
		try {
			if (genericInfo == null) {
				genericInfo = Class.forName("com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo");
			}
			// Only GenericVJComponentInfo carries a completeness flag; any other info type is
			// treated as complete.
			if (genericInfo.isInstance(inf)) {
				if (((GenericVJComponentInfo) inf).isIncomplete()) {
					return true;
				}
			}
		} catch (ClassNotFoundException e) {
			ConsoleWarning.print("Could not get Class object for "
				+ "com.sun.jpropub.vj.vjcomp.GenericVJComponentInfo");
			Warning.print(VJMessage.get("com.sun.jpro.vj.kernel.InternalError",
				Warning.InternalError));
		}
		return false;		
	}

	/**
	 *	Takes a string name, and makes the first character lower case,
	 *	unless the first two characters are both upper case.
	 *
	 *	@return the new string with the first character in lower case
	 */
	public static String decapitalize(String name) {
		if (name == null || name.length() == 0) {
			return name;
		}
		// Names starting with two capitals stay unchanged, e.g. "URL" stays "URL" while "Foo"
		// becomes "foo".
		if (name.length() > 1 && Character.isUpperCase(name.charAt(1)) &&
				Character.isUpperCase(name.charAt(0))) {
			return name;
		}
		char chars[] = name.toCharArray();
		chars[0] = Character.toLowerCase(chars[0]);
		return new String(chars);
	}

	/**
	 *	Returns the seach path to use when looking for VJComponentInfo classes
	 *	associated with VJComponents; used internally by VJIntrospector.
	 */
	public static String[] getVJComponentInfoSearchPath() {
		return searchPath; 
	}

	/**
	 *	Sets the search path to use when looking for VJComponentInfo classes.
	 *	The VJComponentInfo class is first looked up in the same package as the
	 *	VJComponent itself; the packages in the search path are tried after that.
	 *	Packages should be set using dot notation
	 *
	 *	@param path the new path to use
	 */
	public static void setVJComponentInfoSearchPath(String[] path) {
		// The array is stored as passed, not copied; a null path makes findInformant throw on its
		// search loop.
		searchPath = path;
	}

	/**
	 *	Obtains the VJComponentDescriptor for a GenericVJComponentInfo.
	 *	It is taken from the "VJComponentInfo" informant if there is one,
	 *	or else built from the component class and its enclosed bean.
	 */
	private VJComponentDescriptor getVJComponentDescriptor() {

		// try and retreive it from the informant.
		if (informant != null) {
			VJComponentDescriptor compDesc = informant.getVJComponentDescriptor();
			if (compDesc != null) {
				return compDesc;
			}
		}

		// if the informant does not work (or there is not one), try to create
		// one on local information.
		if (vjcomp != null) {
			// retreive the enclsed bean class
			Class enclClass;
			// When there is a UI component its class is used as the enclosed class instead of the
			// enclosed bean's class.
			if (vjcomp.getUIComponent() != null ) {
				enclClass = (vjcomp.getUIComponent()).getClass();
			} else if (vjcomp.getEnclosedBean() == null) {
				enclClass = null;
			} else {
				enclClass = (vjcomp.getEnclosedBean()).getClass();
			}
			return new VJComponentDescriptor(vjcompClass, enclClass);
		} else {
			// then the only things we know on it are the class name
			incomplete = true;
			return new VJComponentDescriptor(vjcompClass, null);
		}
	}

	/**
	 *	Obtains a VJDynamicPortDescriptor for the port at a given index.
	 *	An instance specific descriptor is used if one exists; otherwise
	 *	a default one is created.
	 */
	private VJDynamicPortDescriptor getDynamicVJPortDescriptor(int portIndex,
			VJComponent vjcomp) {
		
		VJPort p = vjcomp.getPortAt(portIndex);
		// A per-port descriptor registered in VJDynamicInfoCache overrides the generated default.
		VJDynamicPortDescriptor d = (VJDynamicPortDescriptor) 
			VJDynamicInfoCache.findDynamicPortInfo(p);
		
		if (d != null) {
			Debug.print("GetDynamicVJPortDescr. got an instance specific descr. for port " 
				+ portIndex + " of " + vjcomp.toString());
			return d;
		}

		// otherwise introspect on it.
		return getDefaultDynamicPortDescription(p, vjcomp);
	}

	/**
	 *	Creates a default VJDynamicPortDescriptor for the given VJPort.
	 *	For a bound port the description names the bound methods.
	 */
	private VJDynamicPortDescriptor getDefaultDynamicPortDescription(VJPort p,
		VJComponent vjcomp) {
	
		int portIndex = p.getIndex();
		// The default name is the localised "Connector" plus the port index, e.g. "Connector3" for
		// index 3.
		String nm = VJMessage.get("com.sun.jpro.vj.kernel.Connector", "Connector") + portIndex;
		
		try {
			if (bound == null) {
				bound = Class.forName("com.sun.jpropub.vj.vjcomp.VJBoundPort");
			}
		} catch (ClassNotFoundException e) {
			ConsoleWarning.print("Internal Error: VJIntrospector cannot find type VJBoundPort");
			Warning.print(VJMessage.get("com.sun.jpro.vj.kernel.InternalError", 
				Warning.InternalError));
			return null;
		}

		String desc = new String("");
		if (bound.isInstance(p)) {
			// A two-way bound port gets both the output and the input text, joined with no
			// separator.
			if (p.isOutPort()) { 
				Method mOut = ((VJBoundPort)p).getOutputSource();
				if (mOut != null) {
					desc += VJMessage.get("com.sun.jpro.vj.kernel.OutputDesc", "Sends message from: ") +
						mOut.getName();
				}
			} 
			if (p.isInPort()) {
				Method mIn = ((VJBoundPort)p).getInputTarget();
				if (mIn != null) {
					desc += VJMessage.get("com.sun.jpro.vj.kernel.InputDesc", "Forwards incoming messages to: ") +
						mIn.getName() ;
				}
			}
		} else {
			desc += VJMessage.get("com.sun.jpro.vj.kernel.NoInfoAvailable", "No information available ");
		}

		int type;
		// Out-only and in-only are tested before two-way; a port matching none of them gets no
		// descriptor (null).
		if (p.isOutOnlyPort()) {
			type = VJPortDescriptor.OUT_ONLY;
		} else if (p.isInOnlyPort()){
			type = VJPortDescriptor.IN_ONLY;
		} else if (p.isTwoWayPort()) {
			type = VJPortDescriptor.TWO_WAY;
		} else {
			ConsoleWarning.print("Internal Error: VJIntrospector has a port that is "
				+ "neither In, Out, nor TwoWay");
			Warning.print(VJMessage.get("com.sun.jpro.vj.kernel.InternalError", 
					Warning.InternalError));
			return null;
		}

		VJDynamicPortDescriptor d = new VJDynamicPortDescriptor(p, nm, desc, type, VJPortDescriptor.ANYWHERE,
			vjcompClass);
		return d;
	}


	/**
	 *	Creates a default VJPortDescriptor for the port at a given index.
	 *	For a bound port the description names the bound methods.
	 */
	private VJPortDescriptor getDefaultPortDescription(int portIndex, 
			VJComponent vjcomp) {
	
		VJPort p = vjcomp.getPortAt(portIndex);
		String nm = VJMessage.get("com.sun.jpro.vj.kernel.Connector", "Connector") + portIndex;
		try {
			if (bound == null) {
				bound = Class.forName("com.sun.jpropub.vj.vjcomp.VJBoundPort");
			}
		} catch (ClassNotFoundException e) {
			ConsoleWarning.print("Internal Error: VJIntrospector cannot find type VJBoundPort");
			Warning.print(VJMessage.get("com.sun.jpro.vj.kernel.InternalError", 
				Warning.InternalError));
			return null;
		}

		String desc = new String("");
		if (bound.isInstance(p)) {
			if (p.isOutPort()) { 
				Method mOut = ((VJBoundPort)p).getOutputSource();
				if (mOut != null) {
					desc += VJMessage.get("com.sun.jpro.vj.kernel.OutputDesc", "Sends message from: ") +
						mOut.getName();
				}
			} 
			if (p.isInPort()) {
				Method mIn = ((VJBoundPort)p).getInputTarget();
				if (mIn != null) {
					desc += VJMessage.get("com.sun.jpro.vj.kernel.InputDesc", "Forwards incoming messages to: ") +
						mIn.getName() ;
				}
			}
		} else {
			desc += VJMessage.get("com.sun.jpro.vj.kernel.NoInfoAvailable", "No information available ");
		}

		int type;
		if (p.isOutOnlyPort()) {
			type = VJPortDescriptor.OUT_ONLY;
		} else if (p.isInOnlyPort()){
			type = VJPortDescriptor.IN_ONLY;
		} else if (p.isTwoWayPort()) {
			type = VJPortDescriptor.TWO_WAY;
		} else {
			ConsoleWarning.print("Internal Error: VJIntrospector has a port that is "
				+ "neither In, Out, nor TwoWay");
			Warning.print(VJMessage.get("com.sun.jpro.vj.kernel.InternalError", 
					Warning.InternalError));
			return null;
		}

		return new VJPortDescriptor(nm, desc, type, VJPortDescriptor.ANYWHERE, vjcompClass);
	}


	
	/**
	 *	Obtains the list of VJPortDescriptor objects associated with this component.
	 *	If none are found in the VJComponentInfo object, a default list of descriptors
	 *	is generated by examining the connection / binding type and finding out which
	 *	Methods this is bound to.
	 */
	private VJPortDescriptor[] getVJPortDescriptors() {
		
		// try and retreive it from the informant.
		if (informant != null) {
			VJPortDescriptor[] portDesc = informant.getVJPortDescriptors();
			if (portDesc != null) {
				return portDesc;
			} 
		}
		
		// either informant did not work, or there was no informant
		if (vjcomp != null) {

			// use defaults
			int num = vjcomp.getNumberOfPorts();
			// With an instance but no ports the result is null; unlike the no-instance case this
			// is not marked incomplete.
			if (num == 0) {
				return null;
			} else {
				VJPortDescriptor[] portDesc = new VJPortDescriptor[num];
				for (int i = 0; i < num; i++) {
					portDesc[i] = getDefaultPortDescription(i, vjcomp);
				}
				return portDesc;
			}
		} else {
			// then the only things we know on it are the class name
			incomplete = true;
			return null;
		}
	}


	/**
	 *	Fills in the other values from the VJComponentInfo object on
	 *	additional info such as property descriptors, method descriptors, etc.
	 *	It also ensures that a default help URL is set if needed.
	 */
	private void fillInAdditionalInfo(GenericVJComponentInfo info) {

		// if there is an informant
		if (informant != null) {
			// Medium falls back to the informant's small image when no medium image is set.
			if (informant.getMediumImage() != null) {
				info.setMediumImage(informant.getMediumImage());
			} else {
				info.setMediumImage(informant.getSmallImage());
			}
			info.setComponentID(informant.getComponentID());
			info.setContactInformation(informant.getContactInformation());
			info.setAuthorName(informant.getAuthorName());
			info.setCost(informant.getCost());
			info.setHelpURL(informant.getHelpURL());
			info.setExpirationDate(informant.getExpirationDate());
			info.setVersionID(informant.getVersionID());
			info.setPropertyDescriptors(informant.getPropertyDescriptors());
			info.setDefaultPropertyIndex(informant.getDefaultPropertyIndex());
			info.setMethodDescriptors(informant.getMethodDescriptors());
			info.setEventSetDescriptors(informant.getEventSetDescriptors());
			info.setDefaultEventIndex(informant.getDefaultEventIndex());
			info.setShowByIconImage(informant.isShowByIconImage());
			info.setIconicName(informant.getIconicName());
			info.setDeployFilesList(informant.getDeployFilesList());
		} 

		// fall back to the default help page
		if (info.getHelpURL() == null) {
			URL u = VJResourceLocator.getResource("html/help/js/vj/default.html");
			info.setHelpURL(u);
		}
	}


/**
 *	This attempts to find an VJComponentInfo object associated with a class.
 *	First it looks for the class name plus the given suffix, using the class
 *	loader of the component class.
 *	Then it looks for the simple name plus suffix in each package of the
 *	search path.
 */
	private VJComponentInfo findInformant(Class vjcompClass, String endString) {

		String name = vjcompClass.getName() + endString;
		Class informantClass = null;
		VJComponentInfo retVal;
		try {
			ClassLoader cl = vjcompClass.getClassLoader();
			// A null loader is the bootstrap loader, which cannot be called directly, so
			// Class.forName is used.
			if (cl == null) {
				informantClass = Class.forName(name);
			} else {
				informantClass = cl.loadClass(name);
			}
			retVal = (VJComponentInfo) informantClass.newInstance();
			return retVal;
		} catch (Exception e) {
		}

		// then strip out the pkg name
		while (name.indexOf('.') > 0) {
			name = name.substring(name.indexOf('.')+1);
		}

		// else see if we can find a good informant in the list of informer packages
		for (int i = 0; i < searchPath.length; i++) {
			try {
				String fullName = searchPath[i] + "." + name;
				informantClass = Class.forName(fullName);
				retVal = (VJComponentInfo) informantClass.newInstance();
				return retVal;
			} catch (Exception e) {
				//ignore if it fails, try next in list
			}
		}
		return null;
	}


	static boolean findMethod(Class cls, String methodName, int argCount) {
        if (methodName == null) {
            return false;
        }
        Method methods[] = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (method.getName().equals(methodName) &&
                method.getParameterTypes().length == argCount) {
                return true;
            }
        }
        // getMethods covers only public methods including inherited ones; the fallback checks
        // public methods declared directly on the class.
        return findDirectMethod(cls, methodName, argCount);
    }

    static boolean findDirectMethod(Class cls, String methodName, int argCount) {
        try {
            Method methods[] = cls.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (method.getName().equals(methodName) &&
                    Modifier.isPublic(method.getModifiers()) && 
                    method.getParameterTypes().length == argCount) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            ConsoleWarning.print("Exception in find direct method: " + e.getMessage());
            return false;
        }
    }


	/**
	 *	Retrieves the cache of VJComponents and Classes associated with VJComponentInfo
	 *	objects.
	 *	<P>
	 *	This is generally a bad idea, as it will corrupt the VJKernel's internal workings.
	 *	It should generally only be used if the cache was somehow corrupted, or if the VJKernel is
	 *	doing strange things.
	 *
	 *	@return the VJComponentInfo cache keyed off VJComponent / Class instances
	 */
	public static Hashtable getCache() {
		return cache;
	}

	/**
	 *	Sets the cache of VJComponents and Classes associated with VJComponentInfo
	 *	objects. A null cache is ignored.
	 *	<P>
	 *	This is generally a bad idea, as it will corrupt the VJKernel's internal workings.
	 *	It should generally only be used if the cache was somehow corrupted, or if the VJKernel is
	 *	doing strange things.
	 *
	 *	@param c the VJComponentInfo cache keyed off VJComponent / Class instances
	 */
	public static void setCache(Hashtable c) {
		// A null cache is ignored so lookups never hit a null table.
		if (c == null) {
			return;
		}
		cache = c;
	}


}
