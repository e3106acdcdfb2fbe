package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.Warning;

import java.awt.Component;
import java.util.BitSet;
import java.util.Vector;

import sunw.io.Serializable;

public abstract class VJComponent implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1683909698548461650L;
    /**
     * The count is shared by all subclasses and is not synchronized; IDs stay unique only while
     * components are created from a single thread. It is static and so not serialized, which means
     * restored components keep their old IDs while new ones restart from the current count.
     */
    protected static int instanceCount = 0;
    protected Object enclosedBean;
    /**
     * Set only in VJComponentInit; with a null bean it is never assigned.
     */
    protected Class enclosedBeanType; // if enclosedBean is null, enclosedBeanType is null
    protected Vector portList ; // List of ports of a VJComponent
    protected Component uiComponent;
    protected int id; // a unique number for this component
    // note when the abstract class VJComponent is instantiated you get a new vjComponentID assigned
    protected String name;
    protected String varName;
    /**
     * When true, the component asks not to be saved and is rebuilt on restore.
     */
    protected boolean transitional; 
    // an attribute that the VJComponent can set to indicate that it will not be
    // saved, and will be re-created during restoration.
    protected transient Vector statusChangeListeners;
    protected int numStaticPorts;
    /**
     * Transient, so after deserialization this is null until setInfoUptoDate or isInfoUptoDate
     * recreates it; both accessors guard against that.
     */
    protected transient BitSet infoUpdated;
    protected boolean portsUpdated;
    /**
     * A BitSet rather than a boolean gives an object to lock on in the design-time accessors. The
     * bit is cleared in the constructor, so a new component starts in run time.
     */
    protected BitSet designTime; // whether the component is design time (or run time). 
		

    public VJComponent()
    {
	instanceCount++;
	id = instanceCount;
	setTransitional(false);

	// A new component starts with its information marked up to date.
	infoUpdated = new BitSet(1);
	infoUpdated.set(0);
	
	portsUpdated = false;
	designTime = new BitSet(1);
	designTime.clear(0);
    }

    // ----------------------------------
    // Initialize the VJComponent
    // ----------------------------------
    public final void VJComponentInit(Object bean, VJPort ports[], 
	    			      Component uiComp) throws InvalidVJComponentException
    {
	enclosedBean = bean;
	if (enclosedBean != null) 
	    enclosedBeanType = enclosedBean.getClass(); 
	uiComponent = uiComp;
 
	// Ports are checked against this component and its enclosed bean, so enclosedBean must be
	// assigned before this call.
	if (initializePorts(ports) == false) {
	    throw new InvalidVJComponentException("Ports should hook to methods in either the VJComponent or enclosed bean");
	}
	if (Debug.isDetailed()) {

	    Debug.print("Created a VJComponent: " + toString());

	}
    }
    
    public final void VJComponentInit(Object bean, VJPort ports[]) throws InvalidVJComponentException {
	Component ui = null;
	
	if (bean != null) {
	    try {
		// Loading the class by name tests whether the bean is an AWT Component; only then is it
		// used as the UI component, otherwise ui stays null.
		Class comp = Class.forName("java.awt.Component");
		
		if (VJClassUtil.isAssignable(bean.getClass(), comp))
		    ui = (Component) bean;
	    } catch (Exception e) {
		throw new Error("Internal Error: Unable to find java.awt.Component Class: "+ 
				e.getMessage());
	    }
	}
		    
	VJComponentInit(bean, ports, ui);
    } 
       
    /**
     * Method to allow sub-classes to initialize ports etc in a lazy fashion
     * when VJ Components are created through their default no-arg constructors
     */
    public abstract void VJComponentInit(String initString);

    
    // check whether the ports are valid, the way an enclosed bean (if any) is mapped
    // onto the port, etc
    public final boolean initializePorts(VJPort ports []) 
    {
	// With no ports, numStaticPorts is left as it was, zero for a new component.
	if (ports == null) portList = new Vector();
	else {
	    // The extra capacity of 5 leaves room for dynamic ports, for example 3 static ports give a
	    // Vector of capacity 8.
	    portList = new Vector(ports.length+5) ;
	    for (int i = 0 ; i < ports.length ; i++) {
		VJPort p = ports[i];
		// One invalid port makes the whole set fail, but ports already added stay in portList and
		// numStaticPorts is not updated.
		if (p.isValidPort(this) == false) {
		    return false;
		}
		
		portList.addElement(p);
		p.setIndex(i);
	    }
	    
	    // Ports at indexes below this count are static; removeDynamicPorts refuses to remove them.
	    numStaticPorts = ports.length;
	}
	
	return true;
    } // initializePorts()

    public final int getNumberOfStaticPorts()
    {
	return numStaticPorts;
    }

    public final void setName(String n)
    {
	name = n;
    }

    public final String getName()
    {
        // The class name is cached into name on first use, so later calls return it even if a
        // subclass changes state.
        if (name != null) return name;
	else {
	    name = getClass().getName(); 
	    return name;
	}
    }

    public boolean hasDynamicallyUpdatedPorts()
    {
	return portsUpdated;
    }

    
    // -------------------------------------------------------------
    // Add dynamic port p to component. 
    // -------------------------------------------------------------
    public final void addDynamicPort(VJPort p) {
	VJPort addedPortList[] = new VJPort[1];
	addedPortList[0] = p;
	addDynamicPorts(addedPortList);
    } // addDynamicPort

    // -------------------------------------------------------------
    // Add dynamic ports in given array p to component. 
    // -------------------------------------------------------------
    public final void addDynamicPorts(VJPort [] addPortsList) {
	if (addPortsList == null) {
	    Debug.print("Add dynamic ports was given a null list, doing nothing");
	    return;
	}

	int addedPortsIndex[] = new int [addPortsList.length] ;
	VJPort addedPortsList[] = new VJPort [addPortsList.length];

	for (int j = 0; j < addPortsList.length ; j++) {
	    VJPort p = addPortsList[j];
	    
	    // The first invalid port stops the whole call; ports earlier in the array are already
	    // added but no listener is told and portsUpdated is not set.
	    if (p.isValidPort(this) == false) {
		ConsoleWarning.print("Add dynamic port failed for component: " + getName() 
				     + " as port is invalid: " + p);
		Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.Component", "Component ") + getName() + 
			      VJMessage.get("com.sun.jpropub.vj.vjcomp.InvalidOperation", 
					    " performed an invalid operation, operation ignored"));		
		addedPortsIndex[j] = -1;
		addedPortsList[j] = null;
		return ;
	    }
	    
	    portList.addElement(p);
	    // indexOf returns the first occurrence, so a port added twice gets the index of its
	    // earlier entry.
	    int i = portList.indexOf(p); 
	    p.setIndex(i);

	    Debug.print(new StringBuffer("Dynamically added port onto component: "). 
			append(p.toString()).toString()); 
	    addedPortsIndex[j] = i ;
	    addedPortsList[j] = p ;
	}
	
	if (portsUpdated == false) {
	    portsUpdated = true;
	}

	// Any change to the ports marks the component's saved information out of date.
	setInfoUptoDate(false);

	// inform anybody who is listening about this
	VJStatusChangeListener c ;
	Vector targets;
	synchronized (this) {
	    // Listeners are copied under the lock and called outside it, so a listener can add or
	    // remove listeners during the call without disturbing the loop.
	    if (statusChangeListeners == null) return;
	    targets = (Vector ) statusChangeListeners.clone();
	}

	VJStatusChangeEvent evt = new VJStatusChangeEvent(this, addedPortsIndex, addedPortsList);

	for (int j = 0; j < targets.size() ; j++) {
	    c = (VJStatusChangeListener ) targets.elementAt(j);
	    c.addedPorts(evt);
	}
    } // addDynamicPorts

    
    // -------------------------------------------------------------
    // Remove the given dynamic port from the component. An attempt to
    // remove a non-dynamically added port is reported and ignored.
    // -------------------------------------------------------------
    public final void removeDynamicPort(VJPort removePort) {
	VJPort removePortsList[] = new VJPort[1];
	removePortsList[0] = removePort;
	removeDynamicPorts(removePortsList);
    } // removeDynamicPort

    // -------------------------------------------------------------
    // Remove every dynamic port from the component.
    // -------------------------------------------------------------
    public final void removeAllDynamicPorts() {
	int n = getNumberOfPorts() - numStaticPorts;
	if (n <= 0) return;
	VJPort removePortsList[] = new VJPort[n];
	for (int i = 0; i < n; i++)
	    removePortsList[i] = getPortAt(numStaticPorts + i);
	removeDynamicPorts(removePortsList);
    } // removeAllDynamicPorts

    // -------------------------------------------------------------
    // Remove given dynamic ports from the component. Attempts to
    // remove non-dynamically added ports are reported and ignored.
    // -------------------------------------------------------------
    public final void removeDynamicPorts(VJPort [] removePortsList) {
	if (removePortsList == null) {
	    Debug.print("Remove Dynamic Ports was given a null list of ports to remove, doing nothing");
	    return;
	}

	int removedPortsIndex[] = new int [removePortsList.length];
	VJPort removedPortsList[] = new VJPort[removePortsList.length];

	for (int j = 0; j < removePortsList.length; j++) {
	    VJPort p = removePortsList[j];
	    
	    int i = portList.indexOf(p);
	    // Only dynamic ports can be removed: a missing port gives -1, and a static one sits below
	    // numStaticPorts.
	    if (i == -1 || (i < numStaticPorts)) {
		ConsoleWarning.print("Remove dynamic port failed for component: " + getName() + 
				     " as port index: " + i + " is invalid. " + 
				     "Only dynamically created ports may be dynamically removed");
		Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.Component", "Component ") + getName() + 
			      VJMessage.get("com.sun.jpropub.vj.vjcomp.InvalidOperation", 
					    " performed an invalid operation, operation ignored"));		
		removedPortsIndex[j] = -1;// invalid operation
		removedPortsList[j] = null;
		continue;
	    }
	    
	    // The reported index is the port's own stored index, taken before any removal changes
	    // positions.
	    removedPortsIndex[j] = p.getIndex();
	    removedPortsList[j] = p;
	}

	VJStatusChangeListener c ;
	Vector targets;
	synchronized (this) {
	    // Unlike addDynamicPorts, listeners are called while holding the lock, and are told before
	    // the ports are actually removed, so they can still see them.
	    if (statusChangeListeners != null) {
		// tell interested listeners that ports are about to be removed
		targets = (Vector ) statusChangeListeners.clone();

		VJStatusChangeEvent evt = new VJStatusChangeEvent(this, removedPortsIndex, removedPortsList);
		for (int k = 0; k < targets.size() ; k++) {
		    c = (VJStatusChangeListener ) targets.elementAt(k);
		    c.removedPorts(evt);
		}
	    }
	}

	for (int j = 0; j < removePortsList.length; j++) {
	    VJPort p = removedPortsList[j];
	    // skip ports whose removal was rejected above
	    if (p == null) continue;

	    // disconnect all from both directions
	    Vector arcs = p.getArcList();
	    // Each arc is disconnected first, and then the port drops its arc list; the order follows
	    // the "both directions" rule above.
	    for (int k = 0 ; k < arcs.size() ; k++) {
		VJArc a = (VJArc) arcs.elementAt(k);
		a.disconnect();
	    }

	    p.disconnectAllArcs();

	    portList.removeElement(p);

	    Debug.print("Removed port " + p + " from component " + getName() 
			+ " # ports remaining: " + portList.size());

	}

	// we need to update the numbers of all ports which come beyond the current one
	for (int k = 0; k < portList.size() ; k++) {
	    VJPort cur = (VJPort) portList.elementAt(k);
	    cur.setIndex(k);
	}

	setInfoUptoDate(false);

    } // removeDynamicPorts

   
    
    // -------------------------------------------------------------
    // Add Listener list
    // -------------------------------------------------------------
    public void addVJStatusChangeListener (VJStatusChangeListener l) {
	// The listener Vector is transient and is created lazily; after deserialization it is null
	// until a listener is added again.
	if (statusChangeListeners == null)  statusChangeListeners = new Vector() ;
	statusChangeListeners.addElement (l) ;
    }


    // -------------------------------------------------------------
    // Remove Listener list
    // -------------------------------------------------------------
    public void removeVJStatusChangeListener (VJStatusChangeListener l) {
	if (statusChangeListeners == null) return ;
	statusChangeListeners.removeElement (l) ;
    }


    // -------------------------------------------------------------
    // Set information in this component uptodate
    // -------------------------------------------------------------
    public final void setInfoUptoDate(boolean b) {
	if (infoUpdated == null) infoUpdated = new BitSet(1);
	// Because infoUpdated is rebuilt lazily and not under a lock, two threads that find it null at
	// once may each build one and lock different objects.
	synchronized (infoUpdated) {
	    if (b) infoUpdated.set(0);
	    else infoUpdated.clear(0);
	}
    }

    public final boolean isInfoUptoDate() {
	if (infoUpdated == null) {
	    infoUpdated = new BitSet(1);
	    infoUpdated.clear(0);
	}
	synchronized (infoUpdated) {
	    return infoUpdated.get(0);
	}
    }

    public final void clearInfoUptoDate() {
	if (hasDynamicallyUpdatedPorts()) {
	    // Goes through setInfoUptoDate so that infoUpdated is recreated if it is null after
	    // deserialization.
	    setInfoUptoDate(false);
	}
    }

    public final void setDesignTime() 
    {
	synchronized (designTime) {
	    designTime.set(0);
	}
    }
    
    public final void setRunTime() 
    {
	synchronized (designTime) {
	    designTime.clear(0);
	}

    }

    public final boolean isDesignTime() 
    {
	synchronized (designTime) {
	    return designTime.get(0);
	}
    }

    public final boolean isRunTime() 
    {
	if (isDesignTime()) return false;
	else return true;
    }

    public final void setVariableName (String n) {
	varName = n;
    }

    public final String getVariableName () {
	return varName;
    }

    public final int getID () {
	return id;
    }

    // -----------------------------------------------------------------
    // Sever all arcs into or out of the component (to be saved in a file 
    // for example) temporarily. This is only meant to sever all arcs for
    // the duration that the component information needs to be saved.
    // -----------------------------------------------------------------
    public final void severAllArcsTemporarily() {
	// getNumberOfPorts returns -1 with no port list, so the loop simply does nothing in that case.
	for (int i = 0 ; i < getNumberOfPorts() ; i++) {
	    VJPort p = getPortAt(i);
	    p.severAllArcs();
	}
    } // severAllArcsTemporarily

    
    // ---------------------------------------------------------------
    // Assign a new ID to the component.
    // ---------------------------------------------------------------
    public final void reassignID () {
	// Reassigning takes the next shared count, for example after restoring, so the component does
	// not keep an ID another one may hold.
	instanceCount++;
	id = instanceCount;
    }

    public final boolean isTransitional() {
	return transitional;
    }

    public final void setTransitional(boolean t) {
	transitional = t;
    }

    // -------------------------------------------------------------
    // Return a VJComponent Description - Should NOT be relied upon for object recreation
    // as another derived class could have a similar toString() 
    // -------------------------------------------------------------
    public String toString()
    {
	StringBuffer sb = new StringBuffer();
	
	sb.append("VJComponentID: " + id);
	sb.append(" Name: " + name);
	

	if (portList != null)
	    sb.append(" #Ports: " + portList.size());
	if (enclosedBean != null) 
	    sb.append(" Enclosed Bean Type: " + enclosedBeanType);

	return sb.toString();
    }  
    
    // if a VJComponent encloses a AWT Component, set the uiComponent. If we
    // are recreating the VJComponent and AWT Component objects from a stream,
    // the uiComponent needs to be re-set 
    public void setUIComponent(Component comp)
    {
      uiComponent = comp;
    }

    // -------------------------------------------------------------
    // Get the AWT Component (if any) for this component
    // -------------------------------------------------------------
    public Component getUIComponent()
    {
	return uiComponent;
    }

    // -------------------------------------------------------------
    // Return the number of ports in the VJ component
    // -------------------------------------------------------------
    public int getNumberOfPorts()
    {
	// -1, not 0, marks a component whose ports were never initialized.
	if (portList == null) return -1;
	else return portList.size();
    } // getNumberOfPorts()

    // -------------------------------------------------------------
    // Return the port at the particular position within the port list
    // Throws ArrayIndexOutOfBoundsException if outside range
    // -------------------------------------------------------------
    public VJPort getPortAt(int index) throws ArrayIndexOutOfBoundsException
    {
	try {
	    if (portList != null) {
		return (VJPort) portList.elementAt(index);
	    }
	    else {
		ConsoleWarning.print("Unable to get port at: " + index + 
				     ", Port List uninitialized for comp. " + getName());
		throw new ArrayIndexOutOfBoundsException(index);
	    }
	}
	catch (Exception e) {
	    ConsoleWarning.print("Accessing port list of component " + getName() + " caused exception: " 
				 + e.getMessage());
	    // Any failure, including a bad index from Vector, is reported and turned into
	    // ArrayIndexOutOfBoundsException, so callers see one exception type.
	    throw new ArrayIndexOutOfBoundsException(index);
	}      
    } // getPortAt()

    
    // -------------------------------------------------------------
    // Return the index of the port in the portList of the component
    // Uses the index of the first occurrence of the port as would 
    // be returned by Vector.indexOf. 
    // -------------------------------------------------------------
    public int indexOfPort(VJPort p)
    {
	if (p == null) return -1;
	// portList is used without a null check here, unlike getPortAt.
	return portList.indexOf(p);
    } // indexOfPort

    // -------------------------------------------------------------------
    // Deliver a message to the component at the given port index.
    // Does nothing by default.
    // -------------------------------------------------------------------
    public void receiveMessage(Object msg, int portIndex) 
	throws InvalidMessageException, UnableToDeliverException
    {

    }

    // -------------------------------------------------------------
    // Return this component's enclosed bean (if any, else return null)
    // -------------------------------------------------------------
    public Object getEnclosedBean()
    {
	return enclosedBean;
    } // getEnclosedBean()

    /**
     * For old VJ beans. Constructs the component using the information String passed
     * in and the enclosed bean
     */
    public void load(String ver)
    {
    }

    /**
     * For old VJ beans. Returns the String component information for persisting
     */
    public String save()
    {
	return null; 
    }
    
    public void loadTransient(String ver)
    {
    }
    
    public String saveTransient()
    {
      return null;
    }
    
    public void start()
    {
    }

    public void stop()
    {
    }

    public void destroy()
    {
      
    }

    public Object clone()
    { 
	// Cloning returns null rather than a copy; callers must not rely on clone to duplicate a
	// component.
	return null;
    } // clone

} // VJComponent
