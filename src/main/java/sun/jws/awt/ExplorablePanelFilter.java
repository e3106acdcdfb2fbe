/*
 * Filter contract: a settable pattern string plus a per-item accept test.
 */
package sun.jws.awt;

import sun.jws.explore.Explorable;

public
interface ExplorablePanelFilter {

    String getExtensions();

    void setExtensions(String extensions);

    boolean accept(Explorable explorable);

}
