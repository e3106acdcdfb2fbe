/*
 * Receives the outcome of a CustomizePaletteDialog, with one method for components and one for
 * folders: a commit flag, the edited node and entry, and the entered texts.
 */
package belvolio.jws.visual.designer.importer;

import com.sun.jpro.kfc.beans.outliner.OutlinerFolder;
import com.sun.jpro.kfc.beans.outliner.OutlinerItem;

import belvolio.jws.visual.designer.palette.PaletteComponent;
import belvolio.jws.visual.designer.palette.PaletteFolder;

interface CustomizePaletteDialogListener {
    void customizePaletteComponent(boolean commitValues,
        OutlinerItem outlinerNode, PaletteComponent paletteComp,
        String toolTipValue, String footerValue,
        String shadowIconValue);

    void customizePaletteFolder(boolean commitValues,
        OutlinerFolder outlinerNode, PaletteFolder paletteFolder, String value);
}
