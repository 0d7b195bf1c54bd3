package unnamed;

// What a Scene may ask of the canvas that shows it.
public interface HostBridge {
    // Replaces the current scene with the given one.
    public abstract void show(Scene scene);

    public abstract void repaint2();

    public abstract int getWidth2();

    public abstract int getHeight2();
}
