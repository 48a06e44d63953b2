/*
 * Configures the TV launcher: reads the web client ID and marks the settings for TV and
 * remote-control input.
 */
package com.soldevia.game.chess3dfree;

import com.soldevia.mylib.Settings;

public class AndroidLauncherTV extends AndroidLauncher {

    @Override
    public void initPlatformSettings() {
        webClientId = getString(R.string.default_web_client_id);
        Settings.isTv = true;
        Settings.useRemote = true;
    }
}
