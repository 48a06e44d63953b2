package unnamed;

/**
 * Reads a position in the placement notation of FEN: ranks from the top, separated by '/', a
 * letter for each piece and a digit for a run of empty squares. Fields after a space (side to
 * move and so on) are skipped.
 */
public final class BoardParser {
    private BoardParser() {
    }

    /** Throws IllegalArgumentException when the text is not a placement of equally wide ranks. */
    public static ParsedBoard parse(String text) {
        String[] ranks = text.trim().split(" ")[0].split("/", -1);
        char[][] squares = new char[ranks.length][];
        for (int row = 0; row < ranks.length; row++) {
            StringBuilder rank = new StringBuilder();
            for (char c : ranks[row].toCharArray()) {
                if (c >= '1' && c <= '9')
                    rank.append(".".repeat(c - '0'));
                else if (Character.isLetter(c))
                    rank.append(c);
                else
                    throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
            }
            squares[row] = rank.toString().toCharArray();
            if (squares[row].length == 0 || squares[row].length != squares[0].length)
                throw new IllegalArgumentException("Uneven ranks in " + text);
        }
        return new ParsedBoard(squares);
    }
}
