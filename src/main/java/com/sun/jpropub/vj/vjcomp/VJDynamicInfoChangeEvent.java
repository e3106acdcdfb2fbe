package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventObject;

/**
 * The <code>VJDynamicInfoChangeEvent</code> event object is sent to the
 * <code>VJDynamicInfoChangeListener</code> whenever the dynamic information
 * changes. It contains the following information:
 * <ul>
 * <li>Component Description has changed.</li>
 * <li>Port Descriptions with indexes have changed.</li>
 * <li>Icon Image has changed.</li>
 * <li>Iconic Name has changed.</li>
 * </ul>
 * 
 * @see sunw.util.EventObject
 */
public class VJDynamicInfoChangeEvent extends EventObject {
   
   private static final long serialVersionUID = -8917401519261691976L;
   /**
    * These codes are mutable statics; changing one at runtime alters how every event is
    * interpreted.
    */
   public static int COMP_DESC = 1;
   public static int PORT_DESC = 2;
   public static int ICON_IMAGE = 3;
   public static int ICON_NAME = 4;
   
   private int[] portsIndex;
   /**
    * Starts at -1, which matches none of the codes, so every isXxxChanged query answers false
    * until a code is assigned.
    */
   private int   whatChanged = -1;

    /**
     * Constructs a <code>VJDynamicInfoChangeEvent</code> from the given
     * <code>VJDynamicComponentInfo</code> object.
     *
     * @param source the <code>VJDynamicComponentInfo</code> object that is
     *               the source of this event.
     * @param whatChanged one of <code>COMP_DESC</code>,
     *                    <code>PORT_DESC</code>, 
     *                    <code>ICON_IMAGE</code> or
     *                    <code>ICON_NAME</code>.
     */
    public VJDynamicInfoChangeEvent(VJDynamicComponentInfo source, int whatChanged) {
        super(source);
     
        this.whatChanged = whatChanged;
    }
    
    /**
     * Constructs a <code>VJDynamicInfoChangeEvent</code> object from the given
     * <code>VJDynamicComponentInfo</code> object when either
     * <code>COMP_DESC</code>,
     * <code>PORT_DESC</code>, <code>ICON_IMAGE</code> or
     * <code>ICON_NAME</code> changes. If
     * <code>PORT_DESC</code> changes, then all the port descriptors
     * whose indices are specified here will be updated. 
     *
     * @param source the <code>VJDynamicComponentInfo</code> object that is
     *               the source of this event.
     * @param whatChanged one of <code>COMP_DESC</code>,
     *                    <code>PORT_DESC</code>,
     *                    <code>ICON_IMAGE</code> or
     *                    <code>ICON_NAME</code>.
     * @param changed_indices is the array of integers specifying the port
     *               indices that have changed as a result of calling
     *               <code>updateVJPortDescriptors</code>.
     */
    public VJDynamicInfoChangeEvent(VJDynamicComponentInfo source, int whatChanged,
                                    int[] changed_indices) {
        super(source);
     
        this.whatChanged = whatChanged;
        // The array is stored by reference, not copied; it may be null.
        this.portsIndex = changed_indices;
    }
    
    /**
     * Notification to find out if the <code>VJComponentDescriptor</code>
     * has changed.
     *
     * @return true if the component descriptor has changed.
     */
    public boolean isVJComponentDescriptorChanged() {
        if (whatChanged != COMP_DESC) return false;
        return true;
    }

    /**
     * Notification to find out if the <code>VJPortDescriptor</code>(s)
     * have changed.
     *
     * @return true if the port descriptor(s) have changed.
     */
    public boolean isVJPortDescriptorsChanged() {
        if (whatChanged != PORT_DESC) return false;
        return true;
    }

    /**
     * Notification to find out if the icon image has changed.
     *
     * @return true if the icon image has changed.
     */
    public boolean isIconImageChanged() {
        if (whatChanged != ICON_IMAGE) return false;
        return true;
    }

    /**
     * Notification to find out if the iconic name has changed.
     *
     * @return true if the iconic name has changed.
     */
    public boolean isIconNameChanged() {
        if (whatChanged != ICON_NAME) return false;
        return true;
    }

    /**
     * Returns the indices of the port descriptors that got changed.
     *
     * @return an array of integers containing the indices of the port
     *         descriptors that were changed as a result of calling
     *         <code>updateVJPortDescriptors</code>, null if the port
     *         descriptors were not changed.
     */
    public int[] getChangedPortIndices() {
      // The indices are returned only for PORT_DESC events. Any other kind yields null, even if
      // indices were passed in.
      if (isVJPortDescriptorsChanged()) {
         return portsIndex;
      }
      return null;
    }
}
