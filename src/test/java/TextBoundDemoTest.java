/*
 * Opens the demo, finds its frame and checks the text area, which marks each boundary with a bar,
 * first for words and then after switching the choice to sentences.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ItemEvent;

import org.junit.Test;

import testsupport.TestSupport;

/** TextBoundDemo shows its sample text cut at the boundaries picked in its choice. */
public class TextBoundDemoTest {

    @Test
    public void showsWordAndSentenceBoundaries() throws Exception {
        TextBoundDemo.main(new String[0]);
        TestSupport.idle();
        Frame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f instanceof TextBoundFrame) {
                frame = f;
            }
        }
        try {
            TextArea text = TestSupport.find(frame, TextArea.class);
            assertTrue(text.getText(), text.getText().startsWith("|The| |quick| |brown| |fox|"));
            assertTrue(text.getText(), text.getText().contains("|does|,| |the|"));

            Choice kind = TestSupport.find(frame, Choice.class);
            // Choice.select fires no item event, so the frame's listener is called by hand, on the
            // event thread.
            EventQueue.invokeAndWait(() -> {
                kind.select("Sentence");
                ((TextBoundFrame) kind.getParent()).itemStateChanged(
                    new ItemEvent(kind, ItemEvent.ITEM_STATE_CHANGED, "Sentence", ItemEvent.SELECTED));
            });
            // Expected: the sample with a bar at both ends and after each sentence end, where the
            // following space or newline stays with the sentence before it.
            assertEquals("|" + TextBoundFrame.SAMPLE.replace("dog. ", "dog. |").replace("it? ", "it? |")
                         .replace("twice!\n", "twice!\n|") + "|", text.getText());
        } finally {
            frame.dispose();
        }
    }
}
