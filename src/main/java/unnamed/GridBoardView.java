package unnamed;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** Shows a parsed board as a grid of squares, one piece letter or '.' each. */
public class GridBoardView extends BoardView {
    public GridBoardView(Skin skin, float scale, int padding, int[] unsolved) {
        super(skin, scale, padding, unsolved);
    }

    @Override
    public void showBoard(ParsedBoard board) {
        clearChildren();
        for (char[] rank : board.squares) {
            for (char square : rank)
                addLabel(String.valueOf(square));
            row();
        }
    }
}
