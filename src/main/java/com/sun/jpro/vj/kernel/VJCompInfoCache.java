package com.sun.jpro.vj.kernel;

import java.util.Hashtable;

/**
 * The dynamic component informants made by VJIntrospector, one for each
 * component instance that has one.
 */
public class VJCompInfoCache {

    /**
     * Keyed by component instance. VJKernel.deleteComponent removes the entry; otherwise it stays
     * here.
     */
    static Hashtable dcache = new Hashtable();

    private VJCompInfoCache() {
    }
}
