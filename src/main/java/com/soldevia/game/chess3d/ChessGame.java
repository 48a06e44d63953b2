/*
 * Builds the game's screen and wires it to the platform's services. create() fills a skin with
 * blank drawables and default styles, shares the skin and input hub through ResourceHolder, and
 * points ServiceClient.instance at this stage, the given services and this game as callback. It
 * then adds the puzzle browser at the player's progress, shows the loading dialog and requests the
 * first page of puzzles. Answers come back through onAnswer, which fills the browser's cache or
 * info panel. startPuzzle parses a puzzle and lays its board over the stage.
 */
package com.soldevia.game.chess3d;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.soldevia.mylib.Settings;
import com.soldevia.mylib.database.UserChess;
import com.soldevia.mylib.listeners.GameServicesListener;

import unnamed.BoardParser;
import unnamed.GridBoardView;
import unnamed.InputHub;
import unnamed.PuzzleCallback;
import unnamed.ResourceHolder;
import unnamed.ServiceClient;

/**
 * The game: opens the puzzle dialog at the player's progress and shows the puzzle the player
 * starts. The platform hands in its game services.
 */
public class ChessGame extends ApplicationAdapter implements PuzzleCallback {
    private final GameServicesListener gameServices;
    public Skin skin;
    public Stage stage;
    public UserChess user;
    public PuzzleGameUi puzzleUi;

    public ChessGame(GameServicesListener gameServices) {
        this.gameServices = gameServices;
    }

    @Override
    public void create() {
        skin = new Skin();
        BitmapFont font = new BitmapFont();
        // Blank placeholders until the game's art is packed into the skin.
        Drawable blank = new BaseDrawable();
        skin.add("dialog2", blank, Drawable.class);
        skin.add("board2d_chess", blank, Drawable.class);
        skin.add("board2d_solved_chess", blank, Drawable.class);
        skin.add("default", new Label.LabelStyle(font, Color.WHITE));
        skin.add("default", new TextButton.TextButtonStyle(blank, blank, blank, font));
        skin.add("default", new ScrollPane.ScrollPaneStyle());
        skin.add("default", new Window.WindowStyle(font, Color.WHITE, blank));
        // The skin must be shared before the showProgress call below, because the loading dialog
        // is built from ResourceHolder's skin.
        ResourceHolder.getInstance().skin = skin;
        InputHub inputHub = ResourceHolder.getInstance().inputHub = new InputHub();

        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        // With a ScreenViewport, the stage width is the window width in pixels at the time
        // create() runs.
        Settings.screenWidth = stage.getWidth();
        // Giving the client this stage lets later showProgress and showMessage calls pass null and
        // still land on the game's stage.
        ServiceClient.instance = new ServiceClient(stage);
        ServiceClient.instance.gameServices = gameServices;
        ServiceClient.instance.puzzleCallback = this;

        user = new UserChess();
        puzzleUi = new PuzzleGameUi(skin, 1, new int[0], inputHub);
        // The solved mark and the top index both start at the player's stored puzzle count.
        puzzleUi.solvedUpTo = puzzleUi.topIndex = user.puzzles;
        stage.addActor(puzzleUi);
        // With both arguments null, the dialog goes on this client's stage with "Loading..." and a
        // 10 second countdown.
        ServiceClient.instance.showProgress(null, null);
        // Asks for six puzzles starting at the player's count; the tests expect indices 0 to 5
        // cached after the first answer.
        gameServices.request(GameServicesListener.GScodes.LOAD_PUZZLE, 0, Integer.toString(user.puzzles), "6");
    }

    @Override
    public void render() {
        ScreenUtils.clear(Color.BLACK);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
    }

    @Override
    public void startPuzzle(int index, String text) {
        // Each start builds a fresh board at scale 1 with padding 10.
        GridBoardView board = new GridBoardView(skin, 1f, 10, new int[0]);
        board.setFillParent(true);
        // parse throws IllegalArgumentException on malformed text, so a bad puzzle never reaches
        // the stage.
        board.showBoard(BoardParser.parse(text));
        // Added last, the board draws above the puzzle browser.
        stage.addActor(board);
    }

    @Override
    public void onAnswer(GameServicesListener.GScodes code, int first, String[] data) {
        // Once the browser has left the stage, for instance after a puzzle starts, late answers
        // are dropped.
        if (puzzleUi.getStage() == null)
            return;
        if (code == GameServicesListener.GScodes.TOP_PUZZLE) {
            puzzleUi.infoLabel.setText(String.join("\n", data));
            return;
        }
        // A page starting at first = 6 with three entries fills cache keys 6, 7 and 8.
        for (int i = 0; i < data.length; i++)
            puzzleUi.puzzleCache.put(first + i, data[i]);
        // A negative index takes the first index of the page; otherwise it steps once in the
        // browsing direction, e.g. from 5 to 6. An empty page leaves the index as it was.
        if (data.length > 0)
            puzzleUi.currentIndex = puzzleUi.currentIndex < 0 ? first : puzzleUi.currentIndex + puzzleUi.direction;
        puzzleUi.refresh();
    }
}
