package unnamed;

/** A puzzle given as text, kept as its lines. */
public class TextBlock {
    public String[] lines = {};

    public void read(String text) {
        lines = text.split("\r?\n");
    }
}
