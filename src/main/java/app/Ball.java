/*
 * Moves a ball in fixed steps, straight or diagonal, and checks whether a level is finished. The
 * direction is never stored. It is read from the difference between the current and previous
 * positions. Each move copies the current point into the previous one and then advances the
 * current point, so moveBall, afterCollision and swapCoords all depend on that pair. The hit flags
 * are only read here, and they choose the branch afterCollision takes. checkGameComplete awards a
 * time bonus once per level and writes the level and score to the record stores.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public abstract class Ball {

    /**
     * Current and previous positions; their difference on each axis gives the direction of travel,
     * for example prev (10,20) and cur (12,18) means right and up.
     */
    int curX;
    int curY;
    int prevX;
    int prevY;
    int index;
    /**
     * Pixels moved on each axis per call; a diagonal move changes both x and y by this amount.
     */
    int step = 2;
    int leftLimit;
    int rightLimit;
    int bottomLimit;
    /**
     * Read by afterCollision: collided with hitLeft or hitRight selects a side bounce, while
     * hitHorizontalBar with hitTop or hitBottom selects a vertical bounce.
     */
    boolean collided;
    boolean hitHorizontalBar;
    boolean hitLeft;
    boolean hitRight;
    boolean hitTop;
    boolean hitBottom;

    /**
     * Static, so every ball shares it; both the constructor and checkGameComplete reset it to
     * false.
     */
    private static boolean allFilled = false;

    private GameCanvas canvas;

    public Ball(GameCanvas canvas) {
        this.canvas = canvas;

        // Limits are derived from the screen width and image sizes, so the images must be loaded
        // before any ball is built.
        leftLimit = this.canvas.screenWidth / 2 - ImageLoader.stick.getWidth() / 2 - ImageLoader.blueBall.getWidth() - 20;
        rightLimit = (this.canvas.screenWidth - ImageLoader.verticalBar.getWidth() - ImageLoader.blueBall.getWidth()) - (this.canvas.screenWidth / 2 + ImageLoader.stick.getWidth() / 2 + ImageLoader.blueBall.getWidth());
        // The topBarHeight terms cancel, leaving the background height minus twice the ball
        // height.
        bottomLimit = this.canvas.topBarHeight + ImageLoader.background.getHeight() - ImageLoader.blueBall.getHeight() - (this.canvas.topBarHeight + ImageLoader.blueBall.getHeight());

        allFilled = false;
    }

    /**
     * Exchanging current and previous positions reverses the direction that moveBall reads, so the
     * next move goes back the way the ball came.
     */
    public final void swapCoords() {
        int temp = prevX;
        prevX = curX;
        curX = temp;
        temp = prevY;
        prevY = curY;
        curY = temp;

    }

    public final void afterCollision() {
        /*
         *this for move the balls in the direction, means setting curr position and
         * previous positions
         */

        System.out.println("in after collision");

        // When collided is set but neither side flag is, control falls through to the horizontal
        // bar check; with no flags set, nothing moves.
        if (collided) {
            // A left hit keeps the vertical direction and forces x to decrease, so prev (20,10)
            // and cur (22,12) become prev (22,12) and cur (20,14).
            if (hitLeft) {
                if (curY > prevY) {

                    prevX = curX;
                    prevY = curY;
                    curY += step;
                    curX -= step;

                    return;
                } else if (curY < prevY) {

                    prevX = curX;
                    prevY = curY;
                    curY -= step;
                    curX -= step;

                    return;
                } else {

                    prevX = curX;
                    prevY = curY;
                    curX -= step;

                    return;
                }
            }

            // A right hit keeps the vertical direction and forces x to increase.
            if (hitRight) {

                if (curY > prevY) {

                    prevX = curX;
                    prevY = curY;
                    curX += step;
                    curY += step;

                    return;
                } else if (curY < prevY) {

                    prevX = curX;
                    prevY = curY;
                    curX += step;
                    curY -= step;

                    return;
                } else {

                    prevX = curX;
                    prevY = curY;
                    curX += step;

                    return;
                }
            }

        }

        if (hitHorizontalBar) {
            System.out.println("1");
            // A top hit keeps the horizontal direction and forces y to increase, which is downward
            // on screen.
            if (hitTop) {
                System.out.println("2");
                if (curX < prevX) {
                    System.out.println("3");
                    prevX = curX;
                    prevY = curY;
                    curX -= step;
                    curY += step;

                    return;
                } else if (curX > prevX) {
                    System.out.println("4");
                    prevX = curX;
                    prevY = curY;
                    curX += step;
                    curY += step;

                    return;
                } else {

                    prevX = curX;
                    prevY = curY;
                    curY += step;

                    return;
                }
            }

            // A bottom hit keeps the horizontal direction and forces y to decrease.
            if (hitBottom) {
                if (curX > prevX) {
                    prevX = curX;
                    prevY = curY;
                    curX += step;
                    curY -= step;

                    return;
                } else if (curX < prevX) {

                    prevX = curX;
                    prevY = curY;
                    curX -= step;
                    curY -= step;

                    return;
                } else {

                    prevX = curX;
                    prevY = curY;
                    curY -= step;

                    return;
                }
            }
        }

    }

    public final void moveBall() {
        /*
         * moves the ball one step further in the direction it came from
         */

        if (curX > prevX) {
            if (curY < prevY) {

                prevX = curX;
                prevY = curY;

                curY -= step;
                curX += step;

                return;
            } else if (curY > prevY) {
                prevX = curX;
                prevY = curY;

                curX += step;
                curY += step;

                return;
            } else {
                prevX = curX;
                prevY = curY;
                curX += step;

                return;
            }
        } else if (curX == prevX) {
            if (curY > prevY) {
                prevX = curX;
                prevY = curY;
                curY += step;

                return;
            } else {

                prevX = curX;
                prevY = curY;
                curY -= step;

                return;
            }
        } else if (curY == prevY) {
            prevX = curX;
            prevY = curY;
            curX -= step;

            return;
        } else if (curY > prevY) {

            prevX = curX;
            prevY = curY;
            curX -= step;
            curY += step;

            return;
        } else {

            prevX = curX;
            prevY = curY;
            curX -= step;
            curY -= step;

            return;
        }

    }

    /**
     * allFilled becomes true only if every visible pair of fish has passed; with a visibleCount of
     * zero the loop never runs and it stays false.
     */
    public final void checkGameComplete() {
        allFilled = false;

        for (int i = 0; i < canvas.visibleCount; i++) {
            if (canvas.blueFish[i].passed && canvas.yellowFish[i].passed) {
                allFilled = true;
            } else {
                allFilled = false;
                break;
            }
        }

        if (allFilled) {
            // The timer stop and the hook call run on every call that finds all fish passed, even
            // after the level has been scored.
            canvas.stopTimer();

            GameCanvas.emptyHook();

            allFilled = false;

            StringBuffer buffer = new StringBuffer();

            buffer.append("mainCanvas.score").append(canvas.score);
            System.out.println(buffer.toString());

            // levelScored guards the sound, the bonus and the save so they happen only once per
            // level.
            if (!canvas.levelScored) {

                if (OptionsMenu.soundOn) {
                    canvas.midlet.soundPlayer.playLevelComplete();
                }

                // The bonus is 50 per unit of timeLeft, with 50 as the minimum; a timeLeft of 12
                // adds 600 and a timeLeft of 0 adds 50.
                if (canvas.timeLeft == 0) {
                    canvas.score = canvas.score + 50;     // for basic Point per Level reach 
                } else {
                    canvas.score = canvas.score + (canvas.timeLeft * 50);
                }

                canvas.levelScored = true;
                System.out.println("GAme is Completed >>>>:::::::::::::::::::::::::::");
                canvas.levelComplete = true;

                /*start for saving to record store level and total score*/
                ByteArrayOutputStream baosForLevel = new ByteArrayOutputStream();
                ByteArrayOutputStream baosForScore = new ByteArrayOutputStream();
                DataOutputStream d_outForLevel = new DataOutputStream(baosForLevel);
                DataOutputStream d_outForScore = new DataOutputStream(baosForScore);
			try {



				// Each value is written as a four-byte big-endian int, and each goes into its own
				// record.
				d_outForLevel.writeInt(canvas.level);
				d_outForScore.writeInt(canvas.score);
				d_outForLevel.flush();
				d_outForScore.flush();
				byte[] data = baosForLevel.toByteArray();
				byte[] dataScore = baosForScore.toByteArray();

                try {
                    // An empty resume store means no records exist yet, so new ones are added and
                    // their ids are kept on the canvas; otherwise the records at the kept ids are
                    // overwritten.
                    if (canvas.midlet.menuCanvas.mainMenu.resumeStore.getNumRecords() != 0) {
                                                //setting to record store
                        canvas.midlet.menuCanvas.mainMenu.resumeStore.setRecord(canvas.resumeRecordId, data, 0, data.length);
                        canvas.midlet.menuCanvas.mainMenu.scoreStore.setRecord(canvas.scoreRecordId, dataScore, 0, dataScore.length);

                    } else {
                        System.out.println("kkkkkkkkkvvvvvxxxxxxxxxxxx");
                        canvas.resumeRecordId = canvas.midlet.menuCanvas.mainMenu.resumeStore.addRecord(data, 0, data.length);
                        canvas.scoreRecordId = canvas.midlet.menuCanvas.mainMenu.scoreStore.addRecord(dataScore, 0, dataScore.length);
                    }
                } catch (RecordStoreNotOpenException e) {
                    // Record store failures are only logged, and the level is still marked ended
                    // below.
                    System.out.println(" 1<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
                    e.printStackTrace();
                } catch (RecordStoreFullException e) {
                    System.out.println(" 2<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    System.out.println(" 3<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
                    e.printStackTrace();
                }

            } catch (IOException e) {
                System.out.println(" 4<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
                e.printStackTrace();
            }

                // The streams are closed whether or not saving succeeded.
                try {
                    baosForLevel.close();
                    baosForScore.close();
                    d_outForLevel.close();
                    d_outForScore.close();
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
                // levelEnded is set only inside the once-per-level branch.
                canvas.levelEnded = true;
                Runtime.getRuntime().gc();
            }
        }
    }
}
