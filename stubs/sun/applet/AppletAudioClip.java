/*
 * Stand-in for the JDK 1.1 class sun.applet.AppletAudioClip (the applet viewer's AudioClip),
 * which later JDKs dropped. It plays the sound at a URL through javax.sound.sampled; where
 * the sound cannot be read or no audio device is there, the clip stays silent.
 */
package sun.applet;

import java.applet.AudioClip;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AppletAudioClip implements AudioClip {
    private URL url;
    private Clip clip;

    public AppletAudioClip(URL url) {
	this.url = url;
    }

    // The clip, opened on first use; null when it cannot be played.
    private synchronized Clip getClip() {
	if (clip == null && url != null) {
	    try {
		AudioInputStream in = AudioSystem.getAudioInputStream(url);
		Clip c = AudioSystem.getClip();
		c.open(in);
		clip = c;
	    } catch (Exception e) {
		url = null;
	    }
	}
	return clip;
    }

    public void play() {
	Clip c = getClip();
	if (c != null) {
	    c.stop();
	    c.setFramePosition(0);
	    c.start();
	}
    }

    public void loop() {
	Clip c = getClip();
	if (c != null) {
	    c.loop(Clip.LOOP_CONTINUOUSLY);
	}
    }

    public void stop() {
	Clip c = clip;
	if (c != null) {
	    c.stop();
	}
    }
}
