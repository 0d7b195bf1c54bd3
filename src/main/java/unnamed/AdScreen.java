package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Full-screen canvas that shows one centered advertisement image.
public final class AdScreen extends Canvas {
    private Image adImage;

    public AdScreen() {
        // Load the advertisement image once.
        try {
            // If loading throws, adImage stays null and the error is only printed; the constructor
            // still completes.
            adImage = Image.createImage("/sprites/reclam.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Full-screen mode lets the ad take over the entire display while it is visible.
        super.setFullScreenMode(true);
    }

    /**
     * Integer halves give the anchor point; on a 240x320 screen the image center lands at (120,
     * 160).
     */
    public final void paint(Graphics graphics) {
        // Render the advertisement image at the horizontal and vertical center of the screen.
        graphics.drawImage(adImage, super.getWidth() / 2, super.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
