/*
 * Base listener that turns keys from an InputHub into focus moves and actions. checkKeyUp records
 * the key and calls one of four abstract moves, swapped when the row or column flip flag is set.
 * While not paused, keyDown claims every bound key and keyUp either navigates or executes the
 * listener actor's user object. Subclasses supply the moves and execute().
 */
package com.soldevia.mylib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import unnamed.InputHub;

/**	use with keyboard or gamepad HOT KEY */

public abstract class InputFocusListener extends ClickListener {
	public InputHub controller;
	private boolean pausing, flipRow, flipCol;
	private int lastKey;

	public InputFocusListener(InputHub controller) {this.controller = controller;}

	// actions: 7 right, 6 left, 4 up, 5 down
	public void checkKeyUp(int keycode) {
		// Stored before dispatching so the move methods can tell which key triggered them through
		// getLastKey().
		lastKey = keycode;
		if (controller.isAction(7, keycode)) {
			// The column flip sends the right key to goLeft and the left key to goRight; the row
			// flip does the same for up and down.
			if (flipCol) goLeft();
			else  goRight();
		} else if (controller.isAction(6, keycode)) {
			if (flipCol) goRight();
			else goLeft();
		} else if (controller.isAction(4, keycode)) {
			if (flipRow) goDown();
			else goUp();
		} else if (controller.isAction(5, keycode)) {
			if (flipRow) goUp();
			else goDown();
		}
	}

	public abstract void execute(Object o);

	public abstract boolean goDown();

	public abstract boolean goLeft();

	public abstract boolean goRight();

	public abstract boolean goUp();

	public InputHub getController() {return controller;}

	public int getLastKey() {return lastKey;}

	public boolean isPausing() {return pausing;}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		// Returning true for any bound key claims the key down while active; a paused listener
		// claims none.
		if (!isPausing()) {
			for (InputHub.Binding binding : controller.bindings) {
				if (binding.matches(keycode)) return true;
			}
		}
		return false;
	}

	/** Navigation keys move the focus; action keys execute the user object of the listener actor. */
	@Override
	public boolean keyUp(InputEvent event, int keycode) {
		// Events stopped by another listener, such as SliderFocusable's, are ignored.
		if (!isPausing()
				&& !event.isStopped()) {
			if (controller.isNavigation(keycode)) {
				setNextFocus(keycode);
				return true;
			} else if (controller.isAction(3, keycode) || controller.isAction(0, keycode)) {
				Actor actor = event.getListenerActor();
				if (actor != null) {
					// A disabled button ignores action keys; an enabled one toggles its checked
					// state before its action runs.
					if (actor instanceof Button) {
						if (((Button) actor).isDisabled()) return false;

						((Button) actor).setChecked(!((Button) actor).isChecked());
					}
					execute(actor.getUserObject());
				}
			}
		}
		return false;
	}

	public void setController(InputHub controller) {this.controller = controller;}

	public void setFlipCol(boolean flipCol) {this.flipCol = flipCol;}

	public void setFlipRow(boolean flipRow) {this.flipRow = flipRow;}

	/** Step one key left right up down */
	public void setNextFocus(int keycode) {
		if (isPausing()) return;
		// Keycodes of zero or below do not move the focus.
		if (keycode > 0) checkKeyUp(keycode);
	}

	public void setPausing(boolean pause) {pausing = pause;}

}
