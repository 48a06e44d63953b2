package unnamed;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.soldevia.mylib.listeners.GameServicesListener;
import com.soldevia.mylib.ui.Dialog;
import com.soldevia.mylib.ui.LoadingDialog;

/**
 * The game's link to its services: the platform's requests go out through gameServices, progress
 * and messages appear on the given stage (or this client's own when null), and puzzle events go to
 * puzzleCallback.
 */
public class ServiceClient {
    public static ServiceClient instance;
    public final Stage stage;
    public GameServicesListener gameServices;
    public PuzzleCallback puzzleCallback;
    private LoadingDialog loadingDialog;

    public ServiceClient(Stage stage) {
        this.stage = stage;
    }

    /** The shared client; one without a stage is made when the game has not set one. */
    public static ServiceClient getInstance() {
        if (instance == null)
            instance = new ServiceClient(null);
        return instance;
    }

    public void showProgress(Stage stage, String message) {
        if (stage == null && (stage = this.stage) == null)
            return;
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(ResourceHolder.getInstance().skin, "default", "The server does not answer.");
        loadingDialog.show(stage, message == null ? "Loading..." : message, 10f);
    }

    /** Dismisses the loading dialog at once, during its countdown too. */
    public void hideProgress() {
        if (loadingDialog != null)
            loadingDialog.hide(null);
    }

    /** Shows text with a Close button; fast shows it at once, otherwise it fades in. */
    public void showMessage(Stage stage, String text, boolean fast) {
        if (stage == null && (stage = this.stage) == null)
            return;
        Dialog dialog = new Dialog(ResourceHolder.getInstance().skin, "default");
        dialog.text(text);
        TextButton close = new TextButton(ResourceHolder.getInstance().bundle.get("Close"), dialog.getSkin());
        dialog.button(close);
        dialog.putButtonsToListener();
        if (fast)
            dialog.fastShow(stage);
        else
            dialog.show(stage);
        stage.setKeyboardFocus(close);
    }
}
