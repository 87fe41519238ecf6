// Stand-in for the game SDK's game click listener under its obfuscated name (b_2; ar = onGameClick).
package com.cmcm.cmgame;

public interface b_2 {
    void ar(String gameId, String gameName);
}
