/*
 * Builds the designer's window as a tree of shadow objects in one constructor: a frame holding a
 * grid-bag panel that stacks a label bar above the designer component, plus a menu bar with File,
 * Edit, Insert, Options, Test and Help menus. Each shadow is created, given a "name", attached to
 * its parent with add, and then configured through string-keyed set calls, with visible texts
 * looked up through I18N. The public fields expose these shadows to the owning group, which uses
 * them to toggle the label bar, remove the test menu and enable or disable menu items. A private
 * helper turns a string into a typed value through a Converter chosen by type name.
 */
package belvolio.jws.visual.designer.frame;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import sun.jpro.i18n.I18N;

import belvolio.jws.visual.designer.base.Designer;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.base.Group;
import belvolio.jws.visual.rt.base.Root;
import belvolio.jws.visual.rt.shadow.GBPanelShadow;
import belvolio.jws.visual.rt.shadow.LabelBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.FrameShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuBarShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuItemShadow;
import belvolio.jws.visual.rt.shadow.java.awt.MenuShadow;
import belvolio.jws.visual.rt.type.AMRef;
import belvolio.jws.visual.rt.type.Converter;
import belvolio.jws.visual.rt.type.ImageRef;

/**
 * Every public shadow field is null until the constructor assigns it, so the fields are usable
 * only once construction has finished.
 */
public class DesignerFrameRoot extends Root {

  /**
   * Each field's identifier matches the "name" attribute given to its shadow in the constructor,
   * for example aboutMenuItem is named "aboutMenuItem".
   */
  public MenuItemShadow aboutMenuItem;
  public MenuItemShadow activeAppMenuItem;
  public MenuItemShadow allAttributesMenuItem;
  public MenuItemShadow attributesMenuItem;
  public MenuItemShadow codeGenerationMenuItem;
  public MenuItemShadow copyMenuItem;
  public MenuItemShadow cutMenuItem;
  public MenuItemShadow deleteMenuItem;
  /**
   * The designer component fills the lower, stretching row of gbpanel1; the owning group calls it
   * for quitting and for menu actions.
   */
  public Designer designer;
  public MenuItemShadow dumpPaletteMenuItem;
  public MenuShadow editMenu;
  public MenuItemShadow editPaletteMenuItem;
  public MenuShadow fileMenu;
  public FrameShadow frame;
  public GBPanelShadow gbpanel1;
  public MenuItemShadow generateMenuItem;
  public MenuShadow helpMenu;
  public MenuItemShadow importMenuItem;
  public MenuItemShadow importURLMenuItem;
  public MenuShadow insertMenu;
  public LabelBarShadow labelbar;
  public MenuItemShadow listShadowsMenuItem;
  public MenuItemShadow mainWindowMenuItem;
  public MenuBarShadow menubar1;
  public MenuItemShadow nestMenuItem;
  public MenuItemShadow newMenuItem;
  public MenuItemShadow newWindowMenuItem;
  public MenuItemShadow openMenuItem;
  public MenuItemShadow openPaletteMenuItem;
  public MenuItemShadow openURLMenuItem;
  public MenuShadow optionsMenu;
  public MenuItemShadow pasteMenuItem;
  public MenuItemShadow printHierarchyMenuItem;
  public MenuItemShadow propertiesMenuItem;
  public MenuItemShadow quitMenuItem;
  public Root root1;
  public MenuItemShadow saveAsMenuItem;
  public MenuItemShadow saveMenuItem;
  public MenuItemShadow savePaletteMenuItem;
  public MenuItemShadow showConsoleMenuItem;
  public MenuShadow testMenu;

  /**
   * setGroup runs before anything is added, so the whole tree is built with the group already
   * attached. The order of add calls also fixes the order of menus in the bar and of items within
   * each menu.
   */
  public DesignerFrameRoot(Group group) {
    setGroup(group);
    frame = new FrameShadow();
    frame.set("name", "frame");
    add(frame);
    // The frame gets both a "location" and a separate "layoutLocation"; they are distinct
    // attributes with different values, and the same pairing of layoutSize and layoutLocation
    // appears on the designer.
    frame.set("location", new Point(311, 61));
    frame.set("icon", new ImageRef("../lib/visual/images/defaults/windowicon.gif;48x48"));
    frame.set("title", I18N.getMsgNullCheck("Visual__Java"));
    frame.set("layoutSize", new Dimension(700, 500));
    frame.set("layoutLocation", new Point(262, 32));
    // The grid-bag panel is the frame's only child component and itself fills its cell in both
    // directions at grid position 0,0.
    gbpanel1 = new GBPanelShadow();
    gbpanel1.set("name", "gbpanel1");
    frame.add(gbpanel1);
    // The panel has two rows and one column. Row 0 holds the label bar and row 1 the designer. The
    // rowWeights of 0 and 1 send all extra height to row 1: if the window grows 100 pixels taller,
    // the designer gains all 100 and the label bar keeps its height. The single column weight of 1
    // lets that column take all extra width.
    int[] cj_tmp_rowHeights = { 0,14, };
    gbpanel1.set("rowHeights", cj_tmp_rowHeights);
    gbpanel1.set("GBConstraints", new GBConstraints("x=0;y=0;fill=both"));
    int[] cj_tmp_columnWidths = { 14, };
    gbpanel1.set("columnWidths", cj_tmp_columnWidths);
    double[] cj_tmp_rowWeights = { 0,1.000000, };
    gbpanel1.set("rowWeights", cj_tmp_rowWeights);
    double[] cj_tmp_columnWeights = { 1.000000, };
    gbpanel1.set("columnWeights", cj_tmp_columnWeights);
    designer = new Designer();
    designer.set("name", "designer");
    gbpanel1.add(designer);
    // Row 1 with fill=both makes the designer stretch in both directions into the space the row
    // weights give it.
    designer.set("GBConstraints", new GBConstraints("x=0;y=1;fill=both"));
    designer.set("layoutSize", new Dimension(700, 500));
    designer.set("layoutLocation", new Point(314, 52));
    labelbar = new LabelBarShadow();
    labelbar.set("name", "labelbar");
    gbpanel1.add(labelbar);
    // The label bar sits in row 0 and stretches only horizontally; the 2-pixel bottom inset keeps
    // a gap between it and the designer below.
    labelbar.set("GBConstraints", new GBConstraints("x=0;y=0;fill=horizontal"));
    labelbar.set("insets", new Insets(0,0,2,0));
    menubar1 = new MenuBarShadow();
    menubar1.set("name", "menubar1");
    frame.add(menubar1);
    // The help menu is referenced by its name string before it exists; the string must match the
    // "name" set on helpMenu near the end of the constructor, so renaming one requires renaming
    // the other.
    menubar1.set( "helpMenu", new AMRef("helpMenu") );
    fileMenu = new MenuShadow();
    fileMenu.set("name", "fileMenu");
    menubar1.add(fileMenu);
    fileMenu.set("text", I18N.getMsgNullCheck("File"));
    fileMenu.set("canTearOff", Boolean.FALSE);
    newMenuItem = new MenuItemShadow();
    newMenuItem.set("name", "newMenuItem");
    fileMenu.add(newMenuItem);
    newMenuItem.set("text", I18N.getMsgNullCheck("New"));
    openMenuItem = new MenuItemShadow();
    openMenuItem.set("name", "openMenuItem");
    fileMenu.add(openMenuItem);
    openMenuItem.set("text", I18N.getMsgNullCheck("Open..."));
    openURLMenuItem = new MenuItemShadow();
    openURLMenuItem.set("name", "openURLMenuItem");
    fileMenu.add(openURLMenuItem);
    openURLMenuItem.set("text", I18N.getMsgNullCheck("Open__URL..."));
    // The separator flag is set on Open URL, Save As, Generate and Import URL in this menu, and on
    // matching items in other menus; items without it get no such flag.
    openURLMenuItem.set("separator", Boolean.TRUE);
    saveMenuItem = new MenuItemShadow();
    saveMenuItem.set("name", "saveMenuItem");
    fileMenu.add(saveMenuItem);
    saveMenuItem.set("text", I18N.getMsgNullCheck("Save"));
    saveAsMenuItem = new MenuItemShadow();
    saveAsMenuItem.set("name", "saveAsMenuItem");
    fileMenu.add(saveAsMenuItem);
    saveAsMenuItem.set("text", I18N.getMsgNullCheck("Save__As..."));
    saveAsMenuItem.set("separator", Boolean.TRUE);
    generateMenuItem = new MenuItemShadow();
    generateMenuItem.set("name", "generateMenuItem");
    fileMenu.add(generateMenuItem);
    generateMenuItem.set("text", I18N.getMsgNullCheck("Generate"));
    generateMenuItem.set("separator", Boolean.TRUE);
    importMenuItem = new MenuItemShadow();
    importMenuItem.set("name", "importMenuItem");
    fileMenu.add(importMenuItem);
    importMenuItem.set("text", I18N.getMsgNullCheck("Import..."));
    importURLMenuItem = new MenuItemShadow();
    importURLMenuItem.set("name", "importURLMenuItem");
    fileMenu.add(importURLMenuItem);
    importURLMenuItem.set("text", I18N.getMsgNullCheck("Import__URL..."));
    importURLMenuItem.set("separator", Boolean.TRUE);
    quitMenuItem = new MenuItemShadow();
    quitMenuItem.set("name", "quitMenuItem");
    fileMenu.add(quitMenuItem);
    quitMenuItem.set("text", I18N.getMsgNullCheck("Quit"));
    editMenu = new MenuShadow();
    editMenu.set("name", "editMenu");
    menubar1.add(editMenu);
    editMenu.set("text", I18N.getMsgNullCheck("Edit"));
    editMenu.set("canTearOff", Boolean.FALSE);
    attributesMenuItem = new MenuItemShadow();
    attributesMenuItem.set("name", "attributesMenuItem");
    editMenu.add(attributesMenuItem);
    attributesMenuItem.set("text", I18N.getMsgNullCheck("Attributes..."));
    attributesMenuItem.set("separator", Boolean.TRUE);
    cutMenuItem = new MenuItemShadow();
    cutMenuItem.set("name", "cutMenuItem");
    editMenu.add(cutMenuItem);
    // Cut, copy, paste and delete start disabled; the owning group enables or disables them when
    // it receives "menuItemEnable" messages whose type is the matching word.
    cutMenuItem.set("enabled", Boolean.FALSE);
    cutMenuItem.set("text", I18N.getMsgNullCheck("Cut"));
    copyMenuItem = new MenuItemShadow();
    copyMenuItem.set("name", "copyMenuItem");
    editMenu.add(copyMenuItem);
    copyMenuItem.set("enabled", Boolean.FALSE);
    copyMenuItem.set("text", I18N.getMsgNullCheck("Copy"));
    pasteMenuItem = new MenuItemShadow();
    pasteMenuItem.set("name", "pasteMenuItem");
    editMenu.add(pasteMenuItem);
    pasteMenuItem.set("enabled", Boolean.FALSE);
    pasteMenuItem.set("text", I18N.getMsgNullCheck("Paste"));
    deleteMenuItem = new MenuItemShadow();
    deleteMenuItem.set("name", "deleteMenuItem");
    editMenu.add(deleteMenuItem);
    deleteMenuItem.set("enabled", Boolean.FALSE);
    deleteMenuItem.set("text", I18N.getMsgNullCheck("Delete"));
    insertMenu = new MenuShadow();
    insertMenu.set("name", "insertMenu");
    menubar1.add(insertMenu);
    insertMenu.set("text", I18N.getMsgNullCheck("Insert"));
    insertMenu.set("canTearOff", Boolean.FALSE);
    newWindowMenuItem = new MenuItemShadow();
    newWindowMenuItem.set("name", "newWindowMenuItem");
    insertMenu.add(newWindowMenuItem);
    newWindowMenuItem.set("text", I18N.getMsgNullCheck("New__Window..."));
    // This item's enabled state is later set by the owning group according to whether its plug-in
    // class can be loaded, and choosing it starts that plug-in.
    activeAppMenuItem = new MenuItemShadow();
    activeAppMenuItem.set("name", "activeAppMenuItem");
    insertMenu.add(activeAppMenuItem);
    activeAppMenuItem.set("text", I18N.getMsgNullCheck("New__ActiveWeb__App..."));
    activeAppMenuItem.set("separator", Boolean.TRUE);
    nestMenuItem = new MenuItemShadow();
    nestMenuItem.set("name", "nestMenuItem");
    insertMenu.add(nestMenuItem);
    // Nested Panel also starts disabled and is switched through the same "menuItemEnable"
    // messages, with type "nest".
    nestMenuItem.set("enabled", Boolean.FALSE);
    nestMenuItem.set("text", I18N.getMsgNullCheck("Nested__Panel"));
    optionsMenu = new MenuShadow();
    optionsMenu.set("name", "optionsMenu");
    menubar1.add(optionsMenu);
    optionsMenu.set("text", I18N.getMsgNullCheck("Options"));
    optionsMenu.set("canTearOff", Boolean.FALSE);
    mainWindowMenuItem = new MenuItemShadow();
    mainWindowMenuItem.set("name", "mainWindowMenuItem");
    optionsMenu.add(mainWindowMenuItem);
    mainWindowMenuItem.set("text", I18N.getMsgNullCheck("Set__Main__Window..."));
    codeGenerationMenuItem = new MenuItemShadow();
    codeGenerationMenuItem.set("name", "codeGenerationMenuItem");
    optionsMenu.add(codeGenerationMenuItem);
    codeGenerationMenuItem.set("text", I18N.getMsgNullCheck("Code__Generation..."));
    showConsoleMenuItem = new MenuItemShadow();
    showConsoleMenuItem.set("name", "showConsoleMenuItem");
    optionsMenu.add(showConsoleMenuItem);
    showConsoleMenuItem.set("text", I18N.getMsgNullCheck("Show__Console..."));
    showConsoleMenuItem.set("separator", Boolean.TRUE);
    editPaletteMenuItem = new MenuItemShadow();
    editPaletteMenuItem.set("name", "editPaletteMenuItem");
    optionsMenu.add(editPaletteMenuItem);
    editPaletteMenuItem.set("text", I18N.getMsgNullCheck("Edit__Palette..."));
    openPaletteMenuItem = new MenuItemShadow();
    openPaletteMenuItem.set("name", "openPaletteMenuItem");
    optionsMenu.add(openPaletteMenuItem);
    openPaletteMenuItem.set("text", I18N.getMsgNullCheck("Open__Palette..."));
    savePaletteMenuItem = new MenuItemShadow();
    savePaletteMenuItem.set("name", "savePaletteMenuItem");
    optionsMenu.add(savePaletteMenuItem);
    savePaletteMenuItem.set("text", I18N.getMsgNullCheck("Save__Palette..."));
    // The Test menu and its five items are always built here; the owning group removes the whole
    // menu from its parent during its own setup, so these items stay reachable only through their
    // fields.
    testMenu = new MenuShadow();
    testMenu.set("name", "testMenu");
    menubar1.add(testMenu);
    testMenu.set("text", I18N.getMsgNullCheck("Test"));
    testMenu.set("canTearOff", Boolean.FALSE);
    printHierarchyMenuItem = new MenuItemShadow();
    printHierarchyMenuItem.set("name", "printHierarchyMenuItem");
    testMenu.add(printHierarchyMenuItem);
    printHierarchyMenuItem.set("text", I18N.getMsgNullCheck("Print__Hierarchy"));
    dumpPaletteMenuItem = new MenuItemShadow();
    dumpPaletteMenuItem.set("name", "dumpPaletteMenuItem");
    testMenu.add(dumpPaletteMenuItem);
    dumpPaletteMenuItem.set("text", I18N.getMsgNullCheck("Dump__Palette"));
    propertiesMenuItem = new MenuItemShadow();
    propertiesMenuItem.set("name", "propertiesMenuItem");
    testMenu.add(propertiesMenuItem);
    propertiesMenuItem.set("text", I18N.getMsgNullCheck("Properties"));
    listShadowsMenuItem = new MenuItemShadow();
    listShadowsMenuItem.set("name", "listShadowsMenuItem");
    testMenu.add(listShadowsMenuItem);
    listShadowsMenuItem.set("text", I18N.getMsgNullCheck("List__Shadows"));
    allAttributesMenuItem = new MenuItemShadow();
    allAttributesMenuItem.set("name", "allAttributesMenuItem");
    testMenu.add(allAttributesMenuItem);
    allAttributesMenuItem.set("text", I18N.getMsgNullCheck("All__Attributes"));
    // The Help menu is added last and named "helpMenu", which is the name the earlier reference on
    // the menu bar points to.
    helpMenu = new MenuShadow();
    helpMenu.set("name", "helpMenu");
    menubar1.add(helpMenu);
    helpMenu.set("text", I18N.getMsgNullCheck("Help"));
    helpMenu.set("canTearOff", Boolean.FALSE);
    aboutMenuItem = new MenuItemShadow();
    aboutMenuItem.set("name", "aboutMenuItem");
    helpMenu.add(aboutMenuItem);
    aboutMenuItem.set("text", I18N.getMsgNullCheck("About"));
  }

/** 
 * Convert a string value to the given type.
 *
 * @param type The data type.
 * @param value The value.
 *
 * @return Object The converted value.
 */
  private Object convert(String type, String value) {
    // The converter is looked up by the type name on every call and then parses the string;
    // nothing is cached between calls.
    return Converter.getConverter( type ).convertFromString( value );
  }

}
