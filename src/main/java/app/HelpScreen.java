/*
 * Shows scrollable help text on a white screen with a back arrow in the lower right. The arrow is
 * drawn above the lower ad when ads are enabled. loadHelp must run before paint, because paint
 * uses the text that loadHelp builds. The up and down keys scroll the text. Pressing the right
 * soft key draws the pressed arrow, and releasing it sets the menu canvas state to 0.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdFacade;

public final class HelpScreen {

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private ScrollText helpText;

    private int helpHeight;

    private MenuCanvas canvas;

    private boolean backPressed = false;

    private Image backArrowUs, backArrowS;

    public HelpScreen(MenuCanvas canvas) {

        this.canvas = canvas;

        // Fixed text height; loadHelp uses it in full when ads are enabled and 50 less when they
        // are not.
        helpHeight = 320;

        try {
            backArrowUs = Image.createImage("/BACKARROWUS.png");
            backArrowS = Image.createImage("/BACKARROWS.png");
        } catch (IOException s) {
            s.printStackTrace();
        }
    }

    public final void loadHelp(String content) {

        System.out.println("111111111111111111111");

        System.out.println(new StringBuffer("allMenu.getWidth():").append(canvas.getWidth()).toString());

        System.out.println("2222222222222222");

        // Content of one character or less is replaced by a fallback message sized to the canvas
        // height minus 50.
        if (content.length() > 1) {
            if (AdFacade.isAdsEnabled()) {
                helpText = new ScrollText(content, canvas.getWidth(), helpHeight);
            } else {

                helpText = new ScrollText(content, canvas.getWidth(), helpHeight - 50);
            }
        } else {
            helpText = new ScrollText("No Help file found", canvas.getWidth(), canvas.getHeight() - 50);
        }
    }

    public final void paint(Graphics g) {

        g.setFont(font);

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight()); // Clearing Screen

        System.out.println("step 1 >>>>>>>>>>>>>>>>>");

        g.setColor(0);

        helpText.paint(g);

        // The clip is reset to the whole canvas after the text is painted, so the arrow is drawn
        // whatever clip the text left.
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());

        if (!backPressed) {
            if (AdFacade.isAdsEnabled()) {
                g.drawImage(backArrowUs, canvas.midlet.gameView.screenWidth - backArrowUs.getWidth(), canvas.getHeight() - backArrowUs.getHeight() - AdFacade.getLowerHeight(), Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(backArrowUs, canvas.midlet.gameView.screenWidth - backArrowUs.getWidth(), canvas.getHeight() - backArrowUs.getHeight(), Graphics.LEFT | Graphics.TOP);
            }

        } else if (AdFacade.isAdsEnabled()) {

            // Both arrow images are placed using the size of the unpressed image, so the pressed
            // image appears at the same spot.
            g.drawImage(backArrowS, canvas.midlet.gameView.screenWidth - backArrowUs.getWidth(), canvas.getHeight() - backArrowUs.getHeight() - AdFacade.getLowerHeight(), Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(backArrowS, canvas.midlet.gameView.screenWidth - backArrowUs.getWidth(), canvas.getHeight() - backArrowUs.getHeight(), Graphics.LEFT | Graphics.TOP);

        }
    }

    protected final void handleKey(int keyCode) {

        // Key -5 or 5 only triggers the ad calls; it neither scrolls nor goes back.
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {

            if (AdFacade.isTopShown()) {
                AdFacade.updateAds();
            }
            if (AdFacade.isBottomShown()) {
                AdFacade.pauseAds();
            }
        }

        // The text scrolls with -1 for up and -2 for down, and keys 2 and 8 map to the same codes.
        if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
            helpText.onKeyAction(-1);
            canvas.repaint();
        } else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
            helpText.onKeyAction(-2);
            canvas.repaint();
        }

        // -7 is the right soft key
        if (AdFacade.isAdsEnabled()) {

            // Both ad states handle -7 the same way, marking the arrow pressed and repainting.
            if (keyCode == -7) {

                backPressed = true;
                canvas.repaint();
            }
        } else if (keyCode == -7) {

            backPressed = true;
            canvas.repaint();
        }

    }

    protected final void keyReleased(int keyCode) {
        // A release does nothing unless handleKey first recorded a press, so leaving the screen
        // needs both a press and a release of -7.
        if (keyCode == -7 && backPressed) {
            backPressed = false;
            canvas.state = 0;
            canvas.repaint();
        }
    }
}
