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
    public HighScoreCanvas controller;
    public SoundManager soundPlayer;

    private AdFacade audio;


    public StartMidlet() {
        this.display = Display.getDisplay(this);
        new ImageLoader(this);
        this.splash = new SplashCanvas(this);
        this.menuCanvas = new MenuCanvas(this);
        this.soundPlayer = new SoundManager(this);
        System.out.println("All Menu" + this.menuCanvas);
        System.out.println("display" + this.display);
        StartMidlet midlet = this;
        midlet.menuCanvas.state = 0;
        midlet.audio = new AdFacade(midlet, midlet.menuCanvas);
        midlet.audio.setBounds(320, 240, 2, 240);
        midlet.audio.setSize(320, 240);
        midlet.audio.setPalette1(16554208);
        midlet.audio.setPalette2(16329178);
        midlet.audio.setPalette3(464624);
        this.gameView = new GameCanvas(this);
        this.controller = new HighScoreCanvas(this, this.menuCanvas);
        if (midlet.audio.isAdsEnabled()) {
            midlet.audio.showAdOn(midlet.splash);
        } else {
            midlet.display.setCurrent(midlet.splash);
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

    public final void stopAudio() {
        StartMidlet midlet = this;
        midlet.audio.showFullAd();
    }
}
