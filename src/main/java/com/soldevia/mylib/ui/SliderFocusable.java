/*
 * Slider with a key-driven edit mode. Action 3 on key down enters the mode and action 8 on key up
 * leaves it. While entered, left and right key ups (actions 6 and 7) change the value by one step,
 * and key events are consumed instead of passing to the default handling.
 */
package com.soldevia.mylib.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import unnamed.InputHub;

public class SliderFocusable extends Slider {
	private boolean entered;

	public SliderFocusable(float min, float max, float stepSize, boolean vertical, Skin skin, String styleName, InputHub controller) {
		super(min, max, stepSize, vertical, skin, styleName);
		addListener(new InputListener(){
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (controller.isAction(6, keycode)
						|| controller.isAction(7, keycode)) {
					// While entered, left and right key downs are claimed here so they don't reach
					// the default handling.
					if (isEntered()) return true;
					else return super.keyDown(event, keycode);
				} else if (controller.isAction(3, keycode)) {
					setEntered(true);
					// Stopped events are skipped by InputFocusListener.keyUp, so the entering key
					// does not also trigger a focus action.
					event.stop();
					return true;
				} else if (controller.isAction(8, keycode)) {
					// Claiming the key down lets its key up end the edit mode.
					return true;
				} else return super.keyDown(event, keycode);
			}

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if (controller.isAction(8, keycode)) {
					setEntered(false);
					event.stop();
					return true;
				} else if (isEntered()) {
					if (controller.isAction(7, keycode)) {
						// setValue keeps the value within the slider's range: with range 0 to 10
						// and step 2, right from 4 gives 6, and from 10 stays 10.
						setValue(getValue() + stepSize);
						event.stop();
					} else if (controller.isAction(6, keycode)) {
						setValue(getValue() - stepSize);
						event.stop();
					}
					return true;
				} else return super.keyUp(event, keycode);
			}
		});
	}

	public boolean isEntered() {return entered;}

	public void setEntered(boolean entered) {this.entered = entered;}
}
