/*
 * Describes one catalog entry for a component class and loads the class and its descriptive data
 * only when first needed. Most getters go through setClassInfo, which passes this item to
 * VJCompClassInfoSetter to fill classObj. They then go through setInfo, which reads either VJ
 * component info through VJIntrospector or bean info through the java.beans Introspector,
 * depending on isABean. The result is cached as descriptor, display name, description and images.
 * instantiate builds a design-time component named after the display name plus a counter and
 * discards it if its port count disagrees with its port descriptors. save writes the entry as an
 * indented COMPONENT ... END block of keyword lines.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.kernel.VJIntrospector;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.vj.design.VJCompClassInfo;
import sun.jws.vj.design.VJCompClassInfoSetter;
import sun.jws.vj.loader.VJJarItem;

/** 
 * Catalog entry describing a component class: its names, jar and
 * serialized file, images and component or bean descriptors.
 */

public class VJCatalogItem implements VJCompClassInfo,VJCatalogNode {
    /**
     * Suffix for the next instantiated component's name: it starts at 1, so a display name
     * "Button" yields "Button1", then "Button2". resetInstanceCount sets it to 0.
     */
    private int instanceCount = 1;
    /**
     * Stays null until loaded, and a null here is what makes setClassInfo and setInfo try to load
     * it.
     */
    private Class classObj;  
    private String name ;
    private String jarItemName;
    private String fullyQualifiedName;
    private String jarFileName;
    private String serializedFileName;
    private boolean enclosedBeanSerialized;
    private String description ;
    private boolean aUIComponent;
    private boolean aMenu;
    private boolean visible;
    private boolean isABean;
    private boolean isDeleted;
    private boolean useJar;
    private VJCatalog parent;
    /**
     * Only reported while the item has no parent; once parented, the parent's name is the
     * category.
     */
    private String categoryName = "User";

    private Image smallImage;
    private Image mediumImage;
    private Image largeImage;
    private VJComponentInfo componentInfo;
    private VJComponentDescriptor  componentDescriptor; 
    private BeanInfo beanInfo;
    private BeanDescriptor beanDescriptor;
    private long jarModTime;

    /**
     * Shared by all items and resolved by name at most once, on the first setClassObj call with a
     * non-null class.
     */
    static private Class menuClass = null;

    public VJCatalogItem(){
	name = "NoName";
	description = "";
    }

    public VJCatalogItem(String quaName){
	fullyQualifiedName = quaName;
	name = "NoName";
	description = "";
    }

    // this creates a catalog item from a jar item.
    public VJCatalogItem(VJJarItem item,String jarFileName){
	fullyQualifiedName = item.getClassName();
	jarItemName = item.getName();
	isABean = item.isBean();
	if(isABean)
	    classObj = item.getClassObj();
	this.jarFileName = jarFileName;
	visible = true;
    }

    public VJCatalogItem(String quaName,boolean isABean){
	this(quaName);
	this.isABean = isABean;
    }

    /**
     * Copies fields by reference, so images and descriptors are shared with the source. parent,
     * jarItemName, categoryName, beanInfo and beanDescriptor are not copied, so the copy starts
     * unparented and a bean copy reads its bean info again.
     */
    public VJCatalogItem(VJCatalogItem source){
	instanceCount = source.instanceCount;
	classObj = source.classObj;
	name = source.name;
	fullyQualifiedName = source.fullyQualifiedName;
	jarFileName = source.jarFileName;
	serializedFileName = source.serializedFileName;
	enclosedBeanSerialized = source.enclosedBeanSerialized;
	description = source.description;
	aUIComponent = source.aUIComponent;
	aMenu = source.aMenu;
	visible = source.visible;
	isABean = source.isABean;
	isDeleted = source.isDeleted;
	useJar = source.useJar;
	smallImage = source.smallImage;
	mediumImage = source.mediumImage;
	largeImage = source.largeImage;
	componentInfo = source.componentInfo; 
	componentDescriptor = source.componentDescriptor;
	jarModTime = source.jarModTime;
    }

    /**
     * May load the class and descriptor on the first call, replacing the default "NoName" with the
     * descriptor's display name.
     */
    public String getDisplayName() {
	setInfo();
	return name;
    }

    /**
     * Ignoring null keeps a descriptor without a display name from clearing the current name.
     */
    public void setDisplayName(String name) {
	if(name != null)
	    this.name = name;
    }

    public String getName() {
	return getDisplayName();
    }

    public void setName(String name) {
	setDisplayName(name);
    }

    /**
     * Returns the loaded descriptor's text rather than the description field, and "" before
     * setInfo has run; it does not trigger loading itself.
     */
    public String getDescription(){
	return (componentDescriptor == null)?
	    "":componentDescriptor.getShortDescription();
    }
    
    public void setDescription(String descr){
	description = descr;
    }

    public VJCatalog getParent(){
	return parent;
    }

    /**
     * Moving an item straight from one parent to another only prints a warning and still
     * reassigns; setting null clears the parent silently.
     */
    public void setParent(VJCatalog newParent){
	if ((parent != null) && (newParent != null)) {
	    ConsoleWarning.print("Parent: " + newParent.getContainerName());
	    ConsoleWarning.print("Child Item: " + getName());
	    ConsoleWarning.print("Warning: Incorrect reparenting");
	}
	parent = newParent;
    }

    public String getCategoryName(){
	if (parent == null) {
	    return categoryName;
	} else {
	    return parent.getName();
	}
    }

    // Valid to call only when this is contained within a palette hierarchy
    public void setCategoryName(String categoryName) {
	// The loop walks up to the root; prev ends as the node just below the root, or as the parent
	// itself when the parent is the root. That node must be the global palette.
	VJCatalog cursor = parent;
	if (cursor != null) {
	    VJCatalog prev = cursor;
	    while (cursor.getParent() != null) {
		prev = cursor;
		cursor = cursor.getParent();
	    }
	    if (prev != VJController.getGlobalController().getPalette()) {
		throw new IllegalArgumentException("Incorrect call to setCategoryName");
	    }
	    VJCatalog newParent = prev.getCategory(categoryName,false);
	    if (newParent == null) {
		throw new IllegalArgumentException("CategoryName not found in palette");
	    }
	    // Removing before adding keeps the item out of both categories at once; the single-element
	    // Vector matches the batch form of the notifications.
	    Vector temp = new Vector();
	    temp.addElement(this);
	    parent.componentsRemoved(null, temp);
	    newParent.componentsAdded(null, temp);
	} else {
	    this.categoryName = categoryName;
	}

    }
    
    public String getJarItemName() {
	return jarItemName;
    }

    public void setJarItemName(String jarItemName) {
	this.jarItemName = jarItemName; 
    }

    public VJCatalogNode makeCopy(){
	return new VJCatalogItem(this);
    }

    public void resetInstanceCount(){
	instanceCount = 0; 
    }
    
    public String getFullyQualifiedName(){
	return fullyQualifiedName;
    }
    
    public void setFullyQualifiedName(String quaName) {
	fullyQualifiedName = quaName;
    }

    public String getJarFileName() {
	return jarFileName;
    }

    public void setJarFileName(String jarFileName) {
	this.jarFileName = jarFileName;
    }

    /**
     * A relative jar path counts as a system component and an absolute one as a user component.
     * jarFileName must be non-null, since File rejects null.
     */
    public boolean isSystemComponent() {
	File f = new File(jarFileName);
	boolean absoluteFile = f.isAbsolute();
	if (absoluteFile) {
	    return false;
	}
	return true;
    }

    public long getJarModTime() {
	return jarModTime;
    }
    
    public void setJarModTime(long modTime) {
	jarModTime = modTime;
    }

    public String getSerializedFileName() {
	return serializedFileName;
    }

    public void setSerializedFileName(String serializedFileName) {
	this.serializedFileName = serializedFileName;
    }

    public boolean isEnclosedBeanSerialized() {
	return enclosedBeanSerialized;
    }

    public void setEnclosedBeanSerialized(boolean serialized) {
	this.enclosedBeanSerialized = serialized;
    }

    /**
     * A deleted item is hidden even when its visible flag is set.
     */
    public boolean isVisible() {
	if (visible && !isDeleted) {
	    return true;
	}
	return false;
    }
    
    public void setVisible(boolean visible) {
	this.visible = visible;
    }

    public boolean isAdaptor() {return false;}

    public boolean isABean() {
	return isABean;
    }

    public void setABean(boolean isABean) {
	this.isABean = isABean;
    }

    public boolean isDeleted() {
	return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
	this.isDeleted = isDeleted;
    }

    public Class getClassObj(){
	setInfo();
	return classObj;
    }

    /**
     * Lets callers read the class without triggering setInfo, so it returns null if nothing has
     * been loaded yet.
     */
    Class getClassObjNoSetInfo(){
	return classObj;
    }

    /**
     * aMenu is only ever set to true here. A null class or a failure to resolve the menu class
     * leaves it unchanged.
     */
    public void setClassObj(Class classObj){
	    this.classObj = classObj;
	    if(classObj == null)
		   return;
	    try{
		if(menuClass == null)
		    menuClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJMenu");
		if (menuClass.isAssignableFrom(classObj))
		    aMenu = true;
		}catch (Exception e){
		    e.printStackTrace();
		}
    }

    /**
     * On the first call with a loaded class, reads the icon from VJIntrospector for VJ components,
     * or from the 16x16 bean icon after setInfo for beans. An exception is logged and yields null,
     * and because the field stays null, later calls retry.
     */
    public Image getSmallImage() {
	setClassInfo();
	try{
	    if(smallImage == null && classObj != null){
		if(!isABean){
		    smallImage = VJIntrospector.getSmallImage(classObj);
		}else{
		    setInfo();
		    smallImage = beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
		}	
	    }
	    return smallImage;
	} catch (Exception e){
	    ConsoleWarning.printStackTrace(e);
	    return null;
	} 
    }
    
    /**
     * Also fills an empty medium image, so the medium image falls back to the small one.
     */
    public void setSmallImage(Image smallImage) {
	if (smallImage != null) {
	    this.smallImage = smallImage;
	    if (mediumImage == null) mediumImage = this.smallImage;
	}
    }
    
    public Image getMediumImage() {
	setClassInfo();
	try{
	    if(mediumImage == null && classObj != null){
		if(!isABean){
		    mediumImage = VJIntrospector.getMediumImage(classObj);
		}else{
		    setInfo();
		    // Beans have no medium icon size here, so the medium image reuses the 16x16 icon.
		    mediumImage = beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
		}	
	    }
	    return mediumImage;
	} catch (Exception e){
	    ConsoleWarning.printStackTrace(e);
	    return null;
	}
    }
    
    public void setMediumImage(Image mediumImage) {
	if (mediumImage != null) {
	    this.mediumImage = mediumImage;
	}
    }
    
    public Image getLargeImage() {
	setClassInfo();
	try{
	    if(largeImage == null && classObj != null){
		if(!isABean){
		    largeImage = VJIntrospector.getLargeImage(classObj);
		}else{
		    setInfo();
		    // The large image comes from the 32x32 bean icon.
		    largeImage = beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
		}	
	    }
	    return largeImage;
	} catch (Exception e){
	    ConsoleWarning.printStackTrace(e);
	    return null;
	}
    }
    
    public void setLargeImage(Image largeImage) {
	if (largeImage != null) {
	    this.largeImage = largeImage;
	}
    }
    
    /**
     * Menu classes count as UI components even when aUIComponent is false.
     */
    public boolean isAUIComponent() {
	if(aUIComponent || aMenu)
	    return true;
	return false;
    }

    public void setAUIComponent(boolean val) {
	aUIComponent = val;
    }

    public boolean isSame(VJCatalogNode key){
	if((key instanceof VJCatalogItem))
	    return isSame((VJCatalogItem)key);
	else
	    return false;
    }

    /**
     * Items match on class name plus serialized file, where two nulls count as equal. For example,
     * two "a.B" items without an OBJ file match, but one with "x.ser" and one without do not.
     * fullyQualifiedName must be non-null on this item.
     */
    public boolean isSame(VJCatalogItem key){
	if((fullyQualifiedName.equals(key.fullyQualifiedName)) &&
	   ((serializedFileName == null && key.serializedFileName == null) ||
	    ((serializedFileName != null && key.serializedFileName != null) &&
	       serializedFileName.equals(key.serializedFileName))))
	    return true;
	else
	    return false;
    }

    /**
     * Strips the package from the class name, so "java.awt.Button" becomes "Button"; a class
     * without a dot keeps its whole name.
     */
    private void setDefaultName(){
	if(classObj == null){
	    VJCompClassInfoSetter.setClassInfo(this);
	}
	if(classObj != null){
	    String name = classObj.getName();
	    int index = name.lastIndexOf('.');
	    if(index != -1){
		name = name.substring(index+1,name.length());
	    }
	    setDisplayName(name);
	}
    }
    
    public String getTooltip(){
	return getDisplayName();
    }

    /**
     * Unlike getDescription, this returns null rather than "" when no descriptor is loaded.
     */
    public String getShortHelp(){
	return (componentDescriptor == null)?
				null:componentDescriptor.getShortDescription();
    }

    /**
     * For beans, getComponentInfo leaves componentInfo null, so this returns null.
     */
    public String getHelpURL(){
	VJComponentInfo info = getComponentInfo();
	if(info != null){
	    URL url = info.getHelpURL();
	    if(url != null)
		return (url.toExternalForm());
	}
	return null;
    }

    public void setClassInfo(){    
	if(classObj == null){
	    VJCompClassInfoSetter.setClassInfo(this);
	}
    }

    public boolean getUseJar() {
	return useJar;
    }

    public void setUseJar(boolean useJar) {
	this.useJar = useJar;
    }

    /**
     * Runs the introspection at most once: it is skipped once either info object is set. If the
     * lookup left both null, the next call tries again.
     */
    public void setInfo(){
	setClassInfo();        // force to load class (otherwise load in null)
	if(classObj != null && componentInfo == null && beanInfo == null){
	    if(!isABean)
		setVJInfo();
	    else
		setBeanInfo();
	}
    }

    private void setVJInfo() {
	try{
	    // componentInfo is assigned before getMediumImage is called, so later setInfo calls are
	    // no-ops. Because of this, an exception after this line is not retried.
	    componentInfo = VJIntrospector.getVJComponentInfo(classObj);
	    if(componentInfo == null){
		ConsoleWarning.print("Bad Component Info");
		return;
	    }

	    // Now set image information
	    // Do we want smallImage here rather than medium
	    getMediumImage();
	    componentDescriptor = componentInfo.getVJComponentDescriptor();
	    if (componentDescriptor != null) {
		setDisplayName(componentDescriptor.getDisplayName());
		// A description already read from a saved catalog is kept, and the descriptor only fills
		// an empty one.
		if (description== null || description.length() == 0) {
		    setDescription(componentDescriptor.getShortDescription());
		}
	    }
	    setAUIComponent(VJIntrospector.isUIPaletteComponent(classObj));
	} catch (Exception e){
	    ConsoleWarning.printStackTrace(e);
	}
    }

    private void setBeanInfo(){
	try{
	    // beanInfo must be set before getMediumImage, so that the nested setInfo in that call
	    // returns at once instead of recursing.
	    beanInfo = Introspector.getBeanInfo(classObj);
	    if(beanInfo == null){
		ConsoleWarning.print("Bad Bean Info");
		return;
	    }

	    // Now set image information
	    // Do we want smallImage here rather than medium
	    getMediumImage();
	    beanDescriptor = beanInfo.getBeanDescriptor();
	    if(beanDescriptor != null){
		setDisplayName(beanDescriptor.getDisplayName());
		// Unlike the VJ path, the bean descriptor always overwrites the description.
		setDescription(beanDescriptor.getShortDescription());
	    }
	} catch (Exception e){
	    ConsoleWarning.printStackTrace(e);
	}
    }

    /**
     * A port count of -1 means the count is unknown and fails the check. A null descriptor array
     * counts as zero descriptors. For example, 2 ports with 3 descriptors fails and prints "2, 3".
     */
    private boolean isValidComponentInstance(VJComponent comp){
	boolean returnVal = true;

	// Now check for Port information problems
	int numPorts = comp.getNumberOfPorts();
	if (numPorts == -1) {
	    ConsoleWarning.print("Component instantiation error: cannot determine number of Ports for the component");
	    returnVal = false;
	} else {
	    try {
		VJPortDescriptor[] portDescList = VJIntrospector.getVJPortDescriptors(comp);

		// if a null is returned, assume there are no port descriptors.

		if(portDescList == null){
		    returnVal = (numPorts == 0);
		}else{
		    returnVal = (numPorts == portDescList.length);
		}
		if (!returnVal) {
		    ConsoleWarning.print("Component instantiation error: number of port descriptors does not match the number of ports.");
		    ConsoleWarning.print("number of ports: " + numPorts + ", number of descriptors "
			    + (portDescList == null ? 0 : portDescList.length));
		}
	    } catch (Exception e) {
		ConsoleWarning.print("Component instantiation error: connot load port descriptors");
		ConsoleWarning.printStackTrace(e);
		returnVal = false;
	    }
	}
	return returnVal;
    }

    public VJComponentDescriptor getComponentDescriptor(){
	if(componentDescriptor == null)
	    setInfo();
	return componentDescriptor;
    }

    public VJComponentInfo getComponentInfo(){
	if(componentInfo == null)
	    setInfo();
	return componentInfo;
    }

    
    /**
     * The counter advances even if validation then fails. Name and start are applied only to a
     * valid component, and an invalid one is deleted with deletion errors ignored. If the class
     * never loads, null is returned without the failure warning, because validInstantiation stays
     * true.
     */
    public VJComponent instantiate() {
	// force to load class (otherwise classObj = null)
	if(classObj == null)
	    setInfo();
	VJComponent comp = null;
	boolean validInstantiation = true;
	if(classObj != null){
	    try {
		comp = (VJComponent) classObj.newInstance();
		comp.setDesignTime();
		String uCompName = getDisplayName() + instanceCount;
		instanceCount++;
		comp.VJComponentInit(uCompName);
		validInstantiation = isValidComponentInstance(comp);
		if (validInstantiation) {
		    comp.setName(uCompName);
		    comp.start();
		}
	    } catch (Exception e) {
		ConsoleWarning.print("ClassObj: " + classObj);
		ConsoleWarning.printStackTrace(e);
		validInstantiation = false;
		comp = null;
	    }
	    if (!validInstantiation && comp != null) {
		try {
		    VJKernel.deleteComponent(comp);
		}
		catch (Exception e) {}
		comp = null;
	}
	}
	if (!validInstantiation) {
	    Warning.print(I18N.getMsg("sun.jws.vj.ui.InstantiateFailErr"));
	}
        return comp;
    }

    /**
     * Reloads images from the class's component info after the default fields. Every exception,
     * including the IOException from defaultReadObject, is swallowed, so images may stay as read.
     */
    private void readObject(ObjectInputStream s)
	throws IOException{
	try{
	    s.defaultReadObject();
	    VJComponentInfo info = VJIntrospector.getVJComponentInfo(classObj);
	    if(info == null){
		ConsoleWarning.print("Bad Component Info");
		return;
	    }

	    setSmallImage(info.getSmallImage());
	    setMediumImage(info.getMediumImage());
	    setLargeImage(info.getLargeImage());
	} catch (Exception e){}
    }
    
    // Saves the component entry
    public void save(PrintStream stream,int indent){
	// With indent 1 the block reads "    COMPONENT a.B", then "        JAR x.jar", then "    END".
	// Empty, zero or false entries are omitted, and BEANOBJ appears only together with OBJ.
	String indentStr = "";

	for(int i=0;i<indent;i++)
	    indentStr += "    ";

	String extraIndent = indentStr + "    ";

	// Writes the description field, not the descriptor text returned by getDescription.
	stream.println(indentStr + "COMPONENT " + fullyQualifiedName);
	if(description != null && description.length() > 0)
	    stream.println(extraIndent+"DESCRIPTION " + description);
	if(jarFileName != null && jarFileName.length() > 0)
	    stream.println(extraIndent+"JAR " + jarFileName);
	if(isDeleted)
	    stream.println(extraIndent+"DELETED TRUE");
	if(useJar)
	    stream.println(extraIndent+"USEJAR TRUE");
	if (jarModTime != 0) 
	    stream.println(extraIndent+"JARMODTIME " + jarModTime);
	if(serializedFileName != null && serializedFileName.length() > 0){
	    stream.println(extraIndent+"OBJ " + serializedFileName);
	    String  val = (enclosedBeanSerialized)?"TRUE":"FALSE";
	    stream.println(extraIndent+"BEANOBJ "+val);
	}
	stream.println(indentStr + "END");
   }
    
    /**
     * Builds a multi-line dump for diagnostics, including the class loader when the class is
     * loaded.
     */
    public String toString() {
	StringBuffer buf = new StringBuffer("Catalog Item Name: " + ((name == null)?"":name));
        buf.append("\nClass: "+((classObj == null)?"":classObj.toString() +
                                    "class loader = " + classObj.getClassLoader()));
	buf.append("\nDescr: " + ((description == null)?"":description));
	buf.append("\nQual Name: " + ((fullyQualifiedName == null)?"":fullyQualifiedName));
	buf.append("\njar Name: " + ((jarFileName == null)?"":jarFileName));
	buf.append("\njar mod time: " + jarModTime);
	buf.append("\nser Name: " + ((serializedFileName == null)?"":serializedFileName));
	buf.append("\nser bean?: " + (enclosedBeanSerialized));
	buf.append("\nmenu Comp?: " + aMenu);
	buf.append("\nDel/Vis/useJar?: " + isDeleted + "/" + visible + "/" + useJar);
	buf.append("\nUIComp ?: " + aUIComponent);
	buf.append("\n");
        return buf.toString();
    }
}
