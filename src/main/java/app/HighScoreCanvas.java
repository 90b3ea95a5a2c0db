/*
 * Shows either a submit form or the saved score list. State 0 is the form, with a name box and a
 * Submit button; state 1 is the list. Key presses move focus between those controls and the top
 * and bottom ad areas. paint turns the focused control into the flags nameFieldShown and
 * selectedIndex, and the fire key and pointer release act on those flags, so a repaint must run
 * between a focus change and the action. The name is typed on a separate Form whose Save command
 * brings this canvas back in state 0. A local submit writes the name and score to the record
 * store, reloads the list and returns to the menu canvas.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AdFacade;

public final class HighScoreCanvas extends Canvas implements CommandListener {
    private StartMidlet midlet;
    private MenuCanvas parentDisplay;
    /**
     * 0 shows the submit form and 1 shows the score list; the constructor starts in 1.
     */
    public int state = 0;
    /**
     * Focused control in state 0: 0 is the name box, 1 is the Submit button, and bottomAdId or
     * topAdId means an ad area has focus; both ad IDs are negative, so they never clash with 0 or
     * 1.
     */
    public int selectedId;
    private int bottomAdId = -9;
    public int topAdId = -1;
    private String difficulty = "easy";
    private int screenWidth;
    private int screenHeight;
    private int margin = 20;
    private int maxRows = 10;
    /**
     * Press position held until release; -10 means no pending press and is restored after each
     * action.
     */
    private int pointerX = -10, pointerY = -10;
    public int score = 0;
    int midletWidth;
    /**
     * Set by paint while the name box has focus, so the next fire or tap opens nameForm.
     */
    private boolean nameFieldShown = false;
    /**
     * Set when an online send starts; while it holds, fire-key and pointer actions are skipped and
     * paint shows a wait notice.
     */
    private boolean waiting = false;
    private boolean nameFieldActive = false;

    private boolean backPending = false;
    private boolean keyHeld = false;
    private boolean firstTouch = true;
    public boolean backPressed = false;
    private Font bigFont;
    private Font smallFont;
    private int waitTicks = 0;
    /**
     * Index into the drawn options, set by paint while Submit has focus; -1 means nothing is
     * armed.
     */
    private int selectedIndex = -1;
    /**
     * names and scores are parallel arrays filled by reloadScores, with the score kept as text;
     * index i in both is one entry.
     */
    private String[] names = new String[0];
    private String[] scores = new String[0];
    /**
     * Trimmed name accepted by the Save command; it stays empty until then, and submits are
     * refused while it is empty.
     */
    private String playerName = "";
    private Form nameForm;
    private TextField nameField;
    private Command saveCommand;
    private Command cancelCommand;
    /**
     * Supplies the names and scores for the list; saveScore sets its store name before writing.
     */
    private ScoreTable scoreStore;

    public HighScoreCanvas(StartMidlet m, MenuCanvas mc) {
        setFullScreenMode(true);
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        this.midlet = m;
        this.parentDisplay = mc;
  
        this.scoreStore = new ScoreTable();
        this.state = 1;

        // bigFont draws the title and every score row; smallFont draws the hint, the typed name
        // and the button label.
        this.bigFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        this.nameForm = new Form("Please Enter");
        // The field allows at most 15 characters, the same limit the Save command checks after
        // trimming.
        this.nameField = new TextField("Name*", "", 15, TextField.ANY);
        this.nameField.setString("");
        this.saveCommand = new Command("Save", Command.SCREEN, 4);
        this.cancelCommand = new Command("Cancel", Command.SCREEN, 3);
        this.nameForm.append(this.nameField);
        this.nameForm.addCommand(this.saveCommand);
        this.nameForm.addCommand(this.cancelCommand);
        // This canvas also handles the form's Save and Cancel commands, in commandAction.
        this.nameForm.setCommandListener(this);

        // Loads the list now so state 1, the starting state, has data on first display.
        reloadScores();
    }

    static void sendScore(HighScoreCanvas canvas, String mode, String name, int score) {
       
    }

    protected final void paint(final Graphics g) {
        // The plain black fill is used only when width and height both differ from 240 and 320; if
        // either one matches, the full layout, which is drawn for 240x320, is used.
        if (getWidth() != 240 && getHeight() != 320) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
        } else {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            

            g.drawImage(ImageLoader.uiImage, 0, 0, 0);
            // Centred using gameView's size, not this canvas's.
            g.drawImage(ImageLoader.black, this.midlet.gameView.screenWidth / 2,
                    this.midlet.gameView.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            if (this.state == 0) {
                int x = this.margin;
                int y = 2 * this.margin;
                int w = this.screenWidth - 2 * this.margin;
                // The panel runs from 2*margin to 3*margin above the bottom edge; with margin 20
                // on a 320 px screen, that is y 40 to 260.
                int h = this.screenHeight - 5 * this.margin;
                int arc = this.margin;

                g.setColor(0, 0, 0);
                g.fillRoundRect(x, y, w, h, arc, arc);



                y += 30;

                g.setColor(255, 0, 0);
                g.setFont(this.bigFont);
                y += 20;
                g.drawString("Submit Score", this.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                y += this.bigFont.getHeight() + 5;
                g.setFont(this.smallFont);
                g.setColor(0, 255, 0);
                g.drawString("Enter Name", this.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                y += this.smallFont.getHeight() + 5;
                int sp = 70;
                // Focus on the name box arms it for the fire and tap handlers through
                // nameFieldShown; the box is grey when focused and white otherwise.
                if (this.selectedId == 0) {
                    this.nameFieldShown = true;

                    this.nameFieldActive = false;
                    g.setColor(0x5D, 0x5D, 0x5D);
                    g.fillRoundRect(this.screenWidth / 2 - 100, y, 200, 70, 5, 5);
                    g.setColor(255, 255, 255);
                    g.drawString(playerName, this.screenWidth / 2 - 100 + margin,
                            y + 35 - this.smallFont.getHeight() / 2, 0);
                } else {
                    g.setColor(255, 255, 255);
                    g.fillRoundRect(this.screenWidth / 2 - 100, y, 200, sp, 5, 5);
                    g.setColor(0);
                    g.drawString(playerName, this.screenWidth / 2 - 100 + margin,
                            y + 35 - this.smallFont.getHeight() / 2, 0);
                }
                y += 75;

                g.setColor(0, 255, 0);
                String[] options = { "Submit" };
                y += 10;
                for (int i = 0; i < options.length; i++) {
                    // With only the Submit option, i is 0, so focus on Submit arms selectedIndex
                    // 0, the local save.
                    if (this.selectedId == 1) {

                        this.selectedIndex = i;

                        this.nameFieldShown = false;
                        g.setColor(0x5D, 0x5D, 0x5D);
                        g.fillRoundRect(this.screenWidth / 2 - 100, y + i * 55, 200, 40, 5, 5);
                        g.setColor(255, 255, 255);
                        g.drawString(options[i], this.screenWidth / 2, y + i * 55 + 20 - this.smallFont.getHeight() / 2,
                                Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.setColor(255, 255, 255);
                        g.fillRoundRect(this.screenWidth / 2 - 100, y + i * 55, 200, 40, 5, 5);
                        g.setColor(0);
                        g.drawString(options[i], this.screenWidth / 2, y + i * 55 + 20 - this.smallFont.getHeight() / 2,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                }
                drawFooter(g, "Back");
            } else if (this.state == 1) {
              
                g.setFont(this.bigFont);
               
                g.setColor(255, 255, 255);
                // Repaints the 240x320 area and background, so the list has no submit panel behind
                // it.
                g.fillRect(0, 0, 240, 320);
                g.drawImage(ImageLoader.uiImage, 0, 0, 0);
              
                if (this.names.length > 0) {
                    int count = this.names.length;
                    // At most ten rows are drawn, starting at y 40 and one bigFont height apart.
                    // Each shows the rank and name at the left and the score right-aligned at x
                    // 230.
                    if (count > 10) {
                        count = 10;
                    }
                    int startY1 = 40;
                    for (int i = 0; i < count; i++) {
                        String nm = this.names[i];
                        String sc = this.scores[i];
                        g.setColor(85, 16, 17);
                        g.drawString(new StringBuffer().append(i + 1).append(":    ").append(nm).append(" ").toString(), 2,
                                startY1, Graphics.LEFT | Graphics.TOP);
                        g.drawString(new StringBuffer().append(sc).toString(), 230, startY1,
                                Graphics.RIGHT | Graphics.TOP);
                        g.setColor(255, 255, 255);
                        startY1 += this.bigFont.getHeight();
                    }
                } else {
                    g.setColor(0, 0, 0);
                    g.drawString("No Data", getWidth() / 2, getHeight() / 2,
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
                drawFooter(g, "Back");
            }
            if (AdFacade.isAdsEnabled()) {
                AdFacade.paintTop(g);
                AdFacade.paintBottom(g);
            }
            // waitTicks counts paints while waiting and wraps from 30 back to 0.
            if (this.waiting) {
                g.drawString("Please wait...", this.getWidth() / 2, this.getHeight() - 150,
                        Graphics.TOP | Graphics.HCENTER);
                this.waitTicks += 1;
                if (this.waitTicks == 30) {
                    this.waitTicks = 0;
                }
            }
        }
        // Runs after both size branches, so it is always drawn last.
        MenuCanvas.renderScreen(g, "highscore");

    }

    /**
     * Draws the back arrow only for non-empty text, using the pressed image while backPressed
     * holds. Both images use an x taken from the backArrowS width against gameView's width, and
     * sit 50 px above this canvas's bottom.
     */
    private void drawFooter(Graphics g, String text) {

        System.out.println("draw footer drawing");
        System.out.println("statussssssssssssssssssss" + state);
        if (text.length() > 0) {

            if (backPressed) {
                System.out.println("isBack   " + backPressed + " " + state);
                g.drawImage(ImageLoader.backArrowS,
                        this.midlet.gameView.screenWidth - ImageLoader.backArrowS.getWidth(), this.screenHeight - 50,
                        Graphics.BOTTOM | Graphics.LEFT);

            } else {
                System.out.println("isBack   " + backPressed + " " + state);
                g.drawImage(ImageLoader.backArrowUs,
                        this.midlet.gameView.screenWidth - ImageLoader.backArrowS.getWidth(), this.screenHeight - 50,
                        Graphics.BOTTOM | Graphics.LEFT);

            }
        }
    }

    /**
     * Appends one record holding the name as UTF followed by the score as an int, the layout
     * ScoreComparator reads back. Returns true only when addRecord completed. The store is closed
     * in finally, and the list is reloaded whether or not the write worked.
     */
    private boolean saveScore(String name, int score) {
        boolean saved = false;
        RecordStore rs = null;
        try {

            // Every save goes to this one store name, replacing whatever name scoreStore held
            // before.
            this.scoreStore.storeName = "Score_DB_Easy_#&&22";

            rs = RecordStore.openRecordStore(this.scoreStore.storeName, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(name);
            dos.writeInt(score);
            byte[] rec = bos.toByteArray();
            // The bytes are taken before flush; DataOutputStream writes straight through to the
            // byte stream, so the record is already complete.
            rs.addRecord(rec, 0, rec.length);
            dos.flush();
            bos.reset();
            bos.close();
            dos.close();
            saved = true;
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Problen in writeInBuyAppOptionDB=").append(ex).toString());
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        reloadScores();
        return saved;
    }

    /**
     * Copies the freshly loaded names and scores into this canvas's arrays, turning each score
     * into text. Both arrays are sized from names, so ScoreTable's scores must have at least as
     * many entries.
     */
    private void reloadScores() {
        this.scoreStore.load();
        this.names = new String[this.scoreStore.names.length];
        this.scores = new String[this.scoreStore.names.length];
        for (int i = 0; i < this.scoreStore.names.length; i++) {
            this.names[i] = this.scoreStore.names[i];
           
            this.scores[i] = new StringBuffer().append(this.scoreStore.scores[i]).toString();
        }
    }

    /**
     * Handles keys in separate passes. The back key sets backPressed, down and up move focus in
     * state 0 or switch ad focus in state 1, and fire acts on the armed control. Every key ends
     * with a repaint, which re-arms the flags that paint derives from selectedId.
     */
    protected final void keyPressed(final int keyCode) {

        // Only marks the back key as down; the move to the menu happens on release, or on the next
        // fire or tap while the flag holds.
        if (keyCode == -7 || keyCode == Canvas.KEY_NUM3) {

            backPressed = true;
        }
        System.out.println(new StringBuffer().append("selectedID >>>>>>>>>>").append(this.selectedId).toString());
        // Down in state 0 with ads on cycles 0 → 1 → bottom ad → top ad → 0, because the increment
        // from topAdId -1 lands on 0. With ads off it cycles 0 → 1 → 0.
        if (keyCode == Canvas.KEY_NUM8 || keyCode == -2) {

            if (this.state == 0) {
                if (this.selectedId == 1) {
                    if (AdFacade.isAdsEnabled()) {
                        this.selectedId = this.bottomAdId;
                        AdFacade.setBottomVisible(true);
                        AdFacade.setTopVisible(false);

                    } else {
                        if (this.state == 0) {
                            this.selectedId = 0;
                        }
                        AdFacade.setBottomVisible(false);
                        AdFacade.setTopVisible(false);
                    }
                } else if (this.selectedId == this.bottomAdId) {
                    this.selectedId = this.topAdId;
                    AdFacade.setBottomVisible(false);
                    AdFacade.setTopVisible(true);
                } else {
                    ++this.selectedId;
                    AdFacade.setBottomVisible(false);
                    AdFacade.setTopVisible(false);
                }
            }
        }
        // Up in state 0 runs the other way: with ads on, 0 → top ad → bottom ad → 1 → 0, and with
        // ads off, 0 → 1 → 0.
        if (keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
            if (this.state == 0) {
                if (this.selectedId == 0) {
                    if (AdFacade.isAdsEnabled()) {
                        this.selectedId = this.topAdId;
                        AdFacade.setBottomVisible(false);
                        AdFacade.setTopVisible(true);

                    } else {
                        if (this.state == 0) {
                            this.selectedId = 1;
                        }
                        AdFacade.setBottomVisible(false);
                        AdFacade.setTopVisible(false);
                    }
                } else if (this.selectedId == this.topAdId) {
                    this.selectedId = this.bottomAdId;
                    AdFacade.setBottomVisible(true);
                    AdFacade.setTopVisible(false);
                } else if (this.selectedId == this.bottomAdId) {

                    if (this.state == 0) {
                        this.selectedId = 1;
                    }
                    AdFacade.setBottomVisible(false);
                    AdFacade.setTopVisible(false);
                } else {

                    if (this.state == 0) {
                        --this.selectedId;
                    }
                    AdFacade.setBottomVisible(false);
                    AdFacade.setTopVisible(false);
                }
            }
        }

        // In state 1, up and down act alike: if an ad area already has focus, focus moves to the
        // other one; if neither has focus, nothing changes.
        if (keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
            if (this.state == 1) {
                if (AdFacade.isAdsEnabled()) {
                    if (AdFacade.isTopShown()) {
                        AdFacade.setTopVisible(false);
                        AdFacade.setBottomVisible(true);
                        this.selectedId = this.bottomAdId;
                    } else if (AdFacade.isBottomShown()) {
                        AdFacade.setTopVisible(true);
                        AdFacade.setBottomVisible(false);
                        this.selectedId = this.topAdId;
                    }
                }
            }
        }

        if (keyCode == Canvas.KEY_NUM8 || keyCode == -2) {
            if (this.state == 1) {
                if (AdFacade.isAdsEnabled()) {
                    if (AdFacade.isTopShown()) {
                        AdFacade.setTopVisible(false);
                        AdFacade.setBottomVisible(true);
                        this.selectedId = this.bottomAdId;
                    } else if (AdFacade.isBottomShown()) {
                        AdFacade.setTopVisible(true);
                        AdFacade.setBottomVisible(false);
                        this.selectedId = this.topAdId;
                    }
                }
            }
        }
        if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {

            System.out.println("selectedIndex  " + this.selectedIndex);
            // Fire on a focused ad clears both ad flags, refreshing ads from the top area or
            // pausing them from the bottom area.
            if (AdFacade.isAdsEnabled()) {

                if (AdFacade.isTopShown()) {
                    AdFacade.setTopVisible(false);
                    AdFacade.setBottomVisible(false);
                    AdFacade.updateAds();
                }
                if (AdFacade.isBottomShown()) {
                    AdFacade.setTopVisible(false);
                    AdFacade.setBottomVisible(false);
                    AdFacade.pauseAds();
                }
            }
            if (!this.waiting) {

                // A focused name box takes priority and opens the entry form. Otherwise
                // selectedIndex 0 saves locally, switches to state 1 and shows the result alert
                // over the menu. Indexes 1 and 2 start an online send, and 2 also saves locally
                // first.
                if (this.state == 0) {
                    if (this.nameFieldShown) {
                        System.out.println("helooooooooooooooooooooooo");
                        this.midlet.display.setCurrent(this.nameForm);
                        this.nameFieldShown = false;
                    } else if (this.selectedIndex == 0) {

                        if (this.playerName.length() > 0) {
                            System.out.println("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
                            boolean saved = saveScore(this.playerName, this.score);
                            this.state = 1;
                            this.midlet.menuCanvas.state = 0;
                            this.midlet.display.setCurrent(this.midlet.menuCanvas);
                            showAlertOn(saved ? "Submitted successfully" : "Score not saved", this.parentDisplay);
                        } else {
                            showAlert("Please enter name");
                        }
                    } else if (this.selectedIndex == 1) {
                        if (this.playerName.length() > 0) {
                            this.waiting = true;
                            submitOnline("Global", this.playerName, this.score);
                        } else {
                            showAlert("please enter name");
                        }
                    } else if (this.selectedIndex == 2) {

                        if (this.playerName.length() > 0) {
                            saveScore(this.playerName, this.score);
                    
                            this.waiting = true;
                            submitOnline("Both", this.playerName, this.score);
                        } else {
                            showAlert("Please enter name");
                        }
                    }
                    // Fire while backPressed holds also leaves for the menu, after any save above.
                    if (backPressed) {

                        this.backPending = false;
                        this.firstTouch = true;
                        this.keyHeld = false;
                        backPressed = false;
                        reloadScores();

                        this.midlet.menuCanvas.state = 0;
                        this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    }

                    // Disarms the press and the option, so the next action needs a fresh paint.
                    this.pointerX = -10;
                    this.pointerY = -10;
                    this.selectedIndex = -1;
                } else if (this.state == 1) {
                    if (backPressed) {
                       
                        this.backPending = false;
                        this.firstTouch = true;
                        this.keyHeld = false;
                        backPressed = false;
                        reloadScores();
                        this.midlet.menuCanvas.state = 0;
                        this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    }
                    this.pointerX = -10;
                    this.pointerY = -10;
                }
            }
        }

        // The list is reloaded on every key, even when saveScore has just reloaded it.
        repaint();
        reloadScores();
    }

    /**
     * Releasing the back key completes the back action: it clears the flag, reloads the list and
     * shows the menu canvas with its state set to 0.
     */
    protected final void keyReleased(final int keyCode) {

        if (keyCode == -7 || keyCode == Canvas.KEY_NUM3) {
            if (backPressed) {
                backPressed = false;
               
                if ((this.state == 0 && keyCode == -7) || (this.state == 1 && keyCode == -6)) {
                    this.backPending = false;
                }

                this.firstTouch = true;
                this.keyHeld = false;
                backPressed = false;
                reloadScores();

                repaint();
                this.midlet.menuCanvas.state = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);

            }
        }
    }

    /**
     * Records the press for pointerReleased. In state 1, a press inside the top or bottom ad
     * strip, measured with the AdFacade heights, gives that area focus.
     */
    protected final void pointerPressed(int x, int y) {

        if (this.waiting) {
            return;
        }

        if (this.state == 0) {
            this.pointerX = x;
            this.pointerY = y;
        } else if (this.state == 1) {
            this.pointerX = x;
            this.pointerY = y;
            if (AdFacade.isAdsEnabled()) {
                if (x > 0 && x < this.getWidth() && y > 0 && y < AdFacade.getUpperHeight()) {
                    AdFacade.setTopVisible(true);
                    AdFacade.setBottomVisible(false);
                } else if (x > 0 && x < this.getWidth() && y > this.getHeight() - AdFacade.getLowerHeight()
                        && y < this.getHeight()) {
                    AdFacade.setTopVisible(false);
                    AdFacade.setBottomVisible(true);
                }
            }
        }
        this.repaint();
    }

    /**
     * Ads are handled before the waiting check, so ad taps still work during a send. The top strip
     * is tested with the stored press point and the bottom strip with the release point; any other
     * release clears both ad flags.
     */
    protected final void pointerReleased(int x, int y) {

        if (AdFacade.isAdsEnabled()) {
            if (this.pointerX > 0 && this.pointerX < this.getWidth() && this.pointerY > 0
                    && this.pointerY < AdFacade.getUpperHeight()) {
                if (AdFacade.isAdsEnabled()) {
                    AdFacade.updateAds();
                }
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(false);
            } else if (x > 0 && x < this.getWidth() && y > this.getHeight() - AdFacade.getLowerHeight()
                    && y < this.getHeight()) {
                AdFacade.pauseAds();
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(false);
            } else {
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(false);
            }
        }

        if (this.waiting) {
            return;
        }

        // State 0 acts on the control armed by the last paint without testing where the tap
        // landed, the same way the fire key does.
        if (this.state == 0) {
            if (this.nameFieldShown) {
                this.midlet.display.setCurrent(this.nameForm);
                this.nameFieldShown = false;
            } else if (this.selectedIndex == 0) {

                if (this.playerName.length() > 0) {
                    boolean saved = saveScore(this.playerName, this.score);
                   
                    this.state = 1;
                    this.midlet.menuCanvas.state = 0;
                    this.midlet.display.setCurrent(this.midlet.menuCanvas);
                    showAlertOn(saved ? "Submitted successfully" : "Score not saved", this.parentDisplay);
                } else {
                    showAlert("Please enter name");
                }
            } else if (this.selectedIndex == 1) {
                if (this.playerName.length() > 0) {
                    this.waiting = true;
                    submitOnline("Global", this.playerName, this.score);
                } else {
                    showAlert("please enter name");
                }
            } else if (this.selectedIndex == 2) {

                if (this.playerName.length() > 0) {
                    saveScore(this.playerName, this.score);
                 
                    this.waiting = true;
                    submitOnline("Both", this.playerName, this.score);
                } else {
                    showAlert("Please enter name");
                }
            }
            if (backPressed) {
                this.backPending = false;
                this.firstTouch = true;
                this.keyHeld = false;
                backPressed = false;
                reloadScores();
               
                this.midlet.menuCanvas.state = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
            }
            this.pointerX = -10;
            this.pointerY = -10;
            this.selectedIndex = -1;
        } else if (this.state == 1) {

            if (backPressed) {
               
                this.backPending = false;
                this.firstTouch = true;
                this.keyHeld = false;
                backPressed = false;
                reloadScores();
               
                this.midlet.menuCanvas.state = 0;
                this.midlet.display.setCurrent(this.midlet.menuCanvas);
            }
            this.pointerX = -10;
            this.pointerY = -10;
        }

        repaint();
    }

    /**
     * The send runs on its own thread so input handling is not blocked. Both callers set waiting
     * before calling, and only a failure to start the thread is caught here.
     */
    private void submitOnline(String onlineType, String user, int score) {

        try {
            new Thread(new ScoreSender(this, onlineType, user, score)).start();
        } catch (Exception ex) {
            System.out.println(
                    new StringBuffer().append("Exception Found in submit score. ").append(ex).toString());
        }
    }

    protected final void pointerDragged(final int x, final int y) {
        repaint();
    }

    /**
     * Save accepts a trimmed name of 1 to 15 characters and returns to this canvas in state 0,
     * showing the name in the box. A name of only spaces trims to empty, so an alert appears and
     * then the form returns. Cancel switches to state 1 and shows the menu canvas.
     */
    public final void commandAction(Command c, Displayable d) {

        if (c == this.saveCommand) {
            this.playerName = this.nameField.getString();
            this.playerName = this.playerName.trim();
            if (this.playerName.length() > 0 && this.playerName.length() <= 15) {
                this.midlet.display.setCurrent(this);
                backPending = false;
                this.firstTouch = true;
                this.keyHeld = false;

                reloadScores();
                this.state = 0;
                this.midlet.display.setCurrent(this);

            }
            else {
                String msg = "Please Enter Name";
                Alert a = new Alert("Note", msg, null, AlertType.INFO);
                this.midlet.display.setCurrent(a, this.nameForm);
            }
        } else if (c == this.cancelCommand) {
            this.backPending = false;
            this.firstTouch = true;
            this.keyHeld = false;
            reloadScores();
            this.state = 1;
            this.midlet.menuCanvas.state = 0;
            this.midlet.display.setCurrent(this.midlet.menuCanvas);
        }
    }

    /**
     * The alert stays for 1500 ms, then this canvas is shown again.
     */
    private void showAlert(String message) {
        Alert alert = new Alert("Note", message, null, AlertType.INFO);
        alert.setTimeout(1500);
        this.midlet.display.setCurrent(alert, this);
    }

    /**
     * The same alert, but the given screen follows it; after a save that is the menu canvas passed
     * to the constructor.
     */
    private void showAlertOn(String message, Displayable screen) {
        Alert alert = new Alert("Note", message, null, AlertType.INFO);
        alert.setTimeout(1500);
        this.midlet.display.setCurrent(alert, screen);
    }

    public final void refresh() {
        reloadScores();
    }

    /**
     * Each time the canvas is shown with ads on, focus starts on the top ad.
     */
    protected final void showNotify() {

        if (AdFacade.isAdsEnabled()) {
            this.selectedId = this.topAdId;
            AdFacade.setTopVisible(true);
        }
    }

    protected final void hideNotify() {
        if (!AdFacade.isRegistered()) {
            AdFacade.isAdsEnabled();
        }
    }
}
