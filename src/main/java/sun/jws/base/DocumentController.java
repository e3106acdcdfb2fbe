/*
 * Abstract document window that loads documents by URL or string, shows and hides itself, routes
 * action strings to registered DeveloperDispatch receivers, and exposes its size, margins,
 * toolbar, title and status text. DCFactory is the shown source of concrete instances, and code
 * elsewhere works through these abstract methods alone.
 */
package sun.jws.base;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.net.URL;

import sun.jws.util.TagProperties;

public abstract class DocumentController
{

	public abstract void setURL( URL url );

	public abstract void pushTemplate( URL doc, TagProperties tp, int width, String name );  // push a URL that is a template, expand template first,
												// Then convert to a URL,
												// and push.
	public abstract void push ( URL url );
	/**
	 * The push overloads take a URL or a string, optionally with an int owner and a name;
	 * pushInitialURL takes no argument at all.
	 */
	public abstract void push ( URL url, int powner );
	public abstract void push ( URL url, int powner, String name );
	public abstract void push ( String str );
	public abstract void push ( String str, int powner );
	public abstract void push ( String str, int powner, String name );
	public abstract void pushInitialURL();

	public abstract void reload();

	public abstract void show();
	public abstract void hide();

	/**
	 * These receiver methods share their signatures with EventRegistry, which keys each receiver
	 * by a prefix of the action name.
	 */
	public abstract void register( DeveloperDispatch ddis, String name );  
	
	public abstract void unregister( DeveloperDispatch ddis );
	public abstract void unregister( DeveloperDispatch ddis, String name );

	public abstract DeveloperDispatch getReceiver( String action );

	public abstract boolean action( String str, Event e );

	public abstract void showStatus( String str );

	public abstract URL getDocumentBase();
	public abstract Dimension getDocSize();

	/**
	 * The margin setters return an int; setDocMargins takes both sides at once.
	 */
	public abstract int getLeftDocMargin();
	public abstract int getRightDocMargin();
	public abstract int setLeftDocMargin(int margin);
	public abstract int setRightDocMargin(int margin);
	public abstract void setDocMargins(int left, int right);

	/**
	 * clone returns a plain Object, so callers must cast it, while cloneUnmapped already returns a
	 * DocumentController.
	 */
	public abstract DocumentController cloneUnmapped();
	public abstract Object clone();
	public abstract void cloneEdit();

	public abstract SuperAppletContext getSuperAppletContext();


        public abstract void repackBars();

	public abstract Container getToolBar();
        public abstract void     scrollVertically( int pixels );

	public abstract String getTitle();

	public abstract void footerMessage( String message );

	public abstract boolean initMasterPortfolios();

	public abstract void setBusy();

	public abstract void setNotBusy();
}
