package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import lorvevik.MainMidlet;

// Small utility wrapper around MIDP Player playback. Music tracks live as MIDI resources in the
// JAR and are loaded lazily on first playback request.
public final class MusicPlayer {
    /**
     * Static, so one player of each kind is shared across the whole app.
     */
    private static Player player = null;
    private static Player gameOverPlayer = null;

    // Starts looping background music; the player is created lazily on first use.
    public static void playMusic() {
        if (player == null) {
            try {
                // MainMidlet.getInstance() must already return the running instance.
                InputStream inputStream = MainMidlet.getInstance().getClass().getResourceAsStream("/media/track0.mid");
                player = Manager.createPlayer(inputStream, "audio/midi");
                player.realize();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A failed creation leaves player null, so the next call tries to create it again.
        try {
            player.setLoopCount(-1);
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void stopMusic() {
        if (player == null) {
            return;
        }

        try {
            // stop pauses; a later playMusic resumes from the current position.
            player.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    // Plays a short one-shot game-over jingle (non-looping); its player is created once and replayed.
    public static void playGameOver() {
        try {
            if (gameOverPlayer == null) {
                InputStream inputStream = MainMidlet.getInstance().getClass().getResourceAsStream("/media/gameover.mid");
                gameOverPlayer = Manager.createPlayer(inputStream, "audio/midi");
                gameOverPlayer.realize();
            }
            // Once the jingle has reached its end, start plays it again from the beginning.
            gameOverPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
