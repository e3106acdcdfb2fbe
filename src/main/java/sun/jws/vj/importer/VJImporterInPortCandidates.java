package sun.jws.vj.importer;

import java.beans.MethodDescriptor;

/**
 * Used by BeanImporterHelper 
 */
public class VJImporterInPortCandidates  {
	/**
	 * Declaring class name for this group of in-port candidate methods.
	 */
	private String clsName;
	private MethodDescriptor[] candidateMethods;

	VJImporterInPortCandidates(String clsName, MethodDescriptor[] candidateMethods) {
			this.clsName = clsName;
			this.candidateMethods = candidateMethods;
    }


	/**
	 * Returns the class name that has candidate methods as in port methods
	 */
	public String getClassName() {
		return this.clsName;
	}


	/**
	 * The stored array itself is returned; addInPortItem matches against its elements by identity.
	 */
	public MethodDescriptor[] getCandidateMethodDescriptors() {
		return candidateMethods;
	}
}
