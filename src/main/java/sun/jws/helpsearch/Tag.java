/*
 * Keeps one shared table of known HTML tags by name, each with an integer id, a hasEndTag flag and
 * a breaks flag. Every constructor call registers the new Tag in tagHashTable under its name, so
 * the static block fills the table when the class loads. lookup returns the registered object, or
 * creates and registers an UNKNOWN one.
 */
package sun.jws.helpsearch;

import java.util.Hashtable;

public class Tag {
    // The following static hash table allows for looking up the actual tag when parsing HTML
    static Hashtable tagHashTable = new Hashtable (10);

    public String name;
    public boolean hasEndTag;
    public boolean breaks;
    /**
     * Ids are ints narrowed to short; every value from 0 to 67 fits without loss.
     */
    public short id;

    /**
     * Ids are unique, with 0 for UNKNOWN and 1 to 67 for the built-in tags, but they do not follow
     * declaration order, e.g. FONT is 54 and FORM 67. MAX_TAG_ID, 68, sits one above the highest
     * id, so a new tag needs an id below it or MAX_TAG_ID raised.
     */
    static public final int UNKNOWN = 0;
    static public final int A = 1;
    static public final int ADDRESS = 2;
    static public final int APP = 3;
    static public final int APPLET = 4;
    static public final int B = 5;
    static public final int BASE = 6;
    static public final int BASEFONT = 7;
    static public final int BLINK = 8;
    static public final int BLOCKQUOTE = 9;
    static public final int BODY = 10;
    static public final int BR = 11;
    static public final int CAPTION = 12;
    static public final int CENTER = 13;
    static public final int CITE = 14;
    static public final int CODE = 15;
    static public final int COMMENT = 16;
    static public final int DD = 17;
    static public final int DFN = 18;
    static public final int DIR = 19;
    static public final int DL = 20;
    static public final int DT = 21;
    static public final int EM = 22;
    static public final int FONT = 54;
    static public final int FORM = 67;
    static public final int H1 = 23;
    static public final int H2 = 24;
    static public final int H3 = 25;
    static public final int H4 = 26;
    static public final int H5 = 27;
    static public final int H6 = 28;
    static public final int HEAD = 29;
    static public final int HR = 30;
    static public final int HTML = 31;
    static public final int I = 32;
    static public final int IMG = 33;
    static public final int INPUT = 34;
    static public final int ISINDEX = 35;
    static public final int KBD = 36;
    static public final int LI = 37;
    static public final int LINK = 38;
    static public final int LISTING = 39;
    static public final int MENU = 40;
    static public final int META = 41;
    static public final int NEXTID = 42;
    static public final int NOBR = 43;
    static public final int OL = 44;
    static public final int OPTION = 45;
    static public final int P = 46;
    static public final int PARAM = 47;
    static public final int PRE = 48;
    static public final int STRIKEOUT = 49;
    static public final int SAMP = 50;
    static public final int SELECT = 51;
    static public final int STRIKE = 52;
    static public final int STRONG = 53;
    static public final int TABLE = 55;
    static public final int TD = 56;
    static public final int TEXTAREA = 57;
    static public final int TH = 58;
    static public final int TITLE = 59;
    static public final int TR = 60;
    static public final int TT = 61;
    static public final int U = 62;
    static public final int UL = 63;
    static public final int VAR = 64;
    static public final int WBR = 65;
    static public final int OBJECT = 66;

    //keep this last
    static public final int MAX_TAG_ID = 68;

    /**
     * A later Tag with the same name replaces the earlier one in the table, while the earlier
     * object keeps its own fields.
     */
    public Tag (String name, boolean hasEndTag, boolean breaks, int id) {
        tagHashTable.put (name, this);

        this.name       = name;
        this.hasEndTag  = hasEndTag;
        this.breaks     = breaks;
        this.id         = (short) id;
    }

    /**
     * Same as the four-argument form with breaks false; "a" gets an end tag but no break.
     */
    public Tag (String name, boolean hasEndTag, int id) {
        this (name, hasEndTag, false, id);
    }

    /**
     * Neither an end tag nor a break, as for "img" or "meta".
     */
    public Tag (String name, int id) {
        this (name, false, false, id);
    }


    static {
        // Runs once at class load; each new object stays reachable through tagHashTable although
        // its result is discarded. Arguments are name, hasEndTag, breaks, id with omitted flags
        // false: "br" breaks without an end tag, "address" has both, "app" neither. Comments are
        // registered under "<!comment>" and strikeout under "s".
        new Tag ("a",           true,   A);
        new Tag ("address",     true,   true,   ADDRESS);
        new Tag ("app",                         APP);
        new Tag ("applet",      true,           APPLET);
        new Tag ("b",           true,           B);
        new Tag ("base",                        BASE);
        new Tag ("basefont",                    BASEFONT);
        new Tag ("blink",       true,           BLINK);
        new Tag ("blockquote",  true,   true,   BLOCKQUOTE);
        new Tag ("body",        true,   true,   BODY);
        new Tag ("br",          false,  true,   BR);
        new Tag ("caption",     true,   true,   CAPTION);
        new Tag ("center",      true,           CENTER);
        new Tag ("cite",        true,           CITE);
        new Tag ("code",        true,           CODE);
        new Tag ("<!comment>",  false,  true,   COMMENT);
        new Tag ("dd",          false,  true,   DD);
        new Tag ("dfn",         true,           DFN);
        new Tag ("dir",         true,   true,   DIR);
        new Tag ("dl",          true,   true,   DL);
        new Tag ("dt",          false,  true,   DT);
        new Tag ("em",          true,           EM);
        new Tag ("font",        true,           FONT);
        new Tag ("form",        true,           FORM);
        new Tag ("h1",          true,   true,   H1);
        new Tag ("h2",          true,   true,   H2);
        new Tag ("h3",          true,   true,   H3);
        new Tag ("h4",          true,   true,   H4);
        new Tag ("h5",          true,   true,   H5);
        new Tag ("h6",          true,   true,   H6);
        new Tag ("head",        true,   true,   HEAD);
        new Tag ("hr",          false,  true,   HR);
        new Tag ("html",        true,   true,   HTML);
        new Tag ("i",           true,           I);
        new Tag ("img",                         IMG);
        new Tag ("input",                       INPUT);
        new Tag ("isindex",                     ISINDEX);
        new Tag ("kbd",         true,           KBD);
        new Tag ("li",          false,  true,   LI);
        new Tag ("link",                        LINK);
        new Tag ("listing",     true,   true,   LISTING);
        new Tag ("menu",        true,   true,   MENU);
        new Tag ("meta",                        META);
        new Tag ("nextid",                      NEXTID);
        new Tag ("nobr",                        NOBR);
        new Tag ("ol",          true,   true,   OL);
        new Tag ("option",                      OPTION);
        new Tag ("p",           false,  true,   P);
        new Tag ("param",                       PARAM);
        new Tag ("pre",         true,   true,   PRE);
        new Tag ("s",           true,           STRIKEOUT);
        new Tag ("samp",        true,           SAMP);
        new Tag ("select",      true,           SELECT);
        new Tag ("strike",      true,           STRIKE);
        new Tag ("strong",      true,           STRONG);
        new Tag ("table",       true,   true,   TABLE);
        new Tag ("td",          true,           TD);
        new Tag ("textarea",    true,           TEXTAREA);
        new Tag ("th",          true,           TH);
        new Tag ("title",       true,   true,   TITLE);
        new Tag ("tr",          true,           TR);
        new Tag ("tt",          true,           TT);
        new Tag ("u",           true,           U);
        new Tag ("ul",          true,   true,   UL);
        new Tag ("var",         true,           VAR);
        new Tag ("wbr",                         WBR);
        new Tag ("object",      true,           OBJECT);
    }

    /**
     * Never returns null: a name not in the table gets a new UNKNOWN tag, which the constructor
     * registers, so a second lookup of that name returns the same object with id 0.
     */
    public static Tag lookup (String name) {
        Tag tag = (Tag) tagHashTable.get (name);
        if (tag == null) {
            tag = new Tag (name, UNKNOWN);
        }
        return tag;
    }
}
