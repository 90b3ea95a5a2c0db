package unnamed;

/**
 * Stand-in for the ad library's switches: ads turned off, and the ad mode.
 */
final class AppFlags {
    static boolean noAds;
    static int adMode;
}
