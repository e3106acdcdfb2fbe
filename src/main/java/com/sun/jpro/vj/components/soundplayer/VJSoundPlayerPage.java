/*
 * Customizer page for choosing a sound in one of two ways: pick a predefined name from a list, or
 * give a file path by typing or browsing. Each choice can be previewed, and commitPage writes it
 * into the component's bean and registers it as a resource. initPage must run before any listener
 * or commitPage, because it creates the widgets and binds the bean. The usePredefinedSound flag
 * tells the other methods whether the text field holds a list name or a file path. The
 * soundChanged flag decides whether commitPage saves the sound at all.
 */
package com.sun.jpro.vj.components.soundplayer;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpropub.vj.globals.VJGlobals;

import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;

class VJSoundPlayerPage extends VJCustomizerPage implements ActionListener, ItemListener, KeyListener
{
    private VJSoundPlayer vjSoundPlayer;
    private VJSoundPlayerBean soundPlayer;

    /**
     * True while the text field holds a predefined list name. It becomes false after typing,
     * pressing Enter in the field, or a successful browse.
     */
    private boolean usePredefinedSound = true;

    private Checkbox playOnSetCb;

    private List soundChoice;
    private TextField selected;

    private Button chooseSounds;
    private Button testSound;
    /**
     * Set by any sound edit and cleared by commitPage. While it is false, commitPage saves only
     * the play-on-set checkbox.
     */
    private boolean soundChanged;

  public VJSoundPlayerPage()
  {
  }

  public void initPage(Object component)
  {
    soundChanged = false;

    vjSoundPlayer = (VJSoundPlayer)component;
    soundPlayer = vjSoundPlayer.soundPlayerBean;

    setInsets(10, 10, 10, 10);
    Label lbl = new Label(VJSoundPlayerDTI18Ned.sound, Label.RIGHT);

    makeLayout(lbl, 0, 0, 1, 1, 0, 0, 
	       GridBagConstraints.NONE, GridBagConstraints.EAST);

    String soundStrs[] = soundPlayer.getPredefinedSoundNames();
    
    selected = new TextField(15);
    String soundResource = soundPlayer.getCurrentSoundName();
    // In predefined mode the text is the name at the stored index. Otherwise it is the file that
    // VJGlobals maps to the resource, or "" if there is none.
    usePredefinedSound = soundPlayer.getUsePredefinedSound();
    String soundName = "";
    if ( usePredefinedSound )
	{
	    int iIndex = soundPlayer.getCurrentSoundIndex();
	    if ( iIndex != -1 ) soundName = soundStrs[iIndex];
	}
    else
	{
	    soundName = VJGlobals.getResourceFileName(vjSoundPlayer, soundResource);
	    if ( soundName == null ) soundName = "";
	}
    // A predefined bare name such as "bark.au" is resolved against the working directory, so
    // usually the resource name is shown instead of it.
    File file = new File(soundName);
    if ( file.exists() )
	selected.setText(soundName);
    else
	selected.setText(soundResource);

    selected.addActionListener(this);
    selected.addKeyListener(this);
    makeLayout(selected, 1, 0, 1, 1, 1, 0,
	       GridBagConstraints.BOTH, GridBagConstraints.WEST);

    testSound = new Button(VJSoundPlayerDTI18Ned.play);
    testSound.addActionListener(this);
    chooseSounds = new Button(VJSoundPlayerDTI18Ned.browse);
    chooseSounds.addActionListener(this);

    makeLayout(testSound, 2, 0, 1, 1, 0, 0,
	       GridBagConstraints.NONE, GridBagConstraints.CENTER);
    makeLayout(chooseSounds, 3, 0, 1, 1, 0, 0,
	       GridBagConstraints.NONE, GridBagConstraints.CENTER);


    soundChoice = new List(8);
    for (int i=0; i<soundStrs.length; i++)
      soundChoice.addItem(soundStrs[i]);
	// A row is selected only in predefined mode. Otherwise none is selected, and commitPage's
	// getSelectedIndex returns -1.
	if ( usePredefinedSound )
	    {
		int iIndex = soundPlayer.getCurrentSoundIndex();
		if ( iIndex != -1 )
		    soundChoice.select(iIndex);
		else
		    soundChoice.select(0);
	    }

    soundChoice.addItemListener(this);
    makeLayout(soundChoice, 0, 1, 0, 1, 
	       0, 0,
	       GridBagConstraints.BOTH, GridBagConstraints.CENTER, 
	       new Insets(8, 0, 10, 0));

    playOnSetCb = new Checkbox(VJSoundPlayerDTI18Ned.playOnSet,
				soundPlayer.getPlayOnSet());
    makeLayout(playOnSetCb, 0, 2, 0, 1, 0, 0,
	       GridBagConstraints.NONE, GridBagConstraints.WEST);
  }
  
  /**
   * Always saves the checkbox state. The text field is read only when something was changed.
   */
  public void commitPage()
  {
      soundPlayer.setPlayOnSet(playOnSetCb.getState());
      // The sound fields are written to the bean only after an edit, a list choice or a browse.
      if ( !soundChanged ) return; // if no changes, then ignore

      soundPlayer.setUsePredefinedSound(usePredefinedSound);
      int iIndex = soundChoice.getSelectedIndex();
      // With no row selected, the stored index stays as it was.
      if ( iIndex != -1 )
	  soundPlayer.setCurrentSoundIndex(iIndex);

      String soundName = selected.getText();
      soundPlayer.getCurrentSoundName();
      String newSound;
      // A list name maps to the resource path "sounds/" plus that name.
      if ( usePredefinedSound ) 
	  {
	      newSound = soundName;
	      soundName = "sounds/" + soundName;
	      soundPlayer.setCurrentSoundName(newSound);
	  }
      else 
	  {
	      // The bean stores only the base name, while soundName keeps the full path for
	      // addResource. For example, "/home/u/ding.au" is stored as "ding.au".
	      newSound = getBaseName(soundName);
	      // First check if the entered name is an existing file
	      File file = new File(soundName);
	      if ( !file.exists() )
		  {
		      // The text is not an existing file, so it is compared with the predefined names. A
		      // match switches the bean to predefined mode.
		      boolean isFound = false;
		      // see if the entered name is one of the predefined sounds
		      String soundNames[] = soundPlayer.getPredefinedSoundNames();
		      for (int i=0; i<soundNames.length; i++)
			  {
			      String tempString = soundNames[i];
			      if ( tempString.equals(soundName) )
				  {
				      soundPlayer.setUsePredefinedSound(true);
				      soundPlayer.setCurrentSoundIndex(i);
				      soundPlayer.setCurrentSoundName(newSound);
				      soundName = "sounds/" + newSound;
				      isFound = true;
				      break;
				  }
			  }
		      if ( !isFound )
			  {
			      // Didn't find either, so reset to the first sound
			      newSound = soundChoice.getItem(0);
			      soundPlayer.setUsePredefinedSound(true);
			      soundPlayer.setCurrentSoundIndex(0);
			      soundPlayer.setCurrentSoundName(newSound);
			      soundName = "sounds/" + newSound;
			  }
		  }
	      else
		  {
		      soundPlayer.setCurrentSoundName(newSound);
		  }
	  }

      // The resource is registered only when getResource finds none under the base name.
      URL url = getResource(newSound);
      if ( url == null )
	  VJGlobals.addResource(vjSoundPlayer, soundName, newSound);

      soundChanged = false;
  }

  /**
   * Returns the text after the last platform separator, or the whole name if it has none. On Unix
   * a backslash is not treated as a separator.
   */
  private String getBaseName(String name)
  {
      String baseName = name;
      int index = name.lastIndexOf(File.separatorChar);
      if ( index != -1 )
	  baseName = name.substring(index+1, name.length());
      return baseName;
  }

  /**
   * Starts the dialog in the folder of the typed file if it exists, or in the user's home folder
   * for predefined or empty text. If a file is chosen, its full path goes into the field, the page
   * switches to file mode and the sound is previewed.
   */
  private void loadSound() 
    {
      Frame frame = new Frame();
      FileDialog fileDlg = new FileDialog(frame, VJSoundPlayerDTI18Ned.soundDlgName);
      String soundName = selected.getText();
      if ( !usePredefinedSound && soundName.length() > 0 )
	  {
	      File file = new File(soundName);
	      if( file.exists() ) {
		  String dir = file.getParent();
		  if ( dir != null && dir.length() > 0 )
		      fileDlg.setDirectory(dir);
	      }
	  }
      else
	  {
		  String dir = System.getProperty("user.home");
		  if ( dir != null && dir.length() > 0 )
		      fileDlg.setDirectory(dir);
	  }
      fileDlg.show();
      String fileName = fileDlg.getFile();
      String dirName = fileDlg.getDirectory();

      // getFile gives null when the dialog is cancelled, and then the field and the mode are left
      // as they were.
      if (fileName == null || fileName.length() == 0) return;

      fileName.endsWith(".au");

      selected.setText(dirName + fileName);
      usePredefinedSound = false;
      playSound();
  }

  /**
   * Any exception is printed, and null is returned as if no resource existed.
   */
  private URL getResource(String sound)
  {
      URL res = null;
      try
	  {
	      res = VJGlobals.getResource(vjSoundPlayer, sound);
	  } catch(Exception e)
	      { e.printStackTrace(); }
      return res;
  }

  /**
   * Previews the text field's sound. If no resource exists yet, one is added just for playing and
   * removed afterwards, so a preview leaves no resource behind.
   */
  private void playSound()
  {
      String soundName = selected.getText();
      if ( soundName.length() <= 0 ) return; // nothing to do

      String newSound;
      if ( usePredefinedSound ) 
	  {
	      newSound = soundName;
	      soundName = "sounds/" + soundName;
	  }
      else 
	  {
	      newSound = getBaseName(soundName);
	  }

      URL res = getResource(newSound);
	  boolean resAdded = false;
      if ( res == null )
	  {
	      VJGlobals.addResource(vjSoundPlayer, soundName, newSound);

	      res = getResource(newSound);
		  resAdded = true;
	  }

      AudioClip audio = null;
      if ( res != null )
	  {
	      try {
		  audio = VJGlobals.getAudioClip(vjSoundPlayer, newSound);
	      } catch (Exception E) {}
	      if ( audio != null ) 
		  audio.play();
	  }

	  // a resource added only for playing is removed again
	  if ( resAdded )
	  {
		VJGlobals.removeResource(vjSoundPlayer, newSound);
		res = getResource(newSound);
	  }
  }

  /**
   * Choosing a list row copies its name into the field, switches to predefined mode and previews
   * it.
   */
  public void itemStateChanged(ItemEvent e)
  {
      if ( e.getSource() == soundChoice )
      {
	  usePredefinedSound = true;
	  selected.setText(soundChoice.getSelectedItem());	
	  playSound();
      soundChanged = true;
      }
  }
  /**
   * Browse marks a change even when the dialog is cancelled. Enter in the field switches to file
   * mode and previews. Play only previews.
   */
  public void actionPerformed(ActionEvent evt)
  {
      Object src = evt.getSource();
      if ( src == chooseSounds )
	  {
	      loadSound();
          soundChanged = true;
	  }
      else if ( src == selected )
	  {
	      usePredefinedSound = false;
	      playSound();
          soundChanged = true;
	  }
      else if ( src == testSound )
	  playSound();
  }
  
  /**
   * Any typed key means the field now holds a file path.
   */
  public void keyTyped(KeyEvent evt)
  {
      usePredefinedSound = false;
      soundChanged = true;
  }
  public void keyPressed(KeyEvent evt) {}
  public void keyReleased(KeyEvent evt) {}


}
