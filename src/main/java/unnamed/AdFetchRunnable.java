package unnamed;

/**
 * Fetches the next full-screen ad for the ad canvas off the event thread.
 */
final class AdFetchRunnable implements Runnable {
    private AdCanvas canvas;

    public AdFetchRunnable(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.fetchAd(canvas);
    }
}
