/*
 * Starts AndroidLauncherTV as a Robolectric activity, with AndroidGraphics' GL 2.0 check shadowed.
 * It then prints and checks the TV settings, the web client id read from resources, and that the
 * libGDX application runs a ChessGame.
 */
package com.soldevia.game.chess3dfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.soldevia.game.chess3d.ChessGame;
import com.soldevia.mylib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Starts the TV launcher on Robolectric, the Android host here, and prints what it did. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTVTest.NoGlCheck.class, instrumentedPackages = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class AndroidLauncherTVTest {
    /** Robolectric has no OpenGL: the GL 2.0 check passes, and no GL surface ever renders. */
    @Implements(AndroidGraphics.class)
    public static class NoGlCheck {
        /**
         * Replaces checkGL20 so initialize() in the launcher goes on without a GL context. The
         * config lists AndroidGraphics as instrumented because Robolectric applies shadows only to
         * instrumented classes.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    @Test
    public void startsOnTv() {
        // create() runs the activity's onCreate, which starts the game.
        AndroidLauncherTV launcher = Robolectric.buildActivity(AndroidLauncherTV.class).create().get();
        System.out.println("AndroidLauncherTV started: isTv=" + Settings.isTv + " useRemote=" + Settings.useRemote
                + " webClientId=" + launcher.webClientId + " listener=" + Gdx.app.getApplicationListener());
        // Both flags must be true, where the phone launcher sets both false.
        assertTrue(Settings.isTv && Settings.useRemote);
        assertEquals(launcher.getString(R.string.default_web_client_id), launcher.webClientId);
        // The value the test build's resources hold for this string.
        assertEquals("web-client-id.apps.example", launcher.webClientId);
        assertTrue(Gdx.app.getApplicationListener() instanceof ChessGame);
    }
}
