/*
 * Builds the main menu's item list and icons. loadMenu opens the two record stores and offers
 * CONTINUE only when the resume store holds records, and FREEAPPS only when the ad engine is
 * ready. It then loads a normal and a selected icon for each item. GameCanvas calls loadMenu again
 * before it switches back to the menu canvas, so the list is rebuilt each time.
 */
package app;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.AdFacade;

public final class MainMenu {

    int selectedIndex;
    MenuCanvas owner;
    /**
     * Item names in display order; each name also forms its icon file names.
     */
    Vector items = new Vector();
    int index;
    int itemX;
    
    int itemSpacing;
    int visibleItems;
    int startY;
    int itemHeight;
     /**
      * Both stores are opened, and created if absent, on every loadMenu.
      */
     RecordStore resumeStore;
            RecordStore scoreStore;
    Image[] icons;
    Image[] selectedIcons;

    public MainMenu(MenuCanvas parent) {
        this.owner = parent;
        
        this.itemX = 120;
        this.startY = 60;
        this.itemSpacing = 5;
        // ImageLoader.buttonUs must already be loaded when this is constructed.
        this.itemHeight = ImageLoader.buttonUs.getHeight();
    }

    public final void loadMenu() {
        Runtime.getRuntime().gc();
        System.out.println("shownotify called");
        try {
            
            System.out.println("rceord stroe 1 is created llllllllllllllllllllll");
            this.resumeStore = RecordStore.openRecordStore("For Resume", true);
            this.scoreStore = RecordStore.openRecordStore("For Score", true);
           
        } catch (Exception e) {
            System.out.println("exception in recordStore1" + e);
        }
        try {
            System.out.println("record stroe 1 opened");
            // With saved progress and a ready ad engine, the list is CONTINUE, PLAY, OPTIONS,
            // FREEAPPS, HIGH-SCORE, HELP, EXIT; with neither, it is PLAY, OPTIONS, HIGH-SCORE,
            // HELP, EXIT.
            if (this.resumeStore.getNumRecords() != 0) {
                System.out.println("record stroe 1 has elements");
                items.removeAllElements();
                items.addElement("CONTINUE");
                items.addElement("PLAY");
                items.addElement("OPTIONS");
                if (AdFacade.isEngineReady()) {
                    items.addElement("FREEAPPS");
                }
                items.addElement("HIGH-SCORE");
                items.addElement("HELP");
                items.addElement("EXIT");
            } else {
                items.removeAllElements();
                items.addElement("PLAY");
                items.addElement("OPTIONS");
                if (AdFacade.isEngineReady()) {
                    items.addElement("FREEAPPS");
                }
                items.addElement("HIGH-SCORE");
                items.addElement("HELP");
                items.addElement("EXIT");
            }
        } catch (RecordStoreNotOpenException ex) {
            ex.printStackTrace();
        }
        int count = items.size();
        // With ads enabled the selection starts at -1, before the first item; otherwise it starts
        // on the first item.
        if (AdFacade.isAdsEnabled()) {
            this.selectedIndex = -1;
        } else {
            this.selectedIndex = 0;
        }

        // Both arrays match items by index; PLAY loads /PLAY.png and /PLAYS.png, and a failed load
        // leaves that slot null while the loop continues.
        this.icons = new Image[count];
        this.selectedIcons = new Image[count];
        for (index = 0; index < count; ++index) {
            try {
                System.out.println("/" + items.elementAt(index).toString() + ".png");
                this.icons[index] = Image.createImage("/" + items.elementAt(index).toString() + ".png");
                 this.selectedIcons[index] = Image.createImage("/" + items.elementAt(index).toString() + "S.png");
                
            } catch (IOException ex) {

                System.out.println("Error in menu  pics");
                ex.printStackTrace();
            }

        }
        Runtime.getRuntime().gc();

    }
}
