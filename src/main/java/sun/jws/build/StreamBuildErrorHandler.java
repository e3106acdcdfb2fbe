/*
 * Sends build messages to two print streams. Errors and warnings get a localized label and go to
 * the error stream, while links, blank lines and plain text go to the output stream. Every write
 * flushes its stream at once, so no text is left in a buffer between calls.
 */
package sun.jws.build;

import java.io.PrintStream;

import sun.jpro.i18n.I18N;

/**
*   Implementation of a stream build error handler.
*/
class StreamBuildErrorHandler extends BuildErrorHandlerBase {
	
    private PrintStream out=null, err=null;

    public StreamBuildErrorHandler(PrintStream out, PrintStream err) {
        this.out = out;
        this.err = err;
    }

    public void displayError(String message) {
        err.println(new StringBuffer().append(
            I18N.getMessage("jws.build.Error", "Error: ")).append(
                message).toString());
        err.flush();
    }

    public void displayWarning(String message) {
        err.println(new StringBuffer().append(
            I18N.getMessage("jws.build.Warning", "Warning: ")).append(
                message).toString());
        err.flush();
    }

    public void flush() {
        out.flush();
        err.flush();
    }

    /**
     * The column argument is ignored; only the link text is printed, on its own line.
     */
    public void makeHREF(String href, int column) {
        out.println(href);
        out.flush();
    }

    public void prepareForOutput() {
       ;// nothing to do 
    }

    public void blankLine() {
        out.println("");
        out.flush();
    }

    /**
     * This and printToStream are synchronized on the handler, unlike the other writers; both end
     * the text with a newline.
     */
    public synchronized void println(String line) {
        out.println(line);
        out.flush();
    }

    public synchronized void printToStream(String text) {
        out.println(text);
        out.flush();
    }
}
