package belvolio.jws.visual.rt.awt;

import java.awt.Button;

/**
 * A button that can be the standard (default) button of its window: Return presses it.
 */
public class VJButton extends Button {
    private boolean standard;

    public VJButton() {
        super();
    }

    public VJButton(String label) {
        super(label);
    }

    public void setStandard(boolean b) {
        standard = b;
    }

    public boolean getStandard() {
        return standard;
    }
}
