package unnamed;

import com.soldevia.mylib.listeners.GameServicesListener;

public interface PuzzleCallback {
    void startPuzzle(int index, String text);

    /**
     * The server's answer to a request, on the game thread: for LOAD_PUZZLE the puzzles from index
     * first on, for TOP_PUZZLE the top list of puzzle first.
     */
    void onAnswer(GameServicesListener.GScodes code, int first, String[] data);
}
