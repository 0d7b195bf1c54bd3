package unnamed;

import javax.microedition.lcdui.Graphics;

// One row of text in the bitmap font; ListScreen places it through getRect().
public final class Line {
    // Where the row is drawn and how large it is.
    public Rect position = new Rect();

    private int[] codes;
    private ImageSet images;

    public Line(String text, ImageSet images) {
        this.images = images;
        codes = ImageSet.parseCodes(text);
        position.width = images.width(codes);
        position.height = images.height(codes);
    }

    public static int[] getCodes(Line line) {
        return line.codes;
    }

    public final Rect getRect() {
        return position;
    }

    public final void draw(Graphics graphics, boolean selected) {
        images.drawLine(graphics, this);
    }

    // A plain text row has no action of its own.
    public final void activate(ListScreen screen) {
    }
}
