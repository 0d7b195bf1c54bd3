package unnamed;

public final class Node2 {
    public int x;
    public int y;
    public Cell cell;

    public Node2(final PathFinder pathFinder, final int x, final int y) {
        this.x = x;
        this.y = y;
        this.cell = PathFinder.getCells(pathFinder)[x][y];
    }
}
