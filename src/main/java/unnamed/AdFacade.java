/*
 * Gives the app one static entry point to the ad engine. The constructor stores the MIDlet and
 * creates the single AdEngine and AdCanvas, and most static methods dereference these, so it has
 * to run first. Most methods forward to AdEngine. Painting, ad checks and background requests are
 * skipped when AppFlags.noAds is set, and visibility checks fall back to hidden when AdEngine's
 * flag is off. Startup routing also lives here: startRegistration chooses between the registration
 * form, a background URL launch and a direct update check, and checkUpdate then picks the plain or
 * the ad home screen.
 */
package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdFacade {

    protected Displayable canvas;
    protected static AdEngine engine;
    protected static StartMidlet midlet;
    private static AdCanvas adCanvas;
    /**
     * Makes homeScreen.start run only on the first showScreen call.
     */
    private static boolean firstShow = true;
    private static boolean bgRunning = false;

    public AdFacade(StartMidlet mi, Displayable canvas) {
        AdFacade.midlet = mi;
        this.canvas = canvas;
        AdFacade.engine = new AdEngine(this);
        AdFacade.adCanvas = new AdCanvas(midlet.display, AdFacade.engine);
    }

    protected static void repaintAd() {
        midlet.menuCanvas.optionsMenu.refresh();
    }

    public static String getDuc() {
        return AdEngine.duc.trim();
    }

    public static void setPalette1(int palette1) {
        Palette.color1 = palette1;
    }

    public static void setPalette2(int palette2) {
        Palette.color2 = palette2;
    }

    public static void setPalette3(int palette3) {
        Palette.color3 = palette3;
    }

    /**
     * Records d as the screen to go back to and resets Palette.selected to 0 before showing the
     * home screen.
     */
    public static final void showScreen(Displayable d) {
        AdFacade.engine.homeScreen.setPrevious(d);
        Palette.selected = 0;
        AdEngine.setCurrent(AdFacade.engine.homeScreen);
        if (firstShow) {
            firstShow = false;
            AdFacade.engine.homeScreen.start();
        }

    }

    /**
     * Leaves the ad canvas's returnOnClose as a previous showAdOnce set it, while showAdOnce sets
     * it each time.
     */
    public static final void showAdOn(Displayable d) {
        AdFacade.adCanvas.startFetch(d);
    }

    public static final void showAdOnce(Displayable d, boolean returnOnClose) {
        AdFacade.adCanvas.showAd(d, returnOnClose);
    }

    public static final void nextAdRound(Displayable d) {
        AdFacade.adCanvas.nextRound(d);
    }

    public static final void setBounds(int x, int y, int w, int h) {
        AdEngine.setBounds(x, y, w, h);
    }

    public static final void setSize(int w, int h) {
        AdFacade.engine.setSize(w, h);
    }

    public static final void paintTop(Graphics g) {
        if (!AppFlags.noAds) {
            AdFacade.engine.paintTop(g);
        }
    }

    public static final void paintBottom(Graphics g) {

        if (!AppFlags.noAds) {
            AdFacade.engine.paintBottom(g);
        }
    }

    public static final void updateAds() {
        AdFacade.engine.updateAds();
    }

    /**
     * Falls back to the default image's size until an upper ad image exists; the other three
     * getters follow the same pattern.
     */
    public static final int getUpperHeight() {
        if (AdFacade.engine.upperAd != null) {
            return AdFacade.engine.upperAd.getHeight();
        }
        return AdEngine.defaultUpper.getHeight();
    }

    public static final int getUpperWidth() {
        if (AdFacade.engine.upperAd != null) {
            return AdFacade.engine.upperAd.getWidth();
        }
        return AdEngine.defaultUpper.getWidth();
    }

    public static final int getLowerHeight() {
        if (AdFacade.engine.lowerAd != null) {
            return AdFacade.engine.lowerAd.getHeight();
        }
        return AdEngine.defaultLower.getHeight();
    }

    public static final int getLowerWidth() {
        if (AdFacade.engine.lowerAd != null) {
            return AdFacade.engine.lowerAd.getWidth();
        }
        return AdEngine.defaultLower.getWidth();
    }

    /**
     * Replaces the stored ad image with a scaled copy. It does nothing while no ad is loaded, and
     * the default images are never resized.
     */
    public static final void resizeUpper(int w, int h) {
        if (AdFacade.engine.upperAd != null) {
            AdFacade.engine.upperAd = AdEngine.scaleImage(AdFacade.engine.upperAd, w, h);
        }
    }

    public static final void resizeLower(int w, int h) {
        if (AdFacade.engine.lowerAd != null) {
            AdFacade.engine.lowerAd = AdEngine.scaleImage(AdFacade.engine.lowerAd, w, h);
        }
    }

    public static final void pauseAds() {
        AdFacade.engine.pauseAds();
    }

    public static final boolean isAdsEnabled() {
        if (AppFlags.noAds) {
            return false;
        }
        return AdEngine.isAdsEnabled();
    }

    /**
     * Checks only AdEngine's flag, not AppFlags.noAds. With that flag off the band is hidden
     * whatever the argument.
     */
    public static final void setTopVisible(boolean visibility) {
        if (AdEngine.isAdsEnabled()) {
            AdFacade.engine.setTopVisible(visibility);
        } else {
            AdFacade.engine.setTopVisible(false);
        }
    }

    public static final void setBottomVisible(boolean visibility) {
        if (AdEngine.isAdsEnabled()) {
            AdFacade.engine.setBottomVisible(visibility);
        } else {
            AdFacade.engine.setBottomVisible(false);
        }
    }

    public static final boolean isTopShown() {
        if (AdEngine.isAdsEnabled()) {
            return AdFacade.engine.isTopShown();
        }
        return false;
    }

    public static final boolean isBottomShown() {
        if (AdEngine.isAdsEnabled()) {
            return AdFacade.engine.isBottomShown();
        }
        return false;
    }

    /**
     * Examples: "45" gives 45. "0" gives 30. Null or non-numeric text throws, prints the trace,
     * and also gives 30.
     */
    public static final int getAdTimeout() {
        try {
            int returnvalue = Integer.parseInt(AdFacade.engine.adTimeout);
            if (returnvalue == 0) {
                returnvalue = 30;
            }
            return returnvalue;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 30;
    }

    public static boolean isRegistered() {
        return AdFacade.engine.registered;
    }

    /**
     * While status is true, each tick requests ads only while bgValue is below adsFetchTimeBG and
     * counts the request. With a limit of 3, three ticks request ads and later ticks do nothing. A
     * false tick resets the counter and requests once.
     */
    public static final void onBackgroundTick(boolean status) {
        AdFacade.bgRunning = status;


        System.out.println("bgStatus " + AdFacade.bgRunning);
        System.out.println("EngineAds_Migital.bgValue " + AdEngine.bgValue);
        System.out.println("engineAds_Migital.adsFetchTimeBG " + AdFacade.engine.adsFetchTimeBG);



        if (AdFacade.bgRunning) {

            if (AdEngine.bgValue < AdFacade.engine.adsFetchTimeBG) {

                AdEngine.bgValue++;
                if (!AppFlags.noAds) {
                    AdFacade.engine.requestAds();
                }

            }
        } else {

            AdEngine.bgValue = 0;
            if (!AppFlags.noAds) {
                AdFacade.engine.requestAds();
            }
        }
    }

    public static final void startEngine() {
        AdFacade.engine.startEngine();
    }

    public static final void stopEngine() {
        AdFacade.engine.stopEngine();

    }

    public static void showFullAd() {
        AdFacade.engine.showFullAd(null);
    }

    public static final boolean isEngineReady() {
        return AdFacade.engine.isEngineReady();
    }

    public static final boolean hasAd() {
        if (!AppFlags.noAds) {
            return AdFacade.engine.hasAd();
        }
        return false;
    }

    public static final String getAdText() {
        return AdFacade.engine.getAdText();
    }

    /**
     * Three cases. With no value from imeiSource and the form not done, the registration form is
     * shown. With a value and the form not done, UrlLauncher opens that value on a new thread,
     * then checkUpdate runs. Once the form is done, with or without a value, checkUpdate runs
     * directly.
     */
    public static final void startRegistration() {
        AdEngine.appStarted = true;
        if ((AdFacade.engine.imeiSource.get() == null) && (!AdFacade.engine.registrationForm.isDone())) {
            System.out.println("======================Not Registered================");
            midlet.display.setCurrent(AdFacade.engine.registrationForm);
        } else if ((AdFacade.engine.imeiSource.get() != null) && (!AdFacade.engine.registrationForm.isDone())) {
            String url = AdFacade.engine.imeiSource.get();
            try {
                new Thread(new UrlLauncher(url)).start();
            } catch (Exception e) {
                System.out.println("Tinvokeapp: Exception Found = " + e);
                e.printStackTrace();
            }

            System.out.println("======================Internal Registration================");
            System.out.println("IMEI ############" + AdFacade.engine.imeiSource.get());
            checkUpdate();
        } else {
            System.out.println("======================Registered================");
            checkUpdate();
        }
    }

    /**
     * With an update available it only logs. Otherwise, with ads off it shows the plain home
     * screen. With ads on it shows the ad home screen when adMode is 0 or the engine is inactive,
     * and shows nothing here when the engine is active in another mode. AdEngine.finishStartup
     * runs in every case.
     */
    static final void checkUpdate() {
        AdEngine.appStarted = true;
        boolean updateAvailable = AdFacade.engine.isUpdateAvailable();
        if (updateAvailable) {
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>> update available for----------");
        } else if (!updateAvailable) {

            if (!isAdsEnabled()) {
                if (!isAdsEnabled()) {
                    AdFacade.engine.showHome();
                } else {
                    AdFacade.engine.showAdHome();
                }
            } else if (AppFlags.adMode == 0) {
                AdFacade.engine.showAdHome();
            } else if (!AdFacade.engine.isEngineActive()) {
                AdFacade.engine.showAdHome();

            }

        } else {
            AdFacade.engine.showAdHome();

        }
        AdEngine.finishStartup();
    }

    /**
     * Marks the app as not started, sets AdState.mode to 1 and resets the ad screen before
     * returning it. If the reset throws, control goes back to the app and the same screen is still
     * returned.
     */
    public static final Displayable getAdScreen() {
        try {
            AdEngine.appStarted = false;
            AdState.mode = 1;
            AdFacade.engine.adScreen.reset();
            return AdFacade.engine.adScreen;
        } catch (Exception ex) {
        }
        AdEngine.returnToApp();
        return AdFacade.engine.adScreen;
    }

    protected static final boolean isEngineActive() {
        return AdFacade.engine.isEngineActive();
    }
}
