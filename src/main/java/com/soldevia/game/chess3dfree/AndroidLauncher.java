/*
 * Phone launcher: sets the platform settings for touch input, then starts ChessGame with a
 * PuzzleServer as its game services.
 */
package com.soldevia.game.chess3dfree;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.soldevia.game.chess3d.ChessGame;
import com.soldevia.mylib.Settings;

import stubs.PuzzleServer;

public class AndroidLauncher extends AndroidApplication {
    public String webClientId;

    /**
     * A phone: touch input, no remote.
     */
    public void initPlatformSettings() {
        // Read from the app's string resources, so each build flavour can supply its own id.
        webClientId = getString(R.string.default_web_client_id);
        Settings.isTv = false;
        Settings.useRemote = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initialize, so the settings are already in place when the game starts.
        initPlatformSettings();
        initialize(new ChessGame(new PuzzleServer()), new AndroidApplicationConfiguration());
    }
}
