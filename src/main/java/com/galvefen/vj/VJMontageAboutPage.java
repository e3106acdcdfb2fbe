/*
 * Customizer page that shows the about picture. It binds to the VJMontage being customized, points
 * the shared static Draw.vjComp at it, puts an AboutPicture in a scroll pane and loads
 * about/about.teq from the component's resources into it.
 */
package com.galvefen.vj;

import com.galvefen.bean.BeanMontage;
import com.galvefen.embedded.Draw;
import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.io.InputStream;

public class VJMontageAboutPage extends VJCustomizerPage {
    BeanMontage target;
    VJMontage vjTarget;
    AboutPicture aboutPicture;

    /**
     * Replaces only the insets in the component's constraints; the layout must be a GridBagLayout
     * for the cast to succeed.
     */
    void setInsets(Component comp, Insets insets) {
	GridBagLayout gridbag = (GridBagLayout)getLayout();
	GridBagConstraints gbc = gridbag.getConstraints(comp);
	gbc.insets = insets;
	gridbag.setConstraints(comp, gbc);
    }

    public void initPage(Object o) {

	vjTarget = (VJMontage)o;
	target = (BeanMontage)vjTarget.getEnclosedBean();
	Draw.vjComp = vjTarget;

	aboutPicture = new AboutPicture();
	ScrollPane sp = new ScrollPane();
        sp.setSize(new Dimension(AboutPicture.WIDTH + 17, AboutPicture.HEIGHT));
	sp.add(aboutPicture);
	makeLayout(sp,
		   0, 0, 1, 1, 0.0, 0.0,
		   GridBagConstraints.NONE,
		   GridBagConstraints.CENTER);
	// The canvas is added to the scroll pane before loading, because setPicture revalidates its
	// parent. On failure the error is printed and the canvas stays light gray.
	try {
	    InputStream is = VJGlobals.getResource(vjTarget,
						   "about/about.teq").openStream();
	    aboutPicture.setPicture(is, "about");
	} catch (Exception e) {
	    System.out.println("VJmontageAboutPage: "
			       + e.toString());
	}
    }
}
