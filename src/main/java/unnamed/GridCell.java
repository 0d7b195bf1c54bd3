package unnamed;

// Coordinates of one board cell.
public final class GridCell {
    public int x;
    public int y;

    public GridCell(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
