package sun.jws.base;

/*
  The purpose of this file is to describe a MenuFactory
  that can extend the menus, or add a single menu
  called "Browser"

*/

public
abstract
class BrowserMenuFactory
{

    /**
     * Builds the browser menus for the given controller. Each subclass decides whether to extend
     * the existing menus or add a single "Browser" menu.
     */
    public
	abstract void createBrowserMenus(DocumentController controller);
	
}
