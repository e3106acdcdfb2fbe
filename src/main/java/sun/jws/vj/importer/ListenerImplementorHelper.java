/*
 * Collects, for one event set, the port mapping chosen for each listener method, in slots indexed
 * like the event set's listener methods; a slot whose method has no port stays null.
 */
package sun.jws.vj.importer;

import java.beans.EventSetDescriptor;

public class ListenerImplementorHelper  {
	private EventSetDescriptor esd;
	private ImporterPortMappingInfo[] portMappings;


	ListenerImplementorHelper(EventSetDescriptor esd) {
		this.esd = esd;
		portMappings = new ImporterPortMappingInfo[esd.getListenerMethods().length];
	}

	void addInfo(int methodIndex, ImporterPortMappingInfo portMapping) {
		portMappings[methodIndex] = portMapping;
	}


	EventSetDescriptor getEventSetDescriptor() {
		return this.esd;
	}


	ImporterPortMappingInfo[] getPortMappings() {
		return portMappings;
	}

}
