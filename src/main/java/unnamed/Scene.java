package unnamed;

import javax.microedition.lcdui.Graphics;

// Contract for one full-screen app state attached to a HostBridge.
public interface Scene {
    public abstract HostBridge getHost();

    public abstract void setHost(HostBridge host);

    /**
     * In both key methods keyCode comes before gameAction; CameraController takes them in the
     * opposite order.
     */
    public abstract void keyPressed(int keyCode, int gameAction);

    public abstract void keyReleased(int keyCode, int gameAction);

    public abstract void start();

    public abstract void paint(Graphics graphics);

    public abstract void stop();
}
