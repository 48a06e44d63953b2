package unnamed;

import com.badlogic.gdx.Input.Keys;

/**
 * Maps the keys of a keyboard, a TV remote (DPAD) and a gamepad onto the actions the UI numbers:
 * 0 and 3 activate (3 also enters a slider's edit mode), 4 up, 5 down, 6 left, 7 right, 8 leaves.
 */
public class InputHub {
    public static class Binding {
        public final int action;
        private final int[] keycodes;

        public Binding(int action, int... keycodes) {
            this.action = action;
            this.keycodes = keycodes;
        }

        public boolean matches(int keycode) {
            for (int key : keycodes)
                if (key == keycode)
                    return true;
            return false;
        }
    }

    // The DPAD keys share their codes with the arrow keys.
    public final Binding[] bindings = {
            new Binding(0, Keys.SPACE, Keys.BUTTON_X),
            new Binding(3, Keys.ENTER, Keys.NUMPAD_ENTER, Keys.DPAD_CENTER, Keys.BUTTON_A),
            new Binding(4, Keys.UP),
            new Binding(5, Keys.DOWN),
            new Binding(6, Keys.LEFT),
            new Binding(7, Keys.RIGHT),
            new Binding(8, Keys.BACK, Keys.ESCAPE, Keys.BUTTON_B),
    };

    public boolean isAction(int action, int keycode) {
        for (Binding binding : bindings)
            if (binding.action == action && binding.matches(keycode))
                return true;
        return false;
    }

    public boolean isNavigation(int keycode) {
        for (int action = 4; action <= 7; action++)
            if (isAction(action, keycode))
                return true;
        return false;
    }
}
