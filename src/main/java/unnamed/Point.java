package unnamed;

// Minimal 2D integer point returned by the layout helpers.
public final class Point {
    public int x;
    public int y;
}
