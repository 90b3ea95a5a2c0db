package unnamed;

/**
 * Stand-in for the ad library's banner colours.
 */
final class Palette {
    static int color1;
    static int color2;
    static int color3;
    static int selected;
}
