package com.sun.jpro.vj.components.soundplayer;

import com.sun.jpropub.vj.globals.VJGlobals;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.applet.AudioClip;

import sunw.io.Serializable;

/**
 * Design-time component that plays an audio clip when a message arrives on its play port, or when
 * a new sound name arrives on its sound port with play-on-set enabled.
 */
public class VJSoundPlayer extends VJComponent implements Serializable {
    static final long serialVersionUID = -6263001928288959166L;
    private static final int PLAY_PORT = 0;
    private static final int SOUND_PORT = 1;

    VJSoundPlayerBean soundPlayerBean;

   /**
    *  VJComponent init method. Creates the bean and the play port.
    */
    public void VJComponentInit(String nm) {
        soundPlayerBean = new VJSoundPlayerBean();

        // A fresh bean starts with the first predefined name, so this registers that file under
        // its bare name.
        String soundName = soundPlayerBean.getCurrentSoundName();
        // soundName is just a name; need to add sounds/ before it
        // so that loading of the sound is done properly.
        if (isDesignTime()) {
            VJGlobals.addResource(this, "sounds/" + soundName, soundName);
        }
        // Marks the component transitional before the base init runs, so the setting is in place
        // when the ports are built.
        setTransitional(true);

        VJTriggerInputTransfer playTrans = new VJTriggerInputTransfer();

        try {
            // Only the play port is created here, so index 0 maps to PLAY_PORT; any exception from
            // the base init is dropped.
            super.VJComponentInit(soundPlayerBean,
                new VJPort[] {
                    new VJPort(this, playTrans) },
                null);
        } catch (Exception e) {}
    }

    /**
     * Plays the current sound on the play port; on the sound port sets the
     * current sound and plays it if play-on-set is enabled.
     */
    public synchronized  void receiveMessage(Object msg, int portIndex) {
        // Ports other than 0 and 1 are ignored.
        if (portIndex == PLAY_PORT) {
            play();
        } else if (portIndex == SOUND_PORT) {
            // The message must be a String or the cast throws ClassCastException.
            soundPlayerBean.setCurrentSoundName((String) msg);
            if ( soundPlayerBean.getPlayOnSet() )
                play();
        }
    }

    /**
     * Looks the clip up by its resource name; a lookup failure is printed and nothing plays.
     */
    public void play() {
        AudioClip audio = null;
        try {
            audio = VJGlobals.getAudioClip(this,
                soundPlayerBean.getCurrentSoundName());
        } catch (Exception E) { E.printStackTrace(); }

        if ( audio != null ) 
            audio.play();
    }

}
