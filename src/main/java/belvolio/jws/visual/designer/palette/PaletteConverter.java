/*
 * Turns the designer's palette setup into configuration text and back. convertToString writes a
 * "Palette" block built from the folders and components of the palette group, followed by a
 * "PaletteWindow" block built from the items of the new-window dialog. convertFromString parses
 * the text into a new PaletteData: each top-level element goes to a parser chosen by its name, and
 * the file version picks between the old flat layout and the folder layout used from 4.0 on. Class
 * names are resolved through the shared class loader, and parsed window entries are added straight
 * to the dialog.
 */
package belvolio.jws.visual.designer.palette;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.dialog.NewWindowDialog;
import belvolio.jws.visual.designer.loader.BeansLoader;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.ListParser;
import belvolio.jws.visual.rt.type.ParseException;

public class PaletteConverter extends Converter 
{
    /**
     * Source of the palette data that convertPalette and classesFromAllPalettes walk; parsing
     * never reads it and builds a separate PaletteData instead.
     */
    private PaletteGroup paletteGroup;
    /**
     * Used only to supply the default icon file for class components whose entry has no icon.
     */
    private Palette palette;
    /**
     * Read when writing the PaletteWindow block and filled when parsing one, so the same dialog
     * instance is both the output source and the input target.
     */
    private NewWindowDialog windowDialog;

    /**
     * Create a PaletteConverter
     */
    public PaletteConverter(PaletteGroup paletteGroup,
	                    Palette palette, NewWindowDialog windowDialog) 
    {
        super();
	this.paletteGroup = paletteGroup;
	this.palette = palette;
	this.windowDialog = windowDialog;
    }

    /**
     * The obj argument is not used; everything written comes from the fields given to the
     * constructor, and the Palette block always comes before the PaletteWindow block.
     */
    public void convertToString(Object obj, StringBuffer buf) 
    {
        convertPalette(buf);
	Converter.newline( buf);
	convertPaletteWindow(buf);
    }

	/** 
	 * Convert a PaletteData to string.
	 */
   private void convertPalette(StringBuffer buf)
   {
   	  // With no group or no palette data, the Palette block is left out entirely, and only the
   	  // PaletteWindow block is written.
   	  if (paletteGroup == null 
		|| paletteGroup.getPaletteData() == null)
	        return;
	
   	  buf.append("Palette {");
     Converter.newline(buf);
	
   	  PaletteFolderNode fNode = paletteGroup.getPaletteData().getFolderList();

	  // Each nesting level adds two spaces: folders at 2, the components list at 4, each component
	  // block at 6 and its attributes at 8, e.g. "        class" for a component attribute.
	  String folderIndent = new String("  ");
      while (fNode != null)
	  {
	 	 PaletteFolder folder = fNode.getFolder();
       	 if (folder != null)
		 {
		 	buf.append(folderIndent + "PaletteFolder {");
			Converter.newline(buf);
			  
			if (folder.getLabel() != null)
			{
		 	  buf.append(folderIndent + "  label ");
       		  ListParser.quote(folder.getLabel(), buf, false);
		  	  Converter.newline(buf);
			}

      		PaletteComponentNode cNode = folder.getComponentList();
			// A folder with no components gets no "components" block at all, which matches the
			// parser treating that attribute as optional.
			if (cNode != null)
			{
				String compListIndent = 
					new String(folderIndent + "  ");
				buf.append(compListIndent + "components {");
				Converter.newline(buf);
      		    while (cNode != null)
				{
					String compIndent = 
						new String(compListIndent + "  ");			
                	PaletteComponent comp = cNode.getComponent();
					if (comp != null && comp.getMgrClass() != null)
					{
						// Only the two known component subclasses can be written; any other
						// subclass throws an Error partway through, after part of the text is
						// already in the buffer.
						if (comp instanceof ClassComponent)
						{
		 	    		  buf.append(compIndent + "ClassComponent {");
						  Converter.newline(buf);
						} else if (comp instanceof JarComponent) {
		 	    		  buf.append(compIndent + "JarComponent {");
						  Converter.newline(buf);
						} else {
						  throw new Error(I18N.getMsg("belvolio.jws.visual.designer.palette.PaletteConverter.Unsupported_Component_Type"));
						}
		
						// Components whose class does not load are skipped above, since
						// parsePaletteComponentList rejects a component that has no class entry.
						if (comp.getMgrClass() != null)
						{
		 	    	  	  buf.append(compIndent + "  class ");
                          buf.append(comp.getMgrClass().getName());
		  	    	  	  Converter.newline(buf);
						}

		
						if (comp.getDescription() != null)
						{
		 	    	  	  buf.append(compIndent+"  description ");
                  		  ListParser.quote(comp.getDescription(), buf, false);
		  	        	  Converter.newline(buf);
						}
		
		
						if (comp.getTooltip() != null)
						{
		 	    	  	  buf.append(compIndent+"  tooltip ");
                  		  ListParser.quote(comp.getTooltip(), buf, false);
		  	        	  Converter.newline(buf);
						}
		
						if (comp.getSource() != null) 
						{
		 	    	  		buf.append(compIndent + "  source ");
                  	  		ListParser.quote(comp.getSource(), buf, false);
		  	          Converter.newline(buf);
						}

						// only standard components write the standard flag
						if (comp.getStandard()) 
						{
							buf.append(compIndent + "  standard true");
			      	     	Converter.newline(buf);
		        } 

						// The icon is written for every written ClassComponent, so a component
						// that got the default icon at load time is saved with that icon path
						// explicitly.
						if (comp instanceof ClassComponent) {
						  ClassComponent classComp = (ClassComponent) comp;
		 	    	  	  buf.append(compIndent + "  icon ");
                  		  ListParser.quote(classComp.getIconFile(), 
									  buf, false);
		  	          	  Converter.newline(buf);
						}

						// beanClassName is optional for jar components and is written only when
						// set, so a reload leaves it unset again.
						if (comp instanceof JarComponent) {
						  JarComponent jarComp = (JarComponent) comp;
						  if (jarComp.getBeanClassName() != null) {
		 	   	  			buf.append(compIndent + "  beanClassName ");
                       		ListParser.quote(
									jarComp.getBeanClassName(), 
									buf, 
									false);
			  	          	Converter.newline(buf);
						   }
						}

		 	    	  	buf.append(compIndent + "}");
		  	        	Converter.newline(buf);
					}
      		   		cNode = cNode.getNextComponentNode();
				}
				buf.append(compListIndent + "}");
		  	    Converter.newline(buf);
			}
			
			buf.append(folderIndent + "}");
		  	Converter.newline(buf);
		 }
		 fNode = fNode.getNextFolderNode();
	  }

	  buf.append("}");
	  Converter.newline(buf);
   }

	/**
	 * Convert the PaletteWindow list to string and put it in the buffer.
	 */
    private void convertPaletteWindow(StringBuffer buf)
	{
		// Each dialog item string is looked up to get its class; the class name becomes the block
		// name and the item string its description, the same pair layout parsePaletteWindow reads
		// back.
		Enumeration e = windowDialog.getItems();
		buf.append("PaletteWindow {");
		Converter.newline(buf);

		while (e.hasMoreElements()) 
		{
            String item = (String)e.nextElement();
            buf.append("  ");
            buf.append(windowDialog.getMgrClass(item).getName());
	    	buf.append(" {");
	    	Converter.newline(buf);
	    	buf.append("    description ");
            ListParser.quote(item, buf, false);
	    	Converter.newline(buf);
	    	buf.append("  }");
	    	Converter.newline(buf);
		}

		buf.append("}");
		Converter.newline( buf);
    }

    /**
     * Parsing depends on the file version, so the version-less form always refuses with an Error.
     */
    public Object convertFromString( String s) 
	{
       throw new Error(I18N.getMsg("belvolio.jws.visual.designer.palette.PaletteConverter.Convert_Needs_Version"));
    }

    /**
     * Initialize the palette from the configuration file. The window dialog
     * items are cleared first.
     */
    public Object convertFromString(double version, String s) {
	// Cleared first so a reload replaces the dialog items rather than adding duplicates to those
	// already there.
	windowDialog.clear();
        return parseConfigFile(version, s, 0);
    }

     /**
      * Create the palette data from a list of element names followed by lists
      * of attribute names and attribute values. Most of the parsing is done by
      * ListParser.
      */
    private PaletteData parseConfigFile(double version, String s, int offset) {
	if (s == null)
	    return null;

	// Elements come in pairs, a name followed by its attribute list, which is why each loop pass
	// takes two elements.
	Enumeration e = ListParser.getListElements(s, 2);
	PaletteData paletteData = new PaletteData();
	// Older files have no folders, so one "Components" folder is created up front; the pre-4.0
	// Palette and PaletteMenu parsers add everything to this head folder.
	if (version < 4.0)
	{
		PaletteFolder compFolder = new PaletteFolder("Components");
		paletteData.appendFolder(compFolder);
	}
	// Top-level names other than the three handled here are read and ignored without error.
	while (e.hasMoreElements()) {
	    String type = (String)e.nextElement();
	    String attr = (String)e.nextElement();
	    if (type.equals("Palette")) {
		parsePalette(version, attr, paletteData);
	    } else if (type.equals("PaletteMenu")) {
		parsePaletteMenu(version, attr, paletteData);
	    } else if (type.equals("PaletteWindow")) {
		parsePaletteWindow(version, attr);
	    }
	}
	
	return paletteData;
    }

	/** The icon directory used by version 2 files. */
	private static String versionTwoLibDir = "../lib/images/palette/";

	/** The icon directory used by version 3 files. */
	private static String versionThreeLibDir = "../lib/visual/images/palette/";

   /**
    * Parse a list of components. Most of the parsing is done by ListParser.
    * This method assumes that the components apply to the previously parsed
    * folder.
    */
   private void parsePaletteComponentList(double version, String s,
	   PaletteData paletteData)
   {
       // Precondition: at least one folder exists; the components always go to the last folder in
       // the list, which is the one parsePaletteData has just appended.
       PaletteFolderNode currentFolderNode =
	   paletteData.getFolderList().getTailFolderNode();
       PaletteFolder folder = currentFolderNode.getFolder();
       Enumeration e = ListParser.getListElements(s, 2);
       while (e.hasMoreElements()) {
	   String type = (String)e.nextElement();
	   String attr = (String)e.nextElement();
	   if (type.equals("ClassComponent")) {
	       // description and class are required and a missing one aborts the whole parse; a
	       // missing tooltip falls back to the description.
	       Hashtable attrTable = ListParser.makeListTable(attr);
	       String description = (String)attrTable.get("description");
	       if (description == null)
	           throw new ParseException(I18N.fmtMsg(
		       "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.7", attr));
	       String classname = (String)attrTable.get("class");
	       if (classname == null)
	           throw new ParseException(I18N.fmtMsg(
		       "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.8", attr));
		   String tooltip = (String)attrTable.get("tooltip");
	       if (tooltip == null)
	           tooltip = description;

	       // From the folder layout on, an unloadable class is a parse error, while the pre-4.0
	       // parsers simply skip such entries.
	       Class c = resolveClass(classname);
	       if (c == null) {
	          throw new ParseException(I18N.fmtMsg(
                  "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.9",classname,attr));
	       }
	       ClassComponent comp = 
			 new ClassComponent(classname,description,tooltip);

	       // The component is appended before its remaining attributes are set; the folder holds
	       // the same object, so the later setters still take effect.
	       folder.appendComponent(comp);

	       String iconFile = (String) attrTable.get("icon");
           if (iconFile == null) {
				comp.setIconFile(palette.getDefaultIconFile());
	       } else {
			    comp.setIconFile(iconFile);
		   }

	       String standard = (String) attrTable.get("standard");
	       if (standard != null && standard.equals("true")) 
		   {
	   		   comp.setStandard(true);
           }

	       // A standard class component never keeps a source, even if the entry lists one; only
	       // non-standard ones record it.
	       if ( ! comp.getStandard()) {
	          String source = (String)attrTable.get("source");
	          if ( source != null)
	              comp.setSource(source);
	       }
		   	       
	   } else if (type.equals("JarComponent")) {
	       Hashtable attrTable = ListParser.makeListTable(attr);
	       String description = (String)attrTable.get("description");
	       if (description == null)
	           throw new ParseException(I18N.fmtMsg(
		       "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.7", attr));
	       String classname = (String)attrTable.get("class");
	       if (classname == null)
	           throw new ParseException(I18N.fmtMsg(
		       "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.8", attr));
		   String tooltip = (String)attrTable.get("tooltip");
	       if (tooltip == null)
	           tooltip = description;

	       // The jar source is registered under the class name before the class is resolved, and
	       // before the resolve failure check below.
	       String source = (String)attrTable.get("source");
		   if (source != null) {
			  BeansLoader.registerJarComponent(classname, source);
		   }

	       Class c = resolveClass(classname);
	       if (c == null) {
	          throw new ParseException(I18N.fmtMsg(
                  "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.9",classname,attr));
	       }

	       JarComponent comp = new JarComponent(classname,description,tooltip);

	       folder.appendComponent(comp);

	       String beanClassName = (String) attrTable.get("beanClassName");
           if (beanClassName != null) {
				comp.setBeanClassName(beanClassName);
	       }

	       String standard = (String) attrTable.get("standard");
	       if (standard != null && standard.equals("true")) 
		   {
	   		   comp.setStandard(true);
           }

			// Unlike class components, a jar component keeps its source whether or not it is
			// standard.
			if (source != null) 
				comp.setSource(source);
	   }

       }
   }

   /**
    * Parse a list of component folders. Most of the parsing is done by
    * ListParser.
    */
   private void parsePaletteData(double version, String s, 
                               PaletteData paletteData) {
       Enumeration e = ListParser.getListElements(s, 2);
       while (e.hasMoreElements()) {
	   String type = (String)e.nextElement();
	   String attr = (String)e.nextElement();
	   if (type.equals("PaletteFolder")) {
	       // Every folder needs a label; the folder is appended before its components are parsed
	       // so that parsePaletteComponentList finds it as the tail.
	       Hashtable attrTable = ListParser.makeListTable(attr);
	       String label = (String)attrTable.get("label");
	       if (label == null)
	           throw new ParseException(I18N.fmtMsg(
		       "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.10", attr));
	       PaletteFolder folder = new PaletteFolder(label);
	       paletteData.appendFolder(folder);

			String compList = (String)attrTable.get("components");
			if (compList != null)
				parsePaletteComponentList(version, compList, paletteData);
	   }
       }
   }

   /**
    * Parse a list of class names and attribute lists. Most of the parsing is
    * done by ListParser.
    */
    private void parsePalette(double version, String s, 
                               PaletteData paletteData)
    {
    	// In pre-4.0 files the Palette block is a flat list keyed by class name, not a list of
    	// folders.
    	if (version < 4.0)
    	{
    	   Enumeration e = ListParser.getListElements(s, 2);
		   // This is the head folder, the "Components" folder that parseConfigFile created for old
		   // versions.
		   PaletteFolder compFolder = paletteData.getFolderList().getFolder();
   	   	   while (e.hasMoreElements()) {
	    	   String classname = (String)e.nextElement();
	       	   String attr = (String)e.nextElement();
	           Hashtable itemTable = ListParser.makeListTable(attr);
	       	   String description = (String)itemTable.get("description");
	       	   if (description == null)
	           	 throw new ParseException(I18N.fmtMsg(
		          "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.7", attr));
	       	   String icon = (String)itemTable.get("icon");
	       	   if (icon == null)
	           	 throw new ParseException(I18N.fmtMsg(
                   	  "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.11", attr));
		   	   /* check if we need to fix up version 2 icon filenames */
		       if (version == 2.0) {
			   	  // Version 2 icon paths are moved under the version 3 directory, e.g.
			   	  // "../lib/images/palette/x.gif" becomes "../lib/visual/images/palette/x.gif";
			   	  // other paths are left as they are.
			   	  if (icon.startsWith(versionTwoLibDir)) {
			       	  StringBuffer iconBuf = new StringBuffer();
				   	  iconBuf.append(versionThreeLibDir);
				   	  iconBuf.append(icon.substring(versionTwoLibDir.length()));
			       	  icon = iconBuf.toString();
			   	  }
		       }
	           // Entries whose class cannot be loaded are dropped, with only the message printed
	           // by resolveClass; the tooltip is set to the description because old files have no
	           // tooltip.
	           Class c = resolveClass(classname);
	           if (c != null && compFolder != null)
	           {
		          ClassComponent comp = 
			 		  new ClassComponent(classname, description, description);
		          comp.setIconFile(icon);
	              compFolder.appendComponent(comp);
	           }
	       }
		} else {
		    // version >= 4.0:
		    parsePaletteData(version, s, paletteData);
		}
   }

   /**
    * Parse a list of classes and attribute lists. Most of the parsing is done
    * by ListParser. Only files before version 4.0 may contain a palette menu.
    */
   private void parsePaletteMenu(double version, String s, 
                               PaletteData paletteData)
   {
       Enumeration e = ListParser.getListElements(s, 2);
	   // Old menu entries are merged into the same head folder as the Palette entries and get the
	   // palette's default icon; text must be present but is not otherwise used.
	   if (version < 4.0)
	   {
		   PaletteFolder compFolder = paletteData.getFolderList().getFolder();
   	   	   while (e.hasMoreElements()) {
	    	   String classname = (String)e.nextElement();
	       	   String attr = (String)e.nextElement();
	       	   Hashtable itemTable = ListParser.makeListTable(attr);
	       	   String description = (String)itemTable.get("description");
	       	   if (description == null)
	           	 throw new ParseException(I18N.fmtMsg(
                   	 "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.7", attr));
	       	   String text = (String)itemTable.get("text");
	       	   if (text == null)
	           	 throw new ParseException(I18N.fmtMsg(
		        	 "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.12", attr));
	           Class c = resolveClass(classname);
	           if (c != null && compFolder != null)
	           {
		          ClassComponent comp = 
			 		  new ClassComponent(classname, description, description);
		          comp.setIconFile(palette.getDefaultIconFile());
	              compFolder.appendComponent(comp);
	           }
	       }
	   } else {
			// A PaletteMenu element in a 4.0 or later file fails the whole parse.
			throw new ParseException(I18N.getMsg("belvolio.jws.visual.designer.palette.PaletteConverter.PaletteMenu_Not_Supported"));
	   }
   }

   /**
    * Parse a list of class names and attribute lists and add them to the
    * window dialog. Most of the parsing is done by ListParser.
    */
    private void parsePaletteWindow(double version, String s)
    {
       // Unresolved classes are skipped, so a window entry whose class is missing disappears from
       // the dialog and from the next save.
       Enumeration e = ListParser.getListElements(s, 2);
       while (e.hasMoreElements()) {
	    String classname = (String)e.nextElement();
       String attr = (String)e.nextElement();
	       Hashtable itemTable = ListParser.makeListTable(attr);
	       String description = (String)itemTable.get("description");
	       if (description == null)
	           throw new ParseException(I18N.fmtMsg(
	           "belvolio.jws.visual.designer.palette.PaletteConverter.FMT.7", attr));
	       Class c = resolveClass(classname);
	       if (c != null)
	           windowDialog.addItem(c, description);
	    }
    }

    /**
     * Load the named class, or return null if it cannot be found.
     */
    private Class resolveClass(String classname) {
        // Every lookup goes through the class loader from Global.util; a missing class prints a
        // message and yields null, leaving each caller to choose between skipping the entry and
        // throwing.
        Class c;
	try { 
      ClassLoader loader = Global.util.getClassLoader();
	    c = loader.loadClass(classname);
	} catch (ClassNotFoundException ex) {
	    System.out.println(I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteConverter.FMT.13", classname));
	    c = null;
	}
	return c;
    }

    /**
     * Return a list of class names used in all palettes.
     */
    String[] classesFromAllPalettes() {
	// Names from all palette folders come first, in folder and component order, then the window
	// dialog's classes; repeated names are kept, not removed.
	Vector v = new Vector();

        PaletteFolderNode fNode = paletteGroup.getPaletteData().getFolderList();

        while (fNode != null)
	    {
		  PaletteFolder folder = fNode.getFolder();
       	  if (folder != null && folder.getComponentList() != null)
          {
	    	 PaletteComponentNode cNode = folder.getComponentList();
	    	 while (cNode != null)
	    	 {
				PaletteComponent comp = cNode.getComponent();
		 		if (comp != null) 
				    v.addElement(comp.getMgrClass().getName());
				cNode = cNode.getNextComponentNode();
	     	 }
	      }
	      fNode = fNode.getNextFolderNode();
	    }

        // Each dialog item string is mapped to its class in the same way convertPaletteWindow does
        // when writing.
        Enumeration e = windowDialog.getItems();
	    while (e.hasMoreElements()) {
			v.addElement(
			    windowDialog.getMgrClass((String)e.nextElement()).getName());
	    }

	    String[] retval = new String[v.size()];
	    v.copyInto(retval);
	    return retval;
    }
}
