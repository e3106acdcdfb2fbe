/*
 * Drives the Montage customizer's Draw page with synthetic AWT events. It reads the results back
 * from the DrawCanvas's pictures, the saved picture string, the runtime Picture reader and the
 * component's BeanMontage. Each test gets a fresh VJMontage in design mode, whose customizer sits
 * in a visible 700x500 frame; open waits for the canvas's first paint before any drawing starts,
 * and close disposes the frame. The helpers run each batch of events inside
 * EventQueue.invokeAndWait, so a gesture has been handled before the next line asserts on it.
 */
package com.galvefen.embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvefen.bean.BeanMontage;
import com.galvefen.vj.VJMontage;
import com.galvefen.vj.VJMontageCustomizer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.TestSupport;

/**
 * The Montage editor (the Draw page of VJMontage's customizer): items drawn with the mouse,
 * grouped, undone, a zone labelled, and the pictures saved into the component, whose BeanMontage
 * shows them and sends a zone's label out on a mouse-down.
 */
public class DrawTest {
    private Frame frame;
    private VJMontage montage;
    private VJMontageCustomizer customizer;
    /**
     * Looked up in the frame once setObject has built the page; the drawing helpers send their
     * mouse events straight to it.
     */
    private DrawCanvas canvas;

    @Before
    public void open() throws Exception {
        montage = new VJMontage();
        montage.VJComponentInit("");
        montage.setDesignTime();
        customizer = new VJMontageCustomizer();
        frame = new Frame();
        frame.add(customizer);
        frame.setSize(700, 500);
        frame.setVisible(true);
        // setObject and validate run on the event thread, so the page is built and laid out before
        // TestSupport.find looks for its canvas.
        EventQueue.invokeAndWait(() -> {
            customizer.setObject(montage);
            frame.validate();
        });
        TestSupport.idle();
        canvas = TestSupport.find(frame, DrawCanvas.class);
        // the pictures take the canvas size at its first paint, as the user sees it
        for (int i = 0; i < 100 && canvas.offscreenImage == null; i++) {
            // Polls every 50 ms for at most 5 seconds (100 tries); if the image never appears, the
            // test goes on without failing here.
            Thread.sleep(50);
        }
    }

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Sends a button-1 event with click count 1 straight to c, so it is handled at once on the
     * calling thread; callers wrap it in invokeAndWait to keep it on the event thread.
     */
    private static void mouse(Component c, int id, int x, int y, int modifiers) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
                                       MouseEvent.BUTTON1));
    }

    /** Presses at (x0, y0), drags to (x1, y1) and lets go there. */
    private void drag(int x0, int y0, int x1, int y1, int modifiers) throws Exception {
        EventQueue.invokeAndWait(() -> {
            mouse(canvas, MouseEvent.MOUSE_PRESSED, x0, y0, modifiers);
            // Equal end points skip the drag event, which is how click becomes a press and release
            // at one spot.
            if (x0 != x1 || y0 != y1) {
                mouse(canvas, MouseEvent.MOUSE_DRAGGED, x1, y1, modifiers);
            }
            mouse(canvas, MouseEvent.MOUSE_RELEASED, x1, y1, modifiers);
        });
    }

    private void click(int x, int y, int modifiers) throws Exception {
        drag(x, y, x, y, modifiers);
    }

    /** Clicks the toolbox button of tool t (laid out column by column, two a column). */
    private void tool(int t) throws Exception {
        // Two tools to each 40-pixel column, centred 20 pixels in: tool 4 lands at (100, 20) and
        // tool 9 at (180, 60).
        toolbox((t / 2) * 40 + 20, (t % 2) * 40 + 20);
    }

    private void toolbox(int x, int y) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Goes to the static Draw.toolbox, not to the canvas.
            mouse(Draw.toolbox, MouseEvent.MOUSE_PRESSED, x, y, 0);
            mouse(Draw.toolbox, MouseEvent.MOUSE_RELEASED, x, y, 0);
        });
    }

    /** Presses the Draw page button labelled name. */
    private void press(String name) throws Exception {
        Button b = find(frame, name);
        EventQueue.invokeAndWait(() -> b.dispatchEvent(
            new ActionEvent(b, ActionEvent.ACTION_PERFORMED, name)));
    }

    /**
     * Searches depth first, a child's subtree before later siblings, and gives null when no button
     * carries the label.
     */
    private static Button find(Container root, String label) {
        for (Component c : root.getComponents()) {
            if (c instanceof Button && label.equals(((Button) c).getLabel())) {
                return (Button) c;
            }
            if (c instanceof Container) {
                Button b = find((Container) c, label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Types text into the Draw page's text field, which edits the selected text or zone. */
    private void type(String text) throws Exception {
        TextField field = TestSupport.find(frame, TextField.class);
        EventQueue.invokeAndWait(() -> {
            field.setText(text);
            // Dispatching TEXT_VALUE_CHANGED directly makes the page's listener apply the text to
            // the selection before invokeAndWait returns.
            field.dispatchEvent(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
        });
    }

    /** The kinds of the items of the current layer, bottom first. */
    private List<String> items() {
        List<String> kinds = new ArrayList<>();
        // Reads whichever layer the canvas is on now, so after a layer switch it would list
        // another layer.
        Picture p = canvas.pictures[canvas.layer];
        synchronized (p) {                            // the list's cursor is shared with paint
            for (p.items.start(); !p.items.off(); p.items.forth()) {
                kinds.add(p.items.item().getClass().getSimpleName());
            }
        }
        return kinds;
    }

    /** Draws a line, an oval, a rectangle, a polygon and a text. */
    private void drawItems() throws Exception {
        tool(1);
        drag(10, 10, 60, 40, 0);
        click(60, 40, InputEvent.CTRL_MASK);          // a control-click ends the line
        tool(3);
        drag(70, 10, 120, 50, 0);
        tool(2);
        drag(130, 10, 180, 50, 0);
        tool(4);
        // The polygon is built point by point: a drag for its first edge, a plain click for the
        // next corner, and a control-click, as for the line, for the last.
        drag(10, 60, 50, 60, 0);
        click(50, 100, 0);
        click(10, 100, InputEvent.CTRL_MASK);
        tool(5);
        click(70, 90, 0);
        // The text tool places a text at the click, and type fills it in because the field edits
        // the selected text.
        type("Hi");
    }

    /** Turns zones on and draws a zone labelled label. */
    private void drawZone(String label) throws Exception {
        // By tool()'s layout, (220, 60) is the slot of tool 11; it is the button pressed here to
        // turn zones on.
        toolbox(220, 60);
        tool(9);
        // The zone spans (130, 80) to (200, 120), so the bean later finds it at (160, 100).
        drag(130, 80, 200, 120, 0);
        type(label);
    }

    @Test
    public void drawGroupUndoAndZoneReachTheComponent() throws Exception {
        drawItems();
        assertEquals(List.of("LineItem", "OvalItem", "RectangleItem", "PolygonItem", "TextItem"),
                     items());

        click(95, 30, 0);                             // the oval, then the rectangle with shift
        click(155, 30, InputEvent.SHIFT_MASK);
        // Grouping takes the oval and rectangle out of the list and appends one GroupItem on top.
        press("draw.group");
        assertEquals(List.of("LineItem", "PolygonItem", "TextItem", "GroupItem"), items());
        press("draw.undo");
        assertEquals(5, items().size());
        assertTrue(items().contains("OvalItem"));

        drawZone("Door");
        // The zone is appended after the five items, at index 5.
        assertEquals("ZoneItem", items().get(5));

        // After commitChanges the montage's pictBytes must equal what the canvas saves now.
        customizer.commitChanges();
        BeanMontage bean = (BeanMontage) montage.getEnclosedBean();
        assertEquals(canvas.savePictures(), montage.pictBytes);
        Frame shownIn = new Frame();
        shownIn.add(bean);
        shownIn.pack();
        shownIn.setVisible(true);
        TestSupport.idle();
        // The bean paints into an off-screen 240x180 image; (155, 30) lies inside the grouped
        // rectangle drawn from (130, 10) to (180, 50), so that pixel must carry the current fill
        // colour.
        BufferedImage shown = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> bean.paint(shown.getGraphics()));
        assertEquals(Draw.colorSelector.fillColor.getRGB(), shown.getRGB(155, 30));

        Vector<Object> sent = TestSupport.listen(montage, 6);
        // The first press falls inside the zone and sends its label; the second, at (20, 150),
        // hits no zone, so exactly one label is collected.
        EventQueue.invokeAndWait(() -> mouse(bean, MouseEvent.MOUSE_PRESSED, 160, 100, 0));
        EventQueue.invokeAndWait(() -> mouse(bean, MouseEvent.MOUSE_PRESSED, 20, 150, 0));
        assertEquals(List.of("Door"), sent);
        shownIn.dispose();
    }

    @Test
    public void builtInPainterRunsInAPainterItem() throws Exception {
        Component list = TestSupport.find(
            TestSupport.find(frame, com.galvefen.vj.VJMontagePainterPage.class), java.awt.List.class);
        EventQueue.invokeAndWait(() -> list.dispatchEvent(
            new ActionEvent(list, ActionEvent.ACTION_PERFORMED, "CicleP")));
        // Once the painter named CicleP is chosen in the painter page's list, tool 6 with a drag
        // from (20, 20) to (100, 100) places it as the layer's only item.
        press("painters.place");
        tool(6);
        drag(20, 20, 100, 100, 0);
        assertEquals(List.of("PainterItem"), items());
        Picture p = canvas.pictures[0];
        Object painter;
        // Locks the picture as items() does, since the cursor is shared with paint.
        synchronized (p) {
            p.items.start();
            painter = ((PainterItem) p.items.item()).painter;
        }
        assertEquals("CicleP", painter.getClass().getName());

        java.awt.Graphics g = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB).getGraphics();
        // One paint of the canvas into a clipped 240x180 image runs the painter; its private angle
        // field is then read by reflection.
        g.setClip(0, 0, 240, 180);
        EventQueue.invokeAndWait(() -> canvas.paint(g));
        java.lang.reflect.Field angle = painter.getClass().getDeclaredField("angle");
        angle.setAccessible(true);
        assertTrue(angle.getInt(painter) > 0);        // the wedge has turned
    }

    @Test
    public void savedPicturesReadBackTheSame() throws Exception {
        drawItems();
        click(95, 30, 0);
        click(155, 30, InputEvent.SHIFT_MASK);
        press("draw.group");
        drawZone("Door");                             // zones are read back last, on top
        String saved = canvas.savePictures();
        List<String> kinds = items();

        // Reading the saved string back must give the same item kinds, and saving again must give
        // the identical string.
        EventQueue.invokeAndWait(() -> canvas.readPictures(saved));
        assertEquals(kinds, items());
        assertEquals(saved, canvas.savePictures());

        // the read-only runtime reads the same codes: the zone is found where it was drawn
        com.galvefen.api.Picture[] read = com.galvefen.api.Picture.getPictures(
            new java.io.StringBufferInputStream(saved), new java.awt.Canvas(), "", 0, 0);
        // The runtime reader returns one picture per layer: five, matching the five layers a
        // canvas starts with.
        assertEquals(5, read.length);
        assertEquals("Door", read[0].contains(160, 100).label);

        // the component keeps them as nibbles and takes them back whole
        montage.pictBytes = saved;
        String kept = montage.save();
        // Clearing pictBytes first means only load can put the saved string back.
        montage.pictBytes = "";
        montage.load(kept);
        assertEquals(saved, montage.pictBytes);
    }

    @Test
    public void unreadablePicturesStartEmptyLayers() throws Exception {
        // Both null and the empty string leave five empty layers rather than failing.
        for (String bad : new String[] {null, ""}) {
            EventQueue.invokeAndWait(() -> canvas.readPictures(bad));
            assertEquals(5, canvas.numLayers());
            assertEquals(List.of(), items());
        }
        // Drawing and undo still work on layers started this way.
        tool(2);
        drag(130, 10, 180, 50, 0);
        assertEquals(List.of("RectangleItem"), items());
        press("draw.undo");
        assertEquals(List.of(), items());
    }

    @Test
    public void canvasStoppedInItsRepaintPassTakesRepaintsAndRunsAgainOnStart() throws Exception {
        // inPass signals that the loop is inside its pass; letGo holds it there until released.
        CountDownLatch inPass = new CountDownLatch(1), letGo = new CountDownLatch(1);
        AtomicInteger passes = new AtomicInteger();
        DrawCanvas held = new DrawCanvas() {
            public boolean isShowing() {              // asked by the repaint loop in its pass
                passes.incrementAndGet();
                inPass.countDown();
                try {
                    letGo.await();
                } catch (InterruptedException e) {
                }
                return false;
            }
        };
        // The pending region gives the loop a pass to make once it starts.
        held.repaint(0, 0, 10, 10);
        held.start();
        inPass.await();
        // stop runs on its own thread, so the test is not blocked while the pass is held.
        new Thread(held::stop).start();
        Thread.sleep(200);
        letGo.countDown();
        // A repaint from another thread while stopped must return within two seconds rather than
        // block.
        Thread later = new Thread(() -> held.repaint(5, 5, 10, 10));
        later.start();
        later.join(2000);
        assertFalse(later.isAlive());
        Thread.sleep(300);
        // The pass count taken after things settle must not grow over the next 300 ms while
        // stopped, and must grow once started again.
        int whileStopped = passes.get();
        Thread.sleep(300);
        assertEquals(whileStopped, passes.get());
        held.start();
        Thread.sleep(300);
        assertTrue(passes.get() > whileStopped);
        held.destroy();
    }

    @Test
    public void runtimeDrawsAPictureCutShortInAText() throws Exception {
        // size 240x180, then a unicode text at (10, 20) whose 5 bytes end after "H"
        byte[] cut = {'b', 0x10, 0x07, (byte) 0x80, (byte) 0xb4, 0x1a, 0x00, 0x50, 0x14, 0, 5, 'H'};
        // No assertion follows: the test passes as long as reading these bytes and drawing the
        // first picture throw nothing.
        com.galvefen.api.Picture[] read = com.galvefen.api.Picture.getPictures(
            new java.io.ByteArrayInputStream(cut), new java.awt.Canvas(), "", 0, 0);
        read[0].draw(new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB).getGraphics());
    }
}
