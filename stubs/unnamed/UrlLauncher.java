package unnamed;

/**
 * Stand-in for the ad library's registration call: it sends the registration
 * address to the ad service.
 */
final class UrlLauncher implements Runnable {
    private String url;

    UrlLauncher(String url) {
        this.url = url;
    }

    public void run() {
        new AdHttpClient().fetch(url);
    }
}
