package unnamed;

import java.util.TimerTask;

/**
 * Timer task that animates the loading dots of the ad canvas.
 */
final class AdTickTask extends TimerTask {
    private AdCanvas canvas;

    public AdTickTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.animateDots(canvas);
    }
}
