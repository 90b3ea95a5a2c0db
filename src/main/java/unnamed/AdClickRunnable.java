package unnamed;

/**
 * Sends the tracking request of an ad click off the event thread.
 */
final class AdClickRunnable implements Runnable {
    private String url;

    public AdClickRunnable(String url) {
        this.url = url;
    }

    public final void run() {
        // Any failure of the request is only printed, so the click thread ends quietly.
        try {
            new AdHttpClient().fetch(url);
        }
        catch (Exception e) {
            System.out.println("In updateAdsClick: " + e);
        }
    }
}
