/*
 * A shared registry from tag type names to one TagView instance per name. init lazily creates the
 * built-in views for text, document, comment, error and unknown. Other names are resolved to a
 * class, instantiated by reflection and cached, with the unknown view as the fallback. getNames
 * also resolves every class file found under sun/jws/tags on the class path, so the returned keys
 * include those names.
 */
package sun.jws.html;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import sun.jpro.i18n.I18N;

class TagViewClass {
    // Table mapping type to class instances
    static Hashtable classes;

    // Have we read in all the names yet?
    static boolean alldone;

    static synchronized void init() {
        if (classes == null) {
            // Fills a temporary table and publishes it only when complete, so a reader that sees
            // classes as non-null finds every built-in entry.
            Hashtable tmpT = new Hashtable();

            //needed before we can call getClass()
            tmpT.put("text", new TextView("tmp"));
            tmpT.put("document", new Page());
            tmpT.put("comment", new CommentView());
            tmpT.put("error", new ErrorTagView());
            tmpT.put("unknown", new UnknownTagView());

            classes = tmpT;
        }
    }
    public String toString() {
        // Strips the "class " prefix of Class.toString, so the result reads like
        // "sun.jws.html.TagViewClass[]".
        String className = this.getClass().toString();
        if (className.startsWith("class ")) {
            className = className.substring(6);
        }
        return new StringBuffer().append(className).append("[").append("]").toString();
    }

    /** return the instance that represents this type */
    public static TagView getClass(String name) {
        TagView t;

        if (classes == null) {
            init();
        }

        // A cache hit hands back the same instance to every caller, so one TagView object serves
        // all tags of that name.
        if (classes.containsKey(name)) {
            t = (TagView) classes.get(name);
        } else {
            try {
                // Try to get tagv class from i18n globals database
                String classnm;

                try {
                    // The lookup key is the name plus "_View.class", as in "img_View.class"; a
                    // NullPointerException is treated as having no entry.
                    classnm = I18N.getNonLocalizedString(new StringBuffer().append(name).append("_View.class").toString());
                } catch (NullPointerException e) {
                    classnm = null;
                }

                if (classnm == null) {
                    // The default class for "img" is sun.jws.html.img_View, which needs an
                    // accessible no-arg constructor.
                    classnm = new StringBuffer("sun.jws.html.").append(name).append("_View").toString();
                }

                t = (TagView) Class.forName(classnm).newInstance();
            } catch (ClassNotFoundException e) {
                // On a reflection failure the unknown view is used and then cached under this
                // name, so the failed lookup is not tried again.
                t = (TagView) classes.get("unknown");
            } catch (InstantiationException e) {
                t = (TagView) classes.get("unknown");
            } catch (IllegalAccessException e) {
                t = (TagView) classes.get("unknown");
            }

            if (t == null) {
                t = (TagView) classes.get("unknown");
            }

            if (name == null) {
                return t;
            }

            classes.put(name, t);
        }

        return t;
    }

    /** return the enumeration of tags we know about */
    public static Enumeration getNames() {
        if (classes == null) {
            init();
        }

        if (alldone == false) {
            // The class path comes from the I18N lookup under "java.class.path" and is split on
            // the platform path separator; each entry is checked for a sun/jws/tags directory.
            String classpath = I18N.getNonLocalizedString("java.class.path");
            String pathsep = File.pathSeparator;
            String filesep = File.separator;
            StringTokenizer st = new StringTokenizer(classpath, pathsep);

            while (alldone == false && st.hasMoreTokens()) {
                File f = new File(new StringBuffer().append(st.nextToken()).append(filesep).append("sun").append(filesep).append("jws").append(filesep).append("tags").toString());

                if (f.isDirectory()) {
                    String nms[] = f.list();

                    for (int i = nms.length - 1; i >= 0; i--) {
                        // Each file name loses its 6-character ".class" suffix before it is
                        // registered, so "Foo.class" becomes "Foo".
                        if (nms[i].endsWith(".class")) {
                            // read it all in, since we already have it open.
                            getClass(nms[i].substring(0, nms[i].length() - 6));
                        }
                    }
                }
            }
        }

        // Contains the built-in names plus every name resolved so far, including those that fell
        // back to the unknown view.
        return classes.keys();
    }
}
