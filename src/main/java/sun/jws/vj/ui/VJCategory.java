package sun.jws.vj.ui;

/** Local extension of VJCatalog */


public class VJCategory extends VJCatalog implements VJImporterCallback {

    public VJCategory() {
	this("");
    }

    /**
     * Copy constructor used by makeCopy so a copy stays a VJCategory.
     */
    public VJCategory(VJCategory o) {
        super(o);
    }

    public VJCategory(String name) {
	super(name);
    }

    public VJCatalogNode makeCopy() {
        return new VJCategory(this);
    }

    /** Creates a new category named after this container */
    public VJCatalog createContainer() {
        return new VJCategory(getContainerName());
    }
    
    protected String getTypeName() {
        // Keyword matching the CATEGORY key the parser reads.
        return "CATEGORY";
    }    
}
