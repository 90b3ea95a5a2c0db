/*
 * Draws and drives the options screen of a menu canvas. createMenu fills up to four item names and
 * loads each item's normal and selected images, paint lays them out in a column, and handleKey
 * moves the selection and acts on it. Besides item indexes, the selection can hold two negative
 * values, TOP and BOTTOM, which show the top or bottom ad through AdFacade. So moving past the
 * first or last item steps onto them when ads are enabled. createMenu must run before the other
 * methods, because it sets the names and the item count that paint and handleKey read.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdFacade;

public final class OptionsMenu
{
  /**
   * Canvas that is repainted after each change; the BACK and ABOUT items also reach its state,
   * main menu and midlet.
   */
  private MenuCanvas                 host;
  /**
   * Fixed at four slots; a null slot is skipped when loading images and drawing.
   */
  private String[]                   menuItems;
  private boolean                    ready;
  private boolean                    dirty;
  /**
   * Static so every reader sees one setting; each new instance sets it to true, and selecting item
   * 0 toggles it.
   */
  public static boolean              soundOn     = false;
  /**
   * Parallel to menuItems: the plain and highlighted label image for each slot, filled by
   * createMenu.
   */
  private Image[]                    itemImages;
  private Image[]                    selectedImages;
  private Image                      soundOffImage;
  private Image                      vibrOffImage;
  private Image                      soundOffSelImage;
  private Image                      vibrOffSelImage;
  private int                        itemIndex;
  /**
   * An item index from 0 to itemCount minus 1, or TOP or BOTTOM for the ad positions.
   */
  int                                selected;

  /**
   * Number of non-null items, set by createMenu; handleKey uses it to find the last item for
   * wrapping.
   */
  private int                        itemCount;
  private int                        menuX;
  private int                        menuY;
  private int                        itemSpacing;
  private int                        itemHeight;

  public OptionsMenu( MenuCanvas host )
  {
    this.host = host;
    menuItems = new String[4];
    soundOn = true;
    ready = false;
    dirty = false;
    selected = 0;
    // Column layout: items are centred at x 120, the first is centred at y 90, and buttons are 10
    // pixels apart.
    menuX = 120;
    menuY = 90;
    itemSpacing = 10;

    // Rows are spaced by the height of the unselected button image.
    itemHeight = ImageLoader.buttonUs.getHeight();
    itemImages = new Image[menuItems.length];
    selectedImages = new Image[menuItems.length];

    try
    {
      // The sound-off and vibration-off pictures are loaded once here rather than in createMenu; a
      // failure only prints a message.
      soundOffImage = Image.createImage( "/SOUNDOFF.png" );
      vibrOffImage = Image.createImage( "/VIBROFF.png" );
      soundOffSelImage = Image.createImage( "/SOUNDOFFS.png" );
      vibrOffSelImage = Image.createImage( "/VIBROFFS.png" );
    }
    catch ( IOException e )
    {
      System.out.println( "sounfOFf and vibroff image" );
    }

  }

  protected final void paint( Graphics g )
  {
    g.drawImage( ImageLoader.uiImage, 0, 0, 0 );
    g.drawImage( ImageLoader.black, host.midlet.gameView.screenWidth / 2, host.midlet.gameView.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );

    for ( itemIndex = 0; itemIndex < menuItems.length; ++itemIndex )
    {
      // Centre y of a row: with a 30-pixel button, row 2 sits at 90 + 2 * (30 + 10) = 170.
      int startY = menuY + itemIndex * ( itemHeight + itemSpacing );

      if ( menuItems[itemIndex] != null )
      {
        // The selected row gets the highlighted button background and the others get the plain
        // one; the label is then drawn over it.
        if ( selected == itemIndex )
        {
          g.drawImage( ImageLoader.buttonS,
                       menuX,
                       startY,
                       Graphics.HCENTER | Graphics.VCENTER );
        }
        else
        {
          g.drawImage( ImageLoader.buttonUs,
                       menuX,
                       startY,
                       Graphics.HCENTER | Graphics.VCENTER );
        }

        if ( menuItems[itemIndex].equals( "SOUND" )
            || menuItems[itemIndex].equals( "VIBR" ) )

        {
          if ( menuItems[itemIndex].equals( "SOUND" ) )
          {
            System.out.println( "in sound" );
            // When soundOn is false, the item's own images, loaded from the SOUNDON files, are
            // drawn; when it is true, the separately loaded sound-off pictures are used.
            if ( !soundOn )
            {

              g.drawImage( itemImages[itemIndex],
                           menuX,
                           startY,
                           Graphics.HCENTER | Graphics.VCENTER );
              if ( selected == itemIndex )
              {
                g.drawImage( selectedImages[itemIndex],
                             menuX,
                             startY,
                             Graphics.HCENTER | Graphics.VCENTER );
                dirty = false;
              }
            }

            else
            {
              g.drawImage( soundOffImage,
                           menuX,
                           startY,
                           Graphics.HCENTER | Graphics.VCENTER );
              if ( selected == itemIndex )
              {
                g.drawImage( soundOffSelImage,
                             menuX,
                             startY,
                             Graphics.HCENTER | Graphics.VCENTER );
                dirty = false;
              }
            }
          }
          if ( menuItems[itemIndex].equals( "VIBR" ) )
          {
            System.out.println( "in vibr" );

            // This row always shows the vibration-off picture.
            g.drawImage( vibrOffImage,
                         menuX,
                         startY,
                         Graphics.HCENTER | Graphics.VCENTER );

          }

        }

        else
        {
          // Other items show their label, and also the highlighted label when selected.
          g.drawImage( itemImages[itemIndex],
                       menuX,
                       startY,
                       Graphics.HCENTER | Graphics.VCENTER );
          if ( selected == itemIndex )
          {
            g.drawImage( selectedImages[itemIndex],
                         menuX,
                         startY,
                         Graphics.HCENTER | Graphics.VCENTER );
            dirty = false;
          }
        }

      }
    }

    dirty = false;
  }

  protected final void handleKey( int keyCode )
  {
    // Handles down, key 8 or key code -2. From the last item it goes to BOTTOM when ads are
    // enabled, otherwise it wraps to 0. From BOTTOM it goes to TOP. From any other value it adds
    // one, so TOP (-1) becomes item 0. Going down therefore cycles through the items, then BOTTOM,
    // then TOP, then back to the first item.
    if ( keyCode == -2 || keyCode == Canvas.KEY_NUM8 )
    {
      if ( selected == itemCount - 1 )
      {
        if ( AdFacade.isAdsEnabled() )
        {
          selected = BOTTOM;
          AdFacade.setBottomVisible( true );
        }
        else
        {
          selected = 0;
          if ( AdFacade.isAdsEnabled() )
          {
            AdFacade.setTopVisible( false );
            AdFacade.setBottomVisible( false );
          }
        }
        host.repaint();
      }
      else if ( selected == BOTTOM )
      {
        selected = TOP;
        AdFacade.setTopVisible( true );
        AdFacade.setBottomVisible( false );
        host.repaint();
      }
      else
      {
        selected++;
        if ( AdFacade.isAdsEnabled() )
        {
          AdFacade.setTopVisible( false );
          AdFacade.setBottomVisible( false );
        }
        host.repaint();
      }
    }
    else if ( keyCode == -5 || keyCode == Canvas.KEY_NUM5 )
    {
      // Item 0 is handled by index since createMenu always puts SOUND there; other items are
      // matched by name, and the ad positions by their constants.
      switch ( selected )
      {
        case 0:
          if ( soundOn )
          {
            soundOn = false;
          }
          else
          {
            soundOn = true;
          }
          host.repaint();
          break;

        default:
          // Any index other than 0, TOP or BOTTOM lands here, so selected must name a non-null
          // slot.
          if ( menuItems[selected].equals( "REMOVEADS" ) )
          {
            if ( AdFacade.isAdsEnabled() )
            {
              selected = TOP;
              AdFacade.setTopVisible( true );
              AdFacade.setBottomVisible( false );
            }
            else
              selected = 0;
            System.out.println( "remove button Clicked" );
            // stopEngine runs whether or not ads were enabled, after the highlight has moved to
            // TOP or the first item.
            AdFacade.stopEngine();
          }
          else if ( menuItems[selected].equals( "BACK" ) )
          {
            if ( AdFacade.isAdsEnabled() )
            {
              selected = TOP;
              // The main menu's highlight is set to the same value as this one before the host
              // state is changed to 0.
              host.mainMenu.selectedIndex = TOP;
              AdFacade.setTopVisible( true );
              AdFacade.setBottomVisible( false );
            }
            else
            {
              host.mainMenu.selectedIndex = 0;
              selected = 0;
            }
            host.state = 0;
            host.repaint();
          }
          else if ( menuItems[selected].equals( "ABOUT" ) )
          {
            if ( AdFacade.isAdsEnabled() )
            {
              selected = TOP;
              host.mainMenu.selectedIndex = TOP;
              AdFacade.setTopVisible( true );
              AdFacade.setBottomVisible( false );
            }
            else
            {
              selected = 0;
            }
            // The highlight is reset before showAbout is called.
            host.midlet.showAbout();
            host.repaint();
          }
          break;
        // Selecting an ad position hides that ad and then calls updateAds for the top one or
        // pauseAds for the bottom one, only when ads are enabled.
        case TOP:
          if ( AdFacade.isAdsEnabled() )
          {
            AdFacade.setTopVisible( false );
            AdFacade.updateAds();
          }
          break;
        case BOTTOM:
          if ( AdFacade.isAdsEnabled() )
          {
            AdFacade.setBottomVisible( false );
            AdFacade.pauseAds();
          }

      }
    }
    else if ( keyCode == -1 || keyCode == Canvas.KEY_NUM2 )
    {
      // Handles up, key 2 or key code -1, which reverses the down cycle. Item 0 goes to TOP when
      // ads are enabled, otherwise it wraps to the last item. TOP goes to BOTTOM, BOTTOM goes to
      // the last item, and any other value steps back one.
      if ( selected == 0 )
      {
        if ( AdFacade.isAdsEnabled() )
        {
          selected = TOP;
          AdFacade.setTopVisible( true );
        }
        else
        {
          selected = itemCount - 1;
          if ( AdFacade.isAdsEnabled() )
          {
            AdFacade.setTopVisible( false );
            AdFacade.setBottomVisible( false );
          }
        }
        host.repaint();
      }
      else if ( selected == TOP )
      {
        selected = BOTTOM;
        AdFacade.setTopVisible( false );
        AdFacade.setBottomVisible( true );
        host.repaint();
      }
      else if ( selected == BOTTOM )
      {
        selected = itemCount - 1;
        if ( AdFacade.isAdsEnabled() )
        {
          AdFacade.setTopVisible( false );
          AdFacade.setBottomVisible( false );
        }
        host.repaint();
      }
      else
      {
        selected--;
        if ( AdFacade.isAdsEnabled() )
        {
          AdFacade.setTopVisible( false );
          AdFacade.setBottomVisible( false );
        }
        host.repaint();
      }
    }
  }

  public final void createMenu()
  {
    System.out.println( "createMenu Called" );
    // With an ad present, REMOVEADS sits before BACK; otherwise BACK moves up to slot 2 and slot 3
    // is emptied, giving 3 items.
    if ( AdFacade.hasAd() )
    {
      menuItems[0] = "SOUND";
      menuItems[1] = "ABOUT";
      menuItems[2] = "REMOVEADS";
      menuItems[3] = "BACK";
      itemCount = 4;

    }

    else
    {
      menuItems[0] = "SOUND";
      menuItems[1] = "ABOUT";
      menuItems[2] = "BACK";
      menuItems[3] = null;
      itemCount = 3;
    }

    // Image names come from the item name: SOUND loads /SOUNDON.png and /SOUNDONS.png, while any
    // other name N loads /N.png and /NS.png, the trailing S being the highlighted version. A
    // failed load is printed and skipped.
    for ( itemIndex = 0; itemIndex < menuItems.length; ++itemIndex )
    {
      if ( menuItems[itemIndex] != null )
      {
        try
        {
          if ( menuItems[itemIndex].equals( "SOUND" )
              || menuItems[itemIndex].equals( "VIBR" ) )
          {
            itemImages[itemIndex] = Image.createImage( "/"
                + menuItems[itemIndex] + "ON.png" );
            selectedImages[itemIndex] = Image.createImage( "/"
                + menuItems[itemIndex] + "ONS.png" );

          }

          else
          {
            itemImages[itemIndex] = Image.createImage( "/"
                + menuItems[itemIndex] + ".png" );
            selectedImages[itemIndex] = Image.createImage( "/"
                + menuItems[itemIndex] + "S.png" );

          }
        }
        catch ( IOException e )
        {
          e.printStackTrace();
        }
      }
      else
        itemImages[itemIndex] = null;
    }
  }

  /**
   * Requests a host repaint without changing any menu state.
   */
  public final void refresh()
  {
    host.repaint();
  }

  /**
   * Negative so they never equal an item index; being constants, they also serve as switch labels
   * in handleKey.
   */
  private static final int TOP    = -1;
  private static final int BOTTOM = -9;

}
