package COM.elrorio.util.customizer;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The support tab of the customizers: a top and a bottom line of text.
 */
public class ElroRioCustomizerPanel extends Panel {
    private Label topLabel = new Label("", Label.CENTER);
    private Label bottomLabel = new Label("", Label.CENTER);

    public ElroRioCustomizerPanel() {
        // Two rows of equal height. Both labels are empty until their setters are called.
        setLayout(new GridLayout(2, 1));
        add(topLabel);
        add(bottomLabel);
    }

    public void setTopLabel(String text) {
        topLabel.setText(text);
    }

    public void setBottomLabel(String text) {
        bottomLabel.setText(text);
    }
}
