/*
 * Loads all game images from the application's resources into public static fields when
 * constructed, so drawing code can use them without an instance. The loads run in one fixed
 * sequence inside a single try, and the static imagesLoaded flag tells callers whether the whole
 * sequence finished.
 */
package app;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    /* Some basic images */
    public static Image horizontalBar, verticalBar,background;
    public static Image blueBall, yellowBall, scoreBoard, stick;
    public static Image buttonS, buttonUs, uiImage,black,pauseS,pause,backArrowS, backArrowUs;

    public ImageLoader(StartMidlet midlet) {

        imagesLoaded = false;

        try {
            // The numbered prints show on the console how far loading got before a failure.
            System.out.println("1");
            background=Image.createImage("/Background.jpg");
            blueBall = Image.createImage("/Blue_Ball.png");
            horizontalBar = Image.createImage("/Horizontal.png");
            verticalBar = Image.createImage("/Vertical.png");
            System.out.println("2");
            yellowBall = Image.createImage("/Yellow_Ball.png");
            scoreBoard = Image.createImage("/Score_Board.png");

            stick = Image.createImage("/Stick.png");
            System.out.println("3");
            buttonS = Image.createImage("/Button_S.png");
            System.out.println("4");
            buttonUs = Image.createImage("/Button_US.png");
            uiImage = Image.createImage("/UI.jpg");
            System.out.println("5");
            black = Image.createImage("/Black.png");
            pause = Image.createImage("/PAUSE.png");
            System.out.println("6");
            pauseS=Image.createImage("/PAUSES.png");

            backArrowS = Image.createImage("/BACKARROWS.png");

            backArrowUs = Image.createImage("/BACKARROWUS.png");

            // Reached only if every createImage call succeeded; an exception skips it, leaving
            // images loaded before the failure set and later fields untouched.
            imagesLoaded=true;

        } catch (Exception ex) {
            imagesLoaded=false;

            System.out.println(new StringBuffer("Exception in ImageLoader  ").append(ex).toString());

        }
    }
    /**
     * Static, so it reflects the latest construction, and it stays false until one finishes.
     */
    public static boolean imagesLoaded=false;
}
