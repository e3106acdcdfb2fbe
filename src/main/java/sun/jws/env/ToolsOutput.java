/*
 * Holds the build, debug and search output panes as three cards of one flip card. Each show method
 * brings one pane forward by passing showCard the same localized title that was used to add that
 * pane.
 */
package sun.jws.env;

import com.sun.jpro.kfc.beans.flipcard.FlipCard;

import java.awt.CardLayout;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.links.LinkWindow;

/**
 * Build window center area
 */
public class ToolsOutput extends FlipCard
{
    DebugTab debugtab=new DebugTab();
    LinkWindow buildtab;
    LinkWindow searchtab;

    CardLayout layout;
    Panel mainArea;

    public ToolsOutput(DeveloperContext dc)
    {
	buildtab = new LinkWindow(this);
	searchtab = new LinkWindow(this);

	// These titles also serve as the keys for the show methods, so any change to a message key
	// must be made in both places.
	addCard(buildtab,
		I18N.getMessage("tab.jws.output.build.text"));
	addCard(debugtab,
		I18N.getMessage("tab.jws.output.debug.text"));
	addCard(searchtab,
		I18N.getMessage("tab.jws.output.search.text"));

    }

    public void showBuild()
    {
	showCard(I18N.getMessage("tab.jws.output.build.text"));
    }

    public void showDebug()
    {
	showCard(I18N.getMessage("tab.jws.output.debug.text"));
    }

    public void showStringSearch()
    {
	showCard(I18N.getMessage("tab.jws.output.search.text"));
    }

    public DebugTab getDebugTab()
    {
	return debugtab;
    }

    public LinkWindow getBuildTab()
    {
	return buildtab;
    }

    public LinkWindow getSearchTab()
    {
	return searchtab;
    }
}
