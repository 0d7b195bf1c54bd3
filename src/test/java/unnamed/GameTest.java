/*
 * Drives the whole MIDlet in MicroEmulator's headless launcher, with record stores held in memory.
 * launch starts it and, by reading private fields through reflection, waits until the canvas holds
 * a GameController that has loaded. Each test then edits that board and sends key codes through
 * the canvas. It waits for the walk and the turn to end, and checks the saved board, the painted
 * pixels or the next screen. close destroys the MIDlet after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import lorvevik.MainMidlet;

import org.junit.After;
import org.junit.Test;

// The jobs of the game, each through the MIDlet started in MicroEmulator's headless launcher.
public class GameTest {
    /**
     * These are negative key codes, which GameController.keyPressed treats as joystick keys
     * because it returns early on codes of 0 or more. The tests expect the canvas to map them to
     * the UP, DOWN, RIGHT and FIRE game actions.
     */
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static final int RIGHT = -4;
    private static final int SELECT = -5;

    private MainMidlet midlet;

    private GameController launch() throws Exception {
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "lorvevik.MainMidlet"});
        midlet = MainMidlet.getInstance();
        return loadedGame();
    }

    @After
    public void close() throws Exception {
        if (midlet != null) {
            midlet.destroyApp(true);
        }
    }

    /**
     * Reads a field by name and makes it accessible, even when private. If the object's own class
     * does not declare it, the search moves up the superclasses until one does.
     */
    private static Object field(Object object, String name) throws Exception {
        Class type = object.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    private GameCanvas canvas() {
        Displayable current = Display.getDisplay(midlet).getCurrent();
        return (current instanceof GameCanvas) ? (GameCanvas) current : null;
    }

    // Waits until the game canvas is back with a game scene that has loaded.
    private GameController loadedGame() throws Exception {
        // Polls 100 times, 100 ms apart, which is about 10 s. The game canvas is not current while
        // the loading screen shows, and loaded becomes true only at the end of
        // GameController.load.
        for (int i = 0; i < 100; i++) {
            if (canvas() != null) {
                Object scene = field(canvas(), "screen");
                if (scene instanceof GameController && ((Boolean) field(scene, "loaded")).booleanValue()) {
                    return (GameController) scene;
                }
            }
            Thread.sleep(100);
        }
        fail("the game canvas did not come back with a loaded game");
        return null;
    }

    /**
     * Each key is pressed and then released at once, so the camera also sees the release.
     */
    private void press(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
    }

    // Waits until the ball has walked its path and the turn is over.
    private static void waitForTurn(GameController game) throws Exception {
        // path becomes null on the tick that starts the turn, before turn has run. The extra 300
        // ms let the turn finish saving before the test reads the store.
        for (int i = 0; i < 50 && field(game, "path") != null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    private static Board saved() {
        Board board = new Board();
        SaveManager.loadData(GameController.STORE, board);
        return board;
    }

    private static void clear(Board board) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                board.grid[x][y] = -1;
            }
        }
    }

    /**
     * Paints the whole canvas into an offscreen image and returns one pixel as 0xRRGGBB, with the
     * alpha byte masked off.
     */
    private int pixel(int x, int y) {
        Image image = Image.createImage(canvas().getWidth(), canvas().getHeight());
        canvas().paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void launchShowsTheGameCanvasPastTheAdAndTheLoadingScreen() throws Exception {
        launch();
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof GameCanvas);
    }

    @Test
    public void aBallGoesToAReachableEmptyCellAndNotOntoAnother() throws Exception {
        GameController game = launch();
        clear(game.board);
        // Places a colour 0 ball on the middle cell, a colour 1 ball at (6, 6) as the later
        // blocked target, and five of colour 2 along y = 8.
        game.board.grid[4][4] = 0;
        game.board.grid[6][6] = 1;
        // A line that vanishes in the turn keeps new pieces from dropping into the emptied cell.
        for (int x = 0; x < 5; x++) {
            game.board.grid[x][8] = 2;
        }

        // The cursor starts on the middle cell.
        press(SELECT);
        // The first SELECT picks (4, 4). Two RIGHT presses bring the cursor to (6, 4), where
        // SELECT sends the ball.
        press(RIGHT);
        press(RIGHT);
        press(SELECT);
        waitForTurn(game);
        Board board = saved();
        // The line of five vanishes in this turn and scores 5, so no pieces drop and only the
        // moved ball and (6, 6) remain.
        assertEquals(0, board.grid[6][4]);
        assertEquals(-1, board.grid[4][4]);
        assertEquals(5, board.score);

        // This aims (6, 4) at (6, 6), which holds a ball, so move returns null. The second SELECT
        // then picks that ball instead and no turn runs, so both the saved board and the live
        // board stay the same.
        press(SELECT);
        press(DOWN);
        press(DOWN);
        press(SELECT);
        waitForTurn(game);
        assertArrayEquals(board.toBytes(), saved().toBytes());
        assertArrayEquals(board.toBytes(), game.board.toBytes());
    }

    @Test
    public void aLaterLaunchPlaysOnTheSavedBoard() throws Exception {
        // Saves a board with two balls and score 12, then destroys the screen and restarts the
        // MIDlet. With 79 empty cells, fewer than 81, load resumes that board and drops no pieces.
        GameController first = launch();
        Board board = new Board();
        board.reset();
        board.grid[1][2] = 3;
        board.grid[7][7] = 5;
        board.score = 12;
        SaveManager.saveData(GameController.STORE, board);

        canvas().destroyScreen();
        midlet.startApp();
        GameController second = loadedGame();
        assertNotSame(first, second);
        assertArrayEquals(board.toBytes(), second.board.toBytes());
    }

    @Test
    public void keyOneZoomsInDownToTheCameraMinimum() throws Exception {
        GameController game = launch();
        // The key code '1' is positive, so only camera.keyPressed sees it. The key is held while
        // the camera zooms in for up to 10 s. The 500 ms after that check that the distance stays
        // at minDistance and does not pass it.
        canvas().keyPressed('1');
        for (int i = 0; i < 100 && game.camera.distance > game.camera.minDistance; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        canvas().keyReleased('1');
        assertEquals(game.camera.minDistance, game.camera.distance, 0.0f);
    }

    @Test
    public void theScreenShowsTheScoreAndTheUpcomingPieces() throws Exception {
        GameController game = launch();
        // The font's glyphs are plain white; the world is cleared to black.
        assertEquals(0xFFFFFF, pixel(3, 3));
        assertEquals(0, pixel(canvas().getWidth() / 2, canvas().getHeight() - 2));
        for (int i = 0; i < 3; i++) {
            int piece = ((Byte) game.board.nextPieces.elementAt(i)).byteValue();
            // Each queued piece is a 12 pixel square at x = width - 14 * (3 - i), y = 2, so
            // sampling 6 pixels in at y = 8 hits its centre.
            assertEquals(GameController.COLORS[piece], pixel(canvas().getWidth() - 14 * (3 - i) + 6, 8));
        }
    }

    @Test
    public void aRisingLevelShowsTheNextPictureUntilAKey() throws Exception {
        GameController game = launch();
        clear(game.board);
        // Score 15 plus a line of five makes 20, which raises the level from 0 to 1.
        game.board.score = GameController.LEVEL_POINTS - 5;
        game.board.grid[4][4] = 0;
        for (int x = 0; x < 4; x++) {
            game.board.grid[x][5] = 0;
        }
        // The test expects the value from SaveManager.loadInt to go up by one when the picture
        // appears.
        int next = SaveManager.loadInt();

        // Moves (4, 4) down to (4, 5), which completes the line x = 0 to 4 on y = 5.
        press(SELECT);
        press(DOWN);
        press(SELECT);
        waitForTurn(game);
        assertTrue(game.sprites.changed);
        assertEquals(next + 1, SaveManager.loadInt());
        // sprites/sprite1.png is plain red.
        assertEquals(0xC83C3C, pixel(canvas().getWidth() / 2, canvas().getHeight() / 2));

        // The first key only dismisses the picture, so UP leaves the cursor where it is and the
        // centre goes back to black.
        press(UP);
        assertFalse(game.sprites.changed);
        assertEquals(0, pixel(canvas().getWidth() / 2, canvas().getHeight() / 2));
    }

    @Test
    public void aFullBoardEndsInTheMenuAndAKeyStartsANewGame() throws Exception {
        GameController game = launch();
        // No two neighbours share a colour, so no line forms; one cell is left empty.
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                game.board.grid[x][y] = (byte) ((x + 2 * y) % 6);
            }
        }
        // Moving (4, 4) up into the one empty cell leaves only (4, 4) empty. After the drop, turn
        // finds no empty cell, and gameOver saves an empty board and shows the menu.
        game.board.grid[4][3] = -1;

        press(SELECT);
        press(UP);
        press(SELECT);
        waitForTurn(game);
        ListScreen menu = (ListScreen) field(canvas(), "screen");
        assertTrue(menu instanceof LevelSelectMenu);
        assertEquals(81, saved().countCells((byte) -1));
        // The first row is drawn where the layout placed it.
        Rect row = menu.itemAt(0).getRect();
        assertEquals(0xFFFFFF, pixel(row.x + 1, row.y + 1));
        assertEquals(0, pixel(0, 0));
        // A space (code 0) is measured as the 3 pixel gap that drawing leaves.
        int[] spaced = new int[]{1, 0, 2};
        assertEquals(midlet.alphabet.width(ImageSet.parseCodes("ab")) + 3, midlet.alphabet.width(spaced));
        assertEquals(midlet.alphabet.height(ImageSet.parseCodes("ab")), midlet.alphabet.height(spaced));

        // The key code '5' is expected to start a new game from the menu. Because the saved board
        // is empty, load drops three pieces, which leaves 78 empty cells and score 0.
        press('5');
        GameController next = loadedGame();
        assertNotSame(game, next);
        assertEquals(78, next.board.countCells((byte) -1));
        assertEquals(0, next.board.score);
    }

    @Test
    public void closingTheMidletStopsTheGameTimer() throws Exception {
        GameController game = launch();
        // destroyApp is expected to leave the scene's timer null. midlet is cleared so that close
        // does not destroy the MIDlet a second time.
        midlet.destroyApp(true);
        midlet = null;
        assertNull(game.timer);
    }
}
