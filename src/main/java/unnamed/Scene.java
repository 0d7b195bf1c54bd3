package unnamed;

import javax.microedition.lcdui.Graphics;

// Contract for one full-screen app state attached to a HostBridge.
public interface Scene {
    public abstract HostBridge getLogic();

    public abstract void setLogic(HostBridge logic);

    public abstract void sizeChanged(int width, int height);

    public abstract void keyPressed(int keyCode, int ch);

    public abstract void start();

    public abstract void paint(Graphics graphics);

    public abstract void stop();
}
