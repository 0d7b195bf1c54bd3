/*
 * Keeps a 9x9 grid of piece colors 0 to 5, with -1 for empty cells, along with a three-piece queue
 * of upcoming colors and a score. move() shifts a piece along a path found by PathFinder.
 * destroySet() clears every horizontal, vertical or diagonal run of five or more equal pieces,
 * adding one point per cleared cell. dropPieces() places queued colors on random empty cells and
 * refills the queue. reset() must run before any other call because it allocates the grid;
 * fromBytes() calls it itself before restoring the score and cells written by toBytes().
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

// Gameplay model for the 9x9 board. It holds the piece color of every cell, the queue of upcoming
// pieces and the score, and handles moves, spawning, removal of long lines and save/load.
public final class Board implements Saveable {
    // Piece color per cell; -1 marks an empty cell.
    public byte[][] grid;

    /**
     * Raised by one for each cell cleared in destroySet() and written first by toBytes(); reset()
     * leaves it unchanged.
     */
    public int score = 0;

    /**
     * Both the length of the upcoming queue and the most pieces a single dropPieces() call places.
     */
    private static int maxGemsAdd = 3;
    /**
     * A run is cleared only when it spans at least this many equal cells, which the row and column
     * checks express as to - from >= 4.
     */
    private static int minimalSequence = 5;
    /**
     * dropPieces() does nothing while this is false; reset() and destroySet() both set it to true.
     */
    private boolean active;

    /**
     * Holds Byte colors from 0 to 5; dropPieces() takes from index 0 and pushes onto the top, so
     * it works as a first-in first-out queue of constant size.
     */
    public Stack nextPieces = new Stack();

    public final void reset() {
        grid = new byte[9][9];

        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // -1 marks an empty cell, not a gem id.
                grid[row][col] = -1;
            }
        }

        // Allows dropPieces() to drop new pieces.
        active = true;

        // Fill the queue of upcoming pieces with random colors.
        nextPieces.removeAllElements();
        
        // Colors are drawn from 0 to 5, the same range dropPieces() refills with.
        Random rnd = new Random();
        for (int i = 0; i < maxGemsAdd; i++)
            nextPieces.push(new Byte((byte)rnd.nextInt(6)));
    }

    /**
     * Counts cells holding the given value; passing -1 gives the number of empty cells.
     */
    public final int countCells(byte what) {
        int total = 0;

        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (grid[row][col] == what) {
                    ++total;
                }
            }
        }

        return total;
    }

    private boolean isEmpty(int row, int col) {
        return (grid[row][col] == -1);
    }

    /**
     * Coordinates index grid[x][y], the same order dropPieces() and the diagonal scans use.
     * Returns null when the target is occupied, the source is empty or PathFinder finds no path;
     * otherwise it moves the piece and returns the path, leaving line clearing to destroySet().
     */
    public final int[][] move(int fromX, int fromY, int toX, int toY) {
        if (isEmpty(toX, toY) && !isEmpty(fromX, fromY)) {
            PathFinder finder = new PathFinder(grid);
            int[][] path
                    = finder.findPath(
                            new GridCell(fromX, fromY),
                            new GridCell(toX, toY));

            if (path == null) {
                return null;
            }

            // The grid changes only after a path exists, so a failed move leaves the board
            // untouched.
            grid[toX][toY] = grid[fromX][fromY];
            grid[fromX][fromY] = -1;

            return path;
        }

        return null;
    }

    // Drops the queued upcoming pieces into random empty cells and refills the queue.
    public final void dropPieces() {
        if (!active) {
            return;
        }

        Vector emptyCells = new Vector();

        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (isEmpty(row, col)) {
                    emptyCells.addElement(new GridCell(row, col));
                }
            }
        }

        // With 2 empty cells left, only 2 pieces drop and the queue advances by 2; with none,
        // nothing drops.
        int newGems = Math.min(maxGemsAdd, emptyCells.size());

        Random rnd = new Random();

        for (int i = 0; i < newGems; i++) {
            // Each chosen cell is removed from emptyCells below, so two pieces never land on the
            // same cell.
            int slot = rnd.nextInt(emptyCells.size());
            GridCell p = (GridCell) emptyCells.elementAt(slot);
            // The oldest queued color is placed and a new random one is appended, so the queue
            // keeps maxGemsAdd entries.
            grid[p.x][p.y] = ((Byte)nextPieces.firstElement()).byteValue();
            nextPieces.removeElementAt(0);
            nextPieces.push(new Byte((byte)rnd.nextInt(6)));
            emptyCells.removeElementAt(slot);
        }
    }

    /**
     * Scans rows, then columns, then both diagonal directions, clearing runs in place. Because
     * earlier passes already set cells to -1, a cell shared by a row run and a column run splits
     * the column run at that cell.
     */
    public final void destroySet() {
        active = true;

        for (int row = 0; row < 9; row++) {
            int from = -1;
            int to = -1;

            // from and to bound the current run of equal values; five equal cells at columns 2 to
            // 6 give to - from = 4 and are cleared for 5 points.
            for (int col = 0; col < 9; col++) {
                if (from == -1) {
                    from = to = col;
                } else if (grid[row][to] == grid[row][col]) {
                    to = col;
                } else {
                    // The != -1 check keeps a run of empty cells from being cleared and scored.
                    if (to - from >= (minimalSequence - 1) && grid[row][from] != -1) {
                        for (int x = from; x <= to; x++) {
                            grid[row][x] = -1;
                            score++;
                        }

                    }
                    from = to = col;
                }
            }

            // A run reaching the last column never meets a different value, so it is checked once
            // more after the loop.
            if ((to - from >= (minimalSequence - 1)) && grid[row][from] != -1) {
                for (int x = from; x <= to; x++) {
                    grid[row][x] = -1;
                    score++;
                }
            }
        }

        // Same run detection as for rows, walking down each column.
        for (int col = 0; col < 9; col++) {
            int from = -1;
            int to = -1;

            for (int row = 0; row < 9; row++) {
                if (from == -1) {
                    from = to = row;
                } else if (grid[to][col] == grid[row][col]) {
                    to = row;
                } else {
                    if (to - from >= (minimalSequence - 1) && grid[from][col] != -1) {
                        for (int y = from; y <= to; y++) {
                            grid[y][col] = -1;
                            score++;
                        }
                    }
                    from = to = row;
                }
            }

            if ((to - from >= (minimalSequence - 1)) && grid[from][col] != -1) {
                for (int y = from; y <= to; y++) {
                    grid[y][col] = -1;
                    score++;
                }
            }
        }

        // Zigzag over the diagonals, collecting the current run of equal pieces.
        Vector run = new Vector();
        // The first pass walks cells with equal sX + sY, reversing direction at each edge: (0,0),
        // (0,1), (1,0), (2,0), (1,1), (0,2), (0,3) and so on, so 81 steps visit every cell once.
        int sX = 0;
        int sY = 0;
        int dX = -1;
        int dY = 1;

        for (int idx = 0; idx < 81; idx++) {
            if (run.isEmpty()) {
                run.addElement(new GridCell(sX, sY));
            } else {
                GridCell p = (GridCell) run.lastElement();

                if (grid[p.x][p.y] == grid[sX][sY]) {
                    run.addElement(new GridCell(sX, sY));
                } else {
                    if (run.size() >= minimalSequence && grid[p.x][p.y] != -1) {
                        Enumeration e = run.elements();

                        while (e.hasMoreElements()) {
                            GridCell ms = (GridCell) e.nextElement();

                            grid[ms.x][ms.y] = -1;
                            score++;
                        }

                    }

                    run.removeAllElements();
                    run.addElement(new GridCell(sX, sY));
                }
            }

            sX += dX;
            sY += dY;
            // Leaving the board ends the current diagonal: the direction flips, and a finished run
            // of five or more non-empty cells is cleared before the run is emptied.
            if (sX < 0 || sY < 0 || sX >= 9 || sY >= 9) {
                dX = -dX;
                dY = -dY;

                if (run.size() >= minimalSequence) {
                    GridCell p = (GridCell) run.lastElement();

                    if (grid[p.x][p.y] != -1) {
                        Enumeration e = run.elements();

                        while (e.hasMoreElements()) {
                            GridCell ms = (GridCell) e.nextElement();

                            grid[ms.x][ms.y] = -1;
                            score++;
                        }
                    }
                }

                run.removeAllElements();
            }

            // These corrections step onto the next diagonal; for example (9,-1), reached from
            // (8,0), becomes (8,1), and (-1,9), reached from (0,8), becomes (1,8).
            if (sX >= 9) {
                sX--;
                sY += 2;
            }

            if (sY >= 9) {
                sX += 2;
                sY--;
            }

            if (sX < 0) {
                sX = 0;
            }

            if (sY < 0) {
                sY = 0;
            }
        }

        // The second pass repeats the same walk but reads column 8 - sY, so it covers the
        // diagonals running the other way, where x - y is constant.
        run.removeAllElements();
        sX = 0;
        sY = 0;
        dX = -1;
        dY = 1;

        for (int idx = 0; idx < 81; idx++) {
            // The second diagonal pass scans the mirrored axis.
            final int mX = sX;
            final int mY = 8 - sY;

            if (run.isEmpty()) {
                run.addElement(new GridCell(mX, mY));
            } else {
                GridCell p = (GridCell) run.lastElement();

                if (grid[p.x][p.y] == grid[mX][mY]) {
                    run.addElement(new GridCell(mX, mY));
                } else {
                    if (run.size() >= minimalSequence && grid[p.x][p.y] != -1) {
                        Enumeration e = run.elements();

                        while (e.hasMoreElements()) {
                            GridCell ms = (GridCell) e.nextElement();

                            grid[ms.x][ms.y] = -1;
                            score++;
                        }
                    }

                    run.removeAllElements();
                    run.addElement(new GridCell(mX, mY));
                }
            }

            sX += dX;
            sY += dY;
            if (sX < 0 || sY < 0 || sX >= 9 || sY >= 9) {
                dX = -dX;
                dY = -dY;

                if (run.size() >= minimalSequence) {
                    GridCell p = (GridCell) run.lastElement();

                    if (grid[p.x][p.y] != -1) {
                        Enumeration e = run.elements();

                        while (e.hasMoreElements()) {
                            GridCell ms = (GridCell) e.nextElement();

                            grid[ms.x][ms.y] = -1;
                            score++;
                        }

                    }
                }

                run.removeAllElements();
            }

            if (sX >= 9) {
                sX--;
                sY += 2;
            }

            if (sY >= 9) {
                sX += 2;
                sY--;
            }

            if (sX < 0) {
                sX = 0;
            }

            if (sY < 0) {
                sY = 0;
            }
        }

    }

    /**
     * Produces 85 bytes: a 4-byte score followed by the 81 cells row by row.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeInt(score);

            // Persist every board row; the upcoming-piece queue is not saved.
            for (int idx = 0; idx < 9; idx++) {
                dos.write(grid[idx]);
            }

            dos.flush();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * Expects the layout written by toBytes(). reset() runs first so the grid exists and the queue
     * gets new random colors; if reading the score fails, the exception is printed and the board
     * stays empty.
     */
    public final void fromBytes(byte[] data) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        this.reset();

        try {
            score = dis.readInt();

            // Stored rows are copied back into the freshly reset board.
            byte[] row = new byte[9];

            for (int i = 0; i < 9; i++) {
                dis.read(row);
                System.arraycopy(row, 0, grid[i], 0, 9);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

}
