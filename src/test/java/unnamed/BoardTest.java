/*
 * Checks Board on its own, with no game around it. Each test starts from a board made and reset by
 * emptyBoard and sets grid cells by hand. It then calls destroySet, dropPieces or move and reads
 * the result back through score, countCells, nextPieces and toBytes. The expected counts assume
 * that reset leaves all 81 cells empty (-1).
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// The rules that a turn and a move rest on.
public class BoardTest {
    private static Board emptyBoard() {
        Board board = new Board();
        board.reset();
        return board;
    }

    @Test
    public void fiveOfAColourVanishInEachDirectionAndFourStay() {
        // The directions are vertical, horizontal and both diagonals. For {1, -1} the row starts
        // at 6, so that the five cells run through rows 6, 5, 4, 3 and 2 and stay on the board.
        int[][] directions = new int[][]{{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int d = 0; d < directions.length; d++) {
            for (int length = 4; length <= 5; length++) {
                Board board = emptyBoard();
                for (int i = 0; i < length; i++) {
                    board.grid[2 + i * directions[d][0]][(directions[d][1] < 0 ? 6 : 2) + i * directions[d][1]] = 3;
                }
                board.destroySet();
                String where = "direction " + d + ", " + length + " in a line";
                // Five of a colour in a line score 5 and empty the board again. Four score nothing
                // and leave 81 - 4 = 77 cells empty.
                assertEquals(where, length == 5 ? 5 : 0, board.score);
                assertEquals(where, length == 5 ? 81 : 77, board.countCells((byte) -1));
            }
        }
    }

    @Test
    public void theQueuedPiecesDropIntoEmptyCells() {
        Board board = emptyBoard();
        // Counts the queued pieces per colour, indexed by the colour byte 0 to 5, before
        // dropPieces uses up the queue.
        int[] queued = new int[6];
        for (int i = 0; i < board.nextPieces.size(); i++) {
            queued[((Byte) board.nextPieces.elementAt(i)).byteValue()]++;
        }
        board.dropPieces();
        // Three pieces land, so 81 - 3 = 78 cells stay empty, each colour count matches the queue,
        // and a new queue of three is drawn.
        assertEquals(78, board.countCells((byte) -1));
        for (int color = 0; color < 6; color++) {
            assertEquals(queued[color], board.countCells((byte) color));
        }
        assertEquals(3, board.nextPieces.size());
    }

    @Test
    public void aMoveNeedsAnEmptyTargetAndAFreePath() {
        Board board = emptyBoard();
        board.grid[0][0] = 1;
        board.grid[7][8] = 2;
        board.grid[8][7] = 2;
        // Neither move may change the board: (8, 8) is walled in by the balls at (7, 8) and (8,
        // 7), and (7, 8) is already taken.
        byte[] before = board.toBytes();
        assertNull(board.move(0, 0, 8, 8));
        assertNull(board.move(0, 0, 7, 8));
        assertArrayEquals(before, board.toBytes());

        // The path runs from the target back to a neighbour of the start, a cell a step.
        int[][] path = board.move(0, 0, 3, 2);
        assertEquals(3, path[0][0]);
        assertEquals(2, path[0][1]);
        // The last step is compared against the start (0, 0), so the whole way is checked: each
        // pair of cells in a row must be one orthogonal step apart.
        for (int i = 1; i <= path.length; i++) {
            int[] next = (i == path.length) ? new int[]{0, 0} : path[i];
            assertEquals(1, Math.abs(next[0] - path[i - 1][0]) + Math.abs(next[1] - path[i - 1][1]));
        }
        // A successful move updates grid at once, with colour 1 on the target and the start empty,
        // before any walk is shown.
        assertEquals(1, board.grid[3][2]);
        assertEquals(-1, board.grid[0][0]);
    }
}
