package unnamed;

/**
 * Stand-in for the ad library's connection to the vendor's ad server, which
 * can't be had here: the server answers that it has no ads.
 */
final class AdHttpClient {
    String fetch(String url) {
        return "Nodata";
    }
}
