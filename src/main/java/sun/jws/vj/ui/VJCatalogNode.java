/*
 * Contract for catalog tree nodes: name, description, parent link, isSame matching, copying,
 * instance counter reset, and visible and deleted flags, as implemented by VJCatalogItem.
 */
package sun.jws.vj.ui;

public interface VJCatalogNode {
    String toString();

    public String getName();
    public void   setName(String name);

    public String getDescription();
    public void   setDescription(String descr);

    public VJCatalog getParent();
    public void      setParent(VJCatalog parent);

    public boolean   isSame(VJCatalogNode key);
    public VJCatalogNode makeCopy();

    public void resetInstanceCount();

    public boolean isVisible();
    public void setVisible(boolean visible);

    public boolean isDeleted();
    public void setDeleted(boolean isDeleted);
}
