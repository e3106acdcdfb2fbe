/*
 * Window that edits a caller-owned list of feature names through five checkboxes. The constructor
 * checks each box whose label is already in the list. OK and Apply rebuild that same list from the
 * checked boxes, so the caller sees the change without any copy step; Cancel hides the window and
 * leaves the list as it was.
 */
package sun.jws.project;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.base.ProjectItem;

public class UpdateFeaturesFrame extends Frame {
    UserLabel footerMessage;
    UserTextButton doitButton;
    UserTextButton closeButton;
    UserCheckbox imageCB;
    UserCheckbox animationCB;
    UserCheckbox audioCB;
    UserCheckbox graphicsCB;
    UserCheckbox videoCB;
    UserList featuresList;

    public UpdateFeaturesFrame(UserList featuresList, ProjectItem projItem) {
	super(I18N.getMsg("sun.jws.project.UpdateFeaturesFrame.Features"));

	setFont(I18N.getFont("jws.font"));

	setLayout(new ColumnLayout());
	this.featuresList = featuresList;

	// Overall features panel
	Panel featuresPanel = new Panel();
	featuresPanel.setLayout(new FlowLayout());
	imageCB = new UserCheckbox("jws.project.features.image");
	animationCB = new UserCheckbox("jws.project.features.animation");
	audioCB = new UserCheckbox("jws.project.features.audio");
	graphicsCB = new UserCheckbox("jws.project.features.graphics");
	videoCB = new UserCheckbox("jws.project.features.video");
	featuresPanel.add(imageCB);
	featuresPanel.add(animationCB);
	featuresPanel.add(audioCB);
	featuresPanel.add(graphicsCB);
	featuresPanel.add(videoCB);
	
	// Boxes match list entries by exact label text, so an entry whose text differs from every
	// label leaves all boxes clear.
	if (inList(featuresList, imageCB.getLabel()))
	    imageCB.setState(true);
	if (inList(featuresList, animationCB.getLabel()))
	    animationCB.setState(true);
	if (inList(featuresList, audioCB.getLabel()))
	    audioCB.setState(true);
	if (inList(featuresList, graphicsCB.getLabel()))
	    graphicsCB.setState(true);
	if (inList(featuresList, videoCB.getLabel()))
	    videoCB.setState(true);
	    
	// Buttons panel
	Panel bottomButtons = new Panel();
	   bottomButtons.setLayout(new FlowLayout());
	   bottomButtons.add(doitButton = new UserTextButton("jws.ok"));
	   bottomButtons.add(doitButton = new UserTextButton("jws.apply"));
	   bottomButtons.add(closeButton = new UserTextButton("jws.cancel"));

	Panel footerPanel = new Panel();
	   footerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	   footerPanel.add(footerMessage = new UserLabel(""));
	
	add(featuresPanel);
	add(bottomButtons);
	add(footerPanel);
	resize(600, 125);
    }
    
    /**
     * Buttons are told apart by comparing arg with the resource keys they were created with, not
     * by the target object.
     */
    public boolean action (Event evt, Object arg)  {
	String label;
	if (evt.target instanceof Button) {
	    label = (String)arg;
	    if (label.equals("jws.cancel")) {
		hide();
		return true;
	    }
	    if (label.equals("jws.apply") || label.equals("jws.ok")) {
		// The list is cleared and refilled in fixed box order, whatever order it had before; for
		// example, with audio and image checked it becomes image, then audio.
		featuresList.clear();

		if (imageCB.getState())
		    featuresList.addItem(imageCB.getLabel());
		if (animationCB.getState())
		    featuresList.addItem(animationCB.getLabel());
		if (audioCB.getState())
		    featuresList.addItem(audioCB.getLabel());
		if (graphicsCB.getState())
		    featuresList.addItem(graphicsCB.getLabel());
		if (videoCB.getState())
		    featuresList.addItem(videoCB.getLabel());
		// OK also hides the window, while Apply leaves it open for more changes.
		if (label.equals("jws.ok"))
		    hide();
		return true;
	    }
	}
	return false;
    }

    /**
     * Linear exact-match search; it returns false for an empty list.
     */
    boolean inList(UserList featuresList, String label) {
	for (int i=0; i < featuresList.countItems();i++) 
	    if (featuresList.getItem(i).equals(label))
		return true;
	return false;
    }
}
