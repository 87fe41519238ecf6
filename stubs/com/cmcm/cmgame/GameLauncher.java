// Stand-in for the game SDK's GameLauncher: web games can't be loaded here, so nothing starts.
package com.cmcm.cmgame;

public final class GameLauncher {
    private GameLauncher() {
    }

    public static void launch(Object gameInfo) {
    }
}
