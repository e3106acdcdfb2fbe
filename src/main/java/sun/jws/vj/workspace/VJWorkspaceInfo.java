/*
 * Carries the result of a workspace load or create: a major and minor number fixed at
 * construction, plus a project, top-level container and newly loaded jar list that only
 * same-package code can set.
 */
package sun.jws.vj.workspace;

import com.sun.jpro.vj.components.tlcontainer.VJTopLevelContainer;

import java.util.Vector;

/**
 * VJWorkspaceInfo -- A struct-like class that stores the results
 * of a workspace load/create.
 */
public class VJWorkspaceInfo {
    private int major, minor;
    private VJProject proj;
    private VJTopLevelContainer tlc;
    private Vector newlyLoadedJars;
    
    public int getMajorNumber() { return major; }
    public int getMinorNumber() { return minor; }
    public VJProject getVJProject() { return proj; }
    public VJTopLevelContainer getTlc() { return tlc; }
    public Vector getNewlyLoadedJars() { return newlyLoadedJars; }
    
    /**
     * The other fields stay null until their setter runs.
     */
    VJWorkspaceInfo(int major, int minor) { this.major = major; this.minor = minor; }
    void setVJProject(VJProject p) { proj = p; }
    void setTlc(VJTopLevelContainer t) { tlc = t; }
    void setNewlyLoadedJars(Vector v) { newlyLoadedJars = v; }
}
