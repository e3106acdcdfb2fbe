package sun.jws.vj.ui;

import com.sun.jpro.vj.util.ConsoleWarning;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import sun.jws.vj.loader.VJJarItem;
import sun.jws.vj.loader.VJJarLoader;

/** 
 * 
 * The importer uses this class to parse a jar file or config file and build the 
 * catalog items vector. This is used by the import wizard to reflect the available
 * components in a jar file or config file. Once the vector is built importer adds it
 * to the palette. 
 * 
 */

public class VJImporter 
{
	
    VJImporter()
    {
    }
    
    /** 
     * Retuns the vector of catalog items generated from the specified Jar file.
     */ 
    Vector loadJarFile(String jarFilePath, int compType)
	throws IOException
    {
	VJJarLoader loader = VJJarLoader.getVJJarLoader(jarFilePath);

	Vector jarItems = loader.getJarItems(compType);

	Enumeration elements = jarItems.elements();

	Vector catalogItems = new Vector();

	while(elements.hasMoreElements())
	{
	    VJJarItem item = (VJJarItem)elements.nextElement();
	    VJCatalogItem catalogItem = new VJCatalogItem(item, jarFilePath);
	    catalogItems.addElement(catalogItem);
	}

	return catalogItems;
    }

    /** 
     * Retuns the vector of catalog items generated from the specified confile file.
     * A config file could specify many of the components in a Jar file.
     */ 
    Vector loadConfigFile(String configFile)
	throws IOException
    {
	// A catalog that cannot be read is reported as an IOException naming the file.
	VJCatalogReader reader = new VJCatalogReader(configFile, false);

	if (reader.isBadCatalog())
            throw new IOException( new StringBuffer("Error reading configuration file: ").append(configFile).toString() );

	VJCatalog catalog = reader.getCatalog();

	Vector v = catalog.getAllComponents();

	Vector comps = new Vector();

	int sz = v.size();

	for (int i=0; i < sz; i++)
	{
	    VJCatalogItem item = (VJCatalogItem)v.elementAt(i);
	    // Copies each item and forces it visible, so the parsed catalog's own items are left
	    // unchanged.
	    VJCatalogItem newItem = new VJCatalogItem(item);
	    newItem.setVisible(true);
	    comps.addElement(newItem);
	}

	return comps;
    }    

    /** 
     * Adds the specified vector of catalog items to palette.
     */ 
    void importComponents(Vector catalogItems)
    {
	Enumeration items = catalogItems.elements();

	Vector categories = new Vector();
	VJCatalog palette = VJController.getGlobalController().getPalette();

	while(items.hasMoreElements())
	{
	    VJCatalogItem item = (VJCatalogItem)items.nextElement();
	    VJCategory category = palette.getCategory(item.getCategoryName(), false);

	    if (category == null)
		throw new IllegalArgumentException(new StringBuffer("Invalid Category Name: ").append(item.getCategoryName()).toString());

	    // the importer must be able to keep importing components even after
	    // the units have been expanded. For this reason it needs its private copy
	    // of items
	    VJCatalogItem newItem = new VJCatalogItem(item);
	    category.importComponent(newItem);
	    
	    // Each category is collected once, so doneImport runs once per category even when it
	    // receives many items.
	    if (categories.indexOf(category) == -1)
		categories.addElement(category);
	}

	Enumeration e = categories.elements();
	
	// make sure to tell the catalog to update
	while(e.hasMoreElements())
	{
	    VJCategory category = (VJCategory)e.nextElement();
	    category.doneImport();
	}
    }

    /**
     * This routine is used by the command line interface to do a direct import
     * to the palette. This DOES NOT go thru any wizards. The jar file is assumed
     * to be the deployment jar for the specified component.
     */
    public void importDeployedVJComponent(String jarFileName, String categoryName, boolean visible)
    {
	VJCatalog palette = VJController.getGlobalController().getPalette();
	VJCategory category = palette.getCategory(categoryName, false);

	if (category == null)
	    throw new IllegalArgumentException( new StringBuffer("Invalid Category Name: ").append(categoryName).toString() );

	try
	{
	    // we want to load only VJComps
	    Vector v = loadJarFile(jarFileName, 4);

	    // More than one component is rejected; an empty jar reaches elementAt(0) and is reported
	    // as an invalid jar by the generic catch.
	    if (v.size() > 1)
	    {
		com.sun.jpro.vj.util.ConsoleWarning.print("Jar File contains more than one Visual Java Component.");
		throw new IllegalArgumentException("Jar File contains more than one Visual Java Component.");
	    }

	    VJCatalogItem item = (VJCatalogItem)v.elementAt(0);
	    item.setCategoryName(categoryName);
	    item.setVisible(visible);

	    importComponents(v);
	}
	catch(IllegalArgumentException e1)
	{
	    throw e1;
	}
	catch (Exception e)
	{
            com.sun.jpro.vj.util.ConsoleWarning.printStackTrace(e);
	    throw new IllegalArgumentException("Jar file is not valid"); 
	} 
    }
}
