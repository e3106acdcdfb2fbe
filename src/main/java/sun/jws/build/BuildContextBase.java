package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectItem;

/**
 * The preview and continueOnError flags are static, so all contexts in one process share the
 * values read when the first context was created.
 */
abstract class BuildContextBase implements BuildContext {
    protected static String classesProp    = "sun.jws.classes";
    protected static String classpathProp  = "sun.jws.classpath";
    protected static String datafilesProp  = "sun.jws.datafiles";
    protected static String filesProp      = "sun.jws.files";
    protected static String beanfilesProp  = "sun.jws.beanfiles";
    protected static String includesProp   = "sun.jws.includes";
    protected static String optionsProp    = "sun.jws.options";
    protected static String packageProp    = "sun.jws.package";

    protected ProjectItem pi = null;

    /**
     * Stays true when the one-argument constructor is used.
     */
    private boolean buildAll = true;

    private static boolean preview;
    private static boolean continuable;

    private static boolean first = true;

    protected BuildContextBase( ProjectItem pi ) {
	this.pi = pi;
	init();
    }

    protected BuildContextBase( ProjectItem pi, boolean buildAll ) {
	this.pi = pi;
	this.buildAll = buildAll;
	init();
    }

    private void init() {
	// JWSBuildOptions.init runs for every context, before the flags are read.
	JWSBuildOptions.init();
	// The shared options are read only once.
	if (first) {
	    preview = I18N.getBoolean("jws.build.preview");
	    continuable = I18N.getBoolean("jws.build.continueOnError");
	}
	first = false;
    }

    protected ProjectItem getProjectItem() { return pi; }

    protected abstract String getFilename();
    public abstract String getName();
    public abstract String getTypeName();

    public boolean isPreview() { return preview; };

    public boolean isBuildAll() { return buildAll; };

    public boolean isContinuable() { return continuable; }

    protected abstract String getName( ProjectItem pi );

    // The base directory of the sources.
    protected abstract String getDir( ProjectItem pi );

    // The CLASSPATH to use for the compile.
    protected abstract String getClasspath( ProjectItem pi );

    // The directory in which .class files are placed.
    protected abstract String getClassdir( ProjectItem pi );

    // The jar file of the project, if any.
    protected abstract String getJarfile( ProjectItem pi );

    // The class files of the project.
    protected abstract Vector getClassFiles( ProjectItem pi );

    // The source files to be translated.
    protected abstract Vector getSourceFiles( ProjectItem pi );

    // The beans files available to a project.
    protected abstract Vector getBeansFiles( ProjectItem pi );

    // The options for the javac compiler.
    protected abstract String getJavacOptions( ProjectItem pi );

    public abstract boolean canClearMapFile();

    public abstract boolean canDeleteClassFiles();

    /**
     * Writes the project only when the file was added. Returns false when it was not added or the
     * write failed.
     */
    protected boolean addToSourceFiles( String newName, ProjectItem pi ) {
	boolean rc = false;
	if (pi.addSourceFile(newName)) {
	    rc = pi.write();
	}
	return rc;
    }

    protected boolean addToClasspath (String newName, ProjectItem pi) {
	boolean rc = false;
	// Only a null result counts as success and triggers a write. Any other result returns false
	// without writing.
	if (pi.addToClasspath(newName) == null) rc = pi.write();
	return rc;
    }

}; // BuildContextBase
