package belvolio.jws.visual.rt.type;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Splits the text of the .gui and palette files into its elements. Elements are separated by
 * white space; a {braced} element keeps its text as it is (braces nest), a "quoted" element
 * takes backslash escapes.
 */
public class ListParser {
    private Vector list = new Vector();

    public ListParser(String s) {
        parse(s);
    }

    public Enumeration elements() {
        return list.elements();
    }

    public int size() {
        return list.size();
    }

    /** The elements of the text; the caller takes them n at a time. */
    public static Enumeration getListElements(String s, int n) {
        return new ListParser(s).elements();
    }

    /** The text read as pairs of name and value. */
    public static Hashtable makeListTable(String s) {
        Hashtable table = new Hashtable();
        Enumeration e = getListElements(s, 2);
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            if (!e.hasMoreElements())
                throw new ParseException("Missing value for \"" + name + "\" in: " + s);
            table.put(name, e.nextElement());
        }
        return table;
    }

    private void parse(String s) {
        if (s == null)
            return;
        int len = s.length();
        int i = 0;
        while (true) {
            while (i < len && Character.isWhitespace(s.charAt(i)))
                i++;
            if (i >= len)
                break;
            char c = s.charAt(i);
            if (c == '{') {
                int end = skipBraces(s, i);
                list.addElement(s.substring(i + 1, end));
                i = end + 1;
            } else if (c == '"') {
                StringBuffer buf = new StringBuffer();
                i = readQuoted(s, i, buf);
                list.addElement(buf.toString());
            } else {
                int start = i;
                while (i < len && !Character.isWhitespace(s.charAt(i)))
                    i++;
                list.addElement(s.substring(start, i));
            }
        }
    }

    /** The index of the brace that closes the one at start. */
    private static int skipBraces(String s, int start) {
        int depth = 0;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                i = readQuoted(s, i, null) - 1;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                if (--depth == 0)
                    return i;
            }
        }
        throw new ParseException("Unmatched brace in: " + excerpt(s, start));
    }

    /** Reads the quoted element at start into buf; returns the index after it. */
    private static int readQuoted(String s, int start, StringBuffer buf) {
        int len = s.length();
        for (int i = start + 1; i < len; i++) {
            char c = s.charAt(i);
            if (c == '"')
                return i + 1;
            if (c == '\\' && i + 1 < len) {
                c = s.charAt(++i);
                switch (c) {
                case 'n': c = '\n'; break;
                case 'r': c = '\r'; break;
                case 't': c = '\t'; break;
                case 'u':
                    if (i + 4 < len) {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    }
                    break;
                }
            }
            if (buf != null)
                buf.append(c);
        }
        throw new ParseException("Unmatched quote in: " + excerpt(s, start));
    }

    private static String excerpt(String s, int start) {
        return s.substring(start, Math.min(s.length(), start + 40));
    }

    /**
     * Appends s so that the parser reads it back as one element: quoted with escapes when it
     * holds white space, quotes, braces or backslashes, is empty, or when always is set (the
     * quoted form is also a Java string literal).
     */
    public static void quote(String s, StringBuffer buf, boolean always) {
        if (s == null)
            s = "";
        boolean needed = always || s.length() == 0;
        for (int i = 0; i < s.length() && !needed; i++) {
            char c = s.charAt(i);
            needed = Character.isWhitespace(c) || c == '"' || c == '\\' || c == '{' || c == '}';
        }
        if (!needed) {
            buf.append(s);
            return;
        }
        buf.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': buf.append("\\\""); break;
            case '\\': buf.append("\\\\"); break;
            case '\n': buf.append("\\n"); break;
            case '\r': buf.append("\\r"); break;
            case '\t': buf.append("\\t"); break;
            default:
                if (c < ' ' || c > '~') {
                    String h = Integer.toHexString(c);
                    buf.append("\\u0000".substring(0, 6 - h.length())).append(h);
                } else
                    buf.append(c);
            }
        }
        buf.append('"');
    }

    public static String quote(String s, boolean always) {
        StringBuffer buf = new StringBuffer();
        quote(s, buf, always);
        return buf.toString();
    }
}
