/*
 * Shows a FileBrowserPanel in a frame, types a full path into its text field and fires the field's
 * action. It then checks the FileBrowserEvent caught by the listener. The path arrives split into
 * a directory, which keeps its trailing separator, and a bare file name.
 */
package com.sun.jpro.kfc.beans.filebrowser;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

import testsupport.TestSupport;

public class FileBrowserPanelTest {

    private Frame frame;
    private FileBrowserEvent seen;

    /**
     * The frame is disposed even when an assertion fails; it is null if setup threw before
     * creating it.
     */
    @After
    public void tearDown() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /** A file name entered in the panel's field is reported to its listeners as directory and file. */
    @Test
    public void reportsChosenFile() throws Exception {
        FileBrowserPanel panel = new FileBrowserPanel("File:", "", "Browse...");
        panel.addFileBrowserListener(e -> seen = e);
        frame = new Frame();
        frame.add("Center", panel);
        frame.pack();
        // Showing on the event thread and then idling gives the panel its peers before the field
        // gets events.
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        TestSupport.idle();

        File dir = TestSupport.tempDir("fbp");
        String path = new File(dir, "beans.jar").getPath();
        TextField field = TestSupport.find(panel, TextField.class);
        // setText and the action event both run on the event thread, as pressing Enter in the
        // field would.
        EventQueue.invokeAndWait(() -> {
            field.setText(path);
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, path));
        });
        TestSupport.idle();

        assertEquals(dir.getPath() + File.separator, seen.getDir());
        assertEquals("beans.jar", seen.getFile());
        assertEquals(panel, seen.getSource());
    }
}
