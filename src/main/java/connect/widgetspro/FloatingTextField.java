package connect.widgetspro;

import connect.widgets.TextFieldEx;

import java.awt.Event;
import java.math.BigDecimal;

/**
 * A text field for a decimal number: only digits, one point and a
 * leading minus can be typed, at most fieldLength characters, and on
 * Enter the number is shown with decimalPlaces decimals.
 */
public class FloatingTextField extends TextFieldEx
{
    /** Field lengths run from 3 to maxFieldLength - 1 */
    public final int maxFieldLength = 10;

    int fieldLength = 8;
    int decimalPlaces = 2;
    private transient String beforeKey;   // the text and caret before a refused key
    private transient int caretBeforeKey;

    public FloatingTextField()
    {
        super();
        setColumns(fieldLength);
        setText(format());
    }

    public int getFieldLength()
    {
        return fieldLength;
    }

    /** Keeps the length within 3..maxFieldLength-1 and the decimals within it */
    public void setFieldLength(int length)
    {
        // For example, 20 becomes 9 and 1 becomes 3.
        fieldLength = Math.max(3, Math.min(length, maxFieldLength - 1));
        setColumns(fieldLength);
        // Decimals are clamped again against the new length, so length 3 leaves 1 decimal.
        setDecimalPlaces(decimalPlaces);
    }

    public int getDecimalPlaces()
    {
        return decimalPlaces;
    }

    /** Keeps at least one decimal and room for a digit and the point */
    public void setDecimalPlaces(int places)
    {
        // With fieldLength 8, asking for 9 places gives 6 and asking for 0 gives 1.
        decimalPlaces = Math.max(1, Math.min(places, fieldLength - 2));
        setText(format());
    }

    /** The text as a number with decimalPlaces decimals (0 when it is none) */
    String format()
    {
        BigDecimal value;
        try {
            // Empty text, a lone "-" or a lone "." does not parse and is shown as zero.
            value = new BigDecimal(getText().trim());
        }
        catch (NumberFormatException e) {
            value = new BigDecimal(0);
        }
        // Halves round away from zero, so "1.005" with 2 decimals becomes "1.01".
        return value.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * The key typed after the press inserts its character all the same:
     * a refused key is taken back when it is released or another key is pressed.
     */
    public boolean keyDown(Event evt, int key)
    {
        // This undoes an earlier refused key whose release never arrived, before the new key is
        // looked at.
        keyUp(evt, key);
        // Only plain key presses are checked. Other key events are never taken back.
        beforeKey = evt.id == Event.KEY_PRESS && refuses(key) ? getText() : null;
        caretBeforeKey = getCaretPosition();
        // True marks a refused key as handled. Accepted keys pass on to the container.
        return beforeKey != null;
    }

    public boolean keyUp(Event evt, int key)
    {
        if (beforeKey != null) {
            setText(beforeKey);
            setCaretPosition(caretBeforeKey);
            beforeKey = null;
        }
        // Always false, so every release still reaches the container.
        return false;
    }

    boolean refuses(int key)
    {
        // editing and control keys pass, and keys that type no character
        if (key <= 31 || key == 127 || key == 0xFFFF)
            return false;
        String text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // The length after the typed character replaces the selection. With fieldLength 8 and 8
        // characters, a key is refused unless some text is selected.
        if (text.length() - (end - start) >= fieldLength)
            return true;
        // A minus is only allowed at the start, and only when there is none yet.
        if (key == '-')
            return start > 0 || text.indexOf('-') >= 0;
        // A point is allowed when there is none, or when the selection it replaces holds the
        // existing one.
        if (key == '.')
            return text.indexOf('.') >= 0 && text.substring(start, end).indexOf('.') < 0;
        return key < '0' || key > '9';
    }

    /** Enter: show the number formatted, then tell the listeners */
    public boolean action(Event evt, Object what)
    {
        // Formatting comes first, so the listeners get the formatted text.
        setText(format());
        return super.action(evt, what);
    }
}
