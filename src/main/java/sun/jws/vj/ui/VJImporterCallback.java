package sun.jws.vj.ui;

/** 
 * This class is the callback interface for the importer.
 * 
 */

public interface VJImporterCallback 
{
	/**
	 *  This method is called by importer to query if the user want to import the specified
	 *  component. If the user don't import this component, importer would skip the component.
	 */ 
    public boolean importComponent(String jarFilePath, Class componentClass, String vjtJarFileName, String categoryName, boolean visible);
    /**
     * Called once the importer has finished offering components.
     */
    public void doneImport();
}
