package belvolio.jws.visual.gen;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.type.Op;
import belvolio.jws.visual.rt.type.ParseException;

/**   
 *  GenMain writes java source code or HTML describing the loaded
 *  GUI tree.  It uses GenFile and GenCode to do file I/O
 *  and code writing.
 *  The -d flag specifies the directory into which the generated files
 *  will be stored.  The -root, -main, -group and -html flags select
 *  which files are generated, for example:
 *     vjavagen -d FOO -html Foo.gui
 */
public class GenMain {
    // various bits determine what the generator will do
    private static final int GEN_ACCORDING = 0; // conform to gui file
    /**
     * Bit flags that are ORed together from the options, so several outputs can be chosen in one
     * run; zero means no flag was given.
     */
    private static final int GEN_GUI       = 1;
    private static final int GEN_MAIN      = 2;
    private static final int GEN_GROUP     = 4;
    private static final int GEN_HTML      = 8;
    /**
     * This is static, so it is shared by every GenMain in the JVM and is never reset between runs.
     */
    private static int whatToGen = GEN_ACCORDING; // bits from above

    public GenFile genFile;
    public GenCode genCode;
    private Root loadedRoot = null; // the AppRoot op tree

    /**
     * Constructor creates the file handler and code generator.
     */
    public GenMain() {
        // should check that our installed kit is up to par
        if (Global.getVersion() < GenGlobal.runtimeVersionNeeded()) {
            System.out.println("Warning: need runtime version " +
                               GenGlobal.runtimeVersionNeeded() +
                               ", version " + Global.getVersion() +
                               " is what is available, continuing...");
        }

        genFile = new GenFile(this, null);
        genCode = new GenCode(this, genFile);
    }

    /**
     * Return the already loaded GUI tree.
     */
    public Root getLoadedRoot() { 
        return loadedRoot;
    }
    public void replaceLoadedRoot(Root replacement) {
        // must have a tree to interpret
        if (replacement == null)
            throw new Error("replacement loadedRoot tree must not be null");

        // unload the previous interpreted Root
        if (loadedRoot != null) {
            // The group is detached before destroy so the old tree releases its group before it is
            // torn down.
            loadedRoot.setGroup(null);
            loadedRoot.destroy();
        }
        
        // save the new one
        loadedRoot = replacement;
        
        // allow the loadedRoot to answer questions that otherwise would
        // require a Designer to answers
        DesignerAccess.setLoadedRoot(replacement, true);
    }

    public void destroyLoadedRoot() {
        // unload the previous parsed Root
        if (loadedRoot != null) {
            // Unlike replaceLoadedRoot, this does not detach the group first.
            loadedRoot.destroy();
            loadedRoot = null;
        }
    }
                
    /*
     * Print a help message for running the command line
     * version of vjavagen
     */
    private void printUsage() { 
        System.out.println("Usage: vjavagen [-d dir] [-root] [-main] [-group] [-html] [input_file]");
        System.out.println("    -d dir   output directory");
        System.out.println("    -root    generate the root and ops .java files");
        System.out.println("    -main    generate the main() .java file");
        System.out.println("    -group   generate the user-editable group .java file");
        System.out.println("    -html    generate the HTML file");
        System.out.println("Note: when none of the above options are specified (the default), the files");
        System.out.println("generated will depend upon the option settings saved in the input file.");
    }

    /*
     * Check the argument list for proper usage; bring up the help
     * message if it's missing.
     */
    private void checkArguments(String[] args) {
        int index = 0;
        boolean needHelp = false;
        boolean foundFileName = false;

        // Flags and the single file name may appear in any order; a second bare argument counts as
        // an error.
        while (index < args.length) {
            if (args[index].startsWith("-")) {
                String op = args[index].substring(1);
                if (op.equals("h") || op.equals("help")) {
                    needHelp = true;
                    index++;
                } else if (op.equals("d")) {
                    index++;
                    // -d must be followed by a value; otherwise the program exits at once with
                    // status 1.
                    if (index == args.length) {
                        System.out.println("Missing directory argument.");
                        printUsage();
                        System.exit(1);
                    }
                    genFile.setOutputDirectory(args[index]);
                    index++;
                } else if (op.equals("root")) {
                    whatToGen |= GEN_GUI;
                    index++;
                } else if (op.equals("main")) {
                    whatToGen |= GEN_MAIN;
                    index++;
                } else if (op.equals("html")) {
                    whatToGen |= GEN_HTML;
                    index++;
                } else if (op.equals("group")) {
                    whatToGen |= GEN_GROUP;
                    index++;
                } else {
                    System.out.println("Unknown command line option: " +
                                       args[index]);
                    needHelp = true;
                    index++;
                }
            } else {
                if (foundFileName == false) {
                    genFile.setFileName(args[index]);
                    foundFileName = true;
                    index++;
                } else {
                    System.out.println("Unknown command line option: " +
                                       args[index]);
                    needHelp = true;
                    index++;
                }
            }
        }
        // The missing-file message is skipped when help is already going to be shown.
        if ((!needHelp) && (genFile.getFileName() == null)) {
            System.out.println("Cannot generate without an input file.");
            needHelp = true;
        }
        if (needHelp) {
            printUsage();
            System.exit(1);
        }
    }
        

    /*
     * Perform a batch operation - on the given .gui file, write out
     * the selected generated files.
     */
    private void batchRun() {
        String name;
        boolean success;
        Vector files; // list of generated files

        // load up the file
        try {
            // Loading the file is assumed to install the tree that getLoadedRoot returns below.
            genFile.openFile(false);
        } catch (java.io.FileNotFoundException ex) {
            throw new ParseException("File not found: " + ex.getMessage());
        } catch (java.io.IOException ex) {
            name = genFile.getFileName();
            throw new ParseException("An error occurred while reading the file \"" + name + "\".");
        } catch (java.lang.SecurityException ex) {
            name = genFile.getFileName();
            throw new ParseException("A security exception occurred while reading the file \"" + name + "\".");
        }

        // act upon the bits set via the command line arguments
        if (whatToGen == GEN_ACCORDING) {

            // unlike the other cases this needs to know if the group
            // is included in the whatever generated files
            Root app = getLoadedRoot();
            boolean changedFlag = false;

            if (((Boolean)app.get("willGenerateGroup")).booleanValue()) {
                // The saved flag is turned off only for this run so that an existing user-editable
                // group file is kept, and it is turned back on after generation.
                if (genCode.wouldOverwriteGroup(genCode.getClassName())) {
                    // skip generating the group so an existing group
                    // file is not overwritten; the setting is restored
                    // afterwards
                    app.set("willGenerateGroup", Boolean.FALSE);
                    changedFlag = true;
                }
            }

            // generate a subset of things: whatever the gui tree says
            files = genCode.generateWhatever();
            // A null list from generateWhatever is treated as failure.
            success = (files != null);

            if (changedFlag)
                app.set("willGenerateGroup", Boolean.TRUE);

        // geneate some of the bits just as wanted
        } else {

            success = true;
            files = new Vector();

            if ((whatToGen & GEN_GUI) != 0) {
                // construct the list of operations
                Op[] ops = genCode.collectOperations();

                // generate files as dictated by the command line arguments
                name = genCode.generateRoot(ops);
                // A null name means failure, while an empty name means nothing was written and is
                // not listed as a generated file.
                success &= (name != null);
                if (name != null && name.length() > 0) 
                    files.addElement(name);

                // generate the operation code
                name = genCode.generateOperations(ops);
                success &= (name != null);
                if (name != null && name.length() > 0) 
                    files.addElement(name);
            }

            if ((whatToGen & GEN_MAIN) != 0) {
                name = genCode.generateMain();
                success &= (name != null);
                if (name != null && name.length() > 0) 
                    files.addElement(name);
            }

            if ((whatToGen & GEN_GROUP) != 0) {
                name = genCode.generateGroup();
                success &= (name != null);
                if (name != null && name.length() > 0) 
                    files.addElement(name);
            }

            if ((whatToGen & GEN_HTML) != 0) {
                name = genCode.generateHTML();
                success &= (name != null);
                if (name != null && name.length() > 0) 
                    files.addElement(name);
            }
    
        }

        // report the generated files
        if (success == true) {
            Enumeration e = files.elements();
            while (e.hasMoreElements()) {
                System.out.println("Generated file " + e.nextElement());
            }
        } else {
            System.out.println("Error: couldn't write generated file(s).");
            // Any single failed output makes the whole run exit with status 1, and nothing is
            // listed.
            System.exit(1);
        }
    }

    /*
     * Construct the generator, parse for arguments, and run
     */
    public static void main(String[] args) {
        GenMain genMain = new GenMain();
        try {
            genMain.checkArguments(args);
            genMain.batchRun();
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
