package unnamed;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** Shows a puzzle given as text, a line a row. */
public class TextBoardView extends BoardView {
    public TextBoardView(Skin skin, float scale, int padding, int[] unsolved) {
        super(skin, scale, padding, unsolved);
    }

    @Override
    public void showText(TextBlock text) {
        clearChildren();
        for (String line : text.lines) {
            addLabel(line);
            row();
        }
    }
}
