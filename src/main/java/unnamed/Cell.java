/*
 * Holds a grid cell's parent coordinates, starting at -1, and a state starting at 2.
 */
package unnamed;

public final class Cell {
    public int parentX = -1;
    public int parentY = -1;
    public byte state = 2;

    private Cell(final PathFinder pathFinder) {
    }

    public Cell(final PathFinder pathFinder, final CellMarker cellMarker) {
        this(pathFinder);
    }
}
