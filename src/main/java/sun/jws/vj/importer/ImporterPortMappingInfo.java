/*
 * Holds one chosen port of an imported bean: its type, the event set it comes from (out ports
 * only, null for in ports), the bean method it maps to, and its VJ port descriptor. Two mappings
 * are equal when their type, event set and method are the same objects, so a hashtable keyed by
 * mappings finds the existing entry for a method already added. The caller can then replace that
 * entry's descriptor with setPortDescriptor, and its port number stays.
 */
package sun.jws.vj.importer;

import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;

class ImporterPortMappingInfo {
	int		portNo;	//for identification, index in to the port table
	int		portType;	//IN_ONLY or OUT_ONLY
	private	EventSetDescriptor			esd;
	private	MethodDescriptor			methodDescriptor;
	private VJPortDescriptor	portDescriptor;


	ImporterPortMappingInfo(int portNo, 
								  int portType, 
								  EventSetDescriptor esd,
								  MethodDescriptor methodDescriptor,
								  VJPortDescriptor portDescriptor) {
		this.portNo = portNo;
		this.portType = portType;
		this.esd = esd;
		this.methodDescriptor = methodDescriptor;
		this.portDescriptor = portDescriptor;
	}

	int getPortNo() {
		return portNo;
	}

	int getPortType() {
		return portType;
	}

	EventSetDescriptor getEventSetDescriptor() {
		return this.esd;
	}

	MethodDescriptor getMethodDescriptor() {
		return this.methodDescriptor;
	}

	VJPortDescriptor getPortDescriptor() {
		return portDescriptor;
	}

	void setPortDescriptor(VJPortDescriptor portDescriptor) {
		this.portDescriptor = portDescriptor;
	}

	/**
	 * Sums the three parts that equals compares, using 0 for an in port's null event set, so equal
	 * mappings always hash alike.
	 */
	public int hashCode() {
		return portType+(esd==null?0:esd.hashCode())+methodDescriptor.hashCode();
	}

	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof ImporterPortMappingInfo)) {
			return false;
		}

		ImporterPortMappingInfo in = (ImporterPortMappingInfo) obj;

		if(!(this.portType == in.portType && 
		   this.esd == in.esd &&
		   this.methodDescriptor == in.methodDescriptor))
		{
			return false;
		}
		return true;
	}

	public String toString() {

		return "ImporterPortMappingInfo: portNo = " + portNo + " portType = " + portType + 
		 " EventSetDescriptor = " + esd + " MethodDescriptor = " + methodDescriptor +
		 " PortDescriptor = " + portDescriptor;
	}
}
