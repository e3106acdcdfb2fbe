/*
 * Builds descriptors for one menu item's two ports, fetched from the pane: an input on the west
 * side for enable and an output on the east side for clicks, each named from the item's label plus
 * a catalog suffix. It then adds the ports to the pane as dynamic ports.
 */
package com.sun.jpro.vj.components.menupane;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.MenuItem;

class VJMenuPaneDynItemInfo {
	private MenuItem mItem;
	private VJDynamicPortDescriptor[] descs;

	
	public VJMenuPaneDynItemInfo(VJMenuPane pane, MenuItem item) { 
		mItem = item;
		String name = mItem.getLabel();
		descs = new VJDynamicPortDescriptor[2];
		// The ports come from menuItemCreation; a separator or unknown item yields null, and the
		// resulting exception is caught below.
		VJPort[] ports = pane.getPorts(item);
		try {
			// 9 and 13 are the port data type codes.
			descs[1] = new VJDynamicPortDescriptor(
			       ports[1],
			       name+VJMessageCatalog.getMessage("VJMenuPane.enable"),
			       VJMessageCatalog.getMessage("VJMenuPane.enableText"),
			       VJPortDescriptor.IN_ONLY,
			       VJPortDescriptor.WEST, pane.getClass());
			descs[0] = new VJDynamicPortDescriptor(
			       ports[0],
			       name+VJMessageCatalog.getMessage("VJMenuPane.clickedPort"),
			       VJMessageCatalog.getMessage("VJMenuPane.outputMessage"),
			       VJPortDescriptor.OUT_ONLY,
			       VJPortDescriptor.EAST, pane.getClass());
			
			((VJComponent) pane).addDynamicPorts(ports);
		
		} catch (Exception e) {}
	}

	public void modify(String newName) {
	}

	public MenuItem getMenuItem() { 
		return mItem; 
	}

}
