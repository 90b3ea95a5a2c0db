package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad library's engine (banners, full-screen ads, the free-apps
 * portal, registration, update check, exit-ad screen), whose ad service can't be
 * had here. It reports ads off and only puts the game's own screens on the display.
 */
final class AdEngine {
    static String duc = "";
    static String pid = "";
    static String version = "";
    static String adsId = "";
    static String sessionId = "";
    static int screenWidth;
    static int screenHeight;
    static int bgValue;
    static boolean appStarted;
    static Image defaultUpper = Image.createImage(240, 23);
    static Image defaultLower = Image.createImage(240, 23);

    String brandCode = "";
    String adTimeout = "30";
    int adsFetchTimeBG;
    boolean registered = true;
    Image upperAd;
    Image lowerAd;
    AdScreen homeScreen = new AdScreen();
    AdScreen adScreen = new AdScreen();
    ImeiSource imeiSource = new ImeiSource();
    RegistrationForm registrationForm = new RegistrationForm();

    private Displayable home;
    private boolean topVisible;
    private boolean bottomVisible;

    AdEngine(AdFacade facade) {
        this.home = facade.canvas;
    }

    static void setCurrent(Displayable d) {
        AdFacade.midlet.display.setCurrent(d);
    }

    static void setBounds(int x, int y, int w, int h) {
    }

    static Image scaleImage(Image image, int w, int h) {
        return image;
    }

    static boolean isAdsEnabled() {
        return false;
    }

    static void returnToApp() {
        AdFacade.engine.showHome();
    }

    static void finishStartup() {
    }

    void showHome() {
        setCurrent(home);
    }

    void showAdHome() {
        showHome();
    }

    void setSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    // no ad to draw while ads are off
    void paintTop(Graphics g) {
    }

    void paintBottom(Graphics g) {
    }

    void setTopVisible(boolean visible) {
        topVisible = visible;
    }

    void setBottomVisible(boolean visible) {
        bottomVisible = visible;
    }

    boolean isTopShown() {
        return topVisible;
    }

    boolean isBottomShown() {
        return bottomVisible;
    }

    void updateAds() {
    }

    void pauseAds() {
    }

    void requestAds() {
    }

    void startEngine() {
    }

    void stopEngine() {
    }

    void showFullAd(Displayable next) {
    }

    boolean isEngineReady() {
        return false;
    }

    boolean isEngineActive() {
        return false;
    }

    boolean isUpdateAvailable() {
        return false;
    }

    boolean hasAd() {
        return false;
    }

    String getAdText() {
        return "";
    }

    void showAlert(String title, String text) {
        setCurrent(new Alert(title, text, null, AlertType.ERROR));
    }

    /** The portal and exit-ad screens: with no ads, the exit screen ends the MIDlet. */
    static final class AdScreen extends Canvas {
        private Displayable previous;

        void reset() {
        }

        void setPrevious(Displayable d) {
            previous = d;
        }

        void start() {
            setCurrent(previous);
        }

        protected void paint(Graphics g) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        protected void showNotify() {
            if (AdState.mode == 1) {
                AdFacade.midlet.destroyApp(true);
            }
        }
    }

    /** The device's IMEI where the platform gives one. */
    static final class ImeiSource {
        String get() {
            return DeviceInfo.imei;
        }
    }

    /** The registration form: registration needs the ad service, so it counts as done. */
    static final class RegistrationForm extends Form {
        RegistrationForm() {
            super("Registration");
        }

        boolean isDone() {
            return true;
        }
    }
}
