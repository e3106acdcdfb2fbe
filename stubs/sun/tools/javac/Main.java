/*
 * Stand-in for sun.tools.javac.Main, the old JDK's compiler entry, which JDK 17 no longer
 * has. Only the members its callers use (ShadowGen, and the build's compiler wrapper
 * sun.jws.javac.JavaCompiler through its native javacMain). The work is handed on to the
 * JDK's compiler (javax.tools). The old flag -xdepend, which JDK 17 refuses, is taken here:
 * for every class written it prints "CLASS:<source>,<first line>,<last line>,<class>", the
 * lines the build's class map reads.
 */
package sun.tools.javac;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TaskEvent;
import com.sun.source.util.TaskListener;
import com.sun.source.util.Trees;

public class Main {
    PrintWriter out;
    String program;

    public Main(OutputStream out, String program) {
	this.out = new PrintWriter(new OutputStreamWriter(out), true);
	this.program = program;
    }

    public static void main(String argv[]) {
	Main compiler = new Main(System.out, "javac");
	System.exit(compiler.compile(argv) ? 0 : 1);
    }

    public synchronized boolean compile(String argv[]) {
	boolean depend = false;
	List options = new ArrayList();
	List files = new ArrayList();
	for (int i = 0; i < argv.length; i++) {
	    if (argv[i].equals("-xdepend")) {
		depend = true;
	    } else if (argv[i].endsWith(".java")) {
		files.add(new File(argv[i]));
	    } else {
		options.add(argv[i]);
	    }
	}
	JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
	StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null);
	try {
	    final JavacTask task = (JavacTask) javac.getTask(out, fm, null, options, null,
						fm.getJavaFileObjectsFromFiles(files));
	    if (depend) {
		final Trees trees = Trees.instance(task);
		final Map lines = new HashMap();
		task.addTaskListener(new TaskListener() {
		    public void started(TaskEvent e) { }
		    public void finished(TaskEvent e) {
			if (e.getKind() == TaskEvent.Kind.ANALYZE) {
			    classLines(trees, task, e.getCompilationUnit(), e.getTypeElement(), lines);
			} else if (e.getKind() == TaskEvent.Kind.GENERATE
				   && lines.get(e.getTypeElement()) != null) {
			    out.println(lines.get(e.getTypeElement()));
			}
		    }
		});
	    }
	    return task.call().booleanValue();
	} catch (IllegalArgumentException | IllegalStateException e) {
	    out.println(program + ": " + e.getMessage());
	    return false;
	} finally {
	    out.flush();
	}
    }

    /*
     * The class line of a class and its member classes, made while their trees are whole.
     */
    void classLines(Trees trees, JavacTask task, CompilationUnitTree unit, TypeElement c,
		    Map lines) {
	Tree t = trees.getTree(c);
	if (t == null) {
	    return;
	}
	SourcePositions pos = trees.getSourcePositions();
	lines.put(c, "CLASS:" + new File(unit.getSourceFile().toUri()).getPath() + ","
		  + unit.getLineMap().getLineNumber(pos.getStartPosition(unit, t)) + ","
		  + unit.getLineMap().getLineNumber(pos.getEndPosition(unit, t)) + ","
		  + task.getElements().getBinaryName(c));
	for (Element e : c.getEnclosedElements()) {
	    if (e instanceof TypeElement) {
		classLines(trees, task, unit, (TypeElement) e, lines);
	    }
	}
    }
}
