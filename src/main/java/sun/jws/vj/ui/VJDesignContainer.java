/*
 * Holds one design's top-level container and keeps its views, its observers and the controller in
 * step with edits to it. Each bulk edit (select, name, add, remove, arc changes, paste) works on
 * the real container and tells each registered view, and most also notify observers with a
 * VJContainerObserver status code and mark the project modified through the controller. A count of
 * non-transitional components is kept alongside and saved with the design-time info. A controller
 * must be set before the edit methods run, since they call it directly.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.components.tlcontainer.VJDesignPanel;
import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;
import com.sun.jpro.vj.kernel.VJKernel;
import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJArc;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.vj.ui.util.VJMessageDialog;

public class VJDesignContainer {

    private Vector views;
    private VJTopLevelContainer realContainer;
    /**
     * Number of non-transitional components added through addComponent minus those removed through
     * removeComponent, saved and restored by the design-time info methods.
     */
    private int fullBeanCount;
    private VJMessageDialog fullBeanMsgDlg;
    private boolean isModified;
    /**
     * When true, adding components opens the customizer on the last one added, and a selection
     * keeps it open only if its node is in the selection.
     */
    private boolean isCustomizeOnAdd = true;
    private VJController controller;
    /**
     * Created on the first addObserver call and null until then, which notifyObservers tolerates.
     */
    private Vector observers;

    public VJDesignContainer() {
	views = new Vector();
    }

    /**
     * Builds a fresh top-level container, a frame or not according to isAFrame, and runs its
     * component initialisation before use.
     */
    public VJDesignContainer(boolean isAFrame) {
	this();
	realContainer = new VJTopLevelContainer(isAFrame, true);
	realContainer.VJComponentInit("");
    }

    protected void notifyObservers(int statusChange) {
	if (observers != null) {
	    Enumeration list = observers.elements();
	    while (list.hasMoreElements()) {
		VJContainerObserver observer = (VJContainerObserver)list.nextElement();
                observer.containerStatusChangeNotify(this, statusChange);
	    }
	}
    }

    public boolean isModified() {
	return isModified;
    }

    public void setModified(boolean modified) {
	// The controller hears only real transitions, so setting the same value twice reports once;
	// without a controller the flag is still stored.
	if (modified != isModified && controller != null) {
	    controller.projectChanged(modified);
	}
	isModified = modified;
    }

    public void setCustomizeOnAdd(boolean customize) {
	isCustomizeOnAdd = customize;
    }

    public void setController(VJController controller) {
	this.controller = controller;
    }

    public VJTopLevelContainer getRealContainer() {
	return realContainer;
    }

    public VJDesignPanel getDesignPanel() {
	return (VJDesignPanel)realContainer.getPanel();
    }

    public void setRealContainer(VJTopLevelContainer container) {
	realContainer = container;
    }

    public Enumeration getComponents() {
	return realContainer.getComponents();
    }

    public Enumeration getArcs() {
	return realContainer.getArcs();
    }

    public int getNumberOfComponents() {
	return realContainer.getNumberOfComponents();
    }

    public VJContainer getParent() {
	return realContainer.getParent();
    }

    public int getFullBeanCount() {
	return fullBeanCount;
    }

    public void setParent(VJContainer parent) {
	realContainer.setParent(parent);
    }

    final Vector getViews() {
	return views;
    }

    /**
     * Only non-transitional components count; a transitional one is added without touching
     * fullBeanCount.
     */
    public void addComponent(VJComponent component) {
	if (!component.isTransitional()) {
	    fullBeanCount++;
	}
	realContainer.addComponent(component);
    }

    public boolean removeComponent(VJComponent component) {
	if (!component.isTransitional()) {
	    fullBeanCount--;
	}
	return realContainer.removeComponent(component);
    }

    public void addArc(Object arc) {
	realContainer.addArc(arc);
    }

    public boolean removeArc(Object arc) {
	return realContainer.removeArc(arc);
    }

    public void addView(VJView view) {
	views.addElement(view);
    }

    public void selectComponents(VJView originator, Vector components,
			  boolean selectedState)
    {
	// A null list means every component now in the container, copied into a new Vector so views
	// get a concrete list.
	Vector compList = components;
	if (components == null) {
	    compList = new Vector();
	    Enumeration allComps = getComponents();
	    while (allComps.hasMoreElements()) {
		compList.addElement((VJComponent)allComps.nextElement());
	    }
	}

	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.componentsSelected(this, originator, compList, selectedState);
	}
	// With a visible customizer: under customize-on-add it is hidden unless the given list
	// contains its current node, and a null list always hides it; otherwise any selection hides
	// it.
	if (selectedState) {
	    VJComponentCustomizer dlg = controller.getComponentCustomizer();
	    if (dlg != null && dlg.isVisible()) {
		if (isCustomizeOnAdd) {
		    if (components == null
			|| !components.contains(dlg.getCurrentNode())) {
			dlg.setVisible(false);
		    }
		}
		else {
		    dlg.setVisible(false);
		}
	    }
	    notifyObservers(VJContainerObserver.SELECTIONS_ADDED);
	}
	else {
	    notifyObservers(VJContainerObserver.SELECTIONS_REMOVED);
	}
    }

    public void nameComponents(VJView originator, Vector components,
			       Vector names)
    {
	// Names pair with components by position, so names needs at least as many elements as
	// components or nextElement throws; extra names are ignored.
	Enumeration compList = components.elements();
	Enumeration nameList = names.elements();
	while (compList.hasMoreElements()) {
	    VJComponent comp = (VJComponent)compList.nextElement();
	    String name = (String)nameList.nextElement();
	    comp.setName(name);
	}

	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.componentsNamed(this, originator, components);
	}
	controller.setModified(true);
    }

    public void addComponents(VJView originator, Vector components,
			      Vector addInfoList)
    {
	// Taken before adding so the warning below fires only when this call lifts the count from
	// zero, for example 0 before and 2 after.
	boolean hadNoFullBeans = fullBeanCount == 0;
	Enumeration comps = components.elements();
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
	    addComponent(comp);
	}
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.componentsAdded(this, originator, components, addInfoList);
	}
	notifyObservers(VJContainerObserver.COMPONENTS_ADDED);
	// The customizer is pointed at the last component in the list and shown if hidden; an empty
	// list leaves it alone.
	if (isCustomizeOnAdd) {
	    if (components != null && !components.isEmpty()) {
		VJComponentCustomizer dlg =
			       controller.getComponentCustomizer();
		dlg.setCurrentNode((VJComponent)components.lastElement());
		if (!dlg.isVisible()) {
		    dlg.setVisible(true);
		}
	    }
	}
	if (hadNoFullBeans && fullBeanCount > 0) {
	    // The message dialog is built once and reused, and showTheMessageAgain decides each time
	    // whether it appears.
	    if (fullBeanMsgDlg == null) {
		fullBeanMsgDlg = new VJMessageDialog(
			   VJController.getGlobalController().getMainWindow(),
			   I18N.getMsg("sun.jws.vj.ui.RequiresJDK11Warn"),
					      true);
	    }
	    if (fullBeanMsgDlg.showTheMessageAgain()) {
		fullBeanMsgDlg.setVisible(true);
	    }
	}
	controller.setModified(true);
    }

    public void removeComponents(VJView originator, Vector components) {
	// As in selectComponents, null stands for every component now in the container.
	Vector compList = components;
	Enumeration allComps = null;
	if (components == null) {
	    compList = new Vector();
	    allComps = getComponents();
	    while (allComps.hasMoreElements()) {
		compList.addElement((VJComponent)allComps.nextElement());
	    }
	}
	// The customizer is hidden first if its current node is among those being removed.
	VJComponentCustomizer dlg = controller.getComponentCustomizer();
	if (dlg != null && dlg.isVisible()
	    && (compList != null && compList.contains(dlg.getCurrentNode()))){
	    dlg.setVisible(false);
	}
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.componentsRemoved(this, originator, compList);
	}
	// Views are told before the components leave the container; each is then removed and deleted
	// by the kernel, and a failed delete is only printed so the rest still go.
	Enumeration comps = compList.elements();
	while (comps.hasMoreElements()) {
	    VJComponent comp = (VJComponent)comps.nextElement();
	    removeComponent(comp);
	    try {
		VJKernel.deleteComponent(comp);
	    }
	    catch (Exception E) {
		ConsoleWarning.printStackTrace(E);
	    }
	}

	notifyObservers(VJContainerObserver.COMPONENTS_REMOVED);
	// An empty container after removal clears the modified state through the controller; any
	// remaining component sets it.
	allComps = getComponents();
	if (allComps == null || !allComps.hasMoreElements()) {
	    controller.setModified(false);
	}
	else {
	    controller.setModified(true);
	}
    }

    public void addArcs(VJView originator, Vector arcs) {
	Enumeration arcList = arcs.elements();
	while (arcList.hasMoreElements()) {
	    VJArc arc = (VJArc)arcList.nextElement();
	    addArc(arc);
	}
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.arcsAdded(this, originator, arcs);
	}
	notifyObservers(VJContainerObserver.ARCS_ADDED);
	controller.setModified(true);
    }

    public void removeArcs(VJView originator, Vector arcs) {
	// Each arc is removed and then disconnected; exceptions from disconnect are dropped so the
	// loop goes on.
	Enumeration arcList = arcs.elements();
	while (arcList.hasMoreElements()) {
	    VJArc arc = (VJArc)arcList.nextElement();
	    removeArc(arc);
	    try {
		arc.disconnect();
	    }
	    catch (Exception e) {}
	}
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.arcsRemoved(this, originator, arcs);
	}
	notifyObservers(VJContainerObserver.ARCS_REMOVED);
	controller.setModified(true);
    }

    public void pasteItems(VJView originator,
			   VJUIClipBoardObject clipBoardObj)
    {
	// Components are added and started first, then the clipboard's arcs are added, then views and
	// observers are told.
	Enumeration comps =
	    clipBoardObj.getVJComponentList().elements();
	while (comps.hasMoreElements()) {
	    VJComponent comp =  (VJComponent)comps.nextElement();
	    addComponent(comp);
	    comp.start();
	}
	Enumeration arcs =
	    clipBoardObj.getVJArcList().elements();
	while (arcs.hasMoreElements()) {
	    addArc(arcs.nextElement());
	}
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.itemsPasted(this, originator, clipBoardObj);
	}
	notifyObservers(VJContainerObserver.ITEMS_PASTED);
	controller.setModified(true);
    }

    public void addObserver(VJContainerObserver observer) {
	// The list is created lazily, and an observer added twice is notified twice.
	if (observers == null) {
	    observers = new Vector();
	}
	observers.addElement(observer);
    }

    public void removeObserver(VJContainerObserver observer) {
	observers.removeElement(observer);
    }

    public void forceViewUpdate() {
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    VJView v = (VJView)e.nextElement();
	    v.update();
	}
    }

    /**
     * Writes just fullBeanCount; readDesignTimeInfo reads back that one int and takes the real
     * container from its caller.
     */
    public void writeDesignTimeInfo(ObjectOutputStream out)
	throws IOException
    {
	out.writeInt(fullBeanCount);
    }

    public void readDesignTimeInfo(ObjectInputStream in, int version,
				   VJTopLevelContainer tlc)
	throws IOException
    {
	fullBeanCount = in.readInt();
	realContainer = tlc;
    }
}
