package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad library's reader of the ad server's answer: with no ad
 * service here there is no ad to read, so it keeps the defaults.
 */
final class AdXmlParser {
    Image adImage;
    String clickUrl = "";
    String clickCode = "";
    int maxRounds = 3;
    int adsPerRound = 5;

    void parse(String text) {
    }
}
