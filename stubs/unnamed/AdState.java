package unnamed;

/**
 * Stand-in for the ad library's screen mode; 1 is the exit-ad screen.
 */
final class AdState {
    static int mode;
}
