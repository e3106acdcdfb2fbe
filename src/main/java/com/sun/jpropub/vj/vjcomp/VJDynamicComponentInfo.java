package com.sun.jpropub.vj.vjcomp;

import java.awt.Image;

/**
 * The <code>VJDynamicComponentInfo</code> interface serves as the primary
 * access mechanism to information about the VisualJ Component.
 *
 * <p>This interface is used to update information that is available only
 * at runtime (Such as dynamic ports and the dynamic component information).
 * The design time tools developed by VJ use this information to create
 * the connectivity between components and to update the pallette</p>
 *
 * @see com.sun.jpropub.vj.vjcomp.VJComponentDescriptor
 * @see com.sun.jpropub.vj.vjcomp.VJPortDescriptor
 */
public interface VJDynamicComponentInfo extends VJComponentInfo {

    /**
     * Adds a listener which will be notified when any of the dynamic info
     * changes.
     * 
     * @param listener the listener to be added.
     */
    public void addVJDynamicInfoChangeListener(VJDynamicInfoChangeListener listener);
         
    /**
     * Remove the listener from the dynamic information change list.
     * 
     * @param listener The listener to be removed.
     */
    public void removeVJDynamicInfoChangeListener(VJDynamicInfoChangeListener listener);
         
    /**
     * <p>Updates the static component variables with the specified
     * <code>VJComponentDescriptor</code>. <code>VisualJ</code> calls this
     * method, when the component has informed, through the
     * <code>VJDynamicComponentInfo</code> interface, that the values of
     * the <code>VJComponentDescriptor</code> has changed.
     *
     * <p>The design time tools developed by VJ, especially the visual tool for
     * connecting components call this method to update the icon image and the
     * port descriptors of the component as they are displayed on the tool.
     * In this method, the user component can refresh its values by loading the 
     * corresponding data from the ClientProperties.</p>
     *
     */
    public void updateVJComponentDescriptor(VJComponentDescriptor comp_desc);

    /**
     * <p>Updates the specified port descriptor versions of the static
     * component variables. <code>VisualJ</code> calls this method, when
     * the component has informed, through the
     * <code>VJDynamicComponentInfo</code> interface, that the values of
     * the <code>VJPortDescriptor<code> has changed.
     *
     * <p>The design time tools developed by VJ, especially the visual tool for
     * connecting components call this method to update the icon image and the
     * port descriptors of the component as they are displayed on the tool.
     * In this method, the user component can refresh its values by loading the 
     * corresponding data from the ClientProperties.</p>
     *
     */
    public void updateVJPortDescriptors(int[] indices, VJPortDescriptor[] ports_desc);

    /**
     * Updates the large icon image version of the static component variables.
     * Tools may call this method to refresh the descriptors when this information
     * changed through the <code>VJDynamicComponentInfo</code> interface.
     *
     */
    public void updateLargeImage(Image large_image);

    /**
     * Updates the Iconic version of the static component variables. Tools may
     * call this method when the descriptors information changes through the
     * <code>VJDynamicComponentInfo</code> interface.
     *
     */
    public void updateIconicName(String iconic_name);
}
