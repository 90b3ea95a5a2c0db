/*
 * Shows a full-screen splash sequence whose steps follow a paint counter. showNotify schedules an
 * UpdateTask 100 ms after showing and then every second, and hideNotify cancels it. paint draws
 * the logo and a text line for the first four paints unless the DUC equals "J216", and the stored
 * UI image for the next two. From the seventh paint on, once ImageLoader reports its images
 * loaded, each paint calls AdFacade.startRegistration.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdFacade;

public final class SplashCanvas extends Canvas {
    private Image image;
    private int frame = 0;
    private Font font;
    private Font boldFont;
    private Timer timer;
    private boolean ready = false;

    public SplashCanvas(StartMidlet m) {
        setFullScreenMode(true);
        try {
            image = Image.createImage("/migital250.png");
        } catch (Exception e) {
            System.out.println("In Welcome page Image loading=" + e);
        }
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public final void sizeChanged(int newW, int newH) {
        ready = false;
        repaint();
    }

    /**
     * frame counts paint calls, not timer ticks, so extra repaints such as the one from
     * sizeChanged also advance the sequence.
     */
    public final void paint(Graphics g) {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (frame <= 3) {
            if(!(AdFacade.getDuc().equals("J216"))){
                 g.setColor(0x00000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER |
            Graphics.VCENTER);
            System.out.println("????????????????????????????");
            g.setColor(255, 255, 255);
            g.setFont(font);
            g.drawString("www.vendor.example", getWidth() / 2, getHeight() - 50,
                Graphics.TOP | Graphics.HCENTER);
            }
            
        } else if (frame > 3 && frame <= 5) {
            g.drawImage(ImageLoader.uiImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if (frame >= 5 ) {
            if(ImageLoader.imagesLoaded){
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@");
            AdFacade.startRegistration();
            System.out.println("=-------------main menu------------------");
            }
        }
        frame++;
    }

    public final void refresh() {
        repaint();
    }

    /**
     * Creates the timer on first show. If a timer already exists, another task is added to it.
     */
    protected final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new UpdateTask(this), 100, 1000);
            return;
        }
        if (timer != null) {
            timer.schedule(new UpdateTask(this), 100, 1000);
        }


    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so it is dropped here and showNotify
     * builds a fresh one.
     */
    protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
