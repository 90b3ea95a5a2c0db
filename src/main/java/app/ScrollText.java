/*
 * Renders word-wrapped text inside a framed, scrollable panel with a scroll-bar thumb, for drawing
 * on an MIDP Canvas. The constructor wraps the text once into lines that fit the inner width, then
 * derives the content height and the thumb size. onKeyAction turns keys into 25-pixel scroll
 * steps. scroll clamps the offset and recomputes the thumb position that paint draws. Reaching
 * either end of the text also swaps which ad band, top or bottom, AdFacade shows. paint shifts the
 * whole panel down 20 pixels whenever ads are enabled.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdFacade;

final class ScrollText {
    private int textHeight;
    private int textWidth;
    private int viewHeight;
    private String[] textLines;
    private Font font;
    /**
     * Pixel offset of the text from its top, kept between 0 and max(0, textHeight - viewHeight) by
     * scroll.
     */
    private int scrollY;
    private int scrollBarColor;
    private int lineSpacing;
    private int padding;
    private int gap;
    private int border;
    private int backgroundColor;
    private int thumbHeight;
    private int width;
    private int height;
    private int thumbY;
    private int fontHeight;
    private int scrollBarWidth;
    /**
     * Vertical offset for the whole panel, recomputed on every paint: 20 with ads enabled,
     * otherwise 0.
     */
    private int yShift;

    /**
     * Every size comes from the font height h, which is the margin on each side. For example, with
     * width 176, height 208 and h 12: textWidth = 176-24-2-4-10 = 136, viewHeight = 208-24-2 =
     * 182. Ten wrapped lines then give textHeight = 10*(2+12)+10 = 150, and thumbHeight =
     * 182*182/150 = 220, which is clamped to 182.
     */
    public ScrollText(String text, int width, int height) {
        this.scrollBarColor = 0xFF;
        this.scrollBarWidth = 4;
        this.fontHeight = 1;
        this.backgroundColor = 0xFFFFFF;
        this.gap = 0;
        this.padding = 1;
        this.lineSpacing = 2;
        this.width = 0;
        this.height = 0;
        this.textWidth = 0;
        this.viewHeight = 0;
        this.textHeight = 0;
        this.textLines = null;
        this.width = width;
        this.height = height;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.fontHeight = this.font.getHeight();
        this.border = this.font.getHeight();
        // border is one pixel less than the background inset h, so paint's magenta fill shows as a
        // one-pixel frame around the white area.
        this.border = this.border - 1;
        this.textWidth = this.width - (2 * this.fontHeight) - (2 * this.padding);
        // The 10 pixels taken off here come back in paint as the clip width and the scroll bar's
        // x, which leaves a gap between the text column and the bar.
        this.textWidth = this.textWidth - this.scrollBarWidth - 10;
        this.viewHeight = this.height - (this.fontHeight << 1) - (this.padding << 1);
        try {
            this.textLines = ScrollText.wrap(text, this.font, this.textWidth);
            this.textHeight = ((this.textLines.length) * (this.lineSpacing + this.fontHeight));
            this.textHeight = (this.textHeight + 10);
            // The thumb is viewHeight times the visible fraction viewHeight/textHeight, truncated
            // by integer division. The line after it caps the thumb at the full view when the text
            // fits.
            this.thumbHeight = ((this.viewHeight) * (this.viewHeight) / (this.textHeight));
            this.thumbHeight = (Math.min(this.viewHeight, this.thumbHeight));
            this.scrollY = 0;
            thumbY = 0;
        }
        catch (Exception e1) {
            // If wrapping throws, for example on null text, only a message is printed: textLines
            // stays null and textHeight stays 0, and paint then draws no text.
            System.out.println("Exception in SetText = " + e1);
        }
    }

    /**
     * Adds delta and clamps. A result at or below 0, including exactly 0, resets to 0 and swaps
     * the ad bands: top hides and bottom shows if top was shown, otherwise the reverse. Passing
     * the bottom swaps them by the bottom band's state instead, so repeated presses at the same
     * end keep alternating the bands. The thumb position scales the offset into the view:
     * viewHeight 182, scrollY 25 and textHeight 300 give 182*25/300 = 15.
     */
    private void scroll(int delta) {
        this.scrollY = this.scrollY + delta;
        if (this.scrollY <= 0) {
            System.out.println("method 1");
            if (AdFacade.isTopShown()) {
                System.out.println("***************");
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(true);
            }
            else {
                System.out.println("PPPPPPPPPP");
                AdFacade.setTopVisible(true);
                AdFacade.setBottomVisible(false);
            }
            this.scrollY = 0;
        }
        else if (this.scrollY > this.textHeight - this.viewHeight) {
            if (AdFacade.isBottomShown()) {
                AdFacade.setTopVisible(true);
                AdFacade.setBottomVisible(false);
            }
            else {
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(true);
            }
            // When the text is shorter than the view the limit is negative, so any downward step
            // lands here and is held at 0.
            this.scrollY = Math.max(0, this.textHeight - this.viewHeight);
        }
        this.thumbY = ((this.viewHeight) * (this.scrollY) / (this.textHeight));
    }

    /**
     * Splits on single spaces and packs words greedily, counting one space width between words. A
     * line is closed only when adding a word would exceed maxWidth, so a single word wider than
     * maxWidth still gets a line of its own, unbroken. Text with no spaces gives one line, and an
     * empty string gives an empty array. Repeated spaces produce empty words, each of which still
     * adds a space width.
     */
    private static String[] wrap(String text, Font wrapFont, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        int lineWidth = 0;
        int end = text.indexOf(' ');
        if(end == -1) {
            end = text.length();
        }

        int spaceWidth = wrapFont.stringWidth(" ");
        while(end != -1) {
            String word = text.substring(start, end);
            int wordWidth = wrapFont.stringWidth(word);
            // a lone ">" token forces a line break
            if(word.equals(">")) {
                // The ">" becomes an empty word, so it prints nothing. The current line is pushed
                // even if empty, so "a > > b" yields a blank line. The width of ">" is still added
                // to the new line's running width.
                word = text.substring(start + 1, end);
                lines.addElement(line.toString());
                line.delete(0, line.length());
                line.setLength(0);
                lineWidth = 0;
            }

            lineWidth += wordWidth;
            if(line.length() > 0) {
                lineWidth += spaceWidth;
            }

            if((line.length() > 0) && lineWidth > maxWidth) {
                lines.addElement(line.toString());
                line.setLength(0);
                line.append(word);
                lineWidth = wordWidth;
            }
            else {
                if(line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }

            // The while condition never fails, because -1 is always replaced by the text length;
            // this break is the only way out, after the last word.
            if(end == text.length()) {
                break;
            }

            start = end + 1;
            end = text.indexOf(' ', start);
            if(end == -1) {
                end = text.length();
            }
        }

        if(line.length() > 0) {
            lines.addElement(line.toString());
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Draws the magenta frame, the white background, the visible text lines and the thumb. It then
     * undoes its translation so the caller's origin is unchanged.
     */
    public final void paint(Graphics g) {
        if(AdFacade.isAdsEnabled()) {
            this.yShift = 20;
        }
        else {
            this.yShift = 0;
        }

        g.setColor(255, 0, 255);
        g.fillRect(this.border, this.border + this.yShift, this.width - (this.border << 1), this.height - (this.border << 1));
        g.setColor(this.backgroundColor);
        g.fillRect(this.fontHeight, this.fontHeight + this.yShift, this.width - 2 * this.fontHeight, this.height - 2 * this.fontHeight);
        g.setColor(0);
        g.setFont(this.font);
        g.translate((this.fontHeight + this.padding), (this.fontHeight + this.padding));
        // The clip is in translated coordinates and hides lines scrolled above or below the
        // viewport. Its width reaches exactly to the scroll bar's x.
        g.setClip(0, this.yShift, this.textWidth + 10, this.viewHeight);
        int index = 0;
        if(this.textLines != null) {
            index = 0;
            while(index < this.textLines.length) {
                // Line i sits at i*(h+2) minus the scroll offset, so every line is drawn and the
                // clip alone decides what is visible.
                g.drawString(this.textLines[index], 0, index * (this.font.getHeight() + this.lineSpacing) - this.scrollY + this.yShift, Graphics.TOP | Graphics.LEFT);
                ++index;
            }
        }

        g.setClip(0, 0, this.width, this.height);
        g.setColor(this.scrollBarColor);
        g.fillRect(this.textWidth + 10, this.thumbY + this.yShift, this.scrollBarWidth, this.thumbHeight);
        g.translate(-(this.fontHeight + this.padding), -(this.fontHeight + this.padding));
    }

    /**
     * Raw key codes -2 and -1, as well as number keys 8 and 2, scroll down or up 25 pixels. Every
     * other key is ignored.
     */
    protected final void onKeyAction(int keyCode) {
        switch(keyCode) {
            case -2:
            case Canvas.KEY_NUM8: {
                this.scroll(25);
                return;
            }
            case -1:
            case Canvas.KEY_NUM2: {
                this.scroll(-25);
                return;
            }
        }
    }
}
