/*
 * Holds the designer's current palette data and pushes each replacement to its observers, chiefly
 * the palette view. setViews must come first; initPalette then registers the palette as an
 * observer, builds the converter and loads palette text, trying the given file and then the
 * factory locations. Loaded text must start with a header line of the palette string and a
 * version, which stripVersion checks and removes before the converter parses the rest. savePalette
 * writes the same header followed by the converter's output. makeDrop builds a fresh instance of
 * the class selected on the palette.
 */
package belvolio.jws.visual.designer.palette;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Observable;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.dialog.NewWindowDialog;
import belvolio.jws.visual.gen.GenFileUtil;
import belvolio.jws.visual.gen.GenGlobal;
import belvolio.jws.visual.gen.GenUtil;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.AttributeManager;
import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.VJException;
import belvolio.jws.visual.rt.shadow.java.awt.ComponentShadow;
import belvolio.jws.visual.rt.type.DoubleHolder;
import belvolio.jws.visual.rt.type.ImageRef;
import belvolio.jws.visual.rt.type.ParseException;

/**
 * This class represents the state of a palette group, i.e. it represents
 * the set of palettes for `foundation' and all the user 'external'
 * palettes.
 */
public class PaletteGroup extends Observable {

    /**
     * Shared by every instance, and used for the user-file reads and saves.
     */
    static private GenFileUtil genFileUtil = new GenFileUtil();

    private Applet applet;
    private PaletteConverter converter;
    private PaletteData paletteData;
    /**
     * Set when new data is handed in through setPaletteData; cleared after a successful load,
     * since the data then matches the file.
     */
    private boolean hasEdits;

    /* The following objects reach into different layers of the
     * system to access relevant state.  The palette and window
     * dialog are set in setViews.
     */
    private Palette palette;
    private NewWindowDialog windowDialog;
    /**
     * Holds the last parse failure from loadPaletteFromString so that initPalette can rethrow it
     * once every load attempt has failed.
     */
    private ParseException parseEx;
    private Hashtable jarCompTable;

    public PaletteGroup(Applet applet) {
	this.applet = applet;
	jarCompTable = new Hashtable();
    }
    
    public boolean getHasEdits() {
	return hasEdits;
    }
    public void setHasEdits(boolean hasEdits) {
    	this.hasEdits = hasEdits;
    }
    
    public PaletteData getPaletteData() {
	return paletteData;
    }
    
    public PaletteData getPaletteDataCopy() {
	return (PaletteData)paletteData.clone();
    }
    
    public synchronized void setPaletteData(PaletteData newData) {
    	// A null or identical object is ignored, so re-setting the same data neither marks edits
    	// nor notifies observers.
    	if (newData != null && newData != paletteData) {
    	    setHasEdits(true);
    	    setPaletteDataInternal(newData);
    	}
    }

    public void setViews(Palette palette, NewWindowDialog windowDialog) {
	this.palette = palette;
	this.windowDialog = windowDialog;
    }
    
    public void initPalette(String loadFile) {
	// Without setViews this returns quietly and leaves converter null, so the later load, save and
	// class-list calls cannot be used.
	if (palette == null || windowDialog == null)
	    return;

	// Registered before any load so that the first notification already reaches the palette.
	addObserver(palette);

	converter = new PaletteConverter(this, palette, windowDialog);
    	palette.setApplet(applet);

	// A null path returns false and falls through to the factory files. A file that cannot be read
	// throws a ParseException out of this method instead, so the factory palette is not tried in
	// that case.
	if (loadPalette(loadFile)) {
	    return;
	}

	if (loadFactoryPalette()) {
	    return;
	}

        // The saved error is cleared before it is thrown, so a later call does not rethrow a stale
        // failure.
        if (parseEx != null) {
	    ParseException temp = parseEx;
	    parseEx = null;
	    throw temp;
	}
	throw new VJException(I18N.getMsg(
           "belvolio.jws.visual.designer.palette.PaletteGroup.Failed__to__find__palet.5"));
    }

    /**
     * Load the factory set palette.
     */
    public boolean loadFactoryPalette() {
    	// Tried in order, and the first one that loads and parses wins.
    	String[] filenames = {
	    "jdoc:/lib/visual/palette/palette.cfg",
	    "../lib/visual/palette/palette.cfg",
	};
        for (int i = 0; i < filenames.length; i++) {
	    if (loadPalette(filenames[i], applet)) {
		return true;
	    }
	}
	return false;
    }
    
    private void setPaletteDataInternal(PaletteData newData) {
	paletteData = newData;
	// Observable only delivers notifyObservers after setChanged, so dropping this line would
	// silently stop view updates.
	setChanged();
	notifyObservers(paletteData);
    }
    
    /**
     * Unlike the public loadPalette, read failures here just give false, letting
     * loadFactoryPalette go on to its next location.
     */
    private boolean loadPalette(String filename, Applet applet) {
	if (filename == null) {
	    return false;
	}
	String loadString;
	try {
	    loadString = GenUtil.util.readURLToString(filename, applet);
	} catch (FileNotFoundException e) {
	    return false;
	} catch (IOException e) {
	    return false;
	}
	return loadPaletteFromString(loadString);
    }

    /**
     * Retrieve a palette from the specified file.
     * The result is `false' if the path is null or the palette
     * could not be parsed.
     */
    public synchronized boolean loadPalette(String path) {
    	if (path == null) {
    	    return false;
    	}
    	String loadString;
    	try {
	    loadString = genFileUtil.fileToString(path);
    	} catch (FileNotFoundException e) {
    	    throw new ParseException(
    	      I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.Unable__to__open__the__f.6" , path));
    	} catch (IOException e) {
    	    throw new ParseException(
                I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.An__error__occurred__wh.7" , path));
        } catch (SecurityException ex) {
    	    throw new ParseException(I18N.fmtMsg(
                "belvolio.jws.visual.designer.palette.PaletteGroup.SecurityException__fo.8",
                path, I18N.getMessage(ex)));
    	}
    	return loadPaletteFromString(loadString);
    }
    
    /**
     * Returns true when the converter yields null, but the current data is left unchanged. Only a
     * ParseException gives false, and it is recorded in parseEx.
     */
    private boolean loadPaletteFromString(String loadString) {
        try {
    	    DoubleHolder version = new DoubleHolder();
    	    loadString = stripVersion(loadString, version);
    	    PaletteData pd = (PaletteData)converter.convertFromString(
		version.value, loadString);
    	    if (pd != null) {
        		setPaletteDataInternal(pd);
	            // Cleared after notifying, because observers react to the new data but the loaded
	            // data has no unsaved changes.
	            hasEdits = false;
    	    }
    	} catch (ParseException ex) {
	    // palette loading of external files cannot throw this exception
	    // or #neutral won't load, instead save it and complain later.
	    System.out.println(ex.toString());
	    parseEx = ex;
    	    return false;
    	}
    	return true;
    }

    /**
     * Save the current palette into the specified file.
     */
    public void savePalette(String path) {
	StringBuffer buf = new StringBuffer();
        // The version follows the palette string directly on the first line, which is the layout
        // stripVersion expects when reading back.
        buf.append(GenGlobal.getPaletteString() + GenGlobal.getPaletteVersion());
        Global.newline(buf);
        converter.convertToString(null, buf);
    	try {
	    genFileUtil.stringToFile(buf.toString(), path);
        } catch (FileNotFoundException e) {
	    throw new ParseException(
              I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.Could__not__save__file-co-.9" , path));
        } catch (IOException e) {
            throw new ParseException(
              I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.IOException__occurre.fmt" , path, "\""));
        } catch (SecurityException e) {
	    throw new ParseException(
                I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.SecurityException__o.fmt" , path, "\""));
        }
    }
    
    public void dumpPalette() {
        System.out.println(GenGlobal.getPaletteString() + GenGlobal.getPaletteVersion());
        System.out.println(converter.convertToString(null));
    }

    public Palette getPalette() {
	return palette;
    }

    public NewWindowDialog getWindowDialog() {
        return windowDialog;
    }

    /**
     * Test if the current cursor is the `cursor' cursor.
     */
    public boolean isCursor() {
	return palette.isCursorSelected();
    }

    /**
     * Indicate that the current cursor is the `cursor' cursor.
     */
    public void setCursor() {
	palette.selectCursor();
    }

    public String[] classesFromAllPalettes() {
	return converter.classesFromAllPalettes();
    }
    
    public AttributeManager makeDrop() {
	// No drop is made while the plain cursor is selected or when no class is selected.
	if (palette.isCursorSelected()) {
	    return null;
	}
	Class mgrClass = palette.getSelectedClass();
	if (mgrClass == null) {
            return null;
        }

	AttributeManager mgr = instantiate(mgrClass);
	// Only component shadows and groups may come from the palette; any other manager type is
	// treated as a fatal error.
	if ((mgr instanceof ComponentShadow) || (mgr instanceof Group)) {
	    return mgr;
	}
	throw new Error(
          I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.Palette__object__must.fmt" , mgr));
    }

    private AttributeManager instantiate(Class mgrClass) {
	AttributeManager mgr;
	try {
	    // Requires a public no-argument constructor on the selected class; failures become Errors
	    // rather than checked exceptions.
	    mgr = (AttributeManager)mgrClass.newInstance();
	} catch (IllegalAccessException ex) {
	    throw new Error(I18N.getMessage(ex));
	} catch (InstantiationException ex) {
	    throw new Error(I18N.getMessage(ex));
	}

        // clear the image, or give windows the default icon
        if (mgr.hasAttribute("image")) {
            mgr.set("image", null);
        } else if (mgr.hasAttribute("icon")) {
            mgr.set("icon", new ImageRef("../lib/visual/images/defaults/windowicon.gif"));
        }

	return mgr;
    }
    
    private GBConstraints lookupConstraints(AttributeManager mgr) {
	GBConstraints c = (GBConstraints)mgr.get("GBConstraints");
	if (c == null) {
	    c = new GBConstraints();
	} else {
	    c = (GBConstraints)c.clone();
	}
	return c;
    }
    
    private String stripVersion(String loadString, DoubleHolder version) {
	if (!loadString.startsWith(GenGlobal.getPaletteString()))
	    throw new ParseException(
                I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.{0}-ba-tPalette__file__m.fmt" , Global.newline(), GenGlobal.getPaletteString(), new Double(GenGlobal.getPaletteVersion())));
	int index = loadString.indexOf("\n");
	if (index == -1) {
	    throw new ParseException(
               I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.{0}-ba-tImproperly__for.fmt" , Global.newline()));
	}
	// Handles CRLF files: with text "<header>3\r\nrest", index points at the '\n', skip is 1, so s
	// becomes "3" without the '\r'. Math.max keeps charAt in range when the newline is the first
	// character.
	int skip = (loadString.charAt(Math.max(index - 1, 0)) == '\r')
	    ? 1 : 0;
	String s = loadString.substring(GenGlobal.getPaletteString().length(), index - skip);
	int fileVersion;
	try {
	    // The version is parsed as a double and truncated, so "2.7" is taken as version 2.
	    fileVersion = Double.valueOf(s).intValue();
	} catch (NumberFormatException e) {
	    throw new ParseException(
               I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.{0}-ba-tBad__version__nu.fmt" , Global.newline(), s));
	}
	// Files written by a newer version are rejected, while older versions are passed on to the
	// converter.
	if (fileVersion > GenGlobal.getPaletteVersion()) {
	    throw new ParseException(
                I18N.fmtMsg("belvolio.jws.visual.designer.palette.PaletteGroup.{0}-ba-tPalette__file__i.fmt" , Global.newline(), new Integer(fileVersion), new Double(GenGlobal.getPaletteVersion())));
	}
	version.value = fileVersion;
	if (loadString.length() > index) {
	    // Drops the header line together with its '\n'; a file whose only newline is the last
	    // character leaves an empty body.
	    loadString = loadString.substring(index + 1);
	} else {
	    loadString = "";
	}
	return loadString;
    }
}
