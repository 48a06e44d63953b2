/*
 * Builds a full-screen puzzle browser dialog. A board view with an ID label and previous/next
 * buttons sits beside an info column holding a top-100 button, a scrolling label, and close and
 * start buttons. A focus listener receives each button's user-object string and dispatches the
 * action. Navigation checks PuzzleCache first: outside its loaded range it shows progress and
 * requests a batch from the game services, otherwise it moves currentIndex and calls refresh,
 * which draws the cached puzzle. hide removes the dialog and then clear nulls its fields.
 */
package com.soldevia.game.chess3d;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.soldevia.mylib.Settings;
import com.soldevia.mylib.listeners.GameServicesListener;
import com.soldevia.mylib.ui.ActorInputFocusListener;

import java.util.HashMap;

import unnamed.ResourceHolder;
import unnamed.InputHub;
import unnamed.ServiceClient;
import unnamed.PuzzleCallback;
import unnamed.ParsedBoard;
import unnamed.BoardView;
import unnamed.GridBoardView;
import unnamed.TextBoardView;
import unnamed.AppConfig;
import unnamed.BoardParser;
import unnamed.TextBlock;

public class PuzzleGameUi extends Table {
    public BoardView board;
    /**
     * Chooses the view in the constructor (1 grid, 2 text) and the parsing path in refresh; other
     * values create no board view.
     */
    public final int boardType;
    public Button prevButton;
    public Button nextButton;
    public Button startButton;
    public ActorInputFocusListener focusListener;
    public Label idLabel, infoLabel;
    /**
     * currentIndex -1 means no puzzle is selected, and refresh draws nothing while it or topIndex
     * is negative; puzzles below solvedUpTo get the solved background.
     */
    public int currentIndex = -1, topIndex = -1, solvedUpTo;
    /**
     * Set by a forward request that reaches Settings.puzzleCount; once set, an uncovered next
     * index disables the next button instead of requesting more.
     */
    public boolean atLastPage;
    /**
     * Set before each load request: -1 for a backward batch, 1 for a forward one.
     */
    public int direction;
    // Puzzles cached by index, remembering the lowest and highest loaded index.
    public static class PuzzleCache extends HashMap<Integer, String> {
        /**
         * Empty bounds make both reaches checks false for any index from 0 up, since left starts
         * above every int and right below 0.
         */
        private int left = Integer.MAX_VALUE, right = -1;
        /**
         * Compares only against the lowest key ever put, so a gap between it and current still
         * counts as reached.
         */
        public boolean reachesLeft(int current) {
            return left <= current;
        }

        @Override
        public void clear() {
            left = Integer.MAX_VALUE;
            right = -1;
            super.clear();
        }

        public boolean reachesRight(int current) {
            return right >= current;
        }

        /**
         * Only put widens the bounds; remove does not shrink them.
         */
        @Override
        public String put(Integer key, String value) {
            if (left > key)
                left = key;
            if (right < key)
                right = key;
            return super.put(key, value);
        }
    }
    public PuzzleCache puzzleCache = new PuzzleCache();
    public PuzzleGameUi(Skin res, int boardType, int unsolved[], InputHub inputHub) {
        super(res);
        this.boardType = boardType;
        switch (boardType) {
            case 1:
                board = new GridBoardView(res, 1f, 10, unsolved);
                break;
            case 2:
                board = new TextBoardView(res, 1f, 10, unsolved);
                break;
        }

        I18NBundle myBundle = ResourceHolder.getInstance().bundle;

        idLabel = new Label("Num. 0", res);

        prevButton = new TextButton(myBundle.get("Prev"), res);
        // These user-object strings are what execute compares its target with, so renaming one
        // breaks its action.
        prevButton.setUserObject("left");

        nextButton = new TextButton(myBundle.get("Next"), res);
        nextButton.setUserObject("right");
        Button topHundredButton = new TextButton("View Top 100", res);
        topHundredButton.setUserObject("btViewTop");

        infoLabel = new Label("", res);
        infoLabel.setAlignment(Align.topLeft);
        infoLabel.setEllipsis(true);
        // Fixes the label width at 30% of the screen; the scroll pane below then scrolls
        // vertically only.
        infoLabel.setWidth(Settings.screenWidth * 0.3f);

        ScrollPane infoScroller = new ScrollPane(infoLabel, res);
        infoScroller.setScrollingDisabled(true, false);
        Table infoTable = new Table();
        infoTable.add(topHundredButton);
        infoTable.row();
        infoTable.add(infoScroller).grow();

        startButton = new TextButton(myBundle.get("Start"), res);
        startButton.setUserObject("go");

        Button closeButton = new TextButton(myBundle.get("Close"), res);
        closeButton.setUserObject("close");

        Table buttonTable = new Table();
        buttonTable.add(closeButton).pad(Settings.buttonPadding);
        buttonTable.add(startButton).pad(Settings.buttonPadding);
        infoTable.row();
        infoTable.add(buttonTable);

        setFillParent(true);
        setBackground(res.getDrawable("dialog2"));

        Table navigateButtonTable = new Table();
        navigateButtonTable.add(prevButton).pad(Settings.buttonPadding);
        navigateButtonTable.add(nextButton).pad(Settings.buttonPadding);

        Table boardTable = new Table();
        boardTable.add(idLabel);
        boardTable.row();
        boardTable.add(board).expand().center().pad(Settings.boardPadding);
        boardTable.row();
        boardTable.add(navigateButtonTable);
        add(boardTable).grow();
        add(infoTable).grow();

        pack();

        (focusListener = new ActorInputFocusListener(inputHub) {
            @Override
            public void execute(Object target) {
                int toLoad, offset;
                final GameServicesListener.GScodes scode = GameServicesListener.GScodes.LOAD_PUZZLE;
                if ("left".equals(target)) {
                    if (nextButton.isDisabled()) {
                        nextButton.setDisabled(false);
                        nextButton.setTouchable(Touchable.enabled);
                    }
                    // At index 0 or below there is nothing earlier, so prev is disabled and no
                    // request is made.
                    if (currentIndex <= 0) {
                        prevButton.setDisabled(true);
                        prevButton.setTouchable(Touchable.disabled);
                        return;
                    }
                    if (!puzzleCache.reachesLeft(currentIndex - 1)) {
                        // request up to five puzzles preceding the current one
                        direction = -1;
                        // Clamped so the batch never starts below 0: from index 3 it requests
                        // start 0, count 3; from index 12 it requests start 7, count 5.
                        offset = 5;
                        if (currentIndex - offset < 0)
                            offset = currentIndex;
                        toLoad = currentIndex - offset;
                        ServiceClient.getInstance().showProgress(null, null);
                        ServiceClient.getInstance().gameServices.request(scode, 0, Integer.toString(toLoad), Integer.toString(offset));
                    } else {
                        currentIndex--;
                        refresh();
                    }
                } else if ("right".equals(target)) {
                    if (prevButton.isDisabled()) {
                        prevButton.setDisabled(false);
                        prevButton.setTouchable(Touchable.enabled);
                    }
                    if (!puzzleCache.reachesRight(currentIndex + 1)) {
                        if (atLastPage) {
                            nextButton.setDisabled(true);
                            nextButton.setTouchable(Touchable.disabled);
                            return;
                        }
                        // request the puzzles following the current one, up to the last available
                        direction = 1;
                        offset = 5;
                        // With puzzleCount 14 and currentIndex 10, 10+5+1 >= 14, so offset becomes
                        // 4 and the request is start 11, count 5; with puzzleCount 100 and index 2
                        // it is start 3, count 6.
                        atLastPage = currentIndex + offset + 1 >= Settings.puzzleCount;
                        if (atLastPage) {
                            offset = Settings.puzzleCount - currentIndex;
                        }
                        toLoad = currentIndex + 1;
                        ServiceClient.getInstance().showProgress(null, null);
                        ServiceClient.getInstance().gameServices.request(scode, 0, Integer.toString(toLoad), Integer.toString(offset + 1));
                    } else {
                        currentIndex++;
                        refresh();
                    }
                } else if ("btViewTop".equals(target)) {
                    // Asks for the top list of the current puzzle, built from the variant and
                    // currentIndex.
                    ServiceClient.getInstance().gameServices.request(GameServicesListener.GScodes.TOP_PUZZLE, 0, AppConfig.variant + "/top/puzzles/" + currentIndex, Integer.toString(currentIndex));
                } else if ("close".equals(target)) {
                    hide();
                } else if ("go".equals(target)) {
                    // Starting needs the puzzle text in the cache; otherwise a loading message is
                    // shown and the dialog stays open.
                    if (currentIndex != -1) {
                        String puzzleText = puzzleCache.get(currentIndex);
                        if (puzzleText == null || puzzleText.length() <= 0) {
                            ServiceClient.getInstance().showMessage(null, "Loading data from server...", false);
                            return;
                        }
                        PuzzleCallback callback = ServiceClient.getInstance().puzzleCallback;
                        // The dialog is hidden even when no callback is set.
                        if (callback != null)
                            callback.startPuzzle(currentIndex, puzzleText);
                        hide();
                    } else {
                        ServiceClient.getInstance().showMessage(null, "Loading data from server...", false);
                    }
                }
            }
        }).addFocusedActors(topHundredButton, null, null, null);
        // Registers the navigation and action buttons after the top-100 button, in the listener's
        // focus layout.
        focusListener.addFocusedActors(prevButton, nextButton, closeButton, startButton);
    }
    /**
     * Empties the info label, reads the raw text into a TextBlock and hands it to the text board.
     */
    public final void loadPuzzleText(String text) {
        infoLabel.setText("");
        TextBlock data = new TextBlock();
        data.read(text);
        board.showText(data);
    }
    public final void refresh() {
        // Runs before the early returns, so the progress shown by a request is hidden even when
        // nothing can be drawn.
        ServiceClient.getInstance().hideProgress();

        // These returns also skip the focus reset at the end, leaving the listener as it was.
        if (currentIndex < 0 || topIndex < 0)
            return;
        String puzzleText = puzzleCache.get(currentIndex);
        if (puzzleText == null)
            return;
        try {
            switch (boardType) {
                case 2:
                    loadPuzzleText(puzzleText);
                    break;
                case 1:
                    infoLabel.setText("");
                    ParsedBoard parsedBoard = BoardParser.parse(puzzleText);
                    board.showBoard(parsedBoard);
                    break;
            }
            idLabel.setText("ID. " + currentIndex);
            // Picks the drawable by prefix and variant; with solvedUpTo 5, indices 0 to 4 use the
            // solved background.
            board.setBackground(getSkin().getDrawable((currentIndex < solvedUpTo ? "board2d_solved_" : "board2d_") + AppConfig.variant));
            // Puzzles past topIndex can be browsed but not started: with topIndex 7, index 8
            // disables start.
            startButton.setDisabled(currentIndex > topIndex);
            // Touchability follows the disabled flag so a disabled start button also ignores
            // touches.
            if (startButton.isDisabled())
                startButton.setTouchable(Touchable.disabled);
            else
                startButton.setTouchable(Touchable.enabled);
        } catch (Exception ex) {
            // malformed puzzle data is ignored
        }
        // Runs after the try, so a puzzle that fails to parse still re-enables focus navigation.
        focusListener.setPosition(1, 3);
        focusListener.setPausing(false);
    }
    @Override
    public void clear() {
        // The listener is reset before being dropped; any later refresh or execute call would meet
        // these null fields.
        startButton = null;
        prevButton = null;
        nextButton = null;
        idLabel = null;
        infoLabel = null;
        puzzleCache.clear();
        puzzleCache = null;
        focusListener.reset();
        focusListener = null;
        board = null;
        super.clear();
    }
    /**
     * Takes the dialog off its stage and clears it, so no later answer or key reaches it.
     */
    public void hide() {
        remove();
        clear();
    }
}
