package sun.jws.project;

import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

/*
 * The Run No-op Panel -- For things that can't be run.
 *
 */

public class RunNoopPanel extends Panel {

    public RunNoopPanel() {

	setFont(I18N.getFont("jws.font"));
	// Shown for project types other than applet or standalone.
	add("North", new Label(I18N.getMsg("sun.jws.project.RunNoopPanel.You__can__only__run__an__.5")));

    }

}
