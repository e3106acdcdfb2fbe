/*
 * Stand-in for sun.tools.java.Constants of the old JDK compiler classes (gone from JDK 17):
 * only the constants that the class browser uses. See BatchEnvironment in sun.tools.javac.
 */
package sun.tools.java;

public interface Constants {
    int TC_BOOLEAN = 0;
    int TC_BYTE = 1;
    int TC_CHAR = 2;
    int TC_SHORT = 3;
    int TC_INT = 4;
    int TC_LONG = 5;
    int TC_FLOAT = 6;
    int TC_DOUBLE = 7;
    int TC_ARRAY = 9;
    int TC_CLASS = 10;
    int TC_VOID = 11;
    int TC_METHOD = 12;

    Identifier idJavaLangError = Identifier.lookup("java.lang.Error");
    Identifier idJavaLangRuntimeException = Identifier.lookup("java.lang.RuntimeException");
}
