package com.soldevia.mylib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import unnamed.ResourceHolder;

/** A scene2d dialog whose buttons the game's remote and gamepad keys reach. */
public class Dialog extends com.badlogic.gdx.scenes.scene2d.ui.Dialog {
	private final ActorInputFocusListener buttonFocus;

	public Dialog(Skin skin, String windowStyleName) {
		super("", skin, windowStyleName);
		buttonFocus = new ActorInputFocusListener(ResourceHolder.getInstance().inputHub) {
			@Override
			public void execute(Object o) {
				// Nothing more: the click or the key's setChecked fires the button's change event,
				// which the dialog answers with result and hide.
			}
		};
	}

	/** Whether the user may close the dialog now. */
	public boolean canHide() {
		return true;
	}

	/** Shows the dialog at once, centred, without fading in. */
	public void fastShow(Stage stage) {
		show(stage, null);
		setPosition(Math.round((stage.getWidth() - getWidth()) / 2), Math.round((stage.getHeight() - getHeight()) / 2));
	}

	/** Puts the button table's buttons, as one row, under the focus listener. */
	public void putButtonsToListener() {
		buttonFocus.reset();
		buttonFocus.addFocusedActors(getButtonTable().getChildren().toArray(Actor.class));
	}

	@Override
	protected void result(Object object) {
		if (!canHide())
			cancel();
	}
}
