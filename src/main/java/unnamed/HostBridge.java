package unnamed;

// What a Scene may ask of the canvas that shows it.
public interface HostBridge {
    // Replaces the current scene with the given one.
    public abstract void show(Scene scene);

    public abstract void repaint();

    /**
     * The game sets up its camera and places its overlay by these sizes.
     */
    public abstract int getWidth();

    public abstract int getHeight();
}
