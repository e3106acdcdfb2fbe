/*
 * Receives a ConfirmDialog's result code and the caller's userData.
 */
package belvolio.jws.visual.designer.importer;

interface ConfirmDialogListener {
    void confirmDialogClosing(int retCode, Object userData);
}
