/*
 * A text field for whole numbers: only digits and a few editing keys reach the TextField, and
 * reading the value parses the text, falls back to a default when it is empty or unparsable,
 * clamps it between a minimum and a maximum, and writes the result back. Every constructor funnels
 * into the five-argument one.
 */
package sun.jws.awt;

import java.awt.Event;
import java.awt.TextField;

/**
 * An IntegerField is a text entry component which accepts
 * only digit entry - 0-9.
 */
public class IntegerField extends TextField {

    private static final int PLUS = (int) '+';
    private static final int MINUS = (int) '-';
    private static final int defaultColumn = 5;
    private static final int defaultValue  = 0;
    private static final int MIN = 0;
    private static final int MAX = Integer.MAX_VALUE;

    private int minVal;
    private int maxVal;
    private int defaultVal;
    private int columns;

    public IntegerField() {
        this(defaultValue, defaultColumn, MIN, MAX);
    }

    public IntegerField(int initialValue) {
        this(initialValue, defaultColumn, MIN, MAX);
    }

    public IntegerField(int initialValue, int columns) {
        this(initialValue, columns, MIN, MAX);
    }


    /**
     * With no fallback given, empty or unparsable text reads as 0 before clamping, so with min 5
     * an empty field yields 5.
     */
    public IntegerField(int initialValue, int columns, int min, int max) {
        this(initialValue, columns, min, max, defaultValue);
    }

    public IntegerField(int initialValue, int columns, int min, int max, int dflt) {
                    super(Integer.toString(initialValue), columns);
        minVal = min;
        maxVal = max;
        defaultVal = dflt;
        init();
    }


    /**
     * The key map is static and shared by all fields; keyDown needs it created before any key
     * arrives.
     */
    private void init() {
        if (keyMap == null) {
            keyMap = new KeyMap();
        }
    }


    /**
     * Allow digits only. Let caller decide validity
     * of overall number. This routine will only allow
     * cursor and delete movement.
     */

    private static KeyMap keyMap = null;

    /**
     * A non-digit key passes only if the key map names it backspace, delete, home, end, next or
     * previous item. Returning true for the rest consumes the event.
     */
    public boolean keyDown(Event evt, int key) {
        boolean passOn = false;

        if (Character.isDigit((char) key)) {
            passOn = true;
        }

        if ( ! passOn ) {
            String whichKey = keyMap.action(evt, key);
            if (whichKey != null) {
                if (whichKey.equals("BackSpace")) {
                    passOn = true;
                } else if (whichKey.equals("Delete")) {
                    passOn = true;
                } else if (whichKey.equals("Home")) {
                    passOn = true;
                } else if (whichKey.equals("End")) {
                    passOn = true;
                } else if (whichKey.equals("NextItem")) {
                    passOn = true;
                } else if (whichKey.equals("PreviousItem")) {
                    passOn = true;
                }
            }
        }

        if (passOn) {
            return( super.keyDown(evt, key) );
        } else if (passOn) {
            return(false);
        } else {
            return(true);
        }
    }



    /**
     * The text is rewritten too, so 900 with a maximum of 100 shows as 100.
     */
    public int getValue() {
        String currentEntry = getText();
        int currentVal= getValue(currentEntry);

       
        if (currentVal < minVal) {
            currentVal = minVal;
        } else if (currentVal > maxVal) {
            currentVal = maxVal;
        }

        setText( Integer.toString(currentVal) );
        return(currentVal);
    }

    
    /**
     * A digit string beyond the int range also throws and yields the default.
     */
    private int getValue(String currentEntry) {
        Integer entryInt = null;

        if (currentEntry != null && currentEntry.length() != 0) {
            try {
                entryInt = new Integer(currentEntry);
            } catch(NumberFormatException e) {
                return(defaultVal);
            }
        } else {
            return(defaultVal);
        }

                
        return(entryInt.intValue());
    }

    
    /**
     * No clamping here; bounds apply on the next getValue.
     */
    public void setValue(int newVal) {
        setText( Integer.toString(newVal));
    }
}
