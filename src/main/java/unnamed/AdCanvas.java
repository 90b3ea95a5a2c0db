/*
 * Runs a full-screen ad that first fetches its content. startFetch shows this canvas with an
 * animated "Fetching data" status, starts an AdFetchRunnable thread and schedules an AdTickTask
 * every 100 ms on a reused Timer. fetchAd builds the request from AdEngine's statics, downloads it
 * with AdHttpClient and parses it with AdXmlParser. It then copies the image, click data and round
 * limits into the canvas and adds the Click and Skip commands. Click, or any tap, opens the click
 * URL and reports the click on another thread. Skip, or a failed fetch, calls closeAd, which goes
 * back to the previous screen or to the app.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdCanvas extends Canvas implements CommandListener {
    
    private String dots = ".";
    private Timer timer;
    private AdTickTask animTask;
    private Displayable previous;
    private Display display;
    private Font titleFont;
    private Font bodyFont;
    private String status = "";
    private boolean loading = false;
    private boolean done = false;
    private AdEngine engine;    
    private Image adImage = null;
    private String clickUrl = "";
    private String clickCode = "";
    /**
     * Defaults for the round limits; each successful fetch overwrites both with the parsed values.
     */
    private int maxRounds = 3;
    private int adsPerRound = 5;
    private int round = 0;
    private int tick = 0;
    private Command clickCommand;
    private Command skipCommand;
    private boolean returnOnClose = false;
    private AdHttpClient fetcher;
    private AdXmlParser parser;
    private int dotPhase = 0;

    
    public AdCanvas(Display display, AdEngine engine) {
        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        this.display = display;
        this.engine = engine;
        clickCommand = new Command("Click", Command.OK, 1);
        skipCommand = new Command("Skip", Command.BACK, 1);
        fetcher = new AdHttpClient();
        parser = new AdXmlParser();
    }

    /**
     * The canvas is made current before the fetch thread starts, so the loading text shows first.
     * The previous animation task is cancelled before a new one is scheduled, so only one dot
     * animation runs at a time.
     */
    public final void startFetch(Displayable prev) {
        this.dotPhase = 0;
        this.previous = prev;
        this.status = "Fetching data";
        this.done = false;
         {
           display.setCurrent(this);
            this.loading = true;
        }

        new Thread(new AdFetchRunnable(this)).start();
        if(this.timer == null) {
            this.timer = new Timer();
        }

        if(this.animTask != null) {
            this.animTask.cancel();
        }

        this.animTask = new AdTickTask(this);
        this.timer.scheduleAtFixedRate(this.animTask, 0, 100);
        System.gc();
    }

    public final void showAd(Displayable prev, boolean returnOnClose) {
        this.returnOnClose = returnOnClose;
        this.startFetch(prev);
    }

    /**
     * Counts screen changes. With adsPerRound 5, calls 1 to 4 just show next, and call 5 resets
     * the count and fetches a new ad that returns to next. Once round reaches maxRounds, tick
     * keeps rising past 5 and never matches again, so every later call only switches screens.
     */
    public final void nextRound(Displayable next) {
        ++this.tick;
        if((this.tick == this.adsPerRound) && (this.round < this.maxRounds)) {
            ++this.round;
            this.tick = 0;
            this.startFetch(next);
            return;
        }

        this.display.setCurrent(next);
    }

    protected final void hideNotify() {
    }

    /**
     * The dots start at the right edge of the centred status text, and the ad image is drawn
     * centred over it.
     */
    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(titleFont);
        g.setColor(255, 255, 255);
        g.drawString("[Advt.]", getWidth() / 2, 10, Graphics.TOP | Graphics.HCENTER);
        g.setFont(bodyFont);
        if(loading) {
            g.drawString(status, getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString(dots, getWidth() / 2 + bodyFont.stringWidth(status) / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (adImage != null)
        {
            g.drawImage(adImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Both commands are ignored while loading, which fetchAd clears only after a successful parse.
     */
    public final void commandAction(Command command, Displayable source) {
        System.out.println("Command Action called....");
        if((command == clickCommand) && (loading == false)) {
            openClickUrl();
            return;
        }

        if((command == skipCommand) && (loading == false)) {
            closeAd();
        }
    }

    /**
     * Unlike the commands, a tap does not check loading. openClickUrl returns early while clickUrl
     * is still empty.
     */
    public final void pointerPressed(int x, int y) {
        openClickUrl();
        this.repaint();
    }

    /**
     * Acts only with ads enabled and a non-empty URL. platformRequest returning true means the
     * MIDlet must exit before the platform can handle the request, so notifyDestroyed follows. The
     * click is reported only when clickCode, trimmed and compared without case, differs from the
     * fixed value below. Any exception from these steps shows one and the same alert.
     */
    private void openClickUrl() {
        if(AdFacade.isAdsEnabled()) {
            String uri = null;
        try {
            uri = clickUrl;
            if(uri.length() <= 0) {
                return;
            }

            if (AdFacade.midlet.platformRequest(uri)) {
            AdFacade.midlet.notifyDestroyed();
        }

            if(!clickCode.trim().equalsIgnoreCase("9999migital")) {
                String offset = AdEngine.pid.trim();
            String DUC = AdEngine.duc.trim();
            String version = AdEngine.version;
            String target = uri.trim();

            try {
                String url = "http://ads.vendor.example/Java/FullAd/" + "AdsFullClick.aspx" + "?" + "offset=" + offset
                    + "&" + "DUC=" + DUC + "&" + "Target=" + encode(target) + "&" + "version=" + version;

                 new Thread(new AdClickRunnable(url)).start();
            }
            catch (Exception e) {
                System.out.println("In updateAdsClick: " + e);
            }
            }
        }
        catch(ConnectionNotFoundException cne) {
            engine.showAlert("::Error::", "Please check connection permission settings.");
        }
        catch(SecurityException se) {
            engine.showAlert("::Error::", "Please check connection permission settings.");
            }
        catch(Exception e) {
            engine.showAlert("::Error::", "Please check connection permission settings.");
        }

            }
            else {
            return;
            }


    }

    // percent-encodes a query value, byte by byte of its UTF-8 form
    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                out.append((char) c);
            } else {
                // OR-ing with 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero. A newline 0x0A becomes "10a", then "0A", then "%0A"; a space becomes
                // "%20".
                out.append('%').append(Integer.toHexString(0x100 | c).substring(1).toUpperCase());
            }
        }
        return out.toString();
    }

    /**
     * The screen is switched first. Then the ad data and commands are cleared so the next fetch
     * starts empty. The animation task is cancelled, but the Timer is kept for reuse.
     */
    private void closeAd() {
        if(returnOnClose) {
            AdEngine.returnToApp();
        } else {
            display.setCurrent(previous);
        }

        adImage = null;
        clickUrl = "";
        clickCode = "";
        removeCommand(clickCommand);
        removeCommand(skipCommand);
        done = false;
        loading = false;
        if(animTask != null) {
            animTask.cancel();
        }

        animTask = null;
    }

/**
 * Trace: phases 0 to 4 draw one to five dots. Phase 4 resets to 0 and the increment makes it 1, so
 * after the first cycle the sequence runs from two dots. A single dot appears only right after
 * startFetch resets the phase.
 */
static void animateDots(AdCanvas canvas) {
    if(canvas.dotPhase == 0) {
        canvas.dots = ".";
    }
    else if(canvas.dotPhase == 1) {
        canvas.dots = "..";
    }
    else if(canvas.dotPhase == 2) {
        canvas.dots = "...";
    }
    else if(canvas.dotPhase == 3) {
        canvas.dots = "....";
    }
    else if(canvas.dotPhase == 4) {
        canvas.dots = ".....";
        canvas.dotPhase = 0;
    }
    ++canvas.dotPhase;
    canvas.repaint();
}

final static void fetchAd(AdCanvas canvas) {
    String url = null;
    try {
        StringBuffer request = new StringBuffer();
        String duc = AdEngine.duc.trim();
        // The request asks for a fixed 2 ads and sends the device, session, screen size and brand
        // fields.
        request.append("http://ads.vendor.example/Java/FullAd/").append("AdsFullReq.aspx" + "?").append("Duc=" + duc).append("&PID=" + AdEngine.pid.trim()).append("&W=" + AdEngine.screenWidth).append("&H=" + AdEngine.screenHeight).append("&TotAds=2").append("&AdsId=" + AdEngine.adsId).append("&SessionId=" + AdEngine.sessionId).append("&IMEI=" + DeviceInfo.imei).append("&b=" + canvas.engine.brandCode).append("&version=" + AdEngine.version);
        url = request.toString();
        System.out.println("Before URL: " + url);

        String in = canvas.fetcher.fetch(url);

            // A reply of "Nodata", or one that does not start with "<Ads>" after trimming, closes
            // the ad without parsing. A null reply throws here and is closed by the catch.
            if(in.trim().equals("Nodata") || !in.trim().startsWith("<Ads>")) {
                canvas.closeAd();
                return;
            }
            else {
                canvas.parser.parse(in);
            }
        canvas.adImage = canvas.parser.adImage;
        canvas.clickUrl = canvas.parser.clickUrl;
        canvas.clickCode = canvas.parser.clickCode;
        // Appending "" makes a string of the parsed value whatever its type. A non-numeric value
        // throws and closes the ad.
        canvas.maxRounds = Integer.parseInt(canvas.parser.maxRounds + "");
        canvas.adsPerRound = Integer.parseInt(canvas.parser.adsPerRound + "");
        canvas.loading = false;
        // The commands and listener are attached only after a successful parse, so Click and Skip
        // appear only with an ad.
        canvas.addCommand(canvas.clickCommand);
        canvas.addCommand(canvas.skipCommand);
        canvas.setCommandListener(canvas);
    
    }
    catch(Exception exc) {
        canvas.closeAd();
    }

    // Repaints after either outcome, to show the ad or clear the loading text.
    canvas.repaint();
    }
}
