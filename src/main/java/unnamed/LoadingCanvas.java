/*
 * Full-screen canvas shown while a GameController loads on a background thread. A second thread
 * repaints every 300 ms, and paint shows the "Loading..." text only on even frames, so the text
 * blinks. stopLoading ends that loop and restores the displayable that was current when this
 * canvas was constructed.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lorvevik.MainMidlet;

public final class LoadingCanvas extends Canvas implements Runnable {
    private int frame = 0;
    private boolean running = true;
    private Displayable previousDisplayable;

    public LoadingCanvas(final GameController gameController) {
        setFullScreenMode(true);
        previousDisplayable = Display.getDisplay(MainMidlet.getInstance()).getCurrent();
        new Thread(this).start();
        new Thread() {
            public final void run() {
                gameController.load();
            }
        }.start();
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if (frame % 2 == 0) {
            graphics.setColor(0xFFFFFF);
            graphics.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    public final void run() {
        // After running is cleared, the loop ends at its next check, at most one 300 ms sleep
        // later.
        while (running) {
            frame++;
            repaint();

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void stopLoading() {
        running = false;
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(previousDisplayable);
    }
}
