/*
 * Holds one moving ball sprite of the table game. The ball is placed at a random spot on the left
 * or right half of the table, depending on whether its index is odd or even. Each call to update
 * first tests the sprite against the central stick, the four bar placements and every visible blue
 * and yellow fish. It then reacts to at most one stick, horizontal-bar or vertical-bar hit through
 * the inherited afterCollision, or calls moveBall when none applies. Fish contacts trade previous
 * positions with the other fish, or call swapCoords when the ball also touches the stick or a
 * wall. Finally the ball is marked passed while it lies right of the stick, which calls
 * checkGameComplete.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ball2 extends Ball
{
  /**
   * Ball extent in pixels, matching the 25 by 25 sprite frame; update adds these to curX and curY
   * to get the right and bottom edges used in the bar tests.
   */
  private int   width          = 25;
  private int   height         = 25;

  /**
   * Canvas that owns the fish arrays, the screen geometry and the level; the constructor keeps the
   * same object it hands to the superclass.
   */
  GameCanvas    game;
  Sprite        sprite;

  /**
   * Recomputed on every update: true while curX is more than 5 pixels past the right edge of the
   * stick, false otherwise.
   */
  boolean       passed;
  /**
   * Per-update flags, cleared at the start of update; besides recording contact, they decide
   * whether a fish contact calls swapCoords or trades previous positions.
   */
  boolean       hitRod;
  boolean       hitWall;

  public Ball2( GameCanvas gameCanvas, int index )
  {
    super( gameCanvas );

    try
    {
      // Frames are 25 by 25 pixels cut from one image; a load failure is only printed.
      this.sprite = new Sprite( Image.createImage( "/sprite2.png" ), 25, 25 );
    }
    catch ( IOException e )
    {
      e.printStackTrace();
    }

    this.index = index;
    this.game = gameCanvas;

    System.out.println( "1" );

    // Odd indexes start on the left half and even ones on the right. Both draw y from zero up to
    // bottomLimit, then shift it below the top bar by one blue-ball height. On the right side,
    // with a 240-pixel screen, a 20-pixel stick and a 25-pixel blue ball, the random x is shifted
    // by 120 + 10 + 25 = 155, past the stick.
    if ( index % 2 != 0 )
    {
      // set x at left side of table
      this.curX = gameCanvas.random.nextInt( this.leftLimit ) + 20;
      // set y
      this.curY = gameCanvas.random.nextInt( this.bottomLimit ) + gameCanvas.topBarHeight + ImageLoader.blueBall.getHeight();
    }
    else
    {
      // set x at right side of table
      this.curX = gameCanvas.random.nextInt( this.rightLimit ) + gameCanvas.screenWidth / 2 + ImageLoader.stick.getWidth() / 2 + ImageLoader.blueBall.getWidth();
      // set y
      this.curY = gameCanvas.random.nextInt( this.bottomLimit ) + gameCanvas.topBarHeight + ImageLoader.blueBall.getHeight();
    }

    this.hitRod = false;
    this.hitWall = false;
    // Places the reference pixel one yellow-ball width right of the frame's top-left corner, on
    // its top edge; this affects transforms and reference-pixel positioning, not collidesWith.
    this.sprite.defineReferencePixel( ImageLoader.yellowBall.getWidth(), 0 );

    // Speed bonus by level. This range test adds 1 for levels 8 to 10 and the checks below add
    // more, so step grows by 2 at level 8, 3 at level 9, 4 at level 10 and 4 above 10. Levels up
    // to 7 keep the inherited step.
    if ( this.game.level > 7
        && this.game.level < 11 )
    {
      this.step++;
    }

    if ( this.game.level == 8 )
    {
      this.step++;
    }

    if ( this.game.level == 9 )
    {
      this.step += 2;
    }

    if ( this.game.level == 10 )
    {
      this.step += 3;
    }

    if ( this.game.level > 10 )
    {
      this.step += 4;
    }
  }

  /**
   * Clears every collision flag first, so a flag from the previous call cannot trigger
   * afterCollision again. After that, only one collision branch or moveBall runs per call, with
   * the stick taking precedence over horizontal bars and horizontal bars over vertical ones.
   */
  public final void update()
  {
    this.hitHorizontalBar = false;
    this.collided = false;
    this.hitTop = false;
    this.hitBottom = false;
    this.hitLeft = false;
    this.hitRight = false;
    this.hitRod = false;
    this.hitWall = false;

    // The stick is drawn centred on the canvas centre, so its top-left corner is the centre minus
    // half its size. The final true asks for pixel-level testing, while the bar tests use bounding
    // boxes.
    if ( this.sprite.collidesWith( ImageLoader.stick,
                                   game.centerX - ImageLoader.stick.getWidth() / 2,
                                   game.centerY - ImageLoader.stick.getHeight() / 2,
                                   true ) )
    {
      this.hitRod = true;
    }

    // hitWall is worked out before the fish loop because that loop reads it; the bars are tested
    // again further down to tell which one was hit.
    if ( this.sprite.collidesWith( ImageLoader.horizontalBar,
                                   0,
                                   game.topBarHeight,
                                   false )
        || this.sprite.collidesWith( ImageLoader.horizontalBar,
                                     0,
                                     ImageLoader.background.getHeight() + game.topBarHeight + 1,
                                     false )
        || this.sprite.collidesWith( ImageLoader.verticalBar,
                                     0,
                                     game.topBarHeight,
                                     false )
        || this.sprite.collidesWith( ImageLoader.verticalBar,
                                     game.screenWidth - ImageLoader.verticalBar.getWidth(),
                                     game.topBarHeight,
                                     false ) )
    {
      this.hitWall = true;
    }

    // Checks slots 0 to visibleCount minus 1 of both fish arrays. A contact while already against
    // the stick or a wall calls swapCoords; otherwise this ball and the other fish trade
    // positions.
    for ( int i = 0; i < game.visibleCount; ++i )
    {
      // with a blue fish
      if ( this.sprite.collidesWith( this.game.blueFish[i].sprite, true ) )
      {
        if ( hitRod || hitWall )
        {
          this.swapCoords();
        }
        else
        {
          // The other fish takes this ball's current position as its previous one, while this ball
          // takes that fish's previous position.
          int tempX = this.curX;
          int tempY = this.curY;
          this.prevX = this.game.blueFish[i].prevX;
          this.prevY = this.game.blueFish[i].prevY;
          this.game.blueFish[i].prevX = tempX;
          this.game.blueFish[i].prevY = tempY;
        }
      }

      // Skips the yellow fish slot whose number equals this ball's index, so the ball is never
      // tested against that slot.
      if ( i != this.index )
      {
        // with another yellow fish
        if ( this.sprite.collidesWith( this.game.yellowFish[i].sprite,
                                       true ) )
        {
          if ( hitRod || hitWall )
          {
            this.swapCoords();
          }
          else
          {
            int tempX = this.curX;
            int tempY = this.curY;
            this.prevX = this.game.yellowFish[i].prevX;
            this.prevY = this.game.yellowFish[i].prevY;
            this.game.yellowFish[i].prevX = tempX;
            this.game.yellowFish[i].prevY = tempY;
          }
        }
      }
    }

    if ( hitRod )
    {
      System.out.println( "rod collision >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" );
      System.out.println( this.curX + " " + game.centerX );

      // The side is chosen by comparing the ball's left edge with 10 pixels left of centre: for
      // centerX 120, curX 105 counts as a left hit and curX 115 as a right hit.
      if ( this.curX < game.centerX - 10 )
      {
        System.out
            .println( "------------------------------------" );

        this.collided = true;
        this.hitLeft = true;
        this.afterCollision();
      }
      else
      {
        System.out
            .println( "++++++++++++++++++++++++++++++++" );

        this.collided = true;
        this.hitRight = true;
        this.afterCollision();
      }
    }
    else
    {
      if ( this.sprite.collidesWith( ImageLoader.horizontalBar,
                                     0,
                                     game.topBarHeight,
                                     false )
          || this.sprite.collidesWith( ImageLoader.horizontalBar,
                                       0,
                                       ImageLoader.background.getHeight() + game.topBarHeight + 1,
                                       false ) )
      {
        int ballXStart = this.curX;
        int ballXEnd = this.curX + this.width;
        int ballYStart = this.curY;
        int ballYEnd = this.curY + this.height;

        // Counts as the top bar when the left edge is within the bar's width and the top edge is
        // no lower than the bar's bottom. Otherwise it counts as the bottom bar when the ball's
        // bottom reaches that bar's y. If neither holds, no flag is set and moveBall is not called
        // on this update.
        if ( ballXStart <= ImageLoader.horizontalBar.getWidth()
            && ballYStart <= game.topBarHeight
                + ImageLoader.horizontalBar.getHeight() )
        {
          this.hitHorizontalBar = true;
          this.hitTop = true;
          this.afterCollision();
        }
        else if ( ballXEnd >= 0
            && ballYEnd >= ImageLoader.background.getHeight()
                + game.topBarHeight + 1 )
        {
          this.hitHorizontalBar = true;
          this.hitBottom = true;
          this.afterCollision();
        }

        System.out.println( "hor Collision" + this.index );
      }
      else
      {
        if ( this.sprite.collidesWith( ImageLoader.verticalBar,
                                       0,
                                       game.topBarHeight,
                                       false )
            || this.sprite.collidesWith( ImageLoader.verticalBar,
                                         game.screenWidth
                                             - ImageLoader.verticalBar.getWidth(),
                                         game.topBarHeight,
                                         false ) )
        {
          int ballXStart = this.curX;
          int ballXEnd = this.curX + this.width;
          int ballYStart = this.curY;
          int ballYEnd = this.curY + this.height;

          System.out
              .println( this.curX + " " + this.curY + " "
                        + ImageLoader.verticalBar.getWidth() );

          // A left edge within the vertical bar's width and a top edge above the bar's bottom sets
          // hitRight; a right edge at or past the right bar's x sets hitLeft.
          if ( ( ballXStart <= ImageLoader.verticalBar.getWidth() )
              && ( ballYStart <= game.topBarHeight
                  + ImageLoader.verticalBar.getHeight() ) )
          {
            this.collided = true;
            this.hitRight = true;
            this.afterCollision();
          }
          else if ( ( ballXEnd >= game.screenWidth
              - ImageLoader.verticalBar.getWidth() )
              && ( ballYEnd >= game.topBarHeight ) )
          {
            this.collided = true;
            this.hitLeft = true;
            this.afterCollision();
          }

        }
        else
        {
          // Reached only when neither the stick nor any bar is touched.
          this.moveBall();
        }

      }
    }

    // Uses the ball's left edge against the stick's right edge plus 5; checkGameComplete is called
    // on every update while this holds, not just once.
    if ( this.curX > game.centerX + ImageLoader.stick.getWidth() / 2 + 5 )
    {
      this.passed = true;
      this.checkGameComplete();
    }
    else
    {
      this.passed = false;
    }
  }
}
