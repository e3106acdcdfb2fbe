/*
 * Holds a sound player's settings: the predefined sound file names, the current sound name and
 * index, and the play-on-set and predefined-mode flags. The name and the index are stored
 * separately, so setting one never changes the other, and callers that switch sounds set both.
 * Defaults are index 0 with its name, and both flags on.
 */
package com.sun.jpro.vj.components.soundplayer;

import sunw.io.Serializable;

public class VJSoundPlayerBean implements Serializable
{
    static final long serialVersionUID = 8307598789227377510L;
    private String soundNames[] = {"bark.au", "bong.au", "chirp.au", "clink.au",
                                  "computer.au", "cowbell.au", "crash.au",
                                  "doorbell.au", "drip.au", "figaro.au",
                                  "laughter.au", "ring.au", "rooster.au",
                                  "spacemusic.au", "splat.au", "train.au"};
    private boolean playOnSet;
    private boolean usePredefinedSound;

    public VJSoundPlayerBean() {
	    playOnSet = true;
	    usePredefinedSound = true;
    }

    private int soundIndex = 0;

    /**
     * Field initializers run in order before the constructor body, so soundNames is already filled
     * here and the default name is soundNames[0], "bark.au".
     */
    private String soundName = soundNames[ soundIndex ];

    public void setPlayOnSet(boolean playOnSet) {this.playOnSet = playOnSet;}
    public boolean getPlayOnSet() { return playOnSet; }

    void setPredefinedSoundNames(String[] names)
    {
	int i;
	// Copies the elements into a new array, so later changes to the caller's array do not show
	// here. The getter below returns the internal array itself.
	this.soundNames = new String[names.length];
	for ( i = 0; i < names.length; i++ )
	    {
		this.soundNames[i] = names[i];
	    }
    }
    String[] getPredefinedSoundNames() { return soundNames; }

    boolean getUsePredefinedSound() { return usePredefinedSound; }
    void setUsePredefinedSound(boolean usePredefined) { usePredefinedSound = usePredefined; }

    public void setCurrentSoundIndex(int index) { soundIndex = index; }
    public int getCurrentSoundIndex() { return soundIndex; }

    public void setCurrentSoundName(String sound) { soundName = sound; }
    public String getCurrentSoundName() { return soundName; }

    public void play() {}
}
