/*
 * Menu scene that stacks Line items vertically in the middle of the host area. It paints a filled
 * background with an optional centred image and moves a wrapping selection with UP and DOWN. FIRE
 * calls activate on the selected Line, passing this screen. start resets the selection and
 * recomputes all positions, so the items and the background must be in place before the screen is
 * shown.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListScreen implements Scene {

    public Vector items = new Vector();
    public int selected = 0;

    public final void addItem(Line line) {
        items.addElement(line);
    }

    public final Line itemAt(int index) {
        return (Line) items.elementAt(index);
    }

    /**
     * The selection wraps: with three items, UP from 0 gives 2 and DOWN from 2 gives 0. FIRE needs
     * at least one item, since it calls itemAt(selected) directly. With an empty list, UP sets
     * selected to -1.
     */
    public void keyPressed(int keyCode, int gameAction) {
        switch (gameAction) {
            case Canvas.UP:
                if (selected > 0) {
                    --selected;
                } else {
                    selected = items.size() - 1;
                }
                break;
            case Canvas.DOWN:
                if (selected < items.size() - 1) {
                    ++selected;
                } else {
                    selected = 0;
                }
                break;
            case Canvas.FIRE:
                itemAt(selected).activate(this);
        }

    }

    public void keyReleased(int keyCode, int gameAction) {
    }

    public HostBridge host;
    public final void setHost(HostBridge hostBridge) {
        host = hostBridge;
    }

    public final HostBridge getHost() {
        return host;
    }

    public void start() {
        // Needs host to be set, because layout and the background centring both read its size.
        selected = 0;
        layout();
        if (background != null) {
            backgroundOffset = Layout.centerImage(background, 0, 0, host.getWidth(), host.getHeight());
        }
    }

    public void stop() {
    }

    // Centers the items as one vertical block
    public final void layout() {
        // The first pass finds the widest item and the total height of all items; the second pass
        // assigns each item's rect.
        int count = items.size();
        int maxWidth = 0;
        int totalHeight = 0;

        int index;
        for (index = 0; index < count; ++index) {
            if (maxWidth < itemAt(index).getRect().width) {
                maxWidth = itemAt(index).getRect().width;
            }

            totalHeight += itemAt(index).getRect().height;
        }

        Point blockOffset = Layout.centerOffset(maxWidth, totalHeight, host.getWidth(), host.getHeight());
        int offsetY = 0;

        for (index = 0; index < count; ++index) {
            // Each item is centred on its own width; only the vertical position comes from the
            // whole block. Items with heights 16, 16 and 20 get y offsets 0, 16 and 32 below
            // blockOffset.y.
            Point itemOffset = Layout.centerOffset(itemAt(index).getRect().width, totalHeight, host.getWidth(), host.getHeight());
            itemAt(index).getRect().x = itemOffset.x + 1;
            itemAt(index).getRect().y = blockOffset.y + offsetY;
            offsetY += itemAt(index).getRect().height;
        }

    }

    public void paint(Graphics graphics) {
        paintBackground(graphics);
        paintItems(graphics);
    }

    public int color = 0xFFFFFF;

    public final void paintBackground(Graphics graphics) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, host.getWidth(), host.getHeight());
        if (background != null) {
            // An anchor of 0 is treated as TOP|LEFT.
            graphics.drawImage(background, backgroundOffset.x, backgroundOffset.y, 0);
        }

    }

    /**
     * Computed only in start, so an image assigned to background after start has no offset to be
     * drawn at.
     */
    private Point backgroundOffset;
    public Image background;

    public void paintItems(Graphics graphics) {
        int count = items.size();

        for (int i = 0; i < count; ++i) {
            // Only the item at selected is drawn with the highlight flag set to true.
            itemAt(i).draw(graphics, i == selected);
        }

    }
}
