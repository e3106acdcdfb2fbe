/*
 * Static int codes 1 through 7 name search operators and parentheses; the private constructor
 * blocks instantiation.
 */
package sun.jws.helpsearch;

public class SEARCH_TERM {

    public static int AND = 1;
    public static int OR = 2;
    public static int NOT = 3;
    public static int NEAR = 4;
    public static int LEFT_PAREN = 5;
    public static int RIGHT_PAREN = 6;
    public static int ADJ = 7;

    private SEARCH_TERM() {
    }

}
