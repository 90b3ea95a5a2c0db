/*
 * Moves one ball on a field split by a central stick. The constructor loads the ball's two-frame
 * sprite, places it in the left or right half by the parity of its index, and raises its step with
 * the level. checkCollisions runs once per update and chooses between free movement and a bounce.
 * Its tests use the MIDP Sprite methods against the stick and the four bar images at the positions
 * where GameCanvas draws them. They also test against the other balls in GameCanvas's blueFish and
 * yellowFish arrays. Results are reported through flags inherited from Ball, which are reset at
 * the start of each check before afterCollision or moveBall runs.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Bouncer extends Ball {
    GameCanvas game;
    Sprite sprite;
    /**
     * Frame size in pixels, matching the 25 by 25 frames cut from the sprite sheet;
     * checkCollisions adds these to curX and curY to get the right and bottom edges.
     */
    private int spriteWidth = 25;
    private int spriteHeight = 25;
    /**
     * Set when the ball lies more than 5 pixels left of the stick's left edge; recomputed at the
     * end of every checkCollisions.
     */
    boolean passed;
    boolean hitRod;
    boolean hitWall;
    public Bouncer(GameCanvas game, int index) {
        super(game);
        
        try {
            // Each frame is 25 by 25 pixels; GameCanvas.paint picks frame 0 or 1 by direction of
            // travel.
            this.sprite = new Sprite(Image.createImage("/sprite1.png"), 25, 25);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.index = index;
        this.game = game;
        // Even indexes start with x from 20 up to leftLimit + 19, since nextInt(n) returns 0 to n
        // - 1. Odd indexes start right of the screen middle, past half the stick width and one
        // ball width. In both cases y is at least one ball height below the top bar.
        if (index % 2 == 0) {
            this.curX = game.random.nextInt(leftLimit) + 20;
            this.curY = game.random.nextInt(bottomLimit) + game.topBarHeight + ImageLoader.blueBall.getHeight();
        } else {
            this.curX = game.random.nextInt(rightLimit) + game.screenWidth / 2 + ImageLoader.stick.getWidth() / 2 + ImageLoader.blueBall.getWidth();
            this.curY = game.random.nextInt(bottomLimit) + game.topBarHeight + ImageLoader.blueBall.getHeight();
        }

        this.hitRod = false;
        hitWall = false;
        sprite.setRefPixelPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
        // Worked: level 8 gets +1 here and +1 below for +2, level 9 gets +3, level 10 gets +4, and
        // any level above 10 gets +4 from the last test alone; levels up to 7 keep the inherited
        // step.
        if (game.level > 7 && game.level < 11) {
            this.step++;
        }
        if (game.level == 8) {
            this.step++;
        }
        if (game.level == 9) {
            this.step = this.step + 2;
        }
        if (game.level == 10) {
            this.step = this.step + 3;
        }
        if (game.level > 10) {
            this.step = this.step + 4;
        }
    }

    public final void checkCollisions() {
        // Every flag is cleared first so each check reflects only the contacts found now.
        hitHorizontalBar = false;
        collided = false;
        hitTop = false;
        hitBottom = false;
        hitLeft = false;
        hitRight = false;
        hitRod = false;
        hitWall = false;
        // The stick is drawn centred on (centerX, centerY), so its top-left corner is half its
        // size up and left of that point; the test is pixel-level, so transparent pixels do not
        // count.
        if (sprite.collidesWith(ImageLoader.stick, game.centerX - ImageLoader.stick.getWidth() / 2, game.centerY - ImageLoader.stick.getHeight() / 2, true)) {
            hitRod = true;

        }
        // Bar tests use bounding boxes, at the positions where paint draws the top and bottom
        // horizontal bars and the left and right vertical bars.
        if (sprite.collidesWith(ImageLoader.horizontalBar, 0, game.topBarHeight, false) || sprite.collidesWith(ImageLoader.horizontalBar, 0, game.topBarHeight + ImageLoader.background.getHeight() + 1, false) || sprite.collidesWith(ImageLoader.verticalBar, 0, game.topBarHeight, false) || sprite.collidesWith(ImageLoader.verticalBar, game.screenWidth - ImageLoader.verticalBar.getWidth(), game.topBarHeight, false)) {
            hitWall = true;

        }
        // on contact with another ball, exchange targets unless already touching the stick or a wall
        for (int i = 0; i < game.visibleCount; i++) {
            // The yellow ball sharing this index is tested too; only blueFish[index] is skipped
            // below.
            if (sprite.collidesWith(game.yellowFish[i].sprite, true)) {
                if (!hitRod && !hitWall) {
                    // On free contact the two balls exchange previous positions: this ball takes
                    // the other's prevX and prevY, and the other gets this ball's current position
                    // as its previous one.
                    int x = this.curX;
                    int y = this.curY;
                    this.prevX = game.yellowFish[i].prevX;
                    this.prevY = game.yellowFish[i].prevY;
                    game.yellowFish[i].prevX = x;
                    game.yellowFish[i].prevY = y;
                } else {
                    swapCoords();
                }
            }
            // blueFish[index] is this ball itself, which would always collide with its own sprite.
            if (i == this.index) {
                continue;
            }

            if (sprite.collidesWith(game.blueFish[i].sprite, true)) {
                if (!hitRod && !hitWall) {
                    int x = this.curX;
                    int y = this.curY;
                    this.prevX = game.blueFish[i].prevX;
                    this.prevY = game.blueFish[i].prevY;
                    game.blueFish[i].prevX = x;
                    game.blueFish[i].prevY = y;
                } else {
                    swapCoords();
                }
            }


        }
        // The side is chosen by comparing curX with a point 10 pixels left of centre; with centerX
        // 120, curX 109 sets hitLeft and curX 110 sets hitRight.
        if (hitRod) {
            if (this.curX < game.centerX - 10) {
                System.out.println("------------------------------------");
                collided = true;
                hitLeft = true;
                afterCollision();
            } else {
                System.out.println("++++++++++++++++++++++++++++++++");
                collided = true;
                hitRight = true;
                afterCollision();
            }
        } else if (!sprite.collidesWith(ImageLoader.horizontalBar, 0, game.topBarHeight, false) && !sprite.collidesWith(ImageLoader.horizontalBar, 0, game.topBarHeight + ImageLoader.background.getHeight() + 1, false)) {
            if (!sprite.collidesWith(ImageLoader.verticalBar, 0, game.topBarHeight, false) && !sprite.collidesWith(ImageLoader.verticalBar, game.screenWidth - ImageLoader.verticalBar.getWidth(), game.topBarHeight, false)) {
                moveBall();
            } else {
                // Right and bottom edges of the 25-pixel frame.
                int right = this.curX + spriteWidth;
                int bottom = this.curY + spriteHeight;
                System.out.println(curX + " " + curY + " " + ImageLoader.verticalBar.getWidth());
                // Near the left bar this sets hitRight, and near the right bar it sets hitLeft; if
                // neither corner test holds, nothing is flagged and the ball does not move during
                // this check.
                if (this.curX <= ImageLoader.verticalBar.getWidth() && this.curY <= game.topBarHeight + ImageLoader.verticalBar.getHeight()) {
                    collided = true;
                    hitRight = true;
                    afterCollision();
                } else if (right >= game.screenWidth - ImageLoader.verticalBar.getWidth() && bottom >= game.topBarHeight) {
                    collided = true;
                    hitLeft = true;
                    afterCollision();
                }
            }
        } else {
            int right = this.curX + spriteWidth;
            int bottom = this.curY + spriteHeight;

            // The top case needs the ball near the top-left region; otherwise the bottom test
            // compares the frame's bottom edge with the y at which the lower bar is drawn.
            if (this.curX <= ImageLoader.horizontalBar.getWidth() && this.curY <= game.topBarHeight + ImageLoader.horizontalBar.getHeight()) {
                hitHorizontalBar = true;
                hitTop = true;
                afterCollision();
            } else if (right >= 0 && bottom >= game.topBarHeight + ImageLoader.background.getHeight() + 1) {

                hitHorizontalBar = true;
                hitBottom = true;
                afterCollision();
            }

            System.out.println("hor Collision" + index);
        }

        // For a stick 10 pixels wide with centerX 120, this holds for any curX below 110.
        if (this.curX < game.centerX - ImageLoader.stick.getWidth() / 2 - 5) {
            passed = true;
            checkGameComplete();
        } else {
            passed = false;
        }

    }
}
