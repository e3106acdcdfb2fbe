package sun.jws.Debugger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import sun.jws.base.ClassMap;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.project.IncludedProjectsGUI;

/**
 * Holds the class maps used to turn a source path and line number into a class name: one map per
 * project, plus ad-hoc maps found beside source files.
 */
class DebuggerClassMaps {

    Vector projClassmaps = new Vector(0);	/* caches of all project map files */
    Vector missingMapFiles = new Vector(0);     /* list of projectname.prj */
    Vector unreadableMapFiles = new Vector(0);  /* list of projectname.map */
    Vector adhocClassmaps = new Vector(0);	/* keeps track of cached adhoc
                                                   map files */

    /**
     * Collect classmaps/debug data for the current project and all included projects.
     */
    DebuggerClassMaps(ProjectItem curProj, DocumentController controller, IDEFrame frame) {
        ProjectItem pi;
        String mapFileName;
        ClassMap map;

        // With no current project every list stays empty, so getClassName falls back to scanning
        // the source file's directory.
        if (curProj == null) {
            return; /* no data to collect here */
        }

        /* determine list of included projects */
        Vector projs = new Vector(1);
        // The current project goes in first, so its map is searched before those of included
        // projects.
        projs.addElement(curProj);
        IncludedProjectsGUI inc = new IncludedProjectsGUI(frame);
        // getProjects appends the included projects to projs, which the loop below then walks.
        inc.getProjects(curProj, controller, /* in-out param: */ projs);

        /* load the debug data for all projects */
        for (int i=0; i<projs.size(); i++) {
            pi = (ProjectItem)projs.elementAt(i);
            // A project named "demo" in dir "/w" gives the map file "/w/demo.map".
            mapFileName = pi.getDir() + File.separator + pi.getName() + ".map";
            Debug.g.println("DebuggerClassMaps: loading " + mapFileName);
            map = new ClassMap(mapFileName);
            try {
		map.cache();
            } catch (FileNotFoundException e) {
                Debug.g.println("DebuggerClassMaps: missing " + mapFileName);
                // A missing map is reported by its .prj path, not the .map path, so callers can
                // name the project.
                String name = pi.getDir() + File.separator + pi.getName() + ".prj";
                missingMapFiles.addElement(name);
            } catch (IOException e) {
                // FileNotFoundException is an IOException, so it must be caught before this clause
                // or missing files would be counted as unreadable.
                unreadableMapFiles.addElement(mapFileName);
            }
            // The map is kept even when caching failed, so reloadIfChanged can pick it up once the
            // file appears.
            projClassmaps.addElement(map);
            Debug.g.println("DebuggerClassMaps: cached " + mapFileName);
        }
    }

    /**
     * Return list of missing map files, as <projectDir> / <projectName>.prj
     */
    public Vector getMissingMapFileList() {
        return missingMapFiles;
    }

    /**
     * Return list of map files that could not be read, as <projectDir> / <projectName>.map
     */
    public Vector getUnreadableMapFileList() {
        return unreadableMapFiles;
    }

    /**
     * Reload each project class map that has been modified and log its state.
     * Always returns false.
     */
    public boolean reloadIfChanged() {
        // An IOException on reload leaves reloaded false, so that map is logged as up-to-date.
        for (int i=0; i<projClassmaps.size(); i++) {
            boolean reloaded = false;
            boolean missing = false;
            try {
                reloaded = ((ClassMap)projClassmaps.elementAt(i)).reload();
            } catch (IOException e) {
                missing = true;
            }
            if (reloaded) {
                Debug.g.println("DebuggerClassMaps: reloaded " + ((ClassMap)projClassmaps.elementAt(i)).toString());
            } else {
                Debug.g.println("DebuggerClassMaps: " + ((ClassMap)projClassmaps.elementAt(i)).toString() + " is up-to-date");
            }
        }
        // Callers get false whatever was reloaded.
        return false;
    }

    /**
     * Check if the class "classname" is in one of the project class maps.
     */
    public boolean classInMap(String classname) {
        ClassMap classmap;
        for (int i=0; i<projClassmaps.size(); i++) {
            classmap = (ClassMap)projClassmaps.elementAt(i);
            if (classmap.classInMap(classname))
                return true;
        }
        return false;
    }

    /*
     * Determine the class name from srcPath and line number.
     *
     * The project class maps are searched first, then the cached ad-hoc
     * class maps, and finally the map files in the source file's directory.
     */
    public String getClassName(String srcPath, int lineno) {
	Debug.g.println("getClassNameFromClassMap: srcPath="+srcPath+" lineno="+lineno);
        // An empty path is refused like null, since it names no directory to search.
        if (srcPath == null || srcPath.length() == 0) {
            Debug.g.println("Error: getClassName: filename=null");
            return null;
        }

        String className;
        ClassMap classmap;
        Debug.g.println("getClassNameFromClassMap: projClassmaps.size="+projClassmaps.size());

        /* first search the projClassmaps */
        for (int i=0; i<projClassmaps.size(); i++) {
            classmap = (ClassMap)projClassmaps.elementAt(i);
            if (classmap != null) {
                className = classmap.getClassName(srcPath, lineno);
                Debug.g.println("getClassNameFromClassMap: looking in "+((ClassMap)projClassmaps.elementAt(i)).toString());
                if (className != null) {
                    Debug.g.println("getClassNameFromClassMap: match found! className="+className);
                    return className;
                }
            }
        }

        /* else see if stored as an ad-hoc class map */
        for (int i=0; i<adhocClassmaps.size(); i++) {
            classmap = (ClassMap)adhocClassmaps.elementAt(i);
            if (classmap != null) {
                className = classmap.getClassName(srcPath, lineno);
                Debug.g.println("getClassNameFromClassMap: looking in "+((ClassMap)adhocClassmaps.elementAt(i)).toString());
                if (className != null) {
                    Debug.g.println("getClassNameFromClassMap: match found! className="+className);
                    return className;
                }
            }
        }

        /* if debugging an ad hoc file, load and cache the map */
        return lookForMapsInSrcDir(srcPath, lineno);
    }

    /*
     * Look for ad-hoc map files in the directory of the source file;
     * a map giving a match is cached in adhocClassmaps.
     */
    String lookForMapsInSrcDir(String srcPath, int lineno) {
        // srcPath may name a file or a directory; a file is replaced by its parent.
        File srcDir = new File(srcPath);
        if (srcDir.isFile()) {
            srcDir = new File(srcDir.getParent());
        }
        String[] fileList = srcDir.list();
        // list() gives null when the path is not a readable directory.
        if (fileList == null) {
            return null;  /* directory not found or not readable */
        }
        String mapFile;
        // A backslash separator is taken as a case-insensitive file system, where "X.MAP" also
        // counts as a map file.
        boolean caseInsensitive = (File.separatorChar == '\\');

        for (int i=0; i<fileList.length; i++) {
            if (fileList[i].endsWith(".map") || (caseInsensitive && fileList[i].toLowerCase().endsWith(".map"))) {
                mapFile = srcDir.getPath() + File.separator + fileList[i];
                Debug.g.println("lookForMapsInSrcDir: checking map file " + mapFile);
                ClassMap map = new ClassMap(mapFile);
                try {
                    map.cache();
		} catch (IOException e) {
                    Debug.g.println("lookForMapsInSrcDir: missing " + fileList[i]);
                    // An unreadable map is skipped, not cached, so it is tried again on the next
                    // lookup.
                    continue;  /* check the next one */
                }
                String classname = map.getClassName(srcPath, lineno);
                if (classname != null) {
                    /* match found! */
                    Debug.g.println("getClassNameFromClassMap: match found! className="+classname);
                    // Only a map that matched is cached; maps that gave no match are dropped and
                    // reread on later lookups.
                    adhocClassmaps.addElement(map);  /* cache for future use */
                    return classname;
                }
            }
        }
        /* if here, then no ad-hoc maps gave a match either */
        return null;
    }

}
