package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdFacade;

final class ScrollText {
    private int textL;
    private int wid;
    private int hei;
    private String[] nX;
    private Font font;
    private int hi;
    private int sbCol;
    private int min;
    private int pad;
    private int gap;
    private int bor;
    private int bgC;
    private int len;
    private int wi;
    private int he;
    private int length;
    private int h;
    private int minH;
    private int yShift;

    public ScrollText(String text, int width, int height) {
        this.sbCol = 0xFF;
        this.minH = 4;
        this.h = 1;
        this.bgC = 0xFFFFFF;
        this.gap = 0;
        this.pad = 1;
        this.min = 2;
        this.wi = 0;
        this.he = 0;
        this.wid = 0;
        this.hei = 0;
        this.textL = 0;
        this.nX = null;
        this.wi = width;
        this.he = height;
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.h = this.font.getHeight();
        this.bor = this.font.getHeight();
        this.bor = this.bor - 1;
        this.wid = this.wi - (2 * this.h) - (2 * this.pad);
        this.wid = this.wid - this.minH - 10;
        this.hei = this.he - (this.h << 1) - (this.pad << 1);
        try {
            this.nX = ScrollText.wrap(text, this.font, this.wid);
            this.textL = ((this.nX.length) * (this.min + this.h));
            this.textL = (this.textL + 10);
            this.len = ((this.hei) * (this.hei) / (this.textL));
            this.len = (Math.min(this.hei, this.len));
            this.hi = 0;
            length = 0;
        }
        catch (Exception e1) {
            System.out.println("Exception in SetText = " + e1);
        }
    }

    private void scroll(int delta) {
        this.hi = this.hi + delta;
        if (this.hi <= 0) {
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
            this.hi = 0;
        }
        else if (this.hi > this.textL - this.hei) {
            if (AdFacade.isBottomShown()) {
                AdFacade.setTopVisible(true);
                AdFacade.setBottomVisible(false);
            }
            else {
                AdFacade.setTopVisible(false);
                AdFacade.setBottomVisible(true);
            }
            this.hi = Math.max(0, this.textL - this.hei);
        }
        this.length = ((this.hei) * (this.hi) / (this.textL));
    }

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

    public final void paint(Graphics g) {
        if(AdFacade.isAdsEnabled()) {
            this.yShift = 20;
        }
        else {
            this.yShift = 0;
        }

        g.setColor(255, 0, 255);
        g.fillRect(this.bor, this.bor + this.yShift, this.wi - (this.bor << 1), this.he - (this.bor << 1));
        g.setColor(this.bgC);
        g.fillRect(this.h, this.h + this.yShift, this.wi - 2 * this.h, this.he - 2 * this.h);
        g.setColor(0);
        g.setFont(this.font);
        g.translate((this.h + this.pad), (this.h + this.pad));
        g.setClip(0, this.yShift, this.wid + 10, this.hei);
        int index = 0;
        if(this.nX != null) {
            index = 0;
            while(index < this.nX.length) {
                g.drawString(this.nX[index], 0, index * (this.font.getHeight() + this.min) - this.hi + this.yShift, Graphics.TOP | Graphics.LEFT);
                ++index;
            }
        }

        g.setClip(0, 0, this.wi, this.he);
        g.setColor(this.sbCol);
        g.fillRect(this.wid + 10, this.length + this.yShift, this.minH, this.len);
        g.translate(-(this.h + this.pad), -(this.h + this.pad));
    }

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
