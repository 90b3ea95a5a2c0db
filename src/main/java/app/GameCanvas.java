/*
 * Runs the playing screen. It owns the ball arrays, the stick position, the level, the score and
 * the countdown, plus the overlay flags that switch the screen between play, pause, level-complete
 * and game-over. startLevel must run before play to size and reset the balls, and startTimer then
 * drives GameTimerTask every 50 ms while play is active. paint double-buffers the whole scene and
 * draws the overlay for the current state. During play, keys and drags move the stick; in
 * overlays, a key press highlights a button and the release of the same key carries it out,
 * switching through the StartMidlet to the menu, the score screen or the next level. showNotify,
 * hideNotify and the confirm alert's commands keep the timer and the pause flag in step with
 * visibility.
 */
package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdFacade;

public final class GameCanvas extends Canvas implements CommandListener {
   

    StartMidlet midlet;
    /**
     * Centre of the stick, used for drawing and by each Bouncer's collision test; only centerY
     * changes, in moveStep increments.
     */
    int centerX;
    int centerY;
   
    /**
     * Y of the last drag event, used as the movement baseline, or noPointer when none is recorded.
     */
    private int lastPointerY;
    int topBarHeight;
    int screenWidth;
    int screenHeight;
    /**
     * Sentinel for "no drag baseline"; -200 lies outside the 320-pixel screen.
     */
    private int noPointer;
    private int moveStep;
    private int ad;
    /**
     * Number of leading entries in blueFish and yellowFish that are drawn and collision-tested;
     * set by startLevel.
     */
    int visibleCount;
    int timeLeft;
    /**
     * Highlighted overlay button: 0 is the left button, 1 the right button, 2 the middle submit
     * button on game over, and -10 none.
     */
    int selectedOption;
    int level;
    int resumeRecordId;
    int scoreRecordId;
    private int buttonMargin;
    

    int score;
  
    private Alert confirmAlert;
    private Command yesCommand;
    private Command noCommand;
    /**
     * Holds 10 balls created once in the constructor; later levels reuse them, with only
     * visibleCount active.
     */
    Bouncer[] blueFish;
    
    Ball2[] yellowFish;
    Random random;
    int tickInSecond;
    
    private Timer gameTimer;

    private Image backBuffer;
    private Graphics screenGraphics;
    /**
     * keyHeld latches the first key pressed in an overlay, and lastKey records it, so other
     * presses are ignored until that same key is released.
     */
    private boolean keyHeld = false;
    private int lastKey = -4000;
    private boolean paused;
    boolean gameOver;
    boolean levelComplete;
   
    /**
     * Set while the pause key is held during play; the level-complete and game-over popups are
     * drawn only while it is set.
     */
    boolean levelEnded;
    boolean levelScored;
   

    private Image popupImage;
    private Image pauseLogoImage;
    private Image resumeSelectedImage;
    private Image resumeImage;
    private Image menuSelectedImage;
    private Image menuImage;
    private Image levelCompleteImage;
    private Image nextSelectedImage;
    private Image nextImage;
   
    private Image replaySelectedImage;
    private Image replayImage;
    private Image gameOverImage;
    private Image submitSelectedImage;
    private Image submitImage;
    private Image scoreImage;
    private Font scoreFont;
   
   

    public GameCanvas(StartMidlet midlet) {
        this.scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.midlet = midlet;
        // Fixed 240 by 320 layout with a 27-pixel top bar, so the stick starts at (120, 160) and
        // the back buffer is the same size.
        this.topBarHeight = 27;
        this.screenWidth = 240;
        this.screenHeight = 320;
        this.centerX = this.screenWidth / 2;
        this.centerY = this.screenHeight / 2;
        noPointer = -200;
        lastPointerY = noPointer;
       
        moveStep = 10;
        // random and the layout fields are set before the loop below because each Bouncer
        // constructor reads them, as well as level, which is still 0 at that point.
        random = new Random();
        this.backBuffer = Image.createImage(240, 320);
        visibleCount = 2;
        blueFish = new Bouncer[10];
        yellowFish = new Ball2[10];
        
        // A failed load only prints a message and leaves the images that were not yet loaded null.
        try {
            popupImage = Image.createImage("/POPUP.png");
            pauseLogoImage = Image.createImage("/PAUSELOGO.png");
            resumeSelectedImage = Image.createImage("/RESUMES.png");
            resumeImage = Image.createImage("/RESUMEUS.png");
            menuSelectedImage = Image.createImage("/MENUS.png");
            menuImage = Image.createImage("/MENUUS.png");
            levelCompleteImage = Image.createImage("/LEVELCOMPLETE.png");
            nextSelectedImage = Image.createImage("/NEXTS.png");
            nextImage = Image.createImage("/NEXTUS.png");
            replaySelectedImage = Image.createImage("/REPLAYS.png");
            replayImage = Image.createImage("/REPLAYUS.png");
            gameOverImage = Image.createImage("/GAMEOVER.png");
            submitSelectedImage = Image.createImage("/SUBMITS.png");
            submitImage = Image.createImage("/SUBMITUS.png");
            scoreImage = Image.createImage("/SCORE.png");
            Image.createImage("/SUBMITBOX.png");
           
           
        } catch (IOException ex) {
            System.out.println("image LOading Problem in mainCanvas");
        }

        // Confirms leaving a paused game; this canvas handles the YES and NO commands in
        // commandAction.
        confirmAlert = new Alert("Alert", "Your game progress will be lost. Continue?", null, AlertType.CONFIRMATION);
        yesCommand = new Command("YES", Command.OK, 0);
        noCommand = new Command("NO", Command.CANCEL, 1);
        confirmAlert.addCommand(yesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandListener(this);

        selectedOption = -10;

        level = 0;
        buttonMargin = 15;
        score = 0;
        levelScored = false;
        // ImageLoader's ball and stick images must already be loaded, since the ball constructors
        // read their sizes.
        for (int i = 0; i < 10; i++) {
            blueFish[i] = new Bouncer(this, i);
            yellowFish[i] = new Ball2(this, i);
        }
        this.setFullScreenMode(true);
    }

    /**
     * Advances to the next level and resets the first visibleCount balls of each kind. Callers set
     * level to 0 first to restart at level 1, and must call startTimer afterwards because this
     * method does not start it.
     */
    public final void startLevel() {
        this.level++;
        // Levels 1 to 7 use level + 2 balls (3 to 9), levels 8 to 10 drop back to level - 4 (4 to
        // 6), and later levels stay at 7, so at most 9 of the 10 slots are used.
        visibleCount = level + 2;
        levelScored = false;
        if (level >= 8 && level <= 10) {
            visibleCount = level - 4;
        } else if (level > 10) {
            visibleCount = 7;
        }
        if (this.level > 0) {
            for (int i = 0; i < visibleCount; i++) {
                Bouncer b = blueFish[i];
                // The previous position is set to the screen centre before the random start, so
                // the first drawn frame faces by where the ball lands relative to x 120.
                b.prevX = 120;
                b.prevY = 160;
                b.curY = 0;
                if (b.index % 2 == 0) {
                    b.curX = b.game.random.nextInt(b.leftLimit) + 20;
                    b.curY = b.game.random.nextInt(b.bottomLimit) + b.game.topBarHeight + ImageLoader.blueBall.getHeight();
                } else {
                    b.curX = b.game.random.nextInt(b.rightLimit) + (b.game.screenWidth / 2) + (ImageLoader.stick.getWidth() / 2) + ImageLoader.blueBall.getWidth();
                    b.curY = b.game.random.nextInt(b.bottomLimit) + b.game.topBarHeight + ImageLoader.blueBall.getHeight();
                }
                b.hitRod = false;
                b.hitWall = false;
                b.sprite.setRefPixelPosition(b.sprite.getWidth() / 2, b.sprite.getHeight() / 2);
                // Step resets to 2 below level 8 but grows by one per level from 8 to 10, building
                // on the previous level's value; after level 10 it keeps the value it reached.
                if (b.game.level > 7 && b.game.level < 11) {
                    b.step++;
                } else if (b.game.level < 8) {
                    b.step = 2;
                }
                Ball2 b2 = yellowFish[i];
                b2.prevX = 120;
                b2.prevY = 160;
                if (b2.index % 2 == 0) {
                    b2.curX = b2.game.random.nextInt(b2.leftLimit) + 20;
                    b2.curY = b2.game.random.nextInt(b2.bottomLimit) + b2.game.topBarHeight + ImageLoader.blueBall.getHeight();
                } else {
                    b2.curX = b2.game.random.nextInt(b2.rightLimit) + (b2.game.screenWidth / 2) + (ImageLoader.stick.getWidth() / 2) + ImageLoader.blueBall.getWidth();
                    b2.curY = b2.game.random.nextInt(b2.bottomLimit) + b2.game.topBarHeight + ImageLoader.blueBall.getHeight();
                }
                b2.hitRod = false;
                b2.hitWall = false;
                b2.sprite.setRefPixelPosition(b2.sprite.getWidth() / 2, b2.sprite.getHeight() / 2);
                if (b2.game.level > 7 && b2.game.level < 11) {
                    b2.step++;
                } else if (b2.game.level < 8) {
                    b2.step = 2;
                }
            }
        }
        pointerActive = true;
        // Countdown seconds: 60 for levels 1 to 3, 90 for levels 4 and 5, and 120 from level 6 on.
        this.timeLeft = 60;
        if (this.level >= 4 && this.level <= 5) {
            this.timeLeft = 90;
        } else if (this.level > 5) {
            this.timeLeft = 120;
        }
        this.tickInSecond = 0;
        this.paused = false;
        this.gameOver = false;
        this.levelComplete = false;
        this.levelEnded = false;
        // Clears every overlay flag and the highlight so the new level starts in plain play.
        this.selectedOption = -10;
    }

    /**
     * Draws everything into backBuffer and copies it to the screen with one drawImage, so no
     * half-drawn frame is shown; being synchronized, it cannot run alongside startTimer or
     * stopTimer.
     */
    protected final synchronized void paint(Graphics gr) {
        screenGraphics = gr;
        Graphics g = backBuffer.getGraphics();

        System.gc();
        g.setColor(0x00000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.drawImage(ImageLoader.background, 0, this.topBarHeight, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageLoader.stick, this.centerX, this.centerY, Graphics.VCENTER | Graphics.HCENTER);
        
        g.drawImage(ImageLoader.scoreBoard, 0, this.screenHeight - this.topBarHeight, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageLoader.horizontalBar, 0, this.topBarHeight, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageLoader.verticalBar, 0, this.topBarHeight, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageLoader.horizontalBar, 0, this.topBarHeight + ImageLoader.background.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageLoader.verticalBar, this.screenWidth - ImageLoader.verticalBar.getWidth(), this.topBarHeight, Graphics.TOP | Graphics.LEFT);
        // The colour is still black here, so this covers the top bar area; the ad banner is
        // painted over it at the end.
        g.fillRect(0, 0, this.screenWidth, this.topBarHeight);

        // frame 0 while moving left, frame 1 otherwise
        for (int i = 0; i < visibleCount; i++) {
            // The sprite is moved to the ball's current position here; Bouncer.checkCollisions
            // tests collisions at that sprite position.
            if (blueFish[i].curX < blueFish[i].prevX) {
                blueFish[i].sprite.setFrame(0);
                blueFish[i].sprite.setPosition(blueFish[i].curX, blueFish[i].curY);
                blueFish[i].sprite.paint(g);
            } else if (blueFish[i].curX >= blueFish[i].prevX) {
                blueFish[i].sprite.setFrame(1);
                blueFish[i].sprite.setPosition(blueFish[i].curX, blueFish[i].curY);
                blueFish[i].sprite.paint(g);
            }
          
            if (yellowFish[i].curX < yellowFish[i].prevX) {
                yellowFish[i].sprite.setFrame(0);
                yellowFish[i].sprite.setPosition(yellowFish[i].curX, yellowFish[i].curY);
                yellowFish[i].sprite.paint(g);
            } else if (yellowFish[i].curX >= yellowFish[i].prevX) {
                yellowFish[i].sprite.setFrame(1);
                yellowFish[i].sprite.setPosition(yellowFish[i].curX, yellowFish[i].curY);
                yellowFish[i].sprite.paint(g);
            }

        }

        g.setFont(scoreFont);
        g.setColor(255, 255, 255);
        // Negative time is shown as 0.
        if (timeLeft >= 0) {
            g.drawString("" + timeLeft, this.screenWidth / 2, this.screenHeight - this.topBarHeight + 5, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("0", this.screenWidth / 2, this.screenHeight - this.topBarHeight + 5, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(205, 0, 0);
        g.drawString("LEVEL:" + level, ImageLoader.verticalBar.getWidth(), this.screenHeight - this.topBarHeight + 5, Graphics.TOP | Graphics.LEFT);
        // The score is right-aligned by measuring its text width, keeping it clear of the right
        // bar.
        g.drawString("S:" + score, this.screenWidth - ImageLoader.verticalBar.getWidth() - scoreFont.stringWidth("S:" + score), this.screenHeight - this.topBarHeight + 5, Graphics.TOP | Graphics.LEFT);

        g.setColor(255, 0, 0);

        // Without levelEnded, play shows the pause icon and pausing shows the pause popup. With
        // levelEnded set, the level-complete or game-over popup takes priority; otherwise the
        // pressed pause icon shows while the key is held.
        if (!levelEnded) {
            if (!paused) {
                g.drawImage(ImageLoader.pause, this.screenWidth - ImageLoader.pause.getWidth(), this.topBarHeight + ImageLoader.pause.getHeight(), Graphics.VCENTER | Graphics.HCENTER);

            } else {
                g.drawImage(popupImage, this.screenWidth / 2, this.screenHeight - popupImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(pauseLogoImage, this.screenWidth / 2, this.screenHeight - popupImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(resumeImage, this.centerX / 2, this.screenHeight - resumeImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(menuImage, this.screenWidth - this.centerX / 2, this.screenHeight - menuImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
                if (this.selectedOption == 0) {
                    g.drawImage(resumeSelectedImage, this.centerX / 2, this.screenHeight - resumeImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
                }
                if (this.selectedOption == 1) {
                    g.drawImage(menuSelectedImage, this.screenWidth - this.centerX / 2, this.screenHeight - menuImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
                }
            }
        } else if (this.levelComplete) {
            g.drawImage(popupImage, this.screenWidth / 2, this.screenHeight - popupImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(levelCompleteImage, this.screenWidth / 2, this.screenHeight - popupImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(nextImage, this.centerX / 2, this.screenHeight - nextImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            // The score label is right-aligned and the number left-aligned 5 pixels either side of
            // the centre, just above the buttons.
            g.drawImage(scoreImage, this.centerX - 5, this.screenHeight - nextImage.getHeight() - scoreImage.getHeight() - (buttonMargin - 5), Graphics.TOP | Graphics.RIGHT);
            g.drawString("" + score, this.centerX + 5, this.screenHeight - nextImage.getHeight() - scoreImage.getHeight() - (buttonMargin - 5), Graphics.TOP | Graphics.LEFT);
            g.drawImage(menuImage, this.screenWidth - this.centerX / 2, this.screenHeight - menuImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            if (this.selectedOption == 0) {
                g.drawImage(nextSelectedImage, this.centerX / 2, this.screenHeight - nextImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            }
            if (this.selectedOption == 1) {
                g.drawImage(menuSelectedImage, this.screenWidth - this.centerX / 2, this.screenHeight - menuImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            }
        } else if (this.gameOver) {
            g.drawImage(popupImage, this.screenWidth / 2, this.screenHeight - popupImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);


            g.drawImage(gameOverImage, this.screenWidth / 2, this.screenHeight - popupImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(replayImage, this.centerX / 2, this.screenHeight - replayImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(scoreImage, this.centerX - 5, this.screenHeight - nextImage.getHeight() - scoreImage.getHeight() - (buttonMargin - 5), Graphics.TOP | Graphics.RIGHT);
            g.drawString("" + score, this.centerX + 5, this.screenHeight - nextImage.getHeight() - scoreImage.getHeight() - (buttonMargin - 5), Graphics.TOP | Graphics.LEFT);


            g.drawImage(submitImage, this.centerX, this.screenHeight - replayImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(menuImage, this.screenWidth - this.centerX / 2, this.screenHeight - menuImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            if (this.selectedOption == 0) {
                g.drawImage(replaySelectedImage, this.centerX / 2, this.screenHeight - replayImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            }
            if (this.selectedOption == 1) {
                g.drawImage(menuSelectedImage, this.screenWidth - this.centerX / 2, this.screenHeight - menuImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            }
            if (this.selectedOption == 2) {
                g.drawImage(submitSelectedImage, this.centerX, this.screenHeight - replayImage.getHeight() - buttonMargin, Graphics.TOP | Graphics.HCENTER);
            }
        }else
        {
         g.drawImage(ImageLoader.pauseS, this.screenWidth - ImageLoader.pause.getWidth(), this.topBarHeight + ImageLoader.pause.getHeight(), Graphics.VCENTER | Graphics.HCENTER);

        }


        // Keeps the top ad banner no taller than 23 pixels so it fits inside the 27-pixel top bar.
        if (AdFacade.getUpperWidth() > 23) {
            AdFacade.resizeUpper(AdFacade.getUpperWidth(), 23);
        }
        AdFacade.paintTop(g);

        screenGraphics.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    /**
     * Drags move the stick only while this is true; startLevel and key presses during play set it,
     * while a key release during play or a drag that hides the ad clears it.
     */
    private boolean pointerActive;

    protected final void pointerDragged(int x, int y) {

        // A drag while the top ad is shown hides the ad, refreshes ads and disables dragging, so
        // this gesture does not also move the stick.
        if (AdFacade.isTopShown()) {
            AdFacade.setTopVisible(false);
            AdFacade.updateAds();
            this.pointerActive = false;

        }
        if (!this.pointerActive) {
            return;
        }

        // Drags above the field or below its background are ignored.
        if (y < this.topBarHeight || y > (this.topBarHeight + ImageLoader.background.getHeight())) {
            return;
        }

        // The first event only records the baseline.
        if (lastPointerY == noPointer) {
            lastPointerY = y;
            return;
        }

        // move the stick one step in the drag direction while it stays inside the field
        if (lastPointerY < y) {
            // Each event moves the stick a fixed 10 pixels however far the finger went. The lower
            // limit is 30 pixels above the field's bottom edge, and reaching it clears the
            // baseline so the next event records a new one.
            if (this.centerY < (this.topBarHeight + ImageLoader.background.getHeight() - 30)) {
                this.centerY = this.centerY + moveStep;

                    lastPointerY = y;
               
            } else {
                lastPointerY = noPointer;
            }
        } else if (lastPointerY > y) {
            // Upward moves stop once centerY is no longer above topBarHeight + 35, which is 62;
            // from 160 the stick steps down to 70, then 60, where it stops.
            if (this.centerY > this.topBarHeight + 35) {

                this.centerY = this.centerY - moveStep;

                    lastPointerY = y;
                

            } else {
                lastPointerY = noPointer;
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    /**
     * During play each key acts at once. In overlays only the first press is handled until its key
     * is released, and it only highlights a button, leaving the action to keyReleased.
     */
    protected final void keyPressed(int keyCode) {

        if (!paused && !gameOver && !levelComplete) {
            pointerActive = true;
            // This only marks the pause as pending; keyReleased performs it.
            if (keyCode == -7 || keyCode == Canvas.KEY_NUM3) {
                this.levelEnded = true;
            }
            if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
                if (this.centerY < (this.topBarHeight + ImageLoader.background.getHeight() - 30)) {
                    this.centerY = this.centerY + moveStep;
                    repaint();
                }
            }
            if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
                if (this.centerY > this.topBarHeight + 35) {
                    this.centerY = this.centerY - moveStep;
                    repaint();
                }
            }
            // With ads enabled this key refreshes ads and returns early.
            if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
                if (AdFacade.isAdsEnabled()) {
                    AdFacade.updateAds();
                    return;
                }
            }
        } else if (!this.keyHeld) {
            this.keyHeld = true;
            System.out.println("key pressed is called");
            this.lastKey = keyCode;
            // Left buttons are chosen with -6 or KEY_NUM1 and right buttons with -7 or KEY_NUM3;
            // the game-over overlay also offers the middle submit button through -5 or KEY_NUM5.
            if (paused && !gameOver && !levelComplete) {
                if (keyCode == -6 || keyCode == Canvas.KEY_NUM1) {
                    this.selectedOption = 0;
                    repaint();
                    serviceRepaints();
                } else if (keyCode == -7 || keyCode == Canvas.KEY_NUM3) {
                    this.selectedOption = 1;
                    repaint();
                    serviceRepaints();
                }
            }
            if (!paused && !gameOver && levelComplete) {
                if (keyCode == -6 || keyCode == Canvas.KEY_NUM1) {
                    this.selectedOption = 0;
                    repaint();
                    serviceRepaints();
                } else if (keyCode == -7 || keyCode == Canvas.KEY_NUM3) {
                    this.selectedOption = 1;
                    repaint();
                    serviceRepaints();
                }
            }
            if (!paused && gameOver && !levelComplete) {
                if (keyCode == -6 || keyCode == Canvas.KEY_NUM1) {
                    this.selectedOption = 0;
                    repaint();
                    serviceRepaints();
                } else if (keyCode == -7 || keyCode == Canvas.KEY_NUM3) {
                    this.selectedOption = 1;
                    repaint();
                    serviceRepaints();
                } else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
                    this.selectedOption = 2;
                    repaint();
                    serviceRepaints();
                }

            }

        }



    }

    protected final void keyReleased(int keyCode) {
        if (!paused && !gameOver && !levelComplete) {
            // Releasing any key during play disables dragging and drops the drag baseline.
            pointerActive = false;
            lastPointerY = noPointer;
            // Because && binds tighter than ||, a -7 release pauses only when levelEnded is set,
            // while a KEY_NUM3 release pauses in any case.
            if (levelEnded && keyCode == -7 || keyCode == Canvas.KEY_NUM3) {
                stopTimer();
                paused = true;
                this.levelEnded = false;
                repaint();
                serviceRepaints();
            }
        } else {
            System.out.println("selected id" + this.selectedOption);
            // Only the release of the key latched in keyPressed acts, so a release of another key
            // cannot trigger a button.
            if (this.lastKey == keyCode) {
                this.keyHeld = false;
                if (paused && !gameOver && !levelComplete) {
                    if ((selectedOption == 0) && (keyCode == -6 || keyCode == Canvas.KEY_NUM1)) {
                        keyHeld = false;
                        paused = false;
                        selectedOption = -10;
                        this.startTimer();

                    }
                    // Showing the alert hides this canvas, so hideNotify sets paused again and
                    // stops the timer; commandAction resumes play if NO is chosen.
                    if ((selectedOption == 1) && (keyCode == -7 || keyCode == Canvas.KEY_NUM3)) {
                        keyHeld = false;
                        paused = false;
                        selectedOption = -10;
                        midlet.display.setCurrent(confirmAlert);
                        confirmAlert.setTimeout(Alert.FOREVER);

                    }

                }
                if (!paused && !gameOver && levelComplete) {
                    if ((selectedOption == 0) && (keyCode == -6 || keyCode == Canvas.KEY_NUM1)) {
                        keyHeld = false;
                        levelComplete = false;
                        levelEnded = false;
                        selectedOption = -10;
                       
                        // startLevel increments level, so Next moves on to the following level;
                        // the timer is started afterwards because startLevel does not start it.
                        this.startLevel();
                        this.startTimer();

                    }
                    if ((selectedOption == 1) && (keyCode == -7 || keyCode == Canvas.KEY_NUM3)) {
                        keyHeld = false;
                        levelComplete = false;
                        levelEnded = false;
                        selectedOption = -10;
                        this.midlet.menuCanvas.mainMenu.loadMenu();
                        midlet.menuCanvas.state = 0;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }

                }
                if (!paused && gameOver && !levelComplete) {
                    // This branch checks only the highlight, not which key was released, beyond
                    // that key matching the latched one.
                    if ((selectedOption == 0)) {
                        keyHeld = false;
                        gameOver = false;
                        levelEnded = false;
                        selectedOption = -10;
                       
                        // Setting level to 0 makes startLevel begin again at level 1.
                        level = 0;
                        score = 0;
                        this.startLevel();
                        this.startTimer();
                    }
                    if ((selectedOption == 1)) {
                        keyHeld = false;
                        gameOver = false;
                        levelEnded = false;
                        selectedOption = -10;
                       
                        score = 0;
                        this.midlet.menuCanvas.mainMenu.loadMenu();
                        midlet.menuCanvas.state = 0;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }
                    if ((selectedOption == 2)) {
                        keyHeld = false;
                        gameOver = false;
                        levelEnded = false;
                        selectedOption = -10;
                        // With ads enabled, the score screen selects its top ad entry and shows
                        // only the top banner; otherwise its first entry is selected.
                        if (AdFacade.isAdsEnabled()) {
                            this.midlet.scoreCanvas.selectedId = midlet.scoreCanvas.topAdId;
                            AdFacade.setTopVisible(true);
                            AdFacade.setBottomVisible(false);
                        } else {
                            this.midlet.scoreCanvas.selectedId = 0;
                        }
                        this.midlet.scoreCanvas.state = 0;
                        this.midlet.scoreCanvas.backPressed = false;
                        // The score is handed to the score screen before this canvas's score is
                        // reset.
                        midlet.scoreCanvas.score = score;
                        score = 0;
                        midlet.display.setCurrent(midlet.scoreCanvas);

                    }

                }
            }

        }

    }

    protected final void keyRepeated(int keyCode) {
    }

    /**
     * A timer is created only when none exists, so calls from both commandAction and showNotify
     * never run two GameTimerTasks; the task runs at once and then every 50 ms.
     */
    private synchronized void startTimer() {
        if (this.gameTimer == null) {
            this.gameTimer = new Timer();
            this.gameTimer.schedule(new GameTimerTask(this), 0L, 50L);
        }
    }

    /**
     * The reference is dropped because a cancelled java.util.Timer cannot schedule again, and the
     * next startTimer needs to create a fresh one.
     */
    public final synchronized void stopTimer() {
        if (this.gameTimer != null) {
            this.gameTimer.cancel();
            this.gameTimer = null;
        }
    }

    public static void emptyHook() {
    }

    /**
     * Resumes ticking when the canvas becomes visible, but not while an overlay is showing.
     */
    public final void showNotify() {
        if (!paused && !gameOver && !levelComplete) {
            this.startTimer();
        }
    }

    /**
     * Hiding the canvas during play becomes a pause, so the pause popup shows on return; the timer
     * stops in every state.
     */
    public final void hideNotify() {
        if (!gameOver && !paused && !levelComplete) {
            paused = true;
        }
        this.stopTimer();

    }

    /**
     * YES discards the game and opens the main menu; NO sets the display to midlet.gameView and
     * resumes play with the timer restarted.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == yesCommand) {
            this.midlet.menuCanvas.mainMenu.loadMenu();
            midlet.menuCanvas.state = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        } else if (c == noCommand) {

            midlet.display.setCurrent(midlet.gameView);
            this.keyHeld = false;
            paused = false;
            selectedOption = -10;
            this.startTimer();
        }
    }
}
