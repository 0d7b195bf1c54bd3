package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.World;

import lorvevik.MainMidlet;

// The game scene: the 9x9 board in 3D, a cursor that picks a ball and sends it along a free path,
// the turn after each move, and the score, the upcoming pieces and the pictures over it.
public final class GameController extends BaseScene {
    // The model file and the user IDs of its objects.
    private static final String MODEL_FILE = "/models/lines.m3g";
    private static final int BOARD_ID = 1;
    private static final int BALL_ID = 2;
    private static final int CURSOR_ID = 3;

    // Record store that keeps the board between launches.
    public static final String STORE = "board";
    // Text file under data/ that the menu shows at game over.
    private static final String MENU_FILE = "gameover";
    // Points that raise the level by one.
    public static final int LEVEL_POINTS = 20;
    // Distance between two cell centres in the world.
    private static final float CELL_SIZE = 2.0f;
    // The colours of pieces 0 to 5.
    public static final int[] COLORS = new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF};

    private ImageSet images;
    private LoadingCanvas loadingCanvas;
    // Nothing that load() makes is touched before it is set.
    private boolean loaded = false;

    public Board board;
    public CameraController camera;
    public SpriteAnimator sprites;
    private World world;
    private Mesh ballModel;
    private Mesh cursorNode;
    /**
     * One node per cell, null while the cell is empty; indexed [x][y] like board.grid.
     */
    private Mesh[][] balls = new Mesh[9][9];
    /**
     * Indexed by the colour byte of a grid cell, 0 to 5.
     */
    private Appearance[] appearances = new Appearance[COLORS.length];

    private int cursorX = 4;
    private int cursorY = 4;
    // The picked ball; -1 when none is.
    private int pickedX = -1;
    private int pickedY = -1;
    // The walk in progress: the path from the target back, and the step the ball stands on.
    private int[][] path;
    /**
     * Counts down from path.length - 1 to 0; path[0] is the target cell.
     */
    private int pathStep;

    public GameController(ImageSet images) {
        this.images = images;
    }

    // Shows the loading screen, which loads on a thread of its own.
    private synchronized void startLoading() {
        loadingCanvas = new LoadingCanvas(this);
        Display.getDisplay(MainMidlet.getInstance()).setCurrent(loadingCanvas);
    }

    // Synchronized with startLoading, so that the loading screen is shown before it is stopped.
    public final synchronized void load() {
        world = new World();
        world.addChild((Mesh) AssetLoader.loadObject(MODEL_FILE, BOARD_ID));
        ballModel = (Mesh) AssetLoader.loadObject(MODEL_FILE, BALL_ID);
        cursorNode = (Mesh) AssetLoader.loadObject(MODEL_FILE, CURSOR_ID);
        world.addChild(cursorNode);

        for (int i = 0; i < COLORS.length; i++) {
            appearances[i] = AssetLoader.createAppearance(COLORS[i]);
        }

        camera = new CameraController();
        camera.distance = 30.0f;
        camera.basePitch = -45.0f;
        camera.setupCamera(host.getWidth(), host.getHeight());
        world.addChild(camera.camera);
        world.setActiveCamera(camera.camera);

        board = new Board();
        // The reset comes first, so that with no saved store the game starts from an empty board.
        board.reset();
        if (SaveManager.exists(STORE)) {
            SaveManager.loadData(STORE, board);
        }

        // An empty board, new or left by a game over, starts a new game.
        boolean resumed = board.countCells((byte) -1) < 81;
        if (!resumed) {
            board.dropPieces();
        }

        sprites = new SpriteAnimator(resumed);
        // The level rises every 20 points: a score of 45 resumes on level 2.
        sprites.level = board.score / LEVEL_POINTS;

        MusicPlayer.playMusic();
        // Set before the loading screen stops, so once the game canvas is back, tick and the
        // renders find everything set.
        loaded = true;
        loadingCanvas.stopLoading();
    }

    public final void tick() {
        if (!loaded) {
            // The loading screen returns to the screen it replaced: wait until that is the game canvas.
            if (loadingCanvas == null && Display.getDisplay(MainMidlet.getInstance()).getCurrent() instanceof GameCanvas) {
                // loadingCanvas stays set afterwards, so loading starts only once.
                startLoading();
            }
            return;
        }

        camera.update();

        // The walking ball goes one cell a tick; the turn follows once it stands on its target.
        if (path != null) {
            // A path of three cells takes three ticks: pathStep 2 to 1, 1 to 0, then the turn.
            // path is cleared before turn() runs.
            if (pathStep == 0) {
                path = null;
                turn();
            } else {
                pathStep--;
            }
        }
    }

    // Lines of five vanish; when none did, the queued pieces drop and may make lines of their own.
    private void turn() {
        // A line is seen only by the score rising.
        int score = board.score;
        board.destroySet();
        if (board.score == score) {
            board.dropPieces();
            board.destroySet();
        }

        SaveManager.saveData(STORE, board);
        sprites.update(board.score / LEVEL_POINTS, host.getWidth(), host.getHeight());

        // Checked after the drop, so pieces that fill the last cells without making a line end the
        // game.
        if (board.countCells((byte) -1) == 0) {
            gameOver();
        }
    }

    private void gameOver() {
        MusicPlayer.stopMusic();
        MusicPlayer.playGameOver();

        // An empty board replaces the saved game, so that the next game does not resume a full one.
        Board empty = new Board();
        empty.reset();
        SaveManager.saveData(STORE, empty);

        host.show(new LevelSelectMenu(MENU_FILE, images));
    }

    public final void keyPressed(int keyCode, int gameAction) {
        if (!loaded) {
            return;
        }

        // A picture over the game goes with the next key, which does nothing else.
        if (sprites.changed) {
            sprites.release();
            return;
        }

        // The camera sees every key, character or joystick.
        camera.keyPressed(gameAction, keyCode);

        // The joystick moves the cursor; its select picks a ball or sends the picked one.
        if (keyCode >= 0) {
            // Character keys (codes 0 and up, such as '1') go to the camera alone.
            return;
        }

        switch (gameAction) {
            case Canvas.UP:
                // The cursor stays on cells 0 to 8.
                cursorY = Math.max(cursorY - 1, 0);
                break;
            case Canvas.DOWN:
                cursorY = Math.min(cursorY + 1, 8);
                break;
            case Canvas.LEFT:
                cursorX = Math.max(cursorX - 1, 0);
                break;
            case Canvas.RIGHT:
                cursorX = Math.min(cursorX + 1, 8);
                break;
            case Canvas.FIRE:
                fire();
                break;
        }
    }

    private void fire() {
        // Nothing is picked or sent while a ball walks.
        if (path != null) {
            return;
        }

        // move gives null for a filled or unreachable target and leaves the grid as it was.
        // Otherwise it has already moved the colour to the target.
        int[][] walk = (pickedX == -1) ? null : board.move(pickedX, pickedY, cursorX, cursorY);

        if (walk != null) {
            pickedX = pickedY = -1;
            pathStep = walk.length - 1;
            path = walk;
        } else if (board.grid[cursorX][cursorY] != -1) {
            pickedX = cursorX;
            pickedY = cursorY;
        }
    }

    public final void keyReleased(int keyCode, int gameAction) {
        if (loaded) {
            camera.keyReleased(gameAction, keyCode);
        }
    }

    public final void renderScene(Graphics3D g3d) {
        if (!loaded) {
            return;
        }

        // One ball node per filled cell, in its colour; the picked ball stands raised.
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                byte color = board.grid[x][y];

                if (color == -1) {
                    // A cell emptied by a vanished line loses its node here.
                    if (balls[x][y] != null) {
                        AssetLoader.detachNode(balls[x][y]);
                        balls[x][y] = null;
                    }
                    continue;
                }

                if (balls[x][y] == null) {
                    balls[x][y] = (Mesh) ballModel.duplicate();
                    world.addChild(balls[x][y]);
                }

                // Set every frame, as a cell may empty and refill with another colour between
                // frames.
                balls[x][y].setAppearance(0, appearances[color]);
                // The picked ball stands half a cell (1.0) above the board.
                place(balls[x][y], x, y, (x == pickedX && y == pickedY) ? CELL_SIZE / 2 : 0.0f);
            }
        }

        // The walking ball already holds its target cell, but stands on its path.
        int[][] walk = path;
        // Read once, so the check and the use see the same path even if tick clears it meanwhile.
        if (walk != null) {
            // The target's node exists from the loop above, since move already filled that cell.
            // This overrides its placement for the frame.
            place(balls[walk[0][0]][walk[0][1]], walk[pathStep][0], walk[pathStep][1], 0.0f);
        }

        place(cursorNode, cursorX, cursorY, 0.0f);
        g3d.render(world);
    }

    private void place(Mesh node, int x, int y, float lift) {
        // Cell 4 sits at the origin, cell 0 at -8 and cell 8 at +8. Grid y maps to world z.
        node.setTranslation((x - 4) * CELL_SIZE, lift, (y - 4) * CELL_SIZE);
    }

    public final void renderOverlay(Graphics graphics) {
        if (!loaded) {
            return;
        }

        images.drawCodes(graphics, 2, 2, ImageSet.parseCodes(String.valueOf(board.score)));

        // The upcoming pieces, in the top right corner.
        for (int i = 0; i < board.nextPieces.size(); i++) {
            graphics.setColor(COLORS[((Byte) board.nextPieces.elementAt(i)).byteValue()]);
            // Boxes are 12 wide on a 14 pixel pitch, the last ending 2 pixels from the right: with
            // width 176 and 3 pieces they start at 134, 148 and 162.
            graphics.fillRect(host.getWidth() - 14 * (board.nextPieces.size() - i), 2, 12, 12);
        }

        sprites.draw(graphics);
    }

    public final void stop() {
        super.stop();
        MusicPlayer.stopMusic();
    }
}
