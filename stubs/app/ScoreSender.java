package app;

/**
 * Stand-in for the client of the game's online score server, which can't be
 * had here: it hands the score to the hook the game left for it.
 */
final class ScoreSender implements Runnable {
    private HighScoreCanvas canvas;
    private String mode;
    private String name;
    private int score;

    ScoreSender(HighScoreCanvas canvas, String mode, String name, int score) {
        this.canvas = canvas;
        this.mode = mode;
        this.name = name;
        this.score = score;
    }

    public final void run() {
        HighScoreCanvas.sendScore(canvas, mode, name, score);
    }
}
