package belvolio.jws.visual.designer.palette;

import java.awt.Image;

import belvolio.jws.visual.rt.base.Global;

/**
 * A palette component of a palette folder.
 */
public class PaletteComponent implements Cloneable {

    /**
     * Null while the component belongs to no folder; appendComponent and insertComponent then do
     * nothing.
     */
    private PaletteFolder folder;     // this component's folder 

    private String mgrClassName;      // class for this particular component
    private boolean standard;	        // is a standard component
    private String description;       // description to use for this component
    private String tooltip;           // tooltip text for this component
    private String source;            // from where the component is loaded

/**
 * Create a new palette component.
 */
    public PaletteComponent(String mgrClassName,String description,
                               String tooltip) {
        // The source starts out null, so the converter writes no source entry until setSource is
        // called.
        this.mgrClassName = mgrClassName;
        this.description = description;
        this.tooltip = tooltip;
        this.folder = null;
        this.standard = false;
    }

  /**
   * Return a copy of this component that is not contained by any folder.
   */
    public Object clone()
    {
        try {
            PaletteComponent comp = 
                    (PaletteComponent) super.clone();
            // The copy shares every other field with this component, but its folder is cleared so
            // it belongs to no folder until setFolder is called.
            comp.setFolder(null);
            return comp;

        } catch (CloneNotSupportedException e) {
            // Not expected, since this class implements Cloneable; callers would get null.
            return null;
        }
    }

  /**
   * Return the folder containing this component.
   */
    public PaletteFolder getFolder()
    {
        return this.folder;
    }

  /**
   * Set the folder containing this component.
   */
    public void setFolder(PaletteFolder newFolder)
    {
        this.folder = newFolder;
    }

   /**
    * Return the class for this component, or null if it cannot be loaded.
    * @see Class
    */
    public Class getMgrClass() 
    {
        // Null is returned both when no class name is set and when loading fails. The
        // ClassNotFoundException is swallowed without any message.
        Class mgrClass = null;

        if (this.mgrClassName != null)
        {
            try {
                // The lookup goes through the class loader from Global.util on every call; the
                // result is not cached.
                mgrClass=Global.util.getClassLoader().loadClass(mgrClassName);
            } catch (ClassNotFoundException ex) {
            }
        }

        return mgrClass;
    }

   /**
    * Return the name of the class for this component.
    * @see String
    */
    public String getMgrClassName() 
    {
        return this.mgrClassName;
    }
   /**
    * Set the name of the class for this component.
    */
    public void setMgrClassName(String newClassName) 
    {
        this.mgrClassName = newClassName;
    }

   /**
    * Return the description for this component.
    * @see String
    */
    public String getDescription() 
    {
        return this.description;
    }

   /**
    * Set the description for this component.
    */
    public void setDescription(String newDesc) 
    {
        this.description = newDesc;
    }

   /**
    * Return the tooltip to use for this component.
    * @see String
    */
    public String getTooltip() 
    {
        return this.tooltip;
    }

   /**
    * Set the tooltip to use for this component.
    */
    public void setTooltip(String newTip) 
    {
        this.tooltip = newTip;
    }

  /**
   * Get the source of the component class.
   */
   public String getSource() {
      return source;
   }

  /**
   * Set the source for the component class.
   */
   public void setSource(String newSource) {
      source = newSource;
   }

  /**
   * Return the standard component flag.
   */
   public boolean getStandard() {
      return standard;
   } 

  /**
   * Set the standard component flag.
   */
   public void setStandard(boolean isStandard) {
      standard = isStandard;
   }

   /**
    * Return the element of the classpath that will supply
    * the component class.
    */
   public String getClassPathElement() {
      // The base class names no classpath element.
      return null;
   }

   /**
    * @return true if this node is a palette component
    */
   public boolean isComponent() 
   {
       return true;
   }
   
   /**
    * Append a component after this component.
    */
   public void appendComponent(PaletteComponent comp) {
      // A component outside any folder cannot position another one, so the call is silently
      // ignored.
      if (comp == null || folder == null)
         return;
      folder.appendComponentAfter(comp, this);
   }

   /**
    * Insert a component before the current component in a palette folder.
    */
    public void insertComponent(PaletteComponent comp) {
       if (comp == null || folder == null)
          return;
       folder.insertComponentBefore(comp, this);
    }

   /**
    * Create the image that represents this component in a palette folder.
    * Subclasses will use different techniques to create the image.
    */
    public java.awt.Image createImage() {
       // There is no image in the base class; callers must handle null.
       return null;
    }

   /**
    * Print out a simple representation of this component on System.out.
    * @param indent the indentation
    */
    public void print(String indent)
    {
        // A null description prints as "null".
        System.out.println(indent + description + " component " + toString());
        if (folder != null)
        {
            System.out.println(indent+"  contained by folder "+folder.toString());
        } else {
            System.out.println(indent+"  contained by NO folder");
        }
    }

}
