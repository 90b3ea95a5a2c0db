/*
 * One emulator run serves the whole class: the MIDlet starts before the first test and is
 * destroyed after the last. Each test calls methods and sets fields on the game's objects through
 * Emulator's reflection helpers. It checks the score comparator, fish movement and turns, level
 * setup, and the ad facade. Tests share state, such as the first blue fish and gameView's level,
 * so each sets the fields it relies on before calling.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Displayable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, through the game's objects in the running MIDlet. */
public class RulesIT {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @AfterClass
    public static void endGame() throws Exception {
        stop();
    }

    @Test
    public void scoreComparatorOrdersRecordsByScore() throws Exception {
        Object comparator = make("app.ScoreComparator");
        // Records are built by score, and compare looks only at the score: the names differ, yet
        // equal scores give 0.
        assertEquals(-1, call(comparator, "compare", score("a", 10), score("b", 20)));
        assertEquals(1, call(comparator, "compare", score("a", 20), score("b", 10)));
        assertEquals(0, call(comparator, "compare", score("a", 20), score("b", 20)));
    }

    @Test
    public void moveBallGoesOnInTheDirectionItCameFrom() throws Exception {
        // curX, curY, prevX, prevY, then the new curX, curY (step 2)
        int[][] cases = {
            {50, 50, 48, 52, 52, 48}, {50, 50, 48, 48, 52, 52}, {50, 50, 48, 50, 52, 50},
            {50, 50, 50, 48, 50, 52}, {50, 50, 50, 52, 50, 48}, {50, 50, 50, 50, 50, 48},
            {50, 50, 52, 50, 48, 50}, {50, 50, 52, 48, 48, 52}, {50, 50, 52, 52, 48, 48},
        };
        // For example, a fish at 50,50 that came from 48,52 moved +2, -2 and goes on to 52,48. One
        // with no earlier move (prev equals cur) goes up, to 50,48.
        for (int[] c : cases) {
            assertMove(c, "moveBall");
        }
    }

    @Test
    public void afterCollisionTurnsAwayFromTheStickOrWall() throws Exception {
        // collided, hitHorizontalBar, hitLeft, hitRight, hitTop, hitBottom; then positions as above
        int[][] cases = {
            {1, 0, 1, 0, 0, 0, 50, 50, 50, 48, 48, 52}, {1, 0, 1, 0, 0, 0, 50, 50, 50, 52, 48, 48},
            {1, 0, 1, 0, 0, 0, 50, 50, 50, 50, 48, 50}, {1, 0, 0, 1, 0, 0, 50, 50, 50, 48, 52, 52},
            {1, 0, 0, 1, 0, 0, 50, 50, 50, 52, 52, 48}, {1, 0, 0, 1, 0, 0, 50, 50, 50, 50, 52, 50},
            {0, 1, 0, 0, 1, 0, 50, 50, 52, 50, 48, 52}, {0, 1, 0, 0, 1, 0, 50, 50, 48, 50, 52, 52},
            {0, 1, 0, 0, 1, 0, 50, 50, 50, 50, 50, 52}, {0, 1, 0, 0, 0, 1, 50, 50, 48, 50, 52, 48},
            {0, 1, 0, 0, 0, 1, 50, 50, 52, 50, 48, 48}, {0, 1, 0, 0, 0, 1, 50, 50, 50, 50, 50, 48},
        };
        String[] flags = {"collided", "hitHorizontalBar", "hitLeft", "hitRight", "hitTop", "hitBottom"};
        // The first blue fish of gameView is used for every case. Its six flags are reset from
        // each row before the move, so no case inherits the last one's flags.
        Object ball = ((Object[]) get("gameView.blueFish"))[0];
        for (int[] c : cases) {
            for (int i = 0; i < flags.length; i++) {
                set(ball, flags[i], c[i] == 1);
            }
            // Columns 6 to 11 are the positions, in the order assertMove reads them.
            assertMove(java.util.Arrays.copyOfRange(c, 6, 12), "afterCollision");
        }
    }

    @Test
    public void startLevelSetsFishAndClockByLevel() throws Exception {
        Object game = get("gameView");
        // Each case is level, fish count and clock. The level is set one lower because startLevel
        // moves to the next level.
        int[][] cases = {{1, 3, 60}, {4, 6, 90}, {8, 4, 120}, {11, 7, 120}};
        for (int[] c : cases) {
            set(game, "level", c[0] - 1);
            call(game, "startLevel");
            assertEquals(c[0], get(game, "level"));
            assertEquals("fish at level " + c[0], c[1], get(game, "visibleCount"));
            assertEquals("clock at level " + c[0], c[2], get(game, "timeLeft"));
        }
    }

    @Test
    public void adFacadePassesOnItsArgumentsAndAnEmptyAnswerClosesTheAd() throws Exception {
        Class facade = gameClass("unnamed.AdFacade");
        Class engine = gameClass("unnamed.AdEngine");
        // setSize only passes the size to the engine's static fields.
        facade.getMethod("setSize", int.class, int.class).invoke(null, 240, 320);
        assertEquals(240, get(engine, "screenWidth"));
        assertEquals(320, get(engine, "screenHeight"));

        set(engine, "bgValue", 5);
        // A background tick while running keeps bgValue, and one while not running clears it to 0.
        facade.getMethod("onBackgroundTick", boolean.class).invoke(null, true);
        assertEquals("a tick while running keeps the count", 5, get(engine, "bgValue"));
        facade.getMethod("onBackgroundTick", boolean.class).invoke(null, false);
        assertEquals(0, get(engine, "bgValue"));

        // the stand-in ad server has no ads: the ad closes to the screen it was shown on
        Object scores = get("scoreCanvas");
        // The ad server answers that it has no ads, so showing the ad ends with the score screen
        // back and no commands left on the ad canvas.
        facade.getMethod("showAdOnce", Displayable.class, boolean.class).invoke(null, scores, false);
        waitFor(() -> current() == scores);
        sync();
        assertEquals(0, ((java.util.Vector) call(get(facade, "adCanvas"), "getCommands")).size());
    }

    /**
     * The fish's current and previous positions are set, the named move runs, and the check is
     * that the new position is c[4],c[5] and the old current one became previous.
     */
    private static void assertMove(int[] c, String method) throws Exception {
        Object ball = ((Object[]) get("gameView.blueFish"))[0];
        set(ball, "curX", c[0]);
        set(ball, "curY", c[1]);
        set(ball, "prevX", c[2]);
        set(ball, "prevY", c[3]);
        call(ball, method);
        String at = method + " from " + java.util.Arrays.toString(c);
        assertEquals(at, c[4], get(ball, "curX"));
        assertEquals(at, c[5], get(ball, "curY"));
        assertEquals(at, c[0], get(ball, "prevX"));
        assertEquals(at, c[1], get(ball, "prevY"));
    }

    /**
     * A score record is the name in writeUTF form followed by the score as an int.
     */
    private static byte[] score(String name, int score) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeInt(score);
        return bytes.toByteArray();
    }
}
