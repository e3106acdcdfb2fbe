package sun.jws.base;

// A helper class, just to make the code cleaner
// startLine and endLine just give the boundaries of the class. they don't point to the
// first line of methods, or fields.
class OneClass {
        String className;
        String pkgName;
        int startLine;
        int endLine;

        /**
         * Both line arguments are decimal strings. A non-numeric string throws
         * NumberFormatException.
         */
        OneClass(String pStartLine, String pEndLine, String pClassName, String pPkgName) {
                className = pClassName;
                pkgName = pPkgName;
                startLine = Integer.valueOf(pStartLine).intValue();
                endLine = Integer.valueOf(pEndLine).intValue();
        }
}
