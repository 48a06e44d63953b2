package unnamed;

/** A board read by BoardParser: one row of squares per rank, top rank first, '.' for empty. */
public class ParsedBoard {
    public final char[][] squares;

    public ParsedBoard(char[][] squares) {
        this.squares = squares;
    }
}
