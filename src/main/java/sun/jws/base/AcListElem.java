/*
 * Pairs a KeyAction with the integer key used to sort it.
 */
package sun.jws.base;

class AcListElem {

    int         sortkey;
    KeyAction   action;

    AcListElem( int key, KeyAction keyAction )
    {
	sortkey = key;
	action = keyAction;
    }

}
