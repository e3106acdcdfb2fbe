package belvolio.jws.visual.designer.awt;

import connect.widgets.DirectionButton;

/**
 * The down-arrow button of a DropDownComboBox; a click posts its action event.
 */
class DDCBButton extends DirectionButton {
    /**
     * Always points down; the constructor takes no settings.
     */
    DDCBButton() {
        super(DOWN, -1, true);
    }
}
