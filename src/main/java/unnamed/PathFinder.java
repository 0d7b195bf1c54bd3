/*
 * Finds a path across a 9 by 9 grid using a depth-first search driven by an explicit Stack. Cells
 * for board entries other than -1 start in state 3, and only cells in state 2 are ever pushed. A
 * cell is set to state 1 when pushed, which stops it being pushed twice, and to 3 once it is
 * expanded; its parent coordinates are recorded when it is pushed. buildPath then follows those
 * parent links from the end back to the start. The search leaves its states and parents in the
 * grid, and nothing here resets them.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

public final class PathFinder {
    private Cell[][] cells = new Cell[9][9];

    public PathFinder(byte[][] board) {
        for (int row = 0; row < 9; ++row) {
            for (int col = 0; col < 9; ++col) {
                cells[row][col] = new Cell(this, null);
                if (board[row][col] != -1) {
                    cells[row][col].state = 3;
                }
            }
        }

    }

    /**
     * The search stops when the stack empties or the end cell is popped. buildPath then uses the
     * end cell's parent to decide whether the end was reached.
     */
    public final int[][] findPath(final GridCell start, final GridCell end) {
        Stack stack = new Stack();
        PathNode node = new PathNode(this, start.x, start.y);
        node.cell.state = 1;
        stack.push(node);

        while (!stack.empty() && ((node = (PathNode) stack.pop()).x != end.x || node.y != end.y)) {
            expand(stack, node);
        }

        return buildPath(start, end);
    }

    // Walks the parent links back from the end to the start
    private int[][] buildPath(final GridCell start, final GridCell end) {
        Vector path = new Vector();
        PathNode node = new PathNode(this, end.x, end.y);
        // A parent of -1 on the end cell means the search never pushed it.
        if (node.cell.parentX == -1 || node.cell.parentY == -1) {
            return null;
        }

        boolean reachedStart = false;

        while (!reachedStart) {
            path.addElement(node);
            node = new PathNode(this, node.cell.parentX, node.cell.parentY);
            if (node.x == start.x && node.y == start.y) {
                reachedStart = true;
            }
        }

        // The rows keep the order of the walk: the first row is the end cell and the last is the
        // start's neighbour, and the start itself is left out. If the search reaches (0,2) through
        // (0,1) from (0,0), the result is {{0,2},{0,1}}.
        int[][] result = new int[path.size()][2];

        for (int i = path.size() - 1; i >= 0; --i) {
            PathNode step = (PathNode) path.elementAt(i);
            result[i][0] = step.x;
            result[i][1] = step.y;
        }

        return result;
    }

    private void expand(final Stack stack, final PathNode node) {
        node.cell.state = 3;
        if (node.x > 0) {
            this.pushNeighbor(stack, node, -1, 0);
        }

        if (node.x < 8) {
            this.pushNeighbor(stack, node, 1, 0);
        }

        if (node.y > 0) {
            this.pushNeighbor(stack, node, 0, -1);
        }

        if (node.y < 8) {
            this.pushNeighbor(stack, node, 0, 1);
        }

    }

    private void pushNeighbor(final Stack stack, final PathNode node, final int dx, final int dy) {
        int x = node.x + dx;
        int y = node.y + dy;
        Cell neighbor;
        // Indexed as cells[x][y], while the constructor fills the grid from board[row][col], so x
        // matches the board's first index.
        if ((neighbor = cells[x][y]).state == 2) {
            PathNode next = new PathNode(this, x, y);
            neighbor.state = 1;
            next.cell.parentX = node.x;
            next.cell.parentY = node.y;
            stack.push(next);
        }

    }

    public static Cell[][] getCells(final PathFinder pathFinder) {
        return pathFinder.cells;
    }
}
