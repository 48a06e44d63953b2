package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

/** What the game shares with its dialogs: texts, and the skin and input hub it made. */
public class ResourceHolder {
    private static ResourceHolder instance;
    public final I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/bundle"));
    public Skin skin;
    public InputHub inputHub;

    public static ResourceHolder getInstance() {
        if (instance == null)
            instance = new ResourceHolder();
        return instance;
    }
}
