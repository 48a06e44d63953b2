package com.soldevia.game.chess3d;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import stubs.PuzzleServer;

/** The game on libGDX's headless backend, with a GL whose queries all answer 1. */
public final class HeadlessGame {
    private HeadlessGame() {
    }

    public static ChessGame create() {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1; // no loop: tests run the posted runnables themselves
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
            for (Object argument : invocation.getArguments())
                if (argument instanceof IntBuffer)
                    ((IntBuffer) argument).put(((IntBuffer) argument).position(), 1);
            Class<?> type = invocation.getMethod().getReturnType();
            return type == int.class ? 1 : type == String.class ? "" : RETURNS_DEFAULTS.answer(invocation);
        });
        ChessGame game = new ChessGame(new PuzzleServer());
        game.create();
        return game;
    }

    /** Runs what the server posted to the game thread, then one frame. */
    public static void answer(ChessGame game) {
        ((HeadlessApplication) Gdx.app).executeRunnables();
        game.render();
    }
}
