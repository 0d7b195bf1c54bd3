/*
 * Starts the application: startApp shows an AdScreen for three seconds, then installs a GameCanvas
 * whose initial scene is a GameController that is given the alphabet font. The alphabet is an
 * anonymous ImageSet that cuts one sprite sheet into glyph images when it is built. It draws
 * arrays of integer codes left to right, moving the pen by each glyph's width from its offset
 * tables. The constructor stores the instance in a static field so other classes can reach the
 * Display through getInstance. destroyApp stops the current scene through the canvas before
 * telling the platform the MIDlet is destroyed.
 */
package lorvevik;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AdScreen;
import unnamed.GameCanvas;
import unnamed.GameController;
import unnamed.ImageSet;
import unnamed.Line;

public class MainMidlet extends MIDlet {

    private GameCanvas gameCanvas;
    /**
     * Codes 1 to 99 select letter glyphs, 100 and above select digit-table images, and 0 is a gap.
     * Each table holds x positions on the sheet, so two neighbouring entries bound one strip.
     */
    public ImageSet alphabet = new ImageSet() {
        // Code 1 spans x 0 to 11, so it is 11 pixels wide; code 2 spans 11 to 21, so it is 10
        // wide.
        private int[] offsetsA = new int[]{0, 11, 21, 31, 41, 50, 59, 70, 81, 86, 96, 108, 117, 129, 140, 151, 160, 171, 182, 191, 202, 213, 224, 239, 250, 263, 272};
        private int[] offsetsB = new int[]{493, 502, 509, 516, 523, 530, 536, 544, 551, 554, 560, 568, 575, 584, 591, 599, 606, 614, 621, 628, 635, 642, 651, 662, 671, 680, 688};
        private int[] digitOffsetsA = new int[]{272, 280, 289, 299, 309, 318, 327, 336, 345, 354, 363, 368, 373, 378, 383, 392, 401, 410, 415, 427, 437, 446, 458};
        private int[] digitOffsetsB = new int[]{688, 693, 700, 707, 715, 722, 729, 736, 743, 750, 757, 760, 763, 766, 769, 774, 782, 785, 796, 803, 810, 819};
        private Image[] digitsA;
        private Image[] glyphsA = new Image[27];
        private Image[] glyphsB = new Image[27];
        private Image[] digitsB;

        {
            // If the sheet fails to load, the exception is printed and image stays null.
            Image image = null;
            try {
                image = Image.createImage("/sprites/fonts.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // One extra slot is kept for index 0, which is filled separately below. The loop fills
            // slots 1 to 22, where slot i runs from digitOffsetsA[i-1] to digitOffsetsA[i].
            this.digitsA = new Image[this.digitOffsetsA.length + 1];
            int index;
            for (index = 1; index <= this.digitOffsetsA.length - 1; index++) {
                this.digitsA[index] = Image.createImage(image, this.digitOffsetsA[index - 1], 0, this.digitOffsetsA[index] - this.digitOffsetsA[index - 1], 16, Sprite.TRANS_NONE);
            }
            // Slot 0 takes the same strip as slot 10, x 345 to 354, so code 100 draws an image 9
            // pixels wide.
            this.digitsA[0] = Image.createImage(image, this.digitOffsetsA[9], 0, this.digitOffsetsA[10] - this.digitOffsetsA[9], 16, Sprite.TRANS_NONE);
            int start;
            // Fills glyphsA[0..25]: 27 offsets bound only 26 strips, so the last of the 27 slots
            // stays null.
            for (index = 0; index < this.offsetsA.length - 1; index++) {
                start = this.offsetsA[index];
                int end = this.offsetsA[index + 1];
                this.glyphsA[index] = Image.createImage(image, start, 0, end - start, 16, Sprite.TRANS_NONE);
            }
            // Slices the second band of offsets, x 493 to 688, into glyphsB in the same way.
            for (index = 0; index < this.offsetsB.length - 1; index++) {
                start = this.offsetsB[index];
                int end = this.offsetsB[index + 1];
                this.glyphsB[index] = Image.createImage(image, start, 0, end - start, 16, Sprite.TRANS_NONE);
            }
            // Built like digitsA, using the second band's digit offsets.
            this.digitsB = new Image[this.digitOffsetsB.length + 1];
            for (index = 1; index <= this.digitOffsetsB.length - 1; index++) {
                this.digitsB[index] = Image.createImage(image, this.digitOffsetsB[index - 1], 0, this.digitOffsetsB[index] - this.digitOffsetsB[index - 1], 16, Sprite.TRANS_NONE);
            }
            this.digitsB[0] = Image.createImage(image, this.digitOffsetsB[9], 0, this.digitOffsetsB[10] - this.digitOffsetsB[9], 16, Sprite.TRANS_NONE);
        }

        public final void drawCodes(Graphics graphics, int x, int y, int[] codes) {
            int drawX = x;
            int drawY = y;
            int index = 0;

            while (true) {
                if (index >= codes.length) {
                    return;
                }

                // Letter code c draws glyphsA[c-1] and advances by offsetsA[c]-offsetsA[c-1]. For
                // codes {1, 0, 2} starting at x, the first glyph sits at x, the gap adds 3, and
                // the second glyph sits at x+14.
                if (codes[index] != 0 && codes[index] < 100) {
                    graphics.drawImage(this.glyphsA[codes[index] - 1], drawX, drawY, Graphics.TOP | Graphics.LEFT);
                    drawX += this.offsetsA[codes[index]] - this.offsetsA[codes[index] - 1];
                } else if (codes[index] >= 100) {
                    // Code 100 advances by the width of its slot 0 strip. Any other code n above
                    // 100 draws digitsA[n-100] and advances by
                    // digitOffsetsA[n-99]-digitOffsetsA[n-100].
                    if (codes[index] == 100) {
                        graphics.drawImage(this.digitsA[codes[index] - 100], drawX, drawY, Graphics.TOP | Graphics.LEFT);
                        drawX += this.digitOffsetsA[10] - this.digitOffsetsA[9];
                    } else {
                        graphics.drawImage(this.digitsA[codes[index] - 100], drawX, drawY, Graphics.TOP | Graphics.LEFT);
                        drawX += this.digitOffsetsA[codes[index] - 100 + 1] - this.digitOffsetsA[codes[index] - 100];
                    }
                } else {
                    drawX += 3;
                }

                ++index;
            }
        }

        // Renders exactly as drawCodes does, but the start position comes from line.position and
        // the codes from Line.getCodes.
        public final void drawLine(Graphics graphics, Line line) {
            int drawX = line.position.x;
            int drawY = line.position.y;
            int[] codes = Line.getCodes(line);
            int index = 0;

            while (true) {
                if (index >= codes.length) {
                    return;
                }

                if (codes[index] != 0 && codes[index] < 100) {
                    graphics.drawImage(this.glyphsA[codes[index] - 1], drawX, drawY, Graphics.TOP | Graphics.LEFT);
                    drawX += this.offsetsA[codes[index]] - this.offsetsA[codes[index] - 1];
                } else if (codes[index] >= 100) {
                    if (codes[index] == 100) {
                        graphics.drawImage(this.digitsA[codes[index] - 100], drawX, drawY, Graphics.TOP | Graphics.LEFT);
                        drawX += this.digitOffsetsA[10] - this.digitOffsetsA[9];
                    } else {
                        graphics.drawImage(this.digitsA[codes[index] - 100], drawX, drawY, Graphics.TOP | Graphics.LEFT);
                        drawX += this.digitOffsetsA[codes[index] - 100 + 1] - this.digitOffsetsA[codes[index] - 100];
                    }
                } else {
                    drawX += 3;
                }

                ++index;
            }
        }

        // Sums the advances that drawCodes uses for letters and gaps. Codes of 27 or more,
        // including every digit code, add nothing, so {1, 0, 2} measures 11+3+10 = 24.
        public final int width(int[] codes) {
            int total = 0;

            for (int i = 0; i < codes.length; ++i) {
                // Code 0 is a space, drawn as a 3 pixel gap
                if (codes[i] == 0) {
                    total += 3;
                } else if (this.offsetsA.length > codes[i]) {
                    total += this.offsetsA[codes[i]] - this.offsetsA[codes[i] - 1];
                }
            }

            return total;
        }

        // Every letter strip is cut 16 pixels high, so this returns 16 when codes contain a letter
        // from 1 to 26, and 0 otherwise.
        public final int height(int[] codes) {
            int max = 0;

            for (int i = 0; i < codes.length; ++i) {
                if (codes[i] != 0 && this.offsetsA.length > codes[i] && this.glyphsA[codes[i] - 1].getHeight() > max) {
                    max = this.glyphsA[codes[i] - 1].getHeight();
                }
            }

            return max;
        }
    };
    private static MainMidlet instance;

    public MainMidlet() {
        // getInstance returns null until this constructor has run.
        instance = this;
    }

    public static MainMidlet getInstance() {
        return instance;
    }

    public final void startApp() throws MIDletStateChangeException {
        Canvas adScreen = new AdScreen();
        Display.getDisplay(this).setCurrent(adScreen);
        // serviceRepaints waits for the pending repaint, so the ad is drawn before the three
        // second sleep blocks this call.
        adScreen.repaint();
        adScreen.serviceRepaints();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The canvas is created only after the delay, so the controller is built and started as a
        // scene here.
        gameCanvas = new GameCanvas(new GameController(alphabet));
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Stops the active scene before the MIDlet reports itself destroyed.
        gameCanvas.destroyScreen();
        notifyDestroyed();
    }
}
