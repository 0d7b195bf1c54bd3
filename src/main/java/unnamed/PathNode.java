/*
 * Pairs grid coordinates with the matching Cell from a PathFinder's grid.
 */
package unnamed;

public final class PathNode {
    public int x;
    public int y;
    public Cell cell;

    public PathNode(final PathFinder pathFinder, final int x, final int y) {
        this.x = x;
        this.y = y;
        this.cell = PathFinder.getCells(pathFinder)[x][y];
    }
}
