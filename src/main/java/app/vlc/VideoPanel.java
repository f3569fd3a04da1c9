/*
 * AWT panel that hosts an embedded VLC player. The constructor builds a player factory from fixed
 * VLC options, creates an embedded player and binds it to a dark canvas that fills the panel. As
 * an Observer of PlayerState, it applies the play rate to the player when notified with
 * "Play_Rate". Callers reach the player through getMediaPlayer, and release frees the native
 * player.
 */
package app.vlc;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Panel;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import org.daltanix.main.PlayerState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.CanvasVideoSurface;

public class VideoPanel extends Panel implements Observer {

	private final Logger log = LoggerFactory.getLogger(VideoPanel.class);

	private final MediaPlayerFactory factory;

	private final EmbeddedMediaPlayer mediaPlayer;

	private final Canvas canvas;
	private final CanvasVideoSurface videoSurface;
	/**
	 * VLC command-line options passed to the factory, shared by all instances.
	 */
	private static String[] vlcArgs = new String[] {
		"--video-title=vlcj video output",
		"--no-snapshot-preview",
		"--quiet-synchro",
		"--sub-type=ass",
		"--sub-autodetect-fuzzy=0",
		"--no-sub-autodetect-file",
		"--sub-filter=logo:marq",
		"--intf=dummy"
	};

	public VideoPanel() {
		this.setFocusable(false);
		log.debug("args={}", Arrays.toString(vlcArgs));

		this.factory = new MediaPlayerFactory(vlcArgs);

		// The null argument means no full-screen strategy is supplied.
		this.mediaPlayer = factory.newEmbeddedMediaPlayer(null);

		this.canvas = new Canvas();
		this.canvas.setBackground(new Color(20, 20, 20));
		this.canvas.setFocusable(false);

		this.videoSurface = factory.newVideoSurface(canvas);
		this.mediaPlayer.setVideoSurface(videoSurface);

		setBackground(Color.black);
		setLayout(new BorderLayout());

		add(this.canvas, BorderLayout.CENTER);
	}

	public final EmbeddedMediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public final void release() {
		this.mediaPlayer.release();
	}

	@Override
	public void update(Observable o, Object arg) {
		// Other observables and other arguments are ignored; the rate is read from the PlayerState
		// singleton rather than from o.
		if (o instanceof PlayerState) {
			if ("Play_Rate".equals(arg)) {
				this.mediaPlayer.setRate(PlayerState.getInstance().getPlayRate());
			}
		}
	}

}
