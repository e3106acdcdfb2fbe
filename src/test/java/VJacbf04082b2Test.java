/*
 * Runs the applet in a frame with a hand-made stub and context, then checks every label's text in
 * component order and that pressing the button labelled 2 shows a parameter's text in the text
 * area.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import testsupport.TestSupport;

/** The generated sample applet: its data file fills its components, its parameters reach the
 *  labels and constants through external connectors, and its buttons show descriptions. */
public class VJacbf04082b2Test {

    @Test
    public void appletShowsItsDataAndParametersAndButtonsShowDescriptions() throws Exception {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("Text Field 1", "typed text");
        params.put("Description Of Menu Bar", "the menu bar");
        // The proxy answers only getImage, loading the image through the default toolkit; every
        // other context call returns null.
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {AppletContext.class},
            (p, m, args) -> m.getName().equals("getImage")
                ? Toolkit.getDefaultToolkit().getImage((URL) args[0]) : null);
        VJacbf04082b2 applet = new VJacbf04082b2();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            // Both bases are the class path root, so files the applet reads relative to them come
            // from the test class path.
            public URL getDocumentBase() { return getClass().getResource("/"); }
            public URL getCodeBase() { return getDocumentBase(); }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int w, int h) { }
        });
        Frame f = new Frame();
        f.add(applet);
        f.setSize(820, 620);
        applet.init();
        f.setVisible(true);
        applet.start();
        try {
            TestSupport.idle();
            StringBuilder labels = new StringBuilder();
            Button menuBar = null;
            for (Component c : all(applet)) {
                if (c instanceof Label) labels.append(((Label) c).getText()).append('|');
                if (c instanceof Button && ((Button) c).getLabel().equals("2")) menuBar = (Button) c;
            }
            // The order is depth first as all returns it; typed text comes from the Text Field 1
            // parameter.
            assertEquals("Description Label|Slider 1|GUI Window Title|Sale!|Menu Bar|Java|"
                         + "Design Window Title|1|Status Bar|Main Window|Ticker Tape 1|"
                         + "Where Do I Start?|typed text|", labels.toString());
            TextArea area = TestSupport.find(applet, TextArea.class);
            assertEquals("", area.getText());
            // Dispatching the action event straight to the button reaches its listeners, after
            // which the area holds the Description Of Menu Bar parameter.
            menuBar.dispatchEvent(new ActionEvent(menuBar, ActionEvent.ACTION_PERFORMED, "2"));
            TestSupport.idle();
            assertEquals("the menu bar", area.getText());
        } finally {
            // Stopped, destroyed and disposed even when an assertion fails, so no window outlives
            // the test.
            applet.stop();
            applet.destroy();
            f.dispose();
        }
    }

    /**
     * Lists every descendant pre-order: each component, then its own children, before its next
     * sibling.
     */
    private static java.util.List<Component> all(Container c) {
        java.util.List<Component> l = new java.util.ArrayList<Component>();
        for (Component x : c.getComponents()) {
            l.add(x);
            if (x instanceof Container) l.addAll(all((Container) x));
        }
        return l;
    }
}
