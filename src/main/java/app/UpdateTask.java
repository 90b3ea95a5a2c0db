package app;

import java.util.TimerTask;

/**
 * Timer task that periodically refreshes the splash canvas.
 */
final class UpdateTask extends TimerTask {
    private SplashCanvas target;

    public UpdateTask(SplashCanvas sc) {
        this.target = sc;

    }

    public final void run() {

        target.refresh();
    }
}
