/*
 * Holds a three-valued flag (on, off, unknown) in one byte that starts as UNKNOWN. setValue
 * filters each update to the range -1..1, so the is-methods and toString only ever see those three
 * states.
 */
package sun.jws.util;

public final class TriState {
    public final static byte ON = 1;
    public final static byte OFF = 0;
    public final static byte UNKNOWN = -1;

    private byte value = UNKNOWN;

    public TriState() {
        value = TriState.UNKNOWN;
    }

    public TriState(int newValue) {
        setValue(newValue);
    }

    public String toString() {
        if (value == TriState.ON) return "ON";
        if (value == TriState.OFF) return "OFF";
        if (value == TriState.UNKNOWN) return "UNKNOWN";
        return "ERROR";
    }

    public TriState(TriState cloneFrom) {
        value = cloneFrom.value;
    }

    public Object clone() {
        return new TriState(this);
    }

    public void setValue(int newValue) {
        // Values outside -1..1 are dropped and the previous value is kept. For example,
        // setValue(5) leaves the current state as it was, and new TriState(5) stays UNKNOWN from
        // the field initializer.
        if ((newValue < TriState.UNKNOWN) || (newValue > TriState.ON)) return;
        value = (byte)newValue;
    }

    public byte getValue() {
        return value;
    }

    public boolean isOn() {
        if (value != TriState.ON) return false;
        return true;
    }

    public boolean isOff() {
        if (value != TriState.OFF) return false;
        return true;
    }

    public boolean isUnknown() {
        if ((value == TriState.ON) || (value == TriState.OFF)) return false;
        return true;
    }

}
