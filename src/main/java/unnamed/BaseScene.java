package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

// Base for 3D scenes: renders through Graphics3D, draws a 2D overlay, and runs a periodic update timer.
public abstract class BaseScene implements Scene {
    public HostBridge host;
    public Timer timer;

    public abstract void keyPressed(int keyCode, int gameAction);

    public abstract void keyReleased(int keyCode, int gameAction);

    public abstract void tick();

    public final void paint(Graphics graphics) {
        // Render the 3D scene first, then the 2D overlay on top of it.
        Graphics3D graphics3D = Graphics3D.getInstance();

        try {
            // Graphics3D is a single shared instance, so releaseTarget sits in finally: a binding
            // left open after an exception would make the next bindTarget fail.
            graphics3D.bindTarget(graphics);

            this.renderScene(graphics3D);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            graphics3D.releaseTarget();
        }

        // Runs after the target is released, and still runs when 3D rendering threw.
        this.renderOverlay(graphics);
    }

    public final void setHost(HostBridge host) {
        this.host = host;
    }

    public final HostBridge getHost() {
        return this.host;
    }

    public abstract void renderScene(Graphics3D g3d);

    public abstract void renderOverlay(Graphics graphics);

    public void start() {
        // Zero delay, so the first tick runs at once. Each start makes a new Timer; stop cancels
        // and nulls it, so a second stop does nothing.
        timer = new Timer();

        // Update the scene every 120 ms.
        timer.schedule(new TimerTask() {
            public final void run() {
                // Update the derived scene first, then notify the host.
                tick();
                // Runs on the timer thread; host must be set before start().
                host.repaint();
            }

        }, 0L, 120L);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
