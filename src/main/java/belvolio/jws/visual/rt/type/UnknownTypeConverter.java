package belvolio.jws.visual.rt.type;

/**
 * Stands for a type that has no converter: its values are neither written nor read.
 */
public class UnknownTypeConverter extends Converter {
    public void convertToString(Object obj, StringBuffer buf) {
        throw new ParseException("No converter for type \"" + getConverterType() + "\"");
    }

    public Object convertFromString(String s) {
        throw new ParseException("No converter for type \"" + getConverterType() + "\"");
    }

    /**
     * Both are false so no text view or editor is offered for a type whose conversions always
     * throw.
     */
    public boolean viewableAsString() {
        return false;
    }

    public boolean editableAsString() {
        return false;
    }
}
