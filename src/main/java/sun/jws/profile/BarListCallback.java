/*
 * Callback that BarList.selectItem calls after an item becomes selected.
 */
package sun.jws.profile;

import java.awt.Event;

public interface BarListCallback {
    void selectItemAction(Event event, BarList list, BarListItem item);
}
