/*
 * Stand-in for the JDK 1.1 class sun.applet.AppletAudioClip (the applet viewer's AudioClip),
 * which later JDKs dropped. It plays the sound at a URL, or in the bytes of a loaded jar
 * entry, through javax.sound.sampled; where
 * the sound cannot be read or no audio device is there, the clip stays silent.
 */
package sun.applet;

import java.applet.AudioClip;
import java.io.ByteArrayInputStream;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AppletAudioClip implements AudioClip {
    private URL url;
    private byte[] data;
    private Clip clip;

    public AppletAudioClip(URL url) {
	this.url = url;
    }

    public AppletAudioClip(byte[] data) {
	this.data = data;
    }

    // The clip, opened on first use; null when it cannot be played.
    private synchronized Clip getClip() {
	if (clip == null && (url != null || data != null)) {
	    try {
		AudioInputStream in = (url != null) ? AudioSystem.getAudioInputStream(url)
		    : AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
		Clip c = AudioSystem.getClip();
		c.open(in);
		clip = c;
	    } catch (Exception e) {
		url = null;
		data = null;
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
