/*
 * Holds one component's workspace record: display name, variable name, class name, jar file name,
 * transient state string and resource relocation list. The constructor taking a component fills
 * every field except the jar file name from that component, which stays null until
 * setCompJarFileName is called. The no-argument constructor and package-private setters let code
 * in the same package fill the fields one by one instead.
 */
package sun.jws.vj.workspace;

import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.util.Vector;

import sun.jws.vj.design.VJCompResourceCache;

public class VJWorkspaceCompInfo {
    private String compName, compVarName, compClassName;
    private String jarFileName;
    private VJComponent comp;
    private String compTransientState;
    private Vector resourceRelocInfo;

    VJWorkspaceCompInfo() {}

    /**
     * The names and transient state are read once here, so later changes to the component do not
     * show in this record.
     */
    VJWorkspaceCompInfo(VJComponent comp)
    {
	this.comp = comp;
	compName = comp.getName();
	compVarName = comp.getVariableName();
	compClassName = comp.getClass().getName();

	// Introspect component transient state info
	compTransientState = comp. saveTransient();

	// Collect the component's resource relocation info.
	resourceRelocInfo = VJCompResourceCache.getResources( comp);
    }

    public String getCompName() {
	return compName;
    }

    public String getCompVarName() {
	return compVarName;
    }

    public String getCompClassName() {
	return compClassName;
    }

    public String getCompJarFileName() {
	return jarFileName;
    }

    public VJComponent getComp() {
	return comp;
    }

    String getCompTransientState() {
	return compTransientState;
    }

    Vector getCompResourceRelocInfo() {
	return resourceRelocInfo;
    }

    void setCompName( String name) {
	compName = name;
    }

    void setCompVarName( String varName) {
	compVarName = varName;
    }

    void setCompClassName( String className) {
	compClassName = className;
    }

    void setCompJarFileName( String fileName) {
	jarFileName = fileName;
    }

    void setComp( VJComponent comp) {
	this.comp = comp;
    }  

    void setCompTransientState( String transientState) {
	compTransientState = transientState;
    } 

    void setCompResourceRelocInfo( Vector relocInfo) {
	resourceRelocInfo = relocInfo;
    }  
}
