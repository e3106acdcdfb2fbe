package sun.jws.build;

import sun.jws.base.Project;

/**
 * Receives the progress and output of a build: translation start and finish, plain lines, errors,
 * warnings and links to source lines.
 */
public interface BuildErrorHandler {
    public void startTranslation( String typeName, Project p );
    public void didTranslation( );
    public void finishTranslation( String name, String typeName,
	Project p, Status result, int numWarnings, int numErrors) ;

    public void prepareForOutput();

    // These are the ways to print for classes that monitor the
    //   operations of translators.
    public void println(String s);
    public void blankLine();

    public void displayError(String error);
    public void displayWarning(String warning);

    public void makeHREF(String filename, int lineNumber);

    public void printToStream(String text);

    // Drains the buffered output.
    public void flush();
};
