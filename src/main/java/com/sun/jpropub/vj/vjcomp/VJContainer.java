package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpro.vj.util.Debug;
import com.sun.jpro.vj.util.VJClassUtil;
import com.sun.jpro.vj.util.VJMessage;
import com.sun.jpro.vj.util.Warning;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/*******************************************************************************
* VJContainer
* <P>   
* Container entity for holding components.
*******************************************************************************
*/

public class VJContainer extends VJComponent 
	implements VJConnectionChangeListener {

	private static final long serialVersionUID = 5322863460422913482L;

	// we need this so we can remember the container
	private VJContainer parent;

	protected Vector components;
	private Vector arcs;
	private Class netportClass;
	private VJDynamicOutputTransfer dOut;
	private VJDynamicInputTransfer dIn;
	private Vector updateTransferList;

	private Vector associatedNetPortList;

	private String[] saveTransientStateForChildern;

	private VJPort showHidePort;

	private VJNetPortComponent showHideNetPort;
	private int showHidePortIndex = -1;
	
	private transient Vector portListeners; 

	/***************************************************************************
	* Creates an empty vector to store components and connecting arcs
	***************************************************************************
	*/	
	public VJContainer() {
		components = new Vector();
		arcs = new Vector();
		try {
			// The class is looked up by name so that addComponent and removeComponent can test
			// whether a component is a net port. If the lookup fails the field stays null.
			netportClass = Class.forName("com.sun.jpropub.vj.vjcomp.VJNetPortComponent");
		} catch(Exception e) {
			ConsoleWarning.print("Internal error, unable to find VJNetPortComponent");
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			netportClass = null;
		}
		dOut = new VJDynamicOutputTransfer();
		dIn = new VJDynamicInputTransfer();
		updateTransferList = new Vector();
		associatedNetPortList = new Vector();
		showHidePort = null;
		showHideNetPort = null;
	}

	/***************************************************************************
	* Returns the components in this container
	***************************************************************************
	*/	
	public Enumeration getComponents() {
		return components.elements();
	}

	/***************************************************************************
	* Returns the connecting arcs in this container
	***************************************************************************
	*/	
	public Enumeration getArcs() {
		return arcs.elements();
	}

	/***************************************************************************
	* Returns the number of components in this container
	***************************************************************************
	*/	
	public int getNumberOfComponents() {
		return components.size();
	}

	/***************************************************************************
	* Returns the parent container for this container 
	***************************************************************************
	*/	
	public VJContainer getParent() {
		return parent;
	}

	/***************************************************************************
	* Sets the parent container for this container 
	*
	* @param VJContainer
	***************************************************************************
	*/	
	public void setParent(VJContainer parent) {
		this.parent = parent;
	}

	/***************************************************************************
	* associatedNetPortList is a Vector of associated VJNetPortComponent for
	* each port in container
	*
	* @returns Vector associated VJNetPortComponent list
	***************************************************************************
	*/	
	public Vector getAssociatedNetPorts() {
		return associatedNetPortList;
	}

	/***************************************************************************
	* get the container ports
	*
	* @returns Vector of VJPort
	***************************************************************************
	*/	
	public Vector getContainerPorts() {
		// This returns the live port list, so changes to it change the container's ports.
		return ((VJComponent)this).portList;
	}

	/***************************************************************************
	* Container graphs need to know when a message appears on a port.
	*
	* @param VJPortMonitorListener
	***************************************************************************
	*/	
	public void addVJPortMonitorListener(VJPortMonitorListener l) {
		if (portListeners == null) {
			portListeners = new Vector();
		}
		portListeners.addElement(l);
	}

	/***************************************************************************
	* Container graphs need to know when a message appears on a port.
	*
	* @param VJPortMonitorListener
	***************************************************************************
	*/	
	public void removeVJPortMonitorListener(VJPortMonitorListener l) {
		if (portListeners == null) {
			return;
		}
		portListeners.removeElement(l);
	}

	/***************************************************************************
	* Adds a show/hide port to the container; only done at design time
	***************************************************************************
	*/	
	public void addShowHideDynamicPort() throws InvalidPortException {
                // Outside design time this does nothing, and no exception is thrown even without a
                // UI.
                if(!((VJComponent)this).isDesignTime())
                    return;
		if (showHidePort != null) {
			// already has a show/hide port, don't try and re-add another one
			return;
		}
		// a container can have a show/hide port, but only if a UI is present
		if (((VJComponent)this).getUIComponent() == null) {
			throw new InvalidPortException("Show/Hide port can only be added to a container that has a UI");
		}
		// get the design time module to create the ports
		try {
			// The design-time helper is loaded by name and any failure is swallowed. In that case
			// the show/hide port is simply not created.
			Class c = Class.forName("com.sun.jpropub.vj.vjcomp.VJContainerDesignTime");
			Object o = c.newInstance();
			VJDesignTimeInterface dt = (VJDesignTimeInterface)o;
			dt.createDefaultDynamicPorts(this);
		} catch (Exception e) {}

	}

	
	/***************************************************************************
	* Removes the show/hide port from the container; only done at design time
	***************************************************************************
	*/	
	public void removeShowHideDynamicPort() {
                if(!((VJComponent)this).isDesignTime())
                    return;
		if (showHidePort == null) {
			// no show hide port to remove
			return;
		}
		// remove the netport from the graph 
		removeComponent(showHideNetPort);
		showHidePort = null;
		showHideNetPort = null;
	}

	/***************************************************************************
	* Add a component to the current container
	*
	* @param VJComponent to be added to the container
	***************************************************************************
	*/	
	public void addComponent(VJComponent component) {
		Class compClass = component.getClass();

		// Net ports are handled before the component is added, so a new container port exists as
		// soon as the net port is in the list.
		if (VJClassUtil.isAssignable(compClass, netportClass)) {
			addCorrespondingPort((VJNetPortComponent)component);
		}
		components.addElement(component);
		addUIComponent(component);
	}

	/***************************************************************************
	* Add a AWT UI component to the current container
	*
	* @param VJComponent to be added to the container
	***************************************************************************
	*/	
	protected void addUIComponent(VJComponent component) {
		Container uiComp = (Container)((VJComponent)this).getUIComponent();

		Component childUIComp = component.getUIComponent();
		if (uiComp != null && childUIComp != null) {
			uiComp.add(childUIComp);
		}
	}

	/***************************************************************************
	* Removes a component from the current container
	*
	* @param VJComponent to be removed
	*
	* @return boolean true if the component was removed successfully,
    * otherwise false 
	***************************************************************************
	*/	
	public boolean removeComponent(VJComponent component) {
		Class compClass = component.getClass();

		if (VJClassUtil.isAssignable(compClass, netportClass)) {
			removeCorrespondingPort((VJNetPortComponent)component);
		}
		boolean retVal = components.removeElement(component);
		removeUIComponent(component);
		return retVal;
	}

	/***************************************************************************
	* Removes the AWT Component corresponding to this VJComponent from the 
	* current AWT container
	*
	* @param VJComponent to be removed
	***************************************************************************
	*/	
	protected void removeUIComponent(VJComponent component) {
		Container uiComp = (Container)((VJComponent)this).getUIComponent();

		Component childUIComp = component.getUIComponent();
		if (uiComp != null && childUIComp != null) {
			uiComp.remove(childUIComp);
		}
	}

	/***************************************************************************
	* Adds a connecting arc linking two components
	***************************************************************************
	*/	
	public void addArc(Object arc) {
		arcs.addElement(arc);
	}

	/***************************************************************************
	* Removes a connecting arc 
	*
	* @return boolean true if the arc was removed successfully, otherwise false 
	***************************************************************************
	*/	
	public boolean removeArc(Object arc) {
		return arcs.removeElement(arc);
	}


	/***************************************************************************
	* Keeps track of which ports on the container have been assoc. with a given
	* net port component
	*
	* @param VJPort
	* @param VJNetPortComponent
	***************************************************************************
	*/
	public void setAssociatedVJNetPort(VJPort p, VJNetPortComponent netcomp) {
		int index = p.getIndex();	
		if (((VJComponent)this).getPortAt(index) != p) {
			ConsoleWarning.print("Internal error: container cannot assoc. net port with port: "
				+p.toString()+" port does not belong to container");
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return;
		}
		// associatedNetPortList and updateTransferList are indexed by container port index.
		// Inserting at the port's own index keeps both lists aligned with the port list, so port 3
		// maps to element 3 of each. This assumes ports are associated in index order. Inserting
		// at an index beyond the current size throws.
		associatedNetPortList.insertElementAt(netcomp, index);
		netcomp.setParentContainerAndPort(this, p);
		// A new association starts as true, meaning the container port still carries the dynamic
		// transfers dOut and dIn. connectionChange then pushes the other end's types to the net
		// port.
		updateTransferList.insertElementAt(new Boolean(true), index);
	}

	/***************************************************************************
	* Keeps track of which ports on the container have been assoc. with a given
	* net port component
	*
	* @param VJPort
	***************************************************************************
	*/
	public void unsetAssociatedVJNetPort(VJPort p) {
		int index = p.getIndex();	
		// There is no ownership check here, unlike setAssociatedVJNetPort. The index is trusted as
		// given, and an index outside the list throws.
		VJNetPortComponent netcomp = (VJNetPortComponent)associatedNetPortList.elementAt(index);
		// Removing shifts every later element down by one. The port list is expected to shift the
		// same way when the port itself is removed, so the lists stay aligned.
		associatedNetPortList.removeElementAt(index);
		netcomp.unsetParentPort();
		updateTransferList.removeElementAt(index);
	}

	/***************************************************************************
	* Keeps track of which ports on the container have been assoc. with a given
	* net port component
	*
	* @param VJPort
	***************************************************************************
	*/
	public VJNetPortComponent getAssociatedVJNetPort(VJPort p) {
		int index = p.getIndex();	
		if (((VJComponent)this).getPortAt(index) != p) {
			ConsoleWarning.print("Internal Error: Get associated VJNetPort passed invalid port: "
				+p.toString());
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return null;
		}
		return (VJNetPortComponent)associatedNetPortList.elementAt(index);
	}

	/***************************************************************************
	* Create a VJPort on the container based on the type of Net Port that is 
	* being added to the container
	*
	* @param VJNetPortComponent
	***************************************************************************
	*/	
	void addCorrespondingPort(VJNetPortComponent netPort) {
		Debug.print("Adding container port correspondign to net port: "+netPort.toString());
		try {

		// A net port with no ports of its own gets no container port. It only learns its parent,
		// so it never appears in associatedNetPortList.
		if (netPort.getNumberOfPorts() < 1) {
			Debug.print("Net Port does not have any ports, simply set parent container and return");
			// The net port does not have any ports, just set the parent container and return
			netPort.setParentContainer(this);
			return;
		}

		// a net port that is already associated is being re-added after
		// de-serialization

		int index = associatedNetPortList.indexOf(netPort);

		if (index > -1) {
			Debug.print("Serialized net port being re-added, re-associated container port");
			// simply re-associate the container port
			VJPort contPort =  ((VJComponent)this).getPortAt(index);	

			Debug.print("Associating parent port at: "+index+" with netport: "+netPort.getName());
			netPort.setParentContainerAndPort(this, contPort);

			return;
		}

		Debug.print("New net port being added to container, create and assoc. container port");
		// a brand new netport being added, let's add the corresponding container port

		VJPort dynPort = null;

		// The direction of the net port's port 0 decides the container port's direction, mirrored.
		// An in-only port inside means data leaves through the container, so the outer port gets
		// the output transfer dOut. An out-only port inside gets the input transfer dIn. Anything
		// else gets both.
		VJPort p = ((VJComponent)netPort).getPortAt(0);

		if (p.isInOnlyPort()) {
			dynPort = new VJPort(this, dOut);	
		} else if (p.isOutOnlyPort()) {
			dynPort = new VJPort(this, dIn);
		} else {
			dynPort = new VJPort(this, dOut, dIn);
		}

		if (dynPort != null) {
			((VJComponent)this).addDynamicPort(dynPort);
			// The container listens to its own port so that connecting or disconnecting it outside
			// can update the matching net port's transfer types.
			dynPort.addVJConnectionChangeListener(this);
			
			// this container needs to keep track of the associated netport as well
			setAssociatedVJNetPort(dynPort, netPort);
			Debug.print("Added port: "+dynPort.toString()+" to container: "+this.toString()
				+" corresponding to net port: "+netPort.toString());	
		}
		} catch (Exception e) {
			ConsoleWarning.print("Unable to create port on container, got exception: "+e.getMessage());
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return;
		}
	}

	/***************************************************************************
	* On removing the specified VJNetPortComponent, the corresponding ports on the 
	* container need to be removed. 
	*
	* @param VJNetPortComponent
	***************************************************************************
	*/	
	void removeCorrespondingPort(VJNetPortComponent netPort) {
		Debug.print("Removing container port correspondign to net port: "+netPort.toString());	

		int index = associatedNetPortList.indexOf(netPort);	

		if (index == -1) {
			ConsoleWarning.print("No associated port for netport: "+netPort.toString());	
			return;
		}

		// get the corresponding port
		VJPort p = ((VJComponent)this).getPortAt(index);	

		if (p == null) {
			ConsoleWarning.print("No Assoc. port at index: "+index+" for netport: "+netPort.toString());	
		}

		// Unset the association between the container port and the netport
		Debug.print("Unset assoc. of net port and container port");
		// The association is undone before the port is removed, because unsetAssociatedVJNetPort
		// reads the port's current index.
		unsetAssociatedVJNetPort(p);

		// mark the port for delete and de-reference from the port list
		Debug.print("Removing container port: "+ p);
		((VJComponent)this).removeDynamicPort(p);
	}

	/***************************************************************************
	* If a container has a port that has just been connected or disconnected, 
	* then the corresponding net port needs to now set its transfer types to be
	* that of the patched direction.
	*
	* @param VJConnectionChangeEvent
	***************************************************************************
	*/	
	public void connectionChange(VJConnectionChangeEvent evt) {
		try {
			VJPort curPort = ((VJComponent)this).getPortAt(evt.getVJPortIndex());
			if (curPort == null) {
				Debug.print("Internal problem, VJContainer got connection change for invalid port index: "
					+evt.getVJPortIndex());
				return;
			}

			// skip ports whose transfer types have already been set from the
			// net port side

			boolean setType = 
				((Boolean)updateTransferList.elementAt(evt.getVJPortIndex())).booleanValue();
		
			if (!setType) {
				return;
			}
					
			// get the associated net port	

			VJNetPortComponent assocNetPort = getAssociatedVJNetPort(curPort);
			if (assocNetPort == null) {
				ConsoleWarning.print("Cannot set transfer types, assoc. net port for container is null");
				Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
						Warning.InternalError));
				return;
			}

			if (Debug.isDetailed()) {
				Debug.print("Parent container now set transfer types on net port: "+
					((VJComponent)assocNetPort).toString());			
			}

			if (evt.isConnected()) {
				// get the transfer types on the OTHER end of the connection 
				Vector curList = curPort.getArcList();
				// Only a port with exactly one arc can take its types from the other end. Zero
				// arcs or several arcs are reported and ignored.
				if (curList.size() != 1) {
					ConsoleWarning.print("Container ports can currently deal only with unicast arcs");
					Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
							Warning.InternalError));
					return;
				}
				VJArc a = (VJArc)curList.firstElement();	
				VJPort trgt = a.getDestPort();	
				if (trgt == curPort) {
					trgt = a.getSourcePort();
				}
				OutputDataTransfer curOut = trgt.getOutputTransferObject();	
				InputDataTransfer curIn = trgt.getInputTransferObject();	
				assocNetPort.setTransferTypes(curPort, curOut, curIn);
			} else {
				// On disconnect the net port goes back to its dynamic types. The net port is
				// expected to call unsetTransferTypes here in turn.
				assocNetPort.unsetTransferTypes(curPort);
			}
		} catch (Exception e) {
			ConsoleWarning.print("Exception when processing container's connection change: "+e.getMessage());
		}
	}

	/***************************************************************************
	* Set the transfer types of the passed port as they match the passed transfer
	* types
	*
	* @param VJPort to be set
	* @param OutputDataTransfer - typically the output transfer type on the output
	* port end of the connection
	* @param InputDataTransfer  - typically the input transfer type on the input
	* of the connection
	***************************************************************************
	*/	
	public void setTransferTypes(VJPort p, OutputDataTransfer newOut,
		InputDataTransfer newIn) {
		try {
		int index = p.getIndex();	
		if (((VJComponent)this).getPortAt(index) != p) {
			ConsoleWarning.print("Internal error: container cannot set transfer types on port : "+
				p.toString()+" port does not belong to container");
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return;
		}

		// A null transfer on either side falls back to the dynamic transfer, so the port never
		// holds null.
		if (newOut == null) {
			newOut = dOut;
		}

		if (newIn == null) {
			newIn = dIn;
		}

		// simply wrap both output and input transfer types, no type checking

		p.updateOutputTransferObject(newOut);
		p.updateInputTransferObject(newIn);

		// set is asscoaited to false
		updateTransferList.setElementAt(new Boolean(false), index);
		} catch (Exception e) {
			ConsoleWarning.print("Internal error: Unable to set container port's transfer types, got exception: "+e.getMessage());
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return;
		}
	}


	/***************************************************************************
	* Resets the transfer types of the passed port to the dynamic ones
	*
	* @param VJPort to be un-set
	***************************************************************************
	*/	
	public void unsetTransferTypes(VJPort p) {
		try {
		int index = p.getIndex();	
		if (((VJComponent)this).getPortAt(index) != p) {
			ConsoleWarning.print("Internal error: container cannot unset transfer types on port : "+
				p.toString()+" port does not belong to container");
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return;
		}
		// simply wrap both output and input transfer types, no type checking

		p.updateOutputTransferObject(dOut);
		p.updateInputTransferObject(dIn);

		// set is asscoaited to true
		updateTransferList.setElementAt(new Boolean(true), index);
		} catch (Exception e) {
			ConsoleWarning.print("Internal error: Unable to unset container port's transfer types, got exception: "+e.getMessage());
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
			return;
		}
	}

	/***************************************************************************
	* When a data port is sending a message out of the container, it just 
	* forwards it to the parent port.
	*
	* @param VJPort
	* @param Object
	***************************************************************************
	*/	
	public void forwardOutgoingMessage(VJPort p, Object msg) {
		try {
			int index = p.getIndex();	
			// The index is checked against this container's own port list, so a port of another
			// component that happens to share the index is not treated as ours.
			if (((VJComponent)this).getPortAt(index) != p) {
				// not a port of this container, ignore silently
				return;
			}
			// notify the port monitors, then forward it to the parent port
			if (portListeners != null){
				Vector targets;

				// Listeners are notified from a snapshot copy. A listener that adds or removes
				// listeners during messageSent therefore does not disturb this loop.
				synchronized(this) {
					targets = (Vector)portListeners.clone();
				}
				// One event object is shared by all listeners for this message.
				VJPortMonitorEvent evt = new VJPortMonitorEvent(
					this, index, VJPortMonitorEvent.MESSAGE_SENT, msg);

				for (int j = 0; j < targets.size(); j++) {
					VJPortMonitorListener c = (VJPortMonitorListener)targets.elementAt(j);
					c.messageSent(evt);
				}
			}
			// The message is sent after the monitors are notified. If a listener throws, the
			// exception is caught below and the message is not sent.
			p.sendMessage(msg);
			return;
		} catch (Exception e) {
			ConsoleWarning.print("Container got exception when forwarding message: "+e.getMessage());
		}
	}

	/***************************************************************************
	* When a message hits a container, the message is forwarded to the associated
	* net port. A Boolean message on the show/hide port also shows or hides the
	* container's UI.
	* 
	* @param Object	the message
	* @param int 	index of port
	***************************************************************************
	*/	
	public void receiveMessage(Object msg, int portIndex) {

		if (showHidePort != null) {
			int i = showHidePort.getIndex();
			if (i == portIndex) {
				Debug.print("Got a message on the show/hide container port!");
				// Simple cast and invoke the show/hide method on the UI container
				Component ui = ((VJComponent)this).getUIComponent();
				if (ui != null) {
					// A message on the show/hide port must be a Boolean, or the cast throws. The
					// message still continues to the associated net port below.
					ui.show(((Boolean)msg).booleanValue());
				}
			}
		}

		// send it to the associated netport, which always sends on its port 0

		VJNetPortComponent c = getAssociatedVJNetPort(((VJComponent)this).getPortAt(portIndex));

		if (c != null) {
			c.sendMessage(msg, 0);
		}
		
	}

	/***************************************************************************
	* Init
	*
	* @param String name
	***************************************************************************
	*/	
 	public void VJComponentInit(String nm) {
		// just initialize using invokation helper
		try {
			// The name argument is not used. Initialization always passes nulls to the superclass.
			super.VJComponentInit(null, null);
		} catch (Exception e) {
			ConsoleWarning.print("Internal error; unable to initialize VJContainer!");
			Warning.print(VJMessage.get("com.sun.jpropub.vj.vjcomp.InternalError", 
				Warning.InternalError));
		}
	}

	/***************************************************************************
	* Resolves a pending show/hide port index, then starts all components.
	***************************************************************************
	*/
	 public void start() {
	
	
		// Only the index of the show/hide port is kept, through setShowHidePortIndex. The port and
		// net port are looked up here once ports exist. The index is then reset to -1, so later
		// starts skip this step.
		if(showHidePortIndex != -1 && ((VJComponent)this).getNumberOfPorts() > 0) {
			try {
				showHidePort = ((VJComponent)this).getPortAt(showHidePortIndex);	
				showHideNetPort = getAssociatedVJNetPort(showHidePort);
			} catch(Exception e) {
				ConsoleWarning.print("Internal Error, invalid port index for showhide port "
					+showHidePortIndex);
			}
			showHidePortIndex = -1;
		}

		Enumeration comps = getComponents();
		while(comps.hasMoreElements()) {
			VJComponent comp = (VJComponent)comps.nextElement();
			comp.start();
		}
	 }

	/***************************************************************************
	* Stop all components.
	***************************************************************************
	*/
	 public void stop() {
		Enumeration comps = getComponents();
		while(comps.hasMoreElements()) {
			VJComponent comp = (VJComponent)comps.nextElement();
			comp.stop();
		}
	 }

	/***************************************************************************
	* Destroy all components.
	***************************************************************************
	*/
	 public void destroy() {
		Enumeration comps = getComponents();
		while(comps.hasMoreElements()) {
			VJComponent comp = (VJComponent)comps.nextElement();
			comp.destroy();
		}
	 }

	/***************************************************************************
	* Re-associates the net ports with the container ports after
	* de-serialization
	***************************************************************************
	*/
	private void readObject(ObjectInputStream s)
		throws IOException {
		// First, perform normal de-serialization of custom classes
		try {
			// portListeners is transient, so it is null after reading. addVJPortMonitorListener
			// creates it again on demand.
			s.defaultReadObject(); 

			// refresh the association between parent container and parent port
			// so, first, get the array of container ports

			Vector cPorts = getContainerPorts();

			// cycle through them

			for(int i = 0; i < cPorts.size(); i ++) {
				VJPort contPort = (VJPort)cPorts.elementAt(i);
			
				// get hold of the appropriate assoc. net port
				
				VJNetPortComponent assoc = getAssociatedVJNetPort(contPort);

				if (assoc != null) {
					Debug.print("Re-assoc. net port with parent during de-serialization");
					// A port with no associated net port is only logged, and the loop goes on.
					assoc.setParentContainerAndPort(this, contPort);
				} else {
					Debug.print(" Problem, cont port has NO assoc. net port");
				}
			}

			
		} catch(Exception e) {
			Debug.print("Read Object failed for container with exception: "+e);
		}
	}

	/**************************************************************************
	* Returns the component whose varaible name is varname
	* returns null if no such variable is found.
	* @param String variable name
	**************************************************************************
	*/
	public VJComponent getCompByVarName(String varname) {
		int total = components.size();
                for(int i=0; i< total;i++) {
			VJComponent comp = (VJComponent)components.elementAt(i);	
			// varname must not be null. The first matching component in insertion order wins.
			if(varname.equals(comp.getVariableName())) {
	            return comp;
	        }
		}
	    return null;
	}

	/**************************************************************************
	* Saves the transient state of all components; the container itself has
	* none, so null is returned.
	**************************************************************************
	*/
	public String saveTransient() {
		int total = components.size();
		// Each child's state is stored at the child's position in components. The container itself
		// contributes no state of its own, and it returns null.
		saveTransientStateForChildern = new String[total];
                for(int i=0; i< total;i++) {
			VJComponent comp = (VJComponent)components.elementAt(i);	
	        saveTransientStateForChildern[i] = comp.saveTransient();
        }
        return null;
	}

	/**************************************************************************
	* Restores the saved transient state of all components.
	**************************************************************************
	*/
	public void loadTransient(String s) {
		if (saveTransientStateForChildern == null) {
			return;
		}
		// The state can only be restored when the child count matches the count at save time.
		// Children are matched by position, not by identity.
		if (components.size() != saveTransientStateForChildern.length) {
			ConsoleWarning.print("Internal error, size mismatch in VJContainer loadTransient");
			return;
		}

                for(int i=0; i< saveTransientStateForChildern.length;i++) {
			VJComponent comp = (VJComponent)components.elementAt(i);	
			comp.loadTransient(saveTransientStateForChildern[i]);
        }
	}

	/**************************************************************************
	* Create the show hide ports
	**************************************************************************
	*/
	void createShowHidePorts() {
		try {
			BasicToBooleanInputTransfer bIn = new BasicToBooleanInputTransfer();
			// The show/hide port only accepts input, through a transfer that turns messages into
			// Boolean. receiveMessage relies on this when it casts.
			showHidePort = new VJPort(this, bIn);
			showHideNetPort = new VJNetPortComponent();
			// Errors while creating these ports are ignored, so either field may be left null.
			showHideNetPort.setCreatedByContainer();
			showHideNetPort.VJComponentInit("");
			showHideNetPort.setNetPort(VJNetPortComponent.IMPORT);
		} catch(Exception e) {
		}
	}

	/**************************************************************************
	* Returns the show hide port
	* @return VJPort
	**************************************************************************
	*/
	VJPort getShowHidePort() {
		return showHidePort;
	}

	/**************************************************************************
	* Returns the show hide netport
	* @return VJNetPortComponent
	**************************************************************************
	*/
	VJNetPortComponent getShowHideNetPort() {
		return showHideNetPort;
	}

	/**************************************************************************
	* Adds the show/hide port and netport to the container and associates them
	* so that messages on the container port get redirected to the netport
	**************************************************************************
	*/
	void associateShowHidePort() {
		((VJComponent)this).addDynamicPort(showHidePort);

		// adds the netport comp to the internal list

		components.addElement(showHideNetPort);

		// add the association so that when the messages hit the port on the container
		// it can be easy to figure out the remote netport to which a message needs to 
		// be sent. 

		setAssociatedVJNetPort(showHidePort, showHideNetPort);
	}

	/***************************************************************************
	*	Remembers the index of the port that will become the show/hide port.
	*	The port itself is looked up when start is first called.
	*
	* @param int index of contianer port
	***************************************************************************
	*/	
	public void setShowHidePortIndex(int i) {
		showHidePortIndex = i;
	}

	/***************************************************************************
	*	Returns the index of the show/hide port, or -1 if there is none.
	*
	* @return int index of contianer port
	***************************************************************************
	*/	
	public int getShowHidePortIndex() {
		// -1 means there is no show/hide port yet, including when only a pending index has been
		// set.
		if (showHidePort == null) {
			return -1;
		}

		return showHidePort.getIndex();
	}


}
