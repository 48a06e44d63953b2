/*
 * Tests the puzzle browser through the game's own create() on the headless backend. Every test
 * starts from a new game whose create() has already shown the loading dialog and requested the
 * first page. HeadlessGame.answer then delivers the server's posted answer and renders one frame.
 * Buttons are pressed by calling the focus listener directly with the button's name.
 */
package com.soldevia.game.chess3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.soldevia.mylib.ui.Dialog;
import com.soldevia.mylib.ui.LoadingDialog;

import org.junit.Before;
import org.junit.Test;

import unnamed.GridBoardView;
import unnamed.ResourceHolder;

/** The puzzle browser through the game's own create() and its puzzle server stand-in. */
public class PuzzleGameUiTest {
    private ChessGame game;
    private PuzzleGameUi ui;

    @Before
    public void setUp() {
        game = HeadlessGame.create();
        ui = game.puzzleUi;
    }

    /**
     * Skips key and touch handling and hands the name straight to execute, as a fired button
     * would.
     */
    private void press(String target) {
        ui.focusListener.execute(target);
    }

    /**
     * Labels come in row order, so the first eight characters are the top rank of an eight-wide
     * board.
     */
    private static String text(Actor board) {
        StringBuilder text = new StringBuilder();
        for (Actor label : ((GridBoardView) board).getChildren())
            text.append(((Label) label).getText());
        return text.toString();
    }

    /**
     * Matches the exact class, not instanceof, so a subclass of the type is not returned.
     */
    private <T extends Actor> T onStage(Class<T> type) {
        for (Actor actor : game.stage.getActors())
            if (actor.getClass() == type)
                return type.cast(actor);
        return null;
    }

    @Test
    public void firstPageShowsThePuzzleAndNextStepsInsideTheCache() {
        assertTrue(onStage(LoadingDialog.class) != null);
        HeadlessGame.answer(game);
        assertNull(onStage(LoadingDialog.class));
        assertEquals("ID. 0", ui.idLabel.getText().toString());
        assertEquals("......k.", text(ui.board).substring(0, 8));
        assertTrue(ui.puzzleCache.reachesRight(5));
        assertFalse(ui.startButton.isDisabled());

        // Index 1 is already cached, so no new loading dialog appears; the test expects puzzles
        // past the player's progress not to be startable.
        press("right");
        assertEquals("ID. 1", ui.idLabel.getText().toString());
        assertNull(onStage(LoadingDialog.class));
        assertTrue(ui.startButton.isDisabled());
    }

    @Test
    public void nextPastTheCacheLoadsTheNextPage() {
        HeadlessGame.answer(game);
        // The first five presses walk from 0 to 5 inside the cache. The sixth goes past it, so the
        // ID stays at 5 while page 6 loads.
        for (int i = 0; i < 6; i++)
            press("right");
        assertEquals("ID. 5", ui.idLabel.getText().toString());
        assertTrue(onStage(LoadingDialog.class) != null);
        HeadlessGame.answer(game);
        // The answer starts at 6, and 5 plus one step in the browsing direction gives 6.
        assertEquals(6, ui.currentIndex);
        assertEquals("ID. 6", ui.idLabel.getText().toString());
        assertNull(onStage(LoadingDialog.class));
    }

    @Test
    public void prevAtTheFirstPuzzleIsDisabled() {
        HeadlessGame.answer(game);
        press("left");
        assertTrue(ui.prevButton.isDisabled());
        assertEquals(0, ui.currentIndex);
    }

    @Test
    public void topHundredFillsTheInfoPanel() {
        HeadlessGame.answer(game);
        press("btViewTop");
        // The top-list request also answers through the posted runnables, and its lines are joined
        // with newlines.
        HeadlessGame.answer(game);
        assertEquals("anna 1.2s\nbruno 2.0s\ncarla 3.4s", ui.infoLabel.getText().toString());
    }

    @Test
    public void startHandsThePuzzleToTheGameAndCloses() {
        HeadlessGame.answer(game);
        press("go");
        assertNull(ui.getStage());
        assertEquals("......k.", text(onStage(GridBoardView.class)).substring(0, 8));
    }

    @Test
    public void startWithNothingLoadedShowsTheLoadingMessage() {
        // No answer has run, so the cache is empty and starting shows a message while the browser
        // stays on stage.
        press("go");
        Dialog message = onStage(Dialog.class);
        assertEquals("Loading data from server...", ((Label) message.getContentTable().getChildren().first()).getText().toString());
        assertSame(ui, game.stage.getActors().first());
    }

    @Test
    public void malformedPuzzleKeepsTheEarlierId() {
        HeadlessGame.answer(game);
        // Overwrites cache entry 1 with text whose last rank holds spaces, which BoardParser
        // rejects.
        ui.puzzleCache.put(1, "8/8/not a board");
        press("right");
        assertEquals(1, ui.currentIndex);
        // The index moves on, but the ID label still shows the puzzle before the bad one.
        assertEquals("ID. 0", ui.idLabel.getText().toString());
    }

    @Test
    public void textBoardShowsThePuzzleText() {
        // This browser is never added to the stage and is driven by refresh() directly.
        PuzzleGameUi textUi = new PuzzleGameUi(game.skin, 2, new int[0], ResourceHolder.getInstance().inputHub);
        textUi.puzzleCache.put(0, "Mate in one\nWhite to move");
        textUi.currentIndex = textUi.topIndex = 0;
        textUi.refresh();
        assertEquals("Mate in one", ((Label) textUi.board.getChildren().get(0)).getText().toString());
        assertEquals("White to move", ((Label) textUi.board.getChildren().get(1)).getText().toString());
    }
}
