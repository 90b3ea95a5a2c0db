/*
 * Runs one step of play each time it fires. Under a lock on the game canvas, it checks collisions
 * for each visible blue fish and updates each visible yellow fish. It then advances the clock
 * fields shared on the canvas. Every twentieth run takes one from timeLeft, and when that drops
 * below zero the run marks the game lost, stops the timer, deletes the newest resume and score
 * records and reloads the main menu. A separate counter triggers a background ad tick, and every
 * run ends with a synchronous repaint.
 */
package app;

import java.util.TimerTask;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.AdFacade;

/**
 * Timer task that updates the game entities, counts down the game clock and
 * ends the game when the time runs out.
 */
final class GameTimerTask extends TimerTask {

    private GameCanvas game;
    private int rowIndex;
    private int tickCounter = 0;

    public GameTimerTask(GameCanvas gd) {
        this.game = gd;
    }

    public final void run() {

        // paint moves the sprites these collision checks read: never both at once
        synchronized (this.game) {
            // rowIndex is a field reused as the loop index, and visibleCount bounds both fish
            // arrays, so each array must hold at least visibleCount entries.
            for (this.rowIndex = 0; this.rowIndex < this.game.visibleCount; this.rowIndex++) {

                this.game.blueFish[this.rowIndex].checkCollisions();
                this.game.yellowFish[this.rowIndex].update();

            }
        }

        this.tickCounter++;

        this.game.tickInSecond++;
        // tickInSecond lives on the canvas, so a partial second carries over; with timeLeft at 1,
        // the game ends on the second rollover after that, as timeLeft goes 1, 0, -1.
        if (this.game.tickInSecond == 20) {
            this.game.tickInSecond = 0;
            this.game.timeLeft--;
            if (this.game.timeLeft < 0) {
                this.game.gameOver = true;
                this.game.selectedOption = -10;
                this.game.levelComplete = false;
                this.game.levelEnded = true;
                this.game.stopTimer();
                GameCanvas.emptyHook();
                try {

                    if (this.game.midlet.menuCanvas.mainMenu.resumeStore.getNumRecords() != 0) {
                        // getNextRecordID() - 1 is the highest ID the store has issued, taken as
                        // the newest record; if it is already gone, the exception is logged and
                        // the menu still loads.
                        this.game.resumeRecordId = this.game.midlet.menuCanvas.mainMenu.resumeStore
                                .getNextRecordID() - 1;
                        this.game.scoreRecordId = this.game.midlet.menuCanvas.mainMenu.scoreStore.getNextRecordID() - 1;
                        this.game.midlet.menuCanvas.mainMenu.resumeStore.deleteRecord(this.game.resumeRecordId);
                        this.game.midlet.menuCanvas.mainMenu.scoreStore.deleteRecord(this.game.scoreRecordId);
                    }

                } catch (RecordStoreNotOpenException e) {
                    e.printStackTrace();
                } catch (InvalidRecordIDException e) {
                    System.out
                            .println("2<<<<<<<< Exception while deleting record store after game over in tumerclass for counter >>>>");
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    System.out
                            .println("3<<<<<<<< Exception while deleting record store after game over in tumerclass for counter >>>>");
                    e.printStackTrace();
                }

                this.game.midlet.menuCanvas.mainMenu.loadMenu();
                Runtime.getRuntime().gc();
                if (OptionsMenu.soundOn) {
                    this.game.midlet.soundPlayer.playGameOver();
                }
            }
        }
        // This counter is independent of the game clock: with an ad timeout of 30, the ad tick
        // fires every 600 runs.
        if (this.tickCounter >= AdFacade.getAdTimeout() * 20) {
            AdFacade.onBackgroundTick(false);
            this.tickCounter = 0;
        }

        this.game.repaint();
        this.game.serviceRepaints();
    }
}
