/*
 * STAND-IN for the game's puzzle server, which is not part of this project: it serves the puzzles
 * and top lists of the small data file puzzles.txt beside it, one puzzle a line, "placement|top
 * entries separated by ;". Answers are handed to ServiceClient.instance.puzzleCallback on the game
 * thread, as the real server's client does.
 */
package stubs;

import com.badlogic.gdx.Gdx;
import com.soldevia.mylib.Settings;
import com.soldevia.mylib.listeners.GameServicesListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.ServiceClient;

public class PuzzleServer implements GameServicesListener {
    private final List<String[]> puzzles;

    /** Reads the data file and gives its puzzle count to Settings.puzzleCount. */
    public PuzzleServer() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PuzzleServer.class.getResourceAsStream("puzzles.txt"), StandardCharsets.UTF_8))) {
            puzzles = reader.lines().map(line -> line.split("\\|", 2)).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Settings.puzzleCount = puzzles.size();
    }

    @Override
    public void request(GScodes code, int flag, String arg1, String arg2) {
        String[] answer;
        int first;
        if (code == GScodes.LOAD_PUZZLE) {
            first = Math.max(0, Math.min(puzzles.size(), Integer.parseInt(arg1)));
            int end = Math.min(puzzles.size(), first + Integer.parseInt(arg2));
            answer = puzzles.subList(first, Math.max(first, end)).stream().map(p -> p[0]).toArray(String[]::new);
        } else {
            first = Integer.parseInt(arg1.substring(arg1.lastIndexOf('/') + 1));
            boolean listed = first >= 0 && first < puzzles.size() && puzzles.get(first).length > 1;
            answer = listed ? puzzles.get(first)[1].split(";") : new String[0];
        }
        Gdx.app.postRunnable(() -> ServiceClient.instance.puzzleCallback.onAnswer(code, first, answer));
    }
}
