package belvolio.jws.visual.rt.base;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers of the runtime, reached through Global.util.
 */
public class Util {
    /** Reliefs, as ReliefEnum names them. */
    public static final int FLAT = 0;
    public static final int RAISED = 1;
    public static final int SUNKEN = 2;
    public static final int RIDGE = 3;
    public static final int GROOVE = 4;

    private ClassLoader classLoader;

    /** Sorts the strings in place. */
    public void qsort(String[] a) {
        qsort(a, null);
    }

    /** Sorts the keys in place and moves the values with them. */
    public void qsort(String[] keys, Object[] values) {
        for (int i = 1; i < keys.length; i++) {
            String k = keys[i];
            Object v = (values == null) ? null : values[i];
            int j = i - 1;
            while (j >= 0 && keys[j].compareTo(k) > 0) {
                keys[j + 1] = keys[j];
                if (values != null)
                    values[j + 1] = values[j];
                j--;
            }
            keys[j + 1] = k;
            if (values != null)
                values[j + 1] = v;
        }
    }

    /**
     * A URL for the path: as it is when it names a protocol, else relative to the applet's code
     * base, else a file relative to the working directory. Null when no URL can be made.
     */
    public URL pathToURL(String path, Applet applet) {
        if (path == null)
            return null;
        try {
            return new URL(path);
        } catch (MalformedURLException e) {
        }
        try {
            if (applet != null)
                return new URL(applet.getCodeBase(), path);
            return new File(path).getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** Draws a rectangle edge of the given relief and width in the graphics' colour. */
    public void draw3DRect(Graphics g, int x, int y, int w, int h, int relief, int width) {
        Color c = g.getColor();
        Color light = c.brighter(), dark = c.darker();
        for (int i = 0; i < width; i++) {
            switch (relief) {
            case RAISED:
            case SUNKEN:
                g.setColor(relief == RAISED ? light : dark);
                g.drawLine(x + i, y + i, x + w - i, y + i);
                g.drawLine(x + i, y + i, x + i, y + h - i);
                g.setColor(relief == RAISED ? dark : light);
                g.drawLine(x + i, y + h - i, x + w - i, y + h - i);
                g.drawLine(x + w - i, y + i, x + w - i, y + h - i);
                break;
            case RIDGE:
            case GROOVE:
                boolean outer = (i < (width + 1) / 2);
                g.setColor(outer == (relief == RIDGE) ? light : dark);
                g.drawRect(x + i, y + i, w - 2 * i, h - 2 * i);
                break;
            default:
                g.drawRect(x + i, y + i, w - 2 * i, h - 2 * i);
            }
        }
        g.setColor(c);
    }

    /** The loader of component classes: the system one, and imported components once set. */
    public ClassLoader getClassLoader() {
        if (classLoader == null)
            classLoader = new VBClassLoader(null);
        return classLoader;
    }

    public void setCustomClassLoader(CustomClassLoader loader) {
        classLoader = new VBClassLoader(loader);
    }

    /** The image as the component can draw it. */
    public Image getWorkaroundImage(Image image, Component comp) {
        return image;
    }
}
