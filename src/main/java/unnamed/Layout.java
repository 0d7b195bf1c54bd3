package unnamed;

import javax.microedition.lcdui.Image;

// Helpers for centering content inside an area.
public final class Layout {
    public static Point centerImage(Image image, int startX, int startY, int maxWidth, int maxHeight) {
        return centerOffset(image.getWidth(), image.getHeight(), maxWidth, maxHeight);
    }

    public static Point centerOffset(int width, int height, int maxWidth, int maxHeight) {
        // Returns the top-left offset that centers the content in the area.
        Point point = new Point();

        point.x = (maxWidth - width) / 2;
        point.y = (maxHeight - height) / 2;

        return point;
    }

}
