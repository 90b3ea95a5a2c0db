/*
 * Plays three clips, button tap, game over and level complete, each on its own Player. Each play
 * method first stops the other two players if they are running, so only one clip sounds at a time.
 * It then creates its own player from a WAV resource on first use, or stops it on later calls, and
 * starts it. Errors are printed and not rethrown.
 */
package app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays the one-shot sound clips of the game, stopping any other clip first.
 */
final class SoundManager implements PlayerListener {
 
 
  /**
   * Each player stays null until its play method first runs, and is reused on every later call.
   */
  private Player menuTapPlayer;
    private Player gameOverPlayer;
    private Player levelCompletePlayer;

    public SoundManager(StartMidlet m) {
    }

    public final void playButtonTap() {
        try {
            // Stops only players that exist and report STARTED, so clips never played are skipped.
            if ((this.gameOverPlayer != null) && (this.gameOverPlayer.getState() == Player.STARTED)) {
                this.gameOverPlayer.stop();
            }
            if ((this.levelCompletePlayer != null) && (this.levelCompletePlayer.getState() == Player.STARTED)) {
                this.levelCompletePlayer.stop();
            }
            if (this.menuTapPlayer == null) {
                    try {
                        InputStream is = getClass().getResourceAsStream("/buttonTap.wav");
                        // Built from the resource stream as WAV; realize and prefetch acquire its
                        // resources now, so start has less to do.
                        this.menuTapPlayer = Manager.createPlayer(is, "audio/x-wav");
                        if (this.menuTapPlayer != null) {
                            // A loop count of 1 plays the clip once per start.
                            this.menuTapPlayer.setLoopCount(1);
                            this.menuTapPlayer.realize();
                            this.menuTapPlayer.prefetch();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
               
            } else {
                // An existing player is stopped before start; stop has no effect on a player that
                // is not running.
                this.menuTapPlayer.stop();
            }
            this.menuTapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void playGameOver() {
        try {
            if ((this.menuTapPlayer != null) && (this.menuTapPlayer.getState() == Player.STARTED)) {
                this.menuTapPlayer.stop();
            }
            if ((this.levelCompletePlayer != null) && (this.levelCompletePlayer.getState() == Player.STARTED)) {
                this.levelCompletePlayer.stop();
            }

            if (this.gameOverPlayer == null) {
                try {
                    InputStream is = getClass().getResourceAsStream("/gameOver.wav");
                    this.gameOverPlayer = Manager.createPlayer(is, "audio/x-wav");
                    if (this.gameOverPlayer != null) {
                        this.gameOverPlayer.setLoopCount(1);
                        this.gameOverPlayer.realize();
                        this.gameOverPlayer.prefetch();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.gameOverPlayer.stop();
            }
            this.gameOverPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playLevelComplete() {
        try {
            if ((this.menuTapPlayer != null) && (this.menuTapPlayer.getState() == Player.STARTED)) {
                this.menuTapPlayer.stop();
            }
            if ((this.gameOverPlayer != null) && (this.gameOverPlayer.getState() == Player.STARTED)) {
                this.gameOverPlayer.stop();
            }
         System.out.println("1111111111111111");
            if (this.levelCompletePlayer == null) {
                System.out.println("in load LEVVVVVVVVVVVVVVVV");
                try {
                    InputStream is = getClass().getResourceAsStream("/LEVELCOMPLETE.wav");
                    this.levelCompletePlayer = Manager.createPlayer(is, "audio/x-wav");
                    if (this.levelCompletePlayer != null) {
                        this.levelCompletePlayer.setLoopCount(1);
                        this.levelCompletePlayer.realize();
                        this.levelCompletePlayer.prefetch();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.levelCompletePlayer.stop();
            }
            this.levelCompletePlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Required by PlayerListener; events are ignored.
     */
    public final void playerUpdate(Player pl, String evt, Object obj) {
    }
}
