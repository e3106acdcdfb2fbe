package belvolio.jws.visual.gen;

import belvolio.jws.visual.rt.base.Attribute;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.StringConverter;

/**
 * GenI18N extends StringConverter to add generation to Global String
 * Constants as necessary.
 * This requires combining the knowledge of I18N as well as strings.
 */
public class GenI18N extends StringConverter {
    public GenI18N() {
	super();
    }

    /**
     * Test for the attributes need to be localized:
     * text, borderLabel and title.
     */
    public boolean attrValIsLocalizable(String attrName) {
  	// Only these attribute names are routed through I18N lookups and property files; every other
  	// attribute is emitted as a literal.
  	if (attrName.equals("text") ||
	    attrName.equals("borderLabel") ||
	    attrName.equals("title")) {
	    return(true);
	} else {
	    return(false);
	}
    }

    /**
     * Emit code for given Attribute.value.
     */
    public void convertToCodeBlock (String amName, Attribute attr, int indent, StringBuffer buf) {
 	Converter converter = Converter.getConverter(attr.getType());
        Converter.indent(buf, indent);
	buf.append(amName);
	buf.append(".set(\"");
	String attr_name = attr.getName();
	buf.append(attr_name);
	buf.append("\", ");
	// The key is derived from the raw value, as genProps does, and only then converted to code
	// text, so the two keys match.
	if (attrValIsLocalizable(attr_name)) {
	    buf.append("sun.jpro.i18n.I18N.getMsgNullCheck(");
	    Object attr_value = attr.getValue();
	    buf.append(converter.convertToCode(attr_value == null ? null : stringToKey((String) attr_value)));
	    buf.append(")");
	} else {
	    buf.append(converter.convertToCode(attr.getValue()));
	}
	buf.append(");");
	Converter.newline(buf);
    }

    /**
     * Generate a Property line (e.g. key=msg) for International
     * support used by a application.
     */

    public void genProps(String amName, StringBuffer buf, Attribute attr) {
 	Converter converter = Converter.getConverter(attr.getType());
	String attr_name = attr.getName();
	Object attr_value = attr.getValue();
	if (attrValIsLocalizable(attr_name)) {
	    // genProperty returns null for a null value, and appending it writes the text "null" as
	    // the line.
	    buf.append(genProperty(attr_value));
	    Converter.newline(buf);
	}
    }

    private String genProperty(Object obj) {
	if (obj == null) {
	    return null;
	}
	// The value is assumed to be a String here; any other type fails the cast.
	String value = (String) obj;
	// Only LF is escaped into \n in the message part; CR and other special characters are copied
	// unchanged.
	if (value.indexOf(GenFileUtil.NEWLINE)<0) {  // single line
	    return new StringBuffer().append(stringToKey(value))
		.append("=").append(value).toString();
	} else { 	// NEWLINE detected.
	    char[] carr = value.toCharArray();
	    int len = value.length();
	    StringBuffer to = new StringBuffer(0);
	    for (int idx = 0; idx < len; idx++) {
		if (carr[idx] == GenFileUtil.NEWLINE) {
		    to.append("\\n");
		} else {
		    to.append(carr[idx]);
		}
	    }
	    return new StringBuffer().append(stringToKey(value)).append("=")
		.append(to).toString();
	}
    }

    /** 
     * Process attributes values into keys that go into property file.
     * Convert special characters in text strings into something readable.
     * Characters such as colons, backslashes, slashes, etc. have meaning
     * to the properties class so we must replace them with -xx- sequences.
     */
    private String stringToKey(String s) {
	// Each special character expands to a fixed token, e.g. "a b:c" becomes "a__b-co-c". The
	// mapping is not reversible when a value already contains those tokens, so distinct texts can
	// share a key.
	StringBuffer to = new StringBuffer();
	char[] from = s.toCharArray();
	int len = s.length();
	for (int idx = 0; idx < len; idx++) {
	    switch (from[idx]) {
	    case GenFileUtil.SPACE:      to.append("__");        break;
	    case '\t':                   to.append("--");        break;
	    case '=':                    to.append("-eq-");      break;
	    case ':':                    to.append("-co-");      break;
	    case GenFileUtil.NEWLINE:                          to.append("-nl-");     break;
	    case GenFileUtil.BACKSLASH:                        to.append("-ba-");     break;
	    case GenFileUtil.SLASH:                            to.append("-/-");      break;
	    // A NUL character becomes the literal text NULL.
	    case 0:                      to.append("NULL"); break;   
	    default:                                           to.append(from[idx]);
	    }
	}
	return new String(to);
    }
}
