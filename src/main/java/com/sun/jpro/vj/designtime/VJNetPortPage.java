/*
 * Customizer page that chooses whether a network port component exports messages, imports them, or
 * does both. initPage selects the radio box that matches the component's current port type.
 * commitPage writes a changed choice back: it sets the new type, builds a descriptor for the first
 * current dynamic port, and adds the dynamic ports again.
 */
package com.sun.jpro.vj.designtime;

import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJNetPortComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

import sun.jpro.i18n.I18N;

class VJNetPortPage extends VJCustomizerPage {
    CheckboxGroup portGroup;
    /**
     * currentSelection holds the box last loaded or committed; it stays null when initPage finds
     * an unknown port type.
     */
    Checkbox sendCheckbox, receiveCheckbox, sendandreceiveCheckbox, currentSelection;
    VJNetPortComponent netPort;

    public VJNetPortPage() {
	portGroup=new CheckboxGroup(); 

	sendCheckbox=new Checkbox(I18N.getMsg(
			"com.sun.jpro.vj.designtime.ExportsMessages"), 
			portGroup,false);
	receiveCheckbox=new Checkbox(I18N.getMsg(
			"com.sun.jpro.vj.designtime.ImportsMessages"), 
			portGroup,true);
	sendandreceiveCheckbox=new Checkbox(I18N.getMsg(
			"com.sun.jpro.vj.designtime.ExportsAndImportsMessages"), 
			portGroup,false);

	setInsets(new Insets(10, 10, 10, 10));
	Label header = new Label(I18N.getMsg(
                          "com.sun.jpro.vj.designtime.CheckForConnector"));
	makeLayout(header, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, 
		 GridBagConstraints.WEST,new Insets(0, 0, 10, 0));
	makeLayout(sendCheckbox, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE,  GridBagConstraints.WEST);
	makeLayout(receiveCheckbox, 0, 2, 1, 1, 0, 0, GridBagConstraints.NONE,  GridBagConstraints.WEST);
	makeLayout(sendandreceiveCheckbox, 0, 3, 1, 1, 0, 0, GridBagConstraints.NONE,  GridBagConstraints.WEST);
	      }

    public void initPage(Object targ) {
		int portType;
		netPort = (VJNetPortComponent)targ;

		portType = netPort.getNetPort();

		// Port types: 1 = export, 2 = import, 3 = import and export.
		if (portType == VJNetPortComponent.EXPORT) {
			portGroup.setSelectedCheckbox(
				currentSelection = sendCheckbox);
		} else if (portType == VJNetPortComponent.IMPORT) {
			portGroup.setSelectedCheckbox(
				currentSelection = receiveCheckbox);
		} else if (portType == VJNetPortComponent.EXPORT_IMPORT) {
			portGroup.setSelectedCheckbox(
				currentSelection = sendandreceiveCheckbox);
		} else {
			// An unknown port type shows the both-ways box but leaves currentSelection null, so
			// the next commit treats the choice as new without removing any ports first.
			portGroup.setSelectedCheckbox(sendandreceiveCheckbox);
		}

    }

    public void commitPage() {

		Checkbox newSelection = portGroup.getSelectedCheckbox();
		// Returns when nothing changed, including when both are null. When there was no previous
		// selection it goes on without removing ports; otherwise the old dynamic ports are removed
		// before the new type is applied.
		if (currentSelection == null || currentSelection == newSelection) {
			if (currentSelection == newSelection) {
				return;
			}
		} else {
			netPort.removeCurrentDynamicPorts();
		}
		currentSelection = newSelection;

		int portDescType=0;
		int newPortType = 0;
		int portLocation = 0;
		String portName = null;
		String portDescr = null;
		if(currentSelection==sendCheckbox) {
			portName=I18N.getMsg("com.sun.jpro.vj.designtime.Export");
			portDescr=I18N.getMsg(
                            "com.sun.jpro.vj.designtime.ExportMessages");
			// Export maps to an IN_ONLY port on the WEST side, import to OUT_ONLY on the EAST
			// side, and both ways to TWO_WAY on the EAST side.
			portDescType=VJPortDescriptor.IN_ONLY;
			portLocation = VJPortDescriptor.WEST;
			newPortType = VJNetPortComponent.EXPORT;

		} else if(currentSelection==receiveCheckbox) {
			portName=I18N.getMsg("com.sun.jpro.vj.designtime.Import");
			portDescr=I18N.getMsg(
                          "com.sun.jpro.vj.designtime.ImportMessages");
			portDescType=VJPortDescriptor.OUT_ONLY;
			portLocation = VJPortDescriptor.EAST;
			newPortType = VJNetPortComponent.IMPORT;
		} else if(currentSelection==sendandreceiveCheckbox) {
			portName=I18N.getMsg(
                          "com.sun.jpro.vj.designtime.ExportSlashImport");
			portDescr=I18N.getMsg(
                        "com.sun.jpro.vj.designtime.ExportAndImportMessages");
			portDescType=VJPortDescriptor.TWO_WAY;
			portLocation = VJPortDescriptor.EAST;
			newPortType = VJNetPortComponent.EXPORT_IMPORT;
		}

		// The new type is set first, so the dynamic ports read on the next line belong to the
		// choice just made.
		netPort.setNetPort(newPortType);

		VJPort ports[] = netPort.getCurrentDynamicPorts();

                new VJDynamicPortDescriptor(ports[0], portName, portDescr,
		       portDescType, portLocation, netPort.getClass());

		netPort.addCurrentDynamicPorts();
    }
}
