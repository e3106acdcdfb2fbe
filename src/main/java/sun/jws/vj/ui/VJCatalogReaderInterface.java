package sun.jws.vj.ui;

import java.io.IOException;

/** Interface for a catalog reader.  A catalog text file parser will make callback
 *  using this interface.  The implementation VJCatalogReader
 *  uses this interface to construct a catalog represented as an in-ram tree.
 */

public interface VJCatalogReaderInterface {

    /**
     * May throw to reject the catalog version and stop parsing.
     */
    public void setVersion(String version) throws IOException;
    public void setDescription(String descr);

    public void createCatalog(String name);
    public void doneCatalog();

    public void createCategory(String name);
    public void doneCategory();

    public void setIncludePath(String path);
    public void setSysIncludePath(String path);

    public void  createComponent(String componentName);
    public void  doneComponent();

    /**
     * relPath is true for JARREL; the reader joins it with its absolute base directory.
     */
    public void setJarFileName(String fileName, boolean relPath);
    public void setCompDeleted(boolean deleted);
    public void setUseJar(boolean useJar);
    public void setSerializedFileName(String fileName);
    public void setBean(boolean bean);
    /**
     * Tells the parser whether JARREL entries are allowed.
     */
    public boolean isAbsPath();
    public void setJarModTime(long time);
}
