package sun.jws.vj.deploy;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jws.vj.workspace.VJProject;

/**
 * Holds what the user chose for a bean made of the project's top-level
 * container: the bean's class name, and which external connectors of the
 * design become the bean's input methods (connectors that bring data in) and
 * its events (connectors that send data out). Methods and events are kept by
 * name, each with the container port of its connector.
 */
public class VJBeanExportHelper {
    private VJProject proj;
    private VJTopLevelContainer tlc;
    private String beanClassName;
    private Hashtable inputMethods = new Hashtable();
    private Hashtable events = new Hashtable();

    public VJBeanExportHelper(VJProject p) {
	proj = p;
	// The container is taken once here; every later query reads this one.
	tlc = proj.getController().getVJTopLevelContainer();
    }

    /**
     * The kind of bean the container makes: 1 a panel bean, 2 a frame bean
     * (a framed design with menus), 3 an invisible bean (no user interface).
     */
    public int getBeanType() {
	// No user interface is checked first, so a container without one is an invisible bean even if
	// it is a frame.
	if (tlc.getUI() == null)
	    return 3;
	// A frame without menus is made a panel bean.
	if (tlc.isAFrame() && tlc.getMenus().size() > 0)
	    return 2;
	return 1;
    }

    public String getSuperClassName() {
	switch (getBeanType()) {
	case 2:
	    return "java.awt.Frame";
	case 3:
	    return "java.lang.Object";
	default:
	    return "com.sun.jpro.vj.components.tlcontainer.VJDesignPanel";
	}
    }

    /**
     * The project's name made a Java identifier.
     */
    public String getDefaultBeanClassName() {
	String name = proj.getName();
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < name.length(); i++) {
	    char c = name.charAt(i);
	    buf.append(Character.isJavaIdentifierPart(c) ? c : '_');
	}
	// "my project" gives "my_project", "3d" gives "_3d", and an empty name gives "_".
	if (buf.length() == 0 || !Character.isJavaIdentifierStart(buf.charAt(0)))
	    buf.insert(0, '_');
	return buf.toString();
    }

    public void assignBeanClassName(String name) {
	beanClassName = name;
    }

    /**
     * The class name assigned, or null.
     */
    public String getBeanClassName() {
	return beanClassName;
    }

    /**
     * The external connectors that bring data into the design.
     */
    public Enumeration getCandidatesForInputMethods() {
	return getConnectors(VJNetPortComponent.IMPORT);
    }

    /**
     * The external connectors that send data out of the design.
     */
    public Enumeration getCandidatesForEvents() {
	return getConnectors(VJNetPortComponent.EXPORT);
    }

    private Enumeration getConnectors(int kind) {
	Vector v = new Vector();
	for (Enumeration e = tlc.getComponents(); e.hasMoreElements();) {
	    Object comp = e.nextElement();
	    if (comp instanceof VJNetPortComponent) {
		int np = ((VJNetPortComponent)comp).getNetPort();
		// A two-way connector is a candidate both for an input method and for an event.
		if (np == kind || np == VJNetPortComponent.EXPORT_IMPORT)
		    v.addElement(comp);
	    }
	}
	return v.elements();
    }

    public boolean validateInputMethod(VJNetPortComponent comp, String name) {
	// A name may not be both an event and an input method. Reusing an input method name passes,
	// and adding it again replaces that method's port.
	return isIdentifier(name) && !events.containsKey(name);
    }

    public boolean validateEvent(VJNetPortComponent comp, String name) {
	return isIdentifier(name) && !inputMethods.containsKey(name);
    }

    private static boolean isIdentifier(String name) {
	if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
	    return false;
	for (int i = 1; i < name.length(); i++) {
	    if (!Character.isJavaIdentifierPart(name.charAt(i)))
		return false;
	}
	return true;
    }

    /**
     * Makes the connector's container port an input method of the bean.
     */
    public void addInputMethod(VJNetPortComponent comp, String name) throws VJDeployException {
	inputMethods.put(name, getContainerPort(comp));
    }

    /**
     * Makes the connector's container port an event of the bean.
     */
    public void addEvent(VJNetPortComponent comp, String name) throws VJDeployException {
	events.put(name, getContainerPort(comp));
    }

    /**
     * The container port of a connector: the container keeps its connectors
     * at the indexes of their ports.
     */
    private Object getContainerPort(VJNetPortComponent comp) throws VJDeployException {
	// The connector's index in the associated net ports is its port's index in the container.
	int index = tlc.getAssociatedNetPorts().indexOf(comp);
	if (index < 0)
	    throw new VJDeployException("VJ Deploy: external connector " + comp.getName() + " has no container port");
	return tlc.getPortAt(index);
    }

    /**
     * Input method names, each with its container port.
     */
    public Hashtable getInputMethods() {
	// The live table, not a copy: changes made by the caller reach this helper.
	return inputMethods;
    }

    /**
     * Event names, each with its container port.
     */
    public Hashtable getEvents() {
	return events;
    }
}
