/*
 * Builds the display, images and every screen in its constructor and links the ad library to the
 * menu canvas. It then opens on the splash screen, through the ad library when ads are enabled.
 * startApp and pauseApp do nothing. showAbout shows an alert built from the application properties
 * and then returns to the menu canvas.
 */
package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdFacade;

public class StartMidlet extends MIDlet {
    public Display display;

    private SplashCanvas splash;
    public MenuCanvas menuCanvas;
    public GameCanvas gameView;
    public HighScoreCanvas scoreCanvas;
    public SoundManager soundPlayer;

    private AdFacade adFacade;


    public StartMidlet() {
        this.display = Display.getDisplay(this);
        new ImageLoader(this);
        this.splash = new SplashCanvas(this);
        this.menuCanvas = new MenuCanvas(this);
        this.soundPlayer = new SoundManager(this);
        System.out.println("All Menu" + this.menuCanvas);
        System.out.println("display" + this.display);
        // Overrides the options state set by the MenuCanvas constructor, so the main list is shown
        // first.
        this.menuCanvas.state = 0;
        // Created after the menu canvas because it takes it as an argument; the static ad settings
        // below follow its creation.
        this.adFacade = new AdFacade(this, this.menuCanvas);
        AdFacade.setBounds(320, 240, 2, 240);
        AdFacade.setSize(320, 240);
        AdFacade.setPalette1(16554208);
        AdFacade.setPalette2(16329178);
        AdFacade.setPalette3(464624);
        this.gameView = new GameCanvas(this);
        this.scoreCanvas = new HighScoreCanvas(this, this.menuCanvas);
        if (AdFacade.isAdsEnabled()) {
            AdFacade.showAdOn(this.splash);
        } else {
            this.display.setCurrent(this.splash);
        }
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            notifyDestroyed();
        }
        catch (Exception ex) { }
    }


    public void pauseApp() { }


    public void startApp() { }


    public final void showAbout() {
        Alert about = new Alert("About", getAppProperty("MIDlet-Name") + "\nVersion " + getAppProperty("MIDlet-Version") + "\n" + getAppProperty("MIDlet-Vendor"), null, AlertType.INFO);
        display.setCurrent(about, menuCanvas);
    }

    public final void showFullAd() {
        AdFacade.showFullAd();
    }
}
