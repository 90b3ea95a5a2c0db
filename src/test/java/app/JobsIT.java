/*
 * Each test gets its own emulator run, started before it and ended after it, so it begins on the
 * main menu with no saved game and no score table. A test drives the game with press and command
 * as a player would, then reads the game's state through get paths. play, completeLevel and
 * runOutOfTime bring the game to a level start, a finished level and game over. drawn reports what
 * a canvas paints, through a Graphics that records the calls.
 */
package app;

import static app.Emulator.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** One short test a job, through the MIDlet as MicroEmulator runs it. */
public class JobsIT {

    @Before
    public void startGame() throws Exception {
        start();
    }

    @After
    public void endGame() throws Exception {
        stop();
    }

    @Test
    public void splashGivesWayToTheMainMenu() throws Exception {
        // start records the splash as the first screen and then waits for menuCanvas, so reaching
        // this line shows the splash gave way.
        assertEquals("app.SplashCanvas", firstScreen);
        assertEquals("[PLAY, OPTIONS, HIGH-SCORE, HELP, EXIT]", get("menuCanvas.mainMenu.items").toString());
        List<String> images = drawn(get("menuCanvas"));
        // Twelve images are expected: two, plus two for each of the five items.
        assertEquals(2 + 2 * 5, images.size());
        for (String at : images) {
            // Each image entry is "@y", so dropping the "@" leaves its row.
            int y = Integer.parseInt(at.substring(1));
            assertTrue("an item drawn at y " + y, y >= 0 && y <= 320 - 15);
        }
    }

    @Test
    public void menuSelectionWrapsAndSelectOpensTheScreen() throws Exception {
        // UP on the first item wraps to the last, index 4 (EXIT), and DOWN there wraps back to 0.
        press("UP");
        assertEquals(4, get("menuCanvas.mainMenu.selectedIndex"));
        press("DOWN");
        assertEquals(0, get("menuCanvas.mainMenu.selectedIndex"));
        // DOWN moves to index 1 (OPTIONS), and SELECT there sets the menu state to 1.
        press("DOWN", "SELECT");
        assertEquals(1, get("menuCanvas.state"));
    }

    @Test
    public void playMovesTheSliderByItsStepWithinItsBounds() throws Exception {
        // Level 1 starts with three fish and a 60-second clock.
        Object game = play();
        assertEquals(1, get(game, "level"));
        assertEquals(3, get(game, "visibleCount"));
        assertEquals(60, get(game, "timeLeft"));
        // One press of 2 brings centerY to 150, and ten more would pass the top bound, so it must
        // stop at 60; 22 presses of 8 must likewise stop at the bottom bound, 270.
        press("2");
        assertEquals(150, get(game, "centerY"));
        for (int i = 0; i < 10; i++) {
            press("2");
        }
        assertEquals(60, get(game, "centerY"));
        for (int i = 0; i < 22; i++) {
            press("8");
        }
        assertEquals(270, get(game, "centerY"));
        // The clock is running if timeLeft drops below 59.
        waitFor(() -> (Integer) get(game, "timeLeft") < 59);
    }

    @Test
    public void pauseFreezesTheClockAndTheConfirmAlertResumesOrLeaves() throws Exception {
        Object game = play();
        // Key 3 pauses the game, and the tick count must not move in the next 300 ms; key 1
        // resumes it.
        press("3");
        assertEquals(true, get(game, "paused"));
        int frozen = ticks(game);
        Thread.sleep(300);
        assertEquals(frozen, ticks(game));
        press("1");
        assertEquals(false, get(game, "paused"));
        waitFor(() -> ticks(game) > frozen);

        // A second 3 while paused opens the confirm Alert, and SOFT1 on it resumes the game.
        press("3", "3");
        assertTrue(current() instanceof Alert);
        press("SOFT1");
        waitFor(() -> current() == game);
        // The 200 ms wait lets the game settle before counting; at 20 ticks a second (see ticks),
        // anything from 1 to 29 ticks in a second passes.
        Thread.sleep(200);
        int before = ticks(game);
        Thread.sleep(1000);
        int perSecond = ticks(game) - before;
        assertTrue("ticks in a second: " + perSecond, perSecond > 0 && perSecond < 30);

        // SOFT2 on the same Alert leaves the game for the menu.
        press("3", "3", "SOFT2");
        waitFor(() -> current() == get("menuCanvas"));
    }

    @Test
    public void levelCompleteAddsTheTimeBonusSavesAndContinues() throws Exception {
        Object game = play();
        completeLevel(game);
        int score = (Integer) get(game, "score");
        // The score starts at 0, so after level 1 it is only the time bonus of 50 points per
        // second left, e.g. 55 s left gives 2750.
        assertEquals((Integer) get(game, "timeLeft") * 50, score);
        // The saved-game store holds the finished level, 1, and the score store holds the score.
        assertEquals(1, readInt("resumeStore"));
        assertEquals(score, readInt("scoreStore"));

        press("3");
        waitFor(() -> current() == get("menuCanvas"));
        // With a saved game, the first menu item reads CONTINUE, and selecting it goes on at level
        // 2 with the score kept.
        assertEquals("CONTINUE", ((List) get("menuCanvas.mainMenu.items")).get(0));
        press("SELECT");
        waitFor(() -> current() == game);
        assertEquals(2, get(game, "level"));
        assertEquals(score, get(game, "score"));
    }

    @Test
    public void gameOverDeletesTheSavedGameAndReplayRestarts() throws Exception {
        Object game = play();
        completeLevel(game);
        set(game, "level", 8);
        // With the level set to 8, key 1 starts the next level, 9.
        press("1");
        assertEquals(9, get(game, "level"));
        runOutOfTime(game);
        // Game over empties the saved-game store, so the menu offers PLAY again.
        assertEquals(0, ((RecordStore) get("menuCanvas.mainMenu.resumeStore")).getNumRecords());
        assertEquals("[PLAY, OPTIONS, HIGH-SCORE, HELP, EXIT]", get("menuCanvas.mainMenu.items").toString());
        // Key 1 then replays from level 1 with score 0, and the fish steps fall back to 2.
        press("1");
        assertEquals(false, get(game, "gameOver"));
        assertEquals(1, get(game, "level"));
        assertEquals(0, get(game, "score"));
        assertEquals("the faster fish of level 9 slow down again", 2, get(((Object[]) get(game, "blueFish"))[0], "step"));
        assertEquals(2, get(((Object[]) get(game, "yellowFish"))[0], "step"));
        waitFor(() -> (Integer) get(game, "timeLeft") < 60);
    }

    @Test
    public void submittedScoreNeedsANameAndEntersTheTable() throws Exception {
        Object game = play();
        set(game, "score", 1234);
        // The game ends with 1234 points; key 5 then opens the score screen.
        runOutOfTime(game);
        Object scores = get("scoreCanvas");
        press("5");
        waitFor(() -> current() == scores);
        // Submitting without a name shows the "Please enter name" Alert, which returns to the
        // score screen.
        press("DOWN", "SELECT");
        assertEquals("Please enter name", ((Alert) current()).getString());
        waitFor(() -> current() == scores);

        // UP and SELECT open the name form; the name is typed into its field and the save command
        // chosen.
        press("UP", "SELECT");
        Object form = get(scores, "nameForm");
        waitFor(() -> current() == form);
        ((TextField) get(scores, "nameField")).setString("ann");
        command(get(scores, "saveCommand"), form);
        waitFor(() -> current() == scores);
        // DOWN and SELECT then go back to the menu, and the table holds the one entry.
        press("DOWN", "SELECT");
        waitFor(() -> current() == get("menuCanvas"));
        assertEquals("[ann]", Arrays.toString((Object[]) get(scores, "names")));
        assertEquals("[1234]", Arrays.toString((Object[]) get(scores, "scores")));
    }

    @Test
    public void highScoreTableListsTenBestFirstAndGoesBack() throws Exception {
        // DOWN twice reaches index 2, HIGH-SCORE.
        press("DOWN", "DOWN", "SELECT");
        Object scores = get("scoreCanvas");
        waitFor(() -> current() == scores);
        assertTrue(drawn(scores).contains("No Data"));

        // Twelve scores from 10 to 120 are saved, but only the best ten are listed.
        for (int i = 1; i <= 12; i++) {
            call(scores, "saveScore", "p" + i, i * 10);
        }
        List<String> rows = drawn(scores);
        // With the images removed, each entry draws two rows: rank with name, then score. 20 rows
        // make ten entries, p12 (120) first and p3 (30) tenth.
        rows.removeIf(s -> s.startsWith("@"));
        assertEquals("1:    p12 ", rows.get(0));
        assertEquals("120", rows.get(1));
        assertEquals("10:    p3 ", rows.get(18));
        assertEquals(20, rows.size());

        press("3");
        waitFor(() -> current() == get("menuCanvas"));
    }

    @Test
    public void optionsToggleSoundShowAboutAndGoBack() throws Exception {
        // SELECT on OPTIONS, then SELECT on its first item, turns sound off; soundOn is read as a
        // static field of the class.
        press("DOWN", "SELECT", "SELECT");
        assertEquals(false, get(gameClass("app.OptionsMenu"), "soundOn"));
        // The next option opens the About Alert, and SOFT2 closes it back to menuCanvas.
        press("DOWN", "SELECT");
        Alert about = (Alert) current();
        assertEquals("About", about.getTitle());
        assertEquals("Fish Separator\nVersion 1.0.0\nVendor", about.getString());
        press("SOFT2");
        waitFor(() -> current() == get("menuCanvas"));
        // These presses leave the options for the main menu, state 0.
        press("DOWN", "DOWN", "SELECT");
        assertEquals(0, get("menuCanvas.state"));
    }

    @Test
    public void helpIsWrappedAtItsMarksAndScrollsWithinItsLimits() throws Exception {
        // UP twice from index 0 wraps to 4 and then 3, HELP, which is state 2.
        press("UP", "UP", "SELECT");
        assertEquals(2, get("menuCanvas.state"));
        Object text = get("menuCanvas.helpPanel.helpText");
        // where the text wraps between the marks depends on the font: each line fits, each mark starts one
        List<String> marked = new ArrayList<>();
        // After wrapping, no line keeps a ">" mark, and each line fits textWidth as the font
        // measures it.
        for (Object line : (Object[]) get(text, "textLines")) {
            String s = (String) line;
            assertFalse(s, s.contains(">"));
            assertTrue(s, (Integer) call(get(text, "font"), "stringWidth", s) <= (Integer) get(text, "textWidth"));
            if (s.startsWith("*")) {
                // A marked line begins with "*"; the text up to the first space after index 2
                // gives the mark and its first word.
                marked.add(s.substring(0, s.indexOf(' ', 2)));
            }
        }
        assertEquals("[* Separate, * Move, * Move]", marked.toString());
        // wrap drops the trailing ">" mark: "a b >" at width 200 gives the one line "a b".
        assertEquals("[a b]", Arrays.toString((Object[]) call(text, "wrap", "a b >", get(text, "font"), 200)));

        // bottom is the furthest the text can scroll, 0 when the text is shorter than the view.
        int bottom = Math.max(0, (Integer) get(text, "textHeight") - (Integer) get(text, "viewHeight"));
        press("DOWN");
        // One DOWN scrolls 25 pixels, or less when bottom is nearer. Twenty more must stop at
        // bottom, and twenty UPs must stop at 0.
        assertEquals(Math.min(25, bottom), get(text, "scrollY"));
        for (int i = 0; i < 20; i++) {
            press("DOWN");
        }
        assertEquals(bottom, get(text, "scrollY"));
        for (int i = 0; i < 20; i++) {
            press("UP");
        }
        assertEquals(0, get(text, "scrollY"));
        press("SOFT2");
        assertEquals(0, get("menuCanvas.state"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        // UP wraps to EXIT, and choosing it makes the emulator's current MIDlet change.
        press("UP", "SELECT");
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void soundsPlayOnKeysLevelCompleteAndGameOver() throws Exception {
        // DOWN and UP on the menu play the tap sound.
        press("DOWN", "UP");
        assertPlayed("menuTapPlayer");
        Object game = play();
        completeLevel(game);
        assertPlayed("levelCompletePlayer");
        press("1");
        runOutOfTime(game);
        assertPlayed("gameOverPlayer");
    }

    private static Object play() throws Exception {
        // SELECT on the first menu item, PLAY, shows gameView.
        press("SELECT");
        Object game = get("gameView");
        waitFor(() -> current() == game);
        return game;
    }

    private static int ticks(Object game) throws Exception {
        // timeLeft counts down from 60, and each second has 20 ticks. For example, timeLeft 58
        // with tickInSecond 5 gives 2 × 20 + 5 = 45 ticks.
        return (60 - (Integer) get(game, "timeLeft")) * 20 + (Integer) get(game, "tickInSecond");
    }

    /** Puts every blue fish in the left room and every yellow one in the right, until a tick ends the level. */
    private static void completeLevel(Object game) throws Exception {
        Object[] blue = (Object[]) get(game, "blueFish");
        Object[] yellow = (Object[]) get(game, "yellowFish");
        // The fish are placed up to 50 times, 100 ms apart, because ticks move them. Blue go to x
        // 30 and yellow to x 180, at rows 40, 110 and 180 for three fish.
        for (int tries = 0; tries < 50 && !(Boolean) get(game, "levelComplete"); tries++) {
            for (int i = 0; i < (Integer) get(game, "visibleCount"); i++) {
                set(blue[i], "curX", 30);
                set(yellow[i], "curX", 180);
                set(blue[i], "curY", 40 + 70 * i);
                set(yellow[i], "curY", 40 + 70 * i);
            }
            Thread.sleep(100);
        }
        // Taking the game's lock waits for the tick that ended the level.
        synchronized (game) {
            // the tick that ends the level saves it before it lets go of the game
            assertEquals(true, get(game, "levelComplete"));
        }
    }

    /**
     * With no time left, the next tick ends the game; sync then lets the display handle the
     * screens it queued.
     */
    private static void runOutOfTime(Object game) throws Exception {
        set(game, "timeLeft", 0);
        // the game-over tick ends by starting its clip (sound is on from the start)
        waitFor(() -> (Boolean) get(game, "gameOver") && get("soundPlayer.gameOverPlayer") != null);
        sync();
    }

    private static int readInt(String store) throws Exception {
        RecordStore rs = (RecordStore) get("menuCanvas.mainMenu." + store);
        // The newest record has ID getNextRecordID() - 1, and its data starts with an int.
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(rs.getRecord(rs.getNextRecordID() - 1))).readInt();
    }

    private static void assertPlayed(String player) throws Exception {
        // A player's clip is only set once it has played.
        Object clip = get(get("soundPlayer"), player + ".clip");
        assertTrue(player, clip != null);
    }

    /** What a screen draws, in order: its texts, and "@y" for each image drawn at row y. */
    private static List<String> drawn(Object canvas) throws Exception {
        List<String> drawn = new ArrayList<>();
        // paint is found through call, as it is not public. The recording Graphics ignores
        // colours, keeps each string, and keeps "@" plus the row for each image.
        call(canvas, "paint", new Graphics() {
            public void setColor(int rgb) {
            }

            public void drawString(String s, int x, int y, int anchor) {
                drawn.add(s);
            }

            public void drawImage(javax.microedition.lcdui.Image image, int x, int y, int anchor) {
                drawn.add("@" + y);
            }
        });
        return drawn;
    }
}
