package sun.jws.project;

import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserFileDialog;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;

/**
 * Checks of project, class and file names, and the source templates of new
 * files. A check gives null for a good name, or else the error text, which
 * it shows itself when "show" is set.
 */
public class ProjectUtil {

    static final String keywords[] = {
	"abstract", "boolean", "break", "byte", "case", "catch", "char",
	"class", "const", "continue", "default", "do", "double", "else",
	"extends", "final", "finally", "float", "for", "goto", "if",
	"implements", "import", "instanceof", "int", "interface", "long",
	"native", "new", "package", "private", "protected", "public",
	"return", "short", "static", "super", "switch", "synchronized",
	"this", "throw", "throws", "transient", "try", "void", "volatile",
	"while", "true", "false", "null"
    };

    static String error(String err, IDEFrame frame, boolean show) {
	if (show && frame != null)
	    ErrorDialog.show(frame, err);
	return err;
    }

    /**
     * A project name must be a file name of its own, and "<dir>/<name>.prj"
     * must not exist yet.
     */
    public static String validateProjname(String name, String dir,
					  IDEFrame frame, boolean show) {
	if (name == null || name.length() == 0 ||
	    name.indexOf(File.separatorChar) >= 0 || name.indexOf('/') >= 0 ||
	    name.indexOf(File.pathSeparatorChar) >= 0 || name.startsWith("."))
	    return error(I18N.fmtMsg("jws.project.badname", name), frame, show);
	String file = dir + File.separator + name + ".prj";
	if (new File(file).exists())
	    return error(I18N.fmtMsg("jws.project.fileexists", file), frame, show);
	return null;
    }

    /**
     * A project can't include itself, a project it includes already, nor a
     * project that includes it.
     */
    public static String validateSubproject(ProjectItem parent, ProjectItem pi) {
	if (parent == null)
	    return null;
	if (parent.getFilename().equals(pi.getFilename()))
	    return I18N.fmtMsg("jws.project.subprojectself", pi.getName());
	Vector incs = parent.getPathlist("sun.jws.includes");
	String file = pi.getFilename().substring(5);
	if (incs != null && incs.contains(new File(file).getAbsolutePath()))
	    return I18N.fmtMsg("sun.jws.project.ReferenceProject.{0}__is__already__in__.fmt", pi.getName());
	Vector projs = new Vector();
	pi.getIncludedProjs(projs);
	for (int i = 0; i < projs.size(); i++)
	    if (((ProjectItem)projs.elementAt(i)).getFilename().equals(parent.getFilename()))
		return I18N.fmtMsg("jws.project.subprojectloop", pi.getName());
	return null;
    }

    /**
     * A Java name: identifiers, not keywords; dotted ones too unless
     * "simple" is set.
     */
    public static String javaNameValidation(String name, IDEFrame frame,
					    boolean show, boolean simple) {
	if (name == null || name.length() == 0 || name.startsWith(".") ||
	    name.endsWith(".") || name.indexOf("..") >= 0 ||
	    (simple && name.indexOf('.') >= 0))
	    return error(I18N.fmtMsg("jws.project.badclassname", name), frame, show);
	java.util.StringTokenizer st = new java.util.StringTokenizer(name, ".");
	while (st.hasMoreTokens()) {
	    String id = st.nextToken();
	    if (!Character.isJavaIdentifierStart(id.charAt(0)))
		return error(I18N.fmtMsg("jws.project.badclassname", name), frame, show);
	    for (int i = 1; i < id.length(); i++)
		if (!Character.isJavaIdentifierPart(id.charAt(i)))
		    return error(I18N.fmtMsg("jws.project.badclassname", name), frame, show);
	    for (int i = 0; i < keywords.length; i++)
		if (keywords[i].equals(id))
		    return error(I18N.fmtMsg("jws.project.badclassname", name), frame, show);
	}
	return null;
    }

    /**
     * The class name without a ".class" or ".java" suffix, or null when it
     * is not a Java name.
     */
    public static String validateClassname(String cname, IDEFrame frame,
					   boolean show) {
	cname = cname.trim();
	if (cname.endsWith(".class") || cname.endsWith(".java"))
	    cname = cname.substring(0, cname.lastIndexOf('.'));
	if (javaNameValidation(cname, frame, show, false) != null)
	    return null;
	return cname;
    }

    /**
     * Asks for a file to add to a project, a new one or one that is there.
     * A new file gets a class template. Gives the absolute name, or null.
     */
    public static String addFile(IDEFrame frame, String dir, Vector files,
				 int index, boolean newfile) {
	UserFileDialog fd = newfile
	    ? new UserFileDialog(frame, "jws.pce.saveDialog", FileDialog.SAVE)
	    : new UserFileDialog(frame, "jws.project.createframe");
	fd.setDirectory(dir);
	fd.show();
	String file = fd.getFile();
	if (file == null)
	    return null;
	file = FileName.makeAbsolute(file, fd.getDirectory());
	if (files.contains(file)) {
	    ErrorDialog.show(frame,
		I18N.fmtMsg("sun.jws.project.ProjectUtil.File__'{0}'__is__alrea.fmt", file));
	    return null;
	}
	if (newfile && !new File(file).exists()) {
	    try {
		FileOutputStream fos = new FileOutputStream(file);
		if (FileName.endsWith(file, ".java"))
		    addTemplate(fos, file, null, null, 0);
		fos.close();
	    } catch (IOException e) {
		ErrorDialog.show(frame,
		    I18N.fmtMsg("sun.jws.project.ProjectUtil.Could__not__create__fi.fmt", file));
		return null;
	    }
	}
	return file;
    }

    public static void addTemplate(OutputStream out, String name,
				   String beanname, String pkg, int kind) {
	addTemplate(out, name, beanname, pkg, kind, false);
    }

    /**
     * Writes the source of a new class.
     *
     * @param name the file or class name
     * @param beanname the bean a BeanInfo or customizer is for
     * @param pkg the package, or null
     * @param kind 0 a class, 1 a BeanInfo, 2 a customizer, 3 an applet,
     * 4 a stand-alone program
     * @param hasCustomizer whether a BeanInfo names a customizer
     */
    public static void addTemplate(OutputStream out, String name,
				   String beanname, String pkg, int kind,
				   boolean hasCustomizer) {
	String cname = className(name);
	String bean = beanname == null ? cname : className(beanname);
	PrintStream ps = new PrintStream(out);
	if (pkg != null && pkg.length() > 0) {
	    ps.println("package " + pkg + ";");
	    ps.println();
	}
	switch (kind) {
	case 1:
	    ps.println("import java.beans.BeanDescriptor;");
	    ps.println("import java.beans.SimpleBeanInfo;");
	    ps.println();
	    ps.println("public class " + cname + " extends SimpleBeanInfo {");
	    ps.println();
	    ps.println("    public BeanDescriptor getBeanDescriptor() {");
	    ps.println("\treturn new BeanDescriptor(" + bean + ".class"
		       + (hasCustomizer ? ", " + bean + "Customizer.class" : "")
		       + ");");
	    ps.println("    }");
	    break;
	case 2:
	    ps.println("import java.awt.Panel;");
	    ps.println("import java.beans.Customizer;");
	    ps.println("import java.beans.PropertyChangeListener;");
	    ps.println("import java.beans.PropertyChangeSupport;");
	    ps.println();
	    ps.println("public class " + cname + " extends Panel implements Customizer {");
	    ps.println();
	    ps.println("    " + bean + " bean;");
	    ps.println("    PropertyChangeSupport support = new PropertyChangeSupport(this);");
	    ps.println();
	    ps.println("    public void setObject(Object bean) {");
	    ps.println("\tthis.bean = (" + bean + ")bean;");
	    ps.println("    }");
	    ps.println();
	    ps.println("    public void addPropertyChangeListener(PropertyChangeListener l) {");
	    ps.println("\tsupport.addPropertyChangeListener(l);");
	    ps.println("    }");
	    ps.println();
	    ps.println("    public void removePropertyChangeListener(PropertyChangeListener l) {");
	    ps.println("\tsupport.removePropertyChangeListener(l);");
	    ps.println("    }");
	    break;
	case 3:
	    ps.println("import java.applet.Applet;");
	    ps.println("import java.awt.Graphics;");
	    ps.println();
	    ps.println("public class " + cname + " extends Applet {");
	    ps.println();
	    ps.println("    public void init() {");
	    ps.println("    }");
	    ps.println();
	    ps.println("    public void paint(Graphics g) {");
	    ps.println("    }");
	    break;
	case 4:
	    ps.println("public class " + cname + " {");
	    ps.println();
	    ps.println("    public static void main(String args[]) {");
	    ps.println("    }");
	    break;
	default:
	    ps.println("public class " + cname + " implements java.io.Serializable {");
	    ps.println();
	    ps.println("    public " + cname + "() {");
	    ps.println("    }");
	    break;
	}
	ps.println("}");
	ps.flush();
    }

    /**
     * "dir/Foo.java" and "Foo" give "Foo".
     */
    static String className(String name) {
	name = new File(name).getName();
	if (name.endsWith(".java"))
	    name = name.substring(0, name.length() - 5);
	return name;
    }
}
