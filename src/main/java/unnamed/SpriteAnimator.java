/*
 * Shows one numbered sprite image at a time, moving to the next one whenever update receives a
 * level higher than any seen before. The constructor counts the available sprites, then either
 * restores the frame index or saves zero through SaveManager. update loads and saves each new
 * frame, draw paints it while changed is set, and release clears both the flag and the image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimator {
    private int spriteCount;
    private Image currentImage;
    private int imageX;
    private int imageY;
    private int frameIndex;

    public boolean changed = false;
    public int level;

    public SpriteAnimator(boolean restore) {
        spriteCount = 0;
        int index = 1;
        try {
            // Counts the sprite images until the first one that fails to load
            while (index < 100) {
                // Counting begins at sprite1, so spriteCount stays 0 if that file is missing, and
                // is at most 99.
                Image.createImage(new StringBuffer().append("/sprites/sprite").append(String.valueOf(index)).append(".png").toString());
                ++spriteCount;
                ++index;
            }
        } catch (Exception e) {
        }

        frameIndex = 0;
        if (restore) {
            frameIndex = SaveManager.loadInt();
        } else {
            SaveManager.saveInt(frameIndex);
        }
    }

    private void loadFrame(final int width, final int height) {
        // File numbers are one-based, so frameIndex 0 loads sprite1; with 3 sprites the index
        // cycles 0, 1, 2, 0.
        currentImage = AssetLoader.loadImage(new StringBuffer().append("/sprites/sprite").append(String.valueOf(frameIndex + 1)).append(".png").toString());
        ++frameIndex;
        if (frameIndex >= spriteCount) {
            frameIndex = 0;
        }
        final Point imageOffset = Layout.centerImage(currentImage, 0, 0, width, height);
        imageX = imageOffset.x;
        // The image is centred in the area, then shifted 5 pixels down.
        imageY = imageOffset.y + 5;
    }

    public final void update(final int newLevel, final int width, final int height) {
        // Only a strictly higher level counts; an equal or lower one clears changed.
        if (newLevel > level) {
            level = newLevel;
            changed = true;
        } else {
            changed = false;
        }

        if (changed) {
            loadFrame(width, height);
            // The saved index already points past the loaded frame, so a restored animator
            // continues with the following sprite.
            SaveManager.saveInt(frameIndex);
        }
    }

    public final boolean release() {
        if (changed) {
            changed = false;
            currentImage = null;
        }

        // By this point changed is false whatever it was on entry.
        return changed;
    }

    public final boolean draw(final Graphics graphics) {
        if (changed) {
            // In MIDP an anchor of 0 means top-left.
            graphics.drawImage(currentImage, imageX, imageY, 0);
        }

        return changed;
    }
}
