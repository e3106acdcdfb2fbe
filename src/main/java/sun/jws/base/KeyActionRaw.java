/*
 * Plain record of one key action's fields, each set once by the constructor.
 */
package sun.jws.base;

public class KeyActionRaw {
    String groupName;
    String actionName;
    int actionId;
    String propertyName;
    int propertyNameHashKey;
    String menuAction;
    String keys;

    KeyActionRaw(String gn, String an, int ai, String pn, String ma, String k)
    {
        groupName = gn;
        actionName = an;
        actionId = ai;
        propertyName = pn;
        // A null property name throws NullPointerException here.
        propertyNameHashKey = propertyName.hashCode();
        menuAction = ma;
        keys = k;
    }

}
