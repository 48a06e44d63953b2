/*
 * Tests focus navigation, the focusable slider, the loading dialog's timeout and ServiceClient
 * messages on the game's own skin and stage. Each test starts from a new headless game whose stage
 * is cleared, so only the actors a test adds are present. Keys go through the stage as a real
 * press would, and the InputHub bindings turn them into actions.
 */
package com.soldevia.mylib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Array;
import com.soldevia.game.chess3d.ChessGame;
import com.soldevia.game.chess3d.HeadlessGame;

import org.junit.Before;
import org.junit.Test;

import unnamed.ResourceHolder;
import unnamed.ServiceClient;

/** Focus navigation, the slider, the loading dialog and messages, on the game's skin. */
public class FocusUiTest {
    private ChessGame game;
    private Stage stage;
    private final Array<Object> executed = new Array<>();

    @Before
    public void setUp() {
        game = HeadlessGame.create();
        // Gives the stage a known 800 by 480 size for positions and centring.
        game.resize(800, 480);
        stage = game.stage;
        // Removes the puzzle browser and loading dialog that create() added.
        stage.clear();
    }

    /**
     * Sends down then up, as one real key press.
     */
    private void key(int keycode) {
        stage.keyDown(keycode);
        stage.keyUp(keycode);
    }

    private TextButton button(String name, float x, float y) {
        TextButton button = new TextButton(name, game.skin);
        // The user object is what execute receives, as the test expects "e" for button e.
        button.setUserObject(name);
        button.setBounds(x, y, 40, 40);
        stage.addActor(button);
        return button;
    }

    /**
     * Each array becomes one row of the focus grid.
     */
    private ActorInputFocusListener grid(Actor[]... rows) {
        ActorInputFocusListener listener = new ActorInputFocusListener(ResourceHolder.getInstance().inputHub) {
            @Override
            public void execute(Object o) {
                executed.add(o);
            }
        };
        for (Actor[] row : rows)
            listener.addFocusedActors(row);
        return listener;
    }

    /**
     * Three one-second steps give a fade-out time to finish and remove the dialog.
     */
    private void closeAnimation() {
        for (int step = 0; step < 3; step++)
            stage.act(1);
    }

    @Test
    public void keysMoveFocusInTheGridAndActionsRun() {
        TextButton a = button("a", 0, 100), b = button("b", 50, 100), c = button("c", 0, 50), d = button("d", 50, 50);
        TextButton e = button("e", 200, 100);
        ActorInputFocusListener left = grid(new Actor[] {a, b}, new Actor[] {c, d}), right = grid(new Actor[] {e});
        left.setRightInput(right);
        // The right grid stays paused until focus passes to it.
        right.setPausing(true);
        left.setFocus(0, 0);

        key(Keys.RIGHT);
        assertSame(b, stage.getKeyboardFocus());
        key(Keys.DOWN);
        assertSame(d, stage.getKeyboardFocus());
        // Going right from the grid's right edge hands focus to the linked grid and pauses this
        // one.
        key(Keys.RIGHT); // past the edge: the right grid takes over
        assertSame(e, stage.getKeyboardFocus());
        assertTrue(left.isPausing());
        // ENTER is action 3, which runs execute and checks the focused button.
        key(Keys.ENTER);
        assertEquals(Array.with("e"), executed);
        assertTrue(e.isChecked());

        left.setFlipCol(true); // right now moves left, and wraps from the first cell to the last row
        left.setFocus(0, 0);
        key(Keys.RIGHT);
        assertSame(d, stage.getKeyboardFocus());

        // The click at (10, 60) falls inside c, whose 40-pixel square starts at (0, 50).
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent click = new InputEvent();
            click.setType(type);
            click.setStage(stage);
            click.setStageX(10);
            click.setStageY(60);
            c.fire(click);
        }
        assertSame(c, left.getLastFocus());
        assertSame(c, stage.getKeyboardFocus());
        assertEquals("c", executed.peek());

        left.setPausing(true); // pausing the focused grid clears its focus
        assertNull(stage.getKeyboardFocus());
        assertTrue(left.isPausing());
    }

    @Test
    public void sliderStepsOnlyInEditMode() {
        // The game's skin has no slider style, so the test adds the one the slider names.
        game.skin.add("default-horizontal", new Slider.SliderStyle(new BaseDrawable(), new BaseDrawable()));
        SliderFocusable slider = new SliderFocusable(0, 10, 1, false, game.skin, "default-horizontal", ResourceHolder.getInstance().inputHub);
        stage.addActor(slider);
        stage.setKeyboardFocus(slider);
        // Before edit mode, RIGHT does not move the slider.
        key(Keys.RIGHT);
        assertEquals(0, slider.getValue(), 0);
        // ENTER is action 3, which enters edit mode; each RIGHT then steps by 1, giving 2.
        key(Keys.ENTER);
        key(Keys.RIGHT);
        key(Keys.RIGHT);
        assertEquals(2, slider.getValue(), 0);
        // BACK is action 8, which leaves edit mode, so the next RIGHT changes nothing.
        key(Keys.BACK);
        assertFalse(slider.isEntered());
        key(Keys.RIGHT);
        assertEquals(2, slider.getValue(), 0);
    }

    @Test
    public void loadingDialogTimesOutThenCloses() {
        ServiceClient.instance.showProgress(null, "Wait");
        LoadingDialog loading = (LoadingDialog) stage.getActors().first();
        assertFalse(loading.canHide());
        assertEquals(0, loading.getButtonTable().getChildren().size);
        // Five seconds into the 10 second countdown the dialog still cannot be closed; after 11
        // seconds in all it can.
        stage.act(5);
        assertFalse(loading.canHide());
        stage.act(6);
        assertTrue(loading.canHide());
        assertEquals("The server does not answer.", ((Label) loading.getContentTable().getChildren().peek()).getText().toString());
        // On timeout the dialog adds a Close button and gives it keyboard focus.
        TextButton close = (TextButton) stage.getKeyboardFocus();
        assertEquals("Close", close.getText().toString());
        key(Keys.ENTER);
        closeAnimation();
        assertNull(loading.getStage());

        ServiceClient.instance.showProgress(null, "Wait");
        // The client reuses its single loading dialog instead of building a new one.
        assertSame(loading, stage.getActors().first());
        ServiceClient.instance.hideProgress();
        // hideProgress removes the dialog at once, with no steps needed for an animation.
        assertNull(loading.getStage());
    }

    @Test
    public void showMessageShowsTheTextUntilClosed() {
        // Passing true shows the message at once and centred, without fading in.
        ServiceClient.instance.showMessage(null, "Puzzle solved", true);
        Dialog message = (Dialog) stage.getActors().first();
        assertEquals("Puzzle solved", ((Label) message.getContentTable().getChildren().first()).getText().toString());
        key(Keys.ENTER);
        closeAnimation();
        assertNull(message.getStage());
    }
}
