package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Menu screen that shows the lines of a text file; a key starts a new game.
public final class LevelSelectMenu extends ListScreen {
    private ImageSet images;

    /**
     * Every line the loader returns becomes one Line row; the loader is unloaded once the rows
     * exist.
     */
    public LevelSelectMenu(String fileName, ImageSet images) {
        color = 0x00000000;

        ResourceLoader loader = new ResourceLoader("data", fileName, "txt");
        Vector linesCollection = new Vector();
        loader.load(linesCollection);

        Enumeration e = linesCollection.elements();

        // Each line of the text file becomes one menu row.
        while (e.hasMoreElements()) {
            super.addItem(new Line((String) e.nextElement(), images));
        }

        loader.unload();
        // Kept so keyPressed can pass the same images to the new game.
        this.images = images;
    }

    /**
     * Any key, whatever its code or game action, starts a new game.
     */
    public final void keyPressed(int keyCode, int gameAction) {
        // Starts the game scene.
        host.show(new GameController(images));
    }

    public final void paintItems(Graphics g) {
        // Draw every list entry using the lightweight Line row renderer.
        int itemCount = super.items.size();

        for (int idx = 0; idx < itemCount; idx++) {
            itemAt(idx).draw(g, false);
        }
    }
}
