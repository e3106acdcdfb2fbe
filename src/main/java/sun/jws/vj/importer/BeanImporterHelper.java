package sun.jws.vj.importer;

import com.sun.jpro.vj.util.Debug;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Toolkit;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.loader.VJJarLoader;

/**
 * Collects the introspected data and the chosen in and out ports for one bean from a JAR, from
 * which a VJ component is later generated.
 */
class BeanImporterHelper  {

	static private Class APPLETCLASS;

	static {
		try {
			// Loaded by name; any failure escapes unchecked from the static initializer, so the
			// class cannot load without it.
			APPLETCLASS = Class.forName("java.applet.Applet");
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private String beanItemName;
	private String vjCompPkgName;
	private boolean nameInfoDerived;
	private VJJarItem beanJarItem;
	private BeanInfo beanInfo;
	private VJComponentInfo vjCompInfo;
	private EventSetDescriptor[] outPortInfo;
	private VJImporterInPortCandidates[] inPortInfo;
	private int portCount;
	/**
	 * Keys and values are the same mapping object; equality ignores portNo and the port
	 * descriptor, so re-adding a port only updates its descriptor.
	 */
	private Hashtable portMappingInfo;
	private Hashtable listenerImpHelperHash;
    private URL smallImageURL,mediumImageURL,largeImageURL;
    private String smallImageName,mediumImageName,largeImageName;
	private String vjCompClassName;
	private String qualifiedVJCompClassName;
	private boolean 	appletBean;
	private Hashtable compInfoStrTab;

			

	/**
     * Creates a Bean importer helper object on the specified Bean Item from the
     * JAR file loaded by the specified Bean loader.
     * Note: a VJ component is not created on a bean class until importBean()
     * is called. So the parameters should keep being valid until then
     */

	BeanImporterHelper(VJJarLoader beanLoader, String beanItemName) throws VJBeanImporterException {
		this.beanItemName = beanItemName;
		if (beanLoader == null) {
			throw VJBeanImporter.createException("null bean loader");
		}
		this.beanJarItem = beanLoader.getItemByName(beanItemName);
		if (beanJarItem == null) {
			throw VJBeanImporter.createException(beanItemName + " does not exist in the JAR file " +beanLoader.getJarName());
		}
		if (!beanJarItem.isBean()) {
			throw VJBeanImporter.createException(beanItemName + " is not a bean");
		}
		try {	//get the BeanInfo for the Bean.
			beanInfo = Introspector.getBeanInfo(beanJarItem.getClassObj());
		} catch(Exception ex) {
			throw VJBeanImporter.createException("importing bean failed because of:", ex);
		}
		this.portMappingInfo = new Hashtable();
		this.listenerImpHelperHash = new Hashtable();

		if(APPLETCLASS != null) {
			// Marks beans that extend Applet.
			appletBean = APPLETCLASS.isAssignableFrom(getBeanClass());
		}
		this.compInfoStrTab = new Hashtable();
    }


	Hashtable getCompInfoStrTab() {
		return compInfoStrTab;
	}

	VJComponentInfo getVJComponentInfo() {
		return vjCompInfo;
	}

    void setVJComponentInfo(VJComponentInfo vjCompInfo, 
                            URL             uSmall, 
                            URL             uMedium,
                            URL             uLarge) {

        this.vjCompInfo = vjCompInfo;
        Toolkit tl = Toolkit.getDefaultToolkit();

        // Toolkit.getImage loads lazily and reports no failure here, so any non-null URL is kept.
        if ((uSmall != null) && (tl.getImage(uSmall) != null)) {
            this.smallImageURL = uSmall;
        }

        if ((uMedium != null) && (tl.getImage(uMedium) != null)) {
            this.mediumImageURL = uMedium;
        }
        if ((uLarge != null) && (tl.getImage(uLarge) != null)) {
            this.largeImageURL = uLarge;
        }
    }
    /**
     * Records the small, medium and large image URLs for which the
     * toolkit returns an image
     */
    void setVJComponentImagesInfo(URL uSmall, URL uMedium, URL uLarge) {
        Toolkit tl = Toolkit.getDefaultToolkit();

        if ((uSmall != null) && (tl.getImage(uSmall) != null)) {
            this.smallImageURL = uSmall;
        }
        if ((uMedium != null) && (tl.getImage(uMedium) != null)) {
            this.mediumImageURL = uMedium;
        }
        if ((uLarge != null) && (tl.getImage(uLarge) != null)) {
            this.largeImageURL = uLarge;
        }
    }

	/** small image URL */
	URL getSmallImageURL() {
		return smallImageURL;
	}

	/** medium image URL */
	URL getMediumImageURL() {
		return mediumImageURL;
	}

	/** large image URL */
	URL getLargeImageURL() {
		return largeImageURL;
	}

	/** small image Name */
	String getSmallImageName() {
		// Image names derive from the short component class name, e.g. "VJFooSmallImg".
		if (smallImageURL != null) 
            return getVJComponentClassName(false)+"SmallImg";
        else
            return null;
	}

	/** medium image Name */
	String getMediumImageName() {
		if (mediumImageURL != null)
            return getVJComponentClassName(false)+"MediumImg";
        else
            return null;
	}

	/** large image Name */
	String getLargeImageName() {
		if (largeImageURL != null)
			return getVJComponentClassName(false)+"LargeImg"; 
        else
            return null;
	}

	/**
     * Get the BeanInfo for the Bean that was used to initiate this helper
     */
	BeanInfo getBeanInfo() { return beanInfo;}

	/** returns the number of total ports found so far */
	int getPortCount() { return portCount; }

	String getBeanItemName() { return beanItemName; }
	
	/** Given "sun/beanbox/BDynamicPropertyAttributes.class", this method will return
	 * "sun.beanbox.BDynamicPropertyAttributes" 
	 */
	String getBeanItemNameForInstantiate() { 
		// Assumes the item name has an extension; without a dot substring throws.
		String ret = beanItemName.substring(0,beanItemName.lastIndexOf('.'));
		ret = ret.replace('/', '.');
		return ret; 
	}

	String getBeanClassName() { return beanJarItem.getClassObj().getName(); }

	Class getBeanClass() { return beanJarItem.getClassObj(); }

	boolean isAppletBean() {return appletBean;}

	String getPkgStmt() {
		String pkg = getVJComponentPkgName();
		if (pkg != null) 
			return "package " + pkg + ";";
		else
			return "";
	}


	String getPkgName() {
		return getVJComponentPkgName();
	}

	String getVJComponentClassName(boolean needFullyQualifiedName){
        if (!nameInfoDerived) {
            deriveVJComponentClassNames();
        }
		if (needFullyQualifiedName) {
			return qualifiedVJCompClassName;
		} else {
			return vjCompClassName;
		}
    }


	void setVJComponentClassName(String clsName){
		vjCompClassName = clsName;
    }


	Enumeration getPortMappingInfo() { return portMappingInfo.elements();}


	/**
	 * The array is cached once fetched; addOutPortItem compares against these exact instances by
	 * identity.
	 */
	EventSetDescriptor[] getOutPortCandidates() {
		if (outPortInfo != null) {
			return outPortInfo;
		}
		outPortInfo = beanInfo.getEventSetDescriptors();
		return outPortInfo;
	}

	
	VJImporterInPortCandidates[] getInPortCandidates() {
		if (inPortInfo != null) {
			return inPortInfo;
		}

		Hashtable clsHash = new Hashtable();
		// Groups void methods with at most one parameter by declaring class name.
		int i;
		MethodDescriptor[] allMethods = beanInfo.getMethodDescriptors();
		for (i = 0; i < allMethods.length; i++) {
			if (qualifiesForInPort(allMethods[i])) {
				Method method = allMethods[i].getMethod();
				String declClsName = method.getDeclaringClass().getName();
				Vector methodList = (Vector)clsHash.get(declClsName);
				if (methodList == null) {
					methodList = new Vector();
					clsHash.put(declClsName, methodList);
				}
				methodList.addElement(allMethods[i]);
			}
		}

		// Sized by distinct declaring classes; a declaring class outside the superclass chain,
		// such as an interface, is appended after the chain entries.
		inPortInfo = new VJImporterInPortCandidates[clsHash.size()];
		Class beanCls = beanJarItem.getClassObj();
		Class curCls = beanCls;
		int index = 0;
		// Walks from the bean class up to Object so entries are ordered most-derived first.
		do {
			String curClsName = curCls.getName();
			Vector methodList = (Vector)clsHash.remove(curClsName);
			if (methodList != null) {
				inPortInfo[index] = inPortCandidates(curClsName, methodList);
				index++;
			}
			curCls = curCls.getSuperclass();
		} while (curCls != null);

		Enumeration restCls = clsHash.keys();
		while (restCls.hasMoreElements()) {
			String restClsName = (String)restCls.nextElement();
			inPortInfo[index] = inPortCandidates(restClsName, (Vector)clsHash.get(restClsName));
			index++;
		}

		return inPortInfo;
	}

	/** The in port candidates of one declaring class, from its list of method descriptors. */
	private static VJImporterInPortCandidates inPortCandidates(String clsName, Vector methodList) {
		MethodDescriptor[] mds = new MethodDescriptor[methodList.size()];
		methodList.copyInto(mds);
		return new VJImporterInPortCandidates(clsName, mds);
	}


	/** 
	 * Adds the specified out port to the list of ports for the VJ component to be
	 * created on this Bean. The portDescriptor should be non-null.
	 * The objects esd and MethodDescriptor have to belong to the out ports for this 
	 * Bean as returned by getOutPortCandidates()
	 */
	void addOutPortItem(EventSetDescriptor esd, MethodDescriptor methodDescriptor, 
					   VJPortDescriptor portDescriptor) 
		throws VJBeanImporterException
	{
		boolean error = true;
		// getOutPortCandidates must be called first, since membership is checked by identity
		// against its cached array.
		if (outPortInfo == null) {
			throw VJBeanImporter.createException("Add out port: outPortInfo for " +
												  beanJarItem.getName() + " was not created before");
		}
		int i;
		for (i = 0; i < outPortInfo.length; i++) {
			if (outPortInfo[i] == esd) {
				error = false;
				break;
			}
		}
		if (error) {
			throw VJBeanImporter.createException("Add out port: EventSetDescriptor " + 
					esd + " does not belong to bean "+beanJarItem.getName());
		}
		error = true;
		MethodDescriptor[] mds = esd.getListenerMethodDescriptors();
		for (i = 0; i < mds.length; i++) {
			if (mds[i] == methodDescriptor) {
				error = false;
				break;
			}
		}
		if (error) {
			throw VJBeanImporter.createException("Add out port: methodDescriptor " + 
				methodDescriptor+" does not belong to EventSetDescriptor "+esd);
		}

		// The listener method's position within the event set, used as the slot in the listener
		// helper.
		int methodIndex = i;
		// portCount is the next port number; it only advances if the mapping is new.
		ImporterPortMappingInfo portMapping = new ImporterPortMappingInfo(portCount,
				VJPortDescriptor.OUT_ONLY, esd, methodDescriptor, portDescriptor);
		
		addPortMapping(portMapping);
		portMapping = (ImporterPortMappingInfo)portMappingInfo.get(portMapping);
		
		//Part - II
		ListenerImplementorHelper listenerHelper = 
						(ListenerImplementorHelper)listenerImpHelperHash.get(esd);
		if (listenerHelper == null) {
			listenerHelper = new ListenerImplementorHelper(esd);
			listenerImpHelperHash.put(esd, listenerHelper);
		}
		// One helper per event set, holding one mapping slot per listener method.
		listenerHelper.addInfo(methodIndex, portMapping);
	}


	/** 
	 * Adds the specified in port to the list of ports for the VJ component to be
	 * created on this Bean. The portDescriptor should be non-null.
	 * The MethodDescriptor has to belong to the in ports for this 
	 * Bean as returned by getInPortCandidates()
	 */
	void addInPortItem(MethodDescriptor methodDescriptor, VJPortDescriptor portDescriptor)
		throws VJBeanImporterException
	{
		boolean error = true;
		// getInPortCandidates must be called first; the message text here says out port.
		if (inPortInfo == null) {
			throw VJBeanImporter.createException("Add out port: outPortInfo for " +
												  beanJarItem.getName() + " was not created before");
		}
		int i, j;
		for (i = 0; i < inPortInfo.length; i++) {
			MethodDescriptor[] mds = inPortInfo[i].getCandidateMethodDescriptors();
			for (j = 0; j < mds.length; j++) {
				if (mds[j] == methodDescriptor) {
					error = false;
					break;
				}
			}
			if (!error) {
				break;
			}
		}

		if (error) {
			throw VJBeanImporter.createException("Add out port: methodDescriptor " + 
				methodDescriptor + " does not belong to bean " + beanJarItem.getName());
		}

		ImporterPortMappingInfo portMapping = new ImporterPortMappingInfo(portCount,
				VJPortDescriptor.IN_ONLY, null, methodDescriptor, portDescriptor);
		addPortMapping(portMapping);
	}


	/**
	 * PART II - Port implementation Support
	 */
	Hashtable getListenerImpHelperHash() {
		return listenerImpHelperHash;
	}

    /**
     * Sets default name for the new VJ component and the fully qualified default name
     */
    private void deriveVJComponentClassNames() {
		int index;
		String beanName = beanJarItem.getName();
		// Takes the last path segment and drops the extension, e.g. "a/b/Foo.class" gives "Foo".
		if ((index = beanName.lastIndexOf('/')) != -1) {
			beanName = beanName.substring(index+1);
		}
		beanName = beanName.substring(0,beanName.lastIndexOf('.'));
		if (beanJarItem.isSerialized()) {
			// Serialized beans get a "ser" suffix, e.g. "VJFooser".
			vjCompClassName = "VJ"+beanName+"ser";
		} else {
			vjCompClassName = "VJ"+beanName;
		}
		String pkg = getVJComponentPkgName();
		if (pkg != null) {
			qualifiedVJCompClassName = pkg + "." + vjCompClassName;
		} else {
			qualifiedVJCompClassName = vjCompClassName;
		}
		nameInfoDerived = true;
        if (Debug.isDebugOn()) {
			Debug.print("VJ BeanImporter: default VJ comp class name: "+qualifiedVJCompClassName);
        }
    }

	private String getVJComponentPkgName() {
		// A null result is never cached, so default-package beans recompute it on every call.
		if (vjCompPkgName != null) {
			return vjCompPkgName;
		}
		String beanClsName = getBeanClassName();
		int index = beanClsName.lastIndexOf('.');
		// A class in the default package has no package name, and getPkgStmt then yields an empty
		// string.
		if (beanClsName.indexOf('.') != -1) {
			vjCompPkgName =  beanClsName.substring(0, index);
		} else {
			vjCompPkgName = null;
		}
		return vjCompPkgName;
	}


	private void addPortMapping(ImporterPortMappingInfo portMapping) {
		ImporterPortMappingInfo existingMapping = 
				(ImporterPortMappingInfo) portMappingInfo.get(portMapping);
		// A duplicate keeps its original port number and takes the new port descriptor.
		if (existingMapping != null) {
			existingMapping.setPortDescriptor(portMapping.getPortDescriptor());
			return;
		}
		portMappingInfo.put(portMapping, portMapping);
		portCount++;
		if (Debug.isDebugOn()) {
			Debug.print("VJ BeanImporter: added "+portMapping+" to the list of ports");
		}
	}


	private boolean qualifiesForInPort(MethodDescriptor md) {
		Method method = md.getMethod();
		Class retType = method.getReturnType();
		if (retType != Void.TYPE) {
			return false;
		}
		Class[] params = method.getParameterTypes();
		// Qualifying in-port methods return void and take zero or one parameter.
		if (params.length > 1) {
			return false;
		}
		return true;
	}

	/** Rethrows the given throwable unchanged, without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so a checked throwable escapes without being declared; the
		// return type only lets callers write "throw".
		throw (T) thrown;
	}
}
