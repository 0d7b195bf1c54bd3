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

    public final int[][] findPath(final GridCell start, final GridCell end) {
        Stack stack = new Stack();
        Node2 node = new Node2(this, start.x, start.y);
        node.cell.state = 1;
        stack.push(node);

        while (!stack.empty() && ((node = (Node2) stack.pop()).x != end.x || node.y != end.y)) {
            expand(stack, node);
        }

        return buildPath(start, end);
    }

    // Walks the parent links back from the end to the start
    private int[][] buildPath(final GridCell start, final GridCell end) {
        Vector path = new Vector();
        Node2 node = new Node2(this, end.x, end.y);
        if (node.cell.parentX == -1 || node.cell.parentY == -1) {
            return (int[][]) null;
        }

        boolean reachedStart = false;

        while (!reachedStart) {
            path.addElement(node);
            node = new Node2(this, node.cell.parentX, node.cell.parentY);
            if (node.x == start.x && node.y == start.y) {
                reachedStart = true;
            }
        }

        int[][] result = new int[path.size()][2];

        for (int i = path.size() - 1; i >= 0; --i) {
            Node2 step = (Node2) path.elementAt(i);
            result[i][0] = step.x;
            result[i][1] = step.y;
        }

        return result;
    }

    private void expand(final Stack stack, final Node2 node2) {
        node2.cell.state = 3;
        if (node2.x > 0) {
            this.pushNeighbor(stack, node2, -1, 0);
        }

        if (node2.x < 8) {
            this.pushNeighbor(stack, node2, 1, 0);
        }

        if (node2.y > 0) {
            this.pushNeighbor(stack, node2, 0, -1);
        }

        if (node2.y < 8) {
            this.pushNeighbor(stack, node2, 0, 1);
        }

    }

    private void pushNeighbor(final Stack stack, final Node2 node2, final int dx, final int dy) {
        int x = node2.x + dx;
        int y = node2.y + dy;
        Cell neighbor;
        if ((neighbor = cells[x][y]).state == 2) {
            Node2 next = new Node2(this, x, y);
            neighbor.state = 1;
            next.cell.parentX = node2.x;
            next.cell.parentY = node2.y;
            stack.push(next);
        }

    }

    public static Cell[][] getCells(final PathFinder pathFinder) {
        return pathFinder.cells;
    }
}
