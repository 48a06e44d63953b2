package unnamed;

public final class AppConfig {
    /** The game this build is: names the board drawables and the server's paths. */
    public static String variant = "chess";

    private AppConfig() {
    }
}
