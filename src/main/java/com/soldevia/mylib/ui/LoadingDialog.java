/*
 * Modal loading message that cannot be hidden while its countdown runs. show() clears the buttons,
 * sets the message and starts the countdown; act() counts it down each frame. When it reaches
 * zero, the time-out text and a Close button appear, the button gets keyboard focus, and canHide()
 * turns true.
 */
package com.soldevia.mylib.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class LoadingDialog extends Dialog {
	private final TextButton hideButton;
	private final String timeOutMessage;
	/**
	 * Seconds left; zero or less means the dialog may be hidden.
	 */
	private float timeOut;

	public LoadingDialog(Skin skin, String menu, String timeOutMessage) {
		super(skin, menu);
		this.timeOutMessage = timeOutMessage;
		hideButton = new TextButton("Close", getSkin());
		setObject(hideButton, null);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Runs once: the subtraction happens only while positive, so the block fires on the frame
		// the value crosses zero; with 3 seconds and 0.5-second frames, that is the sixth frame.
		if (timeOut > 0)
			if ((timeOut -= delta) <= 0) {
				text(timeOutMessage);
				getButtonTable().add(hideButton);

				pack();
				putButtonsToListener();
				getStage().setKeyboardFocus(hideButton);
			}
	}

	@Override
	public boolean canHide() {
		return timeOut <= 0f;
	}

	@Deprecated
	@Override
	public Dialog show(Stage stage) {return null;}

	public void show(Stage stage, String message, float countDown) {
		if (stage == null) return;

		// A countdown of zero or less makes the dialog hideable at once, and the Close button
		// never appears.
		timeOut = countDown;
		// Removes a Close button left by a previous time-out.
		getButtonTable().clearChildren();
		text(message);
		pack();
		super.fastShow(stage);
	}
}
