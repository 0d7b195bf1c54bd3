/*
 * Hosts one Scene at a time on a full-screen canvas, passes paint and key events to it, and
 * repaints after each key. Scenes reach the canvas only through a HostBridge. Its show method
 * switches scenes through setScreen, which stops the old scene, hands the bridge to the new one,
 * starts it and repaints.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
    public final void destroyScreen() {
        screen.stop();
    }

    private Scene screen;

    private HostBridge host;

    /**
     * The bridge is set before start because scenes such as ListScreen read its size in start.
     */
    public final void setScreen(Scene scene) {
        if (screen != null) {
            screen.stop();
        }

        screen = scene;
        screen.setHost(host);
        screen.start();
        host.repaint();
    }

    public GameCanvas(Scene initialScene) {
        setFullScreenMode(true);
        // Built before setScreen, because setScreen hands this bridge to the scene and repaints
        // through it.
        host = new HostBridge() {
            public final void show(Scene scene) {
                GameCanvas.this.setScreen(scene);
            }

            public final void repaint() {
                GameCanvas.this.repaint();
            }

            public final int getWidth() {
                return GameCanvas.this.getWidth();
            }

            public final int getHeight() {
                return GameCanvas.this.getHeight();
            }
        };
        setScreen(initialScene);
    }

    public final void paint(Graphics graphics) {
        if (screen != null) {
            screen.paint(graphics);
        }

    }

    public final void keyPressed(int keyCode) {
        int gameAction = 0;
        if (screen != null) {
            // getGameAction throws IllegalArgumentException for an invalid key code. gameAction
            // then stays 0, and the scene still receives the raw code.
            try {
                gameAction = getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
            }

            screen.keyPressed(keyCode, gameAction);
        }

        host.repaint();
        super.keyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
        int gameAction = 0;
        if (screen != null) {
            try {
                gameAction = getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
            }

            screen.keyReleased(keyCode, gameAction);
        }

        host.repaint();
        super.keyReleased(keyCode);
    }
}
