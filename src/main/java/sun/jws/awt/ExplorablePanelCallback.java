package sun.jws.awt;

import sun.jws.explore.Explorable;

/**
 * Events the explorer panel reports back to its owner; explorable may be null.
 */
public
interface ExplorablePanelCallback {

    // Happens when user expose a directory
    public void expanded(Explorable explorable);

    // Happens when user collapse a directory
    public void collapsed(Explorable explorable);

    // Happens when user clicks on an explorable
    public void selected(Explorable explorable, boolean isExpanded);

    // Happens when user double clicks on an explorable
    public void doubleClicked(Explorable explorable, boolean isExpanded);

    // Happens when something goes wrong
    public void error(Explorable explorable, String message);

}
