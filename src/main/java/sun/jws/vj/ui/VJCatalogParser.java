/*
 * Parses a catalog text stream by recursive descent and reports each element to a
 * VJCatalogReaderInterface through callbacks, so the reader builds the result while parsing runs.
 * Parsing runs entirely inside the constructor. Each get method reads keys and values from the
 * lexer and calls pushBack when the key belongs to the next rule. A mismatch of a required key, a
 * bad TRUE/FALSE value or leftover input throws VJCatalogParserException, and the reader's own
 * callbacks may also throw.
 */
package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.io.IOException;
import java.io.InputStream;

/*
* The catalog parser itself
*/

public class VJCatalogParser {

    /**
     * Token source shared by all get methods; its pushBack lets a method look at a key and leave
     * it for the next rule.
     */
    VJCatalogLexer lexer;
    /**
     * Receives every callback, in document order.
     */
    VJCatalogReaderInterface catalogReader;

    /**
     * Callbacks may fire before this constructor returns, so the reader must be ready before the
     * parser is built.
     */
    VJCatalogParser(InputStream s, VJCatalogReaderInterface reader) throws IOException {
        catalogReader = reader;
        lexer = new VJCatalogLexer(s);
        parse();
        }

    /**
     * The grammar is an optional VERSION line followed by exactly one top-level CATALOG block, and
     * nothing may follow it.
     */
    private void parse() throws IOException {
        getVersion();
        getCatalog();
        if(lexer.isEOF() == false) {
            throw new VJCatalogParserException("EOF", lexer.getLineNumber());
            }
        }

    /**
     * Returns true only when the next key matches, ignoring case. A mismatch throws when the key
     * is required and returns false when it is optional. A null key returns false in both cases,
     * without throwing.
     */
    private boolean getKey(String lookingFor, boolean optional) throws IOException {
        boolean success = false;
        String key = lexer.getKey();
        if(key != null) {
            success = lookingFor.equalsIgnoreCase(key);
            if(!success && !optional)
                throw new VJCatalogParserException(lookingFor, lexer.getLineNumber());
            }
        return success;
        }

    /**
     * If the key is not VERSION it is pushed back so that getCatalog reads it as CATALOG.
     */
    private void getVersion() throws IOException { /* Version */
        if(getKey("VERSION", true)) {
            catalogReader.setVersion(lexer.getValue());
            }
        else lexer.pushBack();
        }

    /* catalog ::= "CATALOG" cat_name description { include | catcomplist } "END" */

    private void getCatalog() throws IOException { /* Catalog */
        // The name value is read right after the key and becomes the catalog's name in
        // createCatalog.
        if (getKey("CATALOG", false)) {
            catalogReader.createCatalog(lexer.getValue());
            getDescription();
            // Only one include or one content list is read here, and after it the next key must be
            // END.
            getIncludeOrCatCompList();

        // END is required, so a missing END throws; doneCatalog then returns the reader to the
        // enclosing catalog.
        if(getKey("END", false))
                catalogReader.doneCatalog();
            }
        }

    /* catlaogcompoentlist ::= { catalog | category | component | include }   */

    private void getIncludeOrCatCompList() throws IOException {
        // Reads the key only to choose a branch, then pushes it back so that the chosen rule reads
        // it again. Any other key, such as END, is left for the caller.
        String key = lexer.getKey();
        if(key != null) {
            lexer.pushBack();
            if(key.equalsIgnoreCase("INCLUDE") || 
               key.equalsIgnoreCase("INCLUDESYSREL")) {
                getInclude();
                }
            else if(key.equalsIgnoreCase("COMPONENT") || 
                    key.equalsIgnoreCase("CATEGORY")
                    || key.equalsIgnoreCase("CATALOG")) {
                getCatCompList();
                }

            }
        }

    /* include ::= ( INCLUDE | INCLUDESYSREL ) "path"  */

    private void getInclude() throws IOException {
        // The assignment to sysInclude runs only when the key is not INCLUDE, because of
        // short-circuit evaluation. For "INCLUDESYSREL" the first test is false and sysInclude
        // becomes true; for "INCLUDE" it stays false.
        String thisKey = lexer.getKey();
        boolean sysInclude = false;
        if(thisKey != null && (thisKey.equalsIgnoreCase("INCLUDE")
            || (sysInclude = thisKey.equalsIgnoreCase("INCLUDESYSREL")))) {
            String includeName = lexer.getValue();
            if(includeName != null && includeName.length() > 0 ) {

                if(sysInclude)
                    catalogReader.setSysIncludePath(includeName);
                else 
                    catalogReader.setIncludePath(includeName);
                return;
                }
            
            // Reached when the path value is null or empty.
            throw new VJCatalogParserException("Include Name", lexer.getLineNumber());
            }
        }


    /* category ::= "CATEGORY" cat_name description {catcomplist} "END" */

    private void getCategory() throws IOException {
        // Called only after getCatCompList has seen CATEGORY, so in practice the required check
        // here does not fail.
        if (getKey("CATEGORY", false)) {
            catalogReader.createCategory(lexer.getValue());
	    getDescription();
            getCatCompList();
            if (getKey("END", false))
                catalogReader.doneCategory();
            }
        }

    /* catcompoentlist ::= { catalog | category | component }    */

    private void getCatCompList() throws IOException {
        // Each matched element recurses to read its next sibling, so a list of n elements nests n
        // calls deep. The list ends at the first key that is not CATALOG, CATEGORY or COMPONENT,
        // and that key stays pushed back for the caller's END.
        String key = lexer.getKey();
        if(key != null) {
            lexer.pushBack();
            if(key.equalsIgnoreCase("CATALOG")) {
                getCatalog();
	        getCatCompList();
            }
            if(key.equalsIgnoreCase("CATEGORY")) {
                getCategory();
	        getCatCompList();
            }
            else if(key.equalsIgnoreCase("COMPONENT")) {
                getComponent();
	        getCatCompList();
            }
        }
    }

    private void getDescription() throws IOException { /* description */
        if(getKey("DESCRIPTION", true)) {
            catalogReader.setDescription(lexer.getValue());
            }
        else lexer.pushBack();
        }


    /* component  ::= "COMPONENT" name description jarname deleted usejar "JARMODTIME" long objname "END" */

    private void getComponent() throws IOException { /* Component */
        // Unlike catalogs and categories, both COMPONENT and its END are optional here.
        if (getKey("COMPONENT", true)) {
            catalogReader.createComponent(lexer.getValue());
	    // The optional fields must appear in this order, since each reader pushes back a key it
	    // does not own and a field out of order is never matched.
	    getDescription();
	    getJarName();
	    getCompDeleted();
	    getUseJar();
	    getJarModTime();	    
	    getObjName();
            if(getKey("END", true))
                catalogReader.doneComponent();
            }
        }

    private void getJarName() throws IOException { /* jarname */
        String key = lexer.getKey();
        boolean relJar;
        if(key != null) { 
            // relJar is assigned in the first test; any key other than JARREL or JAR is pushed
            // back and means no jar line.
            if(!(relJar = key.equalsIgnoreCase("JARREL")) &&
                !(key.equalsIgnoreCase("JAR")))
		lexer.pushBack();
            else {
                 // JARREL is accepted only when the reader was built from an absolute path,
                 // because the relative name is resolved against that path's directory.
                 if(relJar && (catalogReader.isAbsPath() == false))
                    throw new VJCatalogParserException("Incorrect use of JARREL", lexer.getLineNumber());
                else catalogReader.setJarFileName(lexer.getValue(), relJar);
            }
	}
    }

    private void getCompDeleted() throws IOException { /* comp deleted */
        if(getKey("DELETED", true)) {
	   String val = lexer.getValue();
	   boolean deleted = false;
	   // deleted stays false for FALSE and becomes true only for TRUE, ignoring case; any other
	   // value throws.
	   if((val.equalsIgnoreCase("FALSE")) || (deleted = val.equalsIgnoreCase("TRUE")))
	       catalogReader.setCompDeleted(deleted);
	   else throw new VJCatalogParserException("TRUE or FALSE", lexer.getLineNumber());
	   }
	else lexer.pushBack();
    }

    /**
     * Same TRUE/FALSE parsing as getCompDeleted.
     */
    private void getUseJar() throws IOException { /* usejar */
        if(getKey("USEJAR", true)) {
	   String val = lexer.getValue();
	   boolean useJar = false;
	   if((val.equalsIgnoreCase("FALSE")) || (useJar = val.equalsIgnoreCase("TRUE")))
	       catalogReader.setUseJar(useJar);
	   else throw new VJCatalogParserException("TRUE or FALSE", lexer.getLineNumber());
	   }
	else lexer.pushBack();
    }

    private void getJarModTime() throws IOException { /* jar mod time */
	if(getKey("JARMODTIME", true)) {
	    String val = lexer.getValue();
	    long timeval = 0;
	    try {
		// A value that is not a number is logged, and 0 is passed on instead of failing the parse.
		timeval = Long.parseLong(val);
	    }catch(Exception e) {
	      ConsoleWarning.printStackTrace(e);
	    }
	    catalogReader.setJarModTime(timeval);
	}
	else lexer.pushBack();
    }

    /**
     * BEANOBJ is read only after an OBJ line; without OBJ it is never looked for.
     */
    private void getObjName() throws IOException { /* objname */
        if(getKey("OBJ", true)) {
            catalogReader.setSerializedFileName(lexer.getValue());
	    getBeanObj();
            }
	else lexer.pushBack();
	}

    private void getBeanObj() throws IOException { /* beanobj */
	if(getKey("BEANOBJ", true)) {
	   String val = lexer.getValue();
	   boolean aBean = false; 
	   // aBean is true only for TRUE; FALSE gives false and any other value throws.
	   if((val.equalsIgnoreCase("FALSE")) || (aBean = val.equalsIgnoreCase("TRUE")))
	       catalogReader.setBean(aBean);
	   else throw new VJCatalogParserException("TRUE or FALSE", lexer.getLineNumber());
	   }
	else lexer.pushBack();

	}

    }
