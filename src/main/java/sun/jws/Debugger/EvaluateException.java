/*
 * Checked exception that carries an int error code for a failed evaluation and no message text.
 */
package sun.jws.Debugger;

class EvaluateException extends Exception {
    int errCode;
    EvaluateException(int err) {
	errCode = err;
    }
}
