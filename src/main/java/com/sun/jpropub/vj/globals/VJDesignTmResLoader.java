package com.sun.jpropub.vj.globals;

import java.net.URL;

/**
 * Keeps the resources that components register at design time, each under
 * a tag of its component.
 */
public interface VJDesignTmResLoader {

    /**
     * Resources are keyed by the component object and its tag, which VJGlobals passes on
     * unchanged.
     */
    public URL getResource(Object comp, String tag);

    public Class getClassResource(Object comp, String tag);

    public String addResource(Object comp, String rname, String tag);

    public String addClassResource(Object comp, String rname);

    public boolean removeResource(Object comp, String tag);

    public String getResourceFileName(Object comp, String tag);
}
