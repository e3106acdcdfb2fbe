/*
 * Receives whether a new folder name was committed, and that name.
 */
package belvolio.jws.visual.designer.importer;

interface NewPaletteFolderDialogListener {
    void createNewPaletteFolder(boolean commitValues, String value);
}
