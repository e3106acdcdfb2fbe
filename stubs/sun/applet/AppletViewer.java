/*
 * Stand-in for the JDK 1.1 applet viewer, sun.applet.AppletViewer, which
 * JDK 17 no longer has.  `java sun.applet.AppletViewer <url>` reads the
 * page's applet tags and runs each applet in a frame of its own, giving
 * it its parameters, code base and document base; closing the last frame
 * ends the program.
 */
package sun.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext {

    static int frames;

    private static final Pattern ATTR =
        Pattern.compile("([\\w-]+)\\s*(?:=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+))?");

    Applet applet;
    Hashtable atts;
    URL documentBase;
    Label status = new Label();

    AppletViewer(URL documentBase, Hashtable atts) throws Exception {
        super((String) atts.get("code"));
        this.documentBase = documentBase;
        this.atts = atts;
        String code = (String) atts.get("code");
        if (code.endsWith(".class"))
            code = code.substring(0, code.length() - 6);
        ClassLoader loader = new URLClassLoader(new URL[] { getCodeBase() });
        applet = (Applet) loader.loadClass(code.replace('/', '.')).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        setLayout(new BorderLayout());
        add("Center", applet);
        add("South", status);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                dispose();
                if (--frames == 0)
                    System.exit(0);
            }
        });
        frames++;
        appletResize(intAttr("width", 100), intAttr("height", 100));
        setVisible(true);
        applet.init();
        validate();
        applet.start();
    }

    int intAttr(String name, int def) {
        try {
            return Integer.parseInt(((String) atts.get(name)).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /*
     * The attributes of a tag, names lower case, values unquoted.
     */
    static Hashtable attributes(String tag) {
        Hashtable h = new Hashtable();
        Matcher m = ATTR.matcher(tag);
        while (m.find()) {
            String v = m.group(2) == null ? "" : m.group(2);
            if (v.startsWith("\"") || v.startsWith("'"))
                v = v.substring(1, v.length() - 1);
            h.put(m.group(1).toLowerCase(), v);
        }
        return h;
    }

    /*
     * The applet tags of a page, each with its parameters.
     */
    static Vector parse(String page) {
        Vector applets = new Vector();
        Hashtable current = null;
        Matcher m = Pattern.compile("<\\s*(/?\\s*applet|param)\\b([^>]*)>",
                                    Pattern.CASE_INSENSITIVE).matcher(page);
        while (m.find()) {
            String tag = m.group(1).toLowerCase().replaceAll("\\s", "");
            if (tag.equals("applet")) {
                current = attributes(m.group(2));
            } else if (tag.equals("/applet")) {
                if (current != null && current.get("code") != null)
                    applets.addElement(current);
                current = null;
            } else if (current != null) {
                Hashtable p = attributes(m.group(2));
                if (p.get("name") != null)
                    current.put(((String) p.get("name")).toLowerCase(),
                                p.get("value") == null ? "" : p.get("value"));
            }
        }
        return applets;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java sun.applet.AppletViewer url");
            System.exit(1);
        }
        URL url;
        try {
            url = new URL(args[args.length - 1]);
        } catch (MalformedURLException e) {
            url = new File(args[args.length - 1]).getAbsoluteFile().toURI().toURL();
        }
        InputStream in = url.openStream();
        String page = new String(in.readAllBytes(), "ISO-8859-1");
        in.close();
        Vector applets = parse(page);
        if (applets.isEmpty()) {
            System.err.println(url + ": no applet tag");
            System.exit(1);
        }
        for (int i = 0; i < applets.size(); i++)
            new AppletViewer(url, (Hashtable) applets.elementAt(i));
    }

    // AppletStub

    public boolean isActive() {
        return isDisplayable();
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        try {
            String cb = (String) atts.get("codebase");
            URL u = (cb == null) ? documentBase : new URL(documentBase, cb);
            String s = u.toString();
            if (cb == null)
                return new URL(s.substring(0, s.lastIndexOf('/') + 1));
            return s.endsWith("/") ? u : new URL(s + "/");
        } catch (MalformedURLException e) {
            return documentBase;
        }
    }

    public String getParameter(String name) {
        return (String) atts.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        applet.setSize(width, height);
        pack();
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        // In this stub only this frame's own applet can be found by name, unlike AppletContext,
        // whose getApplet searches every applet in the document.
        return name.equalsIgnoreCase((String) atts.get("name")) ? applet : null;
    }

    public Enumeration getApplets() {
        // Each applet on the page gets its own frame and context here, so this returns one applet
        // rather than all the applets in the document, as AppletContext specifies.
        Vector v = new Vector();
        v.addElement(applet);
        return v.elements();
    }

    public void showDocument(URL url) {
        showStatus(url.toString());
    }

    public void showDocument(URL url, String target) {
        showDocument(url);
    }

    public void showStatus(String msg) {
        status.setText(msg);
    }

    /**
     * In this stub the stream is dropped and getStream always returns null, unlike AppletContext,
     * which keeps each stream under its key.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return new Vector().iterator();
    }
}
