package unnamed;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A plain 2D view of a puzzle, drawn with the skin's labels on the table's background. Each
 * subclass shows the one form of puzzle it is made for and refuses the other.
 */
public abstract class BoardView extends Table {
    protected final float scale;
    protected final int padding;

    /** unsolved: indices of the puzzles the player has not solved; the plain views mark none. */
    protected BoardView(Skin skin, float scale, int padding, int[] unsolved) {
        super(skin);
        this.scale = scale;
        this.padding = padding;
    }

    public void showBoard(ParsedBoard board) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " shows no board");
    }

    public void showText(TextBlock text) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " shows no text");
    }

    protected void addLabel(String text) {
        Label label = new Label(text, getSkin());
        label.setFontScale(scale);
        add(label).pad(padding);
    }
}
