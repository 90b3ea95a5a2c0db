/*
 * Draws and drives the game's front menu canvas. An integer state switches it between the main
 * menu list (0), the options screen (1) and the help screen (2); paint and keyReleased dispatch on
 * that state, and keyPressed covers all three. On the main list, keys move a selection index that
 * also walks onto the top and bottom ad banners. The select key continues a saved game, starts a
 * new one, or hands over to the options, help, score, engine or exit screens. renderScreen
 * overlays the banners after every paint, and showNotify/hideNotify start and stop a refresh timer
 * while ads are enabled.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.AdFacade;

public final class MenuCanvas extends Canvas
{
  /**
   * Gives key handling access to the display, game view, score canvas and sound player it switches
   * to or uses.
   */
  StartMidlet midlet;
  /**
   * Sub-screen served by paint and the key handlers: 0 main menu, 1 options, 2 help. The
   * constructor sets 1, and StartMidlet overrides it to 0 right after construction.
   */
  int state;

  public MainMenu mainMenu;
  public OptionsMenu optionsMenu;

  /**
   * Selection given to both menus by showNotify when ads are enabled. It is private and only set
   * here, so with ads the selection starts on the top banner (-1).
   */
  private int cursor = -1;

  public HelpScreen helpPanel;

  /**
   * Set by sizeChanged. While true, paint shows only the unsupported-mode notice, but key presses
   * are still processed.
   */
  private boolean unsupported = false;


  /**
   * Static, so one value is shared by every caller of renderScreen. It holds the last screen name
   * passed in, and the bottom banner is painted only when it is "menu".
   */
  public static String currentScreen = "menu";

  private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);


  /**
   * Created on each show while ads are enabled and cancelled in hideNotify. It stays null until a
   * show with ads enabled has happened.
   */
  private Timer timer;

  /**
   * Builds the three sub-screens, each given this canvas. Full-screen mode lets the menu images
   * cover the whole display.
   */
  public MenuCanvas(StartMidlet midlet)
  {
    this.midlet = midlet;
    state = 1;

    mainMenu = new MainMenu(this);
    optionsMenu = new OptionsMenu(this);
    helpPanel = new HelpScreen(this);
    setFullScreenMode(true);

  }


  /**
   * Draws the active sub-screen first, then the ad banners, so the banners sit above the menu.
   */
  protected final void paint(Graphics g) {
    if (!unsupported) {
      switch (state) {
        case 1:
          optionsMenu.paint(g);
        break;

        case 2:
          helpPanel.paint(g);
        break;

        case 0:
          this.renderMenu(mainMenu, g);
        break;

      }
      // Runs for every state, so banners also appear over options and help. Passing "menu" also
      // records that name, which makes the bottom banner paint too.
      renderScreen(g, "menu");
    } else {
           // Notice layout: a white rounded box four font heights tall, centred vertically,
           // holding two centred lines at h/2 - fontHeight and h/2. For h = 320 and a 12-pixel
           // font, the box spans y 136 to 184 and the lines start at 148 and 160.
           g.setColor(0);
           g.fillRect(0,0,getWidth(),getHeight());
           g.setColor(255,255,255);
           g.setFont(font);
           g.fillRoundRect(0,getHeight()/2-(font.getHeight()<<1),getWidth(),font.getHeight()<<2,10,10);
           g.setColor(0);
           g.drawString("Not supported in this mode",getWidth()/2-(font.stringWidth("Not supported in this mode")/2),getHeight()/2-font.getHeight(),Graphics.TOP|Graphics.LEFT);
           g.drawString("Please turn into Normal mode",getWidth()/2-(font.stringWidth("Please turn into Normal mode")/2),getHeight()/2,Graphics.TOP|Graphics.LEFT);
     }
  }

  /**
   * Touch input is ignored, so navigation works only through keys.
   */
  protected final void pointerPressed(int x, int y) { }

  protected final void pointerReleased(int i, int j) { }

  protected final void pointerDragged(int i, int j) { }

  /**
   * Renders the main menu<br>
   * 1. Background image<br>
   * 2. Centred title image<br>
   * 3. Menu options, the selected one highlighted<br>
   * @param g Graphics object
   */
  private void renderMenu(MainMenu mainM, Graphics g)
  {
    int j;

    int l = mainM.items.size();
    System.out.println("lengthOgMenuOptionList" + l);
    g.drawImage(ImageLoader.uiImage, 0, 0, 0);
    // This image is centred on the game view's screen size, so midlet.gameView must exist before
    // the first paint of the main list.
    g.drawImage(ImageLoader.black,midlet.gameView.screenWidth/2,midlet.gameView.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
    System.out.println(mainM.selectedIndex);
    // The menu's own index field serves as the loop counter, so after painting it equals the item
    // count.
    for(mainM.index = 0; mainM.index < l; mainM.index++)
    {
      // Item centres are spaced by item height plus spacing. With startY 100, itemHeight 30 and
      // itemSpacing 5, item 2 lands at y 170.
      j = mainM.startY + mainM.index * (mainM.itemHeight + mainM.itemSpacing);

      // While the selection is on a banner (-1 or -9) no index matches, so every button is drawn
      // unselected. The icon is drawn over its button in both cases.
      if(mainM.selectedIndex == mainM.index)
      {
        g.drawImage(ImageLoader.buttonS,mainM.itemX,j, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(mainM.selectedIcons[mainM.index],mainM.itemX,j, Graphics.HCENTER | Graphics.VCENTER);
      }else
      {
        g.drawImage(ImageLoader.buttonUs,mainM.itemX,j, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(mainM.icons[mainM.index],mainM.itemX,j, Graphics.HCENTER | Graphics.VCENTER);
      }


    }
  }

  /**
   * Remembers the current screen and, when ads are enabled, paints the top banner
   * and, on the menu, the bottom banner.
   */
  public static void renderScreen(Graphics g, String ad_screen) {
    // Recorded before the ads check, so the screen name is kept even when ads are off.
    currentScreen = ad_screen;

    if (AdFacade.isAdsEnabled()) {
      AdFacade.setBounds(240, 320, 0, 320);

      // Banners taller than 23 pixels are shrunk to 23 with their width kept; shorter ones are
      // left as they are.
      if (AdFacade.getUpperHeight() > 23) {
        AdFacade.resizeUpper(AdFacade.getUpperWidth(), 23);
      }

      if (AdFacade.getLowerHeight() > 23) {
        AdFacade.resizeLower(AdFacade.getLowerWidth(), 23);
      }

      AdFacade.paintTop(g);

      // This compares by reference. It matches the literal "menu" that paint passes, because equal
      // string literals share one instance.
      if (currentScreen == "menu") {
        AdFacade.paintBottom(g);
      }
    }
  }

  /**
   * Sets the unsupported flag only when the width is not 240, the height is not 320, and the ad
   * library reports device code "J205". On that device, 320x240 sets it, while 240x400 does not
   * because the width matches.
   */
  public final void sizeChanged(int w, int h) {
    if (w != 240 && h != 320 && AdFacade.getDuc().equals("J205")) {
      unsupported = true;
    } else {
      unsupported = false;
    }
    repaint();
  }


  /**
   * In every state the tap sound plays first when sound is on, then the key is handled. Options
   * and help get the key delegated, while the main list is handled inline here.
   */
  protected final void keyPressed(int keyCode) {
    switch (state) {
      case 1:
        if (OptionsMenu.soundOn) {
          midlet.soundPlayer.playButtonTap();
        }
        this.optionsMenu.handleKey(keyCode);
      break;

      case 2:
        if (OptionsMenu.soundOn) {
          midlet.soundPlayer.playButtonTap();
        }
        this.helpPanel.handleKey(keyCode);
      break;

      case 0:
        if (OptionsMenu.soundOn) {
          midlet.soundPlayer.playButtonTap();
        }
        // Moving down goes through the items 0..last, then the bottom banner (-9), the top banner
        // (-1) and back to 0, and moving up reverses that order. With 5 items and ads on, down
        // from item 4 goes to -9. With ads off, the list just wraps between 0 and the last item.
        MainMenu m = this.mainMenu;
        // selectedIndex -1 marks the top ad banner, -9 the bottom one
        if(keyCode == -2 || keyCode == Canvas.KEY_NUM8)
        {
          // Down (key code -2 or the 8 key) from the last item moves onto the bottom banner and
          // shows it when ads are on; otherwise it wraps to item 0.
          if(m.selectedIndex == m.items.size() - 1) {
            if (AdFacade.isAdsEnabled()) {
              m.selectedIndex = -9;
              AdFacade.setBottomVisible(true);
            } else {
              m.selectedIndex = 0;

              if (AdFacade.isAdsEnabled()) {
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(false);
              }
            }

            repaint();
          } else if (m.selectedIndex == -9) {
            // From the bottom banner, down goes to the top banner and swaps which banner is
            // visible.
            m.selectedIndex = -1;

            AdFacade.setTopVisible(true);
            AdFacade.setBottomVisible(false);

            repaint();
          } else {
            // Covers the items and the top banner, so -1 + 1 lands on item 0. Both banners are
            // hidden once an item is selected.
            m.selectedIndex++;

            if (AdFacade.isAdsEnabled()) {
              AdFacade.setTopVisible(false);
              AdFacade.setBottomVisible(false);
            }

            repaint();
          }
        }
        else
        if(keyCode == -1 || keyCode == Canvas.KEY_NUM2)
        {
          // Up (key code -1 or the 2 key) from item 0 goes to the top banner when ads are on;
          // otherwise it wraps to the last item.
          if(m.selectedIndex == 0) {
            if (AdFacade.isAdsEnabled()) {
              m.selectedIndex = -1;
              AdFacade.setTopVisible(true);
            } else  {
              m.selectedIndex = m.items.size() - 1;

              if (AdFacade.isAdsEnabled()) {
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(false);
              }
            }

            repaint();
          } else if(m.selectedIndex == -1) {
            // From the top banner, up goes to the bottom banner.
            m.selectedIndex = -9;

            AdFacade.setTopVisible(false);
            AdFacade.setBottomVisible(true);

            repaint();
          } else if (m.selectedIndex == -9) {
            // From the bottom banner, up returns to the last item.
            m.selectedIndex = m.items.size() - 1;

            if (AdFacade.isAdsEnabled()) {
              AdFacade.setTopVisible(false);
              AdFacade.setBottomVisible(false);
            }

            repaint();
          } else {
            m.selectedIndex--;

            if (AdFacade.isAdsEnabled()) {
              AdFacade.setTopVisible(false);
              AdFacade.setBottomVisible(false);
            }

            repaint();
          }
        }

        else
        if(keyCode == -5 || keyCode == Canvas.KEY_NUM5)
        {
          // getNumRecords throws RecordStoreNotOpenException if the resume store is closed. That
          // is caught at the end, and the select key then does nothing further.
          try
          {
              // Select (key code -5 or the 5 key). A non-empty resume store adds a continue entry
              // at index 0 and shifts every other action down by one. In this branch a 7-item list
              // has an entry at index 3 that calls AdFacade.startEngine, and the later entries
              // move one step further.
              if(m.resumeStore.getNumRecords() != 0)
              {
                switch(m.selectedIndex)
                {
                                // Selecting a banner hides it and hands over to the ad library:
                                // the bottom banner pauses ads and the top banner updates them.
                                case -9:
                                if (AdFacade.isAdsEnabled()) {
                                  AdFacade.setBottomVisible(false);
                                  AdFacade.pauseAds();
                                }
                                break;

                                case -1:
                                if (AdFacade.isAdsEnabled()) {
                                  AdFacade.setTopVisible(false);
                                  AdFacade.updateAds();
                                }
                                break;

                                // Each action first resets the selection, to the top banner with
                                // ads or item 0 without, so the main list starts there when state
                                // returns to 0.
                                case 0:
                                if (AdFacade.isAdsEnabled()) {
                                  m.selectedIndex = -1;
                                } else {
                                  m.selectedIndex = 0;
                                }

                                try
                                {
                                    // The latest record in each store is treated as the saved
                                    // game, because getNextRecordID() - 1 is the last ID handed
                                    // out; after records 1 to 3 it gives 3. If that record was
                                    // deleted, getRecord throws InvalidRecordIDException, which is
                                    // caught below.
                                    midlet.gameView.resumeRecordId = m.resumeStore.getNextRecordID() - 1;
                                    midlet.gameView.scoreRecordId = m.scoreStore.getNextRecordID() - 1;
                                    // getRecord copies each record into these fixed 100-byte
                                    // buffers at offset 0, so a saved record must be at most 100
                                    // bytes. Only the first four bytes are read, as a big-endian
                                    // int, so bytes 00 00 00 05 give 5.
                                    byte[] levelData = new byte[100];
                                    byte[] scoreData = new byte[100];
                                    ByteArrayInputStream levelBytes = new ByteArrayInputStream(levelData);
                                    ByteArrayInputStream scoreBytes = new ByteArrayInputStream(scoreData);
                                    DataInputStream levelIn = new DataInputStream(levelBytes);
                                    DataInputStream scoreIn = new DataInputStream(scoreBytes);
                                    m.resumeStore.getRecord(midlet.gameView.resumeRecordId, levelData, 0);
                                    m.scoreStore.getRecord(midlet.gameView.scoreRecordId, scoreData, 0);
                                    int savedLevel = levelIn.readInt();
                                    int savedScore = scoreIn.readInt();
                                    levelIn.close();
                                    scoreIn.close();
                                    levelBytes.close();
                                    scoreBytes.close();

                                    if (AdFacade.isAdsEnabled()) {
                                      AdFacade.setTopVisible(true);
                                      AdFacade.setBottomVisible(false);
                                    }

                                    // The restored level and score are assigned before startLevel
                                    // is called and the game view is shown.
                                    midlet.gameView.level = savedLevel;
                                    midlet.gameView.score = savedScore;
                                    midlet.gameView.startLevel();

                                    // With ads, the game view is reached through nextAdRound;
                                    // otherwise it becomes current directly.
                                    if (AdFacade.isAdsEnabled()) {
                                        AdFacade.nextAdRound(midlet.gameView);
                                    } else {
                                      midlet.display.setCurrent(midlet.gameView);
                                    }

                                    Runtime.getRuntime().gc();
                                }
                                catch (InvalidRecordIDException _ex)
                                {
                                    System.out.println("1<<<<<<< Exception which clicking on continue >>>>>>");
                                    _ex.printStackTrace();
                                }
                                catch (RecordStoreException _ex)
                                {
                                    System.out.println("2<<<<<<< Exception which clicking on continue >>>>>>");
                                    _ex.printStackTrace();
                                }
                                catch (IOException _ex)
                                {
                                    System.out.println("3<<<<<<< Exception which clicking on continue >>>>>>");
                                    _ex.printStackTrace();
                                }

                  break;

                                // New game while a save exists: the latest records in both stores
                                // are deleted, and the game then starts at level 0 with score 0. A
                                // failed delete is only logged, and the game still starts.
                                case 1:
                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                try
                                {
                                    midlet.gameView.resumeRecordId = m.resumeStore.getNextRecordID() - 1;
                                    midlet.gameView.scoreRecordId = m.scoreStore.getNextRecordID() - 1;
                                    m.resumeStore.deleteRecord(midlet.gameView.resumeRecordId);
                                    m.scoreStore.deleteRecord(midlet.gameView.scoreRecordId);
                                }
                                catch (InvalidRecordIDException _ex)
                                {
                                    System.out.println("1<<<<<<<<< Exception in mainmenu while deleting the recordID >>>>>>>>>>");
                                    _ex.printStackTrace();
                                }
                                catch (RecordStoreException _ex)
                                {
                                    System.out.println("2<<<<<<<<< Exception in mainmenu while deleting the recordID >>>>>>>>>>");
                                    _ex.printStackTrace();
                                }

                                if (AdFacade.isAdsEnabled()) {
                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }

                                midlet.gameView.level = 0;
                                midlet.gameView.score = 0;
                                midlet.gameView.startLevel();

                                  if (AdFacade.isAdsEnabled()) {
                                    AdFacade.nextAdRound(midlet.gameView);
                                } else {
                                  midlet.display.setCurrent(midlet.gameView);
                                }

                                Runtime.getRuntime().gc();

                  break;

                                // Options: the main and options selections both move to the banner
                                // (or 0), then state 1 makes paint and keyPressed serve the
                                // options menu.
                                case 2:

                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;
                                  optionsMenu.selected = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }
                                else
                                {
                                  m.selectedIndex = 0 ;
                                  optionsMenu.selected = 0;
                                }
                                state = 1;
                                repaint();
                break;

                                // With 7 items this index calls AdFacade.startEngine; otherwise it
                                // is the scores entry.
                                case 3:

                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                if(m.items.size() == 7)
                                {
                                  AdFacade.startEngine();
                                }
                                else
                                {
                                  // The score canvas is reset (refresh, state 1, midletWidth 50,
                                  // backPressed cleared) before it becomes current.
                                  midlet.scoreCanvas.refresh();
                                  midlet.scoreCanvas.state = 1;
                                  midlet.scoreCanvas.midletWidth = 50;
                  midlet.scoreCanvas.backPressed = false;
                                  midlet.display.setCurrent(midlet.scoreCanvas);
                                }

                                break;

                                case 4:

                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                // With 7 items this index is scores. Otherwise it is help: the
                                // help text is loaded and state 2 hands paint and keys to the help
                                // panel.
                                if(m.items.size() == 7)
                                {
                                  System.out.println("score selected");
                                  midlet.scoreCanvas.refresh();
                                  midlet.scoreCanvas.state = 1;
                                  midlet.scoreCanvas.midletWidth = 50;
                  midlet.scoreCanvas.backPressed = false;
                                  midlet.display.setCurrent(midlet.scoreCanvas);
                                }
                                else
                                {
                                  helpPanel.loadHelp(" >   * Separate the fish according to their colours.   >      * Move the slider at the middle of the screen to give way to the moving fish. >     * Move all the fish to their respective rooms in the given time to go to the next level. >     ");
                                  state = 2;
                                  repaint();
                                }
                                break;

                                case 5:

                                if (AdFacade.isAdsEnabled()) {
                                  m.selectedIndex = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                } else {
                                  m.selectedIndex = 0;
                                }

                                // With 7 items this index is help. Otherwise it is the exit entry,
                                // which shows the ad library's screen, through showScreen when ads
                                // are on.
                                if(m.items.size() == 7)
                                {
                                  helpPanel.loadHelp(" >   * Separate the fish according to their colours.   >      * Move the slider at the middle of the screen to give way to the moving fish. >     * Move all the fish to their respective rooms in the given time to go to the next level. >     ");
                                  state = 2;
                                  repaint();
                                }
                                else
                                {
                                if (AdFacade.isAdsEnabled()) {
                                  AdFacade.showScreen(AdFacade.getAdScreen());
                                } else {
                                 midlet.display.setCurrent(AdFacade.getAdScreen());
                                }

                                        System.out.println("exit selected");

                                }
                                System.out.println("help selected");
                                break;

                                // Reached only when the list has at least 7 items, and it always
                                // leads to the ad library's screen.
                                case 6:
                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                if (AdFacade.isAdsEnabled()) {
                                  AdFacade.showScreen(AdFacade.getAdScreen());
                                } else {
                                 midlet.display.setCurrent(AdFacade.getAdScreen());
                                }

                                System.out.println("exit selected");
                                break;

                            }
                }
                else
                {
                        // Without a save there is no continue entry, so each action sits one index
                        // lower than in the branch above. The list size that switches entries is 6
                        // here instead of 7.
                        switch(m.selectedIndex)
                {
                  case -9:
                  if (AdFacade.isAdsEnabled()) {
                    AdFacade.setBottomVisible(false);
                    AdFacade.pauseAds();
                  }
                  break;

                  case -1:
                  if (AdFacade.isAdsEnabled()) {
                    AdFacade.setTopVisible(false);
                    AdFacade.updateAds();
                  }
                  break;

                  case 0:

                  if(AdFacade.isAdsEnabled())
                  {
                      m.selectedIndex = -1;
                  }
                  else
                  {
                  m.selectedIndex = 0;
                  }

                  if (AdFacade.isAdsEnabled()) {
                    AdFacade.setTopVisible(true);
                    AdFacade.setBottomVisible(false);
                  }

                  // New game without a save has nothing to delete, so it starts directly at level
                  // 0 with score 0.
                  midlet.gameView.level = 0;
                  midlet.gameView.score = 0;
                  midlet.gameView.startLevel();

                                if(AdFacade.isAdsEnabled())
                                {
                                  AdFacade.nextAdRound(midlet.gameView);
                }
                else
                midlet.display.setCurrent(midlet.gameView);

                                break;

                                // Options, the same as index 2 in the branch with a save.
                                case 1:

                                if (AdFacade.isAdsEnabled()) {
                                  m.selectedIndex = -1;
                                  optionsMenu.selected = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                } else {
                                  optionsMenu.selected = 0;
                                  m.selectedIndex = 0 ;
                                }

                                state = 1;
                                repaint();
                                break;

                                case 2:
                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;
                                }
                                else
                                {
                                m.selectedIndex = 0;
                                }

                                // With 6 items this calls AdFacade.startEngine; otherwise it shows
                                // the score canvas after refresh and state 1.
                                if(m.items.size() == 6)
                                {
                                  AdFacade.startEngine();
                                }
                                else
                                {
                                  if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                  System.out.println("score selected");
                                  midlet.scoreCanvas.refresh();
                                  midlet.scoreCanvas.state = 1;
                                  midlet.display.setCurrent(midlet.scoreCanvas);
                                }

                                break;

                                case 3:

                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                // With 6 items this index is scores; otherwise it is help, with
                                // state 2 set before the text loads.
                                if(m.items.size() == 6)
                                {
                                          System.out.println("score selected");
                                          midlet.scoreCanvas.refresh();
                                          midlet.scoreCanvas.state = 1;
                                          midlet.display.setCurrent(midlet.scoreCanvas);
                                }
                                else
                                {
                                  if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }
                                else
                                {
                                m.selectedIndex = 0;
                                }

                                state = 2;
                                helpPanel.loadHelp(" >   * Separate the fish according to their colours.   >      * Move the slider at the middle of the screen to give way to the moving fish. >     * Move all the fish to their respective rooms in the given time to go to the next level. >     ");
                                repaint();
                                }
                                break;

                                case 4:

                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;

                                  AdFacade.setTopVisible(true);
                                  AdFacade.setBottomVisible(false);
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                                // With 6 items this index is help; otherwise it is the exit entry.
                                if(m.items.size() == 6)
                                {
                                state = 2;
                                helpPanel.loadHelp(" >   * Separate the fish according to their colours.   >      * Move the slider at the middle of the screen to give way to the moving fish. >     * Move all the fish to their respective rooms in the given time to go to the next level. >     ");
                                repaint();
                                }
                                else
                                {
                if(AdFacade.isAdsEnabled())
                {
                    AdFacade.showScreen(AdFacade.getAdScreen());
                }
                else
                {
                  midlet.display.setCurrent(AdFacade.getAdScreen());
                }

                                System.out.println("exit selected");
                }
                                System.out.println("help selected");
                                break;

                                case 5:

                                // Reached only when the list has at least 6 items, and it always
                                // leads to the ad library's screen.
                                if(AdFacade.isAdsEnabled())
                                {
                                  m.selectedIndex = -1;
                                }
                                else
                                {
                                  m.selectedIndex = 0;
                                }

                if(AdFacade.isAdsEnabled())
                {
                    AdFacade.showScreen(AdFacade.getAdScreen());
                }
                else
                {
                  midlet.display.setCurrent(AdFacade.getAdScreen());
                }

                                System.out.println("exit selected");
                                break;

                            }
                }
              }
              catch(RecordStoreNotOpenException ex)
              {
                  // Only logged, so the key press has no further effect.
                  System.out.println("<<<<<<<<<<<<<<<<<<<<<<<< main menu  pointer pressed exception >>>>>>>>>>>>>>>>>>>>>>");
                  ex.printStackTrace();
              }
          }

        break;
    }

  }


  /**
   * Only the help screen receives key releases; in the other states they are ignored.
   */
  protected final void keyReleased(int keyCode)
  {
    switch (state) {
      case 2:
            this.helpPanel.keyReleased(keyCode);
      break;
    }
  }

  /**
   * Runs each time the canvas becomes visible. loadMenu and createMenu run on every show, before
   * the selections are set.
   */
  public final void showNotify()
  {
    mainMenu.loadMenu();
    optionsMenu.createMenu();

    System.out.println("show notify called in all menu");

    if (AdFacade.isAdsEnabled()) {
      mainMenu.selectedIndex = cursor;
      optionsMenu.selected = cursor;
      AdFacade.setTopVisible(true);
      AdFacade.setBottomVisible(false);

      // Each show creates a new timer that runs RefreshTask at once and then every 100 ms until
      // hideNotify cancels it.
      timer = new Timer();
      timer.schedule(
          new RefreshTask(midlet), 0, 100
      );
    } else {
      // Without ads, both menus start on their first item and no timer is created.
      mainMenu.selectedIndex = 0;
      optionsMenu.selected = 0;
    }
  }

  public final void hideNotify() {
    // the refresh timer only exists when ads are enabled
    if (timer != null) {
      timer.cancel();
    }
  }


}
