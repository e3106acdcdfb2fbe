import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.BreakIterator;

/**
 * Shows a sample text with a bar at each of its character, word, line
 * or sentence boundaries, as picked in the choice.
 */
public class TextBoundFrame extends Frame implements ItemListener {
    static final String SAMPLE =
	"The quick brown fox jumps over the lazy dog. Does it? "
	+ "It does, the fox says: twice!\nA new line starts here.";

    DemoApplet applet;
    Choice kind = new Choice();
    TextArea text = new TextArea(8, 60);

    public TextBoundFrame(DemoApplet applet) {
	super("Text Boundaries");
	this.applet = applet;
	kind.add("Character");
	kind.add("Word");
	kind.add("Line");
	kind.add("Sentence");
	kind.select(1);
	kind.addItemListener(this);
	text.setEditable(false);
	add("North", kind);
	add("Center", text);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		dispose();
		// run alone, closing the demo ends it
		if (TextBoundFrame.this.applet == null) System.exit(0);
	    }
	});
	showBoundaries();
    }

    public void itemStateChanged(ItemEvent e) {
	showBoundaries();
    }

    /** Puts the sample text with its boundaries marked into the text area */
    void showBoundaries() {
	BreakIterator bounds;
	// Index 1, Word, is both the item selected at start and the default case.
	switch (kind.getSelectedIndex()) {
	case 0:  bounds = BreakIterator.getCharacterInstance(); break;
	case 2:  bounds = BreakIterator.getLineInstance(); break;
	case 3:  bounds = BreakIterator.getSentenceInstance(); break;
	default: bounds = BreakIterator.getWordInstance();
	}
	bounds.setText(SAMPLE);
	// The text starts with a bar and each piece adds its closing bar, so every boundary, the first
	// included, gets one bar.
	StringBuffer marked = new StringBuffer("|");
	int start = bounds.first();
	// Each pass takes the piece between two boundaries in a row; next returns DONE after the last
	// boundary, which ends the loop.
	for (int end = bounds.next(); end != BreakIterator.DONE;
	     start = end, end = bounds.next()) {
	    marked.append(SAMPLE.substring(start, end)).append('|');
	}
	text.setText(marked.toString());
    }
}
