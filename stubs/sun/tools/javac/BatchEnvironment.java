/*
 * Stand-in for sun.tools.javac.BatchEnvironment of the old JDK compiler classes (gone from
 * JDK 17): parses and checks a source file with the JDK's compiler (javax.tools,
 * com.sun.source) and serves its classes and the classes they use. The compiler's messages
 * go to the given stream.
 */
package sun.tools.javac;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;

import sun.tools.java.ClassDeclaration;
import sun.tools.java.Environment;
import sun.tools.java.Imports;

public class BatchEnvironment extends Environment {
    PrintWriter out;
    String classPath;

    public BatchEnvironment(OutputStream out, String classPath) {
	this.out = new PrintWriter(new OutputStreamWriter(out), true);
	this.classPath = classPath;
    }

    /** Parses and checks the file and enters its classes. */
    public void parseFile(File file) throws IOException {
	JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
	StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null);
	JavacTask task = (JavacTask) javac.getTask(out, fm, null,
	    Arrays.asList("-classpath", classPath, "-proc:none", "-implicit:none"),
	    null, fm.getJavaFileObjects(file));
	Iterable units = task.parse();
	task.analyze();
	elements = task.getElements();
	types = task.getTypes();
	Trees trees = Trees.instance(task);
	for (Object o : units) {
	    CompilationUnitTree unit = (CompilationUnitTree) o;
	    Imports imports = new Imports(unit);
	    for (Tree t : unit.getTypeDecls()) {
		TypeElement te = (TypeElement) trees.getElement(new TreePath(new TreePath(unit), t));
		if (te != null) {
		    ClassDeclaration c = getClassDeclaration(identifier(te));
		    c.setDefinition(new SourceClass(this, c, te, imports));
		}
	    }
	}
	out.flush();
    }

    /** The classes known so far. */
    public Enumeration getClasses() {
	synchronized (classes) {
	    return new Vector(classes.values()).elements();
	}
    }
}
