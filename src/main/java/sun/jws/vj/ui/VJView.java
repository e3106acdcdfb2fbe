package sun.jws.vj.ui;

import java.awt.Panel;
import java.util.Vector;

/**
 * Views of one design container; the notification methods carry the origin view so a view can tell
 * its own events from those of other views.
 */
public interface
VJView {

	/*
	 * The Panel object that might be needed by a VJViewContainer
	 * to access the vjcomp package
	 */
	public Panel getViewPanel();

	/* 
	 * Get the set of VJUIElements that are currently selected in the View.
	 */
	public Vector getSelection();

	/* 
	 * Get/set the View's VJDesignContainer
	 */
	public VJDesignContainer getContainer();

	/**
	 * Paired with getContainer; the view reports the container it was last given.
	 */
	public void setContainer(VJDesignContainer container);

	/**
	 * Takes no arguments, so the view refreshes from its own state.
	 */
	public void update();

	/*
	 * Watch for VJDesignItems being selected/deselected.
	 * Called by the model
	 */
	public void componentsSelected(VJDesignContainer container, 
				       VJView            origin,
				       Vector            vjComps,
				       boolean           select);

	/*
	 * A notification that a VJDesignItem named was named
	 * Called in response to an event on this view object.
	 */
	public void componentsNamed(VJDesignContainer container, 
				    VJView            origin,
				    Vector            comps);
	/*
	 * A notification that a list of VJUIContainers has been
	 * added to the container model policed by the
	 * VJDesignInfoListener.
	 * Called in response to an event on this view object.
	 */
	public void componentsAdded(VJDesignContainer container, 
				    VJView            origin,
				    Vector            comps,
				    Vector            contnrs);

	/*
	 * A notification that a list of VJUIContainers has been
	 * removed from the container model policed by the
	 * VJDesignInfoListener.
	 * Called in response to an event on this view object.
	 */
	public void componentsRemoved(VJDesignContainer container, 
				      VJView            origin,
				      Vector            contnrs);
	/*
	 * A notification that a list of VJarcs have been
	 * added to the view object. [could connect any compo ?]
	 * Called in response to an event on this view object.
	 */
	public void arcsAdded(VJDesignContainer   container, 
			      VJView              origin,
			      Vector              arcs);
	/*
	 * A notification that a list of VJarcs have been
	 * deleted from the view object. [could connect any compo ?]
	 * Called in response to an event on this view object. 
	 */
	public void arcsRemoved(VJDesignContainer   container, 
				VJView              origin,
				Vector              arcs);
	/*
	 * A notification that a list of VJUIContainers are to
	 * be pasted  into the container, checks for the container to
	 * detect correctness of the paste. Use paste()  method of
	 * VJClipBoardObject to actually paste
	 * Called in response to an event on this view object.
	 */
	public void itemsPasted(VJDesignContainer   container, 
				VJView              origin,
				VJUIClipBoardObject cbobj);
}
